/*
 * Lets the player choose a number of gems with the minus and plus buttons, shows the gold they
 * yield, and sends the conversion. showBalance redraws both balances, clamps gemsAmount between 1
 * and the gems held, and enables convert. The minus and plus clicks and each balance message call
 * it. The static mainHandler, published as AppUtils.handler in onResume and onPause, receives the
 * balance updates, the conversion result shown in a dialog, and 1168 to restart the coupon
 * countdown. finish cancels the countdown, clears the handler and closes the dialog.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts gems into gold at 500 gold a gem (GameEvents.sendGemsConvert). The server answers
 * GCTGEMS (1145) with the converted gems and gold; the new balances come as UGE (1055) and UG (1017).
 * Dashboard sends 1168 whenever it restarts the converter coupon countdown.
 */
public class GemsConverter extends Activity implements View.OnClickListener {

    FontLoader fontLoader;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    AppUtils settings = AppUtils.getInstance();
    private String logTag = ">>GEMSCONVERTER ";
    /**
     * Static so that it can be handed to AppUtils.handler. finish removes its messages and sets it
     * to null.
     */
    public static Handler mainHandler;
    int sdkVersion;
    /** Gems chosen for the next conversion. */
    long gemsAmount = 1;

    FrameLayout header;
    TextView titleText, gemsText, goldText, amountText, resultGoldText, convertButton, couponText;
    TextView closeButton, minusButton, plusButton;
    /**
     * At most one is open at a time: showResultDialog dismisses any earlier dialog before building
     * a new one.
     */
    Dialog resultDialog;
    /**
     * The running coupon countdown. startCouponTimer cancels it before replacing it, and finish
     * cancels it.
     */
    CountDownTimer couponTimer;

    private void bindViews() {
        header = findViewById(R.id.header);
        titleText = findViewById(R.id.title);
        closeButton = findViewById(R.id.close);
        gemsText = findViewById(R.id.gems_txt);
        goldText = findViewById(R.id.gold_txt);
        amountText = findViewById(R.id.amount);
        resultGoldText = findViewById(R.id.result_gold);
        minusButton = findViewById(R.id.minus);
        plusButton = findViewById(R.id.plus);
        convertButton = findViewById(R.id.convert);
        couponText = findViewById(R.id.coupon_timer);
    }

