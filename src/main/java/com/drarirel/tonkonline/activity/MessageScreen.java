/*
 * Runs a four-tab inbox screen: notifications, private-message conversations, special offers and a
 * share panel. All four tabs share one RecyclerView and one empty-state text. Server replies
 * arrive as numbered Message objects on the static handler; each case parses the JSON, rebuilds a
 * list field and puts a new adapter on the shared list, or opens the chat and reward dialogs. Row
 * and tab clicks send requests through GameEvents and show the loader, which later handler cases
 * dismiss. Offer purchases go through Play Billing with SKUs held on Dashboard. The handler is
 * published to AppUtils and PopupDialogs on resume and pause, and finish clears it along with the
 * screen's timers and dialogs.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnSystemUiVisibilityChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingFlowParams;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.playing.adapter.ChatAdapter;
import app.model.Account;
import app.model.ChatConversation;
import app.model.Player;
import app.model.Promotion;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

/**
 * Activity that is also the click listener for the close button, invite button and every tab frame
 * and tab label; onClick tells them apart by view id. Its state is spread over plain fields that
 * the handler cases, the three inner adapters and the dialogs all read and write, so all of it is
 * touched on the main thread only.
 */
public class MessageScreen extends Activity implements OnClickListener {
    /**
     * Static, so a single alert slot is shared by every instance; showAlert drops a new alert
     * while this one is showing rather than stacking a second dialog.
     */
    static Dialog alertDialog;
    /**
     * Created in initHandler, copied to AppUtils.handler in onPause and onResume, and set back to
     * null in finish, so a null check is needed before posting to it from outside.
     */
    public static Handler handler;

    /**
     * Timestamps from SystemClock.elapsedRealtime for a 1000 ms double-tap guard. lastClickTime is
     * shared by the tabs, the conversation buttons and the offer buttons; lastNotifClickTime
     * guards only the notification row buttons, so a tab tap does not block a row tap.
     */
    long lastClickTime = 0, lastNotifClickTime = 0;

    ImageView closeButton;
    RelativeLayout shareBack;
    LinearLayout msgLinear;
    TextView inviteButton;
    RecyclerView msgRecycler;
    ChatAdapter chatAdapter;
    OfferAdapter offerAdapter;
    /**
     * Id of the notification row whose bonus video was last requested; the 1143 case passes it to
     * GameEvents.sendRnd once the reward message arrives.
     */
    String pendingNotifId = "";
    TextView errorText;
    LoadingDialog loader;
    FontLoader fontHelper;
    RecyclerView notificationList;
    /**
     * Rows for the notification list, replaced wholesale by prepareData type 1 and read by
     * position in NotificationAdapter.
     */
    ArrayList<Player> notifications = new ArrayList<>();
    /**
     * Conversation summaries for the message list, replaced by prepareData type 0 and read by
     * MessageAdapter.
     */
    ArrayList<ChatConversation> messages = new ArrayList<>();
    /**
     * Lines of the open private chat, kept as Account objects whose token holds the message body.
     * The same list object is given to ChatAdapter, so code that adds to it must also call
     * notifyDataSetChanged on chatAdapter.
     */
    ArrayList<Account> chatMessages = new ArrayList<>();
    AppUtils appConfig = AppUtils.getInstance();
    NotificationAdapter notificationAdapter;
    MessageAdapter messageAdapter;
    SoundManager clickTracker;
    String intentData;
    /**
     * The other participant of the open chat, taken from the uid array in handleAllMessages;
     * incoming lines from other senders are ignored and outgoing lines are addressed to it.
     */
    String receiverId;
    /**
     * One frame and one label per tab, filled by id name in setupViews. Only the first three tabs
     * have an unread counter, so tabCounters is one shorter.
     */
    FrameLayout[] tabFrames = new FrameLayout[4];
    TextView[] tabTexts = new TextView[4];
    TextView[] tabCounters = new TextView[3];
    String pendingMessage = "";
    /**
     * True for ten seconds after startCooldown; while set, a bonus video button shows a wait alert
     * instead of requesting another video.
     */
    boolean offerCooldown = false;
    /**
     * The ten-second cooldown timer; it is cancelled before a new one starts and again in finish.
     */
    CountDownTimer offerTimer;
    /**
     * The countdown for a Timer offer row. Only one is kept, so binding another Timer row cancels
     * the earlier one.
     */
    CountDownTimer offerCountdown;
    /**
     * Cleared by the 1067 and 1092 cases and set again by 1058; while false, onBackPressed ignores
     * the back key.
     */
    boolean socketConnected = true;
    /**
     * Tab index: 0 notifications, 1 conversations, 2 offers, 3 share. Several handler cases apply
     * a reply only when a given tab is current.
     */
    int currentTab = 0;
    Dialog chatDialog;
    Dialog goldDialog;
    /**
     * Set only in hideSystemUi, so onWindowFocusChanged relies on hideSystemUi having run during
     * onCreate.
     */
    int sdkVersion;
    /**
     * Price string of the offer whose billing flow last launched with an OK code; the 1065 payment
     * case passes it to trackPurchase.
     */
    String offerId;

