package app.socket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import app.network.SocketConnection;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.activity.BuddieScreen;
import com.drarirel.tonkonline.activity.ChipsHistory;
import com.drarirel.tonkonline.activity.DailyBonus;
import com.drarirel.tonkonline.activity.DailySpinEvent;
import com.drarirel.tonkonline.activity.Dashboard;
import com.drarirel.tonkonline.activity.Event10;
import com.drarirel.tonkonline.activity.GemsConverter;
import com.drarirel.tonkonline.activity.GemsStore;
import com.drarirel.tonkonline.activity.GoldStore;
import com.drarirel.tonkonline.activity.HollywoodTable;
import com.drarirel.tonkonline.activity.InviteToPlay;
import com.drarirel.tonkonline.activity.LeaderBoard;
import com.drarirel.tonkonline.activity.LeagueMaster;
import com.drarirel.tonkonline.activity.LiveTable;
import com.drarirel.tonkonline.activity.LogIn;
import com.drarirel.tonkonline.activity.LottoLandScreen;
import com.drarirel.tonkonline.activity.MessageScreen;
import com.drarirel.tonkonline.activity.MiniGame;
import com.drarirel.tonkonline.activity.Playing;
import com.drarirel.tonkonline.activity.PrivateTable;
import com.drarirel.tonkonline.activity.ProfileScreen;
import com.drarirel.tonkonline.activity.QuestActivity;
import com.drarirel.tonkonline.activity.SplashScreen;
import com.drarirel.tonkonline.activity.ThemeActivity;
import com.drarirel.tonkonline.activity.Tournament;
import com.drarirel.tonkonline.activity.VipLevel;
import com.drarirel.tonkonline.activity.WeeklyWinner;
import com.drarirel.tonkonline.activity.WinnerScreen;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a static dispatcher for socket commands. It treats a non-null static handler of a screen
 * as a sign that the screen is open. Every payload is passed on unchanged as the raw JSON string,
 * either in Message.obj or in a "data" extra.
 */
public class PopupDialogs {

    public static String lastError = "";
    public static String currentData = "";
    static ArrayList<String> logQueue = new ArrayList<>();
    static AppUtils appConfig = AppUtils.getInstance();
    /**
     * context and activity must be set before any command that opens a screen. If they are null,
     * the Intent and transition calls in those cases throw NullPointerException.
     */
    public static Context context;
    public static Activity activity;
    public static LoadingDialog loader;
    static FontLoader fontManager;
    static SoundManager callback;
    public static SocketConnection socket;
    public static Dialog loadingDialog;
    public static boolean isActive;
    static CountDownTimer challengeTimer;
    static CountDownTimer countDownTimer;

    /**
     * paused is set to true only by SR in this class.
     */
    static boolean paused = false;
    /**
     * counter is set to 0 by TD and GTI.
     */
    static int counter = 0;

