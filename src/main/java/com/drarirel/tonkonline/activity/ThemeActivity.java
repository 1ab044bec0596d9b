/*
 * Shows a horizontal list of themes parsed from a JSON message's "data" array. The user can switch
 * to an unlocked theme or run the mission that unlocks a locked one. The list arrives from the
 * launching intent's "data" extra or later through handler codes 1113 and 1118, and both paths go
 * through loadThemes into the shared themes field that ThemeAdapter reads. A row tap goes to
 * onThemeClick, which either fills the mission panel and sets missionIndex, or sends CT and
 * records pendingIndex so the 1116 reply can mark that theme current, store its name and save its
 * table image.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.ThemeItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Theme list from the LOT or CNM reply ("data" array of ThemeItem). An unlocked theme is chosen
 * with CT; a locked one shows the mission that unlocks it, started with SM. Mission progress
 * (SM 1114, MCI 1115), time-out (MTO 1117) and unlock (TU 1120) come on uiHandler.
 */
public class ThemeActivity extends Activity implements View.OnClickListener {

    /** The mission of a theme (ThemeItem "mission"), with the keys of Dashboard's currentmission. */
    public static class ThemeInfo {
        /**
         * Used twice when the start button is pressed: as a string for sendMissionStart and as the
         * number sent with SM.
         */
        @SerializedName("mcode")
        @Expose
        private Integer missionCode;
        @SerializedName("details")
        @Expose
        private String details;
        @SerializedName("current_count")
        @Expose
        private Integer currentCount;
        @SerializedName("total_count")
        @Expose
        private Integer totalCount;
        @SerializedName("free_gold")
        @Expose
        private Long freeGold;
        @SerializedName("free_gems")
        @Expose
        private Long freeGems;

        public Integer getMissionCode() {
            return missionCode;
        }

        public String getDetails() {
            return details;
        }

        public Integer getCurrentCount() {
            return currentCount;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public Long getFreeGold() {
            return freeGold;
        }

        public Long getFreeGems() {
            return freeGems;
        }
    }

    FontLoader fontLoader;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    /**
     * Scaling helper; its scaleWidth, scaleWidthPx, scaleHeightPx and baseHeight size every view
     * on this screen.
     */
    AppUtils settings = AppUtils.getInstance();
    private String logTag = ">>THEMEACTIVITY ";
    /**
     * Static so socket code can post here; built in initHandler, handed to AppUtils.handler in
     * onResume and onPause, and set to null in finish.
     */
    public static Handler uiHandler;
    /**
     * Filled by hideSystemUi during onCreate, so until then it is 0 and onWindowFocusChanged skips
     * the flags.
     */
    int sdkVersion;

    FrameLayout header;
    TextView titleText, missionDetails, missionProgress, missionReward, startMission;
    TextView closeButton;
    LinearLayout missionPanel;
    RecyclerView themeRecycler;
    ThemeAdapter adapter;
    /**
     * Replaced as a whole by loadThemes rather than cleared; the adapter reads this field on each
     * call, so it sees the new list once notifyDataSetChanged runs.
     */
    ArrayList<ThemeItem> themes = new ArrayList<>();
    /** Theme whose CT is pending, and theme whose mission the panel shows. */
    int pendingIndex = -1, missionIndex = -1;

    /**
     * Must run before layoutViews, which dereferences every one of these views.
     */
    private void bindViews() {
        header = findViewById(R.id.header);
        titleText = findViewById(R.id.title);
        closeButton = findViewById(R.id.close);
        themeRecycler = findViewById(R.id.theme_recycler);
        missionPanel = findViewById(R.id.mission_panel);
        missionDetails = findViewById(R.id.mission_details);
        missionProgress = findViewById(R.id.mission_progress);
        missionReward = findViewById(R.id.mission_reward);
        startMission = findViewById(R.id.start_mission);
    }

