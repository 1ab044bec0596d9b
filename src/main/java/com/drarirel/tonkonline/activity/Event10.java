/*
 * Runs the nine-step event screen. A player joins for an entry fee and plays one game per map
 * node. After a loss they can pay gold or gems, or watch a video, to continue, and they can
 * collect a sub reward and a final reward. State reaches the screen as JSON, first from the
 * launching intent's "data" extra and then as Message codes on the static handler, which other
 * code reaches through AppUtils.handler. setEventData turns each payload into fields such as
 * isJoined, gameCount, canRejoin, joinFee and lossRewards, and onClick reads those fields to
 * choose which GameEvents request to send. Multi-step animations are chained through listeners and
 * delayed posts on the same handler, so finish clears that handler and cancels both countdowns.
 */
package com.drarirel.tonkonline.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdCloseListener;
import app.ads.AdMobInterstitial;
import app.ads.FacebookInterstitial;
import app.model.ChatConversation;
import app.model.PlayerStats;
import app.model.StoreItem2;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.SoundServices.EventBackgroundMusic;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.RoundedImageView;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Size;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the tappable views set up in setupLayout. It is also the
 * tooltip's typewriter callback, so onTypewriterDone can enable the continue buttons only after
 * the loss message has finished typing.
 */
public class Event10 extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback {
    /**
     * Created in setupHandler, published to AppUtils.handler in onCreate, onPause and onResume,
     * and set to null in finish. Every delayed post in this class checks it for null first, so
     * nothing new is queued after the screen finishes, and finish removes any runnables still
     * pending.
     */
    public static Handler handler;
    /**
     * Index 0 is the gold option, 1 the gems option and 2 the video or give-up option. These match
     * collect1, collect2 and collect3 in onClick and the gold, gems and isVideo values of the
     * current LossReward.
     */
    TextView[] boxTexts = new TextView[3];
    ImageView[] boxIcons = new ImageView[3];
    TextView[] collectButtons = new TextView[3];
    ImageView[] collectGlows = new ImageView[3];
    Typewriter tooltip;
    ImageView rejoinClose;
    SoundManager audioController;
    FontLoader helper;
    AppUtils screenScaler;
    LoadingDialog loader;
    FrameLayout searchingFrame;
    TextView backButton, helpButton, goldText, gemsText, eventTime, entryChipText, playNowText, timerText, searchingText;
    /**
     * Parsed from "Lossreward" and indexed by gameCount, so entry n holds the cost to continue
     * after losing game n. The rejoin popup, onClick and the gold check in setEventData all read
     * this same entry.
     */
    ArrayList<LossReward> lossRewards;
    CountDownTimer rejoinTimer, eventCountdown;
    /**
     * Nine map nodes bound to ids rank1 to rank9. Node n stands for game n, so the node at index
     * gameCount is shown as current, and glowImages and glowSelectImages share the same index.
     */
    TextView[] rankTexts = new TextView[9];
    ImageView[] glowImages = new ImageView[9];
    ImageView[] glowSelectImages = new ImageView[9];
    /**
     * wonPrizeTexts index 0 shows the sub winner reward and index 1 the full winner reward.
     * animateWonPrize picks index 0 only for an amount of exactly 500000.
     */
    ImageView[] petyImages = new ImageView[2];
    MagicTextView animText;
    MagicTextView[] wonPrizeTexts = new MagicTextView[2];
    /**
     * Two search slots. For slot n, playerAvatars[n] shows a joined player and
     * playerAvatarCopies[n] a placeholder robot, and animatePlayerSlot keeps sliding one out and
     * the other in until a player fills the slot.
     */
    RelativeLayout[] searchRows = new RelativeLayout[2];
    TextView[] searchNameTexts = new TextView[2];
    RoundedImageView[] playerAvatars = new RoundedImageView[2];
    RoundedImageView[] playerAvatarCopies = new RoundedImageView[3];
    MagicTextView[] infoTitles = new MagicTextView[3];
    MagicTextView[] infoMessages = new MagicTextView[3];
    LinearLayout normalLayout, chipsLayout, joinPriceLayout;
    ImageView glowButton;
    RelativeLayout infoLayout;
    ImageView closeIcon;
    MagicTextView wonPrizeText;
    ArrayList<StoreItem2> eventOffers;
    KonfettiView confettiView;
    Boolean isCollecting;
    Animation textInAnimation, transitionInAnimation;
    /**
     * Filled asynchronously by loadSkuDetails and read by the offer dialog's buy button at the
     * same index as eventOffers. When it is still too short for that index, an error alert is
     * shown instead of the billing flow.
     */
    ArrayList<SkuDetails> skuDetails = new ArrayList<>();
    FrameLayout rejoinPopup;
    /**
     * isJoined, canRejoin and gameCount mirror Event_join, Event_rejoin and Event_game_count from
     * the latest payload. introPlayed turns true when the join animation starts and stays true, so
     * setEventData no longer shows the reward panel and timer that startIntroAnimation reveals
     * itself.
     */
    boolean isJoined = false;
    boolean canRejoin = false;
    boolean introPlayed = false;
    int sdkVersion;
    int gameCount = 0;
    /**
     * Game parameters from the payload's "game" object, sent unchanged with sendPlayGame once
     * joined. joinFee keeps 20000 only until the first payload sets join_fee.
     */
    int knockMode = -1;
    int jokerMode = -1;
    long joinFee = 20000L;
    long betValue = 0L;
    /**
     * Advanced once per slot flip in animatePlayerSlot and taken modulo 4 to pick a placeholder
     * from avatarDrawables, so successive flips use indexes 1, 2, 3, 0, 1 and so on.
     */
    int avatarIndex = 1;
    /**
     * Last continue choice: -1 none, 0 continue by gold, gems or video, 1 give up. Read by case
     * 1151 and onTypewriterDone.
     */
    int pendingCollect = -1;
    /**
     * Set by animateWonPrize for a full winner amount. While it is true, case 1151 with no pending
     * choice parks its payload in pendingData, and the end of the prize animation applies it a
     * second later and clears the flag.
     */
    boolean bonusPending = false;
    /**
     * Set by case 1149. Case 1153 then shows the closing alert and sends the video reward instead
     * of rejoining.
     */
    boolean leagueEnded = false;
    String pendingData = "";
    ArrayList<PlayerStats> players = new ArrayList<>();
    int[] avatarDrawables = {R.drawable.robot2, R.drawable.robot1, R.drawable.robot2, R.drawable.robot3};
    String offerSku;
    /**
     * Timestamp for the one-second tap guard shared by onClick and the offer buy button. Case 1059
     * and the rejoin popup post also reset it, so taps in the following second are ignored.
     */
    long lastClickTime = 0L;
    Dialog offerDialog, alertDialog, goldDialog, winDialog;
    /**
     * Created and started in onResume only while the search overlay is hidden. onPause,
     * setGtflData and case 1154 stop it.
     */
    Intent musicIntent;

    /**
     * Gson row of the "Lossreward" array, filled by key through the SerializedName names.
     */
    class LossReward {
        @Expose
        @SerializedName("gold")
        private long gold;
        @Expose
        @SerializedName("gems")
        private long gems;
        @Expose
        @SerializedName("isvideo")
        private boolean isVideo;

        public boolean isVideo() {
            return this.isVideo;
        }

        public long getGold() {
            return this.gold;
        }

        public long getGems() {
            return this.gems;
        }
    }

    // Scales a size given for a 720 px reference height.
    private int scaleHeight(int i) {
        // Multiplies before dividing so integer truncation happens once. With baseHeight 1080 and
        // i 96 the result is 1080 * 96 / 720 = 144; with i 25 it is 37, because the .5 is dropped.
        return (this.screenScaler.baseHeight * i) / 720;
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    /**
     * Adds getLeft of the view and of each ancestor until the parent is the root view, giving an
     * offset from the root; null gives 0. A view at left 10 inside a parent at left 30, whose
     * parent is the root, yields 40. getLeft is the laid-out position, so running translations are
     * not included.
     */
    private int getAbsoluteLeft(View view) {
        return view == null ? 0 : view.getParent() == view.getRootView() ? view.getLeft() : getAbsoluteLeft((View) view.getParent()) + view.getLeft();
    }

    /**
     * Same walk as getAbsoluteLeft, but over getTop. animateWonPrize and startIntroAnimation
     * subtract two such results to get a translation distance.
     */
    private int getAbsoluteTop(View view) {
        return view == null ? 0 : view.getParent() == view.getRootView() ? view.getTop() : getAbsoluteTop((View) view.getParent()) + view.getTop();
    }

    /**
     * Takes milliseconds and truncates to whole seconds, then prints hours, minutes and seconds.
     * Hours do not wrap, so 90000000 ms becomes 90000 s and prints 25:00:00, and 59999 ms prints
     * 00:00:59.
     */
    private String formatTime(long j) {
        j /= 1000;
        return padTwoDigits(j / 3600) + ":" + padTwoDigits((j / 60) % 60) + ":" + padTwoDigits(j % 60);
    }

    /**
     * Values below 10 get one leading zero, so 7 becomes 07 and 12 stays 12.
     */
    private String padTwoDigits(long j) {
        StringBuilder stringBuilder;
        if (j < 10) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("0");
            stringBuilder.append(j);
            return stringBuilder.toString();
        }
        stringBuilder = new StringBuilder();
        stringBuilder.append(j);
        stringBuilder.append("");
        return stringBuilder.toString();
    }

