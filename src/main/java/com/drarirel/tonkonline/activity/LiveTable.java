/*
 * Shows the live lobby: a horizontal grid of open tables with three seats each and, on a second
 * tab, a list of tournaments, both filled from server JSON and kept current by messages posted to
 * a static Handler. The intent's data extra seeds the table list. Later messages either replace a
 * whole list during a tab switch or update, append or remove a single row, and currentTab and
 * previousTab decide which. Seat taps, tournament joins, tab taps and the create-table dialog send
 * requests through GameEvents and show a loading dialog that handler messages later dismiss. A
 * two-page typewriter intro overlay, with a looping pulse on its button, runs when
 * AppUtils.isPaused is set at creation.
 */
package com.drarirel.tonkonline.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PlayerStats;
import app.model.RoundSummary;
import app.model.TableRound;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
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
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;
import com.drarirel.tonkonline.util.VerticalTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also receives click events for its own buttons and the typewriter's finished-text
 * callback. View sizes are scaled from a design 720 pixels high through scaleHeight and the
 * AppUtils width helpers, so the layout parameters set here change with the device's base height.
 */
public class LiveTable extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback {

    private static final String TAG = ">>>LIVETABLE ";

    /**
     * Static, so it outlives a single instance. showCreateTableDialog dismisses any one still
     * showing before building a new dialog, and finish dismisses it too.
     */
    static Dialog createTableDialog;
    AppUtils screenHelper = AppUtils.getInstance();
    /**
     * Static handler that socket code reaches through AppUtils.handler, which onCreate, onPause
     * and onResume point at it. finish nulls it, and the intro loop and the delayed reveal check
     * for null before posting.
     */
    public static Handler messageHandler;
    ImageView closeButton;
    RecyclerView tableList;
    /**
     * True while the first intro page is shown. The Next tap sets it false, so onTypewriterDone
     * can relabel the button once the second page has typed out.
     */
    Boolean isIntroPage = true;
    LinearLayout emptyTablesLayout;
    ImageView tableImage;
    /**
     * Set by hideSystemUI and read by onWindowFocusChanged. It stays 0, and immersive mode is
     * skipped, if focus changes before hideSystemUI has run.
     */
    int sdkVersion;
    TextView tableText, createTableButton;
    LinearLayout tapLayout;
    VerticalTextView[] tapTabs = new VerticalTextView[2];
    FrameLayout introFrame, skipFrame;
    TextView skipText;
    /**
     * The adapter reads this field and tournaments directly, so assigning a new list here changes
     * what the grid shows on the next notify.
     */
    ArrayList<TableRound> tables = new ArrayList<>();
    ArrayList<RoundSummary> tournaments = new ArrayList<>();
    TableAdapter tableAdapter;
    /**
     * Six mission badges, one per mode slot of the create-table dialog. The array is filled each
     * time that dialog is built, so refreshMissionTags needs the dialog to have been built first.
     */
    ImageView[] missionTags;
    FontLoader fontHelper;
    /**
     * Scratch result of checkTableAvailable: the index of the matched row, which the update
     * handlers read straight after the call. It is left unchanged when no row matches.
     */
    int selectedIndex = -1;
    private LoadingDialog loadingDialog;
    SoundManager soundManager;
    MagicTextView inviteText;
    Typewriter toolTip;
    ImageView girlImage;
    FrameLayout nextFrame;
    ImageView nextGlow;
    TextView nextText;
    Dialog alertDialog;
    /**
     * currentTab is the tab now showing and previousTab the one before a switch. They differ only
     * from a tab tap until the full list for the new tab arrives, and setTableData makes them
     * equal again.
     */
    int currentTab = 0;
    int previousTab = 0;
    /**
     * One timestamp shared by every debounced button, so a tap on any of them also blocks the
     * others for the next 1000 or 1500 ms.
     */
    long lastClickTime = 0;
    /**
     * Mode slot and boot value chosen in the create-table dialog, and the create button sends
     * both. selectedBootValue is reset from the saved primary boot value each time the dialog
     * opens.
     */
    int selectedSlot = 0;
    long selectedBootValue = 100L;

