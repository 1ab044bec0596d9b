/*
 * Runs the lucky spin screen. setSpinData builds the gold and boost slots, the six task boxes and
 * the event countdown from GLS data, whether it comes from the launching intent or a later 1159
 * message. Spin disables itself, sends the request and waits. setSpinResult highlights the winning
 * slot in each row from the returned indices and enables collect. Collect sends those indices with
 * isFromNoty, and the gold reply updates the gold text. goldIndex and boostIndex carry the result
 * from the spin reply to the collect click. The static handler, published in onResume and onPause,
 * receives all replies, and finish cancels the timer and clears the handler.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lucky spin, opened by GLS: "data.gold" are the gold slots of the wheel, "data.boost" its
 * boost slots, "data.spinResult" the six task states (1 = done, as on the Dashboard) and
 * "data.timediff" the seconds left of the event. Spin sends PlaySPIN; the reply (1162) stops the
 * wheel on "data.gold_idx" and "data.boost_idx", which collect sends back with CLSB; the gold comes
 * as UG (1017). LST (1158) updates the tasks, LSE (1160) ends the event.
 */
public class DailySpinEvent extends Activity implements View.OnClickListener {

    /**
     * Static so that it can be handed to AppUtils.handler. finish removes its pending messages and
     * sets it to null.
     */
    public static Handler handler;

    private String logTag = ">>>DAILYSPIN ";
    FontLoader fontLoader;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    AppUtils settings = AppUtils.getInstance();
    int sdkVersion;
    /**
     * Time of the last accepted click. onClick ignores any click within 1000 ms of it.
     */
    long lastClickTime = 0;
    /**
     * The running countdown. startEventTimer cancels any earlier one before creating a new one,
     * and setEventOver and finish cancel it.
     */
    CountDownTimer eventTimer;

    TextView titleText;
    TextView goldText;
    TextView timerText;
    TextView resultText;
    TextView spinButton;
    TextView collectButton;
    TextView closeButton;
    LinearLayout goldLinear;
    LinearLayout boostLinear;
    /**
     * Box i shows spinResult[i]. bindViews finds the boxes by the resource names task1 to task6.
     */
    CheckBox[] taskBoxes = new CheckBox[6];
    /**
     * fillSlots rebuilds these lists for every GLS. Slot i matches position i in data.gold or
     * data.boost, which is what gold_idx and boost_idx refer to.
     */
    ArrayList<TextView> goldSlots = new ArrayList<>();
    ArrayList<TextView> boostSlots = new ArrayList<>();