    /**
     * Records the SDK level for onWindowFocusChanged and, from API 19 on, applies system UI flags
     * 5894 to the decor view. The listener applies them again whenever a visibility change arrives
     * with bit 4 cleared.
     */
    private void hideSystemUI() {
        Logger.log(">>>EVENT10  hideSystemUI calledS");
        this.sdkVersion = Build.VERSION.SDK_INT;
        if (this.sdkVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int i) {
                    if ((i & 4) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    /**
     * Posts 1059 to WinnerScreen's or DailySpinEvent's handler, whichever is non-null first,
     * otherwise 1058 to Dashboard's. setupHandler runs first so the handler exists for later
     * delayed posts. setupLayout runs before setEventData because that method writes into the
     * views setupLayout looks up.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_event10);
        // Installs CrashHandler as the process-wide default handler for uncaught exceptions on any
        // thread.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        if (WinnerScreen.resultHandler != null) {
            WinnerScreen.resultHandler.sendEmptyMessage(1059);
        } else if (DailySpinEvent.handler != null) {
            DailySpinEvent.handler.sendEmptyMessage(1059);
        } else if (Dashboard.uiHandler != null) {
            Dashboard.uiHandler.sendEmptyMessage(1058);
        }
        // Cleared in finish and set again in each onResume.
        AppUtils.isLoading = true;
        this.screenScaler = AppUtils.getInstance();
        this.audioController = SoundManager.getInstance(this);
        this.helper = new FontLoader(this);
        this.loader = new LoadingDialog(this);
        setupHandler();
        setupLayout();
        hideSystemUI();
        Logger.log(">>>EVENT10  oncreate called");
        Intent intent = getIntent();
        if (intent != null) {
            setEventData(intent.getStringExtra("data"), false);
        }
        AppUtils.handler = handler;
    }

    /**
     * Scales every view from sizes drawn for a 720-pixel-high reference. Heights and some widths
     * go through scaleHeight, other widths through scaleWidthPx, and text sizes through
     * scaleWidth. Numbered views are found by name with getIdentifier, and the result is cast and
     * dereferenced directly, so the layout must contain each id the loops build, such as frm1 to
     * frm9.
     */
    private void setupLayout() {
        this.confettiView = (KonfettiView) findViewById(R.id.stipview);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.confettiView.getLayoutParams();
        layoutParams.width = scaleHeight(260);
        layoutParams.leftMargin = this.screenScaler.scaleWidthPx(200);
        FrameLayout.LayoutParams mapParams = (FrameLayout.LayoutParams) findViewById(R.id.map_rel).getLayoutParams();
        mapParams.width = this.screenScaler.scaleWidthPx(1202);
        mapParams.height = scaleHeight(606);
        mapParams.bottomMargin = scaleHeight(20);
        // Node index 5 gets no margins here and keeps its position from the layout file; every
        // other node is moved by its own margins. Each node's glow and select images start
        // invisible until startRankGlow shows them.
        for (int i = 0; i < this.rankTexts.length; i++) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) findViewById(getResources().getIdentifier("frm" + (i + 1), "id", getPackageName())).getLayoutParams();
            frameParams.width = scaleHeight(96);
            frameParams.height = scaleHeight(100);
            if (i == 0) {
                frameParams.rightMargin = this.screenScaler.scaleWidthPx(160);
                frameParams.bottomMargin = scaleHeight(100);
            } else if (i == 1) {
                frameParams.leftMargin = this.screenScaler.scaleWidthPx(160);
                frameParams.bottomMargin = scaleHeight(110);
            } else if (i == 2) {
                frameParams.bottomMargin = scaleHeight(40);
            } else if (i == 3) {
                frameParams.leftMargin = this.screenScaler.scaleWidthPx(200);
                frameParams.topMargin = scaleHeight(120);
            } else if (i == 4) {
                frameParams.leftMargin = this.screenScaler.scaleWidthPx(-40);
                frameParams.bottomMargin = scaleHeight(10);
            } else if (i == 6) {
                frameParams.leftMargin = this.screenScaler.scaleWidthPx(240);
                frameParams.topMargin = scaleHeight(100);
            } else if (i == 7) {
                frameParams.rightMargin = this.screenScaler.scaleWidthPx(10);
                frameParams.topMargin = scaleHeight(60);
            } else if (i == 8) {
                frameParams.rightMargin = this.screenScaler.scaleWidthPx(220);
            }
            this.glowImages[i] = (ImageView) findViewById(getResources().getIdentifier("glow" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams glowParams = (FrameLayout.LayoutParams) this.glowImages[i].getLayoutParams();
            glowParams.width = scaleHeight(175);
            glowParams.height = scaleHeight(171);
            this.glowImages[i].setVisibility(View.INVISIBLE);
            this.rankTexts[i] = (TextView) findViewById(getResources().getIdentifier("rank" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams rankParams = (FrameLayout.LayoutParams) this.rankTexts[i].getLayoutParams();
            rankParams.width = scaleHeight(96);
            rankParams.height = scaleHeight(100);
            this.rankTexts[i].setBackgroundResource(R.drawable.not_play_circle);
            this.rankTexts[i].setPadding(0, 0, 0, scaleHeight(12));
            this.rankTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(40.0f));
            this.rankTexts[i].setTypeface(FontLoader.multiplierFont);
            this.glowSelectImages[i] = (ImageView) findViewById(getResources().getIdentifier("glow_select" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams selectParams = (FrameLayout.LayoutParams) this.glowSelectImages[i].getLayoutParams();
            selectParams.height = selectParams.width = scaleHeight(142);
            this.glowSelectImages[i].setVisibility(View.INVISIBLE);
        }
        this.normalLayout = (LinearLayout) findViewById(R.id.normal_lin);
        FrameLayout.LayoutParams normalParams = (FrameLayout.LayoutParams) this.normalLayout.getLayoutParams();
        normalParams.leftMargin = this.screenScaler.scaleWidthPx(180);
        normalParams.topMargin = scaleHeight(80);
        this.normalLayout.setVisibility(View.INVISIBLE);
        // pety1 sits in a LinearLayout and pety2 in a FrameLayout, which is why each index casts
        // to a different LayoutParams type. Index 1 of wonPrizeTexts gets the larger text and the
        // thicker outline.
        for (int i = 0; i < this.petyImages.length; i++) {
            this.petyImages[i] = (ImageView) findViewById(getResources().getIdentifier("pety" + (i + 1), "id", getPackageName()));
            if (i == 0) {
                LinearLayout.LayoutParams petyParams = (LinearLayout.LayoutParams) this.petyImages[i].getLayoutParams();
                petyParams.width = this.screenScaler.scaleWidthPx(134);
                petyParams.height = scaleHeight(132);
            } else if (i == 1) {
                FrameLayout.LayoutParams petyParams = (FrameLayout.LayoutParams) this.petyImages[i].getLayoutParams();
                petyParams.width = this.screenScaler.scaleWidthPx(250);
                petyParams.height = scaleHeight(284);
            }
            this.wonPrizeTexts[i] = (MagicTextView) findViewById(getResources().getIdentifier("won_prize" + (i + 1), "id", getPackageName()));
            this.wonPrizeTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(i == 0 ? 44.0f : 70.0f));
            this.wonPrizeTexts[i].setTypeface(FontLoader.multiplierFont);
            this.wonPrizeTexts[i].setOutlined(this.screenScaler.scaleWidthPx(i == 0 ? 2 : 3), Color.parseColor(i == 1 ? "#BD00D4" : "#EB0028"));
        }
        this.animText = (MagicTextView) findViewById(R.id.anim_txt);
        this.animText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(44.0f));
        this.animText.setTypeface(FontLoader.multiplierFont);
        this.animText.setOutlined(this.screenScaler.scaleWidthPx(2), Color.parseColor("#EB0028"));
        this.animText.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) findViewById(R.id.pety_linear).getLayoutParams();
        layoutParams5.rightMargin = this.screenScaler.scaleWidthPx(90);
        layoutParams5.bottomMargin = scaleHeight(120);
        this.chipsLayout = (LinearLayout) findViewById(R.id.player_chips_lin);
        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) this.chipsLayout.getLayoutParams();
        layoutParams6.width = this.screenScaler.scaleWidthPx(200);
        layoutParams6.height = scaleHeight(86);
        this.chipsLayout.setPadding(0, 0, 0, scaleHeight(18));
        this.playNowText = (TextView) findViewById(R.id.play_now);
        this.playNowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(26.0f));
        this.playNowText.setTypeface(FontLoader.boldFont);
        this.joinPriceLayout = (LinearLayout) findViewById(R.id.join_price_frm);
        LinearLayout.LayoutParams joinParams = (LinearLayout.LayoutParams) this.joinPriceLayout.getLayoutParams();
        joinParams.width = this.screenScaler.scaleWidthPx(110);
        joinParams.height = scaleHeight(27);
        joinParams.topMargin = scaleHeight(6);
        ImageView imageView2 = (ImageView) findViewById(R.id.chip_icon);
        LinearLayout.LayoutParams chipParams = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        chipParams.width = scaleHeight(30);
        chipParams.height = scaleHeight(31);
        this.entryChipText = (TextView) findViewById(R.id.entry_chip);
        this.entryChipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(20.0f));
        this.entryChipText.setTypeface(FontLoader.boldFont);
        this.glowButton = (ImageView) findViewById(R.id.glow_btn);
        FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) this.glowButton.getLayoutParams();
        layoutParams7.width = this.screenScaler.scaleWidthPx(240);
        layoutParams7.height = scaleHeight(120);
        layoutParams7.bottomMargin = scaleHeight(-12);
        FrameLayout.LayoutParams layoutParams8 = (FrameLayout.LayoutParams) findViewById(R.id.shadow).getLayoutParams();
        layoutParams8.width = this.screenScaler.scaleWidthPx(728);
        layoutParams8.height = scaleHeight(236);
        // The chips layout, price frame, entry fee text and chip icon share this listener and
        // reach the same join-or-play branch in onClick, so a tap on any of them acts the same.
        this.chipsLayout.setOnClickListener(this);
        this.joinPriceLayout.setOnClickListener(this);
        this.entryChipText.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        this.entryChipText.setOnClickListener(this);
        ((FrameLayout.LayoutParams) findViewById(R.id.top_right_linear).getLayoutParams()).topMargin = scaleHeight(20);
        this.backButton = (TextView) findViewById(R.id.back_btn);
        LinearLayout.LayoutParams backParams = (LinearLayout.LayoutParams) this.backButton.getLayoutParams();
        backParams.width = this.screenScaler.scaleWidthPx(129);
        backParams.height = scaleHeight(68);
        this.backButton.setPadding(this.screenScaler.scaleWidthPx(36), 0, 0, scaleHeight(10));
        this.backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(28.0f));
        this.backButton.setTypeface(FontLoader.boldFont);
        LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) findViewById(R.id.gold_frm).getLayoutParams();
        layoutParams9.width = this.screenScaler.scaleWidthPx(131);
        layoutParams9.height = scaleHeight(37);
        layoutParams9.leftMargin = this.screenScaler.scaleWidthPx(30);
        RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) findViewById(R.id.icon_gold).getLayoutParams();
        layoutParams10.width = scaleHeight(42);
        layoutParams10.height = scaleHeight(56);
        this.goldText = (TextView) findViewById(R.id.gold);
        this.goldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(22.0f));
        this.goldText.setTypeface(FontLoader.boldFont);
        LinearLayout.LayoutParams gemsParams = (LinearLayout.LayoutParams) findViewById(R.id.gems_frm).getLayoutParams();
        gemsParams.width = this.screenScaler.scaleWidthPx(90);
        gemsParams.height = scaleHeight(36);
        gemsParams.leftMargin = this.screenScaler.scaleWidthPx(30);
        layoutParams10 = (RelativeLayout.LayoutParams) findViewById(R.id.icon_gems).getLayoutParams();
        layoutParams10.width = scaleHeight(47);
        layoutParams10.height = scaleHeight(34);
        this.gemsText = (TextView) findViewById(R.id.gems);
        this.gemsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(22.0f));
        this.gemsText.setTypeface(FontLoader.boldFont);
        this.helpButton = (TextView) findViewById(R.id.help);
        FrameLayout.LayoutParams helpParams = (FrameLayout.LayoutParams) this.helpButton.getLayoutParams();
        helpParams.width = this.screenScaler.scaleWidthPx(129);
        helpParams.height = scaleHeight(68);
        helpParams.topMargin = scaleHeight(20);
        this.helpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(28.0f));
        this.helpButton.setTypeface(FontLoader.boldFont);
        this.backButton.setOnClickListener(this);
        this.helpButton.setOnClickListener(this);
        this.timerText = (TextView) findViewById(R.id.timer_7);
        FrameLayout.LayoutParams timerParams = (FrameLayout.LayoutParams) this.timerText.getLayoutParams();
        timerParams.width = this.screenScaler.scaleWidthPx(138);
        timerParams.height = scaleHeight(125);
        timerParams.leftMargin = this.screenScaler.scaleWidthPx(240);
        timerParams.topMargin = scaleHeight(-30);
        this.timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(26.0f));
        this.timerText.setTypeface(FontLoader.boldFont);
        this.timerText.setVisibility(View.GONE);
        this.searchingFrame = (FrameLayout) findViewById(R.id.searching_frm);
        this.searchingFrame.setVisibility(View.GONE);
        // The empty listener makes the overlay clickable, so taps during the player search are
        // consumed and do not reach the map beneath it.
        this.searchingFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Slot 0 is padded on the left and slot 1 on the right. Only slot 1's image frame gets a
        // 4-unit inset on every side.
        for (int i = 0; i < this.searchNameTexts.length; i++) {
            this.searchRows[i] = (RelativeLayout) findViewById(getResources().getIdentifier("search_row" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) this.searchRows[i].getLayoutParams();
            rowParams.width = this.screenScaler.scaleWidthPx(463);
            rowParams.height = scaleHeight(316);
            this.searchRows[i].setPadding(this.screenScaler.scaleWidthPx(i == 0 ? 60 : 0), 0, this.screenScaler.scaleWidthPx(i == 0 ? 0 : 60), 0);
            LinearLayout.LayoutParams imageFrameParams = (LinearLayout.LayoutParams) findViewById(getResources().getIdentifier("frm_img" + (i + 1), "id", getPackageName())).getLayoutParams();
            imageFrameParams.width = imageFrameParams.height = scaleHeight(174);
            findViewById(getResources().getIdentifier("frm_img" + (i + 1), "id", getPackageName()))
                    .setPadding(this.screenScaler.scaleWidthPx(i == 1 ? 4 : 0), scaleHeight(i == 1 ? 4 : 0), this.screenScaler.scaleWidthPx(i == 1 ? 4 : 0), scaleHeight(i == 1 ? 4 : 0));
            this.playerAvatars[i] = (RoundedImageView) findViewById(getResources().getIdentifier("circle_img" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams layoutParams11 = (FrameLayout.LayoutParams) this.playerAvatars[i].getLayoutParams();
            layoutParams11.width = layoutParams11.height = scaleHeight(164);
            this.playerAvatars[i].setCornerRadius(scaleHeight(22));
            this.playerAvatarCopies[i] = (RoundedImageView) findViewById(getResources().getIdentifier("circle_copy_img" + (i + 1), "id", getPackageName()));
            layoutParams11 = (FrameLayout.LayoutParams) this.playerAvatarCopies[i].getLayoutParams();
            layoutParams11.width = layoutParams11.height = scaleHeight(164);
            this.playerAvatarCopies[i].setCornerRadius(scaleHeight(22));
            this.searchNameTexts[i] = (TextView) findViewById(getResources().getIdentifier("txt_search_name" + (i + 1), "id", getPackageName()));
            this.searchNameTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(28.0f));
            this.searchNameTexts[i].setTypeface(FontLoader.boldFont);
            LinearLayout.LayoutParams layoutParams12 = (LinearLayout.LayoutParams) this.searchNameTexts[i].getLayoutParams();
            layoutParams12.width = this.screenScaler.scaleWidthPx(204);
            layoutParams12.height = scaleHeight(64);
            layoutParams12.bottomMargin = scaleHeight(20);
            layoutParams12.topMargin = scaleHeight(8);
        }
        FrameLayout.LayoutParams vsParams = (FrameLayout.LayoutParams) findViewById(R.id.vs_lin).getLayoutParams();
        vsParams.width = this.screenScaler.scaleWidthPx(320);
        vsParams.height = scaleHeight(277);
        vsParams.bottomMargin = scaleHeight(16);
        this.searchingText = (TextView) findViewById(R.id.searching_txt);
        RelativeLayout.LayoutParams layoutParams13 = (RelativeLayout.LayoutParams) this.searchingText.getLayoutParams();
        layoutParams13.width = this.screenScaler.scaleWidthPx(260);
        layoutParams13.topMargin = scaleHeight(24);
        this.searchingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(28.0f));
        this.searchingText.setTypeface(FontLoader.boldFont);
        layoutParams10 = (RelativeLayout.LayoutParams) ((TextView) findViewById(R.id.vs_txt)).getLayoutParams();
        layoutParams10.width = this.screenScaler.scaleWidthPx(208);
        layoutParams10.height = scaleHeight(133);
        layoutParams10.topMargin = scaleHeight(30);
        FrameLayout.LayoutParams layoutParams14 = (FrameLayout.LayoutParams) findViewById(R.id.event_timer).getLayoutParams();
        layoutParams14.width = this.screenScaler.scaleWidthPx(314);
        layoutParams14.height = scaleHeight(74);
        layoutParams14.topMargin = scaleHeight(6);
        TextView textView2 = (TextView) findViewById(R.id.event_time_txt);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(24.0f));
        textView2.setTypeface(FontLoader.boldFont);
        this.eventTime = (TextView) findViewById(R.id.event_time);
        this.eventTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(28.0f));
        this.eventTime.setTypeface(FontLoader.boldFont);
        // The popup is registered with onClick, which has no case for its id. Taps on its
        // background therefore fall to the default branch and do nothing beyond the click sound.
        this.rejoinPopup = (FrameLayout) findViewById(R.id.rejoin_popup);
        this.rejoinPopup.setVisibility(View.GONE);
        this.rejoinPopup.setOnClickListener(this);
        FrameLayout.LayoutParams layoutParams15 = (FrameLayout.LayoutParams) findViewById(R.id.popup).getLayoutParams();
        layoutParams15.width = this.screenScaler.scaleWidthPx(884);
        layoutParams15.height = scaleHeight(458);
        layoutParams13 = (RelativeLayout.LayoutParams) findViewById(R.id.icon_rel).getLayoutParams();
        layoutParams13.leftMargin = this.screenScaler.scaleWidthPx(-40);
        layoutParams13.bottomMargin = scaleHeight(80);
        layoutParams13.width = this.screenScaler.scaleWidthPx(646);
        layoutParams13.height = scaleHeight(226);
        // Three continue boxes. Only the first two get an icon and an or_txt label, sized in the i
        // < 2 branch, and each box's button routes to onClick as collect1 to collect3.
        for (int i = 0; i < this.boxIcons.length; i++) {
            layoutParams10 = (RelativeLayout.LayoutParams) findViewById(getResources().getIdentifier("box" + (i + 1), "id", getPackageName())).getLayoutParams();
            layoutParams10.width = this.screenScaler.scaleWidthPx(180);
            layoutParams10.height = scaleHeight(220);
            layoutParams10.leftMargin = this.screenScaler.scaleWidthPx(i == 0 ? 8 : -8);
            layoutParams10 = (RelativeLayout.LayoutParams) findViewById(getResources().getIdentifier("box_lin" + (i + 1), "id", getPackageName())).getLayoutParams();
            layoutParams10.width = this.screenScaler.scaleWidthPx(130);
            layoutParams10.height = scaleHeight(25);
            layoutParams10.topMargin = scaleHeight(20);
            if (i < 2) {
                layoutParams10 = (RelativeLayout.LayoutParams) findViewById(getResources().getIdentifier("icon" + (i + 1), "id", getPackageName())).getLayoutParams();
                layoutParams10.width = scaleHeight(i == 0 ? 25 : 30);
                layoutParams10.height = scaleHeight(26);
                layoutParams10.leftMargin = this.screenScaler.scaleWidthPx(5);
                layoutParams10 = (RelativeLayout.LayoutParams) findViewById(getResources().getIdentifier("or_txt" + (i + 1), "id", getPackageName())).getLayoutParams();
                layoutParams10.width = this.screenScaler.scaleWidthPx(52);
                layoutParams10.height = scaleHeight(34);
            }
            this.boxTexts[i] = (TextView) findViewById(getResources().getIdentifier("text" + (i + 1), "id", getPackageName()));
            this.boxTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(18.0f));
            this.boxTexts[i].setTypeface(FontLoader.boldFont);
            this.boxTexts[i].setPadding(0, 0, 0, scaleHeight(5));
            this.boxIcons[i] = (ImageView) findViewById(getResources().getIdentifier("c_icon" + (i + 1), "id", getPackageName()));
            layoutParams10 = (RelativeLayout.LayoutParams) this.boxIcons[i].getLayoutParams();
            if (i == 0) {
                layoutParams10.width = this.screenScaler.scaleWidthPx(129);
                layoutParams10.height = scaleHeight(83);
            } else if (i == 1) {
                layoutParams10.width = this.screenScaler.scaleWidthPx(133);
                layoutParams10.height = scaleHeight(90);
            } else if (i == 2) {
                layoutParams10.width = this.screenScaler.scaleWidthPx(102);
                layoutParams10.height = scaleHeight(101);
            }
            layoutParams13 = (RelativeLayout.LayoutParams) findViewById(getResources().getIdentifier("continue_frm" + (i + 1), "id", getPackageName())).getLayoutParams();
            layoutParams13.bottomMargin = scaleHeight(-20);
            this.collectGlows[i] = (ImageView) findViewById(getResources().getIdentifier("b_glow" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams glowParams = (FrameLayout.LayoutParams) this.collectGlows[i].getLayoutParams();
            glowParams.width = this.screenScaler.scaleWidthPx(180);
            glowParams.height = scaleHeight(92);
            this.collectButtons[i] = (TextView) findViewById(getResources().getIdentifier("collect" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams collectParams = (FrameLayout.LayoutParams) this.collectButtons[i].getLayoutParams();
            collectParams.width = this.screenScaler.scaleWidthPx(144);
            collectParams.height = scaleHeight(59);
            this.collectButtons[i].setPadding(0, 0, 0, scaleHeight(14));
            this.collectButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(24.0f));
            this.collectButtons[i].setTypeface(FontLoader.boldFont);
            this.collectButtons[i].setOnClickListener(this);
        }
        layoutParams10 = (RelativeLayout.LayoutParams) findViewById(R.id.girl).getLayoutParams();
        layoutParams10.width = this.screenScaler.scaleWidthPx(222);
        layoutParams10.height = scaleHeight(335);
        layoutParams10.bottomMargin = scaleHeight(80);
        this.tooltip = (Typewriter) findViewById(R.id.tootltip);
        RelativeLayout.LayoutParams layoutParams16 = (RelativeLayout.LayoutParams) this.tooltip.getLayoutParams();
        layoutParams16.width = this.screenScaler.scaleWidthPx(717);
        layoutParams16.height = scaleHeight(110);
        layoutParams16.leftMargin = this.screenScaler.scaleWidthPx(-80);
        layoutParams16.bottomMargin = scaleHeight(20);
        this.tooltip.setPadding(this.screenScaler.scaleWidthPx(20), 0, this.screenScaler.scaleWidthPx(20), 0);
        this.tooltip.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(20.0f));
        this.tooltip.setTypeface(FontLoader.boldFont);
        this.rejoinClose = (ImageView) findViewById(R.id.img_rejoin_close);
        layoutParams13 = (RelativeLayout.LayoutParams) this.rejoinClose.getLayoutParams();
        layoutParams13.width = this.screenScaler.scaleWidthPx(74);
        layoutParams13.height = scaleHeight(78);
        layoutParams13.topMargin = scaleHeight(-16);
        layoutParams13.rightMargin = this.screenScaler.scaleWidthPx(-16);
        // The method reference routes the close icon to the same onClick as the other views, where
        // img_rejoin_close hides the popup.
        this.rejoinClose.setOnClickListener(this::onClick);
        this.infoLayout = (RelativeLayout) findViewById(R.id.info_rel);
        layoutParams13 = (RelativeLayout.LayoutParams) findViewById(R.id.info_txt).getLayoutParams();
        layoutParams13.topMargin = scaleHeight(20);
        layoutParams13.width = this.screenScaler.scaleWidthPx(804);
        layoutParams13.height = scaleHeight(54);
        this.closeIcon = (ImageView) findViewById(R.id.close_icon);
        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) this.closeIcon.getLayoutParams();
        closeParams.width = closeParams.height = scaleHeight(84);
        closeParams.rightMargin = closeParams.topMargin = scaleHeight(10);
        // Three help panels, whose titles and messages setEventData fills by index from the
        // Eventinfo "info" list. Panel 2's picture sits in a FrameLayout, so that index casts to a
        // different LayoutParams type.
        RelativeLayout[] relativeLayoutArr = new RelativeLayout[3];
        for (int i7 = 0; i7 < 3; i7++) {
            relativeLayoutArr[i7] = (RelativeLayout) findViewById(getResources().getIdentifier("bg_info" + (i7 + 1), "id", getPackageName()));
            LinearLayout.LayoutParams infoBgParams = (LinearLayout.LayoutParams) relativeLayoutArr[i7].getLayoutParams();
            infoBgParams.width = this.screenScaler.scaleWidthPx(308);
            infoBgParams.height = scaleHeight(558);
            infoBgParams.leftMargin = this.screenScaler.scaleWidthPx(i7 != 0 ? 60 : 0);
            this.infoTitles[i7] = (MagicTextView) findViewById(getResources().getIdentifier("title" + (i7 + 1), "id", getPackageName()));
            layoutParams10 = (RelativeLayout.LayoutParams) this.infoTitles[i7].getLayoutParams();
            layoutParams10.leftMargin = layoutParams10.rightMargin = this.screenScaler.scaleWidthPx(6);
            this.infoTitles[i7].setTypeface(FontLoader.boldFont);
            this.infoTitles[i7].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(35.0f));
            this.infoTitles[i7].setOutlined(this.screenScaler.scaleWidthPx(2), Color.parseColor("#49220D"));
            this.infoMessages[i7] = (MagicTextView) findViewById(getResources().getIdentifier("msg" + (i7 + 1), "id", getPackageName()));
            layoutParams10 = (RelativeLayout.LayoutParams) this.infoMessages[i7].getLayoutParams();
            layoutParams10.leftMargin = layoutParams10.rightMargin = this.screenScaler.scaleWidthPx(6);
            layoutParams10.bottomMargin = scaleHeight(6);
            this.infoMessages[i7].setOutlined(this.screenScaler.scaleWidthPx(2), Color.parseColor("#49220D"));
            this.infoMessages[i7].setTypeface(FontLoader.boldFont);
            this.infoMessages[i7].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(30.0f));
            if (i7 == 0) {
                layoutParams10 = (RelativeLayout.LayoutParams) findViewById(getResources().getIdentifier("info" + (i7 + 1), "id", getPackageName())).getLayoutParams();
                layoutParams10.width = this.screenScaler.scaleWidthPx(308);
                layoutParams10.height = scaleHeight(296);
            } else if (i7 == 1) {
                FrameLayout.LayoutParams layoutParams17 = (FrameLayout.LayoutParams) findViewById(getResources().getIdentifier("info" + (i7 + 1), "id", getPackageName())).getLayoutParams();
                layoutParams17.width = scaleHeight(196);
                layoutParams17.height = scaleHeight(176);
            } else if (i7 == 2) {
                layoutParams10 = (RelativeLayout.LayoutParams) findViewById(getResources().getIdentifier("info" + (i7 + 1), "id", getPackageName())).getLayoutParams();
                layoutParams10.width = this.screenScaler.scaleWidthPx(294);
                layoutParams10.height = scaleHeight(273);
            }
        }
        this.wonPrizeText = (MagicTextView) findViewById(R.id.won_prize);
        this.wonPrizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(50.0f));
        this.wonPrizeText.setTypeface(FontLoader.multiplierFont);
        ImageView circleImageView2 = (CircleImageView) findViewById(R.id.user_img);
        FrameLayout.LayoutParams userParams = (FrameLayout.LayoutParams) circleImageView2.getLayoutParams();
        userParams.width = userParams.height = scaleHeight(150);
        // Loads the stored profile picture path, prefixed through AppUtils.withBaseUrl, into the
        // circle image.
        Glide.with(this).load(AppUtils.withBaseUrl(PrefrenceManager.getFbImage())).into(circleImageView2);
        RelativeLayout.LayoutParams layoutParams18 = (RelativeLayout.LayoutParams) findViewById(R.id.ribbon).getLayoutParams();
        layoutParams18.width = this.screenScaler.scaleWidthPx(230);
        layoutParams18.height = scaleHeight(79);
        layoutParams18.topMargin = scaleHeight(-56);
        // infoLayout and closeIcon both report to onClick, but only close_icon hides the panel;
        // taps on the panel itself reach the default branch.
        this.infoLayout.setOnClickListener(this);
        this.closeIcon.setOnClickListener(this);
    }

    /**
     * Collects the in-app ids in eventOffers order and asks Dashboard's billing client for their
     * details. The callback adds any non-empty result to skuDetails, so a buy tap before the reply
     * arrives gets the error alert. It needs eventOffers, which setEventData assigns before it can
     * call connectToService.
     */
    private void loadSkuDetails() {
        SkuDetailsParams.Builder newBuilder = SkuDetailsParams.newBuilder();
        List<String> arrayList = new ArrayList<>();
        for (int i = 0; i < this.eventOffers.size(); i++) {
            arrayList.add(this.eventOffers.get(i).getInAppId());
        }
        newBuilder.setSkusList(arrayList);
        newBuilder.setType("inapp");
        Dashboard.billingClient.querySkuDetailsAsync(newBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                Logger.log(">>>EVENT10  onSkuDetailsResponse called " + list.toString());
                if (list.size() != 0) {
                    Event10.this.skuDetails.addAll(list);
                }
            }
        });
    }

    /**
     * Builds the dialog only when none is showing, so a second purchase result while it is open is
     * dropped. j is the initial gold, j2 the promo gold, j3 the vip gold and j4 the total,
     * matching the keys case 1065 passes in.
     */
    private void showPurchasedGoldDialog(long j, long j2, long j3, long j4) {
        Dialog dialog = this.goldDialog;
        if (dialog == null || !dialog.isShowing()) {
            this.goldDialog = new Dialog(this, R.style.DailogTheme);
            this.goldDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.goldDialog.setContentView(R.layout.purchased_gold);
            this.goldDialog.setCancelable(false);
            this.goldDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            ImageView imageView = (ImageView) this.goldDialog.findViewById(R.id.close);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = scaleHeight(90);
            layoutParams.height = scaleHeight(94);
            layoutParams.topMargin = scaleHeight(20);
            layoutParams.rightMargin = scaleHeight(20);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.goldDialog.findViewById(R.id.background).getLayoutParams();
            layoutParams2.width = this.screenScaler.scaleWidthPx(803);
            layoutParams2.height = scaleHeight(603);
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.goldDialog.findViewById(R.id.header).getLayoutParams();
            layoutParams3.width = scaleHeight(887);
            layoutParams3.height = this.screenScaler.scaleWidthPx(252);
            layoutParams3.topMargin = scaleHeight(-40);
            TextView textView = (TextView) this.goldDialog.findViewById(R.id.title);
            FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) textView.getLayoutParams();
            layoutParams4.topMargin = scaleHeight(120);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(25.0f));
            textView.setTypeface(FontLoader.boldFont);
            ImageView[] imageViewArr = new ImageView[5];
            TextView[] textViewArr = new TextView[5];
            // Five value rows. Only the first four get a separator image, p1 to p4, and each row's
            // label image has its own width.
            for (int i = 0; i < 5; i++) {
                if (i < 4) {
                    RelativeLayout.LayoutParams pointParams = (RelativeLayout.LayoutParams) this.goldDialog.findViewById(getResources().getIdentifier("p" + (i + 1), "id", getPackageName())).getLayoutParams();
                    pointParams.height = scaleHeight(36);
                    pointParams.width = scaleHeight(36);
                    pointParams.leftMargin = this.screenScaler.scaleWidthPx(4);
                    pointParams.rightMargin = this.screenScaler.scaleWidthPx(4);
                }
                imageViewArr[i] = (ImageView) this.goldDialog.findViewById(getResources().getIdentifier("txt" + (i + 1), "id", getPackageName()));
                textViewArr[i] = (TextView) this.goldDialog.findViewById(getResources().getIdentifier("value" + (i + 1), "id", getPackageName()));
                LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) textViewArr[i].getLayoutParams();
                layoutParams5.width = this.screenScaler.scaleWidthPx(202);
                layoutParams5.height = scaleHeight(87);
                layoutParams5.topMargin = scaleHeight(10);
                textViewArr[i].setPadding(0, 0, 0, scaleHeight(10));
                textViewArr[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(44.0f));
                textViewArr[i].setTypeface(FontLoader.boldFont);
                LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) imageViewArr[i].getLayoutParams();
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                if (i == 4) {
                                    layoutParams6.width = this.screenScaler.scaleWidthPx(126);
                                    layoutParams6.height = scaleHeight(40);
                                }
                            } else {
                                layoutParams6.width = this.screenScaler.scaleWidthPx(112);
                                layoutParams6.height = scaleHeight(40);
                            }
                        } else {
                            layoutParams6.width = this.screenScaler.scaleWidthPx(90);
                            layoutParams6.height = scaleHeight(40);
                        }
                    } else {
                        layoutParams6.width = this.screenScaler.scaleWidthPx(70);
                        layoutParams6.height = scaleHeight(40);
                    }
                } else {
                    layoutParams6.width = this.screenScaler.scaleWidthPx(181);
                    layoutParams6.height = scaleHeight(40);
                }
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Event10.this.audioController.playButtonClick();
                    PrefrenceManager.dismissDialogSafely(Event10.this.goldDialog);
                }
            });
            // Row 2 shows j3 and row 3 shows j2, row 4 always shows 0, and row 5 shows the total.
            textViewArr[0].setText(PrefrenceManager.formatCompactNumber(j));
            textViewArr[1].setText(PrefrenceManager.formatCompactNumber(j3));
            textViewArr[2].setText(PrefrenceManager.formatCompactNumber(j2));
            textViewArr[3].setText(PrefrenceManager.formatCompactNumber(0L));
            textViewArr[4].setText(PrefrenceManager.formatCompactNumber(j4));
            this.goldDialog.show();
        }
    }

    /**
     * Every event reaches the screen as a Message code, with obj holding JSON text whose payload
     * sits under "data". The callback returns false, so Handler.handleMessage also runs; on a
     * plain Handler that does nothing.
     */
    private void setupHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                JSONObject jSONObject;
                switch (message.what) {
                    case 1017:
                        Logger.log(">>>EVENT10  UPDATEGOLD called");
                        try {
                            jSONObject = new JSONObject(message.obj.toString()).getJSONObject("data");
                            // A gold update tagged "Winner from 10-10" is treated as a prize
                            // payout and animated into the gold counter. Any other tag just writes
                            // the new balance.
                            if (jSONObject.getString("tp").equals("Winner from 10-10")) {
                                Event10.this.animateWonPrize(jSONObject.getLong("goldAdded"));
                            } else {
                                Event10.this.goldText.setText(PrefrenceManager.formatCompactNumber(jSONObject.getLong("gold")));
                            }
                        } catch (JSONException e) {
                            GameEvents.reportException(Event10.this, "Event10", "UpdateGold-Handler", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1055:
                        Logger.log(">>>EVENT10  UPDATEGEMS called");
                        try {
                            jSONObject = new JSONObject(message.obj.toString()).getJSONObject("data");
                            // Counts down over one second from gems plus the absolute value of
                            // gemsAdded to the new total. With gems 50 and gemsAdded 20 or -20,
                            // the text runs from 70 to 50.
                            ValueAnimator animator = ValueAnimator.ofInt(jSONObject.getInt("gems")
                                    + Math.abs(jSONObject.getInt("gemsAdded")), jSONObject.getInt("gems"));
                            animator.setDuration(1000L);
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animator) {
                                    Event10.this.gemsText.setText("" + animator.getAnimatedValue());
                                }
                            });
                            Event10.this.audioController.playProgressIncreased();
                            animator.start();
                        } catch (JSONException e) {
                            GameEvents.reportException(Event10.this, ">>>EVENT10 ", "UPDATEGEMS", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1058:
                        Logger.log(">>>EVENT10  DISMISSLOADER called");
                        Event10.this.loader.dismiss();
                        break;
                    // Resetting lastClickTime blocks taps during the last second before the screen
                    // closes.
                    case 1059:
                        Logger.log(">>>EVENT10  finish called.");
                        Event10.this.lastClickTime = SystemClock.elapsedRealtime();
                        Event10.this.loader.dismiss();
                        Event10.this.finish();
                        break;
                    case 1064:
                        Event10.this.loader.dismiss();
                        Logger.log(">>>EVENT10  SendFriendRequest called");
                        break;
                    // Handles a purchase result. isremove 1 turns ads off, an open offer dialog
                    // closes, the purchase is tracked with offerSku, and the gold breakdown dialog
                    // opens. isoffer 1 also resets AppUtils.bonusLevel.
                    case 1065:
                        Logger.log(">>>EVENT10 HANDLEPAYMENTGOLD called");
                        Event10.this.loader.dismiss();
                        try {
                            jSONObject = new JSONObject(message.obj.toString()).getJSONObject("data");
                            int i2 = jSONObject.getInt("isoffer");
                            int i3 = jSONObject.getInt("isremove") == 1 ? 1 : 0;
                            if (PrefrenceManager.getShowAd() && i3 != 0) {
                                PrefrenceManager.setShowAd(false);
                            }
                            if (Event10.this.offerDialog != null && Event10.this.offerDialog.isShowing()) {
                                Event10.this.offerDialog.dismiss();
                            }
                            GameEvents.trackPurchase(Event10.this.getApplicationContext(), "League-Offer", Event10.this.offerSku);
                            Event10.this.showPurchasedGoldDialog(jSONObject.getLong("initgold"), jSONObject.getLong("promogold"), jSONObject.getLong("vipgold"), jSONObject.getLong("totoalgold"));
                            if (i2 == 1) {
                                AppUtils.bonusLevel = 0;
                            }
                            FirebaseMessaging.getInstance().subscribeToTopic("PURCHASEDGOLD");
                        } catch (JSONException e2) {
                            GameEvents.reportException(Event10.this.getApplicationContext(), ">>>EVENT10 ", "HPG", e2);
                            e2.printStackTrace();
                        }
                        break;
                    case 1067:
                        Event10.this.loader.dismiss();
                        break;
                    // Handles a video load error. After the alert, all three continue buttons are
                    // enabled again so another option can be chosen.
                    case 1073:
                        Event10.this.loader.dismiss();
                        Event10 event10 = Event10.this;
                        event10.showAlertDialog(event10.getString(R.string.alert), Event10.this.getString(R.string.video_load_err), Event10.this.getString(R.string.btn_ok));
                        for (int i = 0; i < Event10.this.collectButtons.length; i++) {
                            Event10.this.collectButtons[i].setBackgroundResource(R.drawable.btn_continue10);
                            Event10.this.collectGlows[i].setVisibility(View.VISIBLE);
                            Event10.this.collectButtons[i].setEnabled(true);
                        }
                        break;
                    // Dismissing first resets an open loader before it is shown again with the
                    // reconnect text.
                    case 1092:
                        Logger.log(">>>EVENT10  SHOWRECONNECTLOADER called");
                        Event10.this.loader.dismiss();
                        Event10.this.loader.show();
                        Event10.this.loader.setMessage(Event10.this.getString(R.string.reconnecting_msg));
                        break;
                    case 1107:
                        Event10.this.loader.show();
                        Event10.this.loader.setMessage("Please Wait...");
                        break;
                    // Match search data. The loader closes and setGtflData shows the search
                    // overlay.
                    case 1147:
                        Logger.log(">>>EVENT10  GTIFL called.");
                        Event10.this.loader.dismiss();
                        Event10.this.setGtflData(message.obj.toString());
                        break;
                    // One more player found during the search; setPlayerData fills the next free
                    // slot.
                    case 1148:
                        Event10.this.loader.dismiss();
                        Event10.this.setPlayerData(message.obj.toString());
                        break;
                    // League over. The pulsing Play button and its glow stop and the join button
                    // is hidden, and case 1153 later reads leagueEnded.
                    case 1149:
                        Logger.log(">>>EVENT10  LeagueEnd ");
                        Event10.this.leagueEnded = true;
                        if (Event10.this.playNowText.getAnimation() != null) {
                            Event10.this.playNowText.clearAnimation();
                        }
                        if (Event10.this.glowButton.getAnimation() != null) {
                            Event10.this.glowButton.clearAnimation();
                        }
                        Event10.this.chipsLayout.setVisibility(View.GONE);
                        break;
                    // Result of a continue request. A pendingCollect of 0 shows the continue text
                    // and greys the buttons, 1 shows the give-up text, and both apply the payload
                    // at once. With -1 the payload is applied unless a prize animation is running,
                    // in which case it waits in pendingData.
                    case 1151:
                        Event10.this.loader.dismiss();
                        if (Event10.this.winDialog != null && Event10.this.winDialog.isShowing()) {
                            Event10.this.winDialog.dismiss();
                        }
                        Event10.this.tooltip.setCharacterDelay(20L);
                        Logger.log(">>>EVENT10  Event Rejoin " + Event10.this.pendingCollect + " Final " + Event10.this.bonusPending);
                        if (Event10.this.pendingCollect == 0) {
                            Event10.this.tooltip.animateText(Html.fromHtml("That's a great decision you have taken. Play another game to reach close to the golden chest."));
                            for (int i = 0; i < Event10.this.collectButtons.length; i++) {
                                Event10.this.collectButtons[i].setBackgroundResource(R.drawable.btn_grey);
                                Event10.this.collectGlows[i].setVisibility(View.INVISIBLE);
                                Event10.this.collectButtons[i].setEnabled(false);
                            }
                            Event10.this.setEventData(message.obj.toString(), true);
                        } else if (Event10.this.pendingCollect == 1) {
                            Event10.this.tooltip.animateText(Html.fromHtml("We are so sorry to reach a closest to the chest and missed the big prize pull. Better luck for the next time."));
                            Event10.this.setEventData(message.obj.toString(), true);
                        } else if (!Event10.this.bonusPending) {
                            Event10.this.setEventData(message.obj.toString(), true);
                        } else {
                            Event10.this.pendingData = message.obj.toString();
                        }
                        break;
                    // Video reward done. After the league has ended, it shows an alert whose
                    // "OK-FINE" button finishes the screen and sends the reward with
                    // sendVrWithLevelUp. Otherwise the loader shows and a rejoin is sent with zero
                    // gold and zero gems.
                    case 1153:
                        if (Event10.this.leagueEnded) {
                            Event10.this.showAlertDialog("ALERT!!!", "Event 10-10 is over. Your video reward bonus will credit to your account.", "OK-FINE");
                            GameEvents.sendVrWithLevelUp(false, 500L);
                        } else {
                            Event10.this.loader.show();
                            Event10.this.loader.setMessage("Please Wait...");
                            GameEvents.sendRoomJoin(true, 0L, 0L);
                        }
                        break;
                    // Stops the background music service started in onResume.
                    case 1154:
                        Intent intent = Event10.this.musicIntent;
                        if (intent != null) {
                            Event10.this.stopService(intent);
                        }
                        break;
                    // Enables the three continue buttons again with their active look and glow.
                    case 1156:
                        for (int i = 0; i < Event10.this.collectButtons.length; i++) {
                            Event10.this.collectButtons[i].setBackgroundResource(R.drawable.btn_continue10);
                            Event10.this.collectGlows[i].setVisibility(View.VISIBLE);
                            Event10.this.collectButtons[i].setEnabled(true);
                        }
                        break;
                    case 1163:
                        Event10 event102 = Event10.this;
                        event102.showAlertDialog(event102.getString(R.string.warn_title), Event10.this.getString(R.string.bug_msg), Event10.this.getString(R.string.btn_ok));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Allows at most one alert at a time: while one is showing, a new call returns without showing
     * anything. Only the yes button gets a listener, and the text "OK-FINE" makes it also finish
     * the screen, which case 1153 relies on.
     */
    private void showAlertDialog(String title, String message, String buttonText) {
        Dialog dialog = this.alertDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        this.alertDialog = new Dialog(this, R.style.DailogTheme);
        this.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.alertDialog.setContentView(R.layout.alert_popup);
        this.alertDialog.setCancelable(false);
        this.alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.alertDialog.findViewById(R.id.background).getLayoutParams();
        layoutParams.width = scaleHeight(802);
        layoutParams.height = scaleHeight(449);
        TextView titleText = (TextView) this.alertDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        titleParams.width = scaleHeight(515);
        titleParams.height = scaleHeight(122);
        titleParams.topMargin = scaleHeight(-20);
        titleText.setPadding(0, 0, 0, this.screenScaler.scaleHeightPx(26));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(44.0f));
        titleText.setTypeface(FontLoader.boldFont);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) ((ImageView) this.alertDialog.findViewById(R.id.close)).getLayoutParams();
        closeParams.width = scaleHeight(70);
        closeParams.height = scaleHeight(70);
        closeParams.topMargin = scaleHeight(-10);
        FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) this.alertDialog.findViewById(R.id.center_linear).getLayoutParams();
        centerParams.height = scaleHeight(295);
        centerParams.topMargin = scaleHeight(100);
        TextView messageText = (TextView) this.alertDialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) messageText.getLayoutParams();
        messageParams.height = scaleHeight(211);
        messageParams.width = scaleHeight(678);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(35.0f));
        messageText.setTypeface(FontLoader.boldFont);
        ((LinearLayout.LayoutParams) this.alertDialog.findViewById(R.id.button_linear).getLayoutParams()).topMargin = scaleHeight(10);
        TextView yesButton = (TextView) this.alertDialog.findViewById(R.id.yes);
        LinearLayout.LayoutParams yesParams = (LinearLayout.LayoutParams) yesButton.getLayoutParams();
        yesParams.width = scaleHeight(183);
        yesParams.height = scaleHeight(76);
        yesButton.setPadding(0, 0, 0, this.screenScaler.scaleHeightPx(10));
        yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(38.0f));
        yesButton.setTypeface(FontLoader.boldFont);
        TextView noButton = (TextView) this.alertDialog.findViewById(R.id.no);
        LinearLayout.LayoutParams noParams = (LinearLayout.LayoutParams) noButton.getLayoutParams();
        noParams.width = scaleHeight(183);
        noParams.height = scaleHeight(76);
        noButton.setPadding(0, 0, 0, this.screenScaler.scaleHeightPx(10));
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(38.0f));
        noButton.setTypeface(FontLoader.boldFont);
        yesButton.setText(buttonText);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Event10.this.audioController.playButtonClick();
                Event10.this.alertDialog.dismiss();
                if (buttonText.equals("OK-FINE")) {
                    Event10.this.finish();
                }
            }
        });
        titleText.setText(title);
        messageText.setText(message);
        this.alertDialog.show();
    }

    /**
     * z is true for the final reward from setEventData and false for the sub reward from
     * celebrateWin, and it chooses between two string resources. The dialog is built only when no
     * win dialog is showing, its collect button sends sendEcsr with the same amount and flag, and
     * case 1151 dismisses the dialog if it is still open.
     */
    public void showEventWinDialog(final long j, final boolean z) {
        Dialog dialog = this.winDialog;
        if (dialog == null || !dialog.isShowing()) {
            Logger.log(">>>EVENT10  eventwin " + z);
            this.winDialog = new Dialog(this, R.style.DailogTheme);
            this.winDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.winDialog.setContentView(R.layout.event_win);
            this.winDialog.setCancelable(false);
            this.winDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((FrameLayout) this.winDialog.findViewById(R.id.bg_frm)).getLayoutParams();
            layoutParams.width = this.screenScaler.scaleWidthPx(774);
            layoutParams.height = scaleHeight(496);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) ((ImageView) this.winDialog.findViewById(R.id.img_cong_txt)).getLayoutParams();
            layoutParams2.width = this.screenScaler.scaleWidthPx(635);
            layoutParams2.height = scaleHeight(102);
            layoutParams2.topMargin = scaleHeight(-20);
            TextView textView = (TextView) this.winDialog.findViewById(R.id.txt_details);
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) textView.getLayoutParams();
            layoutParams3.height = scaleHeight(100);
            layoutParams3.topMargin = scaleHeight(78);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(24.0f));
            textView.setTypeface(FontLoader.boldFont);
            if (!z) {
                // The literal "%" and the formatted amount fill the two format arguments of the
                // string resource.
                textView.setText(getString(R.string.event_10_win_text, "%", PrefrenceManager.formatCompactNumber(j)));
            } else {
                textView.setText(getString(R.string.event_10_win_text1, "%", PrefrenceManager.formatCompactNumber(j)));
            }
            LinearLayout linearLayout = (LinearLayout) this.winDialog.findViewById(R.id.gold_frm);
            FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams4.width = this.screenScaler.scaleWidthPx(756);
            layoutParams4.height = scaleHeight(237);
            layoutParams4.topMargin = scaleHeight(30);
            linearLayout.setPadding(0, scaleHeight(30), 0, 0);
            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) ((ImageView) this.winDialog.findViewById(R.id.coin_icon)).getLayoutParams();
            layoutParams5.width = scaleHeight(68);
            layoutParams5.height = scaleHeight(70);
            TextView textView2 = (TextView) this.winDialog.findViewById(R.id.txt_gold);
            ((LinearLayout.LayoutParams) textView2.getLayoutParams()).leftMargin = this.screenScaler.scaleWidthPx(16);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(48.0f));
            textView2.setTypeface(FontLoader.boldFont);
            textView2.setText(PrefrenceManager.formatCompactNumber(j));
            ((FrameLayout.LayoutParams) this.winDialog.findViewById(R.id.collect_frm).getLayoutParams()).bottomMargin = scaleHeight(16);
            FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) ((ImageView) this.winDialog.findViewById(R.id.collect_glow)).getLayoutParams();
            layoutParams7.width = this.screenScaler.scaleWidthPx(228);
            layoutParams7.height = scaleHeight(110);
            TextView textView3 = (TextView) this.winDialog.findViewById(R.id.collct_btn);
            FrameLayout.LayoutParams layoutParams8 = (FrameLayout.LayoutParams) textView3.getLayoutParams();
            layoutParams8.width = this.screenScaler.scaleWidthPx(191);
            layoutParams8.height = scaleHeight(76);
            textView3.setPadding(0, 0, 0, scaleHeight(10));
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(36.0f));
            textView3.setTypeface(FontLoader.boldFont);
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Event10.this.isCollecting = Boolean.FALSE;
                    Event10.this.loader.setMessage("Please Wait...");
                    Event10.this.loader.show();
                    GameEvents.sendEcsr(j, z);
                }
            });
            this.winDialog.show();
        }
    }

    /**
     * i picks the offer: 0 from the join button when gold is below joinFee, 1 from collect1 when
     * gold is below the continue cost. Only emptiness is checked, so i must be below
     * eventOffers.size(). Nothing is built while an offer dialog is already showing.
     */
    private void showOfferDialog(final int i) {
        ArrayList<StoreItem2> arrayList = this.eventOffers;
        if (arrayList.size() != 0 && arrayList.get(i).getProductId() != null) {
            Dialog dialog = this.offerDialog;
            if (dialog == null || !dialog.isShowing()) {
                this.offerDialog = new Dialog(this, R.style.DailogTheme);
                this.offerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.offerDialog.setContentView(R.layout.offer_dialog_event10);
                this.offerDialog.setCancelable(false);
                this.offerDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.offerDialog.findViewById(R.id.background).getLayoutParams();
                layoutParams.width = this.screenScaler.scaleWidthPx(716);
                layoutParams.height = scaleHeight(628);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.offerDialog.findViewById(R.id.title_txt).getLayoutParams();
                layoutParams2.width = this.screenScaler.scaleWidthPx(324);
                layoutParams2.height = scaleHeight(179);
                layoutParams2.topMargin = scaleHeight(30);
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.offerDialog.findViewById(R.id.offer_img).getLayoutParams();
                layoutParams3.width = this.screenScaler.scaleWidthPx(352);
                layoutParams3.height = scaleHeight(239);
                layoutParams3.bottomMargin = scaleHeight(-28);
                TextView textView = (TextView) this.offerDialog.findViewById(R.id.ribbon);
                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                layoutParams4.width = this.screenScaler.scaleWidthPx(360);
                layoutParams4.height = scaleHeight(56);
                layoutParams4.bottomMargin = scaleHeight(14);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(30.0f));
                textView.setTypeface(FontLoader.boldFont);
                ((RelativeLayout.LayoutParams) this.offerDialog.findViewById(R.id.button_linear).getLayoutParams()).bottomMargin = scaleHeight(40);
                TextView textView2 = (TextView) this.offerDialog.findViewById(R.id.no);
                LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) textView2.getLayoutParams();
                layoutParams5.width = this.screenScaler.scaleWidthPx(180);
                layoutParams5.height = scaleHeight(80);
                textView2.setPadding(0, 0, 0, scaleHeight(16));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(22.0f));
                textView2.setTypeface(FontLoader.boldFont);
                ((LinearLayout.LayoutParams) this.offerDialog.findViewById(R.id.yes_frm).getLayoutParams()).leftMargin = this.screenScaler.scaleWidthPx(20);
                ImageView imageView = (ImageView) this.offerDialog.findViewById(R.id.glow);
                FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams6.width = this.screenScaler.scaleWidthPx(210);
                layoutParams6.height = scaleHeight(110);
                TextView textView3 = (TextView) this.offerDialog.findViewById(R.id.yes);
                FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) textView3.getLayoutParams();
                layoutParams7.width = this.screenScaler.scaleWidthPx(180);
                layoutParams7.height = scaleHeight(80);
                textView3.setPadding(0, 0, 0, scaleHeight(16));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(36.0f));
                textView3.setTypeface(FontLoader.boldFont);
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Event10.this.audioController.playButtonClick();
                        Event10.this.offerDialog.dismiss();
                    }
                });
                textView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shares lastClickTime with onClick, so the buy button ignores taps within
                        // a second of any tap handled there.
                        if (SystemClock.elapsedRealtime() - Event10.this.lastClickTime >= 1000) {
                            Event10.this.lastClickTime = SystemClock.elapsedRealtime();
                            Event10.this.audioController.playButtonClick();
                            // skuDetails can still be empty if the billing reply has not arrived.
                            // In that case the failure is reported and an alert shown instead of a
                            // purchase.
                            if (Event10.this.skuDetails == null || i >= Event10.this.skuDetails.size()) {
                                GameEvents.reportException(Event10.this, ">>>EVENT10 ", "onclick-offer", null);
                                Event10 event10 = Event10.this;
                                event10.showAlertDialog(event10.getString(R.string.error), Event10.this.getString(R.string.google_err), Event10.this.getString(R.string.btn_ok));
                                return;
                            }
                            BillingFlowParams.Builder newBuilder = BillingFlowParams.newBuilder();
                            newBuilder.setSkuDetails(Event10.this.skuDetails.get(i));
                            BillingFlowParams flowParams = newBuilder.build();
                            // A response code other than 0, the billing OK code, shows an alert.
                            // On 0, the chosen offer's product id, isExtra and price go into
                            // AppUtils.themeLink, AppUtils.dealerIndex and offerSku; case 1065
                            // later tracks the purchase with offerSku.
                            int a = Dashboard.billingClient.launchBillingFlow(Event10.this, flowParams).getResponseCode();
                            Logger.log(">>>EVENT10  responsecode " + a);
                            if (a != 0) {
                                Event10 event102 = Event10.this;
                                event102.showAlertDialog(event102.getString(R.string.error), Event10.this.getString(R.string.google_err), Event10.this.getString(R.string.btn_ok));
                            } else {
                                AppUtils.themeLink = Event10.this.eventOffers.get(i).getProductId();
                                AppUtils.dealerIndex = Event10.this.eventOffers.get(i).getIsExtra();
                                Event10.this.offerSku = Event10.this.eventOffers.get(i).getPrice();
                            }
                        }
                    }
                });
                // Pulses the buy glow between 100% and 110% about its centre, reversing every
                // second, with no end.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
                scaleAnimation.setInterpolator(new LinearInterpolator());
                scaleAnimation.setFillAfter(false);
                scaleAnimation.setDuration(1000);
                scaleAnimation.setRepeatCount(-1);
                scaleAnimation.setRepeatMode(2);
                imageView.startAnimation(scaleAnimation);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("$ ");
                // The button shows "$ " plus the offer's price string, and the ribbon shows the
                // compact total gold plus " Golds.".
                stringBuilder.append(eventOffers.get(i).getPrice());
                textView3.setText(stringBuilder.toString());
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(PrefrenceManager.formatCompactNumber(eventOffers.get(i).getTotalGold()));
                stringBuilder2.append(" Golds.");
                textView.setText(stringBuilder2.toString());
                this.offerDialog.show();
            }
        }
    }

    /**
     * Same endless 100% to 110% pulse on the Play button's glow; case 1149 clears it.
     */
    private void startPulseAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatMode(2);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setFillAfter(false);
        this.glowButton.startAnimation(scaleAnimation);
    }

    /**
     * Cycles the label through zero to three dots. i % 4 picks the text, so i = 5 shows one dot,
     * and the method reposts itself with i + 1 every 300 ms. It stops once players holds two
     * entries or finish has cleared the handler.
     */
    private void animateSearching(final int i) {
        if (this.players.size() >= 2) {
            Logger.log(">>>EVENT10  isSecPlayer ");
            return;
        }
        int step = i % 4;
        if (step != 0) {
            if (step != 1) {
                if (step != 2) {
                    if (step == 3) {
                        this.searchingText.setText("Searching\nPlayer...");
                    }
                } else {
                    this.searchingText.setText("Searching\nPlayer..");
                }
            } else {
                this.searchingText.setText("Searching\nPlayer.");
            }
        } else {
            this.searchingText.setText("Searching\nPlayer");
        }
        Handler handler = Event10.handler;
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Event10.this.animateSearching(i + 1);
                }
            }, 300);
        }
    }

    /**
     * Loads product details only when Dashboard's billing client exists. It is called when the
     * balance is below the join fee or the continue cost, so an offer can be priced later.
     */
    private void connectToService() {
        Logger.log(">>>EVENT10  ServiceConnect ");
        if (Dashboard.billingClient != null) {
            loadSkuDetails();
        }
    }

    /**
     * Applies an event state payload from the intent or from case 1151. isUpdate is true for server
     * updates after the first load and only gates the join animation. On a JSON error the failure
     * is reported, and fields set before the failing key keep their new values.
     */
    private void setEventData(String data, boolean isUpdate) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(">>>EVENT10  SetEventData ");
        stringBuilder.append(data);
        stringBuilder.append("\n ");
        stringBuilder.append(isUpdate);
        Logger.log(stringBuilder.toString());
        try {
            JSONObject jSONObject = new JSONObject(data).getJSONObject("data");
            // Offers are replaced on every payload, and their order defines the indexes used by
            // showOfferDialog and skuDetails.
            this.eventOffers = (ArrayList) new Gson().fromJson(jSONObject.getJSONArray("eventOffer").toString(), new TypeToken<List<StoreItem2>>() {
            }.getType());
            // "time" is the number of seconds left in the event; the countdown restarts on each
            // payload.
            startEventTimer(jSONObject.getLong("time"));
            // Coming back from a result shows an interstitial. AppUtils.isFacebookFull picks the
            // Facebook one, otherwise AdMob. Both close listeners do nothing.
            if (jSONObject.getBoolean("isFromResult")) {
                if (AppUtils.isFacebookFull) {
                    FacebookInterstitial.showAd(true, new AdCloseListener() {
                        @Override
                        public void onClose() {
                        }
                    });
                } else {
                    AdMobInterstitial.showAd(true, new AdCloseListener() {
                        @Override
                        public void onClose() {
                        }
                    });
                }
            }
            JSONObject jSONObject2 = jSONObject.getJSONObject("user_info");
            JSONObject jSONObject3 = jSONObject.getJSONObject("Eventinfo");
            ArrayList arrayList = (ArrayList) new Gson().fromJson(jSONObject3.getJSONArray("info").toString(), new TypeToken<List<ChatConversation>>() {
            }.getType());
            // Writes one help panel per entry, so the list may hold at most three items.
            for (int i = 0; i < arrayList.size(); i++) {
                this.infoTitles[i].setText(((ChatConversation) arrayList.get(i)).getTitle());
                this.infoMessages[i].setText(((ChatConversation) arrayList.get(i)).getDescription());
            }
            this.wonPrizeText.setText(PrefrenceManager.formatCompactNumber(jSONObject3.getLong("WinnerReward")));
            // Event_sub_reward 1 starts the confetti and the sub reward dialog, then carries on.
            // Event_final_reward 1 opens the final dialog, hides the join button and returns, so
            // none of the fields below are updated for that payload.
            if (jSONObject2.getInt("Event_sub_reward") == 1) {
                celebrateWin(jSONObject3.getLong("sub_winner_reward"));
            } else if (jSONObject2.getInt("Event_final_reward") == 1) {
                showEventWinDialog(jSONObject3.getLong("WinnerReward"), true);
                this.glowButton.setVisibility(View.INVISIBLE);
                this.chipsLayout.setVisibility(View.GONE);
                return;
            }
            // The join animation plays only on a change from not joined to joined carried by a
            // server update (isUpdate true). It never plays on the first load from the intent.
            if (!this.isJoined && jSONObject2.getBoolean("Event_join") && isUpdate) {
                this.introPlayed = true;
                playJoinAnimation();
            } else if (this.isJoined && !jSONObject2.getBoolean("Event_join")) {
                Logger.log(">>>EVENT10  Reset kari nakho.");
            }
            this.isJoined = jSONObject2.getBoolean("Event_join");
            this.gameCount = jSONObject2.getInt("Event_game_count");
            this.canRejoin = jSONObject2.getBoolean("Event_rejoin");
            this.joinFee = jSONObject3.getLong("join_fee");
            // The sub reward panel and its countdown show only while joined, with seconds left,
            // the sub reward not at state 2, and fewer than six games played. Any other case hides
            // both.
            if (this.isJoined && jSONObject.getLong("sub_winner_reward_timediff") > 0L
                    && jSONObject2.getInt("Event_sub_reward") != 2 && this.gameCount < 6) {
                // 0 is VISIBLE and 4 INVISIBLE. Once the join animation has played, these stay
                // hidden here because startIntroAnimation reveals them itself.
                this.normalLayout.setVisibility(!this.introPlayed ? 0 : 4);
                wonPrizeTexts[0].setText(PrefrenceManager.formatCompactNumber(jSONObject3.getLong("sub_winner_reward")));
                wonPrizeTexts[1].setText(PrefrenceManager.formatCompactNumber(jSONObject3.getLong("WinnerReward")));
                this.timerText.setVisibility(!this.introPlayed ? 0 : 4);
                startRejoinTimer(jSONObject.getLong("sub_winner_reward_timediff"));
            } else {
                this.normalLayout.setVisibility(View.INVISIBLE);
                this.timerText.setVisibility(View.INVISIBLE);
                wonPrizeTexts[1].setText(PrefrenceManager.formatCompactNumber(jSONObject3.getLong("WinnerReward")));
                // When the balance cannot cover the join fee, product details are fetched early
                // for the offer dialog.
                if (PrefrenceManager.getGold() < this.joinFee) {
                    connectToService();
                }
            }
            this.entryChipText.setText(PrefrenceManager.formatCompactNumber(this.joinFee));
            // Parsed before the joined branch below, which reads the entry at gameCount.
            this.lossRewards = (ArrayList) new Gson().fromJson(jSONObject3.getJSONArray("Lossreward").toString(), new TypeToken<List<LossReward>>() {
            }.getType());
            // Not joined: the join button and its price show, and every node returns to the
            // not-played look.
            if (!this.isJoined) {
                this.chipsLayout.setVisibility(View.VISIBLE);
                this.glowButton.setVisibility(View.VISIBLE);
                this.playNowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(26.0f));
                this.joinPriceLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < this.rankTexts.length; i++) {
                    this.rankTexts[i].setBackgroundResource(R.drawable.not_play_circle);
                }
            } else {
                // Joined, with no rejoin pending and no intro played. Nodes below gameCount are
                // disabled and the node at gameCount becomes current with its glow. With gameCount
                // 3, nodes 0 to 2 are disabled, node 3 is active and the loop breaks, leaving
                // nodes 4 to 8 untouched.
                if (!this.canRejoin && !this.introPlayed) {
                    for (int i3 = 0; i3 < this.rankTexts.length; i3++) {
                        if (i3 < this.gameCount) {
                            this.rankTexts[i3].setBackgroundResource(R.drawable.disable_circle);
                        } else if (i3 == this.gameCount) {
                            this.rankTexts[i3].setBackgroundResource(R.drawable.current_active);
                            startRankGlow(i3);
                            break;
                        }
                    }
                    this.playNowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenScaler.scaleWidth(36.0f));
                    this.joinPriceLayout.setVisibility(View.GONE);
                    startPulseAnimation();
                    // 8 is GONE and 0 VISIBLE, so the Play button and its glow hide while a sub
                    // reward is being celebrated.
                    this.chipsLayout.setVisibility(jSONObject2.getInt("Event_sub_reward") == 1 ? 8 : 0);
                    this.glowButton.setVisibility(jSONObject2.getInt("Event_sub_reward") == 1 ? 8 : 0);
                } else {
                    this.chipsLayout.setVisibility(View.GONE);
                    this.glowButton.setVisibility(View.GONE);
                }
                // The loss popup opens 800 ms later. lastClickTime is reset so taps in the next
                // second are ignored, and nothing is posted once the handler is null.
                if (this.canRejoin && handler != null) {
                    this.lastClickTime = SystemClock.elapsedRealtime();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Event10.this.rejoinPopup.setVisibility(View.VISIBLE);
                            Event10.this.pendingCollect = -1;
                            Event10.this.tooltip.setCharacterDelay(20L);
                            Event10.this.tooltip.animateText(Html.fromHtml("Ohhh no, you lost your last game. Would you like to continue your game? You are near to your winning amount. Don't stop keep it up. You have the potential."));
                            Event10 event10 = Event10.this;
                            event10.boxTexts[0].setText(PrefrenceManager.formatCompactNumber(event10.lossRewards.get(event10.gameCount).getGold()));
                            event10 = Event10.this;
                            event10.boxTexts[1].setText(PrefrenceManager.formatCompactNumber(event10.lossRewards.get(event10.gameCount).getGems()));
                            event10 = Event10.this;
                            event10.boxTexts[2].setText(event10.lossRewards.get(event10.gameCount).isVideo() ? "Free Life" : "Quite");
                            event10 = Event10.this;
                            event10.collectButtons[2].setText(event10.lossRewards.get(event10.gameCount).isVideo() ? "Watch Video" : "Give Up");
                            // All three buttons start disabled. onTypewriterDone enables them once
                            // the tooltip finishes typing, because pendingCollect is -1 here.
                            for (int i = 0; i < Event10.this.collectButtons.length; i++) {
                                Event10.this.collectButtons[i].setBackgroundResource(R.drawable.btn_grey);
                                Event10.this.collectButtons[i].setEnabled(false);
                                Event10.this.collectGlows[i].setVisibility(View.INVISIBLE);
                            }
                            Event10 event102 = Event10.this;
                            event102.boxIcons[2].setBackgroundResource(event102.lossRewards.get(event102.gameCount).isVideo() ? R.drawable.ic_video10 : R.drawable.ic_exit10);
                        }
                    }, 800);
                }
                // As with the join fee, details are fetched when the balance is below the gold
                // needed to continue. It reads lossRewards at gameCount, so the list must be
                // longer than gameCount.
                if (PrefrenceManager.getGold() < this.lossRewards.get(this.gameCount).getGold()) {
                    connectToService();
                }
            }
            // Stored for the next sendPlayGame call from the Play button.
            JSONObject gameInfo = jSONObject3.getJSONObject("game");
            this.knockMode = gameInfo.getInt("knock");
            this.jokerMode = gameInfo.getInt("jokermode");
            this.betValue = gameInfo.getLong("bv");
        } catch (JSONException e) {
            GameEvents.reportException(this, "Event10", "SetEventData", e);
            e.printStackTrace();
        }
    }

    /**
     * Stops the music, shows the search overlay and bounces both rows in. Each non-empty entry of
     * the "data" array fills the slot with the same index and is added to players; empty objects
     * leave their slot to the placeholder loop. Slots from players.size() up to 1 then start
     * flipping through robots, and the dots label starts cycling.
     */
    private void setGtflData(String data) {
        Intent intent = this.musicIntent;
        if (intent != null) {
            stopService(intent);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(">>>EVENT10  SetGTFLData called ");
        stringBuilder.append(data);
        Logger.log(stringBuilder.toString());
        this.searchingFrame.setVisibility(View.VISIBLE);
        this.textInAnimation = AnimationUtils.loadAnimation(this, R.anim.text_in);
        this.textInAnimation.setDuration(800);
        this.textInAnimation.setInterpolator(new BounceInterpolator());
        this.searchRows[0].startAnimation(this.textInAnimation);
        this.transitionInAnimation = AnimationUtils.loadAnimation(this, R.anim.transition_in);
        this.transitionInAnimation.setDuration(800);
        this.transitionInAnimation.setInterpolator(new BounceInterpolator());
        this.searchRows[1].startAnimation(this.transitionInAnimation);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        try {
            JSONArray jSONArray = new JSONObject(data).getJSONArray("data");
            // Array position i2 is also the slot index, so an entry at position 1 fills slot 1
            // even when entry 0 was empty.
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                if (jSONArray.getJSONObject(i2).length() != 0) {
                    PlayerStats playerStats = (PlayerStats) new Gson().fromJson(jSONArray.getJSONObject(i2).getJSONObject("ui").toString(), new TypeToken<PlayerStats>() {
                    }.getType());
                    this.players.add(playerStats);
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(">>>EVENT10  i= ");
                    stringBuilder2.append(i2);
                    Logger.log(stringBuilder2.toString());
                    Glide.with(getApplicationContext()).load(playerStats.getProfilePicture()).apply(new RequestOptions()).into(this.playerAvatars[i2]);
                    this.searchNameTexts[i2].setText(playerStats.getDisplayName());
                    this.playerAvatars[i2].setBackgroundResource(0);
                    this.playerAvatars[i2].setVisibility(View.VISIBLE);
                    this.playerAvatarCopies[i2].setVisibility(View.INVISIBLE);
                }
            }
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(">>>EVENT10  JoinPlayer Size ");
            stringBuilder3.append(this.players.size());
            Logger.log(stringBuilder3.toString());
            // Every slot not yet filled starts the placeholder spin in phase 1.
            for (int size = this.players.size(); size < this.searchNameTexts.length; size++) {
                animatePlayerSlot(1, size);
            }
            animateSearching(1);
        } catch (JSONException e) {
            GameEvents.reportException(this, ">>>EVENT10 ", "SetGTFLData", e);
            e.printStackTrace();
        }
    }

    /**
     * The payload nests the player under data.ui.ui, and an entry for the local uid is ignored.
     * Otherwise the next free slot is players.size(): its running animations are cleared and, once
     * the player is added, animatePlayerSlot finds the slot filled and stops. The join sound plays
     * even when parsing fails, but not for the local player.
     */
    private void setPlayerData(String data) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(">>>EVENT10  SetPlayerData size ");
        stringBuilder.append(this.players.size());
        Logger.log(stringBuilder.toString());
        try {
            JSONObject jSONObject = new JSONObject(data).getJSONObject("data").getJSONObject("ui").getJSONObject("ui");
            PlayerStats playerStats = (PlayerStats) new Gson().fromJson(jSONObject.toString(), new TypeToken<PlayerStats>() {
            }.getType());
            if (playerStats.getUserUid().equals(PrefrenceManager.getUid())) {
                return;
            }
            if (this.playerAvatars[this.players.size()].getAnimation() != null) {
                this.playerAvatars[this.players.size()].clearAnimation();
            }
            if (this.playerAvatarCopies[this.players.size()].getAnimation() != null) {
                this.playerAvatarCopies[this.players.size()].clearAnimation();
            }
            this.players.add(playerStats);
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(">>>EVENT10  JoinPlayer Size ");
            stringBuilder2.append(this.players.size());
            Logger.log(stringBuilder2.toString());
            // The picture comes from the "pp" key through withBaseUrl, with bg_user as the
            // placeholder, and the name comes from "pn". The PlayerStats object is used only for
            // the uid check and as the list entry.
            Glide.with(getApplicationContext()).load(AppUtils.withBaseUrl(jSONObject.getString("pp"))).apply(new RequestOptions().placeholder(R.drawable.bg_user)).into(this.playerAvatars[this.players.size() - 1]);
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(">>>EVENT10  player name ");
            stringBuilder3.append(jSONObject.getString("pn"));
            Logger.log(stringBuilder3.toString());
            this.searchNameTexts[this.players.size() - 1].setText(jSONObject.getString("pn"));
            this.playerAvatars[this.players.size() - 1].setBackgroundResource(0);
            this.playerAvatars[this.players.size() - 1].setVisibility(View.VISIBLE);
            this.playerAvatarCopies[this.players.size() - 1].setVisibility(View.INVISIBLE);
        } catch (JSONException e) {
            GameEvents.reportException(this, ">>>EVENT10 ", "SetPlayerData", e);
            e.printStackTrace();
        }
        this.audioController.playPlayerCame();
    }

    /**
     * Takes seconds and cancels any earlier timer, so only one drives timerText. Each one-second
     * tick shows the time left as HH:MM:SS; at zero the panel hides and animateCountUp runs.
     */
    private void startRejoinTimer(final long j) {
        CountDownTimer countDownTimer = this.rejoinTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.rejoinTimer = new CountDownTimer(j * 1000, 1000) {
            @Override
            public void onTick(long j) {
                TextView textView = Event10.this.timerText;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("");
                stringBuilder.append(Event10.this.formatTime(j));
                textView.setText(stringBuilder.toString());
            }

            @Override
            public void onFinish() {
                Event10.this.normalLayout.setVisibility(View.GONE);
                Event10.this.timerText.setVisibility(View.GONE);
                Event10.this.animateCountUp();
            }
        };
        this.rejoinTimer.start();
    }

    /**
     * Takes seconds and cancels any earlier countdown. Over one day, the label shows whole days
     * plus one, so 100000 s shows "2 DAY".
     */
    private void startEventTimer(final long j) {
        CountDownTimer countDownTimer = this.eventCountdown;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        StringBuilder stringBuilder;
        if (j > 86400) {
            TextView textView = this.eventTime;
            stringBuilder = new StringBuilder();
            stringBuilder.append(((j / 86400) + 1));
            stringBuilder.append(" DAY");
            textView.setText(stringBuilder.toString());
        }
        this.eventCountdown = new CountDownTimer(j * 1000, 1000) {
            @Override
            public void onTick(long j) {
                // 86400000 ms is one day. Until less than that remains, the day text set above
                // stays on screen.
                if (j < 86400000) {
                    TextView textView = Event10.this.eventTime;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("");
                    stringBuilder.append(Event10.this.formatTime(j));
                    textView.setText(stringBuilder.toString());
                }
            }

            @Override
            public void onFinish() {
            }
        };
        this.eventCountdown.start();
    }

    /**
     * Bursts 100 confetti pieces from the centre of the view's upper third, each living 2 s. After
     * 2 s it shows the reward panel and the sub reward win dialog, unless the handler has been
     * cleared.
     */
    private void celebrateWin(final long j) {
        nl.dionsegijn.konfetti.ParticleSystem particles = this.confettiView.build();
        particles.addColors(-256, -16711936, -65281);
        particles.setDirection(0.0d, 359.0d);
        particles.setSpeed(1.0f, 5.0f);
        particles.setFadeOutEnabled(true);
        particles.setTimeToLive(2000L);
        particles.addShapes(nl.dionsegijn.konfetti.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.models.Shape.Circle.INSTANCE);
        particles.addSizes(new Size(12, 5.0f));
        particles.setPosition(this.confettiView.getWidth() / 2, this.confettiView.getHeight() / 3);
        particles.burst(100);
        Handler handler = Event10.handler;
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Event10.this.normalLayout.setVisibility(View.VISIBLE);
                    Event10.this.showEventWinDialog(j, false);
                }
            }, 2000);
        }
    }

    /**
     * Runs when the rejoin countdown ends. After 100 ms the big reward text counts from 1500000 to
     * 2000000 over one second in whole numbers, and at 1200 ms it is rewritten in compact form.
     */
    private void animateCountUp() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.5E06F, 2E06F);
        animator.setDuration(1000L);
        animator.setStartDelay(100L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                Event10.this.wonPrizeTexts[1].setText("" + String.format("%.0f", animator.getAnimatedValue()));
            }
        });
        animator.start();
        this.audioController.playProgressIncreased();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Event10.this.wonPrizeTexts[1].setText(PrefrenceManager.formatCompactNumber(2000000L));
            }
        }, 1200);
    }

    /**
     * i is the phase and i2 the slot. Phase 1 slides the real avatar up and out while the
     * placeholder, with the next robot, comes in from below; phase 0 does the reverse. Each slide
     * lasts 50 ms, and when the incoming one ends the method calls itself with the other phase, so
     * the slot keeps spinning until players.size() exceeds i2.
     */
    private void animatePlayerSlot(final int i, final int i2) {
        if (i2 < this.players.size()) {
            Logger.log(">>>EVENT10  isSecPlayer ");
            return;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, scaleHeight(-160));
        translateAnimation.setDuration(50);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setFillAfter(false);
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 0.0f, scaleHeight(160), 0.0f);
        translateAnimation2.setDuration(50);
        translateAnimation2.setStartOffset(10);
        translateAnimation2.setInterpolator(new LinearInterpolator());
        translateAnimation2.setFillAfter(false);
        if (i == 1) {
            this.playerAvatars[i2].startAnimation(translateAnimation);
            this.playerAvatars[i2].setVisibility(View.INVISIBLE);
            this.playerAvatarCopies[i2].startAnimation(translateAnimation2);
            this.playerAvatarCopies[i2].setVisibility(View.VISIBLE);
            this.playerAvatarCopies[i2].setBackgroundResource(this.avatarDrawables[this.avatarIndex % 4]);
        } else {
            this.playerAvatars[i2].startAnimation(translateAnimation2);
            this.playerAvatars[i2].setVisibility(View.VISIBLE);
            this.playerAvatars[i2].setBackgroundResource(this.avatarDrawables[this.avatarIndex % 4]);
            this.playerAvatarCopies[i2].startAnimation(translateAnimation);
            this.playerAvatarCopies[i2].setVisibility(View.INVISIBLE);
        }
        this.avatarIndex++;
        translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Event10.this.animatePlayerSlot((i + 1) % 2, i2);
            }
        });
    }

    /**
     * Runs 500 ms after the tooltip finishes typing. With pendingCollect at -1 the loss popup has
     * just opened, so its three buttons are enabled. After a choice, the close icon instead pops
     * in from 20% scale with a bounce.
     */
    @Override
    public void onTypewriterDone() {
        Handler handler = Event10.handler;
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Event10.this.pendingCollect == -1) {
                        for (int i = 0; i < Event10.this.collectButtons.length; i++) {
                            Event10.this.collectButtons[i].setBackgroundResource(R.drawable.btn_continue10);
                            Event10.this.collectGlows[i].setVisibility(View.VISIBLE);
                            Event10.this.collectButtons[i].setEnabled(true);
                        }
                        return;
                    }
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, 1, 0.5f, 1, 0.5f);
                    scaleAnimation.setInterpolator(new BounceInterpolator());
                    scaleAnimation.setDuration(500);
                    scaleAnimation.setFillAfter(true);
                    Event10.this.rejoinClose.setVisibility(View.VISIBLE);
                    Event10.this.rejoinClose.startAnimation(scaleAnimation);
                }
            }, 500);
        }
    }

    /**
     * Picks wonPrizeTexts[0] for exactly 500000 and [1] for any other amount. The set pulses at 2
     * s, then from 2.5 s moves by the gap between that text and the gold counter while fading to
     * 30%. With the counter at absolute left 900 and the text at 400, the x move is 500.
     */
    private void animateWonPrize(final long j) {
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setStartOffset(2000);
        // The same index rule chooses which text the offsets are measured from, so the move ends
        // over the gold counter.
        int absoluteLeft2 = getAbsoluteLeft(this.goldText) - getAbsoluteLeft(this.wonPrizeTexts[j == 500000 ? 0 : 1]);
        int absoluteTop = getAbsoluteTop(this.goldText) - getAbsoluteTop(this.wonPrizeTexts[j == 500000 ? 0 : 1]);
        Animation translateAnimation = new TranslateAnimation(0.0f, absoluteLeft2, 0.0f, absoluteTop);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setStartOffset(2500);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(false);
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setStartOffset(2500);
        alphaAnimation.setFillAfter(false);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        if (j == 500000) {
            this.normalLayout.setVisibility(View.VISIBLE);
            this.wonPrizeTexts[0].setText(PrefrenceManager.formatCompactNumber(500000L));
            this.wonPrizeTexts[0].startAnimation(animationSet);
        } else {
            // Marks the prize animation as running, so case 1151 defers its payload.
            this.bonusPending = true;
            this.wonPrizeTexts[1].setText(PrefrenceManager.formatCompactNumber(j));
            this.wonPrizeTexts[1].startAnimation(animationSet);
        }
        animationSet.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            // When the move ends, the panel hides and the gold counter is refreshed from stored
            // gold. For the full prize, the join button fades back in, and a second later the
            // deferred payload is applied as a first load and bonusPending is cleared.
            @Override
            public void onAnimationEnd(Animation animation) {
                Event10.this.normalLayout.setVisibility(View.INVISIBLE);
                Event10.this.wonPrizeTexts[0].setVisibility(View.INVISIBLE);
                Event10.this.goldText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
                if (j != 500000 && Event10.handler != null) {
                    Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setInterpolator(new LinearInterpolator());
                    alphaAnimation.setFillAfter(false);
                    alphaAnimation.setDuration(1000);
                    Event10.this.chipsLayout.setVisibility(View.VISIBLE);
                    Event10.this.chipsLayout.startAnimation(alphaAnimation);
                    Event10.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Event10.this.setEventData(Event10.this.pendingData, false);
                            Event10.this.bonusPending = false;
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Plays once after joining. The big reward counts down from 2000000 to 1500000 while the panel
     * fades in. At 1100 ms the small reward text flies from the big text's spot to its own while
     * growing to 120% and back. The timer fades in from 2100 ms, then the Play button scales in
     * and finally pulses.
     */
    private void startIntroAnimation() {
        this.wonPrizeTexts[0].setVisibility(View.INVISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(2E06F, 1.5E06F);
        animator.setDuration(1000L);
        animator.setStartDelay(100L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                Event10.this.wonPrizeTexts[1].setText("" + String.format("%.0f", animator.getAnimatedValue()));
            }
        });
        animator.start();
        this.audioController.playProgressIncreased();
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(false);
        // Bringing the panel and the frm7 frame to the front keeps them above the rest of the map
        // while the texts move across it.
        this.normalLayout.bringToFront();
        this.normalLayout.startAnimation(alphaAnimation);
        this.normalLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.frm7).bringToFront();
        int absoluteLeft = getAbsoluteLeft(this.wonPrizeTexts[0]) - getAbsoluteLeft(this.wonPrizeTexts[1]);
        int absoluteTop = getAbsoluteTop(this.wonPrizeTexts[0]) - getAbsoluteTop(this.wonPrizeTexts[1]);
        // Starts at minus the gap, so the text begins over wonPrizeTexts[1]. If [0] is at left 300
        // and [1] at 500, the gap is -200 and the slide starts 200 to the right, at 500.
        Animation translateAnimation = new TranslateAnimation(-absoluteLeft, 0.0f, -absoluteTop, 0.0f);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(false);
        translateAnimation.setInterpolator(new LinearInterpolator());
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(500);
        // One reverse repeat makes the scale grow for 500 ms and shrink for 500 ms, matching the
        // 1000 ms slide.
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(2);
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setStartOffset(100);
        Handler handler = Event10.handler;
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Event10.this.wonPrizeTexts[0].bringToFront();
                    Event10.this.wonPrizeTexts[0].startAnimation(animationSet);
                    // Runs 1100 ms in, after the count-down has finished, and sets the 500000 text
                    // as the text appears.
                    Event10.this.wonPrizeTexts[0].setVisibility(View.VISIBLE);
                    Event10.this.wonPrizeTexts[0].setText(PrefrenceManager.formatCompactNumber(500000L));
                }
            }, 1100);
        }
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Both start and end pin the big text to 1500000, the value the count-down ends
                // on.
                Event10.this.wonPrizeTexts[1].setText(PrefrenceManager.formatCompactNumber(1500000L));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Event10.this.wonPrizeTexts[1].setText(PrefrenceManager.formatCompactNumber(1500000L));
                Event10.this.animText.setVisibility(View.INVISIBLE);
                Event10.this.wonPrizeTexts[0].setVisibility(View.VISIBLE);
                Event10.this.wonPrizeTexts[0].setText(PrefrenceManager.formatCompactNumber(500000L));
            }
        });
        alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration(1000);
        alphaAnimation.setStartOffset(2100);
        alphaAnimation.setFillAfter(false);
        // An Animation keeps a single listener, so this empty one is replaced by the listener set
        // a few lines below.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        this.timerText.setVisibility(View.VISIBLE);
        this.timerText.startAnimation(alphaAnimation);
        final Animation scaleAnimation2 = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation2.setDuration(500);
        scaleAnimation2.setFillAfter(false);
        scaleAnimation2.setInterpolator(new LinearInterpolator());
        // When the timer's fade ends, the Play button takes its joined style, the price hides, and
        // the chips layout scales in from nothing.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Event10.this.audioController.playGiveUp();
                Event10.this.playNowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Event10.this.screenScaler.scaleWidth(36.0f));
                Event10.this.joinPriceLayout.setVisibility(View.GONE);
                Event10.this.chipsLayout.startAnimation(scaleAnimation2);
            }
        });
        scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The pulse starts last, so the button beats only once the whole intro sequence
                // has played.
                Event10.this.startPulseAnimation();
                Event10.this.glowButton.setVisibility(View.VISIBLE);
                Event10.this.chipsLayout.setVisibility(View.VISIBLE);
                Event10.this.glowButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the join button, then pops the first node's glow and ring from zero to full size with
     * a bounce. When the glow's pop ends, node 0 becomes current with its endless glow and the
     * intro sequence starts.
     */
    private void playJoinAnimation() {
        this.chipsLayout.setVisibility(View.GONE);
        this.glowButton.setVisibility(View.INVISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation2.setDuration(500);
        scaleAnimation2.setFillAfter(false);
        scaleAnimation2.setInterpolator(new BounceInterpolator());
        this.glowImages[0].startAnimation(scaleAnimation);
        this.glowSelectImages[0].startAnimation(scaleAnimation2);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Event10.this.startRankGlow(0);
                Event10.this.rankTexts[0].setBackgroundResource(R.drawable.current_active);
                Event10.this.startIntroAnimation();
            }
        });
    }

    /**
     * Shows node i's glow rotating a full turn each second, reversing direction on each repeat,
     * and its ring pulsing between 100% and 110% every 1.5 s; both run with no end.
     */
    private void startRankGlow(int i) {
        Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setRepeatMode(2);
        rotateAnimation.setRepeatCount(-1);
        this.glowImages[i].setVisibility(View.VISIBLE);
        this.glowImages[i].startAnimation(rotateAnimation);
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setRepeatMode(2);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setFillAfter(false);
        this.glowSelectImages[i].setVisibility(View.VISIBLE);
        this.glowSelectImages[i].startAnimation(scaleAnimation);
    }

    /**
     * The click sound plays before the one-second guard, so rejected taps still make a sound.
     */
    @Override
    public void onClick(View view) {
        this.audioController.playButtonClick();
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000L) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.chip_icon:
            case R.id.entry_chip:
            case R.id.join_price_frm:
            case R.id.play_now:
            case R.id.player_chips_lin:
                // Not joined: being short of joinFee opens offer 0, otherwise sendJe asks to join.
                // Joined: sendPlayGame starts a game with the stored knock, joker and bet values.
                if (!this.isJoined) {
                    if (PrefrenceManager.getGold() < this.joinFee) {
                        showOfferDialog(0);
                        break;
                    }
                    this.loader.show();
                    this.loader.setMessage("Please Wait...");
                    GameEvents.sendJe();
                    break;
                }
                this.loader.show();
                this.loader.setMessage("Please Wait...");
                GameEvents.sendPlayGame(this.knockMode, this.jokerMode, this.betValue, 1, 2);
                break;
            case R.id.close_icon:
                this.infoLayout.setVisibility(View.GONE);
                break;
            // Continue with gold. When the cost exceeds the balance, offer 1 opens. Otherwise the
            // rejoin is sent with the gold cost and no gems, the buttons are disabled, and
            // pendingCollect 0 selects the continue text in case 1151.
            case R.id.collect1:
                if (this.lossRewards.get(this.gameCount).getGold() > PrefrenceManager.getGold()) {
                    showOfferDialog(1);
                    break;
                }
                this.loader.show();
                this.loader.setMessage("Please Wait...");
                GameEvents.sendRoomJoin(true, this.lossRewards.get(this.gameCount).getGold(), 0L);
                for (int i = 0; i < this.collectButtons.length; i++) {
                    this.collectButtons[i].setBackgroundResource(R.drawable.btn_continue10);
                    this.collectGlows[i].setVisibility(View.VISIBLE);
                    this.collectButtons[i].setEnabled(false);
                }
                this.pendingCollect = 0;
                break;
            // The loader is shown before the gems check, so when gems fall short, the gems store
            // request is sent with the loader still open here.
            case R.id.collect2:
                this.loader.show();
                this.loader.setMessage("Please Wait...");
                if (this.lossRewards.get(this.gameCount).getGems() > PrefrenceManager.getGems()) {
                    GameEvents.sendGemsStore();
                    break;
                }
                GameEvents.sendRoomJoin(true, 0L, this.lossRewards.get(this.gameCount).getGems());
                for (int i = 0; i < this.collectButtons.length; i++) {
                    this.collectButtons[i].setBackgroundResource(R.drawable.btn_continue10);
                    this.collectGlows[i].setVisibility(View.VISIBLE);
                    this.collectButtons[i].setEnabled(false);
                }
                this.pendingCollect = 0;
                break;
            // With a video option, the video ad is requested and pendingCollect becomes 0; case
            // 1073, the video load error, enables the buttons again. Without one,
            // sendRoomJoin(false) gives up, pendingCollect becomes 1 and the buttons turn grey.
            case R.id.collect3:
                if (this.lossRewards.get(this.gameCount).isVideo()) {
                    AppUtils.isEventReward = true;
                    this.loader.show();
                    this.loader.setMessage("Video Loading...");
                    this.pendingCollect = 0;
                    AppUtils.showVideoAd();
                    for (int i = 0; i < this.collectButtons.length; i++) {
                        this.collectButtons[i].setBackgroundResource(R.drawable.btn_continue10);
                        this.collectGlows[i].setVisibility(View.VISIBLE);
                        this.collectButtons[i].setEnabled(false);
                    }
                    return;
                }
                this.loader.show();
                this.loader.setMessage("Please Wait...");
                GameEvents.sendRoomJoin(false, 0L, 0L);
                this.pendingCollect = 1;
                for (int i = 0; i < this.collectButtons.length; i++) {
                    this.collectButtons[i].setBackgroundResource(R.drawable.btn_grey);
                    this.collectButtons[i].setEnabled(false);
                    this.collectGlows[i].setVisibility(View.INVISIBLE);
                }
                return;
            case R.id.help:
                this.infoLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.img_rejoin_close:
                this.rejoinPopup.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Re-applies flags 5894 each time the window regains focus, such as after a dialog closes,
     * under the same API 19 check as hideSystemUI.
     */
    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (this.sdkVersion >= 19 && z) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Cleanup runs after super.finish. Removing all callbacks drops pending runnables such as the
     * searching loop, the rejoin popup post and the confetti follow-up, and nulling the handler
     * stops new posts. Both countdowns are cancelled and an open loader dismissed before the exit
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        AppUtils.isLoading = false;
        Handler handler = Event10.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            Event10.handler = null;
        }
        CountDownTimer countDownTimer = this.rejoinTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = this.eventCountdown;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LoadingDialog loadingDialog = this.loader;
        if (loadingDialog != null && loadingDialog.isShowing) {
            loadingDialog.dismiss();
        }
        overridePendingTransition(0, R.anim.transition_out);
    }

    /**
     * Stops the music and points AppUtils.handler and PopupDialogs back at this screen before
     * deactivating the session.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Intent intent = this.musicIntent;
        if (intent != null) {
            stopService(intent);
        }
        AppUtils.handler = handler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.deactivateSession();
    }

    /**
     * Refreshes gold and gems from stored values and calls AppUtils.handleRejoinTable when
     * AppUtils.isSelected is set. Music starts only while the search overlay is not VISIBLE (0);
     * during a search, an existing music service is stopped instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.handler = handler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.activateSession();
        this.goldText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
        this.gemsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGems()));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(">>>EVENT10  onresume callGTI ");
        stringBuilder.append(AppUtils.isSelected);
        Logger.log(stringBuilder.toString());
        if (AppUtils.isSelected) {
            AppUtils.handleRejoinTable();
        }
        if (this.searchingFrame.getVisibility() != 0) {
            this.musicIntent = new Intent(this, EventBackgroundMusic.class);
            startService(this.musicIntent);
        } else if (this.musicIntent != null) {
            stopService(this.musicIntent);
        }
        AppUtils.isLoading = true;
    }

    /**
     * Back is ignored while the search overlay, the loss popup or the help panel is VISIBLE (0),
     * so those must be closed by their own controls.
     */
    @Override
    public void onBackPressed() {
        if (this.searchingFrame.getVisibility() != 0 && this.rejoinPopup.getVisibility() != 0 && this.infoLayout.getVisibility() != 0) {
            super.onBackPressed();
        }
    }
}
