package app.socket;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.connection.SocketConnection;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.activity.Dashboard;
import com.drarirel.tonkonline.activity.Playing;
import com.drarirel.tonkonline.activity.SplashScreen;
import com.drarirel.tonkonline.activity.Tournament;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupDialogs {

    public static LoadingDialog loader;

    public static Context context;
    public static Activity activity;
    static SoundManager callback;
    static FontLoader fontManager;
    static AppUtils appConfig = AppUtils.getInstance();

    static String[] gameCodes = {
            "GTI", "JT", "en", "EG", "SMC", "UTS", "TC",
            "PFCD", "PFOD", "SPC", "TONK", "WIN", "TE",
            "GST", "SDC", "CBV", "UG"
    };
    static ArrayList<String> eventList = new ArrayList<>();
    static ArrayList<String> messageList = new ArrayList<>();
    static boolean isWaiting = false;
    static int counter = 0;
    static long delayMillis = 2000L;

    public static SocketConnection socket;
    public static CountDownTimer reconnectTimer;
    public static boolean isActive;

    // UI
    public static Dialog loadingDialog;
    public static Dialog alertDialog;
    public static Dialog infoDialog;
    public static Dialog alertDialog2;



    /**
     * Reads "msg" and "errcode" before anything else, so a reply missing either is reported and
     * shows no dialog at all, not even the update prompt. Every path except errcode 7009 ends in
     * the generic alert, whose index comes from the reply's "en" key.
     */
    public static void handleErrorMessage(String eValue, JSONObject data) {
        try {
            String eMsg = data.getString("msg");
            if (data.getInt("errcode") == 3009) {
                AppUtils.bannerUrl = "";
            } else if (data.getInt("errcode") == 7009) {
                // Returns early, so for this code the per-event handling below, the 1058 message
                // and the isProcessing reset are all skipped.
                showAlertDialog("Update Version" , eMsg , "Update" , "");
                return;
            } else if (data.getInt("errcode") == 9000) {
                AppUtils.isSelected = false;
                AppUtils.rejoinJson = "";
            }
            if (eValue.equals("FFBU")) {
                // Only FFBU swaps the server text for the local string; every other event keeps
                // the server's "msg".
                eMsg = context.getString(R.string.FFBU_ERROR_MSG);
            } else if (eValue.equals("SP")) {
                if (reconnectTimer != null) {
                    // Cancelling here stops a pending reconnect timer from later disconnecting and
                    // showing the retry popup on top of this error.
                    reconnectTimer.cancel();
                }
            } else if (eValue.equals("JTOF")) {
                AppUtils.isReady = false;
            } else if (eValue.equals("LS")) {
                if (Playing.handler != null) {
                    Playing.handler.sendEmptyMessage(1161);
                }
            }
            if (AppUtils.handler != null) {
                AppUtils.handler.sendEmptyMessage(1058);
            }
            // Cleared on every path except the update one, before the alert is shown.
            AppUtils.isProcessing = false;
            showAlertDialog("Alert!", eMsg, "OK", data.getString("en"));

        } catch (JSONException e) {
            GameEvents.reportException(context, ">>SOCKET ", "HandleErroMsg", e);
            e.printStackTrace();
        }
    }



    static CountDownTimer challengeTimer;

    /**
     * idleDuration is in seconds: 30 gives a 30000 ms timer. The field is overwritten on each call
     * without cancelling an earlier timer.
     */
    private static void handleIdleState(final long idleDuration) {
        Logger.log(">>SOCKET HandleIdealState called");
        challengeTimer = new CountDownTimer(idleDuration * 1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // While a tournament or game screen has a handler, or a rejoin is in progress, the
                // timer re-arms itself with cacheDuration instead of dropping the connection. So
                // it keeps polling until none of these hold.
                if (Tournament.uiHandler != null || Playing.handler != null || AppUtils.isRejoining) {
                    handleIdleState(AppUtils.cacheDuration);
                    Logger.log(">>SOCKET  Tournament Chalu che");
                } else {
                    // The teardown order is loader dismissed, socket closed, marked inactive, and
                    // only then the connection-loss popup.
                    AppUtils.isTableJoined = true;
                    resetState();
                    disconnectSocket();
                    isActive = false;
                    showConnectionLoss("I Am Here");
                }

            }
        }.start();
    }

    private static int reconnectAttempts = 0;
    private static byte[] buffer = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Skips everything under the same cancelled-and-seatIndex-below-tableIndex condition that
     * handlePrivateTournamentChallenge gates on.
     */
    private static void handleReconnect() {
        Logger.log(">>SOCKET  HandleReconnect called " + AppUtils.isCancelled + " current " + AppUtils.seatIndex + " complete " + AppUtils.tableIndex);
        if (AppUtils.isCancelled && AppUtils.seatIndex < AppUtils.tableIndex)
            return;
        AppUtils.isProcessing = false;
        NotificationManager myNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            myNM.cancelAll();
        } catch (Exception e) {
            // A failure to clear notifications is only reported and does not stop the reconnect.
            GameEvents.reportException(context, ">>SOCKET ", "HandleReconnect", e);
            e.printStackTrace();
        }
        // isVideoReady marks a reconnect as pending; the tick loop stops once it turns false.
        // isRated is reset so that only a later set during this window avoids the timeout.
        AppUtils.isVideoReady = true;
        AppUtils.isTableJoined = true;
        AppUtils.isRated = false;
        appConfig = AppUtils.getInstance();
        sendReconnectEvent();
        // Cancels any previous 25 s window so two timers never run at once.
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }

        if (AppUtils.handler != null) {
            Logger.log(">>SOCKET  sendreconnect event called.");
            AppUtils.handler.sendEmptyMessage(1067);
        }
        if (Dashboard.uiHandler != null)
            Dashboard.uiHandler.sendEmptyMessage(1060);
        activity.runOnUiThread(new Thread(new Runnable() {
            public void run() {
                // Created inside runOnUiThread so the CountDownTimer's callbacks run on the main
                // thread. 25000 ms with 1000 ms ticks gives about 25 ticks.
                reconnectTimer = new CountDownTimer(25000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // reconnectAttempts is only reset in the branch below, so its count
                        // carries over from earlier windows.
                        reconnectAttempts++;
                        Logger.log(">>SOCKET counter " + reconnectAttempts);
                        // Every fifth tick, resend while the reconnect is still pending
                        if (reconnectAttempts % 5 == 0 && AppUtils.isVideoReady) {
                            GameEvents.sendSpEvent(PrefrenceManager.getType(), false);
                        } else {
                            // Any tick that sees the flag cleared stops the window and restarts an
                            // existing idle timer with cacheDuration.
                            if (!AppUtils.isVideoReady) {
                                reconnectTimer.cancel();
                                reconnectAttempts = 0;
                                if (challengeTimer != null) {
                                    challengeTimer.cancel();
                                    handleIdleState(AppUtils.cacheDuration);
                                }
                            }
                        }
                    }

                    public void onFinish() {
                        Logger.log(">>SOCKET  25 sec finish flag " + AppUtils.isRated);
                        if (loader != null) {
                            loader.dismiss();
                        }
                        // If isRated was not set within the 25 s, the reconnect is treated as
                        // failed: notify 1058, clear the pending flag, close the socket and offer
                        // a retry.
                        if (!AppUtils.isRated) {
                            if (AppUtils.handler != null) {
                                AppUtils.handler.sendEmptyMessage(1058);
                            }
                            AppUtils.isVideoReady = false;
                            try {
                                disconnectSocket();
                            } catch (Exception e) {
                                GameEvents.reportException(context, ">>SOCKET ", "HandleReconnect onFinish", e);
                                e.printStackTrace();
                            }
                            showConnectionLoss("retry");
                        }

                    }
                }.start();
            }
        }));
    }


    /**
     * Replaces any alert already showing. The dialog is built on the UI thread. index decides
     * whether OK also sends 1059.
     */
    private static void showAlertDialog(final String eType, final String eText, final String btnText, final String index) {
        Logger.log(">>SOCKET  justok dialog show. " + index);
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        callback.playPopUp();
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    alertDialog = new Dialog(context, R.style.DailogTheme);
                    // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before
                    // setContentView.
                    alertDialog.requestWindowFeature(1);
                    alertDialog.setContentView((int) R.layout.alert_popup);
                    alertDialog.setCancelable(false);
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

                    FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.background).getLayoutParams();
                    // Sizes are given for a 720 px high design and scaled by baseHeight with
                    // integer division. With baseHeight 1080: 802 * 1080 / 720 = 1203 wide and 449
                    // * 1080 / 720 = 673 high.
                    backParams.width = appConfig.baseHeight * 802 / 720;
                    backParams.height = appConfig.baseHeight * 449 / 720;
                    TextView txtTitle = (TextView) alertDialog.findViewById(com.facebook.core.R.id.title);

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) txtTitle.getLayoutParams();
                    layoutParams.width = appConfig.baseHeight * 515 / 720;
                    layoutParams.height = appConfig.baseHeight * 122 / 720;
                    // The negative margin lifts the title above the top edge of the background:
                    // -20 at 720, -30 at 1080.
                    layoutParams.topMargin = appConfig.baseHeight * (-20) / 720;

                    txtTitle.setPadding(0, 0, 0, appConfig.scaleHeightPx(26));
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so scaleFontSize returns pixels.
                    txtTitle.setTextSize(0, appConfig.scaleFontSize(44f));
                    txtTitle.setTypeface(fontManager.boldFont);


                    ImageView cross = (ImageView) alertDialog.findViewById(R.id.close);

                    FrameLayout.LayoutParams crossParams = (FrameLayout.LayoutParams) cross.getLayoutParams();
                    crossParams.width = appConfig.baseHeight * 70 / 720;
                    crossParams.height = appConfig.baseHeight * 70 / 720;
                    crossParams.topMargin = appConfig.baseHeight * (-10) / 720;


                    View mLayout = alertDialog.findViewById(R.id.center_linear);
                    FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) mLayout.getLayoutParams();
                    mParams.height = appConfig.baseHeight * 295 / 720;
                    mParams.topMargin = appConfig.baseHeight * 100 / 720;

                    TextView txtMsg = (TextView) alertDialog.findViewById(R.id.msg);
                    LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) txtMsg.getLayoutParams();
                    msgParams.height = appConfig.baseHeight * 211 / 720;
                    msgParams.width = appConfig.baseHeight * 678 / 720;
                    txtMsg.setTextSize(0, appConfig.scaleFontSize(35f));
                    txtMsg.setTypeface(fontManager.boldFont);


                    View bLayout = alertDialog.findViewById(R.id.button_linear);
                    LinearLayout.LayoutParams bParams = (LinearLayout.LayoutParams) bLayout.getLayoutParams();
                    bParams.topMargin = appConfig.baseHeight * 10 / 720;

                    TextView btnYes = (TextView) alertDialog.findViewById(R.id.yes);
                    LinearLayout.LayoutParams  yLayoutParams = (LinearLayout.LayoutParams) btnYes.getLayoutParams();
                    yLayoutParams.width = appConfig.baseHeight * 183 / 720;
                    yLayoutParams.height = appConfig.baseHeight * 76 / 720;
                    btnYes.setPadding(0, 0, 0, appConfig.scaleHeightPx(10));
                    btnYes.setTextSize(0, appConfig.scaleFontSize(38f));
                    btnYes.setTypeface(fontManager.boldFont);

                    TextView btnNo = (TextView) alertDialog.findViewById(R.id.no);
                    LinearLayout.LayoutParams nLayoutParams = (LinearLayout.LayoutParams) btnNo.getLayoutParams();
                    nLayoutParams.width = appConfig.baseHeight * 183 / 720;
                    nLayoutParams.height = appConfig.baseHeight * 76 / 720;
                    btnNo.setPadding(0, 0, 0, appConfig.scaleHeightPx(10));
                    btnNo.setTextSize(0, appConfig.scaleFontSize(38f));
                    btnNo.setTypeface(fontManager.boldFont);


                    btnYes.setText(btnText);
                    btnYes.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            callback.playButtonClick();
                            if (alertDialog2 != null && alertDialog2.isShowing())
                                alertDialog2.dismiss();
                            // The button text itself is the switch: only "Update" opens the Play
                            // Store listing.
                            if (btnText.equals("Update")) {
                                AppUtils.openPlayStore(activity, context.getPackageName());
                            }
                            // ED, RJOIN and LI are the only indices that notify 1059 when the
                            // dialog is acknowledged.
                            if (index.equals("ED") || index.equals("RJOIN") || index.equals("LI")) {

                                if (AppUtils.handler != null) {
                                    AppUtils.handler.sendEmptyMessage(1059);
                                }
                            }
                            PrefrenceManager.dismissDialogSafely(alertDialog);
                        }
                    });

                    txtTitle.setText(eType);
                    txtMsg.setText(eText);
                    try {
                        alertDialog.show();
                    } catch (Exception e) {
                        GameEvents.reportException(context, ">>SOCKET ", "justOK", e);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // If scheduling the dialog throws, these indices still get their 1059 so the caller is
            // not left waiting for an OK that never comes.
            if (index.equals("ED") || index.equals("RJOIN") || index.equals("LI")) {
                if (AppUtils.handler != null) {
                    AppUtils.handler.sendEmptyMessage(1059);
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while the popup is already up. It cannot be cancelled and its close icon is
     * hidden, so the button is the only way out.
     */
    private static void showMultiLoginPopup() {
        if (infoDialog != null && infoDialog.isShowing())
            return;
        callback.playPopUp();
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    infoDialog = new Dialog(context, R.style.DailogTheme);
                    infoDialog.requestWindowFeature(1);
                    infoDialog.setContentView((int) R.layout.multilogin_popup);
                    infoDialog.setCancelable(false);
                    infoDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    View header = infoDialog.findViewById(R.id.header);
                    LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) header.getLayoutParams();
                    headerParams.width = appConfig.scaleHeightPx(1280);
                    headerParams.height = appConfig.scaleHeightPx(120);

                    TextView invite_play_txt = (TextView) infoDialog.findViewById(R.id.invite_play_txt);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) invite_play_txt.getLayoutParams();
                    layoutParams.bottomMargin = appConfig.scaleHeightPx(20);
                    invite_play_txt.setTextSize(0, appConfig.scaleFontSize(60f));
                    invite_play_txt.setTypeface(fontManager.boldFont);

                    ImageView close = (ImageView) infoDialog.findViewById(R.id.close);
                    FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) close.getLayoutParams();
                    closeParams.width = appConfig.scaleWidthPx(90);
                    closeParams.height = appConfig.scaleHeightPx(90);
                    closeParams.bottomMargin = appConfig.scaleHeightPx(10);
                    closeParams.rightMargin = appConfig.scaleWidthPx(30);

                    View mainLinear = infoDialog.findViewById(R.id.center_main_linear);
                    LinearLayout.LayoutParams mainParams = (LinearLayout.LayoutParams) mainLinear.getLayoutParams();
                    mainParams.topMargin = appConfig.baseHeight * 10 / 720;

                    MagicTextView mgg = (MagicTextView) infoDialog.findViewById(R.id.msg);
                    mgg.setPadding(appConfig.scaleWidthPx(20), 0, appConfig.scaleWidthPx(20), 0);
                    mgg.setTypeface(fontManager.boldFont);
                    mgg.setTextSize(0, appConfig.scaleFontSize(50f));

                    MagicTextView yesBtn = (MagicTextView) infoDialog.findViewById(R.id.yes);
                    LinearLayout.LayoutParams yesPops = (LinearLayout.LayoutParams) yesBtn.getLayoutParams();
                    yesPops.width = appConfig.scaleWidthPx(200);
                    yesPops.height = appConfig.baseHeight * 120 / 720;
                    yesPops.topMargin = appConfig.baseHeight * 60 / 720;

                    yesBtn.setTypeface(fontManager.boldFont);
                    yesBtn.setTextSize(0, appConfig.scaleFontSize(34f));

                    // 8 is View.GONE.
                    close.setVisibility(8);
                    yesBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            callback.playButtonClick();
                            Intent in = new Intent(context, SplashScreen.class);
                            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP; the splash screen is
                            // started before the process is ended.
                            in.addFlags(67108864);
                            PopupDialogs.context.startActivity(in);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                            activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                            PrefrenceManager.showDialogSafely(infoDialog);
                        }
                    });
                    PrefrenceManager.showDialogSafely(infoDialog);
                }
            });
        } catch (Exception e) {
            GameEvents.reportException(context, ">>SOCKET ", "MultiLogingPopUp", e);
            e.printStackTrace();
        }
    }

    /**
     * The challenge is shown only when every gate passes: ads off, bonus not locked, not in the
     * cancelled state, no alertDialog2 up, challenges enabled, and no loading, playing,
     * dashboard-ready or loader state. Otherwise it is dropped without notice. The payload needs
     * pp, isjoker, winbv, tuid and bv; a missing key also drops it.
     */
    private static void handlePrivateTournamentChallenge(String cJsonData) {
        Logger.log(">>SOCKET PrivateTournament Challenge " + !PrefrenceManager.getChallenge() +
                " MINIGAME " + AppUtils.isLoading +
                " PLAYING " + AppUtils.isConnected +
                " DASHBOARD " + AppUtils.isReady + " loader " + LoadingDialog.isShowing);
        if (!AppUtils.isAdEnabled && !Dashboard.bonusLocked)
            if (!AppUtils.isCancelled || AppUtils.seatIndex >= AppUtils.tableIndex) {
                if (alertDialog2 == null || !alertDialog2.isShowing()) {
                    if (PrefrenceManager.getChallenge() && !AppUtils.isLoading &&
                            !AppUtils.isConnected && Playing.handler == null && !AppUtils.isReady && !LoadingDialog.isShowing) {
                        try {
                            JSONObject object = new JSONObject(cJsonData);
                            // Passes 0 as the second argument for every challenge coming through
                            // here.
                            showPrivateTournamentDialog(object.getString("pp"), 0, object.getInt("isjoker"), object.getLong("winbv"), object.getString("tuid"), object.getLong("bv"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
    }

    static void resetState() {
        dismissLoader();
    }

}
