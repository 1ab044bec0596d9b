/*
 * Shows a player profile from the socket reply passed in the "data" extra, then keeps that profile
 * current from later replies. onCreate binds and sizes the views, builds messageHandler and parses
 * the extra. onResume stores the handler in AppUtils.handler, and each reply is matched by its
 * msg.what code. Clicks send requests through GameEvents behind the loading dialog, and the
 * matching replies dismiss it. For an opponent, four flags track friend and block state, and
 * showOppState turns them into button visibility, text and enabled state. finish empties and nulls
 * the static handler.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PlayerProfile;
import app.model.StoreItem;
import app.playing.adapter.AvatarAdapter;
import app.playing.adapter.CategoryAdapter;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile of the player (MP reply) or of an opponent (OUP reply), from the "data" extra. The own
 * profile can change its avatar (AD list, then AvatarAdapter sends UUP or PA); an opponent can be
 * added as a friend, removed, blocked or unblocked, and chatted with.
 */
public class ProfileScreen extends Activity implements View.OnClickListener {

    FontLoader fontLoader;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    AppUtils settings = AppUtils.getInstance();
    private String logTag = ">>PROFILESCREEN ";
    /**
     * Public and static; created by initHandler, stored in AppUtils.handler on resume and pause,
     * and set to null in finish.
     */
    public static Handler messageHandler;
    /**
     * Written only inside hideSystemUi; onWindowFocusChanged reads it, so it stays 0 until
     * onCreate has run hideSystemUi.
     */
    int sdkVersion;

    /**
     * True for any reply whose en is not OUP, so only an OUP reply marks an opponent's profile.
     */
    boolean isOwnProfile;
    /**
     * Empty until an OUP profile is shown; every opponent request in onClick and the sender check
     * in case 1030 use it.
     */
    String oppId = "";
    /**
     * Copied from the OUP data, then changed by handler cases after each reply, each time followed
     * by showOppState.
     */
    boolean isFriend, requestSent, iBlocked, blockedMe;

    FrameLayout header;
    TextView titleText, nameText, goldText, chatLog;
    CircleImageView profileImage;
    TextView closeButton;
    TextView changeAvatarButton, addFriendButton, removeFriendButton, blockButton, sendButton;
    LinearLayout oppActions, chatPanel;
    FrameLayout avatarPanel;
    EditText chatInput;
    RecyclerView categoryRecycler, avatarRecycler;
    AvatarAdapter avatarAdapter;
    CategoryAdapter categoryAdapter;

    /**
     * Must run after setContentView and before layoutViews, which reads these views' layout
     * params.
     */
    private void bindViews() {
        header = findViewById(R.id.header);
        titleText = findViewById(R.id.title);
        closeButton = findViewById(R.id.close);
        profileImage = findViewById(R.id.profile_pic);
        nameText = findViewById(R.id.player_name);
        goldText = findViewById(R.id.gold_txt);
        changeAvatarButton = findViewById(R.id.change_avatar);
        oppActions = findViewById(R.id.opp_actions);
        addFriendButton = findViewById(R.id.add_friend);
        removeFriendButton = findViewById(R.id.remove_friend);
        blockButton = findViewById(R.id.block);
        chatPanel = findViewById(R.id.chat_panel);
        chatLog = findViewById(R.id.chat_log);
        chatInput = findViewById(R.id.chat_input);
        sendButton = findViewById(R.id.send);
        avatarPanel = findViewById(R.id.avatar_panel);
        categoryRecycler = findViewById(R.id.category_recycler);
        avatarRecycler = findViewById(R.id.avatar_recycler);
    }

