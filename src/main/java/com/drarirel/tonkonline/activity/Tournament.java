/*
 * Runs a tournament screen with two panels: a list of tournaments to join, and a lobby with nine
 * seats, a countdown and the result. The launching intent's message goes through setData, and
 * later socket events arrive on the static uiHandler, which sends list data to setListData,
 * tournament data to setLobbyData, timer events to startTimer and the result to setWinData. The
 * tournaments field feeds TournamentAdapter, tournamentId ties the lobby to the exit request, and
 * one countDownTimer is replaced on each timer event and cancelled on the result and on finish.
 * lastClickTime is a debounce shared by the screen buttons and every join button.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PlayerStats;
import app.model.RoundSummary;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tournaments. The launching intent's "data" extra is the whole server message of LTNEW (the list,
 * "data.table" holds the tournaments as in LiveTable's tournament tab), TD (the tournament the user
 * sits in, "data" is one tournament) or WINTOUR (the result, "data.uid" is the winner); its "en"
 * tells them apart. The list joins through sendPt; the lobby shows the seats of round1 (three
 * tables of three), the TIMER and GST countdowns ("data.Time" seconds) and the result, and leaves
 * through sendEgt.
 */
public class Tournament extends Activity implements View.OnClickListener {

    /**
     * Static so socket code can post here; published to AppUtils.handler in onResume and onPause,
     * and set to null in finish.
     */
    public static Handler uiHandler;

    private String logTag = ">>>TOURNAMENT ";
    FontLoader fontLoader;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    AppUtils settings = AppUtils.getInstance();
    int sdkVersion;
    /**
     * Shared by onClick, which uses a 1000 ms window, and the join buttons, which use 1500 ms, so
     * a tap on one also blocks the other.
     */
    long lastClickTime = 0;
    /**
     * Only one countdown exists at a time; each new timer event cancels the previous one before
     * starting another.
     */
    CountDownTimer countDownTimer;

    LinearLayout listLinear;
    LinearLayout lobbyLinear;
    RecyclerView tournamentRecycler;
    TextView emptyText;
    TextView titleText;
    TextView messageText;
    TextView bootText;
    TextView winText;
    TextView timerText;
    TextView resultText;
    TextView exitButton;
    TextView closeButton;
    /**
     * Seats are held table by table: indexes 0 to 2 are the first table, 3 to 5 the second and 6
     * to 8 the third.
     */
    TextView[] seatTexts = new TextView[9];

    ArrayList<RoundSummary> tournaments = new ArrayList<>();
    TournamentAdapter adapter;
    /**
     * Id of the tournament shown in the lobby, sent with sendEgt.
     */
    String tournamentId = "";

    /**
     * Must run before layoutViews, which styles every view found here.
     */
    private void bindViews() {
        listLinear = (LinearLayout) findViewById(R.id.list_linear);
        lobbyLinear = (LinearLayout) findViewById(R.id.lobby_linear);
        tournamentRecycler = (RecyclerView) findViewById(R.id.tournament_recycler);
        emptyText = (TextView) findViewById(R.id.empty_txt);
        titleText = (TextView) findViewById(R.id.title_txt);
        messageText = (TextView) findViewById(R.id.msg);
        bootText = (TextView) findViewById(R.id.boot_txt);
        winText = (TextView) findViewById(R.id.win_txt);
        timerText = (TextView) findViewById(R.id.timer);
        resultText = (TextView) findViewById(R.id.result_txt);
        exitButton = (TextView) findViewById(R.id.exit_btn);
        closeButton = (TextView) findViewById(R.id.close);
        for (int i = 0; i < seatTexts.length; i++) {
            // Ids are looked up by name, so the layout must define seat1 through seat9; a missing
            // one leaves a null entry that layoutViews dereferences.
            seatTexts[i] = (TextView) findViewById(getResources().getIdentifier("seat" + (i + 1), "id", getPackageName()));
        }
    }

