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
    static RewardedVideoAd2 adManager;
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
    Dialog tournamentDialog;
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
    CountDownTimer bonusTimer;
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
    Dialog levelUpDialog;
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
    HashMap<String, String> couponDescriptions;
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
    ImageView[] starImages = new ImageView[2];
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
    ArrayList<Promotion.Entry> activePromotions = new ArrayList<>();
    ArrayList<Promotion.Entry> pendingPromotions = new ArrayList<>();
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
                hourlyBonusDialog.findViewById(com.facebook.core.R.id.title).getLayoutParams();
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
        // The size is set in raw pixels because scaleFontSize already returns a screen-scaled
        // value. Using SP would apply the density a second time.
        collectBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(36.0f));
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
}