    // Routes a socket command and its JSON payload to the handler of the open screen, or opens the matching screen.
    public static void handleCommand(String command, String data) {
        // A null command throws NullPointerException in this string switch. Unknown commands match
        // no case and are ignored.
        switch (command) {
            case "MM":
                Logger.log(">>SOCKET MANAGEMAINTANACE data");
                if (Dashboard.uiHandler != null) {
                    Message msg = new Message();
                    msg.what = 1068;
                    msg.obj = data;
                    Dashboard.uiHandler.sendMessage(msg);
                } else {
                    // With no Dashboard registered, the maintenance data starts the timer here
                    // instead. Playing is still notified below on its own.
                    startMaintenanceTimer(data);
                }
                if (Playing.handler != null) {
                    // Every handler gets its own Message instance because one Message cannot be
                    // enqueued twice. Each case that reaches more than one screen follows this
                    // rule, either with a new Message or with copyFrom.
                    Message msg = new Message();
                    msg.what = 1068;
                    msg.obj = data;
                    Playing.handler.sendMessage(msg);
                }
                break;
            case "PA":
                Logger.log(">>SOCKET PURCHASEDAVATAR data " + data);
                if (ProfileScreen.messageHandler != null) {
                    Message msg = new Message();
                    msg.what = 1044;
                    msg.obj = data;
                    ProfileScreen.messageHandler.sendMessage(msg);
                }
                break;
            case "PB":
                if (Dashboard.uiHandler != null) {
                    Message msg = new Message();
                    msg.what = 1130;
                    msg.obj = data;
                    Handler handler = Dashboard.uiHandler;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
                break;
            case "PC":
                Logger.log(">>SOCKET PERSONALCHAT data " + data);
                if (ProfileScreen.messageHandler != null) {
                    Message msg1 = new Message();
                    msg1.what = 1030;
                    msg1.obj = data;
                    ProfileScreen.messageHandler.sendMessage(msg1);
                }
                if (MessageScreen.handler != null) {
                    Message msg1 = new Message();
                    msg1.what = 1030;
                    msg1.obj = data;
                    MessageScreen.handler.sendMessage(msg1);
                }
                break;
            case "CMB":
                Logger.log(">>SOCKET COLLECTMAGICBOX data " + data);
                if (Dashboard.uiHandler != null) {
                    Message msg1 = new Message();
                    msg1.what = 1038;
                    msg1.obj = data;
                    Dashboard.uiHandler.sendMessage(msg1);
                }
                break;
            case "MB":
                Logger.log(">>SOCKET MAGICBOX data " + data);
                if (Dashboard.uiHandler != null) {
                    Message msg1 = new Message();
                    msg1.what = 1037;
                    msg1.obj = data;
                    Dashboard.uiHandler.sendMessage(msg1);
                }
                break;
            case "FB": {
                Logger.log(">>SOCKET FEEDBACK data " + data);
                Message msg1 = new Message();
                msg1.what = 1052;
                msg1.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg1);
                }
                break;
            }
            case "AD":
                Logger.log(">>SOCKET AVATARLIST data " + data);
                if (ProfileScreen.messageHandler != null) {
                    Message msg2 = new Message();
                    msg2.what = 1042;
                    msg2.obj = data;
                    ProfileScreen.messageHandler.sendMessage(msg2);
                }
                break;
            case "US":
                if (MessageScreen.handler != null) {
                    Message msg2 = new Message();
                    msg2.what = 1144;
                    msg2.obj = data;
                    MessageScreen.handler.sendMessage(msg2);
                } else {
                    try {
                        JSONObject object = new JSONObject(data).getJSONObject("data");
                        // Only the first card named "Stock" is updated. The break right after any
                        // removal keeps the loop from going on with shifted indexes.
                        for (int i = 0; i < AppUtils.cardList.size(); i++) {
                            if (AppUtils.cardList.get(i).getName().equals("Stock")) {
                                Logger.log(">>SOCKET  Stock update");
                                AppUtils.cardList.get(i).setUseStock(object.getInt("usestock"));
                                // The card is dropped once usestock reaches stock exactly. A
                                // usestock above stock leaves it in the list.
                                if (AppUtils.cardList.get(i).getUseStock() == AppUtils.cardList.get(i).getStock()) {
                                    AppUtils.cardList.remove(i);
                                }
                                break;
                            }
                        }
                        Logger.log(">>SOCKET  offer size " + AppUtils.cardList.size());
                    } catch (Exception ex) {
                        GameEvents.reportException(context, ">>SOCKET ", "UPDATESTOCK", ex);
                        ex.printStackTrace();
                    }
                }
                break;
            case "GST": {
                Message msg11 = new Message();
                msg11.what = 1014;
                msg11.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg11);
                } else {
                    // The return skips the WinnerScreen forwarding below, so while Tournament is
                    // open WinnerScreen never sees this GST.
                    if (Tournament.uiHandler != null) {
                        Tournament.uiHandler.sendMessage(msg11);
                        return;
                    }
                    // The background rejoin applies only when neither Playing nor Tournament is
                    // registered.
                    if (!PrefrenceManager.isActivityVisible) {
                        Logger.log(">>SOCKET  Ane rejoin no call marvano che " + PrefrenceManager.isActivityVisible);
                        try {
                            JSONObject object1 = new JSONObject(msg11.obj.toString()).getJSONObject("data");
                            AppUtils.isSelected = true;
                            AppUtils.isTutorialActive = false;
                            Logger.log(">>SOCKET  activity visible che k nai " + PrefrenceManager.isActivityVisible);

                            // A table that is present but empty, with length 0, counts as no
                            // table. rejoinJson is then left as it was.
                            if (object1.has("table") && object1.getJSONObject("table").length() != 0) {
                                AppUtils.rejoinJson = object1.getJSONObject("table").toString();

                                // SDK_INT above 26 means API 27 and later. For example, a device
                                // on API 26 skips this branch.
                                if (Build.VERSION.SDK_INT > 26 && !PrefrenceManager.isActivityVisible) {
                                    Logger.log(">>SOCKET  Return from background case. 10+");
                                    AppUtils.isSwipeEnabled = true;
                                } else if (PrefrenceManager.isActivityVisible) {
                                    Logger.log(">>SOCKET  Return from background case. 10- " + PrefrenceManager.isActivityVisible);

                                    AppUtils.isSwipeEnabled = false;

                                    Intent intent = new Intent(activity, Playing.class);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.transition_in, 0);
                                }

                            } else if (!PrefrenceManager.isActivityVisible) {
                                Logger.log(">>SOCKET  GST normal ma call marvano che ");
                                AppUtils.isSwipeEnabled = true;
                            }

                        } catch (JSONException ex) {
                            GameEvents.reportException(context, ">>SOCKET ", "GAMESTARTTIMER", ex);
                            ex.printStackTrace();
                        }
                    }
                }

                // WinnerScreen gets its own Message, because msg11 may already be queued to
                // Playing above.
                Message msg29 = new Message();
                msg29.what = 1014;
                msg29.obj = data;
                if (WinnerScreen.resultHandler != null) {
                    WinnerScreen.resultHandler.sendMessage(msg29);
                }
                break;
            }
            case "ED":
                if (Event10.handler == null) {
                    Intent intent = new Intent(context, Event10.class);
                    intent.putExtra("data", data);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    // 1058 is sent only when Event10 was started here, not when it got the data
                    // through its handler.
                    if (AppUtils.handler != null) {
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                } else {
                    Message msg2 = new Message();
                    msg2.what = 1151;
                    msg2.obj = data;
                    Event10.handler.sendMessage(msg2);
                }
                break;
            case "LI":
                Logger.log(">>SOCKET  League Handler  " + (LeagueMaster.uiHandler != null) + " LEAGUEINFO " + data);
                if (LeagueMaster.uiHandler != null) {
                    Message msg2 = new Message();
                    msg2.what = 1150;
                    msg2.obj = data;
                    LeagueMaster.uiHandler.sendMessage(msg2);
                } else {
                    // 1058 is sent only in the background. LeagueMaster is started in both cases.
                    if (!PrefrenceManager.isActivityVisible) {
                        if (AppUtils.handler != null) {
                            AppUtils.handler.sendEmptyMessage(1058);
                        }
                    }

                    Intent intent = new Intent(activity, LeagueMaster.class);
                    intent.putExtra("data", data);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.transition_in, 0);
                }
                break;
            case "LE":
                Logger.log(">>SOCKET  LEAGUEEND " + data);
                if (Playing.handler != null) {
                    Message msg2 = new Message();
                    msg2.what = 1149;
                    msg2.obj = data;
                    Playing.handler.sendMessage(msg2);
                } else if (LeagueMaster.uiHandler != null) {
                    Message msg2 = new Message();
                    msg2.what = 1149;
                    msg2.obj = data;
                    LeagueMaster.uiHandler.sendMessage(msg2);
                } else if (Event10.handler != null) {
                    Message msg2 = new Message();
                    msg2.what = 1149;
                    msg2.obj = data;
                    Event10.handler.sendMessage(msg2);
                }
                if (Dashboard.uiHandler != null) {
                    Message msg3 = new Message();
                    msg3.what = 1149;
                    msg3.obj = data;
                    Dashboard.uiHandler.sendMessage(msg3);
                }
                break;
            case "NC":
                if (MessageScreen.handler != null) {
                    Message msg3 = new Message();
                    msg3.what = 1020;
                    msg3.obj = data;
                    MessageScreen.handler.sendMessage(msg3);
                }
                if (Dashboard.uiHandler != null) {
                    Message msg4 = new Message();
                    msg4.what = 1020;
                    msg4.obj = data;
                    Dashboard.uiHandler.sendMessage(msg4);
                }
                break;
            case "NGS": {
                Logger.log(">>SOCKET GOLDSTORE data " + AppUtils.isReady);
                Intent intent = new Intent(context, GoldStore.class);
                intent.putExtra("data", data);
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                if (AppUtils.handler != null) {
                    Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                    AppUtils.handler.sendEmptyMessage(1058);
                }
                break;
            }
            case "CBV": {
                Message msg3 = new Message();
                msg3.what = 1016;
                msg3.obj = data;
                Logger.log(">>SOCKET  COLLECTBOOTVALUE handler " + PrefrenceManager.isActivityVisible);
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg3);
                } else {
                    if (!PrefrenceManager.isActivityVisible) {
                        try {
                            // In the background, isSwipeEnabled is set only when s holds exactly 3
                            // entries. Any other count leaves the flag unchanged.
                            if (new JSONObject(data).getJSONObject("data").getJSONArray("s").length() == 3) {
                                Logger.log(">>SOCKET  Player Ni length 3 che ");
                                AppUtils.isSwipeEnabled = true;
                            }
                        } catch (JSONException ex) {
                            GameEvents.reportException(context, ">>SOCKET ", "COLLECTBOOTVALUE", ex);
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            }
            case "Double": {
                Logger.log(">>SOCKET GEMSSTORE data");
                Message msg4 = new Message();
                msg4.what = 1048;
                msg4.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg4);
                }
                break;
            }
            case "TONK": {
                Message msg5 = new Message();
                msg5.what = 1011;
                msg5.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg5);
                }

                break;
            }
            case "GIFT": {
                Logger.log(">>SOCKET  UPDATESETTING");
                Message msg6 = new Message();
                msg6.what = 1105;
                msg6.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg6);
                }
                break;
            }
            case "EG": {
                Logger.log(">>SOCKET  socket exit game");
                Message exitMessage = new Message();
                exitMessage.what = 1004;
                exitMessage.obj = data;
                if (Playing.handler != null) {
                    Logger.log(">>SOCKET  socket exit game playing");
                    Playing.handler.sendMessage(exitMessage);
                } else {
                    // new Handler() binds to the Looper of the calling thread, so this path needs
                    // handleCommand to run on a thread that has one. exitMessage is still enqueued
                    // at most once: either here after 500 ms, if Playing has registered its
                    // handler by then, or never, in which case only its payload is read.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Playing.handler != null) {
                                Logger.log(">>SOCKET  socket exit game delay add karo.");
                                Playing.handler.sendMessage(exitMessage);
                            } else {
                                try {
                                    // Playing still has no handler after the delay. The exit is
                                    // handled here only when the payload names this user's UID and
                                    // auto equals 1. A missing UID or auto key throws
                                    // JSONException, and then none of the flags below are reset.
                                    JSONObject object = new JSONObject(exitMessage.obj.toString()).getJSONObject("data");
                                    Logger.log(">>SOCKET  UID "
                                            + object.getString("UID").equals(PrefrenceManager.getUid()));
                                    if (object.getString("UID").equals(PrefrenceManager.getUid())
                                            && object.getInt("auto") == 1) {
                                        Logger.log(">>SOCKET  message gyo ");
                                        AppUtils.isSelected = false;
                                        AppUtils.isTutorialActive = false;
                                        AppUtils.isSwipeEnabled = false;
                                        AppUtils.isReady = false;
                                        AppUtils.rejoinJson = "";
                                        Dashboard.uiHandler.sendEmptyMessage(1051);
                                        if (AppUtils.handler != null) {
                                            AppUtils.handler.sendEmptyMessage(1059);
                                        }
                                    }
                                } catch (JSONException ex) {
                                    GameEvents.reportException(context, ">>SOCKET ", " holder ProfilePic click", ex);
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }, 500);
                }
                if (WinnerScreen.resultHandler != null) {
                    Logger.log(">>SOCKET  socket exit game result screen");
                    Message msg7 = new Message();
                    msg7.what = 1004;
                    msg7.obj = data;
                    WinnerScreen.resultHandler.sendMessage(msg7);
                }
                break;
            }
            case "ITPP":
                Logger.log(">>SOCKET INVITETOPLAYINGPOPUP data " + data);
                try {
                    JSONObject object = new JSONObject(data);
                    // Only the inner data object is passed on. If it is missing, no popup is
                    // shown.
                    handleChallengeMessage(object.getJSONObject("data").toString());
                } catch (JSONException ex) {
                    GameEvents.reportException(context, ">>SOCKET ", "INVITETOPLAYINGPOPUP", ex);
                    ex.printStackTrace();
                }
                break;
            case "CNM":
                if (ThemeActivity.uiHandler != null) {
                    Message msg11 = new Message();
                    msg11.what = 1113;
                    msg11.obj = data;
                    ThemeActivity.uiHandler.sendMessage(msg11);
                } else {
                    Intent intent11 = new Intent(activity, ThemeActivity.class);
                    intent11.putExtra("data", data);
                    activity.startActivity(intent11);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (Build.VERSION.SDK_INT > 26) {
                        if (AppUtils.handler != null) {
                            Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                            AppUtils.handler.sendEmptyMessage(1058);
                        }
                    }
                }
                break;
            case "LBNEW": {
                Logger.log(">>SOCKET LEADERBOARD data " + data);
                Message msg67 = new Message();
                msg67.obj = data;
                msg67.what = 1028;
                if (LeaderBoard.messageHandler != null) {
                    LeaderBoard.messageHandler.sendMessage(msg67);
                } else {
                    Intent intent9 = new Intent(context, LeaderBoard.class);
                    intent9.putExtra("data", msg67.obj.toString());
                    context.startActivity(intent9);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (Build.VERSION.SDK_INT > 26) {
                        if (Dashboard.uiHandler != null) {
                            Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                            Dashboard.uiHandler.sendEmptyMessage(1058);
                        }
                    }
                }
                break;
            }
            case "TU":
                // lastMessage is cleared before dispatch, even when neither handler is registered.
                AppUtils.lastMessage = "";
                if (ThemeActivity.uiHandler != null) {
                    Message ms = new Message();
                    ms.what = 1120;
                    ms.obj = data;
                    ThemeActivity.uiHandler.sendMessage(ms);
                } else {
                    if (Dashboard.uiHandler != null) {
                        Message ms = new Message();
                        ms.what = 1120;
                        ms.obj = data;
                        Dashboard.uiHandler.sendMessage(ms);
                    }

                }
                break;
            case "UC":
                if (Dashboard.uiHandler != null) {
                    Message ms = new Message();
                    ms.what = 1164;
                    ms.obj = data;
                    Dashboard.uiHandler.sendMessage(ms);
                }
                break;
            case "TIMER":
                Logger.log(">>SOCKET  TIMERTOURNAMENT " + data);
                if (Tournament.uiHandler != null) {
                    Message ms = new Message();
                    ms.what = 1082;
                    ms.obj = data;
                    Tournament.uiHandler.sendMessage(ms);
                }
                break;
            case "LTNEW":
                Logger.log(">>SOCKET  LISTOFTOURNAMENT " + data);
                // WinnerScreen gets 1059 before the tournament list is shown or opened.
                if (WinnerScreen.resultHandler != null) {
                    WinnerScreen.resultHandler.sendEmptyMessage(1059);
                }
                if (Tournament.uiHandler != null) {
                    Message ms = new Message();
                    ms.what = 1083;
                    ms.obj = data;
                    Tournament.uiHandler.sendMessage(ms);
                } else {
                    Intent intent2 = new Intent(context, Tournament.class);
                    intent2.putExtra("data", data);
                    context.startActivity(intent2);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (AppUtils.handler != null) {
                        Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            case "EGT":
                Logger.log(">>SOCKET  EXITTOURNAMENT " + data);
                if (Tournament.uiHandler != null) {
                    Message ms = new Message();
                    ms.what = 1084;
                    ms.obj = data;
                    Tournament.uiHandler.sendMessage(ms);
                }
                break;
            case "WINTOUR":
                Logger.log(">>SOCKET  WINTOURNAMENT " + data);
                if (Tournament.uiHandler != null) {
                    Message ms = new Message();
                    ms.what = 1088;
                    ms.obj = data;
                    Tournament.uiHandler.sendMessage(ms);
                } else {
                    if (PrefrenceManager.isActivityVisible) {
                        Intent intent2 = new Intent(context, Tournament.class);
                        intent2.putExtra("data", data);
                        context.startActivity(intent2);
                        activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    } else {

                        // In the background, the rejoin state is cleared before the winner's uid
                        // is checked. A payload that fails to parse still leaves these flags
                        // cleared.
                        AppUtils.isSelected = false;
                        AppUtils.isTutorialActive = false;
                        AppUtils.isCollapsed = false;
                        AppUtils.rejoinJson = "";

                        if (Playing.handler != null) {
                            Playing.handler.sendEmptyMessage(1059);
                        }
                        try {
                            JSONObject object2 = new JSONObject(data).getJSONObject("data");
                            Logger.log(">>SOCKET  WinTournament Data " + object2.toString());
                            Message msg33 = new Message();
                            msg33.what = 1124;

                            // The flag is "1" when the winner's uid is this user's and "0"
                            // otherwise.
                            if (object2.getString("uid").equals(PrefrenceManager.getUid())) {
                                msg33.obj = "1";
                            } else {
                                msg33.obj = "0";
                            }
                            if (Dashboard.uiHandler != null) {
                                Dashboard.uiHandler.sendMessage(msg33);
                            }
                        } catch (JSONException ex) {
                            GameEvents.reportException(context, ">>SOCKET ", "WINTOURNAMENT", ex);
                            ex.printStackTrace();
                        }
                    }

                }
                break;
            case "TC": {
                Message msg51 = new Message();
                msg51.what = 1007;
                msg51.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg51);
                }
                break;
            }
            case "TJ":
                Logger.log(">>SOCKET  TOURNAMENTJOIN " + data);
                if (Tournament.uiHandler != null) {
                    Message msg51 = new Message();
                    msg51.what = 1081;
                    msg51.obj = data;
                    Tournament.uiHandler.sendMessage(msg51);
                } else {
                    // A join that arrives before Tournament registers its handler is retried once,
                    // after 1000 ms. If the handler is still null then, or AppUtils.handler is
                    // null, the join is dropped.
                    if (AppUtils.handler != null) {
                        AppUtils.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (Tournament.uiHandler != null) {
                                    Message msg522 = new Message();
                                    msg522.what = 1081;
                                    msg522.obj = data;
                                    Tournament.uiHandler.sendMessage(msg522);
                                }
                            }
                        }, 1000);
                    }
                }
                break;
            case "CVIP": {
                Logger.log(">>SOCKET CHECKVIP data " + data);
                Intent intent6 = new Intent(context, PrivateTable.class);
                intent6.putExtra("data", data);
                activity.startActivity(intent6);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                if (Build.VERSION.SDK_INT > 26) {
                    if (AppUtils.handler != null) {
                        Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            }
            case "VCD": {
                Logger.log(">>SOCKET VIPCLUBDATA " + data);
                Intent intent5 = new Intent(activity, VipLevel.class);
                intent5.putExtra("data", data);
                activity.startActivity(intent5);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                if (AppUtils.handler != null) {
                    Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                    AppUtils.handler.sendEmptyMessage(1058);
                }
                break;
            }
            case "URMC":
                Logger.log(">>SOCKET UNREADMESSAGECOUNT data " + data);
                if (MessageScreen.handler != null) {
                    Message msg33 = new Message();
                    msg33.obj = data;
                    msg33.what = 1031;
                    MessageScreen.handler.sendMessage(msg33);
                } else if (Dashboard.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.obj = data;
                    msg33.what = 1031;
                    Dashboard.uiHandler.sendMessage(msg33);
                }
                break;
            case "COT":
                if (Playing.handler != null) {
                    Message msg33 = new Message();
                    msg33.what = 1029;
                    msg33.obj = data;
                    Playing.handler.sendMessage(msg33);
                }
                break;
            case "CT":
                if (ThemeActivity.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.what = 1116;
                    msg33.obj = data;
                    ThemeActivity.uiHandler.sendMessage(msg33);
                }
                break;
            case "BU":
                Logger.log(">>SOCKET BLOCKUSER data " + data);
                if (ProfileScreen.messageHandler != null) {
                    Message msg33 = new Message();
                    msg33.obj = data;
                    msg33.what = 1026;
                    ProfileScreen.messageHandler.sendMessage(msg33);
                }
                if (BuddieScreen.messageHandler != null) {
                    Message msg33 = new Message();
                    msg33.obj = data;
                    msg33.what = 1026;
                    BuddieScreen.messageHandler.sendMessage(msg33);
                }
                break;
            case "CA":
                if (Dashboard.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.what = 1165;
                    msg33.obj = data;
                    Dashboard.uiHandler.sendMessage(msg33);
                }
                break;
            case "SC":
                if (Dashboard.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.what = 1166;
                    msg33.obj = data;
                    Dashboard.uiHandler.sendMessage(msg33);
                }
                break;
            case "OC":
                if (Dashboard.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.what = 1125;
                    msg33.obj = data;
                    Dashboard.uiHandler.sendMessage(msg33);
                }
                break;
            case "FFBU":
                Logger.log(">>SOCKET FINDFRIENDBYUNIQUEID data " + data);
                if (InviteToPlay.handler != null) {
                    Message msg33 = new Message();
                    msg33.obj = data;
                    msg33.what = 1024;
                    InviteToPlay.handler.sendMessage(msg33);
                } else {
                    if (BuddieScreen.messageHandler != null) {
                        Message msg33 = new Message();
                        msg33.obj = data;
                        msg33.what = 1024;
                        BuddieScreen.messageHandler.sendMessage(msg33);
                    }
                }
                break;
            case "SSAH": {
                Logger.log(">>SOCKET STARTSPADEANDHEARTGAME data " + data);
                Message msg33 = new Message();
                msg33.what = 1050;
                msg33.obj = data;
                if (MiniGame.messageHandler != null) {
                    MiniGame.messageHandler.sendMessage(msg33);
                } else {
                    Dashboard.uiHandler.sendEmptyMessage(1058);

                    Intent intent3 = new Intent(activity, MiniGame.class);
                    intent3.putExtra("data", msg33.obj.toString());
                    activity.startActivity(intent3);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                }
                break;
            }
            case "SU": {
                Logger.log(">>SOCKET  UPDATESETTING");
                Message msg33 = new Message();
                msg33.what = 1075;
                msg33.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg33);
                }
                break;
            }
            case "TD":
                Logger.log(">>SOCKET  TOURNAMENTDATA " + data + " activity " + PrefrenceManager.isActivityVisible);
                // counter is reset before dispatch, so it starts again at 0 for each TD, just as
                // it does for GTI.
                counter = 0;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendEmptyMessage(1058);
                }
                if (Tournament.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.what = 1080;
                    msg33.obj = data;
                    Tournament.uiHandler.sendMessage(msg33);
                } else {
                    Logger.log(">>SOCKET  Tournament handle null che activity " + PrefrenceManager.isActivityVisible);
                    AppUtils.isSelected = false;
                    AppUtils.isTutorialActive = true;
                    AppUtils.rejoinJson = data;
                    if (PrefrenceManager.isActivityVisible) {
                        AppUtils.isTableVisible = false;

                        Intent intent4 = new Intent(context, Tournament.class);
                        intent4.putExtra("data", data);
                        context.startActivity(intent4);
                        activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    }
                    // 1058 and 1059 are both sent, whether or not the screen was opened.
                    if (AppUtils.handler != null) {
                        AppUtils.handler.sendEmptyMessage(1058);
                        AppUtils.handler.sendEmptyMessage(1059);
                    }
                }
                break;
            case "SDC": {
                Message msg531 = new Message();
                msg531.what = 1015;
                msg531.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg531);
                }
                break;
            }
            case "MCI":
                if (Playing.handler != null) {
                    Message msg557 = new Message();
                    msg557.what = 1115;
                    msg557.obj = data;
                    Playing.handler.sendMessage(msg557);
                } else {
                    if (ThemeActivity.uiHandler != null) {
                        Message msg557 = new Message();
                        msg557.what = 1115;
                        msg557.obj = data;
                        ThemeActivity.uiHandler.sendMessage(msg557);
                    }
                }
                if (Dashboard.uiHandler != null) {
                    Message msg557 = new Message();
                    msg557.what = 1115;
                    msg557.obj = data;
                    Dashboard.uiHandler.sendMessage(msg557);
                }
                break;
            case "MDB": {
                Logger.log(">>SOCKET MYDAILYBONUS data " + data);
                Intent intent7 = new Intent(context, DailyBonus.class);
                intent7.putExtra("data", data);
                context.startActivity(intent7);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                if (!PrefrenceManager.isActivityVisible) {
                    Dashboard.billingReady = true;
                    Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                    AppUtils.handler.sendEmptyMessage(1058);
                }
                break;
            }
            case "OFC": {
                Logger.log(">>SOCKET ONLINEFRIENDCOUNTER data " + data);
                Message msg82 = new Message();
                msg82.what = 1056;
                msg82.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg82);
                }
                break;
            }
            case "SFR": {
                Logger.log(">>SOCKET SENDFRIENDREQUEST data " + data);
                Message msg923 = new Message();
                msg923.what = 1064;
                msg923.obj = data;
                if (ProfileScreen.messageHandler != null) {
                    ProfileScreen.messageHandler.sendMessage(msg923);
                } else {
                    if (BuddieScreen.messageHandler != null) {
                        BuddieScreen.messageHandler.sendMessage(msg923);
                    }
                }
                break;
            }
            case "RF":
                Logger.log(">>SOCKET REMOVEFRIEND data " + data);
                if (ProfileScreen.messageHandler != null) {
                    Message msg22 = new Message();
                    msg22.what = 1022;
                    msg22.obj = data;
                    ProfileScreen.messageHandler.sendMessage(msg22);
                }
                break;
            case "UGH": {
                Handler mainHandler = Dashboard.uiHandler;
                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(1058);
                }
                Logger.log(">>SOCKET USERGOLDHISTORY data " + data);
                Intent intent11 = new Intent(context, ChipsHistory.class);
                intent11.putExtra("data", data);
                context.startActivity(intent11);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;
            }
            case "TTIMER":
                Logger.log(">>SOCKET  TOURNAMENTTIMER " + data);
                if (Playing.handler != null) {
                    Message msg23 = new Message();
                    msg23.what = 1085;
                    msg23.obj = data;
                    Playing.handler.sendMessage(msg23);
                }
                break;
            case "TE": {
                Message msg2211 = new Message();
                msg2211.what = 1013;
                msg2211.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg2211);
                }
                break;
            }
            case "PFCD": {
                Message msg22111 = new Message();
                msg22111.what = 1008;
                msg22111.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg22111);
                }
                break;
            }
            case "PFOD": {
                Message msg221111 = new Message();
                msg221111.what = 1009;
                msg221111.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg221111);
                }
                break;
            }
            case "MP":
                Logger.log(">>SOCKET myprofile data " + data + " \n " + AppUtils.isSyncing);
                // While isSyncing is set, the profile screen is not opened, and only 1058 is sent.
                if (AppUtils.isSyncing) {
                    AppUtils.handler.sendEmptyMessage(1058);
                } else {
                    Intent intent22 = new Intent(context, ProfileScreen.class);
                    intent22.putExtra("data", data);
                    context.startActivity(intent22);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (AppUtils.handler != null) {
                        Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            case "UBU":
                Logger.log(">>SOCKET UNBLOCKUSER data " + data);
                if (ProfileScreen.messageHandler != null) {
                    Message msg991 = new Message();
                    msg991.obj = data;
                    msg991.what = 1025;
                    ProfileScreen.messageHandler.sendMessage(msg991);
                }
                if (BuddieScreen.messageHandler != null) {
                    Message msg992 = new Message();
                    msg992.obj = data;
                    msg992.what = 1025;
                    BuddieScreen.messageHandler.sendMessage(msg992);
                }
                break;
            case "SM":
                if (ThemeActivity.uiHandler != null) {
                    Message msg991 = new Message();
                    msg991.what = 1114;
                    msg991.obj = data;
                    ThemeActivity.uiHandler.sendMessage(msg991);
                }
                if (Dashboard.uiHandler != null) {
                    Message msg992 = new Message();
                    msg992.what = 1114;
                    msg992.obj = data;
                    Dashboard.uiHandler.sendMessage(msg992);
                }
                break;
            case "BH": {
                Logger.log(">>SOCKET BUDDIES data " + data);
                Message msg31 = new Message();
                msg31.obj = data;
                msg31.what = 1027;
                if (BuddieScreen.messageHandler != null) {
                    Logger.log(">>SOCKET condition 1");
                    BuddieScreen.messageHandler.sendMessage(msg31);
                } else {
                    Logger.log(">>SOCKET condition 4");
                    Intent intent = new Intent(context, BuddieScreen.class);
                    intent.putExtra("data", data);
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (Build.VERSION.SDK_INT > 26) {
                        if (AppUtils.handler != null) {
                            Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                            AppUtils.handler.sendEmptyMessage(1058);
                        }
                    }
                }

                break;
            }
            case "MC":
                // isTableFull and lastMessage are reset before any screen sees the command, even
                // if no handler is registered.
                AppUtils.isTableFull = false;
                AppUtils.lastMessage = "";
                if (Playing.handler != null) {
                    Message msg992 = new Message();
                    msg992.what = 1119;
                    msg992.obj = data;
                    Playing.handler.sendMessage(msg992);
                }
                if (Dashboard.uiHandler != null) {
                    Message msg993 = new Message();
                    msg993.what = 1119;
                    msg993.obj = data;
                    Dashboard.uiHandler.sendMessage(msg993);
                }
                break;
            case "UUP":
                Logger.log(">>SOCKET UPDATEUSERPROFILE data " + data);
                if (ProfileScreen.messageHandler != null) {
                    Message msg919 = new Message();
                    msg919.what = 1043;
                    msg919.obj = data;
                    ProfileScreen.messageHandler.sendMessage(msg919);
                } else {
                    if (Dashboard.uiHandler != null) {
                        Message msg999 = new Message();
                        msg999.what = 1043;
                        msg999.obj = data;
                        Dashboard.uiHandler.sendMessage(msg999);
                    }
                }
                break;
            case "GCB":
                Logger.log(">>SOCKET  GetCodeBonus data " + data);
                if (Dashboard.uiHandler != null) {
                    Message msg99 = new Message();
                    msg99.what = 1108;
                    msg99.obj = data;
                    Dashboard.uiHandler.sendMessage(msg99);
                }
                break;
            case "MD":
                try {
                    JSONObject object = new JSONObject(data);
                    // Only the inner data object is kept, as a string. If it is missing,
                    // lastMessage keeps its old value.
                    AppUtils.lastMessage = object.getJSONObject("data").toString();
                } catch (JSONException ex) {
                    GameEvents.reportException(context, ">>SOCKET ", "MISSIONDATA", ex);
                    ex.printStackTrace();
                }
                break;
            case "TA":
                if (HollywoodTable.gameHandler != null) {
                    Message msg919 = new Message();
                    msg919.obj = data;
                    msg919.what = 1141;
                    HollywoodTable.gameHandler.sendMessage(msg919);
                }
                break;
            case "GSEO":
                if (GoldStore.messageHandler != null) {
                    Message msg91 = new Message();
                    msg91.obj = data;
                    msg91.what = 1110;
                    GoldStore.messageHandler.sendMessage(msg91);
                }
                break;
            case "UVL":
                Logger.log(">>SOCKET UPDATEVIPLEVEL " + data);
                if (Dashboard.uiHandler != null) {
                    Message msg991 = new Message();
                    msg991.what = 1074;
                    msg991.obj = data;
                    Dashboard.uiHandler.sendMessage(msg991);
                }
                break;
            case "UVLP":
                Logger.log(">>SOCKET  UPDATEVIPLEVELPOINT " + data);
                if (Dashboard.uiHandler != null) {
                    Message msg991 = new Message();
                    msg991.what = 1077;
                    msg991.obj = data;
                    Dashboard.uiHandler.sendMessage(msg991);
                }
                break;
            case "GLS":
                if (DailySpinEvent.handler != null) {
                    Message msg991 = new Message();
                    msg991.what = 1159;
                    msg991.obj = data;
                    DailySpinEvent.handler.sendMessage(msg991);
                } else {
                    Intent intent91 = new Intent(context, DailySpinEvent.class);
                    intent91.putExtra("data", data);
                    activity.startActivity(intent91);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);

                    if (AppUtils.handler != null) {
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            case "WIN": {
                Message msg9 = new Message();
                msg9.what = 1012;
                msg9.obj = data;

                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg9);
                } else {
                    // This branch applies only when the app is in the background and a tournament,
                    // league or Event10 screen is still registered. Otherwise, including the
                    // foreground case, the else branch below handles the result.
                    if (!PrefrenceManager.isActivityVisible && (Tournament.uiHandler != null || LeagueMaster.uiHandler != null || Event10.handler != null)) {
                        Logger.log(">>SOCKET  Mapping ma che winner thai gyo tournament ");
                        AppUtils.isSwipeEnabled = false;
                        AppUtils.isSelected = false;
                        AppUtils.isTutorialActive = false;
                        AppUtils.rejoinJson = "";

                        try {
                            JSONObject object3 = new JSONObject(data);
                            JSONArray array = object3.getJSONArray("data");

                            // With exactly two winners, the open tournament, Event10 or league
                            // screen (checked in that order) gets 1059, and handling ends there.
                            // If none of these handlers is still set, the per-player loop below
                            // runs instead.
                            if (object3.getInt("winnercount") == 2) {
                                if (Tournament.uiHandler != null) {
                                    Tournament.uiHandler.sendEmptyMessage(1059);
                                    return;
                                } else if (Event10.handler != null) {
                                    Event10.handler.sendEmptyMessage(1059);
                                    return;
                                } else if (LeagueMaster.uiHandler != null) {
                                    LeagueMaster.uiHandler.sendEmptyMessage(1059);
                                    return;
                                }
                            }

                            // Only this user's entry counts. The loop stops at the first entry
                            // whose uid matches, and every other entry is ignored.
                            for (int i = 0; i < array.length(); i++) {
                                if (array.getJSONObject(i).getString("uid").equals(PrefrenceManager.getUid())) {
                                    // isTournament is read before isleague, so the payload must
                                    // carry it even for league games, or JSONException ends the
                                    // handling. A tournament entry with w equal to 1 falls through
                                    // to the league check.
                                    if (object3.getBoolean("isTournament") && array.getJSONObject(i).getInt("w") != 1) {
                                        Logger.log(">>SOCKET  Tournament ni win ma handle thau");
                                        if (AppUtils.handler != null) {
                                            AppUtils.handler.sendEmptyMessage(1059);
                                        }

                                        if (Dashboard.uiHandler != null) {
                                            Message msg33 = new Message();
                                            msg33.what = 1124;
                                            msg33.obj = "0";
                                            Dashboard.uiHandler.sendMessage(msg33);
                                        }
                                    } else if (object3.getInt("isleague") != 0) {
                                        Logger.log(">>SOCKET  League ni win ma handle thau");

                                        if (AppUtils.handler != null) {
                                            AppUtils.handler.sendEmptyMessage(1059);
                                        }

                                        if (Dashboard.uiHandler != null) {
                                            Message msg33 = new Message();
                                            msg33.what = 1155;
                                            // The league result is sent as a string flag. "1"
                                            // means this user's entry has w equal to 1; any other
                                            // w gives "0".
                                            if (array.getJSONObject(i).getInt("w") == 1) {
                                                msg33.obj = "1";
                                            } else {
                                                msg33.obj = "0";
                                            }

                                            Dashboard.uiHandler.sendMessage(msg33);
                                        }
                                    }
                                    break;
                                }
                            }
                        } catch (JSONException ex) {
                            GameEvents.reportException(context, ">>SOCKET ", "WIN 1", ex);
                            ex.printStackTrace();
                        }

                    } else {
                        Logger.log(">>SOCKET  Win ma end ma called");
                        try {
                            JSONObject object3 = new JSONObject(data);
                            JSONArray array = object3.getJSONArray("data");

                            // isWin becomes true only if this user's uid appears with w equal to
                            // 1. An empty data array leaves it false.
                            boolean isWin = false;

                            for (int i = 0; i < array.length(); i++) {
                                if (array.getJSONObject(i).getString("uid").equals(PrefrenceManager.getUid())
                                        && array.getJSONObject(i).getInt("w") == 1) {
                                    isWin = true;
                                    break;
                                }

                            }

                            // League results take precedence. When isleague is non-zero, Dashboard
                            // gets 1155 and the tournament check below never runs.
                            if (object3.getInt("isleague") != 0) {
                                if (Dashboard.uiHandler != null) {
                                    Message msg33 = new Message();
                                    msg33.what = 1155;
                                    if (isWin) {
                                        msg33.obj = "1";
                                    } else {
                                        msg33.obj = "0";
                                    }
                                    Dashboard.uiHandler.sendMessage(msg33);
                                }
                                return;
                            }

                            // Only a lost tournament game is handled here. A win, or a game that
                            // is not a tournament, sends nothing further.
                            if (object3.getBoolean("isTournament") && !isWin) {
                                Logger.log(">>SOCKET  Tournament ni win ma handle thau");
                                if (Tournament.uiHandler != null) {
                                    Tournament.uiHandler.sendEmptyMessage(1059);
                                } else if (Playing.handler != null) {
                                    Playing.handler.sendEmptyMessage(1059);
                                }

                                if (Dashboard.uiHandler != null) {
                                    Message msg33 = new Message();
                                    msg33.what = 1124;
                                    msg33.obj = "0";
                                    Dashboard.uiHandler.sendMessage(msg33);
                                }
                            }
                        } catch (JSONException ex) {
                            GameEvents.reportException(context, ">>SOCKET ", "WIN 2", ex);
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            }
            case "LTD":
                Logger.log(">>SOCKET  Get Lotto details " + data);
                if (LottoLandScreen.handler != null) {
                    Message msg13 = new Message();
                    msg13.what = 1126;
                    msg13.obj = data;
                    LottoLandScreen.handler.sendMessage(msg13);
                }
                break;
            case "LSE": {
                Message msg777 = new Message();
                msg777.what = 1160;
                msg777.obj = data;
                if (Dashboard.uiHandler != null) {
                    Message msg33 = new Message();
                    // An Android Message can be queued only once, so Dashboard gets this copy and
                    // the original msg777 goes to Playing or DailySpinEvent below. Sending msg777
                    // itself to both would throw IllegalStateException when it is enqueued the
                    // second time.
                    msg33.copyFrom(msg777);
                    Dashboard.uiHandler.sendMessage(msg33);
                }
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg777);
                } else {
                    if (DailySpinEvent.handler != null) {
                        DailySpinEvent.handler.sendMessage(msg777);
                    }
                }
                break;
            }
            case "LST": {
                Message msg7777 = new Message();
                msg7777.what = 1158;
                msg7777.obj = data;
                if (Dashboard.uiHandler != null) {
                    Message msg33 = new Message();
                    // Dashboard gets a copy for the same reason as in LSE: msg7777 itself is sent
                    // once more below, to Playing or DailySpinEvent, and a Message cannot be
                    // enqueued twice.
                    msg33.copyFrom(msg7777);
                    Dashboard.uiHandler.sendMessage(msg33);
                }
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg7777);
                } else {
                    if (DailySpinEvent.handler != null) {
                        DailySpinEvent.handler.sendMessage(msg7777);
                    }
                }

                break;
            }
            case "LS":
                if (Playing.handler != null) {
                    Message msg155 = new Message();
                    msg155.what = 1157;
                    msg155.obj = data;
                    Playing.handler.sendMessage(msg155);
                } else {
                    // The command is retried once after 1000 ms, in case Playing registers its
                    // handler by then. Otherwise it is dropped.
                    AppUtils.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Playing.handler != null) {
                                Message msg15 = new Message();
                                msg15.what = 1157;
                                msg15.obj = data;
                                Playing.handler.sendMessage(msg15);
                            }
                        }
                    }, 1000);
                }
                break;
            case "GCTGEMS":
                Logger.log(">>SOCKET  GOLDCONVERTTOGEMS " + data);
                if (GemsConverter.mainHandler != null) {
                    Message msg15 = new Message();
                    msg15.what = 1145;
                    msg15.obj = data;
                    GemsConverter.mainHandler.sendMessage(msg15);
                }
                break;
            case "SPC": {
                Message msg131 = new Message();
                msg131.what = 1010;
                msg131.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg131);
                } else {
                    Message msg33 = new Message();
                    // The delayed send uses its own copy. On this path msg131 is never queued, so
                    // the copy carries the same what and obj.
                    msg33.copyFrom(msg131);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Playing.handler != null) {
                                Playing.handler.sendMessage(msg33);
                            }
                        }
                    }, 500);
                }
                break;
            }
            case "STC":
                if (Dashboard.uiHandler != null) {
                    Message msg13 = new Message();
                    msg13.what = 1167;
                    msg13.obj = data;
                    Dashboard.uiHandler.sendMessage(msg13);
                }
                break;
            case "PlaySPIN":
                if (DailySpinEvent.handler != null) {
                    Message msg15 = new Message();
                    msg15.obj = data;
                    msg15.what = 1162;
                    DailySpinEvent.handler.sendMessage(msg15);
                }
                break;
            case "RGR":
                Logger.log(">>SOCKET  REMOVEGLOBALROOM ");
                if (LiveTable.messageHandler != null) {
                    LiveTable.messageHandler.sendEmptyMessage(1098);
                }
                break;
            case "GLL": {
                Logger.log(">>SOCKET  Get Lotto List " + data);
                Intent intent12 = new Intent(context, LottoLandScreen.class);
                intent12.putExtra("data", data);
                context.startActivity(intent12);
                activity.overridePendingTransition(R.anim.transition_in, 0);
                if (Build.VERSION.SDK_INT > 26) {
                    if (AppUtils.handler != null) {
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            }
            case "QDU":
                if (Playing.handler != null) {
                    Playing.handler.sendEmptyMessage(1140);
                } else if (LottoLandScreen.handler != null) {
                    LottoLandScreen.handler.sendEmptyMessage(1140);
                } else if (QuestActivity.messageHandler != null) {
                    QuestActivity.messageHandler.sendEmptyMessage(1140);
                }
                break;
            case "QC":
                if (Playing.handler != null) {
                    Message msg17 = new Message();
                    msg17.what = 1137;
                    msg17.obj = data;
                    Playing.handler.sendMessage(msg17);
                } else {
                    if (LottoLandScreen.handler != null) {
                        Message msg17 = new Message();
                        msg17.what = 1137;
                        msg17.obj = data;
                        LottoLandScreen.handler.sendMessage(msg17);
                    }
                }
                if (Dashboard.uiHandler != null) {
                    Message msg17 = new Message();
                    msg17.what = 1137;
                    msg17.obj = data;
                    Dashboard.uiHandler.sendMessage(msg17);
                }
                break;
            case "QD":
                if (Playing.handler != null) {
                    Message msg18 = new Message();
                    msg18.what = 1135;
                    msg18.obj = data;
                    Playing.handler.sendMessage(msg18);
                } else {
                    if (LottoLandScreen.handler != null) {
                        Message msg18 = new Message();
                        msg18.what = 1135;
                        msg18.obj = data;
                        LottoLandScreen.handler.sendMessage(msg18);
                    }
                }
                break;
            case "QI":
                if (Playing.handler != null) {
                    Message msg181 = new Message();
                    msg181.what = 1136;
                    msg181.obj = data;
                    Playing.handler.sendMessage(msg181);
                } else {
                    if (LottoLandScreen.handler != null) {
                        Message msg181 = new Message();
                        msg181.what = 1136;
                        msg181.obj = data;
                        LottoLandScreen.handler.sendMessage(msg181);
                    }
                }
                break;
            case "LOT":
                if (ThemeActivity.uiHandler != null) {
                    Message msg1x11 = new Message();
                    msg1x11.what = 1118;
                    msg1x11.obj = data;
                    ThemeActivity.uiHandler.sendMessage(msg1x11);
                } else {
                    Intent intent31 = new Intent(activity, ThemeActivity.class);
                    intent31.putExtra("data", data);
                    activity.startActivity(intent31);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);

                    if (Build.VERSION.SDK_INT > 26) {
                        if (AppUtils.handler != null) {
                            Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                            AppUtils.handler.sendEmptyMessage(1058);
                        }
                    }
                }
                break;
            case "ITPL": {
                Logger.log(">>SOCKET data in handler " + data + "\n" + AppUtils.isSyncing);
                if (Playing.handler != null) {
                    Playing.handler.sendEmptyMessage(1058);
                }

                // Playing gets 1058 before the isSyncing check, so it is notified even when no
                // invite screen opens.
                if (AppUtils.isSyncing) {
                    return;
                }
                Intent intent33 = new Intent(context, InviteToPlay.class);
                intent33.putExtra("data", data);
                context.startActivity(intent33);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;
            }
            case "CDB":
                Logger.log(">>SOCKET COLLECTDAILYBONUS data " + data);
                if (DailyBonus.handler != null) {
                    Message msg12 = new Message();
                    msg12.what = 1041;
                    msg12.obj = data;
                    DailyBonus.handler.sendMessage(msg12);
                }
                break;
            case "LOTS":
                if (LiveTable.messageHandler != null) {
                    Message msg2 = new Message();
                    msg2.what = 1121;
                    msg2.obj = data;
                    LiveTable.messageHandler.sendMessage(msg2);
                }
                break;
            case "LOPT":
                Logger.log(">>SOCKET  flag " + AppUtils.isConnected + " LISTOFPLAYINGTABLE data " + data);
                // LOPT is handled only while isConnected is false. Once a GTI has set it, later
                // LOPT commands are ignored.
                if (!AppUtils.isConnected) {
                    if (LiveTable.messageHandler != null) {
                        Message msg2 = new Message();
                        msg2.what = 1097;
                        msg2.obj = data;
                        LiveTable.messageHandler.sendMessage(msg2);
                    } else {
                        // isVibrating works as a one-time latch. The first LOPT with no LiveTable
                        // handler sets it, and later ones do nothing until something else clears
                        // the flag.
                        if (!AppUtils.isVibrating) {
                            AppUtils.isVibrating = true;
                            if (Dashboard.uiHandler != null) {
                                Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                                Dashboard.uiHandler.sendEmptyMessage(1058);
                            }

                            try {
                                // LiveTable is opened only when data contains a table key. A
                                // payload without one still consumes the latch above.
                                if (new JSONObject(data).getJSONObject("data").has("table")) {
                                    Intent intent2 = new Intent(activity, LiveTable.class);
                                    intent2.putExtra("data", data);
                                    context.startActivity(intent2);
                                    intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                                }

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case "LLTI":
                Logger.log(">>SOCKET  Get LOTTOLANDTABLEINFO " + data);
                if (LottoLandScreen.handler != null) {
                    Message msg20 = new Message();
                    msg20.what = 1128;
                    msg20.obj = data;
                    LottoLandScreen.handler.sendMessage(msg20);
                } else {
                    Intent intent16 = new Intent(context, LottoLandScreen.class);
                    intent16.putExtra("data", data);
                    context.startActivity(intent16);
                    activity.overridePendingTransition(R.anim.transition_in, 0);
                }
                // 1058 is sent on API 27 and later whichever branch ran above.
                if (Build.VERSION.SDK_INT > 26) {
                    if (AppUtils.handler != null) {
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            case "OTN":
                Logger.log(">>SOCKET  Get OpenTicketNumber " + data);
                if (LottoLandScreen.handler != null) {
                    Message msg21 = new Message();
                    msg21.what = 1127;
                    msg21.obj = data;
                    LottoLandScreen.handler.sendMessage(msg21);
                }
                break;
            case "GQD":
                if (Playing.handler != null) {
                    Message msg21 = new Message();
                    msg21.what = 1129;
                    msg21.obj = data;
                    Playing.handler.sendMessage(msg21);
                } else if (LottoLandScreen.handler != null) {
                    Message msg21 = new Message();
                    msg21.what = 1129;
                    msg21.obj = data;
                    LottoLandScreen.handler.sendMessage(msg21);
                } else if (QuestActivity.messageHandler != null) {
                    Message msg21 = new Message();
                    msg21.what = 1129;
                    msg21.obj = data;
                    QuestActivity.messageHandler.sendMessage(msg21);
                } else {
                    Intent intent183 = new Intent(context, QuestActivity.class);
                    intent183.putExtra("data", data);
                    activity.startActivity(intent183);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                }

                break;
            case "SHG": {
                Intent intent25 = new Intent(context, HollywoodTable.class);
                intent25.putExtra("data", data);
                context.startActivity(intent25);
                activity.overridePendingTransition(R.anim.transition_in, 0);
                if (Build.VERSION.SDK_INT > 26) {
                    if (AppUtils.handler != null) {
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            }
            case "GTIFL":
                Logger.log(">>SOCKET  GTIFL " + data);
                if (LeagueMaster.uiHandler != null) {
                    Message msg25 = new Message();
                    msg25.what = 1147;
                    msg25.obj = data;
                    LeagueMaster.uiHandler.sendMessage(msg25);
                } else if (Event10.handler != null) {
                    Message msg25 = new Message();
                    msg25.what = 1147;
                    msg25.obj = data;
                    Event10.handler.sendMessage(msg25);
                }
                break;
            case "JTFL":
                Logger.log(">>SOCKET  JTFL " + data);
                if (LeagueMaster.uiHandler != null) {
                    Message msg259 = new Message();
                    msg259.what = 1148;
                    msg259.obj = data;
                    LeagueMaster.uiHandler.sendMessage(msg259);
                } else if (Event10.handler != null) {
                    Message msg259 = new Message();
                    msg259.what = 1148;
                    msg259.obj = data;
                    Event10.handler.sendMessage(msg259);
                }
                break;
            case "LUP": {
                Logger.log(">>SOCKET LEVELUP data " + data);
                Message msg19 = new Message();
                msg19.what = 1049;
                msg19.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg19);
                }
                break;
            }
            case "ODL":
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendEmptyMessage(1057);
                }
                // The order matters here: Dashboard is notified and isTableJoined is set before
                // the multi-login popup is shown, and the socket is disconnected last.
                AppUtils.isTableJoined = true;
                showMultiLoginPopup();
                disconnectSocket();
                break;
            case "SP": {
                // Only the first SP is handled. While isSignedUp is true, later SP commands return
                // here without touching dialogs, flags or screens.
                if (AppUtils.isSignedUp) {
                    Logger.log(">>SOCKET  signup gotten.");
                    // The handler check only logs. The return above happens in every case.
                    if (Dashboard.uiHandler == null || SplashScreen.handler == null || LogIn.handler == null) {
                        Logger.log(">>SOCKET  badha na handler null che.");
                    }
                    return;
                }
                // Both loading views are dismissed before any screen sees the signup data. loader
                // is checked through its isShowing field, loadingDialog through isShowing().
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.isReconnecting = false;
                AppUtils.isTableJoined = false;
                AppUtils.isSignedUp = true;
                // signupData keeps the raw payload, so a screen created later can still read it.
                AppUtils.signupData = data;
                if (loader != null && loader.isShowing) {
                    Logger.log(">>SOCKET  loader show ");
                    loader.dismiss();
                }
                Message msg40 = new Message();
                msg40.what = 1001;
                msg40.obj = data;
                // Exactly one screen gets 1001. The order is Splash, then LogIn, then Dashboard;
                // Dashboard also tells an open GoldStore with 1111.
                if (SplashScreen.handler != null) {
                    SplashScreen.handler.sendMessage(msg40);
                } else if (LogIn.handler != null) {
                    LogIn.handler.sendMessage(msg40);
                } else if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg40);
                    if (GoldStore.messageHandler != null) {
                        GoldStore.messageHandler.sendEmptyMessage(1111);
                    }
                } else {
                    // With no screen handler registered, Dashboard is started and receives the
                    // payload as its SPDATA extra.
                    Intent intent40 = new Intent(activity, Dashboard.class);
                    intent40.putExtra("SPDATA", data);
                    activity.startActivity(intent40);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (SplashScreen.handler != null) {
                        SplashScreen.handler.sendEmptyMessage(1059);
                    }
                }
                // 1058 goes out on every path that reaches this point, whichever screen got the
                // signup data.
                if (AppUtils.handler != null) {
                    AppUtils.handler.sendEmptyMessage(1058);
                }
                break;
            }
            case "WWL": {
                Logger.log(">>SOCKET WEEKLYWINNERLIST data " + data);
                Intent i29 = new Intent(context, WeeklyWinner.class);
                i29.putExtra("data", data);
                context.startActivity(i29);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                if (Build.VERSION.SDK_INT > 26) {
                    if (AppUtils.handler != null) {
                        Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            }
            case "WWV":
                Logger.log(">>SOCKET WEEKLYWINNERVIEW data " + data);
                if (Dashboard.uiHandler != null) {
                    Message m45 = new Message();
                    m45.what = 1034;
                    m45.obj = data;
                    Dashboard.uiHandler.sendMessage(m45);
                }
                break;
            case "MBV": {
                Logger.log(">>SOCKET  MYBOOTVALUE " + data);
                Message msg9101 = new Message();
                msg9101.what = 1100;
                msg9101.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg9101);
                }
                break;
            }
            case "GGL":
                Logger.log(">>SOCKET GETGIFTDATA data " + data);
                if (Playing.handler != null) {
                    Message msg10 = new Message();
                    msg10.what = 1039;
                    msg10.obj = data;
                    Playing.handler.sendMessage(msg10);
                }
                break;
            case "SGTU":
                Logger.log(">>SOCKET SENDGIFTTOUSER data " + data);
                if (Playing.handler != null) {
                    Message msg10 = new Message();
                    msg10.what = 1040;
                    msg10.obj = data;
                    Playing.handler.sendMessage(msg10);
                }
                break;
            case "SRJU":
                Logger.log(">>SOCKET  SECONDROUNDJOINTUSER " + data);
                if (Tournament.uiHandler != null) {
                    Message ms = new Message();
                    ms.what = 1087;
                    ms.obj = data;
                    Tournament.uiHandler.sendMessage(ms);
                } else {

                    Logger.log(">>SOCKET  SRJU ma hold devanu che.");
                    // There is a single retry after 500 ms. If Tournament is still absent, SRJU is
                    // dropped. new Handler() needs a Looper on the calling thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Message ms = new Message();
                            ms.what = 1087;
                            ms.obj = data;
                            if (Tournament.uiHandler != null) {
                                Tournament.uiHandler.sendMessage(ms);
                            }
                        }
                    }, 500);
                }
                break;
            case "UNEG": {
                Logger.log(">>SOCKET  UPDATENORMALENTRYGOLD ");
                Message mssg1 = new Message();
                mssg1.what = 1101;
                mssg1.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(mssg1);
                }
                break;
            }
            case "UENG": {
                Logger.log(">>SOCKET  UPDATEeNTRYGOLD ");
                Message mssg11 = new Message();
                mssg11.what = 1099;
                mssg11.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(mssg11);
                }
                break;
            }
            case "UserTurn": {
                Logger.log(">>SOCKET USERTURN data " + data);
                Message msg41 = new Message();
                msg41.what = 1045;
                msg41.obj = data;
                if (MiniGame.messageHandler != null) {
                    MiniGame.messageHandler.sendMessage(msg41);
                }
                break;
            }
            case "EO":
                Logger.log(">>SOCKET  EXTRAOFFER data " + data);
                if (GoldStore.messageHandler != null) {
                    Message msg42 = new Message();
                    msg42.what = 1106;
                    msg42.obj = data;
                    GoldStore.messageHandler.sendMessage(msg42);
                }
                if (Dashboard.uiHandler != null) {
                    Message msg42 = new Message();
                    msg42.what = 1106;
                    msg42.obj = data;
                    Dashboard.uiHandler.sendMessage(msg42);
                }
                break;
            case "IS":
                Logger.log(">>SOCKET INDEXSCREEN data " + data);
                if (MessageScreen.handler != null) {
                    Message msg43 = new Message();
                    msg43.obj = data;
                    msg43.what = 1033;
                    MessageScreen.handler.sendMessage(msg43);
                } else {
                    Intent intent43 = new Intent(context, MessageScreen.class);
                    intent43.putExtra("data", data);
                    context.startActivity(intent43);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (Build.VERSION.SDK_INT > 26 && AppUtils.handler != null) {
                        Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            case "JT": {
                Message msg44 = new Message();
                msg44.what = 1003;
                msg44.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg44);
                } else if (Dashboard.uiHandler != null) {
                    Logger.log(">>SOCKET  Background ma che check karo " + PrefrenceManager.isActivityVisible);
                    // isSwipeEnabled is set only while the app is in the background. Dashboard
                    // gets the join either way.
                    if (!PrefrenceManager.isActivityVisible) {
                        Logger.log(">>SOCKET  playing ma rejoin no call marvano che ");
                        AppUtils.isSwipeEnabled = true;
                    }
                    Message msg45 = new Message();
                    msg45.what = 1003;
                    msg45.obj = data;
                    Dashboard.uiHandler.sendMessage(msg45);
                }
                break;
            }
            case "LR":
                if (Playing.handler != null) {
                    Message msg46 = new Message();
                    msg46.what = 1132;
                    msg46.obj = data;
                    Playing.handler.sendMessage(msg46);
                } else {
                    // This is a single 1000 ms retry for Playing. A fresh Message is built at run
                    // time, so nothing is queued twice.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Playing.handler != null) {
                                Message msg47 = new Message();
                                msg47.what = 1132;
                                msg47.obj = data;
                                Playing.handler.sendMessage(msg47);
                            }
                        }
                    }, 1000);
                }
                break;
            case "ND":
                Logger.log(">>SOCKET notification data " + data + "\n ads open " + AppUtils.isSyncing);
                if (MessageScreen.handler == null) {
                    // While syncing, nothing opens and only 1058 is sent. An open MessageScreen
                    // takes the else branch instead.
                    if (AppUtils.isSyncing) {
                        AppUtils.handler.sendEmptyMessage(1058);
                        return;
                    }
                    Intent intent48 = new Intent(context, MessageScreen.class);
                    intent48.putExtra("data", data);
                    context.startActivity(intent48);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (!PrefrenceManager.isActivityVisible && AppUtils.handler != null) {
                        Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                } else {
                    // MessageScreen is already open, so it gets the notification as 1021 instead
                    // of a new screen.
                    Logger.log(">>SOCKET  notification data null malo.");
                    Message msg48 = new Message();
                    msg48.obj = data;
                    msg48.what = 1021;
                    MessageScreen.handler.sendMessage(msg48);
                }
                break;
            case "SR":
                Logger.log(">>SOCKET SERVERRESTART " + data);
                try {
                    JSONObject object = new JSONObject(data).getJSONObject("data");
                    // paused is set before the rejoin is tried or deferred. This case is the only
                    // place that sets it.
                    paused = true;
                    // The rejoin runs at once only when signup is done and Dashboard is
                    // registered. Otherwise tbid and si are stored with hasPendingRejoin set, to
                    // be used later.
                    if (AppUtils.isSignedUp && Dashboard.uiHandler != null) {
                        GameEvents.rejoinAfterRestart(object.getString("tbid"), object.getString("si"));
                    } else {
                        Logger.log(">>SOCKET  bhaila mali gyo bug");
                        AppUtils.hasPendingRejoin = true;
                        AppUtils.pendingTableId = object.getString("tbid");
                        AppUtils.pendingSocketId = object.getString("si");
                    }
                } catch (JSONException ex) {
                    GameEvents.reportException(context, ">>SOCKET ", "SERVERRESTART", ex);
                    ex.printStackTrace();
                }
                break;
            case "UG": {
                Message msg49 = new Message();
                msg49.what = 1017;
                msg49.obj = data;
                if (Dashboard.uiHandler != null) {
                    Message msg50 = new Message();
                    // Dashboard always gets a copy. The original msg49 goes to at most one other
                    // screen, the first non-null handler in the chain below, so it is enqueued no
                    // more than once.
                    msg50.copyFrom(msg49);
                    Dashboard.uiHandler.sendMessage(msg50);
                }
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg49);
                } else if (MessageScreen.handler != null) {
                    MessageScreen.handler.sendMessage(msg49);
                } else if (LeagueMaster.uiHandler != null) {
                    LeagueMaster.uiHandler.sendMessage(msg49);
                } else if (Event10.handler != null) {
                    Event10.handler.sendMessage(msg49);
                } else if (DailySpinEvent.handler != null) {
                    DailySpinEvent.handler.sendMessage(msg49);
                }
                break;
            }
            case "CWA": {
                Message msg52 = new Message();
                msg52.what = 1054;
                msg52.obj = data;
                if (MiniGame.messageHandler != null) {
                    MiniGame.messageHandler.sendMessage(msg52);
                }
                break;
            }
            case "GTI": {
                // counter restarts at 0 on each GTI, as it does on TD. isWaitingForTable is
                // cleared before the visibility check, so it is reset even on the background path.
                counter = 0;
                AppUtils.isWaitingForTable = false;
                Logger.log(">>SOCKET flag " + AppUtils.isConnected + " minigame "
                        + AppUtils.isMiniGameOpen + " Dashboard " + AppUtils.isReady
                        + " activityVisible " + PrefrenceManager.isActivityVisible + " switchtable "
                        + AppUtils.isSwitchTable);
                AppUtils.isTableVisible = true;
                // In the background, the table data is only stored in rejoinJson, plus forwarded
                // to Playing if it is open. The return skips the isConnected update below, so the
                // next foreground GTI still counts as the first.
                if (!PrefrenceManager.isActivityVisible) {
                    Logger.log(">>SOCKET  Return from background case.");
                    AppUtils.isSelected = true;
                    AppUtils.isTutorialActive = false;
                    AppUtils.rejoinJson = data;
                    if (Playing.handler != null) {
                        Logger.log(">>SOCKET  Playing open che ane background ma gti avo moklo playing ma");
                        Message msg53 = new Message();
                        msg53.what = 1002;
                        msg53.obj = data;
                        Playing.handler.sendMessage(msg53);
                    }
                    if (AppUtils.handler != null) {
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                    return;
                }
                AppUtils.isTutorialActive = false;
                AppUtils.isSelected = false;
                AppUtils.rejoinJson = "";
                // 1059 and 1058 are sent only for the first GTI after connecting, outside the mini
                // game and before isReady. Setting isConnected just below makes every later GTI
                // skip this step.
                if (AppUtils.handler != null && !AppUtils.isMiniGameOpen
                        && !AppUtils.isConnected && !AppUtils.isReady) {
                    AppUtils.handler.sendEmptyMessage(1059);
                    AppUtils.handler.sendEmptyMessage(1058);
                }
                AppUtils.isConnected = true;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendEmptyMessage(1102);
                }
                Message msg54 = new Message();
                msg54.what = 1002;
                msg54.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg54);
                } else if (!AppUtils.isSwitchTable) {
                    Logger.log(">>SOCKET  Intent called GTI " + PrefrenceManager.isActivityVisible);
                    AppUtils.isSelected = true;
                    AppUtils.isCollapsed = true;
                    AppUtils.isTutorialActive = false;
                    AppUtils.rejoinJson = data;
                    // When the app is not visible, the payload still stays in rejoinJson for
                    // Playing to pick up later.
                    if (PrefrenceManager.isActivityVisible) {
                        Intent intent54 = new Intent(context, Playing.class);
                        context.startActivity(intent54);
                        activity.overridePendingTransition(R.anim.transition_in, 0);
                    }
                }
                break;
            }
            case "HPG": {
                Logger.log(">>SOCKET HANDLEPAYMENTGOLD data");
                // The pending payment is cleared before any screen is notified, so it is cleared
                // even if every handler below is null.
                PrefrenceManager.setPendingPayment("");
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendEmptyMessage(1058);
                }
                Message msg55 = new Message();
                msg55.obj = data;
                // One Message goes to exactly one screen, chosen in the order listed. GemsStore is
                // the only one that gets 1066; every other screen gets 1065.
                if (MessageScreen.handler != null) {
                    msg55.what = 1065;
                    MessageScreen.handler.sendMessage(msg55);
                } else if (GoldStore.messageHandler != null) {
                    msg55.what = 1065;
                    GoldStore.messageHandler.sendMessage(msg55);
                } else if (GemsStore.handler != null) {
                    msg55.what = 1066;
                    GemsStore.handler.sendMessage(msg55);
                } else if (LeagueMaster.uiHandler != null) {
                    msg55.what = 1065;
                    LeagueMaster.uiHandler.sendMessage(msg55);
                } else if (Event10.handler != null) {
                    msg55.what = 1065;
                    Event10.handler.sendMessage(msg55);
                } else {
                    msg55.what = 1065;
                    Dashboard.uiHandler.sendMessage(msg55);
                }
                break;
            }
            case "IVT":
                Logger.log(">>SOCKET INVITEVIPTOURNAMENT data " + data);
                if (Playing.handler != null) {
                    Message msg56 = new Message();
                    msg56.what = 1169;
                    msg56.obj = data;
                    Playing.handler.sendMessage(msg56);
                } else {
                    try {
                        // Outside Playing, only the inner data object goes to the popup. A payload
                        // without data is reported and dropped.
                        handlePrivateTournamentChallenge(new JSONObject(data).getJSONObject("data").toString());
                    } catch (JSONException ex) {
                        GameEvents.reportException(context, ">>SOCKET ", "INVITETOPLAYINGPOPUP", ex);
                        ex.printStackTrace();
                    }
                }
                break;
            case "LLA":
                if (LeagueMaster.uiHandler != null) {
                    Message msg57 = new Message();
                    msg57.what = 1146;
                    msg57.obj = data;
                    LeagueMaster.uiHandler.sendMessage(msg57);
                }
                break;
            case "MTO":
                // This is the same reset as MC. Each of the three screens gets its own Message.
                AppUtils.isTableFull = false;
                AppUtils.lastMessage = "";
                if (ThemeActivity.uiHandler != null) {
                    Message msg58 = new Message();
                    msg58.what = 1117;
                    msg58.obj = data;
                    ThemeActivity.uiHandler.sendMessage(msg58);
                }
                if (Dashboard.uiHandler != null) {
                    Message msg58 = new Message();
                    msg58.what = 1117;
                    msg58.obj = data;
                    Dashboard.uiHandler.sendMessage(msg58);
                }
                if (Playing.handler != null) {
                    Message msg58 = new Message();
                    msg58.what = 1117;
                    msg58.obj = data;
                    Playing.handler.sendMessage(msg58);
                }
                break;
            case "OUP":
                Logger.log(">>SOCKET Opponentuserprofile data " + data + " \n " + AppUtils.isSyncing);
                // This has the same isSyncing rule as MP: no screen opens, and only 1058 is sent.
                if (AppUtils.isSyncing) {
                    AppUtils.handler.sendEmptyMessage(1058);
                } else {
                    Intent intent59 = new Intent(context, ProfileScreen.class);
                    intent59.putExtra("data", data);
                    context.startActivity(intent59);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (Build.VERSION.SDK_INT > 26 && AppUtils.handler != null) {
                        Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            case "SMC": {
                Message msg60 = new Message();
                msg60.what = 1005;
                msg60.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg60);
                } else {
                    // msg60 is enqueued at most once, either here after 1000 ms or not at all.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Playing.handler != null) {
                                Playing.handler.sendMessage(msg60);
                            }
                        }
                    }, 1000);
                }
                break;
            }
            case "TTE":
                if (Playing.handler != null) {
                    Message msg61 = new Message();
                    msg61.what = 1074;
                    msg61.obj = data;
                    Playing.handler.sendMessage(msg61);
                }
                break;
            case "UGE":
                if (Dashboard.uiHandler != null) {
                    Message msg62 = new Message();
                    msg62.what = 1055;
                    msg62.obj = data;
                    Dashboard.uiHandler.sendMessage(msg62);
                }
                if (AppUtils.handler != null) {
                    Message msg62 = new Message();
                    msg62.what = 1055;
                    msg62.obj = data;
                    AppUtils.handler.sendMessage(msg62);
                }
                break;
            case "UPT": {
                Message msg63 = new Message();
                msg63.what = 1069;
                msg63.obj = data;
                if (PrivateTable.handler != null) {
                    PrivateTable.handler.sendMessage(msg63);
                }
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendEmptyMessage(1058);
                }
                break;
            }
            case "UTS": {
                Message msg64 = new Message();
                msg64.what = 1006;
                msg64.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg64);
                } else if (AppUtils.handler != null) {
                    // There is no retry when AppUtils.handler is null; the command is then
                    // dropped.
                    AppUtils.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Playing.handler != null) {
                                Playing.handler.sendMessage(msg64);
                            }
                        }
                    }, 1000);
                }
                break;
            }
            case "GMAM":
                Logger.log(">>SOCKET GETMYALLMSG data " + data);
                if (MessageScreen.handler != null) {
                    Message msg65 = new Message();
                    msg65.what = 1032;
                    msg65.obj = data;
                    MessageScreen.handler.sendMessage(msg65);
                } else if (ProfileScreen.messageHandler != null) {
                    Message msg65 = new Message();
                    msg65.what = 1032;
                    msg65.obj = data;
                    ProfileScreen.messageHandler.sendMessage(msg65);
                }
                break;
            case "RGTI":
                Logger.log(">>SOCKET REJOINTABLE data " + data);
                // These flags are cleared before the payload is parsed, so they stay cleared even
                // when the table turns out to be finished or the JSON is invalid.
                AppUtils.isTutorialActive = false;
                AppUtils.isSelected = false;
                AppUtils.rejoinJson = "";
                if (Tournament.uiHandler != null) {
                    Tournament.uiHandler.sendEmptyMessage(1059);
                } else if (LeagueMaster.uiHandler != null) {
                    LeagueMaster.uiHandler.sendEmptyMessage(1059);
                } else if (Event10.handler != null) {
                    Event10.handler.sendEmptyMessage(1059);
                }
                try {
                    JSONObject object = new JSONObject(data).getJSONObject("data");
                    // A finished tournament or league table ends the rejoin here. The flow
                    // continues only when t_status is exactly "WinnerDeclared". getBoolean("tou")
                    // is evaluated first, so the key must be present.
                    if ((object.getBoolean("tou") || object.getInt("isleague") != 0)
                            && object.getString("t_status").equals("WinnerDeclared")) {
                        JSONArray array = object.getJSONArray("pi");
                        // Only this user's entry in pi is used; its uid sits under ui. The loop
                        // stops at the first match.
                        for (int i = 0; i < array.length(); i++) {
                            if (array.getJSONObject(i).getJSONObject("ui").getString("uid")
                                    .equals(PrefrenceManager.getUid())) {
                                if (object.getInt("isleague") != 0) {
                                    Logger.log(">>SOCKET  League ni win ma handle thau");
                                    if (Event10.handler != null) {
                                        Event10.handler.sendEmptyMessage(1059);
                                    } else if (LeagueMaster.uiHandler != null) {
                                        LeagueMaster.uiHandler.sendEmptyMessage(1059);
                                    }
                                    if (Dashboard.uiHandler != null) {
                                        Message msg66 = new Message();
                                        msg66.what = 1155;
                                        // For league tables, lastgame decides the flag: true sends
                                        // "1", false sends "0".
                                        msg66.obj = array.getJSONObject(i).getBoolean("lastgame") ? "1" : "0";
                                        Dashboard.uiHandler.sendMessage(msg66);
                                    }
                                } else if (!array.getJSONObject(i).getBoolean("lastgame")
                                        && object.getBoolean("tou") && Dashboard.uiHandler != null) {
                                    Message msg66 = new Message();
                                    msg66.what = 1124;
                                    msg66.obj = "0";
                                    Dashboard.uiHandler.sendMessage(msg66);
                                }
                                break;
                            }
                        }
                        // In the finished case Playing gets 1059, and the return skips the rejoin
                        // steps below.
                        if (Playing.handler != null) {
                            Playing.handler.sendEmptyMessage(1059);
                        }
                        return;
                    }
                } catch (JSONException ex) {
                    GameEvents.reportException(context, ">>SOCKET ", "REJOINTABLE", ex);
                    ex.printStackTrace();
                }
                // This point is also reached after a JSONException above, so a payload that cannot
                // be parsed still goes on to the rejoin path.
                if (Playing.handler != null) {
                    // When Playing is open, it takes the raw rejoin payload as 1035, and no flags
                    // are changed.
                    Message msg67 = new Message();
                    msg67.obj = data;
                    msg67.what = 1035;
                    Playing.handler.sendMessage(msg67);
                    break;
                }
                // With no Playing handler, the payload is kept in rejoinJson. Playing is opened
                // only while the app is visible; in the background only Dashboard gets 1058.
                AppUtils.isSelected = true;
                AppUtils.isTutorialActive = false;
                AppUtils.rejoinJson = data;
                Logger.log(">>SOCKET  handler ne msg nathi gyo " + PrefrenceManager.isActivityVisible);
                if (PrefrenceManager.isActivityVisible) {
                    Intent intent67 = new Intent(context, Playing.class);
                    context.startActivity(intent67);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    break;
                }
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendEmptyMessage(1058);
                }
                break;
            case "GEMSS": {
                Logger.log(">>SOCKET GEMSSTORE data");
                Intent intent68 = new Intent(context, GemsStore.class);
                intent68.putExtra("data", data);
                context.startActivity(intent68);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                if (AppUtils.handler != null) {
                    Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                    AppUtils.handler.sendEmptyMessage(1058);
                }
                break;
            }
            case "LINFO": {
                Logger.log(">>SOCKET LINFO data " + data);
                Message msg69 = new Message();
                msg69.what = 1053;
                msg69.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg69);
                }
                break;
            }
            case "Tonkout": {
                Message msg70 = new Message();
                msg70.what = 1047;
                msg70.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg70);
                }
                break;
            }
        }
    }

}
