/*
 * Startup activity: it lays out scaled splash views, then after a delay fetches an encrypted
 * server config over HTTP. It decrypts the config, copies its values into static AppUtils fields
 * and connects the game socket. Socket traffic arrives as messages on the static mainHandler.
 * Message 1103 routes the user to login, maintenance or an SP event, and message 1001 stores user
 * data and opens the dashboard. If the HTTP request fails, Firebase Remote Config is checked for a
 * maintenance window. On SDKs above O, navigation waits while PrefrenceManager.sessionActive is
 * false and is replayed from onResume; finish() tears down the handler, request queue and dialogs.
 */
package com.drarirel.tonkonline.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import io.socket.client.Socket;
import app.socket.AesCipher;
import app.socket.GameEvents;
import app.socket.PopupDialogs;
import app.ads.AdMobInterstitial;
import app.ads.FacebookInterstitial;
import app.model.StoreItem2;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MyBroadCastRecievere;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity
{
    /**
     * First argument to every AesCipher.decrypt call in this class; shared by both decrypt
     * helpers.
     */
    private static byte[] keyBytes = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * Built by initKey from encodedData; its UTF-8 bytes are the second AesCipher.decrypt
     * argument. While it is still null, getBytes throws inside the decrypt helpers, which then
     * return their input unchanged.
     */
    private static String decryptKey;
    static String emptyString = "";
    /**
     * When non-empty, replaces the URL passed to requestServerConfig, and fallbackSocketUrl
     * replaces the socket URL built from the config.
     */
    public static String fallbackUrl = "" + SplashScreen.emptyString;
    public static String fallbackSocketUrl = "" + SplashScreen.emptyString;
    /**
     * Static so the single-instance check in showAlertDialog and the cleanup in finish see the
     * same dialog.
     */
    static Dialog alertDialog;
    /**
     * Static and set in initHandler; finish() nulls it, which also stops the repeating progress
     * loop in startProgressAnimation.
     */
    public static Handler mainHandler;
    AppUtils screenSettings;
    LinearLayout loginFrame, textLayout, gameTextLayout;
    FrameLayout splashFrame;
    TextView readyText;
    SeekBar progressBar;
    float animationValue = 0;
    ImageView logoImage, lineImage, gameLogo;
    /**
     * Filled in applyScreenLayout from ids utxt1..utxt4; textImages takes txt1..txt5.
     */
    ImageView[] underTextImages = new ImageView[4];
    ImageView[] textImages = new ImageView[5];
    /**
     * messageTick counts qualifying animation frames; messageIndex picks the next text, taken
     * modulo 5 in startProgressAnimation.
     */
    int messageTick = 0, messageIndex = 0;
    String[] loadingMessages = {"Please Wait...", "Creating Table For You...", "Finding Player...", "Shuffling Card...", "Preparing Your Chips...", "Play Now..."};
    LoadingDialog loadingHelper;
    private String logTag = ">>>SPLASH ";
    // AES key bytes
    byte[] encodedData = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * Holds the 1001 sign-up payload when navigation had to wait; onResume hands it to
     * openNextScreen, where an empty value does nothing unless loginPending is set.
     */
    String pendingLoginData = "";
    /**
     * loginPending is set by routeUser when the login screen is deferred, and makes openNextScreen
     * open LogIn whatever data it gets. useFallbackUrl is evaluated once per instance from the
     * static fallbackUrl.
     */
    boolean loginPending = false, useFallbackUrl = !fallbackUrl.equals("");
    /**
     * Set only in hideSystemUi; stays 0 if onCreate returns before calling it, so
     * onWindowFocusChanged then skips re-applying immersive flags.
     */
    int sdkVersion;
    /**
     * Created lazily by requestServerConfig, so retries from the alert reuse it; finish() stops
     * and clears it.
     */
    RequestQueue requestQueue;
    FontLoader fontHelper;
    FirebaseRemoteConfig remoteConfig;

    /**
     * Base64-decodes the text (NO_WRAP), decrypts it with keyBytes and decryptKey, and reads the
     * result as UTF-8. On any exception it returns the original text, so the caller then tries to
     * parse whatever arrived.
     */
    private static String decryptServerData(String encryptedText)
    {
        try {
            // Decode Base64 and decrypt
            byte[] decodedBytes = AesCipher.decrypt(keyBytes, decryptKey.getBytes("UTF-8"), Base64.decode(encryptedText.getBytes("UTF-8"), Base64.NO_WRAP));
            return new String(decodedBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return encryptedText;
        }
    }

    /**
     * Applies the server response. Keys read with has() are optional; every other key is required,
     * and a missing or mistyped one throws into the catch, which shows the no-internet alert.
     * AppUtils fields assigned before the failing key keep their new values.
     */
    private void handleServerConfig(String serverResponse)
    {
        try {
            String decryptedConfig = decryptServerData(serverResponse);
            Logger.log(logTag + "CHOOSE SERVER " + decryptedConfig);

            //Game Client Server Configration Handling
            JSONObject serverData = new JSONObject(decryptedConfig);

            String proto = serverData.getString("proto");
            String host = serverData.getString("host");
            String port = serverData.getString("port");
            JSONObject configConfig = serverData.getJSONObject("config");

            // An absent timer key leaves the previous static value in place, which may come from
            // an earlier run in the same process.
            if (configConfig.has("StartAfterTimer")) {
                AppUtils.endTimeMs = configConfig.getLong("StartAfterTimer");
            }
            if (configConfig.has("RemoveAfterTimer")) {
                AppUtils.elapsedMs = configConfig.getLong("RemoveAfterTimer");
            }

            // Example: StartAfterTimer 0 and RemoveAfterTimer 3600000 open Maintenance and return
            // early, so the socket is never connected; finish() dismisses the loading dialog.
            if (AppUtils.endTimeMs == 0 && AppUtils.elapsedMs > 0) {
                AppUtils.isUnderMaintenance = true;
                Intent intent = new Intent(SplashScreen.this, Maintenance.class);
                startActivity(intent);
                overridePendingTransition(R.anim.transition_in, R.anim.transition_out);
                SplashScreen.this.finish();
                return;
            } else if (AppUtils.endTimeMs > 0) {
                AppUtils.isUpdateNeeded = true;
            }

            AppUtils.isTournamentOn = configConfig.getBoolean("ISTournament");
            AppUtils.isLiveTableOn = configConfig.getBoolean("ISLIVETABLE");
            AppUtils.isWildCardBetOn = configConfig.getBoolean("ISWILDCARDBAT");

            AppUtils.isSplashDone = configConfig.getBoolean("isSplashAds");
            AppUtils.isWinFacebookAds = configConfig.getBoolean("ISWINFBADS");
            AppUtils.isFacebookFull = configConfig.getBoolean("IsFacebookFull");
            AppUtils.isFacebookReward = configConfig.getBoolean("isFacebookReward");
            AppUtils.isRewardClaimed = configConfig.getBoolean("isRemoveAds");

            AppUtils.facebookSplashId = configConfig.getString("FacebookSplash");
            AppUtils.facebookFullId = configConfig.getString("FacebookFull");
            AppUtils.facebookRewardId = configConfig.getString("FacebookReward");
            AppUtils.admobSplashId = configConfig.getString("full_add_id_splash");
            AppUtils.admobFullId = configConfig.getString("full_add_id");
            AppUtils.admobFullNewId = configConfig.getString("full_add_id_new");
            AppUtils.bannerUrl = configConfig.getString("reward_video_add_id");

            // onCreate picks the splash ad network from getFbGoogleSplash before any config is
            // fetched, so storing these values affects later launches rather than this one.
            PrefrenceManager.setGoogleSplash(AppUtils.admobSplashId);
            PrefrenceManager.setFacebookSplash(AppUtils.facebookSplashId);
            PrefrenceManager.setFbGoogleSplash(AppUtils.isFacebookFull);

            // All the keys from here to the socket URL are required; losing any of them skips the
            // socket connection below.
            AppUtils.displayMode = configConfig.getInt("ADSCOUNT");
            AppUtils.isOnline = configConfig.getBoolean("EXTRAOFFER");
            AppUtils.maxRounds = configConfig.getInt("NEWTOTALFREEMINI");

            JSONObject updateObj = configConfig.getJSONObject("APPUPDATE");
            AppUtils.isForceUpdate = updateObj.getBoolean("isforce");
            AppUtils.latestVersionCode = updateObj.getInt("vcode");
            AppUtils.updateMessage = updateObj.getString("msg");
            AppUtils.baseUrl = configConfig.getString("BU");
            AppUtils.socketIdleTimeout = configConfig.getLong("SOCKETIDEAL");

            JSONArray tableCoinJson = configConfig.getJSONArray("TABLE_SLOT");
            JSONArray freeChipJson = configConfig.getJSONArray("FC");
            JSONArray freeTiketJson = configConfig.getJSONArray("FC_b");
            JSONArray dailyQuestJson = configConfig.getJSONArray("day_b");
            JSONArray miniGameJson = configConfig.getJSONArray("newspinner");

            AppUtils.userId = configConfig.getString("SI");
            AppUtils.adTimeoutMs = configConfig.getLong("IB");
            AppUtils.retryCount = configConfig.getInt("LTIF");
            AppUtils.adRetryDelayMs = configConfig.getLong("RB");

            JSONArray eventJson = configConfig.getJSONArray("SCR");

            // Each TypeToken keeps the generic element type for Gson. The ArrayList casts rely on
            // Gson building an ArrayList for a List target.
            Type listB = new TypeToken<List<Long>>() {
            }.getType();
            AppUtils.timestampsA = (ArrayList<Long>) new Gson().fromJson(eventJson.toString(), listB);

            Type list = new TypeToken<List<Long>>() {
            }.getType();
            AppUtils.idList = (ArrayList<Long>) new Gson().fromJson(tableCoinJson.toString(), list);

            Type list1 = new TypeToken<List<Integer>>() {
            }.getType();
            AppUtils.intListA = (ArrayList<Integer>) new Gson().fromJson(freeChipJson.toString(), list1);

            Type list2 = new TypeToken<List<Integer>>() {
            }.getType();
            AppUtils.intListB = (ArrayList<Integer>) new Gson().fromJson(freeTiketJson.toString(), list2);

            Type list3 = new TypeToken<List<Integer>>() {
            }.getType();
            AppUtils.intListC = (ArrayList<Integer>) new Gson().fromJson(dailyQuestJson.toString(), list3);


            // Items of "newspinner" are mapped by Gson field names onto StoreItem2.CardReward.
            Type typeToken = new TypeToken<List<StoreItem2.CardReward>>() {
            }.getType();
            AppUtils.questList = (ArrayList<StoreItem2.CardReward>) new Gson().fromJson(miniGameJson.toString(), typeToken);

            JSONObject questObj = configConfig.getJSONObject("QuestDataBonus");
            AppUtils.lastSyncTime = questObj.getLong("FreeGold");
            AppUtils.lastLoginTime = questObj.getLong("MiniGame");
            AppUtils.lastPurchaseTime = questObj.getLong("VipPoint");

            JSONArray spinArr = questObj.getJSONArray("SPIN");
            Type listC = new TypeToken<List<Long>>() {
            }.getType();
            AppUtils.timestampsB = (ArrayList<Long>) new Gson().fromJson(spinArr.toString(), listC);

            String finalSocketUrl = proto + "://" + host + ":" + port;

            if (useFallbackUrl) {
                finalSocketUrl = fallbackSocketUrl;
            }

            Logger.log(logTag + "Socket url " + finalSocketUrl + " flag " + AppUtils.isUnderMaintenance);
            // The chosen URL is published before connecting, whether or not the connection is
            // attempted.
            PopupDialogs.currentData = finalSocketUrl;

            // The maintenance branch above has already returned, so this flag can only be true
            // from an earlier static assignment.
            if (!AppUtils.isUnderMaintenance) {
                PopupDialogs.connectSocket(false, finalSocketUrl);
            }

            // These keys are read after the socket connection has started. If one is missing, the
            // alert is still shown even though connectSocket was already called.
            AppUtils.moreGamesUrl = configConfig.getString("MOREGAME");

            JSONArray jArray = configConfig.getJSONArray("SPECIALTHEMENEW");
            Type list4 = new TypeToken<List<String>>() {
            }.getType();
            AppUtils.bannerUrls = (ArrayList<String>) new Gson().fromJson(jArray.toString(), list4);

            AppUtils.isNewLottoLand = configConfig.getBoolean("ISNEWLOTTOLAND");
            JSONObject downloadObj = configConfig.getJSONObject("UPDATEAPP");
            AppUtils.noticeVersionCode = downloadObj.getInt("NVCODE");
            AppUtils.noticeMessage = downloadObj.getString("DISC");

            // The loading dialog is dismissed here only after every key has parsed.
            loadingHelper.dismiss();

        } catch (Exception e) {
            // The failure is reported before the alert. The alert's button re-requests the config
            // when the network is up.
            GameEvents.reportException(SplashScreen.this, logTag, "GETSERVER", e);
            e.printStackTrace();
            loadingHelper.dismiss();
            showAlertDialog(getString(R.string.alert), getString(R.string.no_internet_msg), getString(R.string.btn_ok));
        }
    }

    /**
     * Volley failure path: after dismissing the loading dialog, Remote Config decides between the
     * Maintenance screen and the no-internet alert.
     */
    private void onServerError(VolleyError error)
    {
        Logger.log("Volley Error " + error.toString());
        try {
            // Dismiss the loading dialog on error
            loadingHelper.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        fetchRemoteMaintenance(true);
    }

    private void scheduleHourlyAlarm()
    {
        // Arms a one-shot alarm 120 * 60 * 1000 = 7,200,000 ms (two hours) from now.
        // AlarmManager.set does not repeat.
        Logger.log(logTag + " setMagicTimer Timer.");

        Intent myIntent = new Intent(this, MyBroadCastRecievere.class);
        myIntent.setAction("custome_event");
        myIntent.putExtra("DAILY", "HOURLYNOTIFICATION");
        // Request code 4 with FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the
        // new extras. Newer Android versions require FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 4, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 120 * (60 * 1000), pendingIntent);
    }

    private void applyScreenLayout()
    {
        // Sizes are scaled from a 720-pixel reference height. The integer math multiplies before
        // dividing; for baseHeight 1080 the logo width is 1080 * 175 / 720 = 262.
        Logger.log(logTag + "setScreen called ");
        // Apply new Layout Variables

        LinearLayout.LayoutParams lparam2 = (LinearLayout.LayoutParams) logoImage.getLayoutParams();
        lparam2.width = screenSettings.baseHeight * 175 / 720;
        lparam2.height = screenSettings.baseHeight * 232 / 720;

        LinearLayout.LayoutParams lparam3 = (LinearLayout.LayoutParams) lineImage.getLayoutParams();
        lparam3.width = screenSettings.scaleWidthPx(8);
        lparam3.height = screenSettings.baseHeight * 204 / 720;
        lparam3.leftMargin = screenSettings.scaleWidthPx(20);

        LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) textLayout.getLayoutParams();
        lparam.leftMargin = screenSettings.scaleWidthPx(20);

        LinearLayout.LayoutParams lparamRow1 = (LinearLayout.LayoutParams) findViewById(R.id.row1).getLayoutParams();
        lparamRow1.width = screenSettings.scaleWidthPx(800);

        lparam = (LinearLayout.LayoutParams) gameTextLayout.getLayoutParams();
        lparam.width = screenSettings.scaleWidthPx(800);
        lparam.topMargin = screenSettings.scaleHeightPx(20);

        // Views are found by name; every txtN and utxtN id must exist in the layout or the
        // setVisibility call throws.
        for (int k = 0; k < textImages.length; k++) {
            textImages[k] = (ImageView) findViewById(getResources().getIdentifier("txt" + (k + 1), "id", getPackageName()));
            textImages[k].setVisibility(View.VISIBLE);

            lparam = (LinearLayout.LayoutParams) textImages[k].getLayoutParams();

            // underTextImages has only four slots, so the fifth text image (case 4) has no
            // underline image.
            if (k < 4) {
                underTextImages[k] = (ImageView) findViewById(getResources().getIdentifier("utxt" + (k + 1), "id", getPackageName()));
                underTextImages[k].setVisibility(View.VISIBLE);
            }

            switch (k) {
                case 0:

                    LinearLayout.LayoutParams lparam4 = (LinearLayout.LayoutParams) lparam;
                    lparam4.width = scaleDp(43);
                    lparam4.height = scaleDp(54);

                    lparam4 = (LinearLayout.LayoutParams) underTextImages[k].getLayoutParams();
                    lparam4.width = scaleDp(201);
                    lparam4.height = scaleDp(131);

                    break;
                case 1:

                    LinearLayout.LayoutParams lparam5 = (LinearLayout.LayoutParams) lparam;
                    lparam5.width = scaleDp(46);
                    lparam5.height = scaleDp(52);

                    lparam5 = (LinearLayout.LayoutParams) underTextImages[k].getLayoutParams();
                    lparam5.width = scaleDp(209);
                    lparam5.height = scaleDp(125);

                    break;
                case 2:

                    LinearLayout.LayoutParams lparam6 = (LinearLayout.LayoutParams) lparam;
                    lparam6.width = scaleDp(47);
                    lparam6.height = scaleDp(52);

                    lparam6 = (LinearLayout.LayoutParams) underTextImages[k].getLayoutParams();
                    lparam6.width = scaleDp(187);
                    lparam6.height = scaleDp(131);

                    break;
                case 3:

                    LinearLayout.LayoutParams lparam7 = (LinearLayout.LayoutParams) lparam;
                    lparam7.width = scaleDp(33);
                    lparam7.height = scaleDp(52);

                    lparam7 = (LinearLayout.LayoutParams) underTextImages[k].getLayoutParams();
                    lparam7.width = scaleDp(197);
                    lparam7.height = scaleDp(125);

                    break;
                case 4:

                    LinearLayout.LayoutParams lparam8 = (LinearLayout.LayoutParams) lparam;
                    lparam8.width = scaleDp(38);
                    lparam8.height = scaleDp(54);

                    break;
            }
        }

        LinearLayout.LayoutParams lparam9 = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        lparam9.width = screenSettings.scaleWidthPx(610);
        lparam9.height = scaleDp(46);
        // ProgressBar global settings
        progressBar.setMax(100);
        // Disabling the SeekBar stops the user from dragging it; startProgressAnimation later
        // resets its max to 500.
        progressBar.setEnabled(false);

        lparam9 = (LinearLayout.LayoutParams) readyText.getLayoutParams();
        lparam9.bottomMargin = scaleDp(10);

        readyText.setTypeface(FontLoader.boldFont);
        // Text size is given in pixels, so the width-based scale applies directly and ignores
        // system font scaling.
        readyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSettings.scaleWidth(30));

        lparam9 = (LinearLayout.LayoutParams) gameLogo.getLayoutParams();
        lparam9.width = screenSettings.scaleWidthPx(223);
        lparam9.height = scaleDp(75);
        lparam9.bottomMargin = scaleDp(40);

    }

    private void fetchRemoteMaintenance(boolean isMaintenance)
    {
        // With isMaintenance false (initKey's failure path), a successful fetch only parses the
        // JSON; no screen or alert follows. A failed fetch shows the no-internet alert in both
        // modes.
        Logger.log(logTag + " CalledFromFirebase called");
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Create Remote Config Settings
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // A fetch within 3600 seconds of the last successful one is served from the cached values
        // instead of the network.
        configSettings.setMinimumFetchIntervalInSeconds(3600);
        FirebaseRemoteConfigSettings configSettings1 = configSettings.build();
        remoteConfig.setConfigSettingsAsync(configSettings1);
        // Fetch Values from Firebase
        remoteConfig.fetchAndActivate().addOnCompleteListener(SplashScreen.this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task)
            {
                if (task.isSuccessful()) {
                    Logger.log(logTag + " data " + remoteConfig.getString("maintanance"));
                    try {
                        // A value that is not JSON throws JSONException, which is only reported;
                        // no alert is shown in that case.
                        JSONObject obj = new JSONObject(remoteConfig.getString("maintanance"));
                        if (isMaintenance) {
                            if (obj.has("StartAfterTimer")) {
                                AppUtils.endTimeMs = obj.getLong("StartAfterTimer");
                            }
                            if (obj.has("RemoveAfterTimer")) {
                                AppUtils.elapsedMs = obj.getLong("RemoveAfterTimer");
                            }

                            // Same maintenance rule as handleServerConfig. Any other value means
                            // the server itself was unreachable, so the alert is shown.
                            if (AppUtils.endTimeMs == 0 && AppUtils.elapsedMs > 0) {
                                AppUtils.isUnderMaintenance = true;
                                Intent intent = new Intent(SplashScreen.this, Maintenance.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.transition_in, R.anim.transition_out);
                                SplashScreen.this.finish();
                                return;
                            }
                            // The alert's button retries the HTTP config request if a network is
                            // available.
                            showAlertDialog(getString(R.string.alert), getString(R.string.no_internet_msg), getString(R.string.btn_ok));
                        }
                    } catch (JSONException e) {
                        GameEvents.reportException(SplashScreen.this, logTag, "CalledFromFirebase", e);
                        e.printStackTrace();
                    }
                } else {
                    showAlertDialog(getString(R.string.alert), getString(R.string.no_internet_msg), getString(R.string.btn_ok));
                }
            }
        });
    }

    private String decryptString(String encodedText)
    {
        // Instance version of decryptServerData with the same inputs. On any failure it returns
        // the input unchanged, which getServerUrl then uses as the URL.
        try {
            byte[] iv = keyBytes;
            byte[] salt = decryptKey.getBytes("UTF-8");
            byte[] encrypted = Base64.decode(encodedText.getBytes("UTF-8"), Base64.NO_WRAP);
            byte[] decryptedBytes = AesCipher.decrypt(iv, salt, encrypted);
            return new String(decryptedBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return encodedText;
        }
    }

    private void cancelHourlyAlarm()
    {
        Logger.log(logTag + " cancel alarm.");

        // Cancels a broadcast with request code 4 and then always schedules a new two-hour alarm.
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(getApplicationContext(), MyBroadCastRecievere.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 4, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.cancel(pendingIntent);

        scheduleHourlyAlarm();
    }

    private void checkDynamicLink()
    {
        // Only acts when the launch intent carries a dynamic link. A missing query parameter gives
        // null in AppUtils.
        Logger.log(logTag + "CheckForRefrel called");
        //Handling Dynamic Link
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
            @Override
            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData)
            {
                // The data is null when the app was opened without a link.
                if (pendingDynamicLinkData != null) {
                    Uri deepLink = pendingDynamicLinkData.getLink();

                    AppUtils.referralCode = deepLink.getQueryParameter("invitedby");
                    AppUtils.bannerLink = deepLink.getQueryParameter("unicode");

                    Logger.log(logTag + "Link " + deepLink + " " + AppUtils.referralCode + " " + AppUtils.bannerLink);
                }
            }
        });
    }

    private void cancelNotifications()
    {
        // Clears every notification this app has posted; it runs from onStart, onResume and
        // onPause.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.cancelAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindViews()
    {
        // Must run before applyScreenLayout, startLoading and startProgressAnimation, which all
        // dereference these fields.
        splashFrame = findViewById(R.id.splash_frm);
        LinearLayout logoFrame = findViewById(R.id.logo_linear);
        LinearLayout circleFrame = findViewById(R.id.circle_portion_frm);

        logoImage = findViewById(R.id.logo);
        lineImage = findViewById(R.id.line);

        textLayout = findViewById(R.id.txt_linear);
        gameTextLayout = findViewById(R.id.game_txt_linear);
        loginFrame = findViewById(R.id.login_frm);

        progressBar = findViewById(R.id.seekBar);
        readyText = findViewById(R.id.ready_txt);

        gameLogo = findViewById(R.id.game_logo);

    }

    private String getServerUrl()
    {
        // The endpoint is kept only in encrypted form. If decryption fails, the ciphertext itself
        // is returned and the request goes to that string.
        return decryptString("Yj2suJ9ptZff8GS6sCJbbVMU2NXwTT/URheS2eMT0FuwPMhs9+zN+w1KQCd/sZZB");
    }

    private void requestServerConfig(String url)
    {
        // The fallback, when set, wins over the argument on every call, including retries from the
        // alert.
        if (useFallbackUrl) {
            url = fallbackUrl;
        }

        Logger.log(logTag + " url " + url);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        // Volley delivers both callbacks on the main thread, so they can touch views and the
        // handler directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> handleServerConfig(response), error -> onServerError(error));
        requestQueue.add(stringRequest);
    }

    private void startProgressAnimation()
    {
        // Animates 0 to 500 over 5000 ms, then schedules itself again after 5200 ms. The bar
        // restarts from 0 each cycle until finish() clears mainHandler.
        progressBar.setMax(500);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 500);
        animator.setDuration(5000);
        animator.addUpdateListener
                (
                        new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation)
                            {
                                animationValue = (float) animation.getAnimatedValue();
                                progressBar.setProgress((int) animationValue);
                                int value = (int) animationValue;

                                // A frame counts only when the truncated value is a multiple of 10
                                // and at least 10. After five counted frames the text advances, so
                                // the pace depends on frame timing.
                                if (value % 10 == 0) {
                                    if (animationValue >= 10) {
                                        messageTick++;
                                        if (messageTick >= 5) {
                                            // Modulo 5 keeps the index within the first five
                                            // messages however long loading takes.
                                            readyText.setText(loadingMessages[messageIndex % 5]);
                                            messageTick = 0;
                                            messageIndex++;
                                        }

                                    }
                                }
                            }
                        });
        animator.start();

        if (mainHandler != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    startProgressAnimation();
                }
            }, 5200);
        }
    }

    private void initHandler()
    {
        // Created on the main thread, so it uses the main looper. Returning false from the
        // callback lets the Handler's own handleMessage run as well.
        mainHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg)
            {
                switch (msg.what) {
                    // Socket ready, continue with the user flow
                    case 1103:
                        Logger.log(logTag + " called sp bhai jaan " + PrefrenceManager.getType());
                        // Routing is decided only after the socket reports ready.
                        routeUser();
                        break;

                    // Sign-up data received
                    case 1001:
                        // Message payload: a JSON string whose "data" object holds _id, pn, pp,
                        // ult, gold and fid. A missing key skips to finish() without opening a
                        // screen.
                        loadingHelper.dismiss();
                        try {
                            JSONObject dataObj = new JSONObject(msg.obj.toString());
                            JSONObject userData = dataObj.getJSONObject("data");
                            PrefrenceManager.setUid(userData.getString("_id"));
                            PrefrenceManager.setFbName(userData.getString("pn"));
                            PrefrenceManager.setFbImage(userData.getString("pp"));
                            PrefrenceManager.setType(userData.getString("ult"));
                            PrefrenceManager.setGold(userData.getLong("gold"));
                            PrefrenceManager.setFid(userData.getString("fid"));

                            // Navigates at once when the session is active or SDK_INT is 26 or
                            // lower. Otherwise the payload is kept for onResume.
                            if (PrefrenceManager.sessionActive || Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                                Logger.log(logTag + "sing up data " + dataObj.toString());
                                openNextScreen(dataObj.toString());
                            } else {
                                pendingLoginData = msg.obj.toString();
                                // Returning here skips finish(), so the splash stays until
                                // onResume replays the payload.
                                return false;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Closes the splash once the next screen has been started, or after a
                        // parse failure.
                        finish();
                        break;

                    case 1067:
                        // Message 1067 only dismisses the loading dialog; it does not navigate.
                        loadingHelper.dismiss();
                        break;

                    case 1059:
                        // Message 1059 closes the splash without opening another screen.
                        finish();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void showAlertDialog(final String title, final String msg, final String action)
    {
        // Static guard: while one alert is showing, later calls are ignored, so repeated failures
        // never stack dialogs.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

        alertDialog = new Dialog(SplashScreen.this, R.style.DailogTheme);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_popup);
        // Not cancelable, so the yes button is the only way out.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        FrameLayout.LayoutParams lparams = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.background).getLayoutParams();
        lparams.width = screenSettings.baseHeight * 802 / 720;
        lparams.height = screenSettings.baseHeight * 449 / 720;

        TextView headText = alertDialog.findViewById(R.id.title);
        lparams = (FrameLayout.LayoutParams) headText.getLayoutParams();
        lparams.width = screenSettings.baseHeight * 515 / 720;
        lparams.height = screenSettings.baseHeight * 122 / 720;
        // A negative margin lifts the title above the panel's top edge; at baseHeight 720 the
        // offset is -20 px.
        lparams.topMargin = screenSettings.baseHeight * -20 / 720;
        headText.setPadding(0, 0, 0, screenSettings.scaleHeightPx(26));
        headText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSettings.scaleWidth(44));
        headText.setTypeface(FontLoader.boldFont);

        ImageView closeImage = alertDialog.findViewById(R.id.close);

        lparams = (FrameLayout.LayoutParams) closeImage.getLayoutParams();
        lparams.width = screenSettings.baseHeight * 77 / 720;
        lparams.height = screenSettings.baseHeight * 81 / 720;
        lparams.topMargin = screenSettings.baseHeight * -10 / 720;

        //-----------------------------------------------------------------------------------------------
        lparams = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.center_linear).getLayoutParams();
        lparams.height = screenSettings.baseHeight * 295 / 720;
        lparams.topMargin = screenSettings.baseHeight * 100 / 720;

        TextView msgText = alertDialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) msgText.getLayoutParams();
        llparams.height = screenSettings.baseHeight * 211 / 720;
        llparams.width = screenSettings.baseHeight * 678 / 720;
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSettings.scaleWidth(35));
        msgText.setTypeface(FontLoader.boldFont);

        llparams = (LinearLayout.LayoutParams) alertDialog.findViewById(R.id.button_linear).getLayoutParams();
        llparams.topMargin = screenSettings.baseHeight * 10 / 720;

        final TextView yesButton = alertDialog.findViewById(R.id.yes);
        llparams = (LinearLayout.LayoutParams) yesButton.getLayoutParams();
        llparams.width = screenSettings.baseHeight * 170 / 720;
        llparams.height = screenSettings.baseHeight * 84 / 720;
        yesButton.setPadding(0, 0, 0, screenSettings.scaleHeightPx(10));
        yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSettings.scaleWidth(34));
        yesButton.setTypeface(FontLoader.boldFont);

        final TextView noButton = alertDialog.findViewById(R.id.no);
        llparams = (LinearLayout.LayoutParams) noButton.getLayoutParams();
        llparams.width = screenSettings.baseHeight * 170 / 720;
        llparams.height = screenSettings.baseHeight * 84 / 720;
        noButton.setPadding(0, 0, 0, screenSettings.scaleHeightPx(10));
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSettings.scaleWidth(34));
        noButton.setTypeface(FontLoader.boldFont);

        // Handling yes button click
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Yes button: retries the config request when online. When offline it shares the
                // app if the action is "UPDATE", and otherwise finishAffinity closes this task's
                // activities.
                alertDialog.dismiss();
                if (isNetworkAvailable()) {
                    requestServerConfig(getServerUrl());
                } else {
                    if (action.equals("UPDATE")) {
                        AppUtils.shareApp(SplashScreen.this);
                    } else {
                        finishAffinity();
                    }
                }
            }
        });

        // Now populating values
        headText.setText(title);
        msgText.setText(msg);

        // Show the dialog
        PrefrenceManager.showDialogSafely(alertDialog);

    }

    private void initKey()
    {
        // new String(byte[]) uses the platform default charset, which is UTF-8 on Android. initKey
        // runs in onCreate well before the delayed request, so decryptKey is set before any
        // decrypt call.
        try {
            decryptKey = new String(encodedData);
            PopupDialogs.lastError = decryptKey;
        } catch (Exception e) {
            // On failure, Remote Config is fetched in non-maintenance mode.
            fetchRemoteMaintenance(false);
            e.printStackTrace();
        }
    }

    private void startLoading()
    {
        // Switches from the splash art to the loading view. This runs 2500 ms after onCreate, and
        // the HTTP request follows 1000 ms later.
        splashFrame.setVisibility(View.GONE);
        loginFrame.setBackgroundResource(R.drawable.black_splash);

        progressBar.setVisibility(View.VISIBLE);
        readyText.setVisibility(View.VISIBLE);
        gameLogo.setVisibility(View.GONE);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {

                if (isNetworkAvailable()) {
                    requestServerConfig(getServerUrl());
                } else {
                    // This alert passes "OK" as its action, so pressing yes while still offline
                    // calls finishAffinity.
                    showAlertDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK");
                }
            }
        }, 1000);
        startProgressAnimation();
    }

    //Socket Connected - Sp Called from socket
    private void routeUser()
    {
        // Does nothing until PopupDialogs.isActive is true; onCreate resets that flag to false.
        Logger.log(logTag + " createSpCall called " + PopupDialogs.isActive);
        if (PopupDialogs.isActive) {
            if (!AppUtils.isUnderMaintenance) {
                Logger.log(logTag + " Maintanance mode ma nathi GoogleLogin karva do");
                String userId = "";
                // An empty stored login type means no user has signed in yet, so the login screen
                // is opened.
                if (PrefrenceManager.getType().equals(userId)) {
                    Logger.log(logTag + " Login screen called called");
                    progressBar.setProgress(0);
                    if (PrefrenceManager.sessionActive || Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                        // Go to the login page
                        Intent intent = new Intent(SplashScreen.this, LogIn.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.transition_in, R.anim.none);
                        SplashScreen.this.finish();
                    } else {
                        // Deferred: onResume then calls openNextScreen(""), and the loginPending
                        // branch opens LogIn whatever the data.
                        loginPending = true;
                        Logger.log(logTag + " return from login ");
                        return;
                    }
                } else {
                    Logger.log(logTag + " Login screen called");
                    // Known user: sends the SP event with the stored type; navigation waits for
                    // message 1001.
                    GameEvents.sendSpEvent(PrefrenceManager.getType(), false);
                }
            } else {
                Logger.log(logTag + " Maintanance mode ma che mm open karo");
                Intent intent = new Intent(SplashScreen.this, Maintenance.class);
                startActivity(intent);
                overridePendingTransition(R.anim.transition_in, R.anim.transition_out);
                SplashScreen.this.finish();
            }
        }
    }

    private int scaleDp(int dp)
    {
        // Scales a value designed for a 720-pixel height; for baseHeight 1080, 46 becomes 69.
        return screenSettings.baseHeight * dp / 720;
    }

    private void hideSystemUi()
    {
        Logger.log(logTag + " hideSystemUI calledS");
        // Stores the SDK level used later by onWindowFocusChanged.
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility)
                {
                    // When the user swipes the system bars into view, the FULLSCREEN bit clears
                    // and the flags are re-applied.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
    }

    public void openNextScreen(String data)
    {
        // Open the login or dashboard screen
        if (loginPending) {
            Intent intent = new Intent(SplashScreen.this, LogIn.class);
            startActivity(intent);
            overridePendingTransition(R.anim.transition_in, R.anim.none);
            SplashScreen.this.finish();
        } else {
            if (!data.equals("")) {
                Intent intent = new Intent(SplashScreen.this, Dashboard.class);
                intent.putExtra("SPDATA", data);
                startActivity(intent);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                SplashScreen.this.finish();
            }
        }
    }

    /**
     * The empty override makes the back button do nothing while the splash is showing.
     */
    @Override
    public void onBackPressed()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        loadingHelper = new LoadingDialog(this);
        // The device id is stored only while getRfcCode is empty.
        if (PrefrenceManager.getRfcCode().equals("")) {
            String deId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            PrefrenceManager.setDeviceId(deId);
        }

        // Per-session counters are reset and the daily and weekly repeat counts rise by one on
        // every onCreate.
        PrefrenceManager.setSessionGamePlayCount(0);
        AppUtils.sendPerSessionWatchVideo(PrefrenceManager.getSessionWatchVideoCount());
        PrefrenceManager.setSessionWatchVideoCount(0);
        PrefrenceManager.setDayUserRepeatCount(PrefrenceManager.getDayUserRepeatCount() + 1);
        PrefrenceManager.setWeeklyUserRepeatCount(PrefrenceManager.getWeeklyUserRepeatCount() + 1);

        AppUtils.appVersionCode = getAppVersionCode();
        Logger.log(logTag + " VERSION CODE " + AppUtils.appVersionCode);

        PopupDialogs.isActive = false;
        AppUtils.isRated = false;

        screenSettings = AppUtils.getInstance();
        screenSettings.calculateDisplaySize(this);

        fontHelper = new FontLoader(this);
        SoundManager.getInstance(this);

        // An ad object that already exists in a static field is reloaded rather than rebuilt.
        if (PrefrenceManager.getFbGoogleSplash()) {
            if (FacebookInterstitial.splashAd != null) {
                FacebookInterstitial.loadSplashAd();
            } else {
                new FacebookInterstitial(SplashScreen.this, true);
            }
        } else {
            if (AdMobInterstitial.splashAd != null) {
                AdMobInterstitial.loadSplashAd();
            } else {
                new AdMobInterstitial(SplashScreen.this, SplashScreen.this, true);
            }
        }

        Intent io = getIntent();
        if (io != null && io.getBooleanExtra("ResetTheme", false)) {
            GameEvents.resetTheme(PrefrenceManager.getUid(), this, io.getStringExtra("url"));
        }

        try {
            if (PrefrenceManager.getThemeTextColor().equals("")) {
                screenSettings.setDefaultColors();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        checkDynamicLink();
        bindViews();
        applyScreenLayout();
        // initHandler must run before the postDelayed below, which is skipped when mainHandler is
        // null.
        initHandler();

        Socket socket = PopupDialogs.socket;
        // A live socket means the process survived, for example when the app is opened again from
        // a link. Only one screen is kept: the splash closes if Dashboard or LogIn already has a
        // handler, and otherwise the dashboard opens with the saved AppUtils.dataPath.
        if (socket != null && socket.connected()) {
            Logger.log(logTag + " socket connected che and link thi click kari");
            if (Dashboard.uiHandler != null || LogIn.handler != null) {
                Logger.log(logTag + " Dashboard handler null nathi");
                finish();
            } else {
                if (!AppUtils.dataPath.equals("")) {
                    loginPending = false;
                    openNextScreen(AppUtils.dataPath);
                }
            }
            // This return skips clearing notifications, immersive mode and the alarm reset below.
            return;
        } else {
            initKey();
            AppUtils.isNotificationOn = false;
            if (mainHandler != null)
                mainHandler.postDelayed(new Runnable() {
                    public void run()
                    {
                        startLoading();
                    }
                }, 2500);

            try {
                TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                // Without a SIM this can be empty. An exception, such as a missing telephony
                // service, only skips saving the country code.
                String countryCodeValue = mTelephonyManager.getSimCountryIso();
                PrefrenceManager.setCountryCode(countryCodeValue.toUpperCase());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.cancelAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        hideSystemUi();
        // Each fresh launch cancels and re-arms the two-hour alarm.
        cancelHourlyAlarm();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Points the shared static handler and context at this activity, so socket code can post
        // to it while it is paused.
        AppUtils.handler = mainHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;

        // Pausing clears the session state checked by the deferred-navigation gate.
        PrefrenceManager.deactivateSession();
        cancelNotifications();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AppUtils.handler = mainHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;

        cancelNotifications();
        // The session is activated before the deferred navigation is replayed.
        PrefrenceManager.activateSession();

        // Replays a deferred sign-up payload or login. With nothing pending and loginPending false
        // this does nothing.
        openNextScreen(pendingLoginData);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        //Cancel all notifications
        cancelNotifications();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies immersive flags each time focus returns, such as after a dialog closes.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            if (hasFocus) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override
    public void finish()
    {
        // Every exit path ends here. Removing all callbacks and messages stops the progress loop
        // and any pending startLoading, and nulling the static handler keeps later code from
        // posting to a finished activity.
        animationValue = 0;
        loadingHelper.dismiss();

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (requestQueue != null) {
            // Stopping the queue halts pending requests; a later requestServerConfig call creates
            // a new queue.
            requestQueue.stop();
            requestQueue = null;
        }

        try {
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.finish();
    }

    /**
     * Get version code of application
     *
     * @return - version code
     */
    public int getAppVersionCode()
    {
        // Returns -1 when the package manager cannot find this app's own package.
        PackageManager pkg = this.getPackageManager();

        try {
            PackageInfo pkgInfo = pkg.getPackageInfo(this.getPackageName(), 0);
            return pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return -1;
    }

    public boolean isNetworkAvailable()
    {
        // True only when an active network exists and reports connected; any exception counts as
        // offline. The server itself may still be unreachable.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