    /**
     * Views and the message handler are set up before the intent data is parsed, because
     * setTableData writes to the list, the empty-state views and the tab fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_table);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        soundManager = SoundManager.getInstance(this);
        fontHelper = new FontLoader(this);
        loadingDialog = new LoadingDialog(this);

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        // Lets the first seat tap send a join request. That tap clears the flag, so later seat
        // taps only play the click sound until something sets it true again.
        AppUtils.isFirstRun = true;

        if (PrefrenceManager.getTrackUser()) {
            GameEvents.sendTs(TAG);
        }

        bindViews();
        initMessageHandler();
        // Reset before setTableData assigns the parsed list. If parsing fails, the fallback path
        // starts from this empty list.
        tables = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            // The data extra carries the full table list JSON, with its rows under data.table. It
            // is parsed as the table tab, which also sets both tab fields to 0.
            String data = intent.getStringExtra("data");
            Logger.log(TAG + " data " + data);
            setTableData(data, true);
        }


        AppUtils.isVibrating = false;
        hideSystemUI();

        // Marked as loading while this screen is up, and finish clears the flag. The dashboard's
        // handler receives message 1058 only if that screen has created one.
        AppUtils.isLoading = true;
        if (Dashboard.uiHandler != null) {
            Dashboard.uiHandler.sendEmptyMessage(1058);
        }

        // The intro overlay is set up only when AppUtils.isPaused holds at creation. Otherwise
        // onCreate leaves the overlay views as the layout defines them.
        if (AppUtils.isPaused) {
            // An empty click listener makes the overlay clickable, so taps on it are consumed
            // instead of reaching the table list underneath.
            introFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            isIntroPage = true;

            introFrame.setVisibility(View.VISIBLE);
            skipFrame.setVisibility(View.VISIBLE);
            // Replaces the activity listener that bindViews set on this view, and the activity's
            // onClick has no case for it. Skipping only hides the overlay. Unlike Done, it does
            // not save the intro preference or start the seat animations.
            skipFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    introFrame.setVisibility(View.GONE);
                }
            });

            // Types 20 ms per character. When the text is complete the Typewriter calls
            // onTypewriterDone, which shows the Next button a second later and starts its pulse
            // loop.
            toolTip.setCharacterDelay(20);
            toolTip.animateText(Html.fromHtml("Welcome to the live Global room " + PrefrenceManager.getFbName() + ". This is the big room through which you can get all type of Tonk lover like Beginner, Medium and Pro players. You can get idea about there skills by watch there table Boot amount."));

            nextText.setText(getString(R.string.next));
        }

        // Published so that socket code posts its results to this screen's handler.
        AppUtils.handler = messageHandler;
    }

    //Initialize views
    private void bindViews() {
        // Looks up each view, sizes it from the 720-high design and wires click listeners. For
        // example, with baseHeight 1080, scaleHeight(120) for the header gives 1080 * 120 / 720 =
        // 180 pixels. The layout params are edited in place before the first layout pass, so the
        // new sizes apply when the screen is first measured.
        LinearLayout.LayoutParams params;
        FrameLayout.LayoutParams params1;
        RelativeLayout.LayoutParams params2;

        params = (LinearLayout.LayoutParams) findViewById(R.id.header).getLayoutParams();
        params.height = scaleHeight(120);

        inviteText = (MagicTextView) findViewById(R.id.invite_play_txt);
        params1 = (FrameLayout.LayoutParams) inviteText.getLayoutParams();
        params1.bottomMargin = scaleHeight(20);
        inviteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(60));
        inviteText.setTypeface(FontLoader.boldFont);

        closeButton = (ImageView) findViewById(R.id.close);
        params1 = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        params1.width = params1.height = scaleHeight(90);
        // Same 720-high scaling as scaleHeight, written inline.
        params1.bottomMargin = screenHelper.baseHeight * 10 / 720;
        params1.rightMargin = screenHelper.baseHeight * 30 / 720;


        tableList = (RecyclerView) findViewById(R.id.table_recy);
        params2 = (RelativeLayout.LayoutParams) tableList.getLayoutParams();
        params2.height = scaleHeight(510);
        params2.leftMargin = screenHelper.scaleWidthPx(10);

        emptyTablesLayout = (LinearLayout) findViewById(R.id.table_linear);

        tableImage = (ImageView) findViewById(R.id.table);

        tableText = (TextView) findViewById(R.id.table_txt);
        tableText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(34));
        tableText.setTypeface(FontLoader.boldFont);

        params = (LinearLayout.LayoutParams) tableImage.getLayoutParams();
        params.width = screenHelper.scaleWidthPx(319);
        params.height = scaleHeight(232);

        createTableButton = (TextView) findViewById(R.id.create_table);
        params = (LinearLayout.LayoutParams) createTableButton.getLayoutParams();
        params.width = screenHelper.scaleWidthPx(243);
        params.height = scaleHeight(76);
        params.topMargin = scaleHeight(10);
        createTableButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(36));
        createTableButton.setTypeface(FontLoader.boldFont);
        createTableButton.setPadding(0, 0, 0, scaleHeight(12));

        closeButton.setOnClickListener(this);
        createTableButton.setOnClickListener(this);

        tapLayout = (LinearLayout) findViewById(R.id.tap);
        tapLayout.setVisibility(View.VISIBLE);
        // Tab views are found by the generated names tap1 and tap2, so the array length must match
        // the ids in the layout. Each tab routes its taps to onClick.
        for (int i = 0; i < tapTabs.length; i++) {
            tapTabs[i] = (VerticalTextView) findViewById(getResources().getIdentifier("tap" + (i + 1), "id", getPackageName()));
            params = (LinearLayout.LayoutParams) tapTabs[i].getLayoutParams();
            params.width = screenHelper.scaleWidthPx(55);
            params.height = scaleHeight(184);
            tapTabs[i].setPadding(0, scaleHeight(5), 0, 0);
            tapTabs[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(28));
            tapTabs[i].setTypeface(FontLoader.boldFont);
            tapTabs[i].setOnClickListener(this);
        }

        //Intro Page view handle...................
        introFrame = (FrameLayout) findViewById(R.id.introFrm);
        skipFrame = (FrameLayout) findViewById(R.id.skip_frm);
        params1 = (FrameLayout.LayoutParams) skipFrame.getLayoutParams();
        params1.rightMargin = screenHelper.scaleWidthPx(80);
        params1.width = screenHelper.scaleWidthPx(74);
        params1.height = scaleHeight(134);
        skipText = (TextView) findViewById(R.id.skip_txt);
        skipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(30));
        skipText.setTypeface(FontLoader.boldFont);
        // Routes to onClick, which has no case for this id. onCreate replaces this listener when
        // the intro is shown.
        skipFrame.setOnClickListener(this);

        girlImage = (ImageView) findViewById(R.id.girl_right);
        params1 = (FrameLayout.LayoutParams) girlImage.getLayoutParams();
        params1.width = screenHelper.scaleWidthPx(232);
        params1.height = scaleHeight(351);

        toolTip = (Typewriter) findViewById(R.id.tool_tip_right);
        params1 = (FrameLayout.LayoutParams) toolTip.getLayoutParams();
        params1.width = screenHelper.scaleWidthPx(296);
        params1.rightMargin = screenHelper.scaleWidthPx(220);
        params1.topMargin = scaleHeight(-100);
        toolTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(22));
        toolTip.setTypeface(FontLoader.boldFont);
        toolTip.setPadding(screenHelper.scaleWidthPx(10), scaleHeight(10), screenHelper.scaleWidthPx(30), scaleHeight(10));

        nextFrame = (FrameLayout) findViewById(R.id.frm_next_btn);
        params1 = (FrameLayout.LayoutParams) nextFrame.getLayoutParams();
        params1.rightMargin = screenHelper.scaleWidthPx(80);
        params1.bottomMargin = scaleHeight(50);
        nextFrame.setOnClickListener(this);

        nextGlow = (ImageView) findViewById(R.id.next_glow);
        params1 = (FrameLayout.LayoutParams) nextGlow.getLayoutParams();
        params1.width = screenHelper.scaleWidthPx(220);
        params1.height = scaleHeight(106);

        nextText = (TextView) findViewById(R.id.btn_next);
        params1 = (FrameLayout.LayoutParams) nextText.getLayoutParams();
        params1.width = screenHelper.scaleWidthPx(180);
        params1.height = scaleHeight(66);
        params1.bottomMargin = scaleHeight(-4);
        nextText.setPadding(0, 0, 0, scaleHeight(12));
        nextText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(28));
        nextText.setTypeface(FontLoader.boldFont);

    }

    /**
     * Tears down this screen's shared state before leaving: it clears the typewriter text, resets
     * the global paused and loading flags, closes open dialogs and detaches the handler. It is
     * reached from the handler on messages 1059 and 1098, since the back button does nothing.
     */
    @Override
    public void finish() {
        Logger.log(TAG + " finish called.");

        toolTip.animateText("");
        AppUtils.isPaused = false;
        AppUtils.isLoading = false;

        if (loadingDialog != null && loadingDialog.isShowing) {
            loadingDialog.dismiss();
        }

        // Nulling the handler stops the intro animation loop, whose next step checks for null
        // before reposting. It also stops the delayed reveal in onTypewriterDone.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }

        if (createTableDialog != null && createTableDialog.isShowing()) {
            createTableDialog.dismiss();
        }

        // The exit animation is set after super.finish so that it applies to this closing
        // transition.
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }

    /**
     * Handles the header close button, the create button, the intro Next button and the two tabs.
     * The Next and tab cases ignore taps that come within 1000 ms of the last debounced tap,
     * counted on the shared lastClickTime.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.close:
            case R.id.cancel:
            {
                // Close does not finish directly. It shows the loading dialog and sends a request,
                // and the screen closes when the handler gets message 1059 or 1098.
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendRgr();
                break;
            }

            case R.id.create_table: {
                soundManager.playPopUp();
                // Clears the intro flag, so a later enableAnimations call no longer turns on the
                // seat pulses.
                AppUtils.isPaused = false;
                showCreateTableDialog();
                break;
            }

            case R.id.frm_next_btn: {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // The button label tells the first intro page from the second. onTypewriterDone
                // switches the label to the done text once the second page finishes typing.
                if (nextText.getText().equals(getString(R.string.next))) {
                    isIntroPage = false;

                    if (nextFrame.getAnimation() != null) {
                        nextFrame.clearAnimation();
                    }

                    toolTip.setCharacterDelay(20);
                    toolTip.animateText("This table will update real time for example someone is join or left from the table. It will automatic remove from this list after the table will full. You can also join their table just tap on \"sit\" Button.");

                    // Hidden until the new text finishes typing. onTypewriterDone shows it again
                    // one second later.
                    nextFrame.setVisibility(View.INVISIBLE);
                } else {
                    // Done saves that the intro was seen, turns on the pulsing glows on empty
                    // seats if AppUtils.isPaused is still set, and hides the overlay.
                    PrefrenceManager.setLiveTblIntro(true);
                    tableAdapter.enableAnimations();
                    introFrame.setVisibility(View.GONE);
                }

                soundManager.playButtonClick();
                break;
            }

            case R.id.tap1: {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                soundManager.playButtonClick();
                // Tapping the tab already shown plays the click but sends nothing.
                if (currentTab == 0) {
                    return;
                }
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                // Asks the server for the table list. Setting currentTab to 0 and previousTab to 1
                // marks a switch in progress, so the next message 1097 replaces the whole list
                // instead of updating one row.
                GameEvents.sendLopt();
                currentTab = 0;
                previousTab = 1;
                selectTab(0);
                break;
            }
            case R.id.tap2: {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                soundManager.playButtonClick();
                if (currentTab == 1) {
                    return;
                }
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendLots();
                // Same as the table tab, but for tournaments. currentTab 1 with previousTab 0
                // makes the next 1121 message load the full list through setTableData.
                selectTab(1);
                currentTab = 1;
                previousTab = 0;
                break;
            }
        }
    }

    /**
     * Keeps this activity registered as the popup host and the handler target while paused, then
     * ends the session flag in preferences.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.handler = messageHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.deactivateSession();

    }

    /**
     * Registers this screen again and resumes the session. A pending table rejoin comes first.
     * Otherwise, if a tutorial stored a rejoin JSON, the table id at data._id is requested once,
     * and both tutorial fields are cleared so the next resume does not repeat the request.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.isLoading = true;
        AppUtils.handler = messageHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.activateSession();
        if (AppUtils.isSelected) {
            AppUtils.handleRejoinTable();
        } else if (AppUtils.isTutorialActive && !AppUtils.rejoinJson.equals("")) {
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            try {
                // Three empty strings follow the id. On a JSON error the loading dialog is closed,
                // because no request was sent.
                GameEvents.sendTargetTableInfo(new JSONObject(AppUtils.rejoinJson).getJSONObject("data").getString("_id"), "", "", "");
            } catch (JSONException e) {
                loadingDialog.dismiss();
                e.printStackTrace();
            }
            AppUtils.isTutorialActive = false;
            AppUtils.rejoinJson = "";
        }

    }

    /**
     * Builds a new create-table dialog on each call, with six mode slots, a seek bar over the boot
     * value list, and cancel, create and close buttons. The slot chosen earlier in this activity
     * is selected again, and the boot value is restored from the saved primary boot value. Back
     * and outside taps cannot cancel the dialog, so it closes only through its buttons, through
     * finish, or on the next call to this method.
     */
    private void showCreateTableDialog() {
        if (createTableDialog != null) {
            if (createTableDialog.isShowing()) {
                Logger.log(TAG + " create table showing.");
                PrefrenceManager.dismissDialogSafely(createTableDialog);
            }
        }

        createTableDialog = new Dialog(this, R.style.DailogTheme);
        createTableDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createTableDialog.setContentView(R.layout.create_live_table);
        createTableDialog.setCancelable(false);
        createTableDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        LinearLayout.LayoutParams params;
        FrameLayout.LayoutParams params2;

        params = (LinearLayout.LayoutParams) createTableDialog.findViewById(R.id.header).getLayoutParams();
        params.height = scaleHeight(120);

        MagicTextView inviteText = (MagicTextView) createTableDialog.findViewById(R.id.invite_play_txt);
        inviteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(60));
        inviteText.setTypeface(FontLoader.boldFont);
        params2 = (FrameLayout.LayoutParams) inviteText.getLayoutParams();
        params2.bottomMargin = scaleHeight(20);

