/*
 * Shows a four-tab leaderboard screen (tabs 0 to 3) whose rows are filled from JSON lists parsed
 * with Gson into LeaderboardEntry objects. Data arrives either as the "data" intent extra or,
 * after a request through GameEvents.sendLeaderboardNew, as a message to the static
 * messageHandler, which onResume and onPause publish in AppUtils.handler. The lists for tabs 0 to
 * 2 are cached in static AppUtils fields and tab 3's list in an instance field, so a tab click
 * either redraws from its list or asks the server for it. One list object, items, is shared with
 * the inner adapter and refilled in place by showList. Every size is scaled from AppUtils base
 * dimensions, and finish clears the handler and notifies the Dashboard.
 */
package com.drarirel.tonkonline.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.LeaderboardEntry;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.google.gson.Gson;

import com.bumptech.glide.Glide;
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

@SuppressWarnings("ALL")
public class LeaderBoard extends Activity implements View.OnClickListener {
    /**
     * Prefix for log lines and for the tag passed to GameEvents.reportException.
     */
    private String logTag = ">>LEADERBOARD ";

    /**
     * Static so other code can reach this screen through AppUtils.handler; created in initHandler,
     * then emptied and set to null in finish.
     */
    public static Handler messageHandler;
    FrameLayout header;
    MagicTextView invitePlayText;
    ImageView closeButton;
    RecyclerView playerList;
    LinearLayout mainLayout;

    MagicTextView rankText;
    ImageView flagImage;
    CircleImageView userImage;
    MagicTextView userNameText;
    MagicTextView userLevelText;
    MagicTextView userGoldText;

    LeaderBoardAdapter adapter;
    /**
     * Created once in onCreate and handed to the adapter; showList only changes its contents, so
     * the adapter and this field always refer to the same object.
     */
    ArrayList<LeaderboardEntry> items;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    /**
     * Index i holds the view with id "txt" + (i + 1), and the index is also the tab number passed
     * to selectTab and sendLeaderboardNew.
     */
    TextView[] tabViews = new TextView[4];
    /**
     * The player's own entry, parsed from the "userDate" object, which is set only alongside the
     * "dailywinner" list.
     */
    LeaderboardEntry userEntry;
    /**
     * Unlike the other three tabs, this list lives on the instance, so each new LeaderBoard starts
     * without it.
     */
    ArrayList<LeaderboardEntry> dailyWinners;

    AppUtils appData = AppUtils.getInstance();

    FontLoader fontManager;

    /**
     * selectedTab stays -1 until a tab is selected and is read by the adapter when binding rows;
     * sdkInt stays 0 until hideSystemUi sets it, so onWindowFocusChanged does nothing before then.
     */
    int selectedTab = -1, sdkInt;
    /**
     * Optional JSON from the launching intent, in the same {"data": {...}} shape as a handler
     * message.
     */
    String intentData;

