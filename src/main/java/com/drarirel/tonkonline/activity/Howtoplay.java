/*
 * Walks the player through the how-to-play text one page at a time, taking the pages from the
 * R.array.howtoplay_steps string array. onCreate loads the steps, binds and sizes the views, then
 * showStep draws the page at stepIndex. onClick either moves stepIndex forward and redraws, or
 * reports completion or a skip and finishes. While the screen is resumed its Handler is published
 * as AppUtils.handler, so message 1059 from elsewhere closes it. AppUtils.isLoading is set in
 * onCreate and cleared again in finish.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

/**
 * How to play, one step a page (R.array.howtoplay_steps). Reaching the end reports
 * sendHowToPlayComplete, leaving early (skip, close or back) reports sendHowToPlaySkip.
 */
public class Howtoplay extends Activity implements View.OnClickListener {

    FontLoader fontLoader;
    SoundManager soundManager;
    AppUtils settings = AppUtils.getInstance();
    Handler handler;
    int sdkVersion;
    String[] steps;
    /**
     * Zero-based index into steps; onClick only increments it while it is below the last index, so
     * it stays within 0..steps.length-1.
     */
    int stepIndex = 0;

    FrameLayout header;
    TextView titleText, stepText, pageText, skipButton, nextButton;
    TextView closeButton;

    private void bindViews() {
        header = findViewById(R.id.header);
        titleText = findViewById(R.id.title);
        closeButton = findViewById(R.id.close);
        stepText = findViewById(R.id.step_txt);
        pageText = findViewById(R.id.page_txt);
        skipButton = findViewById(R.id.skip);
        nextButton = findViewById(R.id.next);
    }

    private void layoutViews() {
        ((LinearLayout.LayoutParams) header.getLayoutParams()).height = settings.scaleHeightPx(120);
        FrameLayout.LayoutParams closeLP = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // Square close button sized as a fraction of 720 of baseHeight, e.g. a baseHeight of 1080
        // gives 1080 * 90 / 720 = 135 px.
        closeLP.width = closeLP.height = settings.baseHeight * 90 / 720;
        closeLP.rightMargin = settings.scaleWidthPx(20);
        TextView[] texts = {titleText, stepText, pageText, skipButton, nextButton};
        for (TextView t : texts) {
            // The title gets size 56 and every other text 34, both passed through scaleWidth.
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(t == titleText ? 56 : 34));
            t.setTypeface(FontLoader.boldFont);
        }
        closeButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void showStep() {
        // Needs at least one step: an empty array would make steps[0] throw here on the first call
        // from onCreate.
        stepText.setText(steps[stepIndex]);
        // The counter is one-based, so index 2 of a five-step array shows "3/5".
        pageText.setText((stepIndex + 1) + "/" + steps.length);
        boolean last = stepIndex == steps.length - 1;
        nextButton.setText(last ? getString(R.string.howtoplay_finish) : getString(R.string.howtoplay_next));
        // On the last page the skip button is made INVISIBLE rather than GONE, so it keeps its
        // space and the layout does not shift.
        skipButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        soundManager.playButtonClick();
        if (v == nextButton) {
            // With five steps, next on indices 0 to 3 moves forward; on index 4 it reports
            // completion and closes instead.
            if (stepIndex < steps.length - 1) {
                stepIndex++;
                showStep();
            } else {
                AppUtils.sendHowToPlayComplete();
                finish();
            }
        } else if (v == skipButton || v == closeButton) {
            AppUtils.sendHowToPlaySkip();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as a skip; it is reported before super closes the activity.
        AppUtils.sendHowToPlaySkip();
        super.onBackPressed();
    }

    private void hideSystemUi() {
        // sdkVersion is assigned only here, inside the condition, and onWindowFocusChanged reads
        // it; until this runs it is 0 and focus changes do nothing.
        if ((sdkVersion = Build.VERSION.SDK_INT) >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The same flags are set again each time the window regains focus.
        if (sdkVersion >= 19 && hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtoplay);
        // Installs a CrashHandler as the default for every thread in the process, not just this
        // screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        AppUtils.noOp("HOWTOPLAY");
        AppUtils.isLoading = true;
        soundManager = SoundManager.getInstance(this);
        fontLoader = new FontLoader(this);
        steps = getResources().getStringArray(R.array.howtoplay_steps);
        bindViews();
        layoutViews();
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1059:
                        finish();
                        break;
                }
                return false;
            }
        });
        showStep();
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Publishes this screen's handler and points PopupDialogs at this activity so messages and
        // popups from other code reach it while it is in front.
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
        AppUtils.isLoading = false;
        // The null check makes a second finish call harmless, and clearing the queue drops any
        // message still pending for a closing screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.finish();
        // Runs after super.finish so the closing screen uses no enter animation and transition_out
        // as its exit.
        overridePendingTransition(0, R.anim.transition_out);
    }
}
