package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.model.AppInfo;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {
    FrameLayout bottomFrame;
    Dialog bonusDialog;
    SeekBar progressSeekBar;
    FrameLayout leagueFrame;
    Dialog rewardDialog;
    Dialog exitDialog;
    LoadingDialog loadingDialog;
    TextView levelText;
    SoundManager soundPlayer;
    FrameLayout bannerFrame;
    Dialog feedbackDialog;
    ImageView arrowImage;
    FrameLayout tutorialOverlay;
    FrameLayout resultFrame;
    CountDownTimer refreshTimer;
    CountDownTimer maintenanceTimer;
    Dialog shopDialog;
    Typewriter typewriter;
    Dialog leaderboardDialog;
    FrameLayout bonusLayout2;
    Dialog offerDialog;
    FrameLayout bottomFrame2;
    CountDownTimer bonusTimer;
    Dialog privateUnlockDialog;
    CountDownTimer offerTimer;
    Dialog inviteDialog;
    ImageView profileImage;
    TextView buttonLabel;
    TextView nameText;
    Dialog levelUpDialog;
    RelativeLayout rootLayout;
    Dialog spinDialog;
    ImageView cardImage;
    public Dialog tournamentDialog;
    Dialog updateDialog;
    Dialog maintenanceDialog;
    ImageView themeButton;
    ImageView cardArrow;
    ImageView themeArrow;
    TextView coinsText;
    Dialog settingsDialog;
    RelativeLayout headerLayout;
    CircleImageView userImage;
    TextView chipsText;
    TextView gemsText;
    Dialog profileDialog;
    TextView avtarLevel;
    Dialog rulesDialog;
    TextView avtarUserName;
    /**
     * Each array holds exactly two views. An index outside 0–1 throws.
     */
    ImageView[] arrowIcons = new ImageView[2];
    ImageView[] tabIcons = new ImageView[2];
    ImageView[] badgeImages = new ImageView[2];
    // Name of the tutorial step the typewriter text belongs to
    private String currentScreen = "";
    ArrayList<AppInfo> gameList = new ArrayList<>();

    /**
     * selected is a boxed Boolean, so getSelected returns null if null was passed in, and unboxing
     * that result would throw.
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

        public String getQuestion() {
            return this.question;
        }

        public void setSelected(Boolean flag) {
            this.selected = flag;
        }
    }


    /**
     * A new request queue is created on every call. Both response paths dismiss loadingDialog, so
     * it must be non-null before a response arrives.
     */
    public void fetchMoreGames() {
        RequestQueue queue = Volley.newRequestQueue(this);
        Logger.log(">>DashBoard  url moregame " + AppUtils.moreApp);

        JSONObject params = new JSONObject();
        try {
            // If this put fails, the request is still sent, just without the pkg field.
            params.put("pkg", getPackageName());
        } catch (JSONException e) {
            GameEvents.reportException(getApplicationContext(), ">>DashBoard ", "MoreGameCalle", e);
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, AppUtils.moreApp, params,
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
            Handler screenHandler = AppUtils.activeScreenHandler;
            // If a screen handler above is set but activeScreenHandler is null, no failure message
            // is shown anywhere.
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
            tutorialOverlay.setOnClickListener(view -> {
                soundPlayer.playButtonClick();

                bonusLocked = false;

                if (themeButton.getAnimation() != null) {
                    themeButton.clearAnimation();
                }
                themeArrow.setVisibility(View.INVISIBLE);
                if (themeArrow.getAnimation() != null) {
                    themeArrow.clearAnimation();
                }

                PrefrenceManager.setThemeIntro(Boolean.TRUE);
                tutorialOverlay.setVisibility(View.GONE);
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
                        bonusLayout2.setVisibility(View.VISIBLE);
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
                        buttonLabel.setText("Yes, I am");
                        bonusLocked = false;
                        bonusLayout2.setVisibility(View.VISIBLE);
                        startMissionAnimation();
                    }
                }, 1000L);

            }


        } else if (currentScreen.equals("LiveTable")) {
            tutorialOverlay.setOnClickListener(new View.OnClickListener() {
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
                    tutorialOverlay.setVisibility(View.GONE);

                }
            });
        } else if (currentScreen.equals("Card")) {
            tutorialOverlay.setOnClickListener(new View.OnClickListener() {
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

                    tutorialOverlay.setVisibility(View.GONE);
                    cardArrow.setVisibility(View.GONE);
                    bottomFrame2.setVisibility(View.GONE);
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
        // typewriter is used without a null check here, unlike the timers and dialogs below.
        typewriter.animateText("");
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
        c.b.a.g.a.e_2 socket = PopupDialogs.socket;
        if (socket != null && socket.A()) {
            AppUtils.isTableJoined = true;
            PopupDialogs.socket.d("res", PopupDialogs.responseListener);
            PopupDialogs.socket.C();
            PopupDialogs.socket.y();
            PopupDialogs.socket = null;
        }
        // The loading dialog is closed last, after the socket teardown.
        if (loadingDialog != null && loadingDialog.isShowing) {
            loadingDialog.dismiss();
        }

        super.finish();
    }

    /**
     * These statics outlive any one Dashboard instance. finish resets uiHandler and bonusLocked
     * but leaves the rest as they are.
     */
    public static Handler uiHandler;
    static Dialog alertDialog;
    /**
     * Debounce timestamp shared by every one-second tap guard that reads it.
     */
    public static long lastClickTime;
    /**
     * Cleared by every tutorial step and by finish.
     */
    public static boolean bonusLocked;
    static Dialog activeDialog;
    static Dialog promoDialog;
    static Dialog infoDialog;
    static boolean adShown;
    public static Dialog messageDialog;
}