    /**
     * Finds and sizes the main views. Widths use appConfig.scaleWidthPx and heights use scale, so
     * the layout tracks both screen axes. It must run after setContentView, and before onCreate
     * touches tabCounters, or those lookups fail.
     */
    private void setupViews() {
        String name;
        int i2 = 0;
        this.closeButton = (ImageView) findViewById(R.id.close);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) this.closeButton.getLayoutParams();
        closeParams.width = scale(70);
        closeParams.height = scale(73);
        closeParams.topMargin = scale(10);
        closeParams.rightMargin = this.appConfig.scaleWidthPx(10);
        // Walks the four tabs, building view ids from names such as tab_frm1 through tab_frm4 and
        // looking them up with getIdentifier; the layout must define all of these names.
        while (true) {
            if (i2 >= this.tabFrames.length) {
                break;
            }
            name = "tab_frm" + (i2 + 1);
            this.tabFrames[i2] = (FrameLayout) findViewById(getResources().getIdentifier(name, "id", getPackageName()));
            name = "tab_text" + (i2 + 1);
            this.tabTexts[i2] = (TextView) findViewById(getResources().getIdentifier(name, "id", getPackageName()));
            RelativeLayout.LayoutParams tabParams = (RelativeLayout.LayoutParams) this.tabFrames[i2].getLayoutParams();
            tabParams.width = this.appConfig.scaleWidthPx(226);
            tabParams.height = scale(67);
            tabParams.leftMargin = this.appConfig.scaleWidthPx(16);
            this.tabTexts[i2].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(30.0f));
            this.tabTexts[i2].setTypeface(FontLoader.boldFont);
            this.tabFrames[i2].setOnClickListener(this);
            this.tabTexts[i2].setOnClickListener(this);
            // Only indices 0 to 2 have a counter badge. Every badge starts hidden and onCreate
            // decides which ones to show.
            if (i2 < this.tabCounters.length) {
                name = "txt_counter" + (i2 + 1);
                this.tabCounters[i2] = (TextView) findViewById(getResources().getIdentifier(name, "id", getPackageName()));
                FrameLayout.LayoutParams tabParams2 = (FrameLayout.LayoutParams) this.tabCounters[i2].getLayoutParams();
                tabParams2.width = scale(40);
                tabParams2.height = scale(45);
                tabParams2.topMargin = scale(-16);
                this.tabCounters[i2].setPadding(0, 0, 0, scale(10));
                // For the three tabs with a badge this overrides the 30 px text size set above, so
                // those labels end at 26 and only the fourth keeps 30.
                this.tabTexts[i2].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(26.0f));
                this.tabTexts[i2].setTypeface(FontLoader.boldFont);
                this.tabCounters[i2].setVisibility(View.GONE);
            }
            i2++;
        }
        // The layout params are taken from the list view before the field is assigned; both refer
        // to the same player_notification view.
        RelativeLayout.LayoutParams clvNoti = (RelativeLayout.LayoutParams) findViewById(R.id.player_notification).getLayoutParams();
        clvNoti.topMargin = scale(10);
        this.notificationList = (RecyclerView) findViewById(R.id.player_notification);
        this.errorText = (TextView) findViewById(R.id.error_msg);
        this.errorText.setText(getString(R.string.empty_msg_txt));
        this.errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(30.0f));
        this.errorText.setTypeface(FontLoader.boldFont);
        this.closeButton.setOnClickListener(this);
        this.shareBack = (RelativeLayout) findViewById(R.id.share_back);
        RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams) this.shareBack.getLayoutParams();
        shareParams.width = this.appConfig.scaleWidthPx(1246);
        shareParams.height = scale(153);
        shareParams.topMargin = scale(20);
        ImageView imgHeader = (ImageView) findViewById(R.id.img_icon);
        RelativeLayout.LayoutParams profileParams = (RelativeLayout.LayoutParams) imgHeader.getLayoutParams();
        profileParams.width = this.appConfig.scaleWidthPx(190);
        profileParams.height = scale(134);
        profileParams.leftMargin = this.appConfig.scaleWidthPx(8);
        this.msgLinear = (LinearLayout) findViewById(R.id.msg_linear);
        RelativeLayout.LayoutParams linLayoutParams = (RelativeLayout.LayoutParams) this.msgLinear.getLayoutParams();
        linLayoutParams.leftMargin = this.appConfig.scaleWidthPx(40);
        linLayoutParams.rightMargin = this.appConfig.scaleWidthPx(40);
        TextView txtuserName = (TextView) findViewById(R.id.user_name);
        txtuserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(32.0f));
        txtuserName.setTypeface(FontLoader.boldFont);
        TextView tv = (TextView) findViewById(R.id.msg);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(26.0f));
        tv.setTypeface(FontLoader.boldFont);
        this.inviteButton = (TextView) findViewById(R.id.invite);
        RelativeLayout.LayoutParams inviteParams = (RelativeLayout.LayoutParams) this.inviteButton.getLayoutParams();
        inviteParams.width = this.appConfig.scaleWidthPx(166);
        inviteParams.height = scale(72);
        inviteParams.rightMargin = this.appConfig.scaleWidthPx(16);
        this.inviteButton.setPadding(0, 0, 0, scale(10));
        this.inviteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(28.0f));
        this.inviteButton.setTypeface(FontLoader.boldFont);
        this.inviteButton.setOnClickListener(this);
    }

    /**
     * Shows the purchase summary with five values. It is fed from the 1065 payment case, whose
     * JSON keys map in this order: initgold, promogold, vipgold or vipgems, totoalgold, totolgems,
     * initgems.
     */
    private void showGoldDialog(long playableAmount, long promoAmount, long vipAmount, long amount, long diamonds, long initGems) {
        // A summary already on screen is left alone, so a second payment reply that arrives while
        // it is open shows nothing new.
        if (this.goldDialog == null || !this.goldDialog.isShowing()) {
            this.goldDialog = new Dialog(this, R.style.DailogTheme);
            this.goldDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.goldDialog.setContentView(R.layout.purchased_gold);
            this.goldDialog.setCancelable(false);
            this.goldDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            ImageView closeButton = (ImageView) this.goldDialog.findViewById(R.id.close);
            FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
            closeParams.width = scale(90);
            closeParams.height = scale(94);
            closeParams.topMargin = scale(20);
            closeParams.rightMargin = scale(20);
            View clGold = this.goldDialog.findViewById(R.id.background);
            FrameLayout.LayoutParams goldParams = (FrameLayout.LayoutParams) clGold.getLayoutParams();
            goldParams.width = this.appConfig.scaleWidthPx(803);
            goldParams.height = scale(603);
            View frame = this.goldDialog.findViewById(R.id.header);
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
            frameParams.width = scale(887);
            frameParams.height = this.appConfig.scaleWidthPx(252);
            frameParams.topMargin = scale(-40);
            TextView title = (TextView) this.goldDialog.findViewById(R.id.title);
            ((FrameLayout.LayoutParams) title.getLayoutParams()).topMargin = scale(120);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(25.0f));
            title.setTypeface(FontLoader.boldFont);
            ImageView[] txts = new ImageView[5];
            TextView[] values = new TextView[5];
            int i2 = 0;
            // Sizes five label images and five value texts, all looked up by name (txt1 to txt5,
            // value1 to value5). Only four p views exist, so they are handled while i2 is below 4.
            while (i2 < 5) {
                if (i2 < 4) {
                    RelativeLayout.LayoutParams rlP = (RelativeLayout.LayoutParams) this.goldDialog.findViewById(getResources().getIdentifier("p" + (i2 + 1), "id", getPackageName())).getLayoutParams();
                    rlP.height = scale(36);
                    rlP.width = scale(36);
                    rlP.leftMargin = this.appConfig.scaleWidthPx(4);
                    rlP.rightMargin = this.appConfig.scaleWidthPx(4);
                }
                txts[i2] = (ImageView) this.goldDialog.findViewById(getResources().getIdentifier("txt" + (i2 + 1), "id", getPackageName()));
                values[i2] = (TextView) this.goldDialog.findViewById(getResources().getIdentifier("value" + (i2 + 1), "id", getPackageName()));
                LinearLayout.LayoutParams valueParams = (LinearLayout.LayoutParams) values[i2].getLayoutParams();
                valueParams.width = this.appConfig.scaleWidthPx(202);
                valueParams.height = scale(87);
                valueParams.topMargin = scale(10);
                values[i2].setPadding(0, 0, 0, scale(10));
                values[i2].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(44.0f));
                values[i2].setTypeface(FontLoader.boldFont);
                LinearLayout.LayoutParams txtParams = (LinearLayout.LayoutParams) txts[i2].getLayoutParams();
                // Each label image gets its own width at a shared 40-unit height. With baseHeight
                // 1080, scale(40) gives 60 px.
                switch (i2) {
                    case 0:
                        txtParams.width = this.appConfig.scaleWidthPx(181);
                        txtParams.height = scale(40);
                        break;
                    case 1:
                        txtParams.width = this.appConfig.scaleWidthPx(70);
                        txtParams.height = scale(40);
                        break;
                    case 2:
                        txtParams.width = this.appConfig.scaleWidthPx(90);
                        txtParams.height = scale(40);
                        break;
                    case 3:
                        txtParams.width = this.appConfig.scaleWidthPx(112);
                        txtParams.height = scale(40);
                        break;
                    case 4:
                        txtParams.width = this.appConfig.scaleWidthPx(126);
                        txtParams.height = scale(40);
                        break;
                    default:
                        break;
                }
                i2++;
            }
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    MessageScreen.this.clickTracker.playButtonClick();
                    PrefrenceManager.dismissDialogSafely(MessageScreen.this.goldDialog);
                }
            });
            // The on-screen order differs from the parameter order: VIP is shown second, promo
            // third and initial gems fourth.
            values[0].setText(PrefrenceManager.formatCompactNumber(playableAmount));
            values[1].setText(PrefrenceManager.formatCompactNumber(vipAmount));
            values[2].setText(PrefrenceManager.formatCompactNumber(promoAmount));
            values[3].setText(PrefrenceManager.formatCompactNumber(initGems));
            // A zero gold total falls back to the gem total. For example, amount 0 with diamonds
            // 500 shows the compact form of 500, while amount 2000 shows 2000 whatever diamonds
            // holds.
            values[4].setText(PrefrenceManager.formatCompactNumber(amount == 0 ? diamonds : amount));
            this.goldDialog.show();
        }
    }

    /**
     * Handles one incoming chat line whose JSON carries body, pn (name), pp (picture) and s
     * (sender id). A line is appended only when its sender is the current receiverId; the adapter
     * is refreshed only if the chat dialog has already built chatAdapter and msgRecycler.
     */
    private void handlePersonalChat(String strResponse) {
        try {
            JSONObject data = new JSONObject(strResponse);
            Account account = new Account();
            account.setToken(data.getString("body"));
            account.setNickname(data.getString("pn"));
            account.setAvatarUrl(AppUtils.withBaseUrl(data.getString("pp")));
            String senderId = data.getString("s");
            Logger.log(">>>MessageScreen id " + senderId);
            // Only messages from the currently open conversation are shown
            if (!senderId.equals(this.receiverId)) {
                return;
            }
            // count marks the side of the line: 0 when the sender is the signed-in user and 1
            // otherwise, the same rule handleAllMessages uses.
            if (senderId.equals(PrefrenceManager.getUid())) {
                account.setCount(0);
            } else {
                account.setCount(1);
            }
            this.chatMessages.add(account);
            this.errorText.setVisibility(View.GONE);
            this.messageAdapter = new MessageAdapter(this);
            this.notificationList.setAdapter(this.messageAdapter);
            // Both fields are null until showChatDialog has run once, so a line that arrives
            // earlier is stored but not drawn until the dialog opens.
            if (this.chatAdapter != null && this.msgRecycler != null) {
                this.chatAdapter.notifyDataSetChanged();
                this.msgRecycler.scrollToPosition(this.chatMessages.size() - 1);
            }
        } catch (JSONException e) {
            GameEvents.reportException(this, ">>>MessageScreen ", "HandlePersonalChat", e);
            e.printStackTrace();
        }
    }

    /**
     * Loads a whole conversation: it picks the receiver from the uid array, rebuilds chatMessages
     * from the msg array (keys s, spn, spp, body), then opens the chat dialog and scrolls to the
     * newest line.
     */
    private void handleAllMessages(String strResponse) {
        try {
            JSONObject data = new JSONObject(strResponse);
            JSONArray userIds = data.getJSONArray("uid");
            Logger.log(">>>MessageScreen getid " + PrefrenceManager.getUid());
            // Any uid that differs from the signed-in user overwrites receiverId, so with several
            // such ids the last one in the array wins. For a two-person array holding the own uid
            // and one other uid, the other uid is chosen.
            for (int i = 0; i < userIds.length(); i++) {
                String userId = (String) userIds.get(i);
                if (!PrefrenceManager.getUid().equals(userId)) {
                    this.receiverId = userId;
                    Logger.log(">>>MessageScreen Reciever id " + this.receiverId);
                }
            }
            // The list is cleared in place, not replaced, because ChatAdapter may already hold
            // this same list object.
            this.chatMessages.clear();
            JSONArray msgArray = data.getJSONArray("msg");
            for (int i = 0; i < msgArray.length(); i++) {
                JSONObject msgObject = msgArray.getJSONObject(i);
                Account account = new Account();
                if (PrefrenceManager.getUid().equals(msgObject.getString("s"))) {
                    account.setCount(0);
                } else {
                    account.setCount(1);
                }
                account.setNickname(msgObject.getString("spn"));
                account.setAvatarUrl(AppUtils.withBaseUrl(msgObject.getString("spp")));
                account.setToken(msgObject.getString("body"));
                this.chatMessages.add(account);
            }
            // If the dialog is already open, showChatDialog returns at once, so the refresh below
            // is what shows the reloaded lines.
            showChatDialog();
            if (this.chatAdapter != null && this.msgRecycler != null) {
                this.chatAdapter.notifyDataSetChanged();
                this.msgRecycler.scrollToPosition(this.chatMessages.size() - 1);
            }
        } catch (JSONException e) {
            GameEvents.reportException(this, ">>>MessageScreen ", "HandlePersonalData", e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the callback that acts on every numbered server event for this screen. It runs on the
     * thread whose looper the Handler binds to, which is the main thread when initHandler is
     * called from onCreate.
     */
    private void initHandler() {
        handler = new Handler(new Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                JSONObject jsonObject;
                int i = 1;
                // msg.obj is expected to be a JSON string for the cases that parse it; a
                // JSONException is reported through GameEvents.reportException and the case ends
                // without changing the screen.
                switch (msg.what) {
                    case 1017:
                        Logger.log(">>>MessageScreen  UPDATEGOLD called");
                        // A lucky spin opened from the inbox lies over this screen: hand it its gold too.
                        if (DailySpinEvent.handler != null) DailySpinEvent.handler.obtainMessage(1017, msg.obj).sendToTarget();
                        try {
                            JSONObject resData = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            String title = resData.getString("tp");
                            // Only the two listed titles, or a title containing "Video Bonus",
                            // produce the credit alert; any other gold update is just logged here.
                            switch (title) {
                                case "Winners from Champions League":
                                case "Winners from Ten Ten Event":
                                    MessageScreen.this.showAlert("Congratulations!!!", "Your " + resData.getString("tp") + " " + PrefrenceManager.formatCompactNumber(resData.getLong("goldAdded")) + " was successfully credited in your account. You can track it from your Gold-History.", "OK-FINE");
                                    break;
                                default:
                                    if (resData.getString("tp").contains("Video Bonus")) {
                                        MessageScreen.this.showAlert("Congratulations!!!", "Your " + resData.getString("tp") + " " + PrefrenceManager.formatCompactNumber(resData.getLong("goldAdded")) + " was successfully credited in your account. You can track it from your Gold-History.", "OK-FINE");
                                    }
                                    break;
                            }
                        } catch (JSONException e) {
                            GameEvents.reportException(MessageScreen.this.getApplicationContext(), ">>>MessageScreen ", "UPDATEGOLD", e);
                            e.printStackTrace();
                        }
                        break;
                    // Sets the badge on the notifications tab from data.count. A count of 0 or
                    // less hides the badge; 1 or more shows the compact number.
                    case 1020:
                        Logger.log(">>>MessageScreen Got notification counter");
                        try {
                            int counter = new JSONObject(msg.obj.toString()).getJSONObject("data").getInt("count");
                            if (counter >= 1) {
                                MessageScreen.this.tabCounters[0].setVisibility(View.VISIBLE);
                                MessageScreen.this.tabCounters[0].setText(PrefrenceManager.formatCompactNumber(counter));
                                break;
                            }
                            MessageScreen.this.tabCounters[0].setVisibility(View.GONE);
                            break;
                        } catch (JSONException e8) {
                            GameEvents.reportException(MessageScreen.this, ">>>MessageScreen ", "NOTIFICATIONCOUNTER", e8);
                            e8.printStackTrace();
                            break;
                        }
                    // Notification list data is applied only while the notifications tab is
                    // current; on any other tab the message is ignored.
                    case 1021:
                        Logger.log(">>>MessageScreen  Current Tab " + MessageScreen.this.currentTab);
                        if (MessageScreen.this.currentTab == 0) {
                            try {
                                JSONObject data = new JSONObject(msg.obj.toString());
                                Logger.log(">>>MessageScreen  errorcode " + data.getInt("errcode") + " code " + AppUtils.isGoogleLogin);
                                // The loader is dismissed here only when errcode is present,
                                // differs from 3008, and the login is not a Google login;
                                // prepareData then runs in every case.
                                if (data.has("errcode") && data.getInt("errcode") != 3008) {
                                    if (!AppUtils.isGoogleLogin) {
                                        MessageScreen.this.loader.dismiss();
                                    }
                                }
                            } catch (JSONException e3) {
                                GameEvents.reportException(MessageScreen.this.getApplicationContext(), ">>>MessageScreen ", "NOTIFICATIONDATA", e3);
                                e3.printStackTrace();
                            }
                            // The notifications tab is index 0 but uses prepareData type 1; the
                            // type numbers do not match the tab indices.
                            MessageScreen.this.prepareData(msg.obj.toString(), 1);
                            break;
                        }
                        break;
                    // A personal chat line is handled only while the conversations tab is current;
                    // the unwrapped data object is passed on as a string.
                    case 1030:
                        if (MessageScreen.this.currentTab == 1) {
                            MessageScreen.this.loader.dismiss();
                            Logger.log(">>>MessageScreen PERSONALCHAT called");
                            try {
                                JSONObject mainObjTyM = new JSONObject(msg.obj.toString());
                                MessageScreen.this.handlePersonalChat(mainObjTyM.getJSONObject("data").toString());
                                break;
                            } catch (JSONException e4) {
                                GameEvents.reportException(MessageScreen.this, ">>>MessageScreen ", "PERSONALCHAT", e4);
                                e4.printStackTrace();
                                break;
                            }
                        }
                        break;
                    // Off the conversations tab, the shared unread total is raised by one and the
                    // badge shows the server's count. On that tab, the conversation list is
                    // requested again through sendIs.
                    case 1031:
                        Logger.log(">>>MessageScreen UNREADMESSAGECOUNT called");
                        try {
                            jsonObject = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            if (MessageScreen.this.currentTab != 1) {
                                Dashboard.coinTotal++;
                                MessageScreen.this.tabCounters[1].setVisibility(View.VISIBLE);
                                MessageScreen.this.tabCounters[1].setText(PrefrenceManager.formatCompactNumber(jsonObject.getInt("count")));
                                break;
                            }
                            GameEvents.sendIs();
                            break;
                        } catch (JSONException e5) {
                            GameEvents.reportException(MessageScreen.this, ">>>MessageScreen ", "UNREADMESSAGECOUNT", e5);
                            e5.printStackTrace();
                            break;
                        }
                    // Dismisses the loader shown by the Replay button, then hands the data object
                    // to handleAllMessages, which opens the chat dialog.
                    case 1032:
                        MessageScreen.this.loader.dismiss();
                        Logger.log(">>>MessageScreen GETMYALLMSG data");
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            MessageScreen.this.handleAllMessages(jsonObject.getJSONObject("data").toString());
                            break;
                        } catch (JSONException e6) {
                            GameEvents.reportException(MessageScreen.this, ">>>MessageScreen ", "GETMYALLMSG", e6);
                            e6.printStackTrace();
                            break;
                        }
                    // The conversation list reply is applied whatever tab is current, and uses
                    // prepareData type 0.
                    case 1033:
                        Logger.log(">>>MessageScreen INBOXSCREEN called");
                        MessageScreen.this.loader.dismiss();
                        MessageScreen.this.prepareData(msg.obj.toString(), 0);
                        break;
                    // Only gem updates whose tp contains "Quest" raise an alert; others are
                    // ignored here.
                    case 1055:
                        Logger.log(">>>MessageScreen  UPDATEGEMS called");
                        try {
                            if (new JSONObject(msg.obj.toString()).getJSONObject("data").getString("tp").contains("Quest")) {
                                MessageScreen.this.showAlert("Congratulations!!!", "Your Quest claimed reward was successfully credited in your account. You can track it from your Gold-History.", "OK-FINE");
                            }
                        } catch (JSONException e1) {
                            GameEvents.reportException(MessageScreen.this.getApplicationContext(), ">>>MessageScreen ", "UPDATEGEMS", e1);
                            e1.printStackTrace();
                        }
                        break;
                    // Hides the loader and marks the socket usable again, which makes the back key
                    // work again.
                    case 1058:
                        Logger.log(">>>MessageScreen  DISMISSLOADER called");
                        MessageScreen.this.loader.dismiss();
                        MessageScreen.this.socketConnected = true;
                        break;
                    case 1059:
                        Logger.log(">>>MessageScreen FINISH called");
                        MessageScreen.this.finish();
                        break;
                    case 1063:
                        MessageScreen.this.loader.dismiss();
                        break;
                    // Handles a finished payment: it updates the ad flag, shows the gold summary,
                    // may send one more request, and reports the purchase. The local i was set to
                    // 1 at the top of handleMessage for every message.
                    case 1065:
                        Logger.log(">>>MessageScreen HANDLEPAYMENTGOLD called");
                        MessageScreen.this.loader.dismiss();
                        try {
                            JSONObject objdata = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            // isremove of 1 keeps i at 1, so ads are switched off only when they
                            // are currently on and the payment says to remove them.
                            if (objdata.getInt("isremove") != 1) {
                                i = 0;
                            }
                            if (PrefrenceManager.getShowAd() && i != 0) {
                                PrefrenceManager.setShowAd(false);
                            }
                            long amount = objdata.getLong("totoalgold");
                            // When vipgold is 0 the VIP slot reads vipgems instead, so a reply
                            // with vipgold 0 and vipgems 300 shows 300 in the VIP row.
                            MessageScreen.this.showGoldDialog(objdata.getLong("initgold"), objdata.getLong("promogold"), objdata.getLong(objdata.getLong("vipgold") == 0 ? "vipgems" : "vipgold"), amount, objdata.getLong("totolgems"), objdata.getLong("initgems"));
                            long diamonds = objdata.getLong("totolgems");
                            // A non-zero gem total shows the loader and sends pendingMessage
                            // through sendRnd, then clears pendingMessage so the same value is not
                            // sent twice.
                            if (diamonds != 0) {
                                MessageScreen.this.loader.setMessage("Please Wait...");
                                MessageScreen.this.loader.show();
                                GameEvents.sendRnd(MessageScreen.this.pendingMessage);
                                MessageScreen.this.pendingMessage = "";
                            }
                            // offerId is whatever the last OK billing launch stored; it stays null
                            // if this screen never launched one.
                            GameEvents.trackPurchase(MessageScreen.this, "MessageScreen Offer", MessageScreen.this.offerId);
                            AppUtils.sendChipsPurchased(amount, "UNKNOWN", "Message Screen");
                            break;
                        } catch (JSONException e7) {
                            GameEvents.reportException(MessageScreen.this, ">>>MessageScreen ", "HANDLEPAYMENTGOLD", e7);
                            e7.printStackTrace();
                            break;
                        }
                    // Only the flag changes here; the loader is left as it is, so the reconnect UI
                    // comes from other cases such as 1092.
                    case 1067:
                        Logger.log(">>>MessageScreen  SOCKETRECONNECT called.");
                        MessageScreen.this.socketConnected = false;
                        break;
                    case 1073:
                        MessageScreen.this.loader.dismiss();
                        MessageScreen.this.showAlert(MessageScreen.this.getString(R.string.alert), MessageScreen.this.getString(R.string.video_err_msg), MessageScreen.this.getString(R.string.btn_ok));
                        break;
                    // Blocks back navigation and shows the loader with the reconnecting text until
                    // a 1058 message arrives.
                    case 1092:
                        MessageScreen.this.socketConnected = false;
                        MessageScreen.this.loader.show();
                        MessageScreen.this.loader.setMessage(MessageScreen.this.getString(R.string.reconnecting_msg));
                        break;
                    case 1107:
                        if (!MessageScreen.this.loader.isShowing) {
                            MessageScreen.this.loader.dismiss();
                        }
                        MessageScreen.this.loader.show();
                        MessageScreen.this.loader.setMessage("Please Wait...");
                        break;
                    // Shows the loader only on the notifications tab, sends the stored
                    // pendingNotifId, and starts the ten-second video cooldown. A second 1143
                    // within ten seconds restarts the cooldown from zero.
                    case 1143:
                        Logger.log(">>>MessageScreen  REMOVENOTIFICAITON called");
                        if (MessageScreen.this.currentTab == 0) {
                            MessageScreen.this.loader.setMessage("Please Wait...");
                            MessageScreen.this.loader.show();
                        }
                        GameEvents.sendRnd(MessageScreen.this.pendingNotifId);
                        MessageScreen.this.startCooldown();
                        break;
                    // Updates the first card in AppUtils.cardList whose offer is "Stock" with the
                    // new used-stock count. If used equals total stock, the card is removed. For
                    // example, stock 10 and usestock 10 remove it, while usestock 9 keeps it
                    // showing 9 of 10.
                    case 1144:
                        Logger.log(">>>MessageScreen  UPDATESTOCK called " + AppUtils.cardList.size());
                        try {
                            JSONObject data2 = new JSONObject(msg.obj.toString());
                            JSONObject objdata2 = data2.getJSONObject("data");
                            // The loop ends after the first Stock card, so later Stock cards are
                            // not touched; removing an element is safe because the loop breaks
                            // right after.
                            for (int i2 = 0; i2 < AppUtils.cardList.size(); i2++) {
                                if (((Promotion) AppUtils.cardList.get(i2)).getOffer().equals("Stock")) {
                                    Logger.log(">>>MessageScreen  Stock update");
                                    ((Promotion) AppUtils.cardList.get(i2)).setUseStock(objdata2.getInt("usestock"));
                                    if (((Promotion) AppUtils.cardList.get(i2)).getStock() == ((Promotion) AppUtils.cardList.get(i2)).getUseStock()) {
                                        AppUtils.cardList.remove(i2);
                                    }
                                    break;
                                }
                            }
                            Logger.log(">>>MessageScreen  offer size " + AppUtils.cardList.size());
                        } catch (Exception e9) {
                            GameEvents.reportException(MessageScreen.this.getApplicationContext(), ">>>MessageScreen ", "UPDATESTOCK", e9);
                            e9.printStackTrace();
                        }
                        // Only the offers tab redraws, because offerAdapter is built only when
                        // that tab's data is prepared.
                        if (MessageScreen.this.currentTab == 2) {
                            MessageScreen.this.offerAdapter.notifyDataSetChanged();
                            break;
                        }
                        break;
                    case 1163:
                        MessageScreen.this.showAlert(MessageScreen.this.getString(R.string.warn_title), MessageScreen.this.getString(R.string.bug_msg), MessageScreen.this.getString(R.string.btn_ok));
                        break;
                    default:
                        break;
                }
                // Returning false for every code lets the Handler's own handleMessage run as well;
                // it does nothing extra here.
                return false;
            }
        });
    }

    /**
     * Shows the shared alert with a title, a message and one button label. All sizes are derived
     * from baseHeight over a 720 base, the same rule as scale. For example, with baseHeight 1080
     * the panel is 1203 by 673 px.
     */
    final void showAlert(String title, String msg, String button) {
        // A second alert requested while one is open is dropped, not queued, so the first message
        // wins.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = new Dialog(this, R.style.DailogTheme);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_popup);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        View clYesNo = alertDialog.findViewById(R.id.background);
        FrameLayout.LayoutParams yesNoParams = (FrameLayout.LayoutParams) clYesNo.getLayoutParams();
        yesNoParams.width = (this.appConfig.baseHeight * 802) / 720;
        yesNoParams.height = (this.appConfig.baseHeight * 449) / 720;
        TextView header = (TextView) alertDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) header.getLayoutParams();
        headerParams.width = (this.appConfig.baseHeight * 515) / 720;
        headerParams.height = (this.appConfig.baseHeight * 122) / 720;
        headerParams.topMargin = (this.appConfig.baseHeight * -20) / 720;
        header.setPadding(0, 0, 0, this.appConfig.scaleHeightPx(26));
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(44.0f));
        header.setTypeface(FontLoader.boldFont);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) ((ImageView) alertDialog.findViewById(R.id.close)).getLayoutParams();
        closeParams.width = (this.appConfig.baseHeight * 84) / 720;
        closeParams.height = (this.appConfig.baseHeight * 84) / 720;
        closeParams.topMargin = (this.appConfig.baseHeight * -10) / 720;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.center_linear).getLayoutParams();
        layoutParams.height = (this.appConfig.baseHeight * 295) / 720;
        layoutParams.topMargin = (this.appConfig.baseHeight * 100) / 720;
        TextView message = (TextView) alertDialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) message.getLayoutParams();
        msgParams.height = (this.appConfig.baseHeight * 211) / 720;
        msgParams.width = (this.appConfig.baseHeight * 678) / 720;
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(35.0f));
        message.setTypeface(FontLoader.boldFont);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) alertDialog.findViewById(R.id.button_linear).getLayoutParams();
        linearLayoutParams.topMargin = (this.appConfig.baseHeight * 10) / 720;
        TextView yes = (TextView) alertDialog.findViewById(R.id.yes);
        LinearLayout.LayoutParams yesParams = (LinearLayout.LayoutParams) yes.getLayoutParams();
        yesParams.width = (this.appConfig.baseHeight * 183) / 720;
        yesParams.height = (this.appConfig.baseHeight * 76) / 720;
        yes.setPadding(0, 0, 0, this.appConfig.scaleHeightPx(10));
        yes.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(38.0f));
        yes.setTypeface(FontLoader.boldFont);
        TextView no = (TextView) alertDialog.findViewById(R.id.no);
        LinearLayout.LayoutParams noParams = (LinearLayout.LayoutParams) no.getLayoutParams();
        noParams.width = (this.appConfig.baseHeight * 183) / 720;
        noParams.height = (this.appConfig.baseHeight * 76) / 720;
        no.setPadding(0, 0, 0, this.appConfig.scaleHeightPx(10));
        no.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(38.0f));
        no.setTypeface(FontLoader.boldFont);
        // Only the yes view gets a label and a click listener here; it closes the shared static
        // dialog.
        yes.setText(button);
        yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MessageScreen.this.clickTracker.playButtonClick();
                MessageScreen.alertDialog.dismiss();
            }
        });
        header.setText(title);
        message.setText(msg);
        alertDialog.show();
    }

    /**
     * Builds the private chat dialog and binds msgRecycler and chatAdapter to chatMessages. Both
     * send paths post the text with sendPc and append a local copy with count 0, so the user's own
     * line appears without waiting for an echo from the server.
     */
    private void showChatDialog() {
        // An open dialog is reused; handleAllMessages relies on this and refreshes the existing
        // adapter afterwards.
        if (this.chatDialog != null && this.chatDialog.isShowing()) {
            return;
        }
        this.chatDialog = new Dialog(this, R.style.DailogTheme);
        this.chatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.chatDialog.setContentView(R.layout.personal_chat_popup);
        this.chatDialog.setCancelable(false);
        this.chatDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        View header = this.chatDialog.findViewById(R.id.header);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) header.getLayoutParams();
        headerParams.height = scale(120);
        MagicTextView txt_invite_play = (MagicTextView) this.chatDialog.findViewById(R.id.invite_play_txt);
        txt_invite_play.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(60.0f));
        txt_invite_play.setTypeface(FontLoader.boldFont);
        ((FrameLayout.LayoutParams) txt_invite_play.getLayoutParams()).bottomMargin = scale(20);
        ImageView closeButton = (ImageView) this.chatDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        closeParams.width = scale(90);
        closeParams.height = scale(90);
        closeParams.rightMargin = this.appConfig.scaleWidthPx(30);
        closeParams.topMargin = scale(5);
        FrameLayout.LayoutParams linearparams = (FrameLayout.LayoutParams) this.chatDialog.findViewById(R.id.msg_linear).getLayoutParams();
        linearparams.topMargin = (this.appConfig.baseHeight * 20) / 720;
        this.msgRecycler = (RecyclerView) this.chatDialog.findViewById(R.id.msg_recycler);
        LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams) this.msgRecycler.getLayoutParams();
        recyclerParams.width = this.appConfig.scaleWidthPx(1100);
        recyclerParams.height = (this.appConfig.baseHeight * 480) / 720;
        View chatFrm = this.chatDialog.findViewById(R.id.chat_frm);
        LinearLayout.LayoutParams chatParams = (LinearLayout.LayoutParams) chatFrm.getLayoutParams();
        chatParams.width = this.appConfig.scaleWidthPx(916);
        chatParams.height = (this.appConfig.baseHeight * 56) / 720;
        final EditText input = (EditText) this.chatDialog.findViewById(R.id.editname);
        LinearLayout.LayoutParams editParams = (LinearLayout.LayoutParams) input.getLayoutParams();
        editParams.leftMargin = this.appConfig.scaleWidthPx(34);
        input.setPadding(this.appConfig.scaleWidthPx(32), 0, 0, 0);
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(28.0f));
        input.setTypeface(FontLoader.boldFont);
        input.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Sends on the Enter key event or on editor action 6. Blank or whitespace-only
                // input returns without sending; returning false leaves the default editor
                // handling in place.
                if ((event != null && event.getKeyCode() == 66) || actionId == 6) {
                    String msg = input.getText().toString().trim();
                    if (msg.equals("")) {
                        return false;
                    }
                    Logger.log(">>>MessageScreen Enter pressed");
                    // The text is sent to receiverId as set by handleAllMessages; if no
                    // conversation has been loaded, receiverId is still null.
                    GameEvents.sendPc(MessageScreen.this.receiverId, msg);
                    Account account = new Account();
                    account.setToken(input.getText().toString());
                    account.setNickname(PrefrenceManager.getFbName());
                    account.setAvatarUrl(AppUtils.withBaseUrl(PrefrenceManager.getFbImage()));
                    account.setCount(0);
                    MessageScreen.this.chatMessages.add(account);
                    MessageScreen.this.chatAdapter.notifyDataSetChanged();
                    MessageScreen.this.msgRecycler.scrollToPosition(MessageScreen.this.chatMessages.size() - 1);
                    input.setText("");
                }
                return false;
            }
        });
        TextView btn_send = (TextView) this.chatDialog.findViewById(R.id.send);
        LinearLayout.LayoutParams LlSendParams = (LinearLayout.LayoutParams) btn_send.getLayoutParams();
        LlSendParams.height = (this.appConfig.baseHeight * 50) / 720;
        linearparams.rightMargin = this.appConfig.scaleWidthPx(12);
        btn_send.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appConfig.scaleWidth(28.0f));
        btn_send.setTypeface(FontLoader.boldFont);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MessageScreen.this.clickTracker.playButtonClick();
                PrefrenceManager.dismissDialogSafely(MessageScreen.this.chatDialog);
            }
        });
        btn_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MessageScreen.this.clickTracker.playButtonClick();
                String msg = input.getText().toString().trim();
                if (msg.equals("")) {
                    return;
                }
                GameEvents.sendPc(MessageScreen.this.receiverId, msg);
                Account account = new Account();
                account.setToken(input.getText().toString());
                account.setNickname(PrefrenceManager.getFbName());
                account.setAvatarUrl(AppUtils.withBaseUrl(PrefrenceManager.getFbImage()));
                account.setCount(0);
                MessageScreen.this.chatMessages.add(account);
                MessageScreen.this.chatAdapter.notifyDataSetChanged();
                MessageScreen.this.msgRecycler.scrollToPosition(MessageScreen.this.chatMessages.size() - 1);
                input.setText("");
            }
        });
        // A new ChatAdapter is built on every open, but it wraps the same chatMessages list, so
        // lines collected while the dialog was closed show up at once.
        this.msgRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.chatAdapter = new ChatAdapter(this.chatMessages, this);
        this.msgRecycler.setAdapter(this.chatAdapter);
        this.msgRecycler.scrollToPosition(this.chatMessages.size() - 1);
        PrefrenceManager.showDialogSafely(this.chatDialog);
    }

    /**
     * Fills the shared list from a reply. Type 0 builds conversations and type 1 builds
     * notifications, both from a JSON data array parsed with Gson; type 2 shows AppUtils.cardList.
     * Each call sets a fresh adapter and switches the empty-state text, so one list view serves
     * three tabs.
     */
    private void prepareData(String strResponse, int currentTab) {
        JSONObject jsonResponse;
        switch (currentTab) {
            case 0:
                try {
                    JSONObject tfrp = new JSONObject(strResponse);
                    JSONArray doN = tfrp.getJSONArray("data");
                    // The old list is emptied before the field points at the Gson result, so any
                    // adapter still holding the old object sees an empty list.
                    this.messages.clear();
                    this.messages = (ArrayList) new Gson().fromJson(doN.toString(), new TypeToken<List<ChatConversation>>() {
                    }.getType());
                    // With an empty array the empty-message text shows above an empty list; with
                    // any rows it is hidden.
                    if (this.messages.size() == 0) {
                        this.errorText.setText(getString(R.string.empty_msg_txt));
                        this.errorText.setVisibility(View.VISIBLE);
                    } else {
                        this.errorText.setVisibility(View.GONE);
                    }
                    this.messageAdapter = new MessageAdapter(this);
                    this.notificationList.setLayoutManager(new LinearLayoutManager(this));
                    this.notificationList.setAdapter(this.messageAdapter);
                    return;
                } catch (JSONException e) {
                    GameEvents.reportException(getApplicationContext(), ">>>MessageScreen ", "PreparedData 2", e);
                    e.printStackTrace();
                    return;
                }
            case 1:
                Logger.log(">>>MessageScreen  setdata Notification 1");
                try {
                    jsonResponse = new JSONObject(strResponse);
                    // Notification rows come from the same data key; an empty array switches the
                    // empty text to the notification wording.
                    this.notifications = (ArrayList) new Gson().fromJson(jsonResponse.getJSONArray("data").toString(), new TypeToken<List<Player>>() {
                    }.getType());
                    if (this.notifications.size() == 0) {
                        this.errorText.setText(getString(R.string.empty_noti_txt));
                        this.errorText.setVisibility(View.VISIBLE);
                    } else {
                        this.errorText.setVisibility(View.GONE);
                    }
                    this.notificationAdapter = new NotificationAdapter(this);
                    this.notificationList.setLayoutManager(new LinearLayoutManager(this));
                    this.notificationList.setAdapter(this.notificationAdapter);
                    return;
                } catch (JSONException e2) {
                    GameEvents.reportException(getApplicationContext(), ">>>MessageScreen ", "PreparedData 1", e2);
                    e2.printStackTrace();
                    return;
                }
            case 2:
                // Offers need no request, since AppUtils.cardList is already in memory. With no
                // cards the empty-offer text is shown.
                if (AppUtils.cardList.size() == 0) {
                    this.errorText.setText("There is no special offer for you.");
                    this.errorText.setVisibility(View.VISIBLE);
                    this.notificationList.setAdapter(null);
                } else {
                    this.errorText.setVisibility(View.GONE);
                }
                this.offerAdapter = new OfferAdapter(this);
                this.notificationList.setAdapter(this.offerAdapter);
                return;
            default:
                return;
        }
    }

    // Scales a size laid out for a 720px-high screen to the current screen
    private int scale(int value) {
        // Integer math truncates toward zero. With baseHeight 1080, scale(73) is 78840 / 720 =
        // 109.5, which becomes 109, and scale(-10) gives -15. With baseHeight 720 every value is
        // returned unchanged.
        return (this.appConfig.baseHeight * value) / 720;
    }

    /**
     * Formats a millisecond span as hours:minutes:seconds. Minutes and seconds wrap at 60 but
     * hours do not. For example, 3725000 ms gives 01:02:05 and 90000000 ms gives 25:00:00.
     */
    private String formatDuration(long millis) {
        long seconds = (millis / 1000) % 60;
        long minutes = (millis / 60000) % 60;
        return padTwoDigits(millis / 3600000) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }

    /**
     * Pads only values below 10, so 7 becomes 07, 42 stays 42 and 123 stays 123.
     */
    private String padTwoDigits(long value) {
        return value < 10 ? "0" + value : "" + value;
    }

    /**
     * Applies the full-screen flags on API 19 and later and records the SDK level in sdkVersion
     * for onWindowFocusChanged.
     */
    private void hideSystemUi() {
        Logger.log(">>>MessageScreen  hideSystemUI calledS");
        this.sdkVersion = VERSION.SDK_INT;
        if (this.sdkVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int i) {
                    // Whenever the reported flags lack the bit tested with 4, the same flag set is
                    // put back, so the full-screen state returns after the system bars appear.
                    if ((i & 4) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    /**
     * Gives the selected background to the frame at activeIndex and the unselected one to every
     * other frame; an index outside 0 to 3 leaves every tab unselected.
     */
    private void highlightTab(int activeIndex) {
        for (int i = 0; i < this.tabFrames.length; i++) {
            this.tabFrames[i].setBackgroundResource(i == activeIndex ? R.drawable.tap_select : R.drawable.tap_unselect);
        }
    }

    /**
     * Opens a ten-second window in which bonus videos are refused. Any earlier timer is cancelled
     * first, so only one onFinish can clear the flag.
     */
    private void startCooldown() {
        if (this.offerTimer != null) {
            this.offerTimer.cancel();
        }
        this.offerCooldown = true;
        // Ten seconds in total with a one-second tick; onTick does nothing, so only onFinish
        // matters.
        this.offerTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onFinish() {
                MessageScreen.this.offerCooldown = false;
            }

            @Override
            public void onTick(long millis) {
            }
        }.start();
    }

    /**
     * Tears the screen down before super.finish. The handler is cleared first so no queued server
     * event reaches a closing activity, then shared popups, the chat dialog, both timers and the
     * loader are shut. Because handler is now null, the onPause that follows stores null in
     * AppUtils.handler.
     */
    @Override
    public void finish() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        try {
            if (PopupDialogs.infoDialog != null && PopupDialogs.infoDialog.isShowing()) {
                PopupDialogs.infoDialog.dismiss();
            }
            if (PopupDialogs.loadingDialog != null && PopupDialogs.loadingDialog.isShowing()) {
                PopupDialogs.loadingDialog.dismiss();
            }
            PopupDialogs.loader.dismiss();
        } catch (Exception e) {
            GameEvents.reportException(getApplicationContext(), ">>>MessageScreen ", "finish", e);
            e.printStackTrace();
        }
        // Sends Dashboard code 1058, the same number this screen uses to dismiss its loader, so
        // the dashboard is told on every close path that goes through finish.
        if (Dashboard.uiHandler != null) {
            Dashboard.uiHandler.sendEmptyMessage(1058);
        }
        if (this.chatDialog != null && this.chatDialog.isShowing()) {
            this.chatDialog.dismiss();
        }
        if (this.offerCountdown != null) {
            this.offerCountdown.cancel();
        }
        if (this.offerTimer != null) {
            this.offerTimer.cancel();
        }
        // Undoes the isLoading flag that onCreate set.
        AppUtils.isLoading = false;
        if (this.loader != null && this.loader.isShowing) {
            this.loader.dismiss();
        }
        // The custom exit animation is applied after super.finish, as overridePendingTransition
        // expects.
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * While a reconnect is in progress (socketConnected false), back presses are swallowed so the
     * user cannot leave mid-reconnect.
     */
    @Override
    public void onBackPressed() {
        Logger.log(">>>MessageScreen  Socket reconnect loader onbackpress " + this.socketConnected);
        if (this.socketConnected) {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches clicks for the close button, the invite button and the four tabs. A tab click
     * that is already current does nothing; the others switch the visible panel, update currentTab
     * and highlight the new tab.
     */
    @Override
    public void onClick(View view) {
        // Clicks within 1000 ms of the last accepted one are ignored. This timestamp is shared
        // with the conversation and offer buttons.
        if (SystemClock.elapsedRealtime() - this.lastClickTime >= 1000) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            this.clickTracker.playButtonClick();
            switch (view.getId()) {
                case R.id.close:
                    finish();
                    break;
                case R.id.invite:
                    this.clickTracker.playButtonClick();
                    AppUtils.sendShareClick();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction("android.intent.action.SEND");
                    sendIntent.putExtra("android.intent.extra.TEXT", PrefrenceManager.getRfcCode());
                    sendIntent.putExtra("android.intent.extra.SUBJECT", "Enjoy FreeChips!");
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share"));
                    break;
                // Notifications tab: it shows the list, shows the loader and sends sendNd. The
                // rows are applied by the 1021 case because currentTab is already 0.
                case R.id.tab_frm1:
                case R.id.tab_text1:
                    if (this.currentTab != 0) {
                        this.shareBack.setVisibility(View.GONE);
                        this.notificationList.setVisibility(View.VISIBLE);
                        this.currentTab = 0;
                        this.loader.show();
                        this.loader.setMessage("Please Wait...");
                        GameEvents.sendNd();
                        highlightTab(0);
                        break;
                    }
                    break;
                // Conversations tab: it clears the unread badge, shows the loader and sends
                // sendIs. currentTab is set to 1 before the request so that 1030 and 1031 treat
                // the user as viewing chats.
                case R.id.tab_frm2:
                case R.id.tab_text2:
                    if (this.currentTab != 1) {
                        this.tabCounters[1].setVisibility(View.GONE);
                        this.shareBack.setVisibility(View.GONE);
                        this.notificationList.setVisibility(View.VISIBLE);
                        this.currentTab = 1;
                        this.loader.show();
                        this.loader.setMessage("Please Wait...");
                        GameEvents.sendIs();
                        highlightTab(1);
                        break;
                    }
                    break;
                // Offers tab: no request is sent, and prepareData type 2 draws AppUtils.cardList
                // straight away.
                case R.id.tab_frm3:
                case R.id.tab_text3:
                    if (this.currentTab != 2) {
                        this.currentTab = 2;
                        this.shareBack.setVisibility(View.GONE);
                        this.notificationList.setVisibility(View.VISIBLE);
                        highlightTab(2);
                        prepareData("", 2);
                        break;
                    }
                    break;
                // Share tab: it swaps the list for the share panel and detaches the adapter and
                // empty text so nothing from the previous tab stays visible.
                case R.id.tab_frm4:
                case R.id.tab_text4:
                    if (this.currentTab != 3) {
                        this.shareBack.setVisibility(View.VISIBLE);
                        this.notificationList.setVisibility(View.GONE);
                        this.notificationList.setAdapter(null);
                        this.currentTab = 3;
                        this.errorText.setVisibility(View.GONE);
                        highlightTab(3);
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * Builds the screen in a fixed order. The handler is created before anything can post to it;
     * setupViews fills tabCounters before the badge code below uses them; notifications from the
     * launching intent are drawn at once; tab 0 is highlighted to match currentTab 0.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message_screen);
        // Replaces the process-wide default uncaught exception handler with one bound to this
        // activity, and this affects all threads.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        AppUtils.noOp("MESSAGESCREEN");
        if (PrefrenceManager.getTrackUser()) {
            GameEvents.sendTs(">>>MessageScreen ");
        }
        // Set for the life of the screen and reset in finish.
        AppUtils.isLoading = true;
        this.clickTracker = SoundManager.getInstance(this);
        this.loader = new LoadingDialog(this);
        this.fontHelper = new FontLoader(this);
        Intent intent = getIntent();
        if (intent != null) {
            this.intentData = intent.getStringExtra("data");
            Logger.log(">>>MessageScreen  Notification Data " + this.intentData);
        }
        initHandler();
        setupViews();
        // The badges start from Dashboard counters: coinBonus for notifications and coinTotal for
        // conversations. Values below 1 leave the badge hidden.
        if (Dashboard.coinBonus >= 1) {
            this.tabCounters[0].setVisibility(View.VISIBLE);
            this.tabCounters[0].setText(PrefrenceManager.formatCompactNumber(Dashboard.coinBonus));
        }
        if (Dashboard.coinTotal >= 1) {
            this.tabCounters[1].setVisibility(View.VISIBLE);
            this.tabCounters[1].setText(PrefrenceManager.formatCompactNumber(Dashboard.coinTotal));
        }
        // The third badge's visibility and text both follow the size of AppUtils.cardList, so
        // three offers show the text 3.
        this.tabCounters[2].setVisibility(AppUtils.cardList.size() > 0 ? 0 : 8);
        this.tabCounters[2].setText(String.valueOf(AppUtils.cardList.size()));
        // intentData comes from the data extra and must be JSON with a data array of
        // notifications; a JSONException is reported and leaves the list empty.
        prepareData(this.intentData, 1);
        hideSystemUi();
        highlightTab(0);
    }

    /**
     * Republishes this screen's handler and context into shared statics on pause as well as on
     * resume, then marks the session inactive.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.handler = handler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.deactivateSession();
    }

    /**
     * Points AppUtils.handler and PopupDialogs at this screen so code holding those statics
     * reaches it, marks the session active, and resumes a pending table rejoin if
     * AppUtils.isRejoin is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.handler = handler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.activateSession();
        if (AppUtils.isRejoin) {
            AppUtils.handleRejoinTable();
        }
    }

    /**
     * Re-applies the full-screen flags each time the window regains focus on API 19 and later;
     * sdkVersion is 0 until hideSystemUi has run.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Draws notification rows from the notifications field. The row's tag string picks which
     * buttons and frames show and what each button sends. Because holders are recycled, every bind
     * resets the shared views first and then sets the ones its tag needs.
     */
    public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {
        Context context;

        public NotificationAdapter(Context context) {
            this.context = context;
        }

        @Override
        public NotificationHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new NotificationHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notification_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(NotificationHolder holder, final int position) {
            // The row model is captured as final so the click listeners below act on the
            // notification that was bound, not on whatever the holder shows later.
            final Player notiModel = (Player) MessageScreen.this.notifications.get(position);
            holder.collectBtn.setVisibility(View.GONE);
            holder.goldIcon.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(AppUtils.withBaseUrl(notiModel.getPictureUrl())).placeholder(R.drawable.default_user).into(holder.avatar);
            // Lotto and quest rows load the icon from the model's image; every other tag reuses
            // the picture URL for both avatar and icon.
            if (notiModel.getTag().equals("lotto_noti") || notiModel.getTag().equals("quest")) {
                Glide.with(this.context).load(AppUtils.withBaseUrl(notiModel.getImage())).into(holder.icon);
            } else {
                Glide.with(this.context).load(AppUtils.withBaseUrl(notiModel.getPictureUrl())).into(holder.icon);
            }
            holder.chipsOffer.setText(MessageScreen.this.getString(R.string.get_gold_noti, new Object[]{PrefrenceManager.formatCompactNumber(notiModel.getGold())}));
            holder.earnPointText.setText(MessageScreen.this.getString(R.string.earn_gold_noti, new Object[]{PrefrenceManager.formatCompactNumber(notiModel.getGold())}));
            holder.offerValue.setText(PrefrenceManager.formatCompactNumber(notiModel.getGold()));
            // Clears the animations a bonus row may have left on a recycled holder, so a plain row
            // does not keep pulsing.
            if (holder.videoIcon.getAnimation() != null) {
                holder.videoIcon.clearAnimation();
            }
            if (holder.videoGlow.getAnimation() != null) {
                holder.videoGlow.clearAnimation();
            }
            // Invitations show their plain message below; every other tag gets the highlighted
            // HTML, using the flags form of fromHtml on API 24 and later and the single-argument
            // form before.
            if (!notiModel.getTag().equals("InviteToPlaying") && !notiModel.getTag().equals("InviteToTournament")) {
                if (VERSION.SDK_INT >= 24) {
                    holder.msgText.setText(Html.fromHtml(notiModel.getHighlightMessage(), 63));
                } else {
                    holder.msgText.setText(Html.fromHtml(notiModel.getHighlightMessage()));
                }
            }
            holder.specialOfferFrame.setVisibility(View.GONE);
            switch (notiModel.getTag()) {
                // Tournament invites show Accept and Reject with boot value, win value and table
                // type; the avatar replaces the icon.
                case "InviteToTournament":
                    holder.watchVideoFrame.setVisibility(View.GONE);
                    holder.actRejLayout.setVisibility(View.VISIBLE);
                    holder.collectBtn.setVisibility(View.GONE);
                    holder.msgText.setText(notiModel.getMessage());
                    holder.acceptBtn.setText("ACCEPT");
                    holder.rejectBtn.setText("REJECT");
                    holder.rejectBtn.setVisibility(View.VISIBLE);
                    holder.acceptBtn.setVisibility(View.VISIBLE);
                    holder.bootLinear.setVisibility(View.VISIBLE);
                    // Weight sum 3.0 here against 2.0 for InviteToPlaying, which fills no win
                    // amount.
                    holder.bootLinear.setWeightSum(3.0f);
                    holder.bootValue.setText(Html.fromHtml(MessageScreen.this.getString(R.string.bootvalue_noti, new Object[]{PrefrenceManager.formatCompactNumber(notiModel.getBattleValue())})));
                    holder.winAmount.setText(Html.fromHtml(MessageScreen.this.getString(R.string.win_bv, new Object[]{PrefrenceManager.formatCompactNumber(notiModel.getWinBattleValue())})));
                    // isJoker 0, 1 or 2 picks the table label; any other value leaves the
                    // table-type text from the previous bind.
                    switch (notiModel.getIsJoker()) {
                        case 0:
                            holder.tableType.setText(Html.fromHtml(MessageScreen.this.getString(R.string.table_type_noti, new Object[]{"NoKnock"})));
                            break;
                        case 1:
                            holder.tableType.setText(Html.fromHtml(MessageScreen.this.getString(R.string.table_type_noti, new Object[]{"Joker-NoKnock"})));
                            break;
                        case 2:
                            holder.tableType.setText(Html.fromHtml(MessageScreen.this.getString(R.string.table_type_noti, new Object[]{"Wild-NoKnock"})));
                            break;
                    }
                    holder.icon.setVisibility(View.GONE);
                    holder.avatar.setVisibility(View.VISIBLE);
                    break;
                // Game invites read JOIN and DECLINE. The accept switch has no case for this tag,
                // so JOIN falls to the default sendHn.
                case "InviteToPlaying":
                    holder.watchVideoFrame.setVisibility(View.GONE);
                    holder.actRejLayout.setVisibility(View.VISIBLE);
                    holder.collectBtn.setVisibility(View.GONE);
                    holder.msgText.setText(notiModel.getMessage());
                    holder.acceptBtn.setText("JOIN");
                    holder.rejectBtn.setText("DECLINE");
                    holder.rejectBtn.setVisibility(View.VISIBLE);
                    holder.acceptBtn.setVisibility(View.VISIBLE);
                    holder.bootLinear.setVisibility(View.VISIBLE);
                    holder.bootLinear.setWeightSum(2.0f);
                    holder.bootValue.setText(Html.fromHtml(MessageScreen.this.getString(R.string.bootvalue_noti, new Object[]{PrefrenceManager.formatCompactNumber(notiModel.getBattleValue())})));
                    holder.tableType.setText(Html.fromHtml(MessageScreen.this.getString(R.string.table_type_noti, new Object[]{notiModel.getType()})));
                    holder.icon.setVisibility(View.GONE);
                    holder.avatar.setVisibility(View.VISIBLE);
                    break;
                // Gem packs show a price with a dollar sign and the gem total on the collect
                // button, and hide the gold icon.
                case "Buy Gems":
                    holder.actRejLayout.setVisibility(View.GONE);
                    holder.watchVideoFrame.setVisibility(View.GONE);
                    holder.collectBtn.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.avatar.setVisibility(View.GONE);
                    holder.collectFrame.setBackgroundResource(R.drawable.btn_gems);
                    holder.goldIcon.setVisibility(View.GONE);
                    holder.offerValue.setText("$ " + String.valueOf(notiModel.getOfferData().getPrice()));
                    holder.chipsOffer.setText(PrefrenceManager.formatCompactNumber(notiModel.getOfferData().getTotalGems().longValue()) + " Gems");
                    break;
                // Informational tags show only a DELETE button, whose reject handler sends sendRnd
                // with the row id.
                case "Invite to Friend Bonus":
                case "friend_res":
                case "lotto_noti":
                case "unlockprivate":
                    holder.watchVideoFrame.setVisibility(View.GONE);
                    holder.actRejLayout.setVisibility(View.VISIBLE);
                    holder.collectBtn.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.GONE);
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.rejectBtn.setText("DELETE");
                    holder.acceptBtn.setVisibility(View.GONE);
                    holder.rejectBtn.setVisibility(View.VISIBLE);
                    holder.bootLinear.setVisibility(View.GONE);
                    break;
                // Bonus tags show the animated watch-video frame; tapping it starts a rewarded
                // video through the listener below.
                case "Hourly Bonus":
                case "Magic bonus":
                case "daily bonus":
                case "levelUP":
                    holder.watchVideoFrame.setVisibility(View.VISIBLE);
                    holder.actRejLayout.setVisibility(View.GONE);
                    holder.collectBtn.setVisibility(View.GONE);
                    // The glow pulses from 1.0 to 1.1 times its size around its centre over 2000
                    // ms and keeps repeating.
                    ScaleAnimation scalePulse = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
                    scalePulse.setDuration(2000);
                    scalePulse.setInterpolator(new LinearInterpolator());
                    scalePulse.setRepeatCount(-1);
                    scalePulse.setRepeatMode(2);
                    scalePulse.setFillAfter(false);
                    holder.videoGlow.startAnimation(scalePulse);
                    // The video icon bobs by scale(-10), which is -15 px at baseHeight 1080, in
                    // 500 ms steps.
                    TranslateAnimation tsUp = new TranslateAnimation(0.0f, 0.0f, 0.0f, MessageScreen.this.scale(-10));
                    tsUp.setInterpolator(new LinearInterpolator());
                    tsUp.setFillAfter(false);
                    tsUp.setDuration(500);
                    tsUp.setRepeatCount(-1);
                    tsUp.setRepeatMode(2);
                    holder.videoIcon.startAnimation(tsUp);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.avatar.setVisibility(View.GONE);
                    break;
                // Mini Game rows show the gem icon and gem amount when gold is 0, and the chip
                // icon and gold amount otherwise.
                case "Mini Game":
                    holder.watchVideoFrame.setVisibility(View.GONE);
                    holder.actRejLayout.setVisibility(View.GONE);
                    holder.collectBtn.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.avatar.setVisibility(View.GONE);
                    holder.chipsOffer.setText("Play Game");
                    // For example, gold 0 with gems 40 shows the gem icon and 40, while gold 5000
                    // shows the chip icon and 5000.
                    holder.goldIcon.setBackgroundResource(notiModel.getGold() == 0 ? R.drawable.ic_gems : R.drawable.chip_playing);
                    holder.offerValue.setText(PrefrenceManager.formatCompactNumber(notiModel.getGold() == 0 ? notiModel.getGems() : notiModel.getGold()));
                    break;
                // Admin rows have only an UPDATE button, which opens this app's store page through
                // AppUtils.openPlayStore.
                case "admin":
                    holder.watchVideoFrame.setVisibility(View.GONE);
                    holder.actRejLayout.setVisibility(View.VISIBLE);
                    holder.collectBtn.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.GONE);
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.rejectBtn.setVisibility(View.GONE);
                    holder.acceptBtn.setVisibility(View.VISIBLE);
                    holder.acceptBtn.setText("UPDATE");
                    holder.bootLinear.setVisibility(View.GONE);
                    break;
                // Friend requests get ACCEPT and REJECT; both go through sendRfr with the row id,
                // with 1 for accept and 0 for reject.
                case "friend_req":
                    holder.actRejLayout.setVisibility(View.VISIBLE);
                    holder.collectBtn.setVisibility(View.GONE);
                    holder.watchVideoFrame.setVisibility(View.GONE);
                    holder.bootLinear.setVisibility(View.GONE);
                    holder.acceptBtn.setVisibility(View.VISIBLE);
                    holder.rejectBtn.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.GONE);
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.acceptBtn.setText("ACCEPT");
                    holder.rejectBtn.setText("REJECT");
                    break;
                // League rows with gold 0 become a dismiss-only notice whose reject button reads
                // "Got It."; rows with gold show a Claim button with the gold amount.
                case "league_noti":
                    holder.actRejLayout.setVisibility(notiModel.getGold() == 0 ? 0 : 8);
                    holder.collectBtn.setVisibility(notiModel.getGold() == 0 ? 8 : 0);
                    holder.watchVideoFrame.setVisibility(View.GONE);
                    holder.chipsOffer.setText("Claim");
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.avatar.setVisibility(View.GONE);
                    if (notiModel.getGold() == 0) {
                        holder.rejectBtn.setText("Got It.");
                        holder.rejectBtn.setVisibility(View.VISIBLE);
                        holder.acceptBtn.setVisibility(View.GONE);
                    }
                    holder.collectFrame.setBackgroundResource(R.drawable.btn_collect_gold);
                    holder.goldIcon.setBackgroundResource(R.drawable.chip_playing);
                    holder.offerValue.setText(PrefrenceManager.formatCompactNumber(notiModel.getGold()));
                    break;
                // Lucky spin rows show only Claim Now, which sends sendGls with the row id.
                case "luckey_Spin":
                    holder.actRejLayout.setVisibility(View.VISIBLE);
                    holder.collectBtn.setVisibility(View.GONE);
                    holder.watchVideoFrame.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.avatar.setVisibility(View.GONE);
                    holder.acceptBtn.setText("Claim Now");
                    holder.acceptBtn.setVisibility(View.VISIBLE);
                    holder.rejectBtn.setVisibility(View.GONE);
                    break;
                // Mission rows default to DELETE only; the accept button comes back just for
                // messages that contain the theme-unlock text.
                case "mission":
                    holder.watchVideoFrame.setVisibility(View.GONE);
                    holder.actRejLayout.setVisibility(View.VISIBLE);
                    holder.collectBtn.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.GONE);
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.rejectBtn.setText("DELETE");
                    holder.acceptBtn.setVisibility(View.GONE);
                    holder.rejectBtn.setVisibility(View.VISIBLE);
                    holder.bootLinear.setVisibility(View.GONE);
                    // For such a row, Set-Theme goes through the mission accept case, which sends
                    // sendMp and then sendRnd with the row id.
                    if (notiModel.getMessage().contains("Theme has unlock now")) {
                        holder.acceptBtn.setVisibility(View.VISIBLE);
                        holder.acceptBtn.setText("Set-Theme");
                        break;
                    }
                    break;
                // Quest rows use the same gold-or-gems rule as Mini Game for the icon and amount
                // on a Claim button.
                case "quest":
                    holder.actRejLayout.setVisibility(View.GONE);
                    holder.watchVideoFrame.setVisibility(View.GONE);
                    holder.collectBtn.setVisibility(View.VISIBLE);
                    holder.chipsOffer.setText("Claim");
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.avatar.setVisibility(View.GONE);
                    holder.collectFrame.setBackgroundResource(R.drawable.btn_gems);
                    holder.goldIcon.setBackgroundResource(notiModel.getGold() == 0 ? R.drawable.ic_gems : R.drawable.chip_playing);
                    holder.offerValue.setText(PrefrenceManager.formatCompactNumber(notiModel.getGold() == 0 ? notiModel.getGems() : notiModel.getGold()));
                    break;
            }
            // Only the four bonus tags react to the video button; any other tag returns without
            // doing anything.
            holder.watchVideoFrame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SystemClock.elapsedRealtime() - MessageScreen.this.lastNotifClickTime >= 1000) {
                        MessageScreen.this.lastNotifClickTime = SystemClock.elapsedRealtime();
                        MessageScreen.this.clickTracker.playButtonClick();
                        switch (notiModel.getTag()) {
                            case "Hourly Bonus":
                            case "Magic bonus":
                            case "daily bonus":
                            case "levelUP":
                                // Inside the ten-second window after the last 1143 reward, the
                                // wait alert is shown and no video is requested.
                                if (MessageScreen.this.offerCooldown) {
                                    MessageScreen.this.showAlert("ALERT", "Next Video will be available after 10 sec.", "OK");
                                    return;
                                }
                                // Exactly one of these flags ends up true, chosen by tag.
                                // bonusRewardValue carries this row's gold.
                                AppUtils.isHourlyBonusReward = notiModel.getTag().equals("Hourly Bonus");
                                AppUtils.isDailyBonusReward = notiModel.getTag().equals("daily bonus");
                                AppUtils.isLevelUpReward = notiModel.getTag().equals("levelUP");
                                AppUtils.isMagicBonusReward = notiModel.getTag().equals("Magic bonus");
                                AppUtils.bonusRewardValue = notiModel.getGold();
                                MessageScreen.this.loader.show();
                                MessageScreen.this.loader.setMessage("Video Loading...");
                                AppUtils.showVideoAd();
                                // The row id is stored after showVideoAd is called; the 1143 case
                                // later sends it with sendRnd.
                                MessageScreen.this.pendingNotifId = notiModel.getUserId();
                                return;
                            default:
                                return;
                        }
                    }
                }
            });
            // The accept button's action depends on the tag. Every server request first shows the
            // loader, and a later handler case such as 1063 or 1058 dismisses it.
            holder.acceptBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SystemClock.elapsedRealtime() - MessageScreen.this.lastNotifClickTime >= 1000) {
                        MessageScreen.this.lastNotifClickTime = SystemClock.elapsedRealtime();
                        MessageScreen.this.clickTracker.playButtonClick();
                        switch (notiModel.getTag()) {
                            case "InviteToTournament":
                                MessageScreen.this.loader.show();
                                MessageScreen.this.loader.setMessage("Please Wait...");
                                GameEvents.sendJpt(0, 0, 0, 0, 0, notiModel.getTableUid());
                                return;
                            case "admin":
                                AppUtils.openPlayStore(MessageScreen.this, MessageScreen.this.getPackageName());
                                return;
                            case "friend_req":
                                MessageScreen.this.loader.show();
                                MessageScreen.this.loader.setMessage("Please Wait...");
                                GameEvents.sendRfr(notiModel.getUserId(), 1);
                                return;
                            case "friend_res":
                            case "Invite to Friend Bonus":
                                MessageScreen.this.loader.show();
                                MessageScreen.this.loader.setMessage("Please Wait...");
                                GameEvents.sendRnd(notiModel.getUserId());
                                return;
                            case "luckey_Spin":
                                MessageScreen.this.loader.show();
                                MessageScreen.this.loader.setMessage("Please Wait...");
                                GameEvents.sendGls(notiModel.getUserId());
                                return;
                            case "mission":
                                MessageScreen.this.loader.show();
                                MessageScreen.this.loader.setMessage("Please Wait...");
                                GameEvents.sendMp();
                                GameEvents.sendRnd(notiModel.getUserId());
                                return;
                            // Any tag without its own case, such as InviteToPlaying, sends sendHn
                            // with the row id.
                            default:
                                MessageScreen.this.loader.show();
                                MessageScreen.this.loader.setMessage("Please Wait...");
                                GameEvents.sendHn(notiModel.getUserId());
                                return;
                        }
                    }
                }
            });
            // Friend requests are declined through sendRfr with 0; every other tag deletes the
            // notification through sendRnd.
            holder.rejectBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - MessageScreen.this.lastNotifClickTime >= 1000) {
                        MessageScreen.this.lastNotifClickTime = SystemClock.elapsedRealtime();
                        MessageScreen.this.clickTracker.playButtonClick();
                        switch (notiModel.getTag()) {
                            case "friend_req":
                                MessageScreen.this.loader.show();
                                MessageScreen.this.loader.setMessage("Please Wait...");
                                GameEvents.sendRfr(notiModel.getUserId(), 0);
                                return;
                            default:
                                MessageScreen.this.loader.show();
                                MessageScreen.this.loader.setMessage("Please Wait...");
                                GameEvents.sendRnd(notiModel.getUserId());
                                return;
                        }
                    }
                }
            });
            // Collect clicks go to NotificationCollectListener with this adapter, the bound row
            // and its position.
            holder.collectBtn.setOnClickListener(new NotificationCollectListener(this, notiModel, position));
        }

        /**
         * Counts the notifications field as it is now, so prepareData must set a new adapter, or
         * notify one, after replacing the list.
         */
        @Override
        public int getItemCount() {
            return MessageScreen.this.notifications.size();
        }

        /**
         * Holds and sizes every view of the shared row layout once per holder; onBindViewHolder
         * then only changes content and visibility.
         */
        class NotificationHolder extends RecyclerView.ViewHolder {
            CircleImageView avatar;
            TextView tableType;
            ImageView videoGlow;
            ImageView icon;
            ImageView videoIcon;
            ImageView goldIcon;
            ImageView glow;
            TextView msgText;
            TextView offerValue;
            TextView rejectBtn;
            TextView bootValue;
            TextView winAmount;
            TextView acceptBtn;
            TextView timerText;
            SeekBar progressBar;
            TextView chipsOffer;
            TextView limitedText;
            TextView watchVideoText;
            TextView earnPointText;
            LinearLayout bootLinear;
            LinearLayout specialOfferFrame;
            LinearLayout actRejLayout;
            LinearLayout watchVideoLayout;
            FrameLayout collectBtn;
            FrameLayout collectFrame;
            RelativeLayout goldFrame;
            RelativeLayout header;
            FrameLayout watchVideoFrame;

            public NotificationHolder(View itemView) {
                super(itemView);
                this.header = (RelativeLayout) itemView.findViewById(R.id.header_back);
                FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) this.header.getLayoutParams();
                headerParams.width = MessageScreen.this.appConfig.scaleWidthPx(1246);
                headerParams.height = MessageScreen.this.scale(153);
                headerParams.topMargin = MessageScreen.this.scale(15);
                RelativeLayout.LayoutParams profileParams = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.profile_lin).getLayoutParams();
                profileParams.width = MessageScreen.this.appConfig.scaleWidthPx(190);
                profileParams.height = MessageScreen.this.scale(134);
                profileParams.leftMargin = MessageScreen.this.appConfig.scaleWidthPx(8);
                profileParams.topMargin = MessageScreen.this.scale(6);
                this.avatar = (CircleImageView) itemView.findViewById(R.id.user_img);
                LinearLayout.LayoutParams avatarParams = (LinearLayout.LayoutParams) this.avatar.getLayoutParams();
                avatarParams.width = MessageScreen.this.scale(110);
                avatarParams.height = MessageScreen.this.scale(110);
                this.icon = (ImageView) itemView.findViewById(R.id.img_icon);
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) this.icon.getLayoutParams();
                iconParams.width = MessageScreen.this.appConfig.scaleWidthPx(190);
                iconParams.height = MessageScreen.this.scale(134);
                itemView.findViewById(R.id.user_name).setVisibility(View.GONE);
                this.msgText = (TextView) itemView.findViewById(R.id.msg);
                this.msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(26.0f));
                this.msgText.setTypeface(FontLoader.boldFont);
                RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.button_linear).getLayoutParams();
                buttonParams.rightMargin = MessageScreen.this.appConfig.scaleWidthPx(10);
                this.msgText = (TextView) itemView.findViewById(R.id.msg);
                this.msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(30.0f));
                this.msgText.setTypeface(FontLoader.boldFont);
                this.msgText.setPadding(MessageScreen.this.appConfig.scaleWidthPx(5), 0, MessageScreen.this.appConfig.scaleWidthPx(5), 0);
                this.specialOfferFrame = (LinearLayout) itemView.findViewById(R.id.special_offer_frm);
                this.timerText = (TextView) itemView.findViewById(R.id.txt_timer);
                LinearLayout.LayoutParams timerParams = (LinearLayout.LayoutParams) this.timerText.getLayoutParams();
                timerParams.width = MessageScreen.this.appConfig.scaleWidthPx(142);
                timerParams.height = MessageScreen.this.scale(41);
                this.timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(22.0f));
                this.timerText.setTypeface(FontLoader.boldFont);
                this.timerText.setPadding(MessageScreen.this.appConfig.scaleWidthPx(44), MessageScreen.this.scale(8), 0, 0);
                LinearLayout limitedOffer = (LinearLayout) itemView.findViewById(R.id.limited_offer);
                this.limitedText = (TextView) itemView.findViewById(R.id.txt_limited_offer);
                this.limitedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(16.0f));
                this.limitedText.setTypeface(FontLoader.boldFont);
                this.progressBar = (SeekBar) itemView.findViewById(R.id.seekbar_offer_progress);
                LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) this.progressBar.getLayoutParams();
                progressParams.width = MessageScreen.this.appConfig.scaleWidthPx(162);
                progressParams.height = MessageScreen.this.scale(17);
                progressParams.leftMargin = MessageScreen.this.appConfig.scaleWidthPx(10);
                progressParams.topMargin = MessageScreen.this.scale(4);
                // The progress bar only displays stock and must not be dragged
                this.progressBar.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                this.bootLinear = (LinearLayout) itemView.findViewById(R.id.boot_linear);
                LinearLayout.LayoutParams bootParams = (LinearLayout.LayoutParams) this.bootLinear.getLayoutParams();
                bootParams.topMargin = MessageScreen.this.scale(10);
                this.bootValue = (TextView) itemView.findViewById(R.id.boot_ammount_value);
                this.bootValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(28.0f));
                this.bootValue.setTypeface(FontLoader.boldFont);
                this.tableType = (TextView) itemView.findViewById(R.id.table_type);
                this.tableType.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(28.0f));
                this.tableType.setTypeface(FontLoader.boldFont);
                this.winAmount = (TextView) itemView.findViewById(R.id.winamt);
                this.winAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(28.0f));
                this.winAmount.setTypeface(FontLoader.boldFont);
                RelativeLayout.LayoutParams layoutParamsl = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.button_linear).getLayoutParams();
                layoutParamsl.leftMargin = MessageScreen.this.appConfig.scaleWidthPx(10);
                this.collectBtn = (FrameLayout) itemView.findViewById(R.id.btn_collect);
                LinearLayout.LayoutParams collectBtnParams = (LinearLayout.LayoutParams) this.collectBtn.getLayoutParams();
                collectBtnParams.rightMargin = MessageScreen.this.appConfig.scaleWidthPx(10);
                collectBtnParams.bottomMargin = MessageScreen.this.scale(6);
                this.glow = (ImageView) itemView.findViewById(R.id.offer_glow);
                FrameLayout.LayoutParams glowParams = (FrameLayout.LayoutParams) this.glow.getLayoutParams();
                glowParams.width = MessageScreen.this.appConfig.scaleWidthPx(244);
                glowParams.height = MessageScreen.this.scale(140);
                this.collectFrame = (FrameLayout) itemView.findViewById(R.id.btn_collect_frm);
                FrameLayout.LayoutParams collectParams = (FrameLayout.LayoutParams) this.collectFrame.getLayoutParams();
                collectParams.width = MessageScreen.this.appConfig.scaleWidthPx(214);
                collectParams.height = MessageScreen.this.scale(110);
                this.goldFrame = (RelativeLayout) itemView.findViewById(R.id.goldfrm);
                FrameLayout.LayoutParams goldParams = (FrameLayout.LayoutParams) this.goldFrame.getLayoutParams();
                goldParams.width = MessageScreen.this.appConfig.scaleWidthPx(141);
                goldParams.height = MessageScreen.this.scale(41);
                goldParams.topMargin = MessageScreen.this.scale(6);
                this.goldIcon = (ImageView) itemView.findViewById(R.id.ic_gold);
                RelativeLayout.LayoutParams goldIconParams = (RelativeLayout.LayoutParams) this.goldIcon.getLayoutParams();
                goldIconParams.width = MessageScreen.this.scale(32);
                goldIconParams.height = MessageScreen.this.scale(32);
                goldIconParams.leftMargin = MessageScreen.this.appConfig.scaleWidthPx(8);
                goldIconParams.topMargin = MessageScreen.this.scale(4);
                this.offerValue = (TextView) itemView.findViewById(R.id.offer_value);
                this.offerValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(26.0f));
                this.offerValue.setTypeface(FontLoader.boldFont);
                this.chipsOffer = (TextView) itemView.findViewById(R.id.chips_offer);
                FrameLayout.LayoutParams chipsParams = (FrameLayout.LayoutParams) this.chipsOffer.getLayoutParams();
                chipsParams.bottomMargin = MessageScreen.this.scale(12);
                this.chipsOffer.setPadding(0, 0, 0, MessageScreen.this.scale(10));
                this.chipsOffer.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(32.0f));
                this.chipsOffer.setTypeface(FontLoader.boldFont);
                this.actRejLayout = (LinearLayout) itemView.findViewById(R.id.btn_act_rej);
                this.acceptBtn = (TextView) itemView.findViewById(R.id.btn_accept);
                LinearLayout.LayoutParams acceptBtnParams = (LinearLayout.LayoutParams) this.acceptBtn.getLayoutParams();
                acceptBtnParams.width = MessageScreen.this.appConfig.scaleWidthPx(166);
                acceptBtnParams.height = MessageScreen.this.scale(72);
                acceptBtnParams.topMargin = MessageScreen.this.appConfig.scaleHeightPx(4);
                this.acceptBtn.setPadding(0, 0, 0, MessageScreen.this.appConfig.scaleHeightPx(12));
                this.acceptBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(28.0f));
                this.acceptBtn.setTypeface(FontLoader.boldFont);
                this.rejectBtn = (TextView) itemView.findViewById(R.id.btn_reject);
                LinearLayout.LayoutParams rejectBtnParams = (LinearLayout.LayoutParams) this.rejectBtn.getLayoutParams();
                rejectBtnParams.width = MessageScreen.this.appConfig.scaleWidthPx(166);
                rejectBtnParams.height = MessageScreen.this.scale(72);
                rejectBtnParams.topMargin = MessageScreen.this.scale(4);
                rejectBtnParams.leftMargin = MessageScreen.this.appConfig.scaleWidthPx(4);
                this.rejectBtn.setPadding(0, 0, 0, MessageScreen.this.appConfig.scaleHeightPx(12));
                this.rejectBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(28.0f));
                this.rejectBtn.setTypeface(FontLoader.boldFont);
                this.watchVideoFrame = (FrameLayout) itemView.findViewById(R.id.btn_watch_video_frm);
                LinearLayout.LayoutParams watchVideoFrameParams = (LinearLayout.LayoutParams) this.watchVideoFrame.getLayoutParams();
                watchVideoFrameParams.bottomMargin = MessageScreen.this.scale(6);
                this.videoGlow = (ImageView) itemView.findViewById(R.id.video_glow);
                FrameLayout.LayoutParams videoGlowParams = (FrameLayout.LayoutParams) this.videoGlow.getLayoutParams();
                videoGlowParams.width = MessageScreen.this.appConfig.scaleWidthPx(244);
                videoGlowParams.height = MessageScreen.this.scale(140);
                this.watchVideoLayout = (LinearLayout) itemView.findViewById(R.id.btn_watch_video_lin);
                FrameLayout.LayoutParams watchvideoparams = (FrameLayout.LayoutParams) this.watchVideoLayout.getLayoutParams();
                watchvideoparams.width = MessageScreen.this.appConfig.scaleWidthPx(214);
                watchvideoparams.height = MessageScreen.this.scale(110);
                this.videoIcon = (ImageView) itemView.findViewById(R.id.video_icon);
                LinearLayout.LayoutParams videoIconParams = (LinearLayout.LayoutParams) this.videoIcon.getLayoutParams();
                videoIconParams.width = MessageScreen.this.scale(60);
                videoIconParams.height = MessageScreen.this.scale(58);
                this.watchVideoText = (TextView) itemView.findViewById(R.id.txt_watch_video);
                LinearLayout.LayoutParams watchVideoParams = (LinearLayout.LayoutParams) this.watchVideoText.getLayoutParams();
                watchVideoParams.topMargin = MessageScreen.this.scale(16);
                this.watchVideoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(24.0f));
                this.watchVideoText.setTypeface(FontLoader.boldFont);
                this.earnPointText = (TextView) itemView.findViewById(R.id.txt_earn_point);
                LinearLayout.LayoutParams earnParams = (LinearLayout.LayoutParams) this.earnPointText.getLayoutParams();
                earnParams.topMargin = MessageScreen.this.scale(-6);
                this.earnPointText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(26.0f));
                this.earnPointText.setTypeface(FontLoader.boldFont);
            }
        }
    }

    /**
     * Draws one row per conversation. Replay opens the chat through sendGmam, and Delete sends
     * sendDcm; both show the loader until a handler case dismisses it.
     */
    public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
        Context context;

        public MessageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new MessageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notification_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, final int position) {
            // Shows the last message body, the sender's name and the photo URL as given, without
            // AppUtils.withBaseUrl.
            final ChatConversation chatModel = (ChatConversation) MessageScreen.this.messages.get(position);
            Logger.log(">>>MessageScreen  unread counter " + chatModel.getMessageUnread());
            holder.msgText.setText(chatModel.getLastMessageBody());
            Logger.log(">>>MessageScreen  sender message " + chatModel.getPlayerPhotoUrl());
            Glide.with(this.context).load(chatModel.getPlayerPhotoUrl()).placeholder(R.drawable.user).into(holder.avatar);
            holder.userName.setText(chatModel.getPlayerName());
            holder.acceptBtn.setText("Replay");
            holder.rejectBtn.setText("Delete");
            // Replay requests the whole conversation; the 1032 reply runs handleAllMessages, which
            // opens the chat dialog.
            holder.acceptBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - MessageScreen.this.lastClickTime >= 1000) {
                        MessageScreen.this.lastClickTime = SystemClock.elapsedRealtime();
                        MessageScreen.this.clickTracker.playButtonClick();
                        MessageScreen.this.loader.show();
                        MessageScreen.this.loader.setMessage("Please Wait...");
                        GameEvents.sendGmam(chatModel.getConversationId());
                        ((ChatConversation) MessageScreen.this.messages.get(position)).setNewMessageUnread(0);
                        MessageScreen.this.messageAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Delete shares the tab click debounce, so a delete tapped within one second of a tab
            // switch is ignored.
            holder.rejectBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - MessageScreen.this.lastClickTime >= 1000) {
                        MessageScreen.this.lastClickTime = SystemClock.elapsedRealtime();
                        // Lowers the shared unread total by one but never below 0: a total of 3
                        // becomes 2, and a total of 0 stays 0.
                        if (Dashboard.coinTotal != 0) {
                            Dashboard.coinTotal = Dashboard.coinTotal - 1;
                        }
                        MessageScreen.this.clickTracker.playButtonClick();
                        MessageScreen.this.loader.show();
                        MessageScreen.this.loader.setMessage("Please Wait...");
                        GameEvents.sendDcm(chatModel.getConversationId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return MessageScreen.this.messages.size();
        }

        /**
         * Turns the shared row layout into a conversation row: avatar and name visible, icon
         * hidden, and the accept/reject pair always visible.
         */
        class MessageHolder extends RecyclerView.ViewHolder {
            CircleImageView avatar;
            TextView userName;
            TextView msgText;
            TextView acceptBtn;
            TextView rejectBtn;
            RelativeLayout header;

            public MessageHolder(View itemView) {
                super(itemView);
                this.header = (RelativeLayout) itemView.findViewById(R.id.header_back);
                FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) this.header.getLayoutParams();
                headerParams.width = MessageScreen.this.appConfig.scaleWidthPx(1246);
                headerParams.height = MessageScreen.this.scale(153);
                headerParams.topMargin = MessageScreen.this.scale(10);
                RelativeLayout.LayoutParams iconparams = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.profile_lin).getLayoutParams();
                iconparams.leftMargin = MessageScreen.this.appConfig.scaleWidthPx(8);
                iconparams.topMargin = MessageScreen.this.scale(6);
                iconparams.width = MessageScreen.this.appConfig.scaleWidthPx(190);
                iconparams.height = MessageScreen.this.scale(134);
                this.avatar = (CircleImageView) itemView.findViewById(R.id.user_img);
                this.avatar.setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.img_icon).setVisibility(View.GONE);
                LinearLayout.LayoutParams profileParams = (LinearLayout.LayoutParams) this.avatar.getLayoutParams();
                profileParams.width = MessageScreen.this.scale(110);
                profileParams.height = MessageScreen.this.scale(110);
                View msgLiear = itemView.findViewById(R.id.msg_linear);
                msgLiear.setPadding(MessageScreen.this.appConfig.scaleWidthPx(5), 0, 0, 0);
                this.userName = (TextView) itemView.findViewById(R.id.user_name);
                this.userName.setVisibility(View.VISIBLE);
                this.userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(32.0f));
                this.userName.setTypeface(FontLoader.boldFont);
                this.userName.setAllCaps(true);
                this.msgText = (TextView) itemView.findViewById(R.id.msg);
                this.msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(26.0f));
                this.msgText.setTypeface(FontLoader.boldFont);
                this.msgText.setMaxLines(2);
                this.userName.setGravity(16);
                this.msgText.setGravity(16);
                LinearLayout.LayoutParams linearp = (LinearLayout.LayoutParams) this.msgText.getLayoutParams();
                linearp.gravity = 3;
                linearp.leftMargin = MessageScreen.this.appConfig.scaleWidthPx(10);
                RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.button_linear).getLayoutParams();
                buttonParams.leftMargin = MessageScreen.this.appConfig.scaleWidthPx(10);
                itemView.findViewById(R.id.btn_act_rej).setVisibility(View.VISIBLE);
                this.acceptBtn = (TextView) itemView.findViewById(R.id.btn_accept);
                LinearLayout.LayoutParams acceptBtnParams = (LinearLayout.LayoutParams) this.acceptBtn.getLayoutParams();
                acceptBtnParams.width = MessageScreen.this.appConfig.scaleWidthPx(166);
                acceptBtnParams.height = MessageScreen.this.scale(72);
                acceptBtnParams.topMargin = MessageScreen.this.scale(4);
                this.acceptBtn.setPadding(0, 0, 0, MessageScreen.this.appConfig.scaleHeightPx(12));
                this.acceptBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(30.0f));
                this.acceptBtn.setTypeface(FontLoader.boldFont);
                this.rejectBtn = (TextView) itemView.findViewById(R.id.btn_reject);
                LinearLayout.LayoutParams rejectBtnParams = (LinearLayout.LayoutParams) this.rejectBtn.getLayoutParams();
                rejectBtnParams.width = MessageScreen.this.appConfig.scaleWidthPx(166);
                rejectBtnParams.height = MessageScreen.this.scale(72);
                rejectBtnParams.topMargin = MessageScreen.this.scale(4);
                rejectBtnParams.leftMargin = MessageScreen.this.appConfig.scaleWidthPx(4);
                this.rejectBtn.setPadding(0, 0, 0, MessageScreen.this.appConfig.scaleHeightPx(12));
                this.rejectBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(28.0f));
                this.rejectBtn.setTypeface(FontLoader.boldFont);
            }
        }
    }

    /**
     * Draws special offers straight from AppUtils.cardList, so the 1144 stock case can remove
     * entries from under it; its collect button launches a Play Billing purchase.
     */
    public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferHolder> {
        Context context;

        public OfferAdapter(Context context) {
            this.context = context;
        }

        /**
         * Pulses the glow from 1.0 to 1.1 around its centre over 2000 ms and repeats; called on
         * every bind, so a recycled holder restarts the pulse.
         */
        private void startPulse(ImageView glow) {
            ScaleAnimation pulse = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
            pulse.setDuration(2000);
            pulse.setInterpolator(new LinearInterpolator());
            pulse.setRepeatCount(-1);
            pulse.setRepeatMode(2);
            pulse.setFillAfter(false);
            glow.startAnimation(pulse);
        }

        @Override
        public OfferHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new OfferHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notification_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(OfferHolder holder, final int position) {
            // The offer type string picks the extra frame: Normal hides it, Stock shows a progress
            // bar and count, and Timer shows a live countdown.
            final Promotion iModel = (Promotion) AppUtils.cardList.get(position);
            if (VERSION.SDK_INT >= 24) {
                holder.msgText.setText(Html.fromHtml(iModel.getHighlightMessage(), 63));
            } else {
                holder.msgText.setText(Html.fromHtml(iModel.getHighlightMessage()));
            }
            switch (iModel.getOffer()) {
                case "Normal":
                    holder.offerFrame.setVisibility(View.GONE);
                    break;
                case "Stock":
                    holder.limitedOffer.setVisibility(View.VISIBLE);
                    holder.timerText.setVisibility(View.GONE);
                    Logger.log(">>>MessageScreen  iModel.getStock() " + iModel.getStock());
                    // The bar's maximum is the total stock and its progress the used stock, so
                    // stock 10 with 4 used fills four tenths and the text reads 4 of 10.
                    holder.progressBar.setMax(iModel.getStock());
                    holder.progressBar.setProgress(iModel.getUseStock());
                    holder.limitedText.setText(MessageScreen.this.getString(R.string.offer_quality_out_of, new Object[]{Integer.valueOf(iModel.getUseStock()), Integer.valueOf(iModel.getStock())}));
                    holder.offerFrame.setVisibility(View.VISIBLE);
                    break;
                case "Timer":
                    holder.limitedOffer.setVisibility(View.GONE);
                    holder.timerText.setVisibility(View.VISIBLE);
                    // Binding any Timer row cancels the previous countdown before starting a new
                    // one, so at most one timer runs on this screen.
                    if (MessageScreen.this.offerCountdown != null) {
                        MessageScreen.this.offerCountdown.cancel();
                    }
                    Logger.log(">>>MessageScreen  Offer Timer " + Dashboard.bonusTimerSeconds);
                    // Runs Dashboard.bonusTimerSeconds seconds with a one-second tick; 3725
                    // seconds first shows about 01:02:05 and then counts down.
                    MessageScreen.this.offerCountdown = new CountDownTimer(1000L * Dashboard.bonusTimerSeconds, 1000) {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onTick(long millis) {
                            holder.timerText.setText(MessageScreen.this.formatDuration(millis));
                        }
                    };
                    MessageScreen.this.offerCountdown.start();
                    holder.offerFrame.setVisibility(View.VISIBLE);
                    break;
            }
            holder.offerValue.setText("$ " + iModel.getOfferData().getPrice());
            holder.chipsOffer.setText(MessageScreen.this.getString(R.string.grabnow, new Object[]{PrefrenceManager.formatCompactNumber(iModel.getOfferData().getGold())}));
            Logger.log(">>>MessageScreen  image special offer " + iModel.getProfilePicture());
            Glide.with(this.context).load(iModel.getProfilePicture()).into(holder.icon);
            // Starts a purchase for the tapped offer. It checks the list and the SKU, launches
            // billing with the premium SKU for Stock offers and the gold SKU otherwise, and on an
            // OK code stores the ids the payment reply needs.
            holder.collectBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - MessageScreen.this.lastClickTime >= 1000) {
                        MessageScreen.this.lastClickTime = SystemClock.elapsedRealtime();
                        Logger.log(">>>MessageScreen  btn_collect position " + position);
                        MessageScreen.this.clickTracker.playButtonClick();
                        // If the list has emptied since bind, the click is reported with a null
                        // exception and the list is redrawn instead of reading a missing position.
                        if (AppUtils.cardList.size() == 0) {
                            GameEvents.reportException(MessageScreen.this, ">>>MessageScreen ", "onclick-offer", null);
                            OfferAdapter.this.notifyDataSetChanged();
                            return;
                        }
                        // The SKU check follows the captured offer's type; a missing SKU shows the
                        // store error alert and stops.
                        if (iModel.getOffer().equals("Stock")) {
                            if (Dashboard.premiumSku == null) {
                                MessageScreen.this.showAlert(MessageScreen.this.getString(R.string.error), MessageScreen.this.getString(R.string.google_err), MessageScreen.this.getString(R.string.btn_ok));
                                return;
                            }
                        } else if (Dashboard.goldSku == null) {
                            MessageScreen.this.showAlert(MessageScreen.this.getString(R.string.error), MessageScreen.this.getString(R.string.google_err), MessageScreen.this.getString(R.string.btn_ok));
                            return;
                        }
                        Promotion imodels = (Promotion) AppUtils.cardList.get(position);
                        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
                        flowParams.setSkuDetails(imodels.getOffer().equals("Stock") ? Dashboard.premiumSku : Dashboard.goldSku);
                        // launchBillingFlow returns a BillingResult right away; the purchase
                        // itself is finished elsewhere, and the 1065 case handles the server's
                        // payment reply.
                        int responseCode = Dashboard.billingClient.launchBillingFlow(MessageScreen.this, flowParams.build()).getResponseCode();
                        Logger.log(">>>MessageScreen  responsecode " + responseCode);
                        // 0 is the Play Billing OK response code. Only then are the pack id (sent
                        // as HPG packid, as Dashboard's offer does), product id and price stored;
                        // offerId is read later when the payment reply (1065) tracks the purchase.
                        if (responseCode != 0) {
                            MessageScreen.this.showAlert(MessageScreen.this.getString(R.string.error), MessageScreen.this.getString(R.string.google_err), MessageScreen.this.getString(R.string.btn_ok));
                        } else {
                            AppUtils.themeLink = imodels.getOfferData().getProductId();
                            AppUtils.iconLink = imodels.getProductId();
                            MessageScreen.this.offerId = imodels.getOfferData().getPrice();
                        }
                    }
                }
            });
            startPulse(holder.glow);
        }

        /**
         * Reads the shared card list directly, so removals by the 1144 case show up on the next
         * notifyDataSetChanged.
         */
        @Override
        public int getItemCount() {
            return AppUtils.cardList.size();
        }

        /**
         * Turns the shared row layout into an offer row: avatar, name, gold icon and accept/reject
         * hidden, and the collect button always visible.
         */
        class OfferHolder extends RecyclerView.ViewHolder {
            ImageView glow;
            ImageView icon;
            SeekBar progressBar;
            TextView msgText;
            TextView offerValue;
            TextView timerText;
            TextView chipsOffer;
            TextView limitedText;
            FrameLayout collectBtn;
            FrameLayout collectFrame;
            RelativeLayout header;
            LinearLayout limitedOffer;
            LinearLayout offerFrame;

            public OfferHolder(View itemView) {
                super(itemView);
                this.header = (RelativeLayout) itemView.findViewById(R.id.header_back);
                FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) this.header.getLayoutParams();
                headerParams.width = MessageScreen.this.appConfig.scaleWidthPx(1246);
                headerParams.height = MessageScreen.this.scale(153);
                headerParams.topMargin = MessageScreen.this.scale(10);
                RelativeLayout.LayoutParams profileParams = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.profile_lin).getLayoutParams();
                profileParams.width = MessageScreen.this.appConfig.scaleWidthPx(190);
                profileParams.height = MessageScreen.this.scale(134);
                profileParams.leftMargin = MessageScreen.this.appConfig.scaleWidthPx(8);
                profileParams.topMargin = MessageScreen.this.scale(6);
                this.icon = (ImageView) itemView.findViewById(R.id.img_icon);
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) this.icon.getLayoutParams();
                iconParams.width = MessageScreen.this.appConfig.scaleWidthPx(190);
                iconParams.height = MessageScreen.this.scale(134);
                itemView.findViewById(R.id.user_img).setVisibility(View.GONE);
                itemView.findViewById(R.id.user_name).setVisibility(View.GONE);
                this.msgText = (TextView) itemView.findViewById(R.id.msg);
                this.msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(30.0f));
                this.msgText.setTypeface(FontLoader.boldFont);
                this.msgText.setPadding(MessageScreen.this.appConfig.scaleWidthPx(5), 0, MessageScreen.this.appConfig.scaleWidthPx(5), 0);
                this.offerFrame = (LinearLayout) itemView.findViewById(R.id.special_offer_frm);
                this.timerText = (TextView) itemView.findViewById(R.id.txt_timer);
                LinearLayout.LayoutParams timerParams = (LinearLayout.LayoutParams) this.timerText.getLayoutParams();
                timerParams.width = MessageScreen.this.appConfig.scaleWidthPx(142);
                timerParams.height = MessageScreen.this.scale(41);
                this.timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(22.0f));
                this.timerText.setTypeface(FontLoader.boldFont);
                this.timerText.setPadding(MessageScreen.this.appConfig.scaleWidthPx(44), MessageScreen.this.scale(8), 0, 0);
                this.limitedOffer = (LinearLayout) itemView.findViewById(R.id.limited_offer);
                this.limitedText = (TextView) itemView.findViewById(R.id.txt_limited_offer);
                this.limitedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(16.0f));
                this.limitedText.setTypeface(FontLoader.boldFont);
                this.progressBar = (SeekBar) itemView.findViewById(R.id.seekbar_offer_progress);
                LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) this.progressBar.getLayoutParams();
                progressParams.width = MessageScreen.this.appConfig.scaleWidthPx(162);
                progressParams.height = MessageScreen.this.scale(17);
                progressParams.topMargin = MessageScreen.this.scale(4);
                RelativeLayout.LayoutParams buttonLinear = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.button_linear).getLayoutParams();
                buttonLinear.rightMargin = MessageScreen.this.appConfig.scaleWidthPx(10);
                this.collectBtn = (FrameLayout) itemView.findViewById(R.id.btn_collect);
                this.collectBtn.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams collectbtnParams = (LinearLayout.LayoutParams) this.collectBtn.getLayoutParams();
                collectbtnParams.rightMargin = MessageScreen.this.appConfig.scaleWidthPx(10);
                collectbtnParams.bottomMargin = MessageScreen.this.scale(6);
                this.glow = (ImageView) itemView.findViewById(R.id.offer_glow);
                FrameLayout.LayoutParams glowparams = (FrameLayout.LayoutParams) this.glow.getLayoutParams();
                glowparams.width = MessageScreen.this.appConfig.scaleWidthPx(244);
                glowparams.height = MessageScreen.this.scale(140);
                this.collectFrame = (FrameLayout) itemView.findViewById(R.id.btn_collect_frm);
                FrameLayout.LayoutParams framecollectParams = (FrameLayout.LayoutParams) this.collectFrame.getLayoutParams();
                framecollectParams.width = MessageScreen.this.appConfig.scaleWidthPx(214);
                framecollectParams.height = MessageScreen.this.scale(110);
                RelativeLayout goldFrame = (RelativeLayout) itemView.findViewById(R.id.goldfrm);
                FrameLayout.LayoutParams headerParams1 = (FrameLayout.LayoutParams) goldFrame.getLayoutParams();
                headerParams1.topMargin = MessageScreen.this.scale(12);
                headerParams1.width = MessageScreen.this.appConfig.scaleWidthPx(124);
                headerParams1.height = MessageScreen.this.scale(41);
                // The gold icon is hidden because offer prices are shown as dollar text.
                itemView.findViewById(R.id.ic_gold).setVisibility(View.GONE);
                this.chipsOffer = (TextView) itemView.findViewById(R.id.chips_offer);
                FrameLayout.LayoutParams chipsParams = (FrameLayout.LayoutParams) this.chipsOffer.getLayoutParams();
                chipsParams.bottomMargin = MessageScreen.this.scale(12);
                this.chipsOffer.setPadding(0, 0, 0, MessageScreen.this.scale(10));
                this.chipsOffer.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(26.0f));
                this.chipsOffer.setTypeface(FontLoader.boldFont);
                this.offerValue = (TextView) itemView.findViewById(R.id.offer_value);
                this.offerValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, MessageScreen.this.appConfig.scaleWidth(26.0f));
                this.offerValue.setTypeface(FontLoader.boldFont);
                itemView.findViewById(R.id.btn_act_rej).setVisibility(View.GONE);
                // The progress bar only displays stock and must not be dragged
                this.progressBar.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        }
    }
}
