/*
 * Shows the seven-day bonus calendar from the JSON in the launching intent and lets the player
 * collect today's bonus or close the screen. onCreate builds and scales the views, creates the
 * static handler and then fills the day tiles. onResume and onPause publish that handler as
 * AppUtils.handler so that socket replies reach this screen. A collect click shows the loading
 * dialog and sends the request. The 1041 reply marks the current day collected and posts a delayed
 * finish. currentDay links the parsed data, the click and the reply, and finish clears the handler
 * so that no posted work runs afterwards.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Daily bonus, opened by MDB: "data.day" is the day (1 to 7) whose bonus can be collected; the
 * amounts of the days are the config's "day_b" list (AppUtils.intListC). Collect sends CDB; its
 * reply (1041) shows the collected amount and closes the screen, while the gold itself reaches
 * Dashboard as UG "Daily Bonus".
 */
public class DailyBonus extends Activity implements View.OnClickListener {

    /**
     * Static so that it can be handed to AppUtils.handler. finish removes its pending messages and
     * sets it to null, and the null checks in setCollected see that.
     */
    public static Handler handler;

    private String logTag = ">>>DAILYBONUS ";
    FontLoader fontLoader;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    AppUtils settings = AppUtils.getInstance();
    int sdkVersion;
    /**
     * Time of the last accepted click from SystemClock.elapsedRealtime. onClick drops any click
     * within 1000 ms of it.
     */
    long lastClickTime = 0;

    TextView titleText;
    TextView resultText;
    TextView collectButton;
    TextView closeButton;
    /**
     * Tile i shows day i + 1. bindViews finds the tiles by the resource names day1 to day7.
     */
    TextView[] dayTexts = new TextView[7];

