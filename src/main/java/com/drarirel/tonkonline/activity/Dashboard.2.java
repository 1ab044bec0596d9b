package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.socket.GameEvents;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main dashboard screen. All server events reach it as codes on the static uiHandler and are
 * turned into dialogs, counters and timers.
 */
public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {
    static FrameLayout bonusBoxFrame;
    static FrameLayout bonusLayout;
    public static Handler uiHandler;
    static Animation bonusInAnimation;
    static Animation bonusOutAnimation;
    public static int coinBonus;
    public static int coinTotal;
    public static String pendingOfferId;
    public static int offerData;
    public static boolean luckySpinActive;
    static Dialog themeDialog;
    public static long lastClickTime2;
    static Dialog activeDialog;
    static Dialog exitOfferDialog;
    FrameLayout topFrame;
    RelativeLayout headerLayout;
    CheckBox pushCheckBox;
    TextView nameText;
    Dialog bonusDialog;
    SeekBar progressSeekBar;
    TextView maintenanceText;
    LinearLayout entryLayout;
    FrameLayout bannerFrame;
    FrameLayout magicBoxFrame;
    ImageView missionAlertImage;
    FrameLayout magicBoxGlowFrame;
    Dialog purchaseDialog;
    ImageView magicBoxButton;
    ImageView magicBoxIcon;
    LoadingDialog loadingDialog;
    ImageView magicBoxImage;
    AnimationDrawable missionAnimation;
    ImageView magicBoxShine;
    TextView timerText;
    SoundManager soundPlayer;
    FrameLayout leagueFrame;
    Dialog feedbackDialog;
    ImageView leagueGlow;
    CountDownTimer autoScrollTimer;
    boolean extraOfferShown;
    int refreshSeconds;
    public String[] introMessages;
    FrameLayout rightFrame;
    ImageView glowImage;
    ImageView vipBadge;
    CountDownTimer maintenanceTimer;
    Dialog bootValueDialog;
    CountDownTimer leagueTimer;
    SeekBar volumeSeekBar;
    CountDownTimer blinkTimer;
    ImageView avatarIcon;
    ImageView logoImage;
    TextView statusText;
    TextView notificationText;
    Dialog videoRewardDialog;
    RelativeLayout rootLayout;
    FrameLayout bottomContainer;
    TextView labelText;
    TextView magicBoxText;
    ImageView iconImage;
    TextView counterText;
    TextView headerText;
    CountDownTimer magicTimer;
    public Dialog paymentDialog;
    FrameLayout missionFrame;
    RelativeLayout bottomLayout;
    CountDownTimer couponTimer;
    ImageView cardArrow;
    Dialog hourlyBonusDialog;
    TextView coinsText2;
    ImageView badgeIcon;
    RelativeLayout headerLayout2;
    SeekBar missionProgress;
    HashMap<String, String> bannerUrls;
    Dialog offerDialog;
    TextView completedText;
    RelativeLayout luckySpinLayout;
    TextView coinsText;
    RelativeLayout rootLayout2;
    CountDownTimer refreshTimer;
    ImageView arrowImage;
    TextView cashText;
    CircleImageView profileImage;
    FrameLayout doubleMagicFrame;
    TextView couponText;
    ImageView cardArrow2;
    TextView levelText;
    TextView chipsLabel;
    Dialog settingsDialog;
    TextView chipsText;
    TextView questBadgeText;
    ImageView avatarIcon2;
    ImageView[] bonusImages = new ImageView[2];
    FrameLayout[] menuFrames = new FrameLayout[5];
    ImageView[] menuIcons = new ImageView[5];
    FrameLayout[] buttonFrames = new FrameLayout[2];
    ImageView[] badgeImages = new ImageView[3];
    TextView[] badgeTexts = new TextView[3];
    LinearLayout[] bonusLayouts = new LinearLayout[2];
    ImageView[] tabIcons = new ImageView[2];
    TextView[] bootValues = new TextView[2];
    AppUtils screenScaler = AppUtils.getInstance();
    LinearLayout[] rowLayouts = new LinearLayout[2];
    ImageView[] badgeImages2 = new ImageView[2];
    CheckBox[] checkBoxes = new CheckBox[6];
    TextView[] bonusTexts = new TextView[3];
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
                        loadingDialog.hide();
                        Logger.log(">>DashBoard SP response handle " + msg.obj.toString());
                        handleSpResponse(msg.obj.toString(), false);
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
                        PrefrenceManager.setLastFiveGame(PrefrenceManager.getLastFiveGame() + 1L);
                        Logger.log(">>DashBoard  LastFiveGame " + PrefrenceManager.getLastFiveGame());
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
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "SHOWWINLOSS", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1124:
                        loadingDialog.hide();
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
                        loadingDialog.hide();
                        // elapsedRealtime is monotonic and does not change with wall-clock edits,
                        // so the time stamp stays comparable. Only the first showing dialog in
                        // this chain is dismissed.
                        lastClickTime2 = SystemClock.elapsedRealtime();
                        if (settingsDialog != null && settingsDialog.isShowing()) {
                            settingsDialog.dismiss();
                        } else if (purchaseDialog != null && purchaseDialog.isShowing()) {
                            purchaseDialog.dismiss();
                        } else if (exitOfferDialog != null && exitOfferDialog.isShowing()) {
                            exitOfferDialog.dismiss();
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
                        loadingDialog.showWithMessage("Please Wait...");
                        break;
                    case 1100:
                        Logger.log(">>DashBoard  MYBOOTVALUE called " + msg.obj.toString());
                        showBootValueDialog(msg.obj.toString());
                        // The click time is stamped after showBootValueDialog returns. The dismiss
                        // check then applies to whatever bootValueDialog refers to at that point.
                        lastClickTime2 = SystemClock.elapsedRealtime();
                        if (bootValueDialog != null && bootValueDialog.isShowing()) {
                            AppUtils.isLoading = true;
                            bootValueDialog.dismiss();
                        }
                        break;

                    case 1101:
                        Logger.log(">>DashBoard  UPDATENORMALENTRYGOLD called.");
                        try {
                            JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            long normalEntry = data.getLong("NormalEntryGold");
                            PrefrenceManager.setEntryGold(normalEntry);
                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-UPDATENORMALENTRYGOLD", e);
                            e.printStackTrace();
                        }
                        // This loop runs even when parsing failed, so the texts fall back to the
                        // last stored entry gold. Every element of bootValues must be set before
                        // this message arrives.
                        for (int i = 0; i < bootValues.length; i++) {
                            bootValues[i].setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getEntryGold()));
                        }
                        break;

                    case 1099:
                        Logger.log(">>DashBoard  UPDATEeNTRYGOLD called " + msg.obj.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject json = jsonObject.getJSONObject("data");
                            long entryGold = json.getLong("bv");
                            PrefrenceManager.setEntryGold(entryGold);
                            // bonusLayouts is indexed with the bootValues index. Both arrays have
                            // length 2 and must stay the same length.
                            for (int i = 0; i < bootValues.length; i++) {
                                bonusLayouts[i].setVisibility(View.VISIBLE);
                                bootValues[i].setText(PrefrenceManager.formatCompactNumber(entryGold));
                            }
                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-UPDATEeNTRYGOLD", e);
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
                            // vip_lvl is treated as 1-based, so level 1 maps to vipLevelIcons[0].
                            // A level of 0, or one larger than the array, throws
                            // ArrayIndexOutOfBoundsException, which the JSONException catch does
                            // not handle.
                            vipBadge.setImageResource(vipLevelIcons[lvl - 1]);
                            // Level 6 is treated as the top level. It has no next threshold, so
                            // the progress bar is hidden instead of being filled from nextLvpoint
                            // and point.
                            if (lvl != 6) {
                                volumeSeekBar.setMax(obj.getInt("nextLvpoint"));
                                volumeSeekBar.setProgress(obj.getInt("point"));
                            } else {
                                // highest vip level: hide the progress and enlarge the badge
                                volumeSeekBar.setVisibility(View.GONE);
                                FrameLayout.LayoutParams params_effect = (FrameLayout.LayoutParams) glowImage.getLayoutParams();
                                // Sizes are scaled from a 720-unit reference height. Multiplying
                                // before dividing keeps integer precision, since 67 / 720 alone
                                // truncates to 0. For example, baseHeight 1080 gives 67 * 1080 /
                                // 720 = 100 (100.5 truncated).
                                params_effect.height = params_effect.width = (67 * screenScaler.baseHeight) / 720;
                                params_effect.gravity = Gravity.CENTER;
                                glowImage.setLayoutParams(params_effect);

                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vipBadge.getLayoutParams();
                                // With baseHeight 1080 this is 60 * 1080 / 720 = 90.
                                params.height = params.width = (60 * screenScaler.baseHeight) / 720;
                                // The negative margin moves the badge up. With baseHeight 1080 it
                                // is -10 * 1080 / 720 = -15.
                                params.topMargin = (-10 * screenScaler.baseHeight) / 720;
                                params.gravity = Gravity.CENTER;
                                vipBadge.setLayoutParams(params);
                            }
                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-VipLevelPoint", e);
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
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-THEMEUNLOCK", e);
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
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-LUP", e);
                            e.printStackTrace();
                        }
                        break;

                    case 1130:
                        Logger.log(">>DashBoard  PROMOBANNER called. ");
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject data = jsonObject.getJSONObject("data");
                            new PromoBannerTask().execute(data.getJSONArray("PromoBanner").toString());
                        } catch (JSONException e) {
                            GameEvents.sendException(getApplicationContext(), ">>DashBoard ", "Responce PROMOBANNE", e);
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
                            GameEvents.sendException(getApplicationContext(), ">>DashBoard ", "Responce OFFERCODE", e);
                            e.printStackTrace();
                        }
                        break;

                    case 1020:
                        Logger.log(">>DashBoard Got notification counter");
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            handleNotificationCount(jobj.getJSONObject("data").toString());
                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-NC", e);
                            e.printStackTrace();
                        }
                        break;

                    case 1037:
                        Logger.log(">>DashBoard handle MAGICBOX");
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            handleMagicBoxTimer(jobj.getJSONObject("data").toString());
                            // While the countdown runs, the magic box views are disabled so the
                            // box cannot be tapped.
                            timerText.setEnabled(false);
                            magicBoxFrame.setEnabled(false);
                            magicBoxButton.setEnabled(false);
                            magicBoxImage.setEnabled(false);
                            magicBoxShine.setEnabled(false);
                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-MB", e);
                            e.printStackTrace();
                        }
                        break;

                    case 1038:
                        Logger.log(">>DashBoard handle COLLECTMAGICBOX " + msg.obj.toString());
                        loadingDialog.hide();
                        // Running magic box animations are cleared before the timer restarts, so
                        // an old animation does not keep playing over the new state.
                        if (timerText.getAnimation() != null) {
                            timerText.clearAnimation();
                        }
                        if (magicBoxFrame.getAnimation() != null) {
                            magicBoxFrame.clearAnimation();
                        }
                        if (magicBoxGlowFrame.getAnimation() != null) {
                            magicBoxGlowFrame.clearAnimation();
                        }
                        if (magicBoxIcon.getAnimation() != null) {
                            magicBoxIcon.clearAnimation();
                        }
                        if (magicBoxShine.getAnimation() != null) {
                            magicBoxShine.clearAnimation();
                        }

                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            JSONObject dataObj = jobj.getJSONObject("data");
                            // ntime is multiplied by 60 before it is passed on. For example, 5
                            // becomes 300.
                            startMagicTimer(dataObj.getLong("ntime") * 60L);
                            animateReward(dataObj.getLong("bonus"));
                            timerText.setEnabled(false);
                            magicBoxFrame.setEnabled(false);
                            magicBoxButton.setEnabled(false);
                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-CMB", e);
                            e.printStackTrace();
                        }

                        break;

                    case 1065:
                        Logger.log(">>DashBoard HANDLEPAYMENTGOLD called");
                        loadingDialog.hide();
                        if (paymentDialog != null && paymentDialog.isShowing()) {
                            paymentDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject jobj = jsonObject.getJSONObject("data");
                            int removeAds = jobj.getInt("isremove");
                            // Only isremove == 1 turns ads off. This path never turns them back
                            // on.
                            boolean isRemove = removeAds == 1;
                            if (PrefrenceManager.isAdsEnabled()) {
                                if (isRemove) {
                                    PrefrenceManager.setAdsEnabled(false);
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
                            FirebaseMessaging.getInstance().x("PURCHASEDGOLD");
                            AppUtils.sendChipsPurchased(0L, jobj.getString("price"), "FROM EO");
                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-HPG", e);
                            e.printStackTrace();
                        }
                        break;

                    case 1051:
                        Logger.log(">>DashBoard handle SHOWTIMEOUTPOPUP");
                        loadingDialog.hide();
                        showAlertDialog(getString(R.string.time_out_title), getString(R.string.time_out_msg), "OK,FINE");  //show time out
                        break;

                    case 1017:
                        Logger.log(">>DashBoard handle UPDATEGOLD");
                        loadingDialog.hide();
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
                                    if (videoRewardDialog != null && videoRewardDialog.isShowing()) {
                                        AppUtils.isLoading = false;
                                        videoRewardDialog.dismiss();
                                    }
                                    animateReward(json.getLong("goldAdded"));
                                    break;
                                case "Scratch Card Reward":
                                    if (videoRewardDialog != null && videoRewardDialog.isShowing()) {
                                        AppUtils.isLoading = false;
                                        videoRewardDialog.dismiss();
                                    }
                                    animateReward(json.getLong("goldAdded"));
                                    break;
                                case "Level Up Bonus":
                                    if (themeDialog != null && themeDialog.isShowing()) {
                                        themeDialog.dismiss();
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
                                    coinsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
                                    break;
                            }
                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-UG", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1078:
                        Logger.log(">>DashBoard  dashboard show poopup msg");
                        loadingDialog.hide();
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            String msgData = jobj.getString("msg");
                            showAlertDialog("Alert!", msgData, "OK");
                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-ShoeMsgPopup", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1114:  //start mission
                        Logger.log(">>DashBoard  CHECKNEXTMISSION called " + msg.obj.toString());
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            JSONObject data = jobj.getJSONObject("data");
                            JSONObject currentmission = data.getJSONObject("currentmission");
                            missionProgress.setMax(currentmission.getInt("total_count"));
                            missionProgress.setProgress(currentmission.getInt("current_count"));
                            completedText.setText("complete " + currentmission.getInt("current_count") + "/" + currentmission.getInt("total_count"));
                            // The mission banner stays hidden while bonusLayout is visible, so the
                            // two panels never animate in together.
                            if (bonusLayout.getVisibility() != View.VISIBLE) {
                                Logger.log(">>DashBoard  visible called");
                                missionFrame.setVisibility(View.VISIBLE);
                                missionFrame.startAnimation(bonusInAnimation);
                            }
                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-STARTMISSION", e);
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
                        missionAlertImage.setVisibility(View.INVISIBLE);
                        // missionAnimation must be set before this message arrives. stop is called
                        // without a null check.
                        missionAnimation.stop();
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            JSONObject data = jobj.getJSONObject("data");
                            showMissionInfo(data.toString());
                            AppUtils.sendMissionExpire(data.getJSONObject("currentmission").getString("mcode"));
                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-MISSIONTIMEOVER", e);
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
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-MISSIONCOMPLETE", e);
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
                            missionProgress.setMax(currentmission.getInt("total_count"));
                            missionProgress.setProgress(currentmission.getInt("current_count"));
                            // The increase sound plays only while the count is below the total.
                            // The shake runs only during a game. Reaching the total plays neither
                            // here.
                            if (currentmission.getInt("current_count") != currentmission.getInt("total_count")) {
                                soundPlayer.playMissionIncrease();
                                if (Playing.handler != null) {
                                    final Animation animShake = AnimationUtils.loadAnimation(Dashboard.this, R.anim.shake_anim);
                                    bottomLayout.startAnimation(animShake);
                                }
                            }
                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-MISSIONCOUNTERINCREASE", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1122:
                        Logger.log(">>DashBoard  STARTMISSIONTIMER called.");
                        startMissionTimer();
                        break;
                    case 1073: // video could not be loaded
                        loadingDialog.hide();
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
                            maintenanceText.setVisibility(View.GONE);

                            // When StartAfterTimer is 0, the method returns false right away.
                            // Because the timer was cancelled and the text hidden just above, a
                            // zero value clears any running maintenance countdown.
                            if (AppUtils.endTimeMs == 0) {
                                return false;
                            }
                            startMaintenanceTimer(AppUtils.endTimeMs);

                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-MM", e);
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
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-WWV", e);
                            e.printStackTrace();
                        }

                        break;

                    case 1137:
                        Logger.log(">>DashBoard  QUESTCLAIM called ");
                        questBadgeText.setVisibility(View.VISIBLE);
                        menuIcons[0].setBackgroundResource(R.drawable.ic_questcolor);
                        if (msg.obj != null) {
                            try {
                                JSONObject jobj = new JSONObject(msg.obj.toString());
                                JSONObject data = jobj.getJSONObject("data");
                                AppUtils.sendQuestClaim(data.getString("questname"));
                            } catch (JSONException e) {
                                GameEvents.sendException(getApplicationContext(), ">>DashBoard ", "Responce QUESTCLAIM", e);
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 1138:
                        Logger.log(">>DashBoard  QuestDisClaim called ");
                        questBadgeText.setVisibility(View.INVISIBLE);
                        menuIcons[0].setBackgroundResource(R.drawable.ic_quest);
                        break;

                    case 1139:
                        missionAlertImage.setVisibility(View.VISIBLE);
                        missionAnimation.start();
                        break;

                    case 1149:
                        Logger.log(">>DashBoard  LeagueEnd ");
                        if (leagueTimer != null) {
                            leagueTimer.cancel();
                        }
                        if (leagueGlow.getAnimation() != null) {
                            leagueGlow.clearAnimation();
                        }
                        leagueFrame.setVisibility(View.GONE);
                        leagueActive = false;

                        bannerFrame.setVisibility(View.VISIBLE);
                        bonusBoxFrame.setVisibility(View.VISIBLE);
                        bottomContainer.setVisibility(View.GONE);
                        // Ending a league restores the banner and bonus box, then restarts the
                        // magic timer with 60.
                        startMagicTimer(60L);
                        break;

                    case 1155:
                        loadingDialog.hide();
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
                        loadingDialog.hide();
                        updateChallengeIcon(msg.obj.toString());
                        break;

                    case 1075:
                        loadingDialog.hide();
                        if (pushCheckBox != null) {
                            try {
                                JSONObject jobj = new JSONObject(msg.obj.toString());
                                JSONObject data = jobj.getJSONObject("data");
                                // The check box and the stored preference are both set from the
                                // same "_ispush" value.
                                pushCheckBox.setChecked(data.getBoolean("_ispush"));
                                PrefrenceManager.setPushEnabled(data.getBoolean("_ispush"));
                            } catch (JSONException e) {
                                GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-UPDATESETTING", e);
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 1092:
                        Logger.log(">>DashBoard  SHOWRECONNECTLOADER called");
                        loadingDialog.hide();
                        // Hiding before showing resets the loader, so the reconnect message
                        // replaces any message already on screen.
                        loadingDialog.show();
                        loadingDialog.showWithMessage(getString(R.string.reconnecting_msg));
                        break;

                    case 1027:
                        Logger.log(">>DashBoard BUDDIESHUB called Dashboard");
                        loadingDialog.hide();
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
                            chipsText.setVisibility(View.VISIBLE);
                            // The badge shows the sum of three counts. For example, 3 unread + 2
                            // bonus + 1 card gives 6.
                            chipsText.setText(PrefrenceManager.formatCompactNumber((coinTotal + coinBonus + AppUtils.cardList.size())));
                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-UMC", e);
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
                        luckySpinLayout.setVisibility(View.GONE);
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
                        loadingDialog.hide();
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
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-UGE", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1052:
                        loadingDialog.hide();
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
                            progressSeekBar.setProgress(per);
                            levelText.setText("Level : " + clevel);
                        } catch (JSONException e) {
                            GameEvents.sendException(Dashboard.this, ">>DashBoard ", "Handler-LINFO", e);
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
}