    private void layoutViews() {
        ((LinearLayout.LayoutParams) header.getLayoutParams()).height = settings.scaleHeightPx(120);
        FrameLayout.LayoutParams closeLP = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // scaledSize uses baseHeight for both sides, so the close button stays square. For
        // example, 90 units at a baseHeight of 1080 give 135 px.
        closeLP.width = closeLP.height = scaledSize(90);
        closeLP.rightMargin = settings.scaleWidthPx(20);
        TextView[] texts = {titleText, gemsText, goldText, amountText, resultGoldText, convertButton, couponText};
        for (TextView t : texts) {
            // The title is 56 design units and every other text is 34, scaled by width.
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(t == titleText ? 56 : 34));
            t.setTypeface(FontLoader.boldFont);
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) minusButton.getLayoutParams();
        lp.width = lp.height = scaledSize(70);
        lp = (LinearLayout.LayoutParams) plusButton.getLayoutParams();
        lp.width = lp.height = scaledSize(70);
        closeButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        convertButton.setOnClickListener(this);
    }

    private void showBalance() {
        // Reads the balances from PrefrenceManager, so the handler cases store the new values
        // there before calling this method.
        gemsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGems()));
        goldText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
        // Never more gems than the player holds, and at least one.
        if (gemsAmount > PrefrenceManager.getGems()) gemsAmount = PrefrenceManager.getGems();
        // This order matters: with 0 gems, the first clamp sets the amount to 0 and this line
        // raises it to 1. The screen then shows 1 gem for 500 gold with convert disabled.
        if (gemsAmount < 1) gemsAmount = 1;
        amountText.setText(String.valueOf(gemsAmount));
        // Gold shown is gemsAmount * 500. For example, 3 gems show 1500.
        resultGoldText.setText(PrefrenceManager.formatCompactNumber(gemsAmount * 500));
        convertButton.setEnabled(PrefrenceManager.getGems() > 0);
    }

    private void initHandler() {
        // The callback returns false for every code, so the Handler's own handleMessage also runs.
        // Codes that are not listed are ignored.
        mainHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // 1059 closes the screen, 1092 and 1107 show the loading dialog, and 1058,
                    // 1063 and 1067 only dismiss it.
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
                    case 1058:
                    case 1063:
                    case 1067:
                        loadingDialog.dismiss();
                        break;
                    // Stores the new gem count before showBalance, so the clamp on gemsAmount uses
                    // it.
                    case 1055:
                        try {
                            JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            PrefrenceManager.setGems(data.getLong("gems"));
                            showBalance();
                        } catch (JSONException e) {
                            GameEvents.reportException(GemsConverter.this, logTag, "Handler-UGE", e);
                            e.printStackTrace();
                        }
                        break;
                    // Stores the new gold balance before showBalance redraws it.
                    case 1017:
                        try {
                            JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            PrefrenceManager.setGold(data.getLong("gold"));
                            showBalance();
                        } catch (JSONException e) {
                            GameEvents.reportException(GemsConverter.this, logTag, "Handler-UG", e);
                            e.printStackTrace();
                        }
                        break;
                    // Dismisses the dialog left by the convert click, shows the converted gems and
                    // gold from the reply, and redraws from the stored balances. The later 1055
                    // and 1017 messages update those balances.
                    case 1145:
                        Logger.log(logTag + "GOLDCONVERTTOGEMS " + msg.obj);
                        loadingDialog.dismiss();
                        try {
                            JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            soundManager.playConvertChips();
                            showResultDialog(data.getLong("gems"), data.getLong("gold"));
                            showBalance();
                        } catch (JSONException e) {
                            GameEvents.reportException(GemsConverter.this, logTag, "Handler-GCTGEMS", e);
                            e.printStackTrace();
                        }
                        break;
                    // Restarts the countdown from the value of Dashboard.convertorCouponId at the
                    // moment the message is handled.
                    case 1168:
                        startCouponTimer();
                        break;
                }
                return false;
            }
        });
    }

    /** Shows the converter coupon's time left, counted from Dashboard.convertorCouponId (seconds). */
    private void startCouponTimer() {
        // Cancels any earlier countdown so that only one timer writes couponText.
        if (couponTimer != null) couponTimer.cancel();
        // Zero or a negative value hides the text without starting a timer.
        if (Dashboard.convertorCouponId <= 0) {
            couponText.setVisibility(View.INVISIBLE);
            return;
        }
        couponText.setVisibility(View.VISIBLE);
        couponTimer = new CountDownTimer(1000L * Dashboard.convertorCouponId, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds. For example, 3599500 ms gives (3599500 + 999) / 1000
                // = 3600, shown as 01:00:00, so the first tick shows the full time.
                long s = (millisUntilFinished + 999) / 1000;
                couponText.setText(String.format("%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60));
            }

            @Override
            public void onFinish() {
                couponText.setVisibility(View.INVISIBLE);
            }
        }.start();
    }

    private void showResultDialog(long gems, long gold) {
        // Dismisses a result that is still open before building a new dialog.
        if (resultDialog != null && resultDialog.isShowing()) resultDialog.dismiss();
        soundManager.playPopUp();
        resultDialog = new Dialog(this, R.style.DailogTheme);
        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resultDialog.setContentView(R.layout.alert_popup);
        // Cannot be cancelled with the back key. Only OK or the close button dismisses it, and
        // both use the same listener.
        resultDialog.setCancelable(false);
        TextView title = resultDialog.findViewById(R.id.title);
        title.setTypeface(FontLoader.boldFont);
        title.setText(getString(R.string.converter_title));
        TextView messageText = resultDialog.findViewById(R.id.msg);
        messageText.setTypeface(FontLoader.boldFont);
        messageText.setText(getString(R.string.converter_result, PrefrenceManager.formatCompactNumber(gems), PrefrenceManager.formatCompactNumber(gold)));
        // The second button of alert_popup is hidden, so the popup acts as a single-button notice.
        resultDialog.findViewById(R.id.no).setVisibility(View.GONE);
        TextView yes = resultDialog.findViewById(R.id.yes);
        yes.setText(getString(R.string.btn_ok));
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                resultDialog.dismiss();
            }
        };
        yes.setOnClickListener(dismiss);
        resultDialog.findViewById(R.id.close).setOnClickListener(dismiss);
        resultDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Has no click debounce: every tap plays the click sound and is handled.
        soundManager.playButtonClick();
        if (v == closeButton) {
            finish();
        } else if (v == minusButton) {
            // Minus and plus change the amount freely and showBalance corrects it. For example,
            // minus at 1 gives 0, which is raised back to 1, and plus beyond the gems held is
            // lowered back to that count.
            gemsAmount--;
            showBalance();
        } else if (v == plusButton) {
            gemsAmount++;
            showBalance();
        } else if (v == convertButton) {
            // Returns early when there are no gems, in addition to the disabled button.
            if (PrefrenceManager.getGems() < 1) return;
            soundManager.playConverterMachine();
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            // Sends gemsAmount as last clamped by showBalance. The 1145 reply dismisses the
            // loading dialog.
            GameEvents.sendGemsConvert(gemsAmount);
        }
    }

    /**
     * Scales n units of a 720-unit-high design by baseHeight with integer division. For example,
     * 70 at 1440 gives 140 px.
     */
    private int scaledSize(int n) { return settings.baseHeight * n / 720; }

    private void hideSystemUi() {
        // Stores the SDK level while checking it, so onWindowFocusChanged can reuse it. API level
        // 19 is KitKat, the same check the other screens make.
        if ((sdkVersion = Build.VERSION.SDK_INT) >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the hidden-UI flags only when the window regains focus.
        if (sdkVersion >= 19 && hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gemsconverter);
        // Replaces the process-wide default uncaught exception handler with one bound to this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        AppUtils.noOp("GEMSCONVERTER");
        if (PrefrenceManager.getTrackUser()) GameEvents.sendTs(logTag);
        AppUtils.isLoading = true;
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        fontLoader = new FontLoader(this);
        bindViews();
        layoutViews();
        initHandler();
        // Runs after the views are bound and the handler exists, so the first balances and the
        // coupon countdown appear without waiting for a message.
        showBalance();
        startCouponTimer();
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.handler = mainHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        // Paired with deactivateSession in onPause, so the session is active only while this
        // screen is in the foreground.
        PrefrenceManager.activateSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.handler = mainHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.deactivateSession();
    }

    @Override
    public void finish() {
        // Dismisses the loading dialog, resets isLoading, cancels the countdown, clears the
        // handler and its messages and closes any open result dialog before finishing with
        // transition_out.
        loadingDialog.dismiss();
        AppUtils.isLoading = false;
        if (couponTimer != null) couponTimer.cancel();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (resultDialog != null && resultDialog.isShowing()) resultDialog.dismiss();
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }
}
