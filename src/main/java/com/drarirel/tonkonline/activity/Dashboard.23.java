package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.socket.GameEvents;
import app.socket.PopupDialogs;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.Typewriter;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.SoundManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback,PurchasesUpdatedListener, View.OnTouchListener
{
    public static Handler uiHandler;
    static Animation bonusBoxAnimation;
    public static int coinBonus;
    static Animation fadeOutAnimation;
    public static int coinTotal;
    static Animation bonusOutAnimation;
    static Animation bonusInAnimation;
    public static boolean bonusLocked;
    public static boolean billingReady;
    public static long lastClickTime;
    public static long lastClickTime2;
    RelativeLayout rootLayout,headerLayout,headerLayout2;
    TextView nameText, coinsText,cashText,infoLabel,buttonLabel,couponExpiryView,couponDescView,detailText;
    static ImageView bannerIcon;
    CircleImageView profileImage;
    ImageView avatarImage,glowIcon,bonusIcon2,cardArrow3,dailyBonusIcon,animatedBackground,coinIcon, cashIcon;
    ImageView eventButton;
    ImageView[] menuIcons = new ImageView[5],cardIcons = new ImageView[7],bottomImages = new ImageView[7];
    FrameLayout[] buttonFrames = new FrameLayout[2];
    FrameLayout  bonusFrame2,missionFrame,bottomFrame2,bonusLayout2,bannerFrame;
    FrameLayout introOverlay, contentFrame;
    SeekBar progressSeekBar;
    CircleProgressBar[] progressBars = new CircleProgressBar[2];
    CountDownTimer firstTimer,secondTimer,countDownTimer;
    public static BillingClient billingClient;
    TextView[] bonusTexts = new TextView[3],bootValues = new TextView[2];
    Typewriter coinIcon2,firstTypewriter;
    TextView chipsText;
    AppUtils screenScaler = AppUtils.getInstance();
    LinearLayout[] rowLayouts = new LinearLayout[2];
    FrameLayout[] cardFrames = new FrameLayout[2];
    ImageView[] boxIcons = new ImageView[2],buttonTextImages = new ImageView[2];
    FontLoader fontHelper;
    SoundManager soundPlayer;
    public String[] introMessages;
    ImageView[] badgeImages2 = new ImageView[2];
    AnimationDrawable backgroundAnimation;
    LinearLayout[] buttonLayouts = new LinearLayout[2];
    TextView[] introBootValues = new TextView[2];
    ImageView[] arrowIcons = new ImageView[2],tabIcons = new ImageView[2];
    LoadingDialog loadingDialog;
    FrameLayout[] cardFrames2 = new FrameLayout[6];
    ImageView[] cardImages2 = new ImageView[6];
    RelativeLayout[] infoTooltips = new RelativeLayout[6];
    TextView[] cardBadges = new TextView[6];
    private boolean wasPausedInForeground = false;
    HashMap<String, String> couponDescriptions = new HashMap<>();
    HashMap<String, String> bannerUrls;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    public String currentScreen="";
    TextView rewardText;
    FrameLayout bottomFrame,bottomContainer,closeFrame;
    int sdkVersion;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dashboard);
        // Installed right after the layout is set, so the handler covers the rest of onCreate and
        // every later crash on any thread.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        Logger.log(">>DashBoard "+" osversion "+android.os.Build.VERSION.SDK_INT);
        AppUtils.setScreenName("DASHBOARD");
        AppUtils.seatIndex = getVersionCode();
        // seatIndex holds this build's version code. When AppUtils.isCancelled is set and that
        // code is below tableIndex, the UPDATE alert is shown.
        if (AppUtils.isCancelled && AppUtils.seatIndex < AppUtils.tableIndex) {
            showAlertDialog("Alert!", AppUtils.currentTheme, "UPDATE");
        }
        soundPlayer = SoundManager.getInstance(this);
        fontHelper = new FontLoader(this);
        loadingDialog = new LoadingDialog(this);
        if (PrefrenceManager.isTraceEnabled()) {
            GameEvents.sendTs(">>DashBoard ");
        }
        // Default colors are applied only when no theme color has been stored yet.
        if (PrefrenceManager.getThemeColor().equals("")) {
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
        nameText.setText(PrefrenceManager.getFbName());
        // The application context is used so the image request is not bound to this activity's
        // lifecycle.
        Glide.with(getApplicationContext()).load(AppUtils.withBaseUrl(PrefrenceManager.getFbImage())).into(profileImage);
        coinsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
        cashText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGems()));
        // These badges are only switched on here, when gold is under 50000 or gems are under 5.
        if (PrefrenceManager.getGold() < 50000) {
            badgeImages2[0].setVisibility(View.VISIBLE);
        }
        if (PrefrenceManager.getGems() < 5) {
            badgeImages2[1].setVisibility(View.VISIBLE);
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
        chipsText.setText(PrefrenceManager.formatCompactNumber(coinTotal + coinBonus + AppUtils.cardList.size()));
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        for (int i=0; i < cardImages2.length; i++) {
            if (v == cardImages2[i]) {
                // Returning true on ACTION_DOWN is what keeps UP events coming to this view. Any
                // other action falls through and returns false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cardFrames2[i].bringToFront();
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
            introOverlay.setBackgroundColor(getResources().getColor(R.color.transparent1));
            introOverlay.setVisibility(View.VISIBLE);
            introOverlay.bringToFront();
            // Passing null still makes the overlay clickable, so it swallows taps that would
            // otherwise reach the dashboard beneath it.
            introOverlay.setOnClickListener(null);
            closeFrame.setVisibility(View.VISIBLE);
            closeFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the intro marks it as seen, just as confirming does, so it is not
                    // offered again.
                    PrefrenceManager.setTournamentTblIntro(Boolean.valueOf(true));
                    bonusLocked = false;
                    AppUtils.isLoggedIn = false;
                    introOverlay.setVisibility(View.GONE);
                }
            });
            cardFrames[0].setVisibility(View.VISIBLE);
            cardFrames[1].setVisibility(View.INVISIBLE);
            rowLayouts[0].setVisibility(View.VISIBLE);
            rowLayouts[1].setVisibility(View.INVISIBLE);
            tabIcons[0].setVisibility(View.INVISIBLE);
            tabIcons[1].setVisibility(View.INVISIBLE);
            bonusIcon2.setVisibility(View.INVISIBLE);
            bonusLayout2.setVisibility(View.INVISIBLE);
            dailyBonusIcon.setVisibility(View.VISIBLE);
            bottomFrame2.setVisibility(View.INVISIBLE);

            firstTypewriter.setVisibility(View.GONE);
            cardArrow3.setVisibility(View.INVISIBLE);
            avatarImage.setVisibility(View.INVISIBLE);
            buttonLayouts[0].setVisibility(View.INVISIBLE);
            cardFrames[0].setBackgroundResource(R.drawable.tournament_frm);
            LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) cardFrames[0].getLayoutParams();
            // Width and height both use the height scale, so the frame stays square at every
            // screen size.
            frameParams.width = frameParams.height = scaleToScreenHeight(255);

            boxIcons[0].setBackgroundResource(R.drawable.ic_tournament);
            FrameLayout.LayoutParams iconParams6 = (FrameLayout.LayoutParams) boxIcons[0].getLayoutParams();
            iconParams6.width = scaleToScreenHeight(132);
            iconParams6.height = scaleToScreenHeight(174);
            iconParams6.leftMargin = scaleToScreenHeight(-12);
            iconParams6.topMargin = 0;
            // 17 is Gravity.CENTER.
            iconParams6.gravity = 17;
            buttonTextImages[0].setBackgroundResource(R.drawable.btntxt_tournament);
            FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) buttonTextImages[0].getLayoutParams();
            textParams.width = scaleToScreenHeight(209);
            textParams.height = scaleToScreenHeight(63);
            coinIcon2.setVisibility(View.VISIBLE);
            // Text is typed one character every 20 ms.
            coinIcon2.setCharacterDelay(20);
            coinIcon2.typeText("What a fantastic journey in Tonk King!!!. We are watching you since starting. We think that you really improved your game skill and technique. Here's the Best true competition in \"Tournament\". Can you tolerate it?");
            buttonLabel.setText("Yes, I am");
            bonusLayout2.setOnClickListener(new View.OnClickListener() {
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
                    introOverlay.setVisibility(View.GONE);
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

}
