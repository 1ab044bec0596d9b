package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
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

import app.ads.AdMobInterstitial;
import app.ads.FacebookInterstitial;
import app.model.Promotion;
import app.socket.GameEvents;
import app.socket.PopupDialogs;
import c.c.c.Gson;
import c.c.c.x.TypeToken;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.share.widget.ShareDialog;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.EffectsController;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.Typewriter;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {
    public static int currentLeague = 1;
    public static Handler uiHandler;
    static Animation bonusInAnimation;
    public static long lastBonusTime;
    public static boolean isNoWin;
    public static boolean luckySpinActive;
    public static long lastClickTime;
    public static boolean bonusLocked;
    FrameLayout headerFrame;
    RelativeLayout headerLayout;
    TextView titleText;
    SeekBar progressSeekBar;
    FrameLayout bottomFrame;
    ImageView headerIcon;
    FrameLayout sideFrame;
    ImageView animatedBackground;
    ImageView sideIcon;
    EffectsController effectsController;
    ImageView infoButton;
    LoadingDialog loadingDialog;
    ImageView settingsButton;
    AnimationDrawable videoMissionAnimation;
    ImageView shopButton;
    ShareDialog shareDialog;
    TextView messageText;
    FrameLayout leagueFrame;
    ScaleAnimation highlightAnimation;
    ImageView leagueGlow;
    ImageView glowIcon;
    CountDownTimer bonusTimer;
    ImageView eventButton;
    boolean screenReady;
    int selectedIndex;
    ImageView eventIcon;
    public String[] introMessages;
    TextView eventText;
    FrameLayout tutorialFrame;
    ImageView tutorialArrow;
    CountDownTimer eventTimer;
    ImageView glowImage;
    ImageView tutorialHand;
    ImageView vipBadge;
    Typewriter introTypewriter;
    Typewriter hintTypewriter;
    ImageView profileFrameIcon;
    ImageView avatarIcon;
    FrameLayout introFrame;
    SeekBar volumeSeekBar;
    FrameLayout hintFrame;
    ImageView introCharacter;
    ImageView dailyBonusIcon;
    ImageView spinIcon;
    RelativeLayout rootLayout;
    RelativeLayout topBar;
    TextView introText;
    ImageView noticeIcon;
    TextView statusText;
    CountDownTimer missionTimer;
    FrameLayout missionFrame;
    RelativeLayout bottomBar;
    ImageView questIcon;
    Dialog hourlyBonusDialog;
    TextView bonusText;
    ImageView spinWheel;
    ImageView spinArrow;
    HashMap<String, String> eventParams;
    ImageView settingsIcon;
    TextView completedText;
    RelativeLayout luckySpinLayout;
    TextView coinsText;
    RelativeLayout profileLayout;
    ImageView spinGlow;
    ImageView spinButton;
    TextView vipText;
    TextView cashText;
    RelativeLayout spinRewardLayout;
    CircleImageView profileImage;
    TextView nameText;
    ImageView collectIcon;
    TextView levelText;
    TextView idText;
    TextView coinsText2;
    TextView nameText2;
    ImageView spinCloseButton;
    FrameLayout[] menuFrames = new FrameLayout[5];
    ImageView[] menuIcons = new ImageView[5];
    FrameLayout[] eventFrames = new FrameLayout[7];
    ImageView[] eventImages = new ImageView[7];
    ImageView[] eventLocks = new ImageView[7];
    FrameLayout[] progressFrames = new FrameLayout[2];
    CircleProgressBar[] progressBars = new CircleProgressBar[2];
    ImageView[] badgeImages = new ImageView[3];
    TextView[] badgeTexts = new TextView[3];
    LinearLayout[] bonusLayouts = new LinearLayout[2];
    ImageView[] bonusImages = new ImageView[2];
    TextView[] bootValues = new TextView[2];
    AppUtils screenScaler = AppUtils.getInstance();
    LinearLayout[] offerLayouts = new LinearLayout[2];
    TextView[] offerTexts = new TextView[2];
    ImageView[] offerImages = new ImageView[2];
    CheckBox[] checkBoxes = new CheckBox[6];
    FrameLayout[] spinDayFrames = new FrameLayout[6];
    ImageView[] spinDayImages = new ImageView[6];
    TextView[] spinDayTexts = new TextView[6];
    TextView[] rewardTexts = new TextView[3];
    ImageView[] rewardImages = new ImageView[3];
    ImageView[] cardImages = new ImageView[8];
    boolean leagueActive = false;
    int tutorialStep = 0;
    String currentScreen = "";
    boolean cardsLoaded = false;

    // Reads the session data sent by the server and refreshes the dashboard views, timers and dialogs.
    public void setData(String data, boolean fromAd) {
        // Reset so that click throttling elsewhere counts from the moment fresh session data
        // arrives.
        lastClickTime = SystemClock.elapsedRealtime();
        Logger.log(">>DashBoard singup data received");
        PrefrenceManager.setSignupInProgress(false);
        if (!AppUtils.isRefreshing) {
            eventFrames[3].setVisibility(View.GONE);
        }
        if (!AppUtils.isRetrying) {
            eventFrames[4].setVisibility(View.GONE);
        }
        if (!AppUtils.isPurchasing) {
            eventFrames[5].setVisibility(View.GONE);
        }
        Logger.log(">>DashBoard  Lottoland " + AppUtils.isNotificationOn);
        // The glow marker follows the notification flag on every refresh, in both directions.
        glowIcon.setVisibility(AppUtils.isNotificationOn ? View.VISIBLE : View.GONE);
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
                        tutorialFrame.setVisibility(View.VISIBLE);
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
            cashText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGems()));
            // The gold key name comes from AppUtils.currencyName, not a literal, so both sides
            // must agree on it.
            PrefrenceManager.setGold(jsonObject.getLong(AppUtils.currencyName));
            coinsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
            PrefrenceManager.setUid(jsonObject.getString(AppUtils.idColumn));
            PrefrenceManager.setFbEmail(jsonObject.getString("ue"));
            PrefrenceManager.setFbName(jsonObject.getString("pn"));
            PrefrenceManager.setType(jsonObject.getString("ult"));
            PrefrenceManager.setToken(jsonObject.getString("fb_token"));
            nameText.setText(PrefrenceManager.getFbName());
            JSONObject levelObject = jsonObject.getJSONObject("level");
            int currentLevel = levelObject.getInt("clvl");
            int nextLevelPercent = levelObject.getInt("per");

            Logger.log(">>DashBoard  CurrentLevel " + currentLevel + " Promotype " + gameModeValue);
            if (currentLevel > 1) {
                if (gameModeValue.equals("Theme")) {
                    jsonObject.getInt("HourlyBonus");
                }
            }
            PrefrenceManager.setCurrentLevel(currentLevel);
            progressSeekBar.setProgress(nextLevelPercent);
            levelText.setText("Level : " + currentLevel);
            if (jsonObject.has(AppUtils.prefixPp)) {
                String picUrl = AppUtils.withBaseUrl(jsonObject.getString(AppUtils.prefixPp));
                Logger.log(">>DashBoard url= " + picUrl);
                PrefrenceManager.setFbImage(jsonObject.getString(AppUtils.prefixPp));
                // The profile picture is loaded only while uiHandler is null.
                if (uiHandler == null) {

                    Glide.with(getApplicationContext()).load(AppUtils.withBaseUrl(picUrl)).into(profileImage);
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

                statusText.setVisibility(View.VISIBLE);
                statusText.startAnimation(highlightAnimation);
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
                    if (AppUtils.seatIndex < AppUtils.backgroundIndex) {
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
                    // isTimerRunning. Otherwise closeListener is called, so it must be set before
                    // this point.
                    if (fromAd) {
                        if (AppUtils.isTimerRunning) {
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
            volumeSeekBar.setMax(vipLevelDetail.getInt("nextLvpoint"));
            volumeSeekBar.setProgress(vipLevelDetail.getInt("point"));
            // vip_lvl is 1-based: level 1 picks index 0. A value of 0 or above the icon count
            // throws ArrayIndexOutOfBoundsException, which the catch does not handle.
            vipBadge.setImageResource(vipLevelIcons[vipLevel - 1]);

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
                glowImage.startAnimation(rotateAnimation);

                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setFillAfter(false);
                scaleAnimation.setDuration(1000);
                scaleAnimation.setInterpolator(new BounceInterpolator());
                scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
                scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
                vipBadge.startAnimation(scaleAnimation);
            } else {
                volumeSeekBar.setVisibility(View.GONE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) glowImage.getLayoutParams();

                // Sizes are scaled from a 720 px reference height. With baseHeight 1080,
                // 1080*67/720 = 100 (integer division drops .5).
                params.height = params.width = screenScaler.baseHeight * 67 / 720;
                params.gravity = Gravity.CENTER;
                glowImage.setLayoutParams(params);

                params = (FrameLayout.LayoutParams) vipBadge.getLayoutParams();
                // With baseHeight 1080 this gives a 90 px badge lifted by a -15 px top margin.
                params.height = params.width = screenScaler.baseHeight * 60 / 720;
                params.topMargin = screenScaler.baseHeight * (-10) / 720;
                params.gravity = Gravity.CENTER;
                vipBadge.setLayoutParams(params);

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
            nameText2.setText(String.valueOf(roomCode));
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
                    videoMissionAnimation.start();
                }
                AppUtils.lastCardIndex = missionObject.getInt("jokermode");
                AppUtils.lastPlayerIndex = missionObject.getInt("knock");
                missionProgress.setMax(missionObject.getInt("total_count"));
                missionProgress.setProgress(missionObject.getInt("current_count"));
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
                    eventText.setBackgroundResource(R.drawable.event_timer_10);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) eventIcon.getLayoutParams();
                    params.width = screenScaler.scaleWidthPx(274);
                    params.height = scaleToScreenHeight(158);

                    params = (FrameLayout.LayoutParams) eventText.getLayoutParams();
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    // Widths are scaled by screen width and heights by screen height, so the timer
                    // label keeps its proportions.
                    params.width = screenScaler.scaleWidthPx(120);
                    params.height = scaleToScreenHeight(28);
                    params.topMargin = 0;
                    eventText.setTextColor(Color.parseColor("#ffffff"));
                    eventText.setPadding(0, scaleToScreenHeight(3), 0, 0);
                    eventText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFont(14));

                } else if (currentLeague == 1) {
                    leagueGlow.setBackgroundResource(R.drawable.glow_league);
                    eventButton.setBackgroundResource(R.drawable.btn_event);
                    eventIcon.setBackgroundResource(R.drawable.event_icon_dash);
                    eventText.setBackgroundResource(R.drawable.timer_event);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) eventIcon.getLayoutParams();
                    params.width = screenScaler.scaleWidthPx(203);
                    params.height = scaleToScreenHeight(141);

                    params = (FrameLayout.LayoutParams) eventText.getLayoutParams();
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    params.width = screenScaler.scaleWidthPx(62);
                    params.height = scaleToScreenHeight(16);
                    params.topMargin = scaleToScreenHeight(28);
                    eventText.setTextColor(Color.parseColor("#ffffff"));
                    eventText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFont(10));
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
                bottomFrame.setVisibility(View.INVISIBLE);
            } else {
                leagueActive = false;
                bottomFrame.setVisibility(View.VISIBLE);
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
                    luckySpinLayout.setVisibility(View.VISIBLE);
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

                    luckySpinLayout.setVisibility(View.GONE);
                }
            } else {

                luckySpinLayout.setVisibility(View.GONE);
            }

            // resultQuest is read even when no lucky spin exists. Any entry equal to 1 lights up
            // the quest icon.
            ArrayList<Integer> list = gson1.fromJson(jsonObject.getJSONArray("resultQuest").toString(), new TypeToken<List<Integer>>() {
            }.getType());
            if (list.contains(1)) {
                coinsText2.setVisibility(View.VISIBLE);
                menuIcons[0].setBackgroundResource(R.drawable.ic_questcolor);
            }


        } catch (JSONException e) {
            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Method-setData", e);

            e.printStackTrace();
        }

    }

}