    /**
     * One-based day from data.day. It stays 0 until setBonusData parses it, and in that case
     * setCollected changes no tile.
     */
    int currentDay = 0;

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title_txt);
        resultText = (TextView) findViewById(R.id.result_txt);
        collectButton = (TextView) findViewById(R.id.collect_btn);
        closeButton = (TextView) findViewById(R.id.close);
        for (int i = 0; i < dayTexts.length; i++) {
            // Ids are looked up by name through getIdentifier, so the layout has to define an id
            // for each of the seven names.
            dayTexts[i] = (TextView) findViewById(getResources().getIdentifier("day" + (i + 1), "id", getPackageName()));
        }
    }

    /**
     * Sizes are pixel values scaled from a base design by AppUtils. The click listeners are
     * attached here, before any bonus data is parsed.
     */
    private void layoutViews() {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(50));
        titleText.setTypeface(FontLoader.boldFont);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // 15 units of a 720-unit-high design, using integer division. For example, a baseHeight of
        // 1080 gives 1080 * 15 / 720 = 22 px for both margins.
        closeParams.topMargin = closeParams.rightMargin = settings.baseHeight * 15 / 720;
        TextView[] texts = {resultText, collectButton, closeButton};
        for (TextView text : texts) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(30));
            text.setTypeface(FontLoader.boldFont);
        }
        for (TextView day : dayTexts) {
            day.getLayoutParams().width = settings.scaleWidthPx(150);
            day.getLayoutParams().height = settings.scaleHeightPx(150);
            day.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(28));
            day.setTypeface(FontLoader.boldFont);
        }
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
                    case 1041:
                        Logger.log(logTag + "COLLECTDAILYBONUS called");
                        // Hides the dialog shown by the collect click before the tiles are
                        // updated.
                        loadingDialog.dismiss();
                        setCollected();
                        break;
                    case 1058:
                    // 1058 and 1067 only dismiss the loading dialog, and 1059 closes the screen.
                    case 1067:
                        loadingDialog.dismiss();
                        break;
                    case 1059:
                        finish();
                        break;
                    // 1092 and 1107 show the loading dialog with a reconnecting or wait message.
                    // It stays up until a later code dismisses it.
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

    /**
     * Days before the current one read "Collected", the current one is highlighted.
     */
    private void setBonusData(String data) {
        // Parses data.day into currentDay, then labels every tile. For example, with day 3, tiles
        // 1 and 2 read Collected, tile 3 gets daily_today, and tiles 4 to 7 get daily_next with
        // their amounts.
        try {
            JSONObject jObj = new JSONObject(data).getJSONObject("data");
            currentDay = jObj.getInt("day");
            for (int i = 0; i < dayTexts.length; i++) {
                // The amount for day i + 1 is entry i of AppUtils.intListC. If that list is null
                // or has fewer than seven entries, the remaining days show an empty amount.
                String amount = (AppUtils.intListC != null && i < AppUtils.intListC.size())
                        ? PrefrenceManager.formatCompactNumber(AppUtils.intListC.get(i)) : "";
                if (i + 1 < currentDay) {
                    dayTexts[i].setText("Day " + (i + 1) + "\nCollected");
                    dayTexts[i].setBackgroundResource(R.drawable.daily_collected);
                } else {
                    dayTexts[i].setText("Day " + (i + 1) + "\n" + amount);
                    dayTexts[i].setBackgroundResource(i + 1 == currentDay ? R.drawable.daily_today : R.drawable.daily_next);
                }
            }
        } catch (JSONException e) {
            // A payload without data or data.day leaves currentDay unchanged. The error is
            // reported and not rethrown.
            GameEvents.reportException(this, logTag, "SetBonusData", e);
            e.printStackTrace();
        }
    }

    private void setCollected() {
        soundManager.playMagicCollect();
        // Keeps collect disabled after the reply, so the button cannot send another request for
        // the same day.
        collectButton.setEnabled(false);
        // The bounds check keeps a day of 0 or above 7 from indexing the array. With day 3, it
        // marks dayTexts[2].
        if (currentDay > 0 && currentDay <= dayTexts.length) {
            dayTexts[currentDay - 1].setText("Day " + currentDay + "\nCollected");
            dayTexts[currentDay - 1].setBackgroundResource(R.drawable.daily_collected);
            // The result line is set only when intListC has an entry for the day. Otherwise
            // resultText keeps its current text.
            if (AppUtils.intListC != null && currentDay <= AppUtils.intListC.size()) {
                resultText.setText("You collected " + PrefrenceManager.formatCompactNumber(AppUtils.intListC.get(currentDay - 1)) + " Gold!");
            }
        }
        // Dashboard animates the credited gold 1.5 s after its UG; the screen gives way before.
        if (handler != null) {
            // finish removes this runnable through removeCallbacksAndMessages. The inner null
            // check covers the case where it is already running when the handler is cleared.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler != null) {
                        finish();
                    }
                }
            }, 1000L);
        }
    }

    private void hideSystemUi() {
        // Stores the SDK level so that onWindowFocusChanged can reapply the same flags when focus
        // returns.
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onClick(View v) {
        // The early return comes before the click sound, so a fast double tap is silent and sends
        // the request only once.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        soundManager.playButtonClick();
        if (v == closeButton) {
            finish();
        } else if (v == collectButton) {
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            // Sends the collect request with argument 0, then reports the collected day through
            // AppUtils. Days 2 and 4 also send their own extra call.
            GameEvents.sendCdb(0);
            AppUtils.sendDailyBonusCollect(currentDay);
            if (currentDay == 2) {
                AppUtils.sendDay2CollectBonus();
            } else if (currentDay == 4) {
                AppUtils.sendDay4CollectBonus();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailybonus);
        // Replaces the process-wide default uncaught exception handler with one bound to this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        if (PrefrenceManager.getTrackUser()) {
            GameEvents.sendTs("DailyBonus");
        }
        // Cleared again in finish.
        AppUtils.isLoading = true;
        // MDB that arrived in the background set it so Dashboard asks again on resume; the bonus
        // is on screen now.
        Dashboard.billingReady = false;
        // Order matters: the views are bound and sized before setBonusData writes to them, and the
        // handler exists before onResume publishes it.
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        fontLoader = new FontLoader(this);
        bindViews();
        layoutViews();
        initHandler();
        Intent intent = getIntent();
        // Without a "data" extra, the tiles keep their layout content and currentDay stays 0.
        if (intent != null && intent.getStringExtra("data") != null) {
            setBonusData(intent.getStringExtra("data"));
        }
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause both publish this screen's handler and context, so messages keep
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
        // Dismisses the dialog, drops the pending messages and the delayed close, clears the
        // static handler and isLoading, then finishes with transition_out.
        loadingDialog.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        AppUtils.isLoading = false;
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }
}