    private void layoutViews() {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(50));
        titleText.setTypeface(FontLoader.boldFont);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // 15 units on a 720-pixel reference height; for example, baseHeight 1080 gives 16200 / 720
        // = 22 px after truncation.
        closeParams.topMargin = closeParams.rightMargin = settings.baseHeight * 15 / 720;
        TextView[] texts = {messageText, emptyText, bootText, winText, timerText, resultText, exitButton, closeButton};
        for (TextView text : texts) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(30));
            text.setTypeface(FontLoader.boldFont);
        }
        for (TextView seat : seatTexts) {
            seat.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(26));
            seat.setTypeface(FontLoader.boldFont);
        }
        closeButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    /**
     * Runs each code on the main thread. Codes not listed are ignored, and the callback always
     * returns false so Handler's own handleMessage also runs. Parse errors are caught inside the
     * set and timer methods, not here.
     */
    private void initHandler() {
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1083:
                        Logger.log(logTag + "LISTOFTOURNAMENT called");
                        loadingDialog.dismiss();
                        setListData(msg.obj.toString());
                        break;
                    case 1080:
                    case 1081:
                    // All three reach setLobbyData, which redraws every seat from scratch.
                    case 1087:
                        // TD, TJ and SRJU all carry the tournament with its seats.
                        Logger.log(logTag + "TOURNAMENTDATA called " + msg.what);
                        loadingDialog.dismiss();
                        setLobbyData(msg.obj.toString());
                        break;
                    // Both timer events restart the single countdown, each with its own label.
                    case 1082:
                        startTimer(msg.obj.toString(), "Tournament starts in ");
                        break;
                    case 1014:
                        startTimer(msg.obj.toString(), "Next game starts in ");
                        break;
                    case 1084:
                        Logger.log(logTag + "EXITTOURNAMENT called");
                        loadingDialog.dismiss();
                        // The exit request made through sendEgt is answered here by closing the
                        // screen.
                        finish();
                        break;
                    case 1088:
                        setWinData(msg.obj.toString());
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

    /**
     * Shows the message by its "en": LTNEW as the list, TD as the lobby, WINTOUR as the result.
     */
    private void setData(String data) {
        try {
            String en = new JSONObject(data).getString("en");
            if (en.equals("LTNEW")) {
                setListData(data);
            } else if (en.equals("WINTOUR")) {
                setWinData(data);
            } else {
                setLobbyData(data);
            }
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetData", e);
            e.printStackTrace();
        }
    }

    private void setListData(String data) {
        try {
            JSONObject jObj = new JSONObject(data).getJSONObject("data");
            // The "table" array becomes RoundSummary objects; the adapter reads the replaced field
            // after notifyDataSetChanged.
            tournaments = new Gson().fromJson(jObj.getJSONArray("table").toString(),
                    new TypeToken<List<RoundSummary>>() {
                    }.getType());
            AppUtils.isTournamentLoaded = true;
            listLinear.setVisibility(View.VISIBLE);
            lobbyLinear.setVisibility(View.GONE);
            titleText.setText("TOURNAMENTS");
            // An empty array shows the empty text instead of an empty list.
            emptyText.setVisibility(tournaments.size() == 0 ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetListData", e);
            e.printStackTrace();
        }
    }

    /**
     * Seats are filled as table x 3 + player, as in LiveTable; an empty seat reads "Waiting...".
     */
    private void setLobbyData(String data) {
        try {
            JSONObject jObj = new JSONObject(data).getJSONObject("data");
            // The whole "data" object maps onto one RoundSummary; tournamentId comes from its id
            // and is used later by the exit button.
            RoundSummary tournament = new Gson().fromJson(jObj.toString(), RoundSummary.class);
            AppUtils.isTournamentLoaded = true;
            tournamentId = tournament.getId();
            listLinear.setVisibility(View.GONE);
            lobbyLinear.setVisibility(View.VISIBLE);
            titleText.setText("TOURNAMENT");
            bootText.setText("Boot Value : " + PrefrenceManager.formatCompactNumber(tournament.getBidValue()));
            winText.setText("Win Amount : " + PrefrenceManager.formatCompactNumber(tournament.getWinBidValue()));
            // Every seat is reset first, so a seat whose player has gone reads Waiting... again.
            for (TextView seat : seatTexts) {
                seat.setText("Waiting...");
            }
            if (tournament.getRounds() != null) {
                // At most three rounds with three players each are read; for example, round index
                // 1 and player index 2 fill seatTexts[5].
                for (int i = 0; i < tournament.getRounds().size() && i < 3; i++) {
                    List<PlayerStats> players = tournament.getRounds().get(i).getPlayers();
                    for (int j = 0; players != null && j < players.size() && j < 3; j++) {
                        // A player without a user uid keeps the Waiting... text.
                        if (players.get(j).getUserUid() != null) {
                            seatTexts[i * 3 + j].setText(players.get(j).getDisplayName());
                        }
                    }
                }
            }
            // The sound plays on every lobby update, including the first one built from the
            // intent.
            soundManager.playPlayerCame();
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetLobbyData", e);
            e.printStackTrace();
        }
    }

    /**
     * The result is shown inside the lobby panel, and any running countdown is stopped with its
     * text cleared.
     */
    private void setWinData(String data) {
        try {
            JSONObject jObj = new JSONObject(data).getJSONObject("data");
            listLinear.setVisibility(View.GONE);
            lobbyLinear.setVisibility(View.VISIBLE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            timerText.setText("");
            // The winner is the player whose uid matches the stored uid of this user.
            if (jObj.getString("uid").equals(PrefrenceManager.getUid())) {
                resultText.setText("Congratulations! You won the tournament.");
            } else {
                resultText.setText("Tournament is over. Better luck next time.");
            }
            resultText.setVisibility(View.VISIBLE);
            exitButton.setText("OK");
            // Clearing the id turns the exit button into OK, which makes onClick close the screen
            // without sending sendEgt.
            tournamentId = "";
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetWinData", e);
            e.printStackTrace();
        }
    }

    /**
     * Counts down data.Time seconds in the lobby's timer text.
     */
    private void startTimer(String data, final String label) {
        // The full time is shown at once, and the CountDownTimer then updates it each second; for
        // example, Time 75 shows "Tournament starts in 01:15", and a tick at 74600 ms shows 01:14.
        try {
            long seconds = new JSONObject(data).getJSONObject("data").getLong("Time");
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            timerText.setText(label + formatTime(seconds));
            // The millisecond total is computed in long, so large second counts do not overflow
            // int.
            countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timerText.setText(label + formatTime(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // The label is removed when the countdown ends, rather than left at 00:00.
                    timerText.setText("");
                }
            }.start();
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "StartTimer", e);
            e.printStackTrace();
        }
    }

    /**
     * Minutes are not capped at 59; for example, 3700 seconds gives "61:40".
     */
    private String formatTime(long seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    private void hideSystemUi() {
        sdkVersion = Build.VERSION.SDK_INT;
        // The flag value applied here is applied again each time the window regains focus.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * A tap within 1000 ms of the last accepted tap, here or on a join button, is dropped without
     * a sound.
     */
    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        soundManager.playButtonClick();
        if (v == closeButton) {
            finish();
        } else if (v == exitButton) {
            // After the result there is nothing to leave; OK only closes the screen.
            if (tournamentId == null || tournamentId.equals("")) {
                finish();
                return;
            }
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            // The loading dialog stays up until code 1084 closes the screen or 1058 or 1067
            // dismisses it.
            GameEvents.sendEgt(tournamentId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament);
        // Replaces the process-wide handler for uncaught exceptions on all threads with one built
        // from this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        if (PrefrenceManager.getTrackUser()) {
            GameEvents.sendTs("Tournament");
        }
        // Cleared again in finish.
        AppUtils.isLoading = true;
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        fontLoader = new FontLoader(this);
        bindViews();
        layoutViews();
        initHandler();
        // The adapter must be attached before setData, because setListData notifies it.
        tournamentRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TournamentAdapter();
        tournamentRecycler.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("data") != null) {
            setData(intent.getStringExtra("data"));
        }
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points socket events and PopupDialogs at this screen; onPause does the same, so routing
        // stays here in the background.
        AppUtils.handler = uiHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.activateSession();
        // When AppUtils.isSelected is set, resuming asks AppUtils to handle a table rejoin.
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

    /**
     * The countdown is cancelled so its ticks stop updating views after the screen closes, and
     * pending handler messages are removed.
     */
    @Override
    public void finish() {
        loadingDialog.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        AppUtils.isLoading = false;
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }

    /**
     * Reads the outer tournaments list on every call.
     */
    public class TournamentAdapter extends RecyclerView.Adapter<TournamentAdapter.TournamentHolder> {

        @Override
        public int getItemCount() {
            return tournaments.size();
        }

        @Override
        public TournamentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tournament, parent, false);
            return new TournamentHolder(v);
        }

        @Override
        public void onBindViewHolder(TournamentHolder holder, final int position) {
            final RoundSummary tournament = tournaments.get(position);
            holder.bootText.setText("Boot Value : " + PrefrenceManager.formatCompactNumber(tournament.getBidValue()));
            holder.winText.setText("Win Amount : " + PrefrenceManager.formatCompactNumber(tournament.getWinBidValue()));
            switch (tournament.getJokerMode()) {
                case 1:
                    holder.modeText.setText("Mode : Joker");
                    break;
                case 2:
                    holder.modeText.setText("Mode : Wild Card");
                    break;
                default:
                    holder.modeText.setText("Mode : No-Knock");
                    break;
            }
            holder.joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap within 1500 ms of the last accepted tap anywhere on the screen is
                    // ignored.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Joining needs five times the boot value in gold, as in LiveTable.
                    if (PrefrenceManager.getGold() / 5 < tournament.getBidValue()) {
                        messageText.setText("You have required " + PrefrenceManager.formatCompactNumber(tournament.getBidValue() * 5) + ". You have only " + PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()) + ".");
                        return;
                    }
                    soundManager.playButtonClick();
                    messageText.setText("");
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    // The join request carries the row's boot, knock, joker mode, win amount and
                    // id; the reply arrives as tournament data and switches the screen to the
                    // lobby.
                    GameEvents.sendPt(tournament.getBidValue(), 0, tournament.getKnock(), tournament.getJokerMode(), tournament.getWinBidValue(), tournament.getId());
                }
            });
        }

        /**
         * Each of the four row texts uses 28 scaled width units and the bold font.
         */
        public class TournamentHolder extends RecyclerView.ViewHolder {
            TextView bootText;
            TextView winText;
            TextView modeText;
            TextView joinButton;

            public TournamentHolder(View itemView) {
                super(itemView);
                bootText = (TextView) itemView.findViewById(R.id.boot_txt);
                winText = (TextView) itemView.findViewById(R.id.win_txt);
                modeText = (TextView) itemView.findViewById(R.id.mode_txt);
                joinButton = (TextView) itemView.findViewById(R.id.join_btn);
                TextView[] texts = {bootText, winText, modeText, joinButton};
                for (TextView text : texts) {
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(28));
                    text.setTypeface(FontLoader.boldFont);
                }
            }
        }
    }
}