    /**
     * The isfromnoty of the last GLS request (set by GameEvents.sendGls: the notification's id from
     * MessageScreen, "" from the Dashboard), sent back with the claim.
     */
    public static String isFromNoty = "";
    /**
     * -1 means there is no spin result yet. setSpinData resets both indices and setSpinResult sets
     * them.
     */
    int goldIndex = -1;
    int boostIndex = -1;

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title_txt);
        goldText = (TextView) findViewById(R.id.gold_txt);
        timerText = (TextView) findViewById(R.id.timer);
        resultText = (TextView) findViewById(R.id.result_txt);
        spinButton = (TextView) findViewById(R.id.spin_btn);
        collectButton = (TextView) findViewById(R.id.collect_btn);
        closeButton = (TextView) findViewById(R.id.close);
        goldLinear = (LinearLayout) findViewById(R.id.gold_linear);
        boostLinear = (LinearLayout) findViewById(R.id.boost_linear);
        for (int i = 0; i < taskBoxes.length; i++) {
            // Looked up by name through getIdentifier, so the layout has to define all six ids.
            taskBoxes[i] = (CheckBox) findViewById(getResources().getIdentifier("task" + (i + 1), "id", getPackageName()));
        }
    }

    private void layoutViews() {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(50));
        titleText.setTypeface(FontLoader.boldFont);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // 15 units of a 720-unit-high design. For example, a baseHeight of 1440 gives 30 px.
        closeParams.topMargin = closeParams.rightMargin = settings.baseHeight * 15 / 720;
        TextView[] texts = {goldText, timerText, resultText, spinButton, collectButton, closeButton};
        for (TextView text : texts) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(30));
            text.setTypeface(FontLoader.boldFont);
        }
        for (CheckBox task : taskBoxes) {
            // The tasks are done on the tables; here they are only shown.
            task.setClickable(false);
            task.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(24));
        }
        spinButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void initHandler() {
        // The callback returns false for every code, so the Handler's own handleMessage also runs.
        // Codes that are not listed are ignored.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Carries the same payload as the intent extra, so it rebuilds the wheel,
                    // tasks and timer and resets the spin state.
                    case 1159:
                        Logger.log(logTag + "GETLUCKYSPIN called");
                        loadingDialog.dismiss();
                        setSpinData(msg.obj.toString());
                        break;
                    case 1162:
                        Logger.log(logTag + "PLAYSPIN called");
                        loadingDialog.dismiss();
                        setSpinResult(msg.obj.toString());
                        break;
                    // 1158 only updates the checkboxes. 1160 stops the countdown and disables
                    // spin.
                    case 1158:
                        setTasks(msg.obj.toString());
                        break;
                    case 1160:
                        Logger.log(logTag + "LUCKYSPINEND called");
                        setEventOver();
                        break;
                    // Dismisses the dialog left open by the collect click and shows the new gold
                    // balance.
                    case 1017:
                        loadingDialog.dismiss();
                        setGold(msg.obj.toString());
                        break;
                    // 1058 and 1067 only dismiss the dialog, 1059 closes the screen, and 1092 and
                    // 1107 show it with a message.
                    case 1058:
                    case 1067:
                        loadingDialog.dismiss();
                        break;
                    case 1059:
                        finish();
                        break;
                    case 1092:
                        loadingDialog.show();
                        loadingDialog.setMessage(getString(R.string.reconnecting_msg));
                        break;
                    case 1107:
                        loadingDialog.show();
                        loadingDialog.setMessage("Please Wait...");
                        break;
                }
                return false;
            }
        });
    }

    private void setSpinData(String data) {
        try {
            // Steps run in order: slots, tasks, timer, then the reset. A missing key throws and
            // skips the remaining steps. For example, a payload without timediff keeps the old
            // timer running and leaves the previous spin state as it was.
            JSONObject jObj = new JSONObject(data).getJSONObject("data");
            fillSlots(goldLinear, goldSlots, jObj.getJSONArray("gold"), "");
            fillSlots(boostLinear, boostSlots, jObj.getJSONArray("boost"), "x");
            setTaskStates(jObj.getJSONArray("spinResult"));
            startEventTimer(jObj.getLong("timediff"));
            // A new wheel means the old indices no longer refer to these slots, so they are
            // cleared. Only spin is enabled after this.
            goldIndex = boostIndex = -1;
            spinButton.setEnabled(true);
            collectButton.setEnabled(false);
            goldText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetSpinData", e);
            e.printStackTrace();
        }
    }

    private void fillSlots(LinearLayout parent, ArrayList<TextView> slots, JSONArray values, String prefix) throws JSONException {
        // Clears the child views and the list together, so slots.get(i) is always the i-th child
        // of parent.
        parent.removeAllViews();
        slots.clear();
        for (int i = 0; i < values.length(); i++) {
            TextView slot = new TextView(this);
            slot.setGravity(Gravity.CENTER);
            slot.setTextColor(0xFFFFFFFF);
            // Values are read as longs. Boost slots get the prefix "x" before the compact number,
            // and gold slots get no prefix.
            slot.setText(prefix + PrefrenceManager.formatCompactNumber(values.getLong(i)));
            slot.setBackgroundResource(R.drawable.spin_slot);
            slot.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(26));
            slot.setTypeface(FontLoader.boldFont);
            // Each slot is 110 by 80 design units, scaled to pixels, with 4 units of margin on
            // each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(settings.scaleWidthPx(110), settings.scaleHeightPx(80));
            params.leftMargin = params.rightMargin = settings.scaleWidthPx(4);
            slot.setLayoutParams(params);
            parent.addView(slot);
            slots.add(slot);
        }
    }

    private void setSpinResult(String data) {
        try {
            JSONObject jObj = new JSONObject(data).getJSONObject("data");
            // Zero-based positions in the gold and boost arrays of the last GLS. collect sends
            // them back unchanged.
            goldIndex = jObj.getInt("gold_idx");
            boostIndex = jObj.getInt("boost_idx");
            soundManager.playDailySpin();
            // Every slot is reset to spin_slot except the winner, so the highlight from an earlier
            // spin does not remain.
            for (int i = 0; i < goldSlots.size(); i++) {
                goldSlots.get(i).setBackgroundResource(i == goldIndex ? R.drawable.spin_slot_win : R.drawable.spin_slot);
            }
            for (int i = 0; i < boostSlots.size(); i++) {
                boostSlots.get(i).setBackgroundResource(i == boostIndex ? R.drawable.spin_slot_win : R.drawable.spin_slot);
            }
            // Builds the message from the slots' own labels, so it repeats the values exactly as
            // the wheel shows them.
            resultText.setText("You won " + goldSlots.get(goldIndex).getText() + " " + boostSlots.get(boostIndex).getText());
            // Spin stays disabled until the next GLS enables it again. If parsing fails, spin also
            // stays disabled, because the click already disabled it.
            spinButton.setEnabled(false);
            collectButton.setEnabled(true);
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetSpinResult", e);
            e.printStackTrace();
        }
    }

    private void setTasks(String data) {
        try {
            setTaskStates(new JSONObject(data).getJSONObject("data").getJSONArray("spinResult"));
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetTasks", e);
            e.printStackTrace();
        }
    }

    private void setTaskStates(JSONArray states) throws JSONException {
        // Stops at whichever is shorter, the six boxes or the array. Boxes past the end of a short
        // array keep their previous state.
        for (int i = 0; i < taskBoxes.length && i < states.length(); i++) {
            // Only the value 1 checks a box. Any other number unchecks it.
            taskBoxes[i].setChecked(states.getInt(i) == 1);
        }
    }

    private void setGold(String data) {
        try {
            JSONObject jObj = new JSONObject(data).getJSONObject("data");
            goldText.setText(PrefrenceManager.formatCompactNumber(jObj.getLong("gold")));
            // goldAdded is optional. Without it, only the balance text changes.
            if (jObj.has("goldAdded")) {
                resultText.setText("Collected " + PrefrenceManager.formatCompactNumber(jObj.getLong("goldAdded")) + " Gold!");
            }
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "UpdateGold", e);
            e.printStackTrace();
        }
    }

    /**
     * Called by the 1160 message and by the timer's onFinish. The collect button is left as it
     * was, so a result already won can still be claimed.
     */
    private void setEventOver() {
        if (eventTimer != null) {
            eventTimer.cancel();
        }
        timerText.setText("");
        spinButton.setEnabled(false);
        resultText.setText("Lucky spin is over.");
    }

    private void startEventTimer(long seconds) {
        if (eventTimer != null) {
            eventTimer.cancel();
        }
        // Counts down seconds * 1000 ms and ticks once a second. The timer runs on this activity
        // until it is cancelled.
        eventTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, truncated. For example, 3725400 ms gives left = 3725, which is 1
                // hour, 3725 / 60 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as 01:02:05.
                long left = millisUntilFinished / 1000;
                timerText.setText("Ends in " + String.format("%02d:%02d:%02d", left / 3600, (left / 60) % 60, left % 60));
            }

            @Override
            public void onFinish() {
                setEventOver();
            }
        }.start();
    }

    private void hideSystemUi() {
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch plays its own sound, so clicks dropped by this check are silent.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (v == closeButton) {
            soundManager.playButtonClick();
            finish();
        } else if (v == spinButton) {
            soundManager.playSpinner();
            // Disabled before the request goes out, so a second tap while waiting cannot send
            // another spin.
            spinButton.setEnabled(false);
            resultText.setText("");
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            GameEvents.sendPlaySpin();
        } else if (v == collectButton) {
            soundManager.playButtonClick();
            // Nothing here or in the 1017 reply re-enables collect, so each spin result is claimed
            // once. The next GLS resets the button.
            collectButton.setEnabled(false);
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            // Sends the indices from the last spin reply together with isFromNoty from the last
            // GLS request.
            GameEvents.sendClsb(goldIndex, boostIndex, isFromNoty);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailyspinevent);
        // Replaces the process-wide default uncaught exception handler with one bound to this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        if (PrefrenceManager.getTrackUser()) {
            GameEvents.sendTs("DailySpinEvent");
        }
        // Cleared again in finish.
        AppUtils.isLoading = true;
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        fontLoader = new FontLoader(this);
        // Views are bound and sized before setSpinData writes to them. Without a "data" extra, the
        // rows stay empty until a 1159 message arrives.
        bindViews();
        layoutViews();
        initHandler();
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("data") != null) {
            setSpinData(intent.getStringExtra("data"));
        }
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause both publish this screen's handler and context, so replies keep
        // arriving here while it is paused.
        AppUtils.handler = handler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.handler = handler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the hidden-UI flags only when the window regains focus.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void finish() {
        // Dismisses the dialog, cancels the countdown so it no longer writes to the views, clears
        // the handler and its messages and resets isLoading before finishing.
        loadingDialog.dismiss();
        if (eventTimer != null) {
            eventTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        AppUtils.isLoading = false;
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }
}
