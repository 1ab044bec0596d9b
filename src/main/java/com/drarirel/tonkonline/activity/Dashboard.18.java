package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.model.StoreItem2;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main lobby activity. Several views, timers and dialogs are static, so other screens can reach
 * them while this activity is alive. Billing results arrive here through PurchasesUpdatedListener.
 */
public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {
    static FrameLayout bonusBoxFrame;
    static FrameLayout bonusLayout;
    static ImageView bonusIcon;
    static ImageView bonusImage;
    static TextView bonusTimerText;
    public static Handler uiHandler;
    static Animation bonusInAnimation;
    static Animation bonusOutAnimation;
    public static BillingClient billingClient;
    public static long hintCouponId;
    static Dialog activeDialog;
    public static Dialog promoDialog;
    static CountDownTimer bonusTimer;
    public static long bonusTimerSeconds;
    TextView titleText;
    FrameLayout collectFrame;
    FrameLayout doubleMagicFrame;
    ImageView collectIcon;
    ImageView iconImage;
    LoadingDialog loadingDialog;
    ImageView badgeImage;
    ImageView logoImage;
    TextView timerText;
    SoundManager soundPlayer;
    FrameLayout leagueFrame;
    public String[] introMessages;
    FrameLayout rewardFrame;
    CountDownTimer countDownTimer;
    CountDownTimer maintenanceTimer;
    Typewriter typewriter;
    CountDownTimer refreshTimer;
    SeekBar volumeSeekBar;
    ImageView bonusIcon3;
    TextView buttonLabel;
    RelativeLayout rootLayout;
    FrameLayout bottomContainer;
    TextView couponExpiryView;
    TextView bonusCollectText;
    TextView levelText;
    FrameLayout missionFrame;
    CountDownTimer bootTimer;
    ImageView avatarIcon;
    CountDownTimer delayTimer;
    Dialog infoDialog;
    RelativeLayout headerLayout;
    CountDownTimer magicTimer;
    TextView nameText;
    CircleImageView profileImage;
    FrameLayout bonusFrame;
    TextView rewardText;
    ImageView cashIcon;
    TextView badgeText;
    TextView statusText;
    TextView coinsText;
    TextView chipsText;
    TextView headerText;
    CardAdapter cardAdapter;
    ImageView[] headerImages = new ImageView[2];
    FrameLayout[] eventFrames = new FrameLayout[7];
    ImageView[] arrowIcons = new ImageView[2];
    TextView[] amountLabels = new TextView[2];
    CircleProgressBar[] progressBars = new CircleProgressBar[2];
    RelativeLayout[] panelLayouts = new RelativeLayout[3];
    ImageView[] badgeImages = new ImageView[3];
    LinearLayout[] bonusLayouts = new LinearLayout[2];
    AppUtils screenScaler = AppUtils.getInstance();
    CheckBox[] checkBoxes = new CheckBox[6];
    FrameLayout[] cardFrames = new FrameLayout[6];
    TextView[] countTexts = new TextView[3];
    ImageView[] cardImages = new ImageView[8];
    boolean useBonusBox = false;
    ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
    boolean cardsLoaded = false;
    ArrayList<StoreItem2.CardReward> userCards = new ArrayList<>();
    ArrayList<StoreItem2.CardReward> activeCards = new ArrayList<>();
    boolean magicTimerRunning = false;

    /**
     * Parses the exit-offer list. An empty list shows the main view and skips both the billing
     * query and the bonus timer.
     */
    private void loadExitOffers(String responseData) {
        Logger.log(">>DashBoard  HandleExitOffer called " + responseData);
        try {
            JSONObject dataObject = new JSONObject(responseData).getJSONObject("data");
            AppUtils.rewardList = new c.c.c.e_2().j(dataObject.getJSONArray("data").toString(), new c.c.c.x.a_2<List<StoreItem2>>() {
            }.e());
            Logger.log(">>DashBoard  AppData.OfferModel size " + AppUtils.rewardList.size());
            // isOnline is true exactly when at least one offer came back.
            AppUtils.isOnline = AppUtils.rewardList.size() != 0;
            if (AppUtils.rewardList.size() == 0) {
                showMainView();
                return;
            }
            // Asks billing for the first two offers' product ids as one-time "inapp" products. The
            // dialog opens later, in the async response.
            SkuDetailsParams.Builder builder = SkuDetailsParams.c();
            List<String> skuList = new ArrayList<>();
            skuList.add(AppUtils.rewardList.get(0).getInAppId());
            skuList.add(AppUtils.rewardList.get(1).getInAppId());
            builder.setSkusList(skuList);
            builder.setType("inapp");
            billingClient.querySkuDetailsAsync(builder.a(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    Logger.log(">>DashBoard  onSkuDetailsResponse called " + skuDetailsList.toString());
                    // Cleared on every response so the list reflects only the latest query.
                    Dashboard.this.skuDetailsList.clear();
                    for (int i = 0; i < skuDetailsList.size(); ++i) {
                        for (int j = 0; j <= AppUtils.rewardList.size(); ++j) {
                            if (skuDetailsList.get(i).c().equals(AppUtils.rewardList.get(j).getInAppId())) {
                                Dashboard.this.skuDetailsList.add(skuDetailsList.get(j));
                                break;
                            }
                        }
                    }
                    // The deal dialog opens only when neither store screen is active, i.e. both
                    // message handlers are null.
                    if (GoldStore.messageHandler == null && GemsStore.messageHandler == null) {
                        Dashboard.this.showSpecialDealDialog(AppUtils.rewardList, Dashboard.this.skuDetailsList);
                    }
                }
            });
            // Starts at once after the query is sent, without waiting for the billing response.
            showBonusTimer();
        } catch (JSONException e) {
            GameEvents.reportException(this, ">>DashBoard ", "HandleExitOffer", e);
            e.printStackTrace();
        }
    }

    /**
     * remainingTime is in seconds, e.g. 90 gives a 90000 ms countdown ticking once per second. Any
     * earlier magic timer is cancelled so only one drives the labels.
     */
    private void startMagicTimer(long remainingTime) {
        Logger.log(">>DashBoard StartMagicTimer ::  " + remainingTime);
        if (magicTimer != null) {
            magicTimer.cancel();
        }
        // Two presentations: without the bonus box the collect frame is used, otherwise the bonus
        // box frame replaces the bottom container.
        if (!useBonusBox) {
            if (collectFrame.getAnimation() != null) {
                collectFrame.clearAnimation();
            }
            if (doubleMagicFrame.getAnimation() != null) {
                doubleMagicFrame.clearAnimation();
            }
            if (logoImage.getAnimation() != null) {
                logoImage.clearAnimation();
            }
            if (iconImage.getAnimation() != null) {
                iconImage.clearAnimation();
            }
            doubleMagicFrame.setVisibility(View.GONE);
            iconImage.setVisibility(View.INVISIBLE);
        } else {
            bonusBoxFrame.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.INVISIBLE);
        }
        // Only the non-box onFinish branch resets this flag; in bonus-box mode it stays true after
        // the countdown ends.
        magicTimerRunning = true;
        magicTimer = new CountDownTimer(remainingTime * 1000, 1000) {
            @Override
            public void onFinish() {
                if (!useBonusBox) {
                    // Pulses 1.0 to 1.2 about the view centre (1 = relative to self). Mode 2
                    // reverses each pass and count -1 repeats forever, until a later
                    // startMagicTimer clears the animation.
                    ScaleAnimation animation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.5F, 1, 0.5F);
                    animation.setDuration(1000);
                    animation.setRepeatMode(2);
                    animation.setRepeatCount(-1);
                    animation.setInterpolator(new LinearInterpolator());
                    timerText.startAnimation(animation);
                    timerText.setEnabled(true);
                    collectFrame.setEnabled(true);
                    collectIcon.setEnabled(true);
                    timerText.setText("Collect");
                    doubleMagicFrame.setEnabled(true);
                    badgeImage.setEnabled(true);
                    logoImage.setEnabled(true);
                    magicTimerRunning = false;
                    startFrameFlip();
                } else {
                    Dashboard dashboard = Dashboard.this;
                    Animation bonusOutAnim = AnimationUtils.loadAnimation(dashboard, R.anim.text_out);
                    bonusBoxFrame.startAnimation(bonusOutAnim);
                    bonusBoxFrame.setVisibility(View.INVISIBLE);
                    Animation textInAnim = AnimationUtils.loadAnimation(Dashboard.this, R.anim.text_in);
                    bottomContainer.setVisibility(View.VISIBLE);
                    bottomContainer.startAnimation(textInAnim);
                    Dashboard.this.bonusCollectText.setText("Collect");
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!useBonusBox) {
                    timerText.setText("" + formatMinutesSeconds(millisUntilFinished));
                    doubleMagicFrame.setVisibility(View.GONE);
                    collectFrame.setVisibility(View.VISIBLE);
                    return;
                }
                bonusCollectText.setText("" + formatMinutesSeconds(millisUntilFinished));
            }
        }.start();
    }

    /**
     * Status 1 means checked and any other value unchecked. The list must not be longer than
     * checkBoxes (6 entries).
     */
    private void setCheckBoxes(ArrayList<Integer> userCardStatus) {
        for (int i = 0; i < userCardStatus.size(); ++i) {
            checkBoxes[i].setChecked(userCardStatus.get(i) == 1);
        }
    }

    /**
     * remainingTime is in seconds. isUpdateNeeded stays true for the whole countdown and is
     * cleared in onFinish.
     */
    private void startMaintenanceTimer(long remainingTime) {
        Logger.log(">>DashBoard StartMaintananceTimer timer " + remainingTime);
        AppUtils.isUpdateNeeded = true;
        // Stops the popup's maintenance countdown so only this timer moves AppUtils.endTimeMs.
        if (PopupDialogs.maintenanceTimer != null) {
            PopupDialogs.maintenanceTimer.cancel();
        }
        titleText.setVisibility(View.VISIBLE);
        startBounceAnimation(titleText);
        maintenanceTimer = new CountDownTimer(remainingTime * 1000, 1000) {
            @Override
            public void onFinish() {
                // Resets the shared maintenance state before leaving, then finishes so Back cannot
                // return to the lobby.
                AppUtils.endTimeMs = 0;
                AppUtils.isDownloading = true;
                AppUtils.isUpdateNeeded = false;
                if (titleText.getAnimation() != null) {
                    titleText.clearAnimation();
                }
                titleText.setVisibility(View.GONE);
                Intent intent = new Intent(Dashboard.this, Maintenance.class);
                startActivity(intent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Decremented once per one-second tick, so it counts down in step with this timer.
                AppUtils.endTimeMs -= 1;
                titleText.setText("Please Make Sure That Game Will Going in Under Maintanance after " + formatMinutesSeconds(millisUntilFinished));
                // Checked on every tick, so message 1076 is re-sent each second while below 7.
                if (AppUtils.endTimeMs < 7 && MiniGame.messageHandler != null) {
                    MiniGame.messageHandler.sendEmptyMessage(1076);
                }
                // From 40 down, the second badge button is dimmed to half alpha and disabled.
                if (AppUtils.endTimeMs < 40) {
                    badgeImages[1].setAlpha(0.5F);
                    badgeImages[1].setEnabled(false);
                }
            }
        }.start();
    }

    /**
     * The purchase is consumed and the loader shown first. Nothing is reported when themeLink is
     * empty.
     */
    private void handlePurchase(Purchase purchaseHistory) {
        Logger.log(">>DashBoard  HandlePurchase called " + AppUtils.themeLink + " SKU ");
        consumePurchase(purchaseHistory);
        loadingDialog.prepare();
        loadingDialog.show(getString(R.string.loader_msg));
        if (!AppUtils.themeLink.equals("")) {
            // The first product id picks the route. An exact "unlockprivatetable" match is
            // reported on its own and returns before savePurchaseData.
            if (purchaseHistory.e().get(0).equals("unlockprivatetable")) {
                GameEvents.sendUpt(AppUtils.themeLink, purchaseHistory.e().get(0), purchaseHistory.b(), purchaseHistory.d(), purchaseHistory.a());
                return;
            }
            // Any id containing "gems" takes the gems call. Every other id takes the general
            // purchase call, which also carries the dealer index and icon link.
            if (purchaseHistory.e().get(0).contains("gems")) {
                GameEvents.sendGemsPurchase(AppUtils.themeLink, purchaseHistory.e().get(0), purchaseHistory.b(), purchaseHistory.d(), purchaseHistory.a());
            } else {
                GameEvents.sendPurchase(AppUtils.themeLink, purchaseHistory.e().get(0), purchaseHistory.b(), purchaseHistory.d(), purchaseHistory.a(), AppUtils.dealerIndex, AppUtils.iconLink);
            }
            // The last flag is true only for ids containing "gold".
            savePurchaseData(AppUtils.themeLink, purchaseHistory.e().get(0), purchaseHistory.b(), purchaseHistory.d(), purchaseHistory.a(), AppUtils.dealerIndex, purchaseHistory.e().get(0).contains("gold"));
        }
    }

    /**
     * Looping attention animation. The label pulses 600 ms for 4 passes (repeat count 3,
     * reversing), 2400 ms in all. The icon then pulses 750 ms for 4 passes after a 100 ms offset.
     * The icon is hidden, and the cycle restarts 2 s later.
     */
    private void startMissionAnimation() {
        Logger.log(">>DashBoard  StartMissionAnimation called");
        ScaleAnimation animation = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(600);
        animation.setRepeatCount(3);
        animation.setRepeatMode(2);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(false);
        ScaleAnimation delayedAnim = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, 1, 0.5F, 1, 0.5F);
        delayedAnim.setDuration(750);
        delayedAnim.setRepeatCount(3);
        delayedAnim.setStartOffset(100);
        delayedAnim.setRepeatMode(2);
        delayedAnim.setInterpolator(new DecelerateInterpolator());
        delayedAnim.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                bonusIcon3.startAnimation(delayedAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        buttonLabel.startAnimation(animation);
        // Setting this listener after the label starts is enough, because delayedAnim only starts
        // from the first animation's onAnimationEnd.
        delayedAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                bonusIcon3.setVisibility(View.INVISIBLE);
                // The loop only continues while uiHandler is non-null; clearing it stops the cycle
                // after the current pass.
                if (uiHandler != null) {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startMissionAnimation();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                bonusIcon3.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Expects data.value, data.type and data.imgurl. A missing key is reported and no dialog
     * appears.
     */
    private void handleSurprisedGift(String responseData) {
        try {
            JSONObject giftData = new JSONObject(responseData).getJSONObject("data");
            long rewardValue = giftData.getLong("value");
            String rewardType = giftData.getString("type");
            showPromoDialog(giftData.getString("imgurl"), rewardType, rewardValue);
        } catch (JSONException e) {
            GameEvents.reportException(this, ">>DashBoard ", "Method-HandleSurprisedGift", e);
            e.printStackTrace();
        }
    }

    /**
     * Re-entering cancels the running bonus timer only when the layout is already visible.
     */
    private void showBonusTimer() {
        if (bonusLayout.getVisibility() == 0 && bonusTimer != null) {
            bonusTimer.cancel();
        }
        bonusLayout.setVisibility(View.VISIBLE);
        bonusLayout.startAnimation(bonusInAnimation);
        if (AppUtils.isTableFull) {
            missionFrame.setVisibility(View.INVISIBLE);
        }
        pulseView(bonusIcon, 500);
        // Wobbles ±5° about the centre after a 1500 ms delay. CycleInterpolator(5) packs 5 swings
        // into each 1000 ms pass.
        RotateAnimation animation = new RotateAnimation(-5.0F, 5.0F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(1000);
        animation.setStartOffset(1500);
        animation.setRepeatMode(2);
        animation.setRepeatCount(-1);
        animation.setInterpolator(new CycleInterpolator(5.0F));
        bonusImage.startAnimation(animation);
        bonusLayout.setVisibility(View.VISIBLE);
        // Fixed 150000 ms window, shown as 2:30 counting down. The mission frame hidden while the
        // table is full returns at the end.
        bonusTimer = new CountDownTimer(150000, 1000) {
            @Override
            public void onFinish() {
                bonusLayout.startAnimation(bonusOutAnimation);
                bonusLayout.setVisibility(View.GONE);
                if (AppUtils.isTableFull) {
                    missionFrame.startAnimation(bonusInAnimation);
                    missionFrame.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                bonusTimerText.setText(formatMinutesSeconds(millisUntilFinished));
            }
        }.start();
    }

    /**
     * Replaces the card list from data.UserCard. activeCards keeps only cards with a positive time
     * limit.
     */
    private void handleUserCard(String serverResponse, boolean isOnline) {
        Logger.log(">>DashBoard  HandleUserCard called ");
        try {
            JSONObject rootObject = new JSONObject(serverResponse).getJSONObject("data");
            activeCards.clear();
            userCards = new c.c.c.e_2().j(rootObject.getJSONArray("UserCard").toString(), new c.c.c.x.a_2<List<StoreItem2.CardReward>>() {
            }.e());
            for (int j = 0; j < userCards.size(); j++) {
                if (userCards.get(j).getTimeLimit() > 0) {
                    activeCards.add(userCards.get(j));
                }
            }
            // All card views are hidden before showCards shows them again. cardImages has 8 slots
            // and cardFrames 6, hence the bound check.
            for (int i = 0; i < cardImages.length; i++) {
                if (i < cardFrames.length) {
                    cardFrames[i].setVisibility(View.GONE);
                }
                cardImages[i].setVisibility(View.GONE);
            }
            updateCouponViews();
            showCards(isOnline);
            if (cardAdapter != null) {
                cardAdapter.j();
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    private void handleWeeklyWinner(String responseData) {
        Logger.log(">>DashBoard  HandleWeeklyWinner called");
        try {
            // Only the first "isuser" entry is used. The picture path is joined to the base URL.
            JSONObject winnerData = new JSONObject(responseData).getJSONArray("isuser").getJSONObject(0);
            showWeeklyWinnerDialog(winnerData.getLong("wg"), winnerData.getInt("rank"), AppUtils.withBaseUrl(winnerData.getString("pp")));
        } catch (JSONException e) {
            GameEvents.reportException(this, ">>DashBoard ", "Method-HandleWeeklyWinner", e);
            e.printStackTrace();
        }
    }

    /**
     * Any other active dialog is dismissed. A promo already showing is kept and this call does
     * nothing.
     */
    private void showPromoDialog(String imageUrl, final String rewardType, final long rewardAmount) {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        if (promoDialog != null && promoDialog.isShowing()) {
            return;
        }
        promoDialog = new Dialog(this, R.style.DailogTheme);
        // 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView.
        promoDialog.requestWindowFeature(1);
        promoDialog.setContentView(R.layout.promo_dialog);
        promoDialog.setCancelable(false);
        promoDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        ImageView closeButton = promoDialog.findViewById(R.id.close_btn);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // The close button is a square 106 units high, scaled to screen height. Its right margin
        // is scaled by width.
        layoutParams2.width = layoutParams2.height = scaleToScreenHeight(106);
        layoutParams2.topMargin = scaleToScreenHeight(10);
        layoutParams2.rightMargin = this.screenScaler.scaleWidthPx(10);
        ImageView promoImage = promoDialog.findViewById(R.id.prmo_img);
        Glide.with(this).load(imageUrl).into(promoImage);
        promoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.playButtonClick();
                // Unknown reward types only dismiss the dialog.
                switch (rewardType) {
                    case "gemsbonus":
                    case "goldbonus":
                        GameEvents.sendCgb(rewardType, rewardAmount);
                        AppUtils.bannerUrl = "";
                        break;

                    case "minigame":
                        loadingDialog.prepare();
                        loadingDialog.show("Please Wait...");
                        GameEvents.sendSsah(false, 1);
                        GameEvents.sendCgb(rewardType, rewardAmount);
                        AppUtils.bannerUrl = "";
                        break;
                    // "offer" sets bonusLevel to 1 and neither sends the claim nor clears
                    // bannerUrl.
                    case "offer":
                        AppUtils.bonusLevel = 1;
                        loadingDialog.prepare();
                        loadingDialog.show("Please Wait...");
                        GameEvents.sendNgs();
                        break;
                    case "tournament":
                        loadingDialog.prepare();
                        loadingDialog.show("Please Wait...");
                        GameEvents.sendPt(rewardAmount, 1, 0, 1, 8000, "");
                        GameEvents.sendCgb(rewardType, rewardAmount);
                        AppUtils.bannerUrl = "";
                        break;
                }
                promoDialog.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.playButtonClick();
                promoDialog.dismiss();
            }
        });
        // show can throw, e.g. BadTokenException when the activity window is gone. It is reported
        // instead of crashing.
        try {
            promoDialog.show();
        } catch (Exception e) {
            GameEvents.reportException(getApplicationContext(), ">>DashBoard ", "FreeReward 2", e);
            e.printStackTrace();
        }
    }

    /**
     * hintCouponId holds seconds left; 3600 gives a one-hour countdown. couponExpiryView is
     * optional; targetView is required.
     */
    private void startOfferTimer(TextView targetView) {
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        delayTimer = new CountDownTimer(1000 * hintCouponId, 1000) {
            @Override
            public void onFinish() {
                hintCouponId = 0;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Kept in step with the timer so the static shows the current seconds left to
                // other code; it is set to 0 at the end.
                --hintCouponId;
                if (couponExpiryView != null) {
                    couponExpiryView.setText(formatElapsedHms(millisUntilFinished));
                }
                targetView.setText(formatRemainingHms(millisUntilFinished));
            }
        }.start();
    }

    /**
     * Opens the terms link with ACTION_VIEW, normally in a browser.
     */
    private void openTermsLink() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.term_condition_link))));
    }
}
