/*
 * Shows a title, a message and a countdown of the time left until maintenance ends, sized to the
 * screen width. onCreate installs a crash handler, marks the app as loading, lays out the texts,
 * creates a handler that closes the screen on message 1059, starts the countdown and hides the
 * system bars. onResume and onPause both register that handler and this activity with AppUtils and
 * PopupDialogs, so replies reach this screen even while it is paused. finish clears the loading
 * flag, stops the countdown and drops the handler before closing.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.widget.TextView;

import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.PrefrenceManager;

/**
 * Shown while the game is under maintenance. The time left is AppUtils.elapsedMs, in seconds
 * (the config's "RemoveAfterTimer"). While callbackHandler is set, the socket's disconnect
 * listener does not reconnect.
 */
public class Maintenance extends Activity {

    FontLoader fontLoader;
    AppUtils settings = AppUtils.getInstance();
    /**
     * Static so other code can reach the open screen; created in onCreate and set back to null in
     * finish, so it is non-null only while this screen is live.
     */
    public static Handler callbackHandler;
    /**
     * Written only by hideSystemUi; onWindowFocusChanged reads it to decide whether to re-apply
     * the flags.
     */
    int sdkVersion;
    TextView titleText, messageText, timerText;
    CountDownTimer maintenanceTimer;

    private void layoutViews() {
        titleText = findViewById(R.id.title);
        messageText = findViewById(R.id.msg);
        timerText = findViewById(R.id.timer_txt);
        // Sizes are given in pixels from scaleWidth, so text scales with the screen width instead
        // of with the user's font setting.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(56));
        titleText.setTypeface(FontLoader.boldFont);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(34));
        messageText.setTypeface(FontLoader.boldFont);
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(60));
        timerText.setTypeface(FontLoader.boldFont);
    }

    private String formatTime(long seconds) {
        // Hours are not capped: 3725 s gives 01:02:05 (3725 / 3600 = 1, 125 / 60 = 2, 5 left), and
        // 90000 s gives 25:00:00.
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    private void startTimer() {
        // A negative time is clamped to 0, so the text reads 00:00:00; unclamped, -5 would print
        // its remainder as "-5".
        timerText.setText(formatTime(Math.max(AppUtils.elapsedMs, 0)));
        // With nothing left no timer is made, so maintenanceTimer stays null, which finish and
        // onDestroy both check.
        if (AppUtils.elapsedMs <= 0) return;
        // The time is in seconds and CountDownTimer takes milliseconds: 90 s becomes 90000 ms,
        // with a tick each 1000 ms.
        maintenanceTimer = new CountDownTimer(AppUtils.elapsedMs * 1000, 1000) {
            // With 89995 ms left, (89995 + 999) / 1000 = 90 and the text shows 00:01:30; plain
            // division would give 89.
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick shows the full time.
                timerText.setText(formatTime((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // The last tick comes with time still left, so the zero is written here.
                timerText.setText(formatTime(0));
            }
        }.start();
    }

    private void hideSystemUi() {
        // The assignment keeps the SDK level in sdkVersion for later focus changes; the flags are
        // applied only from API 19 up.
        if ((sdkVersion = Build.VERSION.SDK_INT) >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bar-hiding flags are applied again each time the window regains focus, for example
        // after a dialog closes.
        if (sdkVersion >= 19 && hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        // Sets the default handler for every thread of the process, not only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        AppUtils.noOp("MAINTENANCE");
        // Stays true while this screen is open; finish sets it back to false.
        AppUtils.isLoading = true;
        // layoutViews runs only after this loader is built, and it reads FontLoader.boldFont.
        fontLoader = new FontLoader(this);
        layoutViews();
        // Only 1059 is acted on, by closing the screen; every other code is ignored, and returning
        // false leaves the message unconsumed.
        callbackHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1059:
                        finish();
                        break;
                }
                return false;
            }
        });
        // Must follow layoutViews, since it writes to timerText.
        startTimer();
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onPause as well as onResume, so socket replies keep coming to this handler while
        // the screen is in the background.
        AppUtils.handler = callbackHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.activateSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.handler = callbackHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.deactivateSession();
    }

    @Override
    public void finish() {
        // Each step runs before super.finish: the loading flag is cleared, the countdown stops,
        // and pending handler messages are removed before the static handler becomes null.
        AppUtils.isLoading = false;
        if (maintenanceTimer != null) maintenanceTimer.cancel();
        if (callbackHandler != null) {
            callbackHandler.removeCallbacksAndMessages(null);
            callbackHandler = null;
        }
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }

    @Override
    protected void onDestroy() {
        // Covers a destruction that does not pass through finish, so the countdown never writes to
        // a dead screen.
        if (maintenanceTimer != null) maintenanceTimer.cancel();
        super.onDestroy();
    }
}