    /**
     * Sizes are given for a reference screen and scaled; for example scaledSize(90) is 90 px when
     * baseHeight is 720 and 135 px when it is 1080.
     */
    private void layoutViews() {
        ((LinearLayout.LayoutParams) header.getLayoutParams()).height = settings.scaleHeightPx(120);
        FrameLayout.LayoutParams closeLP = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        closeLP.width = closeLP.height = scaledSize(90);
        closeLP.rightMargin = settings.scaleWidthPx(20);
        TextView[] texts = {titleText, missionDetails, missionProgress, missionReward, startMission};
        for (TextView t : texts) {
            // The title uses 56 scaled units and the four mission texts use 30.
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(t == titleText ? 56 : 30));
            t.setTypeface(FontLoader.boldFont);
        }
        // Both taps reach onClick, which tells the two views apart by identity.
        closeButton.setOnClickListener(this);
        startMission.setOnClickListener(this);
    }

    /**
     * Gson turns the message's "data" array into ThemeItem objects. A message without "data", or
     * where "data" is not an array, throws JSONException, which is reported and leaves the
     * previous list showing.
     */
    private void loadThemes(String message) {
        try {
            String data = new JSONObject(message).getJSONArray("data").toString();
            themes = new Gson().fromJson(data, new TypeToken<List<ThemeItem>>() {}.getType());
            Logger.log(logTag + " themes " + themes.size());
            // Needed because themes now points at a new list object.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "Method-LoadThemes", e);
            e.printStackTrace();
        }
    }

    /** Shows the mission that unlocks the theme at position. */
    private void showMission(int position) {
        // A theme with no mission object does nothing, so the panel keeps whatever it showed
        // before.
        ThemeInfo mission = themes.get(position).getMission();
        if (mission == null) return;
        // Remembered so onClick can read this theme's mission code when the start button is
        // tapped.
        missionIndex = position;
        missionPanel.setVisibility(View.VISIBLE);
        missionDetails.setText(mission.getDetails());
        showProgress(mission.getCurrentCount(), mission.getTotalCount());
        missionReward.setText(getString(R.string.theme_mission_reward, PrefrenceManager.formatCompactNumber(mission.getFreeGold()), PrefrenceManager.formatCompactNumber(mission.getFreeGems())));
        // The start button is shown again here because the 1114 reply hides it while a mission
        // runs.
        startMission.setVisibility(View.VISIBLE);
    }

    /**
     * For example, current 3 and total 10 give "complete 3/10".
     */
    private void showProgress(int current, int total) {
        missionProgress.setText("complete " + current + "/" + total);
    }

    /** SM and MCI carry data.currentmission with the counts. */
    private void showCurrentMission(String message) throws JSONException {
        // Only the counts are read from data.currentmission; the details and reward text set by
        // showMission stay as they were.
        JSONObject mission = new JSONObject(message).getJSONObject("data").getJSONObject("currentmission");
        missionPanel.setVisibility(View.VISIBLE);
        showProgress(mission.getInt("current_count"), mission.getInt("total_count"));
    }

