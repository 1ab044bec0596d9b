package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ads.FacebookInterstitial;
import app.ads.FacebookRewardedVideo;
import app.ads.RewardedVideoAd2;
import app.model.AppInfo;
import app.model.Promotion;
import app.socket.GameEvents;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.widget.ShareDialog;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.ScratchView;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import app.model.StoreItem2;
import com.bumptech.glide.Glide;
import com.facebook.share.model.ShareLinkContent;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.content.pm.PackageManager;
import android.view.animation.AnimationSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import android.view.animation.RotateAnimation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.login.LoginManager;
import java.io.File;
import java.util.Random;
import androidx.recyclerview.widget.GridLayoutManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import org.json.JSONArray;
import android.text.Html;
import app.ads.AdMobInterstitial;
import app.ads.RewardAdListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import app.socket.PopupDialogs;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.HorizontalScrollView;
import android.app.ActivityManager;
import android.content.Context;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.content.pm.PackageInfo;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import android.graphics.Color;
import com.drarirel.tonkonline.util.EffectsController;
import android.Manifest;
import android.content.res.Configuration;
import androidx.core.content.ContextCompat;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.drarirel.tonkonline.util.CrashHandler;
import java.io.FileOutputStream;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.os.AsyncTask;
import com.bumptech.glide.RequestBuilder;
import java.util.Collections;
import java.util.Iterator;

public class Dashboard extends Activity implements View.OnClickListener,
        Typewriter.TypewriterCallback, PurchasesUpdatedListener,
        View.OnTouchListener {

    /**
     * One question-and-answer row for faqItems. selected is a boxed Boolean, so it can be null
     * when null is passed in, and getSelected then returns null.
     */
    class MenuItem {
        String question;
        String answer;
        Boolean selected;

        public MenuItem(String question, String answer, Boolean selected) {
            this.question = question;
            this.answer = answer;
            this.selected = selected;
        }

        public String getAnswer() {
            return this.answer;
        }

        public Boolean getSelected() {
            return this.selected;
        }

        public String getName() {
            return this.question;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Static fields are shared by every Dashboard instance and keep their values when the activity
     * is recreated.
     */
    public static int currentLeague = 1;
    static FrameLayout bonusFrame;
    static FrameLayout rewardFrame;
    static RelativeLayout rewardOverlay;
    static ImageView rewardGlow;
    static ImageView rewardIcon;
    static ImageView rewardShine;
    static TextView rewardText;
    public static Handler uiHandler;
    public static FacebookRewardedVideo gameClient;
    public static FacebookInterstitial adLoader;
    public static RewardedVideoAd2 adManager;
    static Animation fadeInAnimation;
    static Animation fadeOutAnimation;
    static Animation bonusInAnimation;
    static Animation bonusOutAnimation;
    public static int coinBonus;
    public static int coinTotal;
    public static BillingClient billingClient;
    public static SkuDetails premiumSku;
    public static SkuDetails goldSku;
    public static ArrayList<SkuDetails> skuDetailsList2;
    public static String selectedProductId;
    public static int selectedProductIndex;
    public static boolean billingReady;
    public static long lastClickTime;
    public static boolean luckySpinActive;
    public static boolean isNoWin;
    public static long lastClickTime2;
    public static long levelUpReward;
    public static long bonusSeconds;
    /**
     * Holds whole seconds left while startCountdown runs, and is reset to 0 when that countdown
     * ends.
     */
    public static long hollywoodCouponId;
    public static long spinSeconds;
    public static long videoSeconds;
    static Dialog rewardDialog;
    public static long hourlyBonusSeconds;
    public static long dailyBonusSeconds;
    public static long rewardAmount;
    public static boolean bonusLocked;
    static Dialog settingsDialog;
    static Dialog storeDialog;
    static Dialog profileDialog;
    static Dialog exitDialog;
    static MagicTextView rewardAmountText;
    static ImageView rewardCoinIcon;
    static FrameLayout rewardContainer;
    static boolean rewardShowing;
    static ScaleAnimation pulseAnimation;
    static long pulseDelay = 100L;
    public static Dialog activeDialog;
    static CountDownTimer rewardTimer;
    public static long elapsedTicks;
    FrameLayout headerFrame;
    RelativeLayout leaguePanel;
    CheckBox rememberCheck;
    TextView coinsText;
    Dialog leagueDialog;
    SeekBar levelSeek;
    TextView levelText;
    LinearLayout leagueList;
    MagicTextView titleMagicText;
    FrameLayout playFrame;
    ImageView leagueIcon;
    MagicTextView subtitleMagicText;
    FrameLayout privateFrame;
    ImageView leagueArrowLeft;
    FrameLayout tournamentFrame;
    ImageView leagueArrowRight;
    public Dialog tournamentDialog;
    ImageView playButton;
    FontLoader fontLoader;
    Dialog rulesDialog;
    ImageView privateButton;
    LoadingDialog loadingDialog;
    ImageView tournamentButton;
    CallbackManager callbackManager;
    AnimationDrawable glowAnimation;
    ImageView storeButton;
    ShareDialog shareDialog;
    TextView userNameText;
    SoundManager soundPlayer;
    FrameLayout profileFrame;
    ScaleAnimation buttonScaleAnimation;
    Dialog faqDialog;
    ImageView settingsButton;
    ImageView freeCoinsButton;
    CountDownTimer freeCoinsTimer;
    ImageView shareButton;
    boolean isSharing;
    int selectedLeague;
    LinearLayout faqLayout;
    ImageView moreButton;
    public String[] tipMessages;
    LinearLayout contactLayout;
    TextView bonusText;
    FrameLayout bonusButtonFrame;
    RecyclerView faqRecycler;
    FrameLayout bottomBar;
    ImageView bonusGlow;
    static CountDownTimer bonusTimer;
    FaqAdapter faqAdapter;
    ImageView dailyButton;
    ImageView bonusCoin;
    ArrayList<MenuItem> faqItems;
    ImageView spinButton;
    Typewriter welcomeTypewriter;
    CountDownTimer spinTimer;
    Dialog spinDialog;
    ImageView videoButton;
    Typewriter tipTypewriter;
    Dialog videoDialog;
    ImageView inviteButton;
    FrameLayout tipFrame;
    CountDownTimer videoTimer;
    Dialog inviteDialog;
    SeekBar musicSeek;
    FrameLayout welcomeFrame;
    CountDownTimer inviteTimer;
    Dialog privateUnlockDialog;
    FrameLayout settingsFrame;
    ImageView tipCharacter;
    CountDownTimer welcomeTimer;
    ImageView musicIcon;
    ImageView welcomeCharacter;
    Dialog rateDialog;
    ImageView soundIcon;
    TextView tipText;
    TextView musicText;
    TextView welcomeText;
    TextView spinTimerText;
    static Dialog levelUpDialog;
    RelativeLayout mainLayout;
    FrameLayout soundFrame;
    FrameLayout offerFrame;
    TextView videoTimerText;
    ScratchView scratchView;
    RelativeLayout vibrationPanel;
    TextView offerText;
    TextView dailyTimerText;
    ImageView levelUpIcon;
    ImageView vibrationIcon;
    TextView inviteTimerText;
    Dialog couponDialog;
    ImageView notificationIcon;
    TextView bonusTimerText;
    TextView levelUpText;
    TextView vibrationText;
    TextView couponStatusView;
    TextView notificationText;
    CountDownTimer dailyTimer;
    public Dialog purchaseDialog;
    FrameLayout languageFrame;
    CountDownTimer offerTimer;
    boolean purchasePending;
    RelativeLayout languagePanel;
    CountDownTimer tournamentTimer;
    Dialog noCoinsDialog;
    FrameLayout helpFrame;
    CountDownTimer countdownTimer;
    Dialog updateDialog;
    ImageView helpIcon;
    ImageView offerIcon;
    CountDownTimer levelTimer;
    Dialog hourlyBonusDialog;
    TextView helpText;
    ImageView offerBadge;
    CountDownTimer adTimer;
    CountDownTimer hourlyBonusTimer;
    RelativeLayout topLayout;
    SeekBar soundSeek;
    ImageView offerClose;
    Dialog feedbackDialog;
    ImageView avatarFrameImage;
    TextView soundText;
    RelativeLayout offerPanel;
    TextView feedbackText;
    TextView levelNameText;
    Dialog dailyDialog;
    RelativeLayout profilePanel;
    ImageView vipIcon;
    CountDownTimer couponTimer;
    ImageView vipBadge;
    ImageView vipGlow;
    TextView chipsText;
    TextView vipText;
    TextView gemsText;
    RelativeLayout vipPanel;
    CircleImageView profileImage;
    FrameLayout achievementFrame;
    TextView xpText;
    ImageView achievementIcon;
    String shareLink;
    TextView winsText;
    String shareMessage;
    Dialog shareOptionsDialog;
    Dialog logoutDialog;
    TextView gamesText;
    Dialog loginDialog;
    CountDownTimer logoutTimer;
    TextView rankText;
    LoginButton facebookLoginButton;
    Dialog tableInfoDialog;
    TextView statusText;
    TextView achievementText;
    ImageView tableIcon;
    ImageView loginClose;
    CouponAdapter couponAdapter;
    FrameLayout[] tableFrames = new FrameLayout[5];
    ImageView[] tableImages = new ImageView[5];
    FrameLayout[] dayFrames = new FrameLayout[7];
    ImageView[] dayImages = new ImageView[7];
    ImageView[] dayTicks = new ImageView[7];
    ImageView[] modeImages = new ImageView[2];
    TextView[] modeTexts = new TextView[2];
    FrameLayout[] progressFrames = new FrameLayout[2];
    CircleProgressBar[] progressBars = new CircleProgressBar[2];
    RelativeLayout[] tabPanels = new RelativeLayout[3];
    ImageView[] tabIcons = new ImageView[3];
    TextView[] tabTexts = new TextView[3];
    LinearLayout[] rowLayouts = new LinearLayout[2];
    ImageView[] rowIcons = new ImageView[2];
    TextView[] rowTexts = new TextView[2];
    AppUtils screenScaler = AppUtils.getInstance();
    LinearLayout[] offerRows = new LinearLayout[2];
    FrameLayout[] offerFrames = new FrameLayout[2];
    ImageView[] offerImages = new ImageView[2];
    ImageView[] offerBadges = new ImageView[2];
    LinearLayout[] priceRows = new LinearLayout[2];
    TextView[] priceTexts = new TextView[2];
    ImageView[] priceIcons = new ImageView[2];
    CheckBox[] optionChecks = new CheckBox[6];
    FrameLayout[] storeFrames = new FrameLayout[6];
    ImageView[] storeImages = new ImageView[6];
    RelativeLayout[] storePanels = new RelativeLayout[6];
    TextView[] storeTitles = new TextView[6];
    TextView[] storePrices = new TextView[6];
    TextView[] storeAmounts = new TextView[6];
    TextView[] bonusTexts = new TextView[3];
    ImageView[] bonusIcons = new ImageView[3];
    TextView[] timerTexts = new TextView[2];
    ImageView[] rankImages = new ImageView[8];
    boolean billingConnected = false;
    ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
    HashMap<String, String> skuPrices = new HashMap<>();
    int selectedFaqPosition = 0;
    String pendingAction = "";
    /**
     * Both values are in milliseconds: 90000 is 90 seconds and 1000 is one second.
     */
    long spinInterval = 90000L;
    boolean videoLoaded = false;
    ArrayList<Promotion> activePromotions = new ArrayList<>();
    ArrayList<Promotion> pendingPromotions = new ArrayList<>();
    String couponCode = "";
    boolean faqLoaded = false;
    boolean storeLoaded = false;
    private boolean dialogOpen = false;
    boolean profileLoaded = false;
    int tournamentIndex = 0;
    ArrayList<AppInfo> moreApps = new ArrayList<>();
    ImageView[] rateStars = new ImageView[5];
    int rating = 0;
    /**
     * lockedTableImages, unlockedTableImages and tableNames are parallel arrays with six entries
     * each. Index i refers to the same table in all three, so any change must keep their order and
     * length aligned.
     */
    int[] lockedTableImages = {R.drawable.daimondb, R.drawable.rhombusb,
            R.drawable.trapezoidb, R.drawable.hexagonb,
            R.drawable.emeraldb, R.drawable.tonk_masterb};
    int[] unlockedTableImages = {R.drawable.daimond, R.drawable.rhombus,
            R.drawable.trapezoid, R.drawable.hexagon,
            R.drawable.emerald, R.drawable.tonk_master};
    String[] tableNames = {"DIAMOND", "RHOMBUS", "TRAPEZOID", "HEXAGON", "EMERALD", "TONK MASTER"};
    String[] permissions = {"android.permission.READ_PHONE_STATE"};
    TextView[] tournamentTexts = new TextView[3];
    long tickInterval = 1000L;
    TextView[] leaderboardTexts = new TextView[3];
    int levelUpCount = 0;
    String feedbackName = "";
    String feedbackEmail = "";
    String feedbackSubject = "";
    String feedbackMessage = "";
    String feedbackDevice = "";
    String feedbackVersion = "";

    private void startCountdown(TextView countdownText) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        // Notify the Hollywood table before the countdown restarts
        if (HollywoodTable.gameHandler != null) {
            HollywoodTable.gameHandler.sendEmptyMessage(1168);
        }

        // Only one countdown may run at a time; the old timer is cancelled first so two timers
        // never decrement hollywoodCouponId together.
        countdownTimer = new CountDownTimer(hollywoodCouponId * 1000, 1000L) {
            // The timer length is hollywoodCouponId seconds converted to milliseconds. For
            // example, 90 gives 90000 ms with a tick about every 1000 ms. A value of 0 or less
            // ends the timer at once and sets the field back to 0.
            @Override
            public void onFinish() {
                hollywoodCouponId = 0L;
            }

            @Override
            public void onTick(long ms) {
                // hollywoodCouponId is used as a count of whole seconds. It drops by one on each
                // tick so it stays close to the remaining time if the timer is restarted. onFinish
                // then forces it to exactly 0, because the final partial second gets no tick of
                // its own.
                hollywoodCouponId--;
                // couponStatusView is null-checked because it may not be present. countdownText is
                // not checked, so callers must pass a non-null view. Here ms is the time left, as
                // CountDownTimer reports it.
                if (couponStatusView != null) {
                    couponStatusView.setText(formatElapsedHms(ms));
                }
                countdownText.setText(formatRemainingHms(ms));
            }
        }.start();
    }

    private void showPrivateTableUnlockDialog() {
        // Returning early stops a second copy of the dialog from stacking on top of the one
        // already showing.
        if (privateUnlockDialog != null && privateUnlockDialog.isShowing()) return;

        soundPlayer.playPopUp();

        privateUnlockDialog = new Dialog(this, R.style.DailogTheme);
        privateUnlockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        privateUnlockDialog.setContentView(R.layout.private_table_unlock);
        // The dialog cannot be cancelled, so the close button is the only way out shown here.
        privateUnlockDialog.setCancelable(false);

        WindowManager.LayoutParams lp = privateUnlockDialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.PauseDialogAnimation;

        FrameLayout.LayoutParams bgLp = (FrameLayout.LayoutParams)
                privateUnlockDialog.findViewById(R.id.back_glow).getLayoutParams();
        // Heights use a 720-pixel reference: a design size n becomes baseHeight * n / 720.
        // Multiplying before dividing keeps integer precision. For example, with baseHeight 1080
        // the close button's 41 becomes 44280 / 720 = 61 (truncated). The 720/720 here makes the
        // glow exactly baseHeight tall.
        bgLp.width = screenScaler.scaleWidthPx(1280);
        bgLp.height = (screenScaler.baseHeight * 720) / 720;

        FrameLayout.LayoutParams txtLp = (FrameLayout.LayoutParams)
                privateUnlockDialog.findViewById(R.id.unlock_txt).getLayoutParams();
        txtLp.width = screenScaler.scaleWidthPx(796);
        txtLp.height = (screenScaler.baseHeight * 103) / 720;

        ImageView logo = privateUnlockDialog.findViewById(R.id.center_logo);

        ImageView closeBtn = privateUnlockDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams closeLp = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
        closeLp.width = closeLp.height = (screenScaler.baseHeight * 41) / 720;
        closeLp.topMargin = closeLp.rightMargin = (screenScaler.baseHeight * 20) / 720;

        final ImageView lockIcon = privateUnlockDialog.findViewById(R.id.lock);
        LinearLayout.LayoutParams lockLp = (LinearLayout.LayoutParams) lockIcon.getLayoutParams();
        lockLp.width = lockLp.height = (screenScaler.baseHeight * 389) / 720;
        lockLp.leftMargin = screenScaler.scaleWidthPx(80);

        final ImageView arrowIcon = privateUnlockDialog.findViewById(R.id.arrow);
        LinearLayout.LayoutParams arrowLp = (LinearLayout.LayoutParams) arrowIcon.getLayoutParams();
        arrowLp.width = screenScaler.scaleWidthPx(135);
        arrowLp.height = (screenScaler.baseHeight * 77) / 720;
        arrowLp.leftMargin = screenScaler.scaleWidthPx(60);

        final ImageView checkIcon = privateUnlockDialog.findViewById(R.id.unlock);
        LinearLayout.LayoutParams checkLp = (LinearLayout.LayoutParams) checkIcon.getLayoutParams();
        checkLp.width = checkLp.height = (screenScaler.baseHeight * 389) / 720;
        checkLp.leftMargin = screenScaler.scaleWidthPx(80);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                privateUnlockDialog.dismiss();
            }
        });

        // Start state is the lock shown, with the check and arrow hidden. The delayed revealViews
        // call then changes this. If uiHandler is null, no reveal is posted and only the lock
        // stays visible.
        lockIcon.setVisibility(View.VISIBLE);
        checkIcon.setVisibility(View.INVISIBLE);
        arrowIcon.setVisibility(View.INVISIBLE);

        if (uiHandler != null) {
            // The 500 ms delay lets the dialog appear before the reveal runs. The views are
            // captured as finals so the Runnable can reach them.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    revealViews(checkIcon, lockIcon, arrowIcon);
                }
            }, 500L);
        }

        privateUnlockDialog.show();
    }

    private void showHourlyBonusDialog() {
        if (hourlyBonusDialog != null && hourlyBonusDialog.isShowing()) return;
        // While bonusLocked is true the method returns before any sound or dialog, so nothing is
        // shown.
        if (bonusLocked) return;

        soundPlayer.playChallenge();

        hourlyBonusDialog = new Dialog(this, R.style.DailogTheme);
        hourlyBonusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hourlyBonusDialog.setContentView(R.layout.hourly_bonus);
        // Not cancellable. Nothing in this method or its listener dismisses the dialog, so
        // dismissal has to happen elsewhere.
        hourlyBonusDialog.setCancelable(false);

        WindowManager.LayoutParams lp = hourlyBonusDialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.PauseDialogAnimation;

        FrameLayout.LayoutParams bgLp = (FrameLayout.LayoutParams)
                hourlyBonusDialog.findViewById(R.id.background).getLayoutParams();
        bgLp.width = screenScaler.scaleWidthPx(846);
        bgLp.height = scaleToScreenHeight(488);

        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams)
                hourlyBonusDialog.findViewById(R.id.title).getLayoutParams();
        titleLp.width = screenScaler.scaleWidthPx(587);
        titleLp.height = scaleToScreenHeight(104);
        // The negative margin pulls the title up past the top edge of its RelativeLayout position.
        titleLp.topMargin = scaleToScreenHeight(-20);

        TextView collectBtn = hourlyBonusDialog.findViewById(R.id.collect);
        RelativeLayout.LayoutParams collectLp = (RelativeLayout.LayoutParams) collectBtn.getLayoutParams();
        collectLp.width = screenScaler.scaleWidthPx(190);
        collectLp.height = scaleToScreenHeight(76);
        collectLp.bottomMargin = scaleToScreenHeight(40);
        collectBtn.setPadding(0, 0, 0, scaleToScreenHeight(12));
        // The size is set in raw pixels because scaleWidth already returns a screen-scaled
        // value. Using SP would apply the density a second time.
        collectBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(36.0f));
        collectBtn.setTypeface(FontLoader.boldFont);

        // Each tap sends one sendGhb event. Repeated taps before the dialog closes send repeated
        // events.
        collectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                loadingDialog.show("Please Wait...");
                loadingDialog.dismiss();
                GameEvents.sendGhb();
            }
        });

        hourlyBonusDialog.show();
    }

    /**
     * The argument is parsed as a full URI, whatever its name suggests. If no installed activity
     * can handle the VIEW intent, startActivity throws ActivityNotFoundException, and nothing here
     * catches it.
     */
    private void openUrl(String pkgName) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(pkgName));
        startActivity(intent);
    }

    static FrameLayout rateUsFrame;
    static FrameLayout specialDealFrame;
    public static String pendingOfferId;
    public static int offerData;
    public static Dialog specialDealDialog;
    FrameLayout topFrame;
    RelativeLayout headerLayout;
    CheckBox notificationCheck;
    TextView nameText;
    Dialog bonusDialog;
    SeekBar levelSeekBar;
    TextView timeOutText;
    LinearLayout entryLayout;
    FrameLayout magicFrame;
    FrameLayout magicCollectFrame;
    ImageView animatedBackground;
    ImageView doubleMagicImage;
    ImageView videoIcon;
    ImageView magicImage;
    AnimationDrawable backgroundAnimation;
    ImageView magicBoxGlow;
    TextView magicTimerText;
    FrameLayout leagueFrame;
    ImageView leagueGlow;
    CountDownTimer autoScrollTimer;
    boolean extraOfferShown;
    int refreshSeconds;
    public String[] introMessages;
    FrameLayout rightFrame;
    CountDownTimer maintenanceTimer;
    Dialog modeDialog;
    CountDownTimer eventTimer;
    SeekBar vipSeekBar;
    CountDownTimer blinkTimer;
    ImageView avatarIcon;
    ImageView logoImage;
    Dialog scratchDialog;
    RelativeLayout rootLayout;
    FrameLayout bottomContainer;
    TextView labelText;
    TextView magicBoxText;
    ImageView iconImage;
    TextView counterText;
    TextView headerText;
    CountDownTimer magicTimer;
    FrameLayout missionFrame;
    RelativeLayout missionLayout;
    ImageView cardArrow;
    TextView coinsText2;
    ImageView badgeIcon;
    RelativeLayout headerLayout2;
    SeekBar missionSeekBar;
    HashMap<String, String> bannerUrls;
    Dialog offerDialog;
    TextView completedText;
    RelativeLayout dailySpinLayout;
    TextView goldText;
    RelativeLayout rootLayout2;
    CountDownTimer refreshTimer;
    ImageView arrowImage;
    TextView cashText;
    FrameLayout doubleMagicFrame;
    TextView couponText;
    ImageView cardArrow2;
    TextView userLevel;
    TextView chipsLabel;
    TextView messageCounter;
    TextView questClaimCounter;
    ImageView avatarIcon2;
    ImageView[] bonusImages = new ImageView[2];
    FrameLayout[] menuFrames = new FrameLayout[5];
    ImageView[] menuIcons = new ImageView[5];
    FrameLayout[] buttonFrames = new FrameLayout[2];
    ImageView[] badgeImages = new ImageView[3];
    TextView[] badgeTexts = new TextView[3];
    LinearLayout[] bonusLayouts = new LinearLayout[2];
    TextView[] bootValues = new TextView[2];
    ImageView[] badgeImages2 = new ImageView[2];
    CheckBox[] checkBoxes = new CheckBox[6];
    boolean leagueActive = false;
    String themeImageUrl = "";

    /**
     * Builds the handler that dispatches each event code. Each case parses msg.obj as JSON where
     * needed and updates views and stored values.
     */
    private void initMessageHandler() {
        // The Callback-only Handler constructor binds to the Looper of the calling thread, so this
        // must run on the main thread, where every case below touches views. A thread without a
        // Looper makes the constructor throw. The handler is kept in the static uiHandler so other
        // screens can post events here by message code.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Nearly every case calls msg.obj.toString() without a null check, so it needs a
                // non-null obj. A null obj throws NullPointerException, which the JSONException
                // catches do not handle. Only the 1056 and 1137 cases check for null.
                switch (msg.what) {
                    case 1001: {
                        // loadingDialog must exist before any message is handled. Many cases call
                        // hide on it without a null check.
                        loadingDialog.dismiss();
                        Logger.log(">>DashBoard SP response handle " + msg.obj.toString());
                        setData(msg.obj.toString(), false);
                        // The settings dialog is closed only after the SP response has been
                        // handled.
                        if (settingsDialog != null) {
                            PrefrenceManager.dismissDialogSafely(settingsDialog);
                        }
                        break;
                    }
                    case 1003: {
                        Logger.log(">>DashBoard Got Event Jt " + msg.obj.toString());
                        final String event = msg.obj.toString();
                        if (uiHandler != null) {
                            // forward the event to the game screen once it is ready
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (Playing.handler != null) {
                                        Logger.log(">>DashBoard Playing handler not null");
                                        Message forward = new Message();
                                        forward.what = 1003;
                                        forward.obj = event;
                                        Playing.handler.sendMessage(forward);
                                    }
                                }
                            }, 1500L);
                        }
                        break;
                    }
                    case 1079:
                        Logger.log(">>DashBoard  SHOWWINLOSS");
                        // The game counter is incremented before the payload is parsed, so it
                        // counts the game even if parsing fails.
                        PrefrenceManager.setFiveGameComplete(PrefrenceManager.getFiveGameComplete() + 1L);
                        Logger.log(">>DashBoard  LastFiveGame " + PrefrenceManager.getFiveGameComplete());
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject data = jsonObject.getJSONObject("WinLoss");
                            long gold = data.getLong("Gold");
                            JSONObject promo = jsonObject.getJSONObject("Promo");
                            String value = promo.getString("url");
                            String type = promo.getString("type");
                            Logger.log(">>DashBoard  Chips " + gold);
                            // "Promo" and its url and type are read before this check. A missing
                            // Promo object therefore throws before any dialog, even when Gold is
                            // nonzero. A zero Gold skips the win/loss dialog and shows either a
                            // quest or a promo instead.
                            if (gold != 0) {
                                showWinLossDialog(gold, value, type);
                            } else {
                                // Check the type before displaying the dialog
                                if (type.equals("QUEST")) {
                                    // "Quest" is required only when the promo type is QUEST. Other
                                    // types never read it.
                                    showQuestDialog(jsonObject.getJSONObject("Quest"));
                                } else {
                                    showPromoDialog(value, type);
                                }
                            }
                        } catch (JSONException e) {
                            // JSON errors are reported with a handler tag and then printed. The
                            // remaining steps in the try block are skipped.
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "SHOWWINLOSS", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1124:
                        loadingDialog.dismiss();
                        Logger.log(">>DashBoard  SHOWTOURNAMENTWINLOSS called");
                        AppUtils.isSwipeEnabled = false;
                        AppUtils.isSelected = false;
                        AppUtils.isTutorialActive = false;
                        AppUtils.rejoinJson = "";
                        // The payload "0" means a loss. Any other string is shown as a win. The
                        // game-state flags are cleared before either alert.
                        if (msg.obj.toString().equals("0")) {
                            showAlertDialog("ALERT!", getString(R.string.tournament_loss_msg), "OK");
                        } else {
                            showAlertDialog("Congratulations!", getString(R.string.tournament_win_msg), "OK");
                        }
                        GameEvents.sendUlgs();
                        break;
                    case 1090:
                        Logger.log(">>DashBoard  SHOWINVITE called");
                        showShareDialog();
                        break;
                    case 1089:
                        Logger.log(">>DashBoard  SHOWRATEUS called.");
                        if (!AppUtils.isFirstBoot) {
                            showRateUsDialog();
                        }
                        break;
                    case 1058:
                        Logger.log(">>DashBoard  DISMISSLOADER called.");
                        loadingDialog.dismiss();
                        // elapsedRealtime is monotonic and does not change with wall-clock edits,
                        // so the time stamp stays comparable. Only the first showing dialog in
                        // this chain is dismissed.
                        lastClickTime2 = SystemClock.elapsedRealtime();
                        if (settingsDialog != null && settingsDialog.isShowing()) {
                            settingsDialog.dismiss();
                        } else if (purchaseDialog != null && purchaseDialog.isShowing()) {
                            purchaseDialog.dismiss();
                        } else if (specialDealDialog != null && specialDealDialog.isShowing()) {
                            specialDealDialog.dismiss();
                        }
                        break;
                    case 1057:
                        if (refreshTimer != null) {
                            refreshTimer.cancel();
                        }
                        break;
                    case 1060:
                        if (blinkTimer != null) {
                            blinkTimer.cancel();
                        }
                        break;
                    case 1067:
                        // This re-posts DISMISSLOADER instead of running it inline, so it runs on
                        // a later loop pass, after the current message has finished.
                        uiHandler.sendEmptyMessage(1058);
                        break;
                    case 1107:
                        Logger.log(">>DashBoard  SHOWLOADER called.");
                        AppUtils.isReady = true;
                        loadingDialog.show();
                        loadingDialog.show("Please Wait...");
                        break;
                    case 1100:
                        Logger.log(">>DashBoard  MYBOOTVALUE called " + msg.obj.toString());
                        showBootValueDialog(msg.obj.toString());
                        // The click time is stamped after showBootValueDialog returns. The dismiss
                        // check then applies to whatever modeDialog refers to at that point.
                        lastClickTime2 = SystemClock.elapsedRealtime();
                        if (modeDialog != null && modeDialog.isShowing()) {
                            AppUtils.isLoading = true;
                            modeDialog.dismiss();
                        }
                        break;

                    case 1101:
                        Logger.log(">>DashBoard  UPDATENORMALENTRYGOLD called.");
                        try {
                            JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            long normalEntry = data.getLong("NormalEntryGold");
                            PrefrenceManager.setPrimaryBootValue(normalEntry);
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-UPDATENORMALENTRYGOLD", e);
                            e.printStackTrace();
                        }
                        // This loop runs even when parsing failed, so the texts fall back to the
                        // last stored entry gold. Every element of bootValues must be set before
                        // this message arrives.
                        for (int i = 0; i < bootValues.length; i++) {
                            bootValues[i].setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getPrimaryBootValue()));
                        }
                        break;

                    case 1099:
                        Logger.log(">>DashBoard  UPDATEeNTRYGOLD called " + msg.obj.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject json = jsonObject.getJSONObject("data");
                            long entryGold = json.getLong("bv");
                            PrefrenceManager.setPrimaryBootValue(entryGold);
                            // bonusLayouts is indexed with the bootValues index. Both arrays have
                            // length 2 and must stay the same length.
                            for (int i = 0; i < bootValues.length; i++) {
                                bonusLayouts[i].setVisibility(View.VISIBLE);
                                bootValues[i].setText(PrefrenceManager.formatCompactNumber(entryGold));
                            }
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-UPDATEeNTRYGOLD", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1105:
                        Logger.log(">>DashBoard  GIFT handle.");
                        handleSurprisedGift(msg.obj.toString());
                        break;
                    case 1072:
                        Logger.log(">>DashBoard show promo");
                        String newPromoUrl = AppUtils.gameMode;
                        // The promo URL comes from AppUtils.gameMode, and only the promo type
                        // comes from the message.
                        showPromoDialog(newPromoUrl, msg.obj.toString());
                        break;
                    case 1123:
                        finish();
                        break;
                    case 1074:
                        Logger.log(">>DashBoard  UPDATEVIPLEVEL ");
                        showUnlockVipDialog(msg.obj.toString());
                        break;
                    case 1077:
                        Logger.log(">>DashBoard  UPDATEVIPLEVELPOINT " + msg.obj.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject obj = data.getJSONObject("vip_level");
                            int lvl = obj.getInt("vip_lvl");
                            // vip_lvl is treated as 1-based, so level 1 maps to unlockedTableImages[0].
                            // A level of 0, or one larger than the array, throws
                            // ArrayIndexOutOfBoundsException, which the JSONException catch does
                            // not handle.
                            vipIcon.setImageResource(unlockedTableImages[lvl - 1]);
                            // Level 6 is treated as the top level. It has no next threshold, so
                            // the progress bar is hidden instead of being filled from nextLvpoint
                            // and point.
                            if (lvl != 6) {
                                vipSeekBar.setMax(obj.getInt("nextLvpoint"));
                                vipSeekBar.setProgress(obj.getInt("point"));
                            } else {
                                // highest vip level: hide the progress and enlarge the badge
                                vipSeekBar.setVisibility(View.GONE);
                                FrameLayout.LayoutParams params_effect = (FrameLayout.LayoutParams) vipGlow.getLayoutParams();
                                // Sizes are scaled from a 720-unit reference height. Multiplying
                                // before dividing keeps integer precision, since 67 / 720 alone
                                // truncates to 0. For example, baseHeight 1080 gives 67 * 1080 /
                                // 720 = 100 (100.5 truncated).
                                params_effect.height = params_effect.width = (67 * screenScaler.baseHeight) / 720;
                                params_effect.gravity = Gravity.CENTER;
                                vipGlow.setLayoutParams(params_effect);

                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vipIcon.getLayoutParams();
                                // With baseHeight 1080 this is 60 * 1080 / 720 = 90.
                                params.height = params.width = (60 * screenScaler.baseHeight) / 720;
                                // The negative margin moves the badge up. With baseHeight 1080 it
                                // is -10 * 1080 / 720 = -15.
                                params.topMargin = (-10 * screenScaler.baseHeight) / 720;
                                params.gravity = Gravity.CENTER;
                                vipIcon.setLayoutParams(params);
                            }
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-VipLevelPoint", e);
                            e.printStackTrace();
                        }
                        break;

                    case 1120:
                        Logger.log(">>DashBoard  Themeunlock thai gai");
                        AppUtils.isWaiting = true;
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The theme index stored is one higher than the received themecode.
                            // For example, themecode 0 gives selectedIndex 1, and the same value
                            // is sent on.
                            AppUtils.selectedIndex = data.getInt("themecode") + 1;
                            showPromoDialog(AppUtils.withBaseUrl(data.getString("themeimg")), "Theme");
                            AppUtils.sendThemeUnlock(AppUtils.selectedIndex);
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-THEMEUNLOCK", e);
                            e.printStackTrace();
                        }
                        break;

                    case 1049:
                        Logger.log(">>DashBoard handle LEVELUP");
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject data = jsonObject.getJSONObject("data");
                            int new_level = data.getInt("new_level");
                            // The level-up is sent before gold, img and vbonus are read. It still
                            // goes out if one of those keys is missing, but then no dialog is
                            // shown.
                            AppUtils.sendLevelUp(new_level);
                            int gold = data.getInt("gold");
                            String img = data.getString("img");
                            long vbonus = data.getLong("vbonus");
                            showLevelUp(gold, new_level, img, vbonus);
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-LUP", e);
                            e.printStackTrace();
                        }
                        break;

                    case 1130:
                        Logger.log(">>DashBoard  PROMOBANNER called. ");
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject data = jsonObject.getJSONObject("data");
                            new BannerDownloadTask().execute(data.getJSONArray("PromoBanner").toString());
                        } catch (JSONException e) {
                            GameEvents.reportException(getApplicationContext(), ">>DashBoard ", "Responce PROMOBANNE", e);
                            e.printStackTrace();
                        }
                        break;

                    case 1125:
                        Logger.log(">>DashBoard  OFFERCODE called. ");
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject data = jsonObject.getJSONObject("data");
                            offerData = data.getInt("offerdata");
                        } catch (JSONException e) {
                            GameEvents.reportException(getApplicationContext(), ">>DashBoard ", "Responce OFFERCODE", e);
                            e.printStackTrace();
                        }
                        break;

                    case 1020:
                        Logger.log(">>DashBoard Got notification counter");
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            handleNotificationCount(jobj.getJSONObject("data").toString());
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-NC", e);
                            e.printStackTrace();
                        }
                        break;

                    case 1037:
                        Logger.log(">>DashBoard handle MAGICBOX");
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            // While the countdown runs, the magic box views are disabled so the
                            // box cannot be tapped.
                            magicTimerText.setEnabled(false);
                            magicCollectFrame.setEnabled(false);
                            doubleMagicImage.setEnabled(false);
                            magicImage.setEnabled(false);
                            magicBoxGlow.setEnabled(false);
                            handleMagicBoxTimer(jobj.getJSONObject("data").toString());
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-MB", e);
                            e.printStackTrace();
                        }
                        break;

                    case 1038:
                        Logger.log(">>DashBoard handle COLLECTMAGICBOX " + msg.obj.toString());
                        loadingDialog.dismiss();
                        // Running magic box animations are cleared before the timer restarts, so
                        // an old animation does not keep playing over the new state.
                        if (magicTimerText.getAnimation() != null) {
                            magicTimerText.clearAnimation();
                        }
                        if (magicCollectFrame.getAnimation() != null) {
                            magicCollectFrame.clearAnimation();
                        }
                        if (magicFrame.getAnimation() != null) {
                            magicFrame.clearAnimation();
                        }
                        if (videoIcon.getAnimation() != null) {
                            videoIcon.clearAnimation();
                        }
                        if (magicBoxGlow.getAnimation() != null) {
                            magicBoxGlow.clearAnimation();
                        }

                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            JSONObject dataObj = jobj.getJSONObject("data");
                            // ntime is multiplied by 60 before it is passed on. For example, 5
                            // becomes 300.
                            startMagicTimer(dataObj.getLong("ntime") * 60L);
                            animateReward(dataObj.getLong("bonus"));
                            magicTimerText.setEnabled(false);
                            magicCollectFrame.setEnabled(false);
                            doubleMagicImage.setEnabled(false);
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-CMB", e);
                            e.printStackTrace();
                        }

                        break;

                    case 1065:
                        Logger.log(">>DashBoard HANDLEPAYMENTGOLD called");
                        loadingDialog.dismiss();
                        if (specialDealDialog != null && specialDealDialog.isShowing()) {
                            specialDealDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject jobj = jsonObject.getJSONObject("data");
                            int removeAds = jobj.getInt("isremove");
                            // Only isremove == 1 turns ads off. This path never turns them back
                            // on.
                            boolean isRemove = removeAds == 1;
                            if (PrefrenceManager.getShowAd()) {
                                if (isRemove) {
                                    PrefrenceManager.setShowAd(false);
                                }
                            }
                            // Whether offerDialog is showing decides which source label the
                            // purchase is tracked under. The check must stay before the dismiss.
                            if (offerDialog != null && offerDialog.isShowing()) {
                                offerDialog.dismiss();
                                GameEvents.trackPurchase(Dashboard.this, "DASHBOARD-OFFER-DIALOG", pendingOfferId);
                            } else {
                                GameEvents.trackPurchase(Dashboard.this, "DASHBOARD-SPECIAL-DEAL", pendingOfferId);
                            }
                            // Keys are read exactly as spelled, including "totoalgold" and
                            // "totolgems". Changing the spelling makes getLong throw and skips the
                            // dialog.
                            showPurchasedGoldDialog(jobj.getLong("initgold"), jobj.getLong("promogold"), jobj.getLong("vipgold"), jobj.getLong("totoalgold"), jobj.getLong("totolgems"));
                            FirebaseMessaging.getInstance().subscribeToTopic("PURCHASEDGOLD");
                            AppUtils.sendChipsPurchased(0L, jobj.getString("price"), "FROM EO");
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-HPG", e);
                            e.printStackTrace();
                        }
                        break;

                    case 1051:
                        Logger.log(">>DashBoard handle SHOWTIMEOUTPOPUP");
                        loadingDialog.dismiss();
                        showAlertDialog(getString(R.string.time_out_title), getString(R.string.time_out_msg), "OK,FINE");  //show time out
                        break;

                    case 1017:
                        Logger.log(">>DashBoard handle UPDATEGOLD");
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject json = jsonObject.getJSONObject("data");
                            long gold = json.getLong("gold");
                            PrefrenceManager.setGold(gold);
                            String bonusType = json.getString("tp");
                            // The "tp" string picks the follow-up for the reward. Unknown types
                            // only refresh the coin text from the stored gold.
                            switch (bonusType) {
                                case "Video Reward":
                                    if (scratchDialog != null && scratchDialog.isShowing()) {
                                        AppUtils.isLoading = false;
                                        scratchDialog.dismiss();
                                    }
                                    animateReward(json.getLong("goldAdded"));
                                    break;
                                case "Scratch Card Reward":
                                    if (scratchDialog != null && scratchDialog.isShowing()) {
                                        AppUtils.isLoading = false;
                                        scratchDialog.dismiss();
                                    }
                                    animateReward(json.getLong("goldAdded"));
                                    break;
                                case "Level Up Bonus":
                                    if (levelUpDialog != null && levelUpDialog.isShowing()) {
                                        levelUpDialog.dismiss();
                                    }
                                    // themeImageUrl starts out as an empty string, so this shows
                                    // whatever URL was last stored in the field.
                                    showPromoDialog(themeImageUrl, "Theme");
                                    animateReward(json.getLong("goldAdded"));
                                    break;
                                case "Hourly Bonus":
                                    if (hourlyBonusDialog != null && hourlyBonusDialog.isShowing()) {
                                        hourlyBonusDialog.dismiss();
                                    }
                                    animateReward(json.getLong("goldAdded"));
                                    break;
                                case "Daily Bonus":
                                    // goldAdded is read now, so a missing key is caught by this
                                    // catch block and not inside the delayed Runnable. It also
                                    // gives the lambda a final value to capture.
                                    long goldAdded = json.getLong("goldAdded");
                                    if (uiHandler != null) {
                                        uiHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                animateReward(goldAdded);
                                            }
                                        }, 1500L);
                                    }
                                    break;
                                default:
                                    goldText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
                                    break;
                            }
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-UG", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1078:
                        Logger.log(">>DashBoard  dashboard show poopup msg");
                        loadingDialog.dismiss();
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            String msgData = jobj.getString("msg");
                            showAlertDialog("Alert!", msgData, "OK");
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-ShoeMsgPopup", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1114:  //start mission
                        Logger.log(">>DashBoard  CHECKNEXTMISSION called " + msg.obj.toString());
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            JSONObject data = jobj.getJSONObject("data");
                            JSONObject currentmission = data.getJSONObject("currentmission");
                            missionSeekBar.setMax(currentmission.getInt("total_count"));
                            missionSeekBar.setProgress(currentmission.getInt("current_count"));
                            completedText.setText("complete " + currentmission.getInt("current_count") + "/" + currentmission.getInt("total_count"));
                            // The next mission's time left, counted down by STARTMISSIONTIMER.
                            lastBonusTime = currentmission.getLong("Missionlefttime");
                            uiHandler.sendEmptyMessage(1122);
                            // The mission banner stays hidden while specialDealFrame is visible, so the
                            // two panels never animate in together.
                            if (specialDealFrame.getVisibility() != View.VISIBLE) {
                                Logger.log(">>DashBoard  visible called");
                                missionFrame.setVisibility(View.VISIBLE);
                                missionFrame.startAnimation(bonusInAnimation);
                            }
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-STARTMISSION", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1117: //mission over
                        missionFrame.setVisibility(View.INVISIBLE);
                        missionFrame.startAnimation(bonusOutAnimation);
                        if (autoScrollTimer != null) {
                            // isTableFull is reset only when an auto-scroll timer exists. Without
                            // one, the flag is left as it was.
                            AppUtils.isTableFull = false;
                            autoScrollTimer.cancel();
                        }
                        animatedBackground.setVisibility(View.INVISIBLE);
                        // backgroundAnimation must be set before this message arrives. stop is called
                        // without a null check.
                        backgroundAnimation.stop();
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            JSONObject data = jobj.getJSONObject("data");
                            showMissionInfo(data.toString());
                            AppUtils.sendMissionExpire(data.getJSONObject("currentmission").getString("mcode"));
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-MISSIONTIMEOVER", e);
                            e.printStackTrace();
                        }
                        // The loss sound plays even when the payload fails to parse.
                        soundPlayer.playMissionLoss();
                        break;
                    case 1119: //complete mission
                        Logger.log(">>DashBoard  Mission complete ");
                        missionFrame.setVisibility(View.INVISIBLE);
                        if (autoScrollTimer != null) {
                            AppUtils.isTableFull = false;
                            autoScrollTimer.cancel();
                        }
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            JSONObject data = jobj.getJSONObject("data");
                            // The mission summary is shown only when no game screen handler
                            // exists. During a game, only the completion is sent and the sound is
                            // played.
                            if (Playing.handler == null) {
                                showMissionInfo(data.toString());
                            }
                            Logger.log(">>DashBoard  data " + data.toString());
                            AppUtils.sendMissionComplete(data.getJSONObject("currentmission").getString("mcode"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-MISSIONCOMPLETE", e);
                        }
                        // The completion sound plays even when the payload fails to parse.
                        soundPlayer.playMissionComplete();
                        break;
                    case 1115: //counter
                        Logger.log(">>DashBoard  MISSIONCOUNTERINCREASE called " + msg.obj.toString());
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            JSONObject data = jobj.getJSONObject("data");
                            JSONObject currentmission = data.getJSONObject("currentmission");
                            AppUtils.lastMessage = data.toString();
                            completedText.setText("Complete " + currentmission.getInt("current_count") +
                                    "/" + currentmission.getInt("total_count"));
                            missionSeekBar.setMax(currentmission.getInt("total_count"));
                            missionSeekBar.setProgress(currentmission.getInt("current_count"));
                            // The increase sound plays only while the count is below the total.
                            // The shake runs only during a game. Reaching the total plays neither
                            // here.
                            if (currentmission.getInt("current_count") != currentmission.getInt("total_count")) {
                                soundPlayer.playMissionIncrease();
                                if (Playing.handler != null) {
                                    final Animation animShake = AnimationUtils.loadAnimation(Dashboard.this, R.anim.shake_anim);
                                    missionLayout.startAnimation(animShake);
                                }
                            }
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-MISSIONCOUNTERINCREASE", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1122:
                        Logger.log(">>DashBoard  STARTMISSIONTIMER called.");
                        startCountdown();
                        break;
                    case 1073: // video could not be loaded
                        loadingDialog.dismiss();
                        showAlertDialog(getString(R.string.alert), getString(R.string.video_load_err), getString(R.string.btn_ok));

                        break;
                    case 1071:
                        showAlertDialog("ALERT!", getString(R.string.not_enough_gold), "OK");
                        break;
                    case 1164:
                    case 1166:
                    case 1167: {
                        Logger.log(">>DashBoard  USERCARD called STARTCOUPON " + (msg.what == 1166) + " UC " + (msg.what == 1164) + " STOP " + (msg.what == 1167));
                        boolean isFromAddCoupon = false;
                        // Only STARTCOUPON reads "isfrom". A parse failure leaves isFromAddCoupon
                        // false, and all three codes still reach handleUserCard.
                        if (msg.what == 1166) {
                            try {
                                JSONObject json = new JSONObject(msg.obj.toString());
                                JSONObject jobj = json.getJSONObject("data");
                                isFromAddCoupon = jobj.getString("isfrom").equals("add_other");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        handleUserCard(msg.obj.toString(), isFromAddCoupon);
                        break;
                    }
                    case 1102:
                        Logger.log(">>DashBoard  DASHBOARDSETTINGCLOSE ");
                        if (settingsDialog != null && settingsDialog.isShowing()) {
                            PrefrenceManager.dismissDialogSafely(settingsDialog);
                        } else if (feedbackDialog != null && feedbackDialog.isShowing()) {
                            PrefrenceManager.dismissDialogSafely(feedbackDialog);
                        } else if (bonusDialog != null && bonusDialog.isShowing()) {
                            AppUtils.isLoading = false;
                            PrefrenceManager.dismissDialogSafely(bonusDialog);
                        }
                        break;
                    case 1068:
                        Logger.log(">>DashBoard  MANAGEMAINTANACE called.");
                        try {
                            JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            // Both values are stored on AppUtils before the zero check, so other
                            // code sees a zero end time too.
                            AppUtils.endTimeMs = data.getLong("StartAfterTimer");
                            AppUtils.elapsedMs = data.getLong("RemoveAfterTimer");

                            if (maintenanceTimer != null) {
                                maintenanceTimer.cancel();
                            }
                            timeOutText.setVisibility(View.GONE);

                            // When StartAfterTimer is 0, the method returns false right away.
                            // Because the timer was cancelled and the text hidden just above, a
                            // zero value clears any running maintenance countdown.
                            if (AppUtils.endTimeMs == 0) {
                                return false;
                            }
                            startMaintenanceTimer(AppUtils.endTimeMs);

                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-MM", e);
                            e.printStackTrace();
                        }
                        break;

                    case 1056:
                        Logger.log(">>DashBoard ONLINEFRIENDCOUNTER ");
                        // The refresh timer is restarted with 5 on every counter message, even
                        // when obj is null and no counter data is applied.
                        startRefreshTimer(5);
                        if (msg.obj != null) {
                            setCounterData(msg.obj.toString());
                        }
                        break;

                    case 1034:
                        Logger.log(">>DashBoard handle WEEKLYWINNERVIEW");
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            // The weekly winner view is shown only when "flag" is true. A false
                            // flag is ignored silently.
                            if (jobj.getJSONObject("data").getBoolean("flag")) {
                                handleWeeklyWinner(jobj.getJSONObject("data").toString());
                            }
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-WWV", e);
                            e.printStackTrace();
                        }

                        break;

                    case 1137:
                        Logger.log(">>DashBoard  QUESTCLAIM called ");
                        questClaimCounter.setVisibility(View.VISIBLE);
                        menuIcons[0].setBackgroundResource(R.drawable.ic_questcolor);
                        if (msg.obj != null) {
                            try {
                                JSONObject jobj = new JSONObject(msg.obj.toString());
                                JSONObject data = jobj.getJSONObject("data");
                                AppUtils.sendQuestClaim(data.getString("questname"));
                            } catch (JSONException e) {
                                GameEvents.reportException(getApplicationContext(), ">>DashBoard ", "Responce QUESTCLAIM", e);
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 1138:
                        Logger.log(">>DashBoard  QuestDisClaim called ");
                        questClaimCounter.setVisibility(View.INVISIBLE);
                        menuIcons[0].setBackgroundResource(R.drawable.ic_quest);
                        break;

                    case 1139:
                        animatedBackground.setVisibility(View.VISIBLE);
                        backgroundAnimation.start();
                        break;

                    case 1149:
                        Logger.log(">>DashBoard  LeagueEnd ");
                        if (eventTimer != null) {
                            eventTimer.cancel();
                        }
                        if (leagueGlow.getAnimation() != null) {
                            leagueGlow.clearAnimation();
                        }
                        leagueFrame.setVisibility(View.GONE);
                        leagueActive = false;

                        magicFrame.setVisibility(View.VISIBLE);
                        rateUsFrame.setVisibility(View.VISIBLE);
                        bottomContainer.setVisibility(View.GONE);
                        // Ending a league restores the banner and bonus box, then restarts the
                        // magic timer with 60.
                        startMagicTimer(60L);
                        break;

                    case 1155:
                        loadingDialog.dismiss();
                        Logger.log(">>DashBoard  LEAGUEWINLOSS called " + msg.obj.toString());
                        AppUtils.isSwipeEnabled = false;
                        AppUtils.isSelected = false;
                        AppUtils.isTutorialActive = false;
                        AppUtils.rejoinJson = "";
                        // As with the tournament result, "0" means a loss and anything else is
                        // treated as a win.
                        if (msg.obj.toString().equals("0")) {
                            showAlertDialog("ALERT!", getString(R.string.league_loss_msg), "OK");
                        } else {
                            showAlertDialog("Congratulations!", getString(R.string.league_win_msg), "OK");
                        }
                        GameEvents.sendUlgsn();
                        break;

                    //SendMessage to update the user profile
                    case 1043:
                        Logger.log(">>DashBoard UPDATEUSERPROFILE called " + msg.obj.toString());
                        loadingDialog.dismiss();
                        updateChallengeIcon(msg.obj.toString());
                        break;

                    case 1075:
                        loadingDialog.dismiss();
                        if (notificationCheck != null) {
                            try {
                                JSONObject jobj = new JSONObject(msg.obj.toString());
                                JSONObject data = jobj.getJSONObject("data");
                                // The check box and the stored preference are both set from the
                                // same "_ispush" value.
                                notificationCheck.setChecked(data.getBoolean("_ispush"));
                                PrefrenceManager.setNotification(data.getBoolean("_ispush"));
                            } catch (JSONException e) {
                                GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-UPDATESETTING", e);
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 1092:
                        Logger.log(">>DashBoard  SHOWRECONNECTLOADER called");
                        loadingDialog.dismiss();
                        // Hiding before showing resets the loader, so the reconnect message
                        // replaces any message already on screen.
                        loadingDialog.show();
                        loadingDialog.show(getString(R.string.reconnecting_msg));
                        break;

                    case 1027:
                        Logger.log(">>DashBoard BUDDIESHUB called Dashboard");
                        loadingDialog.dismiss();
                        Intent intent6 = new Intent(Dashboard.this, BuddieScreen.class);
                        intent6.putExtra("data", msg.obj.toString());
                        startActivity(intent6);
                        overridePendingTransition(R.anim.transition_in, R.anim.none);
                        break;
                    case 1031:
                        Logger.log(">>DashBoard handle UNREADMESSAGECOUNT");
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            coinTotal = jobj.getJSONObject("data").getInt("count");
                            menuIcons[3].setBackgroundResource(R.drawable.ic_me);
                            messageCounter.setVisibility(View.VISIBLE);
                            // The badge shows the sum of three counts. For example, 3 unread + 2
                            // bonus + 1 card gives 6.
                            messageCounter.setText(PrefrenceManager.formatCompactNumber((coinTotal + coinBonus + AppUtils.cardList.size())));
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-UMC", e);
                            e.printStackTrace();
                        }

                        break;

                    case 1158:   //get the lucky spin initial task
                        Logger.log(">>DashBoard  LUCKYSPINTASK called");
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject json = jsonObject.getJSONObject("data");
                            // The TypeToken is needed because generic type arguments are erased at
                            // runtime, and Gson must know the element type. Gson builds an
                            // ArrayList for a List target, which the cast below relies on.
                            List<Integer> spinResults = new Gson().fromJson(json.getJSONArray("spinResult").toString(), new TypeToken<List<Integer>>() {
                            }.getType());
                            setCheckBoxes((ArrayList<Integer>) spinResults);
                        } catch (JSONException e) {
                            // Here a parse failure is only printed and not reported, and the check
                            // boxes keep their previous state.
                            e.printStackTrace();
                        }
                        break;

                    case 1160: //when lucky spin is end
                        Logger.log(">>DashBoard  LUCKYSPINEND called");
                        luckySpinActive = false;
                        dailySpinLayout.setVisibility(View.GONE);
                        // The spin-over alert is shown only when neither the game screen nor the
                        // daily spin screen has a live handler.
                        if (Playing.handler == null && DailySpinEvent.handler == null) {
                            showAlertDialog("ALERT!!", getString(R.string.lucky_spin_over), "OK");
                        }
                        break;

                    case 1131:
                        showPotIntro();
                        break;

                    case 1132:
                        showThemeIntro();
                        break;

                    case 1133:
                        showLiveTableIntro();
                        break;

                    case 1134:
                        showTournamentTableIntro();
                        break;

                    case 1106:  //get the extra offer
                        Logger.log(">>DashBoard  EXTRAOFFER called " + msg.obj.toString());
                        loadingDialog.dismiss();
                        // The flag is set before the offers load, so it is already true if loading
                        // fails.
                        extraOfferShown = true;
                        loadExitOffers(msg.obj.toString());
                        break;

                    case 1055:
                        Logger.log(">>DashBoard UPDATEGEMS handle");
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject json = jsonObject.getJSONObject("data");
                            long gems = json.getLong("gems");
                            PrefrenceManager.setGems(gems);
                            String bonusType = json.getString("tp");
                            switch (bonusType) {
                                case "Gift Bonus":
                                    showCoinReward(json.getLong("gemsAdded"));
                                    break;
                                case "Skip Mission Gems":
                                    missionFrame.setVisibility(View.INVISIBLE);
                                    break;
                            }
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-UGE", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1052:
                        loadingDialog.dismiss();
                        Logger.log(">>DashBoard handle FEEDBACK");
                        showAlertDialog(getString(R.string.feedback_title), getString(R.string.feedback_msg), "OK");
                        break;
                    case 1053:
                        Logger.log(">>DashBoard handle LINFO");
                        try {
                            JSONObject jobject = new JSONObject(msg.obj.toString());
                            JSONObject json = jobject.getJSONObject("data");
                            JSONObject jsonObj = json.getJSONObject("level_info");
                            int clevel = jsonObj.getInt("clvl");
                            int per = jsonObj.getInt("per");
                            levelSeekBar.setProgress(per);
                            userLevel.setText("Level : " + clevel);
                        } catch (JSONException e) {
                            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Handler-LINFO", e);
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false means the Handler's own handleMessage also runs after this
                // callback. The base Handler's handleMessage does nothing, so each message is
                // handled only here.
                return false;
            }
        });
    }

    FrameLayout frameLayout;
    ImageView[] cardIcons = new ImageView[7];
    ImageView[] bottomImages = new ImageView[7];
    SeekBar volumeSeekBar;
    SeekBar progressSeekBar;
    ImageView avatarImage;
    TextView balanceText;
    TextView titleText;
    FrameLayout bonusFrame2;
    RelativeLayout bottomLayout;
    /**
     * Set to 2 or 3 when the mode dialog opens, and to 2, 3, 4 or 5 by the boot-row taps.
     */
    int selectedMode = 0;
    CountDownTimer countDownTimer;
    Dialog tutorialDialog;

    /**
     * Both dialogs are not cancelable, so the close button is the only way the user can leave this
     * one.
     */
    private void showVideoTutorial() {
        // A second call while the dialog is up returns here instead of stacking another copy.
        if (tutorialDialog != null && tutorialDialog.isShowing()) return;
        tutorialDialog = new Dialog(this, R.style.DailogTheme);
        tutorialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tutorialDialog.setContentView(R.layout.video_tutorial);
        tutorialDialog.setCancelable(false);
        tutorialDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        {
            View bg = tutorialDialog.findViewById(R.id.background);
            FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) bg.getLayoutParams();
            bgParams.width = screenScaler.scaleWidthPx(846);
            bgParams.height = scaleToScreenHeight(513);
        }

        {
            View txtBox = tutorialDialog.findViewById(R.id.txt);
            FrameLayout.LayoutParams txtParams = (FrameLayout.LayoutParams) txtBox.getLayoutParams();
            txtParams.width = screenScaler.scaleWidthPx(751);
            txtParams.height = scaleToScreenHeight(104);
        }

        {
            View centerLin = tutorialDialog.findViewById(R.id.center_lin);
            FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) centerLin.getLayoutParams();
            centerParams.topMargin = scaleToScreenHeight(140);
        }

        {
            TextView title = tutorialDialog.findViewById(R.id.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(36f));
            title.setTypeface(FontLoader.boldFont);
        }
        {
            View checkLin = tutorialDialog.findViewById(R.id.check_lin);
            LinearLayout.LayoutParams checkParams = (LinearLayout.LayoutParams) checkLin.getLayoutParams();
            checkParams.topMargin = scaleToScreenHeight(40);
        }
        CheckBox checkBox = tutorialDialog.findViewById(R.id.check_box);
        {
            LinearLayout.LayoutParams checkBoxParams = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
            checkBoxParams.width = screenScaler.scaleWidthPx(38);
            checkBoxParams.height = scaleToScreenHeight(34);
        }
        {
            TextView msgText = tutorialDialog.findViewById(R.id.msg_txt);
            LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) msgText.getLayoutParams();
            msgParams.leftMargin = screenScaler.scaleWidthPx(10);
            msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(36f));
            msgText.setTypeface(FontLoader.boldFont);
        }
        {
            View btnLin = tutorialDialog.findViewById(R.id.btn_lin);
            LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) btnLin.getLayoutParams();
            btnParams.topMargin = scaleToScreenHeight(30);
        }
        ImageView[] arrows = new ImageView[2];
        for (int i = 0; i < arrows.length; i++) {
            // Arrow views are looked up by the resource names l1 and l2, so the layout must keep
            // those ids for the cast and sizing below.
            ImageView arrow = tutorialDialog.findViewById(getResources().getIdentifier("l" + (i + 1), "id", getPackageName()));
            arrows[i] = arrow;
            LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) arrow.getLayoutParams();
            arrowParams.width = screenScaler.scaleWidthPx(96);
            arrowParams.height = scaleToScreenHeight(70);
        }
        RelativeLayout videoTutFrm = tutorialDialog.findViewById(R.id.video_btn_frm);
        LinearLayout.LayoutParams videoFrmParams = (LinearLayout.LayoutParams) videoTutFrm.getLayoutParams();
        videoFrmParams.width = screenScaler.scaleWidthPx(377);
        videoFrmParams.height = scaleToScreenHeight(142);
        videoFrmParams.rightMargin = videoFrmParams.leftMargin = screenScaler.scaleWidthPx(30);
        View videoIcon = tutorialDialog.findViewById(R.id.video_icon);
        RelativeLayout.LayoutParams videoIconParams = (RelativeLayout.LayoutParams) videoIcon.getLayoutParams();
        videoIconParams.width = screenScaler.scaleWidthPx(166);
        videoIconParams.height = scaleToScreenHeight(167);
        MagicTextView watchVideoTxt = tutorialDialog.findViewById(R.id.watch_video_txt);
        RelativeLayout.LayoutParams watchVideoTxtParams = (RelativeLayout.LayoutParams) watchVideoTxt.getLayoutParams();
        watchVideoTxtParams.leftMargin = screenScaler.scaleWidthPx(20);
        watchVideoTxt.setTypeface(FontLoader.boldFont);
        watchVideoTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(50f));

        // The two arrows bounce towards the video button from opposite sides.
        TranslateAnimation anim = new TranslateAnimation(-screenScaler.scaleWidthPx(-10), 0, 0, 0);
        anim.setFillAfter(false);
        anim.setInterpolator(new BounceInterpolator());
        anim.setDuration(300);
        // With REVERSE, each 300 ms leg plays forward and then back, so one full bounce cycle
        // takes 600 ms and repeats until the view is gone.
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);

        // This start offset has the opposite sign to the first one. With scaleWidthPx(10) = 15,
        // the arrows start about 15 px to either side and slide back to 0.
        TranslateAnimation anim2 = new TranslateAnimation(-screenScaler.scaleWidthPx(10), 0, 0, 0);
        anim2.setFillAfter(false);
        anim2.setInterpolator(new BounceInterpolator());
        anim2.setDuration(300);
        anim2.setRepeatCount(Animation.INFINITE);
        anim2.setRepeatMode(Animation.REVERSE);

        arrows[0].startAnimation(anim);
        arrows[1].startAnimation(anim2);

        videoTutFrm.setOnClickListener(view -> {
            soundPlayer.playButtonClick();
            openUrl("https://youtu.be/nWbIyOq57gA");
        });

        ImageView closeButton = tutorialDialog.findViewById(R.id.close_btn);
        FrameLayout.LayoutParams closeButtonParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // Both the width and the height come from the height scale, so the button stays square on
        // any aspect ratio.
        closeButtonParams.height = closeButtonParams.width = scaleToScreenHeight(78);
        closeButtonParams.rightMargin = closeButtonParams.topMargin = scaleToScreenHeight(30);
        closeButton.setOnClickListener(view -> {
            soundPlayer.playButtonClick();
            PrefrenceManager.dismissDialogSafely(tutorialDialog);
        });

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> soundPlayer.playButtonClick());

        tutorialDialog.show();
    }
    /**
     * Opens the game-mode chooser. isPremium selects the second argument sent with a play request
     * (2 if premium, otherwise 1) and the selectedMode values.
     */
    private void showModeDialog(boolean isPremium) {
        if (modeDialog != null && modeDialog.isShowing()) return;

        soundPlayer.playPopUp();

        // Only the close button below clears this flag. Starting a game leaves it set.
        AppUtils.isLoading = true;
        selectedMode = isPremium ? 2 : 3;

        modeDialog = new Dialog(this, R.style.DailogTheme);
        modeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        modeDialog.setContentView(R.layout.joker_core_mode);
        modeDialog.setCancelable(false);
        modeDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        // Sizes here are scaled against a 720 px reference.
        View background = modeDialog.findViewById(R.id.background);
        FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) background.getLayoutParams();
        // Width is also derived from baseHeight, so the panel keeps its shape. Multiplying before
        // dividing keeps integer precision: with baseHeight 1080, this gives 802 * 1080 / 720 =
        // 1203.
        bgParams.width = screenScaler.baseHeight * 802 / 720;
        bgParams.height = screenScaler.baseHeight * 449 / 720;

        TextView title = modeDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) title.getLayoutParams();
        titleParams.width = screenScaler.baseHeight * 515 / 720;
        titleParams.height = screenScaler.baseHeight * 122 / 720;
        // A negative margin lifts the title above the panel's top edge, for example -20 * 1080 /
        // 720 = -30 px.
        titleParams.topMargin = screenScaler.baseHeight * -20 / 720;
        title.setPadding(0, 0, 0, screenScaler.scaleHeightPx(26));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(44f));
        title.setTypeface(FontLoader.boldFont);


        ImageView close = modeDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) close.getLayoutParams();
        closeParams.width = screenScaler.baseHeight * 77 / 720;
        closeParams.height = screenScaler.baseHeight * 81 / 720;
        closeParams.topMargin = screenScaler.baseHeight * -10 / 720;

        View centerLinear = modeDialog.findViewById(R.id.center_linear);
        FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) centerLinear.getLayoutParams();
        centerParams.topMargin = screenScaler.baseHeight * 20 / 720;

        FrameLayout[] mainFrames = new FrameLayout[2];
        ImageView[] mainImages = new ImageView[2];
        ImageView[] txtIcons = new ImageView[2];
        // The two mode tiles are square, for example 255 * 1080 / 720 = 382 px (the integer
        // division drops the .5).
        int fixedSizePx = screenScaler.baseHeight * 255 / 720;
        for (int i = 0; i < mainFrames.length; i++) {
            mainFrames[i] = modeDialog.findViewById(getResources().getIdentifier("main_frm" + (i + 1), "id", getPackageName()));
            mainImages[i] = modeDialog.findViewById(getResources().getIdentifier("main_img" + (i + 1), "id", getPackageName()));
            txtIcons[i] = modeDialog.findViewById(getResources().getIdentifier("txt_icon" + (i + 1), "id", getPackageName()));

            LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) mainFrames[i].getLayoutParams();
            frameParams.width = fixedSizePx;
            frameParams.height = fixedSizePx;


            // Each tile has its own hand-tuned image and label sizes, so a third tile would need
            // its own case.
            switch (i) {
                case 0: {
                    FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) mainImages[i].getLayoutParams();
                    imgParams.width = screenScaler.scaleWidthPx(104);
                    imgParams.height = scaleToScreenHeight(93);
                    imgParams.topMargin = scaleToScreenHeight(-34);

                    FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) txtIcons[i].getLayoutParams();
                    iconParams.width = screenScaler.scaleWidthPx(130);
                    iconParams.height = scaleToScreenHeight(56);
                    iconParams.topMargin = scaleToScreenHeight(46);
                    break;
                }
                case 1: {
                    FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) mainImages[i].getLayoutParams();
                    imgParams.width = screenScaler.scaleWidthPx(103);
                    imgParams.height = scaleToScreenHeight(98);
                    imgParams.topMargin = scaleToScreenHeight(-34);

                    FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) txtIcons[i].getLayoutParams();
                    iconParams.width = screenScaler.scaleWidthPx(131);
                    iconParams.height = scaleToScreenHeight(86);
                    iconParams.leftMargin = screenScaler.scaleWidthPx(10);
                    iconParams.topMargin = scaleToScreenHeight(40);
                    break;
                }
            }

            // The loop index is copied into an effectively final local so the click lambdas can
            // capture it.
            final int btnIndex = i;
            mainFrames[i].setOnClickListener(v -> {

                // Ignore taps within a second of the previous one.
                if ((SystemClock.elapsedRealtime() - lastClickTime2) < 1000L) {

                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();
                soundPlayer.playButtonClick();

                // A balance under 300 shows the insufficient-funds prompt and leaves the dialog
                // open.
                if (PrefrenceManager.getGold() < 300) {
                    showChooseGoldDialog();
                } else {
                    // The chooser is dismissed before the loading dialog appears, so only the
                    // loading dialog stays on screen while the request is out.
                    PrefrenceManager.dismissDialogSafely(modeDialog);
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait.");
                    // The indices are inverted here: tile 0 sends 1 as the first argument and tile
                    // 1 sends 0.
                    if(btnIndex==0){
                        AppUtils.isReady = true;
                        GameEvents.sendPlayGameClick(1, !isPremium ? 1 : 2, PrefrenceManager.getPrimaryBootValue());
                    }else {
                        AppUtils.isReady = true;
                        GameEvents.sendPlayGameClick(0, !isPremium ? 1 : 2, PrefrenceManager.getPrimaryBootValue());
                    }
                }
            });

            // This is the same flow as the tile itself, but a balance of 200 is enough here.
            mainImages[i].setOnClickListener(v -> {

                if ((SystemClock.elapsedRealtime() - lastClickTime2) < 1000L) {

                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();
                soundPlayer.playButtonClick();
                if (PrefrenceManager.getGold() < 200) {
                    showChooseGoldDialog();
                } else {
                    PrefrenceManager.dismissDialogSafely(modeDialog);
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait.");
                    if(btnIndex==0){
                        AppUtils.isReady = true;
                        GameEvents.sendPlayGameClick(1, !isPremium ? 1 : 2, PrefrenceManager.getPrimaryBootValue());
                    }else {
                        AppUtils.isReady = true;
                        GameEvents.sendPlayGameClick(0, !isPremium ? 1 : 2, PrefrenceManager.getPrimaryBootValue());
                    }
                }
            });

            txtIcons[i].setOnClickListener(v -> {
                // The click sound plays before the debounce check, so a tap that is ignored still
                // makes a sound.
                soundPlayer.playButtonClick();
                if ((SystemClock.elapsedRealtime() - lastClickTime2) < 1000L) {

                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();
                // Same 300 threshold and the same inverted index mapping as the tile listener.
                if (PrefrenceManager.getGold() < 300) {
                    showChooseGoldDialog();
                } else {
                    PrefrenceManager.dismissDialogSafely(modeDialog);
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait.");
                    if(btnIndex==0){
                        AppUtils.isReady = true;
                        GameEvents.sendPlayGameClick(1, !isPremium ? 1 : 2, PrefrenceManager.getPrimaryBootValue());
                    }else {
                        AppUtils.isReady = true;
                        GameEvents.sendPlayGameClick(0, !isPremium ? 1 : 2, PrefrenceManager.getPrimaryBootValue());
                    }
                }
            });
        }

        // These are the activity's own cardIcons and bottomImages fields, not views inside this
        // dialog. They must already be set before this method runs, or these lines fail.
        int cardHeight = screenScaler.baseHeight * 102 / 720;
        FrameLayout.LayoutParams card1Params = (FrameLayout.LayoutParams) cardIcons[0].getLayoutParams();
        card1Params.width = screenScaler.baseHeight * 117 / 720;
        card1Params.height = cardHeight;
        card1Params.topMargin = screenScaler.baseHeight * -34 / 720;
        int bottomImgHeight0 = screenScaler.baseHeight * 61 / 720;
        FrameLayout.LayoutParams bottomImg0Params = (FrameLayout.LayoutParams) bottomImages[0].getLayoutParams();
        bottomImg0Params.width = screenScaler.baseHeight * 145 / 720;
        bottomImg0Params.height = bottomImgHeight0;
        bottomImg0Params.topMargin = screenScaler.baseHeight * 46 / 720;

        FrameLayout.LayoutParams card2Params = (FrameLayout.LayoutParams) cardIcons[1].getLayoutParams();
        card2Params.width = screenScaler.baseHeight * 115 / 720;
        card2Params.height = screenScaler.baseHeight * 108 / 720;
        card2Params.topMargin = screenScaler.baseHeight * -34 / 720;
        FrameLayout.LayoutParams bottomImg1Params = (FrameLayout.LayoutParams) bottomImages[1].getLayoutParams();
        bottomImg1Params.width = screenScaler.baseHeight * 145 / 720;
        bottomImg1Params.height = screenScaler.baseHeight * 94 / 720;
        bottomImg1Params.topMargin = screenScaler.baseHeight * 40 / 720;
        bottomImg1Params.leftMargin = screenScaler.baseHeight * 10 / 720;
        LinearLayout[] boots = new LinearLayout[2];
        ImageView[] chips = new ImageView[2];
        TextView[] bootValues = new TextView[2];

        for (int i = 0; i < boots.length; i++) {
            boots[i] = modeDialog.findViewById(getResources().getIdentifier("boot" + (i + 1), "id", getPackageName()));
            chips[i] = modeDialog.findViewById(getResources().getIdentifier("chips" + (i + 1), "id", getPackageName()));
            bootValues[i] = modeDialog.findViewById(getResources().getIdentifier("boot_value" + (i + 1), "id", getPackageName()));

            // Both boot rows show the same primary boot value, and both are hidden when that value
            // is 0.
            if (PrefrenceManager.getPrimaryBootValue() == 0) boots[i].setVisibility(View.GONE);
            String formattedValue = PrefrenceManager.formatCompactNumber(PrefrenceManager.getPrimaryBootValue());
            bootValues[i].setText(formattedValue);
            LinearLayout.LayoutParams bootParams = (LinearLayout.LayoutParams) boots[i].getLayoutParams();
            bootParams.topMargin = scaleToScreenHeight(-8);
            boots[i].setPadding(0, scaleToScreenHeight(10), 0, 0);

            LinearLayout.LayoutParams chipParams = (LinearLayout.LayoutParams) chips[i].getLayoutParams();
            chipParams.width = screenScaler.scaleWidthPx(42);
            chipParams.height = scaleToScreenHeight(37);


            LinearLayout.LayoutParams valueParams = (LinearLayout.LayoutParams) bootValues[i].getLayoutParams();
            valueParams.leftMargin = screenScaler.scaleWidthPx(10);

            bootValues[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(25f));
            bootValues[i].setTypeface(FontLoader.boldFont);
            final int btnIndex = i;
            boots[i].setOnClickListener(v -> {
                // Shares the one-second window with the tile buttons. A boot tap right after a
                // tile tap is dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 1000) return;
                lastClickTime2 = SystemClock.elapsedRealtime();

                // A boot tap leaves the chooser open and sends only sendMbv. The chosen mode is
                // kept in selectedMode: 4 or 5 if premium, otherwise 2 or 3.
                if (btnIndex == 0) {
                    soundPlayer.playButtonClick();
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendMbv();
                    selectedMode = isPremium ? 4 : 2;
                } else if (btnIndex == 1) {
                    soundPlayer.playButtonClick();
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendMbv();
                    selectedMode = isPremium ? 5 : 3;
                }
            });
        }

        // Closing without playing clears the loading flag that was set when the dialog opened.
        close.setOnClickListener(view -> {
            soundPlayer.playButtonClick();
            AppUtils.isLoading = false;
            PrefrenceManager.dismissDialogSafely(modeDialog);
        });


        PrefrenceManager.showDialogSafely(modeDialog);
    }

    Dialog weeklyWinnerDialog, winLossDialog;
    ImageView cardImage, collectIcon;
    FrameLayout bottomFrame;
    TextView[] buttonViews = new TextView[3];
    LinearLayout[] tabLayouts = new LinearLayout[2];
    ArrayList<StoreItem2> storeItems = new ArrayList<>();

    private void showWeeklyWinnerDialog(long totalWinningChips, int winnerRank, final String winnerAvatarUrl) {
        Logger.log(">>DashBoard Weekly WinnerUse called");
        // A second call while the winner dialog is showing is ignored, not replaced. The win/loss
        // dialog below does the opposite.
        if (weeklyWinnerDialog != null && weeklyWinnerDialog.isShowing()) {
            Logger.log(">>DashBoard Weekly WinnerUse called inner condition");
            return;
        }
        soundPlayer.playPopUp();
        weeklyWinnerDialog = new Dialog(this, R.style.DailogTheme);
        // Feature 1 is Window.FEATURE_NO_TITLE. Android requires it to be requested before
        // setContentView, so these two calls must stay in this order.
        weeklyWinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        weeklyWinnerDialog.setContentView(R.layout.weekly_winner_user);
        // With cancellation off, back and outside taps do nothing, so the close button is the only
        // way out unless the user shares.
        weeklyWinnerDialog.setCancelable(false);
        weeklyWinnerDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        //background----------------------
        final ImageView glow = weeklyWinnerDialog.findViewById(R.id.glow1);
        FrameLayout.LayoutParams glowParams = (FrameLayout.LayoutParams) glow.getLayoutParams();
        // Widths go through scaleWidthPx while heights are scaled from baseHeight, so the glow
        // stretches with the screen's aspect ratio.
        glowParams.width = screenScaler.scaleWidthPx(1157);
        // Sizes are given against a 720 px tall design. Multiplying before dividing keeps integer
        // precision: on a 1080 px baseHeight, 84 * 1080 / 720 = 126. Here 720 / 720 makes the glow
        // exactly baseHeight tall.
        glowParams.height = screenScaler.baseHeight * 720 / 720;

        //heading--------------
        View header=weeklyWinnerDialog.findViewById(R.id.weekly_winer_txt);
        FrameLayout.LayoutParams headerParams=(FrameLayout.LayoutParams) header.getLayoutParams();
        headerParams.width=screenScaler.scaleWidthPx(643);
        headerParams.height=screenScaler.baseHeight * 84 / 720;

        //close button..........
        ImageView weeklyWinClose = weeklyWinnerDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) weeklyWinClose.getLayoutParams();
        // The close button is square, for example 92 * 1080 / 720 = 138 px a side.
        closeParams.width = closeParams.height = screenScaler.baseHeight * 92 / 720;
        closeParams.topMargin = screenScaler.baseHeight * 20 / 720;

        //linear_background......................
        View linearBackground=weeklyWinnerDialog.findViewById(R.id.center_linear);
        FrameLayout.LayoutParams linearBackgroundParams=(FrameLayout.LayoutParams) linearBackground.getLayoutParams();
        linearBackgroundParams.topMargin=screenScaler.baseHeight * 100 / 720;

        //base image
        View base=weeklyWinnerDialog.findViewById(R.id.base);
        LinearLayout.LayoutParams baseParams=(LinearLayout.LayoutParams)  base.getLayoutParams();
        baseParams.width=screenScaler.scaleWidthPx(536);
        baseParams.height=screenScaler.baseHeight * 357 / 720;

        final CircleImageView userImage = (CircleImageView) weeklyWinnerDialog.findViewById(R.id.user_img);
        // Loaded with the application context, so the request follows the application's lifecycle
        // rather than this activity's.
        Glide.with(getApplicationContext()).load(winnerAvatarUrl).into(userImage);
        FrameLayout.LayoutParams profileParams = (FrameLayout.LayoutParams) userImage.getLayoutParams();
        profileParams.width = profileParams.height = screenScaler.baseHeight * 184 / 720;
        profileParams.topMargin = screenScaler.baseHeight * 36 / 720;

        final MagicTextView rank = (MagicTextView) weeklyWinnerDialog.findViewById(R.id.rank);
        rank.setText("Rank " + winnerRank);
        FrameLayout.LayoutParams rankParams=(FrameLayout.LayoutParams)rank.getLayoutParams();
        rankParams.bottomMargin=screenScaler.baseHeight * 16 / 720;
        rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30.0F));
        rank.setTypeface(FontLoader.boldFont);

        //chips linear
        View chipsLinear=weeklyWinnerDialog.findViewById(R.id.chips_linear);
        LinearLayout.LayoutParams chipsLinearParams=(LinearLayout.LayoutParams) chipsLinear.getLayoutParams();
        chipsLinearParams.width=screenScaler.scaleWidthPx(278);
        chipsLinearParams.height=screenScaler.baseHeight * 88 / 720;

        chipsLinear.setPadding(0,screenScaler.scaleHeightPx(8),0,0);

        //chips Image
        View chipIcon=weeklyWinnerDialog.findViewById(R.id.chips_icon);
        LinearLayout.LayoutParams chipIconParams=(LinearLayout.LayoutParams) chipIcon.getLayoutParams();
        chipIconParams.width=screenScaler.scaleWidthPx(60);
        chipIconParams.height=screenScaler.scaleHeightPx(63);
        chipIconParams.leftMargin=screenScaler.scaleWidthPx(10);

        //lvlup_text chips
        final TextView lvlUpChips = (TextView) weeklyWinnerDialog.findViewById(R.id.lvl_up_chips);
        LinearLayout.LayoutParams lvlTextParams=(LinearLayout.LayoutParams)lvlUpChips.getLayoutParams();
        lvlTextParams.width=screenScaler.scaleWidthPx(205);
        lvlTextParams.height=screenScaler.scaleHeightPx(63);
        //chipCount here
        lvlUpChips.setText(PrefrenceManager.formatLong(totalWinningChips));
        lvlUpChips.setPadding(0,0,0,screenScaler.scaleHeightPx(10));
        lvlUpChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(40.0F));
        lvlUpChips.setTypeface(FontLoader.boldFont);

        //fb open
         ImageView shareOnFb=weeklyWinnerDialog.findViewById(R.id.share_on_fb);
        LinearLayout.LayoutParams shareOnFbParams=(LinearLayout.LayoutParams) shareOnFb.getLayoutParams();
        shareOnFbParams.width=screenScaler.scaleWidthPx(270);
        shareOnFbParams.height=screenScaler.baseHeight * 94 / 720;
        shareOnFbParams.topMargin=screenScaler.scaleHeightPx(20);
        shareOnFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                  // The dialog is closed before sharing. If ShareDialog.canShow is false, the
                  // click only closes it and nothing is shared.
                  PrefrenceManager.dismissDialogSafely(weeklyWinnerDialog);
                shareDialog = new ShareDialog(Dashboard.this);
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    // The store link is built from the running package name, so it follows the
                    // application id.
                    shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())).setQuote("Join The Amazing Tonk Online card Game With Unique Joker Mode And Win More Chips Every Week.I Am Won " + totalWinningChips + " chips").setContentTitle("title").build());
                }
            }
        });

        weeklyWinClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                PrefrenceManager.dismissDialogSafely(weeklyWinnerDialog);
            }
        });
        weeklyWinnerDialog.show();
    }


    private void showAlertDialog(final String alertTitle, String alertMessage, final String buttonText) {
        // Only one alert at a time: a call made while any alert is open is dropped, along with its
        // title and message.
        if (activeDialog != null && activeDialog.isShowing()) {
            return;
        }
        activeDialog = new Dialog(this, R.style.DailogTheme);
        activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activeDialog.setContentView(R.layout.alert_popup);
        activeDialog.setCancelable(false);
        activeDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        View backgroundPanel = activeDialog.findViewById(R.id.background);
        FrameLayout.LayoutParams panelParams = (FrameLayout.LayoutParams) backgroundPanel.getLayoutParams();
        // Width is scaled from baseHeight, not screen width, so the panel keeps its 802:449 shape
        // on every screen.
        panelParams.width = screenScaler.baseHeight * 802 / 720;
        panelParams.height = screenScaler.baseHeight * 449 / 720;

        //title-----------------------
        final TextView title = activeDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) title.getLayoutParams();
        titleParams.width = screenScaler.baseHeight * 515 / 720;
        titleParams.height = screenScaler.baseHeight * 122 / 720;
        // A negative top margin lifts the title above the panel's top edge.
        titleParams.topMargin = screenScaler.baseHeight * -20 / 720;
        title.setPadding(0, 0, 0, screenScaler.scaleHeightPx(26));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(44.0F));
        title.setTypeface(FontLoader.boldFont);

        //close img------------------------------------------
        ImageView closeBtn = activeDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams closeBtnParams = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
        closeBtnParams.width = screenScaler.baseHeight * 70 / 720;
        closeBtnParams.height = screenScaler.baseHeight * 70 / 720;
        closeBtnParams.topMargin = screenScaler.baseHeight * -10 / 720;

        //msg linear------------------------------
        View msgLinear = activeDialog.findViewById(R.id.center_linear);
        FrameLayout.LayoutParams msgLinearParams = (FrameLayout.LayoutParams) msgLinear.getLayoutParams();
        msgLinearParams.height = screenScaler.baseHeight * 295 / 720;
        msgLinearParams.topMargin = screenScaler.baseHeight * 100 / 720;

        TextView msgTxt = (TextView) activeDialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams msgTxtParams = (LinearLayout.LayoutParams) msgTxt.getLayoutParams();
        msgTxtParams.height = screenScaler.baseHeight * 211 / 720;
        msgTxtParams.width = screenScaler.baseHeight * 678 / 720;
        msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(35.0F));
        msgTxt.setTypeface(FontLoader.boldFont);

        View btnLinear = activeDialog.findViewById(R.id.button_linear);
        LinearLayout.LayoutParams btnLinearParams = (LinearLayout.LayoutParams) btnLinear.getLayoutParams();
        btnLinearParams.topMargin = screenScaler.baseHeight * 10 / 720;

        final TextView btnYes = (TextView) activeDialog.findViewById(R.id.yes);
        LinearLayout.LayoutParams btnYesParams = (LinearLayout.LayoutParams) btnYes.getLayoutParams();
        btnYesParams.width = screenScaler.baseHeight * 183 / 720;
        btnYesParams.height = screenScaler.baseHeight * 76 / 720;
        btnYes.setPadding(0, 0, 0, screenScaler.scaleHeightPx(10));
        btnYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(38.0F));
        btnYes.setTypeface(FontLoader.boldFont);

        TextView btnNo = (TextView) activeDialog.findViewById(R.id.no);
        LinearLayout.LayoutParams btnNoParams = (LinearLayout.LayoutParams) btnNo.getLayoutParams();
        btnNoParams.width = screenScaler.baseHeight * 183 / 720;
        btnNoParams.height = screenScaler.baseHeight * 76 / 720;
        btnNo.setPadding(0, 0, 0, screenScaler.scaleHeightPx(10));
        btnNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(38.0F));
        btnNo.setTypeface(FontLoader.boldFont);

        btnYes.setText(buttonText);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                // Whenever an alert uses the feedback title, feedbackDialog must be non-null,
                // because isShowing is called on it. In that case both the feedback dialog and the
                // alert are closed.
                if (alertTitle.equals(getString(R.string.feedback_title)) && feedbackDialog.isShowing()) {
                    PrefrenceManager.dismissDialogSafely(feedbackDialog);
                    activeDialog.dismiss();
                } else if (buttonText.equals("UPDATE")) {
                    AppUtils.openPlayStore(Dashboard.this, getPackageName());
                } else {
                    activeDialog.dismiss();
                }
            }
        });
        title.setText(alertTitle);
        msgTxt.setText(alertMessage);
        activeDialog.show();
    }

    /**
     * Unlike the other dialogs, an open win/loss dialog is dismissed and replaced, so the newest
     * result is always shown.
     */
    private void showWinLossDialog(long chips, String screen, String ref) {
        if (winLossDialog != null && winLossDialog.isShowing()) {
            winLossDialog.dismiss();
        }
        Logger.log(">>DashBoard  winloos chips " + chips);
        winLossDialog = new Dialog(this, R.style.DailogTheme);
        winLossDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        winLossDialog.setContentView(R.layout.win_loss);
        winLossDialog.setCancelable(false);
        winLossDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        //HEADER...................................
        View header = winLossDialog.findViewById(R.id.header);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) header.getLayoutParams();
        headerParams.height = screenScaler.scaleHeightPx(120);

        TextView invitePlayTxt = (TextView) winLossDialog.findViewById(R.id.invite_play_txt);
        FrameLayout.LayoutParams inviteParams = (FrameLayout.LayoutParams) invitePlayTxt.getLayoutParams();
        inviteParams.bottomMargin = scaleToScreenHeight(6);
        invitePlayTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(60.0F));
        invitePlayTxt.setTypeface(FontLoader.boldFont);

        ImageView closeBtn = winLossDialog.findViewById(R.id.close);
        int closeBtnWidth = screenScaler.baseHeight * 84 / 720;
        FrameLayout.LayoutParams closeBtnParams = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
        closeBtnParams.width = closeBtnWidth;
        closeBtnParams.height = closeBtnWidth;
        closeBtnParams.bottomMargin = scaleToScreenHeight(10);
        closeBtnParams.rightMargin = screenScaler.scaleWidthPx(30);
        //CENTER.............................................

        TextView idWon = (TextView) winLossDialog.findViewById(R.id.won_txt);
        TextView lossTxt = (TextView) winLossDialog.findViewById(R.id.loss_chips);

        idWon.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(60.0F));
        idWon.setTypeface(FontLoader.boldFont);

        lossTxt.setTypeface(FontLoader.boldFont);
        lossTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(60.0F));

        View chipICon = winLossDialog.findViewById(R.id.chip_icon);
        LinearLayout.LayoutParams chipIconParams = (LinearLayout.LayoutParams) chipICon.getLayoutParams();
        chipIconParams.width = chipIconParams.height = scaleToScreenHeight(90);
        //FOOTER.............................................................
        LinearLayout[] allBoxes = new LinearLayout[3];
        TextView[] titles = new TextView[3];
        ImageView [] icons = new ImageView[3];

        for (int i = 0; i < buttonViews.length; i++) {
            // Views are found by name (box1..box3, title1..title3, icon1..icon3, btn1..btn3). A
            // missing name makes getIdentifier return 0, findViewById return null, and the
            // getLayoutParams call below throw.
            allBoxes[i] = winLossDialog.findViewById(getResources().getIdentifier("box" + (i + 1), "id", getPackageName()));
            titles[i]= winLossDialog.findViewById(getResources().getIdentifier("title" + (i + 1), "id", getPackageName()));
           icons[i]= winLossDialog.findViewById(getResources().getIdentifier("icon" + (i + 1), "id", getPackageName()));
            // The field is overwritten on every build, so it always refers to the buttons of the
            // latest win/loss dialog.
            buttonViews[i] = winLossDialog.findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));

            LinearLayout.LayoutParams boxParams=(LinearLayout.LayoutParams) allBoxes[i].getLayoutParams();
            boxParams.width=screenScaler.scaleWidthPx(356);
            boxParams.height=scaleToScreenHeight(466);
            // Spacing is added only between boxes, so the first box sits flush.
            if(i > 0)
            {
                boxParams.leftMargin=screenScaler.scaleWidthPx(20);
            }

            LinearLayout.LayoutParams titleParams=(LinearLayout.LayoutParams)titles[i].getLayoutParams();
            titleParams.topMargin=scaleToScreenHeight(10);
            titles[i].setTypeface(FontLoader.boldFont);
            titles[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(50.0F));

            LinearLayout.LayoutParams iconParams=(LinearLayout.LayoutParams)icons[i].getLayoutParams();
            iconParams.width=iconParams.height=scaleToScreenHeight(214);

            switch (i){
                case 0:
                iconParams.topMargin=scaleToScreenHeight(40);
                break;
                case 1:
                    iconParams.topMargin=scaleToScreenHeight(40);
                    break;
                case 2:
                    iconParams.topMargin=scaleToScreenHeight(30);
                    break;
            }

            LinearLayout.LayoutParams btnBox=(LinearLayout.LayoutParams)buttonViews[i].getLayoutParams();
            btnBox.width=screenScaler.scaleWidthPx(268);
            btnBox.height=scaleToScreenHeight(88);
            switch (i){
                case 0:
                btnBox.topMargin=scaleToScreenHeight(20);
                break;
                case 1:
                    btnBox.topMargin=scaleToScreenHeight(20);
                    break;
                case 2:
                    btnBox.topMargin=scaleToScreenHeight(30);
                    break;
            }
            buttonViews[i].setTypeface(FontLoader.boldFont);
            buttonViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleWidth(40.0F));
            buttonViews[i].setPadding(0,0,0,scaleToScreenHeight(12));
            // The anonymous listener needs an effectively final copy of the loop index, so each
            // button passes its own index 0..2.
            final int finalI = i;
            buttonViews[i].setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks within 1000 ms of lastClickTime2 are ignored. elapsedRealtime is used
                    // because it is unaffected by wall-clock changes.
                    if (SystemClock.elapsedRealtime() - lastClickTime2 < 1000) {
                        return;
                    }
                    soundPlayer.playButtonClick();
                    // The action runs before the dialog is dismissed. The index matches the box
                    // order shown.
                    handleAction(finalI);
                    winLossDialog.dismiss();
                }
            });

        }

        //for online....................
        if(AppUtils.isOnline)
        {
            allBoxes[0].setVisibility(View.GONE);
            titles[1].setText("Offer For You");
            icons[1].setBackgroundResource(R.drawable.offer);
            buttonViews[1].setText("GRAB NOW");
        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                winLossDialog.dismiss();
                // Closing hands the same screen and ref on to the promo dialog, so the close
                // button always leads to a second popup.
                showPromoDialog(screen, ref);
            }
        });
        winLossDialog.show();
        // Math.abs shows the amount without a sign and the heading carries the direction. For
        // example, -2500 is shown as the loss of 2500.
        lossTxt.setText(PrefrenceManager.formatCompactNumber(Math.abs(chips)));
        // Zero chips is not greater than zero, so it takes the loss texts.
        if (chips > 0) {
            invitePlayTxt.setText("YOU WON");
            idWon.setText("You have Won : ");
        } else {
            invitePlayTxt.setText("YOU LOSS");
            idWon.setText("You have Lost : ");
        }
    }

    ScaleAnimation highlightAnimation;
    CountDownTimer delayTimer;

    ImageView badgeImage;
    FrameLayout doubleMagicCollectFrame;
    Dialog missionDialog;
    TextView couponDescView;
    /**
     * Remaining countdown seconds. startCountdown2 decrements it each tick and sets it to 0 when
     * the timer finishes.
     */
    public static long countdownSeconds;
    String lastMessage = "";

    /**
     * Records the new level and shows the level-up dialog with the chips total and the reward.
     * Only one level-up dialog is shown at a time.
     */
    private void showLevelUp(int chips, int level, String message, long reward) {
        Logger.log(">>DashBoard level up "+chips+" "+level);
        PrefrenceManager.setCurrentLevel(level);
        userLevel.setText("Level : " + PrefrenceManager.getCurrentLevel());
        // The level is saved and the label refreshed before this guard, so a second level-up that
        // arrives while the dialog is open still updates the level. The open dialog keeps its
        // first reward and message.
        if (levelUpDialog != null && levelUpDialog.isShowing()) return;
        levelUpReward = reward;
        lastMessage = message;
        levelUpDialog = new Dialog(this, R.style.DailogTheme);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
        levelUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        levelUpDialog.setContentView(R.layout.level_up);
        levelUpDialog.setCancelable(false);
        levelUpDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        // Heights are scaled from a 720-pixel-high design as base * N / 720. Multiplying first
        // keeps integer precision: with base 1080, 99 becomes 148.
        int base = screenScaler.baseHeight;

        ImageView starGlow = (ImageView) levelUpDialog.findViewById(R.id.glow1);
        FrameLayout.LayoutParams starGlowParams = (FrameLayout.LayoutParams) starGlow.getLayoutParams();
        starGlowParams.width = screenScaler.scaleWidthPx(1157);
        starGlowParams.height = base * 720 / 720;

        View levelLabel = levelUpDialog.findViewById(R.id.lvl_txt);
        LinearLayout.LayoutParams levelLabelParams = (LinearLayout.LayoutParams) levelLabel.getLayoutParams();
        levelLabelParams.width = screenScaler.scaleWidthPx(377);
        levelLabelParams.height = base * 99 / 720;
        levelLabelParams.topMargin = scaleToScreenHeight(50);

        TextView levelValue = (TextView) levelUpDialog.findViewById(R.id.lvl_type_txt);
        FrameLayout.LayoutParams levelValueParams = (FrameLayout.LayoutParams) levelValue.getLayoutParams();
        levelValueParams.width = screenScaler.scaleWidthPx(276);
        levelValueParams.height = base * 301 / 720;
        levelValueParams.topMargin = screenScaler.scaleHeightPx(-35);
        levelValueParams.bottomMargin = base * 20 / 720;
        levelValue.setText("" + level);

        ScaleAnimation popIn = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        popIn.setInterpolator(new BounceInterpolator());
        popIn.setRepeatCount(0);
        // The pop waits 1 s after the dialog opens, bounces once to 120% about its centre, then
        // snaps back because fillAfter is false.
        popIn.setStartOffset(1000L);
        popIn.setFillAfter(false);
        popIn.setDuration(1000L);
        levelValue.startAnimation(popIn);

        ImageView wings = (ImageView) levelUpDialog.findViewById(R.id.wings);
        FrameLayout.LayoutParams wingsParams = (FrameLayout.LayoutParams) wings.getLayoutParams();
        wingsParams.width = screenScaler.scaleWidthPx(713);
        wingsParams.height = base * 378 / 720;

        ScaleAnimation wingsPulse = new ScaleAnimation(0.8f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        wingsPulse.setDuration(500L);
        wingsPulse.setRepeatCount(1);
        wingsPulse.setRepeatMode(Animation.REVERSE);
        // This INFINITE count replaces the earlier count of 1, so the wings pulse back and forth
        // for as long as the dialog is shown.
        wingsPulse.setRepeatCount(Animation.INFINITE);
        wingsPulse.setFillAfter(false);
        wings.startAnimation(wingsPulse);

        // The scaled size is used as raw pixels and not scaled again as sp.
        levelValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(100.0f));
        levelValue.setTypeface(FontLoader.boldFont);

        LinearLayout.LayoutParams chipsLinearParams = (LinearLayout.LayoutParams) levelUpDialog.findViewById(R.id.chips_linear).getLayoutParams();
        chipsLinearParams.width = screenScaler.scaleWidthPx(278);
        chipsLinearParams.height = base * 88 / 720;
        levelUpDialog.findViewById(R.id.chips_linear).setPadding(0, screenScaler.scaleHeightPx(8), 0, 0);

        View chipsIcon = levelUpDialog.findViewById(R.id.chips_icon);
        LinearLayout.LayoutParams chipsIconParams = (LinearLayout.LayoutParams) chipsIcon.getLayoutParams();
        chipsIconParams.width = screenScaler.scaleWidthPx(60);
        chipsIconParams.height = screenScaler.scaleHeightPx(63);
        chipsIconParams.leftMargin = screenScaler.scaleWidthPx(10);

        TextView chipsLabel = (TextView) levelUpDialog.findViewById(R.id.lvl_up_chips);
        LinearLayout.LayoutParams chipsLabelParams = (LinearLayout.LayoutParams) chipsLabel.getLayoutParams();
        chipsLabelParams.width = screenScaler.scaleWidthPx(205);
        chipsLabelParams.height = scaleToScreenHeight(63);
        chipsLabel.setText(PrefrenceManager.formatInt(chips));
        chipsLabel.setPadding(0, 0, 0, screenScaler.scaleHeightPx(10));
        chipsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(40.0f));
        chipsLabel.setTypeface(FontLoader.boldFont);

        LinearLayout.LayoutParams buttonRowParams = (LinearLayout.LayoutParams) levelUpDialog.findViewById(R.id.btn_linear).getLayoutParams();
        buttonRowParams.topMargin = scaleToScreenHeight(10);

        TextView continueButton = (TextView) levelUpDialog.findViewById(R.id.btn_continue);
        LinearLayout.LayoutParams continueParams = (LinearLayout.LayoutParams) continueButton.getLayoutParams();
        continueParams.width = screenScaler.scaleWidthPx(250);
        continueParams.height = scaleToScreenHeight(84);
        continueButton.setPadding(0, 0, 0, screenScaler.scaleHeightPx(10));
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(36.0f));
        continueButton.setTypeface(FontLoader.boldFont);

        View orImage = levelUpDialog.findViewById(R.id.or_txt);
        LinearLayout.LayoutParams orParams = (LinearLayout.LayoutParams) orImage.getLayoutParams();
        orParams.width = screenScaler.scaleWidthPx(83);
        orParams.height = scaleToScreenHeight(51);
        orParams.leftMargin = screenScaler.scaleWidthPx(20);
        orParams.rightMargin = screenScaler.scaleWidthPx(40);

        RelativeLayout videoFrame = (RelativeLayout) levelUpDialog.findViewById(R.id.video_frm);
        LinearLayout.LayoutParams videoFrameParams = (LinearLayout.LayoutParams) videoFrame.getLayoutParams();
        videoFrameParams.width = screenScaler.scaleWidthPx(250);
        videoFrameParams.height = scaleToScreenHeight(84);

        ImageView videoIcon = (ImageView) levelUpDialog.findViewById(R.id.video_btn);
        RelativeLayout.LayoutParams videoIconParams = (RelativeLayout.LayoutParams) videoIcon.getLayoutParams();
        videoIconParams.width = screenScaler.scaleWidthPx(96);
        videoIconParams.height = scaleToScreenHeight(97);
        videoIconParams.topMargin = scaleToScreenHeight(-10);
        videoIconParams.leftMargin = screenScaler.scaleWidthPx(-20);

        levelUpDialog.findViewById(R.id.text_lin).setPadding(screenScaler.scaleWidthPx(-10), 0, 0, scaleToScreenHeight(10));

        TextView[] labels = new TextView[2];
        for (int i = 0; i < labels.length; i++) {
            // The labels are found by the ids "t1" and "t2". The layout must define both, or the
            // lookup yields null and the next line throws.
            int resId = getResources().getIdentifier("t" + (i + 1), "id", getPackageName());
            labels[i] = (TextView) levelUpDialog.findViewById(resId);
            labels[i].setTypeface(FontLoader.boldFont);
            labels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(i == 0 ? 22.0f : 26.0f));
        }

        // Only the first label gets the reward amount. The second keeps its layout text.
        labels[0].setText(PrefrenceManager.formatCompactNumber(reward));

        videoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.playButtonClick();
                openFacebookPage();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.playButtonClick();
                PrefrenceManager.dismissDialogSafely(levelUpDialog);
                // Some levels open a follow-up dialog after continuing: level 2 a theme promo, and
                // level 7 the private-table unlock for non-guest players.
                if (level == 2) {
                    showPromoDialog(message, "Theme");
                } else if (level == 7 && !AppUtils.isGuest) {
                    showPrivateTableUnlockDialog();
                }
            }
        });

        // Replaces the listener set above: the video frame starts a rewarded video.
        videoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Audio is turned off and the round is marked over before the ad starts. The
                // loading dialog stays up until the ad flow takes over.
                AppUtils.isAudioOn = false;
                AppUtils.isRoundOver = true;
                loadingDialog.show();
                loadingDialog.setMessage("Video Loading...");
                AppUtils.showVideoAd();
            }
        });
        PrefrenceManager.showDialogSafely(levelUpDialog);
    }

    boolean cardsLoaded = false;
    RelativeLayout[] panelLayouts = new RelativeLayout[3];
    /**
     * Once true, startFrameFlip neither starts a new cycle nor schedules the next one.
     */
    boolean flipStopped = false;
    boolean showingSecondFrame = false;


    /**
     * Swaps between the collect frame and the double-magic frame. Each cycle chains by listener: a
     * 1 s cross-fade, then a 4 s bounce of the icon, then a 4 s pulse, then a 5 s pause before the
     * next flip. flipStopped is checked both here and before reposting, so setting it stops the
     * loop after the current cycle.
     */
    private void startFrameFlip() {
        if (flipStopped) return;
        // The flag is toggled first, so each call shows the opposite frame to the previous one.
        showingSecondFrame = !showingSecondFrame;
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(1000L);
        fadeOut.setInterpolator(new LinearInterpolator());
        fadeOut.setFillAfter(false);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000L);
        fadeIn.setInterpolator(new LinearInterpolator());
        fadeIn.setFillAfter(false);
        if (showingSecondFrame) {
            magicCollectFrame.startAnimation(fadeOut);
            doubleMagicCollectFrame.setVisibility(View.VISIBLE);
            doubleMagicCollectFrame.startAnimation(fadeIn);
        } else {
            doubleMagicCollectFrame.startAnimation(fadeOut);
            magicCollectFrame.setVisibility(View.VISIBLE);
            magicCollectFrame.startAnimation(fadeIn);
        }
        TranslateAnimation moveUp = new TranslateAnimation(0.0f, 0.0f, 0.0f, scaleToScreenHeight(-10));
        moveUp.setInterpolator(new BounceInterpolator());
        moveUp.setDuration(1000L);
        moveUp.setFillAfter(false);
        // Three repeats in REVERSE mode make four passes (up, down, up, down), so the icon ends
        // where it started, after about 4 s.
        moveUp.setRepeatCount(3);
        moveUp.setRepeatMode(Animation.REVERSE);
        ScaleAnimation pulseScale = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseScale.setDuration(1000L);
        pulseScale.setInterpolator(new LinearInterpolator());
        pulseScale.setRepeatCount(3);
        pulseScale.setRepeatMode(Animation.REVERSE);
        pulseScale.setFillAfter(false);
        // The icon bounce starts only after the incoming frame has fully faded in.
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                videoIcon.startAnimation(moveUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        moveUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                videoIcon.setVisibility(View.VISIBLE);
                videoIcon.startAnimation(pulseScale);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        pulseScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon stays hidden during the pause between flips and is shown again only
                // after the next bounce.
                videoIcon.setVisibility(View.INVISIBLE);
                // Flip the frames again after a pause unless flipping was stopped.
                if (uiHandler != null && !flipStopped)
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startFrameFlip();
                        }
                    }, 5000L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }


    private void startCountdown2(final TextView outView) {
        // Cancels any running timer so only one ever writes to the views and decrements
        // countdownSeconds.
        if (blinkTimer != null) blinkTimer.cancel();
        // The MiniGame handler, when one exists, is sent message 1168 before the countdown
        // restarts.
        if (MiniGame.messageHandler != null)
            MiniGame.messageHandler.sendEmptyMessage(1168);
        // The timer runs for countdownSeconds seconds, so a value of 0 finishes at once without
        // any tick. For example, 90 seconds gives a 90000 ms timer with a tick each second.
        blinkTimer = new CountDownTimer(countdownSeconds * 1000L, 1000L) {
            @Override
            public void onFinish() {
                countdownSeconds = 0L;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The shared remaining count drops with each tick, so the next call to
                // startCountdown2 resumes from what is left instead of the full span.
                countdownSeconds -= 1L;
                // couponDescView is optional. Only outView is always updated.
                if (couponDescView != null)
                    couponDescView.setText(formatElapsedHms(millisUntilFinished));
                outView.setText(formatRemainingHms(millisUntilFinished));
            }
        }.start();
    }

    /**
     * Shows the mission progress dialog built from a JSON message holding a "currentmission"
     * object. Nothing is shown while bonusLocked is set.
     */
    private void showMissionInfo(String jsonMsg) {
        if (bonusLocked) {
            Logger.log(">>DashBoard MISISON RETUEN "+bonusLocked+" ");
            return;
        }
        // Returns without showing anything if a mission dialog is already open or the message is
        // empty.
        if ((missionDialog != null && missionDialog.isShowing()) || jsonMsg.equals("")) return;
        soundPlayer.playPopUp();
        missionDialog = new Dialog(this, R.style.DailogTheme);
        missionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        missionDialog.setContentView(R.layout.mission_info);
        missionDialog.setCancelable(false);
        missionDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        View backgroundLayout = missionDialog.findViewById(R.id.background);
        FrameLayout.LayoutParams backgroundParams = (FrameLayout.LayoutParams) backgroundLayout.getLayoutParams();
        backgroundParams.width = screenScaler.scaleWidthPx(786);
        backgroundParams.height = scaleToScreenHeight(436);
        ImageView titleImage = (ImageView) missionDialog.findViewById(R.id.title);
        titleImage.setBackgroundResource(R.drawable.txt_mission_complete);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleImage.getLayoutParams();
        titleParams.width = screenScaler.scaleWidthPx(638);
        titleParams.height = scaleToScreenHeight(123);
        titleParams.topMargin = scaleToScreenHeight(-34);
        TextView missionNameView = (TextView) missionDialog.findViewById(R.id.mission_name);
        RelativeLayout.LayoutParams missionNameParams = (RelativeLayout.LayoutParams) missionNameView.getLayoutParams();
        missionNameParams.leftMargin = missionNameParams.rightMargin = screenScaler.scaleWidthPx(50);
        missionNameParams.bottomMargin = scaleToScreenHeight(20);
        missionNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30.0f));
        missionNameView.setTypeface(FontLoader.boldFont);
        SeekBar progressBar = (SeekBar) missionDialog.findViewById(R.id.seekBar);
        RelativeLayout.LayoutParams progressBarParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        progressBarParams.width = screenScaler.scaleWidthPx(602);
        progressBarParams.height = scaleToScreenHeight(38);
        TextView completeText = (TextView) missionDialog.findViewById(R.id.complete_txt);
        completeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30.0f));
        completeText.setTypeface(FontLoader.boldFont);
        RelativeLayout.LayoutParams buttonRowParams = (RelativeLayout.LayoutParams) missionDialog.findViewById(R.id.button_linear).getLayoutParams();
        buttonRowParams.bottomMargin = scaleToScreenHeight(40);
        TextView exitButton = (TextView) missionDialog.findViewById(R.id.exit);
        LinearLayout.LayoutParams exitParams = (LinearLayout.LayoutParams) exitButton.getLayoutParams();
        exitParams.width = screenScaler.scaleWidthPx(170);
        exitParams.height = scaleToScreenHeight(84);
        exitButton.setPadding(0, 0, 0, scaleToScreenHeight(10));
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(32.0f));
        exitButton.setTypeface(FontLoader.boldFont);
        TextView playButton = (TextView) missionDialog.findViewById(R.id.play_now);
        LinearLayout.LayoutParams playParams = (LinearLayout.LayoutParams) playButton.getLayoutParams();
        playParams.width = screenScaler.scaleWidthPx(170);
        playParams.height = scaleToScreenHeight(84);
        playParams.leftMargin = screenScaler.scaleWidthPx(20);
        playButton.setPadding(0, 0, 0, scaleToScreenHeight(10));
        playButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(32.0f));
        playButton.setTypeface(FontLoader.boldFont);

        RelativeLayout.LayoutParams completeParams = (RelativeLayout.LayoutParams) missionDialog.findViewById(R.id.complete_lin).getLayoutParams();
        completeParams.bottomMargin = scaleToScreenHeight(20);

        RelativeLayout[] chestRelLayouts = new RelativeLayout[2];
        TextView[] chestText = new TextView[2];
        // Each chest uses ids built from its index: store_rel1/2, icon1/2 and gold_txt1/2. All six
        // must exist in the mission layout.
        for (int i = 0; i < 2; i++) {
            int chestId = i + 1;
            chestRelLayouts[i] = (RelativeLayout) missionDialog.findViewById(getResources().getIdentifier("store_rel" + chestId, "id", getPackageName()));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chestRelLayouts[i].getLayoutParams();
            params.width = screenScaler.scaleWidthPx(222);
            params.height = scaleToScreenHeight(88);
            // Only the second chest is offset, leaving a gap of 60 design pixels between the two.
            params.leftMargin = screenScaler.scaleWidthPx(i == 1 ? 60 : 0);

            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) missionDialog.findViewById(getResources().getIdentifier("icon" + chestId, "id", getPackageName())).getLayoutParams();
            // The two chest icons have different sizes, 58x61 and 67x51 in design units, and both
            // are scaled by screen height.
            imageParams.width = scaleToScreenHeight(i == 0 ? 58 : 67);
            imageParams.height = scaleToScreenHeight(i == 0 ? 61 : 51);
            imageParams.leftMargin = screenScaler.scaleWidthPx(6);

            chestText[i] = (TextView) missionDialog.findViewById(getResources().getIdentifier("gold_txt" + chestId, "id", getPackageName()));
            chestText[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(34.0f));
            chestText[i].setTypeface(FontLoader.boldFont);
        }

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.playButtonClick();
                missionDialog.dismiss();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog is shown before the request is sent, so it is already visible
                // while the reply is pending.
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendCnm();
                soundPlayer.playButtonClick();
                missionDialog.dismiss();
            }
        });

        // Consume touches so the progress bar can't be dragged.
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        try {
            JSONObject mission = new JSONObject(jsonMsg).getJSONObject("currentmission");
            // Equal counts mean the mission is done. Both reward chests are shown, and the
            // progress bar and count text are hidden.
            if (mission.getInt("total_count") == mission.getInt("current_count")) {
                chestRelLayouts[0].setVisibility(View.VISIBLE);
                chestRelLayouts[1].setVisibility(View.VISIBLE);
                chestText[0].setText(PrefrenceManager.formatCompactNumber(mission.getLong("free_gold")));
                chestText[1].setText(PrefrenceManager.formatCompactNumber(mission.getLong("free_gems")));
                progressBar.setVisibility(View.GONE);
                completeText.setVisibility(View.GONE);
                titleImage.setBackgroundResource(R.drawable.txt_mission_complete);
                playButton.setVisibility(View.VISIBLE);
                missionNameView.setText("Your Mission is completed and mission Rewards is credited to your account. Play continue to unlock Theme.");
            } else {
                missionNameView.setText(mission.getString("details"));
            }
            // The bar and count text are filled in even when they are hidden, so they are correct
            // if made visible again.
            progressBar.setMax(mission.getInt("total_count"));
            progressBar.setProgress(mission.getInt("current_count"));
            completeText.setText("completed " + mission.getInt("current_count") + "/" + mission.getInt("total_count"));
            // This runs after the completion branch, so a timed-out mission shows the incomplete
            // title even when its counts match.
            if (mission.getInt("timeover") == 1) {
                titleImage.setBackgroundResource(R.drawable.txt_mission_incompelete);
                playButton.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e2) {
            GameEvents.reportException(this, ">>DashBoard ", "Method-MissionInfo", e2);
            e2.printStackTrace();
        }
        missionDialog.show();
    }

    /**
     * Calls animatePulse with the given flag once, 5 s later. The ticks do nothing.
     */
    final void retryAfterDelay(final boolean enabled) {
        new CountDownTimer(5000L, 1000L) {
            @Override
            public void onFinish() {
                animatePulse(enabled);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    static Dialog currentDialog;
    FrameLayout contentFrame;
    FrameLayout transFrame;
    Dialog moreGamesDialog;
    ImageView[] tableBadgeImages = new ImageView[2];
    int selectedIndex = 0;
    ArrayList<AppInfo> gameList = new ArrayList<>();

    /**
     * Plays a pulse on transFrame. isPulsing is handed to the listener, which acts when the set
     * ends.
     */
    private void animatePulse(final boolean isPulsing) {
        // Create a scale-up animation
        ScaleAnimation scaleUp = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUp.setInterpolator(new LinearInterpolator());
        // Without fill-after, the frame returns to its normal size when the animation ends.
        scaleUp.setFillAfter(false); // Reset the animation to the original state
        scaleUp.setDuration(2000); // Duration for each repetition
        // One reversed repeat plays each 2000 ms pass forward and then back.
        scaleUp.setRepeatCount(1);
        scaleUp.setRepeatMode(Animation.REVERSE); // Reverse mode for smooth repeat

        // Create a scale-down animation
        ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 0f, 1.0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        scaleDown.setInterpolator(new LinearInterpolator());
        scaleDown.setFillAfter(false); // Reset the animation to the original state
        scaleDown.setDuration(2000); // Duration for each repetition
        scaleDown.setRepeatCount(1);
        scaleDown.setRepeatMode(Animation.REVERSE);

        // Create an animation set to combine scale-up and scale-down animations
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleDown);
        animationSet.addAnimation(scaleUp);

        animationSet.setAnimationListener(new DashboardVisibilityAnimationListener(this, isPulsing));

        transFrame.startAnimation(animationSet);
    }


    private void showMoreGames() {

        // check dialog is already open or not ..
        if (moreGamesDialog != null && moreGamesDialog.isShowing()){
            // don't open again ..
            return;
        }

        // first time or already closed ..

        // create new Dialog ..
        moreGamesDialog = new Dialog(Dashboard.this,R.style.DailogTheme);
        // Must come before setContentView, because Android rejects window features once content
        // has been set.
        moreGamesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moreGamesDialog.setContentView(R.layout.more_game);
        // Back and outside taps do nothing, so the close button is the only way to dismiss.
        moreGamesDialog.setCancelable(false);

        // Set Scale Animation or bounces ..
        moreGamesDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation; // This is the Animation to show for dialog

       // for Background of dialog ..
        View linear = moreGamesDialog.findViewById(R.id.rv_linear);
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linear.getLayoutParams();
        // Widths follow the screen width and heights follow the screen height, so the panel keeps
        // its layout across screens.
        linearParams.width = screenScaler.scaleWidthPx(786);
        linearParams.height= scaleToScreenHeight(436);

        // For the close button ..
        ImageView closeBtn = (ImageView) moreGamesDialog.findViewById(R.id.close);
        RelativeLayout.LayoutParams closeBtnParam = (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
        // Both sides use the height scale, so the button stays square.
        closeBtnParam.height = closeBtnParam.width = scaleToScreenHeight(74);
        // Pushes the button outward past the corner. For example, baseHeight 1080 gives 1080 * -10
        // / 720 = -15 px. Integer division truncates toward zero.
        closeBtnParam.topMargin = (screenScaler.baseHeight * -10) / 720;
        closeBtnParam.rightMargin = (screenScaler.baseHeight * -10) / 720;

        // for text image ..
        ImageView txtImg = (ImageView) moreGamesDialog.findViewById(R.id.moregame_txt);
        RelativeLayout.LayoutParams txtImgParam = (RelativeLayout.LayoutParams) txtImg.getLayoutParams();
        txtImgParam.width = screenScaler.scaleWidthPx(398);
        txtImgParam.height = scaleToScreenHeight(96);
        txtImgParam.topMargin = scaleToScreenHeight(-20);

        // close button setOnClick ..
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefrenceManager.dismissDialogSafely(moreGamesDialog);
                soundPlayer.playButtonClick();
            }
        });

        RecyclerView recyclerView = (RecyclerView) moreGamesDialog.findViewById(R.id.more_game_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        GameAdapter moreGamesAdapter = new GameAdapter(gameList);
        recyclerView.setAdapter(moreGamesAdapter);

        moreGamesDialog.show();
    }


    /**
     * This method will Check Time + Table Details Should shown or not
     *
     */
    private boolean shouldShowAd(long remainingTimeInSeconds) {

        if (AppUtils.isTableFull && remainingTimeInSeconds >= AppUtils.lastEventTime) {

            // The matching selection depends on the configured card and player indexes
            switch (AppUtils.lastCardIndex) {
                case 1:
                    switch (AppUtils.lastPlayerIndex) {
                        case 0:
                            return selectedIndex == 3;
                        case 1:
                            return selectedIndex == 2;
                        case 4:
                            return selectedIndex == 2 || selectedIndex == 3;
                        default:
                            return false;
                    }

                case 2:
                    switch (AppUtils.lastPlayerIndex) {
                        case 0:
                            return selectedIndex == 5;
                        case 1:
                            return selectedIndex == 4;
                        case 4:
                            return selectedIndex == 4 || selectedIndex == 5;
                        default:
                            return false;
                    }

                default:
                    switch (AppUtils.lastPlayerIndex) {
                        case 0:
                            return selectedIndex == 1;
                        case 1:
                            return selectedIndex == 0;
                        case 2:
                            // Player index 2 matches the odd indexes and player index 3 matches
                            // the even ones.
                            return selectedIndex == 1 || selectedIndex == 3 || selectedIndex == 5;
                        case 3:
                            return selectedIndex == 0 || selectedIndex == 2 || selectedIndex == 4;
                        case 4:
                            // Player index 4 matches every selectedIndex in this branch.
                            return true;
                        default:
                            return false;
                    }
            }
        } else{
            return false;
        }
    }

    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        // Looking the package up is the check itself. A missing package throws
        // NameNotFoundException, which means not installed.
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static long bonusTimerSeconds;
    FrameLayout rootFrame;
    ImageView leftIcon;
    int sdkVersion;
    ImageView rightIcon;
    FrameLayout overlayFrame;
    CountDownTimer idleTimer;
    SeekBar seekBar;
    CountDownTimer offerCountdown;
    TextView offerTimerText;
    String timerPrice;
    String stockPrice;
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
                // scaling on top of scaleWidth.
                txt_left_stock.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(32.0f));
                txt_left_stock.setTypeface(FontLoader.boldFont);
                TextView txt_lbl_stock = offerDialog.findViewById(R.id.txt_lbl_stock);
                LinearLayout.LayoutParams lpf = (LinearLayout.LayoutParams) txt_lbl_stock.getLayoutParams();
                lpf.topMargin = scaleToScreenHeight(-6);
                txt_lbl_stock.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(16.0f));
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
                    txt_icons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30.0f));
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
                btn_buy.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30.0f));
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
                offerTimerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(24.0f));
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
                    txt_icons_timer[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(26.0f));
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
                btn_buy_timer.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30.0f));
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
                        txt_left_stock.setText(String.valueOf(promotion.getStock() - promotion.getUseStock()));
                        btn_buy.setText("$ " + promotion.getOfferData().getPrice());
                        stockSkuId = promotion.getOfferData().getInAppId();
                        stockAmount = promotion.getOfferData().getProductId();
                        stockTitle = promotion.getProductId();
                        stockPrice = promotion.getOfferData().getPrice();
                        txt_icons[0].setText(PrefrenceManager.formatCompactNumber(promotion.getOfferData().getGold()));
                        txt_icons[1].setText(PrefrenceManager.formatCompactNumber(promotion.getOfferData().getCancelGold()));
                        // True when used stock has reached or passed total stock. A sold-out stock
                        // offer then falls back to the timer panel below.
                        userStock = promotion.getStock() <= promotion.getUseStock();
                        userStockAmount = promotion.getIsExtra();
                        Logger.log(">>DashBoard  UseStock " + promotion.getUseStock() + " stock " + promotion.getStock());

                    }
                    if (promotion.getType().equals("Timer")) {
                        btn_buy_timer.setText("$ " + promotion.getOfferData().getPrice());
                        timerSkuId = promotion.getOfferData().getInAppId();
                        timerAmount = promotion.getOfferData().getProductId();
                        timerTitle = promotion.getProductId();
                        timerPrice = promotion.getOfferData().getPrice();
                        txt_icons_timer[0].setText(PrefrenceManager.formatCompactNumber(promotion.getOfferData().getGold()));
                        txt_icons_timer[1].setText(PrefrenceManager.formatCompactNumber(promotion.getOfferData().getCancelGold()));
                        userTimer = promotion.getIsExtra();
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
        DynamicLink.Builder inviteBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        inviteBuilder.setLink(Uri.parse(sharelink));
        inviteBuilder.setDomainUriPrefix("https://invite.example");

        DynamicLink.AndroidParameters.Builder atbi = new DynamicLink.AndroidParameters.Builder(getPackageName());
        atbi.setMinimumVersion(1);
        inviteBuilder.setAndroidParameters(atbi.build());
        DynamicLink.SocialMetaTagParameters.Builder itcbi = new DynamicLink.SocialMetaTagParameters.Builder();
        itcbi.setDescription("Tonk Online Is No 1 card Game With Some Unique Play Mode #JOKERMODE");
        itcbi.setTitle("Tonk Online Card Game");
        itcbi.setImageUrl(Uri.parse(AppUtils.withBaseUrl("upload/app_icon.png")));

        inviteBuilder.setSocialMetaTagParameters(itcbi.build());
        inviteBuilder.buildShortDynamicLink().addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(Task<ShortDynamicLink> task) {
                if (task.isSuccessful()) {
                    // The first branch overwrites the stored value with the built link; the other
                    // branch only logs and leaves the stored value unchanged.
                    PrefrenceManager.setRfcCode(task.getResult().getShortLink().toString());
                    Logger.log(">>DashBoard result " + task.getResult().getShortLink());
                } else {
                    Logger.log(">>DashBoard complete link nathi");
                }
            }
        });
    }

    TextView eventText, couponTitleView, couponCodeView;
    Dialog dialogD3;
    Dialog dialogG2;
    ImageView badgeImage2, glowImage;
    ImageView eventButton, avatarImage2;
    TextView[] amountLabels = new TextView[2];
    FrameLayout lowerFrame;
    /**
     * 90,000 ms, that is 90 seconds.
     */
    long defaultTimerMillis = 1000 * 90;
    LoginButton fbLoginButton;
    boolean isMuted = false;
    ImageView[] boxIcons = new ImageView[2];
    ArrayList<StoreItem2.CardReward> userCards = new ArrayList<>();
    public static Dialog promoDialog;
    public static long questCouponId;
    CountDownTimer questCountdownTimer;

    public static long playTimerSeconds;
    CountDownTimer countdownTimerC;
    CountDownTimer countdownTimerV1;
    ImageView[] imagesG1 = new ImageView[2];
    String packageName = "";

    /**
     * Cancels any running quest timer first, so only one timer ever decrements questCouponId. The
     * run length is questCouponId seconds; timerView must not be null, while couponTitleView may
     * be.
     */
    private void startQuestTimer(final TextView timerView) {
        
        if (questCountdownTimer != null) {
            questCountdownTimer.cancel();
        }
        
        if (QuestActivity.messageHandler != null) {
            QuestActivity.messageHandler.sendEmptyMessage(1000 + 168);
        }
        
        questCountdownTimer = new CountDownTimer(questCouponId * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The static is decremented once per tick, so it keeps the remaining seconds and a
                // later call resumes from there rather than from the original length.
                questCouponId--;
                if (couponTitleView != null) {
                    couponTitleView.setText(formatElapsedHms(millisUntilFinished));
                }
                timerView.setText(formatRemainingHms(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Resetting to 0 makes a later startQuestTimer call count nothing until
                // questCouponId is set again.
                questCouponId = 0;
            }
        };
        questCountdownTimer.start();
    }
    /**
     * A TypeToken subclass keeps the List<String> type that erasure would otherwise drop. Gson
     * builds an ArrayList for a List type, which is why the result can be assigned to ArrayList.
     * Null or empty input gives null, and malformed JSON throws JsonSyntaxException.
     */
    private ArrayList<String> parseStringList(String jsonArray) {
        Gson gson = new Gson();
        ArrayList<String> result = gson.fromJson(jsonArray,
                new TypeToken<List<String>>() {}.getType());
        return result;
    }
    /**
     * Returns early while the dialog is already open, so repeated taps cannot stack copies. It is
     * not cancelable, so Back does nothing, and only the close button or one of the two actions
     * dismisses it.
     */
    private void showChooseGoldDialog() {

        if (dialogD3 != null && dialogD3.isShowing())
            return;
        dialogD3 = new Dialog(this, R.style.DailogTheme);
        dialogD3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD3.setContentView(R.layout.choose_gold);
        dialogD3.setCancelable(false);

        dialogD3.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        View topLayout = dialogD3.findViewById(R.id.background);
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
        lParams.width = screenScaler.scaleWidthPx(802);
        // Sizes are given in units of a 720 px design height. Example: a baseHeight of 1080 gives
        // 449 * 1080 / 720 = 673 px, because integer division floors.
        lParams.height = (screenScaler.baseHeight * 449) / 720;

        //Text Header
        TextView headerTextView = (TextView) dialogD3.findViewById(R.id.title);
        FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) headerTextView.getLayoutParams();
        headerParams.width =screenScaler.scaleWidthPx(515);
        headerParams.height = (screenScaler.baseHeight * 122) / 720;
        // The negative margin pulls the header above the background's top edge. Java division
        // truncates toward zero, so a baseHeight of 1000 gives -27, not -28.
        headerParams.topMargin = (screenScaler.baseHeight * -20) / 720;
        int textPadding = (screenScaler.baseHeight * 26) / 720;
        headerTextView.setPadding(0, 0, 0, textPadding);
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(44));
        headerTextView.setTypeface(FontLoader.boldFont);


        //Close Button
        ImageView closeButton = (ImageView) dialogD3.findViewById(R.id.close);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        closeParams.width =screenScaler.scaleWidthPx(77);
        closeParams.height =scaleToScreenHeight(81);

        View linearLayout = dialogD3.findViewById(R.id.center_linear);
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        linearParams.topMargin = (screenScaler.baseHeight * 80) / 720;

        TextView messageTextView = (TextView) dialogD3.findViewById(R.id.msg);
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) messageTextView.getLayoutParams();
        rlParams.width = screenScaler.scaleWidthPx(700);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(35));
        messageTextView.setTypeface(FontLoader.boldFont);

        linearLayout = dialogD3.findViewById(R.id.button_linear);
        linearLayout.setPadding(0, 0, 0, scaleToScreenHeight(40));

        TextView button1 = (TextView) dialogD3.findViewById(R.id.gallary);
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) button1.getLayoutParams();
        // Width and height both come from the height, which keeps the 240:84 shape on any screen
        // width.
        btnParams.width = (screenScaler.baseHeight * 240) / 720;
        btnParams.height = (screenScaler.baseHeight * 84) / 720;

        TextView button2 = (TextView) dialogD3.findViewById(R.id.camera);
        LinearLayout.LayoutParams cameraBtnParams = (LinearLayout.LayoutParams) button2.getLayoutParams();
        cameraBtnParams.width = (screenScaler.baseHeight * 240) / 720;
        cameraBtnParams.height = (screenScaler.baseHeight * 84) / 720;

        TextView button3 = (TextView) dialogD3.findViewById(R.id.avatar);
        TextView button4 = (TextView) dialogD3.findViewById(R.id.cancel);

        // Only the first two of the four layout buttons are used in this dialog.
        button3.setVisibility(View.GONE);
        button4.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);

        button1.setPadding(0, 0, 0, (screenScaler.baseHeight * 10) / 720);
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30));
        button1.setTypeface(FontLoader.boldFont);

        button2.setPadding(0, 0, 0, (screenScaler.baseHeight * 10) / 720);
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30));
        button2.setTypeface(FontLoader.boldFont);

        button1.setText("Buy Gold");
        button2.setText("Watch Video");
        button2.setBackgroundResource(R.drawable.alert_no);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.playButtonClick();
                loadingDialog.dismiss();
                GameEvents.sendNgs();
                dialogD3.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.playButtonClick();
                loadingDialog.dismiss();
                // The loading dialog is dismissed and then shown again with the video text, before
                // the ad is requested.
                loadingDialog.show("Video Loading...");
                AppUtils.showVideoAd();
                dialogD3.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.playButtonClick();
                dialogD3.dismiss();
            }
        });
        headerTextView.setText("Get Free Gold");
        messageTextView.setText(getString(R.string.out_of_chips_msg));


        PrefrenceManager.showDialogSafely(dialogD3);

    }
    /**
     * Converts a value in 720-high design units to pixels, multiplying before dividing to keep
     * precision. Example: 81 at a baseHeight of 1080 gives 87480 / 720, which truncates to 121.
     */
    private int scaleToScreenHeight(int value) {
        return (screenScaler.baseHeight * value) / 720;
    }
    /**
     * A "fb" account clears its stored identity and falls back to a guest with 0 gold. Any other
     * type logs out of Facebook and then clicks the login button to start a fresh login, and only
     * when that button exists.
     */
    private void logoutAccount() {


        if (PrefrenceManager.getType().equalsIgnoreCase("fb")) {
            Logger.log(">>DashBoard fb logout call");

            AppUtils.isSoundOn = true;
            LoginManager.getInstance().logOut();
            PrefrenceManager.setFid("");
            PrefrenceManager.setFbName("");
            PrefrenceManager.setType(AppUtils.guestLabel);
            PrefrenceManager.setGold(0L);
            PrefrenceManager.setFbImage("");
            PrefrenceManager.setToken("");
            loadingDialog.dismiss();
            // getType() is read after setType, so the event carries the guest label.
            GameEvents.sendSpEvent(PrefrenceManager.getType(), false);
        } else {
            Logger.log(">>DashBoard fb GoogleLogin call");

            LoginManager.getInstance().logOut();
            if (fbLoginButton != null) {
                fbLoginButton.performClick();
                AppUtils.isSoundOn = false;
            }

        }
    }
    
    /**
     * Sums each view's top offset up the parent chain until the parent is the root view, so the
     * result is relative to the root. Example: a view 40 px into a parent whose top is 100 px
     * under the root gives 140. The cast assumes every parent below the root is a View, so the
     * root view itself must not be passed in.
     */
    private int getViewTopOnScreen(View view) {
        if(view.getParent()==view.getRootView()){
            return view.getTop();
        }else{
            return this.getViewTopOnScreen((View) view.getParent()) + view.getTop();

        }
    }
    /**
     * Works like startQuestTimer but counts down playTimerSeconds and notifies Playing.handler.
     * Unlike the quest timer, onFinish leaves playTimerSeconds as it stands.
     */
    private void startPlayTimer(final TextView timerView) {
        if(countdownTimerC!= null){
            countdownTimerC.cancel();
        }
        if (Playing.handler != null) {
            Playing.handler.sendEmptyMessage(1000 + 168);
        }

        countdownTimerC = new CountDownTimer(playTimerSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                playTimerSeconds--;
                if (couponCodeView != null) {
                    couponCodeView.setText(formatElapsedHms(millisUntilFinished));
                }
                timerView.setText(formatRemainingHms(millisUntilFinished));
            }

            @Override
            public void onFinish() {
            }
        };
        countdownTimerC.start();
    }

    
    /**
     * Minutes do not wrap at 60. Example: 3,725,000 ms is 3725 s, which gives parts 62 and 5.
     */
    private String formatMinutesSeconds(long millisUntilFinished) {
        long totalSeconds = millisUntilFinished / 1000L;
        long secondsPart = totalSeconds % 60L;
        long minutes = totalSeconds / 60L;
        String minutesText = padTwoDigits(minutes);
        String secondsText = padTwoDigits(secondsPart);
        return minutesText + ":" + secondsText;
    }
    
    /**
     * Hours do not wrap at 24. Example: 90,061,000 ms gives 25, 1 and 1. Leftover milliseconds are
     * dropped, so 999 ms shows as 0 seconds.
     */
    private String formatElapsedHms(long millisRemaining) {
        long totalSeconds = millisRemaining / 1000L;
        long secondsPart = totalSeconds % 60L;
        long minutes = totalSeconds / 60L % 60L;
        long hours = totalSeconds / 3600L;
        String minutesText = padTwoDigits(minutes);
        String hoursText = padTwoDigits(hours);
        String secondsText = padTwoDigits(secondsPart);
        return hoursText + ":" + minutesText + ":" + secondsText;
    }


    private void openPrivacyPolicy() {
        // startActivity throws ActivityNotFoundException when no app handles ACTION_VIEW for this
        // link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));
        startActivity(intent);
    }
    /**
     * Gives the same output as formatElapsedHms for the same input.
     */
    private String formatRemainingHms(long millisRemaining) {
        long totalSeconds = millisRemaining / 1000L;
        long secondsPart = totalSeconds % 60L;
        long minutes = totalSeconds / 60L % 60L;
        long hours = totalSeconds / 3600L;
        String minutesText = padTwoDigits(minutes);
        String hoursText = padTwoDigits(hours);
        String secondsText = padTwoDigits(secondsPart);
        return hoursText + ":" + minutesText + ":" + secondsText;
    }

    /**
     * The early returns run in a fixed order: a locked bonus, an empty or null banner, then a
     * promo dialog that is already open. dialogG2 is dismissed before the last check, so it closes
     * even when no new promo is shown. prmoTitle must not be null, since both listeners call
     * equals and switch on it.
     */
    private void showPromoDialog(String bannerUrl, String prmoTitle) {
        Logger.log(">>DashBoard PromoDialog called "+bannerUrl);
        if (bonusLocked) {
            Logger.log(">>DashBoard  Return from 1");
            return;
        } else {
            if(bannerUrl==null || bannerUrl.equals("")){

                Logger.log(">>DashBoard  Return from 2");
                return;
            }
            if (dialogG2 != null && dialogG2.isShowing()) {
                dialogG2.dismiss();
            }

            // promoDialog is static, so this check also sees a promo opened by another Dashboard
            // instance.
            if ((promoDialog != null && promoDialog.isShowing())) {
                Logger.log(">>DashBoard  Return from 3");
                return;
            }

            soundPlayer.playPopUp();
            // Stays true while the promo is open and is cleared only by the close button or a
            // banner tap.
            AppUtils.isLoading=true;
            promoDialog = new Dialog(this, R.style.DailogTheme);
            promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            promoDialog.setContentView(R.layout.promo_dialog);
            promoDialog.setCancelable(false);
            promoDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            ImageView promoImage = (ImageView) promoDialog.findViewById(R.id.prmo_img);
            ImageView closeButton = (ImageView) promoDialog.findViewById(R.id.close_btn);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();

            layoutParams.width = layoutParams.height = (screenScaler.baseHeight * 92) / 720;
            layoutParams.topMargin = layoutParams.rightMargin = (screenScaler.baseHeight * 10) / 720;

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.isLoading=false;
                    soundPlayer.playButtonClick();
                    promoDialog.dismiss();
                    // Closing an "OFFER" promo opens the offer dialog with a 50/50 random flag.
                    // Any other title may open the rate-us dialog, but only after the first boot
                    // and when the completed-game count is a multiple of 5, including 0.
                    if(prmoTitle.equals("OFFER")){

                        lastClickTime2 = SystemClock.elapsedRealtime();
                        Random random = new Random();
                        int rand=random.nextInt(2);
                        showOfferDialog(rand==0);
                    }else{
                        if(!AppUtils.isFirstBoot) {
                            if(PrefrenceManager.getFiveGameComplete()%5==0) {
                                lastClickTime2 = SystemClock.elapsedRealtime();
                                showRateUsDialog();
                            }
                        }
                    }
                }
            });
            // Replaced with a new empty map on each call.
            bannerUrls =new HashMap<>();
            try {
                String promoBannerJson=PrefrenceManager.getPromoBanner();

                if(!promoBannerJson.equals("")){

                    JSONObject jsonObj = new JSONObject(promoBannerJson);
                    // The stored promo banner JSON maps a banner URL to a local file path. It is
                    // used only when that file still exists. If the JSON is present but has no
                    // usable entry, the image keeps its layout default, and Glide is not tried.
                    if(jsonObj.has(bannerUrl) && new File(jsonObj.getString(bannerUrl)).exists()){
                        Logger.log(">>DashBoard  HASURL " +jsonObj.getString(bannerUrl));
                        promoImage.setImageURI(Uri.parse(jsonObj.getString(bannerUrl)));
                    }


                    if(jsonObj.has(bannerUrl) && new File(jsonObj.getString(bannerUrl)).exists()){
                        Logger.log(">>DashBoard  HASURL " +jsonObj.getString(bannerUrl));
                        promoImage.setImageURI(Uri.parse(jsonObj.getString(bannerUrl)));
                    }

                }
                else{

                    // Glide is used only when no banner JSON is stored, or when it fails to parse
                    // (see the catch below).
                    Glide.with(getApplicationContext())
                            .load(bannerUrl)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .apply(new RequestOptions()
                                    .skipMemoryCache(true))
                            .placeholder(R.drawable.banner_placeholder)
                            .into(promoImage);

                }
            } catch (JSONException e) {
                Logger.log(">>DashBoard  ERROR ==========================");
                Glide.with(getApplicationContext())
                        .load(bannerUrl)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .apply(new RequestOptions()
                                .skipMemoryCache(true))
                        .placeholder(R.drawable.banner_placeholder)
                        .into(promoImage);
                e.printStackTrace();
            }

            promoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundPlayer.playButtonClick();
                    Intent sendIntent;
                    lastClickTime2 = SystemClock.elapsedRealtime();
                    // Titles match exactly and are case-sensitive. An unmatched title does nothing
                    // here, but the dialog is still dismissed below.
                    switch (prmoTitle){
                        case "MiniGame":
                             sendIntent = new Intent(Dashboard.this,MiniGame.class);
                             startActivity(sendIntent);
                             overridePendingTransition(R.anim.transition_in, R.anim.none);
                            break;

                        case  "PLAY":
                            showModeDialog(false);
                            break;
                        case  "GEMSTOGOLD":
                            sendIntent = new Intent(Dashboard.this,GemsConverter.class);
                            startActivity(sendIntent);
                            overridePendingTransition(R.anim.transition_in, R.anim.none);
                            break;
                        case  "INVITE":
                            sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, PrefrenceManager.getRfcCode());
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Enjoy FreeChips!");
                            startActivity(Intent.createChooser(sendIntent, "Share"));
                            break;
                        case  "lotto":
                            loadingDialog.dismiss();
                            loadingDialog.show("Please Wait...");
                            GameEvents.sendGll();
                            break;
                        case  "Vip":
                            loadingDialog.dismiss();
                            loadingDialog.show("Please Wait...");
                            GameEvents.sendVcd();
                            break;
                        case  "OFFER":
                            loadingDialog.dismiss();
                            loadingDialog.show("Please Wait...");
                            GameEvents.sendNgs();
                            break;
                        case  "Tournament":
                            loadingDialog.dismiss();
                            loadingDialog.show("Please Wait...");
                            GameEvents.sendLtnew();
                            break;
                        case  "Theme":
                            loadingDialog.dismiss();
                            loadingDialog.show("Please Wait...");
                            GameEvents.sendLot();
                            break;
                        case  "PLAYWILD":
                            showModeDialog(true);
                            break;
                        case  "PromoGame":
                            AppUtils.sendPromoApp(AppUtils.pendingTheme);
                            if (isPackageInstalled(AppUtils.pendingTheme)) {
                                // Launch the package
                                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(AppUtils.pendingTheme);
                                startActivity(launchIntent);
                            } else {
                                // Open Play Store page
                                AppUtils.openPlayStore(Dashboard.this, AppUtils.pendingTheme);
                            }
                            GameEvents.sendIpg(AppUtils.pendingTheme);
                            break;
                    }
                    // Runs after every branch, so the loading flag clears and the promo closes
                    // whatever was tapped.
                    AppUtils.isLoading=false;
                    promoDialog.dismiss();


                }
            });
            promoDialog.show();


        }
    }

    /**
     * Animates one slot, then chains to the next from the rotation's end callback. Only indices 1
     * to 6 start anything, so index 0 is never animated, and any other index ends the chain.
     * cardIcons and bottomImages must hold views at 1 to 6.
     */
    private void animateSlot(final int index) {

        ScaleAnimation bounce = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bounce.setInterpolator(new BounceInterpolator());
        bounce.setDuration(1000);
        bounce.setStartOffset(200);
        bounce.setFillAfter(false);
        bounce.setRepeatCount(1);
        bounce.setRepeatMode(Animation.REVERSE);


        Animation animation = new RotateAnimation(0.0f, -25,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        // The 1200 ms delay starts the tilt after the bounce's 200 ms delay and its first 1000 ms
        // pass.
        animation.setStartOffset(1200);
        animation.setFillAfter(false);
        animation.setRepeatCount(1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.REVERSE);

        // Once a slot finishes, move on to the next one, wrapping back to slot 1
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // cardIcons.length - 1 is 6, the last slot.
                if (index == cardIcons.length - 1) {
                    animateSlot(1);
                } else {
                    animateSlot(index + 1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (index == 1) {
            cardIcons[index].startAnimation(bounce);
            bottomImages[index].startAnimation(animation);
        } else if (index == 2) {
            cardIcons[index].startAnimation(bounce);
            bottomImages[index].startAnimation(animation);
        } else if (index == 3) {
            cardIcons[index].startAnimation(bounce);
            bottomImages[index].startAnimation(animation);
        } else if (index == 4) {
            cardIcons[index].startAnimation(bounce);
            bottomImages[index].startAnimation(animation);
        } else if (index == 5) {
            cardIcons[index].startAnimation(bounce);
            bottomImages[index].startAnimation(animation);
        } else if (index == 6) {
            cardIcons[index].startAnimation(bounce);
            bottomImages[index].startAnimation(animation);
        }
    }

    static MagicTextView bannerText;
    static ImageView specialDealGlow;
    static Animation bonusBoxAnimation;

    Dialog questDialog;
    TextView timerText;
    ImageView cardImage2;
    TextView couponExpiryView;
    TextView convertorCouponTimer;
    TextView dailyHighlight;
    ArrayList<StoreItem2.CardReward> activeCards = new ArrayList<>();
    /**
     * When true, leaving the rate dialog by the close button or by a good rating also finishes
     * this activity. The feedback button clears it without finishing.
     */
    boolean exitOnClose = false;

    CountDownTimer questCountdown;

    /*
     * Shows the quest details: icon, progress, reward and remaining time.
     */
    private void showQuestDialog(final JSONObject questInfo) {
        Logger.log(">>DashBoard  QuestDialoge "+questInfo.toString());

        // A second quest dialog is not stacked on an open one, and the running countdown is left
        // untouched.
        if (questDialog != null && questDialog.isShowing()) {
            return;
        }
        soundPlayer.playGiveUp();
        questDialog = new Dialog(Dashboard.this, R.style.DailogTheme);
        questDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        questDialog.setContentView(R.layout.quest_dialoge);
        questDialog.setCancelable(false);
        questDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;



        FrameLayout lb_L = (FrameLayout) questDialog.findViewById(R.id.background);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lb_L.getLayoutParams();
        // Widths scale with scaleWidthPx and heights with scaleToScreenHeight, so each size is
        // given in base-layout pixels along its own axis.
        layoutParams.width = screenScaler.scaleWidthPx(1118);
        layoutParams.height = scaleToScreenHeight(608);

        ImageView closeBtn = (ImageView) questDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams layoutParamsCloseBtn = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
        // Both sides are taken from the height scale so the button stays square. The negative
        // margins push it 20 scaled pixels past the frame's top-right corner.
        layoutParamsCloseBtn.width = layoutParamsCloseBtn.height = scaleToScreenHeight(80);
        layoutParamsCloseBtn.topMargin = scaleToScreenHeight(-20);
        layoutParamsCloseBtn.rightMargin = scaleToScreenHeight(-20);

        FrameLayout lb_T_Frm = (FrameLayout) questDialog.findViewById(R.id.timer_frm);
        FrameLayout.LayoutParams layoutParamsTimer = (FrameLayout.LayoutParams) lb_T_Frm.getLayoutParams();
        layoutParamsTimer.width = screenScaler.scaleWidthPx(202);
        layoutParamsTimer.height = scaleToScreenHeight(74);
        layoutParamsTimer.leftMargin = screenScaler.scaleWidthPx(4);
        layoutParamsTimer.topMargin = scaleToScreenHeight(40);

        ImageView tm_icon = (ImageView) questDialog.findViewById(R.id.ic_timer);
        LinearLayout.LayoutParams layoutParamsIC_Time = (LinearLayout.LayoutParams) tm_icon.getLayoutParams();
        layoutParamsIC_Time.width = screenScaler.scaleWidthPx(52);
        layoutParamsIC_Time.height = scaleToScreenHeight(56);

        TextView timer = (TextView) questDialog.findViewById(R.id.txt_timer);
        final LinearLayout.LayoutParams layoutParamsTXTTimer = (LinearLayout.LayoutParams) timer.getLayoutParams();
        layoutParamsTXTTimer.leftMargin = screenScaler.scaleWidthPx(8);
        timer.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(32));
        timer.setTypeface(FontLoader.boldFont);

        FrameLayout lb_Deatail = (FrameLayout) questDialog.findViewById(R.id.detail_frm);
        FrameLayout.LayoutParams layoutParamsDetail = (FrameLayout.LayoutParams) lb_Deatail.getLayoutParams();
        layoutParamsDetail.width = screenScaler.scaleWidthPx(706);
        layoutParamsDetail.height = scaleToScreenHeight(286);
        layoutParamsDetail.bottomMargin = scaleToScreenHeight(24);

        TextView playNowTXT = (TextView) questDialog.findViewById(R.id.txt_hdr_lbl);
        playNowTXT.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30));
        playNowTXT.setTypeface(FontLoader.boldFont);

        RelativeLayout lottoIcFrm = (RelativeLayout) questDialog.findViewById(R.id.lotto_ic_frm);
        RelativeLayout.LayoutParams layoutParamsLottoFrm = (RelativeLayout.LayoutParams) lottoIcFrm.getLayoutParams();
        layoutParamsLottoFrm.width = layoutParamsLottoFrm.height = scaleToScreenHeight(206);
        layoutParamsLottoFrm.leftMargin = screenScaler.scaleWidthPx(24);
        layoutParamsLottoFrm.bottomMargin = scaleToScreenHeight(24);

        final ImageView lottoIcon = (ImageView) questDialog.findViewById(R.id.ic_icon);
        FrameLayout.LayoutParams layoutParamsICON = (FrameLayout.LayoutParams) lottoIcon.getLayoutParams();
        layoutParamsICON.width = screenScaler.scaleWidthPx(200);
        layoutParamsICON.height = scaleToScreenHeight(158);

        final TextView desc = (TextView) questDialog.findViewById(R.id.txt_purchase);
        RelativeLayout.LayoutParams layoutParamsDesc = (RelativeLayout.LayoutParams) desc.getLayoutParams();
        layoutParamsDesc.leftMargin = screenScaler.scaleWidthPx(20);
        layoutParamsDesc.topMargin = scaleToScreenHeight(16);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30));
        desc.setTypeface(FontLoader.boldFont);


        final SeekBar seekBar = (SeekBar) questDialog.findViewById(R.id.seekBar);
        RelativeLayout.LayoutParams layoutParamSeekBar = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        layoutParamSeekBar.width = screenScaler.scaleWidthPx(402);
        layoutParamSeekBar.height = scaleToScreenHeight(21);
        layoutParamSeekBar.topMargin = scaleToScreenHeight(20);

        final TextView stock = (TextView) questDialog.findViewById(R.id.txt_stock);
        RelativeLayout.LayoutParams layoutParamsStock = (RelativeLayout.LayoutParams) stock.getLayoutParams();
        layoutParamsStock.topMargin = scaleToScreenHeight(4);
        stock.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(20));
        stock.setTypeface(FontLoader.boldFont);

        RelativeLayout reward_frm = (RelativeLayout) questDialog.findViewById(R.id.reward_frm);
        RelativeLayout.LayoutParams layoutParamsReward = (RelativeLayout.LayoutParams) reward_frm.getLayoutParams();
        layoutParamsReward.topMargin = scaleToScreenHeight(20);

        TextView reward_txt = (TextView) questDialog.findViewById(R.id.txt_reward);
        reward_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30));
        reward_txt.setTypeface(FontLoader.boldFont);

        ImageView gemsIcon = (ImageView) questDialog.findViewById(R.id.ic_gems);
        LinearLayout.LayoutParams layoutParamsGEM = (LinearLayout.LayoutParams) gemsIcon.getLayoutParams();
        layoutParamsGEM.width = screenScaler.scaleWidthPx(57);
        layoutParamsGEM.height = scaleToScreenHeight(41);
        layoutParamsGEM.topMargin = scaleToScreenHeight(8);
        layoutParamsGEM.leftMargin = screenScaler.scaleWidthPx(16);

        TextView reward = (TextView) questDialog.findViewById(R.id.reward);
        LinearLayout.LayoutParams layoutParamsReward_txt = (LinearLayout.LayoutParams) reward.getLayoutParams();
        layoutParamsReward_txt.leftMargin = screenScaler.scaleWidthPx(8);
        reward.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(34));
        reward.setTypeface(FontLoader.boldFont);


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                questDialog.dismiss();
                // The countdown is stopped on close so onTick no longer writes into the label of a
                // dismissed dialog.
                if (questCountdown != null)
                    questCountdown.cancel();

            }
        });

        seekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // consume touches so the progress bar cannot be dragged
            }
        });
        // The dialog is shown before any JSON field is read. A missing key stops filling at that
        // point, so fields set earlier keep their values, later ones keep their layout defaults,
        // and no countdown starts if "lefttime" is never reached.
        questDialog.show();
        try {
            Logger.log(">>DashBoard  URL "+AppUtils.withBaseUrl(questInfo.getString("EG_img")));
            // The image path is made absolute with the base URL. Loading with the application
            // context ties the request to the app rather than to this activity.
            Glide.with(getApplicationContext()).load(AppUtils.withBaseUrl(questInfo.getString("EG_img"))).into(lottoIcon);

            reward.setText(PrefrenceManager.formatCompactNumber(questInfo.getInt("gems")));
            // setMax must come before setProgress, because the bar clamps progress to its current
            // max. With the default max of 100, a quest at 150 of 200 would otherwise show 100 of
            // 200 until the next update.
            seekBar.setMax(questInfo.getInt("total"));
            seekBar.setProgress(questInfo.getInt("complete"));
            desc.setText(questInfo.getString("title"));
            // For example, 3 complete of 10 total shows "3 out of 10".
            stock.setText(questInfo.getInt("complete") + " out of " + questInfo.getInt("total"));
            startCountdown(questInfo.getLong("lefttime"),timer);


        } catch (JSONException e) {

            // The error is reported and the dialog stays open with whatever was filled in.
            GameEvents.reportException(getApplicationContext(),">>DashBoard ", "QuestDialoge", e);
            e.printStackTrace();
        }
    }

    /**
     * Values below 10 get a leading zero, so 7 becomes "07". Larger values are not cut, so 12
     * stays "12" and 100 stays "100".
     */
    private String padTwoDigits(long value) {
        if (value < 10L)
            return "0" + value;
        return "" + value;
    }

    /**
     * Only one quest countdown runs at a time, because any earlier one is cancelled first. The
     * argument is in seconds and ticks come every second, so 90 becomes 90000 ms. A value of zero
     * or less goes straight to onFinish with no tick, leaving the label's layout text.
     */
    private void startCountdown(long leftTimeSec, final TextView timerLabel) {
        if (questCountdown != null) {
            questCountdown.cancel();
        }

        questCountdown = new CountDownTimer(leftTimeSec * 1000L, 1000L) {
            @Override
            public void onTick(long leftMs) {
                timerLabel.setText(formatElapsedHms(leftMs));
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }


    /**
     * 0 shows a video ad, 1 sends one of two events chosen by AppUtils.isOnline, and 2 opens the
     * scratch card dialog. Other values do nothing.
     */
    private void handleAction(int clickCount) {

        Logger.log(">>DashBoard  handle click called "+clickCount);

        switch (clickCount) {
            case 0:
                // The audio flag is cleared before the ad is requested and is not restored here.
                AppUtils.isAudioOn = false;
                // Hiding first lets show replace any message that is already on screen.
                loadingDialog.dismiss();
                loadingDialog.show("Video Loading...");
                AppUtils.showVideoAd();
                break;
            case 1:

                loadingDialog.dismiss();
                loadingDialog.show("Please Wait...");
                if (AppUtils.isOnline)
                    GameEvents.sendEo();
                else
                    GameEvents.sendNgs();
                break;
            case 2:

                showScratchCardDialog();
                break;

        }
    }

    ImageView[] starImages = new ImageView[5];

    MagicTextView submitButton;
    MagicTextView feedbackButton;
    Dialog rateUsDialog;
    /**
     * This stays 0 until a star is tapped, and 3 or more counts as a good rating on submit.
     */
    int starRating = 0;

    /*
     * Dialog asking the user to rate the game on the Play Store
     */
    private void showRateUsDialog() {
        Logger.log(">>DashBoard rateus popup called ");

        // The rate dialog is never shown on top of an open promo dialog.
        if (promoDialog != null && promoDialog.isShowing()) {
            Logger.log(">>DashBoard  Promodialog open");
            return;
        }
        if (rateUsDialog != null && rateUsDialog.isShowing()) {
            return;
        }
        soundPlayer.playPopUp();
        rateUsDialog = new Dialog(this, R.style.DailogTheme);
        rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateUsDialog.setContentView(R.layout.rateus_dialog);
        rateUsDialog.setCancelable(false);
        rateUsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;


        FrameLayout lb_MainBack = (FrameLayout) rateUsDialog.findViewById(R.id.main_back);
        FrameLayout.LayoutParams layoutParamsMain_Back = (FrameLayout.LayoutParams) lb_MainBack.getLayoutParams();
        layoutParamsMain_Back.width = screenScaler.scaleWidthPx(802);
        layoutParamsMain_Back.height = scaleToScreenHeight(450);


        // rateus_dialog must hold a title view, or findViewById returns null and the next line
        // throws.
        TextView title = (TextView) rateUsDialog.findViewById(R.id.title);
        title.setText("Rate Us");
        FrameLayout.LayoutParams layoutParamstitle = (FrameLayout.LayoutParams) title.getLayoutParams();
        layoutParamstitle.width = screenScaler.scaleWidthPx(515);
        // This height is worked out directly from baseHeight instead of through
        // scaleToScreenHeight. For example, 1080 * 122 / 720 gives 183 after integer division.
        layoutParamstitle.height = screenScaler.baseHeight * 122 / 720;
        layoutParamstitle.topMargin = scaleToScreenHeight(-20);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(50));
        title.setTypeface(FontLoader.boldFont);

        ImageView closeBtnD = (ImageView) rateUsDialog.findViewById(R.id.close_btn);
        FrameLayout.LayoutParams layoutParamsclose_btn = (FrameLayout.LayoutParams) closeBtnD.getLayoutParams();
        layoutParamsclose_btn.width = screenScaler.scaleWidthPx(90);
        layoutParamsclose_btn.height = scaleToScreenHeight(95);

        MagicTextView title_msg = (MagicTextView) rateUsDialog.findViewById(R.id.title_msg);
        title_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(40));
        title_msg.setTypeface(FontLoader.boldFont);
        LinearLayout.LayoutParams layoutParamsLinear1 = (LinearLayout.LayoutParams) title_msg.getLayoutParams();
        layoutParamsLinear1.topMargin = scaleToScreenHeight(30);

        LinearLayout linearLayout = (LinearLayout) rateUsDialog.findViewById(R.id.star_linear);
        LinearLayout.LayoutParams layoutParamsLinear = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParamsLinear.topMargin = scaleToScreenHeight(30);

        for (int j = 0; j < starImages.length; j++) {

            // Stars are found by the ids star1 to star5. A missing id gives 0 from getIdentifier
            // and a null view here, so a sixth star needs both a star6 id and a larger starImages
            // array.
            starImages[j] = (ImageView) rateUsDialog.findViewById(getResources().getIdentifier("star" + (j + 1), "id", getPackageName()));
            LinearLayout.LayoutParams layoutParamsRatingButton = (LinearLayout.LayoutParams) starImages[j].getLayoutParams();
            layoutParamsRatingButton.width = screenScaler.scaleWidthPx(122);
            layoutParamsRatingButton.height = scaleToScreenHeight(123);
            final int starIndex = j;
            starImages[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundPlayer.playButtonClick();
                    // Ratings are 1-based: the first star gives 1 and the fifth gives 5.
                    setStarRating(starIndex + 1);
                    submitButton.setEnabled(true);

                }
            });
        }

        LinearLayout linearLayout3 = (LinearLayout) rateUsDialog.findViewById(R.id.button_linear);
        LinearLayout.LayoutParams layoutParams_btnHolderD = (LinearLayout.LayoutParams) linearLayout3.getLayoutParams();
        layoutParams_btnHolderD.topMargin = scaleToScreenHeight(30);

        submitButton = (MagicTextView) rateUsDialog.findViewById(R.id.submit);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(28));
        submitButton.setTypeface(FontLoader.boldFont);
        LinearLayout.LayoutParams layoutParamsRatingButton = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
        layoutParamsRatingButton.width = screenScaler.scaleWidthPx(183);
        layoutParamsRatingButton.height = scaleToScreenHeight(76);

        feedbackButton = (MagicTextView) rateUsDialog.findViewById(R.id.feedback);
        feedbackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(28));
        feedbackButton.setTypeface(FontLoader.boldFont);
        LinearLayout.LayoutParams layoutParamsRatingButton2 = (LinearLayout.LayoutParams) feedbackButton.getLayoutParams();
        layoutParamsRatingButton2.width = screenScaler.scaleWidthPx(183);
        layoutParamsRatingButton2.height = scaleToScreenHeight(76);


        // Submit stays disabled until a star is tapped, so it cannot run before a rating has been
        // picked in this dialog.
        submitButton.setEnabled(false);
        feedbackButton.setPadding(0, 0, 0, screenScaler.scaleHeightPx(8));
        submitButton.setPadding(0, 0, 0, screenScaler.scaleHeightPx(8));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the rating is saved and before either the Play
                // Store or the feedback dialog is opened.
                PrefrenceManager.dismissDialogSafely(rateUsDialog);

                soundPlayer.playButtonClick();
                PrefrenceManager.setRated(true);

                // good ratings go to the Play Store, the rest to the feedback dialog
                if (starRating >= 3) {
                    AppUtils.openPlayStore(Dashboard.this, getPackageName());
                    // The activity is finished only after openPlayStore has been called, and the
                    // flag is cleared first so it cannot fire twice.
                    if (exitOnClose) {
                        exitOnClose = false;
                        finish();
                    }
                } else
                    showFeedbackDialog();
            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefrenceManager.dismissDialogSafely(rateUsDialog);

                exitOnClose = false;
                soundPlayer.playButtonClick();
                showFeedbackDialog();
            }
        });

        closeBtnD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefrenceManager.dismissDialogSafely(rateUsDialog);
                soundPlayer.playButtonClick();

                if (exitOnClose) {
                    exitOnClose = false;
                    finish();
                }
            }
        });

        PrefrenceManager.showDialogSafely(rateUsDialog);
    }


    /**
     * The count is kept in the static coinBonus, and the inbox badge shows coinTotal + coinBonus +
     * the card list size. For example, 2 + 3 + 1 shows "6" and a sum of 0 hides it. Bad JSON or a
     * missing "count" leaves coinBonus and the badge as they were.
     */
    private void handleNotificationCount(String notiData) {
        try {
            coinBonus = new JSONObject(notiData).getInt("count");
            if (coinTotal + coinBonus + AppUtils.cardList.size() >= 1) {
                menuIcons[3].setBackgroundResource(R.drawable.ic_me);
                messageCounter.setVisibility(View.VISIBLE);

                messageCounter.setText(PrefrenceManager.formatCompactNumber(coinTotal + coinBonus +AppUtils.cardList.size()));
            } else {
                menuIcons[3].setBackgroundResource(R.drawable.ic_inbox);
                messageCounter.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            GameEvents.reportException(this,">>DashBoard ", "Method-HandleNotificationCounter", e);
            e.printStackTrace();
        }
    }

    /**
     * This cancels the bonus timer, fades out and hides the bonus layout, stops any icon animation
     * and brings in the bonus box. It can only be called once the static views exist.
     */
    public static void showMainView() {
        if (bonusTimer != null)
            bonusTimer.cancel();
        specialDealFrame.startAnimation(fadeOutAnimation);
        specialDealFrame.setVisibility(View.GONE);
        if (specialDealGlow.getAnimation() != null)
            specialDealGlow.clearAnimation();
        rateUsFrame.startAnimation(bonusBoxAnimation);
        rateUsFrame.setVisibility(View.VISIBLE);

    }

    /*
     * Handles a click on an entry of the menu dialog, then closes the dialog.
     */
    private void handleMenuClick(int clickedIndex) {
        soundPlayer.playButtonClick();
        switch (clickedIndex) {
            case 0:
                startActivity(new Intent(this, GameRule.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;
            case 1:
                startActivity(new Intent(this, Howtoplay.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                PrefrenceManager.dismissDialogSafely(settingsDialog);
                break;
            case 2:
                loadingDialog.dismiss();
                loadingDialog.show("Please Wait.");
                GameEvents.sendUgh();
                break;
            case 3:
                loadingDialog.dismiss();
                loadingDialog.show("Please Wait...");
                GameEvents.sendWwl();
                // The status text is hidden only if it is animating; a static status text stays
                // visible.
                if (dailyHighlight.getAnimation() != null) {
                    dailyHighlight.clearAnimation();
                    dailyHighlight.setVisibility(View.GONE);
                }
                break;
            case 4:
                // The game list is fetched only while it is empty; after that the cached list is
                // shown.
                if (gameList.size() != 0) {
                    showMoreGames();
                } else {
                    loadingDialog.dismiss();
                    loadingDialog.show("Please Wait...");
                    fetchMoreGames();
                }
                break;

            case 5:
                showFeedbackDialog();
                break;
        }

        // The menu is dismissed after every index, including the ones above that already closed
        // it.
        settingsDialog.dismiss();
    }
    /**
     * The cached coupon views are cleared so nothing writes into the views of an earlier coupon
     * dialog through these fields.
     */
    private void showCouponDialog() {
        if (couponDialog != null && couponDialog.isShowing()) {
            return;
        }

        couponStatusView = null;
        couponExpiryView = null;
        couponDescView = null;
        convertorCouponTimer = null;
        couponTitleView = null;
        couponCodeView = null;


        couponDialog = new Dialog(this, R.style.DailogTheme);
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        couponDialog.setContentView(R.layout.all_coupon_dialog);
        couponDialog.setCancelable(false);
        couponDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        FrameLayout parentLayout = (FrameLayout) couponDialog.findViewById(R.id.bg);
        FrameLayout.LayoutParams layoutParamsParentLayout = (FrameLayout.LayoutParams) parentLayout.getLayoutParams();
        layoutParamsParentLayout.width = screenScaler.scaleWidthPx(703);
        layoutParamsParentLayout.height = scaleToScreenHeight(436);

        RelativeLayout moreCouponTextLayout = (RelativeLayout) couponDialog.findViewById(R.id.more_coupon_txt);
        RelativeLayout.LayoutParams layoutParamsMoreCouponTextLayout = (RelativeLayout.LayoutParams) moreCouponTextLayout.getLayoutParams();
        layoutParamsMoreCouponTextLayout.width = screenScaler.scaleWidthPx(418);
        layoutParamsMoreCouponTextLayout.height = scaleToScreenHeight(74);

        ImageView closeButton = (ImageView) couponDialog.findViewById(R.id.close);
        RelativeLayout.LayoutParams layoutParamsCloseButton = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        // Both sides come from the height scale, giving a 74 by 78 button in base pixels.
        layoutParamsCloseButton.width = scaleToScreenHeight(74);
        layoutParamsCloseButton.height = scaleToScreenHeight(78);

        RecyclerView recyclerView = (RecyclerView) couponDialog.findViewById(R.id.more_card);
        // A new adapter is made for every dialog and laid out as a grid of 3 columns.
        couponAdapter = new CouponAdapter();
        recyclerView.setAdapter(couponAdapter);
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                couponDialog.dismiss();
            }
        });
        couponDialog.show();
    }

    public static boolean isRunning;
    static ImageView screenScalerClose;
    static FrameLayout bannerFrame2;
    static boolean adShown;
    static long animDuration2 = 100L;
    ImageView watchVideoIcon;
    CountDownTimer falseButtonTimer;
    ImageView headerImage;
    FrameLayout bannerFrame;
    ScratchView mview;
    TextView coinText;
    ImageView scratchTextImage;
    ImageView menuIcon;
    ImageView actionIcon;
    long animDuration = 1000L;


    /**
     * Moves watchVideoIcon up by the scaled height of 10 and back, forever. REVERSE makes each leg take
     * 1000 ms, so one full bob takes 2000 ms.
     */
    private void startBounceLoop() {
        // Bounce animation
        TranslateAnimation bounceAnim = new TranslateAnimation(0, 0, 0, scaleToScreenHeight(-10));
        bounceAnim.setInterpolator(new BounceInterpolator());
        bounceAnim.setDuration(1000);
        bounceAnim.setFillAfter(false);
        bounceAnim.setRepeatCount(Animation.INFINITE);
        bounceAnim.setRepeatMode(Animation.REVERSE);
        watchVideoIcon.startAnimation(bounceAnim);

        // Scale animation
        ScaleAnimation scaleAnim = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(1000);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.setRepeatCount(3);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setFillAfter(false);

        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The loop restarts through uiHandler, so that handler must already be set when
                // this fires.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startBounceLoop(); // Repeat bounce + scale
                    }
                },1500);
            }
        });
    }
    /**
     * Any running animation on magicTimerText is cleared first, so the new countdown does not start
     * under an old effect.
     */
    private void handleMagicBoxTimer(String response) {

        if (null!=magicTimerText.getAnimation()) {
            magicTimerText.clearAnimation();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // "mbt" is in minutes and the timer takes seconds, so mbt 5 gives 300. If the JSON is
            // malformed or "mbt" is missing, no timer starts and the error is reported.
            startMagicTimer(jsonObject.getInt("mbt") * 60);   // start timer

        } catch (JSONException e) {
            GameEvents.reportException(this, ">>DashBoard ", "Method-HandleMagicBoxTimer", e);
            e.printStackTrace();
        }

    }

    /**
     * Grows v to 110% around its centre and back, forever. Each leg takes duration ms.
     */
    private void pulseView(ImageView v, long duration) {
        ScaleAnimation scale = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        scale.setInterpolator(new LinearInterpolator());
        scale.setFillAfter(false);
        v.startAnimation(scale);

    }
    private void showScratchCardDialog() {
        // Return early if the card is already up, so repeated triggers never stack a second dialog
        // or draw a second reward.
        if (null!=scratchDialog && scratchDialog.isShowing()) {
            return;
        }
        // Clear the scratch card's video flag (isAudioOn) here; only a tap on the banner sets it.
        // dialogShowing stays true until the close button resets it.
        AppUtils.isAudioOn= false;
        AppUtils.dialogShowing= true;
        scratchDialog = new Dialog(this, R.style.DailogTheme);
        scratchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        scratchDialog.setContentView(R.layout.scratch_card);
        scratchDialog.setCancelable(false);
        scratchDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation; //style id

        MagicTextView text5s = (MagicTextView) scratchDialog.findViewById(R.id.title_txt);
        FrameLayout.LayoutParams rlp5s = (FrameLayout.LayoutParams) text5s.getLayoutParams();
        rlp5s.topMargin = scaleToScreenHeight(20);

        text5s.setPadding(screenScaler.scaleWidthPx(10),scaleToScreenHeight(10),screenScaler.scaleWidthPx(10),scaleToScreenHeight(10));
        text5s.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleWidth(40));
        text5s.setTypeface(FontLoader.boldFont);

        // screenScalerClose is static and is read by the banner's click handler below, so it must
        // be assigned before that handler can run.
        screenScalerClose = (ImageView) scratchDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams rlpClose = (FrameLayout.LayoutParams) screenScalerClose.getLayoutParams();
        // Height and width both come from the height scale, so the button stays square on any
        // aspect ratio. The squares set below work the same way.
        rlpClose.height = rlpClose.width = scaleToScreenHeight(41);
        rlpClose.topMargin = rlpClose.rightMargin = scaleToScreenHeight(10);



        View topScratchLayout = scratchDialog.findViewById(R.id.top_scratch);
        FrameLayout.LayoutParams topScratchParms = (FrameLayout.LayoutParams) topScratchLayout.getLayoutParams();
        topScratchParms.width = topScratchParms.height = scaleToScreenHeight(426);

        LinearLayout scratchLayout = (LinearLayout) scratchDialog.findViewById(R.id.scratch_back);
        FrameLayout.LayoutParams scratchParms = (FrameLayout.LayoutParams) scratchLayout.getLayoutParams();
        scratchParms.width = scratchParms.height = scaleToScreenHeight(330);


        ImageView congoImage = (ImageView) scratchDialog.findViewById(R.id.congo_txt);
        LinearLayout.LayoutParams imageParms = (LinearLayout.LayoutParams) congoImage.getLayoutParams();
        imageParms.width = scaleToScreenHeight(297);
        imageParms.height = scaleToScreenHeight(52);


        View chipsLinear = scratchDialog.findViewById(R.id.chips_linear);
        LinearLayout.LayoutParams chipsLinearParams = (LinearLayout.LayoutParams) chipsLinear.getLayoutParams();
        chipsLinearParams.topMargin = scaleToScreenHeight(30);


        View chipsIcon = scratchDialog.findViewById(R.id.chips_icon);
        LinearLayout.LayoutParams chipsIconParams = (LinearLayout.LayoutParams) chipsIcon.getLayoutParams();
        chipsIconParams.height = chipsIconParams.width = scaleToScreenHeight(84);


        MagicTextView txtChipAmt = (MagicTextView)scratchDialog.findViewById(R.id.earn_chips);
        LinearLayout.LayoutParams txtChipAmtParams = (LinearLayout.LayoutParams) txtChipAmt.getLayoutParams();
        txtChipAmtParams.leftMargin = screenScaler.scaleWidthPx(10);

        txtChipAmt.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleWidth(60));
        txtChipAmt.setTypeface(FontLoader.boldFont);

        bannerFrame2 = (FrameLayout) scratchDialog.findViewById(R.id.scratch_frm);
        mview = new ScratchView(BitmapFactory.decodeResource(getResources(), R.drawable.back_scratch), this, 334);

        bannerFrame2.addView(mview);
        mview.setEnabled(false); // scratching starts disabled

        scratchTextImage = (ImageView) scratchDialog.findViewById(R.id.scratch_txt);
        FrameLayout.LayoutParams scrachParams = (FrameLayout.LayoutParams) scratchTextImage.getLayoutParams();
        scrachParams.width = screenScaler.scaleWidthPx(271);
        scrachParams.height = scaleToScreenHeight(153);

        Logger.log(">>DashBoard  scratch ammount "+AppUtils.timestampsA.toString());

        bannerText = (MagicTextView) scratchDialog.findViewById(R.id.btn3);
        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) bannerText.getLayoutParams();
        bannerParams.width = screenScaler.scaleWidthPx(270);
        bannerParams.height = scaleToScreenHeight(86);
        bannerParams.bottomMargin = scaleToScreenHeight(36);
        bannerText.setPadding(0,0,0,screenScaler.scaleHeightPx(10));
        bannerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleWidth(36));
        bannerText.setTypeface(FontLoader.boldFont);
        bannerText.setText("Watch Video");


        // nextInt throws IllegalArgumentException when timestampsA is empty, so the list must hold
        // at least one reward before this dialog opens. Each entry has an equal chance of being
        // picked.
        int ranndomNumber = new Random().nextInt(AppUtils.timestampsA.size());
        // The picked reward goes into the static animDuration2. Both click handlers below send
        // this same value, so whichever button claims it, the amount matches the one on screen.
        animDuration2 = AppUtils.timestampsA.get(ranndomNumber); // reward amount
        txtChipAmt.setText(PrefrenceManager.formatCompactNumber(animDuration2));
        // The banner pulses to 110% in 500 ms legs for as long as the dialog is up. pulseAnimation
        // is static, so a later dialog replaces it.
        pulseAnimation = new ScaleAnimation(1,1.1f,1,1.1f, ScaleAnimation.RELATIVE_TO_SELF,0.5f, ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setFillAfter(false);
        pulseAnimation.setDuration(500);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        bannerText.startAnimation(pulseAnimation);

        bannerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adShown is static and decides the button's job. While false it requests a video
                // ad; once true it claims the reward instead.
                if (adShown==false) {
                    AppUtils.isAudioOn= true;
                    loadingDialog.dismiss();
                    loadingDialog.setMessage("Video Loading...");
                    AppUtils.showVideoAd();
                }
                else {
                    loadingDialog.dismiss();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendVrWithLevelUp(true,animDuration2);
                }
                Logger.log(">>DashBoard  button states "+screenScalerClose.isEnabled());
            }
        });
        screenScalerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                scratchDialog.dismiss();
                AppUtils.dialogShowing= false;
                // Closing after the ad has been shown still claims the reward, so a viewer who
                // taps close is not left without the chips.
                if (adShown==true) {
                    loadingDialog.dismiss();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendVrWithLevelUp(true,animDuration2);
                }
            }
        });
        scratchDialog.show();
    }

    /**
     * Immersive sticky mode exists only from KitKat (API 19). On older versions this method
     * changes nothing.
     */
    private void hideSystemUI() {
        Logger.log(">>DashBoard  hideSystemUI called"+"S");
        // This snippet hides the system bars.
        sdkVersion = Build.VERSION.SDK_INT;
        if(sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));

            // Hide the bars again whenever they come back
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // The system clears the fullscreen flag when the bars are revealed, for
                    // example by a swipe. The flags are set again so the bars hide once more.
                    if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN)==0){
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
    }

    /**
     * v2 shows at once with no animation. v3 pops in with a bounce, then v1 follows. v1 should
     * start hidden, or it will be visible before its own pop.
     */
    private void revealViews(final ImageView v1, final ImageView v2, final ImageView v3) {
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setInterpolator(new BounceInterpolator());
        scale.setFillAfter(false);
        scale.setDuration(animDuration);

        final ScaleAnimation scale2 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale2.setDuration(animDuration);
        scale2.setFillAfter(false);
        scale2.setInterpolator(new BounceInterpolator());
        v2.setVisibility(View.VISIBLE);
        v3.setVisibility(View.VISIBLE);

        v3.startAnimation(scale);
        // v1 pops in after v3 has finished
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v1.setVisibility(View.VISIBLE);
                v1.startAnimation(scale2);
            }
        });
    }

    private void showBootValueDialog(String payload) {
        // Return early while the dialog is showing, so a second payload cannot open a duplicate.
        if (null!=bonusDialog && bonusDialog.isShowing()) {
            return;
        }
        soundPlayer.playPopUp();
        // dialogShowing is set before the dialog appears and is reset only by the close button.
        AppUtils.dialogShowing= true;
        bonusDialog = new Dialog(this, R.style.DailogTheme);
        bonusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bonusDialog.setContentView(R.layout.select_boot_value);
        bonusDialog.setCancelable(false);
        bonusDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation; //style id

        View dialogLayout = bonusDialog.findViewById(R.id.header);
        LinearLayout.LayoutParams dialogLayoutParams = (LinearLayout.LayoutParams) dialogLayout.getLayoutParams();
        dialogLayoutParams.width = screenScaler.scaleWidthPx(1280);
        dialogLayoutParams.height = screenScaler.scaleHeightPx(120);

        TextView playText = (TextView) bonusDialog.findViewById(R.id.invite_play_txt);
        FrameLayout.LayoutParams playTextParams = (FrameLayout.LayoutParams) playText.getLayoutParams();
        // Sizes are scaled from a 720-tall design with integer division, so fractions are dropped.
        // A baseHeight of 1080 gives 30 here.
        playTextParams.bottomMargin = (screenScaler.baseHeight * 20) / 720;
        playText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(60));
        playText.setTypeface(FontLoader.boldFont);

        ImageView btnClose = (ImageView) bonusDialog.findViewById(R.id.close);
        // With a baseHeight of 1080 the close button is 135 px square, with a 15 px bottom margin
        // and a 45 px right margin.
        int btnSize = (screenScaler.baseHeight * 90) / 720;
        FrameLayout.LayoutParams btnCloseLayoutParams = (FrameLayout.LayoutParams) btnClose.getLayoutParams();
        btnCloseLayoutParams.width = btnSize;
        btnCloseLayoutParams.height = btnSize;
        btnCloseLayoutParams.bottomMargin = (screenScaler.baseHeight * 10) / 720;
        btnCloseLayoutParams.rightMargin = (screenScaler.baseHeight * 30) / 720;

        RecyclerView rView = (RecyclerView) bonusDialog.findViewById(R.id.pot_value_rec);

        ArrayList<Long> currentList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(payload);
            JSONArray idArray = jsonObject.getJSONObject("data").getJSONArray("bootvalue");
            // An empty bootvalue array makes this throw JSONException, which is caught below. The
            // dialog still opens, with an empty grid.
            long lastValue = idArray.getLong(idArray.length()-1);
            // default boot values, filled once
            if (AppUtils.idList == null) {
                AppUtils.idList = new ArrayList<>();
                AppUtils.idList.add(100L);
                AppUtils.idList.add(250L);
                AppUtils.idList.add(500L);
                AppUtils.idList.add(1000L);
                AppUtils.idList.add(2500L);
                AppUtils.idList.add(5000L);
                AppUtils.idList.add(10000L);
                AppUtils.idList.add(15000L);
                AppUtils.idList.add(25000L);
                AppUtils.idList.add(50000L);
                AppUtils.idList.add(100000L);
                AppUtils.idList.add(250000L);
                AppUtils.idList.add(500000L);
                AppUtils.idList.add(750000L);
                AppUtils.idList.add(1000000L);
            }
           // keep the leading values up to the last value from the server
           for (int i=0;i<AppUtils.idList.size();i++) {
               if (lastValue>= AppUtils.idList.get(i) ) {
                   currentList.add(AppUtils.idList.get(i));
               }
               else {
                   break;
               }
           }
            Logger.log(">>DashBoard  last value "+lastValue+" current array "+currentList.toString()+" private "+AppUtils.idList.toString());

        } catch (JSONException e) {
            GameEvents.reportException(this,">>DashBoard ","Method-SelectBootValue",e);
            e.printStackTrace();
        }

        PrivateTableAdapter adapter = new PrivateTableAdapter(currentList);
        // Five columns, so the 15 defaults fill three rows.
        rView.setLayoutManager(new GridLayoutManager(this,5));
        rView.setAdapter(adapter);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                PrefrenceManager.dismissDialogSafely(bonusDialog);
                loadingDialog.dismiss();
                AppUtils.dialogShowing = false;
            }
        });

        bonusDialog.show();
        loadingDialog.show();
    }

    public static long convertorCouponId;
    public static long hintCouponId;

    static Dialog dialogC;

    FrameLayout dashboardFrame;
    FontLoader fontHelper;
    ImageView flagIcon;
    ImageView xpStarIcon;
    FrameLayout avatarFrame;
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
    TextView progressText;
    TextView durationView;
    TextView dailySpinLabel;
    FrameLayout creditFrame;
    ImageView flashIcon;
    TextView winText;
    TextView buddiesCounter;
    TextView planStatusText;

    ImageView[] tabIndicatorIcon = new ImageView[2];
    TextView[] bootDurationText = new TextView[2];
    ImageView[] purchaseIcon = new ImageView[2];
    /**
     * Six coupon slots; updateCouponViews indexes these by the card's position in the list.
     */
    FrameLayout[] cardFrames = new FrameLayout[6];
    ImageView[] cardImages = new ImageView[6];
    TextView[] cardMessages = new TextView[6];
    TextView[] cardTimers = new TextView[6];
    ImageView[] doubleLabels = new ImageView[8];
    private boolean skipRewardAnimation = false;

    private void initAdmob() {
        Logger.log(">>DashBoard  initAdmob called.");
        RewardAdListener rewardListener = new RewardAdListener() {
            @Override
            public void onRewardConfirmed() {

                Logger.log(">>DashBoard rewarded complete " + AppUtils.isAudioOn);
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
                // sent; isVideoPlaying, isMissionReward, isLeagueDoubleReward and isEventReward
                // keep their values.
                if (!AppUtils.isRewardEarned) {

                    AppUtils.normalRewardPending = false;
                    AppUtils.isGoldCloseReward = false;
                    AppUtils.isMiniGameReward = false;
                    AppUtils.isAudioOn = false;
                    AppUtils.isMagicBonusReward = false;
                    AppUtils.isLevelUpReward = false;
                    AppUtils.isDailyBonusReward = false;
                    AppUtils.isHourlyBonusReward = false;
                    Logger.log(">>DashBoard  reward nai male bhai");
                    return;
                }

                // Flags are checked in this order and only the first one set is paid; if several
                // are set at once, the later ones stay set for a later video.
                if (AppUtils.isAudioOn) {

                    // A live LottoLandScreen handler means the scratch card came from that screen,
                    // so the card there can now be scratched; otherwise the dashboard banner shows
                    // Collect but stays disabled until enableCollect runs.
                    if (LottoLandScreen.lottoHandler != null) {
                        AppUtils.sendWatchVideo("Lotto Scrach");
                        LottoLandScreen.enableScratch();
                        // Each paid branch starts a cooldown of its own length: 10 s here and for
                        // the mini game, 20 s for the magic box, and defaultTimerMillis (90 s) for
                        // gold close and normal videos.
                        startRewardTimer(10 * 1000);
                    } else {
                        scratchTextImage.setVisibility(View.GONE);
                        mview.setEnabled(true);
                        bannerText.setText("Collect");
                        scratchTextImage.setVisibility(View.GONE);
                        screenScalerClose.setEnabled(false);
                        bannerText.setEnabled(false);
                        if (bannerText.getAnimation() != null) bannerText.clearAnimation();
                        AppUtils.sendWatchVideo("SCRATCH-CARD");
                    }

                } else if (AppUtils.isMiniGameReward) {
                    AppUtils.sendWatchVideo("Free-Mini-Game");
                    GameEvents.sendSsah(true, 0);
                    AppUtils.isMiniGameReward = false;
                    startRewardTimer(10 * 1000);
                } else if (AppUtils.isVideoPlaying) {
                    AppUtils.sendWatchVideo("Magic-Boc");
                    GameEvents.sendCmb();
                    AppUtils.isVideoPlaying = false;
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
                    if (GoldStore.messageHandler != null)
                        GoldStore.messageHandler.sendEmptyMessage(1059);
                    GameEvents.sendVrWithLevelUp(false, 500);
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
                    GameEvents.sendVr("Hourly Bonus", AppUtils.bonusRewardValue);
                    if (MessageScreen.handler != null)
                        MessageScreen.handler.sendEmptyMessage(1143);
                } else if (AppUtils.isDailyBonusReward) {
                    AppUtils.isDailyBonusReward = false;
                    GameEvents.sendVr("Daily Bonus", AppUtils.bonusRewardValue);
                    if (MessageScreen.handler != null)
                        MessageScreen.handler.sendEmptyMessage(1143);
                } else if (AppUtils.isLevelUpReward) {
                    AppUtils.isLevelUpReward = false;
                    GameEvents.sendVr("Level up", AppUtils.bonusRewardValue);
                    if (MessageScreen.handler != null)
                        MessageScreen.handler.sendEmptyMessage(1143);
                } else if (AppUtils.isMagicBonusReward) {
                    AppUtils.isMagicBonusReward = false;
                    GameEvents.sendVr("Magic Bonus", AppUtils.bonusRewardValue);
                    if (MessageScreen.handler != null)
                        MessageScreen.handler.sendEmptyMessage(1143);
                } else {
                    // Fallback when no specific flag is set: it pays as a normal video and clears
                    // both pending flags.
                    AppUtils.sendWatchVideo("NORMAL");
                    GameEvents.sendVrWithLevelUp(false, 500);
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
        if (!AppUtils.isFacebookFull && !AppUtils.isWinFacebookAds)
            new AdMobInterstitial(this, this, false);
        else
            adLoader = new FacebookInterstitial(this, false);
        // Exactly one rewarded client is created, and both kinds share rewardListener, so reward
        // handling is the same whichever network serves the video.
        if (AppUtils.isFacebookReward)
            gameClient = new FacebookRewardedVideo(this, rewardListener);
        else
            adManager = new RewardedVideoAd2(Dashboard.this, this, rewardListener);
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
        params_frame_c.width = 786 * screenScaler.baseHeight / 720;
        params_frame_c.height = 436 * screenScaler.baseHeight / 720;

        TextView title = (TextView) dialogC.findViewById(R.id.title);
        FrameLayout.LayoutParams params_title = (FrameLayout.LayoutParams) title.getLayoutParams();

        params_title.width = 573 * screenScaler.baseHeight / 720;
        params_title.height = 106 * screenScaler.baseHeight / 720;

        // The negative margin lifts the title above the panel's top edge.
        params_title.topMargin = -20 * screenScaler.baseHeight / 720;

        ImageView imageViewC1 = (ImageView) dialogC.findViewById(R.id.close);
        FrameLayout.LayoutParams params_imgStarC = (FrameLayout.LayoutParams) imageViewC1.getLayoutParams();

        params_imgStarC.width = 77 * screenScaler.baseHeight / 720;
        params_imgStarC.height = 81 * screenScaler.baseHeight / 720;
        params_imgStarC.topMargin = -10 * screenScaler.baseHeight / 720;


        View linearLayoutC1 = dialogC.findViewById(R.id.center_linear);
        FrameLayout.LayoutParams params_uC = (FrameLayout.LayoutParams) linearLayoutC1.getLayoutParams();
        params_uC.height = 295 * screenScaler.baseHeight / 720;
        params_uC.topMargin = 100 * screenScaler.baseHeight / 720;

        TextView msg = (TextView) dialogC.findViewById(R.id.msg);
        // Html.fromHtml(String) is deprecated from API 24, so newer devices use the overload that
        // takes flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //for 24 api and more
            msg.setText(Html.fromHtml(AppUtils.noticeMessage, Html.FROM_HTML_MODE_COMPACT));
        } else {
            //  for below api version 24
            msg.setText(Html.fromHtml(AppUtils.noticeMessage));
        }
        LinearLayout.LayoutParams params_message = (LinearLayout.LayoutParams) msg.getLayoutParams();
        params_message.height = 195 * screenScaler.baseHeight / 720;
        params_message.width = 678 * screenScaler.baseHeight / 720;
        msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(35));
        msg.setTypeface(FontLoader.boldFont);


        View linearLayout = dialogC.findViewById(R.id.button_linear);
        LinearLayout.LayoutParams paramsLinear = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        paramsLinear.topMargin = 10 * screenScaler.baseHeight / 720;

        ImageView imageView = (ImageView) dialogC.findViewById(R.id.update_glow);

        FrameLayout.LayoutParams paramIconOne = (FrameLayout.LayoutParams) imageView.getLayoutParams();

        paramIconOne.width = 220 * screenScaler.baseHeight / 720;
        paramIconOne.height = 110 * screenScaler.baseHeight / 720;

        TextView txtBtnYes = (TextView) dialogC.findViewById(R.id.yes);
        FrameLayout.LayoutParams params_txtBtnYes = (FrameLayout.LayoutParams) txtBtnYes.getLayoutParams();

        params_txtBtnYes.width = 183 * screenScaler.baseHeight / 720;
        params_txtBtnYes.height = 76 * screenScaler.baseHeight / 720;
        params_txtBtnYes.topMargin = 2 * screenScaler.baseHeight / 720;
        txtBtnYes.setPadding(0, 0, 0, screenScaler.scaleHeightPx(10));
        txtBtnYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30));
        txtBtnYes.setTypeface(FontLoader.boldFont);

        TextView txtBtnNo = (TextView) dialogC.findViewById(R.id.no);
        LinearLayout.LayoutParams params_txtBtnNo = (LinearLayout.LayoutParams) txtBtnNo.getLayoutParams();

        params_txtBtnNo.width = 183 * screenScaler.baseHeight / 720;
        params_txtBtnNo.height = 76 * screenScaler.baseHeight / 720;
        txtBtnNo.setPadding(0, 0, 0, screenScaler.scaleHeightPx(10));
        txtBtnNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30));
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
                buddiesCounter.setVisibility(View.VISIBLE);
                buddiesCounter.setText(PrefrenceManager.formatCompactNumber(count));

                menuIcons[2].setBackgroundResource(R.drawable.biddie_fill);
                // Counts above 99 replace the compact text with 99+, so the badge stays short.
                if (count > 99)
                    buddiesCounter.setText("99+");
            } else {
                // Zero or negative counts hide the badge and restore the plain buddies icon.
                AppUtils.buddyRequestCount = 0;
                buddiesCounter.setVisibility(View.GONE);
                menuIcons[2].setBackgroundResource(R.drawable.ic_buddies);
            }
        } catch (JSONException e) {
            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Method-SetCounteData", e);
            e.printStackTrace();
        }
    }


    /**
     * Static so other screens can call it; it needs bannerFrame2, bannerText, screenScalerClose and
     * pulseAnimation to be set already, and marks adShown until animateReward clears it.
     */
    public static void enableCollect() {
        bannerFrame2.removeAllViews();
        bannerText.setEnabled(true);
        bannerText.setText("Collect");
        adShown = true;
        screenScalerClose.setEnabled(true);
        bannerText.startAnimation(pulseAnimation);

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
                    doubleLabels[0].setVisibility(View.VISIBLE);
                    doubleLabels[1].setVisibility(View.VISIBLE);
                    doubleLabels[2].setVisibility(View.VISIBLE);
                    doubleLabels[3].setVisibility(View.VISIBLE);
                    // Remaining time is kept in a static field for the timer started below; the
                    // timer runs only when activeCards reports time left.
                    playTimerSeconds = userCards.get(i).getLeftTime();
                    cardFrames[i].setVisibility(View.VISIBLE);
                    // The drawable is looked up by the card's name, so each coupon name needs a
                    // drawable with exactly that name; getIdentifier returns 0 when none exists.
                    cardImages[i].setBackgroundResource(getResources().getIdentifier(activeCards.get(i).getName(), "drawable", getPackageName()));
                    cardTitles[i].setText(activeCards.get(i).getTitle());
                    cardMessages[i].setText(activeCards.get(i).getDetail());
                    cardTimers[i].setVisibility(View.VISIBLE);

                    if (activeCards.get(i).getLeftTime() > 0)
                        startPlayTimer(cardTimers[i]);
                    break;

                // Hint coupons show no doubleLabels marker.
                case "hint_coupon":
                    hintCouponId = userCards.get(i).getLeftTime();
                    cardFrames[i].setVisibility(View.VISIBLE);
                    cardImages[i].setBackgroundResource(getResources().getIdentifier(activeCards.get(i).getName(), "drawable", getPackageName()));
                    cardTitles[i].setText(activeCards.get(i).getTitle());
                    cardMessages[i].setText(activeCards.get(i).getDetail());
                    cardTimers[i].setVisibility(View.VISIBLE);
                    if (activeCards.get(i).getLeftTime() > 0)
                        startOfferTimer(cardTimers[i]);

                    break;
                case "quest_coupon":
                    doubleLabels[5].setVisibility(View.VISIBLE);

                    questCouponId = userCards.get(i).getLeftTime();
                    cardFrames[i].setVisibility(View.VISIBLE);
                    cardImages[i].setBackgroundResource(getResources().getIdentifier(activeCards.get(i).getName(), "drawable", getPackageName()));
                    cardTitles[i].setText(activeCards.get(i).getTitle());
                    cardMessages[i].setText(activeCards.get(i).getDetail());
                    cardTimers[i].setVisibility(View.VISIBLE);
                    if (activeCards.get(i).getLeftTime() > 0)
                        startQuestTimer(cardTimers[i]);

                    break;

                case "convetor_coupon":
                    doubleLabels[7].setVisibility(View.VISIBLE);
                    convertorCouponId = userCards.get(i).getLeftTime();
                    cardFrames[i].setVisibility(View.VISIBLE);
                    cardImages[i].setBackgroundResource(getResources().getIdentifier(activeCards.get(i).getName(), "drawable", getPackageName()));
                    cardTitles[i].setText(activeCards.get(i).getTitle());
                    cardMessages[i].setText(activeCards.get(i).getDetail());
                    cardTimers[i].setVisibility(View.VISIBLE);
                    if (activeCards.get(i).getLeftTime() > 0)
                        startCountdown3(cardTimers[i]);
                    break;

                case "minigame_coupon":
                    doubleLabels[6].setVisibility(View.VISIBLE);

                    countdownSeconds = userCards.get(i).getLeftTime();
                    cardFrames[i].setVisibility(View.VISIBLE);
                    cardImages[i].setBackgroundResource(getResources().getIdentifier(activeCards.get(i).getName(), "drawable", getPackageName()));
                    cardTitles[i].setText(activeCards.get(i).getTitle());
                    cardMessages[i].setText(activeCards.get(i).getDetail());
                    cardTimers[i].setVisibility(View.VISIBLE);

                    if (activeCards.get(i).getLeftTime() > 0)
                        startCountdown2(cardTimers[i]);
                    break;

                case "hollywood_coupon":
                    doubleLabels[4].setVisibility(View.VISIBLE);
                    hollywoodCouponId = userCards.get(i).getLeftTime();
                    cardFrames[i].setVisibility(View.VISIBLE);
                    cardImages[i].setBackgroundResource(getResources().getIdentifier(activeCards.get(i).getName(), "drawable", getPackageName()));
                    cardTitles[i].setText(activeCards.get(i).getTitle());
                    cardMessages[i].setText(activeCards.get(i).getDetail());
                    cardTimers[i].setVisibility(View.VISIBLE);
                    if (activeCards.get(i).getLeftTime() > 0)
                        startCountdown(cardTimers[i]);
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
                winText.setVisibility(View.INVISIBLE);
                goldText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
            }
        });
        // When skipping, the listener is never used and the coin total updates at once.
        if (!skipRewardAnimation) {
            winText.setText("+ " + PrefrenceManager.formatCompactNumber(points));
            winText.setVisibility(View.VISIBLE);
            winText.bringToFront();
            winText.startAnimation(anim);
        } else {
            goldText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
        }
    }

    TextView timerLabel;
    FrameLayout extraFrame;
    ImageView cashIcon, rateUsIcon;
    ImageView rateUsGlow, glowIcon;
    ImageView[] arrowIcons = new ImageView[2];
    TextView rateUsText;
    FrameLayout innerRateUsFrame;
    /**
     * Length 7 sets the loop count for the event tiles. It must match the seven per-card blocks in
     * initLayout, which address indices 0 to 6 directly. Frames 2, 3 and 4 must have an
     * AnimationDrawable background, since initLayout casts their backgrounds and starts them.
     */
    FrameLayout[] eventFrames = new FrameLayout[7];
    CountDownTimer bootTimer;
    /**
     * Fits the lobby to the screen. Sizes are authored for a 720-pixel-high design and scaled as
     * value * baseHeight / 720. The multiply comes first so integer division keeps precision;
     * dividing first would turn every value below 720 into 0. Fields not looked up here must
     * already be set: timeOutText, winText, buddiesCounter, messageCounter, dailyHighlight, rateUsText,
     * rateUsGlow, innerRateUsFrame, rateUsIcon, rateUsFrame and bonusBoxAnimation. Each cast below must
     * match the view's parent layout type, or it throws ClassCastException. The method must run on
     * a thread with a Looper, since the delayed task at the end binds to it.
     */
    private void initLayout() {
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeOutText.getLayoutParams();
            params.width = screenScaler.scaleWidthPx(480);
            params.height = 100 * screenScaler.baseHeight / 720;
            params.topMargin = 30 * screenScaler.baseHeight / 720;
            timeOutText.setPadding(
                    screenScaler.scaleWidthPx(10),
                    10 * screenScaler.baseHeight / 720,
                    screenScaler.scaleWidthPx(10),
                    10 * screenScaler.baseHeight / 720
            );
            timeOutText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(22f));
            timeOutText.setTypeface(FontLoader.boldFont);

            // The maintenance countdown starts only when the flag is set, and it uses
            // AppUtils.endTimeMs as its end time.
            if (AppUtils.isUpdateNeeded) {
                startMaintenanceTimer(AppUtils.endTimeMs);
            }
        }

        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) winText.getLayoutParams();
            layoutParams.leftMargin = screenScaler.scaleWidthPx(60);
            winText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(36f));
            winText.setTypeface(FontLoader.boldFont);
        }
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.scroll_view).getLayoutParams();
            layoutParams.topMargin = scaleToScreenHeight(20);
        }
        // One tile size is shared by the hollywood frame and all seven event frames so the row
        // lines up. With baseHeight 1080 this is 255 * 1080 / 720 = 382, because 382.5 is
        // truncated.
        int size = 255 * screenScaler.baseHeight / 720;

        // hollywood
        {
            bonusFrame2 = (FrameLayout) findViewById(R.id.hollywood_frm);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bonusFrame2.getLayoutParams();
            params.height = size;
            params.width = size;
            cashIcon = (ImageView) findViewById(R.id.hollywood_txt);
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) cashIcon.getLayoutParams();
            lp2.width = scaleToScreenHeight(198);
            lp2.height = scaleToScreenHeight(160);

            bonusFrame2.setOnClickListener(this);
            cashIcon.setOnClickListener(this);
        }

        for (int i = 0; i < eventFrames.length; i++) {
            // Views are found by generated names main_frm1..main_frm7, main_img1..main_img7 and
            // txt_icon1..txt_icon7, so the layout must define every one. A missing name yields id
            // 0 and a null lookup, and the getLayoutParams call below then throws
            // NullPointerException.
            eventFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("main_frm" + (i + 1), "id", this.getPackageName()));
            cardIcons[i] = (ImageView) findViewById(getResources().getIdentifier("main_img" + (i + 1), "id", this.getPackageName()));
            bottomImages[i] = (ImageView) findViewById(getResources().getIdentifier("txt_icon" + (i + 1), "id", this.getPackageName()));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) eventFrames[i].getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            // A small negative margin lets neighbouring tiles overlap slightly instead of leaving
            // gaps between them.
            layoutParams.leftMargin = screenScaler.scaleWidthPx(-5);

            eventFrames[i].setOnClickListener(this);
            cardIcons[i].setOnClickListener(this);
            bottomImages[i].setOnClickListener(this);
        }

        // bootValues.length (2) bounds this loop, so bonusLayouts and bonusImages must be at least
        // that long.
        for (int i = 0; i < bootValues.length; i++) {
            bonusLayouts[i] = (LinearLayout) findViewById(getResources().getIdentifier("boot" + (i + 1), "id", getPackageName()));
            bonusImages[i] = (ImageView) findViewById(getResources().getIdentifier("chips" + (i + 1), "id", this.getPackageName()));
            bootValues[i] = (TextView) findViewById(getResources().getIdentifier("boot_value" + (i + 1), "id", this.getPackageName()));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bonusLayouts[i].getLayoutParams();
            layoutParams.width = screenScaler.scaleWidthPx(250);
            layoutParams.height = scaleToScreenHeight(54);
            bonusLayouts[i].setPadding(0, scaleToScreenHeight(10), 0, 0);


            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) bonusImages[i].getLayoutParams();
            layoutParams2.width = screenScaler.scaleWidthPx(42);
            layoutParams2.height = scaleToScreenHeight(37);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) bootValues[i].getLayoutParams();
            layoutParams3.leftMargin = screenScaler.scaleWidthPx(10);
            bootValues[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(25));
            bootValues[i].setTypeface(FontLoader.boldFont);


            bonusLayouts[i].setOnClickListener(this);
            bonusImages[i].setOnClickListener(this);
            bootValues[i].setOnClickListener(this);
        }

        // arrowIcons.length (2) also indexes amountLabels, buttonFrames and progressBars, which
        // all have length 2.
        for (int i = 0; i < arrowIcons.length; i++) {
            arrowIcons[i] = (ImageView) findViewById(getResources().getIdentifier("lock" + (i + 1), "id", this.getPackageName()));
            amountLabels[i] = (TextView) findViewById(getResources().getIdentifier("lock_timer" + (i + 1), "id", this.getPackageName()));

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) arrowIcons[i].getLayoutParams();
            // The chained assignment keeps the icon square, with width and height both equal to
            // the scaled 255.
            layoutParams.width = layoutParams.height = scaleToScreenHeight(255);
            amountLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(22f));
            amountLabels[i].setTypeface(FontLoader.boldFont);
            FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) amountLabels[i].getLayoutParams();
            layoutParams4.topMargin = scaleToScreenHeight(44);

            buttonFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("lock_progress_frm" + (i + 1), "id", this.getPackageName()));
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) buttonFrames[i].getLayoutParams();
            layoutParams2.leftMargin = scaleToScreenHeight(-10);
            layoutParams2.bottomMargin = scaleToScreenHeight(36);
            layoutParams2.width = layoutParams2.height = scaleToScreenHeight(42);
            progressBars[i] = (CircleProgressBar) findViewById(getResources().getIdentifier("lock_progress" + (i + 1), "id", this.getPackageName()));
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) progressBars[i].getLayoutParams();
            layoutParams3.width = layoutParams3.height = scaleToScreenHeight(42);
            progressBars[i].setProgressFormatter(null);
            progressBars[i].setMax(100);
            // The ring is drawn at a fixed 75 of 100, three quarters full; nothing in this method
            // updates it afterwards.
            progressBars[i].setProgress(75);
            String time = getResources().getString(R.string.live_table_timer);
            // The string resource is parsed as HTML so any markup in it renders as styled text.
            amountLabels[i].setText(Html.fromHtml(time));

            arrowIcons[i].setOnClickListener(this);
        }
        ((AnimationDrawable) eventFrames[2].getBackground()).start();
        ((AnimationDrawable) eventFrames[3].getBackground()).start();
        ((AnimationDrawable) eventFrames[4].getBackground()).start();

        {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) buddiesCounter.getLayoutParams();
            layoutParams.width = scaleToScreenHeight(40);
            layoutParams.height = scaleToScreenHeight(45);
            // Negative top and right margins push the badge out over the frame's corner.
            layoutParams.topMargin = scaleToScreenHeight(-10);
            layoutParams.rightMargin = screenScaler.scaleWidthPx(-2);
            buddiesCounter.setPadding(0, 0, 0, scaleToScreenHeight(10));
            buddiesCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(22f));
            buddiesCounter.setTypeface(FontLoader.boldFont);
        }
        {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) messageCounter.getLayoutParams();
            layoutParams.width = scaleToScreenHeight(40);
            layoutParams.height = scaleToScreenHeight(45);
            layoutParams.topMargin = scaleToScreenHeight(-10);
            layoutParams.rightMargin = screenScaler.scaleWidthPx(-2);
            messageCounter.setPadding(0, 0, 0, scaleToScreenHeight(10));
            messageCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(22f));
            messageCounter.setTypeface(FontLoader.boldFont);
        }

        {
            // Each card's icon and label are sized individually; the block for index k sizes
            // main_img(k+1) and txt_icon(k+1).
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) cardIcons[0].getLayoutParams();
            layoutParams5.width = 104 * screenScaler.baseHeight / 720;
            layoutParams5.height = 93 * screenScaler.baseHeight / 720;
            // The negative margin pulls the icon up past the tile's top edge. Integer division
            // truncates toward zero, so with baseHeight 1000 this gives -34000 / 720 = -47, not
            // -48.
            layoutParams5.topMargin = -34 * screenScaler.baseHeight / 720;
            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) bottomImages[0].getLayoutParams();
            layoutParams6.width = 130 * screenScaler.baseHeight / 720;
            layoutParams6.height = 56 * screenScaler.baseHeight / 720;
            layoutParams6.topMargin = 46 * screenScaler.baseHeight / 720;

        }


        {
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) cardIcons[1].getLayoutParams();
            layoutParams5.width = 103 * screenScaler.baseHeight / 720;
            layoutParams5.height = 98 * screenScaler.baseHeight / 720;
            layoutParams5.topMargin = -34 * screenScaler.baseHeight / 720;
            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) bottomImages[1].getLayoutParams();
            layoutParams6.width = 131 * screenScaler.baseHeight / 720;
            layoutParams6.height = 86 * screenScaler.baseHeight / 720;
            layoutParams6.topMargin = 40 * screenScaler.baseHeight / 720;
            layoutParams6.leftMargin = 10 * screenScaler.baseHeight / 720;
        }

        {
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) cardIcons[2].getLayoutParams();
            layoutParams5.width = 170 * screenScaler.baseHeight / 720;
            layoutParams5.height = 158 * screenScaler.baseHeight / 720;
            layoutParams5.topMargin = -34 * screenScaler.baseHeight / 720;
            layoutParams5.leftMargin = -28 * screenScaler.baseHeight / 720;

            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) bottomImages[2].getLayoutParams();
            layoutParams6.width = 136 * screenScaler.baseHeight / 720;
            layoutParams6.height = 89 * screenScaler.baseHeight / 720;
            layoutParams6.topMargin = 40 * screenScaler.baseHeight / 720;
            layoutParams6.leftMargin = 20 * screenScaler.baseHeight / 720;
        }

        {
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) cardIcons[3].getLayoutParams();
            layoutParams5.width = 144 * screenScaler.baseHeight / 720;
            layoutParams5.height = 128 * screenScaler.baseHeight / 720;
            layoutParams5.topMargin = -34 * screenScaler.baseHeight / 720;
            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) bottomImages[3].getLayoutParams();
            layoutParams6.width = 141 * screenScaler.baseHeight / 720;
            layoutParams6.height = 94 * screenScaler.baseHeight / 720;
            layoutParams6.topMargin = 40 * screenScaler.baseHeight / 720;

        }

        {
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) cardIcons[4].getLayoutParams();
            layoutParams5.width = 210 * screenScaler.baseHeight / 720;
            layoutParams5.height = 151 * screenScaler.baseHeight / 720;
            layoutParams5.topMargin = 30 * screenScaler.baseHeight / 720;
            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) bottomImages[4].getLayoutParams();
            layoutParams6.width = 118 * screenScaler.baseHeight / 720;
            layoutParams6.height = 92 * screenScaler.baseHeight / 720;
            layoutParams6.topMargin = 40 * screenScaler.baseHeight / 720;
        }

        {
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) cardIcons[5].getLayoutParams();
            layoutParams5.width = 132 * screenScaler.baseHeight / 720;
            layoutParams5.height = 174 * screenScaler.baseHeight / 720;
            layoutParams5.leftMargin = -12 * screenScaler.baseHeight / 720;

            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) bottomImages[5].getLayoutParams();
            layoutParams6.width = 209 * screenScaler.baseHeight / 720;
            layoutParams6.height = 63 * screenScaler.baseHeight / 720;
            layoutParams6.topMargin = 30 * screenScaler.baseHeight / 720;
        }

        {
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) cardIcons[6].getLayoutParams();
            layoutParams5.width = 106 * screenScaler.baseHeight / 720;
            layoutParams5.height = 76 * screenScaler.baseHeight / 720;
            layoutParams5.topMargin = -44 * screenScaler.baseHeight / 720;
            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) bottomImages[6].getLayoutParams();
            layoutParams6.width = 146 * screenScaler.baseHeight / 720;
            layoutParams6.height = 93 * screenScaler.baseHeight / 720;
            layoutParams6.topMargin = 40 * screenScaler.baseHeight / 720;
        }

        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rateUsFrame.getLayoutParams();
            layoutParams.topMargin = scaleToScreenHeight(30);

            FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) rateUsGlow.getLayoutParams();
            layoutParams7.width = screenScaler.scaleWidthPx(197);
            layoutParams7.height = scaleToScreenHeight(128);

            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) innerRateUsFrame.getLayoutParams();
            layoutParams2.width = screenScaler.scaleWidthPx(172);
            layoutParams2.height = scaleToScreenHeight(78);
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) rateUsIcon.getLayoutParams();
            layoutParams3.width = screenScaler.scaleWidthPx(56);
            layoutParams3.height = scaleToScreenHeight(63);
            layoutParams3.leftMargin = screenScaler.scaleWidthPx(8);
            layoutParams3.topMargin = scaleToScreenHeight(4);

            FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) rateUsText.getLayoutParams();
            layoutParams4.width = screenScaler.scaleWidthPx(92);
            layoutParams4.height = scaleToScreenHeight(47);
            layoutParams4.leftMargin = screenScaler.scaleWidthPx(36);
            rateUsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(24f));
            rateUsText.setTypeface(FontLoader.boldFont);

            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) dailyHighlight.getLayoutParams();
            layoutParams5.width = scaleToScreenHeight(40);
            layoutParams5.height = scaleToScreenHeight(45);
            layoutParams5.topMargin = scaleToScreenHeight(-10);
            layoutParams5.rightMargin = screenScaler.scaleWidthPx(-2);
            dailyHighlight.setPadding(0, 0, 0, scaleToScreenHeight(10));
            dailyHighlight.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(25f));
            dailyHighlight.setTypeface(FontLoader.boldFont);

            rateUsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(25f));
            rateUsText.setTypeface(FontLoader.boldFont);
            rateUsFrame.setOnClickListener(this);
            innerRateUsFrame.setOnClickListener(this);
            rateUsGlow.setOnClickListener(this);
            rateUsIcon.setOnClickListener(this);
            rateUsText.setOnClickListener(this);
        }

        //magic box
        {
            bottomContainer = (FrameLayout) findViewById(R.id.magic_box_frm);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
            layoutParams.topMargin = scaleToScreenHeight(30);

            cardImage2 = (ImageView) findViewById(R.id.magic_box_glow_out);
            FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) cardImage2.getLayoutParams();
            layoutParams7.width = screenScaler.scaleWidthPx(197);
            layoutParams7.height = scaleToScreenHeight(128);

            headerLayout = (RelativeLayout) findViewById(R.id.magic_box_rel);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) headerLayout.getLayoutParams();
            layoutParams2.width = screenScaler.scaleWidthPx(172);
            layoutParams2.height = scaleToScreenHeight(78);
            collectIcon = (ImageView) findViewById(R.id.icon_magic_box);
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) collectIcon.getLayoutParams();
            layoutParams3.width = screenScaler.scaleWidthPx(80);
            layoutParams3.height = scaleToScreenHeight(64);
            layoutParams3.leftMargin = screenScaler.scaleWidthPx(2);
            layoutParams3.topMargin = scaleToScreenHeight(4);


            arrowImage = (ImageView) findViewById(R.id.magic_box_txt);
            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) arrowImage.getLayoutParams();
            layoutParams4.width = screenScaler.scaleWidthPx(88);
            layoutParams4.height = scaleToScreenHeight(42);
            layoutParams4.leftMargin = screenScaler.scaleWidthPx(-6);
            layoutParams4.topMargin = scaleToScreenHeight(6);

            timerLabel = (TextView) findViewById(R.id.magic_timer);
            RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) timerLabel.getLayoutParams();
            layoutParams5.width = screenScaler.scaleWidthPx(62);
            layoutParams5.height = scaleToScreenHeight(18);
            layoutParams5.leftMargin = screenScaler.scaleWidthPx(10);
            layoutParams5.topMargin = scaleToScreenHeight(4);
            timerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(14f));
            timerLabel.setTypeface(FontLoader.boldFont);
            bottomContainer.setOnClickListener(this);
            collectIcon.setOnClickListener(this);
            arrowImage.setOnClickListener(this);
            timerLabel.setOnClickListener(this);
            cardImage2.setOnClickListener(this);
            headerLayout.setOnClickListener(this);
            collectIcon.setOnClickListener(this);
        }

        // lotto
        {
            // glowIcon is assigned inside the cast expression, so it is set before the listener
            // line below. Its parent must be a LinearLayout.
            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams)
                    ((glowIcon = findViewById(R.id.lotto_land)).getLayoutParams());
            layoutParams6.height = layoutParams6.width = scaleToScreenHeight(255);
            glowIcon.setOnClickListener(this);
        }

        // show the bonus box after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The frame is made visible before its animation starts, so the animation is seen
                // when it plays.
                rateUsFrame.setVisibility(View.VISIBLE);
                rateUsFrame.startAnimation(bonusBoxAnimation);
                pulseView(rateUsGlow, 2000L);

            }
        }, 1000L);
    }

    /**
     * Stores one purchase as a JSON string through PrefrenceManager. isGems is always the opposite
     * of isGold, so exactly one of the two is true. Any reader of this JSON must use the key
     * spellings exactly as written here, including "reciepData" and "reciepSignature". Passing
     * null for a String argument makes org.json leave that key out rather than store a null.
     */
    private void savePurchaseData(String packId, String inapp, String receiptData, String receiptSignature, String orderId, int isPromo, boolean isGold) {
        Logger.log(">>DashBoard  setPackIdData called");
        JSONObject purchaseInfo = new JSONObject();
        try {
            purchaseInfo.put("flag", true);
            purchaseInfo.put("isGold", isGold);
            purchaseInfo.put("isGems", !isGold);
            purchaseInfo.put("packId", packId);
            purchaseInfo.put("inapp", inapp);
            purchaseInfo.put("reciepData", receiptData);
            purchaseInfo.put("reciepSignature", receiptSignature);
            purchaseInfo.put("orderId", orderId);
            purchaseInfo.put("isPromo", isPromo);
            PrefrenceManager.setPurchase(purchaseInfo.toString());
            Logger.log(">>DashBoard  execute " + PrefrenceManager.getPurchase());

        } catch (JSONException e) {
            // On JSONException nothing is stored; the error is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Consumes the given purchase through the static billingClient, which must be non-null. The
     * call is asynchronous: this method returns at once, and the result arrives later in the
     * listener.
     */
    private void consumePurchase(Purchase itemPurchased) {
        Logger.log(">>DashBoard  ConsumePurchased called");
        ConsumeParams.Builder consumeBuilder = ConsumeParams.newBuilder();
        consumeBuilder.setPurchaseToken(itemPurchased.getPurchaseToken());
        ConsumeParams consumeParams = consumeBuilder.build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                billingResult.getResponseCode();
            }
        };
        billingClient.consumeAsync(consumeParams, listener);

    }

    static Dialog referralDialog;
    RelativeLayout bottomRightLayout;
    ImageView back;
    FrameLayout animatedFrame;
    ImageView dropDownButton;
    ImageView outerSpin;
    ImageView innerSpin;
    RelativeLayout cardTray;
    ImageView challengeCheck;
    boolean bootTimerPause = false;

    /**
     * referralDialog is static, so an already showing dialog is left as it is rather than stacked.
     */
    private void showShareDialog() {
        Logger.log(">>DashBoard Share dialog called ");
        if (referralDialog != null && referralDialog.isShowing()){
            return;
        }
        AppUtils.isAdShowing = false;
        referralDialog = new Dialog(Dashboard.this, R.style.DailogTheme);
        referralDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        referralDialog.setContentView(R.layout.share_refrel);
        // Not cancelable, so only the close cross or the banner tap dismisses it.
        referralDialog.setCancelable(false);
        referralDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        // Banner image
        ImageView bannerClose = (ImageView) referralDialog.findViewById(R.id.frm_banner);
        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) bannerClose.getLayoutParams();
        bannerParams.width = screenScaler.scaleWidthPx(1280);
        bannerParams.height = scaleToScreenHeight(720);

        // Close cross, sized against a 720px reference height
        ImageView close = (ImageView) referralDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams crossParams = (FrameLayout.LayoutParams) close.getLayoutParams();
        int screenHeight = screenScaler.baseHeight;
        // Multiply before dividing, so integer division keeps precision. A 1080px screen height
        // gives a 138px cross.
        crossParams.width = crossParams.height = screenHeight * 92 / 720;
        // 10/720 of the height gives a 15px margin on a 1080px screen.
        crossParams.topMargin = crossParams.rightMargin = screenHeight * 10 / 720;

        // Referral text
        MagicTextView txChips = (MagicTextView) referralDialog.findViewById(R.id.refrl_txt);
        FrameLayout.LayoutParams txtParams = (FrameLayout.LayoutParams) txChips.getLayoutParams();
        txtParams.width = screenScaler.scaleWidthPx(750);
        txtParams.bottomMargin = scaleToScreenHeight(80);
        txtParams.leftMargin = screenScaler.scaleWidthPx(100);
        String msg = "You Get " + PrefrenceManager.formatCompactNumber(AppUtils.adRetryDelayMs)
                + ",Gold For Each Player Referral & Your Friend Will Get "
                + PrefrenceManager.formatCompactNumber(AppUtils.adTimeoutMs) + " Gold.";
        txChips.setText(msg);
        txChips.setTypeface(FontLoader.boldFont);
        txChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(32.0f));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                referralDialog.dismiss();
            }
        });
        bannerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.sendShareClick();
                // Shares the stored referral code as plain text through the system chooser, then
                // closes the dialog.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareMessage = PrefrenceManager.getRfcCode();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Enjoy FreeChips!");
                startActivity(Intent.createChooser(shareIntent, "Share"));
                soundPlayer.playButtonClick();
                referralDialog.dismiss();
            }
        });
        referralDialog.show();
    }

    /**
     * Reads data.flags._ch from the server JSON. A missing key or bad JSON is reported and leaves
     * both the preference and the icon unchanged.
     */
    private void updateChallengeIcon(String data){
        try {
            JSONObject object=new JSONObject(data);
            JSONObject data11=object.getJSONObject("data");
            JSONObject flag11=data11.getJSONObject("flags");
            int _ch=flag11.getInt("_ch");
            // Only _ch equal to 1 turns the challenge off. Every other value turns it on.
            if(_ch==1){

                PrefrenceManager.setChallenge(false);
                // The preference is stored even when the icon view does not exist yet.
                if(challengeCheck!=null)
                challengeCheck.setBackgroundResource(R.drawable.challenge_off);}
            else{
                PrefrenceManager.setChallenge(true);
                if(challengeCheck!=null)
                challengeCheck.setBackgroundResource(R.drawable.challenge_on);


            }

        } catch (JSONException e) {
            GameEvents.reportException(Dashboard.this,">>DashBoard ","Method-SetProfileData",e);
            e.printStackTrace();
        }
    }

    /**
     * Restarts the convertor coupon countdown from convertorCouponId and shows the remaining
     * time in textView, which must not be null. convertorCouponTimer is updated too, but only when
     * it exists.
     */
    private void startCountdown3(TextView textView){

        // Cancel any running timer first, so that two timers never decrement the shared
        // convertorCouponId at once.
        if(bootTimer!=null){
            bootTimer.cancel();
        }
        // Notify GemsConverter's handler, but only when one exists.
        if(GemsConverter.mainHandler!=null){
            GemsConverter.mainHandler.sendEmptyMessage(1168);
        }

        // The duration comes from the current seconds, so 90 seconds gives a 90000ms timer. Zero
        // or fewer seconds makes the timer finish without counting down.
        bootTimer = new CountDownTimer(1000L*convertorCouponId, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the static counter in step with the ticks, so a later restart resumes from
                // the time left.
                convertorCouponId--;
                if(convertorCouponTimer!=null)
                    convertorCouponTimer.setText(formatElapsedHms(millisUntilFinished));
                textView.setText(formatRemainingHms(millisUntilFinished));
            }


            @Override
            public void onFinish() {
                // Pins the counter at zero, so a restart after the end does not count again.
                convertorCouponId=0;

            }
        }.start();
    }
    /**
     * Lights the first option stars. 0 clears all of them and values above 5 light all five.
     * starImages must already be filled.
     */
    private void setStarRating(int option){
        starRating=option;
        for(int i=0;i<5;i++){
            if(i<option){
                starImages[i].setBackgroundResource(R.drawable.star_enable);
            }
            else{
                starImages[i].setBackgroundResource(R.drawable.star_disable);
            }
        }
    }
    private void animateSpinners(){
        // Clockwise spinner: one full turn every 7200ms, repeating forever
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(7200);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setFillAfter(false);
        anim.setInterpolator(new LinearInterpolator());
        outerSpin.startAnimation(anim);


        // Counter-clockwise spinner, same duration
        RotateAnimation anim2 = new RotateAnimation(0.0f, -360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim2.setDuration(7200);
        anim2.setRepeatCount(Animation.INFINITE);
        anim2.setFillAfter(false);
        anim2.setInterpolator(new LinearInterpolator());
        innerSpin.startAnimation(anim2);
    }




    /**
     * Active cards take priority. userCards are shown only when there are no active cards.
     */
    private void showCards(boolean introShow){
        Logger.log(">>DashBoard  ShowCards "+activeCards.size()+" UserCard "+userCards.size() + " intro " + introShow);
        if(activeCards.size()==0){
            cardTray.setVisibility(View.GONE);
            bottomRightLayout.setVisibility(View.VISIBLE);

            if(userCards.size()!=0){
                cardTray.setVisibility(View.VISIBLE);
                bottomRightLayout.setVisibility(View.GONE);
                // userCards must hold at most six entries, the size of the card view arrays.
                for(int i=0;i<userCards.size();i++){
                    cardFrames[i].setVisibility(View.VISIBLE);
                    // The drawable is looked up by the card name plus "_big", so a matching
                    // resource must exist.
                    cardImages[i].setBackgroundResource(getResources().getIdentifier(userCards.get(i).getName()+"_big","drawable",getPackageName()));
                    cardTitles[i].setText(userCards.get(i).getTitle());
                    cardMessages[i].setText(userCards.get(i).getDetail());
                    // A time limit of -1 hides the badge for that card.
                    if(userCards.get(i).getTimeLimit()==-1L){
                        cardTimers[i].setVisibility(View.GONE);
                    }
                }
                if (introShow) showCardIntro(userCards);
            }

        }
        else{
            cardTray.setVisibility(View.VISIBLE);
            bottomRightLayout.setVisibility(View.GONE);
            if (introShow) showCardIntro(activeCards);
        }



    }

        FrameLayout profileLayout;
        Typewriter chipsTypewriter;
        ImageView levelIcon;
        Typewriter goldTypewriter;
        FrameLayout offerLayout;
        Dialog goldDialog;
        SeekBar levelProgress;
        RelativeLayout topBar;
        ImageView freeChipsButton;
        SeekBar vipProgress;
        TextView dailySpinTimer;
        TextView messageText;
        FrameLayout[] menuButtons = new FrameLayout[7];
        LinearLayout[] buttonLayouts = new LinearLayout[2];
        TextView[] introBootValues = new TextView[2];
        TextView[] valueLabels = new TextView[2];

        /**
         * Does nothing if the dialog is already on screen, so repeated taps cannot stack copies.
         * Otherwise it inflates and sizes a new dialog on each call.
         */
        private void showSettingsDialog() {
            Dialog d = settingsDialog;
            if (d != null && d.isShowing()) {
                return;
            }

            settingsDialog = new Dialog(this, R.style.DailogTheme);
            settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            settingsDialog.setContentView(R.layout.setting_dialogue);
            // Back and outside taps do not close it. The close button is the way out.
            settingsDialog.setCancelable(false);
            settingsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) settingsDialog.findViewById(R.id.header).getLayoutParams();
            headerParams.width = screenScaler.scaleWidthPx(1280);
            headerParams.height = scaleToScreenHeight(120);

            TextView inviteSettings = settingsDialog.findViewById(R.id.invite_play_txt);
            FrameLayout.LayoutParams inviteParams = (FrameLayout.LayoutParams) inviteSettings.getLayoutParams();
            // The multiply comes before the divide so integer division does not round small values
            // to zero. For example, a baseHeight of 1080 gives 20 * 1080 / 720 = 30 px.
            inviteParams.bottomMargin = 20 * screenScaler.baseHeight / 720;
            inviteSettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(60));
            inviteSettings.setTypeface(FontLoader.boldFont);

            ImageView closeBtn = settingsDialog.findViewById(R.id.close);
            // One value is used for both sides so the button stays square on any screen shape.
            int closeSize = 90 * screenScaler.baseHeight / 720;
            FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
            closeParams.width = closeSize;
            closeParams.height = closeSize;
            closeParams.bottomMargin = 10 * screenScaler.baseHeight / 720;
            closeParams.rightMargin = 30 * screenScaler.baseHeight / 720;

            LinearLayout.LayoutParams row1 = (LinearLayout.LayoutParams) settingsDialog.findViewById(R.id.row1).getLayoutParams();
            row1.topMargin = scaleToScreenHeight(40);
            row1.width = screenScaler.scaleWidthPx(1177);
            row1.height = 100 * screenScaler.baseHeight / 720;

            TextView connectFbTxt = settingsDialog.findViewById(R.id.connect_fb_txt);
            LinearLayout.LayoutParams connectParams = (LinearLayout.LayoutParams) connectFbTxt.getLayoutParams();
            connectParams.leftMargin = screenScaler.scaleWidthPx(10);
            connectFbTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(34));
            connectFbTxt.setTypeface(FontLoader.boldFont);

            TextView fbBtn = settingsDialog.findViewById(R.id.fb_btn);
            LinearLayout.LayoutParams fbParams = (LinearLayout.LayoutParams) fbBtn.getLayoutParams();
            fbParams.height = 79 * screenScaler.baseHeight / 720;


            String type = PrefrenceManager.getType();
            // A type matching none of the cases, such as the empty string stored after logout,
            // keeps the layout's default texts. A null type would throw NullPointerException,
            // since a String switch calls hashCode.
            switch (type) {
                case "guest":
                    fbBtn.setText("Login FB");
                    fbBtn.setBackgroundResource(R.drawable.btn_fb);
                    break;
                case "FB":
                    connectFbTxt.setText("Connect With Google or Guest.");
                    fbBtn.setText("FB Logout");
                    fbBtn.setBackgroundResource(R.drawable.btn_fb);
                    break;
                case "google":
                    connectFbTxt.setText("Connect With Facebook or Guest.");
                    fbBtn.setText("Google Logout");
                    fbBtn.setBackgroundResource(R.drawable.google_setting);
                    break;
            }

            fbBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30));
            fbBtn.setTypeface(FontLoader.boldFont);


            ((RelativeLayout.LayoutParams) settingsDialog.findViewById(R.id.row2).getLayoutParams()).topMargin = scaleToScreenHeight(20);
            settingsDialog.findViewById(R.id.row2).setPadding(screenScaler.scaleWidthPx(50), 0, screenScaler.scaleWidthPx(50), 0);

            ((RelativeLayout.LayoutParams) settingsDialog.findViewById(R.id.row3).getLayoutParams()).topMargin = scaleToScreenHeight(40);
            settingsDialog.findViewById(R.id.row3).setPadding(screenScaler.scaleWidthPx(50), 0, screenScaler.scaleWidthPx(50), 0);

            TextView versionName = settingsDialog.findViewById(R.id.version_name);
            versionName.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(24));
            versionName.setTypeface(FontLoader.boldFont);

            versionName.setText(getVersionName());

            // Views are found by generated names txt1..txt8, icon_back1..6, icon1..6 and i1..i4.
            // Each name must exist in setting_dialogue, or findViewById returns null and the next
            // layout-params access throws.
            TextView[] optionNames = new TextView[8];
            FrameLayout[] iconBacks = new FrameLayout[6];
            ImageView[] iconImages = new ImageView[6];

            for (int i = 0; i < 8; i++) {
                optionNames[i] = settingsDialog.findViewById(getResources().getIdentifier("txt" + (i + 1), "id", getPackageName()));
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) optionNames[i].getLayoutParams();
                p.topMargin = scaleToScreenHeight(10);
                optionNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(26));
                optionNames[i].setTypeface(FontLoader.boldFont);
            }

            RelativeLayout.LayoutParams line = (RelativeLayout.LayoutParams) settingsDialog.findViewById(R.id.line).getLayoutParams();
            line.width = screenScaler.scaleWidthPx(1200);
            line.height = scaleToScreenHeight(2);
            int margin = scaleToScreenHeight(20);
            line.topMargin = margin;
            line.bottomMargin = margin;

            ImageView[] dividers = new ImageView[4];

            // Six icons but only four dividers, so dividers are looked up only while i < 4.
            for (int i = 0; i < iconBacks.length; i++) {
                // Copied into an effectively final local so each click lambda keeps its own index.
                int index = i;

                if (i < dividers.length) {
                    dividers[i] = settingsDialog.findViewById(getResources().getIdentifier("i" + (i + 1), "id", getPackageName()));
                    FrameLayout.LayoutParams divParam = (FrameLayout.LayoutParams) dividers[i].getLayoutParams();
                    divParam.width = screenScaler.scaleWidthPx(2);
                    divParam.height = scaleToScreenHeight(300);
                }

                iconBacks[i] = settingsDialog.findViewById(getResources().getIdentifier("icon_back" + (i + 1), "id", getPackageName()));
                iconImages[i] = settingsDialog.findViewById(getResources().getIdentifier("icon" + (i + 1), "id", getPackageName()));

                LinearLayout.LayoutParams iconBackParams = (LinearLayout.LayoutParams) iconBacks[i].getLayoutParams();
                // Both sides use the height scale so the box keeps its 110:120 shape whatever the
                // screen width.
                iconBackParams.width = scaleToScreenHeight(110);
                iconBackParams.height = scaleToScreenHeight(120);

                FrameLayout.LayoutParams iconImageParams = (FrameLayout.LayoutParams) iconImages[i].getLayoutParams();

                // Icons 0, 4 and 5 share the 65x62 size. The others have their own sizes.
                switch (i) {
                    case 0:
                        iconImageParams.width = scaleToScreenHeight(65);
                        iconImageParams.height = scaleToScreenHeight(62);
                        break;
                    case 1:
                        iconImageParams.width = scaleToScreenHeight(37);
                        iconImageParams.height = scaleToScreenHeight(53);
                        break;
                    case 2:
                        iconImageParams.width = scaleToScreenHeight(48);
                        iconImageParams.height = scaleToScreenHeight(60);
                        break;
                    case 3:
                        iconImageParams.width = scaleToScreenHeight(56);
                        iconImageParams.height = scaleToScreenHeight(52);
                        break;
                    case 4:
                    case 5:
                        iconImageParams.width = scaleToScreenHeight(65);
                        iconImageParams.height = scaleToScreenHeight(62);
                        break;
                }

                // Both the background and the image call handleMenuClick with the same index, so a
                // tap on either does the same thing.
                iconBacks[i].setOnClickListener(v -> handleMenuClick(index));
                iconImages[i].setOnClickListener(v -> handleMenuClick(index));
            }

            CheckBox soundCheck = settingsDialog.findViewById(R.id.sound_check);
            soundCheck.setChecked(PrefrenceManager.getSound());
            LinearLayout.LayoutParams soundParam = (LinearLayout.LayoutParams) soundCheck.getLayoutParams();
            // Same 110x120 box as the icon backgrounds, computed inline from baseHeight.
            soundParam.width = 110 * screenScaler.baseHeight / 720;
            soundParam.height = 120 * screenScaler.baseHeight / 720;

            CheckBox vibrateCheck = settingsDialog.findViewById(R.id.vibrate_check);
            vibrateCheck.setChecked(PrefrenceManager.getVibrate());
            LinearLayout.LayoutParams vibrateParam = (LinearLayout.LayoutParams) vibrateCheck.getLayoutParams();
            vibrateParam.width = 110 * screenScaler.baseHeight / 720;
            vibrateParam.height = 120 * screenScaler.baseHeight / 720;

            notificationCheck = settingsDialog.findViewById(R.id.notification_check);
            notificationCheck.setChecked(PrefrenceManager.getNotification());
            LinearLayout.LayoutParams notifParam = (LinearLayout.LayoutParams) notificationCheck.getLayoutParams();
            notifParam.width = 110 * screenScaler.baseHeight / 720;
            notifParam.height = 120 * screenScaler.baseHeight / 720;

            challengeCheck = settingsDialog.findViewById(R.id.challange_check);
            LinearLayout.LayoutParams challengeParam = (LinearLayout.LayoutParams) challengeCheck.getLayoutParams();
            challengeParam.width = 110 * screenScaler.baseHeight / 720;
            challengeParam.height = 120 * screenScaler.baseHeight / 720;

            if (PrefrenceManager.getChallenge()) {
                challengeCheck.setBackgroundResource(R.drawable.challenge_on);
            } else {
                challengeCheck.setBackgroundResource(R.drawable.challenge_off);
            }

            // Listeners are attached only after the saved states are applied above. This way the
            // initial setChecked calls fire no click sound, no preference write and no server
            // send.
            soundCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                soundPlayer.playButtonClick();
                PrefrenceManager.setSound(isChecked);
            });

            vibrateCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                soundPlayer.playButtonClick();
                PrefrenceManager.setVibrate(isChecked);
            });

            notificationCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                soundPlayer.playButtonClick();
                // Unlike sound and vibrate, this handler writes no local preference. The new state
                // only goes out through GameEvents.sendSu.
                loadingDialog.show();
                GameEvents.sendSu(isChecked);
            });

            // The challenge toggle is an ImageView, not a CheckBox. It sends "_ch" = 1 when the
            // stored flag is set and 0 when it is not.
            challengeCheck.setOnClickListener(v -> {
                soundPlayer.playButtonClick();
                if (PrefrenceManager.getChallenge()) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("_ch", 1);
                        GameEvents.sendUup(data);
                        PrefrenceManager.setChallenge(false);
                    } catch (JSONException e) {
                        GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Method-ChallengeSetting-1", e);
                        e.printStackTrace();
                    }
                } else {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("_ch", 0);
                        GameEvents.sendUup(data);
                        PrefrenceManager.setChallenge(true);
                    } catch (JSONException e) {
                        GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Method-ChallengeSetting-2", e);
                        e.printStackTrace();
                    }
                }
            });

            closeBtn.setOnClickListener(v -> {
                soundPlayer.playButtonClick();
                settingsDialog.dismiss();
            });

            // Clears the stored login and theme, then restarts the app from the splash screen
            fbBtn.setOnClickListener(v -> {
                soundPlayer.playButtonClick();
                Logger.log(">>DashBoard  login button click");
                AppUtils.dataPath = "";
                PrefrenceManager.setThemeName("Normal");
                PrefrenceManager.setThemeTextColor("");
                PrefrenceManager.setType("");
                PrefrenceManager.setFbName("");
                PrefrenceManager.setFbImage("");
                PrefrenceManager.setGid("");
                PrefrenceManager.setFid("");
                PrefrenceManager.setToken("");


                // The theme is reset here and flagged, and the splash screen also gets ResetTheme
                // and the SetNormalTheme url. This lets it load the normal theme for the next
                // session.
                PrefrenceManager.prepareTheme(this, this.screenScaler,true);
                PrefrenceManager.setResetTheme(true);
                AppUtils.isTableJoined = true;
                // The socket is closed before the process is killed, so the connection is shut
                // from this side.
                PopupDialogs.disconnectSocket();
                Intent intent = new Intent(Dashboard.this, SplashScreen.class);
                intent.putExtra("ResetTheme", true);
                intent.putExtra("url", AppUtils.baseUrl + "SetNormalTheme");
                // CLEAR_TOP removes activities above SplashScreen if it is already in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The process ends right after startActivity hands the intent to the system. The
                // splash screen then starts in a fresh process that reads only the cleared stored
                // state.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
            });

            TextView highlight = settingsDialog.findViewById(R.id.weekly_highlight);
            FrameLayout.LayoutParams highlightParam = (FrameLayout.LayoutParams) highlight.getLayoutParams();
            highlightParam.width = scaleToScreenHeight(40);
            highlightParam.height = scaleToScreenHeight(45);
            // The negative margin lets the badge hang 10 design units past its parent's right
            // edge.
            highlightParam.rightMargin = screenScaler.scaleWidthPx(-10);
            highlight.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(28));
            highlight.setTypeface(FontLoader.boldFont);
            highlight.setPadding(0, 0, 0, scaleToScreenHeight(10));

            // The badge is shown only in night mode; otherwise the layout's own visibility stands.
            if (AppUtils.isNightMode) {
                highlight.setVisibility(View.VISIBLE);
                // One pulse from 100% to 110% about the badge centre over 1000 ms. Because
                // fill-after is false, it snaps back to normal size when done.
                ScaleAnimation scale = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(1000);
                scale.setInterpolator(new LinearInterpolator());
                scale.setFillAfter(false);
                highlight.startAnimation(scale);
            }

            PrefrenceManager.showDialogSafely(settingsDialog);
        }

        /**
         * Cancels any running countdown first, so an older timer's onFinish cannot hide the spin
         * layout during a new countdown.
         */
        private void startSpinTimer(long seconds) {
            Logger.log(">>DashBoard  Daily Spin Timer " + seconds);

            if (spinTimer != null) {
                spinTimer.cancel();
            }

            // Over a day left shows whole days plus one. For example, 90000 s gives 90000 / 86400
            // = 1, then +1, so "2 DAY".
            if (seconds > 86400L) {
                long day = (seconds / 86400L) + 1;
                dailySpinTimer.setText(day + " DAY");
            }

            // Converts to millis in long arithmetic, ticking once per second. When it ends, the
            // spin layout is hidden.
            spinTimer = new CountDownTimer(seconds * 1000, 1000) {

                @Override
                public void onFinish() {
                    dailySpinLayout.setVisibility(View.GONE);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Under a day left: show the time as hours, minutes and seconds
                    if (millisUntilFinished < 86400000L) {
                        dailySpinTimer.setText(formatRemainingHms(millisUntilFinished));
                    }
                }
            }.start();
        }

        /**
         * Exit confirmation built on the choose_gold layout. Like the settings dialog, it returns
         * early if one is already showing.
         */
        private void showGoldDialog() {
            Dialog d = goldDialog;
            if (d != null && d.isShowing()) {
                return;
            }

            // Plays only when a new dialog is built, after the already-showing check.
            soundPlayer.playPopUp();

            goldDialog = new Dialog(this, R.style.DailogTheme);
            goldDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            goldDialog.setContentView(R.layout.choose_gold);
            goldDialog.setCancelable(false);
            goldDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            View b = goldDialog.findViewById(R.id.background);
            FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) b.getLayoutParams();
            bgParams.width = screenScaler.scaleWidthPx(802);
            bgParams.height = 449 * screenScaler.baseHeight / 720;

            TextView title = goldDialog.findViewById(R.id.title);
            FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) title.getLayoutParams();
            titleParams.width = screenScaler.scaleWidthPx(515);
            titleParams.height = 122 * screenScaler.baseHeight / 720;
            // The negative top margin lifts the title 20 units above its slot so it overlaps the
            // background's top edge.
            titleParams.topMargin = -20 * screenScaler.baseHeight / 720;
            title.setPadding(0, 0, 0, 26 * screenScaler.baseHeight / 720);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(44));
            title.setTypeface(FontLoader.boldFont);

            ImageView close = goldDialog.findViewById(R.id.close);
            FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) close.getLayoutParams();
            closeParams.width = screenScaler.scaleWidthPx(77);
            closeParams.height = scaleToScreenHeight(81);

            FrameLayout.LayoutParams countParams = (FrameLayout.LayoutParams) goldDialog.findViewById(R.id.center_linear).getLayoutParams();
            countParams.topMargin = 80 * screenScaler.baseHeight / 720;

            TextView msg = goldDialog.findViewById(R.id.msg);
            RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) msg.getLayoutParams();
            msgParams.width = screenScaler.scaleWidthPx(700);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(35));
            msg.setTypeface(FontLoader.boldFont);

            View linear = goldDialog.findViewById(R.id.button_linear);
            linear.setPadding(0, 0, 0, scaleToScreenHeight(40));



            // This button is labelled "Yes" below and exits the app. The one found by R.id.camera
            // is labelled "NO" and only dismisses the dialog.
            TextView notNow = goldDialog.findViewById(R.id.gallary);
            LinearLayout.LayoutParams nowParams = (LinearLayout.LayoutParams) notNow.getLayoutParams();
            nowParams.width = 170 * screenScaler.baseHeight / 720;
            nowParams.height = 84 * screenScaler.baseHeight / 720;

            TextView yesBtn = goldDialog.findViewById(R.id.camera);
            LinearLayout.LayoutParams yesParams = (LinearLayout.LayoutParams) yesBtn.getLayoutParams();
            yesParams.width = 170 * screenScaler.baseHeight / 720;
            yesParams.height = 84 * screenScaler.baseHeight / 720;

            TextView avatar = goldDialog.findViewById(R.id.avatar);
            TextView cancel = goldDialog.findViewById(R.id.cancel);
            // The layout's avatar and cancel buttons are hidden so only the two answers show.
            avatar.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);

            notNow.setPadding(0, 0, 0, 10 * screenScaler.baseHeight / 720);
            notNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30));
            notNow.setTypeface(FontLoader.boldFont);

            yesBtn.setPadding(0, 0, 0, 10 * screenScaler.baseHeight / 720);
            yesBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30));
            yesBtn.setTypeface(FontLoader.boldFont);
            yesBtn.setBackgroundResource(R.drawable.alert_no);

            notNow.setOnClickListener(view -> {
                soundPlayer.playButtonClick();
                // The exit trace goes to the server only when user tracking is turned on.
                if (PrefrenceManager.getTrackUser()) {
                    GameEvents.sendTs(">>DashBoard  Propare Exit");
                }
                Logger.log(">>DashBoard  Exit yes click");
                goldDialog.dismiss();
                System.exit(0);
                finish();
            });

            yesBtn.setOnClickListener(view -> {
                soundPlayer.playButtonClick();
                PrefrenceManager.dismissDialogSafely(goldDialog);
            });

            title.setText("Exit?");
            msg.setText(getText(R.string.exit_msg));
            notNow.setText("Yes");
            yesBtn.setText("NO");

            PrefrenceManager.showDialogSafely(goldDialog);
        }

    TextView labelOptCr2;
    TextView labelOptGo1;
    TextView missionTimer;
    FrameLayout mainFrame;
    RelativeLayout contentLayout;
    ImageView sideImage;
    HashMap<String, String> paramsMap;
    TextView[] videoTexts = new TextView[2];
    String pendingText = "";
    TextView[] tabLabels = new TextView[3];

    LinearLayout watchVideoLayout;

    /**
     * Counted in seconds. startCountdown reads it as the timer length and lowers it by one on each
     * tick, so other readers see the time left.
     */
    public static long lastBonusTime;
    ImageView rrBonusImage;
    ImageView rrSmallImage;
    static ImageView bannerIcon;
    CountDownTimer fireCountdown;

    TextView missionVideoLabel;

    SeekBar seekMusic;
    SeekBar seekFx;


    /**
     * Cancelling the old timer first means only one timer lowers lastBonusTime and writes
     * missionTimer. Otherwise two would each take a second off per tick.
     */
    private void startCountdown() {
        if (fireCountdown != null) {
            fireCountdown.cancel();
        }
        animatePulse(true);

        // The length is lastBonusTime in seconds turned into milliseconds, ticking once a second.
        // For example, lastBonusTime = 90 gives a 90,000 ms timer.
        fireCountdown = new CountDownTimer(lastBonusTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                lastBonusTime--;
                missionTimer.setText("" + formatElapsedHms(millisUntilFinished));
            }

            // When the time runs out, the bonus frame is hidden and bonusOutAnimation is started
            // on it.
            public void onFinish() {
                missionFrame.setVisibility(View.INVISIBLE);
                missionFrame.startAnimation(bonusOutAnimation);
            }

        }.start();
    }

    boolean boolean_button = false;

    LinearLayout feedbackLayout;

    /**
     * Builds the help dialog, with feedback, FAQ and agreement tabs, each time it is opened. A
     * second call while it is showing returns early, so dialogs never stack.
     */
    private void showFeedbackDialog() {
        if (feedbackDialog != null && feedbackDialog.isShowing())
            return;

        feedbackDialog = new Dialog(this, R.style.DailogTheme);
        feedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedbackDialog.setContentView(R.layout.feedback_dialogue);
        // Not cancelable, so back and outside taps do nothing and the close icon is the only way
        // to dismiss it.
        feedbackDialog.setCancelable(false);

        WindowManager.LayoutParams wlp = feedbackDialog.getWindow().getAttributes();
        wlp.windowAnimations = R.style.PauseDialogAnimation;
        for (int i = 0; i < tabLabels.length; i++) {
            // This copy of the loop index is what the click listener captures to know which tab it
            // belongs to.
            int tap = i;
            // Views with ids tap1 to tap3 are looked up by name. If the layout lacks one of them,
            // getIdentifier returns 0 and the next line fails on a null view.
            tabLabels[tap] = feedbackDialog.findViewById(getResources().getIdentifier("tap" + (i + 1), "id", getPackageName()));
            // The cast requires each tab's parent in feedback_dialogue to be a RelativeLayout. Any
            // other parent throws ClassCastException. The same applies to every LayoutParams cast
            // below.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLabels[tap].getLayoutParams();
            layoutParams.width = screenScaler.scaleWidthPx(226);
            layoutParams.height = scaleToScreenHeight(67);
            layoutParams.leftMargin = screenScaler.scaleWidthPx(16);
            layoutParams.topMargin = scaleToScreenHeight(4);
            // The third tab uses a smaller text size, 26 instead of 32.
            tabLabels[tap].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(tap == 2 ? 26 : 32));
            tabLabels[tap].setTypeface(FontLoader.boldFont);

            tabLabels[tap].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundPlayer.playButtonClick();

                    // Exactly one tab shows tap_select after a tap and the others show
                    // tap_unselect.
                    for (int x = 0; x < tabLabels.length; x++) {
                        tabLabels[x].setBackgroundResource(tap == x ? R.drawable.tap_select : R.drawable.tap_unselect);
                    }
                    // feedbackLayout, faqRecycler and agreementLayout are set further down this
                    // method, before the dialog is shown, so they are set by the time a tab can be
                    // tapped. Index 0 is feedback, 1 is FAQ and 2 is the agreement.
                    switch (tap) {
                        case 0:
                            feedbackLayout.setVisibility(View.VISIBLE);
                            agreementLayout.setVisibility(View.GONE);
                            faqRecycler.setVisibility(View.GONE);
                            break;
                        case 1:
                            feedbackLayout.setVisibility(View.GONE);
                            faqRecycler.setVisibility(View.VISIBLE);
                            agreementLayout.setVisibility(View.GONE);
                            break;
                        case 2:
                            feedbackLayout.setVisibility(View.GONE);
                            faqRecycler.setVisibility(View.GONE);
                            agreementLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });
        }

        ImageView closeIcon = feedbackDialog.findViewById(R.id.close_btn);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeIcon.getLayoutParams();
        // The close icon is square, with width and height both taken from the scaled height.
        layoutParams.width = layoutParams.height = scaleToScreenHeight(72);

        feedbackLayout = feedbackDialog.findViewById(R.id.feedback_lin);

        View email_frm = feedbackDialog.findViewById(R.id.email_frm);
        LinearLayout.LayoutParams linParams = (LinearLayout.LayoutParams) email_frm.getLayoutParams();
        linParams.width = screenScaler.scaleWidthPx(504);
        linParams.height = scaleToScreenHeight(64);

        final EditText email = feedbackDialog.findViewById(R.id.email);
        FrameLayout.LayoutParams frmParams = (FrameLayout.LayoutParams) email.getLayoutParams();
        frmParams.width = screenScaler.scaleWidthPx(433);
        frmParams.height = scaleToScreenHeight(64);
        frmParams.leftMargin = screenScaler.scaleWidthPx(71);
        email.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(26));
        email.setTypeface(FontLoader.boldFont);


        View username_frm = feedbackDialog.findViewById(R.id.username_frm);
        LinearLayout.LayoutParams linParams2 = (LinearLayout.LayoutParams) username_frm.getLayoutParams();
        linParams2.width = screenScaler.scaleWidthPx(504);
        linParams2.height = scaleToScreenHeight(64);
        linParams2.leftMargin = screenScaler.scaleWidthPx(40);

        final EditText username = feedbackDialog.findViewById(R.id.username);
        FrameLayout.LayoutParams frmParams2 = (FrameLayout.LayoutParams) username.getLayoutParams();
        frmParams2.width = screenScaler.scaleWidthPx(433);
        frmParams2.height = scaleToScreenHeight(64);
        frmParams2.leftMargin = screenScaler.scaleWidthPx(71);
        username.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(26));
        username.setTypeface(FontLoader.boldFont);


        View textarea = feedbackDialog.findViewById(R.id.textarea);
        LinearLayout.LayoutParams linParams3 = (LinearLayout.LayoutParams) textarea.getLayoutParams();
        linParams3.width = screenScaler.scaleWidthPx(1036);
        linParams3.height = scaleToScreenHeight(264);
        linParams3.topMargin = scaleToScreenHeight(30);

        final EditText feedback = feedbackDialog.findViewById(R.id.feedback);
        FrameLayout.LayoutParams frmParams3 = (FrameLayout.LayoutParams) feedback.getLayoutParams();
        frmParams3.width = screenScaler.scaleWidthPx(1030);
        frmParams3.height = scaleToScreenHeight(260);

        frmParams3.leftMargin = frmParams3.rightMargin = screenScaler.scaleWidthPx(5);
        frmParams3.topMargin = frmParams3.bottomMargin = scaleToScreenHeight(5);


        username.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(26));
        username.setTypeface(FontLoader.boldFont);


        TextView btnSend = feedbackDialog.findViewById(R.id.send);
        LinearLayout.LayoutParams btnSendParam = (LinearLayout.LayoutParams) btnSend.getLayoutParams();
        btnSendParam.width = screenScaler.scaleWidthPx(230);
        btnSendParam.height = scaleToScreenHeight(76);
        btnSendParam.topMargin = scaleToScreenHeight(30);
        btnSend.setPadding(0,  0,  0, scaleToScreenHeight(14));

        btnSend.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(36));
        btnSend.setTypeface(FontLoader.boldFont);

        // Checks run in order: first the email, then the feedback text. Only when both pass is
        // anything sent.
        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                soundPlayer.playButtonClick();
                String text = feedback.getText().toString();
                // Only the email is trimmed. The feedback text is sent as typed.
                String emails = email.getText().toString().trim();

                if (!emails.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+") || emails.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Valid email!", Toast.LENGTH_SHORT).show();
                } else {

                    if (text.equals("")) {

                        Toast.makeText(Dashboard.this, "Please Write Something!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The loading dialog is shown before the send, and nothing in this
                        // listener hides it again.
                        loadingDialog.setMessage("Please Wait.");
                        loadingDialog.show();

                        GameEvents.sendFb(text, emails);
                    }
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                feedbackDialog.dismiss();
            }
        });

        agreementLayout = feedbackDialog.findViewById(R.id.user_agreement_lin);
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) agreementLayout.getLayoutParams();
        relParams.leftMargin = relParams.rightMargin = screenScaler.scaleWidthPx(30);
        relParams.topMargin = relParams.bottomMargin = scaleToScreenHeight(30);
        // These arrays belong to this dialog instance. They are separate from the tabLabels and
        // buttonViews fields.
        final TextView[] labels = new TextView[3];
        final TextView[] buttons = new TextView[3];

        // The rows are found through ids linear1..3, txt1..3 and btn1..3, which the layout must
        // define.
        for (int j = 0; j < 3; j++) {
            final int rowIndex = j;
            View layout = feedbackDialog.findViewById(getResources().getIdentifier("linear" + (j + 1), "id", getPackageName()));
            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // The first row has no top margin. The rows after it are spaced 20 scaled pixels
            // apart.
            buttonParams.topMargin = scaleToScreenHeight(j == 0 ? 0 : 20);

            labels[rowIndex] = feedbackDialog.findViewById(getResources().getIdentifier("txt" + (j + 1), "id", getPackageName()));
            labels[rowIndex].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(34));
            labels[rowIndex].setTypeface(FontLoader.boldFont);


            buttons[j] = feedbackDialog.findViewById(getResources().getIdentifier("btn" + (j + 1), "id", getPackageName()));
            LinearLayout.LayoutParams buttonParams2 = (LinearLayout.LayoutParams) buttons[j].getLayoutParams();
            buttonParams2.width = screenScaler.scaleWidthPx(310);
            buttonParams2.height = scaleToScreenHeight(76);
            buttonParams2.topMargin = scaleToScreenHeight(20);

            // Only the middle button gets a right margin, and only the third gets a left margin.
            buttonParams2.rightMargin = screenScaler.scaleWidthPx(j == 1 ? 50 : 0);
            buttonParams2.leftMargin = screenScaler.scaleWidthPx(j == 2 ? 10 : 0);

            buttons[j].setPadding(0,  0,  0, scaleToScreenHeight(14));
            buttons[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(32));
            buttons[j].setTypeface(FontLoader.boldFont);

            buttons[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignore repeated taps within one second
                    if (SystemClock.elapsedRealtime() - lastClickTime2 < 1000) {
                        return;
                    }

                    // The time is stored only when a link actually opens. A tap ignored by this
                    // check therefore does not start the one-second window.
                    if (!AppUtils.isLoggedIn) {
                        lastClickTime2 = SystemClock.elapsedRealtime();
                        // Index 0 opens the privacy policy, 1 the terms and 2 the video playlist.
                        switch (rowIndex) {
                            case 0:
                                openPrivacyPolicy();
                                break;
                            case 1:
                                openTermsLink();
                                break;
                            case 2:
                                openUrl("https://www.youtube.com/playlist?list=YOUR_PLAYLIST_ID");
                                break;
                        }
                    }
                }
            });
        }

        // The list is rebuilt each time the dialog is created, with every entry starting
        // unselected. Its order is the order shown.
        faqItems = new ArrayList<>();
        faqItems.add(new MenuItem("How many decks are there in the game?", "There are 1 deck is used.", false));
        faqItems.add(new MenuItem("How many players are at the table?", "There are 2 or 3 players in the table.", false));
        faqItems.add(new MenuItem("What is the value of cards?", "card ni image ani niche ana points" ,false));
        faqItems.add(new MenuItem("How many card to each players deal?", "There are 5 cards deal to each players." ,false));
        faqItems.add(new MenuItem("What is the objectives of the game?", "The main Objectives of the game is to complete all your cards by doing spread or hit." ,false));
        faqItems.add(new MenuItem("What is spread?", "Minimum of 3 cards in run or set is called spread.", false));
        faqItems.add(new MenuItem("What is run?", "3 or more cards in a sequence and same suits is called run..", false));
        faqItems.add(new MenuItem("What is set?", "3 or more cards in a same face value is called set.", false));
        faqItems.add(new MenuItem("What is valid set/run?", " ", false));
        faqItems.add(new MenuItem("How many modes are there in the game?", "Generally in all games there are 2 modes. Knock and No-Knock. First time ever we was developed Joker & Wild Card modes in Tonk." ,false));
        faqItems.add(new MenuItem("What is in Knock mode?", "You may spread of hit on some spread. You may knock by pressing knock button when you have no any Knock dots(Golden stars).", false));
        faqItems.add(new MenuItem("What is knock-dot?", "The stars below your profile is showing knock dot. If you have any knock-dot then you don't allow for knock.", false));
        faqItems.add(new MenuItem("How can i get knock dot?", "When you spread you will get knock dot. If you spread no of 4 cards you will get 4 knock dots. If some one hits on your spread or someone hit on your spread both will get 1 star.", false));
        faqItems.add(new MenuItem("How to decreased star?", "When you take your turn after the spread one knock-dot will be deduct from total." ,false));
        faqItems.add(new MenuItem("What is Tonk Out? Can I get extra point for it?", "If you spread 2 in a single turn in knock mode is called knock mode. You can get 10% extra of pot value in a bonus." ,false));
        faqItems.add(new MenuItem("What is Auto-Win?", "If player dealt hand count of 49 or 50. You can directly declared as a winner called Auto-Win." ,false));
        faqItems.add(new MenuItem("Is there any penalty for Knock?", "Yes, If you knocked and your knock point is high compare to opponent than you have to pay penalty as double double. Is equals to boot value." ,false));
        faqItems.add(new MenuItem("What is Knock-Point?", "The Sum of total cards in your hands is called knock points.", false));
        faqItems.add(new MenuItem("What is in No-Knock?", " There are no any option for knock. You have to complete your all cards through spreads or hits. There are no any knock-dot as well." , false));
        faqItems.add(new MenuItem("What is in Joker mode?", "In this mode 54 cards with 2 jokers.", false));
        faqItems.add(new MenuItem("How can use Joker Cards?", "You can use joker as to complete the spread. Joker will replace with left card from spread, Joker can hit any where from spread." , false));
        faqItems.add(new MenuItem("What is Wild Card Mode?", "After a card deal one random card will declared as a wild card. That will use as a joker.", false));
        faqItems.add(new MenuItem("How to use a joker card?", "You can use Joker card as complete to your sets and runs.", false));

        faqItems.add(new MenuItem("What is close deck?", "The deck in which you can see back cards pile." , false));
        faqItems.add(new MenuItem("When the game finish?", "If the player who first complete there y doing spread or hit is declared as a winner.",false));
        faqItems.add(new MenuItem("How much time i have to complete my turn?", "You have 30 sec to complete your turn." , false));
        faqItems.add(new MenuItem("What happened if i miss my turn?", "If i miss 2 times turn in row you will automatically removed from the table and winner amount will automatically added to Opponent." , false));

        faqItems.add(new MenuItem("How to Pick card from discard card?", "If can tap on open deck card and faceup button to pick card from discard card.", false));
        faqItems.add(new MenuItem(" Can I throw the card which pick from open deck?", "No. You can't throw faceup card.",false));
        faqItems.add(new MenuItem("How to discard card to open deck?", "You can tap on Open deck and discard button to throw card.",false));
        faqItems.add(new MenuItem("What happened if player can't draw card after face-up?", "The card will automatic throw from their cards.", false));

        faqItems.add(new MenuItem("What happens if i quite game in the middle?", "If you quite the game at middle you loos those game.",false));
        faqItems.add(new MenuItem("hat happens if my inter connection is lost middle of the game?", "We give 25 sec for re-establish connection. After it game will restart but don't worry if your game is running than we will give that last table to you otherwise count as loss.",false));

        faqRecycler = feedbackDialog.findViewById(R.id.faq_recycle);
        RelativeLayout.LayoutParams faqRecycleP = (RelativeLayout.LayoutParams) faqRecycler.getLayoutParams();
        faqRecycleP.topMargin = faqRecycleP.bottomMargin = scaleToScreenHeight(10);

        // A LinearLayoutManager with no orientation given lays the FAQ out as a vertical list.
        faqRecycler.setLayoutManager(new LinearLayoutManager(this));
        faqAdapter = new FaqAdapter(this, faqItems);
        faqRecycler.setAdapter(faqAdapter);


        PrefrenceManager.showDialogSafely(feedbackDialog);
    }

    LinearLayout agreementLayout;

    /**
     * Locks the video reward entry for durationMs and counts down on its labels. onFinish
     * re-enables it and resets the labels. For example, 300000 gives one tick about every second
     * for five minutes.
     */
    private void startRewardTimer(long durationMs) {

        Logger.log(">>DashBoard  startRewardTimer " + durationMs);

        // Every part of the reward entry is disabled, so no part of it accepts taps while the
        // timer runs.
        watchVideoLayout.setEnabled(false);
        watchVideoIcon.setEnabled(false);
        animatedBackground.setEnabled(false);
        coinIcon.setEnabled(false);

        watchVideoLayout.setBackgroundResource(R.drawable.video_dis);
        coinIcon.setVisibility(View.GONE);
        videoTexts[1].setVisibility(View.GONE);

        // Clearing any running animation stops the icon moving while it is disabled.
        if (watchVideoIcon.getAnimation() != null) {
            watchVideoIcon.clearAnimation();
        }
        // Only one timer may run at a time. A leftover timer would keep writing its own time into
        // the same labels and then re-enable the entry early.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(durationMs, 1000) {
            public void onTick(long millis) {
                // The time left, in milliseconds, is written to this static field. onFinish sets
                // it to 0.
                AppUtils.startTimeMs = millis;
                videoTexts[0].setText( formatMinutesSeconds(millis) + "");

                // The mission label may not exist yet, so it is updated only when set.
                if (missionVideoLabel != null) {
                    missionVideoLabel.setText( formatMinutesSeconds(millis) + "");
                    missionVideoLabel.setEnabled(false);
                }
                // A non-null buttonViews[0] is taken to mean buttonViews[2] is set as well.
                if (buttonViews[0] != null) {
                    buttonViews[0].setText( formatMinutesSeconds(millis) + "");
                    buttonViews[0].setEnabled(false);

                    buttonViews[2].setText( formatMinutesSeconds(millis) + "");
                    buttonViews[2].setEnabled(false);
                }
            }

            // This reverses every change made at the start: the labels show Free and 500, the
            // enabled background returns, and all controls are enabled and shown again.
            // startBounceLoop is then called.
            public void onFinish() {
                AppUtils.startTimeMs = 0;
                videoTexts[0].setText("Free");
                videoTexts[1].setText("500");

                watchVideoLayout.setBackgroundResource(R.drawable.video_enable);

                watchVideoLayout.setEnabled(true);
                watchVideoIcon.setEnabled(true);
                animatedBackground.setEnabled(true);
                coinIcon.setEnabled(true);

                coinIcon.setVisibility(View.VISIBLE);
                videoTexts[1].setVisibility(View.VISIBLE);

                if (missionVideoLabel != null) {
                    missionVideoLabel.setText( "Watch Video");
                    missionVideoLabel.setEnabled(true);
                }
                if (buttonViews[0] != null) {
                    buttonViews[0].setText( "Watch Video");
                    buttonViews[0].setEnabled(true);

                    buttonViews[2].setText( "Earn Card");
                    buttonViews[2].setEnabled(true);
                }
                startBounceLoop();
            }
        }.start();
    }

    static RelativeLayout specialDealLayout;
    static ImageView specialDealIcon;
    static ImageView specialDealTextImage;
    static TextView specialDealTimer;
    static long defaultDelay = 100L;
    FrameLayout progressFrame;
    TextView starText;
    ImageView missionTextImage;
    ImageView eventIcon;
    TextView leagueTimer;
    FrameLayout introFrame;
    FrameLayout vipFrame;
    ImageView girlLeft;
    ImageView girlRight;
    Typewriter toolTipLeft;
    ImageView infoIcon;
    Typewriter toolTipRight;
    ImageView vipLevelImage;
    FrameLayout nextButtonFrame;
    FrameLayout nextButtonFrame1;
    ImageView nextGlow;
    ImageView nextGlow1;
    TextView nextButton;
    TextView nextButton1;
    FrameLayout skipFrame;
    TextView skipText;
    ImageView missionTag;
    ImageView themeArrow;
    RelativeLayout goldFrame;
    ImageView themeGlow;
    ImageView goldIcon;
    RelativeLayout gemsFrame;
    ImageView gemsIcon;
    CircleImageView userImage;
    TextView userName;
    TextView themeNumber;
    ImageView moreCard;
    /**
     * Each array's length decides how many numbered views setupViews looks up. The layout must
     * define an id for every index.
     */
    ImageView[] storeInfoIcons = new ImageView[2];
    /**
     * The left-item loop runs to leftItemIcons.length and also indexes leftItemLayouts and
     * leftItemTexts, so all three must be the same length.
     */
    RelativeLayout[] leftItemLayouts = new RelativeLayout[3];
    ImageView[] leftItemIcons = new ImageView[3];
    TextView[] leftItemTexts = new TextView[3];
    /**
     * The intro loop runs to introMainFrames.length and also indexes modeDisplays,
     * introMainImages, introTextIcons, introBootLayouts, introBootValues and potArrows. All seven
     * must be the same length.
     */
    LinearLayout[] modeDisplays = new LinearLayout[2];
    FrameLayout[] introMainFrames = new FrameLayout[2];
    ImageView[] introMainImages = new ImageView[2];
    ImageView[] introTextIcons = new ImageView[2];
    LinearLayout[] introBootLayouts = new LinearLayout[2];
    ImageView[] potArrows = new ImageView[2];
    /**
     * The right-item loop runs to rightItemTexts.length and also indexes rightItemIcons.
     */
    TextView[] rightItemTexts = new TextView[3];
    ImageView[] rightItemIcons = new ImageView[3];

    /**
     * Looks up and sizes every dashboard view, keeps the ones used later in fields, and wires
     * their click and touch listeners. It calls findViewById, so the content view must already be
     * set. Each getLayoutParams() cast must match the type of the view's parent in the layout XML,
     * or it throws ClassCastException. The params are changed in place without setLayoutParams or
     * requestLayout, so they only show up on a layout pass that runs after this method.
     * FontLoader.boldFont is read many times here, so it must be loaded first.
     */
    private void setupViews() {
        ((RelativeLayout.LayoutParams) (topBar = (RelativeLayout) findViewById(R.id.top_bar_frm))
                .getLayoutParams()).height = scaleToScreenHeight(130);
        ((RelativeLayout.LayoutParams) findViewById(R.id.frm_rel).getLayoutParams()).width = screenScaler.scaleWidthPx(320);
        RelativeLayout.LayoutParams ringParams = (RelativeLayout.LayoutParams) findViewById(R.id.user_ring)
                .getLayoutParams();
        // Width and height both come from the height scaler, so the ring stays square on any
        // aspect ratio. Other square items below follow the same rule.
        ringParams.width = ringParams.height = scaleToScreenHeight(111);
        ringParams.leftMargin = screenScaler.scaleWidthPx(6);
        ringParams.bottomMargin = scaleToScreenHeight(10);
        FrameLayout.LayoutParams userImageParams = (FrameLayout.LayoutParams) (userImage = (CircleImageView) findViewById(R.id.user_img))
                .getLayoutParams();
        userImageParams.width = scaleToScreenHeight(98);
        userImageParams.height = scaleToScreenHeight(98);
        userImageParams.bottomMargin = scaleToScreenHeight(4);
        findViewById(R.id.lvl_lin).setPadding(screenScaler.scaleWidthPx(10), 0, 0, 0);
        userName = (TextView) findViewById(R.id.user_name);
        ((LinearLayout.LayoutParams) (userLevel = (TextView) findViewById(R.id.user_level))
                .getLayoutParams()).leftMargin = screenScaler.scaleWidthPx(20);
        // COMPLEX_UNIT_PX treats the size as raw pixels. The value from scaleWidth is therefore
        // not scaled again by density or the user's font scale. Every setTextSize in this method
        // uses the same unit.
        userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(22.0F));
        userName.setTypeface(FontLoader.boldFont);
        userLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(16.0F));
        userLevel.setTypeface(FontLoader.boldFont);
        ((LinearLayout.LayoutParams) (progressFrame = (FrameLayout) findViewById(R.id.progress_frm))
                .getLayoutParams()).topMargin = scaleToScreenHeight(-6);
        levelSeekBar = (SeekBar) findViewById(R.id.seekBar);
        starText = (TextView) findViewById(R.id.star);
        FrameLayout.LayoutParams levelSeekBarParams = (FrameLayout.LayoutParams) levelSeekBar.getLayoutParams();
        levelSeekBarParams.width = screenScaler.scaleWidthPx(126);
        levelSeekBarParams.height = scaleToScreenHeight(14);
        levelSeekBarParams.leftMargin = screenScaler.scaleWidthPx(18);
        // Consume touches so the progress bar cannot be dragged
        levelSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true marks the touch as handled, so SeekBar's own onTouchEvent never
                // runs and the thumb cannot be dragged. Progress on this bar changes only from
                // code.
                return true;
            }
        });
        FrameLayout.LayoutParams starParams = (FrameLayout.LayoutParams) starText.getLayoutParams();
        starParams.width = scaleToScreenHeight(30);
        starParams.height = scaleToScreenHeight(26);
        LinearLayout.LayoutParams vipLevelParams = (LinearLayout.LayoutParams) (vipLevelImage = (ImageView) findViewById(R.id.vip_lvl_txt))
                .getLayoutParams();
        vipLevelParams.width = screenScaler.scaleWidthPx(68);
        vipLevelParams.height = scaleToScreenHeight(20);
        vipLevelParams.leftMargin = screenScaler.scaleWidthPx(30);
        ((LinearLayout.LayoutParams) (vipFrame = (FrameLayout) findViewById(R.id.vip_frm))
                .getLayoutParams()).topMargin = scaleToScreenHeight(-10);
        vipSeekBar = (SeekBar) findViewById(R.id.seekBar_vip);
        vipGlow = (ImageView) findViewById(R.id.glow);
        vipIcon = (ImageView) findViewById(R.id.ston_vip);
        FrameLayout.LayoutParams vipGlowParams = (FrameLayout.LayoutParams) vipGlow.getLayoutParams();
        vipGlowParams.height = vipGlowParams.width = scaleToScreenHeight(40);
        FrameLayout.LayoutParams vipIconParams = (FrameLayout.LayoutParams) vipIcon.getLayoutParams();
        vipIconParams.height = vipIconParams.width = scaleToScreenHeight(30);
        vipIconParams.leftMargin = screenScaler.scaleWidthPx(6);
        FrameLayout.LayoutParams vipSeekBarParams = (FrameLayout.LayoutParams) vipSeekBar.getLayoutParams();
        vipSeekBarParams.width = screenScaler.scaleWidthPx(126);
        vipSeekBarParams.height = scaleToScreenHeight(14);
        RelativeLayout.LayoutParams infoIconParams = (RelativeLayout.LayoutParams) (infoIcon = (ImageView) findViewById(R.id.ic_info))
                .getLayoutParams();
        infoIconParams.width = infoIconParams.height = scaleToScreenHeight(27);
        infoIconParams.bottomMargin = scaleToScreenHeight(16);
        // Display-only, the same as the level bar.
        vipSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        ((RelativeLayout.LayoutParams) findViewById(R.id.store_rel).getLayoutParams()).topMargin = scaleToScreenHeight(12);
        ((RelativeLayout.LayoutParams) findViewById(R.id.store_lin).getLayoutParams()).bottomMargin = scaleToScreenHeight(10);
        goldFrame = (RelativeLayout) findViewById(R.id.gold_frm);
        goldIcon = (ImageView) findViewById(R.id.gold_icon);
        goldText = (TextView) findViewById(R.id.gold);
        LinearLayout.LayoutParams goldFrameParams = (LinearLayout.LayoutParams) goldFrame.getLayoutParams();
        goldFrameParams.width = screenScaler.scaleWidthPx(190);
        goldFrameParams.height = scaleToScreenHeight(44);
        RelativeLayout.LayoutParams goldIconParams = (RelativeLayout.LayoutParams) goldIcon.getLayoutParams();
        goldIconParams.width = scaleToScreenHeight(52);
        goldIconParams.height = scaleToScreenHeight(61);
        // A negative margin moves the icon 20 (before scaling) left of the frame's start edge, so
        // it overlaps the frame's border.
        goldIconParams.leftMargin = screenScaler.scaleWidthPx(-20);
        ((RelativeLayout.LayoutParams) goldText.getLayoutParams()).rightMargin = screenScaler.scaleWidthPx(34);
        goldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(26.0F));
        goldText.setTypeface(FontLoader.boldFont);
        gemsFrame = (RelativeLayout) findViewById(R.id.gems_frm);
        gemsIcon = (ImageView) findViewById(R.id.gems_icon);
        winText = (TextView) findViewById(R.id.win_txt);
        gemsText = (TextView) findViewById(R.id.gems);
        LinearLayout.LayoutParams gemsFrameParams = (LinearLayout.LayoutParams) gemsFrame.getLayoutParams();
        gemsFrameParams.width = screenScaler.scaleWidthPx(149);
        gemsFrameParams.height = scaleToScreenHeight(44);
        gemsFrameParams.leftMargin = screenScaler.scaleWidthPx(40);
        RelativeLayout.LayoutParams gemsIconParams = (RelativeLayout.LayoutParams) gemsIcon.getLayoutParams();
        gemsIconParams.width = gemsIconParams.height = scaleToScreenHeight(60);
        // Same overlap as the gold icon.
        gemsIconParams.leftMargin = screenScaler.scaleWidthPx(-20);
        ((RelativeLayout.LayoutParams) gemsText.getLayoutParams()).rightMargin = screenScaler.scaleWidthPx(34);
        gemsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(26.0F));
        gemsText.setTypeface(FontLoader.boldFont);
        for (int i = 0; i < storeInfoIcons.length; i++) {
            // Views are found by numbered name, "store_info1" up to the array length.
            // getIdentifier returns 0 for a name the package doesn't define, and nothing here
            // checks for that before getLayoutParams is called. The layout must define every
            // index.
            storeInfoIcons[i] = (ImageView) findViewById(getResources().getIdentifier("store_info" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams storeInfoParams = (RelativeLayout.LayoutParams) storeInfoIcons[i].getLayoutParams();
            storeInfoParams.width = storeInfoParams.height = scaleToScreenHeight(22);
            storeInfoParams.rightMargin = screenScaler.scaleWidthPx(16);
            // GONE, so these icons take no room in the store row until they are shown.
            storeInfoIcons[i].setVisibility(View.GONE);
        }
        LinearLayout topRightLinear = (LinearLayout) findViewById(R.id.top_right_linear);
        ((RelativeLayout.LayoutParams) findViewById(R.id.top_right_linear).getLayoutParams()).rightMargin = screenScaler.scaleWidthPx(10);
        for (int i = 0; i < menuFrames.length; i++) {
            menuFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("frm" + (i + 1), "id", getPackageName()));
            menuIcons[i] = (ImageView) findViewById(getResources().getIdentifier("icon" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams menuFrameParams = (LinearLayout.LayoutParams) menuFrames[i].getLayoutParams();
            menuFrameParams.width = screenScaler.scaleWidthPx(90);
            // Sized straight from screenScaler.baseHeight against a 720 base instead of through
            // scaleToScreenHeight. For a 1080-pixel screen: 1080 * 94 / 720 = 141. If screenHeight
            // is still 0 when this runs, every menu frame gets height 0.
            menuFrameParams.height = screenScaler.baseHeight * 94 / 720;
            menuFrameParams.leftMargin = screenScaler.scaleWidthPx(10);
            FrameLayout.LayoutParams menuIconParams = (FrameLayout.LayoutParams) menuIcons[i].getLayoutParams();
            int screenHeight = screenScaler.baseHeight;
            // Integer math truncates. At height 1080, 54 becomes 81 and 49 becomes 73 (73.5
            // rounded down).
            menuIconParams.width = screenHeight * 54 / 720;
            menuIconParams.height = screenHeight * 49 / 720;
            // Frame and icon both call onClick, so a tap on either part of a menu button reaches
            // it.
            menuFrames[i].setOnClickListener(this);
            menuIcons[i].setOnClickListener(this);
        }
        buddiesCounter = (TextView) findViewById(R.id.buddies_counter_txt);
        messageCounter = (TextView) findViewById(R.id.msg_counter);
        FrameLayout.LayoutParams questCounterParams = (FrameLayout.LayoutParams) (questClaimCounter = (TextView) findViewById(R.id.quest_claim_counter))
                .getLayoutParams();
        questCounterParams.width = scaleToScreenHeight(40);
        questCounterParams.height = scaleToScreenHeight(45);
        questCounterParams.topMargin = scaleToScreenHeight(-10);
        questCounterParams.rightMargin = screenScaler.scaleWidthPx(-2);
        // Bottom padding raises the counter digits inside the 45-high badge.
        questClaimCounter.setPadding(0, 0, 0, scaleToScreenHeight(10));
        questClaimCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(22.0F));
        questClaimCounter.setTypeface(FontLoader.boldFont);
        LinearLayout centerMainLinear = (LinearLayout) findViewById(R.id.center_main_linear);
        HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
        magicTimerText = (TextView) findViewById(R.id.timer_txt);
        animatedBackground = (ImageView) findViewById(R.id.img_animated);
        timeOutText = (TextView) findViewById(R.id.time_out_txt);
        magicFrame = (FrameLayout) findViewById(R.id.magic_frm);
        FrameLayout.LayoutParams magicGlowParams = (FrameLayout.LayoutParams) (magicBoxGlow = (ImageView) findViewById(R.id.magic_box_glow))
                .getLayoutParams();
        magicGlowParams.width = screenScaler.scaleWidthPx(346);
        magicGlowParams.height = scaleToScreenHeight(125);
        magicGlowParams.bottomMargin = scaleToScreenHeight(4);
        ((FrameLayout.LayoutParams) (magicCollectFrame = (FrameLayout) findViewById(R.id.magic_collect))
                .getLayoutParams()).bottomMargin = scaleToScreenHeight(-6);
        FrameLayout.LayoutParams magicImageParams = (FrameLayout.LayoutParams) (magicImage = (ImageView) findViewById(R.id.magic_img))
                .getLayoutParams();
        magicImageParams.width = screenScaler.scaleWidthPx(298);
        magicImageParams.height = scaleToScreenHeight(98);
        ((FrameLayout.LayoutParams) (magicTimerText = (TextView) findViewById(R.id.timer_txt))
                .getLayoutParams()).bottomMargin = scaleToScreenHeight(8);
        magicTimerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(34.0F));
        magicTimerText.setTypeface(FontLoader.boldFont);
        ((FrameLayout.LayoutParams) (doubleMagicCollectFrame = (FrameLayout) findViewById(R.id.double_magic_collect))
                .getLayoutParams()).leftMargin = screenScaler.scaleWidthPx(-6);
        FrameLayout.LayoutParams doubleMagicParams = (FrameLayout.LayoutParams) (doubleMagicImage = (ImageView) findViewById(R.id.double_magic_img))
                .getLayoutParams();
        doubleMagicParams.width = screenScaler.scaleWidthPx(298);
        doubleMagicParams.height = scaleToScreenHeight(98);
        FrameLayout.LayoutParams videoIconParams = (FrameLayout.LayoutParams) (videoIcon = (ImageView) findViewById(R.id.video_icon))
                .getLayoutParams();
        videoIconParams.width = screenScaler.scaleWidthPx(78);
        videoIconParams.height = scaleToScreenHeight(77);
        videoIconParams.topMargin = scaleToScreenHeight(5);
        videoIconParams.rightMargin = screenScaler.scaleWidthPx(20);
        // INVISIBLE keeps the frame's slot in the layout, so showing it later doesn't shift its
        // neighbours. Its listeners are attached now, but it gets no taps while it isn't visible.
        doubleMagicCollectFrame.setVisibility(View.INVISIBLE);
        doubleMagicCollectFrame.setOnClickListener(this);
        doubleMagicImage.setOnClickListener(this);
        videoIcon.setOnClickListener(this);
        rateUsFrame = (FrameLayout) findViewById(R.id.rate_us_frm);
        rateUsGlow = (ImageView) findViewById(R.id.rate_us_glow);
        innerRateUsFrame = (FrameLayout) findViewById(R.id.inner_rate_us_frm);
        // Rate-us views are only looked up here; their sizes come from the layout XML.
        rateUsIcon = (ImageView) findViewById(R.id.icon_rate_us);
        rateUsText = (TextView) findViewById(R.id.rate_us_txt);
        dailyHighlight = (TextView) findViewById(R.id.daily_highlight);
        RelativeLayout.LayoutParams missionFrameParams = (RelativeLayout.LayoutParams) (missionFrame = (FrameLayout) findViewById(R.id.mission_frm))
                .getLayoutParams();
        missionFrameParams.width = screenScaler.scaleWidthPx(173);
        missionFrameParams.height = scaleToScreenHeight(91);
        missionFrameParams.topMargin = scaleToScreenHeight(36);
        FrameLayout.LayoutParams missionLayoutParams = (FrameLayout.LayoutParams) (missionLayout = (RelativeLayout) findViewById(R.id.mission_rel))
                .getLayoutParams();
        missionLayoutParams.width = screenScaler.scaleWidthPx(176);
        missionLayoutParams.height = scaleToScreenHeight(98);
        RelativeLayout.LayoutParams transFrameParams = (RelativeLayout.LayoutParams) (transFrame = (FrameLayout) findViewById(R.id.trans_frm))
                .getLayoutParams();
        transFrameParams.width = screenScaler.scaleWidthPx(146);
        transFrameParams.height = scaleToScreenHeight(32);
        transFrameParams.bottomMargin = scaleToScreenHeight(2);
        FrameLayout.LayoutParams missionTagParams = (FrameLayout.LayoutParams) (missionTag = (ImageView) findViewById(R.id.mission_tag))
                .getLayoutParams();
        missionTagParams.width = screenScaler.scaleWidthPx(132);
        missionTagParams.height = scaleToScreenHeight(38);
        (missionTimer = (TextView) findViewById(R.id.mission_timer))
                .setTypeface(FontLoader.boldFont);
        missionTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(22.0F));
        // INVISIBLE rather than GONE, so the mission tile keeps its size until the timer is shown.
        missionTimer.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams missionSeekBarParams = (RelativeLayout.LayoutParams) (missionSeekBar = (SeekBar) findViewById(R.id.seekBar_mission))
                .getLayoutParams();
        missionSeekBarParams.width = screenScaler.scaleWidthPx(112);
        missionSeekBarParams.height = scaleToScreenHeight(10);
        missionSeekBarParams.bottomMargin = scaleToScreenHeight(-4);
        ((RelativeLayout.LayoutParams) (completedText = (TextView) findViewById(R.id.completed))
                .getLayoutParams()).bottomMargin = scaleToScreenHeight(18);
        completedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(14.0F));
        completedText.setTypeface(FontLoader.boldFont);
        // Display-only, the same as the level and VIP bars.
        missionSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        ((RelativeLayout.LayoutParams) (specialDealFrame = (FrameLayout) findViewById(R.id.special_deal_frm))
                .getLayoutParams()).topMargin = scaleToScreenHeight(30);
        FrameLayout.LayoutParams specialDealGlowParams = (FrameLayout.LayoutParams) (specialDealGlow = (ImageView) findViewById(R.id.glow_special_deal))
                .getLayoutParams();
        specialDealGlowParams.width = screenScaler.scaleWidthPx(197);
        specialDealGlowParams.height = scaleToScreenHeight(128);
        FrameLayout.LayoutParams specialDealLayoutParams = (FrameLayout.LayoutParams) (specialDealLayout = (RelativeLayout) findViewById(R.id.special_deal_rel))
                .getLayoutParams();
        specialDealLayoutParams.width = screenScaler.scaleWidthPx(172);
        specialDealLayoutParams.height = scaleToScreenHeight(78);
        RelativeLayout.LayoutParams specialDealIconParams = (RelativeLayout.LayoutParams) (specialDealIcon = (ImageView) findViewById(R.id.peti))
                .getLayoutParams();
        specialDealIconParams.width = screenScaler.scaleWidthPx(102);
        specialDealIconParams.height = scaleToScreenHeight(71);
        specialDealIconParams.topMargin = scaleToScreenHeight(12);
        RelativeLayout.LayoutParams specialDealTextParams = (RelativeLayout.LayoutParams) (specialDealTextImage = (ImageView) findViewById(R.id.special_deal_txt))
                .getLayoutParams();
        specialDealTextParams.width = screenScaler.scaleWidthPx(84);
        specialDealTextParams.height = scaleToScreenHeight(41);
        specialDealTextParams.topMargin = scaleToScreenHeight(6);
        // Negative left margins pull the deal text and timer back toward the icon.
        specialDealTextParams.leftMargin = screenScaler.scaleWidthPx(-12);
        RelativeLayout.LayoutParams specialDealTimerParams = (RelativeLayout.LayoutParams) (specialDealTimer = (TextView) findViewById(R.id.special_deal_timer))
                .getLayoutParams();
        specialDealTimerParams.width = screenScaler.scaleWidthPx(77);
        specialDealTimerParams.height = scaleToScreenHeight(31);
        specialDealTimerParams.leftMargin = screenScaler.scaleWidthPx(-10);
        specialDealTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(18.0F));
        specialDealTimer.setTypeface(FontLoader.boldFont);
        // All five special-deal views send clicks to onClick, so a tap anywhere on the tile is
        // caught.
        specialDealGlow.setOnClickListener(this);
        specialDealLayout.setOnClickListener(this);
        specialDealIcon.setOnClickListener(this);
        specialDealTextImage.setOnClickListener(this);
        specialDealTimer.setOnClickListener(this);
        for (int i = 0; i < leftItemIcons.length; i++) {
            leftItemLayouts[i] = (RelativeLayout) findViewById(getResources().getIdentifier("linear_p" + (i + 1), "id", getPackageName()));
            leftItemIcons[i] = (ImageView) findViewById(getResources().getIdentifier("icon_txt" + (i + 1), "id", getPackageName()));
            leftItemTexts[i] = (TextView) findViewById(getResources().getIdentifier("txt" + (i + 1), "id", getPackageName()));
            // The third text (i == 2) keeps whatever size the layout XML gives it.
            if (i != 2) {
                RelativeLayout.LayoutParams leftTextParams = (RelativeLayout.LayoutParams) leftItemTexts[i].getLayoutParams();
                leftTextParams.width = screenScaler.scaleWidthPx(114);
                leftTextParams.height = scaleToScreenHeight(50);
            }
            // Bottom padding raises each label inside its 50-high box.
            leftItemTexts[i].setPadding(0, 0, 0, scaleToScreenHeight(6));
            leftItemTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(20.0F));
            leftItemTexts[i].setTypeface(FontLoader.boldFont);
            RelativeLayout.LayoutParams leftItemParams = (RelativeLayout.LayoutParams) leftItemLayouts[i].getLayoutParams();
            // Only the first item gets margin 10; the second and third get 20.
            if (i == 0) {
                leftItemParams.leftMargin = screenScaler.scaleWidthPx(10);
            } else if (i == 1 || i == 2 || i == 4) {
                leftItemParams.leftMargin = screenScaler.scaleWidthPx(20);
            } else if (i == 5) {
                leftItemParams.leftMargin = screenScaler.scaleWidthPx(20);
                leftItemParams.rightMargin = screenScaler.scaleWidthPx(10);
            }
            leftItemTexts[i].setOnClickListener(this);
            leftItemIcons[i].setOnClickListener(this);
        }
        // Each left icon has its own size, so they are set after the loop instead of inside it.
        RelativeLayout.LayoutParams leftIcon1Params = (RelativeLayout.LayoutParams) leftItemIcons[0].getLayoutParams();
        leftIcon1Params.width = screenScaler.scaleWidthPx(107);
        leftIcon1Params.height = scaleToScreenHeight(69);
        RelativeLayout.LayoutParams leftIcon2Params = (RelativeLayout.LayoutParams) leftItemIcons[1].getLayoutParams();
        leftIcon2Params.width = screenScaler.scaleWidthPx(92);
        leftIcon2Params.height = scaleToScreenHeight(70);
        RelativeLayout.LayoutParams leftIcon3Params = (RelativeLayout.LayoutParams) leftItemIcons[2].getLayoutParams();
        leftIcon3Params.width = screenScaler.scaleWidthPx(112);
        leftIcon3Params.height = scaleToScreenHeight(64);
        // The king icon is only sized; no field keeps a reference to it.
        LinearLayout.LayoutParams kingIconParams = (LinearLayout.LayoutParams) findViewById(R.id.icon_king)
                .getLayoutParams();
        kingIconParams.width = screenScaler.scaleWidthPx(34);
        kingIconParams.height = scaleToScreenHeight(29);
        kingIconParams.bottomMargin = scaleToScreenHeight(2);
        LinearLayout themeTextLayout = (LinearLayout) findViewById(R.id.linear_theme_txt);
        RelativeLayout.LayoutParams themeTextParams = (RelativeLayout.LayoutParams) themeTextLayout.getLayoutParams();
        themeTextParams.width = screenScaler.scaleWidthPx(114);
        themeTextParams.height = scaleToScreenHeight(50);
        themeTextParams.topMargin = scaleToScreenHeight(-22);
        themeTextLayout.setPadding(0, 0, 0, scaleToScreenHeight(3));
        themeTextLayout.setOnClickListener(this);
        (themeNumber = (TextView) findViewById(R.id.them_no)).setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(16.0F));
        themeNumber.setTypeface(FontLoader.boldFont);
        RelativeLayout.LayoutParams themeGlowParams = (RelativeLayout.LayoutParams) (themeGlow = (ImageView) findViewById(R.id.theme_Glow))
                .getLayoutParams();
        themeGlowParams.topMargin = scaleToScreenHeight(-20);
        themeGlowParams.width = screenScaler.scaleWidthPx(140);
        themeGlowParams.height = scaleToScreenHeight(88);
        // Intro overlay. The listener set on it further down keeps it tappable so it catches taps.
        introFrame = (FrameLayout) findViewById(R.id.introFrm);
        FrameLayout.LayoutParams skipFrameParams = (FrameLayout.LayoutParams) (skipFrame = (FrameLayout) findViewById(R.id.skip_frm))
                .getLayoutParams();
        skipFrameParams.rightMargin = screenScaler.scaleWidthPx(80);
        skipFrameParams.width = screenScaler.scaleWidthPx(74);
        skipFrameParams.height = scaleToScreenHeight(134);
        (skipText = (TextView) findViewById(R.id.skip_txt)).setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30.0F));
        skipText.setTypeface(FontLoader.boldFont);
        ((FrameLayout.LayoutParams) findViewById(R.id.mode_linear).getLayoutParams()).topMargin = scaleToScreenHeight(-40);
        // Mode displays start GONE and take no space in the intro row until shown.
        for (int i = 0; i < introMainFrames.length; i++) {
            modeDisplays[i] = (LinearLayout) findViewById(getResources().getIdentifier("mode_display" + (i + 1), "id", getPackageName()));
            ((LinearLayout.LayoutParams) modeDisplays[i].getLayoutParams()).bottomMargin = scaleToScreenHeight(16);
            modeDisplays[i].setVisibility(View.GONE);
            introMainFrames[i] = (FrameLayout) findViewById(getResources()
                    .getIdentifier("intro_main_frm" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams introFrameParams = (LinearLayout.LayoutParams) introMainFrames[i].getLayoutParams();
            // Intro frames are square, both sides scaled by height.
            introFrameParams.width = introFrameParams.height = scaleToScreenHeight(255);
            introMainImages[i] = (ImageView) findViewById(getResources()
                    .getIdentifier("intro_main_img" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams introImageParams = (FrameLayout.LayoutParams) introMainImages[i].getLayoutParams();
            introImageParams.width = scaleToScreenHeight(104);
            introImageParams.height = scaleToScreenHeight(93);
            introImageParams.topMargin = scaleToScreenHeight(-34);
            introTextIcons[i] = (ImageView) findViewById(getResources()
                    .getIdentifier("intro_txt_icon" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams introTextIconParams = (FrameLayout.LayoutParams) introTextIcons[i].getLayoutParams();
            introTextIconParams.width = scaleToScreenHeight(130);
            introTextIconParams.height = scaleToScreenHeight(56);
            introTextIconParams.leftMargin = scaleToScreenHeight(10);
            introTextIconParams.topMargin = scaleToScreenHeight(40);
            introBootLayouts[i] = (LinearLayout) findViewById(getResources().getIdentifier("intro_boot" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams introBootParams = (LinearLayout.LayoutParams) introBootLayouts[i].getLayoutParams();
            introBootParams.width = screenScaler.scaleWidthPx(250);
            introBootParams.height = scaleToScreenHeight(54);
            // Top padding pushes the boot row's contents down 10 (before height scaling).
            introBootLayouts[i].setPadding(0, scaleToScreenHeight(10), 0, 0);
            LinearLayout.LayoutParams introChipsParams = (LinearLayout.LayoutParams) findViewById(getResources()
                    .getIdentifier("intro_chips" + (i + 1), "id", getPackageName())).getLayoutParams();
            introChipsParams.width = screenScaler.scaleWidthPx(42);
            introChipsParams.height = scaleToScreenHeight(37);
            introBootValues[i] = (TextView) findViewById(getResources()
                    .getIdentifier("intro_boot_value" + (i + 1), "id", getPackageName()));
            ((LinearLayout.LayoutParams) introBootValues[i].getLayoutParams()).leftMargin = screenScaler.scaleWidthPx(10);
            introBootValues[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(25.0F));
            introBootValues[i].setTypeface(FontLoader.boldFont);
            potArrows[i] = (ImageView) findViewById(getResources().getIdentifier("pot_arrow" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams potArrowParams = (FrameLayout.LayoutParams) potArrows[i].getLayoutParams();
            potArrowParams.width = screenScaler.scaleWidthPx(74);
            potArrowParams.height = scaleToScreenHeight(134);
            // Index 0 is placed at 90 and index 1 at 350 (both before width scaling).
            potArrowParams.leftMargin = screenScaler.scaleWidthPx(i == 0 ? 90 : 350);
            potArrowParams.topMargin = scaleToScreenHeight(240);
        }
        skipFrame.setOnClickListener(this);
        magicCollectFrame.setOnClickListener(this);
        magicImage.setOnClickListener(this);
        magicTimerText.setOnClickListener(this);
        // Disabled views still take taps but don't call performClick. The magic collect area
        // therefore stays inert, and taps don't fall through to views beneath, until it is
        // enabled.
        magicCollectFrame.setEnabled(false);
        magicImage.setEnabled(false);
        magicTimerText.setEnabled(false);
        // Swallow clicks so they don't reach the views under the intro overlay
        introFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        FrameLayout.LayoutParams themeArrowParams = (FrameLayout.LayoutParams) (themeArrow = (ImageView) findViewById(R.id.theme_arrow))
                .getLayoutParams();
        themeArrowParams.width = screenScaler.scaleWidthPx(74);
        themeArrowParams.height = scaleToScreenHeight(134);
        themeArrowParams.leftMargin = screenScaler.scaleWidthPx(310);
        themeArrowParams.topMargin = scaleToScreenHeight(160);
        FrameLayout.LayoutParams cardArrowParams = (FrameLayout.LayoutParams) (cardArrow = (ImageView) findViewById(R.id.card_arrow3))
                .getLayoutParams();
        cardArrowParams.width = screenScaler.scaleWidthPx(74);
        cardArrowParams.height = scaleToScreenHeight(134);
        cardArrowParams.leftMargin = screenScaler.scaleWidthPx(140);
        FrameLayout.LayoutParams girlLeftParams = (FrameLayout.LayoutParams) (girlLeft = (ImageView) findViewById(R.id.girl_left))
                .getLayoutParams();
        girlLeftParams.width = screenScaler.scaleWidthPx(232);
        girlLeftParams.height = scaleToScreenHeight(351);
        FrameLayout.LayoutParams toolTipLeftParams = (FrameLayout.LayoutParams) (toolTipLeft = (Typewriter) findViewById(R.id.tool_tip_left))
                .getLayoutParams();
        toolTipLeftParams.width = screenScaler.scaleWidthPx(380);
        toolTipLeftParams.leftMargin = screenScaler.scaleWidthPx(200);
        toolTipLeftParams.topMargin = scaleToScreenHeight(-60);
        // The left tooltip has the wider padding (30) on its left; toolTipRight mirrors it with 30
        // on its right.
        toolTipLeft.setPadding(screenScaler.scaleWidthPx(30), scaleToScreenHeight(10), screenScaler.scaleWidthPx(10), scaleToScreenHeight(10));
        toolTipLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(22.0F));
        toolTipLeft.setTypeface(FontLoader.boldFont);
        FrameLayout.LayoutParams girlRightParams = (FrameLayout.LayoutParams) (girlRight = (ImageView) findViewById(R.id.girl_right))
                .getLayoutParams();
        girlRightParams.width = screenScaler.scaleWidthPx(232);
        girlRightParams.height = scaleToScreenHeight(351);
        FrameLayout.LayoutParams toolTipRightParams = (FrameLayout.LayoutParams) (toolTipRight = (Typewriter) findViewById(R.id.tool_tip_right))
                .getLayoutParams();
        toolTipRightParams.width = screenScaler.scaleWidthPx(296);
        toolTipRightParams.rightMargin = screenScaler.scaleWidthPx(220);
        toolTipRightParams.topMargin = scaleToScreenHeight(-100);
        toolTipRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(22.0F));
        toolTipRight.setTypeface(FontLoader.boldFont);
        toolTipRight.setPadding(screenScaler.scaleWidthPx(10), scaleToScreenHeight(10), screenScaler.scaleWidthPx(30), scaleToScreenHeight(10));
        FrameLayout.LayoutParams nextButtonFrameParams = (FrameLayout.LayoutParams) (nextButtonFrame = (FrameLayout) findViewById(R.id.frm_next_btn))
                .getLayoutParams();
        nextButtonFrameParams.rightMargin = screenScaler.scaleWidthPx(80);
        nextButtonFrameParams.bottomMargin = scaleToScreenHeight(50);
        FrameLayout.LayoutParams nextGlowParams = (FrameLayout.LayoutParams) (nextGlow = (ImageView) findViewById(R.id.next_glow))
                .getLayoutParams();
        nextGlowParams.width = screenScaler.scaleWidthPx(220);
        nextGlowParams.height = scaleToScreenHeight(106);
        FrameLayout.LayoutParams nextButtonParams = (FrameLayout.LayoutParams) (nextButton = (TextView) findViewById(R.id.btn_next))
                .getLayoutParams();
        nextButtonParams.width = screenScaler.scaleWidthPx(180);
        nextButtonParams.height = scaleToScreenHeight(66);
        nextButtonParams.bottomMargin = scaleToScreenHeight(-4);
        // Bottom padding of 12 lifts the label inside its 66-high button.
        nextButton.setPadding(0, 0, 0, scaleToScreenHeight(12));
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(28.0F));
        nextButton.setTypeface(FontLoader.boldFont);
        // A second Next button, anchored by a left margin where the first one uses a right margin.
        FrameLayout.LayoutParams nextButtonFrame1Params = (FrameLayout.LayoutParams) (nextButtonFrame1 = (FrameLayout) findViewById(R.id.frm_next_btn1))
                .getLayoutParams();
        nextButtonFrame1Params.leftMargin = screenScaler.scaleWidthPx(20);
        nextButtonFrame1Params.bottomMargin = scaleToScreenHeight(70);
        FrameLayout.LayoutParams nextGlow1Params = (FrameLayout.LayoutParams) (nextGlow1 = (ImageView) findViewById(R.id.next_glow1))
                .getLayoutParams();
        nextGlow1Params.width = screenScaler.scaleWidthPx(220);
        nextGlow1Params.height = scaleToScreenHeight(106);
        FrameLayout.LayoutParams nextButton1Params = (FrameLayout.LayoutParams) (nextButton1 = (TextView) findViewById(R.id.btn_next1))
                .getLayoutParams();
        nextButton1Params.width = screenScaler.scaleWidthPx(180);
        nextButton1Params.height = scaleToScreenHeight(66);
        nextButton1Params.bottomMargin = scaleToScreenHeight(-4);
        // Same padding as the first Next button, so both labels line up.
        nextButton1.setPadding(0, 0, 0, scaleToScreenHeight(12));
        nextButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(28.0F));
        nextButton1.setTypeface(FontLoader.boldFont);
        // From here on, the top-bar pieces (avatar, gold, gems, VIP, info, mission) all send
        // clicks to this activity's onClick.
        userImage.setOnClickListener(this);
        goldText.setOnClickListener(this);
        goldFrame.setOnClickListener(this);
        goldIcon.setOnClickListener(this);
        gemsText.setOnClickListener(this);
        gemsFrame.setOnClickListener(this);
        gemsIcon.setOnClickListener(this);
        vipIcon.setOnClickListener(this);
        vipFrame.setOnClickListener(this);
        vipLevelImage.setOnClickListener(this);
        vipSeekBar.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        missionFrame.setOnClickListener(this);
        missionLayout.setOnClickListener(this);
        missionSeekBar.setOnClickListener(this);
        completedText.setOnClickListener(this);
        // League views get sizes and listeners below; the timer uses the smallest text here (11).
        leagueFrame = (FrameLayout) findViewById(R.id.league_frm);
        leagueGlow = (ImageView) findViewById(R.id.league_glow);
        eventButton = (ImageView) findViewById(R.id.btn_event);
        eventIcon = (ImageView) findViewById(R.id.event_icon);
        (leagueTimer = (TextView) findViewById(R.id.league_timer)).setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(11.0F));
        leagueTimer.setTypeface(FontLoader.boldFont);
        FrameLayout.LayoutParams leagueGlowParams = (FrameLayout.LayoutParams) leagueGlow.getLayoutParams();
        leagueGlowParams.width = screenScaler.scaleWidthPx(346);
        leagueGlowParams.height = scaleToScreenHeight(125);
        FrameLayout.LayoutParams eventButtonParams = (FrameLayout.LayoutParams) eventButton.getLayoutParams();
        eventButtonParams.width = screenScaler.scaleWidthPx(298);
        eventButtonParams.height = scaleToScreenHeight(98);
        FrameLayout.LayoutParams eventIconParams = (FrameLayout.LayoutParams) eventIcon.getLayoutParams();
        eventIconParams.width = scaleToScreenHeight(203);
        eventIconParams.height = scaleToScreenHeight(141);
        FrameLayout.LayoutParams leagueTimerParams = (FrameLayout.LayoutParams) leagueTimer.getLayoutParams();
        leagueTimerParams.width = screenScaler.scaleWidthPx(62);
        leagueTimerParams.height = scaleToScreenHeight(16);
        // Top margin moves the timer down onto the event button.
        leagueTimerParams.topMargin = scaleToScreenHeight(28);
        leagueGlow.setOnClickListener(this);
        eventButton.setOnClickListener(this);
        eventIcon.setOnClickListener(this);
        RelativeLayout.LayoutParams dailySpinParams = (RelativeLayout.LayoutParams) (dailySpinLayout = (RelativeLayout) findViewById(R.id.daily_spin_rel))
                .getLayoutParams();
        dailySpinParams.width = screenScaler.scaleWidthPx(173);
        dailySpinParams.height = scaleToScreenHeight(88);
        dailySpinParams.bottomMargin = scaleToScreenHeight(10);
        RelativeLayout.LayoutParams outerSpinParams = (RelativeLayout.LayoutParams) (outerSpin = (ImageView) findViewById(R.id.outer_spin))
                .getLayoutParams();
        outerSpinParams.width = outerSpinParams.height = scaleToScreenHeight(88);
        RelativeLayout.LayoutParams innerSpinParams = (RelativeLayout.LayoutParams) (innerSpin = (ImageView) findViewById(R.id.inner_spin))
                .getLayoutParams();
        innerSpinParams.width = innerSpinParams.height = scaleToScreenHeight(88);
        // Only sized here; the lucky-spin text image has no field and no listener.
        RelativeLayout.LayoutParams luckySpinTextParams = (RelativeLayout.LayoutParams) ((ImageView) findViewById(R.id.lucky_spin_txt))
                .getLayoutParams();
        luckySpinTextParams.width = screenScaler.scaleWidthPx(110);
        luckySpinTextParams.height = scaleToScreenHeight(30);
        RelativeLayout.LayoutParams dailySpinTimerParams = (RelativeLayout.LayoutParams) (dailySpinTimer = (TextView) findViewById(R.id.daily_spin_timer))
                .getLayoutParams();
        dailySpinTimerParams.width = screenScaler.scaleWidthPx(68);
        dailySpinTimerParams.height = scaleToScreenHeight(22);
        dailySpinTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(12.0F));
        dailySpinTimer.setTypeface(FontLoader.boldFont);
        // The spin background is only sized; nothing else uses it here.
        RelativeLayout.LayoutParams dailySpinBackParams = (RelativeLayout.LayoutParams) findViewById(R.id.daily_spin_back)
                .getLayoutParams();
        dailySpinBackParams.width = screenScaler.scaleWidthPx(128);
        dailySpinBackParams.height = scaleToScreenHeight(54);
        for (int i = 0; i < checkBoxes.length; i++) {
            checkBoxes[i] = (CheckBox) findViewById(getResources().getIdentifier("check" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams checkParams = (RelativeLayout.LayoutParams) checkBoxes[i].getLayoutParams();
            checkParams.height = checkParams.width = scaleToScreenHeight(13);
            checkParams.topMargin = scaleToScreenHeight(4);
            // Index 0–2 gets a left margin of 6 and no right margin; index 3–5 gets a right margin
            // of 6 and no left margin.
            checkParams.leftMargin = screenScaler.scaleWidthPx(i < 3 ? 6 : 0);
            checkParams.rightMargin = screenScaler.scaleWidthPx(i >= 3 ? 6 : 0);
            // Disabled so a tap cannot toggle the box. The checked state is set only from code.
            checkBoxes[i].setEnabled(false);
        }
        // The whole daily-spin tile, both spin images and the timer all route to onClick.
        dailySpinLayout.setOnClickListener(this);
        outerSpin.setOnClickListener(this);
        innerSpin.setOnClickListener(this);
        dailySpinTimer.setOnClickListener(this);
        (cardTray = (RelativeLayout) findViewById(R.id.card_trey)).setVisibility(View.GONE);
        // The tray image is sized even though the tray itself starts GONE. The size is already set
        // when the tray is first shown.
        RelativeLayout.LayoutParams trayImageParams = (RelativeLayout.LayoutParams) findViewById(R.id.trey_img)
                .getLayoutParams();
        trayImageParams.width = screenScaler.scaleWidthPx(425);
        trayImageParams.height = scaleToScreenHeight(50);
        for (int i = 0; i < cardFrames.length; i++) {
            cardFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("card_frm" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams cardFrameParams = (RelativeLayout.LayoutParams) cardFrames[i].getLayoutParams();
            cardFrameParams.bottomMargin = scaleToScreenHeight(10);
            // The first card sits flush and every later card is 10 (before width scaling) from the
            // one before it.
            cardFrameParams.leftMargin = screenScaler.scaleWidthPx(i > 0 ? 10 : 0);
            cardFrames[i].setVisibility(View.GONE);
            cardImages[i] = (ImageView) findViewById(getResources().getIdentifier("card_img" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams cardImageParams = (FrameLayout.LayoutParams) cardImages[i].getLayoutParams();
            cardImageParams.width = scaleToScreenHeight(58);
            cardImageParams.height = scaleToScreenHeight(78);
            FrameLayout.LayoutParams cardInfoParams = (FrameLayout.LayoutParams) findViewById(getResources()
                    .getIdentifier("card_info" + (i + 1), "id", getPackageName())).getLayoutParams();
            // The info badge is pushed up 6 and right 4 past the card image's corner.
            cardInfoParams.width = scaleToScreenHeight(16);
            cardInfoParams.height = scaleToScreenHeight(17);
            cardInfoParams.topMargin = scaleToScreenHeight(-6);
            cardInfoParams.rightMargin = screenScaler.scaleWidthPx(-4);
            infoTooltips[i] = (RelativeLayout) findViewById(getResources()
                    .getIdentifier("info_tooltip" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams tooltipParams = (FrameLayout.LayoutParams) infoTooltips[i].getLayoutParams();
            tooltipParams.width = screenScaler.scaleWidthPx(171);
            tooltipParams.height = scaleToScreenHeight(88);
            // Negative left, right and top margins move the tooltip past the card frame's edges
            // instead of squeezing it into the 58-wide card image.
            tooltipParams.leftMargin = screenScaler.scaleWidthPx(-154);
            tooltipParams.topMargin = scaleToScreenHeight(-20);
            tooltipParams.rightMargin = screenScaler.scaleWidthPx(-134);
            cardTitles[i] = (TextView) findViewById(getResources().getIdentifier("title" + (i + 1), "id", getPackageName()));
            ((RelativeLayout.LayoutParams) cardTitles[i].getLayoutParams()).topMargin = scaleToScreenHeight(8);
            cardTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(12.0F));
            cardTitles[i].setTypeface(FontLoader.boldFont);
            cardMessages[i] = (TextView) findViewById(getResources().getIdentifier("msg" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams cardMessageParams = (RelativeLayout.LayoutParams) cardMessages[i].getLayoutParams();
            cardMessageParams.rightMargin = screenScaler.scaleWidthPx(16);
            cardMessageParams.leftMargin = screenScaler.scaleWidthPx(6);
            cardMessages[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(10.0F));
            cardMessages[i].setTypeface(FontLoader.boldFont);
            cardTimers[i] = (TextView) findViewById(getResources().getIdentifier("timer" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams cardTimerParams = (RelativeLayout.LayoutParams) cardTimers[i].getLayoutParams();
            cardTimerParams.width = screenScaler.scaleWidthPx(60);
            cardTimerParams.height = scaleToScreenHeight(14);
            cardTimerParams.bottomMargin = scaleToScreenHeight(8);
            cardTimers[i].setPadding(screenScaler.scaleWidthPx(10), 0, 0, 0);
            cardTimers[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(10.0F));
            cardTimers[i].setTypeface(FontLoader.boldFont);
            // Only the card images get the touch listener, so card touches are handled in this
            // class's onTouch, not in onClick.
            cardImages[i].setOnTouchListener(this);
        }
        RelativeLayout.LayoutParams messageLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.msg_rel)
                .getLayoutParams();
        messageLayoutParams.width = screenScaler.scaleWidthPx(420);
        messageLayoutParams.bottomMargin = scaleToScreenHeight(4);
        // Kept only as a local; after this method it is reached only through its click listener.
        TextView normalMessage = (TextView) findViewById(R.id.normal_msg);
        ((RelativeLayout.LayoutParams) normalMessage.getLayoutParams()).bottomMargin = scaleToScreenHeight(2);
        normalMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(18.0F));
        normalMessage.setTypeface(FontLoader.boldFont);
        RelativeLayout.LayoutParams moreCardParams = (RelativeLayout.LayoutParams) (moreCard = (ImageView) findViewById(R.id.more_card))
                .getLayoutParams();
        moreCardParams.width = screenScaler.scaleWidthPx(40);
        moreCardParams.height = scaleToScreenHeight(20);
        moreCardParams.leftMargin = screenScaler.scaleWidthPx(4);
        moreCard.setOnClickListener(this);
        normalMessage.setOnClickListener(this);
        // Labels 0–5 sit inside FrameLayouts and labels 6–7 inside RelativeLayouts. Each case
        // casts to its own parent's params type, so moving a label to another parent means
        // changing its case.
        for (int i = 0; i < doubleLabels.length; i++) {
            doubleLabels[i] = (ImageView) findViewById(getResources().getIdentifier("double_label" + (i + 1), "id", getPackageName()));
            doubleLabels[i].setVisibility(View.GONE);
            switch (i) {
                case 0:
                case 1:
                case 2:
                case 3:
                    {
                        FrameLayout.LayoutParams labelParams = (FrameLayout.LayoutParams) doubleLabels[i].getLayoutParams();
                        labelParams.width = screenScaler.scaleWidthPx(66);
                        labelParams.height = scaleToScreenHeight(69);
                        labelParams.leftMargin = scaleToScreenHeight(30);
                        break;
                    }
                case 4:
                    {
                        FrameLayout.LayoutParams labelParams = (FrameLayout.LayoutParams) doubleLabels[i].getLayoutParams();
                        labelParams.width = screenScaler.scaleWidthPx(66);
                        labelParams.height = scaleToScreenHeight(69);
                        labelParams.leftMargin = scaleToScreenHeight(20);
                        labelParams.topMargin = scaleToScreenHeight(-14);
                        break;
                    }
                case 5:
                    {
                        FrameLayout.LayoutParams labelParams = (FrameLayout.LayoutParams) doubleLabels[i].getLayoutParams();
                        labelParams.width = screenScaler.scaleWidthPx(66);
                        labelParams.height = scaleToScreenHeight(69);
                        labelParams.leftMargin = screenScaler.scaleWidthPx(-16);
                        labelParams.topMargin = scaleToScreenHeight(20);
                        break;
                    }
                case 6:
                    {
                        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) doubleLabels[i]
                                .getLayoutParams();
                        labelParams.width = screenScaler.scaleWidthPx(48);
                        labelParams.height = scaleToScreenHeight(23);
                        break;
                    }
                case 7:
                    {
                        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) doubleLabels[i]
                                .getLayoutParams();
                        labelParams.width = screenScaler.scaleWidthPx(40);
                        labelParams.height = scaleToScreenHeight(42);
                        labelParams.topMargin = scaleToScreenHeight(6);
                        labelParams.leftMargin = screenScaler.scaleWidthPx(4);
                        break;
                    }
                default:
                    break;
            }
        }
        RelativeLayout.LayoutParams watchVideoParams = (RelativeLayout.LayoutParams) (watchVideoLayout = (LinearLayout) findViewById(R.id.watch_video_lin))
                .getLayoutParams();
        watchVideoParams.width = screenScaler.scaleWidthPx(245);
        watchVideoParams.height = scaleToScreenHeight(42);
        watchVideoParams.bottomMargin = scaleToScreenHeight(6);
        // The left-item loop only reaches icon_txt3, so icon_txt4 is set up here as the
        // watch-video icon.
        FrameLayout.LayoutParams watchVideoIconParams = (FrameLayout.LayoutParams) (watchVideoIcon = (ImageView) findViewById(R.id.icon_txt4))
                .getLayoutParams();
        watchVideoIconParams.width = screenScaler.scaleWidthPx(55);
        watchVideoIconParams.height = scaleToScreenHeight(53);
        (missionTextImage = (ImageView) findViewById(R.id.mission_txt)).setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams missionTextParams = (FrameLayout.LayoutParams) missionTextImage.getLayoutParams();
        missionTextParams.width = screenScaler.scaleWidthPx(65);
        missionTextParams.height = scaleToScreenHeight(26);
        missionTextParams.topMargin = scaleToScreenHeight(10);
        // video_txt1 and video_txt2 share one text size and margin.
        for (int i = 0; i < videoTexts.length; i++) {
            videoTexts[i] = (TextView) findViewById(getResources().getIdentifier("video_txt" + (i + 1), "id", getPackageName()));
            ((LinearLayout.LayoutParams) videoTexts[i].getLayoutParams()).leftMargin = screenScaler.scaleWidthPx(6);
            videoTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(20.0F));
            videoTexts[i].setTypeface(FontLoader.boldFont);
        }
        LinearLayout.LayoutParams coinIconParams = (LinearLayout.LayoutParams) (coinIcon = (ImageView) findViewById(R.id.coin_icon))
                .getLayoutParams();
        coinIconParams.width = coinIconParams.height = scaleToScreenHeight(25);
        coinIconParams.leftMargin = screenScaler.scaleWidthPx(4);
        // The watch-video row, its icon, the mission text and the coin all route to onClick.
        watchVideoLayout.setOnClickListener(this);
        watchVideoIcon.setOnClickListener(this);
        missionTextImage.setOnClickListener(this);
        coinIcon.setOnClickListener(this);
        ((RelativeLayout.LayoutParams) (bottomRightLayout = (RelativeLayout) findViewById(R.id.bottom_right_rel))
                .getLayoutParams()).rightMargin = screenScaler.scaleWidthPx(20);
        // The right item containers are not kept; only their margins are set. The first has no
        // left margin and the others get 20.
        for (int i = 0; i < rightItemTexts.length; i++) {
            ((RelativeLayout.LayoutParams) findViewById(getResources().getIdentifier("linear_p_right" + (i + 1), "id",
                    getPackageName())).getLayoutParams()).leftMargin = screenScaler.scaleWidthPx(i == 0 ? 0 : 20);
            rightItemTexts[i] = (TextView) findViewById(getResources().getIdentifier("txt_right" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams rightTextParams = (RelativeLayout.LayoutParams) rightItemTexts[i].getLayoutParams();
            rightTextParams.width = screenScaler.scaleWidthPx(114);
            rightTextParams.height = scaleToScreenHeight(50);
            rightTextParams.topMargin = scaleToScreenHeight(-20);
            // Same label padding as the left items.
            rightItemTexts[i].setPadding(0, 0, 0, scaleToScreenHeight(6));
            rightItemTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(20.0F));
            rightItemTexts[i].setTypeface(FontLoader.boldFont);
            rightItemIcons[i] = (ImageView) findViewById(getResources()
                    .getIdentifier("icon_txt_right" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams rightIconParams = (RelativeLayout.LayoutParams) rightItemIcons[i].getLayoutParams();
            // The three right icons differ only in width (60, 83, 73); all are 68 high.
            if (i == 0) {
                rightIconParams.width = screenScaler.scaleWidthPx(60);
                rightIconParams.height = scaleToScreenHeight(68);
            } else if (i == 1) {
                rightIconParams.width = screenScaler.scaleWidthPx(83);
                rightIconParams.height = scaleToScreenHeight(68);
            } else if (i == 2) {
                rightIconParams.width = screenScaler.scaleWidthPx(73);
                rightIconParams.height = scaleToScreenHeight(68);
            }
            rightItemTexts[i].setOnClickListener(this);
            rightItemIcons[i].setOnClickListener(this);
        }
    }

  FrameLayout eventFrame;
  Dialog vipUnlockDialog;
  FrameLayout couponFrame;
  Dialog purchasedGoldDialog;
  FrameLayout bulbFrame;
  boolean purchaseCompleted;
  ImageView menuImage;
  public static Dialog messageDialog;
  CountDownTimer dealTimer;
  ImageView[] cardTicks = new ImageView[7];
  ImageView[] rowImages = new ImageView[2];
  RelativeLayout[] levelLayouts = new RelativeLayout[6];
  long timerDuration = 90000L;
  /**
   * Six names, so VIP levels 1 to 6 map to indexes 0 to 5.
   */
  String[] vipLevelNames = {"DIAMOND", "RHOMBUS", "TRAPEZOID", "HEXAGON", "EMERALD", "TONK MASTER"};
  int selectedOfferIndex = 0;

  /**
   * Holder for a name, a value and a flag. The flag is a boxed Boolean and may be null.
   */
  class NamedOption {
    String name;
    String value;
    Boolean enabled;

    public NamedOption(String name, String value, Boolean enabled) {
      this.name = name;
      this.value = value;
      this.enabled = enabled;
    }

    public String getValue() {
      return value;
    }

    public Boolean getEnabled() {
      return enabled;
    }

    public String getName() {
      return name;
    }

    public void setEnabled(Boolean enabled) {
      this.enabled = enabled;
    }
  }

  // Moves the view up and down by a small distance, forever
  private void startFloatAnimation(View view) {
    // Integer math truncates toward zero: baseHeight 720 gives -2 px, 1440 gives -4, and anything
    // under 360 gives 0, so the view doesn't move.
    int yDelta = screenScaler.baseHeight * -2 / 720;
    TranslateAnimation an = new TranslateAnimation(0, 0, 0, yDelta);
    an.setDuration(500);
    an.setRepeatCount(Animation.INFINITE);
    an.setRepeatMode(Animation.REVERSE);
    an.setFillAfter(false);
    an.setInterpolator(new LinearInterpolator());
    view.startAnimation(an);
  }

  public static boolean isAppInForeground(Context context) {
    // Returns true if any listed task has one of this package's activities on top, not only the
    // frontmost task.
    List<ActivityManager.RunningTaskInfo> task = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(Integer.MAX_VALUE);
    for (int i = 0; i < task.size(); i++) {
      if (task.get(i).topActivity.getPackageName().toString().equalsIgnoreCase(context.getPackageName().toString())) {
        return true;
      }
    }
    return false;
  }

  private void showUnlockVipDialog(String data) {
    Logger.log(">>DashBoard " + " unlockVipLevel dailog.");
    // Returns while the dialog is up, so a repeated unlock event doesn't stack dialogs.
    if (vipUnlockDialog != null && vipUnlockDialog.isShowing()) {
      return;
    } else {
      FrameLayout.LayoutParams lp;
      vipUnlockDialog = new Dialog(this, R.style.DailogTheme);
      vipUnlockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      vipUnlockDialog.setContentView(R.layout.vip_unloack);
      vipUnlockDialog.setCancelable(false);
      //noinspection ConstantConditions
      vipUnlockDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

      lp = (FrameLayout.LayoutParams) vipUnlockDialog.findViewById(R.id.unlock_img).getLayoutParams();
      lp.width = screenScaler.scaleWidthPx(949);
      // Sizes are scaled from a 720-high design, e.g. baseHeight 1080 gives 108 * 1080 / 720 = 162
      // px.
      lp.height = screenScaler.baseHeight * 108 / 720;

      ImageView close;
      FrameLayout[] frameLayouts2 = new FrameLayout[2];
      ImageView[] stoneImgs = new ImageView[2];
      MagicTextView[] stoneNames = new MagicTextView[2];

      for (int i = 0; i < 2; i++) {
        frameLayouts2[i] = vipUnlockDialog.findViewById(getResources().getIdentifier("frm" + (i + 1), "id", getPackageName()));
        stoneImgs[i] = vipUnlockDialog.findViewById(getResources().getIdentifier("stone" + (i + 1), "id", getPackageName()));
        stoneNames[i] = vipUnlockDialog.findViewById(getResources().getIdentifier("stone_name" + (i + 1), "id", getPackageName()));

        LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) frameLayouts2[i].getLayoutParams();
        l2.width = l2.height = screenScaler.baseHeight * 400 / 720;

        lp = (FrameLayout.LayoutParams) stoneImgs[i].getLayoutParams();
        lp.width = lp.height = screenScaler.baseHeight * 220 / 720;

        stoneNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(40));
        stoneNames[i].setTypeface(FontLoader.boldFont);
      }

      LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) vipUnlockDialog.findViewById(R.id.arrow).getLayoutParams();
      l1.width = screenScaler.scaleWidthPx(135);
      l1.height = screenScaler.baseHeight * 77 / 720;
      l1.leftMargin = l1.rightMargin = screenScaler.scaleWidthPx(60);


      close = vipUnlockDialog.findViewById(R.id.close);
      lp = (FrameLayout.LayoutParams) close.getLayoutParams();
      lp.width = lp.height = screenScaler.baseHeight * 41 / 720;
      lp.topMargin = lp.rightMargin = screenScaler.scaleWidthPx(20);

      close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          vipUnlockDialog.dismiss();
        }
      });

      // Pulses between 90% and 110% around the centre.
      ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f,
          Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

      scaleAnimation.setDuration(1000); // duration - one second
      scaleAnimation.setRepeatCount(Animation.INFINITE); // animation repeat count
      scaleAnimation.setRepeatMode(Animation.REVERSE); // repeat animation (left to right, right to left )
      scaleAnimation.setFillAfter(false); // false .. means the object will return to its original shape, when animation ended
      scaleAnimation.setStartOffset(200);
      scaleAnimation.setInterpolator(new BounceInterpolator()); // make animation to bounce or any other interpolators

      // Both stones share one animation instance, so they pulse in step.
      stoneImgs[0].startAnimation(scaleAnimation);
      stoneImgs[1].startAnimation(scaleAnimation);

      try {
        // Expects {"data":{"vipLevel":n,"newLevel":m}}. Levels are 1-based and must be 1 to 6 to
        // index vipLevelNames, e.g. vipLevel 2 shows "RHOMBUS".
        JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
        int newIndex = jsonObject.getInt("vipLevel") - 1;
        int next = jsonObject.getInt("newLevel") - 1;

        stoneImgs[0].setBackgroundResource(unlockedTableImages[newIndex]);
        stoneImgs[1].setBackgroundResource(unlockedTableImages[next]);

        stoneNames[0].setText(vipLevelNames[newIndex]);
        stoneNames[1].setText(vipLevelNames[next]);
      } catch (JSONException e) {
        GameEvents.reportException(this, ">>DashBoard ", "Method-UnlockVipLevel", e);
        e.printStackTrace();
      }

      // Runs even after a JSON failure, so the dialog can appear without stone images or names.
      PrefrenceManager.showDialogSafely(vipUnlockDialog);
    }
  }

  private void showCoinReward(long value) {
    // Header top minus text top. This is negative when the header sits above, so the text flies up
    // to the header.
    int yPos = getViewTopOnScreen(gemsFrame) - getViewTopOnScreen(winText);

    // The margins are reset before the zero check, so a zero reward still repositions the text.
    RelativeLayout.LayoutParams l2 = (RelativeLayout.LayoutParams) winText.getLayoutParams();
    l2.leftMargin = screenScaler.scaleWidthPx(300);
    l2.topMargin = scaleToScreenHeight(200);

    // A zero reward plays no sound and shows no animation.
    if (value == 0)
      return;

    soundPlayer.playMagicCollect();

    TranslateAnimation an = new TranslateAnimation(0, 0, 0, yPos);
    an.setDuration(1000);
    an.setFillAfter(false);
    an.setInterpolator(new LinearInterpolator());
    an.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // The balance text is refreshed only after the flight ends, so the new total appears when
        // the coins arrive.
        winText.setVisibility(View.INVISIBLE);
        gemsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGems()));
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    winText.setText("+ " + PrefrenceManager.formatCompactNumber(value));

    winText.setVisibility(View.VISIBLE);
    winText.bringToFront();
    winText.startAnimation(an);
  }

  private void showSpecialDealDialog(final ArrayList<StoreItem2> storeList, final ArrayList<SkuDetails> skuDetails) {

    // The promo and offer dialogs are closed even if the special deal is already showing and the
    // method then returns.
    if (promoDialog != null) {
      if (promoDialog.isShowing()) {
        promoDialog.dismiss();
      }
    }

    if (offerDialog != null) {
      if (offerDialog.isShowing()) {
        offerDialog.dismiss();
      }
    }

    if (specialDealDialog != null) {
      if (specialDealDialog.isShowing()) {
        return;
      }
    }

    // activeDialog is closed only when a new special deal dialog is about to be built.
    if (activeDialog != null) {
      if (activeDialog.isShowing()) {
        activeDialog.dismiss();
      }
    }

    Logger.log(">>DashBoard " + " SpecialDealDialog called.");

    // Stays true until the close button resets it.
    AppUtils.isGameOver = true;

    specialDealDialog = new Dialog(this, R.style.DailogTheme);
    specialDealDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    specialDealDialog.setContentView(R.layout.special_offer);
    specialDealDialog.setCancelable(false);
    //noinspection ConstantConditions
    specialDealDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

    ImageView close = specialDealDialog.findViewById(R.id.close);
    RelativeLayout.LayoutParams r1 = (RelativeLayout.LayoutParams) close.getLayoutParams();
    r1.height = r1.width = scaleToScreenHeight(98);
    r1.rightMargin = screenScaler.scaleWidthPx(16);
    r1.topMargin = scaleToScreenHeight(16);

    ImageView[] offerImgs = new ImageView[2];

    r1 = (RelativeLayout.LayoutParams) specialDealDialog.findViewById(R.id.txt).getLayoutParams();
    r1.width = scaleToScreenHeight(794);
    r1.height = scaleToScreenHeight(88);
    r1.topMargin = scaleToScreenHeight(20);

    LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) specialDealDialog.findViewById(R.id.plus_icon).getLayoutParams();
    l1.width = screenScaler.scaleWidthPx(13);
    l1.height = scaleToScreenHeight(588);
    l1.leftMargin = l1.rightMargin = screenScaler.scaleWidthPx(50);


    // Requires storeList to hold at least two items. skuDetails is indexed with the same position,
    // so both lists must share an order.
    for (int i = 0; i < 2; i++) {
      offerImgs[i] = specialDealDialog.findViewById(getResources().getIdentifier("offer_img" + (i + 1), "id", getPackageName()));

      Glide.with(this)
          .load(storeList.get(i).getOfferImage())
          .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
          .apply(new RequestOptions().skipMemoryCache(true))
          .apply(new RequestOptions().placeholder(R.drawable.offer_placeholder))
          .into(offerImgs[i]);

      l1 = (LinearLayout.LayoutParams) offerImgs[i].getLayoutParams();
      l1.width = screenScaler.scaleWidthPx(376);
      l1.height = scaleToScreenHeight(550);

      final int index = i;

      offerImgs[i].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          // ignore repeated taps within a second
          if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
          }
          lastClickTime = SystemClock.elapsedRealtime();

          soundPlayer.playButtonClick();

          // An empty SKU list is reported and the tap is dropped without starting a purchase.
          if (skuDetails.size() == 0) {
            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Special-deal-Offer", null);
            return;
          }

          // Cleared before each purchase attempt so a result from an earlier one isn't taken for
          // this one.
          purchaseCompleted = false;
          selectedOfferIndex = index;

          BillingFlowParams flowParams = BillingFlowParams.newBuilder()
              .setSkuDetails(skuDetails.get(selectedOfferIndex))
              .build();
          int responseCode = billingClient.launchBillingFlow(Dashboard.this, flowParams).getResponseCode();

          Logger.log(">>DashBoard " + " responsecode " + responseCode);

          if (responseCode != BillingClient.BillingResponseCode.OK) {
            showAlertDialog(getString(R.string.error), getString(R.string.google_err), getString(R.string.btn_ok));
          } else {
            // Product id and price are stored in static fields only when the billing flow
            // launched, so they outlive this click handler.
            AppUtils.themeLink = storeList.get(selectedOfferIndex).getProductId();

            pendingOfferId = storeList.get(selectedOfferIndex).getPrice();
          }
        }
      });
    }

    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        soundPlayer.playButtonClick();
        PrefrenceManager.dismissDialogSafely(specialDealDialog);
        AppUtils.isGameOver = false;
      }
    });

    specialDealDialog.show();

  }

  private void loadSkuDetails() {
    SkuDetailsParams params;
    SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
    List<String> skuList = new ArrayList<>();

    // With no cards, no query is made and skuDetailsList2 keeps its previous contents.
    if (AppUtils.cardList.size() != 0) {
      skuDetailsList2 = new ArrayList<>();
      for (int i = 0; i < AppUtils.cardList.size(); i++) {
        skuList.add(AppUtils.cardList.get(i).getOfferData().getInAppId());
      }
      builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
      params = builder.build();
      // The callback runs later. Until then, skuDetailsList2 is a fresh empty list.
      billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
          for (int i = 0; i < AppUtils.cardList.size(); i++) {
            for (int j = 0; j < skuDetailsList.size(); j++) {
              // Matches by SKU id. The inner break keeps only the first match per card.
              if (skuDetailsList.get(j).getSku().equals(AppUtils.cardList.get(i).getOfferData().getInAppId())) {
                skuDetailsList2.add(skuDetailsList.get(j));

                // Offers other than "Stock" and "Timer" are only added to skuDetailsList2.
                switch (AppUtils.cardList.get(i).getOffer()) {
                  case "Stock": {
                    premiumSku = skuDetailsList.get(j);
                    break;
                  }
                  case "Timer": {
                    goldSku = skuDetailsList.get(j);
                    break;
                  }
                }
                break;
              }
            }
          }
          Logger.log(">>DashBoard " + " SkuDetails " + skuDetailsList2.size());
        }
      });
    }
  }

  private void startArrowRotation() {
    // Swings between 0 and 25 degrees counter-clockwise about the centre, back and forth.
    RotateAnimation r = new RotateAnimation(0f, -25f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    );
    r.setDuration((long) 500);
    r.setRepeatCount(Animation.INFINITE);
    r.setInterpolator(new LinearInterpolator());
    r.setRepeatMode(Animation.REVERSE);
    cardIcons[0].startAnimation(r);

    animateSlot(1);
  }

  private void showPurchasedGoldDialog(long vGold, long vGems, long vJockers, long vUndos, long vSpins) {

    // Returns while the dialog is up, so a second purchase result doesn't open another one.
    if (purchasedGoldDialog != null && purchasedGoldDialog.isShowing()) {
      return;
    } else {
      FrameLayout.LayoutParams l2;
      purchasedGoldDialog = new Dialog(this, R.style.DailogTheme);
      purchasedGoldDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      purchasedGoldDialog.setContentView(R.layout.purchased_gold);
      purchasedGoldDialog.setCancelable(false);
      //noinspection ConstantConditions
      purchasedGoldDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

      ImageView close = purchasedGoldDialog.findViewById(R.id.close);
      l2 = (FrameLayout.LayoutParams) close.getLayoutParams();
      l2.width = scaleToScreenHeight(90);
      l2.height = scaleToScreenHeight(94);
      l2.topMargin = l2.rightMargin = scaleToScreenHeight(20);

      l2 = (FrameLayout.LayoutParams) purchasedGoldDialog.findViewById(R.id.background).getLayoutParams();
      l2.width = screenScaler.scaleWidthPx(803);
      l2.height = scaleToScreenHeight(603);

      l2 = (FrameLayout.LayoutParams) purchasedGoldDialog.findViewById(R.id.header).getLayoutParams();
      l2.width = scaleToScreenHeight(887);
      l2.height = screenScaler.scaleWidthPx(252);
      l2.topMargin = scaleToScreenHeight(-40);

      TextView title = purchasedGoldDialog.findViewById(R.id.title);
      l2 = (FrameLayout.LayoutParams) title.getLayoutParams();
      l2.topMargin = scaleToScreenHeight(120);

      title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(25));
      title.setTypeface(FontLoader.boldFont);

      ImageView[] headerImgs2 = new ImageView[5];
      TextView[] headerValues2 = new TextView[5];

      for (int i = 0; i < 5; i++) {
        // Only the first four slots have a "p" view. The fifth gets none.
        if (i < 4) {
          RelativeLayout.LayoutParams r2 = (RelativeLayout.LayoutParams) purchasedGoldDialog.findViewById(getResources().getIdentifier("p" + (i + 1), "id", getPackageName())).getLayoutParams();
          r2.height = r2.width = scaleToScreenHeight(36);
          r2.leftMargin = r2.rightMargin = screenScaler.scaleWidthPx(4);
        }
        headerImgs2[i] = purchasedGoldDialog.findViewById(getResources().getIdentifier("txt" + (i + 1), "id", getPackageName()));
        headerValues2[i] = purchasedGoldDialog.findViewById(getResources().getIdentifier("value" + (i + 1), "id", getPackageName()));

        LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) headerValues2[i].getLayoutParams();
        l1.width = screenScaler.scaleWidthPx(202);
        l1.height = scaleToScreenHeight(87);
        l1.topMargin = scaleToScreenHeight(10);

        headerValues2[i].setPadding(0, 0, 0, scaleToScreenHeight(10));

        headerValues2[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(44));
        headerValues2[i].setTypeface(FontLoader.boldFont);

        l1 = (LinearLayout.LayoutParams) headerImgs2[i].getLayoutParams();
        switch (i) {
          case 0: {
            l1.width = screenScaler.scaleWidthPx(181);
            l1.height = scaleToScreenHeight(40);
            break;
          }
          case 1: {
            l1.width = screenScaler.scaleWidthPx(70);
            l1.height = scaleToScreenHeight(40);
            break;
          }
          case 2: {
            l1.width = screenScaler.scaleWidthPx(90);
            l1.height = scaleToScreenHeight(40);
            break;
          }
          case 3: {
            l1.width = screenScaler.scaleWidthPx(112);
            l1.height = scaleToScreenHeight(40);
            break;
          }
          case 4: {
            l1.width = screenScaler.scaleWidthPx(126);
            l1.height = scaleToScreenHeight(40);
            break;
          }
        }
      }


      close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          soundPlayer.playButtonClick();
          PrefrenceManager.dismissDialogSafely(purchasedGoldDialog);
        }
      });

      // The slot order is gold, jokers, gems, spins, undos. This differs from the parameter order,
      // where gems come before jokers and undos before spins.
      headerValues2[0].setText(PrefrenceManager.formatCompactNumber(vGold));
      headerValues2[1].setText(PrefrenceManager.formatCompactNumber(vJockers));
      headerValues2[2].setText(PrefrenceManager.formatCompactNumber(vGems));
      headerValues2[3].setText(PrefrenceManager.formatCompactNumber(vSpins));
      headerValues2[4].setText(PrefrenceManager.formatCompactNumber(vUndos));

      purchasedGoldDialog.show();
    }
  }

  /**
   * value is in seconds.
   */
  private void startEventCountdown(long value) {
    Logger.log(">>DashBoard " + " event time " + value);

    // Cancels any running countdown so only one timer ever writes leagueTimer.
    if (eventTimer != null) {
      eventTimer.cancel();
    }

    // Shows whole days rounded up, e.g. 90000 s gives 90000 / 86400 = 1, shown as "2 DAY". Exactly
    // 86400 s or less leaves the text as it was until the first tick.
    if (value > 86400) {
      long d = value / 86400;
      leagueTimer.setText((d + 1) + " DAY");
    }

    eventTimer = new CountDownTimer(value * 1000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // The text switches to a clock only below 24 hours (86,400,000 ms). Above that, the day
        // label stays.
        if (millisUntilFinished < 86400000) {
          leagueTimer.setText(formatRemainingHms(millisUntilFinished));
        }
      }

      @Override
      public void onFinish() {
        // When the countdown ends, leagueFrame is hidden.
        leagueFrame.setVisibility(View.GONE);
      }
    }.start();
  }

    Typewriter typewriter;
    TextView bonusCollectText;
    static Dialog infoDialog;
    TextView badgeText;
    ImageView[] headerImages = new ImageView[2];
    TextView[] countTexts = new TextView[3];
    boolean useBonusBox = false;
    boolean magicTimerRunning = false;

    /**
     * Parses the exit-offer list. An empty list shows the main view and skips both the billing
     * query and the bonus timer.
     */
    private void loadExitOffers(String responseData) {
        Logger.log(">>DashBoard  HandleExitOffer called " + responseData);
        try {
            JSONObject dataObject = new JSONObject(responseData).getJSONObject("data");
            AppUtils.rewardList = new Gson().fromJson(dataObject.getJSONArray("data").toString(), new TypeToken<List<StoreItem2>>() {
            }.getType());
            Logger.log(">>DashBoard  AppData.OfferModel size " + AppUtils.rewardList.size());
            // isOnline is true exactly when at least one offer came back.
            AppUtils.isOnline = AppUtils.rewardList.size() != 0;
            if (AppUtils.rewardList.size() == 0) {
                showMainView();
                return;
            }
            // Asks billing for the first two offers' product ids as one-time "inapp" products. The
            // dialog opens later, in the async response.
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            List<String> skuList = new ArrayList<>();
            skuList.add(AppUtils.rewardList.get(0).getInAppId());
            skuList.add(AppUtils.rewardList.get(1).getInAppId());
            builder.setSkusList(skuList);
            builder.setType("inapp");
            billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    Logger.log(">>DashBoard  onSkuDetailsResponse called " + skuDetailsList.toString());
                    // Cleared on every response so the list reflects only the latest query.
                    Dashboard.this.skuDetailsList.clear();
                    for (int i = 0; i < skuDetailsList.size(); ++i) {
                        for (int j = 0; j < AppUtils.rewardList.size(); ++j) {
                            if (skuDetailsList.get(i).getSku().equals(AppUtils.rewardList.get(j).getInAppId())) {
                                Dashboard.this.skuDetailsList.add(skuDetailsList.get(i));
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
            if (magicCollectFrame.getAnimation() != null) {
                magicCollectFrame.clearAnimation();
            }
            if (doubleMagicCollectFrame.getAnimation() != null) {
                doubleMagicCollectFrame.clearAnimation();
            }
            if (magicImage.getAnimation() != null) {
                magicImage.clearAnimation();
            }
            if (videoIcon.getAnimation() != null) {
                videoIcon.clearAnimation();
            }
            doubleMagicCollectFrame.setVisibility(View.GONE);
            videoIcon.setVisibility(View.INVISIBLE);
        } else {
            rateUsFrame.setVisibility(View.VISIBLE);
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
                    magicTimerText.startAnimation(animation);
                    magicTimerText.setEnabled(true);
                    magicCollectFrame.setEnabled(true);
                    collectIcon.setEnabled(true);
                    magicTimerText.setText("Collect");
                    doubleMagicCollectFrame.setEnabled(true);
                    doubleMagicImage.setEnabled(true);
                    magicImage.setEnabled(true);
                    magicTimerRunning = false;
                    startFrameFlip();
                } else {
                    Dashboard dashboard = Dashboard.this;
                    Animation bonusOutAnim = AnimationUtils.loadAnimation(dashboard, R.anim.text_out);
                    rateUsFrame.startAnimation(bonusOutAnim);
                    rateUsFrame.setVisibility(View.INVISIBLE);
                    Animation textInAnim = AnimationUtils.loadAnimation(Dashboard.this, R.anim.text_in);
                    bottomContainer.setVisibility(View.VISIBLE);
                    bottomContainer.startAnimation(textInAnim);
                    Dashboard.this.bonusCollectText.setText("Collect");
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!useBonusBox) {
                    magicTimerText.setText("" + formatMinutesSeconds(millisUntilFinished));
                    doubleMagicCollectFrame.setVisibility(View.GONE);
                    magicCollectFrame.setVisibility(View.VISIBLE);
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
        timeOutText.setVisibility(View.VISIBLE);
        startFloatAnimation(timeOutText);
        maintenanceTimer = new CountDownTimer(remainingTime * 1000, 1000) {
            @Override
            public void onFinish() {
                // Resets the shared maintenance state before leaving, then finishes so Back cannot
                // return to the lobby.
                AppUtils.endTimeMs = 0;
                AppUtils.isUnderMaintenance = true;
                AppUtils.isUpdateNeeded = false;
                if (timeOutText.getAnimation() != null) {
                    timeOutText.clearAnimation();
                }
                timeOutText.setVisibility(View.GONE);
                Intent intent = new Intent(Dashboard.this, Maintenance.class);
                startActivity(intent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Decremented once per one-second tick, so it counts down in step with this timer.
                AppUtils.endTimeMs -= 1;
                timeOutText.setText("Please Make Sure That Game Will Going in Under Maintanance after " + formatMinutesSeconds(millisUntilFinished));
                // Checked on every tick, so message 1076 is re-sent each second while below 7.
                if (AppUtils.endTimeMs < 7 && MiniGame.messageHandler != null) {
                    MiniGame.messageHandler.sendEmptyMessage(1076);
                }
                // From 40 down, the second badge button is dimmed to half alpha and disabled.
                if (AppUtils.endTimeMs < 40) {
                    leftItemIcons[1].setAlpha(0.5F);
                    leftItemIcons[1].setEnabled(false);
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
            if (purchaseHistory.getSkus().get(0).equals("unlockprivatetable")) {
                GameEvents.sendUpt(AppUtils.themeLink, purchaseHistory.getSkus().get(0), purchaseHistory.getOriginalJson(), purchaseHistory.getSignature(), purchaseHistory.getOrderId());
                return;
            }
            // Any id containing "gems" takes the gems call. Every other id takes the general
            // purchase call, which also carries the dealer index and icon link.
            if (purchaseHistory.getSkus().get(0).contains("gems")) {
                GameEvents.sendGemsPurchase(AppUtils.themeLink, purchaseHistory.getSkus().get(0), purchaseHistory.getOriginalJson(), purchaseHistory.getSignature(), purchaseHistory.getOrderId());
            } else {
                GameEvents.sendPurchase(AppUtils.themeLink, purchaseHistory.getSkus().get(0), purchaseHistory.getOriginalJson(), purchaseHistory.getSignature(), purchaseHistory.getOrderId(), AppUtils.dealerIndex, AppUtils.iconLink);
            }
            // The last flag is true only for ids containing "gold".
            savePurchaseData(AppUtils.themeLink, purchaseHistory.getSkus().get(0), purchaseHistory.getOriginalJson(), purchaseHistory.getSignature(), purchaseHistory.getOrderId(), AppUtils.dealerIndex, purchaseHistory.getSkus().get(0).contains("gold"));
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
                nextGlow.startAnimation(delayedAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        nextButton.startAnimation(animation);
        // Setting this listener after the label starts is enough, because delayedAnim only starts
        // from the first animation's onAnimationEnd.
        delayedAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                nextGlow.setVisibility(View.INVISIBLE);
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
                nextGlow.setVisibility(View.VISIBLE);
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
        if (specialDealFrame.getVisibility() == 0 && bonusTimer != null) {
            bonusTimer.cancel();
        }
        specialDealFrame.setVisibility(View.VISIBLE);
        specialDealFrame.startAnimation(bonusInAnimation);
        if (AppUtils.isTableFull) {
            missionFrame.setVisibility(View.INVISIBLE);
        }
        pulseView(specialDealGlow, 500);
        // Wobbles ±5° about the centre after a 1500 ms delay. CycleInterpolator(5) packs 5 swings
        // into each 1000 ms pass.
        RotateAnimation animation = new RotateAnimation(-5.0F, 5.0F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(1000);
        animation.setStartOffset(1500);
        animation.setRepeatMode(2);
        animation.setRepeatCount(-1);
        animation.setInterpolator(new CycleInterpolator(5.0F));
        specialDealIcon.startAnimation(animation);
        specialDealFrame.setVisibility(View.VISIBLE);
        // Fixed 150000 ms window, shown as 2:30 counting down. The mission frame hidden while the
        // table is full returns at the end.
        bonusTimer = new CountDownTimer(150000, 1000) {
            @Override
            public void onFinish() {
                specialDealFrame.startAnimation(bonusOutAnimation);
                specialDealFrame.setVisibility(View.GONE);
                if (AppUtils.isTableFull) {
                    missionFrame.startAnimation(bonusInAnimation);
                    missionFrame.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                specialDealTimer.setText(formatMinutesSeconds(millisUntilFinished));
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
            userCards = new Gson().fromJson(rootObject.getJSONArray("UserCard").toString(), new TypeToken<List<StoreItem2.CardReward>>() {
            }.getType());
            for (int j = 0; j < userCards.size(); j++) {
                if (userCards.get(j).getTimeLimit() > 0) {
                    activeCards.add(userCards.get(j));
                }
            }
            // All card views are hidden before showCards shows them again. doubleLabels has 8 slots
            // and cardFrames 6, hence the bound check.
            for (int i = 0; i < doubleLabels.length; i++) {
                if (i < cardFrames.length) {
                    cardFrames[i].setVisibility(View.GONE);
                }
                doubleLabels[i].setVisibility(View.GONE);
            }
            updateCouponViews();
            showCards(isOnline);
            if (couponAdapter != null) {
                couponAdapter.notifyDataSetChanged();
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
        promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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

    FrameLayout resultFrame;
    Dialog shopDialog;
    Dialog leaderboardDialog;
    Dialog maintenanceDialog;
    TextView avtarLevel;
    TextView avtarUserName;
    // Name of the tutorial step the toolTipRight text belongs to
    public String currentScreen = "";


    /**
     * The request goes through the app's shared request queue. Both response paths dismiss
     * loadingDialog, so it must be non-null before a response arrives.
     */
    public void fetchMoreGames() {
        RequestQueue queue = PrefrenceManager.getInstance().getRequestQueue();
        Logger.log(">>DashBoard  url moregame " + AppUtils.moreGamesUrl);

        JSONObject params = new JSONObject();
        try {
            // If this put fails, the request is still sent, just without the pkg field.
            params.put("pkg", getPackageName());
        } catch (JSONException e) {
            GameEvents.reportException(getApplicationContext(), ">>DashBoard ", "MoreGameCalle", e);
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, AppUtils.moreGamesUrl, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.log(">>DashBoard  responce " + response.toString());
                        loadingDialog.dismiss();
                        try {
                            // A missing or non-array "data" field is caught below. gameList then
                            // keeps its previous contents and showMoreGames still runs.
                            JSONArray list = new JSONObject(response.toString()).getJSONArray("data");
                            gameList = new Gson().fromJson(list.toString(), new TypeToken<List<AppInfo>>() {
                            }.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showMoreGames();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log(">>DashBoard  volley error " + error.toString());
                loadingDialog.dismiss();
                showAlertDialog("ALERT", getString(R.string.normal_err_msg), "OK");
            }
        });


        queue.add(jsonObjectRequest);
    }

    /**
     * Returns -1 when the package lookup fails, so callers must treat -1 as unknown.
     */
    public int getVersionCode() {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            GameEvents.reportException(getApplicationContext(), ">>DashBoard ", "getVersionCode", e);
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns "" when the lookup fails. versionName itself may also be null if the manifest
     * declares none.
     */
    public String getVersionName() {
        String versionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            GameEvents.reportException(getApplicationContext(), ">>DashBoard ", "getVersioname", e);
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // A null list skips both success branches and falls through to the error handling below,
        // even when the response code is OK.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            Logger.log(">>DashBoard  Purchased update 1 size " + list.size());
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && list != null) {
            Logger.log(">>DashBoard  Purchased update Item Already Own");
            for (Purchase purchase2 : list) {
                consumePurchase(purchase2);
            }
        } else if (GoldStore.messageHandler == null && GemsStore.messageHandler == null && PrivateTable.handler == null && MessageScreen.handler == null && Event10.handler == null && LeagueMaster.uiHandler == null) {
            showAlertDialog(getString(R.string.warn_title), getString(R.string.bug_msg), getString(R.string.btn_ok));
        } else {
            // A store screen is open: let it report the failure
            Handler screenHandler = AppUtils.handler;
            if (screenHandler != null) {
                screenHandler.sendEmptyMessage(1163);
            }
        }
    }

    /**
     * Dispatches on currentScreen; a name matching no branch only clears isLoggedIn. Every branch
     * clears bonusLocked, either at once or on the later tap or delayed run.
     */
    @Override
    public void onTypewriterDone() {

        AppUtils.isLoggedIn = false;

        if (currentScreen.equals("Theme")) {
            // This replaces any click listener set on the overlay by an earlier step. Unlike the
            // LiveTable and Card steps, taps here are not debounced.
            introFrame.setOnClickListener(view -> {
                soundPlayer.playButtonClick();

                bonusLocked = false;

                if (themeGlow.getAnimation() != null) {
                    themeGlow.clearAnimation();
                }
                themeArrow.setVisibility(View.INVISIBLE);
                if (themeArrow.getAnimation() != null) {
                    themeArrow.clearAnimation();
                }

                PrefrenceManager.setThemeIntro(Boolean.TRUE);
                introFrame.setVisibility(View.GONE);
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendLot();
            });

        } else if (currentScreen.equals("Mode")) {
            // uiHandler is nulled in finish, so after that the delayed step is skipped instead of
            // touching a finished screen.
            Handler handler = uiHandler;
            if (handler != null) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        bonusLocked = false;
                        nextButtonFrame.setVisibility(View.VISIBLE);
                        startMissionAnimation();
                    }
                }, 1000L);

            }

        } else if (currentScreen.equals("Tournament")) {
            Handler handler = uiHandler;
            if (handler != null) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Only the Tournament step changes the button label.
                        nextButton.setText("Yes, I am");
                        bonusLocked = false;
                        nextButtonFrame.setVisibility(View.VISIBLE);
                        startMissionAnimation();
                    }
                }, 1000L);

            }


        } else if (currentScreen.equals("LiveTable")) {
            introFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignore repeated taps within one second
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    AppUtils.isPaused = true;
                    bonusLocked = false;
                    soundPlayer.playButtonClick();

                    // The loading dialog is shown before the request goes out, and the overlay is
                    // hidden only afterwards.
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendLopt();
                    introFrame.setVisibility(View.GONE);

                }
            });
        } else if (currentScreen.equals("Card")) {
            introFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // lastClickTime is static and shared, so a tap within one second of any other
                    // debounced tap is also ignored.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    soundPlayer.playButtonClick();

                    AppUtils.isNetworkOk = false;
                    bonusLocked = false;

                    introFrame.setVisibility(View.GONE);
                    cardArrow.setVisibility(View.GONE);
                    nextButtonFrame1.setVisibility(View.GONE);
                    if (cardArrow.getAnimation() != null) {
                        cardArrow.clearAnimation();
                    }
                    PrefrenceManager.setCardIntro(Boolean.TRUE);

                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Multi-touch is ignored
        if (ev.getPointerCount() != 1) {
            // Returning false without calling super means no view receives the event while more
            // than one pointer is down.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tears down everything the dashboard holds before super.finish: timers first, then pending
     * handler work, then every open dialog, then the socket.
     */
    @Override
    public void finish() {
        bonusLocked = false;
        // toolTipRight is used without a null check here, unlike the timers and dialogs below.
        toolTipRight.animateText("");
        if (maintenanceTimer != null) {
            maintenanceTimer.cancel();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        if (offerTimer != null) {
            offerTimer.cancel();
        }
        if (offerDialog != null && offerDialog.isShowing()) {
            offerDialog.dismiss();
        }
        // Removing callbacks drops the one-second tutorial runnables. Nulling the static makes
        // later null checks on uiHandler skip their work.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        }
        if (profileDialog != null && profileDialog.isShowing()) {
            profileDialog.dismiss();
        }
        if (rulesDialog != null && rulesDialog.isShowing()) {
            rulesDialog.dismiss();
        }
        if (bonusDialog != null && bonusDialog.isShowing()) {
            bonusDialog.dismiss();
        }
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (feedbackDialog != null && feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        }

        if (shopDialog != null && shopDialog.isShowing()) {
            shopDialog.dismiss();
        }

        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        if (promoDialog != null && promoDialog.isShowing()) {
            promoDialog.dismiss();
        }
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
        if (leaderboardDialog != null && leaderboardDialog.isShowing()) {
            leaderboardDialog.dismiss();

        }
        if (offerDialog != null && offerDialog.isShowing()) {
            offerDialog.dismiss();

        }
        if (privateUnlockDialog != null && privateUnlockDialog.isShowing()) {
            privateUnlockDialog.dismiss();
        }

        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
        if (levelUpDialog != null && levelUpDialog.isShowing()) {
            levelUpDialog.dismiss();
        }
        if (spinDialog != null && spinDialog.isShowing()) {
            spinDialog.dismiss();
        }

        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        if (tournamentDialog != null && tournamentDialog.isShowing()) {
            tournamentDialog.dismiss();
        }

        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }

        if (maintenanceDialog != null && maintenanceDialog.isShowing()) {
            maintenanceDialog.dismiss();
        }

        if (PopupDialogs.loader != null && PopupDialogs.loader.isShowing) {
            PopupDialogs.loader.dismiss();
        }
        // Teardown runs only when A() returns true. The static reference is then cleared so later
        // code sees no socket.
        io.socket.client.Socket socket = PopupDialogs.socket;
        if (socket != null && socket.connected()) {
            AppUtils.isTableJoined = true;
            PopupDialogs.socket.off("res", PopupDialogs.responseListener);
            PopupDialogs.socket.disconnect();
            PopupDialogs.socket.close();
            PopupDialogs.socket = null;
        }
        // The loading dialog is closed last, after the socket teardown.
        if (loadingDialog != null && loadingDialog.isShowing) {
            loadingDialog.dismiss();
        }

        super.finish();
    }
    static Dialog alertDialog;

    ImageView headerIcon;
    FrameLayout sideFrame;
    ImageView sideIcon;
    EffectsController effectsController;
    ImageView infoButton;
    ImageView shopButton;
    boolean screenReady;
    ImageView tutorialArrow;
    ImageView tutorialHand;
    Typewriter introTypewriter;
    Typewriter hintTypewriter;
    ImageView profileFrameIcon;
    FrameLayout hintFrame;
    ImageView introCharacter;
    ImageView dailyBonusIcon;
    ImageView spinIcon;
    TextView introText;
    ImageView noticeIcon;
    ImageView questIcon;
    ImageView spinWheel;
    ImageView spinArrow;
    HashMap<String, String> eventParams;
    ImageView settingsIcon;
    ImageView spinGlow;
    RelativeLayout spinRewardLayout;
    TextView idText;
    ImageView spinCloseButton;
    ImageView[] eventImages = new ImageView[7];
    ImageView[] eventLocks = new ImageView[7];
    LinearLayout[] offerLayouts = new LinearLayout[2];
    TextView[] offerTexts = new TextView[2];
    FrameLayout[] spinDayFrames = new FrameLayout[6];
    ImageView[] spinDayImages = new ImageView[6];
    TextView[] spinDayTexts = new TextView[6];
    TextView[] rewardTexts = new TextView[3];
    ImageView[] rewardImages = new ImageView[3];
    int tutorialStep = 0;

    // Reads the session data sent by the server and refreshes the dashboard views, timers and dialogs.
    public void setData(String data, boolean fromAd) {
        // Reset so that click throttling elsewhere counts from the moment fresh session data
        // arrives.
        lastClickTime = SystemClock.elapsedRealtime();
        Logger.log(">>DashBoard singup data received");
        PrefrenceManager.setSignupInProgress(false);
        if (!AppUtils.isWildCardBetOn) {
            eventFrames[3].setVisibility(View.GONE);
        }
        if (!AppUtils.isLiveTableOn) {
            eventFrames[4].setVisibility(View.GONE);
        }
        if (!AppUtils.isTournamentOn) {
            eventFrames[5].setVisibility(View.GONE);
        }
        Logger.log(">>DashBoard  Lottoland " + AppUtils.isNewLottoLand);
        // The Lotto Land icon follows the config's ISNEWLOTTOLAND on every refresh, in both directions.
        glowIcon.setVisibility(AppUtils.isNewLottoLand ? View.VISIBLE : View.GONE);
        try {
            // The payload wraps everything in a "data" object. Every key read below is required
            // unless a has() check guards it.
            JSONObject jsonObject = new JSONObject(data);
            jsonObject = jsonObject.getJSONObject("data");
            AppUtils.isFirstBoot = jsonObject.getBoolean("isRate");
            PrefrenceManager.setPlayerId(jsonObject.getString("player_id"));
            int isFbLike = jsonObject.getInt("isFbLike");
            cardsLoaded = jsonObject.getBoolean("iscodebonus");
            JSONObject counterArr = jsonObject.getJSONObject("counters");
            // Sum of three turn counters. Vibration stays on only while the total is 10 or less,
            // e.g. 4+3+2 = 9 keeps it on and 5+4+3 = 12 turns it off.
            int turns = counterArr.getInt("thkp") + counterArr.getInt("thnkp") + counterArr.getInt("thtp");
            AppUtils.isVibrationOn = turns <= 10;
            // isNoWin is true only when the wcg counter is exactly 0.
            isNoWin = counterArr.getInt("wcg") == 0 ? true : false;
            if (turns > 0 && !PrefrenceManager.getTrackUser()) {
                PrefrenceManager.setTrackUser(false);
            }
            Logger.log(">>DashBoard  Get User " + PrefrenceManager.getTrackUser());
            if (jsonObject.has("NormalEntryGold")) {
                PrefrenceManager.setPrimaryBootValue(jsonObject.getLong("NormalEntryGold"));

                // Every boot label shows the same NormalEntryGold value. The else branch indexes
                // bonusLayouts by bootValues.length, which relies on both arrays having the same
                // size (2).
                for (int j = 0; j < bootValues.length; j++) {
                    TextView view = bootValues[j];
                    view.setText(PrefrenceManager.formatCompactNumber(jsonObject.getLong("NormalEntryGold")));
                }
            } else {
                for (int j = 0; j < bootValues.length; j++) {
                    bonusLayouts[j].setVisibility(View.GONE);
                }
            }

            ArrayList<Long> bootList = new ArrayList<>();
            for (int i = 0; i < jsonObject.getJSONArray("bootvalue").length(); i++)
                bootList.add(jsonObject.getJSONArray("bootvalue").getLong(i));

            // The last bootvalue entry becomes coinStep, so the array must not be empty. An empty
            // one makes get(-1) throw IndexOutOfBoundsException, which the JSONException handler
            // below does not catch.
            AppUtils.coinStep = bootList.get(bootList.size() - 1);
            if (jsonObject.has("rflcode"))
                PrefrenceManager.setRflCode(jsonObject.getString("rflcode"));


            AppUtils.gameMode = jsonObject.getString("promo");
            String gameModeValue = jsonObject.getString("promotag");
            if (jsonObject.has("is_first")) {
                AppUtils.isAdShowing = jsonObject.getInt("is_first") == 1;
            }
            Logger.log(">>DashBoard  PrefrenceManager.GetPotLimitTutorial() " + PrefrenceManager.getPotLimitTutorial());
            // Only the first matching intro is scheduled, picked by the stored tutorial progress
            // and its "already seen" flag. new Handler() binds to the calling thread's Looper, so
            // this method must run on a thread that has one.
            if (PrefrenceManager.getPotLimitTutorial() == 0 && !PrefrenceManager.getModeIntro()) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This runs 500 ms after the bonus checks further down, so the lock only
                        // takes effect on the next setData call, not this one.
                        Dashboard.bonusLocked = true;
                        AppUtils.analytics.logEvent("tutorial_begin", null);
                        introFrame.setVisibility(View.VISIBLE);
                        showModeIntro();
                    }
                }, 500);

            } else if (PrefrenceManager.getPotLimitTutorial() == AppUtils.minBetLevel && !PrefrenceManager.getPotIntro()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        showPotIntro();

                    }
                }, 500);

            } else if (PrefrenceManager.getPotLimitTutorial() == AppUtils.maxRetries && !PrefrenceManager.getThemeIntro()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        showThemeIntro();

                    }
                }, 500);


            } else if (PrefrenceManager.getPotLimitTutorial() == AppUtils.maxPlayers && !PrefrenceManager.getLiveTblIntro()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        showLiveTableIntro();

                    }
                }, 500);

            } else if (PrefrenceManager.getPotLimitTutorial() == AppUtils.maxSeats && !PrefrenceManager.getTournamentTblIntro()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        showTournamentTableIntro();

                    }
                }, 500);
            }
            PrefrenceManager.setGems(jsonObject.getLong("gems"));
            gemsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGems()));
            // The gold key name comes from AppUtils.currencyName, not a literal, so both sides
            // must agree on it.
            PrefrenceManager.setGold(jsonObject.getLong(AppUtils.currencyName));
            goldText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
            PrefrenceManager.setUid(jsonObject.getString(AppUtils.idColumn));
            PrefrenceManager.setFbEmail(jsonObject.getString("ue"));
            PrefrenceManager.setFbName(jsonObject.getString("pn"));
            PrefrenceManager.setType(jsonObject.getString("ult"));
            PrefrenceManager.setToken(jsonObject.getString("fb_token"));
            userName.setText(PrefrenceManager.getFbName());
            JSONObject levelObject = jsonObject.getJSONObject("level");
            int currentLevel = levelObject.getInt("clvl");
            int nextLevelPercent = levelObject.getInt("per");

            Logger.log(">>DashBoard  CurrentLevel " + currentLevel + " Promotype " + gameModeValue);
            if (currentLevel > 1) {
                if (gameModeValue.equals("Theme")) {
                    jsonObject.getInt("HourlyBonus");
                    // The sign-in's theme promo (promo, promotag) takes the mission summary's turn.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uiHandler.obtainMessage(1072, gameModeValue).sendToTarget();
                        }
                    }, 500);
                }
            }
            PrefrenceManager.setCurrentLevel(currentLevel);
            levelSeekBar.setProgress(nextLevelPercent);
            userLevel.setText("Level : " + currentLevel);
            if (jsonObject.has(AppUtils.prefixPp)) {
                String picUrl = AppUtils.withBaseUrl(jsonObject.getString(AppUtils.prefixPp));
                Logger.log(">>DashBoard url= " + picUrl);
                PrefrenceManager.setFbImage(jsonObject.getString(AppUtils.prefixPp));
                // The profile picture is loaded only while uiHandler is null.
                if (uiHandler == null) {

                    Glide.with(getApplicationContext()).load(AppUtils.withBaseUrl(picUrl)).into(userImage);
                }
            }
            JSONObject fLen2 = jsonObject.getJSONObject("flags");
            AppUtils.isGuest = fLen2.getInt("_vip") == 1;


            PrefrenceManager.setNotification(fLen2.getBoolean("_ispush"));
            PrefrenceManager.setShowAd(fLen2.getInt("_isads") == 0);
            // _ch only ever disables challenges here. A missing key or another value leaves the
            // stored setting unchanged.
            if (fLen2.has("_ch")) {
                if (fLen2.getInt("_ch") == 1) {
                    PrefrenceManager.setChallenge(false);
                }
            }
            // Weekly rollover. Each weekly count is sent before it is zeroed; reversing the order
            // would send 0.
            if (fLen2.getInt("_wwv") == 1) {
                AppUtils.isNightMode = true;
                PrefrenceManager.setWeeklyGamePlayCount(0);
                AppUtils.sendPerWeekWatchVideo(PrefrenceManager.getWeeklyWatchVideoCount());
                PrefrenceManager.setWeeklyWatchVideoCount(0);
                AppUtils.sendPerWeekRepeatUser(PrefrenceManager.getWeeklyUserRepeatCount());
                PrefrenceManager.setWeeklyUserRepeatCount(0);

                // Pulses the status text from full size down to 80% around its centre, 500 ms each
                // way, back and forth without end.
                highlightAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                highlightAnimation.setRepeatCount(ScaleAnimation.INFINITE);
                highlightAnimation.setRepeatMode(Animation.REVERSE);
                highlightAnimation.setDuration(500);
                highlightAnimation.setInterpolator(new LinearInterpolator());

                dailyHighlight.setVisibility(View.VISIBLE);
                dailyHighlight.startAnimation(highlightAnimation);
            }

            Gson gson = new Gson();
            AppUtils.playerNames = gson.fromJson(jsonObject.getJSONArray("PML").toString(), new TypeToken<List<String>>() {
            }.getType());

            // An empty string means "none". A target user id takes priority over a table id. With
            // neither, bot mode registers with the stored table, and the final branch resets table
            // state and broadcasts 1059.
            if (!jsonObject.getString("tuid").equals("")) {
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendTargetTableInfo(jsonObject.getString("tuid"), jsonObject.getString("tbid"), jsonObject.getString("si"), jsonObject.getString("tsi"));
            } else if (!jsonObject.getString("tbid").equals("")) {
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendRegisterTableInfo(jsonObject.getString("tbid"), jsonObject.getString("si"));
            } else {
                if (AppUtils.isBotMode) {
                    Logger.log(">>DashBoard  bhai SR avi");
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendRegisterTableInfo(AppUtils.tableName, AppUtils.bannerLink);
                    // Cleared after the single registration so the next setData call takes the
                    // normal branch.
                    AppUtils.isBotMode = false;

                } else {

                    Logger.log(">>DashBoard  sp ma data bandh karvano che.");
                    AppUtils.rejoinJson = "";
                    AppUtils.isTutorialActive = false;
                    AppUtils.isSelected = false;
                    AppUtils.isCollapsed = false;
                    AppUtils.isSwipeEnabled = false;
                    AppUtils.isTableVisible = true;
                    // Playing and Tournament are always notified when present. Of the handlers
                    // after them, only the first non-null one receives 1059.
                    if (Playing.handler != null)
                        Playing.handler.sendEmptyMessage(1059);
                    if (Tournament.uiHandler != null)
                        Tournament.uiHandler.sendEmptyMessage(1059);
                    if (WinnerScreen.resultHandler != null)
                        WinnerScreen.resultHandler.sendEmptyMessage(1059);
                    else if (Event10.handler != null)
                        Event10.handler.sendEmptyMessage(1059);
                    else if (LeagueMaster.uiHandler != null)
                        LeagueMaster.uiHandler.sendEmptyMessage(1059);
                    else if (ThemeActivity.uiHandler != null)
                        ThemeActivity.uiHandler.sendEmptyMessage(1059);
                    else {

                        if (DailyBonus.handler != null)
                            DailyBonus.handler.sendEmptyMessage(1059);
                        else if (DailySpinEvent.handler != null)
                            DailySpinEvent.handler.sendEmptyMessage(1059);
                    }
                    if (AppUtils.appVersionCode < AppUtils.noticeVersionCode) {
                        showAppUpdatePopup();
                    }

                    // Skipped while the tutorial holds bonusLocked. A pending daily bonus shows
                    // the loading dialog. Otherwise HourlyBonus 1 opens the hourly dialog and 0
                    // closes it if open.
                    if (!bonusLocked) {
                        if (jsonObject.has("isdailybonus")) {
                            if (jsonObject.getBoolean("isdailybonus")) {
                                loadingDialog.show();
                                loadingDialog.setMessage("Please Wait...");
                            } else if (jsonObject.getInt("HourlyBonus") == 1) {
                                showHourlyBonusDialog();
                            } else if (jsonObject.getInt("HourlyBonus") == 0) {
                                if (hourlyBonusDialog != null && hourlyBonusDialog.isShowing()) {
                                    hourlyBonusDialog.dismiss();
                                }
                            }
                        } else if (jsonObject.getInt("HourlyBonus") == 1) {
                            showHourlyBonusDialog();
                        } else if (jsonObject.getInt("HourlyBonus") == 0) {
                            if (hourlyBonusDialog != null && hourlyBonusDialog.isShowing()) {
                                hourlyBonusDialog.dismiss();
                            }
                        }
                    }

                    // After an ad-driven refresh a splash interstitial is chosen by
                    // isFacebookFull. Otherwise closeListener is called, so it must be set before
                    // this point.
                    if (fromAd) {
                        if (AppUtils.isFacebookFull) {
                            FacebookInterstitial.showSplash();
                        } else {
                            AdMobInterstitial.showSplash();
                        }
                    } else {
                        AppUtils.closeListener.onClose();
                    }


                }
            }
            if (LiveTable.messageHandler != null) {
                LiveTable.messageHandler.sendEmptyMessage(1059);
                if (PopupDialogs.buyGoldDialog != null) {
                    PopupDialogs.buyGoldDialog.dismiss();
                }
            }

            GameEvents.sendHdd();

            JSONObject vipLevelDetail = jsonObject.getJSONObject("vip_level");
            int vipLevel = vipLevelDetail.getInt("vip_lvl");

            // Progress shows the current VIP points out of the points needed for the next level.
            vipSeekBar.setMax(vipLevelDetail.getInt("nextLvpoint"));
            vipSeekBar.setProgress(vipLevelDetail.getInt("point"));
            // vip_lvl is 1-based: level 1 picks index 0. A value of 0 or above the icon count
            // throws ArrayIndexOutOfBoundsException, which the catch does not handle.
            vipIcon.setImageResource(unlockedTableImages[vipLevel - 1]);

            // Level 6 is treated as the top level: the progress bar is hidden and the glow and
            // badge are centred and resized instead of animated.
            if (vipLevel != 6) {

                // Spins the glow once per second around its centre without end. The badge beside
                // it pulses up to 110% with a bounce.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(false);
                rotateAnimation.setDuration(1000);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(ScaleAnimation.INFINITE);
                vipGlow.startAnimation(rotateAnimation);

                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setFillAfter(false);
                scaleAnimation.setDuration(1000);
                scaleAnimation.setInterpolator(new BounceInterpolator());
                scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
                scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
                vipIcon.startAnimation(scaleAnimation);
            } else {
                vipSeekBar.setVisibility(View.GONE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vipGlow.getLayoutParams();

                // Sizes are scaled from a 720 px reference height. With baseHeight 1080,
                // 1080*67/720 = 100 (integer division drops .5).
                params.height = params.width = screenScaler.baseHeight * 67 / 720;
                params.gravity = Gravity.CENTER;
                vipGlow.setLayoutParams(params);

                params = (FrameLayout.LayoutParams) vipIcon.getLayoutParams();
                // With baseHeight 1080 this gives a 90 px badge lifted by a -15 px top margin.
                params.height = params.width = screenScaler.baseHeight * 60 / 720;
                params.topMargin = screenScaler.baseHeight * (-10) / 720;
                params.gravity = Gravity.CENTER;
                vipIcon.setLayoutParams(params);

            }
            // 1 means a win and 2 means a loss. Any other value shows no dialog. lgsn below
            // follows the same rule for the league.
            int result = jsonObject.getInt("lgs");
            if (result == 1) {

                showAlertDialog("ALERT!", getString(R.string.tournament_win_msg), "OK");

            } else if (result == 2) {
                showAlertDialog("ALERT!", getString(R.string.tournament_loss_msg), "OK");

            }
            result = jsonObject.getInt("lgsn");
            if (result == 1) {

                showAlertDialog("ALERT!", getString(R.string.league_win_msg), "OK");

            } else if (result == 2) {
                showAlertDialog("ALERT!", getString(R.string.league_loss_msg), "OK");

            }
            AppUtils.roundCount = jsonObject.getInt("isfreemini");

            GameEvents.sendOfc();
            createInviteLink();
            // A stored purchase is resent only while the gold store screen is not open. Its own
            // catch keeps a malformed stored purchase from aborting the rest of this method.
            if (GoldStore.messageHandler == null) {
                Logger.log(">>DashBoard  purchased data " + PrefrenceManager.getPurchase());
                if (!PrefrenceManager.getPurchase().equals("")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(PrefrenceManager.getPurchase());
                        if (jsonObject1.has("flag")) {
                            // Only entries with flag true are resent. isGold chooses between the
                            // gold and gems purchase events.
                            if (jsonObject1.getBoolean("flag")) {
                                if (jsonObject1.getBoolean("isGold"))
                                    GameEvents.sendPurchase(jsonObject1.getString("packId"), jsonObject1.getString("inapp"), jsonObject1.getString("reciepData"), jsonObject1.getString("reciepSignature"), jsonObject1.getString("orderId"), jsonObject1.getInt("isPromo"), "");
                                else
                                    GameEvents.sendGemsPurchase(jsonObject1.getString("packId"), jsonObject1.getString("inapp"), jsonObject1.getString("reciepData"), jsonObject1.getString("reciepSignature"), jsonObject1.getString("orderId"));
                            }
                        }
                    } catch (JSONException e) {
                        GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Method-setData", e);

                        e.printStackTrace();
                    }

                }

            }


            JSONObject currentTheme = jsonObject.getJSONObject("currenttheme");
            int roomCode = currentTheme.getInt("themecode");
            AppUtils.fontScale = roomCode;
            themeNumber.setText(String.valueOf(roomCode));
            PrefrenceManager.setThemeName(jsonObject.getString("theme"));
            JSONObject missionObject = jsonObject.getJSONObject("currentmission");
            // The whole data object is kept so the delayed mission popup below can read it later.
            AppUtils.lastMessage = jsonObject.toString();
            AppUtils.isTableFull = missionObject.getInt("isactive") == 1;

            // Hidden first so the animated background only shows for an active video mission.
            animatedBackground.setVisibility(View.GONE);
            if (AppUtils.isTableFull) {
                AppUtils.lastEventTime = missionObject.getLong("minboot");
                AppUtils.isLeaving = missionObject.getString("details").contains("videos");
                Logger.log(">>DashBoard  Video mission " + AppUtils.isLeaving);
                if (AppUtils.isLeaving) {
                    animatedBackground.setVisibility(View.VISIBLE);
                    backgroundAnimation.start();
                }
                AppUtils.lastCardIndex = missionObject.getInt("jokermode");
                AppUtils.lastPlayerIndex = missionObject.getInt("knock");
                missionSeekBar.setMax(missionObject.getInt("total_count"));
                missionSeekBar.setProgress(missionObject.getInt("current_count"));
                completedText.setText("complete " + missionObject.getInt("current_count") + "/" + missionObject.getInt("total_count"));

                missionFrame.setVisibility(View.VISIBLE);
                missionFrame.startAnimation(bonusInAnimation);

                // Remaining mission time, read by startCountdown.
                lastBonusTime = missionObject.getLong("Missionlefttime");

                startCountdown();
            } else {
                // Java binds && tighter than ||, so this block runs when HourlyBonus is 0 even if
                // bonusLocked is set. Otherwise it needs the bonus unlocked, isdailybonus present
                // and false.
                if (!bonusLocked && jsonObject.has("isdailybonus") && !jsonObject.getBoolean("isdailybonus") || jsonObject.getInt("HourlyBonus") == 0) {
                    // The mission summary opens after 1 s only when the mission timed out, the
                    // promo tag is not "Theme", and no hourly bonus is pending.
                    if (missionObject.getInt("timeover") == 1 && !gameModeValue.equals("Theme") && jsonObject.getInt("HourlyBonus") == 0) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showMissionInfo(AppUtils.lastMessage);
                            }
                        }, 1000);
                    }
                    missionFrame.setVisibility(View.INVISIBLE);
                }

            }

            Gson gson1 = new Gson();
            AppUtils.cardList = gson1.fromJson(jsonObject.getJSONArray("special_offer1").toString(), new TypeToken<List<Promotion>>() {
            }.getType());

            // Each offer of type "Timer" starts its own offer timer, so several timer offers start
            // several timers.
            for (int i = 0; i < AppUtils.cardList.size(); i++) {
                Promotion promotion = AppUtils.cardList.get(i);
                if (promotion.getOffer().equals("Timer")) {
                    startOfferTimer(promotion.getTimeDiff());
                }
            }
            Logger.log(">>DashBoard  Offer Mode " + AppUtils.cardList.size());

            JSONObject leaguEvent = jsonObject.getJSONObject("league");
            // An empty league object means no active league. Then the bottom frame comes back and
            // any open league screen is notified with 1059.
            if (leaguEvent.length() != 0) {
                leagueFrame.setVisibility(View.VISIBLE);
                currentLeague = leaguEvent.getInt("league");
                // League 2 and league 1 use different artwork and sizes. Other values keep the
                // previous artwork but still start the countdown.
                if (currentLeague == 2) {
                    leagueGlow.setBackgroundResource(R.drawable.glow_10);
                    eventButton.setBackgroundResource(R.drawable.btn_10);
                    eventIcon.setBackgroundResource(R.drawable.ic_10);
                    leagueTimer.setBackgroundResource(R.drawable.event_timer_10);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) eventIcon.getLayoutParams();
                    params.width = screenScaler.scaleWidthPx(274);
                    params.height = scaleToScreenHeight(158);

                    params = (FrameLayout.LayoutParams) leagueTimer.getLayoutParams();
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    // Widths are scaled by screen width and heights by screen height, so the timer
                    // label keeps its proportions.
                    params.width = screenScaler.scaleWidthPx(120);
                    params.height = scaleToScreenHeight(28);
                    params.topMargin = 0;
                    leagueTimer.setTextColor(Color.parseColor("#ffffff"));
                    leagueTimer.setPadding(0, scaleToScreenHeight(3), 0, 0);
                    leagueTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(14));

                } else if (currentLeague == 1) {
                    leagueGlow.setBackgroundResource(R.drawable.glow_league);
                    eventButton.setBackgroundResource(R.drawable.btn_event);
                    eventIcon.setBackgroundResource(R.drawable.event_icon_dash);
                    leagueTimer.setBackgroundResource(R.drawable.timer_event);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) eventIcon.getLayoutParams();
                    params.width = screenScaler.scaleWidthPx(203);
                    params.height = scaleToScreenHeight(141);

                    params = (FrameLayout.LayoutParams) leagueTimer.getLayoutParams();
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    params.width = screenScaler.scaleWidthPx(62);
                    params.height = scaleToScreenHeight(16);
                    params.topMargin = scaleToScreenHeight(28);
                    leagueTimer.setTextColor(Color.parseColor("#ffffff"));
                    leagueTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(10));
                }
                long timeDiff = leaguEvent.getLong("timediff");
                startEventCountdown(timeDiff);

                // League glow pulses to 110% over 1.5 s each way without end.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(1500);
                scaleAnimation.setInterpolator(new LinearInterpolator());
                scaleAnimation.setFillAfter(false);
                scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
                scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
                leagueGlow.startAnimation(scaleAnimation);

                leagueActive = true;
                // While a league runs, the bottom frame is hidden but still takes up its space.
                magicFrame.setVisibility(View.INVISIBLE);
            } else {
                leagueActive = false;
                magicFrame.setVisibility(View.VISIBLE);
                leagueFrame.setVisibility(View.GONE);
                if (LeagueMaster.uiHandler != null) {
                    LeagueMaster.uiHandler.sendEmptyMessage(1059);
                } else if (Event10.handler != null) {
                    Event10.handler.sendEmptyMessage(1059);
                }
            }
            JSONObject spinEvent = jsonObject.getJSONObject("lucky_spin");
            if (spinEvent.length() != 0) {
                long timeDiff = spinEvent.getLong("timediff");
                // A lucky spin whose timediff is 0 or less is treated like no spin and hidden.
                if (timeDiff > 0) {
                    dailySpinLayout.setVisibility(View.VISIBLE);
                    luckySpinActive = true;
                    startSpinTimer(timeDiff);
                    animateSpinners();
                    gson1 = new Gson();
                    ArrayList<Integer> list = gson1.fromJson(jsonObject.getJSONArray("spinResult").toString(), new TypeToken<List<Integer>>() {
                    }.getType());
                    // spinResult must hold at least as many entries as there are check boxes (6).
                    // A value of 1 checks the box.
                    for (int i = 0; i < checkBoxes.length; i++) {

                        checkBoxes[i].setChecked(list.get(i) == 1);
                    }

                } else {

                    dailySpinLayout.setVisibility(View.GONE);
                }
            } else {

                dailySpinLayout.setVisibility(View.GONE);
            }

            // resultQuest is read even when no lucky spin exists. Any entry equal to 1 lights up
            // the quest icon.
            ArrayList<Integer> list = gson1.fromJson(jsonObject.getJSONArray("resultQuest").toString(), new TypeToken<List<Integer>>() {
            }.getType());
            if (list.contains(1)) {
                questClaimCounter.setVisibility(View.VISIBLE);
                menuIcons[0].setBackgroundResource(R.drawable.ic_questcolor);
            }


        } catch (JSONException e) {
            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Method-setData", e);

            e.printStackTrace();
        }

    }

    SeekBar volumeControl;
    ImageView videoView;
    SeekBar musicSeekBar;
    ImageView bonusIcon3;
    TextView dayText;
    TextView cardBadges[] = new TextView[6];
    HashMap<String, String> couponDescriptions = new HashMap<>();
    /**
     * Position in introMessages for the mode tutorial, advanced by the next button.
     */
    int modeIntroIndex = 0;

    public void showCardIntro( ArrayList<StoreItem2.CardReward> c)
    {
        // Reads c.size() before the lock check, so c must not be null even when the intro is
        // refused.
        Logger.log(">>DashBoard  ShowCardIntro called "+c.size()+" TutorialStart "+bonusLocked+" flag "+PrefrenceManager.getCardIntro());
        if (bonusLocked){
            // A refused intro still clears this flag.
            AppUtils.isVibrationOn=false;
            Logger.log(">>DashBoard  ShowCardIntro return");
            return;
        }

        bonusLocked = true;
        currentScreen = "Card";
        // Set while the card intro is open and cleared by both of its close handlers.
        AppUtils.isNetworkOk=true;
        // The card intro brings cardTray to the front; the live table intro instead brings the
        // overlay forward.
        cardTray.bringToFront();
        introFrame.setBackgroundColor(getResources().getColor(R.color.transparent1));
        introFrame.setVisibility(View.VISIBLE);
        skipFrame.setVisibility(View.GONE);
        introMainFrames[0].setVisibility(View.INVISIBLE);
        introMainFrames[1].setVisibility(View.INVISIBLE);
        cardArrow.setVisibility(View.GONE);
        potArrows[0].setVisibility(View.INVISIBLE);
        potArrows[1].setVisibility(View.INVISIBLE);
        modeDisplays[0].setVisibility(View.INVISIBLE);
        modeDisplays[1].setVisibility(View.INVISIBLE);
        girlRight.setVisibility(View.INVISIBLE);
        girlLeft.setVisibility(View.VISIBLE);
        nextButtonFrame.setVisibility(View.INVISIBLE);
        nextButtonFrame1.setVisibility(View.VISIBLE);
        cardArrow.setVisibility(View.VISIBLE);
        // skipFrame is GONE in this intro, so the visible way out is the nextButtonFrame1 tap below.
        // Both handlers undo the same state.
        skipFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                AppUtils.isNetworkOk=false;
                bonusLocked = false;
                introFrame.setVisibility(View.GONE);
                cardArrow.setVisibility(View.GONE);
                nextButtonFrame1.setVisibility(View.GONE);
                if (cardArrow.getAnimation() != null)
                {
                    cardArrow.clearAnimation();
                }
                PrefrenceManager.setCardIntro(true);
            }
        });
        toolTipRight.setVisibility(View.GONE);
        toolTipLeft.setVisibility(View.VISIBLE);
        toolTipLeft.setCharacterDelay(20);

        nextButton1.setText("OK, FINE");
        // Moves the avatar 40 scaled pixels right and back. A repeat count of -1 is
        // Animation.INFINITE and REVERSE makes it return each cycle. With fillAfter false the
        // avatar snaps back to its place once the animation is cleared.
        TranslateAnimation mAnimation = new TranslateAnimation(0, screenScaler.scaleWidthPx(40), 0, 0);
        mAnimation.setDuration(500);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setFillAfter(false);
        mAnimation.setInterpolator(new LinearInterpolator());
        cardArrow.startAnimation(mAnimation);

        StringBuilder mCards=new StringBuilder();
        mCards.append("You got a list of Coupon.\n\n");
        for(int i=0;i<c.size();i++){

            // Only coupons with timeLimit minus leftTime below 3 are listed. With timeLimit 10,
            // leftTime 8 gives 2 and is listed, but leftTime 5 gives 5 and is skipped. The number
            // printed is i+1, so skipped coupons leave gaps in the numbering.
            if(c.get(i).getTimeLimit()-c.get(i).getLeftTime()<3){
                mCards.append((i+1)+") "+c.get(i).getName()+":\n"+couponDescriptions.get(c.get(i).getName())+"\n\n");
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // The header always ends in "\n\n", so the text is never shorter than one character
            // and this never cuts below index 0. Dropping the last character removes one of the
            // two trailing newlines. Both branches set the same text.
            toolTipLeft.setText(mCards.subSequence(0, mCards.length()-1).toString());

        }
        else {
            toolTipLeft.setText(mCards.subSequence(0, mCards.length()-1).toString());
        }

        // swallow taps on the overlay so nothing underneath reacts
        introFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Cleared again by every close handler in these intros.
        AppUtils.isLoggedIn=true;
        nextButtonFrame1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                soundPlayer.playButtonClick();
                AppUtils.isNetworkOk=false;
                AppUtils.isLoggedIn=false;
                bonusLocked = false;
                introFrame.setVisibility(View.GONE);
                cardArrow.setVisibility(View.GONE);
                nextButtonFrame1.setVisibility(View.GONE);
                if (cardArrow.getAnimation() != null)
                {
                    cardArrow.clearAnimation();
                }
                PrefrenceManager.setCardIntro(true);
            }
        });
    }

    public void showLiveTableIntro()
    {
        if (bonusLocked){
            AppUtils.isVibrationOn=false;
            Logger.log(">>DashBoard  ShowLiveTableIntro return");
            return;
        }
        currentScreen = "LiveTable";
        bonusLocked = true;
        introFrame.setBackgroundColor(getResources().getColor(R.color.transparent1));
        introFrame.setVisibility(View.VISIBLE);
        // Raised above sibling views so the intro covers the dashboard.
        introFrame.bringToFront();
        skipFrame.setVisibility(View.VISIBLE);
        introMainFrames[0].setVisibility(View.VISIBLE);
        introMainFrames[1].setVisibility(View.INVISIBLE);
        introBootLayouts[0].setVisibility(View.INVISIBLE);
        cardArrow.setVisibility(View.GONE);
        cardArrow.setVisibility(View.GONE);
        skipFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefrenceManager.setLiveTblIntro(true);
                bonusLocked = false;
                AppUtils.isLoggedIn=false;
                introFrame.setVisibility(View.GONE);

            }
        });
        modeDisplays[0].setVisibility(View.VISIBLE);
        modeDisplays[1].setVisibility(View.INVISIBLE);
        potArrows[0].setVisibility(View.INVISIBLE);
        potArrows[1].setVisibility(View.INVISIBLE);
        girlLeft.setVisibility(View.INVISIBLE);
        girlRight.setVisibility(View.VISIBLE);
        nextButtonFrame.setVisibility(View.INVISIBLE);
        nextButtonFrame1.setVisibility(View.INVISIBLE);
        toolTipLeft.setVisibility(View.GONE);
        toolTipRight.setVisibility(View.VISIBLE);
        // Drops the tap-swallowing listener that the card intro installs on the overlay.
        introFrame.setOnClickListener(null);
        introMainFrames[0].setBackgroundResource(R.drawable.live_table_frm);
        introMainImages[0].setBackgroundResource(R.drawable.icon_viptable);

        // The layout params are edited in place, not replaced. Sizes are scaled from base pixel
        // values, here 210 by 151.
        FrameLayout.LayoutParams imgParam = (FrameLayout.LayoutParams) introMainImages[0].getLayoutParams();
        imgParam.width = scaleToScreenHeight(210);
        imgParam.height = scaleToScreenHeight(151);
        imgParam.topMargin = 0;
        imgParam.leftMargin = 0;

        introTextIcons[0].setBackgroundResource(R.drawable.txt_livetable);

        FrameLayout.LayoutParams textParam = (FrameLayout.LayoutParams) introTextIcons[0].getLayoutParams();
        textParam.width = scaleToScreenHeight(118);
        textParam.height = scaleToScreenHeight(92);
        textParam.topMargin = scaleToScreenHeight(40);
        textParam.leftMargin = 0;
        toolTipRight.setVisibility(View.VISIBLE);
        toolTipRight.setCharacterDelay(20);
        // The message includes the stored user name. typeText reveals it one character every 20
        // ms.
        toolTipRight.animateText("Bravo " + PrefrenceManager.getFbName() + ". I noticed you since last 10 games. You have a good skills for this game. I think you should beat all the real Tonk player's on their table." +
                " Tap to see currently active tables right now.");

    }
    public void openFacebookPage() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://fb.me/examplegamepage"));
        startActivity(browserIntent);
    }



    public void showModeIntro()
    {
        // Unlike the other intros, this neither checks nor sets bonusLocked, although its close
        // handler clears it.
        currentScreen = "Mode";
        Logger.log(">>DashBoard  ShowModeIntro "+modeIntroIndex);
        // Cases 0 and 1 hide the card. Case 3 has no branch and leaves the card as it was. Cases
        // 4, 5 and 6 do not set visibility, so they show whatever state the card frame already
        // had.
        switch (modeIntroIndex)
        {
            case 2:
                introMainFrames[0].setVisibility(View.VISIBLE);
                introMainFrames[0].setBackgroundResource(R.drawable.knock_frm);
                introMainImages[0].setBackgroundResource(R.drawable.ic_knock);
                FrameLayout.LayoutParams imgParamKnock = (FrameLayout.LayoutParams) introMainImages[0].getLayoutParams();
                imgParamKnock.width = screenScaler.scaleWidthPx(104);
                imgParamKnock.height = scaleToScreenHeight(93);
                imgParamKnock.topMargin = scaleToScreenHeight(-34);
                introTextIcons[0].setBackgroundResource(R.drawable.txt_knock_dash);
                FrameLayout.LayoutParams textParamKnock = (FrameLayout.LayoutParams) introTextIcons[0].getLayoutParams();
                textParamKnock.leftMargin = scaleToScreenHeight(10);
                textParamKnock.topMargin = scaleToScreenHeight(40);
                ((AnimationDrawable) introMainFrames[0].getBackground()).start();
                break;
            case 4:
                introMainFrames[0].setBackgroundResource(R.drawable.no_knock_frm);
                introMainImages[0].setBackgroundResource(R.drawable.ic_no_knock);
                FrameLayout.LayoutParams imgParamnoknock = (FrameLayout.LayoutParams) introMainImages[0].getLayoutParams();
                imgParamnoknock.width = screenScaler.scaleWidthPx(103);
                imgParamnoknock.height = scaleToScreenHeight(98);
                imgParamnoknock.topMargin = scaleToScreenHeight(-34);
                introTextIcons[0].setBackgroundResource(R.drawable.txt_no_knock_dash);
                FrameLayout.LayoutParams textParamNoknock = (FrameLayout.LayoutParams) introTextIcons[0].getLayoutParams();
                textParamNoknock.width = scaleToScreenHeight(131);
                textParamNoknock.height = scaleToScreenHeight(86);
                textParamNoknock.leftMargin = scaleToScreenHeight(10);
                textParamNoknock.topMargin = scaleToScreenHeight(40);
                ((AnimationDrawable) introMainFrames[0].getBackground()).start();
                break;
            case 0:
            case 1:

                introMainFrames[0].setVisibility(View.INVISIBLE);
                break;
            case 5:
                introMainFrames[0].setBackgroundResource(R.drawable.joker_frm);
                introMainImages[0].setBackgroundResource(R.drawable.ic_joker);
                FrameLayout.LayoutParams imgParamjoker = (FrameLayout.LayoutParams) introMainImages[0].getLayoutParams();
                imgParamjoker.width = scaleToScreenHeight(170);
                imgParamjoker.height = scaleToScreenHeight(158);
                imgParamjoker.topMargin = scaleToScreenHeight(-34);
                imgParamjoker.leftMargin = scaleToScreenHeight(-28);
                introTextIcons[0].setBackgroundResource(R.drawable.txt_joker_mode);
                FrameLayout.LayoutParams textParamJoker = (FrameLayout.LayoutParams) introTextIcons[0].getLayoutParams();
                textParamJoker.width = scaleToScreenHeight(136);
                textParamJoker.height = scaleToScreenHeight(86);
                textParamJoker.leftMargin = scaleToScreenHeight(10);
                textParamJoker.topMargin = scaleToScreenHeight(40);
                ((AnimationDrawable) introMainFrames[0].getBackground()).start();
                break;
            case 6:
                introMainFrames[0].setBackgroundResource(R.drawable.wildcard_frm);
                introMainImages[0].setBackgroundResource(R.drawable.ic_wildcard);
                FrameLayout.LayoutParams imgParamwc = (FrameLayout.LayoutParams) introMainImages[0].getLayoutParams();
                imgParamwc.width = scaleToScreenHeight(144);
                imgParamwc.height = scaleToScreenHeight(128);
                imgParamwc.topMargin = scaleToScreenHeight(-34);
                introTextIcons[0].setBackgroundResource(R.drawable.txt_wildcard);
                FrameLayout.LayoutParams textParamWC = (FrameLayout.LayoutParams) introTextIcons[0].getLayoutParams();
                textParamWC.width = scaleToScreenHeight(141);
                textParamWC.height = scaleToScreenHeight(95);
                textParamWC.leftMargin = 0;
                textParamWC.topMargin = scaleToScreenHeight(40);
                ((AnimationDrawable) introMainFrames[0].getBackground()).start();
                break;
        }
        skipFrame.setVisibility(View.VISIBLE);
        skipFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.isLoggedIn=false;
                bonusLocked = false;
                PrefrenceManager.setModeIntro(true);
                introFrame.setVisibility(View.GONE);
            }
        });
        introBootLayouts[0].setVisibility(View.INVISIBLE);
        modeDisplays[1].setVisibility(View.INVISIBLE);
        modeDisplays[0].setVisibility(View.VISIBLE);
        girlRight.setVisibility(View.VISIBLE);

        toolTipRight.setVisibility(View.VISIBLE);
        toolTipRight.setCharacterDelay(20);
        girlLeft.setVisibility(View.GONE);
        toolTipLeft.setVisibility(View.GONE);
        nextButtonFrame1.setVisibility(View.GONE);
        potArrows[0].setVisibility(View.INVISIBLE);
        potArrows[1].setVisibility(View.INVISIBLE);
        cardArrow.setVisibility(View.INVISIBLE);
        // The two-argument fromHtml exists from API 24 (N). Older releases use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // Indexes introMessages directly, so modeIntroIndex must stay below
            // introMessages.length.
            toolTipRight.animateText(Html.fromHtml(introMessages[modeIntroIndex], Html.FROM_HTML_MODE_COMPACT));
        }
        else
        {
            toolTipRight.animateText(Html.fromHtml(introMessages[modeIntroIndex]));
        }


        // The last message gets the play-now label; all earlier ones get next.
        if (modeIntroIndex == introMessages.length - 1)
        {
            nextButton.setText(getString(R.string.playnow));
        }
        else
        {
            nextButton.setText(getString(R.string.next));
        }
        nextButtonFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The index moves before the label check, so on the play-now tap it already points
                // past the last message.
                modeIntroIndex++;
                if (arrowImage.getAnimation() != null)
                {
                    arrowImage.clearAnimation();
                }
                if (nextButton.getAnimation() != null)
                {
                    nextButton.clearAnimation();
                }
                // Every tap before the last message advances the index and re-renders. Only when
                // the label reads the play-now string does the tap start a game, so that
                // comparison must match R.string.playnow exactly.
                if (!nextButton.getText().equals(getString(R.string.playnow)))
                {
                    nextButtonFrame.setVisibility(View.GONE);
                    showModeIntro();
                    return;
                }
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // A player with fewer than 200 chips gets the not-enough-gold prompt and the
                // tutorial stays open. lastClickTime is already updated, so a retry within one
                // second is ignored.
                if(PrefrenceManager.getGold()<200){
                    showChooseGoldDialog();
                    return;
                }

                // Runs only when the player has enough chips and the debounce passed. Only then
                // are the lock released and the tutorial recorded as done.
                bonusLocked = false;
                PrefrenceManager.setModeIntro(true);
                introFrame.setVisibility(View.GONE);
                soundPlayer.playButtonClick();
                AppUtils.isReady = true;
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");

                // Sends the boot value stored in preferences together with the fixed arguments 1
                // and 0.
                GameEvents.sendPlayGameClick( 1, 0,PrefrenceManager.getPrimaryBootValue());
            }
        });

    }

    public void showPotIntro()
    {

        if (bonusLocked){
            AppUtils.isVibrationOn=false;
            Logger.log(">>DashBoard  ShowPotIntro return");
            return;
        }
        bonusLocked = true;
        currentScreen = "POT";
        introFrame.setBackgroundColor(getResources().getColor(R.color.transparent1));
        introFrame.setVisibility(View.VISIBLE);
        skipFrame.setVisibility(View.VISIBLE);
        modeDisplays[0].setVisibility(View.VISIBLE);
        modeDisplays[1].setVisibility(View.VISIBLE);
        introMainFrames[0].setVisibility(View.VISIBLE);
        introBootLayouts[0].setVisibility(View.VISIBLE);
        potArrows[0].setVisibility(View.VISIBLE);
        introMainFrames[1].setVisibility(View.VISIBLE);
        introBootLayouts[1].setVisibility(View.VISIBLE);
        potArrows[1].setVisibility(View.VISIBLE);
        cardArrow.setVisibility(View.VISIBLE);
        // Both pot cards show the same stored boot value, formatted for display.
        introBootValues[0].setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getPrimaryBootValue()));
        introBootValues[1].setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getPrimaryBootValue()));
        nextButtonFrame.setVisibility(View.INVISIBLE);
        nextButtonFrame1.setVisibility(View.INVISIBLE);
        // Stops the bouncing and removes both tab icons so they do not stay on the dashboard after
        // the overlay closes.
        skipFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.isLoggedIn=false;
                bonusLocked = false;
                introFrame.setVisibility(View.GONE);
                PrefrenceManager.setPotIntro(true);

                if (potArrows[0].getAnimation() != null)
                {
                    potArrows[0].clearAnimation();
                }
                if (potArrows[1].getAnimation() != null)
                {
                    potArrows[1].clearAnimation();
                }
                potArrows[0].setVisibility(View.GONE);
                potArrows[1].setVisibility(View.GONE);

            }
        });
        introMainFrames[0].setBackgroundResource(R.drawable.knock_frm);
        introMainImages[0].setBackgroundResource(R.drawable.ic_knock);
        FrameLayout.LayoutParams imgParam1 = (FrameLayout.LayoutParams) introMainImages[0].getLayoutParams();
        imgParam1.width = screenScaler.scaleWidthPx(104);
        imgParam1.height = scaleToScreenHeight(93);
        imgParam1.topMargin = scaleToScreenHeight(-34);
        introTextIcons[0].setBackgroundResource(R.drawable.txt_knock_dash);
        FrameLayout.LayoutParams textParam1 = (FrameLayout.LayoutParams) introTextIcons[0].getLayoutParams();
        textParam1.leftMargin = screenScaler.scaleWidthPx(10);
        textParam1.topMargin = scaleToScreenHeight(40);
        introMainFrames[1].setBackgroundResource(R.drawable.no_knock_frm);
        introMainImages[1].setBackgroundResource(R.drawable.ic_no_knock);
        FrameLayout.LayoutParams imgParam2 = (FrameLayout.LayoutParams) introMainImages[1].getLayoutParams();
        imgParam2.width = screenScaler.scaleWidthPx(103);
        imgParam2.height = scaleToScreenHeight(98);
        imgParam2.topMargin = scaleToScreenHeight(-34);
        introTextIcons[1].setBackgroundResource(R.drawable.txt_no_knock_dash);
        FrameLayout.LayoutParams textParam2 = (FrameLayout.LayoutParams) introTextIcons[1].getLayoutParams();
        textParam2.width = screenScaler.scaleWidthPx(131);
        textParam2.height = scaleToScreenHeight(86);
        textParam2.leftMargin = screenScaler.scaleWidthPx(10);
        textParam2.topMargin = scaleToScreenHeight(40);
        ((AnimationDrawable) introMainFrames[0].getBackground()).start();
        ((AnimationDrawable) introMainFrames[1].getBackground()).start();
        // One Animation instance drives both tab icons, so they bounce in step. It moves 50 scaled
        // pixels down and back every 500 ms.
        TranslateAnimation yMovement = new TranslateAnimation(0, 0, 0, scaleToScreenHeight(50));
        yMovement.setDuration(500);
        yMovement.setRepeatCount(-1);
        yMovement.setRepeatMode(Animation.REVERSE);
        yMovement.setFillAfter(false);
        yMovement.setInterpolator(new LinearInterpolator());
        potArrows[0].startAnimation(yMovement);
        potArrows[1].startAnimation(yMovement);
        cardArrow.setVisibility(View.INVISIBLE);
        girlRight.setVisibility(View.VISIBLE);
        toolTipRight.setVisibility(View.VISIBLE);
        toolTipRight.setCharacterDelay(20);
        girlLeft.setVisibility(View.GONE);
        toolTipLeft.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            toolTipRight.animateText(Html.fromHtml("How to increase pot limit?\nHey are you exciting to beat pro player in Game?\nYou should increased your pot value to become a Tonk King. Just single tap on it and increase your pot value. Play at high bet amount table to improve your leader board position."
                    , Html.FROM_HTML_MODE_COMPACT));
        } else {
            toolTipRight.animateText(Html.fromHtml("How to increase pot limit?\nHey are you exciting to beat pro player in Game?\nYou should increased your pot value to become a Tonk King. Just single tap on it and increase your pot value. Play at high bet amount table to improve your leader board position."));
        }
        // The first pot card: closes the tutorial, then, after the debounce, requests a pot change
        // with a loading dialog.
        introBootLayouts[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                introFrame.setVisibility(View.GONE);
                if (potArrows[0].getAnimation() != null)
                {
                    potArrows[0].clearAnimation();
                }
                if (potArrows[1].getAnimation() != null)
                {
                    potArrows[1].clearAnimation();
                }
                PrefrenceManager.setPotIntro(true);
                // The overlay is already hidden and the pot tutorial already marked complete at
                // this point. A tap swallowed by the debounce still closes the tutorial, but sends
                // nothing.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                bonusLocked = false;
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendMbv();
                // Records which pot card was tapped: 0 for the first and 1 for the second. It is
                // set only after the debounce passes.
                selectedMode = 0;
            }
        });


        introBootLayouts[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (potArrows[0].getAnimation() != null)
                {
                    potArrows[0].clearAnimation();
                }
                if (potArrows[1].getAnimation() != null)
                {
                    potArrows[1].clearAnimation();
                }
                introFrame.setVisibility(View.GONE);
                PrefrenceManager.setPotIntro(true);
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                bonusLocked = false;
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendMbv();
                // Same path as the first pot card, but records index 1.
                selectedMode = 1;
            }
        });
    }

    ImageView backgroundImage;
    /**
     * Set true to make the next tap on the fourth mode tile show the video tutorial instead of the
     * mode dialog.
     */
    public static boolean showTutorialPending =false;
    public static long lastPlayClickTime = 0;
    FrameLayout[] bottomMenuFrames = new FrameLayout[5];
    FrameLayout[] modeFrames = new FrameLayout[7];
    TextView[] menuTexts = new TextView[3];
    TextView[] sideTexts = new TextView[6];
    static FrameLayout magicBoxTimerFrame;
    boolean showMagicTimer = false;
    String tutorialType = "";
    CountDownTimer primaryTimer, secondaryTimer;
    ArrayList<AppInfo> moreGamesList = new ArrayList<>();

    public void showThemeIntro(){

       // bonusLocked doubles as a re-entry guard: while any tutorial overlay is up, a second
       // call only clears the vibration flag and leaves the current overlay as it is.
       if (bonusLocked) {
            AppUtils.isVibrationOn = false;
            Logger.log(">>DashBoard  ShowThemeIntro return");
            return;
        }
        tutorialType = "Theme";
        // Set before the overlay is shown so onBackPressed ignores the back key until the tap
        // frame clears it.
        bonusLocked = true;
        AppUtils.isRejoining = true;
        introFrame.setBackgroundColor(getResources().getColor(R.color.full_transparent));
        introFrame.setVisibility(View.VISIBLE);
        introFrame.bringToFront();
        skipFrame.setVisibility(View.VISIBLE);
        skipFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefrenceManager.setThemeIntro(Boolean.TRUE);
                // isLoggedIn being true makes onClick drop every click, so clearing it here is
                // what lets the dashboard buttons work again once the theme intro is dismissed.
                AppUtils.isLoggedIn = false;
                // Clearing bonusLocked lets onBackPressed act again and lets showThemeIntro run
                // on a later call.
                bonusLocked = false;
                introFrame.setVisibility(View.GONE);
                themeArrow.setVisibility(View.GONE);
                // Both animations repeat forever, so hiding the view alone is not enough; they are
                // cleared here to stop them.
                if (themeArrow.getAnimation() != null)
                    themeArrow.clearAnimation();
                themeGlow.setVisibility(View.INVISIBLE);
                if(themeGlow.getAnimation() != null)
                    themeGlow.clearAnimation();

            }
        });
        modeDisplays[0].setVisibility(View.INVISIBLE);
        modeDisplays[1].setVisibility(View.INVISIBLE);
        potArrows[0].setVisibility(View.INVISIBLE);
        potArrows[1].setVisibility(View.INVISIBLE);
        cardArrow.setVisibility(View.INVISIBLE);
        girlLeft.setVisibility(View.INVISIBLE);
        girlRight.setVisibility(View.VISIBLE);
        nextButtonFrame.setVisibility(View.INVISIBLE);
        nextButtonFrame1.setVisibility(View.INVISIBLE);
        themeGlow.setVisibility(View.VISIBLE);
        // Moves the arrow up by scaleToScreenHeight(-40) and back. With REVERSE, one full bob
        // takes 500 ms up plus 500 ms down, which is 1000 ms.
        TranslateAnimation anim = new TranslateAnimation(0f, 0f, 0f, scaleToScreenHeight(-40));
        anim.setDuration(500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        // With fillAfter off, the arrow returns to its layout position once the animation is
        // cleared.
        anim.setFillAfter(false);
        anim.setInterpolator(new LinearInterpolator());
        themeArrow.setVisibility(View.VISIBLE);
        themeArrow.startAnimation(anim);

        // Grows the highlight to 110% and back, pivoting on its own centre (0.5, 0.5), so it
        // pulses in place rather than drifting toward a corner.
        ScaleAnimation anim2=new ScaleAnimation(1.f,1.1f,1.f,1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim2.setDuration(500);
        anim2.setRepeatCount(Animation.INFINITE);
        anim2.setRepeatMode(Animation.REVERSE);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.setFillAfter(false);
        themeGlow.startAnimation(anim2);

        toolTipLeft.setVisibility(View.GONE);
        toolTipRight.setVisibility(View.VISIBLE);
        toolTipRight.setCharacterDelay(20);
        // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24;
        // older devices use the single-argument overload with the same text.
        if(Build.VERSION.SDK_INT >= 24)
            toolTipRight.animateText(Html.fromHtml("Hey " + PrefrenceManager.getFbName() + ". Are you exciting to play game with variant theme? Here the dare " +
                    "for you. Tap it and " + "be ready for dare.", Html.FROM_HTML_MODE_COMPACT));
        else
            toolTipRight.animateText(Html.fromHtml("Hey " + PrefrenceManager.getFbName() + ". Are you exciting to play game with variant theme? Here the dare " +
                    "for you. Tap it and " + "be ready for dare."));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log(">>DashBoard  onActivityResult called " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook CallbackManager, whatever the request code or result,
        // so login and share callbacks still arrive when the branches below do nothing.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // logoutAccount runs only if READ_PHONE_STATE, permissions[0], is granted by the
                // time the result comes back. Otherwise the OK result is dropped silently.
                if(ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED){

                    logoutAccount();
                }
            } else
                if(requestCode == 0)
                Logger.log( ">>DashBoard facebook share done");
        }

    }

    @Override
    public void onBackPressed() {

        Logger.log(">>DashBoard onBackPressed TutorialStart " + bonusLocked);
        if (bonusLocked)
            return;
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
            return;
        }
        showGoldDialog();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onClick(View v) {
        Logger.log(">>DashBoard  Onclick "+AppUtils.isLoggedIn);
        // Ignore clicks within a second of the last one, or while clicks are blocked
        if(SystemClock.elapsedRealtime() - lastClickTime < 1000 || AppUtils.isLoggedIn)
            return;

        // Both lastClickTime and lastPlayClickTime are static, so these one-second windows cover
        // every Dashboard instance. elapsedRealtime is used because wall-clock changes cannot
        // shift it.
        lastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.boot1:
            case R.id.boot_value1:
            case R.id.chips1:
                {
                // Play-type buttons also have their own one-second window in lastPlayClickTime, on
                // top of the general one above.
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendMbv();
                // Stores which boot group was tapped: 0 for the first, 1 for the second.
                selectedMode = 0;
                break;
            }
            case R.id.boot2:
            case R.id.boot_value2:
            case R.id.chips2:
                {
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendMbv();
                selectedMode = 1;
                break;
            }
            case R.id.lotto_land:
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendGll();
                break;
            case R.id.icon_txt_right2:
            case R.id.txt_right2:
                soundPlayer.playButtonClick();
                // The fetched list is reused. A network fetch, with the loading dialog shown,
                // happens only while the list is empty.
                if(gameList.size() != 0)
                    showMoreGames();
                else
                {
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    fetchMoreGames();
                }
                break;
            case R.id.icon_txt_right3:
            case R.id.txt_right3:
                soundPlayer.playButtonClick();
                showFeedbackDialog();
                break;
            case R.id.double_magic_collect:
            case R.id.double_magic_img:
            case R.id.video_icon:
                soundPlayer.playButtonClick();
                AppUtils.isVideoPlaying = true;
                loadingDialog.show();
                loadingDialog.setMessage("Video Loading...");
                AppUtils.showVideoAd();
                break;
            case R.id.user_img:
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendMp();
                break;
            case R.id.daily_spin_rel:
            case R.id.daily_spin_timer:
            case R.id.outer_spin:
            case R.id.inner_spin:
            case R.id.lucky_spin_txt:
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendGls("");
                break;
            case R.id.magic_box_rel:
            case R.id.icon_magic_box:
            case R.id.magic_timer:
            case R.id.magic_img:
            case R.id.timer_txt:
            case R.id.magic_box_txt:
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                AppUtils.isVideoPlaying = false;
                GameEvents.sendCmb();
                // When the timer is due, the box frame fades out and the static timer frame fades
                // in. This happens right after the request is sent, not when it is answered.
                if(showMagicTimer){
                    Animation a = AnimationUtils.loadAnimation(this, R.anim.text_out);
                    magicCollectFrame.startAnimation(a);
                    magicCollectFrame.setVisibility(View.INVISIBLE);
                    Animation a1 = AnimationUtils.loadAnimation(this, R.anim.text_in);
                    magicBoxTimerFrame.setVisibility(View.VISIBLE);
                    magicBoxTimerFrame.startAnimation(a1);
                }
                break;
            case R.id.coin_icon:
            case R.id.watch_video_lin:
            case R.id.icon_txt4:
            case R.id.mission_txt:
                AppUtils.isAudioOn = false;
                loadingDialog.show();
                loadingDialog.setMessage("Video Loading...");
                AppUtils.showVideoAd();
                break;
            case R.id.txt1:
            case R.id.icon_txt1:
                soundPlayer.playButtonClick();
                startActivity(new Intent(this, MiniGame.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);

                break;
            case R.id.gems_icon:
            case R.id.gems:
            case R.id.gems_frm:
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendGemsStore();
                break;
            case R.id.seekBar_mission:
            case R.id.mission_frm:
            case R.id.completed:
            case R.id.mission_rel:
                soundPlayer.playButtonClick();
                showMissionInfo(AppUtils.lastMessage);
                break;
            case R.id.icon_txt_right1:
            case R.id.txt_right1:
                soundPlayer.playButtonClick();
                startActivity(new Intent(this, GameRule.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;
            case R.id.icon_txt2:
            case R.id.txt2:
                soundPlayer.playButtonClick();
                startActivity(new Intent(this, GemsConverter.class));
                overridePendingTransition(R.anim.transition_in, 0);
                break;
            case R.id.icon_txt3:
            case R.id.txt3:
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendLot();
                break;
            case R.id.icon_rate_us:
            case R.id.rate_us_frm:
            case R.id.rate_us_txt:
            case R.id.rate_us_glow:
                // The glow is cleared before it is hidden so its animation does not keep running
                // on a view that is gone.
                if (rateUsText.getAnimation() != null)
                    rateUsText.clearAnimation();
                rateUsText.setVisibility(View.GONE);
                showRateUsDialog();
                break;
            case R.id.txt_icon1:
            case R.id.main_frm1:
            case R.id.main_img1:
                {
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                // The throttle stamp is set before the chip check. After a low-chips dialog,
                // another tap within one second is ignored. Fewer than 200 chips blocks the game
                // request and plays no click sound.
                if (PrefrenceManager.getGold() < 200) {
                    showChooseGoldDialog();
                    return;
                }
                soundPlayer.playButtonClick();
                AppUtils.isReady = true;
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendPlayGameClick(1, 0, PrefrenceManager.getPrimaryBootValue());
                break;
            }
            case R.id.txt_icon2:
            case R.id.main_frm2:
            case R.id.main_img2:
                {
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                if (PrefrenceManager.getGold() < 200) {
                    showChooseGoldDialog();
                    return;
                }
                soundPlayer.playButtonClick();
                AppUtils.isReady = true;
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendPlayGameClick(0, 0, PrefrenceManager.getPrimaryBootValue());
                break;
            }
            case R.id.txt_icon3:
            case R.id.main_frm3:
            case R.id.main_img3:
                {
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                showModeDialog(false);
                break;
            }
            case R.id.txt_icon4:
            case R.id.main_frm4:
            case R.id.main_img4:
                {
                // The pending video tutorial takes this tap and is shown only once. The mode
                // dialog opens on the next tap. Unlike the other mode tiles, this one has no
                // lastPlayClickTime throttle.
                if (showTutorialPending) {
                    showVideoTutorial();
                    showTutorialPending = false;
                    return;
                }
                showModeDialog(true);
                break;
            }
            case R.id.txt_icon5:
            case R.id.main_frm5:
            case R.id.main_img5:
                {
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendLopt();
                break;
            }
            case R.id.txt_icon6:
            case R.id.main_frm6:
            case R.id.main_img6:
                {
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendLtnew();
                break;
            }
            case R.id.txt_icon7:
            case R.id.main_frm7:
            case R.id.main_img7:
                {
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                soundPlayer.playButtonClick();
                // Here the click sound plays before the 200-chip check, and a short toast replaces
                // the low-chips dialog.
                if (PrefrenceManager.getGold() < 200) {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this, "You have not enough chips for private table!", 0).show();
                    return;
                }
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendCvip();
                break;
            }
            case R.id.more_card:
            case R.id.normal_msg:
                showCouponDialog();
                break;
            case R.id.gold:
            case R.id.gold_frm:
            case R.id.gold_icon:
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendNgs();
                break;
            case R.id.frm1:
            case R.id.icon1:
                soundPlayer.playButtonClick();
                // uiHandler is static and may be unset, so the message is sent only when it
                // exists. The server request below is sent either way.
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(1138);
                }
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendGqd();
                break;
            case R.id.frm2:
            case R.id.icon2:
                soundPlayer.playButtonClick();
                // If players are already cached in AppUtils.tablePlayersA, the leaderboard opens
                // straight away. Otherwise it is requested from the server and the loading dialog
                // waits for the reply.
                if (AppUtils.tablePlayersA != null) {
                    Logger.log(">>DashBoard  call no lago leaderboard no.");
                    startActivity(new Intent(this, LeaderBoard.class));
                    overridePendingTransition(R.anim.transition_in, R.anim.none);
                } else {
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendLeaderboardNew(0);
                }
                break;
            case R.id.btn_event:
            case R.id.event_icon:
            case R.id.league_glow:
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                // currentLeague defaults to 1, which sends the Li request. Any other value sends Ed
                // instead. The break inside the if keeps the two apart.
                if (currentLeague == 1) {
                    GameEvents.sendLi(false);
                    break;
                }
                GameEvents.sendEd(false);
                break;
            case R.id.frm3:
            case R.id.icon3:
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendBh();
                break;
            case R.id.frm4:
            case R.id.icon4:
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendNd();
                break;
            case R.id.frm5:
            case R.id.icon5:
                soundPlayer.playPopUp();
                showSettingsDialog();
                break;
            case R.id.vip_lvl_txt:
            case R.id.ston_vip:
            case R.id.ic_info:
            case R.id.seekBar_vip:
            case R.id.vip_frm:
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendVcd();
                break;
            case R.id.peti:
            case R.id.glow_special_deal:
            case R.id.special_deal_timer:
            case R.id.special_deal_txt:
            case R.id.special_deal_frm:
                soundPlayer.playButtonClick();
                // skuDetailsList starts empty, so the deal dialog can receive no SKU details if
                // none have been added yet.
                showSpecialDealDialog(AppUtils.rewardList, skuDetailsList);
                break;
            case R.id.hollywood_txt:
            case R.id.hollywood_frm:
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendShg();
                break;
        }
    }

    TextView infoLabel,detailText;
    CountDownTimer firstTimer,secondTimer;
    private boolean wasPausedInForeground = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dashboard);
        // Installed right after the layout is set, so the handler covers the rest of onCreate and
        // every later crash on any thread.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        Logger.log(">>DashBoard "+" osversion "+android.os.Build.VERSION.SDK_INT);
        AppUtils.noOp("DASHBOARD");
        AppUtils.appVersionCode = getVersionCode();
        // When AppUtils.isForceUpdate is set and this build's version code is below
        // latestVersionCode, the UPDATE alert is shown.
        if (AppUtils.isForceUpdate && AppUtils.appVersionCode < AppUtils.latestVersionCode) {
            showAlertDialog("Alert!", AppUtils.updateMessage, "UPDATE");
        }
        soundPlayer = SoundManager.getInstance(this);
        fontHelper = new FontLoader(this);
        loadingDialog = new LoadingDialog(this);
        if (PrefrenceManager.getTrackUser()) {
            GameEvents.sendTs(">>DashBoard ");
        }
        // Default colors are applied only when no theme color has been stored yet.
        if (PrefrenceManager.getThemeTextColor().equals("")) {
            screenScaler.setDefaultColors();
        }
        this.callbackManager = CallbackManager.Factory.create();
        this.shareDialog = new ShareDialog(this);
        // Success and cancel of a share are ignored; only errors are logged.
        shareDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {

                    }
                    @Override
                    public void onCancel() {

                    }
                    @Override
                    public void onError(FacebookException error) {
                        Logger.log(">>DashBoard error "+error.toString());
                    }
                });

        // Initialize animations loaded from XML resources
        bonusBoxAnimation = AnimationUtils.loadAnimation(this, R.anim.text_inb);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.transition_b_out);
        bonusOutAnimation = AnimationUtils.loadAnimation(this, R.anim.transition_out);
        bonusInAnimation = AnimationUtils.loadAnimation(this, R.anim.transition_inb);

        introMessages = new String[7];
        // Entry 0 includes the stored Facebook name. Entries 2 to 6 carry HTML markup and need to
        // be rendered as HTML.
        introMessages[0] = "Hi "+ PrefrenceManager.getFbName()+". I hope your are good. Welcome to the our game. Let me give you basic introduction to our game.";
        introMessages[1] = "Tonk is best for 2 or 3 players card game. There are 2 modes Knock and No-Knock but first time in Tonk we introduced Joker and Wild-Card.";

        introMessages[2] = "<p font-size: 30px><b>Knock Mode :</b><br>There are 52 card deck is used. You can knock at any time but must keep in mind that you have no any Knock-Dot.</p>";
        introMessages[3] = "<p font-size: 30px><b>Auto Win:</b><br>Player who has initial card value after dealt card is 49 or 50 those are declared as a direct winner.(ex. 10+11+13+3+12 or 7+8+9+13+13).</p>";
        introMessages[4] = "<p font-size: 30px><b>No-Knock Mode:</b><br>There are 52 card deck is used. You have to complete you five card by doing spread or hit.</p>";
        introMessages[5] = "<p font-size: 30px><b>Joker Mode :</b><br>There are 54 card deck is used with 2 Joker cards. You can use it anywhere to complete spread or do hit.</p>";
        introMessages[6] = "<p font-size: 30px><b>Wild-Card Mode :</b><br>There are 52 card deck is used. One random card is open after dealt card and declared as wild. You can use it anywhere to complete spread or do hit.</p>";

        setupViews();

        initLayout();
        // The background of animatedBackground must be an AnimationDrawable, and the view must
        // already be assigned by setupViews or initLayout. Otherwise the cast or call fails.
        backgroundAnimation = (AnimationDrawable) animatedBackground.getBackground();
        backgroundAnimation.start();
        Intent intent = getIntent();
        if (intent != null) {
            // The SPDATA extra may be absent, in which case setData receives null.
            setData(intent.getStringExtra("SPDATA"), true);
        }
        initMessageHandler();
        initAdmob();
        // uiHandler is used right after initMessageHandler, so it must be non-null by then. The
        // arrow rotation starts 2 s after creation.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startArrowRotation();
            }
        }, 2000);
        hideSystemUI();
        PrefrenceManager.prepareTheme(this, screenScaler, false);
        startBounceLoop();
        BillingClient.Builder billingClientBuilder = BillingClient.newBuilder(this);
        billingClientBuilder.setListener( this);
        // The billing library requires pending purchases to be enabled before build(). Purchase
        // results come back to this activity through the listener.
        billingClientBuilder.enablePendingPurchases();
        billingClient= billingClientBuilder.build();
        connectBillingService();
        // Keys are matched exactly, so they must stay spelled as they are.
        couponDescriptions.put("quest_coupon", getString(R.string.quest_card));
        couponDescriptions.put("playing_coupon", getString(R.string.playing_card));
        couponDescriptions.put("convetor_coupon", getString(R.string.converter_card));
        couponDescriptions.put("minigame_coupon", getString(R.string.mini_game_card));
        couponDescriptions.put("hollywood_coupon", getString(R.string.hollywood_card));
        couponDescriptions.put("hint_coupon", getString(R.string.hint_card));
        couponDescriptions.put("bumper_coupon", getString(R.string.bumper_draw));
        couponDescriptions.put("mega_coupon", getString(R.string.mega_million_draw));
        couponDescriptions.put("lottotexas_coupon", getString(R.string.lotto_texas_draw));
        couponDescriptions.put("dailygrand_coupon", getString(R.string.daily_grand_draw));
        couponDescriptions.put("jackpot_coupon", getString(R.string.jacpot_pool_draw));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(">>DashBoard onDestroy called");
        // Both loaders are dismissed here so no dialog is left attached to a destroyed activity.
        if (PopupDialogs.loader != null && PopupDialogs.loader.isShowing) {
            Logger.log(">>DashBoard  Socker loader dismiss ");
            PopupDialogs.loader.dismiss();
        }
        if (loadingDialog!= null && loadingDialog.isShowing) {
            Logger.log(">>DashBoard  this loader dismiss ");
            loadingDialog.dismiss();
        }
        final NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        try {
            // cancelAll removes only this app's notifications. A failure is reported and does not
            // stop teardown.
            notificationManager.cancelAll();
        } catch (Exception e){
            GameEvents.reportException(getApplicationContext(),">>DashBoard ", "onDestroy", e);
            Logger.log(">>DashBoard  onresume null pointer exception.");
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        Logger.log(">>DashBoard  onPause called ");
        super.onPause();
        // The flag is raised only when the app is still in the foreground during the pause, and it
        // is cleared again on resume.
        if (isAppInForeground(getApplication())) {
            Logger.log(">>DashBoard on pause inner called");
            this.wasPausedInForeground = true;
        }
        // The static handler and the dialog context are pointed back at this activity so later UI
        // posts land here.
        AppUtils.handler = uiHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        AppUtils.isConnected = false;
        PrefrenceManager.deactivateSession();
    }

    @Override
    protected void onResume() {
        Logger.log(">>DashBoard  onresume call "+billingReady);
        super.onResume();
        if (this.wasPausedInForeground) {
            this.wasPausedInForeground = false;
        }
        // When billing is ready, a wait dialog is shown while sendMdb runs.
        if (billingReady) {
            loadingDialog.show();
            loadingDialog.setMessage("Please Called");
            GameEvents.sendMdb();
        }
        AppUtils.isConnected = false;
        AppUtils.handler = uiHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        // Clicks are ignored for 1500 ms after resume: 500 ms of offset plus the 1000 ms debounce.
        // For example, resuming at 10000 sets 10500, so a tap at 11400 (900 ms later) is rejected
        // and taps from 11500 pass.
        lastClickTime2 = lastClickTime = SystemClock.elapsedRealtime()+500;
        userName.setText(PrefrenceManager.getFbName());
        // The application context is used so the image request is not bound to this activity's
        // lifecycle.
        Glide.with(getApplicationContext()).load(AppUtils.withBaseUrl(PrefrenceManager.getFbImage())).into(userImage);
        goldText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
        gemsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGems()));
        // These badges are only switched on here, when gold is under 50000 or gems are under 5.
        if (PrefrenceManager.getGold() < 50000) {
            storeInfoIcons[0].setVisibility(View.VISIBLE);
        }
        if (PrefrenceManager.getGems() < 5) {
            storeInfoIcons[1].setVisibility(View.VISIBLE);
        }
        final NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        try {
            notificationManager.cancelAll();
        } catch (Exception e){
            GameEvents.reportException(getApplicationContext(),">>DashBoard ", "onResume", e);
            e.printStackTrace();
        }
        PrefrenceManager.activateSession();
        Logger.log(">>DashBoard  onresume callGTI " + AppUtils.isSelected+ " TD "+AppUtils.isTutorialActive);
        // A pending table rejoin takes priority over the tutorial's stored table.
        if (AppUtils.isSelected) {
            loadingDialog.setMessage("Please Wait...");
            loadingDialog.show();
            AppUtils.handleRejoinTable();
        } else if(AppUtils.isTutorialActive && !AppUtils.rejoinJson.equals("")){
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            try {
                GameEvents.sendTargetTableInfo(new JSONObject(AppUtils.rejoinJson).getJSONObject("data").getString("_id"), "", "", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both flags are cleared even when the JSON cannot be parsed, so a bad rejoinJson is
            // attempted only once.
            AppUtils.isTutorialActive = false;
            AppUtils.rejoinJson = "";
        }
        // The chip count is the sum of the two static counters and the card list size; for example
        // 3 + 2 + 1 shows 6.
        messageCounter.setText(PrefrenceManager.formatCompactNumber(coinTotal + coinBonus + AppUtils.cardList.size()));
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        for (int i=0; i < cardImages.length; i++) {
            if (v == cardImages[i]) {
                // Returning true on ACTION_DOWN is what keeps UP events coming to this view. Any
                // other action falls through and returns false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cardFrames[i].bringToFront();
                    infoTooltips[i].setVisibility(View.VISIBLE);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    infoTooltips[i].setVisibility(View.GONE);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 5894 combines the standard flags IMMERSIVE_STICKY, FULLSCREEN, HIDE_NAVIGATION,
        // LAYOUT_FULLSCREEN, LAYOUT_HIDE_NAVIGATION and LAYOUT_STABLE. These are reapplied each
        // time focus returns, because the system clears them when the window loses focus. Sticky
        // immersive mode exists only from API 19.
        if (sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public void showTournamentTableIntro() {
        // bonusLocked keeps a second intro from opening over one already shown. Both the close
        // path and the confirm path release it.
        if (bonusLocked) {
            AppUtils.isVibrationOn = false;
            Logger.log(">>DashBoard  ShowTournamentTableIntro return");
        } else {
            currentScreen = "Tournament";
            bonusLocked = true;
            introFrame.setBackgroundColor(getResources().getColor(R.color.transparent1));
            introFrame.setVisibility(View.VISIBLE);
            introFrame.bringToFront();
            // Passing null still makes the overlay clickable, so it swallows taps that would
            // otherwise reach the dashboard beneath it.
            introFrame.setOnClickListener(null);
            skipFrame.setVisibility(View.VISIBLE);
            skipFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the intro marks it as seen, just as confirming does, so it is not
                    // offered again.
                    PrefrenceManager.setTournamentTblIntro(Boolean.valueOf(true));
                    bonusLocked = false;
                    AppUtils.isLoggedIn = false;
                    introFrame.setVisibility(View.GONE);
                }
            });
            introMainFrames[0].setVisibility(View.VISIBLE);
            introMainFrames[1].setVisibility(View.INVISIBLE);
            modeDisplays[0].setVisibility(View.VISIBLE);
            modeDisplays[1].setVisibility(View.INVISIBLE);
            potArrows[0].setVisibility(View.INVISIBLE);
            potArrows[1].setVisibility(View.INVISIBLE);
            girlLeft.setVisibility(View.INVISIBLE);
            nextButtonFrame.setVisibility(View.INVISIBLE);
            girlRight.setVisibility(View.VISIBLE);
            nextButtonFrame1.setVisibility(View.INVISIBLE);

            toolTipLeft.setVisibility(View.GONE);
            cardArrow.setVisibility(View.INVISIBLE);
            cardArrow.setVisibility(View.INVISIBLE);
            introBootLayouts[0].setVisibility(View.INVISIBLE);
            introMainFrames[0].setBackgroundResource(R.drawable.tournament_frm);
            LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) introMainFrames[0].getLayoutParams();
            // Width and height both use the height scale, so the frame stays square at every
            // screen size.
            frameParams.width = frameParams.height = scaleToScreenHeight(255);

            introMainImages[0].setBackgroundResource(R.drawable.ic_tournament);
            FrameLayout.LayoutParams iconParams6 = (FrameLayout.LayoutParams) introMainImages[0].getLayoutParams();
            iconParams6.width = scaleToScreenHeight(132);
            iconParams6.height = scaleToScreenHeight(174);
            iconParams6.leftMargin = scaleToScreenHeight(-12);
            iconParams6.topMargin = 0;
            // 17 is Gravity.CENTER.
            iconParams6.gravity = 17;
            introTextIcons[0].setBackgroundResource(R.drawable.btntxt_tournament);
            FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) introTextIcons[0].getLayoutParams();
            textParams.width = scaleToScreenHeight(209);
            textParams.height = scaleToScreenHeight(63);
            toolTipRight.setVisibility(View.VISIBLE);
            // Text is typed one character every 20 ms.
            toolTipRight.setCharacterDelay(20);
            toolTipRight.animateText("What a fantastic journey in Tonk King!!!. We are watching you since starting. We think that you really improved your game skill and technique. Here's the Best true competition in \"Tournament\". Can you tolerate it?");
            nextButton.setText("Yes, I am");
            nextButtonFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounce: a second tap within 1000 ms of the last accepted one is dropped,
                    // so sendLtnew is not sent twice.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    AppUtils.isAdLoaded = true;
                    bonusLocked = false;
                    soundPlayer.playButtonClick();
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    introFrame.setVisibility(View.GONE);
                    GameEvents.sendLtnew();
                    PrefrenceManager.setTournamentTblIntro(Boolean.valueOf(true));
                }
            });
        }
    }

    public void storeImagesLocally(final ArrayList<String> urls, final int index, final JSONObject localUrls) throws JSONException {
        // Once index reaches urls.size(), the whole bannerUrls map is saved as JSON. An empty list
        // saves straight away.
        if (index  < urls.size()) {
            Logger.log(">>DashBoard  " + (localUrls.has(urls.get(index)) && new File(localUrls.getString(urls.get(index))).exists()));
            // An entry is skipped only when localUrls already maps this URL and that file still
            // exists on disk. A stale mapping to a deleted file is downloaded again.
            Boolean imageExist = localUrls.has(urls.get(index)) && new File(localUrls.getString(urls.get(index))).exists();
            if (!imageExist) {
                Glide.with(this)
                        .asBitmap()
                        .load(urls.get(index))
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // Only the part after the last '/' names the file, so
                                // "a/b/banner.png" becomes "banner.png". Two URLs ending in the
                                // same name share one file, and the later download overwrites it.
                                // With no '/', lastIndexOf gives -1 and the whole string is used.
                                String imageNm = urls.get(index).substring(urls.get(index).lastIndexOf('/') + 1);
                                File dest = new File(screenScaler.getBannerPath(getApplicationContext())+ "/" + imageNm);
                                Logger.log(">>DashBoard  "  + dest.getAbsolutePath());
                                // Any earlier file with this name is removed first, so the new
                                // bitmap replaces it entirely.
                                if(dest.exists()){
                                    dest.delete();
                                }
                                try {
                                    FileOutputStream out = new FileOutputStream(dest);
                                    // PNG is lossless, so the quality value of 100 has no effect
                                    // on the output.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    out.flush();
                                    out.close();
                                } catch (Exception e) {
                                    GameEvents.reportException(getApplicationContext(),">>DashBoard ", "StoreImageLocalDevice 1", e);
                                    e.printStackTrace();
                                }
                                bannerUrls.put(urls.get(index),dest.getAbsolutePath());
                                Logger.log(">>DashBoard Insert==>"+bannerUrls);
                                try {
                                    // The next index is requested only from inside
                                    // onResourceReady. Downloads therefore run one at a time, in
                                    // list order, and each waits for the previous bitmap.
                                    storeImagesLocally(urls, index + 1,localUrls);
                                } catch (JSONException e) {
                                    GameEvents.reportException(getApplicationContext(),">>DashBoard ", "StoreImageLocalDevice 2", e);
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                Logger.log(">>DashBoard  onLoadCleared");
                            }
                        });
            } else {
                storeImagesLocally(urls, index + 1,localUrls);
            }
        } else {
            Logger.log(">>DashBoard getBitmapFromURLList   " +new JSONObject(bannerUrls).toString()+" Size "+new JSONObject(bannerUrls).length());
            PrefrenceManager.setPromoBanner(new JSONObject(bannerUrls).toString());
        }
    }

    private boolean skipFaqAnimation = false;

    static Dialog popupDialog;
    static Dialog secondaryDialog;
    static MagicTextView popupTitleText;
    static ImageView popupImage;
    static boolean popupVisible;
    static ScaleAnimation scaleAnimation;
    ImageView bannerImage;
    ImageView[] sideIcons = new ImageView[2];


    /**
     * Lists the user's coupon cards with their count and, when time is left, a countdown.
     */
    class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {

        class CouponHolder extends RecyclerView.ViewHolder {
            ImageView couponImage;
            TextView ticketText, timerText;
            LinearLayout timerLayout;

            public CouponHolder(final View itemView) {
                super(itemView);
                // Sizes are given in design units and scaled to the screen: widths through
                // screenScaler, heights through scaleToScreenHeight. For example, the card back is
                // 130 by 152 units.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.back).getLayoutParams();
                layoutParams.width = screenScaler.scaleWidthPx(130);
                layoutParams.height = scaleToScreenHeight(152);
                layoutParams.leftMargin = screenScaler.scaleWidthPx(10);
                layoutParams.topMargin = scaleToScreenHeight(10);

                couponImage = (ImageView) itemView.findViewById(R.id.coupon_img);
                layoutParams = (RelativeLayout.LayoutParams) couponImage.getLayoutParams();
                layoutParams.width = screenScaler.scaleWidthPx(54);
                layoutParams.height = scaleToScreenHeight(74);
                layoutParams.topMargin = scaleToScreenHeight(8);
                ticketText = (TextView) itemView.findViewById(R.id.ticket);
                ticketText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(18));
                ticketText.setTypeface(fontHelper.boldFont);
                timerLayout = (LinearLayout) itemView.findViewById(R.id.timer_linear);
                RelativeLayout.LayoutParams previousLayoutParams = (RelativeLayout.LayoutParams) timerLayout.getLayoutParams();
                previousLayoutParams.bottomMargin = scaleToScreenHeight(12);

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) itemView.findViewById(R.id.timer_icon).getLayoutParams();
                layoutParams1.width = layoutParams1.height = scaleToScreenHeight(22);
                timerText = (TextView) itemView.findViewById(R.id.timer);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) timerText.getLayoutParams();
                layoutParams2.leftMargin = screenScaler.scaleWidthPx(4);
                timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(20));
                timerText.setTypeface(fontHelper.boldFont);
            }
        }

        @Override
        public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(Dashboard.this).inflate(R.layout.item_more_coupon_cards, parent, false);
            return new CouponHolder(view);
        }

        @Override
        public void onBindViewHolder(CouponHolder holder, final int position) {
            // The background is looked up by name, so every coupon name needs a drawable called
            // "<name>_big". If none exists, getIdentifier returns 0 and the view ends up with no
            // background.
            holder.couponImage.setBackgroundResource(getResources().getIdentifier(userCards.get(position).getName() + "_big", "drawable", getPackageName()));
            holder.ticketText.setText(userCards.get(position).getCount() + " Coupons");
            // INVISIBLE rather than GONE keeps the timer's space, so cards with and without a
            // timer stay the same height.
            holder.timerLayout.setVisibility(userCards.get(position).getLeftTime() > 0 ? View.VISIBLE : View.INVISIBLE);
            // The case strings must match the item names exactly as they arrive, including
            // "convetor_coupon"; a name with no case here leaves the timer text unchanged.
            switch (userCards.get(position).getName()) {
                case "quest_coupon":

                    holder.timerText.setText(formatElapsedHms(questCouponId * 1000));
                    couponTitleView = holder.timerText;
                    break;
                case "hint_coupon":

                    holder.timerText.setText(formatElapsedHms(hintCouponId * 1000));
                    couponExpiryView = holder.timerText;
                    break;
                case "minigame_coupon":

                    holder.timerText.setText(formatElapsedHms(countdownSeconds * 1000));
                    couponDescView = holder.timerText;
                    break;
                case "hollywood_coupon":

                    holder.timerText.setText(formatElapsedHms(hollywoodCouponId * 1000));
                    couponStatusView = holder.timerText;
                    break;
                case "convetor_coupon":

                    holder.timerText.setText(formatElapsedHms(convertorCouponId * 1000));
                    convertorCouponTimer = holder.timerText;
                    break;
                case "playing_coupon":

                    holder.timerText.setText(formatElapsedHms(playTimerSeconds * 1000));
                    couponCodeView = holder.timerText;
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return userCards.size();
        }
    }



    /**
     * Lists table stake amounts; choosing one sends the play request for the currently selected
     * mode.
     */
    class PrivateTableAdapter extends RecyclerView.Adapter<PrivateTableAdapter.PrivateTableHolder> {
        ArrayList<Long> amounts;

        public PrivateTableAdapter(ArrayList<Long> amounts) {

            this.amounts = amounts;
            Logger.log(">>DashBoard  jokermode " + AppUtils.lastCardIndex + " knockmode " + AppUtils.lastPlayerIndex + " modeclick " + selectedMode);
        }

        class PrivateTableHolder extends RecyclerView.ViewHolder {

            MagicTextView amountText, chooseButton;
            ImageView missionTag;

            public PrivateTableHolder(View itemView) {
                super(itemView);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemView.findViewById(R.id.back).getLayoutParams();
                // The tile is square, with both sides scaled from the height so it keeps its shape
                // on any aspect ratio.
                layoutParams.width = layoutParams.height = scaleToScreenHeight(215);
                layoutParams.topMargin = layoutParams.bottomMargin = scaleToScreenHeight(20);
                layoutParams.rightMargin = layoutParams.leftMargin = screenScaler.scaleWidthPx(20);

                amountText = (MagicTextView) itemView.findViewById(R.id.ammount);
                amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(50));
                amountText.setTypeface(fontHelper.boldFont);
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) amountText.getLayoutParams();
                // The negative top margin pulls the amount text up into the upper part of the
                // square tile.
                layoutParams1.topMargin = scaleToScreenHeight(-30);

                chooseButton = (MagicTextView) itemView.findViewById(R.id.choose_btn);
                chooseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30));
                chooseButton.setTypeface(fontHelper.boldFont);
                layoutParams =(FrameLayout.LayoutParams) chooseButton.getLayoutParams();
                layoutParams.bottomMargin = scaleToScreenHeight(16);
                layoutParams.height=scaleToScreenHeight(72);
                layoutParams.width=scaleToScreenHeight(180);


                layoutParams = (FrameLayout.LayoutParams) itemView.findViewById(R.id.mission_tag).getLayoutParams();
                layoutParams.width = layoutParams.height = scaleToScreenHeight(70);
                // The negative top and right margins make the mission tag overhang the tile's
                // corner by 12 units.
                layoutParams.topMargin = scaleToScreenHeight(-12);
                layoutParams.rightMargin = scaleToScreenHeight(-12);
                missionTag = (ImageView) itemView.findViewById(R.id.mission_tag);


            }


        }

        @Override
        public PrivateTableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_private_table, parent, false);
            return new PrivateTableHolder(view);
        }

        @Override
        public void onBindViewHolder(PrivateTableHolder holder, final int position) {
            holder.amountText.setText(PrefrenceManager.formatCompactNumber(amounts.get(position)));

            // The listener is replaced on every bind, so a recycled holder always sends the amount
            // for its current position.
            holder.chooseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundPlayer.playButtonClick();
                    // This is sent before the play request so both carry the same table amount.
                    GameEvents.sendUeng(amounts.get(position));
                    // each table mode maps to its own pair of game type and round type
                    switch (getDashboard().selectedMode) {
                        case 0:
                            GameEvents.sendPlayGameClick(1, 0, amounts.get(position));
                            break;
                        case 1:
                            GameEvents.sendPlayGameClick(0, 0, amounts.get(position));
                            break;
                        case 2:
                            GameEvents.sendPlayGameClick(1, 1, amounts.get(position));
                            break;
                        case 3:
                            GameEvents.sendPlayGameClick(0, 1, amounts.get(position));
                            break;
                        case 4:
                            GameEvents.sendPlayGameClick(1, 2, amounts.get(position));
                            break;
                        case 5:
                            GameEvents.sendPlayGameClick(0, 2, amounts.get(position));
                            break;
                    }
                    loadingDialog.dismiss();
                    // Hiding first lets the dialog be shown again with this message even if it is
                    // already on screen.
                    loadingDialog.show("Please Wait...");
                    // isLoading is cleared before dismissing so the bonus dialog's closing does
                    // not leave the app marked as loading.
                    if (bonusDialog != null && bonusDialog.isShowing()) {
                        AppUtils.isLoading = false;
                        PrefrenceManager.dismissDialogSafely(bonusDialog);
                    }
                }
            });
            // Both branches set visibility because holders are recycled; without the else, a tag
            // shown for one amount would carry over to another row.
            if(shouldShowAd(amounts.get(position))) {
                holder.missionTag.setVisibility(View.VISIBLE);
            }
            else holder.missionTag.setVisibility(View.GONE);



        }

        @Override
        public int getItemCount() {
            return amounts.size();
        }


        /**
         * This gives the click listener the enclosing activity, so it reads the current
         * selectedMode at click time rather than when the row was bound.
         */
        final Dashboard getDashboard() {
            return Dashboard.this;
        }


    }


    /**
     * Expandable FAQ list; each item's selected flag decides whether its answer is shown.
     */
    class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqHolder> {
        ArrayList<MenuItem> items;
        public Context context;
        /**
         * -1 means no row is open.
         */
        int selectedPosition = -1;

        public FaqAdapter(Context context, ArrayList<MenuItem> items) {
            this.context = context;
            this.items = items;
        }

        class FaqHolder extends RecyclerView.ViewHolder {
            FrameLayout answerFrame;
            LinearLayout questionFrame;
            RelativeLayout spreadLayout;
            RelativeLayout cardValueLayout;
            TextView questionText, answerText;
            ImageView openCloseIcon;
            ImageView[] cardImages = new ImageView[13];
            TextView[] cardValues = new TextView[13];



            public FaqHolder(View itemView) {
                super(itemView);
                answerFrame = (FrameLayout) itemView.findViewById(R.id.txt_answer_frm);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) answerFrame.getLayoutParams();
                layoutParams.width = screenScaler.scaleWidthPx(1244);
                layoutParams.leftMargin = screenScaler.scaleWidthPx(4);
                layoutParams.topMargin = scaleToScreenHeight(-32);
                answerFrame.setPadding(screenScaler.scaleWidthPx(60), scaleToScreenHeight(40), 0, 0);
                answerText = (TextView) itemView.findViewById(R.id.txt_answer);
                answerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(36));
                answerText.setTypeface(fontHelper.boldFont);
                cardValueLayout = (RelativeLayout) itemView.findViewById(R.id.card_value);
                FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) cardValueLayout.getLayoutParams();
                layoutParam.topMargin = scaleToScreenHeight(-4);
                // The layout must define ids card1 to card13 and txt_value1 to txt_value13; a
                // missing id makes findViewById return null and the cast or layout call fails.
                // Only the first card has no left gap.
                for (int i = 0; i < cardImages.length; i++) {
                    cardImages[i] = (ImageView) itemView.findViewById(getResources().getIdentifier("card" + (i + 1), "id", getPackageName()));
                    RelativeLayout.LayoutParams layoutParam_card = (RelativeLayout.LayoutParams) cardImages[i].getLayoutParams();
                    layoutParam_card.width = screenScaler.scaleWidthPx(48);
                    layoutParam_card.height = scaleToScreenHeight(63);
                    layoutParam_card.leftMargin = screenScaler.scaleWidthPx(i == 0 ? 0 : 8);
                    cardValues[i] = (TextView) itemView.findViewById(getResources().getIdentifier("txt_value" + (i + 1), "id", getPackageName()));
                    cardValues[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(20));
                    cardValues[i].setTypeface(fontHelper.boldFont);
                }
                questionFrame = (LinearLayout) itemView.findViewById(R.id.question_frm);
                layoutParams = (RelativeLayout.LayoutParams) questionFrame.getLayoutParams();
                layoutParams.width = screenScaler.scaleWidthPx(1250);
                layoutParams.height = scaleToScreenHeight(66);
                layoutParams.topMargin = scaleToScreenHeight(10);
                questionFrame.setPadding(screenScaler.scaleWidthPx(32), 0, 0, scaleToScreenHeight(6));
                LinearLayout.LayoutParams layoutParam_openClose = (android.widget.LinearLayout.LayoutParams) itemView
                        .findViewById(R.id.open_close_icon).getLayoutParams();
                layoutParam_openClose.height = layoutParam_openClose.width = scaleToScreenHeight(34);
                openCloseIcon = (ImageView) itemView.findViewById(R.id.open_close_icon);
                android.widget.LinearLayout.LayoutParams layoutParam_question = (android.widget.LinearLayout.LayoutParams) itemView
                        .findViewById(R.id.txt_question).getLayoutParams();
                layoutParam_question.leftMargin = screenScaler.scaleWidthPx(16);
                questionText = (TextView) itemView.findViewById(R.id.txt_question);
                questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(36));
                questionText.setTypeface(fontHelper.boldFont);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedPosition != -1) {
                            items.get(selectedPosition).setSelected(false);
                            notifyItemChanged(selectedPosition);
                        }
                        if (getFaqAdapter().selectedPosition != getAdapterPosition()) {
                            getFaqAdapter().selectedPosition = getAdapterPosition();
                            getFaqAdapter().items.get(getAdapterPosition()).setSelected(true);
                            getFaqAdapter().notifyItemChanged(getAdapterPosition());
                        } else
                            selectedPosition = -1;
                    }
                });
                spreadLayout = (RelativeLayout) itemView.findViewById(R.id.spread_rel);
                // The layout must define spread1 to spread3; the first sits flush and the next two
                // are spaced 20 units apart.
                for (int i = 0; i < 3; i++) {
                    RelativeLayout.LayoutParams layoutParam_spread = (RelativeLayout.LayoutParams) itemView.findViewById(getResources().getIdentifier("spread" + (i + 1), "id", getPackageName())).getLayoutParams();
                    layoutParam_spread.width = screenScaler.scaleWidthPx(95);
                    layoutParam_spread.height = scaleToScreenHeight(60);
                    layoutParam_spread.leftMargin = screenScaler.scaleWidthPx(i == 0 ? 0 : 20);
                }



            }

            final FaqAdapter getFaqAdapter() {
                return FaqAdapter.this;
            }

        }

        @Override
        public FaqHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_faq, null);
            return new FaqHolder(view);

        }

        @Override
        public void onBindViewHolder(final FaqHolder holder, final int position) {
            holder.questionText.setText(items.get(position).getName());
            holder.answerText.setText(items.get(position).getAnswer());
            // Rows 2 and 8 show built-in layouts (card values and spreads) instead of answer text,
            // so the FAQ list must keep those entries at those indexes.
            if (position == 2) {

                holder.cardValueLayout.setVisibility(View.VISIBLE);
                holder.answerText.setVisibility(View.GONE);
                holder.spreadLayout.setVisibility(View.GONE);
            }
            else if (position == 8) {
                holder.answerText.setVisibility(View.GONE);
                holder.cardValueLayout.setVisibility(View.GONE);
                holder.spreadLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.answerText.setVisibility(View.VISIBLE);
                holder.cardValueLayout.setVisibility(View.GONE);
                holder.spreadLayout.setVisibility(View.GONE);
            }
            // An opening row rotates the close icon 90 degrees while fading it to half alpha over
            // 500 ms. fillAfter is false, so the icon snaps back, and the end listener then swaps
            // in the open icon. When skipFaqAnimation is set, the open icon is shown directly.
            if (items.get(position).getSelected()) {
                int duration2 = 500;
                Animation animationRotate = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animationRotate.setInterpolator(new LinearInterpolator());
                animationRotate.setFillAfter(false);
                animationRotate.setDuration(duration2);

                Animation animationFade = new AlphaAnimation(1.0f, 0.5f);
                animationFade.setInterpolator(new LinearInterpolator());
                animationFade.setFillAfter(false);
                animationFade.setRepeatMode(Animation.REVERSE);
                animationFade.setDuration(duration2);

                animationFade.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        holder.openCloseIcon.setBackgroundResource(R.drawable.faq_open);
                    }
                });
                // The set's own 500 ms duration applies to both children.
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setDuration(duration2);
                animationSet.addAnimation(animationFade);
                animationSet.addAnimation(animationRotate);
                if (!skipFaqAnimation) {
                    holder.openCloseIcon.setBackgroundResource(R.drawable.faq_close);
                    holder.openCloseIcon.startAnimation(animationSet);

                } else
                    holder.openCloseIcon.setBackgroundResource(R.drawable.faq_open);
                holder.answerFrame.setVisibility(View.VISIBLE);
            }

            else {
                // Collapsed rows are always reset to the close icon, because a recycled holder may
                // last have shown an open row.
                holder.openCloseIcon.setBackgroundResource(R.drawable.faq_close);
                holder.answerFrame.setVisibility(View.GONE);
            }


        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    TextView infoText;

    private class BannerDownloadTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * values[0] is the server's banner list; the stored preference maps each banner URL to its
         * local file path.
         */
        @Override
        protected Void doInBackground(String... values) {
            // Reset before parsing, so a JSON failure leaves an empty map here rather than the
            // previous run's banners.
            bannerUrls = new HashMap<>();
            JSONObject localBannerTable = new JSONObject();

            String bannerJson = PrefrenceManager.getPromoBanner();

            try {
                // An empty preference means no banners are stored yet; parsing "" as JSON would
                // throw.
                if(!bannerJson.equals("")) {
                    localBannerTable = new JSONObject(bannerJson);
                }

                ArrayList<String> serverBannerUrls = parseStringList(values[0]);

                //check for invalid banners
                if(serverBannerUrls.contains(null)) {
                    serverBannerUrls.removeAll(Collections.singleton(null));
                }

                if(serverBannerUrls.contains("")) {
                    serverBannerUrls.removeAll(Collections.singleton(""));
                }

                // drop locally stored banners the server no longer lists
                Iterator<String> keys= localBannerTable.keys();

                // Any stored banner whose URL is absent from the server list has its file deleted
                // and its entry dropped.
                while(keys.hasNext())
                {
                    String key = keys.next();

                    if(!serverBannerUrls.contains(key))
                    {
                        File file = new File(localBannerTable.getString(key));

                        if(file.exists())
                            file.delete();

                        keys.remove();
                        localBannerTable.remove(key);
                    }
                }

                // Built from the pruned table before any new download, so it holds only banners
                // that are still listed and already on disk.
                bannerUrls = new Gson().fromJson(localBannerTable.toString(), HashMap.class);

                // Nothing is downloaded when the server list is empty after filtering.
                if (serverBannerUrls.size() != 0) {
                    // Downloading starts at index 0 and is given the pruned table to record new
                    // entries in.
                    storeImagesLocally(serverBannerUrls, 0, localBannerTable);
                }
            } catch (JSONException e) {
                // A parse failure is reported and skips pruning and downloading for this run.
                GameEvents.reportException(getApplicationContext(), ">>DashBoard ", "BannerDownload", e);
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

        }
    }



    /**
     * Keeps the list it is given rather than a copy.
     */
    class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {
        ArrayList<AppInfo> games;

        GameAdapter(ArrayList<AppInfo> apps) {
            games = apps;
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        @Override
        public void onBindViewHolder(GameViewHolder holder, int position) {
            Logger.log(">>DashBoard  icon " + games.get(position).getIcon());
            ((RequestBuilder) Glide.with(getApplicationContext()).load(games.get(position).getIcon())
                    .placeholder(R.drawable.more_game_thumb))
                    .into(holder.icon);
            holder.name.setText(games.get(position).getAppName());
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundPlayer.playButtonClick();
                    // An installed game is opened through its launch intent; otherwise
                    // AppUtils.launchApp handles the package name.
                    if (isPackageInstalled(games.get(position).getPackageName())) {
                        Intent intent = getPackageManager().getLaunchIntentForPackage(games.get(position).getPackageName());
                        startActivity(intent);
                    } else {
                        AppUtils.openPlayStore(Dashboard.this, games.get(position).getPackageName());
                    }
                }
            });
        }

        @Override
        public GameViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_game, parent, false);
            GameViewHolder holder = new GameViewHolder(itemView);
            return holder;
        }

        public class GameViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            MagicTextView name;


            public GameViewHolder(final View itemView) {
                super(itemView);
                itemView.findViewById(R.id.main_linear).setPadding(screenScaler.scaleWidthPx(20), scaleToScreenHeight(20), screenScaler.scaleWidthPx(20), scaleToScreenHeight(20));
                icon = itemView.findViewById(R.id.app_icon);
                name = itemView.findViewById(R.id.app_name);
                // Text size is given in pixels because scaleWidth already returns a screen-scaled
                // value.
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(28));
                name.setTypeface(fontHelper.boldFont);

                LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) icon.getLayoutParams());
                // The icon is square, with both sides scaled from screen height.
                params.width = params.height = scaleToScreenHeight(206);

                ((LinearLayout.LayoutParams) name.getLayoutParams()).topMargin = scaleToScreenHeight(10);

                itemView.findViewById(R.id.main_linear).setPadding(screenScaler.scaleWidthPx(25), scaleToScreenHeight(25), screenScaler.scaleWidthPx(25), scaleToScreenHeight(25));
            }
        }
    }
}
