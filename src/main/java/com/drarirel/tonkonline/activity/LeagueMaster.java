/*
 * Runs the league lobby, showing the league countdown, the points, the ranking or the rules, the
 * player's gold and any reward waiting, and it starts league games. setLeagueData fills the fields
 * and views from the league payload, whether that comes from the launching intent or from message
 * 1150 on uiHandler; setLeagueOver disables play and stops the countdown. Play sends PLAYGAME, and
 * the 1147 and 1148 replies fill the two opponent slots through setSearchData and setPlayerData,
 * using players.size() as the next free slot. Collecting goes through LLA and the double reward
 * through the video callback, and every button shares a one-second click guard.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.LeaderboardEntry;
import app.model.PlayerStats;
import app.playing.adapter.LeaderboardAdapter;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The league lobby, opened by LI. Its "data": "timediff" seconds left of the league, "ltp" the
 * league points and "lm" the multiplier (as in the league result), "leaderboard" the ranking
 * (LeaderboardAdapter mode 1), "info" the rules (mode 2), "game" the table ("knock", "jokermode",
 * "bv"), "free_game" the free league games left, "reward" gold waiting to be collected and
 * "isover" whether the league has ended. Play sends PLAYGAME as a league game; GTIFL (1147) and
 * JTFL (1148) show the opponents found. Collect sends LLA (1146 answers); the double reward is
 * collected after a video (1152).
 */
public class LeagueMaster extends Activity implements View.OnClickListener {

    /**
     * Static and published as AppUtils.handler while the screen is resumed; finish clears its
     * queue and sets it to null.
     */
    public static Handler uiHandler;

    private String logTag = ">>>LEAGUE ";
    FontLoader fontLoader;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    AppUtils settings = AppUtils.getInstance();
    int sdkVersion;
    /**
     * The elapsedRealtime in milliseconds of the last click onClick accepted; starting at 0 lets
     * the first click through.
     */
    long lastClickTime = 0;
    /**
     * Replaced on each setLeagueData and cancelled by setLeagueOver and finish.
     */
    CountDownTimer leagueTimer;

    TextView titleText;
    TextView goldText;
    TextView timerText;
    TextView pointText;
    TextView messageText;
    TextView playButton;
    TextView leaderboardTab;
    TextView infoTab;
    TextView closeButton;
    LinearLayout rewardLinear;
    TextView rewardText;
    TextView collectButton;
    TextView doubleButton;
    LinearLayout searchLinear;
    /**
     * One label for each opponent slot; the two-element length also caps how many players are
     * kept.
     */
    TextView[] searchNameTexts = new TextView[2];
    RecyclerView leaderRecycler;

    /**
     * leaders and infos are the same list objects handed to the adapter in onCreate; setLeagueData
     * clears and refills them instead of assigning new lists.
     */
    ArrayList<LeaderboardEntry> leaders = new ArrayList<>();
    ArrayList<String> infos = new ArrayList<>();
    /**
     * Opponents shown while searching; its size is the index of the next free name label.
     */
    ArrayList<PlayerStats> players = new ArrayList<>();
    LeaderboardAdapter adapter;