    /**
     * Finds every fixed view and scales it to the screen; it must run after setContentView and
     * before anything reads playerList, mainLayout or tabViews.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        header = findViewById(R.id.header);
        ((LinearLayout.LayoutParams) header.getLayoutParams()).height = appData.scaleHeightPx(120);

        invitePlayText = findViewById(R.id.invite_play_txt);
        ((FrameLayout.LayoutParams) invitePlayText.getLayoutParams()).bottomMargin = appData.scaleHeightPx(20);
        invitePlayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appData.scaleWidth(60.0F));
        invitePlayText.setTypeface(FontLoader.boldFont);

        closeButton = findViewById(R.id.close);
        // The close button is a square sized to 90/720 of baseHeight; for example, baseHeight 1080
        // gives 1080*90/720 = 135 px.
        int d = appData.baseHeight * 90 / 720;
        FrameLayout.LayoutParams bp = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        bp.width = bp.height = d;
        bp.bottomMargin = appData.baseHeight * 10 / 720;
        bp.rightMargin = appData.baseHeight * 30 / 720;

        @SuppressWarnings("unused") RelativeLayout centerLayout = findViewById(R.id.center_data);
        playerList = findViewById(R.id.player_data);

        // Tab ids are found by name, so layout ids txt1 to txt4 must exist to match the four
        // slots.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i] = (TextView) findViewById(getResources().getIdentifier("txt" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams tabLp = (LinearLayout.LayoutParams) tabViews[i].getLayoutParams();
            tabLp.width = appData.scaleWidthPx(272);
            tabLp.height = scale(80);
            // Every tab after the first gets a negative left margin, so neighbouring tabs overlap
            // slightly.
            tabLp.leftMargin = appData.scaleWidthPx(i == 0 ? 0 : -10);
            tabViews[i].setPadding(0, 0, 0, scale(10));
            tabViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appData.scaleWidth(30.0F));
            tabViews[i].setTypeface(FontLoader.boldFont);
            tabViews[i].setOnClickListener(this);
        }

        closeButton.setOnClickListener(this);
        RelativeLayout.LayoutParams plp = (RelativeLayout.LayoutParams) playerList.getLayoutParams();
        plp.width = appData.scaleWidthPx(1114);
        plp.topMargin = appData.scaleHeightPx(14);

        mainLayout = findViewById(R.id.main);
        RelativeLayout.LayoutParams mainLp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        mainLp.width = appData.scaleWidthPx(1130);
        mainLp.height = scale(90);

        rankText = findViewById(R.id.rank);
        rankText.setTypeface(FontLoader.boldFont);
        rankText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appData.scaleWidth(28.0F));

        flagImage = findViewById(R.id.flag);
        FrameLayout.LayoutParams flagLp = (FrameLayout.LayoutParams) flagImage.getLayoutParams();
        flagLp.width = appData.scaleWidthPx(103);
        flagLp.height = scale(60);

        userImage = findViewById(R.id.user_img);
        FrameLayout.LayoutParams userImgLp = (FrameLayout.LayoutParams) userImage.getLayoutParams();
        userImgLp.width = scale(70);
        userImgLp.height = scale(78);

        // Scale the "you" tag image:
        View youTagImage = findViewById(R.id.you_tag);
        FrameLayout.LayoutParams youTagLp = (FrameLayout.LayoutParams) youTagImage.getLayoutParams();
        youTagLp.width = appData.scaleWidthPx(55);
        youTagLp.height = scale(24);
        youTagLp.leftMargin = appData.scaleWidthPx(4);
        youTagLp.topMargin = scale(6);

        userNameText = findViewById(R.id.user_name);
        userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appData.scaleWidth(26.0F));
        userNameText.setTypeface(FontLoader.boldFont);
        userLevelText = findViewById(R.id.user_level);
        userLevelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appData.scaleWidth(26.0F));
        userLevelText.setTypeface(FontLoader.boldFont);

        // Scale the gold text:
        userGoldText = findViewById(R.id.user_gold);
        LinearLayout.LayoutParams goldLp = (LinearLayout.LayoutParams) userGoldText.getLayoutParams();
        goldLp.leftMargin = appData.scaleWidthPx(10);
        userGoldText.setPadding(0, 0, 0, scale(10));
        userGoldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appData.scaleWidth(40.0F));
        userGoldText.setTypeface(FontLoader.boldFont);


        // The player's own row starts hidden; only showUserRow or the tab-3 click path makes it
        // visible.
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * Integer math that truncates toward zero; for example, baseHeight 1000 gives scale(10) =
     * 10000/720 = 13, and baseHeight 1080 gives scale(80) = 120.
     */
    private int scale(int val) { return appData.baseHeight * val / 720; }

