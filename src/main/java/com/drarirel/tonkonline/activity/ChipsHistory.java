/*
 * Shows a list of chip and gold balance changes that arrive as JSON in the launching intent's
 * "data" extra. onCreate binds and sizes the views, creates the message handler and the
 * RecyclerView with its HistoryAdapter, parses the extra into historyItems and then hides the
 * system bars. The adapter reads the activity's historyItems field directly, so parseHistory
 * replaces that list and notifies the adapter. While the screen is shown, onPause and onResume
 * publish its handler and the activity itself to static fields in AppUtils and PopupDialogs, so
 * other code can post loader, dismiss and close messages to it. finish clears the handler and the
 * shared dialogs before closing with a custom exit animation.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import app.model.CurrencyBalance;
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
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChipsHistory extends Activity implements View.OnClickListener {

    FontLoader fontHelper;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    Handler handler;
    int sdkVersion;
    LinearLayout titleLinear;
    LinearLayout centerLinear;
    FrameLayout header;
    RecyclerView goldRecycler;
    MagicTextView inviteText;
    ImageView closeButton;
    /**
     * Four column labels, filled in layoutViews from the ids txt1 to txt4.
     */
    TextView[] rowTexts = new TextView[4];
    HistoryAdapter adapter;
    /**
     * Shared AppUtils instance that supplies baseHeight and the scaling helpers used for every
     * size on this screen.
     */
    AppUtils settings = AppUtils.getInstance();

    /**
     * Starts empty, so the adapter shows no rows until parseHistory swaps in the parsed list.
     */
    ArrayList<CurrencyBalance> historyItems = new ArrayList<CurrencyBalance>();

    /**
     * Must run after setContentView and before layoutViews, which reads and changes the layout
     * params of these views.
     */
    private void bindViews() {
        header = (FrameLayout) findViewById(R.id.header);
        inviteText = (MagicTextView) findViewById(R.id.invite_play_txt);
        closeButton = (ImageView) findViewById(R.id.close);
        centerLinear = (LinearLayout) findViewById(R.id.center_linear);
        titleLinear = (LinearLayout) findViewById(R.id.title_linear);
        goldRecycler = (RecyclerView) findViewById(R.id.gold_recycler);
    }

    /**
     * Messages reach this handler through AppUtils.handler, set in onPause and onResume: 1092
     * shows the reconnecting loader, 1058 dismisses it, 1107 sets AppUtils.isLoading and shows a
     * wait loader, and 1059 closes the screen.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1092:
                        Logger.log("ChipsHistory SHOWRECONNECTLOADER called");
                        loadingDialog.show();
                        loadingDialog.setMessage(getString(R.string.reconnecting_msg));
                        break;
                    case 1058:
                        loadingDialog.dismiss();
                        break;
                    case 1107:
                        AppUtils.isLoading = true;
                        loadingDialog.show();
                        loadingDialog.setMessage("Please Wait...");
                        break;
                    case 1059:
                        finish();
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });
    }

    // Scales a size given for a 720 px high layout to the current screen.
    private int scaleForScreen(int value) {
        // Example: with baseHeight 1080 and value 6 this gives 6480 / 720 = 9; integer division
        // truncates, so value 5 gives 7, not 7.5.
        return (settings.baseHeight * value) / 720;
    }

    private void hideSystemUi() {
        Logger.log("ChipsHistory hideSystemUI calledS");
        // Kept in a field because onWindowFocusChanged checks it; until this method runs the field
        // is 0 and that check fails.
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(0x00000002 | 0x00001000 | 0x00000100 | 0x00000400 | 0x00000200 | 0x00000004);
            final View decorView = getWindow().getDecorView();
            // Whenever the fullscreen flag is cleared, the listener reapplies the same flag set as
            // above.
            decorView.setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(0x00000002 | 0x00001000 | 0x00000100 | 0x00000400 | 0x00000200 | 0x00000004);
                            }
                        }
                    });
        }
    }

    /**
     * Expects a JSON object whose "data" member is an array; Gson maps each element to a
     * CurrencyBalance. On a JSONException the exception is reported and historyItems stays
     * unchanged.
     */
    private void parseHistory(String currencyBalanceJson) {
        Logger.log("ChipsHistorychis-history data "+currencyBalanceJson);
        JSONArray data = null;
        try {
            final JSONObject jO = new JSONObject(currencyBalanceJson);
            data = jO.getJSONArray("data");
            final Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<CurrencyBalance> type, which
            // erasure would otherwise drop and a class literal cannot express.
            final Type listType = new TypeToken<List<CurrencyBalance>>() {}.getType();
            historyItems = gson.fromJson(data.toString(), listType);
            // The list field is replaced, not filled, so the adapter must be told to re-read its
            // count; adapter must already exist, which onCreate ensures by creating it first.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            GameEvents.reportException(this, "ChipsHistory", "prepareData", e);
            e.printStackTrace();
        }
    }

    private void layoutViews() {

        ((LinearLayout.LayoutParams)header.getLayoutParams()).height = settings.scaleHeightPx(120);
        ((FrameLayout.LayoutParams)inviteText.getLayoutParams()).bottomMargin = settings.scaleHeightPx(20);
        inviteText.setTextSize(TypedValue.COMPLEX_UNIT_PX,settings.scaleWidth(60));
        inviteText.setTypeface(FontLoader.boldFont);
        // Close button sizes use the 720 px reference height: with baseHeight 1080 the button is
        // 135 px square, with a 15 px bottom margin and a 45 px right margin.
        int size = (settings.baseHeight*90)/720;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)closeButton.getLayoutParams();
        layoutParams.width = layoutParams.height = size;
        layoutParams.bottomMargin = (settings.baseHeight*10)/720;
        layoutParams.rightMargin = (settings.baseHeight*30)/720;
        ((LinearLayout.LayoutParams)centerLinear.getLayoutParams()).topMargin = settings.scaleHeightPx(20);
        ((LinearLayout.LayoutParams)titleLinear.getLayoutParams()).width = settings.scaleWidthPx(1150);
        ((LinearLayout.LayoutParams)titleLinear.getLayoutParams()).height = settings.scaleHeightPx(70);
        for(int i =0;i<rowTexts.length;i++) {
            // Ids are looked up by name, so the layout must define txt1 to txt4; getIdentifier
            // returns 0 for an unknown name, and findViewById then returns null.
            rowTexts[i] = (TextView)findViewById(getResources().getIdentifier("txt"+(i+1),"id",getPackageName()));
            rowTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(40));
            rowTexts[i].setTypeface(FontLoader.boldFont);
        }
        closeButton.setOnClickListener(this);
    }

    @Override
    public void finish() {
        // Clears pending messages and drops the handler so a late message cannot act on a closing
        // screen; onPause runs after finish, so it then publishes null to AppUtils.handler.
        loadingDialog.dismiss();
        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Dialog cleanup is wrapped so that a failure there is reported without stopping
        // super.finish from running.
        try {
            if (PopupDialogs.alertDialog2 != null && PopupDialogs.alertDialog2.isShowing()) {
                Logger.log("ChipsHistory condition 1");
                PopupDialogs.alertDialog2.dismiss();
                PopupDialogs.loader.dismiss();
            }
            if (PopupDialogs.loadingDialog != null && PopupDialogs.loadingDialog.isShowing()) {
                PopupDialogs.loadingDialog.dismiss();
                PopupDialogs.loader.dismiss();
            }
        } catch (Exception e) {
            GameEvents.reportException(this, "ChipsHistory", "Method-FINISH", e);
            e.printStackTrace();
        }
        super.finish();
        // No enter animation for the screen below, and transition_out for this one.
        overridePendingTransition(0, R.anim.transition_out);
    }

    public void onBackPressed() {
        // The default back handling calls finish, so the overridden cleanup above runs here too.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // closeButton is the only view given this listener, in layoutViews.
        if (v == closeButton) {
            soundManager.playButtonClick();
            finish();
        }
    }

    /**
     * Order matters: views are bound before layoutViews sizes them, and the adapter is attached
     * before parseHistory notifies it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goldhistory);
        // Installs CrashHandler as the process-wide handler for uncaught exceptions on any thread
        // that lacks its own.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        AppUtils.noOp("CHIPSHISTORY");
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog (this);
        fontHelper = new FontLoader(this);
        bindViews();
        layoutViews();
        initHandler();
        // The screen-view event is sent only when user tracking is enabled in preferences.
        if (PrefrenceManager.getTrackUser()) {
            GameEvents.sendTs("ChipsHistory");
        }
        Intent intent = getIntent();
        goldRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter(this);
        goldRecycler.setAdapter(adapter);
        if (intent!=null) {
            // A missing extra yields null, which is passed on to parseHistory.
            String data = intent.getStringExtra("data");
            parseHistory(data);
        }
        hideSystemUi();
    }

    protected void onPause() {
        super.onPause();
        // Publishes this screen's handler and context to shared static state, the same as
        // onResume, before the session is marked inactive.
        AppUtils.handler = handler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.deactivateSession();
    }

    protected void onResume() {
        super.onResume();
        // Re-publishes the handler and this activity so messages and popups target this screen
        // while it is in front.
        AppUtils.handler = handler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.activateSession();
        // When AppUtils.isSelected is set, rejoining a table is handled on return to this screen.
        if(AppUtils.isSelected) {
            AppUtils.handleRejoinTable();
        }
    }

    public void onWindowFocusChanged (boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the same system UI flags as hideSystemUi each time the window regains focus.
        if(sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus==true)
        {
            getWindow().getDecorView().setSystemUiVisibility( 0x00000002 | 0x00001000
                    | 0x00000100 | 0x00000400 | 0x00000200 | 0x00000004);
        }
    }
    /**
     * Inner, non-static class, so it reads the activity's historyItems and settings fields
     * directly.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

        public HistoryAdapter(Context context) {
            // Runs in onCreate before parseHistory, so the logged size there is 0.
            Logger.log("ChipsHistoryadapter called size "+historyItems.size());
        }

        @Override
        public int getItemCount() {
            return historyItems.size();
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            CurrencyBalance item = historyItems.get(position);
            holder.titleText.setText(item.getTokenType());
            holder.previousText.setText(PrefrenceManager.formatCompactNumber(item.getPreviousGold()));
            holder.totalGoldText.setText(PrefrenceManager.formatCompactNumber(item.getTotalGold()));
            // Sign of the change picks the text and indicator: gold 250 shows the formatted 250
            // with the green drawable, and gold -250 shows "-" before the formatted 250 with red.
            // Zero takes the else branch, getting the minus prefix and red.
            if (item.getGold()>0) {
                holder.currentGoldText.setText(PrefrenceManager.formatCompactNumber(item.getGold()));
                holder.indicator.setBackgroundResource(R.drawable.green);
            } else {
                holder.currentGoldText.setText("-"+PrefrenceManager.formatCompactNumber(Math.abs(item.getGold())));
                holder.indicator.setBackgroundResource(R.drawable.red);
            }
            // Sizes are reset on each bind because holders are recycled: a row first bound as gems
            // keeps 45 by 35 icons unless a gold bind sets 41 by 42 again. The gems branch leaves
            // left margins as last set.
            if (item.getIsGems()==1) {
                for(int i=0;i<holder.gemIcons.length;i++) {
                    holder.gemIcons[i].setBackgroundResource(R.drawable.ic_gems);
                    ((LinearLayout.LayoutParams)holder.gemIcons[i].getLayoutParams()).width = settings.scaleHeightPx(45);
                    ((LinearLayout.LayoutParams)holder.gemIcons[i].getLayoutParams()).height = settings.scaleHeightPx(35);
                }
            } else {
                for(int i=0;i<holder.gemIcons.length;i++) {
                    holder.gemIcons[i].setBackgroundResource(R.drawable.ic_gold);
                    ((LinearLayout.LayoutParams)holder.gemIcons[i].getLayoutParams()).width = settings.scaleWidthPx(41);
                    ((LinearLayout.LayoutParams)holder.gemIcons[i].getLayoutParams()).height = settings.scaleHeightPx(42);
                    ((LinearLayout.LayoutParams)holder.gemIcons[i].getLayoutParams()).leftMargin = settings.scaleWidthPx(i==0 ? 0 : 10);
                }
            }
            // Even positions use tap_back1 and odd ones tap_back2, giving alternating row
            // backgrounds.
            if (position%2==0) {
                holder.itemBack.setBackgroundResource(R.drawable.tap_back1);
            } else {
                holder.itemBack.setBackgroundResource(R.drawable.tap_back2);
            }
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with false applies the parent's layout params without attaching;
            // RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chipsstore, parent, false);
            HistoryViewHolder holder = new HistoryViewHolder(v);
            return holder;
        }

        /**
         * The constructor scales the sizes of each inflated row once, and onBindViewHolder only
         * changes the icon drawables and sizes per item.
         */
        public class HistoryViewHolder extends RecyclerView.ViewHolder {
            LinearLayout itemBack;
            TextView titleText;
            TextView previousText;
            ImageView indicator;
            TextView currentGoldText;
            TextView totalGoldText;
            ImageView[] gemIcons = new ImageView[3];

            public HistoryViewHolder (View itemView) {
                super(itemView);
                itemBack = (LinearLayout)itemView.findViewById(R.id.item_back);
                ((FrameLayout.LayoutParams)itemBack.getLayoutParams()).width = settings.scaleWidthPx(1150);
                titleText = (TextView)itemView.findViewById(R.id.title);
                ((LinearLayout.LayoutParams)titleText.getLayoutParams()).topMargin = ((LinearLayout.LayoutParams)titleText.getLayoutParams()).bottomMargin = scaleForScreen(6);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(24));
                titleText.setTypeface(FontLoader.boldFont);
                for(int i =0;i<gemIcons.length;i++) {
                    // Looks up icons by the ids g1 to g3, so the item layout must define all
                    // three.
                    gemIcons[i] = (ImageView) itemView.findViewById(getResources().getIdentifier("g" + (i + 1), "id", getPackageName()));
                    ((LinearLayout.LayoutParams) gemIcons[i].getLayoutParams()).width = settings.scaleWidthPx(41);
                    ((LinearLayout.LayoutParams) gemIcons[i].getLayoutParams()).height = settings.scaleHeightPx(42);
                    ((LinearLayout.LayoutParams) gemIcons[i].getLayoutParams()).leftMargin = settings.scaleWidthPx(i == 0 ? 0 : 10);
                }
                LinearLayout prevLinear = (LinearLayout)itemView.findViewById(R.id.previoud_gold_linear);
                prevLinear.setPadding(settings.scaleWidthPx(40),0,0,0);
                previousText = (TextView)itemView.findViewById(R.id.previous);
                ((LinearLayout.LayoutParams) previousText.getLayoutParams()).leftMargin = settings.scaleWidthPx(6);
                previousText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(28));
                previousText.setTypeface(FontLoader.boldFont);
                indicator = (ImageView)itemView.findViewById(R.id.indicator);
                ((LinearLayout.LayoutParams) indicator.getLayoutParams()).width = (settings.baseHeight*36)/720;
                ((LinearLayout.LayoutParams) indicator.getLayoutParams()).height = (settings.baseHeight*38)/720;
                currentGoldText = (TextView)itemView.findViewById(R.id.current_gold);
                ((LinearLayout.LayoutParams) currentGoldText.getLayoutParams()).leftMargin = settings.scaleWidthPx(6);
                currentGoldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(30));
                currentGoldText.setTypeface(FontLoader.boldFont);
                totalGoldText = (TextView)itemView.findViewById(R.id.total_gold);
                ((LinearLayout.LayoutParams) totalGoldText.getLayoutParams()).leftMargin = settings.scaleWidthPx(6);
                totalGoldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(30));
                totalGoldText.setTypeface(FontLoader.boldFont);
            }
        }
    }
}
