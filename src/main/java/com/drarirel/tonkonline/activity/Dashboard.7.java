package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.model.Promotion;
import app.socket.GameEvents;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.k.f_2;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {

    public static BillingClient billingClient;
    public static SkuDetails premiumSku;
    public static SkuDetails goldSku;
    public static String pendingOfferId;
    public static long lastClickTime;
    public static long bonusTimerSeconds;
    FrameLayout rootFrame;
    SoundManager soundPlayer;
    ImageView leftIcon;
    int sdkVersion;
    ImageView rightIcon;
    FrameLayout overlayFrame;
    CountDownTimer idleTimer;
    SeekBar seekBar;
    CountDownTimer offerTimer;
    RelativeLayout rootLayout;
    CountDownTimer offerCountdown;
    Dialog offerDialog;
    TextView offerTimerText;
    String timerPrice;
    String stockPrice;
    ImageView[] tabIcons = new ImageView[2];
    AppUtils screenScaler = AppUtils.getInstance();
    ImageView[] tabBackgrounds = new ImageView[2];
    RelativeLayout[] infoTooltips = new RelativeLayout[6];
    TextView[] cardTitles = new TextView[6];
    TextView[] cardSubtitles = new TextView[6];
    int currentIndex = 0;
    boolean isLoaded = false;
    String timerSkuId = "";
    String stockSkuId = "";
    String timerAmount = "";
    String stockAmount = "";
    String timerTitle = "";
    String stockTitle = "";

    // Builds the limited-stock and timed offer dialog and shows the one that applies.
    private void showOfferDialog(Boolean flag) {
        Logger.log(">>DashBoard  OfferDialog " + AppUtils.cardList.size() + " flag " + flag);
        // An empty offer list shows nothing.
        if (AppUtils.cardList.size() != 0) {
            // Skip the rebuild while an offer dialog is already on screen, so dialogs never stack.
            if (offerDialog == null || !offerDialog.isShowing()) {
                // Clear the ids and texts from any earlier build, so a type missing from the
                // current list cannot reuse stale values. The empty stockSkuId is what the panel
                // choice further down tests.
                stockTitle = "";
                timerTitle = "";
                stockAmount = "";
                timerAmount = "";
                stockSkuId = "";
                timerSkuId = "";
                soundPlayer.playGiveUp();
                offerDialog = new Dialog(Dashboard.this, R.style.DailogTheme);
                offerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                offerDialog.setContentView(R.layout.dashboard_offers);
                // Back and outside taps do not dismiss; only the two close buttons do.
                offerDialog.setCancelable(false);
                offerDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

                FrameLayout stock_background = offerDialog.findViewById(R.id.background_limited_stock);
                FrameLayout.LayoutParams fObj = (FrameLayout.LayoutParams) stock_background.getLayoutParams();
                // Widths scale from design pixels by screen width, and heights by screen height.
                fObj.width = screenScaler.scaleWidthPx(731);
                fObj.height = scaleToScreenHeight(545);

                View header = offerDialog.findViewById(R.id.header);
                fObj = (FrameLayout.LayoutParams) header.getLayoutParams();
                fObj.width = screenScaler.scaleWidthPx(458);
                fObj.height = scaleToScreenHeight(60);
                fObj.leftMargin = screenScaler.scaleWidthPx(20);
                fObj.topMargin = scaleToScreenHeight(24);
                ImageView close = offerDialog.findViewById(R.id.close);
                fObj = (FrameLayout.LayoutParams) close.getLayoutParams();
                // Both sides come from the height scale, so the close button stays square on any
                // aspect ratio.
                fObj.width = fObj.height = scaleToScreenHeight(66);
                fObj.topMargin = scaleToScreenHeight(24);
                fObj.rightMargin = screenScaler.scaleWidthPx(20);

                View img_Girl = offerDialog.findViewById(R.id.img_girl);
                fObj = (FrameLayout.LayoutParams) img_Girl.getLayoutParams();
                fObj.width = screenScaler.scaleWidthPx(338);
                fObj.height = scaleToScreenHeight(420);
                fObj.leftMargin = screenScaler.scaleWidthPx(-80);
                fObj.topMargin = scaleToScreenHeight(16);
                View ll_stock = offerDialog.findViewById(R.id.ll_stock_bg);
                fObj = (FrameLayout.LayoutParams) ll_stock.getLayoutParams();
                fObj.width = screenScaler.scaleWidthPx(126);
                fObj.height = scaleToScreenHeight(129);
                TextView txt_left_stock = offerDialog.findViewById(R.id.txt_left_stock);
                // The size is given in raw pixels, so the framework applies no second density
                // scaling on top of scaleTextSize.
                txt_left_stock.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(32.0f));
                txt_left_stock.setTypeface(FontLoader.boldFont);
                TextView txt_lbl_stock = offerDialog.findViewById(R.id.txt_lbl_stock);
                LinearLayout.LayoutParams lpf = (LinearLayout.LayoutParams) txt_lbl_stock.getLayoutParams();
                lpf.topMargin = scaleToScreenHeight(-6);
                txt_lbl_stock.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(16.0f));
                txt_lbl_stock.setTypeface(FontLoader.boldFont);

                View ll_bottom = offerDialog.findViewById(R.id.ll_bottom);
                fObj = (FrameLayout.LayoutParams) ll_bottom.getLayoutParams();
                fObj.height = scaleToScreenHeight(110);
                View ll_gold = offerDialog.findViewById(R.id.ll_gold);
                LinearLayout.LayoutParams lObj = (LinearLayout.LayoutParams) ll_gold.getLayoutParams();
                lObj.width = screenScaler.scaleWidthPx(404);
                lObj.height = scaleToScreenHeight(70);
                ImageView[] icons = new ImageView[2];
                TextView[] txt_icons = new TextView[2];
                for (int i = 0; i < icons.length; i++) {
                    // Views are found by name ("gold_icon1", "gold_icon2"). If a layout id is
                    // renamed, getIdentifier returns 0, findViewById returns null, and
                    // getLayoutParams then throws.
                    icons[i] = offerDialog.findViewById(getResources().getIdentifier("gold_icon" + (i + 1), "id", getPackageName()));
                    RelativeLayout.LayoutParams rs = (RelativeLayout.LayoutParams) icons[i].getLayoutParams();
                    // Both sides use the height scale to keep the icon's proportions: 42 by 45 for
                    // the first icon, 47 by 50 for the second.
                    rs.width = scaleToScreenHeight(i == 0 ? 42 : 47);
                    rs.height = scaleToScreenHeight(i == 0 ? 45 : 50);
                    txt_icons[i] = offerDialog.findViewById(getResources().getIdentifier("gold_text" + (i + 1), "id", getPackageName()));
                    RelativeLayout.LayoutParams rsa = (RelativeLayout.LayoutParams) txt_icons[i].getLayoutParams();
                    rsa.leftMargin = scaleToScreenHeight(4);
                    txt_icons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(30.0f));
                    txt_icons[i].setTypeface(FontLoader.boldFont);
                }
                View img_cross = offerDialog.findViewById(R.id.img_cross);
                RelativeLayout.LayoutParams lfObj = (RelativeLayout.LayoutParams) img_cross.getLayoutParams();
                lfObj.width = screenScaler.scaleWidthPx(144);
                lfObj.height = scaleToScreenHeight(26);
                View btn_buy_glow = offerDialog.findViewById(R.id.btn_buy_glow);
                lObj = (LinearLayout.LayoutParams) btn_buy_glow.getLayoutParams();
                lObj.width = screenScaler.scaleWidthPx(210);
                lObj.height = scaleToScreenHeight(110);
                lObj.leftMargin = screenScaler.scaleWidthPx(20);
                TextView btn_buy = offerDialog.findViewById(R.id.btn_buy);
                fObj = (FrameLayout.LayoutParams) btn_buy.getLayoutParams();
                fObj.width = screenScaler.scaleWidthPx(180);
                fObj.height = scaleToScreenHeight(80);
                fObj.topMargin = scaleToScreenHeight(4);
                btn_buy.setPadding(0, 0, 0, scaleToScreenHeight(10));
                btn_buy.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(30.0f));
                btn_buy.setTypeface(FontLoader.boldFont);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        soundPlayer.playButtonClick();
                        offerDialog.dismiss();
                    }
                });

                FrameLayout stock_background_time = offerDialog.findViewById(R.id.background_time_stock);
                fObj = (FrameLayout.LayoutParams) stock_background_time.getLayoutParams();
                fObj.width = screenScaler.scaleWidthPx(687);
                fObj.height = scaleToScreenHeight(549);

                View header_time = offerDialog.findViewById(R.id.header_time);
                fObj = (FrameLayout.LayoutParams) header_time.getLayoutParams();
                fObj.width = screenScaler.scaleWidthPx(522);
                fObj.height = scaleToScreenHeight(70);
                fObj.topMargin = scaleToScreenHeight(36);
                ImageView close_time = offerDialog.findViewById(R.id.close_time);
                fObj = (FrameLayout.LayoutParams) close_time.getLayoutParams();
                fObj.width = fObj.height = scaleToScreenHeight(66);
                fObj.topMargin = scaleToScreenHeight(32);
                // Kept in a field because the offer countdown writes the remaining time into it on
                // each tick.
                offerTimerText = offerDialog.findViewById(R.id.txt_timer);
                fObj = (FrameLayout.LayoutParams) offerTimerText.getLayoutParams();
                fObj.width = screenScaler.scaleWidthPx(144);
                fObj.height = scaleToScreenHeight(36);
                fObj.bottomMargin = scaleToScreenHeight(76);
                offerTimerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(24.0f));
                offerTimerText.setTypeface(FontLoader.boldFont);
                View ll_gold_timer = offerDialog.findViewById(R.id.ll_gold_timer);
                lObj = (LinearLayout.LayoutParams) ll_gold_timer.getLayoutParams();
                lObj.width = screenScaler.scaleWidthPx(310);
                lObj.height = scaleToScreenHeight(62);
                View ll_bottom_timer = offerDialog.findViewById(R.id.ll_bottom_timer);
                fObj = (FrameLayout.LayoutParams) ll_bottom_timer.getLayoutParams();
                fObj.height = scaleToScreenHeight(130);
                ImageView[] icons_timer = new ImageView[2];
                TextView[] txt_icons_timer = new TextView[2];
                for (int i = 0; i < icons_timer.length; i++) {
                    // Same by-name lookup as above, using "gold_icon_timer1/2" and
                    // "gold_text_timer1/2".
                    icons_timer[i] = offerDialog.findViewById(getResources().getIdentifier("gold_icon_timer" + (i + 1), "id", getPackageName()));
                    RelativeLayout.LayoutParams rs = (RelativeLayout.LayoutParams) icons_timer[i].getLayoutParams();
                    rs.width = scaleToScreenHeight(i == 0 ? 42 : 47);
                    rs.height = scaleToScreenHeight(i == 0 ? 45 : 50);
                    txt_icons_timer[i] = offerDialog.findViewById(getResources().getIdentifier("gold_text_timer" + (i + 1), "id", getPackageName()));
                    RelativeLayout.LayoutParams rsa = (RelativeLayout.LayoutParams) txt_icons_timer[i].getLayoutParams();
                    rsa.leftMargin = scaleToScreenHeight(4);
                    txt_icons_timer[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(26.0f));
                    txt_icons_timer[i].setTypeface(FontLoader.boldFont);
                }
                View img_cross_timer = offerDialog.findViewById(R.id.img_cross_timer);
                lfObj = (RelativeLayout.LayoutParams) img_cross_timer.getLayoutParams();
                lfObj.width = screenScaler.scaleWidthPx(144);
                lfObj.height = scaleToScreenHeight(26);
                View btn_buy_glow_timer = offerDialog.findViewById(R.id.btn_buy_glow_timer);
                lObj = (LinearLayout.LayoutParams) btn_buy_glow_timer.getLayoutParams();
                lObj.width = screenScaler.scaleWidthPx(210);
                lObj.height = scaleToScreenHeight(110);
                lObj.rightMargin = screenScaler.scaleWidthPx(-20);
                TextView btn_buy_timer = offerDialog.findViewById(R.id.btn_buy_timer);
                fObj = (FrameLayout.LayoutParams) btn_buy_timer.getLayoutParams();
                fObj.width = screenScaler.scaleWidthPx(180);
                fObj.height = scaleToScreenHeight(80);
                fObj.topMargin = scaleToScreenHeight(4);
                btn_buy_timer.setPadding(0, 0, 0, scaleToScreenHeight(10));
                btn_buy_timer.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(30.0f));
                btn_buy_timer.setTypeface(FontLoader.boldFont);
                close_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        soundPlayer.playButtonClick();
                        offerDialog.dismiss();
                    }
                });
                boolean userStock = false;
                int userTimer = 0, userStockAmount = 0;
                // Each promotion fills the panel for its type. If the list holds two of the same
                // type, the later one overwrites the earlier one.
                for (int i1 = 0; i1 < AppUtils.cardList.size(); i1++) {
                    Promotion promotion = AppUtils.cardList.get(i1);
                    if (promotion.getType().equals("Stock")) {
                        // Remaining stock is stock minus used stock. For example, stock 10 with 3
                        // used shows 7.
                        txt_left_stock.setText(String.valueOf(promotion.getStock() - promotion.getUsedStock()));
                        btn_buy.setText("$ " + promotion.getProduct().getPrice());
                        stockSkuId = promotion.getProduct().getSkuId();
                        stockAmount = promotion.getProduct().getAmount();
                        stockTitle = promotion.getTitle();
                        stockPrice = promotion.getProduct().getPrice();
                        txt_icons[0].setText(PrefrenceManager.formatAmount(promotion.getProduct().getGold()));
                        txt_icons[1].setText(PrefrenceManager.formatAmount(promotion.getProduct().getExtraGold()));
                        // True when used stock has reached or passed total stock. A sold-out stock
                        // offer then falls back to the timer panel below.
                        userStock = promotion.getStock() <= promotion.getUsedStock();
                        userStockAmount = promotion.getOfferId();
                        Logger.log(">>DashBoard  UseStock " + promotion.getUsedStock() + " stock " + promotion.getStock());

                    }
                    if (promotion.getType().equals("Timer")) {
                        btn_buy_timer.setText("$ " + promotion.getProduct().getPrice());
                        timerSkuId = promotion.getProduct().getSkuId();
                        timerAmount = promotion.getProduct().getAmount();
                        timerTitle = promotion.getTitle();
                        timerPrice = promotion.getProduct().getPrice();
                        txt_icons_timer[0].setText(PrefrenceManager.formatAmount(promotion.getProduct().getGold()));
                        txt_icons_timer[1].setText(PrefrenceManager.formatAmount(promotion.getProduct().getExtraGold()));
                        userTimer = promotion.getOfferId();
                    }
                }
                // The listener captures only effectively final locals. userTimer is reassigned in
                // the loop, so it is copied here.
                int finalUserTimer = userTimer;
                btn_buy_timer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Double-tap guard: a tap within 1000 ms of the last accepted tap is
                        // ignored. For example, a tap at 5000 ms followed by one at 5600 ms drops
                        // the second. lastClickTime is static, so both buy buttons share one
                        // window. elapsedRealtime is monotonic, so changing the wall clock does
                        // not affect it.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        // goldSku stays null until it has been loaded. Without it, no flow is
                        // started and the error alert is shown instead.
                        if (goldSku != null) {
                            BillingFlowParams.Builder purchaseParams = BillingFlowParams.newBuilder();
                            purchaseParams.setSkuDetails(goldSku);
                            BillingFlowParams billingFlowParams = purchaseParams.build();
                            // A response code of 0 means the billing flow launched. The offer
                            // details are recorded only in that case; on failure the earlier
                            // values stay as they were.
                            BillingResult responseCode = billingClient.launchBillingFlow(Dashboard.this, billingFlowParams);
                            if (responseCode.getResponseCode() != 0) {
                                showAlertDialog(getString(R.string.error), getString(R.string.google_err), getString(R.string.btn_ok));
                            } else {
                                AppUtils.themeLink = timerAmount;
                                AppUtils.dealerIndex = finalUserTimer;
                                AppUtils.iconLink = timerTitle;
                                pendingOfferId = timerPrice;

                            }
                        } else {
                            showAlertDialog(getString(R.string.error), getString(R.string.google_err), getString(R.string.btn_ok));
                        }
                    }
                });
                // Same capture rule as above: userStockAmount is reassigned in the loop, so it is
                // copied before use.
                int finalUserStockAmount = userStockAmount;
                btn_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        soundPlayer.playButtonClick();
                        // The stock offer is bought through premiumSku, while the timer offer uses
                        // goldSku.
                        if (premiumSku != null) {
                            BillingFlowParams.Builder purchaseParams = BillingFlowParams.newBuilder();
                            purchaseParams.setSkuDetails(premiumSku);
                            BillingFlowParams billingFlowParams = purchaseParams.build();
                            BillingResult responseCode = billingClient.launchBillingFlow(Dashboard.this, billingFlowParams);
                            if (responseCode.getResponseCode() != 0) {
                                showAlertDialog(getString(R.string.error), getString(R.string.google_err), getString(R.string.btn_ok));
                            } else {
                                AppUtils.themeLink = stockAmount;
                                AppUtils.dealerIndex = finalUserStockAmount;
                                AppUtils.iconLink = stockTitle;
                                pendingOfferId = stockPrice;
                            }
                        } else {
                            showAlertDialog(getString(R.string.error), getString(R.string.google_err), getString(R.string.btn_ok));
                        }
                    }
                });

                Logger.log(">>DashBoard  IN-APP Ids " + stockSkuId + " TimerPack " + timerSkuId + " userStock " + userStock + " isLimited " + flag + " offersize " + AppUtils.cardList.size());
                // With exactly one offer, the panel is chosen by whether a Stock promotion filled
                // stockSkuId. An empty id means the single offer was not Stock, so the timer panel
                // is shown. This relies on the reset at the top of the method.
                if (AppUtils.cardList.size() == 1) {
                    Logger.log(">>DashBoard  condition 1 called " + stockSkuId.equals(""));
                    stock_background.setVisibility(stockSkuId.equals("") ? View.GONE : View.VISIBLE);
                    stock_background_time.setVisibility(stockSkuId.equals("") ? View.VISIBLE : View.GONE);
                } else {
                    Logger.log(">>DashBoard  condition 2 called");
                    // With two or more offers, the stock panel is shown only when the caller asks
                    // for it and stock is not sold out; otherwise the timer panel is shown. flag
                    // must not be null, because unboxing a null Boolean here throws.
                    if (flag && !userStock) {
                        stock_background.setVisibility(View.VISIBLE);
                        stock_background_time.setVisibility(View.GONE);
                    } else {
                        stock_background.setVisibility(View.GONE);
                        stock_background_time.setVisibility(View.VISIBLE);

                    }
                }
                // Shown only after the panel visibility has been decided, so the wrong panel never
                // appears first.
                offerDialog.show();
            }
        }
    }

    private void startRefreshTimer(int seconds) {
        // Cancel any running countdown so only one remains pending.
        if (offerTimer != null) {
            offerTimer.cancel();
        }
        offerTimer = new CountDownTimer(50000L, 1000L) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // Fires once when the countdown ends; the ticks do nothing.
                GameEvents.sendOfc();
            }
        };
        offerTimer.start();
    }

    private void startOfferTimer(long seconds) {
        // Cancel the previous countdown so two timers never decrement bonusTimerSeconds at once.
        if (offerCountdown != null) {
            offerCountdown.cancel();
        }
        Logger.log(">>DashBoard  Offer Timer " + seconds);
        // Holds the remaining seconds of the timed offer and drops by one on each tick.
        bonusTimerSeconds = seconds;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // CountDownTimer posts to the Looper of the thread that creates it, so it is built
                // on the UI thread rather than the executor thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // seconds is a long, so the millisecond product does not overflow int. For
                        // example, 90 gives 90000 ms, ticking once per second.
                        offerCountdown = new CountDownTimer(seconds * 1000, 1000) {
                            public void onTick(long l) {
                                bonusTimerSeconds -= 1;
                                // The countdown keeps running while the dialog is hidden; only the
                                // visible text depends on the dialog.
                                if (offerDialog != null && offerDialog.isShowing()) {
                                    offerTimerText.setText(formatElapsedHms(l));
                                }
                            }

                            public void onFinish() {
                                // The timed offer has expired: drop it from the offer list.
                                for (int index = 0; index < AppUtils.cardList.size(); index++) {
                                    // Only the first Timer promotion is removed. The break also
                                    // stops the index loop from skipping the element that shifts
                                    // down into the removed slot.
                                    if (AppUtils.cardList.get(index).getType().equals("Timer")) {
                                        Logger.log(">>DashBoard  offer cancle");
                                        AppUtils.cardList.remove(index);
                                        break;
                                    }
                                }
                                Logger.log(">>DashBoard  offer timer finish " + AppUtils.cardList.size());
                            }
                        };
                        offerCountdown.start();
                    }
                });
            }
        };
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(runnable);
        Logger.log(">>DashBoard StartMagicTimer ::  " + seconds);
    }

    // Builds a dynamic invite link carrying the referral code and stores the result.
    private void createInviteLink() {
        // The referral code travels as the invitedby query parameter of the shared link.
        String sharelink = "https://cardgame.example/?invitedby=" + PrefrenceManager.getRflCode();
        com.google.firebase.k.b_2 inviteBuilder = com.google.firebase.k.d_2.c().a();
        inviteBuilder.d(Uri.parse(sharelink));
        inviteBuilder.c("https://invite.example");

        com.google.firebase.k.a_2.a_3 atbi = new com.google.firebase.k.a_2.a_3(getPackageName());
        atbi.b(1);
        inviteBuilder.b(atbi.a());
        com.google.firebase.k.c_2.a_2 itcbi = new com.google.firebase.k.c_2.a_2();
        itcbi.b("Tonk Online Is No 1 card Game With Some Unique Play Mode #JOKERMODE");
        itcbi.d("Tonk Online Card Game");
        itcbi.c(Uri.parse(AppUtils.withBaseUrl("upload/app_icon.png")));

        inviteBuilder.e(itcbi.a());
        inviteBuilder.a().c(new c.c.a.c.h.d_2<f_2>() {
            @Override
            public void a(c.c.a.c.h.i_2<f_2> task) {
                if (task.q()) {
                    // The first branch overwrites the stored value with the built link; the other
                    // branch only logs and leaves the stored value unchanged.
                    PrefrenceManager.setRfcCode(task.m().y().toString());
                    Logger.log(">>DashBoard result " + task.m().y());
                } else {
                    Logger.log(">>DashBoard complete link nathi");
                }
            }
        });
    }

}
