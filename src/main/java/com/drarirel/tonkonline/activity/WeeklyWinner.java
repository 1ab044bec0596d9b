/*
 * Shows last week's winners in a RecyclerView, filled from a JSON string in the launching Intent's
 * "data" extra. onCreate binds and sizes the views, builds the adapter around an empty list, then
 * parses the extra once; an empty array shows the empty-state text instead. The Handler built in
 * initHandler is published to AppUtils.handler in onResume, so messages posted there can close the
 * screen or show or dismiss this screen's loading dialog. finish clears the dialog, the loading
 * flag and pending messages before the exit animation.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.RankEntry;
import app.playing.adapter.WeeklyWinnerAdapter;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last week's winners from the WWL reply in the "data" extra (a "data" array of RankEntry, in
 * rank order), shown with WeeklyWinnerAdapter.
 */
public class WeeklyWinner extends Activity implements View.OnClickListener {

    FontLoader fontLoader;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    AppUtils settings = AppUtils.getInstance();
    private String logTag = ">>WEEKLYWINNER ";
    Handler handler;
    int sdkVersion;

    FrameLayout header;
    TextView titleText, emptyText;
    TextView closeButton;
    RecyclerView winnerRecycler;
    WeeklyWinnerAdapter adapter;
    /**
     * Starts empty so the adapter has a list before any data is parsed; loadWinners replaces this
     * reference with the parsed list.
     */
    ArrayList<RankEntry> winners = new ArrayList<>();

    private void bindViews() {
        header = findViewById(R.id.header);
        titleText = findViewById(R.id.title);
        closeButton = findViewById(R.id.close);
        winnerRecycler = findViewById(R.id.winner_recycler);
        emptyText = findViewById(R.id.empty_txt);
    }

    /**
     * Must run after bindViews, since every line here dereferences the bound views.
     */
    private void layoutViews() {
        ((LinearLayout.LayoutParams) header.getLayoutParams()).height = settings.scaleHeightPx(120);
        FrameLayout.LayoutParams closeLP = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // Close button is square, sized from screen height so it tracks the header height set
        // above.
        closeLP.width = closeLP.height = scaledSize(90);
        closeLP.rightMargin = settings.scaleWidthPx(20);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(56));
        titleText.setTypeface(FontLoader.boldFont);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(32));
        emptyText.setTypeface(FontLoader.boldFont);
        closeButton.setOnClickListener(this);
    }

    /**
     * Missing "data", or a non-array there, throws JSONException; it is reported and the list
     * stays as it was. An empty array gives size 0, which turns the empty text on.
     */
    private void loadWinners(String message) {
        try {
            String data = new JSONObject(message).getJSONArray("data").toString();
            winners = new Gson().fromJson(data, new TypeToken<List<RankEntry>>() {}.getType());
            Logger.log(logTag + " winners " + winners.size());
            // The adapter gets the new list object, because the one it was built with is no longer
            // this field.
            adapter.updateWinners(winners);
            emptyText.setVisibility(winners.size() == 0 ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "Method-LoadWinners", e);
            e.printStackTrace();
        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes with no case here are ignored.
                switch (msg.what) {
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
                    case 1058:
                    case 1063:
                    case 1067:
                        loadingDialog.dismiss();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run too; a plain Handler
                // does nothing there.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            soundManager.playButtonClick();
            finish();
        }
    }

    /**
     * Multiplies before dividing so integer truncation happens once: with baseHeight 1440,
     * scaledSize(90) is 90 * 1440 / 720 = 180.
     */
    private int scaledSize(int n) { return settings.baseHeight * n / 720; }

    private void hideSystemUi() {
        // Also records the SDK level that onWindowFocusChanged checks later; until this runs,
        // sdkVersion is 0.
        if ((sdkVersion = Build.VERSION.SDK_INT) >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the same flags each time the window regains focus.
        if (sdkVersion >= 19 && hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weeklywinner);
        // Installed first so failures in the setup below also reach CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        AppUtils.noOp("WEEKLYWINNER");
        if (PrefrenceManager.getTrackUser()) GameEvents.sendTs(logTag);
        // Set here and cleared only in finish.
        AppUtils.isLoading = true;
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        fontLoader = new FontLoader(this);
        bindViews();
        layoutViews();
        initHandler();
        winnerRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Built before loadWinners, which pushes the parsed list into it.
        adapter = new WeeklyWinnerAdapter(winners, this, soundManager, loadingDialog, settings);
        winnerRecycler.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("data") != null) {
            loadWinners(intent.getStringExtra("data"));
        }
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes this screen's handler the target of AppUtils.handler while it is in front.
        AppUtils.handler = handler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.activateSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.handler = handler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.deactivateSession();
    }

    @Override
    public void finish() {
        // Dismisses the dialog first so it is not left attached to the closing window.
        loadingDialog.dismiss();
        AppUtils.isLoading = false;
        // The null check makes a repeated finish call skip this block; removing callbacks drops
        // any queued codes so none run after closing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }
}
