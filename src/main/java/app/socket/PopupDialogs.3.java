package app.socket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.b.a.b.a_2.a_3;
import c.b.a.g.a.e_2;
import c.e.a.t;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.activity.Event10;
import com.drarirel.tonkonline.activity.LeagueMaster;
import com.drarirel.tonkonline.activity.Maintenance;
import com.drarirel.tonkonline.activity.SplashScreen;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the one shared socket and its popups in static fields; context and activity must be set
 * before any method here runs, since every method uses them without a null check.
 */
public class PopupDialogs {
    public static Context context = null;
    public static Activity activity = null;
    public static LoadingDialog loader;
    public static Dialog loadingDialog = null;
    public static Dialog alertDialog = null;
    public static Dialog alertDialog2 = null;
    static CountDownTimer countDownTimer;
    static AppUtils appConfig = AppUtils.getInstance();
    public static e_2 socket = null;

    public static String lastError = "";
    public static boolean isActive = false;
    static SoundManager callback;
    static FontLoader fontManager;
    private static int reconnectAttempts = 0;

    public static String currentData = "";


    public static void connectSocket(final boolean reconnecting, final String url) {
        Logger.log(">>SOCKET  ConnectToSocket called");
        fontManager = new FontLoader(context);

        loader = new LoadingDialog(activity);
        callback = SoundManager.getInstance(context);
        // Only the loader work goes to the UI thread; the socket setup below continues on the
        // caller's thread without waiting for it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (reconnecting) {
                    // Starting a reconnect resets the attempt count and replaces any open loader
                    // with a "Reconnecting..." one.
                    reconnectAttempts = 0;
                    try {
                        if (loader != null) {
                            loader.dismiss();
                        }
                        Logger.log(">>SOCKET Reconnecting loader show");
                        loader= new LoadingDialog(activity);
                        loader.setMessage("Reconnecting...");
                        loader.show();
                    } catch (Exception e) {
                        GameEvents.reportException(context, ">>SOCKET ", "ConnectToSocket", e);
                        e.printStackTrace();
                    }

                }

            }

        });


        // On this early return no listeners are added and the queues are not refilled, so the
        // listeners below stay attached only to the socket created in this call.
        if (socket != null && socket.A()) {
            Logger.log(">>SOCKET  Socket Already connected che.");
            return;
        } else {
            Logger.log(">>SOCKET  Socket connected nathi.");

            try {
                socket = c.b.a.g.a.b_2.a(url);
                Logger.log(">>SOCKET <<<<<<<<IIIIIIIIIII:" + url);
                socket.e("res", responseListener);
                socket.E().X(true); // Enables automatic reconnection
                socket.E().Y(5); // Maximum reconnection attempts
                socket.E().a0(5000); // Initial delay of 5 seconds
                socket.E().e0(5000); // Maximum delay of 5 seconds
                socket.z();
                // The event queue is reset to gameCodes only when a new socket is built, which
                // drops any codes left from the previous connection.
                eventQueue.clear();
                eventQueue.addAll(Arrays.asList(gameCodes));
            } catch (URISyntaxException e) {
                GameEvents.reportException(context, ">>SOCKET ", "ConnectToSocket URISyntaxException", e);
                e.printStackTrace();
            }
        }

        socket.e("connect", new a_3() {
            @Override
            public void a(Object... objects) {

                Logger.log(">>SOCKET socket connected " + url + " connection " + AppUtils.isTableJoined + " reconnect " + AppUtils.isVideoReady);
                // While a table is joined, the alert stays open after reconnecting.
                if (alertDialog != null && alertDialog.isShowing() && !AppUtils.isTableJoined) {
                    PrefrenceManager.dismissDialogSafely(alertDialog);
                }

                isActive = true;
                // When isVideoReady is set, the loader is left showing after connect.
                if (!AppUtils.isVideoReady) {
                    if (loader != null) {
                        loader.dismiss();
                    }
                }
                if (SplashScreen.mainHandler != null) {
                    SplashScreen.mainHandler.sendEmptyMessage(1103);
                }

                GameEvents.sendPong();
            }
        });
        // When receive "message" will be catch


        socket.e("message", new a_3() {
            @Override
            public void a(Object... objects) {
                Logger.log(">>SOCKET socket event message" + objects[0].toString());
            }
        });

        socket.e("connect_timeout", new a_3() {
            @Override
            public void a(Object... objects) {
            }
        });

        socket.e("connect_error", new a_3() {
            @Override
            public void a(Object... objects) {
            }
        });

        socket.e("disconnect", new a_3() {
            @Override
            public void a(Object... objects) {
                final Object[] args = objects;
                Logger.log(">>SOCKET EVENT_DISCONNECT " + args.toString() + " logger " + AppUtils.isTableJoined);

                // Manual reconnect happens only when no table is joined and the Maintenance screen
                // has no handler registered.
                if (!AppUtils.isTableJoined && Maintenance.callbackHandler == null) {
                    handleReconnect();
                }

            }

        });


        socket.e("reconnecting", new a_3() {
            @Override
            public void a(Object... objects) {
                Logger.log(">>SOCKET  EVENT_RECONNECTING called.");
            }
        });

        // logQueue is refilled at the end of every call that did not return early.
        logQueue.clear();
        logQueue.addAll(Arrays.asList(extraCodes));

    }

    public static void showConnectionLoss(final String message) {
        Logger.log(">>SOCKET  ConnectionLoss called " + isActive);
        // Any earlier connection-loss dialog is dismissed first so that two of them never stack.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            PrefrenceManager.dismissDialogSafely(loadingDialog);
        }

        // Only one screen is told: Event10 takes precedence over LeagueMaster when both handlers
        // exist.
        if (Event10.handler != null) {
            Event10.handler.sendEmptyMessage(1154);
        } else if (LeagueMaster.uiHandler != null) {
            LeagueMaster.uiHandler.sendEmptyMessage(1154);
        }
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    loadingDialog = new Dialog(context, R.style.DailogTheme);
                    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    loadingDialog.setContentView(R.layout.connection_loss_popup);
                    // Back cannot close this dialog, so the retry button is the only way out.
                    loadingDialog.setCancelable(false);
                    loadingDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    View image = loadingDialog.findViewById(R.id.background);
                    FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) image.getLayoutParams();
                    params1.width = appConfig.scaleWidthPx(786);
                    params1.height = scaleWidth(436);

                    ImageView title = (ImageView) loadingDialog.findViewById(R.id.title);
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) title.getLayoutParams();
                    // The text "I Am Here" switches the title and icon to the knock images; any
                    // other message keeps the layout's own images and is placed with margins
                    // instead.
                    if (message.equals("I Am Here")) {
                        params2.width = appConfig.scaleWidthPx(505);
                        params2.height = scaleWidth(96);
                        title.setBackgroundResource(R.drawable.txt_knock_knock);
                    } else {
                        params2.width = appConfig.scaleWidthPx(561);
                        params2.height = scaleWidth(96);
                        params2.topMargin = scaleWidth(-24);
                    }

                    ImageView icon = (ImageView) loadingDialog.findViewById(R.id.icon);
                    RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                    if (message.equals("I Am Here")) {
                        params3.width = appConfig.scaleWidthPx(278);
                        params3.height = scaleWidth(213);
                        icon.setBackgroundResource(R.drawable.icon_knock_knock);
                    } else {
                        params3.width = appConfig.scaleWidthPx(236);
                        params3.height = scaleWidth(250);
                        params3.leftMargin = appConfig.scaleWidthPx(80);
                    }

                    RelativeLayout.LayoutParams params10 = (RelativeLayout.LayoutParams) loadingDialog.findViewById(R.id.text_rel).getLayoutParams();
                    params10.rightMargin = appConfig.scaleWidthPx(40);
                    params10.bottomMargin = scaleWidth(60);

                    TextView top_tv = (TextView) loadingDialog.findViewById(com.karumi.dexter.R.id.message);
                    top_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleTextSize(30f));
                    top_tv.setTypeface(fontManager.boldFont);

                    // Only the "I Am Here" case replaces the layout's default message text.
                    if (message.equals("I Am Here")) {
                        top_tv.setText(context.getString(R.string.ideal_msg));
                    }

                    FrameLayout retry_glow = (FrameLayout) loadingDialog.findViewById(R.id.retry_glow);
                    RelativeLayout.LayoutParams params12 = (RelativeLayout.LayoutParams) retry_glow.getLayoutParams();
                    params12.width = appConfig.scaleWidthPx(220);
                    params12.height = scaleWidth(110);

                    TextView retry = (TextView) loadingDialog.findViewById(R.id.retry);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) retry.getLayoutParams();
                    // The button is 183 units wide for "I Am Here" and 170 for any other label,
                    // both scaled by screen width.
                    params.width = appConfig.scaleWidthPx(message.equals("I Am Here") ? 183 : 170);
                    params.height = scaleWidth(76);
                    params.topMargin = scaleWidth(4);

                    retry.setText(message);
                    retry.setPadding(0, 0, 0, scaleWidth(6));
                    retry.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleTextSize(30f));
                    retry.setTypeface(fontManager.boldFont);
                    // Restarts the app from the splash screen
                    retry.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(context, SplashScreen.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                            activity.finish();
                            activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                            try {
                                callback.release();
                            } catch (Exception e) {
                                GameEvents.reportException(context, ">>SOCKET ", "NoInternet", e);
                                e.printStackTrace();
                            }
                        }
                    });
                    loadingDialog.show();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copied into eventQueue each time a new socket is created; extraCodes below go into logQueue
     * the same way.
     */
    static String[] gameCodes = {"GTI", "JT", "en", "EG", "SMC", "UTS", "TC", "PFCD", "PFOD", "SPC", "TONK", "WIN", "TE", "GST", "SDC", "CBV", "UG"};
    static ArrayList<String> eventQueue = new ArrayList<>();
    static ArrayList<String> logQueue = new ArrayList<>();
    static String[] extraCodes = {"OFC", "SP", "AFGI"};
    static int counter = 0;
    /**
     * deadlockLimit and retryDelay start at 2 retries and 2000 ms; handleDeadlock overwrites both
     * according to each event code.
     */
    static int deadlockLimit = 2;
    static long retryDelay = 2000;
    static long[] randomDelays = {1000, 1500, 2000, 2500, 3000, 3500};

    // Resends the event in msg after a delay until the retry limit is reached, then shows an alert
    public static void handleDeadlock(final String msg) {
        Logger.log(">>SOCKET  DeadLockRemoveTimer remove " + counter);
        // Retries continue while counter differs from deadlockLimit; when they match, the else
        // branch resets counter to 0 and shows the alert instead of resending.
        if (counter != deadlockLimit) {
            AppUtils.isGoogleLogin = true;
            // The Handler binds to the calling thread's Looper, so handleDeadlock must be called
            // from a thread that has one.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // msg must be JSON with a "data" object and an "en" string; a parse
                        // failure is reported and this attempt ends without a resend.
                        JSONObject obj = new JSONObject(msg);
                        JSONObject data = obj.getJSONObject("data");
                        Logger.log(">>SOCKET  deadlock no call lago." + AppUtils.isVideoReady + " count " + counter);

                        // Checked again because counter or isVideoReady may have changed during
                        // the delay; if either fails, this run only posts 1058 and resends
                        // nothing.
                        if (!AppUtils.isVideoReady && counter != deadlockLimit) {
                            // The attempt is counted before the switch, so an event code not
                            // listed below still uses up one retry without sending anything.
                            counter++;

                            String eventCode = obj.getString("en");
                            switch (eventCode) {
                                case "JTOGR":
                                    // deadlockLimit is reassigned here, so after a "JPT" retry the
                                    // limit stays 4 for later events until a non-"JPT" retry sets
                                    // it back to 2.
                                    deadlockLimit = 2;
                                    retryDelay = 2 * 1000;
                                    GameEvents.sendJtogr(data.getString("tbid"), data.getString("type"));
                                    break;
                                case "JTOF":
                                    deadlockLimit = 2;
                                    retryDelay = 2 * 1000;
                                    GameEvents.sendJtof(data.getString("tbid"), data.getString("s"), data.getString("type"));
                                    break;
                                case "HN":
                                    deadlockLimit = 2;
                                    retryDelay = 2 * 1000;
                                    GameEvents.sendJtof(data.getString("tbid"), data.getString("s"), "noti");
                                    break;
                                case "JPT":
                                    deadlockLimit = 4;
                                    // nextInt(5) + 1 gives 1 to 5, so the index is 0 to 4 and the
                                    // delay is 1000, 1500, 2000, 2500 or 3000 ms.
                                    int randomValue = new Random().nextInt(5) + 1;
                                    retryDelay = randomDelays[randomValue - 1];
                                    Logger.log(">>SOCKET  Random value " + randomValue + " Timer " + retryDelay);
                                    GameEvents.sendJpt(0, 0, 0, 0, 0, data.getString("touId"));
                                    break;
                            }

                        } else {

                            if (AppUtils.handler != null) {
                                AppUtils.handler.sendEmptyMessage(1058);
                            }

                        }
                    } catch (JSONException e) {
                        GameEvents.reportException(context, ">>SOCKET ", "DeadLockRemoveTimer", e);
                        e.printStackTrace();
                    }
                }
            }, retryDelay);


        } else {
            AppUtils.isCollapsed = true;
            Logger.log(">>SOCKET  Dealock no call no lago else " + counter);
            // Resetting counter here means the next handleDeadlock call starts a new round of
            // retries.
            counter = 0;
            AppUtils.isGoogleLogin = false;
            if (AppUtils.handler != null) {
                AppUtils.handler.sendEmptyMessage(1058);
            }

            try {
                // The alert text comes from the top-level "msg" field; if it is missing, the error
                // is reported and no alert appears.
                JSONObject object = new JSONObject(msg);
                String messageText = object.getString("msg");
                showAlertDialog("ALERT!", messageText, "OK", "");
            } catch (JSONException e) {
                GameEvents.reportException(context, ">>SOCKET ", "DeadLockRemoveTimer 2", e);
                e.printStackTrace();
            }

        }
    }


    public static void disconnectSocket() {
        Logger.log(">>SOCKET  DisconnectSocket called");
        // These flags and isActive are cleared even when no connected socket exists, so a call
        // here always leaves the table state reset.
        AppUtils.rejoinJson = "";
        AppUtils.isTutorialActive = false;
        AppUtils.isSelected = false;
        AppUtils.isRejoinPending = false;
        AppUtils.isSwipeEnabled = false;

        isActive = false;
        try {
            if (socket != null && socket.A()) {

                Logger.log(">>SOCKET  DisconnectSocket success");

                // The "res" listener is removed before the socket is closed so responseListener
                // gets no more events.
                socket.d("res", responseListener);

                socket.C();
                new t().l().e().shutdown();
                socket.y();
                // Clearing the field makes the next connectSocket build a new socket instead of
                // returning early.
                socket = null;
            }
        } catch (Exception e) {
            GameEvents.reportException(context, ">>SOCKET ", "DisconnectSocket", e);
            e.printStackTrace();
        }
    }

}
