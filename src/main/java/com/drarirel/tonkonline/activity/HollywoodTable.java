/*
 * Runs a betting table. setTableData turns the launch JSON into a bet selector and one button per
 * place. A tap on a place sends the selected bet to the server and locks the table until a reply
 * comes. Replies arrive on gameHandler, which AppUtils.handler points to while the screen is
 * resumed or paused. bets and betIndex hold the selected bet shared by showBet and onClick, and a
 * CountDownTimer shows the coupon time left.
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
 * The Hollywood table, built from the SHG message in the "data" extra: "data.bets" are the bets
 * the player can pick, "data.types" the places to bet on. Tapping a place sends TA (type, bet,
 * action 1); the reply (1141) names the winning "type", says "win" and carries "gold" and
 * "goldAdded". A TA error (1142) unlocks the table again. 1168 restarts the hollywood coupon
 * countdown from Dashboard.hollywoodCouponId.
 */
public class HollywoodTable extends Activity implements View.OnClickListener {

    /**
     * Static so that code outside this activity can post to this screen; it is null after finish.
     */
    public static Handler gameHandler;

    private String logTag = ">>>HOLLYWOOD ";
    FontLoader fontLoader;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    AppUtils settings = AppUtils.getInstance();
    int sdkVersion;
    /**
     * Time of the last accepted tap. onClick drops any tap within one second of it, for every view
     * it handles.
     */
    long lastClickTime = 0;
    CountDownTimer couponTimer;

    TextView titleText;
    TextView goldText;
    TextView betText;
    TextView resultText;
    TextView couponText;
    TextView closeButton;
    LinearLayout typeLinear;
    /**
     * Place buttons in the order of data.types. Each carries its type string as a tag, which
     * onClick and setResult both use.
     */
    ArrayList<TextView> typeButtons = new ArrayList<>();