    /**
     * The game settings from the payload's "game" object, passed as they are to sendPlayGame.
     */
    int knockMode = 0;
    int jokerMode = 0;
    long betValue = 0;
    int freeGames = 0;
    /**
     * Gold waiting to be collected; the collect button sends it and the video reward sends twice
     * this value.
     */
    long reward = 0;
    /**
     * Sent with the normal collect so the reply can tell whether the league has ended.
     */
    boolean isOver = false;

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title_txt);
        goldText = (TextView) findViewById(R.id.gold_txt);
        timerText = (TextView) findViewById(R.id.timer);
        pointText = (TextView) findViewById(R.id.point_txt);
        messageText = (TextView) findViewById(R.id.msg);
        playButton = (TextView) findViewById(R.id.play_btn);
        leaderboardTab = (TextView) findViewById(R.id.leaderboard_tab);
        infoTab = (TextView) findViewById(R.id.info_tab);
        closeButton = (TextView) findViewById(R.id.close);
        rewardLinear = (LinearLayout) findViewById(R.id.reward_linear);
        rewardText = (TextView) findViewById(R.id.reward_txt);
        collectButton = (TextView) findViewById(R.id.collect_btn);
        doubleButton = (TextView) findViewById(R.id.double_btn);
        searchLinear = (LinearLayout) findViewById(R.id.search_linear);
        searchNameTexts[0] = (TextView) findViewById(R.id.search_name1);
        searchNameTexts[1] = (TextView) findViewById(R.id.search_name2);
        leaderRecycler = (RecyclerView) findViewById(R.id.leader_recycler);
    }

    private void layoutViews() {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(50));
        titleText.setTypeface(FontLoader.boldFont);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // Top and right margins are 15/720 of baseHeight, e.g. 22 px when baseHeight is 1080
        // (integer division).
        closeParams.topMargin = closeParams.rightMargin = settings.baseHeight * 15 / 720;
        LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) leaderRecycler.getLayoutParams();
        // The list width is fixed at 470 design units, scaled by scaleWidthPx.
        listParams.width = settings.scaleWidthPx(470);
        TextView[] texts = {goldText, timerText, pointText, messageText, playButton, leaderboardTab, infoTab,
                closeButton, rewardText, collectButton, doubleButton, searchNameTexts[0], searchNameTexts[1]};
        for (TextView text : texts) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(30));
            text.setTypeface(FontLoader.boldFont);
        }
        playButton.setOnClickListener(this);
        leaderboardTab.setOnClickListener(this);
        infoTab.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        doubleButton.setOnClickListener(this);
    }

    private void initHandler() {
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1150:
                        Logger.log(logTag + "LEAGUEINFO called");
                        loadingDialog.dismiss();
                        // A fresh league payload refreshes every field, restarts the countdown and
                        // can reopen play after an earlier end.
                        setLeagueData(msg.obj.toString());
                        break;
                    case 1149:
                        Logger.log(logTag + "LEAGUEEND called");
                        setLeagueOver();
                        break;
                    case 1147:
                        Logger.log(logTag + "GTIFL called");
                        loadingDialog.dismiss();
                        setSearchData(msg.obj.toString());
                        break;
                    case 1148:
                        loadingDialog.dismiss();
                        setPlayerData(msg.obj.toString());
                        break;
                    case 1146:
                        Logger.log(logTag + "LLA called");
                        loadingDialog.dismiss();
                        // Zeroing reward and hiding its row keeps a later double request from
                        // sending the old amount.
                        reward = 0;
                        rewardLinear.setVisibility(View.GONE);
                        messageText.setText("League reward collected.");
                        break;
                    case 1152:
                        // The video is watched: the reward is collected twice over.
                        loadingDialog.show();
                        loadingDialog.setMessage("Please Wait...");
                        // Doubles the stored reward, e.g. 500 becomes 1000, and passes false as
                        // the first argument whatever isOver holds.
                        GameEvents.sendLla(false, reward * 2);
                        break;
                    case 1017:
                        try {
                            JSONObject jObj = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            // A gold update carries the new balance under "gold"; a bad payload is
                            // reported and the label is left as it was.
                            goldText.setText(PrefrenceManager.formatCompactNumber(jObj.getLong("gold")));
                        } catch (JSONException e) {
                            GameEvents.reportException(LeagueMaster.this, logTag, "UpdateGold-Handler", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1065:
                        loadingDialog.dismiss();
                        try {
                            JSONObject jObj = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            // This reply carries the total under the key "totoalgold", read
                            // exactly as it is spelled.
                            goldText.setText(PrefrenceManager.formatCompactNumber(jObj.getLong("totoalgold")));
                        } catch (JSONException e) {
                            GameEvents.reportException(LeagueMaster.this, logTag, "HPG", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1073:
                        loadingDialog.dismiss();
                        messageText.setText("Video could not be loaded. Please try again later.");
                        break;
                    case 1163:
                        messageText.setText("Something went wrong with the purchase. Please try again.");
                        break;
                    case 1058:
                    case 1067:
                        loadingDialog.dismiss();
                        break;
                    case 1059:
                        finish();
                        break;
                    case 1092:
                        loadingDialog.show();
                        loadingDialog.setMessage(getString(R.string.reconnecting_msg));
                        break;
                    case 1107:
                        loadingDialog.show();
                        loadingDialog.setMessage("Please Wait...");
                        break;
                }
                return false;
            }
        });
    }

    private void setLeagueData(String data) {
        try {
            JSONObject jObj = new JSONObject(data).getJSONObject("data");
            // Restarts the countdown from "timediff" seconds, cancelling any timer left from an
            // earlier payload.
            startLeagueTimer(jObj.getLong("timediff"));
            // Shows the points and the multiplier, e.g. ltp 12500 and lm 2 give "Points : " with
            // the formatted 12500, then "   x2".
            pointText.setText("Points : " + PrefrenceManager.formatCompactNumber(jObj.getLong("ltp")) + "   x" + jObj.getInt("lm"));
            leaders.clear();
            leaders.addAll((List<LeaderboardEntry>) new Gson().fromJson(jObj.getJSONArray("leaderboard").toString(),
                    new TypeToken<List<LeaderboardEntry>>() {
                    }.getType()));
            infos.clear();
            JSONArray infoArray = jObj.getJSONArray("info");
            for (int i = 0; i < infoArray.length(); i++) {
                infos.add(infoArray.getString(i));
            }
            // A single notify after both lists are refilled redraws whichever mode the adapter is
            // showing.
            adapter.notifyDataSetChanged();
            JSONObject game = jObj.getJSONObject("game");
            knockMode = game.getInt("knock");
            jokerMode = game.getInt("jokermode");
            betValue = game.getLong("bv");
            freeGames = jObj.getInt("free_game");
            // Free games override the bet in the label: with free_game 1 it reads "PLAY FREE"
            // whatever bv holds.
            playButton.setText(freeGames > 0 ? "PLAY FREE" : "PLAY " + PrefrenceManager.formatCompactNumber(betValue));
            reward = jObj.getLong("reward");
            rewardText.setText("Reward : " + PrefrenceManager.formatCompactNumber(reward));
            // The reward row appears only when reward is above zero.
            rewardLinear.setVisibility(reward > 0 ? View.VISIBLE : View.GONE);
            // An ended league goes through setLeagueOver, which also cancels the timer just
            // started; otherwise isOver is reset and play re-enabled.
            if (jObj.getBoolean("isover")) {
                setLeagueOver();
            } else {
                isOver = false;
                playButton.setEnabled(true);
            }
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetLeagueData", e);
            e.printStackTrace();
        }
    }

    private void setLeagueOver() {
        // Also reached from message 1149, so it must stay safe to run while no timer exists.
        isOver = true;
        playButton.setEnabled(false);
        searchLinear.setVisibility(View.GONE);
        if (leagueTimer != null) {
            leagueTimer.cancel();
        }
        timerText.setText("");
        messageText.setText("League is over.");
    }

    /**
     * GTIFL: "data" holds one entry a seat, "ui" the player; an empty entry is a free seat.
     */
    private void setSearchData(String data) {
        try {
            JSONArray array = new JSONObject(data).getJSONArray("data");
            // Every search payload starts over: the kept players are dropped and both labels are
            // reset to "Searching..." before filling.
            players.clear();
            searchLinear.setVisibility(View.VISIBLE);
            for (TextView name : searchNameTexts) {
                name.setText("Searching...");
            }
            // Empty seats are skipped, and the loop stops once both labels are filled; for [{},
            // {ui:A}, {ui:B}, {ui:C}], A takes slot 0, B slot 1, and C is ignored.
            for (int i = 0; i < array.length() && players.size() < searchNameTexts.length; i++) {
                if (array.getJSONObject(i).length() != 0) {
                    PlayerStats player = new Gson().fromJson(array.getJSONObject(i).getJSONObject("ui").toString(), PlayerStats.class);
                    searchNameTexts[players.size()].setText(player.getDisplayName());
                    players.add(player);
                }
            }
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetGTFLData", e);
            e.printStackTrace();
        }
    }

    /**
     * JTFL: "data.ui.ui" is the player who joined; the own join is already shown.
     */
    private void setPlayerData(String data) {
        try {
            JSONObject jObj = new JSONObject(data).getJSONObject("data").getJSONObject("ui").getJSONObject("ui");
            PlayerStats player = new Gson().fromJson(jObj.toString(), PlayerStats.class);
            // Ignores the player's own uid and any join that arrives once both slots are filled,
            // so the index below never goes past 1.
            if (player.getUserUid().equals(PrefrenceManager.getUid()) || players.size() >= searchNameTexts.length) {
                return;
            }
            searchNameTexts[players.size()].setText(player.getDisplayName());
            players.add(player);
            // The arrival sound plays only for an opponent who was actually added.
            soundManager.playPlayerCame();
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetPlayerData", e);
            e.printStackTrace();
        }
    }

    private void startLeagueTimer(long seconds) {
        if (leagueTimer != null) {
            leagueTimer.cancel();
        }
        // Ticks once a second; the countdown length is the payload's seconds converted to
        // milliseconds.
        leagueTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long left = millisUntilFinished / 1000;
                // For 90061 seconds left: 90061 / 86400 = 1 day, (90061 / 3600) % 24 = 1, (90061 /
                // 60) % 60 = 1 and 90061 % 60 = 1, giving "Ends in 1d 01:01:01".
                timerText.setText("Ends in " + (left / 86400) + "d " + String.format("%02d:%02d:%02d", (left / 3600) % 24, (left / 60) % 60, left % 60));
            }

            @Override
            public void onFinish() {
                // At zero the label is cleared rather than showing a final "0d 00:00:00".
                timerText.setText("");
            }
        }.start();
    }

    private void hideSystemUi() {
        // Stored so onWindowFocusChanged can repeat the same check without asking again.
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click within 1000 ms of the last accepted one is dropped, the close button included:
        // after a click at 5000 ms, one at 5600 is ignored and one at 6100 goes through.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        soundManager.playButtonClick();
        if (v == closeButton) {
            finish();
        } else if (v == leaderboardTab) {
            adapter.setMode(1);
        } else if (v == infoTab) {
            adapter.setMode(2);
        } else if (v == playButton) {
            // Free games skip the gold check; otherwise the stored gold must be at least the bet,
            // e.g. 400 gold against a bet of 500 is refused.
            if (freeGames == 0 && PrefrenceManager.getGold() < betValue) {
                messageText.setText("You have not enough Gold.");
                return;
            }
            messageText.setText("");
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            // isleague 1 is the league (2 is the 10-10 event).
            GameEvents.sendPlayGame(knockMode, jokerMode, betValue, freeGames > 0 ? 1 : 0, 1);
        } else if (v == collectButton) {
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            // Sends the current isOver flag and the whole stored reward; message 1146 then clears
            // them on screen.
            GameEvents.sendLla(isOver, reward);
        } else if (v == doubleButton) {
            // Dashboard's reward callback sends 1152 back here once the video is watched.
            AppUtils.isLeagueDoubleReward = true;
            loadingDialog.show();
            loadingDialog.setMessage("Video Loading...");
            // The loading dialog stays up until 1152, 1073 or another dismissing message arrives.
            AppUtils.showVideoAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaguemaster);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        if (PrefrenceManager.getTrackUser()) {
            GameEvents.sendTs("LeagueMaster");
        }
        // Cleared again in finish; WinnerScreen keeps it set while this screen is open.
        AppUtils.isLoading = true;
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        fontLoader = new FontLoader(this);
        bindViews();
        layoutViews();
        initHandler();
        // Starts from the stored gold; messages 1017 and 1065 update it later.
        goldText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
        leaderRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Mode 1 shows the ranking, so the leaderboard tab is the one shown first.
        adapter = new LeaderboardAdapter(this, 1, leaders, infos);
        leaderRecycler.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("data") != null) {
            // The intent payload is parsed the same way as a later 1150 message.
            setLeagueData(intent.getStringExtra("data"));
        }
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.handler = uiHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.activateSession();
        // When AppUtils.isSelected is set on resume, AppUtils.handleRejoinTable is called.
        if (AppUtils.isSelected) {
            AppUtils.handleRejoinTable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.handler = uiHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.deactivateSession();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void finish() {
        loadingDialog.dismiss();
        // Cancelling the timer stops ticks from writing to the views of a closing screen.
        if (leagueTimer != null) {
            leagueTimer.cancel();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            // Clearing the queue and nulling the static handler drops any pending message
            // addressed to this screen.
            uiHandler = null;
        }
        AppUtils.isLoading = false;
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }
}
