package app.socket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.b.a.g.a.e_2;

import com.bumptech.glide.Glide;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.activity.Dashboard;
import com.drarirel.tonkonline.activity.LiveTable;
import com.drarirel.tonkonline.activity.Playing;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static holder for the popups raised from socket messages. Every method uses context, activity
 * and callback without null checks, so those must be set before any popup is requested.
 * alertDialog2 is shared by the challenge and private tournament popups, and buyGoldDialog is
 * separate.
 */
public class PopupDialogs {
    public static Context context;
    public static Activity activity;
    static FontLoader fontManager;
    public static e_2 socket;
    static SoundManager callback;
    public static boolean isActive = false;
    public static String currentData = "";
    static private byte[] buffer = new byte[16];
    static CountDownTimer timeoutTimer, challengeTimer;
    static ArrayList<String> logQueue = new ArrayList<>();
    public static Dialog buyGoldDialog, alertDialog2;
    static AppUtils appConfig = AppUtils.getInstance();
    static String[] extraCodes = new String[]{"OFC", "SP", "AFGI"};
    static int counter = 0;

    /**
     * Shows the buy gold popup, closing any open alertDialog2 first so the two never stack. A
     * second call while it is already showing returns before the sound plays, so nothing repeats.
     */
    private static void showBuyGoldDialog(final String buttonText, String secondText, final String message, final String title) {
        if (alertDialog2 != null && alertDialog2.isShowing()) {
            alertDialog2.dismiss();
        }
        if (buyGoldDialog != null && buyGoldDialog.isShowing()) {
            return;
        }
        callback.playPopUp();
        AppUtils.isFirstRun = true;
        // runOnUiThread runs the block at once when already on the UI thread. In that case an
        // exception inside run() is caught here. From any other thread it is thrown later on the
        // UI thread and this catch never sees it.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PopupDialogs.buyGoldDialog = new Dialog(PopupDialogs.context, R.style.DailogTheme);
                    // 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView
                    // or the window throws.
                    PopupDialogs.buyGoldDialog.requestWindowFeature(1);
                    PopupDialogs.buyGoldDialog.setContentView(R.layout.choose_gold);
                    PopupDialogs.buyGoldDialog.setCancelable(false);
                    PopupDialogs.buyGoldDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    FrameLayout.LayoutParams l1 = (FrameLayout.LayoutParams) PopupDialogs.buyGoldDialog.findViewById(R.id.background).getLayoutParams();
                    l1.width = PopupDialogs.appConfig.scaleWidthPx(802);
                    // Heights are laid out for a 720 px tall design and scaled by baseHeight. For
                    // example, with baseHeight 1080 this gives 1080 * 449 / 720 = 673 after
                    // integer division. Multiplying first keeps the precision that dividing first
                    // would lose.
                    l1.height = (PopupDialogs.appConfig.baseHeight * 449) / 720;
                    TextView t1 = (TextView) PopupDialogs.buyGoldDialog.findViewById(R.id.title);
                    FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) t1.getLayoutParams();
                    l2.width = PopupDialogs.appConfig.scaleWidthPx(515);
                    l2.height = (PopupDialogs.appConfig.baseHeight * 122) / 720;
                    // A negative margin scales the same way. With baseHeight 1080 it is 1080 * -20
                    // / 720 = -30, which lifts the title above the frame.
                    l2.topMargin = (PopupDialogs.appConfig.baseHeight * -20) / 720;
                    t1.setPadding(0, 0, 0, (PopupDialogs.appConfig.baseHeight * 26) / 720);
                    t1.setTextSize(0, PopupDialogs.appConfig.scaleTextSize(44.0f));
                    t1.setTypeface(FontLoader.boldFont);
                    ((FrameLayout.LayoutParams) PopupDialogs.buyGoldDialog.findViewById(R.id.center_linear).getLayoutParams()).topMargin = (PopupDialogs.appConfig.baseHeight * 80) / 720;
                    TextView textView = (TextView) PopupDialogs.buyGoldDialog.findViewById(R.id.msg);
                    textView.setText(message);
                    ((RelativeLayout.LayoutParams) textView.getLayoutParams()).width = PopupDialogs.appConfig.scaleWidthPx(700);
                    textView.setTextSize(0, PopupDialogs.appConfig.scaleTextSize(35.0f));
                    textView.setTypeface(FontLoader.boldFont);
                    PopupDialogs.buyGoldDialog.findViewById(R.id.button_linear).setPadding(0, 0, 0, PopupDialogs.scaleWidth(40));
                    TextView textView2 = (TextView) PopupDialogs.buyGoldDialog.findViewById(R.id.gallary);
                    textView2.setText(buttonText);
                    LinearLayout.LayoutParams l3 = (LinearLayout.LayoutParams) textView2.getLayoutParams();
                    // Both button sides scale from baseHeight, so the 170:84 shape holds on any
                    // screen width.
                    l3.width = (PopupDialogs.appConfig.baseHeight * 170) / 720;
                    l3.height = (PopupDialogs.appConfig.baseHeight * 84) / 720;
                    textView2.setPadding(0, 0, 0, (PopupDialogs.appConfig.baseHeight * 10) / 720);
                    textView2.setTextSize(0, PopupDialogs.appConfig.scaleTextSize(30.0f));
                    textView2.setTypeface(FontLoader.boldFont);
                    TextView textView3 = (TextView) PopupDialogs.buyGoldDialog.findViewById(R.id.camera);
                    TextView textView4 = (TextView) PopupDialogs.buyGoldDialog.findViewById(R.id.avatar);
                    TextView textView5 = (TextView) PopupDialogs.buyGoldDialog.findViewById(R.id.cancel);
                    LinearLayout.LayoutParams l4 = (LinearLayout.LayoutParams) textView5.getLayoutParams();
                    l4.width = (PopupDialogs.appConfig.baseHeight * 170) / 720;
                    l4.height = (PopupDialogs.appConfig.baseHeight * 84) / 720;
                    textView5.setPadding(0, 0, 0, (PopupDialogs.appConfig.baseHeight * 10) / 720);
                    textView5.setTextSize(0, PopupDialogs.appConfig.scaleTextSize(30.0f));
                    textView5.setTypeface(FontLoader.boldFont);
                    textView3.setVisibility(View.GONE);
                    textView4.setVisibility(View.GONE);
                    textView2.setText("Buy Gold");
                    textView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupDialogs.callback.playButtonClick();
                            // The branch tests the buttonText argument, not the label just set on
                            // the view.
                            if (buttonText.equals("Buy Gold")) {
                                // The 1107 message is sent only when a handler is registered, and
                                // the rest of the branch runs either way.
                                Handler handler = AppUtils.handler;
                                if (handler != null) {
                                    handler.sendEmptyMessage(1107);
                                }
                                GameEvents.sendNgs();
                                PopupDialogs.buyGoldDialog.dismiss();
                                AppUtils.isReady = AppUtils.isConnected;
                                // sendRgr is only sent while a LiveTable message handler exists.
                                if (LiveTable.messageHandler != null) {
                                    GameEvents.sendRgr();
                                }
                            }
                        }
                    });
                    textView5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupDialogs.callback.playButtonClick();
                            PrefrenceManager.dismissDialogSafely(buyGoldDialog);

                        }
                    });
                    t1.setText(title);
                    PrefrenceManager.showDialogSafely(buyGoldDialog);
                }
            });
        } catch (Exception e) {
            GameEvents.reportException(context, ">>SOCKET ", "BuyGoldDialog", e);
            e.printStackTrace();
        }
    }

    /**
     * Parses a challenge message and shows it only if every guard passes. A challenge that fails a
     * guard is dropped, not queued. All seven keys and "ip" are required; a missing key throws
     * JSONException, which is reported, and no dialog is shown.
     */
    private static void handleChallengeMessage(String data) {

        Logger.log(">>SOCKET challange popup " + (!PrefrenceManager.getChallenge()) + " MINIGAME " + AppUtils.isLoading + " PLAYING " + AppUtils.isConnected + " DASHBOARD " + AppUtils.isReady + " loader " + LoadingDialog.isVisible);
        if (AppUtils.isAdEnabled || Dashboard.popupBlocked) {
            return;
        }
        if (AppUtils.isCancelled && AppUtils.seatIndex < AppUtils.tableIndex) {
            return;
        }
        // Unlike the buy gold popup, an open alertDialog2 is kept and the new challenge is dropped
        // instead of replacing it.
        if (alertDialog2 != null && alertDialog2.isShowing()) {
            return;
        }
        // Only show the challenge when no game, loader or other screen is in front
        if (PrefrenceManager.getChallenge() && !AppUtils.isLoading && !AppUtils.isConnected && Playing.handler == null && !AppUtils.isReady && !LoadingDialog.isVisible) {
            try {
                JSONObject json = new JSONObject(data);
                String s = json.getString("s");
                String tableId = json.getString("tbid");
                String type = json.getString("type");
                long bootValue = json.getLong("bv");
                String message = json.getString("msg");
                String userName = json.getString("un");
                String profilePic = json.getString("pp");
                // Only "ip" equal to 1 picks the private dialog. Any other integer shows the
                // standard one.
                if (json.getInt("ip") == 1) {
                    showPrivateChallenge(userName, profilePic, bootValue, message, tableId, s, type);
                } else {
                    showStandardChallenge(userName, profilePic, bootValue, message, tableId, s, type);
                }
            } catch (JSONException e) {
                GameEvents.reportException(context, ">>SOCKET ", "ChallaneGot", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * The sound plays before the dialog is posted. If posting fails, the failure is only printed.
     */
    private static void showStandardChallenge(String userName, String profilePic, long bootValue, String message, String tableId, String s, String type) {
        callback.playChallenge();
        try {
            activity.runOnUiThread(new ShowChallengeDialog(bootValue, message, userName, profilePic, tableId, s, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showPrivateChallenge(String userName, String profilePic, long bootValue, String message, String tableId, String s, String type) {
        callback.playChallenge();
        try {
            activity.runOnUiThread(new ShowPrivateChallengeDialog(type, bootValue, message, userName, profilePic, tableId, s));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Auto-closes alertDialog2 after cancelTime seconds, for example 5 becomes a 5000 ms timer. A
     * pending timer is cancelled first, so only one countdown is ever live. The timer is created
     * on the calling thread, which needs a Looper; showPrivateTournamentDialog calls it from the
     * UI thread.
     */
    static void startDialogCountdown(long cancelTime) {
        CountDownTimer countDownTimer = timeoutTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timeoutTimer = new CountDownTimer(1000 * cancelTime, 1000) {
            public void onFinish() {
                // This dismisses whichever dialog alertDialog2 refers to when the time runs out,
                // not necessarily the one that started the countdown.
                if (alertDialog2 != null && alertDialog2.isShowing()) {
                    PrefrenceManager.dismissDialogSafely(alertDialog2);
                }
            }

            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }



    /**
     * Builds the private tournament popup on the UI thread and assigns it to alertDialog2 without
     * closing a dialog already held there. gameMode 0 to 2 sets the first value label; any other
     * mode leaves the layout's own text. secondValue and thirdValue fill the second and third
     * values. The popup closes itself after 5 seconds unless a button cancels the timer first.
     */
    public static void showPrivateTournamentDialog(final String imageUrl, final int extra, final int gameMode, final long thirdValue, final String tableCode, final long secondValue) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                alertDialog2 = new Dialog(context, R.style.DailogTheme);
                alertDialog2.requestWindowFeature(1);
                alertDialog2.setContentView(R.layout.private_tournament_table);
                alertDialog2.setCancelable(false);
                alertDialog2.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) alertDialog2.findViewById(R.id.background).getLayoutParams();
                l.width = appConfig.scaleWidthPx(821);
                l.height = scaleWidth(471);

                TextView title = alertDialog2.findViewById(R.id.title);
                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) title.getLayoutParams();
                layoutParams4.width = appConfig.scaleWidthPx(526);
                layoutParams4.height = scaleWidth(86);
                title.setTextSize(0, appConfig.scaleTextSize(40.0f));
                title.setTypeface(FontLoader.boldFont);
                title.setPadding(0, 0, 0, scaleWidth(6));

                ImageView cancel = (ImageView) alertDialog2.findViewById(R.id.close_btn);

                RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) cancel.getLayoutParams();
                layoutParams0.width = layoutParams0.height = scaleWidth(70);
                layoutParams0.topMargin = layoutParams0.rightMargin = scaleWidth(10);
                RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) alertDialog2.findViewById(R.id.profile_frm).getLayoutParams();
                layoutParams6.width = layoutParams6.height = scaleWidth(136);
                CircleImageView imageView = (CircleImageView) alertDialog2.findViewById(R.id.user_img);
                FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams7.width = layoutParams7.height = scaleWidth(124);
                ((RelativeLayout.LayoutParams) alertDialog2.findViewById(R.id.txt_linear).getLayoutParams()).leftMargin = appConfig.scaleWidthPx(20);
                TextView title_txt = (TextView) alertDialog2.findViewById(R.id.title_txt);
                title_txt.setTextSize(0, appConfig.scaleTextSize(32.0f));
                title_txt.setTypeface(FontLoader.boldFont);
                TextView dis_txt = (TextView) alertDialog2.findViewById(R.id.dis_txt);
                ((LinearLayout.LayoutParams) dis_txt.getLayoutParams()).topMargin = scaleWidth(10);
                dis_txt.setTextSize(0, appConfig.scaleTextSize(24.0f));
                dis_txt.setTypeface(FontLoader.boldFont);
                ((RelativeLayout.LayoutParams) alertDialog2.findViewById(R.id.data_linear).getLayoutParams()).bottomMargin = scaleWidth(20);
                TextView[] textViews = new TextView[3];
                TextView[] textViews2 = new TextView[3];

                for (int i = 0; i < 3; i++) {
                    // The three rows are found by resource name: mode1..3, title1..3 and
                    // value1..3. If one of those ids is renamed, getIdentifier returns 0,
                    // findViewById returns null and this line throws.
                    LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) alertDialog2.findViewById(context.getResources().getIdentifier("mode" + (i + 1), "id", context.getPackageName())).getLayoutParams();
                    layoutParams8.width = appConfig.scaleWidthPx(220);
                    layoutParams8.height = scaleWidth(82);
                    // Only the first row has no left margin, so the 30 px gap falls between rows.
                    layoutParams8.leftMargin = appConfig.scaleWidthPx(i > 0 ? 30 : 0);
                    textViews[i] = (TextView) alertDialog2.findViewById(context.getResources().getIdentifier("title" + (i + 1), "id", context.getPackageName()));
                    textViews[i].setTextSize(0, appConfig.scaleTextSize(28.0f));
                    textViews[i].setTypeface(FontLoader.boldFont);
                    textViews2[i] = (TextView) alertDialog2.findViewById(context.getResources().getIdentifier("value" + (i + 1), "id", context.getPackageName()));
                    textViews2[i].setTextSize(0, appConfig.scaleTextSize(29.0f));
                    textViews2[i].setTypeface(FontLoader.boldFont);
                }
                ((RelativeLayout.LayoutParams) alertDialog2.findViewById(R.id.button_linear).getLayoutParams()).bottomMargin = scaleWidth(30);
                TextView btnAccept = (TextView) alertDialog2.findViewById(R.id.btn_accept);
                LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) btnAccept.getLayoutParams();
                layoutParams9.width = appConfig.scaleWidthPx(183);
                layoutParams9.height = scaleWidth(76);
                layoutParams9.topMargin = scaleWidth(6);
                btnAccept.setPadding(0, 0, 0, scaleWidth(16));
                TextView btnReject = (TextView) alertDialog2.findViewById(R.id.btn_reject);
                LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) btnReject.getLayoutParams();
                layoutParams10.width = appConfig.scaleWidthPx(183);
                layoutParams10.height = scaleWidth(76);
                layoutParams10.leftMargin = appConfig.scaleWidthPx(30);
                layoutParams10.topMargin = scaleWidth(6);
                btnReject.setPadding(0, 0, 0, scaleWidth(16));
                TextView never = (TextView) alertDialog2.findViewById(R.id.btn_never);
                LinearLayout.LayoutParams dummy = (LinearLayout.LayoutParams) never.getLayoutParams();
                dummy.width = appConfig.scaleWidthPx(183);
                dummy.height = scaleWidth(76);
                dummy.leftMargin = appConfig.scaleWidthPx(30);
                dummy.topMargin = scaleWidth(6);
                never.setPadding(0, 0, 0, scaleWidth(16));
                btnAccept.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        callback.playButtonClick();
                        Handler handler = AppUtils.handler;
                        if (handler != null) {
                            handler.sendEmptyMessage(1107);
                        }
                        Dashboard.lastClickTime2 = SystemClock.elapsedRealtime();
                        AppUtils.joinRequested = true;
                        // Joins by table code alone, and every other field is sent as zero.
                        GameEvents.sendJpt(0L, 0, 0, 0, 0L, tableCode);
                        alertDialog2.dismiss();
                        // Cancelling the timer here stops it from firing later and closing a newer
                        // dialog stored in alertDialog2.
                        if (timeoutTimer != null) {
                            timeoutTimer.cancel();
                        }
                    }
                });
                btnReject.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PopupDialogs.callback.playButtonClick();
                        alertDialog2.dismiss();
                        if (PopupDialogs.timeoutTimer != null) {
                            PopupDialogs.timeoutTimer.cancel();
                        }
                    }
                });
                // Turns challenges off on the server and locally. After this,
                // handleChallengeMessage drops every challenge because getChallenge() is false. If
                // building the JSON fails, nothing is sent, the preference stays on and the dialog
                // stays open.
                never.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        PopupDialogs.callback.playButtonClick();
                        JSONObject o = new JSONObject();
                        try {
                            o.put("_ch", 1);
                            GameEvents.sendUup(o);
                            PrefrenceManager.setChallenge(false);
                            alertDialog2.dismiss();
                            if (PopupDialogs.timeoutTimer != null) {
                                PopupDialogs.timeoutTimer.cancel();
                            }
                        } catch (JSONException e) {
                            GameEvents.reportException(context, ">>SOCKET ", "never click", e);
                            e.printStackTrace();
                        }
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        PopupDialogs.callback.playButtonClick();
                        PrefrenceManager.dismissDialogSafely(alertDialog2);
                    }
                });
                // Glide loads the picture asynchronously, so the dialog may show before the avatar
                // appears. The URL is passed through withBaseUrl first.
                Glide.with(context).load(AppUtils.withBaseUrl(imageUrl)).into(imageView);
                switch (gameMode) {
                    case 0:
                        textViews2[0].setText("NoKnock");
                        break;
                    case 1:
                        textViews2[0].setText("Joker-NoKnock");
                        break;
                    case 2:
                        textViews2[0].setText("Wild-NoKnock");
                        break;
                    default:
                        break;
                }
                textViews2[1].setText(PrefrenceManager.formatCompactNumber(secondValue));
                textViews2[2].setText(PrefrenceManager.formatCompactNumber(thirdValue));
                alertDialog2.show();
                // The countdown starts only after show(), so the 5 seconds count from when the
                // popup is visible.
                startDialogCountdown(5);
            }
        });
    }




}