    /**
     * The callback runs on the looper of the thread that built the handler, which here is the main
     * thread during onCreate, so it can touch views directly. A JSONException in any case is
     * reported with the message code, and that event is dropped. Codes not listed fall through and
     * are ignored.
     */
    private void initHandler() {
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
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
                        // These codes only close the loading dialog.
                        case 1058:
                        case 1063:
                        case 1067:
                            loadingDialog.dismiss();
                            break;
                        // Both codes carry a fresh theme list and go through loadThemes.
                        case 1113:
                        case 1118:
                            loadingDialog.dismiss();
                            loadThemes(msg.obj.toString());
                            break;
                        case 1116:
                            // CT reply: the chosen theme becomes the current one.
                            loadingDialog.dismiss();
                            // The bounds check stops the update when no CT is pending (-1) or when
                            // a newer list has become shorter than the recorded index.
                            if (pendingIndex >= 0 && pendingIndex < themes.size()) {
                                // Exactly one theme ends up with isSet 1; for example, with
                                // pendingIndex 2 of 4 themes the flags become 0, 0, 1, 0.
                                for (int i = 0; i < themes.size(); i++) {
                                    themes.get(i).setIsSet(i == pendingIndex ? 1 : 0);
                                }
                                String name = themes.get(pendingIndex).getName();
                                PrefrenceManager.setThemeName(name);
                                PrefrenceManager.setResetTheme(false);
                                // The download is asynchronous, so the preferences and the theme
                                // broadcast are updated before the image file exists.
                                saveTableImage(name, themes.get(pendingIndex).getPlayingUrl());
                                AppUtils.sendChangedTheme(name);
                                adapter.notifyDataSetChanged();
                            }
                            // Cleared even when the index was out of range, so a later 1116 reply
                            // with nothing pending changes nothing.
                            pendingIndex = -1;
                            break;
                        case 1114:
                            loadingDialog.dismiss();
                            // The mission has started, so the button is hidden until a time-out
                            // shows it again.
                            startMission.setVisibility(View.GONE);
                            showCurrentMission(msg.obj.toString());
                            break;
                        case 1115:
                            soundManager.playMissionIncrease();
                            showCurrentMission(msg.obj.toString());
                            break;
                        case 1117:
                            soundManager.playMissionLoss();
                            missionProgress.setText(getString(R.string.theme_mission_over));
                            // Showing the button again lets the same mission be started once more.
                            startMission.setVisibility(View.VISIBLE);
                            break;
                        case 1120: {
                            // As Dashboard does, the reported theme number is themecode + 1; the
                            // list is asked for again to show the unlocked theme.
                            JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            // For example, a themecode of 4 is reported as 5.
                            AppUtils.sendThemeUnlock(data.getInt("themecode") + 1);
                            soundManager.playMissionComplete();
                            // The panel is hidden because the unlocked theme no longer needs its
                            // mission.
                            missionPanel.setVisibility(View.GONE);
                            GameEvents.sendLot();
                            break;
                        }
                    }
                } catch (JSONException e) {
                    GameEvents.reportException(ThemeActivity.this, logTag, "Handler-" + msg.what, e);
                    e.printStackTrace();
                }
                // Returning false lets the Handler also run its own handleMessage, which Handler
                // leaves empty by default.
                return false;
            }
        });
    }

    /**
     * The chosen theme's table image (LOT "playingUrl") is kept in the theme folder under the
     * theme's name, where Playing loads it.
     */
    private void saveTableImage(final String name, String url) {
        // Glide decodes the image off the main thread and delivers the bitmap to onResourceReady
        // on the main thread. The application context ties the load to the application rather than
        // to this activity, so the load is not cleared when the activity finishes.
        Glide.with(getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // Each theme name maps to one file, so choosing the same theme again overwrites
                // it. Try-with-resources closes the stream even when opening, compressing or
                // writing throws.
                try (FileOutputStream out = new FileOutputStream(new File(settings.getThemePath(getApplicationContext()), name + ".png"))) {
                    // PNG is lossless, so the quality argument 100 is ignored by the compressor.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    GameEvents.reportException(getApplicationContext(), logTag, "SaveTableImage", e);
                }
            }

            // Nothing keeps the bitmap after it is written, so there is nothing to release here.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * A locked theme (isLock 1) opens its mission, an unlocked theme that is not current sends CT,
     * and tapping the current theme only plays the click.
     */
    void onThemeClick(int position) {
        soundManager.playButtonClick();
        ThemeItem theme = themes.get(position);
        if (theme.getIsLock() != null && theme.getIsLock() == 1) {
            showMission(position);
        } else if (theme.getIsSet() == null || theme.getIsSet() != 1) {
            // Set before sending so the 1116 reply knows which row to mark; a second tap before
            // the reply replaces it.
            pendingIndex = position;
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            GameEvents.sendCt(theme.getName(), theme.getId());
        }
    }

    /**
     * The start button does nothing until showMission has set missionIndex away from -1.
     */
    @Override
    public void onClick(View v) {
        soundManager.playButtonClick();
        if (v == closeButton) {
            finish();
        } else if (v == startMission && missionIndex >= 0) {
            int missionCode = themes.get(missionIndex).getMission().getMissionCode();
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            // The mission start is reported to AppUtils and SM is sent to the server; the 1114
            // reply closes the loading dialog.
            AppUtils.sendMissionStart(String.valueOf(missionCode));
            GameEvents.sendSm(missionCode);
        }
    }

    /**
     * Scales a size given for a 720-pixel reference height; for example, n = 200 with baseHeight
     * 1080 gives 216000 / 720 = 300. The multiplication happens first, and the division truncates.
     */
    private int scaledSize(int n) { return settings.baseHeight * n / 720; }

    private void hideSystemUi() {
        // Assigns sdkVersion as a side effect, which onWindowFocusChanged relies on.
        if ((sdkVersion = Build.VERSION.SDK_INT) >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again each time the window regains focus, because they can be lost
        // while it is unfocused.
        if (sdkVersion >= 19 && hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Order matters here: views are bound and styled first, then the handler is built, and the
     * adapter is attached before loadThemes calls notifyDataSetChanged on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        // Replaces the process-wide handler for uncaught exceptions on all threads with one built
        // from this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        AppUtils.noOp("THEMEACTIVITY");
        if (PrefrenceManager.getTrackUser()) GameEvents.sendTs(logTag);
        // Stays true for the activity's lifetime; finish sets it back to false.
        AppUtils.isLoading = true;
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        fontLoader = new FontLoader(this);
        bindViews();
        layoutViews();
        initHandler();
        themeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ThemeAdapter();
        themeRecycler.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("data") != null) {
            loadThemes(intent.getStringExtra("data"));
        }
        hideSystemUi();
    }

    /**
     * Points socket events and PopupDialogs at this screen. onPause does the same, so events keep
     * arriving here while the screen is in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.handler = uiHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.activateSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.handler = uiHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.deactivateSession();
    }

    /**
     * Pending messages are removed, and the static handler is set to null, so queued events do not
     * run after the screen closes.
     */
    @Override
    public void finish() {
        loadingDialog.dismiss();
        AppUtils.isLoading = false;
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        super.finish();
        // No enter animation is used, and the closing screen plays transition_out.
        overridePendingTransition(0, R.anim.transition_out);
    }

    /** Reads the outer themes list on every call. */
    class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeHolder> {

        @Override
        public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
            return new ThemeHolder(v);
        }

        /**
         * Label priority is locked, then current, then select, so a theme flagged both locked and
         * set shows as locked.
         */
        @Override
        public void onBindViewHolder(ThemeHolder holder, final int position) {
            ThemeItem theme = themes.get(position);
            holder.nameText.setText(theme.getName());
            // Glide is bound to the activity here, so row image loads stop with its lifecycle.
            Glide.with(ThemeActivity.this).load(theme.getImage()).into(holder.image);
            if (theme.getIsLock() != null && theme.getIsLock() == 1) {
                holder.stateText.setText(getString(R.string.theme_locked));
                holder.stateText.setBackgroundResource(R.drawable.sa_state_locked);
            } else if (theme.getIsSet() != null && theme.getIsSet() == 1) {
                holder.stateText.setText(getString(R.string.theme_current));
                holder.stateText.setBackgroundResource(R.drawable.sa_state_current);
            } else {
                holder.stateText.setText(getString(R.string.theme_select));
                holder.stateText.setBackgroundResource(R.drawable.sa_state_select);
            }
            // The listener captures the bound position; notifyDataSetChanged rebinds every row, so
            // positions stay in step after each list change.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onThemeClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }

        /**
         * Each row is 260 scaled width units wide with 10 on each side, and its image height uses
         * the same height-based scale as the close button.
         */
        class ThemeHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView nameText, stateText;

            ThemeHolder(View itemView) {
                super(itemView);
                // The cast holds because onCreateViewHolder inflates with the RecyclerView as
                // parent, which gives the row RecyclerView layout params.
                RecyclerView.LayoutParams backLP = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                backLP.width = settings.scaleWidthPx(260);
                backLP.leftMargin = backLP.rightMargin = settings.scaleWidthPx(10);
                image = itemView.findViewById(R.id.theme_img);
                LinearLayout.LayoutParams imageLP = (LinearLayout.LayoutParams) image.getLayoutParams();
                imageLP.height = scaledSize(200);
                nameText = itemView.findViewById(R.id.theme_name);
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(28));
                nameText.setTypeface(FontLoader.boldFont);
                stateText = itemView.findViewById(R.id.theme_state);
                stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(26));
                stateText.setTypeface(FontLoader.boldFont);
            }
        }
    }
}
