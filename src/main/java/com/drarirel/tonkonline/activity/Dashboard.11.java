package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ads.AdMobInterstitial;
import app.ads.FacebookInterstitial;
import app.ads.FacebookRewardedVideo;
import app.ads.RewardAdListener;
import app.ads.RewardedVideoAd2;
import app.model.StoreItem2;
import app.socket.GameEvents;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.ScratchView;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {

    public static RewardedVideoAd2 adAd2;
    public static FacebookRewardedVideo gameClient;
    static FacebookInterstitial adLoader;
    public static BillingClient billingClient;

    public static long playTimerSeconds;
    public static long convertorCouponId;
    public static long countdownSeconds;
    public static long hollywoodCouponId;
    public static long questCouponId;
    public static long hintCouponId;

    static Dialog dialogC;
    static MagicTextView bannerBtnText;
    static ImageView bannerIcon;
    static FrameLayout bannerFrame2;
    static boolean adShown;
    static ScaleAnimation pulseAnimation;

    FrameLayout dashboardFrame;
    SeekBar progressSeekBar;
    ImageView avatarIcon;
    FontLoader fontHelper;
    ImageView vipBadge;
    LoadingDialog loadingDialog;
    ImageView flagIcon;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    SoundManager soundPlayer;
    ScaleAnimation highlightAnimation;
    ImageView xpStarIcon;
    boolean extraOfferShown;
    public String[] introMessages;
    FrameLayout avatarFrame;
    FrameLayout missionFrame;
    ImageView musicIcon;
    CountDownTimer countDownTimer;
    ImageView soundIcon;
    ImageView dailyMissionIcon;
    Typewriter firstTypewriter;
    ImageView coinIcon;
    Typewriter emoteTypewriter;
    ImageView gemIcon;
    FrameLayout boardFrame;
    SeekBar audioSeekBar;
    FrameLayout mapFrame;
    ImageView addCoinsIcon;
    Dialog adDialog;
    ImageView addGemsIcon;
    RelativeLayout rootLayout;
    ScratchView scratchButton;
    ImageView scratchCardImage;
    TextView progressText;
    TextView gemsText;
    TextView durationView;
    TextView dailySpinLabel;
    FrameLayout creditFrame;
    ImageView flashIcon;
    TextView coinsText;
    TextView rewardText;
    TextView statusText;
    TextView badgeText;
    TextView planStatusText;

    ImageView[] tabIndicatorIcon = new ImageView[2];
    ImageView[] menuIcons = new ImageView[5];
    TextView[] bootDurationText = new TextView[2];
    AppUtils screenScaler = AppUtils.getInstance();
    FrameLayout[] progressFrame = new FrameLayout[2];
    ImageView[] purchaseIcon = new ImageView[2];
    ImageView[] tabIcons = new ImageView[2];
    /**
     * Six coupon slots; updateCouponViews indexes these by the card's position in the list.
     */
    FrameLayout[] hollywoodFrame = new FrameLayout[6];
    ImageView[] couponIcons = new ImageView[6];
    TextView[] hollywoodTitle = new TextView[6];
    TextView[] hollywoodContent = new TextView[6];
    TextView[] timerLabel = new TextView[6];
    ImageView[] frameImage = new ImageView[8];

    long defaultTimerMillis = 90000L; // 1 minute 30 seconds

    ArrayList<StoreItem2.CardReward> userCards = new ArrayList<>();
    ArrayList<StoreItem2.CardReward> activeCards = new ArrayList<>();
    String lastMessage = "";
    private boolean skipRewardAnimation = false;

    private void initAdmob() {
        Logger.log(">>DashBoard  initAdmob called.");
        RewardAdListener rewardListener = new RewardAdListener() {
            @Override
            public void onRewardConfirmed() {

                Logger.log(">>DashBoard rewarded complete " + AppUtils.isScratchReward);
                if (adDialog != null)
                    if (adDialog.isShowing())
                        adDialog.dismiss();

                // Watch counters go up before the earned check, so a video closed without a reward
                // still counts toward the session, day and week totals.
                PrefrenceManager.setSessionWatchVideoCount(PrefrenceManager.getSessionWatchVideoCount() + 1);
                PrefrenceManager.setDayWatchVideoCount(PrefrenceManager.getDayWatchVideoCount() + 1);
                PrefrenceManager.setWeeklyWatchVideoCount(PrefrenceManager.getWeeklyWatchVideoCount() + 1);

                AppUtils.isAdShowing = false;
                // With no reward earned, only the flags listed here are cleared and nothing is
                // sent; isMagicBoxReward, isMissionReward, isLeagueDoubleReward and isEventReward
                // keep their values.
                if (!AppUtils.isRewardEarned) {

                    AppUtils.normalRewardPending = false;
                    AppUtils.isGoldCloseReward = false;
                    AppUtils.isMiniGameReward = false;
                    AppUtils.isScratchReward = false;
                    AppUtils.isMagicBonusReward = false;
                    AppUtils.isLevelUpReward = false;
                    AppUtils.isDailyBonusReward = false;
                    AppUtils.isHourlyBonusReward = false;
                    Logger.log(">>DashBoard  reward nai male bhai");
                    return;
                }

                // Flags are checked in this order and only the first one set is paid; if several
                // are set at once, the later ones stay set for a later video.
                if (AppUtils.isScratchReward) {

                    // A live LottoLandScreen handler means the scratch card came from that screen,
                    // so the card is hidden there; otherwise the dashboard banner shows Collect
                    // but stays disabled until enableCollect runs.
                    if (LottoLandScreen.handler != null) {
                        AppUtils.sendWatchVideo("Lotto Scrach");
                        LottoLandScreen.hideScratchCard();
                        // Each paid branch starts a cooldown of its own length: 10 s here and for
                        // the mini game, 20 s for the magic box, and defaultTimerMillis (90 s) for
                        // gold close and normal videos.
                        startRewardTimer(10 * 1000);
                    } else {
                        scratchCardImage.setVisibility(View.GONE);
                        scratchButton.setEnabled(true);
                        bannerBtnText.setText("Collect");
                        scratchCardImage.setVisibility(View.GONE);
                        bannerIcon.setEnabled(false);
                        bannerBtnText.setEnabled(false);
                        if (bannerBtnText.getAnimation() != null) bannerBtnText.clearAnimation();
                        AppUtils.sendWatchVideo("SCRATCH-CARD");
                    }

                } else if (AppUtils.isMiniGameReward) {
                    AppUtils.sendWatchVideo("Free-Mini-Game");
                    GameEvents.sendSsah(true, 0);
                    AppUtils.isMiniGameReward = false;
                    startRewardTimer(10 * 1000);
                } else if (AppUtils.isMagicBoxReward) {
                    AppUtils.sendWatchVideo("Magic-Boc");
                    GameEvents.sendCmb();
                    AppUtils.isMagicBoxReward = false;
                    startRewardTimer(20 * 1000);
                } else if (AppUtils.isMissionReward) {
                    AppUtils.sendWatchVideo("From-Mission");
                    GameEvents.sendVimt();
                    AppUtils.isMissionReward = false;
                } else if (AppUtils.isGoldCloseReward) {
                    AppUtils.sendWatchVideo("From-Gold-Close");
                    AppUtils.isGoldCloseReward = false;
                    // Message 1059 reaches GoldStore only while its handler exists; the server
                    // reward below is sent either way.
                    if (GoldStore.handler != null)
                        GoldStore.handler.sendEmptyMessage(1059);
                    GameEvents.sendVr(false, 500);
                    startRewardTimer(defaultTimerMillis);
                } else if (AppUtils.isLeagueDoubleReward) {
                    AppUtils.isLeagueDoubleReward = false;
                    if (LeagueMaster.uiHandler != null)
                        LeagueMaster.uiHandler.sendEmptyMessage(1152);
                } else if (AppUtils.isEventReward) {
                    AppUtils.isEventReward = false;
                    if (Event10.handler != null)
                        Event10.handler.sendEmptyMessage(1153);
                } else if (AppUtils.isHourlyBonusReward) {
                    // The four bonus kinds share message 1143 to MessageScreen and differ only in
                    // the label sent with bonusRewardValue.
                    AppUtils.isHourlyBonusReward = false;
                    GameEvents.sendBonusVideoReward("Hourly Bonus", AppUtils.bonusRewardValue);
                    if (MessageScreen.handler != null)
                        MessageScreen.handler.sendEmptyMessage(1143);
                } else if (AppUtils.isDailyBonusReward) {
                    AppUtils.isDailyBonusReward = false;
                    GameEvents.sendBonusVideoReward("Daily Bonus", AppUtils.bonusRewardValue);
                    if (MessageScreen.handler != null)
                        MessageScreen.handler.sendEmptyMessage(1143);
                } else if (AppUtils.isLevelUpReward) {
                    AppUtils.isLevelUpReward = false;
                    GameEvents.sendBonusVideoReward("Level up", AppUtils.bonusRewardValue);
                    if (MessageScreen.handler != null)
                        MessageScreen.handler.sendEmptyMessage(1143);
                } else if (AppUtils.isMagicBonusReward) {
                    AppUtils.isMagicBonusReward = false;
                    GameEvents.sendBonusVideoReward("Magic Bonus", AppUtils.bonusRewardValue);
                    if (MessageScreen.handler != null)
                        MessageScreen.handler.sendEmptyMessage(1143);
                } else {
                    // Fallback when no specific flag is set: it pays as a normal video and clears
                    // both pending flags.
                    AppUtils.sendWatchVideo("NORMAL");
                    GameEvents.sendVr(false, 500);
                    AppUtils.normalRewardPending = false;
                    AppUtils.rewardVideoPending = false;
                    startRewardTimer(defaultTimerMillis);
                }

            }

            @Override
            public void onAdLoaded() {
                Logger.log(">>DashBoard rewarded onloaded");
            }
        };

        // Facebook interstitials are used when either flag asks for them; the AdMob object is not
        // kept in a field.
        if (!AppUtils.useFacebookInterstitial && !AppUtils.forceFacebookAds)
            new AdMobInterstitial(this, this, false);
        else
            adLoader = new FacebookInterstitial(this, false);
        // Exactly one rewarded client is created, and both kinds share rewardListener, so reward
        // handling is the same whichever network serves the video.
        if (AppUtils.useFacebookRewarded)
            gameClient = new FacebookRewardedVideo(this, rewardListener);
        else
            adAd2 = new RewardedVideoAd2(Dashboard.this, this, rewardListener);
    }

    private void showAppUpdatePopup() {
        // Returns early while the popup is already up, so repeated calls don't stack dialogs.
        if (dialogC != null)
            if (dialogC.isShowing()) return;

        dialogC = new Dialog(Dashboard.this, R.style.DailogTheme);

        dialogC.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogC.setContentView(R.layout.app_update_popup);
        // Not cancelable, so back and outside taps do nothing; only Cancel closes it, and Update
        // opens the store without closing it.
        dialogC.setCancelable(false);
        dialogC.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        View frameLayoutC = dialogC.findViewById(R.id.background);
        FrameLayout.LayoutParams params_frame_c = (FrameLayout.LayoutParams) frameLayoutC.getLayoutParams();
        // Sizes come from a 720 px tall layout scaled by screen height; multiplying before
        // dividing keeps integer precision, e.g. 786 * 1080 / 720 = 1179.
        params_frame_c.width = 786 * screenScaler.screenHeight / 720;
        params_frame_c.height = 436 * screenScaler.screenHeight / 720;

        TextView title = (TextView) dialogC.findViewById(com.facebook.core.R.id.title);
        FrameLayout.LayoutParams params_title = (FrameLayout.LayoutParams) title.getLayoutParams();

        params_title.width = 573 * screenScaler.screenHeight / 720;
        params_title.height = 106 * screenScaler.screenHeight / 720;

        // The negative margin lifts the title above the panel's top edge.
        params_title.topMargin = -20 * screenScaler.screenHeight / 720;

        ImageView imageViewC1 = (ImageView) dialogC.findViewById(R.id.close);
        FrameLayout.LayoutParams params_imgStarC = (FrameLayout.LayoutParams) imageViewC1.getLayoutParams();

        params_imgStarC.width = 77 * screenScaler.screenHeight / 720;
        params_imgStarC.height = 81 * screenScaler.screenHeight / 720;
        params_imgStarC.topMargin = -10 * screenScaler.screenHeight / 720;


        View linearLayoutC1 = dialogC.findViewById(R.id.center_linear);
        FrameLayout.LayoutParams params_uC = (FrameLayout.LayoutParams) linearLayoutC1.getLayoutParams();
        params_uC.height = 295 * screenScaler.screenHeight / 720;
        params_uC.topMargin = 100 * screenScaler.screenHeight / 720;

        TextView msg = (TextView) dialogC.findViewById(R.id.msg);
        // Html.fromHtml(String) is deprecated from API 24, so newer devices use the overload that
        // takes flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //for 24 api and more
            msg.setText(Html.fromHtml(AppUtils.updateMessage, Html.FROM_HTML_MODE_COMPACT));
        } else {
            //  for below api version 24
            msg.setText(Html.fromHtml(AppUtils.updateMessage));
        }
        LinearLayout.LayoutParams params_message = (LinearLayout.LayoutParams) msg.getLayoutParams();
        params_message.height = 195 * screenScaler.screenHeight / 720;
        params_message.width = 678 * screenScaler.screenHeight / 720;
        msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextPx(35));
        msg.setTypeface(FontLoader.boldFont);


        View linearLayout = dialogC.findViewById(R.id.button_linear);
        LinearLayout.LayoutParams paramsLinear = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        paramsLinear.topMargin = 10 * screenScaler.screenHeight / 720;

        ImageView imageView = (ImageView) dialogC.findViewById(R.id.update_glow);

        FrameLayout.LayoutParams paramIconOne = (FrameLayout.LayoutParams) imageView.getLayoutParams();

        paramIconOne.width = 220 * screenScaler.screenHeight / 720;
        paramIconOne.height = 110 * screenScaler.screenHeight / 720;

        TextView txtBtnYes = (TextView) dialogC.findViewById(R.id.yes);
        FrameLayout.LayoutParams params_txtBtnYes = (FrameLayout.LayoutParams) txtBtnYes.getLayoutParams();

        params_txtBtnYes.width = 183 * screenScaler.screenHeight / 720;
        params_txtBtnYes.height = 76 * screenScaler.screenHeight / 720;
        params_txtBtnYes.topMargin = 2 * screenScaler.screenHeight / 720;
        txtBtnYes.setPadding(0, 0, 0, screenScaler.scaleHeightPx(10));
        txtBtnYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextPx(30));
        txtBtnYes.setTypeface(FontLoader.boldFont);

        TextView txtBtnNo = (TextView) dialogC.findViewById(R.id.no);
        LinearLayout.LayoutParams params_txtBtnNo = (LinearLayout.LayoutParams) txtBtnNo.getLayoutParams();

        params_txtBtnNo.width = 183 * screenScaler.screenHeight / 720;
        params_txtBtnNo.height = 76 * screenScaler.screenHeight / 720;
        txtBtnNo.setPadding(0, 0, 0, screenScaler.scaleHeightPx(10));
        txtBtnNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextPx(30));
        txtBtnNo.setTypeface(FontLoader.boldFont);


        txtBtnYes.setText("Update");
        txtBtnNo.setText("Cancel");

        txtBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();

                AppUtils.openPlayStore(Dashboard.this, getPackageName());

            }
        });

        txtBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                dialogC.dismiss();
            }
        });

        dialogC.show();
    }

    private void connectBillingService() {

        Logger.log(">>DashBoard  ServiceConnect ");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Response code 0 is BillingResponseCode.OK; any other code ends here without
                // loading SKUs or dismissing loadingDialog.
                if (billingResult.getResponseCode() == 0) {
                    // The BillingClient is ready. You can query purchases here.
                    Logger.log(">>DashBoard  Services connected to google play");

                    loadSkuDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Losing the billing service only dismisses the loading dialog; no reconnect is
                // tried here.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Expects a body like {"data":{"count":n}}; a missing or non-numeric field throws
     * JSONException, which is reported and leaves the badge as it was.
     */
    private void setCounterData(String  resp){
        try {
            JSONObject obj = new JSONObject(resp);
            Logger.log(">>DashBoard  data " + obj.toString());
            JSONObject dataJson = obj.getJSONObject("data");
            int count = dataJson.getInt("count");
            if (count > 0) {
                AppUtils.buddyRequestCount = dataJson.getInt("count");
                badgeText.setVisibility(View.VISIBLE);
                badgeText.setText(PrefrenceManager.formatCompactNumber(count));

                menuIcons[2].setBackgroundResource(R.drawable.biddie_fill);
                // Counts above 99 replace the compact text with 99+, so the badge stays short.
                if (count > 99)
                    badgeText.setText("99+");
            } else {
                // Zero or negative counts hide the badge and restore the plain buddies icon.
                AppUtils.buddyRequestCount = 0;
                badgeText.setVisibility(View.GONE);
                menuIcons[2].setBackgroundResource(R.drawable.ic_buddies);
            }
        } catch (JSONException e) {
            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Method-SetCounteData", e);
            e.printStackTrace();
        }
    }


    /**
     * Static so other screens can call it; it needs bannerFrame2, bannerBtnText, bannerIcon and
     * pulseAnimation to be set already, and marks adShown until animateReward clears it.
     */
    public static void enableCollect() {
        bannerFrame2.removeAllViews();
        bannerBtnText.setEnabled(true);
        bannerBtnText.setText("Collect");
        adShown = true;
        bannerIcon.setEnabled(true);
        bannerBtnText.startAnimation(pulseAnimation);

    }

    /**
     * Slot i of the six coupon views shows userCards[i], while icon, title, detail and the timer
     * check read activeCards[i]; activeCards must be at least as long as userCards and neither may
     * go past six entries.
     */
    private void updateCouponViews() {
        for (int i = 0; i < userCards.size(); i++) {
            // Names not matched here leave their slot untouched.
            switch (userCards.get(i).getName()) {
                case "playing_coupon":
                    frameImage[0].setVisibility(View.VISIBLE);
                    frameImage[1].setVisibility(View.VISIBLE);
                    frameImage[2].setVisibility(View.VISIBLE);
                    frameImage[3].setVisibility(View.VISIBLE);
                    // Remaining time is kept in a static field for the timer started below; the
                    // timer runs only when activeCards reports time left.
                    playTimerSeconds = userCards.get(i).getLeftTime();
                    hollywoodFrame[i].setVisibility(View.VISIBLE);
                    // The drawable is looked up by the card's name, so each coupon name needs a
                    // drawable with exactly that name; getIdentifier returns 0 when none exists.
                    couponIcons[i].setBackgroundResource(getResources().getIdentifier(activeCards.get(i).getName(), "drawable", getPackageName()));
                    hollywoodTitle[i].setText(activeCards.get(i).getTitle());
                    hollywoodContent[i].setText(activeCards.get(i).getDetail());
                    timerLabel[i].setVisibility(View.VISIBLE);

                    if (activeCards.get(i).getLeftTime() > 0)
                        startPlayTimer(timerLabel[i]);
                    break;

                // Hint coupons show no frameImage marker.
                case "hint_coupon":
                    hintCouponId = userCards.get(i).getLeftTime();
                    hollywoodFrame[i].setVisibility(View.VISIBLE);
                    couponIcons[i].setBackgroundResource(getResources().getIdentifier(activeCards.get(i).getName(), "drawable", getPackageName()));
                    hollywoodTitle[i].setText(activeCards.get(i).getTitle());
                    hollywoodContent[i].setText(activeCards.get(i).getDetail());
                    timerLabel[i].setVisibility(View.VISIBLE);
                    if (activeCards.get(i).getLeftTime() > 0)
                        startOfferTimer(timerLabel[i]);

                    break;
                case "quest_coupon":
                    frameImage[5].setVisibility(View.VISIBLE);

                    questCouponId = userCards.get(i).getLeftTime();
                    hollywoodFrame[i].setVisibility(View.VISIBLE);
                    couponIcons[i].setBackgroundResource(getResources().getIdentifier(activeCards.get(i).getName(), "drawable", getPackageName()));
                    hollywoodTitle[i].setText(activeCards.get(i).getTitle());
                    hollywoodContent[i].setText(activeCards.get(i).getDetail());
                    timerLabel[i].setVisibility(View.VISIBLE);
                    if (activeCards.get(i).getLeftTime() > 0)
                        startQuestTimer(timerLabel[i]);

                    break;

                case "convetor_coupon":
                    frameImage[7].setVisibility(View.VISIBLE);
                    convertorCouponId = userCards.get(i).getLeftTime();
                    hollywoodFrame[i].setVisibility(View.VISIBLE);
                    couponIcons[i].setBackgroundResource(getResources().getIdentifier(activeCards.get(i).getName(), "drawable", getPackageName()));
                    hollywoodTitle[i].setText(activeCards.get(i).getTitle());
                    hollywoodContent[i].setText(activeCards.get(i).getDetail());
                    timerLabel[i].setVisibility(View.VISIBLE);
                    if (activeCards.get(i).getLeftTime() > 0)
                        startCountdown3(timerLabel[i]);
                    break;

                case "minigame_coupon":
                    frameImage[6].setVisibility(View.VISIBLE);

                    countdownSeconds = userCards.get(i).getLeftTime();
                    hollywoodFrame[i].setVisibility(View.VISIBLE);
                    couponIcons[i].setBackgroundResource(getResources().getIdentifier(activeCards.get(i).getName(), "drawable", getPackageName()));
                    hollywoodTitle[i].setText(activeCards.get(i).getTitle());
                    hollywoodContent[i].setText(activeCards.get(i).getDetail());
                    timerLabel[i].setVisibility(View.VISIBLE);

                    if (activeCards.get(i).getLeftTime() > 0)
                        startCountdown2(timerLabel[i]);
                    break;

                case "hollywood_coupon":
                    frameImage[4].setVisibility(View.VISIBLE);
                    hollywoodCouponId = userCards.get(i).getLeftTime();
                    hollywoodFrame[i].setVisibility(View.VISIBLE);
                    couponIcons[i].setBackgroundResource(getResources().getIdentifier(activeCards.get(i).getName(), "drawable", getPackageName()));
                    hollywoodTitle[i].setText(activeCards.get(i).getTitle());
                    hollywoodContent[i].setText(activeCards.get(i).getDetail());
                    timerLabel[i].setVisibility(View.VISIBLE);
                    if (activeCards.get(i).getLeftTime() > 0)
                        startCountdown(timerLabel[i]);
                    break;
            }
        }
    }

    /**
     * Resets adShown even when nothing is animated.
     */
    private void animateReward(long points) {
        adShown = false;
        if (points == 0) {
            return; // Do not trigger animation if points is 0
        }
        soundPlayer.playMagicCollect();
        // The text slides from 150 scaled px below its place up to it over 1 s.
        TranslateAnimation anim = new TranslateAnimation(0, 0, scaleToScreenHeight(150), 0);
        anim.setDuration(1000);
        anim.setFillAfter(false);
        anim.setInterpolator(new LinearInterpolator());

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Coins are refreshed from stored gold at the end, so the total changes only after
                // the floating +N disappears.
                rewardText.setVisibility(View.INVISIBLE);
                coinsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
            }
        });
        // When skipping, the listener is never used and the coin total updates at once.
        if (!skipRewardAnimation) {
            rewardText.setText("+ " + PrefrenceManager.formatCompactNumber(points));
            rewardText.setVisibility(View.VISIBLE);
            rewardText.bringToFront();
            rewardText.startAnimation(anim);
        } else {
            coinsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
        }
    }


}
