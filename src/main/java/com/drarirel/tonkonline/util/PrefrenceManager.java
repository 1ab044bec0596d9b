/*
 * Keeps the app's saved settings and player data in one SharedPreferences file and exposes them
 * through static getters and setters, alongside app-wide helpers for number formatting, dialog
 * handling, file deletion, network checks and push-id registration. As the Application subclass,
 * onCreate opens the preferences into the static prefs and editor fields, starts the ad, analytics
 * and push SDKs, stores itself as the shared instance and prepares the theme folder. Every static
 * accessor reads prefs or writes through editor, so none may run before onCreate has set them.
 * Setters commit at once, and the Volley queue is built on first use.
 */
package com.drarirel.tonkonline.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;

import app.socket.GameEvents;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.onesignal.OneSignal;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public class PrefrenceManager extends Application {
    /**
     * Opened in onCreate from the "TonkPreference" file and null until then, so any getter called
     * earlier throws a NullPointerException.
     */
    static SharedPreferences prefs;
    /**
     * One editor shared by every setter; each setter puts one value and calls commit, which writes
     * synchronously on the calling thread, and the boolean it returns is dropped.
     */
    static SharedPreferences.Editor editor;
    /**
     * Set in onCreate from AppUtils.getInstance and passed to prepareTheme there.
     */
    static AppUtils appUtils;
    /**
     * In-memory only, switched by activateSession and deactivateSession; it is never saved, so
     * each process start begins with false.
     */
    public static boolean sessionActive;
    static boolean signupInProgress;
    /**
     * Holds the pending OneSignal retry so that scheduling a new one cancels the old one first,
     * and at most one countdown is waiting.
     */
    static CountDownTimer retryTimer;

    public static boolean getPotIntro() {
        // Like the other intro flags, reads false until the matching setter has stored true.
        return prefs.getBoolean("POTINTRO", false);
    }

    /**
     * Takes a boxed Boolean, so passing null throws a NullPointerException when it is unboxed for
     * putBoolean; the other Boolean setters behave the same.
     */
    public static void setPotIntro(Boolean value) {
        editor.putBoolean("POTINTRO", value).commit();
    }

    public static void setPotLimitTutorial(int value) {
        editor.putInt("PotLimitTUTORIAL", value).commit();
    }

    public static int getPotLimitTutorial() {
        return prefs.getInt("PotLimitTUTORIAL", 0);
    }

    public static void setPrimaryBootValue(long value) {
        editor.putLong("PRIMARYBOOTVALUE", value).commit();
    }

    public static long getPrimaryBootValue() {
        return prefs.getLong("PRIMARYBOOTVALUE", 0);
    }

    public static void setPromoBanner(String value) {
        editor.putString("PromoBanner", value).commit();
    }

    public static String getPromoBanner() {
        return prefs.getString("PromoBanner", "");
    }


    public static void setPurchase(String value) {
        editor.putString("purchase", value).commit();
    }

    public static String getPurchase() {
        return prefs.getString("purchase", "");
    }

    public static void setRflCode(String value) {
        editor.putString("RFL_CODE", value).commit();
    }

    public static String getRflCode() {
        return prefs.getString("RFL_CODE", "");
    }

    public static void setRfcCode(String value) {
        editor.putString("RFC_CODE", value).commit();
    }

    /**
     * Defaults to true, so until false is stored, prepareTheme deletes a theme folder that already
     * holds files.
     */
    public static boolean getResetTheme() {
        return prefs.getBoolean("RESETTHEME", true);
    }

    /**
     * The session, day and weekly counters are plain saved ints; nothing in this class resets
     * them, so they keep their values across launches until a caller stores a new one.
     */
    public static void setSessionGamePlayCount(int value) {
        editor.putInt("SetSessionGamePlayCount", value).commit();
    }

    public static String getRfcCode() {
        return prefs.getString("RFC_CODE", "");
    }

    public static void setSessionWatchVideoCount(int value) {
        editor.putInt("SetSessionWatchVideoCount", value).commit();
    }

    public static int getSessionGamePlayCount() {
        return prefs.getInt("SetSessionGamePlayCount", 0);
    }

    public static void setShowAd(boolean value) {
        editor.putBoolean("ISHOWADD", value).commit();
    }

    public static int getSessionWatchVideoCount() {
        return prefs.getInt("SetSessionWatchVideoCount", 0);
    }

    public static void setSound(boolean value) {
        editor.putBoolean("SOUND", value).commit();
    }

    /**
     * Defaults to true, so ads count as enabled until false is stored.
     */
    public static boolean getShowAd() {
        return prefs.getBoolean("ISHOWADD", true);
    }

    public static void setThemeName(String value) {
        editor.putString("THEMENAME", value).commit();
    }

    public static boolean getSound() {
        return prefs.getBoolean("SOUND", true);
    }

    public static void setThemeIntro(Boolean value) {
        editor.putBoolean("THEMEINTRO", value).commit();
    }

    /**
     * Falls back to "Normal" when no theme name was ever saved.
     */
    public static String getThemeName() {
        return prefs.getString("THEMENAME", "Normal");
    }

    /**
     * Setter and getter must use the identical key string; changing either one orphans the color
     * already stored under the old key.
     */
    public static void setThemeTextColor(String value) {
        editor.putString("THEMETEXTXOLOR", value).commit();
    }

    public static boolean getThemeIntro() {
        return prefs.getBoolean("THEMEINTRO", false);
    }

    public static void setTournamentTblIntro(Boolean value) {
        editor.putBoolean("TOURNAMENTTBLINTRO", value).commit();
    }

    public static String getThemeTextColor() {
        return prefs.getString("THEMETEXTXOLOR", "");
    }

    public static void setGems(long value) {
        editor.putLong("GEMS", value).commit();
    }

    public static boolean getTournamentTblIntro() {
        return prefs.getBoolean("TOURNAMENTTBLINTRO", false);
    }

    public static void setGold(long value) {
        editor.putLong("GOLD", value).commit();
    }

    public static long getGems() {
        return prefs.getLong("GEMS", 0);
    }

    public static void setUid(String value) {
        editor.putString("UID", value).commit();
    }

    public static void setFbImage(String value) {
        editor.putString("FIMG", value).commit();
    }

    public static long getGold() {
        return prefs.getLong("GOLD", 0);
    }

    public static void setFbEmail(String value) {
        editor.putString("FEMAIL", value).commit();
    }

    /**
     * Empty until set; prepareTheme reads it to decide whether to send the server theme reset.
     */
    public static String getUid() {
        return prefs.getString("UID", "");
    }

    public static void setFbName(String value) {
        editor.putString("FNAME", value).commit();
    }

    public static String getFbImage() {
        return prefs.getString("FIMG", "");
    }

    public static void setVibrate(boolean value) {
        editor.putBoolean("VIBRATE", value).commit();
    }

    public static String getFbEmail() {
        return prefs.getString("FEMAIL", "");
    }

    public static void setWeeklyGamePlayCount(int value) {
        editor.putInt("SetWeeklyGamePlayCount", value).commit();
    }

    public static String getFbName() {
        return prefs.getString("FNAME", "");
    }

    public static void setWeeklyUserRepeatCount(int value) {
        editor.putInt("SetWeeklyUserRepeatCount", value).commit();
    }

    public static boolean getVibrate() {
        return prefs.getBoolean("VIBRATE", true);
    }

    public static void setWeeklyWatchVideoCount(int value) {
        editor.putInt("SetWeeklyWatchVideoCount", value).commit();
    }

    public static int getWeeklyGamePlayCount() {
        return prefs.getInt("SetWeeklyGamePlayCount", 0);
    }

    public static int getWeeklyUserRepeatCount() {
        return prefs.getInt("SetWeeklyUserRepeatCount", 0);

    }

    /**
     * Each call replaces any waiting retry with a fresh 5-second countdown whose ticks do nothing;
     * onFinish calls registerOneSignalId, which schedules again while the id is still null, so the
     * check repeats every 5 seconds until OneSignal has an id.
     */
    private static void scheduleOneSignalRetry() {
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        retryTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                registerOneSignalId();
            }
        }.start();
    }

    public static int getWeeklyWatchVideoCount() {
        return prefs.getInt("SetWeeklyWatchVideoCount", 0);
    }

    public static void deactivateSession() {
        sessionActive = false;
    }

    public static void setSignupInProgress(boolean value) {
        signupInProgress = value;
    }

    /**
     * Groups digits with US commas whatever the device locale, so 1234567 gives "1,234,567";
     * formatCompactNumber uses it for values in the thousands.
     */
    public static String formatInt(int value) {
        return NumberFormat.getNumberInstance(Locale.US).format(value);
    }

    public static void setRated(boolean value) {
        editor.putBoolean("IS_RATED", value).commit();
    }

    public static void activateSession() {
        sessionActive = true;
    }

    public static String formatLong(long value) {
        return NumberFormat.getNumberInstance(Locale.US).format(value);
    }

    public static double roundToTwoDecimals(double value) {
        // DecimalFormat rounds half-even and uses US symbols, since Double.valueOf
        // accepts only a dot separator. 3.14159 gives 3.14 and 2.5 stays 2.5.
        DecimalFormat df2 = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(df2.format(value));
    }

    /**
     * Reports the OneSignal user id once per change. A null id means none is assigned yet and
     * schedules another try in 5 seconds; otherwise the id is compared with the saved PLAYER_ID,
     * and only a different one is stored and then sent with GameEvents.sendUpi. The saved default
     * is "", so the first id seen is always sent, and later calls with the same id send nothing.
     */
    public static void registerOneSignalId() {
        Logger.log(">>APPLICATION  GenrateOneSignalIds called.");
        String oneSignalId = OneSignal.getDeviceState().getUserId();
        if (oneSignalId == null) {
            scheduleOneSignalRetry();
            return;
        }
        String savedId = PrefrenceManager.getPlayerId();
        if (!savedId.equals(oneSignalId)) {
            PrefrenceManager.setPlayerId(oneSignalId);

            GameEvents.sendUpi(oneSignalId);
        }
    }

    public static void setToken(String value) {
        editor.putString("TOKEN", value).commit();


    }

    /**
     * Deletes depth-first, children before their folder, because File.delete removes only an empty
     * directory. Null, or a path that is neither file nor directory, gives false. The first child
     * that fails stops the walk with false, leaving already deleted entries gone and the rest in
     * place; true only when everything, the folder included, was removed.
     */
    public static boolean deleteRecursively(File directory) {
        if (directory != null && directory.isDirectory()) {
            String[] children = directory.list();

            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(directory, children[i]));
                if (!success) {
                    return false;
                }
            }
            return directory.delete();
        } else {
            return directory != null && directory.isFile() ? directory.delete() : false;
        }
    }


    /**
     * Asks Firebase asynchronously for the instance id; the listener only logs the token or the
     * failure and stores nothing. The catch covers exceptions thrown while registering the
     * listener, while task failures arrive through task.getException.
     */
    private void fetchFirebaseToken() {
        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        Logger.log(">>APPLICATION  Token ma erro " + task.getException());
                        return;
                    }
                    InstanceIdResult token = task.getResult();
                    Logger.log(">>APPLICATION  token " + token.getToken());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setChallenge(boolean value) {
        editor.putBoolean("CHALLANGE", value).commit();
    }

    /**
     * Dismisses only when the dialog is showing and, if its context wraps an Activity, that
     * Activity is neither finishing nor destroyed. Any exception, such as a ClassCastException
     * when the context is not a ContextWrapper or a NullPointerException for a null dialog, is
     * printed and swallowed, so callers get no sign of failure.
     */
    public static final void dismissDialogSafely(Dialog dialog) {
        try {
            Context baseContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (baseContext instanceof Activity) {
                if (!((Activity) baseContext).isFinishing() && !((Activity) baseContext).isDestroyed()) {
                    if (dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getToken() {
        return prefs.getString("TOKEN", "");
    }

    /**
     * Built by getRequestQueue on first use; as an instance field it is reached through
     * getInstance.
     */
    private RequestQueue requestQueue;

    public static void setCardIntro(Boolean value) {
        editor.putBoolean("CARDINTRO", value).commit();
    }

    /**
     * Returns the object stored in onCreate, which is null before that; synchronized only guards
     * this read.
     */
    public static synchronized PrefrenceManager getInstance() {
        return instance;
    }

    static PrefrenceManager instance;

    /**
     * Defaults to true, unlike the intro flags.
     */
    public static boolean getChallenge() {
        return prefs.getBoolean("CHALLANGE", true);
    }

    public static void setCountryCode(String value) {
        editor.putString("COUNTRYCODE", value).commit();
    }

    public static boolean getCardIntro() {
        return prefs.getBoolean("CARDINTRO", false);
    }

    public static void setCurrentLevel(long value) {
        editor.putLong("CURRENTLEVEL", value).commit();
    }


    /**
     * True only when an active network exists and reports itself connected; it asks
     * getActiveNetworkInfo twice, and a null context throws.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }


    public static String getCountryCode() {
        return prefs.getString("COUNTRYCODE", "");

    }

    public static void setDeviceId(String value) {
        editor.putString("D_ID", value).commit();
    }

    public static void setResetTheme(boolean value) {
        editor.putBoolean("RESETTHEME", value).commit();

    }

    public static long getCurrentLevel() {

        return prefs.getLong("CURRENTLEVEL", 0);
    }

    public static void setDayGamePlayCount(int value) {
        editor.putInt("SetDayGamePlayCount", value).commit();
    }

    public static boolean getTrackUser() {
        return prefs.getBoolean("ISTRACKUSER", true);

    }

    public static int getDayGamePlayCount() {
        return prefs.getInt("SetDayGamePlayCount", 0);
    }

    public static void setDayUserRepeatCount(int value) {
        editor.putInt("SetDayUserRepeatCount", value).commit();
    }

    // Shortens large amounts with a T, B or M suffix; thousands are only grouped.
    public static String formatCompactNumber(long number) {
        try {
            double result;
            String suffix;

            // Thresholds are tested largest first so a number takes the biggest suffix it reaches;
            // negatives and values under 1000 fall through to the last branch, so -5000 gives
            // "-5000".
            if (number >= 1_000_000_000_000L) {
                result = (double) number / 1_000_000_000_000.0;
                suffix = "T";
            } else if (number >= 1_000_000_000L) {
                result = (double) number / 1_000_000_000.0;
                suffix = "B";
            } else if (number >= 1000000L) {
                result = (double) number / 1_000_000.0;
                suffix = "M";
            } else if (number >= 1000L) {
                // Zero marks the thousands band for the later check: 5432 goes to formatInt and
                // gives "5,432", and the int cast cannot overflow because number is below
                // 1,000,000.
                result = 0;
                suffix = "";
            } else {
                return String.valueOf(number);
            }

            // Whole results return early with one decimal: 2,000,000 gives result 2.0, temp 20.0,
            // 20.0 % 10 == 0, so "2.0 M".
            if (result != 0) {
                double temp = result * 10;
                if (temp % 10 == 0) {
                    return temp / 10 + " " + suffix;
                }
            }

            if (result == 0) {
                return formatInt((int) number);
            } else {
                // Other results are rounded: 1,234,567 gives 1.234567, rounded to 1.23, so "1.23
                // M"; 1,500,000 gives "1.5 M".
                return roundToTwoDecimals(result) + " " + suffix;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(number);
        }
    }


    public static int getDayUserRepeatCount() {
        return prefs.getInt("SetDayUserRepeatCount", 0);
    }

    public static void setDayWatchVideoCount(int value) {
        editor.putInt("SetDayWatchVideoCount", value).commit();
    }

    /**
     * Mirrors dismissDialogSafely for showing: an Activity that is finishing or destroyed is
     * skipped, since adding a window for it can raise a BadTokenException, and a dialog already
     * showing is left alone. Errors are printed and swallowed.
     */
    public static final void showDialogSafely(Dialog dialog) {
        try {
            Context baseContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (baseContext instanceof Activity) {
                if (!((Activity) baseContext).isFinishing() && !((Activity) baseContext).isDestroyed()) {
                    try {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                try {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getDayWatchVideoCount() {
        return prefs.getInt("SetDayWatchVideoCount", 0);
    }

    // Copies the bundled theme assets when the theme folder is missing or empty;
    // otherwise deletes the folder if a reset is pending and runs again.
    public static void prepareTheme(Context context, AppUtils appUtils, boolean reStart) {

        // A null context leaves everything untouched; appUtils must not be null.
        if (context == null) return;
        String path = appUtils.getThemePath(context);

        File themeFile = new File(path);

        // A reStart run skips the copy check and goes straight to the reset step.
        if (!reStart) {
            if (path.equals("") || Objects.requireNonNull(themeFile.list()).length == 0) {

                try {
                    AppUtils.copyAssetDir(context.getAssets(), "Theme", appUtils.getThemePath(context));
                    Logger.log(">>APPLICATION  UserId " + getUid());
                    // The server reset is skipped only when both the saved uid and
                    // AppUtils.baseUrl are empty; with either one set it is sent.
                    if (!(getUid().equals("") && AppUtils.baseUrl.equals(""))) {
                        GameEvents.resetTheme(getUid(), context, AppUtils.baseUrl + "SetNormalTheme");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns after the copy attempt whether or not it threw, so a fresh copy is never
                // deleted by the reset step in the same call.
                return;
            }

        }
        // Reached when the folder already holds files or on a reStart run; with the flag false
        // nothing changes, and this method never clears the flag itself.
        if (PrefrenceManager.getResetTheme()) {

            boolean deleted = deleteRecursively(themeFile);

            // A failed deletion ends the method and leaves whatever was not removed.
            if (deleted) {
                Logger.log(">>APPLICATION  file delete. " + appUtils.getThemePath(context));
                // The call passes !reStart, so from the usual false entry it runs again with true.
                // getThemePath makes the folder again, empty, so that run deletes it once more and
                // the third run, with false, copies the bundled theme and stops.
                prepareTheme(context, appUtils, !reStart);
            }
        }
    }


    public static String getFid() {
        return prefs.getString("FID", "");
    }

    public static void setFid(String value) {
        editor.putString("FID", value).commit();

    }


    public static String getFacebookSplash() {
        return prefs.getString("Facebook_Splash", "");

    }


    public static void setFacebookSplash(String value) {
        editor.putString("Facebook_Splash", value).commit();
    }


    public static boolean getFbGoogleSplash() {
        return prefs.getBoolean("Fb_Google_Splash", false);
    }

    public static void setFbGoogleSplash(boolean value) {
        editor.putBoolean("Fb_Google_Splash", value).commit();
    }


    public static long getFiveGameComplete() {
        return prefs.getLong("FIVEGAMECOMPLETE", 0);
    }

    public static void setFiveGameComplete(long value) {
        editor.putLong("FIVEGAMECOMPLETE", value).commit();
    }


    public static String getGid() {
        return prefs.getString("GID", "");
    }

    public static void setGid(String value) {
        editor.putString("GID", value).commit();
    }


    // Context.getDeviceId() (Android 14) is an instance method of the same name, so this getter
    // cannot keep it.
    public static String getSavedDeviceId() {

        return prefs.getString("D_ID", "");
    }

    public static void setGoogleSplash(String value) {
        editor.putString("Google_Splash", value).commit();
    }


    public static String getGoogleSplash() {
        return prefs.getString("Google_Splash", "");


    }


    public static void setTrackUser(boolean value) {
        editor.putBoolean("ISTRACKUSER", value).commit();
    }


    public static boolean getRated() {
        return prefs.getBoolean("IS_RATED", false);
    }


    public static void setLiveTblIntro(Boolean value) {
        editor.putBoolean("LIVETBLINTRO", value).commit();
    }

    public static boolean getLiveTblIntro() {
        return prefs.getBoolean("LIVETBLINTRO", false);

    }

    public static void setType(String value) {
        editor.putString("TYPE", value).commit();
    }


    public static String getType() {
        return prefs.getString("TYPE", "");

    }

    public static void setLottoLandTutorial(int value) {
        editor.putInt("LOTTOLANDTUTORIAL", value).commit();

    }


    public static int getLottoLandTutorial() {
        return prefs.getInt("LOTTOLANDTUTORIAL", 0);


    }

    public static void setModeIntro(Boolean value) {
        editor.putBoolean("MODEINTRO", value).commit();
    }

    public static boolean getModeIntro() {
        return prefs.getBoolean("MODEINTRO", false);
    }


    public static void setNotification(boolean value) {
        editor.putBoolean("NOTIFICATION", value).commit();
    }
    public static boolean getNotification() {
        return prefs.getBoolean("NOTIFICATION", true);
    }


    /**
     * Also written by registerOneSignalId, which compares new ids against this value before
     * sending.
     */
    public static void setPlayerId(String value) {
        editor.putString("PLAYER_ID", value).commit();
    }


    public static String getPlayerId() {
        return prefs.getString("PLAYER_ID", "");
    }


    /**
     * Sets a 30-second timeout with one retry and backoff multiplier 1.0; Volley grows the timeout
     * by timeout times multiplier on each retry, so the retry waits up to 60 seconds. This is an
     * instance method, reached through getInstance.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        getRequestQueue().add(req);
    }

    /**
     * Built from the application context so the queue holds no Activity; created on the first call
     * and reused afterwards.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log(">>APPLICATION  onConfigurationChanged ");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because every static accessor, including getUid inside prepareTheme,
        // reads these fields.
        prefs = getSharedPreferences("TonkPreference", MODE_PRIVATE);
        editor = prefs.edit();

       // The first level sets logcat output and the second on-screen alerts, giving verbose logs
       // with no visual alerts.
       OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);

        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // Shows the push-permission prompt for notifications.
        OneSignal.promptForPushNotifications();
        appUtils = AppUtils.getInstance();
        appUtils.calculateDisplaySize(this);
        AudienceNetworkAds.initialize(this);
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this);
        AppUtils.analytics = FirebaseAnalytics.getInstance(this);
        // Stored before prepareTheme, which receives instance as its context, so getInstance is
        // valid from here on.
        PrefrenceManager.instance = this;
        new AppInitializer(this);
        PrefrenceManager.prepareTheme(instance, appUtils, false);
        // Runs last; its result only reaches the log.
        fetchFirebaseToken();
    }


}
