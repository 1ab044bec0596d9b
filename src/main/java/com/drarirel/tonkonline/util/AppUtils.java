/*
 * Keeps process-wide game, ad and session state in public static fields that any code can read and
 * write directly, alongside a lazily created singleton whose instance fields hold screen
 * dimensions for layout scaling. The static send methods each build a Bundle of string parameters
 * and pass it to the shared analytics client, so analytics must be assigned before any of them
 * runs. calculateDisplaySize should run on the singleton before its scale methods are relied on,
 * since until then they use 720 and 1280 defaults. handleRejoinTable reads rejoinJson and the
 * stored user id, and posts to the shared handler when parsing fails.
 */
package com.drarirel.tonkonline.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.model.LeaderboardEntry;
import app.model.Promotion;
import app.model.StoreItem2;
import app.ads.AdCloseListener;
import app.socket.GameEvents;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.drarirel.tonkonline.activity.Dashboard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils
{
    /**
     * Every send method calls logEvent on this field with no null check, so it must hold a
     * FirebaseAnalytics instance before the first send or that call throws NullPointerException.
     */
    public static FirebaseAnalytics analytics;
    /**
     * Starts as an empty list, as does bannerUrls, so callers can add to either at once.
     */
    public static ArrayList<Promotion> cardList = new ArrayList<>();
    public static String noticeMessage = "";
    public static int selectedIndex = 0;
    public static boolean isMuted = false;
    public static boolean welcomeBonus;
    public static boolean dailyBonus;
    public static boolean processing = false;
    public static boolean resumeCheck;
    public static int minBetLevel = 1;
    public static int maxRetries = 3;
    public static int maxPlayers = 10;
    public static int maxSeats = 15;
    public static boolean connectingSocket = false;
    /**
     * These lists, like questList, rewardList, the timestamp lists and the tablePlayers lists,
     * have no initializer and stay null until some caller assigns them.
     */
    public static ArrayList<String> playerNames;
    public static ArrayList<Long> idList;
    public static ArrayList<Integer> intListA;
    public static ArrayList<Integer> intListB;
    public static ArrayList<Integer> intListC;
    public static ArrayList<StoreItem2.CardReward> questList;
    public static ArrayList<StoreItem2> rewardList;
    /**
     * Prefix for the Logger messages here and the tag for most Log.d calls; formatCount logs each
     * value it formats under it.
     */
    private static String logTag = "SIZE";
    public static int showInterstitialAt = 0;
    public static long socketIdleTimeout = 10 * 60;
    public static long lastLoginTime;
    public static long endTimeMs = 0;
    public static long startTimeMs = 0;
    public static long elapsedMs = 0;
    public static long detailsStartTime;
    public static long totalMs = 0;
    public static boolean swipeToDraw = false;
    public static boolean autoPlay = false;
    public static boolean isTable6PlayerViewAdded = false;
    public static boolean showRewardVideo = true;
    public static boolean isTable6PlayerLayoutLoaded = false;
    public static boolean hasClubButton = false;
    public static boolean leaderboardsCheck;
    public static boolean hasZone2 = false;
    public static boolean hasZone3 = false;
    public static boolean hasZone4 = false;
    public static boolean hasZone5 = false;
    public static boolean hasZone6 = false;
    public static boolean betSliderCheck;
    public static boolean isPaused = false;
    public static boolean showInterstitial = true;
    public static boolean showBtOffer = false;
    public static boolean showYouRemoveAdd = false;
    public static boolean showPdStartAt = false;
    public static String clubMenuUrl = "";
    public static String pdStartAt = "";
    public static String youRemoveAdd = "";
    public static String rejoinTableInfoId = "";
    public static String diceAvtarJsonText = "";
    public static String pushNotifaction = "";
    public static String rewardType = "";
    public static boolean isRejoin = false;
    public static boolean isLoggedIn = false;
    public static boolean disableTrack;
    public static boolean showReward = false;
    public static boolean showMissionChipsAd = false;
    public static boolean showVaiMallCentral = false;
    public static boolean showsVaPlay = false;
    public static boolean showABet = false;
    public static boolean isWinTime = false;
    public static boolean excludeSeatIndex = false;
    public static boolean isAppBannerShown = false;
    public static Handler handler;
    public static boolean hasAdmin = false;
    public static int showVideoAt = 0;
    public static int maxPayout = 0;
    public static String rewardImageUrl = "";
    public static String loginProvider = "FB";
    public static String guestLabel = "guest";
    public static String googleLabel = "google";
    public static String rewardDescription = "";
    public static String missionChipImageUrl = "";
    public static int bonusChips;
    public static String userId;
    public static String gameMode;
    /**
     * The config's IB (the invited friend's gold) and RB (the player's gold per referral), which
     * the share dialog offers.
     */
    public static long adTimeoutMs = 5 * 1000;
    public static long adRetryDelayMs = 2500;
    public static int skipEvent;
    public static long coinStep = 100;
    public static long lastPurchaseTime;
    public static boolean isAdEnabled = false;
    /** The scratch card's flag: its video is paid as the card's, and ScratchView takes strokes. */
    public static boolean isAudioOn = false;
    public static boolean isGameOver = false;
    public static boolean isRoundOver = false;
    public static boolean isPlayerTurn = false;
    public static boolean isShowingCards = false;
    public static boolean isVideoPlaying = false;
    public static boolean isSplitting = false;
    public static boolean isWatchingVideo = false;
    public static boolean isClaimable = false;
    public static boolean isBonusReady = false;
    public static boolean isMissionReady = false;
    public static long lastSplashTime = 0;
    public static ArrayList<Long> timestampsA;
    public static long sessionStartTime;
    public static long lastEventTime;
    public static long lastSyncTime;
    public static ArrayList<Long> timestampsB;
    public static int maxRounds = 3;
    public static int roundCount = 0;
    public static int displayMode = 1;
    public static int adCounter = 0;
    public static String missionChipDescription = "";
    public static ArrayList<LeaderboardEntry> tablePlayersA;
    public static ArrayList<LeaderboardEntry> tablePlayersB;
    public static ArrayList<LeaderboardEntry> tablePlayersC;
    public static String tableName = "";
    public static boolean isHighlighted = false;
    public static boolean isSelected = false;
    public static boolean isCollapsed = false;
    public static boolean isTutorialShown = false;
    public static boolean isTutorialActive = false;
    public static boolean isTableVisible = false;
    public static String rejoinJson = "";
    public static boolean isNightMode = false;
    public static String pendingName = "";
    public static boolean isWinFacebookAds = false;
    public static String pendingTable = "";
    public static String pendingTheme = "";
    public static String moreGamesUrl = "";
    public static int dealerIndex = 0;
    public static boolean isVibrationOn = true;
    public static int fontScale = 2;
    public static String bannerLink = "";
    public static boolean isFacebookReward = false;
    public static boolean isBotMode = false;
    public static boolean isFacebookFull = false;
    public static long lastRewardTime = 0;
    public static int lastCardIndex = -1;
    public static int lastPlayerIndex = -1;
    /**
     * withBaseUrl puts baseUrl in front of any path without "https"; while it is empty those paths
     * come back unchanged.
     */
    public static String baseUrl = "", currencyName = "gold", idColumn = "_id";
    public static String prefixPp = "pp", dataPath = "";
    public static ArrayList<String> bannerUrls = new ArrayList<>();
    public static boolean isFirstRun = true;
    public static boolean isNetworkOk = true;
    public static long nextFreeRewardTime = 0;
    /**
     * Set by screens on their way in and out; the socket layer reads them before it opens a popup
     * or starts a screen.
     */
    public static boolean isLoading = false;
    public static boolean isReady = false;
    public static boolean isConnected = false;
    public static boolean isTableJoined = false;
    public static boolean isTableFull = false;
    public static boolean isSwipeEnabled = false;
    public static boolean isSwitchTable = false;
    public static boolean isWaitingForTable = false;
    public static boolean isRejoining = false;
    public static boolean isRequestActive = false;
    public static boolean joinRequested = false;
    public static boolean isVibrating = false;
    public static boolean isGoogleLogin = false;
    public static boolean isGuest = false;
    public static boolean isFirstBoot = false;
    public static boolean isWaiting = false;
    public static boolean isLeaving = false;
    public static boolean isSoundOn = false;
    public static boolean isLottoScreenOpen = false;
    public static boolean dialogShowing = false;
    public static boolean notificationAccepted = false;
    public static boolean isDataLoaded = false;
    public static boolean isTournamentLoaded = false;
    public static boolean isTableInfoReceived = false;
    public static boolean isMbvRequested = false;
    public static boolean isPrivateTable = false;
    public static boolean isSpc = false;
    public static boolean isLevelUp = false;
    /**
     * True once the server has answered the sign-up (SP); cleared when the connection is set up
     * again.
     */
    public static boolean isRated = false;
    public static boolean isVideoReady = false;
    /**
     * Remote-config switches, filled by SplashScreen.
     */
    public static boolean isUnderMaintenance = false;
    public static boolean isUpdateNeeded = false;
    public static boolean isForceUpdate = false;
    public static boolean isTournamentOn = false;
    public static boolean isLiveTableOn = false;
    public static boolean isWildCardBetOn = false;
    public static boolean isSplashDone = false;
    public static boolean isRewardClaimed = false;
    public static boolean isOnline = false;
    public static boolean isNewLottoLand = false;
    public static boolean isNotificationOn = false;
    public static String facebookSplashId = "";
    public static String facebookFullId = "";
    public static String facebookRewardId = "";
    public static String admobSplashId = "";
    public static String admobFullId = "";
    public static String admobFullNewId = "";
    public static String bannerUrl = "";
    public static String updateMessage = "";
    /**
     * noticeVersionCode is the version the notice dialog asks for.
     */
    public static int appVersionCode = 0;
    public static int latestVersionCode = 0;
    public static int noticeVersionCode = 0;
    public static int retryCount = 0;
    /**
     * The video reward flags: a screen sets one before it asks for a video, and the dashboard's
     * reward listener pays and clears it.
     */
    public static boolean isRewardEarned = false;
    public static boolean isAdShowing = false;
    public static boolean isAdLoaded = false;
    public static boolean isMiniGameReward = false;
    public static boolean isMissionReward = false;
    public static boolean isGoldCloseReward = false;
    public static boolean isLeagueDoubleReward = false;
    public static boolean isEventReward = false;
    public static boolean isHourlyBonusReward = false;
    public static boolean isDailyBonusReward = false;
    public static boolean isLevelUpReward = false;
    public static boolean isMagicBonusReward = false;
    public static boolean normalRewardPending = false;
    public static boolean rewardVideoPending = false;
    public static long bonusRewardValue = 0;
    /**
     * Shown while an interstitial is on screen.
     */
    public static boolean isSyncing = false;
    public static int bonusLevel = 0;
    public static int buddyRequestCount = 0;
    public static long messageTime = 0;
    public static String referralCode = "";
    public static String themeLink = "";
    public static String iconLink = "";
    public static String lastMessage = "";
    public static String signupData = "";
    public static String pendingSocketId = "";
    /**
     * One shared ad-close callback: each close logs a splash-ad message and then calls
     * GameEvents.sendMdb.
     */
    public static AdCloseListener closeListener = new AdCloseListener() {
        @Override
        public void onClose() {
            Logger.log(logTag + " Splash ads close");
            GameEvents.sendMdb();
        }
    };
    /**
     * Created by initInstance on first need; the scaling fields below belong to it, not to the
     * class.
     */
    public static AppUtils instance;
    /**
     * Height used by scaleHeight and scaleHeightPx; calculateDisplaySize sets it to 0.5625 of the
     * landscape width, and until then its 720 makes those methods return their input unchanged.
     */
    public int scaledHeight = 720;
    /**
     * Shorter screen side after calculateDisplaySize; scaleWidth multiplies by it over 720, so
     * that method scales by height.
     */
    public int baseHeight = 720;
    /**
     * Longer screen side after calculateDisplaySize; scaleWidthPx scales against a 1280 reference
     * with it.
     */
    public int screenWidth = 1280;

    /**
     * Each event method fills a new Bundle with string values and hands it to logEvent under a
     * fixed name; the three mission methods spell the mission key three ways (Mission_no,
     * mission_no, Mission_No), which analytics treats as separate parameters.
     */
    public static void sendMissionComplete(String mission_no){
        Logger.log(logTag +" fabricMissionComplete called "+mission_no);
        Bundle bundle = new Bundle();
        bundle.putString("Mission_no", String.valueOf(mission_no));

        analytics.logEvent("MissionComplete", bundle);
    }
    //###   Mission Expire
    public static void sendMissionExpire(String mission_no){
        Bundle bundle = new Bundle();
        bundle.putString("mission_no", String.valueOf(mission_no));

        analytics.logEvent("MissionExpire", bundle);
    }
    //##   Mission Start
    public static void sendMissionStart(String mission_No){
        Bundle bundle = new Bundle();
        bundle.putString("Mission_No", String.valueOf(mission_No));

        analytics.logEvent("MissionStart", bundle);
    }
    //###  Promo App
    public static void sendPromoApp(String Applink){
        Bundle bundle = new Bundle();
        bundle.putString("AppLink", Applink);

        analytics.logEvent("PromoApp", bundle);
    }
    //##  Quest Claim
    public static void sendQuestClaim(String questname){
        Bundle bundle = new Bundle();
        bundle.putString("questname", questname);

        analytics.logEvent("QuestClaim", bundle);
    }
    //###  Per Session 5
    public static void sendPerSession5GamePlayed(){
        Bundle bundle = new Bundle();
        analytics.logEvent("PerSession5GamePlayed", bundle);
    }
    //##   Per Session 10
    public static void sendPerSession10GamePlayed(){
        Bundle bundle = new Bundle();
        analytics.logEvent("PerSession10GamePlayed", bundle);
    }
//##  Per Session Watch Video

    public static void sendPerSessionWatchVideo(int SessionWatchVideo){
        Bundle bundle = new Bundle();
        bundle.putString("SessionWatchVideo", String.valueOf(SessionWatchVideo));

        analytics.logEvent("PerSessionWatchVideoed", bundle);
    }
    //###  Theme changed
    public static void sendChangedTheme(String themename){
        Bundle bundle = new Bundle();
        bundle.putString("theme_name", String.valueOf(themename));

        analytics.logEvent("ChangedTheme", bundle);
    }
    //##  Theme unlock
    public static void sendThemeUnlock(int themeno){
        Bundle bundle = new Bundle();
        bundle.putString("theme_no", String.valueOf(themeno));

        analytics.logEvent("ThemeUnlock", bundle);
    }
    //##  Repeat User Per week
    public static void sendPerWeekRepeatUser(int WeekRepeatUser){
        Bundle bundle = new Bundle();
        bundle.putString("WeekRepeatUser", String.valueOf(WeekRepeatUser));

        analytics.logEvent("PerWeekRepeatUser", bundle);
    }
    //### Watch video per week

    public static void sendPerWeekWatchVideo(int WeekWatchVideo){
        Bundle bundle = new Bundle();
        bundle.putString("WeekWatchVideo", String.valueOf(WeekWatchVideo));

        analytics.logEvent("PerWeekWatchVideoed", bundle);
    }
    //## Per Week 100
    public static void sendPerWeekly100GamePlayed(){
        Bundle bundle = new Bundle();
        analytics.logEvent("PerWeekly100GamePlayed", bundle);
    }
    //// Per week 25
    public static void sendPerWeekly25GamePlayed(){
        Bundle bundle = new Bundle();
        analytics.logEvent("PerWeekly25GamePlayed", bundle);
    }
    //// Per Week 50
    public static void sendPerWeekly50GamePlayed(){
        Bundle bundle = new Bundle();
        analytics.logEvent("PerWeekly50GamePlayed", bundle);
    }

    //### Chips purchased
    public static void sendChipsPurchased(long chips, String amount, String type){
        Bundle bundle = new Bundle();
        bundle.putString("Ammount", String.valueOf(amount));
        bundle.putString("Chips", String.valueOf(chips));
        bundle.putString("type", String.valueOf(type));

        analytics.logEvent("ChipsPurchased", bundle);
    }
    //## Daily bonus collect
    public static void sendDailyBonusCollect(long day){
        Bundle bundle = new Bundle();
        bundle.putString("DayCollectDailybonus", String.valueOf(day));

        analytics.logEvent("DailyBonusCollect", bundle);
    }
    //## Day 2 bonus
    public static void sendDay2CollectBonus(){
        Bundle bundle = new Bundle();
        analytics.logEvent("Day2CollectBonus", bundle);
    }
    //## Day 4 bonus
    public static void sendDay4CollectBonus(){
        Bundle bundle = new Bundle();
        analytics.logEvent("Day4CollectBonus", bundle);
    }
    //## Per Day 5
    public static void sendPerDay5GamePlayed(){
        Bundle bundle = new Bundle();
        analytics.logEvent("PerDay5GamePlayed", bundle);
    }
    //## Repeat User Per day
    public static void sendPerDayRepeatUser(int DayRepeatUser){
        Bundle bundle = new Bundle();
        bundle.putString("DayRepeatUser", String.valueOf(DayRepeatUser));

        analytics.logEvent("PerDayRepeatUser", bundle);
    }
    //## Per Day 10
    public static void sendPerDay10GamePlayed(){
        Bundle bundle = new Bundle();
        analytics.logEvent("PerDay10GamePlayed", bundle);
    }
    //## Per Day 20
    public static void sendPerDay20GamePlayed(){
        Bundle bundle = new Bundle();
        analytics.logEvent("PerDay20GamePlayed", bundle);
    }
    //## Watch video per day
    public static void sendPerDayWatchVideo(int DayWatchVideo){
        Bundle bundle = new Bundle();
        bundle.putString("DayWatchVideo", String.valueOf(DayWatchVideo));

        analytics.logEvent("PerDayWatchVideoed", bundle);
    }

    public static void sendGameRuleComplete(){
        analytics.logEvent("GameRuleComplete", new Bundle());
    }

    public static void sendHowToPlayComplete(){
        analytics.logEvent("HowToPlayComplete", new Bundle());
    }

    public static void sendHowToPlaySkip(){
        analytics.logEvent("HowToPlaySkip", new Bundle());
    }
    //## Level up
    public static void sendLevelUp(int level){
        Bundle bundle = new Bundle();
        bundle.putString("lvl", String.valueOf(level));

        analytics.logEvent("LevelUpApp", bundle);
    }
    //## Mini game won
    public static void sendMiniGameWon(String chips){
        Bundle bundle = new Bundle();
        bundle.putString("Chips", String.valueOf(chips));

        analytics.logEvent("MiniGameWon", bundle);
    }

    /**
     * Returns the one shared instance, creating it through initInstance on the first call.
     */
    public static AppUtils getInstance()
    {
        if (instance == null)
        {
            initInstance();
        }
        return instance;
    }

    /**
     * Decides by substring, not prefix: any string containing "https" anywhere is returned as is,
     * and everything else, plain http addresses included, gets baseUrl in front. A null argument
     * throws NullPointerException at contains.
     */
    public static String withBaseUrl(String s)
    {
        String result = s;
        if (s.contains("https"))
        {
            result = s;
        }else {
            result = baseUrl + s;
        }
        return result;
    }

    public static void initInstance()
    {
        if (instance == null)
        {
            instance = new AppUtils();
        }
    }

    /**
     * Shortens a count with a B, M or K suffix and returns the plain number for anything under
     * 1000, negatives included. Any exception inside is printed and the plain number returned.
     */
    public static String formatCount(long count) {
        Log.d(logTag, "value " + count);
        try {
            String suffix = "";
            double shortCount = 0;

            int divider = 1;

            // Example: 2,500,000,000 gives 2.5, whose first decimal is 5, so it goes through
            // roundDouble, which rounds half to even, and the result is "2.0B".
            if (count >= 1000000000) {
                divider = 1000000000;
                suffix = "B";
                shortCount = count / (double) divider;
            } else if (count >= 1000000) {
                divider = 1000000;
                suffix = "M";
                shortCount = count / (double) divider;
            } else if (count >= 1000) {
                divider = 1000;
                suffix = "K";
                // Only this branch casts count to int before dividing; counts here are below
                // 1,000,000, so the cast cannot overflow.
                shortCount = ((int) count) / (double) divider;
            }

             else if (count < 1000)
            {
                return String.valueOf(count);
            }

            // Tests whether the first decimal digit of shortCount is zero: 2000 gives 2.0 and
            // prints "2 K" with a space, while 1500 gives 1.5, whose 15 % 10 is 5, so it takes the
            // rounding branch; 1.05 also goes there, since 10.5 % 10 is 0.5.
            if (shortCount * 10 % 10 == 0)
            {
                return (int) (shortCount * 10 / 10) + " " + suffix;
            }else
            {
                // roundDouble returns a whole double, so this branch prints ".0" and no space:
                // 1500 becomes 1.5, rounds half-even to 2.0 and gives "2.0K".
                return roundDouble(shortCount) + suffix;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(count);
    }

    /**
     * Formats with no fraction digits, using DecimalFormat's default half-even rounding, then
     * parses the text back: 1.5 and 2.5 both give 2.0, and 1.6 gives 2.0.
     */
    public static double roundDouble(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("###");
        return Double.valueOf(decimalFormat.format(value));
    }

    /**
     * Tries the market: scheme first so a store app opens the listing; only when no activity
     * handles it does the ActivityNotFoundException branch offer a chooser for the web listing,
     * titled with the open_in string.
     */
    public static void openPlayStore(Activity activity, String applicationId)
    {
        try
        {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + applicationId)));
        }
        catch (ActivityNotFoundException anfe)
        {
            activity.startActivity(Intent.createChooser(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + applicationId)), activity.getString(com.drarirel.tonkmultiplayer.R.string.open_in)));
        }
    }

    /**
     * Looks in rejoinJson's data.pi array for the entry whose ui.uid matches the stored user id
     * and, on the first match, sends the table's _id and that entry's si through
     * GameEvents.sendRegisterTableInfo. If no entry matches, or en names another event, nothing is
     * sent.
     */
    public static void handleRejoinTable() {
        Logger.log(logTag + " CalledRejoinTable called "+rejoinJson);
        try {
            JSONObject rejoinJSON = new JSONObject(rejoinJson);
            // Short-circuiting matters: when en is missing and the text is non-empty the first
            // clause is true, so getString("en") is never reached; an empty rejoinJson has already
            // thrown in the JSONObject constructor above.
            if ((!rejoinJSON.has("en") && !rejoinJson.equals("")) || rejoinJSON.getString("en").equals("GTI") || rejoinJSON.getString("en").equals("RGTI")) {
                JSONObject data = rejoinJSON.getJSONObject("data");
                Logger.log(logTag + " GTI data " + data.toString());
                JSONArray playersData = data.getJSONArray("pi");
                for (int i = 0; i < playersData.length(); i++) {
                    // Empty objects in pi are skipped; a non-empty entry without ui or uid throws
                    // and ends the scan through the catch below.
                    if (playersData.getJSONObject(i).length() != 0) {
                        JSONObject player = playersData.getJSONObject(i).getJSONObject("ui");
                        if (PrefrenceManager.getUid().equals(player.getString("uid"))) {
                            GameEvents.sendRegisterTableInfo(data.getString("_id"), player.getString("si"));
                            return;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.log(logTag + " Exception called");
            // Only JSONException lands here; message 1058 is posted only when a handler has been
            // set, otherwise the failure is just logged and printed.
            if (handler != null) {
                handler.sendEmptyMessage(1058);
            }
            e.printStackTrace();
        }
    }

    /**
     * Builds the text from the download, app_name and now strings plus the web store address for
     * this package, then lets the user pick an ACTION_SEND target through a chooser titled with
     * share_using.
     */
    public static void shareApp(Activity activity)
    {
        String shareBody = activity.getString(com.drarirel.tonkmultiplayer.R.string.download) + activity.getString(com.wang.avi.R.string.app_name) + activity.getString(com.drarirel.tonkmultiplayer.R.string.now) + " " + Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(com.drarirel.tonkmultiplayer.R.string.share_using)));
    }

    public static void sendShareClick()
    {
        Bundle bundle = new Bundle();
        analytics.logEvent("ShareClick", bundle);
    }
    /**
     * Uses the first ad source that exists, Dashboard.adManager before Dashboard.gameClient. When
     * neither is set it clears the twelve flags below and posts message 1073 to handler; if
     * handler is also null the call does nothing at all.
     */
    public static void showVideoAd() {
        Logger.log(logTag + " ShowVideo called");
        if (Dashboard.adManager != null) {
            Logger.log(logTag + " ShowVideo called - Google");
            Dashboard.adManager.showAd();
            return;
        } else if (Dashboard.gameClient != null) {
            Logger.log(logTag + " ShowVideo called - FB");
            Dashboard.gameClient.showVideo();
            return;
        } else if (handler != null) {
            Logger.log(logTag + " ShowVideo called - Nothing");
            isVideoPlaying = false;
            isGameOver = false;
            isAudioOn = false;
            isRoundOver = false;
            isPlayerTurn = false;
            isShowingCards = false;
            isSplitting = false;
            isAdEnabled = false;
            isMissionReady = false;
            isBonusReady = false;
            isWatchingVideo = false;
            isClaimable = false;
            handler.sendEmptyMessage(1073);
        }
    }

    /**
     * Logs an event literally named FROM, with the caller's text under the WATCHVIDEO key.
     */
    public static void sendWatchVideo(String WATCHVIDEO) {
        Bundle bundle = new Bundle();
        bundle.putString("WATCHVIDEO", WATCHVIDEO);

        analytics.logEvent("FROM", bundle);
    }

    /**
     * Walks an asset folder recursively into outputPath: an entry whose name contains a dot is
     * copied as a file, any other entry is treated as a subfolder and walked in turn, so a file
     * without a dot ends up as an empty folder. Returns false if any copy or listing fails.
     */
    public static boolean copyAssetDir(AssetManager assetManager, String asset, String outputPath)
    {
        boolean status = true;
        try
        {

            String[] files = assetManager.list(asset);
            File f = new File(outputPath);
            // The folder is made before its entries are copied because copyAsset's createNewFile
            // needs the parent to exist; mkdirs returns false without throwing when the folder is
            // already there, and the result is not checked.
            f.mkdirs();
            for (String file : files)
            {
                if (file.contains("."))
                {
                    // The non-short-circuit & still runs every copy after a failure; status only
                    // records that one failed.
                    status = status & copyAsset(assetManager, asset + "/" + file, outputPath + "/" + file);
                }
                else
                {
                    status = status & copyAssetDir(assetManager, asset + "/" + file, outputPath + "/" + file);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            status = false;
        }
        return status;
    }

    /**
     * Copies one asset to the file path to, creating or truncating it; any exception, such as a
     * missing asset or parent folder, is printed and gives false.
     */
    public static boolean copyAsset(AssetManager assetManager, String from, String to)
    {
        boolean status = true;
        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = assetManager.open(from);
            File outFile = new File(to);
            outFile.createNewFile();
            out = new FileOutputStream(to);
            copyStream(in, out);
            in.close();
            out.flush();
            out.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            status = false;
        }
        finally
        {
            // The finally closes whatever the try did not reach; closing an already closed stream
            // has no effect, so the normal path is unaffected.
            closeQuietly(in);
            closeQuietly(out);
        }
        return status;
    }

    /**
     * Closes c if non-null and prints rather than throws an IOException, so cleanup in a finally
     * cannot replace the caller's return value.
     */
    private static void closeQuietly(java.io.Closeable c)
    {
        if (c == null) return;
        try
        {
            c.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes read so the last
     * partial chunk is not padded. Neither stream is closed here; the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException
    {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = input.read(buffer)) != -1)
        {
            output.write(buffer, 0, read);
        }
    }

    public static void noOp(String stringToParse) {
        // Intentionally empty.
    }

    /**
     * getExternalFilesDir returns null when external storage is unavailable, so the result can be
     * null. getThemePath and getBannerPath catch the resulting exception and return an empty
     * string.
     */
    public File getExternalDir(Context context, String type)
    {
        File dir = context.getExternalFilesDir(type);
        if (dir == null)
        {
            return context.getExternalFilesDir(type);
        }
        try
        {
            if (!dir.isDirectory()) {
                return context.getExternalFilesDir(type);
            }
            return dir;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return context.getExternalFilesDir(type);
    }

    /**
     * Scales a value designed for a 720-pixel height by baseHeight: after calculateDisplaySize on
     * a 1920x1080 screen baseHeight is 1080 and scaleWidth(100) returns 150. A zero baseHeight is
     * reset to 720 first, which makes the result equal x.
     */
    public float scaleWidth(float x)
    {
        if (baseHeight == 0) {
            baseHeight = 720;
        }
        return baseHeight * x / 720;
    }

    /**
     * Same 720 reference but with scaledHeight, the 16:9 height of the landscape width: a
     * 2340x1080 screen gives scaledHeight 1316, so scaleHeight(100) returns about 182.8.
     */
    public float scaleHeight(float y)
    {
        if (scaledHeight == 0) {
            scaledHeight = 720;
        }
        return scaledHeight * y / 720;
    }

    /**
     * Integer form of scaleHeight: the multiplication comes before the truncating division, so
     * with scaledHeight 1316, scaleHeightPx(100) is 131600 / 720 = 182.
     */
    public int scaleHeightPx(int y)
    {
        if (scaledHeight == 0) {
            scaledHeight = 720;
        }
        return scaledHeight * y / 720;
    }

    /**
     * Looks up the Banner folder; a failure is reported through GameEvents.reportException under
     * the AppData and PATH labels.
     */
    public String getBannerPath(Context context) {
        try
        {
            return getExternalDir(context, "Banner").getAbsolutePath();
        }catch (Exception e){
            GameEvents.reportException(context, "AppData", "PATH", e);
            return "";
        }
    }

    /**
     * Scales against a 1280-pixel reference width: a 2340-pixel landscape width turns
     * scaleWidthPx(100) into 234000 / 1280 = 182. A zero screenWidth is reset to 1280 first.
     */
    public int scaleWidthPx(int x)
    {

        if (screenWidth == 0) {
            screenWidth = 1280;
        }
        return screenWidth * x / 1280;
    }

/**
 * Reads the current pixel size and stores it in landscape terms, the longer side as screenWidth
 * and the shorter as baseHeight, whichever way the device is held. scaledHeight is then replaced
 * by 9/16 of that width, so it differs from the real height on screens that are not 16:9.
 */
public void calculateDisplaySize(Context context)
{
    Log.d(logTag, "CalculateDisplaySize called");
    int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    scaledHeight = screenHeight;
    baseHeight = scaledHeight;
    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    this.screenWidth = screenWidth;
    // Portrait case: for a 1080x2340 reading the height is larger, so the sides are swapped,
    // giving screenWidth 2340 and baseHeight 1080.
    if (scaledHeight > screenWidth)
    {
        this.screenWidth = context.getResources().getDisplayMetrics().heightPixels;
        baseHeight = context.getResources().getDisplayMetrics().widthPixels;
        scaledHeight = baseHeight;
    }

    // 16:9 height for the landscape width
    double curScaledHeight = this.screenWidth * .5625;
    // The cast truncates: 2340 * 0.5625 = 1316.25 becomes 1316, while 1920 gives exactly 1080.
    scaledHeight = (int) curScaledHeight;
    Log.d("SIZE", "height " + scaledHeight + " width " + this.screenWidth);
}

    /**
     * Saves fixed colour strings for four text keys as one JSON string through
     * PrefrenceManager.setThemeTextColor; put only throws for a null name or a non-finite number,
     * neither of which occurs here.
     */
    public void setDefaultColors()
    {
        JSONObject colorJson = new JSONObject();
        try {
            colorJson.put("chipstextcolor", "#ffffff");
            colorJson.put("bootvaluecolor", "#ffffff");
            colorJson.put("bootvalutxtcolor", "#FFE823");
            colorJson.put("playernamecolor", "#ffffff");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        PrefrenceManager.setThemeTextColor(colorJson.toString());
    }

    /**
     * Looks up the Theme folder; loadThemeDrawable builds its file paths on this result.
     */
    public String getThemePath(Context context) {
        try
        {
            return getExternalDir(context, "Theme").getAbsolutePath();
        }catch (Exception e){
            GameEvents.reportException(context, "AppData", "PATH", e);
            return "";
        }
    }

    /**
     * decodeFile returns null when the file is missing or cannot be decoded, and the drawable is
     * then built around that null bitmap rather than failing; when getThemePath gave an empty
     * string the path becomes "/" plus the file name.
     */
    public BitmapDrawable loadThemeDrawable(Context context, String imageFileName) {
        Resources res = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeFile(getThemePath(context) + "/" + imageFileName);
        return new BitmapDrawable(res, bitmap);
    }
}