        final ImageView closeButton = (ImageView) createTableDialog.findViewById(R.id.close);
        params2 = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        params2.width = params2.height = scaleHeight(90);
        params2.rightMargin = screenHelper.scaleWidthPx(30);
        params2.topMargin = scaleHeight(5);

        TextView bootText = (TextView) createTableDialog.findViewById(R.id.boot_txt);
        bootText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(40));
        bootText.setTypeface(FontLoader.boldFont);

        params = (LinearLayout.LayoutParams) createTableDialog.findViewById(R.id.gold_icon).getLayoutParams();
        params.width = params.height = scaleHeight(61);
        params.leftMargin = screenHelper.scaleWidthPx(20);

        final TextView bootAmountText = (TextView) createTableDialog.findViewById(R.id.boot_amt_txt);
        params = (LinearLayout.LayoutParams) bootAmountText.getLayoutParams();
        params.leftMargin = screenHelper.scaleWidthPx(10);
        bootAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(40));
        bootAmountText.setTypeface(FontLoader.boldFont);

        SeekBar seekBar = (SeekBar) createTableDialog.findViewById(R.id.seekBar);
        params = (LinearLayout.LayoutParams) seekBar.getLayoutParams();
        params.width = screenHelper.scaleWidthPx(574);
        params.height = scaleHeight(36);
        params.topMargin = scaleHeight(20);

        params = (LinearLayout.LayoutParams) createTableDialog.findViewById(R.id.row_lin).getLayoutParams();
        params.topMargin = scaleHeight(20);

        // Per-slot views are found by the generated ids frm1 to frm6, glow, back, icon, img,
        // mission_tag and lock. The glows array reaches selectSlot through the click listeners.
        final ImageView[] glows = new ImageView[6];
        final FrameLayout[] frames = new FrameLayout[6];
        final FrameLayout[] backs = new FrameLayout[6];
        final ImageView[] icons = new ImageView[6];
        final ImageView[] imgs = new ImageView[6];
        missionTags = new ImageView[6];
        for (int i = 0; i < 6; i++) {
            // Copy of i captured by the click listeners, which run after the loop has ended.
            final int index = i;
            frames[i] = (FrameLayout) createTableDialog.findViewById(getResources().getIdentifier("frm" + (i + 1), "id", getPackageName()));
            params = (LinearLayout.LayoutParams) frames[i].getLayoutParams();
            params.leftMargin = screenHelper.scaleWidthPx(i > 1 ? screenHelper.scaleWidthPx(20) : 0);
            glows[i] = (ImageView) createTableDialog.findViewById(getResources().getIdentifier("glow" + (i + 1), "id", getPackageName()));
            backs[i] = (FrameLayout) createTableDialog.findViewById(getResources().getIdentifier("back" + (i + 1), "id", getPackageName()));
            icons[i] = (ImageView) createTableDialog.findViewById(getResources().getIdentifier("icon" + (i + 1), "id", getPackageName()));
            imgs[i] = (ImageView) createTableDialog.findViewById(getResources().getIdentifier("img" + (i + 1), "id", getPackageName()));
            missionTags[i] = (ImageView) createTableDialog.findViewById(getResources().getIdentifier("mission_tag" + (i + 1), "id", getPackageName()));
            View lockView = createTableDialog.findViewById(getResources().getIdentifier("lock" + (i + 1), "id", getPackageName()));
            // Every slot's lock overlay is hidden, so all six modes can be selected.
            lockView.setVisibility(View.GONE);

            params2 = (FrameLayout.LayoutParams) glows[i].getLayoutParams();
            params2.width = screenHelper.scaleWidthPx(300);
            params2.height = scaleHeight(167);

            params2 = (FrameLayout.LayoutParams) backs[i].getLayoutParams();
            params2.width = screenHelper.scaleWidthPx(300);
            params2.height = scaleHeight(167);

            params2 = (FrameLayout.LayoutParams) icons[i].getLayoutParams();
            params2.width = screenHelper.scaleWidthPx(112);
            params2.height = scaleHeight(106);
            params2.leftMargin = screenHelper.scaleWidthPx(16);

            params2 = (FrameLayout.LayoutParams) imgs[i].getLayoutParams();
            params2.rightMargin = screenHelper.scaleWidthPx(i == 5 ? 30 : 40);

            // Each slot's image has its own design size, and slot 5 also has a right margin of 30
            // instead of 40.
            switch (i) {
                case 0:
                    params2.width = screenHelper.scaleWidthPx(105);
                    params2.height = scaleHeight(35);
                    break;
                case 1:
                    params2.width = screenHelper.scaleWidthPx(105);
                    params2.height = scaleHeight(76);
                    break;
                case 2:
                    params2.width = screenHelper.scaleWidthPx(105);
                    params2.height = scaleHeight(77);
                    break;
                case 3:
                    params2.width = screenHelper.scaleWidthPx(100);
                    params2.height = scaleHeight(104);
                    break;
                case 4:
                    params2.width = screenHelper.scaleWidthPx(95);
                    params2.height = scaleHeight(104);
                    break;
                case 5:
                    params2.width = screenHelper.scaleWidthPx(142);
                    params2.height = scaleHeight(104);
                    break;
            }

            // A slot's background, icon and image all select the same slot, so a tap anywhere on
            // it works.
            backs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundManager.playButtonClick();
                    selectSlot(index, glows);
                }

            });

            icons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundManager.playButtonClick();
                    selectSlot(index, glows);
                }
            });

            imgs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundManager.playButtonClick();
                    selectSlot(index, glows);
                }
            });

            params2 = (FrameLayout.LayoutParams) missionTags[i].getLayoutParams();
            params2.width = params2.height = scaleHeight(70);
            params2.topMargin = scaleHeight(-10);
            params2.rightMargin = screenHelper.scaleWidthPx(-10);
            // All badges start hidden, and refreshMissionTags below decides which to show for the
            // restored boot value.
            missionTags[i].setVisibility(View.GONE);

        }

        params = (LinearLayout.LayoutParams) createTableDialog.findViewById(R.id.button_linear).getLayoutParams();
        params.topMargin = scaleHeight(14);

        TextView cancelButton = (TextView) createTableDialog.findViewById(R.id.cancel);
        params = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        params.width = screenHelper.scaleWidthPx(250);
        params.height = scaleHeight(76);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(32));
        cancelButton.setTypeface(FontLoader.boldFont);
        cancelButton.setPadding(0, 0, 0, scaleHeight(16));

        TextView createButton = (TextView) createTableDialog.findViewById(R.id.create_table);
        params = (LinearLayout.LayoutParams) createButton.getLayoutParams();
        params.width = screenHelper.scaleWidthPx(250);
        params.height = scaleHeight(76);
        createButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(32));
        createButton.setTypeface(FontLoader.boldFont);
        createButton.setPadding(0, 0, 0, scaleHeight(16));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundManager.playButtonClick();
                // Dismisses the dialog directly, while the close button uses the preference
                // helper's dismiss method.
                createTableDialog.dismiss();
            }
        });

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounced on the shared timestamp. The loading dialog opened here stays up until
                // a handler message such as 1058, 1067 or 1075 dismisses it, or the screen
                // finishes.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                // Maps the slot to request arguments. Even slots pass 1 as the first argument and
                // odd slots pass 0, and the second argument is the slot divided by two. For
                // example, slot 3 sends (0, 1, boot) and slot 4 sends (1, 2, boot). An index
                // outside 0 to 5 sends nothing, while the loading dialog stays open.
                switch (selectedSlot) {
                    case 0:
                        GameEvents.sendPlayGameClick(1, 0, selectedBootValue);
                        break;
                    case 1:
                        GameEvents.sendPlayGameClick(0, 0, selectedBootValue);
                        break;
                    case 2:
                        GameEvents.sendPlayGameClick(1, 1, selectedBootValue);
                        break;
                    case 3:
                        GameEvents.sendPlayGameClick(0, 1, selectedBootValue);
                        break;
                    case 4:
                        GameEvents.sendPlayGameClick(1, 2, selectedBootValue);
                        break;
                    case 5:
                        GameEvents.sendPlayGameClick(0, 2, selectedBootValue);
                        break;
                }
            }
        });

        // Restores the slot from an earlier opening; selectedSlot starts at 0.
        selectSlot(selectedSlot, glows);

        // Default boot value ladder, created only when no list has been set elsewhere. It has 15
        // entries from 100 to 1000000, and a seek bar position is an index into it.
        if (AppUtils.idList == null) {
            AppUtils.idList = new ArrayList<>();
            AppUtils.idList.add(100L);
            AppUtils.idList.add(250L);
            AppUtils.idList.add(500L);
            AppUtils.idList.add(1000L);
            AppUtils.idList.add(2500L);
            AppUtils.idList.add(5000L);
            AppUtils.idList.add(10000L);
            AppUtils.idList.add(15000L);
            AppUtils.idList.add(25000L);
            AppUtils.idList.add(50000L);
            AppUtils.idList.add(100000L);
            AppUtils.idList.add(250000L);
            AppUtils.idList.add(500000L);
            AppUtils.idList.add(750000L);
            AppUtils.idList.add(1000000L);
        }

        Logger.log(TAG + " index of entry gold " + AppUtils.idList.indexOf(PrefrenceManager.getPrimaryBootValue()) + " Gold " + PrefrenceManager.getPrimaryBootValue());
        // Max is the last index, 14 for the default list. indexOf returns -1 for a saved boot
        // value missing from the list, and ProgressBar clamps that to 0, while selectedBootValue
        // below still keeps the saved value. For example, a saved value of 1000 puts the thumb at
        // index 3.
        seekBar.setMax(AppUtils.idList.size() == 0 ? 0 : AppUtils.idList.size() - 1);
        seekBar.setProgress(AppUtils.idList.indexOf(PrefrenceManager.getPrimaryBootValue()));
        bootAmountText.setText(AppUtils.idList.size() == 0 ? "0" : PrefrenceManager.formatCompactNumber(AppUtils.idList.get(0)));
        selectedBootValue = PrefrenceManager.getPrimaryBootValue();
        // This text overwrites the one set two lines above, so the saved boot value is what
        // appears.
        bootAmountText.setText(PrefrenceManager.formatCompactNumber(selectedBootValue));
        // With an empty list, the badges are judged against 0.
        refreshMissionTags((AppUtils.idList.size() == 0) ? 0 : selectedBootValue);
        // The listener is attached after the initial progress is set, so restoring the position
        // does not fire it.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean b) {
                Logger.log(TAG + " progress " + position + " total size " + AppUtils.idList.size());
                // The position maps straight to a list entry. Moving to 4 on the default list
                // picks 2500, shows it in compact form and refreshes the badges for that value.
                selectedBootValue = AppUtils.idList.get(position);
                bootAmountText.setText(PrefrenceManager.formatCompactNumber(selectedBootValue));
                refreshMissionTags(selectedBootValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundManager.playButtonClick();
                PrefrenceManager.dismissDialogSafely(createTableDialog);
            }
        });

        PrefrenceManager.showDialogSafely(createTableDialog);
    }

    /**
     * Back is ignored. The screen is left through the close button and the handler's finish
     * messages.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Applies the immersive flags again each time the window regains focus, since dialogs and
     * other windows can take focus away. Depends on sdkVersion having been set by hideSystemUI.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    // Immersive full screen, applied again whenever the status bar reappears
    @SuppressLint("NewApi")
    private void hideSystemUI() {
        Logger.log(TAG + " hideSystemUI calledS");

        // Stores the API level for onWindowFocusChanged. On 19 and above the flags are set now,
        // and a listener sets them again whenever a visibility change clears the fullscreen bit.
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView
                                        .setSystemUiVisibility(
                                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            }
                        }
                    });
        }
    }

    /**
     * Replaces a whole list from server JSON. With table true, data.table is read as TableRound
     * rows in a two-row horizontal grid, and both tab fields become 0. Otherwise the rows are read
     * as RoundSummary rows in a vertical list, the create button is hidden and both tab fields
     * become 1. A new adapter is built each time. If the JSON lacks data or data.table, the
     * payload goes to the single-row handler instead.
     */
    private void setTableData(String data, boolean table) {
        Logger.log(TAG + " setdata called. " + table + " PreviousTap " + previousTab);
        if (table) {
            try {

                JSONObject jobj = new JSONObject(data).getJSONObject("data");
                tables = new Gson().fromJson(jobj.getJSONArray("table").toString(),
                        new TypeToken<List<TableRound>>() {
                        }.getType());
                Logger.log(TAG + " model size Table " + tables.size());

                tableAdapter = new TableAdapter(tables, new ArrayList<>(), true);

                tableList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
                tableList.setAdapter(tableAdapter);

                emptyTablesLayout.setVisibility(tables.size() == 0 ? View.VISIBLE : View.GONE);
                tableText.setText("There are no any Tables right now.");
                createTableButton.setVisibility(View.VISIBLE);

                currentTab = 0;
                previousTab = 0;
            } catch (JSONException ex) {
                // Fallback for a payload that holds a single row rather than a list.
                handleTableResult(data);
                ex.printStackTrace();
            }

        } else {
            try {
                JSONObject jobj = new JSONObject(data).getJSONObject("data");
                tournaments = new Gson().fromJson(jobj.getJSONArray("table").toString(),
                        new TypeToken<List<RoundSummary>>() {
                        }.getType());
                Logger.log(TAG + " model size Tournament " + tournaments.size());

                tableAdapter = new TableAdapter(new ArrayList<TableRound>(), tournaments, false);

                tableList.setLayoutManager(new LinearLayoutManager(this));
                tableList.setAdapter(tableAdapter);

                emptyTablesLayout.setVisibility(tournaments.size() == 0 ? View.VISIBLE : View.GONE);
                tableText.setText("There are no any Tournaments right now.");
                createTableButton.setVisibility(View.GONE);

                currentTab = 1;
                previousTab = 1;
            } catch (JSONException ex) {
                // When this runs from the 1121 branch during a switch, currentTab still differs
                // from previousTab, so handleTournamentResult returns without changes.
                handleTournamentResult(data);
                ex.printStackTrace();
            }

        }

        // tableAdapter is null here only if no adapter has ever been built, which happens when the
        // first payload fails to parse. An empty table adapter is then installed, and the case is
        // reported.
        if (tableAdapter != null) {
            tableAdapter.notifyDataSetChanged();
        } else {

            //create the table adpater again
            tableAdapter = new TableAdapter(new ArrayList<TableRound>(), new ArrayList<RoundSummary>(), true);

            tableList.setLayoutManager(new LinearLayoutManager(this));
            tableList.setAdapter(tableAdapter);

            emptyTablesLayout.setVisibility(tables.size() == 0 ? View.VISIBLE : View.GONE);
            tableText.setText("There are no any Tables right now.");
            createTableButton.setVisibility(View.VISIBLE);
            GameEvents.reportException(this, TAG, "Adapter Issue", null);
        }
    }

    /**
     * Maps a size from the 720-high design to the device's base height with integer division, so
     * fractions are dropped. For example, baseHeight 1000 and size 10 give 10000 / 720 = 13.
     */
    private int scaleHeight(int size) {
        return screenHelper.baseHeight * size / 720;
    }

    /**
     * Highlights the chosen tab and empties the list that tab will show, so its old rows disappear
     * while the server's full list is pending. It notifies the current adapter, which must already
     * exist.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tapTabs.length; i++) {
            tapTabs[i].setBackgroundResource(i == index ? R.drawable.select_t : R.drawable.unselect_t);
        }
        switch (index) {
            case 0: {
                tables.clear();
                break;
            }
            case 1: {
                tournaments.clear();
                break;
            }

        }
        tableAdapter.notifyDataSetChanged();
    }

    /**
     * Called each time the typewriter finishes a text, so once after the first intro page and
     * again after the second. After the second page (isIntroPage false) the button reads done, so
     * the next tap takes the done branch of onClick. A second later the button reappears and its
     * pulse loop starts.
     */
    @Override
    public void onTypewriterDone() {
        if (!isIntroPage) {
            nextText.setText(getString(R.string.done));
        }
        if (messageHandler != null) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextFrame.setVisibility(View.VISIBLE);
                    startMissionAnimation();
                }
            }, 1000);
        }
    }

    /**
     * Message codes drive this screen from the socket layer. 1107 and 1092 show the loading
     * dialog; 1097 and 1121 carry table and tournament JSON in msg.obj; 1059 and 1098 finish the
     * screen; 1075, 1067 and 1058 only close the loading dialog. Every branch returns false.
     */
    private void initMessageHandler() {

        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {

                    case 1107: {

                        loadingDialog.show();
                        loadingDialog.setMessage("Please Wait...");
                        return false;
                    }

                    case 1092: {

                        loadingDialog.show();
                        loadingDialog.setMessage(getString(R.string.reconnecting_msg));
                        return false;
                    }

                    case 1097: {
                        Logger.log(TAG + " LISTOFPLAYINGTABLE called " + currentTab + " Previous " + previousTab + " data " + msg.obj.toString());
                        // A pending tab switch loads the full list and ends the switch. Otherwise
                        // the payload is a single table to update, add or remove. For example,
                        // after a tap on the table tab, currentTab 0 and previousTab 1 differ, so
                        // the list is replaced.
                        if (currentTab != previousTab) {
                            loadingDialog.dismiss();
                            setTableData(msg.obj.toString(), true);
                        } else {
                            handleTableResult(msg.obj.toString());
                        }
                        return false;
                    }

                    case 1121: {
                        Logger.log(TAG + " LISTOFPLAYINGTOURNAMENT called " + currentTab + " Previous " + previousTab + " data " + msg.obj.toString());
                        if (currentTab != previousTab) {
                            loadingDialog.dismiss();
                            setTableData(msg.obj.toString(), false);
                        } else {
                            handleTournamentResult(msg.obj.toString());
                        }
                        return false;
                    }

                    case 1059: {
                        Logger.log(TAG + " FINISH called.");
                        loadingDialog.dismiss();
                        finish();
                        return false;
                    }

                    case 1075:
                    case 1067:
                    case 1058: {
                        loadingDialog.dismiss();
                        return false;
                    }

                    case 1098: {
                        Logger.log(TAG + " FINISH called.");
                        loadingDialog.dismiss();
                        finish();
                        return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * One adapter type serves both tabs: showTables picks table cards (view type 1) or tournament
     * rows (view type 2) for every position. Counts and table rows come from the activity's tables
     * and tournaments fields. Tournament rows come from the adapter's own reference, which is the
     * same list when setTableData builds the adapter.
     */
    @SuppressLint("DefaultLocale")
    class TableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<RoundSummary> tournaments;
        boolean showTables;
        /**
         * When true, each bound empty seat gets an endless pulsing glow. Only enableAnimations
         * sets it.
         */
        Boolean animateSeats = false;

        public TableAdapter(ArrayList<TableRound> list, ArrayList<RoundSummary> t_list, boolean table) {
            tournaments = t_list;
            showTables = table;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 1 inflates the table card, and any other type inflates the tournament row.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_table, parent, false);
                return new TableViewHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_tournament_item, parent, false);
            return new TournamentViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return showTables ? tables.size() : LiveTable.this.tournaments.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (!showTables) {
                return 2;
            } else {
                return 1;
            }
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Table card. A recycled holder keeps the previous row's state, so every seat is reset
            // to empty before the occupants are applied.
            if (getItemViewType(position) != 2) {
                /* Table view holder */
                final TableRound item = tables.get(position);
                TableViewHolder tableHolder = (TableViewHolder) holder;
                tableHolder.bootValue.setText(PrefrenceManager.formatCompactNumber(item.getBidValue()));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tableHolder.modeName.getLayoutParams();
                Logger.log(TAG + " TableType " + item.getKnock() + " joker " + item.getJokerMode());

                // The mode label's image and size come from jokerMode (1, 2 or any other value)
                // and knock. A knock other than 0 or 1 leaves the label as the recycled holder had
                // it. For example, jokerMode 2 with knock 1 shows the wild card knock image at 285
                // by 33 design pixels.
                switch (item.getJokerMode()) {
                    default: {
                        switch (item.getKnock()) {
                            case 0: {
                                tableHolder.modeName.setBackgroundResource(R.drawable.txt_no_knockv);
                                params.width = screenHelper.scaleWidthPx(155);
                                params.height = scaleHeight(30);
                                break;
                            }
                            case 1: {
                                tableHolder.modeName.setBackgroundResource(R.drawable.txt_knockv);
                                params.width = screenHelper.scaleWidthPx(105);
                                params.height = scaleHeight(35);
                                break;
                            }
                        }
                        break;
                    }
                    case 1: {
                        switch (item.getKnock()) {
                            case 0: {
                                tableHolder.modeName.setBackgroundResource(R.drawable.txt_joker_no_knockv);
                                params.width = screenHelper.scaleWidthPx(252);
                                params.height = scaleHeight(30);
                                break;
                            }
                            case 1: {
                                tableHolder.modeName.setBackgroundResource(R.drawable.txt_joker_knockv);
                                params.width = screenHelper.scaleWidthPx(200);
                                params.height = scaleHeight(30);
                                break;
                            }
                        }
                        break;
                    }
                    case 2: {
                        switch (item.getKnock()) {
                            case 0: {
                                tableHolder.modeName.setBackgroundResource(R.drawable.txt_wildcardnoknock);
                                params.width = screenHelper.scaleWidthPx(344);
                                params.height = scaleHeight(33);
                                break;
                            }
                            case 1: {
                                tableHolder.modeName.setBackgroundResource(R.drawable.txt_wildcardknock);
                                params.width = screenHelper.scaleWidthPx(285);
                                params.height = scaleHeight(33);
                                break;
                            }
                        }
                        break;
                    }
                }

                // One listener serves all three sit buttons of a card and joins this table by id,
                // whichever seat was tapped. It is debounced for 1500 ms and sends only while
                // AppUtils.isFirstRun is true, which the first tap clears.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        Logger.log(TAG + " onclick 1 " + AppUtils.isFirstRun);
                        soundManager.playButtonClick();
                        if (AppUtils.isFirstRun) {
                            AppUtils.isFirstRun = false;
                            AppUtils.isPaused = false;
                            loadingDialog.show();
                            loadingDialog.setMessage("Please Wait...");

                            GameEvents.sendJtogr(item.getId(), "LIVETABLE");
                        }
                    }
                };

                for (int i = 0; i < tableHolder.avatars.length; i++) {
                    tableHolder.avatars[i].setVisibility(View.GONE);
                    tableHolder.nameLabels[i].setVisibility(View.INVISIBLE);
                    tableHolder.sitButtons[i].setVisibility(View.VISIBLE);
                    tableHolder.sitButtons[i].setOnClickListener(listener);

                    // Scales from 1 to 1.3 around the centre, 600 ms each way, and repeats until
                    // the seat is taken or its animation is cleared.
                    if (animateSeats) {
                        ScaleAnimation anim = new ScaleAnimation(
                                1f, 1.3f,
                                1f, 1.3f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                        );
                        anim.setDuration(600);
                        anim.setRepeatCount(Animation.INFINITE);
                        anim.setRepeatMode(Animation.REVERSE);
                        anim.setInterpolator(new LinearInterpolator());
                        anim.setFillAfter(false);

                        tableHolder.sitGlows[i].setVisibility(View.VISIBLE);
                        tableHolder.sitGlows[i].startAnimation(anim);

                    }
                }

                // Each seat with a player hides the sit button and glow at seat position i, but
                // shows the avatar and name at the player's server index. Both values must stay
                // within 0 to 2 for the three-seat holder. A seat whose player is null stays
                // empty.
                for (int i = 0; i < item.getPlayerSeats().size(); i++) {
                    SeatOccupant occupant = item.getPlayerSeats().get(i);
                    if (occupant.getPlayer() != null) {
                        tableHolder.sitButtons[i].setVisibility(View.GONE);
                        tableHolder.sitGlows[i].setVisibility(View.INVISIBLE);
                        if (tableHolder.sitGlows[i].getAnimation() != null) {
                            tableHolder.sitGlows[i].clearAnimation();
                        }
                        tableHolder.avatars[occupant.getPlayer().getServerIndex()].setVisibility(View.VISIBLE);
                        tableHolder.nameLabels[occupant.getPlayer().getServerIndex()].setVisibility(View.VISIBLE);
                        tableHolder.nameLabels[occupant.getPlayer().getServerIndex()].setText(occupant.getPlayer().getDisplayName());

                        // Loads the profile picture with a default placeholder. Both listener
                        // callbacks return false, so Glide still sets the image, or handles the
                        // failure, itself.
                        Glide.with(LiveTable.this).load(occupant.getPlayer().getProfilePicture())
                                .apply(new RequestOptions().placeholder(R.drawable.default_user)).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                                        Target<Drawable> target,
                                                        boolean isFirstResource) {
                                Logger.log(TAG + " Loading failed");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                return false;
                            }
                        }).into(tableHolder.avatars[occupant.getPlayer().getServerIndex()]);
                    }
                }
            } else {
                /* Tournament View Holder */
                TournamentViewHolder tournamentHolder = (TournamentViewHolder) holder;
                // Tournament row. For the mode text, jokerMode 1 shows Joker, 2 shows Wild Card
                // and any other value shows No-Knock.
                tournamentHolder.infoLabels[0].setText("Boot Value : " + PrefrenceManager.formatCompactNumber(tournaments.get(position).getBidValue()));
                tournamentHolder.infoLabels[1].setText("Win Amount : " + PrefrenceManager.formatCompactNumber(tournaments.get(position).getWinBidValue()));
                switch (tournaments.get(position).getJokerMode()) {
                    case 1: {
                        tournamentHolder.infoLabels[2].setText("Mode : Joker");
                        break;
                    }
                    case 2: {
                        tournamentHolder.infoLabels[2].setText("Mode : Wild Card");
                        break;
                    }
                    default: {
                        tournamentHolder.infoLabels[2].setText("Mode : No-Knock");
                        break;
                    }
                }

                // Players fill a 3 by 3 grid, with round i, player j going to slot i * 3 + j, so
                // round 1 player 2 lands in slot 5. At most three rounds of three players fit. A
                // player with no uid shows the placeholder name and image.
                for (int i = 0; i < tournaments.get(position).getRounds().size(); i++) {
                    for (int j = 0; j < tournaments.get(position).getRounds().get(i).getPlayers().size(); j++) {
                        PlayerStats player = tournaments.get(position).getRounds().get(i).getPlayers().get(j);
                        if (player.getUserUid() == null) {
                            tournamentHolder.playerNames[i * 3 + j].setText("Player Name");
                            tournamentHolder.avatars[i * 3 + j].setImageResource(R.drawable.default_user);
                        } else {
                            tournamentHolder.playerNames[i * 3 + j].setText(player.getDisplayName());
                            Glide.with(LiveTable.this).load(player.getProfilePicture())
                                    .apply(new RequestOptions().placeholder(R.drawable.default_user)).apply(RequestOptions.circleCropTransform())
                                    .into(tournamentHolder.avatars[i * 3 + j]);
                        }
                    }
                }

                // The listener reads the row at this bind position when tapped. It needs gold of
                // at least five times the boot value: gold 4000 against boot 1000 gives 800 <
                // 1000, so the alert asks for 5000 and nothing is sent.
                tournamentHolder.joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        if (PrefrenceManager.getGold() / 5 < tournaments.get(position).getBidValue()) {
                            showAlertDialog("Alert!!", "You have required " + PrefrenceManager.formatCompactNumber(tournaments.get(position).getBidValue() * 5) + ". You have only " + PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()) + ".", "OK");
                            return;
                        }
                        soundManager.playButtonClick();
                        loadingDialog.show();
                        loadingDialog.setMessage("Please Wait...");
                        // The join request passes boot, 0, knock, joker mode, win amount and
                        // tournament id.
                        GameEvents.sendPt(tournaments.get(position).getBidValue(), 0, tournaments.get(position).getKnock(), tournaments.get(position).getJokerMode(), tournaments.get(position).getWinBidValue(), tournaments.get(position).getId());
                    }
                });
            }
        }

        /**
         * Called by the intro Done tap. It has effect only while AppUtils.isPaused holds, and then
         * rebinds every row so empty seats start pulsing.
         */
        public void enableAnimations() {
            if (AppUtils.isPaused) {
                animateSeats = true;
                notifyDataSetChanged();
            }
        }

        /**
         * Holds the three seats of a table card, each with an avatar, name, sit button and glow,
         * found by the generated ids user1 to user3, player_name, sit and sit_glow. Sizes are
         * applied once here, and onBindViewHolder only changes visibility, text and images.
         */
        class TableViewHolder extends RecyclerView.ViewHolder {

            CircleImageView[] avatars = new CircleImageView[3];
            TextView[] nameLabels = new TextView[3];
            ImageView[] sitButtons = new ImageView[3];
            ImageView[] sitGlows = new ImageView[3];
            TextView bootValue;
            TextView modeName;

            public TableViewHolder(View view) {
                super(view);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.findViewById(R.id.single_table).getLayoutParams();
                params.width = screenHelper.scaleWidthPx(413);
                params.height = scaleHeight(255);
                params = (FrameLayout.LayoutParams) view.findViewById(R.id.top_linear).getLayoutParams();
                params.topMargin = scaleHeight(30);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) view.findViewById(R.id.chips_linear).getLayoutParams();
                params2.width = screenHelper.scaleWidthPx(131);
                params2.height = scaleHeight(44);
                params2.topMargin = scaleHeight(10);
                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) view.findViewById(R.id.gold).getLayoutParams();
                params3.width = params3.height = scaleHeight(28);
                params3.leftMargin = screenHelper.scaleWidthPx(10);
                bootValue = (TextView) view.findViewById(R.id.boot_value);
                params3 = (LinearLayout.LayoutParams) bootValue.getLayoutParams();
                params3.bottomMargin = scaleHeight(2);
                params3.width = screenHelper.scaleWidthPx(80);
                bootValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(20));
                bootValue.setTypeface(FontLoader.boldFont);
                for (int i = 0; i < avatars.length; i++) {
                    avatars[i] = (CircleImageView) view.findViewById(getResources().getIdentifier("user" + (i + 1), "id", getPackageName()));
                    sitButtons[i] = (ImageView) view.findViewById(getResources().getIdentifier("sit" + (i + 1), "id", getPackageName()));
                    nameLabels[i] = (TextView) view.findViewById(getResources().getIdentifier("player_name" + (i + 1), "id", getPackageName()));
                    sitGlows[i] = (ImageView) view.findViewById(getResources().getIdentifier("sit_glow" + (i + 1), "id", getPackageName()));
                    params = (FrameLayout.LayoutParams) avatars[i].getLayoutParams();
                    params.width = params.height = scaleHeight(80);
                    params = (FrameLayout.LayoutParams) sitGlows[i].getLayoutParams();
                    params.width = params.height = scaleHeight(90);
                    params = (FrameLayout.LayoutParams) sitButtons[i].getLayoutParams();
                    params.width = params.height = scaleHeight(80);
                    params2 = (LinearLayout.LayoutParams) nameLabels[i].getLayoutParams();
                    params2.topMargin = scaleHeight(4);
                    nameLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(20));
                    nameLabels[i].setTypeface(FontLoader.boldFont);
                    nameLabels[i].setVisibility(View.GONE);
                    avatars[i].setVisibility(View.GONE);
                    sitGlows[i].setVisibility(View.INVISIBLE);

                    // Seat 0 is inset from the left, seat 1 is raised from the bottom and seat 2
                    // is inset from the right.
                    switch (i) {

                        case 0: {
                            params = (FrameLayout.LayoutParams) view.findViewById(R.id.player_linear1).getLayoutParams();
                            params.leftMargin = screenHelper.scaleWidthPx(30);
                            break;
                        }
                        case 1: {
                            params = (FrameLayout.LayoutParams) view.findViewById(R.id.player_linear2).getLayoutParams();
                            params.bottomMargin = scaleHeight(24);
                            break;
                        }
                        case 2: {
                            params = (FrameLayout.LayoutParams) view.findViewById(R.id.player_linear3).getLayoutParams();
                            params.rightMargin = screenHelper.scaleWidthPx(30);
                            break;
                        }
                    }

                }

                modeName = (TextView) view.findViewById(R.id.mode_name);
            }
        }

        /**
         * A tournament row with three info labels (titl1 to titl3), nine player slots in groups of
         * three, and a join button.
         */
        class TournamentViewHolder extends RecyclerView.ViewHolder {
            CircleImageView[] avatars = new CircleImageView[9];
            TextView[] playerNames = new TextView[9];
            TextView[] infoLabels = new TextView[3];
            TextView joinButton;

            public TournamentViewHolder(View view) {
                super(view);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.top_pattie).getLayoutParams();
                // The strip's width is taken from the height scale, like its height.
                params.width = scaleHeight(756);
                params.height = scaleHeight(46);

                for (int i = 0; i < infoLabels.length; i++) {
                    infoLabels[i] = (TextView) view.findViewById(getResources().getIdentifier("titl" + (i + 1), "id", getPackageName()));
                    infoLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(24));
                    infoLabels[i].setTypeface(FontLoader.boldFont);
                }

                params = (LinearLayout.LayoutParams) view.findViewById(R.id.single_table).getLayoutParams();
                params.width = screenHelper.scaleWidthPx(888);
                params.height = scaleHeight(118);
                params.topMargin = scaleHeight(-4);

                for (int i = 0; i < avatars.length; i++) {
                    params = (LinearLayout.LayoutParams) view.findViewById(getResources().getIdentifier("player_linear" + (i + 1), "id", getPackageName())).getLayoutParams();
                    // Slots 0, 3 and 6, the first of each group of three, get no left margin, and
                    // the others get 8.
                    params.leftMargin = screenHelper.scaleHeightPx(i == 0 || i % 3 == 0 ? 0 : 8);
                    avatars[i] = (CircleImageView) view.findViewById(getResources().getIdentifier("user" + (i + 1), "id", getPackageName()));
                    playerNames[i] = (TextView) view.findViewById(getResources().getIdentifier("player_name" + (i + 1), "id", getPackageName()));
                    params = (LinearLayout.LayoutParams) avatars[i].getLayoutParams();
                    params.width = params.height = scaleHeight(55);
                    params = (LinearLayout.LayoutParams) playerNames[i].getLayoutParams();
                    params.topMargin = scaleHeight(6);
                    playerNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(14));
                    playerNames[i].setTypeface(FontLoader.boldFont);
                }

                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) view.findViewById(R.id.join_btn).getLayoutParams();
                params1.width = screenHelper.scaleWidthPx(120);
                params1.height = scaleHeight(86);
                params1.topMargin = scaleHeight(12);
                params1.rightMargin = screenHelper.scaleWidthPx(6);
                joinButton = (TextView) view.findViewById(R.id.join_btn);
                joinButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(36));
                joinButton.setTypeface(FontLoader.boldFont);
            }
        }
    }

    /**
     * One seat entry of a table's JSON. Gson fills player from the key ui, and a null player marks
     * an empty seat in onBindViewHolder.
     */
    public class SeatOccupant {

        @Expose
        @SerializedName("ui")
        private PlayerStats player;

        public PlayerStats getPlayer() {
            return player;
        }
    }

    /**
     * Shows a one-button alert with the given title, message and button text. A call made while
     * one is already showing does nothing. Only the yes button gets a listener, which closes the
     * dialog. Sizes use the same 720-high scaling as scaleHeight, written inline.
     */
    private void showAlertDialog(String title, String msg, String buttonTitle) {
        if (alertDialog != null && alertDialog.isShowing()) return;
        alertDialog = new Dialog(this, R.style.DailogTheme);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_popup);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        FrameLayout.LayoutParams params1;
        LinearLayout.LayoutParams params2;

        params1 = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.background).getLayoutParams();
        params1.width = screenHelper.baseHeight * 802 / 720;
        params1.height = screenHelper.baseHeight * 449 / 720;

        TextView titleText = (TextView) alertDialog.findViewById(R.id.title);
        params1 = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        params1.width = screenHelper.baseHeight * 515 / 720;
        params1.height = screenHelper.baseHeight * 122 / 720;
        params1.topMargin = screenHelper.baseHeight * -20 / 720;
        titleText.setPadding(0, 0, 0, screenHelper.scaleHeightPx(26));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(44));
        titleText.setTypeface(FontLoader.boldFont);

        ImageView closeButton = (ImageView) alertDialog.findViewById(R.id.close);
        params1 = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        params1.width = screenHelper.baseHeight * 70 / 720;
        params1.height = screenHelper.baseHeight * 70 / 720;
        params1.topMargin = screenHelper.baseHeight * -10 / 720;

        params1 = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.center_linear).getLayoutParams();
        params1.height = screenHelper.baseHeight * 295 / 720;
        params1.topMargin = screenHelper.baseHeight * 100 / 720;

        TextView msgText = (TextView) alertDialog.findViewById(R.id.msg);
        params2 = (LinearLayout.LayoutParams) msgText.getLayoutParams();
        params2.height = screenHelper.baseHeight * 211 / 720;
        params2.width = screenHelper.baseHeight * 678 / 720;
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(35));
        msgText.setTypeface(FontLoader.boldFont);

        params2 = (LinearLayout.LayoutParams) alertDialog.findViewById(R.id.button_linear).getLayoutParams();
        params2.topMargin = screenHelper.baseHeight * 10 / 720;

        TextView yesText = (TextView) alertDialog.findViewById(R.id.yes);
        params2 = (LinearLayout.LayoutParams) yesText.getLayoutParams();
        params2.width = screenHelper.baseHeight * 183 / 720;
        params2.height = screenHelper.baseHeight * 76 / 720;
        yesText.setPadding(0, 0, 0, screenHelper.scaleHeightPx(10));
        yesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(38));
        yesText.setTypeface(FontLoader.boldFont);

        TextView noText = (TextView) alertDialog.findViewById(R.id.no);
        params2 = (LinearLayout.LayoutParams) noText.getLayoutParams();
        params2.width = screenHelper.baseHeight * 183 / 720;
        params2.height = screenHelper.baseHeight * 76 / 720;
        noText.setPadding(0, 0, 0, screenHelper.scaleHeightPx(10));
        noText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHelper.scaleWidth(38));
        noText.setTypeface(FontLoader.boldFont);

        yesText.setText(buttonTitle);
        yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundManager.playButtonClick();
                alertDialog.dismiss();
            }
        });

        titleText.setText(title);
        msgText.setText(msg);

        alertDialog.show();
    }

    /**
     * Shows the badges on the create-table slots for the chosen boot value. All six are hidden
     * first, and nothing more shows unless AppUtils.isTableFull is set and entryGold is at least
     * AppUtils.lastEventTime. Then lastCardIndex picks a group of slots and lastPlayerIndex picks
     * which of them. For example, lastCardIndex 2 with lastPlayerIndex 4 shows slots 4 and 5,
     * while an unlisted lastPlayerIndex shows none.
     */
    private void refreshMissionTags(long entryGold) {

        Logger.log(TAG + " NotifyAdapter called " + entryGold + " entryGold " + AppUtils.lastEventTime + " isActive " + AppUtils.isTableFull);
        for (int i = 0; i < missionTags.length; i++) {
            missionTags[i].setVisibility(View.GONE);
        }

        if (!AppUtils.isTableFull)
            return;

        if (entryGold >= AppUtils.lastEventTime) {
            switch (AppUtils.lastCardIndex) {

                case 1: {
                    switch (AppUtils.lastPlayerIndex) {

                        case 0: {
                            missionTags[3].setVisibility(View.VISIBLE);
                            break;
                        }
                        case 1: {
                            missionTags[2].setVisibility(View.VISIBLE);
                            break;
                        }
                        case 4: {
                            missionTags[3].setVisibility(View.VISIBLE);
                            missionTags[2].setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    break;
                }
                case 2: {
                    switch (AppUtils.lastPlayerIndex) {

                        case 0: {
                            missionTags[5].setVisibility(View.VISIBLE);
                            break;
                        }
                        case 1: {
                            missionTags[4].setVisibility(View.VISIBLE);
                            break;
                        }
                        case 4: {
                            missionTags[4].setVisibility(View.VISIBLE);
                            missionTags[5].setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    break;
                }
                // For any lastCardIndex other than 1 or 2: lastPlayerIndex 2 shows slots 1, 3 and
                // 5; 3 shows 0, 2 and 4; and 4 shows all six.
                default: {
                    switch (AppUtils.lastPlayerIndex) {

                        case 0: {
                            missionTags[1].setVisibility(View.VISIBLE);
                            break;
                        }
                        case 1: {
                            missionTags[0].setVisibility(View.VISIBLE);
                            break;
                        }
                        case 2: {
                            missionTags[1].setVisibility(View.VISIBLE);
                            missionTags[3].setVisibility(View.VISIBLE);
                            missionTags[5].setVisibility(View.VISIBLE);
                            break;
                        }
                        case 3: {
                            missionTags[0].setVisibility(View.VISIBLE);
                            missionTags[2].setVisibility(View.VISIBLE);
                            missionTags[4].setVisibility(View.VISIBLE);
                            break;
                        }
                        case 4: {
                            for (int i = 0; i < missionTags.length; i++) {
                                missionTags[i].setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                    break;
                }

            }
        }
    }

    /**
     * Records the slot that the create button will send and shows only that slot's glow. For
     * example, index 2 makes glow 2 visible and hides the other five.
     */
    private void selectSlot(int index, ImageView[] glows) {
        selectedSlot = index;
        for (int i = 0; i < glows.length; i++) {
            if (i == index) {
                glows[i].setVisibility(View.VISIBLE);
                continue;
            }
            glows[i].setVisibility(View.GONE);
        }
    }

    /**
     * Pulse loop for the intro button. The label scales to 1.1 and back at 600 ms per pass with 3
     * repeats, so 4 passes or 2400 ms. Its end starts the glow animation: a 100 ms offset, then 4
     * passes of 750 ms, with the glow visible only while it runs. When that ends, the loop posts
     * itself again after 2000 ms and stops once finish has nulled the handler.
     */
    private void startMissionAnimation() {
        Logger.log(TAG + " StartMissionAnimation called");
        final ScaleAnimation anim = new ScaleAnimation(
                1f, 1.1f,
                1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        anim.setDuration(600);
        anim.setRepeatCount(3);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(false);

        final ScaleAnimation anim2 = new ScaleAnimation(
                1f, 1.1f,
                1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        anim2.setDuration(750);
        anim2.setRepeatCount(3);
        anim2.setStartOffset(100);
        anim2.setRepeatMode(Animation.REVERSE);
        anim2.setInterpolator(new DecelerateInterpolator());
        anim2.setFillAfter(false);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                nextGlow.startAnimation(anim2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        nextText.startAnimation(anim);

        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                nextGlow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                nextGlow.setVisibility(View.INVISIBLE);
                if (messageHandler != null) {
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startMissionAnimation();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Applies one tournament from data, and ignores it while a tab switch is pending or when count
     * is missing. A known id with count 0 or 9 is removed, and any other count replaces the row in
     * place. An unknown id is appended unless its count is 0 or 9. The empty-state view follows
     * the list size afterwards, also after a parse error.
     */
    private void handleTournamentResult(String data) {
        Logger.log(TAG + " HandleTournamentResult called. " + currentTab + " PreviousTap " + previousTab);
        if (currentTab != previousTab) {
            return;
        }

        try {
            JSONObject jobj = new JSONObject(data).getJSONObject("data");
            RoundSummary model = new Gson().fromJson(jobj.toString(), new TypeToken<RoundSummary>() {
            }.getType());
            if (model.getCount() == null) {
                return;
            }

            if (checkTableAvailable(model.getId(), false)) {         //table is available
                if (model.getCount() == 0 || model.getCount() == 9) {  //remove the table
                    // selectedIndex was just set by checkTableAvailable, and it is reset to -1
                    // after a removal.
                    tournaments.remove(selectedIndex);
                    selectedIndex = -1;
                    tableAdapter.notifyDataSetChanged();
                } else {

                    Logger.log(TAG + " update karva gyu chalu table ne");
                    // The updated model takes the old row's position, so the list order is kept,
                    // and the notify after the branches redraws it.
                    tournaments.remove(selectedIndex);
                    tournaments.add(selectedIndex, model);

                }
            } else //when table is not available
            {
                if (!(model.getCount() == 0 || model.getCount() == 9)) {
                    tournaments.add(model);
                }
            }
            Logger.log(TAG + " model size " + tournaments.size());
            tableAdapter.notifyDataSetChanged();
        } catch (JSONException ex) {
            GameEvents.reportException(this, TAG, "Method-HandleTournamentResult", ex);
            ex.printStackTrace();
        }
        emptyTablesLayout.setVisibility(tournaments.size() == 0 ? View.VISIBLE : View.GONE);
        tableText.setText("There are no any Tournaments right now.");
    }

    /**
     * Searches tables or tournaments by id, one row at a time. On a match it stores the index in
     * selectedIndex for the caller and returns true. With no match it returns false and leaves
     * selectedIndex as it was.
     */
    private boolean checkTableAvailable(String tableId, boolean table) {
        Logger.log(TAG + " checkTableisAvailable " + tableId);
        if (table) {
            for (int i = 0; i < tables.size(); i++) {
                if (tables.get(i).getId().equals(tableId)) {
                    selectedIndex = i;
                    return true;
                }
            }
        } else {
            for (int i = 0; i < tournaments.size(); i++) {
                if (tournaments.get(i).getId().equals(tableId)) {
                    selectedIndex = i;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies one table from data, with no check on the tab fields. A missing id or missing action
     * points ends the method before the empty-state update. A known id with action points 0 or 3
     * is removed, and any other value replaces the row in place.
     */
    private void handleTableResult(String data) {

        Logger.log(TAG + " HandleTableResult called.");

        try {
            JSONObject jobj = new JSONObject(data).getJSONObject("data");
            TableRound model = new Gson().fromJson(jobj.toString(), new TypeToken<TableRound>() {
            }.getType());

            if (model.getId() == null || model.getActionPoints() == null) {
                return;
            }

            if (checkTableAvailable(model.getId(), true)) {         //table is available

                if (model.getActionPoints() == 0 || model.getActionPoints() == 3) {  //remove the table
                    tables.remove(selectedIndex);
                    selectedIndex = -1;
                    tableAdapter.notifyDataSetChanged();
                } else {
                    // The new model takes the old row's position, so the grid order is kept.
                    tables.remove(selectedIndex);
                    tables.add(selectedIndex, model);
                }
            } else //when table is not available
            {
                // An unknown table is appended unless its action points are 0, 3 or 4. This check
                // also skips 4, which the removal check above does not.
                if (!(model.getActionPoints() == 0 || model.getActionPoints() == 3 || model.getActionPoints() == 4)) {
                    tables.add(model);
                }
            }

            // tableAdapter can still be null here when this runs as the fallback from the first
            // setTableData call, before any adapter exists.
            if (tableAdapter != null) {
                tableAdapter.notifyDataSetChanged();
            }
        } catch (JSONException ex) {
            GameEvents.reportException(this, TAG, "Method-HandleTableResult", ex);
            ex.printStackTrace();
        }

        Logger.log(TAG + " model size " + tables.size());

        // Only sizes 0 and 1 change the empty-state view: the list emptying shows it, and the
        // first row arriving hides it. Larger sizes leave it as it is.
        switch (tables.size()) {

            case 0: {
                emptyTablesLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                emptyTablesLayout.setVisibility(View.GONE);
                break;
            }
        }

    }
}
