/*
 * Lists the player's quests from the GQD reply passed in the "data" extra, and keeps that list,
 * the gem count and a coupon countdown current from later messages. onCreate parses the extra into
 * quests, hands the list to QuestAdapter and starts the countdown. messageHandler, stored in
 * AppUtils.handler on resume, swaps in a new list or resets progress and then updates the same
 * adapter. The countdown reads Dashboard.questCouponId as seconds, and finish cancels it and
 * clears the static handler.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Quest;
import app.playing.adapter.QuestAdapter;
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
 * Quests, opened by GQD: "data" is the array of quests, shown by QuestAdapter, whose claim button
 * sends GQBC. A new GQD (1129) refreshes the list, QDU (1140) starts every quest over, the gems of
 * a claim come as UGE (1055), and 1168 restarts the quest coupon countdown from
 * Dashboard.questCouponId.
 */
public class QuestActivity extends Activity implements View.OnClickListener {

    /**
     * Created by initHandler and set to null in finish.
     */
    public static Handler messageHandler;

    private String logTag = ">>>QUEST ";
    FontLoader fontLoader;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    AppUtils settings = AppUtils.getInstance();
    int sdkVersion;
    /**
     * Time of the last accepted click, used by onClick to drop taps that come too fast.
     */
    long lastClickTime = 0;
    /**
     * At most one timer runs, because startCouponTimer cancels the previous one before building
     * another.
     */
    CountDownTimer couponTimer;

    TextView titleText;
    TextView gemsText;
    TextView couponText;
    TextView closeButton;
    RecyclerView questRecycler;

    /**
     * Starts empty, so the adapter gets a list even without the extra; parseQuests returns it when
     * parsing fails.
     */
    ArrayList<Quest> quests = new ArrayList<>();
    QuestAdapter adapter;

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title_txt);
        gemsText = (TextView) findViewById(R.id.gems_txt);
        couponText = (TextView) findViewById(R.id.coupon_txt);
        closeButton = (TextView) findViewById(R.id.close);
        questRecycler = (RecyclerView) findViewById(R.id.quest_recycler);
    }

    private void layoutViews() {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(50));
        titleText.setTypeface(FontLoader.boldFont);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // Height-scaled margin, for example baseHeight 1440 gives 1440 * 15 / 720 = 30 px.
        closeParams.topMargin = closeParams.rightMargin = settings.baseHeight * 15 / 720;
        TextView[] texts = {gemsText, couponText, closeButton};
        for (TextView text : texts) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(30));
            text.setTypeface(FontLoader.boldFont);
        }
        closeButton.setOnClickListener(this);
    }

    private void initHandler() {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // msg.obj holds the raw JSON text in the cases that parse it, and false is
                // returned so the Handler's own handleMessage also runs.
                switch (msg.what) {
                    case 1129:
                        Logger.log(logTag + "QUESTUSERDATA called");
                        loadingDialog.dismiss();
                        // On bad JSON parseQuests returns the current list, so updateQuests
                        // receives unchanged data.
                        quests = parseQuests(msg.obj.toString());
                        adapter.updateQuests(quests);
                        break;
                    case 1140:
                        Logger.log(logTag + "QUESTDATAUPDATE called");
                        // Every quest starts over: no progress, nothing to claim.
                        for (int i = 0; i < quests.size(); i++) {
                            quests.get(i).setCompleted(0);
                            quests.get(i).setClaimed(-1);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case 1055:
                        Logger.log(logTag + "UPDATEGEMS called");
                        loadingDialog.dismiss();
                        try {
                            JSONObject jObj = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            // The sound plays before gems is read, so a missing gems value still
                            // plays it before the catch.
                            soundManager.playQuestClaim();
                            gemsText.setText(PrefrenceManager.formatCompactNumber(jObj.getLong("gems")));
                        } catch (JSONException e) {
                            GameEvents.reportException(QuestActivity.this, logTag, "UPDATEGEMS", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1168:
                        startCouponTimer();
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

    private ArrayList<Quest> parseQuests(String data) {
        try {
            // Expects an object whose data member is an array of quests; Gson builds a new list
            // each call.
            return new Gson().fromJson(new JSONObject(data).getJSONArray("data").toString(),
                    new TypeToken<List<Quest>>() {
                    }.getType());
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "ParseQuests", e);
            e.printStackTrace();
        }
        return quests;
    }

    /**
     * Shows what is left of the quest coupon, counting from Dashboard.questCouponId.
     */
    private void startCouponTimer() {
        if (couponTimer != null) {
            // Cancelled first so two timers never write the same text.
            couponTimer.cancel();
        }
        // Zero or a negative value hides the coupon text and starts no timer.
        if (Dashboard.questCouponId <= 0) {
            couponText.setVisibility(View.GONE);
            return;
        }
        couponText.setVisibility(View.VISIBLE);
        // The long literal makes the millisecond product long, so large second counts don't
        // overflow int.
        couponTimer = new CountDownTimer(Dashboard.questCouponId * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long left = millisUntilFinished / 1000;
                // Example: 3725 seconds left gives 01:02:05; 100 hours or more prints three or
                // more hour digits.
                couponText.setText("Coupon : " + String.format("%02d:%02d:%02d", left / 3600, (left / 60) % 60, left % 60));
            }

            @Override
            public void onFinish() {
                // At zero the text is hidden rather than left at 00:00:00.
                couponText.setVisibility(View.GONE);
            }
        }.start();
    }

    private void hideSystemUi() {
        // Stored here so onWindowFocusChanged can check the same level later.
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps within 1000 ms of the last accepted one are ignored; elapsedRealtime doesn't move
        // with changes to the wall clock.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (v == closeButton) {
            soundManager.playButtonClick();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questactivity);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        if (PrefrenceManager.getTrackUser()) {
            GameEvents.sendTs("QuestActivity");
        }
        // Cleared again in finish.
        AppUtils.isLoading = true;
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        fontLoader = new FontLoader(this);
        bindViews();
        layoutViews();
        initHandler();
        // Shows the stored gem count until a 1055 message brings a new value.
        gemsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGems()));
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("data") != null) {
            quests = parseQuests(intent.getStringExtra("data"));
        }
        questRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Must exist before onResume and onPause, which call into it without a null check.
        adapter = new QuestAdapter(quests, this, loadingDialog);
        questRecycler.setAdapter(adapter);
        // Starts from the stored value at once, without waiting for a 1168 message.
        startCouponTimer();
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.handler = messageHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        // Passes the activity's resume and pause on to the adapter.
        adapter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.handler = messageHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        adapter.onPause();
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
        // Stops the countdown so no later tick writes to the closed screen's text.
        if (couponTimer != null) {
            couponTimer.cancel();
        }
        if (messageHandler != null) {
            // Removing queued messages and nulling the handler keeps later replies from reaching
            // the finished activity.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        AppUtils.isLoading = false;
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }
}