    /**
     * The Handler is built in onCreate, so it runs callbacks on the main thread's looper, where
     * touching views is allowed.
     */
    private void initHandler() {
        messageHandler = new Handler(new Handler.Callback() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean handleMessage(@NonNull Message message) {
                // Returning false at the end lets the Handler go on to its own handleMessage as
                // well.
                switch (message.what) {
                    // message.obj is the JSON text, and the first key found under "data" decides
                    // which tab is filled; because of the else-if chain, a payload with several
                    // keys fills only one tab.
                    case 1028: {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(message.obj.toString());
                            jsonObject = jsonObject.getJSONObject("data");
                            if (jsonObject.has("global_lb")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("global_lb");
                                Gson gson1 = new Gson();
                                // The parsed list is stored in the static cache, so later clicks
                                // on this tab, and later LeaderBoard instances, reuse it without a
                                // new request.
                                AppUtils.tablePlayersA = gson1.fromJson(jsonArray.toString(), new com.google.gson.reflect.TypeToken< List<LeaderboardEntry> >(){}.getType());
                                selectTab(0);
                                showList(AppUtils.tablePlayersA);
                            } else if (jsonObject.has("friend_lb")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("friend_lb");
                                Gson gson1 = new Gson();
                                AppUtils.tablePlayersB = gson1.fromJson(jsonArray.toString(), new com.google.gson.reflect.TypeToken< List<LeaderboardEntry> >(){}.getType());
                                selectTab(1);
                                showList(AppUtils.tablePlayersB);
                            } else if (jsonObject.has("hall_of_fame")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("hall_of_fame");
                                Gson gson1 = new Gson();
                                AppUtils.tablePlayersC = gson1.fromJson(jsonArray.toString(), new com.google.gson.reflect.TypeToken< List<LeaderboardEntry> >(){}.getType());
                                selectTab(2);
                                showList(AppUtils.tablePlayersC);
                            } else if (jsonObject.has("dailywinner")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("dailywinner");
                                Gson gson1 = new Gson();
                                dailyWinners = gson1.fromJson(jsonArray.toString(), new com.google.gson.reflect.TypeToken< List<LeaderboardEntry> >(){}.getType());
                                // The player's row travels next to the daily list under the key
                                // "userDate", as the key stands.
                                userEntry = gson1.fromJson(jsonObject.getJSONObject("userDate").toString(), new com.google.gson.reflect.TypeToken< LeaderboardEntry>(){}.getType());
                                // selectTab hides the user row, so showUserRow has to come after
                                // it to show the row again.
                                selectTab(3);
                                showList(dailyWinners);

                                showUserRow();
                            }
                        } catch (JSONException e) {
                            GameEvents.reportException(getApplicationContext(), logTag,"LBNEW", e);e.printStackTrace();
                        }
                    }
                    break;

                    case 1092: {
                        // Dismissing first and then showing again brings the dialog back with the
                        // reconnect message, whether or not it was already open.
                        loadingDialog.dismiss();
                        loadingDialog.show();
                        loadingDialog.setMessage(getString(R.string.reconnecting_msg));
                    }
                    break;

                    // Both codes only close the loading dialog.
                    case 1067:
                    case 1058: {
                        loadingDialog.dismiss();
                    }
                    break;

                    case 1107: {
                        loadingDialog.show();
                        loadingDialog.setMessage("Please Wait...");
                    }
                    break;

                    case 1059: {
                        // Goes through the overridden finish, so the handler cleanup and the
                        // Dashboard notification also run here.
                        finish();
                    }
                    break;
                }

                return false;
            }
        });

    }

    /**
     * Needs userEntry to be set first; the row is filled and shown only when isLeaderboard() is
     * false.
     */
    private void showUserRow() {
        if (!userEntry.isLeaderboard()) {
            mainLayout.setVisibility(View.VISIBLE);
            userNameText.setText(userEntry.getPlayerName());
            userLevelText.setText("Level : " + userEntry.getLevel().getCharacterLevel());
            // The sign is added by hand and only the absolute value is formatted; for example,
            // -1500 becomes "-" + formatCompactNumber(1500).
            userGoldText.setText((userEntry.getDiamondGold() < 0 ? "-" : "") + PrefrenceManager.formatCompactNumber(Math.abs(userEntry.getDiamondGold())));
            // The flag path goes through AppUtils.withBaseUrl before Glide loads it; default_flag
            // shows until the image arrives.
            Glide.with(LeaderBoard.this).load(AppUtils.withBaseUrl(userEntry.getCountryFlagUrl())).placeholder(R.drawable.default_flag).into(flagImage);
            Glide.with(LeaderBoard.this).load(userEntry.getPlayerPhoto()).into(userImage);
        }
    }

    /**
     * Switches to sticky immersive fullscreen and records sdkInt for onWindowFocusChanged.
     */
    private void hideSystemUi() {
        Logger.log(logTag + " hideSystemUI calledS");
        sdkInt = Build.VERSION.SDK_INT;

        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    // Set the content to appear under the system bars so that the
                                    // content doesn't resize when the system bars hide and show.
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    // Hide navigation bar
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
            );

            final View decorView = getWindow().getDecorView();

            // When the system clears the fullscreen flag, for example after bars are swiped in,
            // the same flags are set again so the screen goes back to immersive.
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    // Set the content to appear under the system bars so that the
                                    // content doesn't resize when the system bars hide and show.
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    // Hide navigation bar
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    );
                }
            });
        }
    }

    /**
     * Copies entries into the shared list instead of replacing the reference, because the adapter
     * keeps its own reference to items; it then jumps to the top and redraws every row.
     */
    private void showList(ArrayList<LeaderboardEntry> arrayList) {
        items.clear();
        items.addAll(arrayList);
        playerList.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Records the tab for the adapter's gold column and highlights only that tab's background.
     */
    private void selectTab(int pos) {
        selectedTab = pos;
        for (int i = 0; i < tabViews.length; i++) {
            if (pos == i) {
                tabViews[i].setBackgroundResource(R.drawable.select_tap);
            } else {
                tabViews[i].setBackgroundResource(R.drawable.unselect_tap);
            }
        }

        // Hiding the row here means tabs 0 to 2 never show it; callers that want it on tab 3 must
        // show it afterwards.
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * The handler is emptied and set to null before the activity closes, so messages that are
     * still queued do not reach this screen afterwards.
     */
    @Override
    public void finish() {

        //Dispose items related to this activity
        if (loadingDialog != null && loadingDialog.isShowing) loadingDialog.dismiss();

        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }

        // Sends 1058 to the Dashboard, the same code this screen's own handler treats as "dismiss
        // loading".
        if (Dashboard.uiHandler != null) {
            Dashboard.uiHandler.sendEmptyMessage(1058);
        }

        try {
            if (PopupDialogs.alertDialog2 != null && PopupDialogs.alertDialog2.isShowing()) {
                PopupDialogs.alertDialog2.dismiss();
            }
        } catch (Exception e) {
            GameEvents.reportException(this, logTag,"Method-FINISH", e);
            e.printStackTrace();
        }

        // overridePendingTransition has to follow finish for the exit animation to apply.
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Every click plays a sound; a tab click shows its list if it is cached, otherwise it shows
     * the dialog and requests that tab, and the reply comes back as message 1028.
     */
    @Override
    public void onClick(View view) {
        soundManager.playButtonClick();
        switch (view.getId()) {
            case R.id.close: {
                finish();
            }
            break;

            case R.id.txt1: {
                if (AppUtils.tablePlayersA == null) {
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendLeaderboardNew(0);
                } else {
                    selectTab(0);
                    showList(AppUtils.tablePlayersA);
                }
            }
            break;

            case R.id.txt2: {
                if (AppUtils.tablePlayersB == null) {
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendLeaderboardNew(1);
                } else {
                    selectTab(1);
                    showList(AppUtils.tablePlayersB);
                }
            }
            break;

            case R.id.txt3: {
                if (AppUtils.tablePlayersC == null) {
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendLeaderboardNew(2);
                } else {
                    selectTab(2);
                    showList(AppUtils.tablePlayersC);
                }
            }
            break;

            case R.id.txt4: {
                if (dailyWinners == null) {
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendLeaderboardNew(3);
                } else {
                    selectTab(3);
                    showList(dailyWinners);
                    // The row is shown again by hand because selectTab just hid it; userEntry is
                    // set whenever dailyWinners is, since both are parsed together.
                    if (!userEntry.isLeaderboard()) {
                        mainLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;
        }
    }

    /**
     * The order matters: layout, then views, then the handler so replies have a target, then the
     * adapter, before any list is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);
        // Installs CrashHandler for uncaught exceptions on every thread from here on.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        AppUtils.noOp("LEADERBOARD");
        soundManager = SoundManager.getInstance(this);
        fontManager = new FontLoader(this);
        loadingDialog = new LoadingDialog(this);
        if(PrefrenceManager.getTrackUser()){
            GameEvents.sendTs(logTag);
        }
        initViews();
        initHandler();

        items = new ArrayList<>();
        playerList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LeaderBoardAdapter(items, this);
        playerList.setAdapter(adapter);

        // Skipped when the global list is already cached; the cached list is then shown by the
        // check at the end.
        if (AppUtils.tablePlayersA == null) {
            Logger.log(logTag + " leaderboard no call lago.");
            Intent intent = getIntent();
            if (intent != null)
                intentData = intent.getStringExtra("data");
            if (Dashboard.uiHandler != null) {
                Dashboard.uiHandler.sendEmptyMessage(1058);
            }
            // Without intent data, tab 0 is requested and the reply fills it through message 1028.
            if (intentData == null) {
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendLeaderboardNew(0);
            } else {


                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(intentData);
                    jsonObject = jsonObject.getJSONObject("data");
                    // A daily-winner payload opens tab 3 and returns early, after still hiding the
                    // system UI, so the global-list step below is skipped.
                    if (jsonObject.has("dailywinner")) {
                        selectTab(3);
                        Gson gson1 = new Gson();
                        dailyWinners = gson1.fromJson(jsonObject.getJSONArray("dailywinner").toString(), new com.google.gson.reflect.TypeToken
                                < List<LeaderboardEntry> >(){}.getType());
                        userEntry = gson1.fromJson(jsonObject.getJSONObject("userDate").toString(), new com.google.gson.reflect.TypeToken< LeaderboardEntry>(){}.getType());
                        showList(dailyWinners);
                        showUserRow();
                        hideSystemUi();
                        return;
                    }

                    // Any other payload must contain "global_lb"; if it is missing, getJSONArray
                    // throws and the catch only reports it.
                    JSONArray jsonArray = jsonObject.getJSONArray("global_lb");
                    Gson gson1 = new Gson();
                    AppUtils.tablePlayersA = gson1.fromJson(jsonArray.toString(), new com.google.gson.reflect.TypeToken< List<LeaderboardEntry> >(){}.getType());
                } catch (JSONException e) {
                    GameEvents.reportException(getApplicationContext(), logTag,"onCreate", e);e.printStackTrace();
                }
            }
        }
        // The global list may still be loading from the server.
        if (AppUtils.tablePlayersA != null) {
            showList(AppUtils.tablePlayersA);
        }
        hideSystemUi();

    }

    /**
     * Keeps this screen registered as the target for popups and handler messages, and marks the
     * session inactive.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PopupDialogs.activity = this;
        PopupDialogs.context = this;
        AppUtils.handler = messageHandler;
        PrefrenceManager.deactivateSession();
    }

    /**
     * Makes this activity the target for popups and for AppUtils.handler, marks the session
     * active, and rejoins a table if AppUtils.isSelected is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PopupDialogs.activity = this;
        PopupDialogs.context = this;
        AppUtils.handler = messageHandler;
        PrefrenceManager.activateSession();

        if (AppUtils.isSelected) AppUtils.handleRejoinTable();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags each time the window regains focus; this only happens
        // after hideSystemUi has set sdkInt.
        if (sdkInt >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
    }

    /**
     * An inner class, so binding reads the activity's selectedTab, appData and scale directly.
     */
    public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder> {
        Context context;
        /**
         * The same list object as the activity's items field.
         */
        ArrayList<LeaderboardEntry> items;

        public LeaderBoardAdapter(ArrayList<LeaderboardEntry> items, Context context) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public LeaderBoardAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View view = inflater.inflate(R.layout.item_leader_board, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(LeaderBoardAdapter.ViewHolder viewHolder, int i) {
            LeaderboardEntry lb = items.get(i);
            // Tab 3 shows diamond gold and the other tabs show plain gold; for example, a row with
            // gold 2000 and diamond gold 50 shows 50 only on tab 3.
            viewHolder.goldText.setText(PrefrenceManager.formatCompactNumber(selectedTab == 3 ? lb.getDiamondGold() : lb.getGold()));
            viewHolder.levelText.setText("Level : " + lb.getLevel().getCharacterLevel());
            viewHolder.nameText.setText(lb.getPlayerName());

            Glide.with(context).load(lb.getPlayerPhoto()).into(viewHolder.userImage);

            Glide.with(context).load(lb.getCountryFlagUrl()).placeholder(R.drawable.default_flag).into(viewHolder.flagImage);

            // The row whose id equals the stored uid gets a green border and the "you" background;
            // every other row gets white and the normal background, which also resets recycled
            // rows.
            final String id = lb.getId();
            if (id.equals(PrefrenceManager.getUid())) {
                viewHolder.userImage.setBorderColor(Color.parseColor("#76FF03"));
                viewHolder.mainLayout.setBackgroundResource(R.drawable.leaderboard_you);
            } else {
                viewHolder.userImage.setBorderColor(Color.parseColor("#ffffff"));
                viewHolder.mainLayout.setBackgroundResource(R.drawable.pati_leaderboard);
            }
            // Positions 0 to 2 show a medal drawable with empty text at 77x84/720 of baseHeight;
            // later rows clear the background and show a number.
            switch (i) {
                case 0: {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewHolder.rankText.getLayoutParams();
                    lp.width = appData.baseHeight * 77 / 720;
                    lp.height = appData.baseHeight * 84 / 720;
                    viewHolder.rankText.setBackgroundResource(R.drawable.leaderboard_first);
                    viewHolder.rankText.setText("");
                }
                break;

                case 1: {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewHolder.rankText.getLayoutParams();
                    lp.width = appData.baseHeight * 77 / 720;
                    lp.height = appData.baseHeight * 84 / 720;
                    viewHolder.rankText.setBackgroundResource(R.drawable.leaderboard_second);
                    viewHolder.rankText.setText("");
                }
                break;

                case 2: {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewHolder.rankText.getLayoutParams();
                    lp.width = appData.baseHeight * 77 / 720;
                    lp.height = appData.baseHeight * 84 / 720;
                    viewHolder.rankText.setBackgroundResource(R.drawable.leaderboard_third);
                    viewHolder.rankText.setText("");
                }
                break;

                default: {
                    viewHolder.rankText.setBackgroundResource(0);
                    // Positions start at 0, so the row at position 3 shows "4".
                    viewHolder.rankText.setText("" + (i + 1));
                }
            }
        }

        /**
         * Sizing and fonts are applied once when a row view is created; onBindViewHolder only sets
         * content.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout mainLayout;
            MagicTextView rankText;
            ImageView flagImage;
            CircleImageView userImage;
            ImageView youTagImage;
            MagicTextView nameText;
            MagicTextView levelText;
            MagicTextView goldText;

            public ViewHolder(View itemView) {
                super(itemView);

                mainLayout = itemView.findViewById(R.id.main);
                LinearLayout.LayoutParams mainLp = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
                mainLp.width = appData.scaleWidthPx(1110);
                mainLp.height = appData.baseHeight * 90 / 720;

                rankText = itemView.findViewById(R.id.rank);
                rankText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appData.scaleWidth(25.0F));
                rankText.setTypeface(FontLoader.boldFont);

                flagImage = itemView.findViewById(R.id.flag);
                FrameLayout.LayoutParams flagLp = (FrameLayout.LayoutParams) flagImage.getLayoutParams();
                flagLp.width = appData.scaleWidthPx(103);
                flagLp.height = scale(60);

                userImage = itemView.findViewById(R.id.user_img);
                FrameLayout.LayoutParams userImgLp = (FrameLayout.LayoutParams) userImage.getLayoutParams();
                userImgLp.width = appData.baseHeight * 78 / 720;
                userImgLp.height = appData.baseHeight * 78 / 720;

                // Scale the "you" tag image:
                youTagImage = itemView.findViewById(R.id.you_tag);
                FrameLayout.LayoutParams youTagLp = (FrameLayout.LayoutParams) youTagImage.getLayoutParams();
                youTagLp.width = appData.baseHeight * 55 / 720;
                youTagLp.height = appData.baseHeight * 24 / 720;
                youTagLp.leftMargin = appData.baseHeight * 6 / 720;
                // The tag in each row is always hidden, so the player's row is marked only by its
                // background and border.
                youTagImage.setVisibility(View.GONE);

                View profileLin = itemView.findViewById(R.id.profile_linear);
                ((LinearLayout.LayoutParams) profileLin.getLayoutParams()).leftMargin = appData.scaleWidthPx(20);

                nameText = itemView.findViewById(R.id.user_name);
                levelText = itemView.findViewById(R.id.user_level);
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appData.scaleWidth(26.0F));
                nameText.setTypeface(FontLoader.boldFont);
                levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appData.scaleWidth(26.0F));
                levelText.setTypeface(FontLoader.boldFont);

                // Scale the gold icon and gold text:
                View goldIcon = itemView.findViewById(R.id.gold_icon);
                LinearLayout.LayoutParams goldIconLp = (LinearLayout.LayoutParams) goldIcon.getLayoutParams();
                // The gold icon is a square of 60/720 of baseHeight; for example, baseHeight 720
                // gives 60 px.
                goldIconLp.width = goldIconLp.height = appData.baseHeight * 60 / 720;

                goldText = itemView.findViewById(R.id.user_gold);
                goldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appData.scaleWidth(40.0F));
                goldText.setTypeface(FontLoader.boldFont);
                LinearLayout.LayoutParams goldLp = (LinearLayout.LayoutParams) goldText.getLayoutParams();
                goldLp.leftMargin = appData.scaleWidthPx(10);
                goldText.setPadding(0, 0, 0, appData.scaleHeightPx(10));

            }
        }
    }
}
