package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.socket.GameEvents;
import com.android.billingclient.api.h_2;
import com.facebook.share.widget.ShareDialog;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;

import de.hdodenhof.circleimageview.CircleImageView;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, h_2, View.OnTouchListener {

    ImageView[] badgeImages = new ImageView[2];
    ImageView[] rowIcons = new ImageView[2];
    LinearLayout[] rowLayouts = new LinearLayout[2];

    /**
     * This field is static, so the showing check in showLevelUp applies across Dashboard
     * instances.
     */
    static Dialog levelUpDialog;
    public static long levelUpReward;
    SoundManager soundPlayer;
    ScaleAnimation highlightAnimation;
    ShareDialog shareDialog;
    /**
     * While set, showMissionInfo returns without showing anything.
     */
    public static boolean bonusLocked;
    public static Handler uiHandler;
    CountDownTimer countDownTimer;
    CountDownTimer delayTimer;
    CountDownTimer blinkTimer;
    CircleImageView profileImage;
    ImageView logoImage;
    TextView levelText;
    TextView statusText;
    RelativeLayout rootLayout;
    ImageView iconImage;

    ImageView badgeImage;
    AppUtils screenScaler = AppUtils.getInstance();
    ImageView collectIcon;
    FrameLayout collectFrame;
    FrameLayout doubleMagicFrame;
    ImageView avatarIcon;
    FrameLayout rewardFrame;
    Dialog missionDialog;
    LoadingDialog loadingDialog;
    ImageView avatarImage;
    TextView couponDescView;
    /**
     * Remaining countdown seconds. startCountdown decrements it each tick and sets it to 0 when
     * the timer finishes.
     */
    public static long countdownSeconds;
    SeekBar volumeSeekBar;
    CountDownTimer refreshTimer;
    String lastMessage = "";

    /**
     * Records the new level and shows the level-up dialog with the chips total and the reward.
     * Only one level-up dialog is shown at a time.
     */
    private void showLevelUp(int chips, int level, String message, long reward) {
        Logger.log(">>DashBoard level up "+chips+" "+level);
        PrefrenceManager.setCurrentLevel(level);
        levelText.setText("Level : " + PrefrenceManager.getCurrentLevel());
        // The level is saved and the label refreshed before this guard, so a second level-up that
        // arrives while the dialog is open still updates the level. The open dialog keeps its
        // first reward and message.
        if (levelUpDialog != null && levelUpDialog.isShowing()) return;
        levelUpReward = reward;
        lastMessage = message;
        levelUpDialog = new Dialog(this, R.style.DailogTheme);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
        levelUpDialog.requestWindowFeature(1);
        levelUpDialog.setContentView(R.layout.level_up);
        levelUpDialog.setCancelable(false);
        levelUpDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        // Heights are scaled from a 720-pixel-high design as base * N / 720. Multiplying first
        // keeps integer precision: with base 1080, 99 becomes 148.
        int base = screenScaler.baseHeight;

        ImageView starGlow = (ImageView) levelUpDialog.findViewById(R.id.glow1);
        FrameLayout.LayoutParams starGlowParams = (FrameLayout.LayoutParams) starGlow.getLayoutParams();
        starGlowParams.width = screenScaler.scaleWidthPx(1157);
        starGlowParams.height = base * 720 / 720;

        View levelLabel = levelUpDialog.findViewById(R.id.lvl_txt);
        LinearLayout.LayoutParams levelLabelParams = (LinearLayout.LayoutParams) levelLabel.getLayoutParams();
        levelLabelParams.width = screenScaler.scaleWidthPx(377);
        levelLabelParams.height = base * 99 / 720;
        levelLabelParams.topMargin = scaleToScreenHeight(50);

        TextView levelValue = (TextView) levelUpDialog.findViewById(R.id.lvl_type_txt);
        FrameLayout.LayoutParams levelValueParams = (FrameLayout.LayoutParams) levelValue.getLayoutParams();
        levelValueParams.width = screenScaler.scaleWidthPx(276);
        levelValueParams.height = base * 301 / 720;
        levelValueParams.topMargin = screenScaler.scaleHeightPx(-35);
        levelValueParams.bottomMargin = base * 20 / 720;
        levelValue.setText("" + level);

        ScaleAnimation popIn = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        popIn.setInterpolator(new BounceInterpolator());
        popIn.setRepeatCount(0);
        // The pop waits 1 s after the dialog opens, bounces once to 120% about its centre, then
        // snaps back because fillAfter is false.
        popIn.setStartOffset(1000L);
        popIn.setFillAfter(false);
        popIn.setDuration(1000L);
        levelValue.startAnimation(popIn);

        ImageView wings = (ImageView) levelUpDialog.findViewById(R.id.wings);
        FrameLayout.LayoutParams wingsParams = (FrameLayout.LayoutParams) wings.getLayoutParams();
        wingsParams.width = screenScaler.scaleWidthPx(713);
        wingsParams.height = base * 378 / 720;

        ScaleAnimation wingsPulse = new ScaleAnimation(0.8f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        wingsPulse.setDuration(500L);
        wingsPulse.setRepeatCount(1);
        wingsPulse.setRepeatMode(Animation.REVERSE);
        // This INFINITE count replaces the earlier count of 1, so the wings pulse back and forth
        // for as long as the dialog is shown.
        wingsPulse.setRepeatCount(Animation.INFINITE);
        wingsPulse.setFillAfter(false);
        wings.startAnimation(wingsPulse);

        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled size is used as raw pixels and not
        // scaled again as sp.
        levelValue.setTextSize(0, screenScaler.scaleFontPx(100.0f));
        levelValue.setTypeface(FontLoader.boldFont);

        LinearLayout.LayoutParams chipsLinearParams = (LinearLayout.LayoutParams) levelUpDialog.findViewById(R.id.chips_linear).getLayoutParams();
        chipsLinearParams.width = screenScaler.scaleWidthPx(278);
        chipsLinearParams.height = base * 88 / 720;
        levelUpDialog.findViewById(R.id.chips_linear).setPadding(0, screenScaler.scaleHeightPx(8), 0, 0);

        View chipsIcon = levelUpDialog.findViewById(R.id.chips_icon);
        LinearLayout.LayoutParams chipsIconParams = (LinearLayout.LayoutParams) chipsIcon.getLayoutParams();
        chipsIconParams.width = screenScaler.scaleWidthPx(60);
        chipsIconParams.height = screenScaler.scaleHeightPx(63);
        chipsIconParams.leftMargin = screenScaler.scaleWidthPx(10);

        TextView chipsLabel = (TextView) levelUpDialog.findViewById(R.id.lvl_up_chips);
        LinearLayout.LayoutParams chipsLabelParams = (LinearLayout.LayoutParams) chipsLabel.getLayoutParams();
        chipsLabelParams.width = screenScaler.scaleWidthPx(205);
        chipsLabelParams.height = scaleToScreenHeight(63);
        chipsLabel.setText(PrefrenceManager.formatInt(chips));
        chipsLabel.setPadding(0, 0, 0, screenScaler.scaleHeightPx(10));
        chipsLabel.setTextSize(0, screenScaler.scaleFontPx(40.0f));
        chipsLabel.setTypeface(FontLoader.boldFont);

        LinearLayout.LayoutParams buttonRowParams = (LinearLayout.LayoutParams) levelUpDialog.findViewById(R.id.btn_linear).getLayoutParams();
        buttonRowParams.topMargin = scaleToScreenHeight(10);

        TextView continueButton = (TextView) levelUpDialog.findViewById(R.id.btn_continue);
        LinearLayout.LayoutParams continueParams = (LinearLayout.LayoutParams) continueButton.getLayoutParams();
        continueParams.width = screenScaler.scaleWidthPx(250);
        continueParams.height = scaleToScreenHeight(84);
        continueButton.setPadding(0, 0, 0, screenScaler.scaleHeightPx(10));
        continueButton.setTextSize(0, screenScaler.scaleFontPx(36.0f));
        continueButton.setTypeface(FontLoader.boldFont);

        View orImage = levelUpDialog.findViewById(R.id.or_txt);
        LinearLayout.LayoutParams orParams = (LinearLayout.LayoutParams) orImage.getLayoutParams();
        orParams.width = screenScaler.scaleWidthPx(83);
        orParams.height = scaleToScreenHeight(51);
        orParams.leftMargin = screenScaler.scaleWidthPx(20);
        orParams.rightMargin = screenScaler.scaleWidthPx(40);

        RelativeLayout videoFrame = (RelativeLayout) levelUpDialog.findViewById(R.id.video_frm);
        LinearLayout.LayoutParams videoFrameParams = (LinearLayout.LayoutParams) videoFrame.getLayoutParams();
        videoFrameParams.width = screenScaler.scaleWidthPx(250);
        videoFrameParams.height = scaleToScreenHeight(84);

        ImageView videoIcon = (ImageView) levelUpDialog.findViewById(R.id.video_btn);
        RelativeLayout.LayoutParams videoIconParams = (RelativeLayout.LayoutParams) videoIcon.getLayoutParams();
        videoIconParams.width = screenScaler.scaleWidthPx(96);
        videoIconParams.height = scaleToScreenHeight(97);
        videoIconParams.topMargin = scaleToScreenHeight(-10);
        videoIconParams.leftMargin = screenScaler.scaleWidthPx(-20);

        levelUpDialog.findViewById(R.id.text_lin).setPadding(screenScaler.scaleWidthPx(-10), 0, 0, scaleToScreenHeight(10));

        TextView[] labels = new TextView[2];
        for (int i = 0; i < labels.length; i++) {
            // The labels are found by the ids "t1" and "t2". The layout must define both, or the
            // lookup yields null and the next line throws.
            int resId = getResources().getIdentifier("t" + (i + 1), "id", getPackageName());
            labels[i] = (TextView) levelUpDialog.findViewById(resId);
            labels[i].setTypeface(FontLoader.boldFont);
            labels[i].setTextSize(0, screenScaler.scaleFontPx(i == 0 ? 22.0f : 26.0f));
        }

        // Only the first label gets the reward amount. The second keeps its layout text.
        labels[0].setText(PrefrenceManager.formatCompactNumber(reward));

        videoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.playButtonClick();
                openFacebookPage();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.playButtonClick();
                PrefrenceManager.dismissDialogSafely(levelUpDialog);
                // Some levels open a follow-up dialog after continuing: level 2 a theme promo, and
                // level 7 the private-table unlock for non-guest players.
                if (level == 2) {
                    showPromoDialog(message, "Theme");
                } else if (level == 7 && !AppUtils.isGuest) {
                    showPrivateTableUnlockDialog();
                }
            }
        });

        // Replaces the listener set above: the video frame starts a rewarded video.
        videoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Audio is turned off and the round is marked over before the ad starts. The
                // loading dialog stays up until the ad flow takes over.
                AppUtils.isAudioOn = false;
                AppUtils.isRoundOver = true;
                loadingDialog.show();
                loadingDialog.setMessage("Video Loading...");
                AppUtils.showVideoAd();
            }
        });
        PrefrenceManager.showDialogSafely(levelUpDialog);
    }

    boolean cardsLoaded = false;
    RelativeLayout[] panelLayouts = new RelativeLayout[3];
    /**
     * Once true, startFrameFlip neither starts a new cycle nor schedules the next one.
     */
    boolean flipStopped = false;
    boolean showingSecondFrame = false;


    /**
     * Swaps between the collect frame and the double-magic frame. Each cycle chains by listener: a
     * 1 s cross-fade, then a 4 s bounce of the icon, then a 4 s pulse, then a 5 s pause before the
     * next flip. flipStopped is checked both here and before reposting, so setting it stops the
     * loop after the current cycle.
     */
    private void startFrameFlip() {
        if (flipStopped) return;
        // The flag is toggled first, so each call shows the opposite frame to the previous one.
        showingSecondFrame = !showingSecondFrame;
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(1000L);
        fadeOut.setInterpolator(new LinearInterpolator());
        fadeOut.setFillAfter(false);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000L);
        fadeIn.setInterpolator(new LinearInterpolator());
        fadeIn.setFillAfter(false);
        if (showingSecondFrame) {
            collectFrame.startAnimation(fadeOut);
            doubleMagicFrame.setVisibility(View.VISIBLE);
            doubleMagicFrame.startAnimation(fadeIn);
        } else {
            doubleMagicFrame.startAnimation(fadeOut);
            collectFrame.setVisibility(View.VISIBLE);
            collectFrame.startAnimation(fadeIn);
        }
        TranslateAnimation moveUp = new TranslateAnimation(0.0f, 0.0f, 0.0f, scaleToScreenHeight(-10));
        moveUp.setInterpolator(new BounceInterpolator());
        moveUp.setDuration(1000L);
        moveUp.setFillAfter(false);
        // Three repeats in REVERSE mode make four passes (up, down, up, down), so the icon ends
        // where it started, after about 4 s.
        moveUp.setRepeatCount(3);
        moveUp.setRepeatMode(Animation.REVERSE);
        ScaleAnimation pulseScale = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseScale.setDuration(1000L);
        pulseScale.setInterpolator(new LinearInterpolator());
        pulseScale.setRepeatCount(3);
        pulseScale.setRepeatMode(Animation.REVERSE);
        pulseScale.setFillAfter(false);
        // The icon bounce starts only after the incoming frame has fully faded in.
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                iconImage.startAnimation(moveUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        moveUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                iconImage.setVisibility(View.VISIBLE);
                iconImage.startAnimation(pulseScale);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        pulseScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon stays hidden during the pause between flips and is shown again only
                // after the next bounce.
                iconImage.setVisibility(View.INVISIBLE);
                // Flip the frames again after a pause unless flipping was stopped.
                if (uiHandler != null && !flipStopped)
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startFrameFlip();
                        }
                    }, 5000L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }


    private void startCountdown(final TextView outView) {
        // Cancels any running timer so only one ever writes to the views and decrements
        // countdownSeconds.
        if (blinkTimer != null) blinkTimer.cancel();
        // The MiniGame handler, when one exists, is sent message 1168 before the countdown
        // restarts.
        if (MiniGame.messageHandler != null)
            MiniGame.messageHandler.sendEmptyMessage(1168);
        // The timer runs for countdownSeconds seconds, so a value of 0 finishes at once without
        // any tick. For example, 90 seconds gives a 90000 ms timer with a tick each second.
        blinkTimer = new CountDownTimer(countdownSeconds * 1000L, 1000L) {
            @Override
            public void onFinish() {
                countdownSeconds = 0L;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The shared remaining count drops with each tick, so the next call to
                // startCountdown resumes from what is left instead of the full span.
                countdownSeconds -= 1L;
                // couponDescView is optional. Only outView is always updated.
                if (couponDescView != null)
                    couponDescView.setText(formatElapsedHms(millisUntilFinished));
                outView.setText(formatRemainingHms(millisUntilFinished));
            }
        }.start();
    }

    /**
     * Shows the mission progress dialog built from a JSON message holding a "currentmission"
     * object. Nothing is shown while bonusLocked is set.
     */
    private void showMissionInfo(String jsonMsg) {
        if (bonusLocked) {
            Logger.log(">>DashBoard MISISON RETUEN "+bonusLocked+" ");
            return;
        }
        // Returns without showing anything if a mission dialog is already open or the message is
        // empty.
        if ((missionDialog != null && missionDialog.isShowing()) || jsonMsg.equals("")) return;
        soundPlayer.playPopUp();
        missionDialog = new Dialog(this, R.style.DailogTheme);
        missionDialog.requestWindowFeature(1);
        missionDialog.setContentView(R.layout.mission_info);
        missionDialog.setCancelable(false);
        missionDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        View backgroundLayout = missionDialog.findViewById(R.id.background);
        FrameLayout.LayoutParams backgroundParams = (FrameLayout.LayoutParams) backgroundLayout.getLayoutParams();
        backgroundParams.width = screenScaler.scaleWidthPx(786);
        backgroundParams.height = scaleToScreenHeight(436);
        ImageView titleImage = (ImageView) missionDialog.findViewById(com.facebook.core.R.id.title);
        titleImage.setBackgroundResource(R.drawable.txt_mission_complete);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleImage.getLayoutParams();
        titleParams.width = screenScaler.scaleWidthPx(638);
        titleParams.height = scaleToScreenHeight(123);
        titleParams.topMargin = scaleToScreenHeight(-34);
        TextView missionNameView = (TextView) missionDialog.findViewById(R.id.mission_name);
        RelativeLayout.LayoutParams missionNameParams = (RelativeLayout.LayoutParams) missionNameView.getLayoutParams();
        missionNameParams.leftMargin = missionNameParams.rightMargin = screenScaler.scaleWidthPx(50);
        missionNameParams.bottomMargin = scaleToScreenHeight(20);
        missionNameView.setTextSize(0, screenScaler.scaleFontPx(30.0f));
        missionNameView.setTypeface(FontLoader.boldFont);
        SeekBar progressBar = (SeekBar) missionDialog.findViewById(R.id.seekBar);
        RelativeLayout.LayoutParams progressBarParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        progressBarParams.width = screenScaler.scaleWidthPx(602);
        progressBarParams.height = scaleToScreenHeight(38);
        TextView completeText = (TextView) missionDialog.findViewById(R.id.complete_txt);
        completeText.setTextSize(0, screenScaler.scaleFontPx(30.0f));
        completeText.setTypeface(FontLoader.boldFont);
        RelativeLayout.LayoutParams buttonRowParams = (RelativeLayout.LayoutParams) missionDialog.findViewById(R.id.button_linear).getLayoutParams();
        buttonRowParams.bottomMargin = scaleToScreenHeight(40);
        TextView exitButton = (TextView) missionDialog.findViewById(R.id.exit);
        LinearLayout.LayoutParams exitParams = (LinearLayout.LayoutParams) exitButton.getLayoutParams();
        exitParams.width = screenScaler.scaleWidthPx(170);
        exitParams.height = scaleToScreenHeight(84);
        exitButton.setPadding(0, 0, 0, scaleToScreenHeight(10));
        exitButton.setTextSize(0, screenScaler.scaleFontPx(32.0f));
        exitButton.setTypeface(FontLoader.boldFont);
        TextView playButton = (TextView) missionDialog.findViewById(R.id.play_now);
        LinearLayout.LayoutParams playParams = (LinearLayout.LayoutParams) playButton.getLayoutParams();
        playParams.width = screenScaler.scaleWidthPx(170);
        playParams.height = scaleToScreenHeight(84);
        playParams.leftMargin = screenScaler.scaleWidthPx(20);
        playButton.setPadding(0, 0, 0, scaleToScreenHeight(10));
        playButton.setTextSize(0, screenScaler.scaleFontPx(32.0f));
        playButton.setTypeface(FontLoader.boldFont);

        RelativeLayout.LayoutParams completeParams = (RelativeLayout.LayoutParams) missionDialog.findViewById(R.id.complete_lin).getLayoutParams();
        completeParams.bottomMargin = scaleToScreenHeight(20);

        RelativeLayout[] chestRelLayouts = new RelativeLayout[2];
        TextView[] chestText = new TextView[2];
        // Each chest uses ids built from its index: store_rel1/2, icon1/2 and gold_txt1/2. All six
        // must exist in the mission layout.
        for (int i = 0; i < 2; i++) {
            int chestId = i + 1;
            chestRelLayouts[i] = (RelativeLayout) missionDialog.findViewById(getResources().getIdentifier("store_rel" + chestId, "id", getPackageName()));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chestRelLayouts[i].getLayoutParams();
            params.width = screenScaler.scaleWidthPx(222);
            params.height = scaleToScreenHeight(88);
            // Only the second chest is offset, leaving a gap of 60 design pixels between the two.
            params.leftMargin = screenScaler.scaleWidthPx(i == 1 ? 60 : 0);

            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) missionDialog.findViewById(getResources().getIdentifier("icon" + chestId, "id", getPackageName())).getLayoutParams();
            // The two chest icons have different sizes, 58x61 and 67x51 in design units, and both
            // are scaled by screen height.
            imageParams.width = scaleToScreenHeight(i == 0 ? 58 : 67);
            imageParams.height = scaleToScreenHeight(i == 0 ? 61 : 51);
            imageParams.leftMargin = screenScaler.scaleWidthPx(6);

            chestText[i] = (TextView) missionDialog.findViewById(getResources().getIdentifier("gold_txt" + chestId, "id", getPackageName()));
            chestText[i].setTextSize(0, screenScaler.scaleFontPx(34.0f));
            chestText[i].setTypeface(FontLoader.boldFont);
        }

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.playButtonClick();
                missionDialog.dismiss();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog is shown before the request is sent, so it is already visible
                // while the reply is pending.
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendCnm();
                soundPlayer.playButtonClick();
                missionDialog.dismiss();
            }
        });

        // Consume touches so the progress bar can't be dragged.
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        try {
            JSONObject mission = new JSONObject(jsonMsg).getJSONObject("currentmission");
            // Equal counts mean the mission is done. Both reward chests are shown, and the
            // progress bar and count text are hidden.
            if (mission.getInt("total_count") == mission.getInt("current_count")) {
                chestRelLayouts[0].setVisibility(View.VISIBLE);
                chestRelLayouts[1].setVisibility(View.VISIBLE);
                chestText[0].setText(PrefrenceManager.formatCompactNumber(mission.getLong("free_gold")));
                chestText[1].setText(PrefrenceManager.formatCompactNumber(mission.getLong("free_gems")));
                progressBar.setVisibility(View.GONE);
                completeText.setVisibility(View.GONE);
                titleImage.setBackgroundResource(R.drawable.txt_mission_complete);
                playButton.setVisibility(View.VISIBLE);
                missionNameView.setText("Your Mission is completed and mission Rewards is credited to your account. Play continue to unlock Theme.");
            } else {
                missionNameView.setText(mission.getString("details"));
            }
            // The bar and count text are filled in even when they are hidden, so they are correct
            // if made visible again.
            progressBar.setMax(mission.getInt("total_count"));
            progressBar.setProgress(mission.getInt("current_count"));
            completeText.setText("completed " + mission.getInt("current_count") + "/" + mission.getInt("total_count"));
            // This runs after the completion branch, so a timed-out mission shows the incomplete
            // title even when its counts match.
            if (mission.getInt("timeover") == 1) {
                titleImage.setBackgroundResource(R.drawable.txt_mission_incompelete);
                playButton.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e2) {
            GameEvents.reportException(this, ">>DashBoard ", "Method-MissionInfo", e2);
            e2.printStackTrace();
        }
        missionDialog.show();
    }

    /**
     * Calls animatePulse with the given flag once, 5 s later. The ticks do nothing.
     */
    final void retryAfterDelay(final boolean enabled) {
        new CountDownTimer(5000L, 1000L) {
            @Override
            public void onFinish() {
                animatePulse(enabled);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

}