    /**
     * Sizes come from AppUtils scaling, and this activity becomes the click listener for six
     * views, all routed through onClick.
     */
    private void layoutViews() {
        ((LinearLayout.LayoutParams) header.getLayoutParams()).height = settings.scaleHeightPx(120);
        FrameLayout.LayoutParams closeLP = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // Square in height-scaled pixels, for example baseHeight 1080 gives 1080 * 90 / 720 = 135
        // px per side.
        closeLP.width = closeLP.height = scaledSize(90);
        closeLP.rightMargin = settings.scaleWidthPx(20);
        LinearLayout.LayoutParams picLP = (LinearLayout.LayoutParams) profileImage.getLayoutParams();
        picLP.width = picLP.height = scaledSize(180);
        TextView[] texts = {titleText, nameText, goldText, changeAvatarButton, addFriendButton, removeFriendButton, blockButton, sendButton, chatLog};
        for (TextView t : texts) {
            // Only the title uses 56; every other listed text uses 30, both scaled by width.
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(t == titleText ? 56 : 30));
            t.setTypeface(FontLoader.boldFont);
        }
        View[] clickable = {closeButton, changeAvatarButton, addFriendButton, removeFriendButton, blockButton, sendButton};
        for (View v : clickable) {
            v.setOnClickListener(this);
        }
    }

    /** Reads the MP or OUP message; its "en" tells whose profile it is. */
    private void showProfile(String message) {
        try {
            JSONObject object = new JSONObject(message);
            JSONObject data = object.getJSONObject("data");
            // For example en "MP" gives true and en "OUP" gives false; a missing en throws into
            // the catch and leaves the screen unfilled.
            isOwnProfile = !object.getString("en").equals("OUP");
            // Gson maps the common fields into PlayerProfile; the friend and block flags below are
            // read from the raw JSON instead.
            PlayerProfile profile = new Gson().fromJson(data.toString(), PlayerProfile.class);
            nameText.setText(profile.getPlayerName());
            goldText.setText(PrefrenceManager.formatCompactNumber(profile.getGold()));
            Glide.with(this).load(profile.getPlayerPhotoUrl()).into(profileImage);
            if (isOwnProfile) {
                changeAvatarButton.setVisibility(View.VISIBLE);
                oppActions.setVisibility(View.GONE);
                chatPanel.setVisibility(View.GONE);
            } else {
                oppId = profile.getId();
                // A missing key throws JSONException here, which skips the visibility changes, the
                // GMAM request and the isDataLoaded flag below.
                isFriend = data.getBoolean("MyFreind");
                requestSent = data.getBoolean("SendFreindRequest");
                iBlocked = data.getBoolean("IBlockOppUser");
                blockedMe = data.getBoolean("OppUserBlock");
                changeAvatarButton.setVisibility(View.GONE);
                oppActions.setVisibility(View.VISIBLE);
                chatPanel.setVisibility(View.VISIBLE);
                showOppState();
                // The chat history with this opponent comes back as GMAM (1032).
                GameEvents.sendGmam(oppId);
            }
            // The profile asked for with sendMp/sendOup has arrived.
            AppUtils.isDataLoaded = true;
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "Method-ShowProfile", e);
            e.printStackTrace();
        }
    }

    /**
     * Example: not a friend, request already sent, nobody blocked gives a visible but disabled add
     * button with the request-sent text, a hidden remove button, the block text and an enabled
     * send button. Either block flag disables both the friend request and chat.
     */
    private void showOppState() {
        addFriendButton.setVisibility(isFriend ? View.GONE : View.VISIBLE);
        addFriendButton.setEnabled(!requestSent && !blockedMe && !iBlocked);
        addFriendButton.setText(requestSent ? getString(R.string.profile_request_sent) : getString(R.string.profile_add_friend));
        removeFriendButton.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        blockButton.setText(iBlocked ? getString(R.string.profile_unblock) : getString(R.string.profile_block));
        sendButton.setEnabled(!blockedMe && !iBlocked);
    }

    /** AD data holds one array of StoreItem per category; the keys are the category names. */
    private void showAvatars(String message) {
        try {
            JSONObject data = new JSONObject(message).getJSONObject("data");
            ArrayList<PlayerProfile> categories = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                PlayerProfile category = new PlayerProfile();
                category.setTableName(key);
                // True only while the list is still empty, so just the first key comes up
                // selected.
                category.setEnabled(categories.size() == 0);
                categories.add(category);
                names.add(key);
            }
            // No keys: the avatar panel stays hidden and no adapter is built.
            if (categories.size() == 0) return;
            // Only the first category's avatars are parsed here; CategoryAdapter receives the
            // whole data string together with avatarAdapter.
            JSONArray first = data.getJSONArray(names.get(0));
            ArrayList<StoreItem> avatars = new Gson().fromJson(first.toString(), new TypeToken<List<StoreItem>>() {}.getType());
            // The adapter gets profileImage and the category names along with the shared sound,
            // dialog and settings objects.
            avatarAdapter = new AvatarAdapter(avatars, this, soundManager, loadingDialog, settings, profileImage, names);
            avatarRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            avatarRecycler.setAdapter(avatarAdapter);
            categoryAdapter = new CategoryAdapter(categories, avatarAdapter, data.toString(), soundManager, avatars, settings);
            categoryRecycler.setLayoutManager(new LinearLayoutManager(this));
            categoryRecycler.setAdapter(categoryAdapter);
            avatarPanel.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "Handler-AVATARLIST", e);
            e.printStackTrace();
        }
    }

    /**
     * Adds a newline only when the log already has text. Example: an empty log plus ("P1", "hi")
     * gives "P1: hi", and a second ("P2", "ok") appends "\nP2: ok".
     */
    private void addChatLine(String name, String body) {
        chatLog.append((chatLog.length() > 0 ? "\n" : "") + name + ": " + body);
    }

    /**
     * msg.obj carries the raw JSON text in the cases that parse it. The callback returns false, so
     * the Handler's own handleMessage also runs. Any JSON error is reported with the code in its
     * label, for example "Handler-1032".
     */
    private void initHandler() {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 1059:
                            // finish also empties and nulls this handler, so later messages don't
                            // reach the closed screen.
                            finish();
                            break;
                        case 1092:
                            loadingDialog.show();
                            // 1092 and 1107 show the same dialog with different text; 1058, 1063
                            // and 1067 only dismiss it.
                            loadingDialog.setMessage(getString(R.string.reconnecting_msg));
                            break;
                        case 1107:
                            loadingDialog.show();
                            loadingDialog.setMessage("Please Wait...");
                            break;
                        case 1058:
                        case 1063:
                        case 1067:
                            loadingDialog.dismiss();
                            break;
                        case 1042:
                            loadingDialog.dismiss();
                            showAvatars(msg.obj.toString());
                            break;
                        case 1044: {
                            // The bought avatar becomes the profile picture.
                            loadingDialog.dismiss();
                            JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            // The pp value is stored unchanged, while the image load passes it
                            // through AppUtils.withBaseUrl.
                            PrefrenceManager.setFbImage(data.getString("pp"));
                            Glide.with(ProfileScreen.this).load(AppUtils.withBaseUrl(data.getString("pp"))).into(profileImage);
                            // Null until an AD list has built the adapter; the redraw lets the
                            // avatar cells show the new state.
                            if (avatarAdapter != null) avatarAdapter.notifyDataSetChanged();
                            break;
                        }
                        case 1043:
                            loadingDialog.dismiss();
                            if (avatarAdapter != null) avatarAdapter.notifyDataSetChanged();
                            break;
                        case 1030: {
                            JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            // Only the open opponent's messages belong here.
                            if (data.getString("s").equals(oppId)) {
                                addChatLine(data.getString("pn"), data.getString("body"));
                            }
                            break;
                        }
                        case 1032: {
                            loadingDialog.dismiss();
                            JSONArray messages = new JSONObject(msg.obj.toString()).getJSONObject("data").getJSONArray("msg");
                            // Cleared first, so a repeated history reply replaces the log instead
                            // of doubling it.
                            chatLog.setText("");
                            for (int i = 0; i < messages.length(); i++) {
                                addChatLine(messages.getJSONObject(i).getString("spn"), messages.getJSONObject(i).getString("body"));
                            }
                            break;
                        }
                        case 1064:
                            loadingDialog.dismiss();
                            // Disables the add button and switches its text to request-sent.
                            requestSent = true;
                            showOppState();
                            break;
                        case 1022:
                            loadingDialog.dismiss();
                            // Hides remove and shows add again; requestSent is left as it was, so
                            // the add button stays disabled if it was set earlier.
                            isFriend = false;
                            showOppState();
                            break;
                        case 1026:
                            loadingDialog.dismiss();
                            // Switches the block button to its unblock text and disables both chat
                            // and the friend request.
                            iBlocked = true;
                            showOppState();
                            break;
                        case 1025:
                            loadingDialog.dismiss();
                            // Clears the block only when data.flag is true; a false flag keeps the
                            // unblock text and the disabled chat.
                            if (new JSONObject(msg.obj.toString()).getJSONObject("data").getBoolean("flag")) {
                                iBlocked = false;
                                showOppState();
                            }
                            break;
                    }
                } catch (JSONException e) {
                    GameEvents.reportException(ProfileScreen.this, logTag, "Handler-" + msg.what, e);
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Same text as message 1107; every server request in onClick except chat goes through it
     * first.
     */
    private void showLoader() {
        loadingDialog.show();
        loadingDialog.setMessage("Please Wait...");
    }

    @Override
    public void onClick(View v) {
        // Plays for every listened view, the send button included.
        soundManager.playButtonClick();
        if (v == closeButton) {
            finish();
        } else if (v == changeAvatarButton) {
            showLoader();
            GameEvents.sendAd();
        } else if (v == addFriendButton) {
            showLoader();
            GameEvents.sendSfr(PrefrenceManager.getUid(), oppId, 0);
        } else if (v == removeFriendButton) {
            showLoader();
            GameEvents.sendRf(oppId);
        } else if (v == blockButton) {
            showLoader();
            // One button for both actions: iBlocked picks UBU or BU, and the flag changes only
            // when a later 1025 or 1026 reply arrives.
            if (iBlocked) {
                GameEvents.sendUbu(oppId);
            } else {
                GameEvents.sendBu(oppId);
            }
        } else if (v == sendButton) {
            // Blank or whitespace-only input sends nothing. The line is added to the log at once
            // under the stored name, without waiting for a reply.
            String body = chatInput.getText().toString().trim();
            if (body.length() == 0) return;
            GameEvents.sendPc(oppId, body);
            addChatLine(PrefrenceManager.getFbName(), body);
            chatInput.setText("");
        }
    }

    /**
     * Scales by screen height against a 720 base, for example baseHeight 1080 and n 180 give 270.
     */
    private int scaledSize(int n) { return settings.baseHeight * n / 720; }

    private void hideSystemUi() {
        // The assignment inside the condition stores the level that onWindowFocusChanged checks
        // later.
        if ((sdkVersion = Build.VERSION.SDK_INT) >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applies the same flags again each time the window regains focus.
        if (sdkVersion >= 19 && hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profilescreen);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        AppUtils.noOp("PROFILESCREEN");
        if (PrefrenceManager.getTrackUser()) GameEvents.sendTs(logTag);
        // Stays true until finish sets it back to false.
        AppUtils.isLoading = true;
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        fontLoader = new FontLoader(this);
        bindViews();
        layoutViews();
        initHandler();
        Intent intent = getIntent();
        // Without the extra the views stay empty and no profile request is made from here.
        if (intent != null && intent.getStringExtra("data") != null) {
            Logger.log(logTag + "data " + intent.getStringExtra("data"));
            showProfile(intent.getStringExtra("data"));
        }
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared handler and popup context at this screen; the session is activated
        // here and deactivated in onPause.
        AppUtils.handler = messageHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.activateSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.handler = messageHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.deactivateSession();
    }

    @Override
    public void finish() {
        // Runs from the close button and from message 1059. Removing pending messages and nulling
        // the handler keeps queued replies from reaching the finished views.
        loadingDialog.dismiss();
        AppUtils.isLoading = false;
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        super.finish();
        // Called after super.finish, so the exit uses transition_out and no enter animation.
        overridePendingTransition(0, R.anim.transition_out);
    }
}
