/*
 * Full-screen help screen that pages through help images in a horizontal RecyclerView with
 * snapping, plus a close button. onCreate sets up sound, fonts and the reconnect loader, then
 * binds views, creates the message handler, sizes the layout from appConfig.baseHeight and hides
 * the system bars before attaching the adapter. onResume and onPause publish the handler and this
 * activity through static fields of AppUtils and PopupDialogs, so messages 1092, 1058 and 1059 can
 * show or hide the loader or close the screen. Binding the last page reports completion through
 * AppUtils.sendGameRuleComplete.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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
import androidx.recyclerview.widget.PagerSnapHelper;

import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.SpacingItemDecoration;

public class GameRule extends Activity implements View.OnClickListener {

    ImageView closeButton;
    RecyclerView helpPager;
    AppUtils appConfig = AppUtils.getInstance();
    private String logTag = ">>>GAMERULE ";
    private LoadingDialog reconnectLoader;
    SoundManager activityHelper;
    FontLoader fontManager;
    /**
     * Created in createHandler and set to null in finish.
     */
    Handler handler;

    /**
     * Set only in hideSystemUI, so it stays 0 until that runs, and onWindowFocusChanged then skips
     * the flags.
     */
    int sdkVersion;
    /**
     * Array order is page order, and its length of 10 is the item count. The last entry's binding
     * triggers the completion report.
     */
    int[] helpImages = new int[]{
            R.drawable.helpone,
            R.drawable.helptwo,
            R.drawable.helpten,
            R.drawable.helpthree,
            R.drawable.helpnine,
            R.drawable.helpfour,
            R.drawable.helpseven,
            R.drawable.helpfive,
            R.drawable.helpeight,
            R.drawable.helpsix};

    /**
     * Must run before setupLayout, which reads closeButton's layout params.
     */
    private void bindViews() {
        helpPager = (RecyclerView) findViewById(R.id.help_viewpager);
        closeButton = (ImageView) findViewById(R.id.close);
    }

    /**
     * The callback returns false for every message, so the Handler's own handleMessage still runs
     * after it. Unknown codes are ignored.
     */
    private void createHandler() {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // show reconnect loader
                    case 1092:
                        Logger.log(logTag + " SHOWRECONNECTLOADER called");
                        // The loader is shown first and then its message is set.
                        reconnectLoader.show();
                        reconnectLoader.setMessage(getString(R.string.reconnecting_msg));
                        break;
                    // hide reconnect loader
                    case 1058:
                        reconnectLoader.dismiss();
                        break;
                    // close this activity
                    case 1059:
                        GameRule.this.finish();
                        break;

                }
                return false;
            }

        });
    }

    /**
     * On API 19 and above, sets sticky immersive flags and reapplies them whenever the fullscreen
     * bit is cleared. Below 19, it only records the SDK level.
     */
    private void hideSystemUI() {
        Logger.log(logTag + " hideSystemUI calledS");

        sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            final View decorView = getWindow().getDecorView();

            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int i) {

                            // A fullscreen bit of 0 means the system bars came back.
                            if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        }
                    });
        }
    }

    /**
     * Sizes are scaled from a 720 px reference height, multiplying before dividing. With
     * baseHeight 1080, the close button is 135 px, the bottom margin 15, the right margin 45 and
     * the text margin 30. With baseHeight 1000, integer division gives 125 and 13.
     */
    private void setupLayout() {
        closeButton.setOnClickListener(this);
        int baseCordSize = appConfig.baseHeight;
        int cordSize;
        int marginSize;
        cordSize = baseCordSize * 90 / 720;
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        closeParams.width = cordSize;
        closeParams.height = cordSize;

        marginSize = baseCordSize * 10 / 720;
        closeParams.bottomMargin = marginSize;

        marginSize = baseCordSize * 30 / 720;
        closeParams.rightMargin = marginSize;


        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) findViewById(R.id.header).getLayoutParams();
        // The header height comes from appConfig scaling of 120.
        headerParams.height = appConfig.scaleHeightPx(120);

        TextView tutorialText = (TextView) findViewById(R.id.invite_play_txt);
        FrameLayout.LayoutParams tutotialParams = (FrameLayout.LayoutParams) tutorialText.getLayoutParams();
        tutotialParams.bottomMargin = baseCordSize * 20 / 720;

        tutorialText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(60.0F));
        tutorialText.setTypeface(FontLoader.boldFont);
    }

    /**
     * Dismisses the loader and drops queued messages so a pending 1092 cannot reopen the loader
     * after closing. Because handler becomes null, the following onPause publishes null to
     * AppUtils.handler.
     */
    @Override
    public void finish() {

        if (reconnectLoader != null && reconnectLoader.isShowing)
            reconnectLoader.dismiss();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.finish();
        // Plays only the exit animation for this screen.
        overridePendingTransition(0, R.anim.transition_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Time of the last accepted tap, used to debounce clicks.
     */
    long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // Taps less than 1000 ms after the last accepted one are dropped. A tap at 5000 is
        // accepted, one at 5600 is ignored and one at 6000 is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        activityHelper.playButtonClick();
        if (v.getId() == R.id.close) {
            finish();
            overridePendingTransition(0, R.anim.transition_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rule);
        // Sets the default handler for uncaught exceptions on every thread that lacks its own.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        this.activityHelper = SoundManager.getInstance(this);
        this.fontManager = new FontLoader(this);
        this.reconnectLoader = new LoadingDialog(this);
        AppUtils.noOp("GAMERULE");
        // The timestamp is sent only when user tracking is enabled in preferences.
        if (PrefrenceManager.getTrackUser())
            app.socket.GameEvents.sendTs(logTag);
        // Order matters: views are bound before the handler and layout use them.
        bindViews();
        createHandler();
        setupLayout();
        hideSystemUI();

        helpPager.setAdapter(new HelpPagerAdapter());
        helpPager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        helpPager.addItemDecoration(new SpacingItemDecoration());
        // Snaps scrolling so one help page settles centered per fling.
        new PagerSnapHelper().attachToRecyclerView(helpPager);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also published on pause, so messages still reach this screen while it is paused.
        AppUtils.handler = handler;
        PopupDialogs.activity = GameRule.this;
        PopupDialogs.context = GameRule.this;
        PrefrenceManager.deactivateSession();

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.handler = handler;
        PopupDialogs.activity = GameRule.this;
        PopupDialogs.context = GameRule.this;
        PrefrenceManager.activateSession();
        // Rejoins the table on return when AppUtils.isSelected is set.
        if (AppUtils.isSelected) {
            AppUtils.handleRejoinTable();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus reapplies the immersive flags, which dialogs or other windows may have
        // cleared.
        if(sdkVersion >= 19 && hasFocus){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    class HelpPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Inflater taken from the application context, created once per adapter.
         */
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        @Override
        public int getItemCount() {
            return helpImages.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Fires each time the last page is bound, which can happen more than once if it
            // scrolls back into view.
            if (position == helpImages.length - 1)
                AppUtils.sendGameRuleComplete();
            HelpPageHolder helpHolder = (HelpPageHolder) holder;
            helpHolder.screenImage.setImageResource(helpImages[position]);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.item_help_pager, parent, false);
            HelpPageHolder helpPageHolder = new HelpPageHolder(v);
            return helpPageHolder;
        }

        /**
         * Holds the page's single ImageView so binding only swaps the drawable.
         */
        class HelpPageHolder extends RecyclerView.ViewHolder {
            ImageView screenImage;

            public HelpPageHolder(View v) {
                super(v);
                this.screenImage = (ImageView) v.findViewById(R.id.help_screen);

            }

        }

    }
}