    ArrayList<Long> bets = new ArrayList<>();
    /**
     * Index into bets of the current bet. It stays in range because setTableData resets it to 0
     * and onClick wraps it modulo bets.size().
     */
    int betIndex = 0;

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title_txt);
        goldText = (TextView) findViewById(R.id.gold_txt);
        betText = (TextView) findViewById(R.id.bet_txt);
        resultText = (TextView) findViewById(R.id.result_txt);
        couponText = (TextView) findViewById(R.id.coupon_txt);
        closeButton = (TextView) findViewById(R.id.close);
        typeLinear = (LinearLayout) findViewById(R.id.type_linear);
    }

    private void layoutViews() {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(50));
        titleText.setTypeface(FontLoader.boldFont);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // With a baseHeight of 1080, the close margins are 1080 * 15 / 720 = 22 px after integer
        // division.
        closeParams.topMargin = closeParams.rightMargin = settings.baseHeight * 15 / 720;
        TextView[] texts = {goldText, betText, resultText, couponText, closeButton};
        for (TextView text : texts) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(30));
            text.setTypeface(FontLoader.boldFont);
        }
        closeButton.setOnClickListener(this);
        betText.setOnClickListener(this);
    }

    private void initHandler() {
        // Created on the main thread in onCreate, so its messages are handled there.
        gameHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1141:
                        Logger.log(logTag + "TABLEACTION called");
                        loadingDialog.dismiss();
                        // msg.obj holds the reply text; setResult parses it and unlocks the table.
                        setResult(msg.obj.toString());
                        break;
                    case 1142:
                        // The server refused the action: the table takes bets again.
                        loadingDialog.dismiss();
                        setTableEnabled(true);
                        break;
                    case 1168:
                        // Restarts the countdown from whatever value Dashboard.hollywoodCouponId
                        // holds now.
                        startCouponTimer();
                        break;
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
                // Returning false lets the Handler's own handleMessage run as well; it is not
                // overridden, so it does nothing.
                return false;
            }
        });
    }

    /**
     * One button a place, in the order of "data.types"; the bet starts at the first of "data.bets".
     */
    private void setTableData(String data) {
        // Bets are parsed before types. If the "types" key is missing, the bet selector is still
        // set, but no place buttons are built and the balance is not shown.
        try {
            JSONObject jObj = new JSONObject(data).getJSONObject("data");
            JSONArray betArray = jObj.getJSONArray("bets");
            bets.clear();
            for (int i = 0; i < betArray.length(); i++) {
                bets.add(betArray.getLong(i));
            }
            // Reset so the index is valid for the new list. With an empty bets array, showBet
            // leaves the bet text as it was.
            betIndex = 0;
            showBet();
            JSONArray typeArray = jObj.getJSONArray("types");
            typeLinear.removeAllViews();
            typeButtons.clear();
            for (int i = 0; i < typeArray.length(); i++) {
                final String type = typeArray.getString(i);
                TextView typeButton = new TextView(this);
                typeButton.setText(type);
                // The tag identifies the place in onClick and setResult; the button text is never
                // read back.
                typeButton.setTag(type);
                typeButton.setGravity(Gravity.CENTER);
                typeButton.setTextColor(0xFFFFFFFF);
                typeButton.setBackgroundResource(R.drawable.hollywood_place);
                typeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(30));
                typeButton.setTypeface(FontLoader.boldFont);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(settings.scaleWidthPx(200), settings.scaleHeightPx(200));
                params.leftMargin = params.rightMargin = settings.scaleWidthPx(10);
                typeButton.setLayoutParams(params);
                typeButton.setOnClickListener(this);
                typeLinear.addView(typeButton);
                typeButtons.add(typeButton);
            }
            goldText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetTableData", e);
            e.printStackTrace();
        }
    }

    /**
     * Gives the button whose tag equals the winning type the win background and resets the others.
     * It then shows a win or loss line and stores the server's gold as the new balance. The table
     * is re-enabled after the try block, so a malformed reply still unlocks it.
     */
    private void setResult(String data) {
        try {
            JSONObject jObj = new JSONObject(data).getJSONObject("data");
            soundManager.playHollywoodCardOpen();
            String type = jObj.getString("type");
            for (TextView typeButton : typeButtons) {
                typeButton.setBackgroundResource(type.equals(typeButton.getTag()) ? R.drawable.hollywood_win : R.drawable.hollywood_place);
            }
            if (jObj.getBoolean("win")) {
                // Only goldAdded is shown on a win; the balance comes from "gold".
                resultText.setText(type + "! You won " + PrefrenceManager.formatCompactNumber(jObj.getLong("goldAdded")));
            } else {
                resultText.setText(type + "! Better luck next time.");
            }
            PrefrenceManager.setGold(jObj.getLong("gold"));
            goldText.setText(PrefrenceManager.formatCompactNumber(jObj.getLong("gold")));
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetResult", e);
            e.printStackTrace();
        }
        setTableEnabled(true);
    }

    /**
     * Locks or unlocks the place buttons and the bet selector together, so the bet cannot change
     * while an action is pending. The close button stays usable.
     */
    private void setTableEnabled(boolean enabled) {
        for (TextView typeButton : typeButtons) {
            typeButton.setEnabled(enabled);
        }
        betText.setEnabled(enabled);
    }

    private void showBet() {
        if (bets.size() > 0) {
            betText.setText("BET : " + PrefrenceManager.formatCompactNumber(bets.get(betIndex)));
        }
    }

    /**
     * Shows what is left of the hollywood coupon, counting from Dashboard.hollywoodCouponId.
     */
    private void startCouponTimer() {
        // Any running countdown is cancelled first, so repeated 1168 messages do not stack timers.
        if (couponTimer != null) {
            couponTimer.cancel();
        }
        // A value of zero or less hides the coupon line and starts no timer.
        if (Dashboard.hollywoodCouponId <= 0) {
            couponText.setVisibility(View.GONE);
            return;
        }
        couponText.setVisibility(View.VISIBLE);
        // The value is taken as seconds and counted down in one-second ticks. For 90, the first
        // tick shows about 00:01:30.
        couponTimer = new CountDownTimer(Dashboard.hollywoodCouponId * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                couponText.setText("Coupon : " + formatTime(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                couponText.setVisibility(View.GONE);
            }
        }.start();
    }

    private String formatTime(long seconds) {
        // Splits seconds into hours, minutes and seconds: 3725 gives 01:02:05. Hours are not
        // wrapped, so 90000 gives 25:00:00.
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    private void hideSystemUi() {
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        soundManager.playButtonClick();
        if (v == closeButton) {
            finish();
        } else if (v == betText) {
            if (bets.size() > 0) {
                // Cycles through the bets: with three bets, index 2 goes back to 0.
                betIndex = (betIndex + 1) % bets.size();
                showBet();
            }
        } else if (v.getTag() != null && bets.size() > 0) {
            // Example: with 500 gold and a bet of 1000, the message is shown and nothing is sent,
            // and the table stays enabled.
            if (PrefrenceManager.getGold() < bets.get(betIndex)) {
                resultText.setText("You have not enough Gold.");
                return;
            }
            // The table stays locked until the reply (1141) or the error (1142).
            setTableEnabled(false);
            resultText.setText("");
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            // Sends the place's type, the current bet and action 1.
            GameEvents.sendTa(v.getTag().toString(), bets.get(betIndex), 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hollywoodtable);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        if (PrefrenceManager.getTrackUser()) {
            GameEvents.sendTs("HollywoodTable");
        }
        // Cleared again in finish.
        AppUtils.isLoading = true;
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        fontLoader = new FontLoader(this);
        bindViews();
        layoutViews();
        initHandler();
        Intent intent = getIntent();
        // Without the extra, no bets or places exist, so only the close button does anything.
        if (intent != null && intent.getStringExtra("data") != null) {
            setTableData(intent.getStringExtra("data"));
        }
        // Called even without data, so the coupon line matches Dashboard.hollywoodCouponId from
        // the start.
        startCouponTimer();
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.handler = gameHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.activateSession();
        if (AppUtils.isSelected) {
            AppUtils.handleRejoinTable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Left pointing here while paused, so replies that arrive meanwhile still reach this
        // screen.
        AppUtils.handler = gameHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.deactivateSession();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void finish() {
        // Cancels the countdown so its ticks stop touching the views. It then clears queued
        // messages and the static handler and closes with the exit animation.
        loadingDialog.dismiss();
        if (couponTimer != null) {
            couponTimer.cancel();
        }
        if (gameHandler != null) {
            gameHandler.removeCallbacksAndMessages(null);
            gameHandler = null;
        }
        AppUtils.isLoading = false;
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }
}
