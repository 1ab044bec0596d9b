package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.socket.GameEvents;
import com.android.billingclient.api.h_2;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;

/**
 * Activity that builds the video-tutorial and mode-selection dialogs and sizes their views from
 * the screen dimensions held by screenScaler.
 */
public class Dashboard extends Activity implements  View.OnClickListener,Typewriter.TypewriterCallback, h_2, View.OnTouchListener {
    AppUtils screenScaler = AppUtils.getInstance();
    FrameLayout frameLayout;
    RelativeLayout rootLayout;
    LinearLayout[] rowLayouts = new LinearLayout[2];
    ImageView[] cardIcons = new ImageView[7];
    ImageView[] bottomImages = new ImageView[7];
    ImageView[] badgeImages = new ImageView[3];
    TextView[] bonusTexts = new TextView[3];
    ImageView[] tabIcons = new ImageView[2];
    SeekBar volumeSeekBar;
    SeekBar progressSeekBar;
    ImageView[] badgeImages2 = new ImageView[2];
    ImageView avatarImage;
    ImageView avatarIcon2;
    ImageView avatarIcon;
    TextView balanceText;
    TextView titleText;
    FrameLayout bonusFrame2;
    RelativeLayout bottomLayout;
    /**
     * Static, so one debounce window is shared by every button in the mode dialog and by every
     * Dashboard instance.
     */
    public static long lastClickTime2;
    /**
     * Set to 2 or 3 when the mode dialog opens, and to 2, 3, 4 or 5 by the boot-row taps.
     */
    int pendingMode = 0;
    CountDownTimer countDownTimer;
    Dialog tutorialDialog;
    SoundManager soundPlayer;
    LoadingDialog loadingDialog;
    Dialog modeDialog;

    /**
     * Both dialogs are not cancelable, so the close button is the only way the user can leave this
     * one.
     */
    private void showVideoTutorial() {
        // A second call while the dialog is up returns here instead of stacking another copy.
        if (tutorialDialog != null && tutorialDialog.isShowing()) return;
        tutorialDialog = new Dialog(this, R.style.DailogTheme);
        tutorialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tutorialDialog.setContentView(R.layout.video_tutorial);
        tutorialDialog.setCancelable(false);
        tutorialDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        {
            View bg = tutorialDialog.findViewById(R.id.background);
            FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) bg.getLayoutParams();
            bgParams.width = screenScaler.scaleWidthPx(846);
            bgParams.height = scaleToScreenHeight(513);
        }

        {
            View txtBox = tutorialDialog.findViewById(R.id.txt);
            FrameLayout.LayoutParams txtParams = (FrameLayout.LayoutParams) txtBox.getLayoutParams();
            txtParams.width = screenScaler.scaleWidthPx(751);
            txtParams.height = scaleToScreenHeight(104);
        }

        {
            View centerLin = tutorialDialog.findViewById(R.id.center_lin);
            FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) centerLin.getLayoutParams();
            centerParams.topMargin = scaleToScreenHeight(140);
        }

        {
            TextView title = tutorialDialog.findViewById(com.facebook.core.R.id.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(36f));
            title.setTypeface(FontLoader.boldFont);
        }
        {
            View checkLin = tutorialDialog.findViewById(R.id.check_lin);
            LinearLayout.LayoutParams checkParams = (LinearLayout.LayoutParams) checkLin.getLayoutParams();
            checkParams.topMargin = scaleToScreenHeight(40);
        }
        CheckBox checkBox = tutorialDialog.findViewById(R.id.check_box);
        {
            LinearLayout.LayoutParams checkBoxParams = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
            checkBoxParams.width = screenScaler.scaleWidthPx(38);
            checkBoxParams.height = scaleToScreenHeight(34);
        }
        {
            TextView msgText = tutorialDialog.findViewById(R.id.msg_txt);
            LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) msgText.getLayoutParams();
            msgParams.leftMargin = screenScaler.scaleWidthPx(10);
            msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(36f));
            msgText.setTypeface(FontLoader.boldFont);
        }
        {
            View btnLin = tutorialDialog.findViewById(R.id.btn_lin);
            LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) btnLin.getLayoutParams();
            btnParams.topMargin = scaleToScreenHeight(30);
        }
        ImageView[] arrows = new ImageView[2];
        for (int i = 0; i < arrows.length; i++) {
            // Arrow views are looked up by the resource names l1 and l2, so the layout must keep
            // those ids for the cast and sizing below.
            ImageView arrow = tutorialDialog.findViewById(getResources().getIdentifier("l" + (i + 1), "id", getPackageName()));
            arrows[i] = arrow;
            LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) arrow.getLayoutParams();
            arrowParams.width = screenScaler.scaleWidthPx(96);
            arrowParams.height = scaleToScreenHeight(70);
        }
        RelativeLayout videoTutFrm = tutorialDialog.findViewById(R.id.video_btn_frm);
        LinearLayout.LayoutParams videoFrmParams = (LinearLayout.LayoutParams) videoTutFrm.getLayoutParams();
        videoFrmParams.width = screenScaler.scaleWidthPx(377);
        videoFrmParams.height = scaleToScreenHeight(142);
        videoFrmParams.rightMargin = videoFrmParams.leftMargin = screenScaler.scaleWidthPx(30);
        View videoIcon = tutorialDialog.findViewById(R.id.video_icon);
        RelativeLayout.LayoutParams videoIconParams = (RelativeLayout.LayoutParams) videoIcon.getLayoutParams();
        videoIconParams.width = screenScaler.scaleWidthPx(166);
        videoIconParams.height = scaleToScreenHeight(167);
        MagicTextView watchVideoTxt = tutorialDialog.findViewById(R.id.watch_video_txt);
        RelativeLayout.LayoutParams watchVideoTxtParams = (RelativeLayout.LayoutParams) watchVideoTxt.getLayoutParams();
        watchVideoTxtParams.leftMargin = screenScaler.scaleWidthPx(20);
        watchVideoTxt.setTypeface(FontLoader.boldFont);
        watchVideoTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(50f));

        // The two arrows bounce towards the video button from opposite sides.
        TranslateAnimation anim = new TranslateAnimation(-screenScaler.scaleWidthPx(-10), 0, 0, 0);
        anim.setFillAfter(false);
        anim.setInterpolator(new BounceInterpolator());
        anim.setDuration(300);
        // With REVERSE, each 300 ms leg plays forward and then back, so one full bounce cycle
        // takes 600 ms and repeats until the view is gone.
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);

        // This start offset has the opposite sign to the first one. With scaleWidthPx(10) = 15,
        // the arrows start about 15 px to either side and slide back to 0.
        TranslateAnimation anim2 = new TranslateAnimation(-screenScaler.scaleWidthPx(10), 0, 0, 0);
        anim2.setFillAfter(false);
        anim2.setInterpolator(new BounceInterpolator());
        anim2.setDuration(300);
        anim2.setRepeatCount(Animation.INFINITE);
        anim2.setRepeatMode(Animation.REVERSE);

        arrows[0].startAnimation(anim);
        arrows[1].startAnimation(anim2);

        videoTutFrm.setOnClickListener(view -> {
            soundPlayer.playButtonClick();
            openUrl("https://youtu.be/nWbIyOq57gA");
        });

        ImageView closeButton = tutorialDialog.findViewById(R.id.close_btn);
        FrameLayout.LayoutParams closeButtonParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // Both the width and the height come from the height scale, so the button stays square on
        // any aspect ratio.
        closeButtonParams.height = closeButtonParams.width = scaleToScreenHeight(78);
        closeButtonParams.rightMargin = closeButtonParams.topMargin = scaleToScreenHeight(30);
        closeButton.setOnClickListener(view -> {
            soundPlayer.playButtonClick();
            PrefrenceManager.dismissDialogSafely(tutorialDialog);
        });

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> soundPlayer.playButtonClick());

        tutorialDialog.show();
    }
    /**
     * Opens the game-mode chooser. isPremium selects the second argument sent with a play request
     * (2 if premium, otherwise 1) and the pendingMode values.
     */
    private void showModeDialog(boolean isPremium) {
        if (modeDialog != null && modeDialog.isShowing()) return;

        soundPlayer.playPopUp();

        // Only the close button below clears this flag. Starting a game leaves it set.
        AppUtils.isLoading = true;
        pendingMode = isPremium ? 2 : 3;

        modeDialog = new Dialog(this, R.style.DailogTheme);
        modeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        modeDialog.setContentView(R.layout.joker_core_mode);
        modeDialog.setCancelable(false);
        modeDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        // Sizes here are scaled against a 720 px reference.
        View background = modeDialog.findViewById(R.id.background);
        FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) background.getLayoutParams();
        // Width is also derived from baseHeight, so the panel keeps its shape. Multiplying before
        // dividing keeps integer precision: with baseHeight 1080, this gives 802 * 1080 / 720 =
        // 1203.
        bgParams.width = screenScaler.baseHeight * 802 / 720;
        bgParams.height = screenScaler.baseHeight * 449 / 720;

        TextView title = modeDialog.findViewById(com.facebook.core.R.id.title);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) title.getLayoutParams();
        titleParams.width = screenScaler.baseHeight * 515 / 720;
        titleParams.height = screenScaler.baseHeight * 122 / 720;
        // A negative margin lifts the title above the panel's top edge, for example -20 * 1080 /
        // 720 = -30 px.
        titleParams.topMargin = screenScaler.baseHeight * -20 / 720;
        title.setPadding(0, 0, 0, screenScaler.scaleHeightPx(26));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(44f));
        title.setTypeface(FontLoader.boldFont);


        ImageView close = modeDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) close.getLayoutParams();
        closeParams.width = screenScaler.baseHeight * 77 / 720;
        closeParams.height = screenScaler.baseHeight * 81 / 720;
        closeParams.topMargin = screenScaler.baseHeight * -10 / 720;

        View centerLinear = modeDialog.findViewById(R.id.center_linear);
        FrameLayout.LayoutParams centerParams = (FrameLayout.LayoutParams) centerLinear.getLayoutParams();
        centerParams.topMargin = screenScaler.baseHeight * 20 / 720;

        FrameLayout[] mainFrames = new FrameLayout[2];
        ImageView[] mainImages = new ImageView[2];
        ImageView[] txtIcons = new ImageView[2];
        // The two mode tiles are square, for example 255 * 1080 / 720 = 382 px (the integer
        // division drops the .5).
        int fixedSizePx = screenScaler.baseHeight * 255 / 720;
        for (int i = 0; i < mainFrames.length; i++) {
            mainFrames[i] = modeDialog.findViewById(getResources().getIdentifier("main_frm" + (i + 1), "id", getPackageName()));
            mainImages[i] = modeDialog.findViewById(getResources().getIdentifier("main_img" + (i + 1), "id", getPackageName()));
            txtIcons[i] = modeDialog.findViewById(getResources().getIdentifier("txt_icon" + (i + 1), "id", getPackageName()));

            LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) mainFrames[i].getLayoutParams();
            frameParams.width = fixedSizePx;
            frameParams.height = fixedSizePx;


            // Each tile has its own hand-tuned image and label sizes, so a third tile would need
            // its own case.
            switch (i) {
                case 0: {
                    FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) mainImages[i].getLayoutParams();
                    imgParams.width = screenScaler.scaleWidthPx(104);
                    imgParams.height = scaleToScreenHeight(93);
                    imgParams.topMargin = scaleToScreenHeight(-34);

                    FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) txtIcons[i].getLayoutParams();
                    iconParams.width = screenScaler.scaleWidthPx(130);
                    iconParams.height = scaleToScreenHeight(56);
                    iconParams.topMargin = scaleToScreenHeight(46);
                    break;
                }
                case 1: {
                    FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) mainImages[i].getLayoutParams();
                    imgParams.width = screenScaler.scaleWidthPx(103);
                    imgParams.height = scaleToScreenHeight(98);
                    imgParams.topMargin = scaleToScreenHeight(-34);

                    FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) txtIcons[i].getLayoutParams();
                    iconParams.width = screenScaler.scaleWidthPx(131);
                    iconParams.height = scaleToScreenHeight(86);
                    iconParams.leftMargin = screenScaler.scaleWidthPx(10);
                    iconParams.topMargin = scaleToScreenHeight(40);
                    break;
                }
            }

            // The loop index is copied into an effectively final local so the click lambdas can
            // capture it.
            final int btnIndex = i;
            mainFrames[i].setOnClickListener(v -> {

                // Ignore taps within a second of the previous one.
                if ((SystemClock.elapsedRealtime() - lastClickTime2) < 1000L) {

                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();
                soundPlayer.playButtonClick();

                // A balance under 300 shows the insufficient-funds prompt and leaves the dialog
                // open.
                if (PrefrenceManager.getBalance() < 300) {
                    showInsufficientFunds();
                } else {
                    // The chooser is dismissed before the loading dialog appears, so only the
                    // loading dialog stays on screen while the request is out.
                    PrefrenceManager.dismissDialogSafely(modeDialog);
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait.");
                    // The indices are inverted here: tile 0 sends 1 as the first argument and tile
                    // 1 sends 0.
                    if(btnIndex==0){
                        AppUtils.isReady = true;
                        GameEvents.sendPlayGameClick(1, !isPremium ? 1 : 2, PrefrenceManager.getPrimaryBootValue());
                    }else {
                        AppUtils.isReady = true;
                        GameEvents.sendPlayGameClick(0, !isPremium ? 1 : 2, PrefrenceManager.getPrimaryBootValue());
                    }
                }
            });

            // This is the same flow as the tile itself, but a balance of 200 is enough here.
            mainImages[i].setOnClickListener(v -> {

                if ((SystemClock.elapsedRealtime() - lastClickTime2) < 1000L) {

                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();
                soundPlayer.playButtonClick();
                if (PrefrenceManager.getBalance() < 200) {
                    showInsufficientFunds();
                } else {
                    PrefrenceManager.dismissDialogSafely(modeDialog);
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait.");
                    if(btnIndex==0){
                        AppUtils.isReady = true;
                        GameEvents.sendPlayGameClick(1, !isPremium ? 1 : 2, PrefrenceManager.getPrimaryBootValue());
                    }else {
                        AppUtils.isReady = true;
                        GameEvents.sendPlayGameClick(0, !isPremium ? 1 : 2, PrefrenceManager.getPrimaryBootValue());
                    }
                }
            });

            txtIcons[i].setOnClickListener(v -> {
                // The click sound plays before the debounce check, so a tap that is ignored still
                // makes a sound.
                soundPlayer.playButtonClick();
                if ((SystemClock.elapsedRealtime() - lastClickTime2) < 1000L) {

                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();
                // Same 300 threshold and the same inverted index mapping as the tile listener.
                if (PrefrenceManager.getBalance() < 300) {
                    showInsufficientFunds();
                } else {
                    PrefrenceManager.dismissDialogSafely(modeDialog);
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait.");
                    if(btnIndex==0){
                        AppUtils.isReady = true;
                        GameEvents.sendPlayGameClick(1, !isPremium ? 1 : 2, PrefrenceManager.getPrimaryBootValue());
                    }else {
                        AppUtils.isReady = true;
                        GameEvents.sendPlayGameClick(0, !isPremium ? 1 : 2, PrefrenceManager.getPrimaryBootValue());
                    }
                }
            });
        }

        // These are the activity's own cardIcons and bottomImages fields, not views inside this
        // dialog. They must already be set before this method runs, or these lines fail.
        int cardHeight = screenScaler.baseHeight * 102 / 720;
        FrameLayout.LayoutParams card1Params = (FrameLayout.LayoutParams) cardIcons[0].getLayoutParams();
        card1Params.width = screenScaler.baseHeight * 117 / 720;
        card1Params.height = cardHeight;
        card1Params.topMargin = screenScaler.baseHeight * -34 / 720;
        int bottomImgHeight0 = screenScaler.baseHeight * 61 / 720;
        FrameLayout.LayoutParams bottomImg0Params = (FrameLayout.LayoutParams) bottomImages[0].getLayoutParams();
        bottomImg0Params.width = screenScaler.baseHeight * 145 / 720;
        bottomImg0Params.height = bottomImgHeight0;
        bottomImg0Params.topMargin = screenScaler.baseHeight * 46 / 720;

        FrameLayout.LayoutParams card2Params = (FrameLayout.LayoutParams) cardIcons[1].getLayoutParams();
        card2Params.width = screenScaler.baseHeight * 115 / 720;
        card2Params.height = screenScaler.baseHeight * 108 / 720;
        card2Params.topMargin = screenScaler.baseHeight * -34 / 720;
        FrameLayout.LayoutParams bottomImg1Params = (FrameLayout.LayoutParams) bottomImages[1].getLayoutParams();
        bottomImg1Params.width = screenScaler.baseHeight * 145 / 720;
        bottomImg1Params.height = screenScaler.baseHeight * 94 / 720;
        bottomImg1Params.topMargin = screenScaler.baseHeight * 40 / 720;
        bottomImg1Params.leftMargin = screenScaler.baseHeight * 10 / 720;
        LinearLayout[] boots = new LinearLayout[2];
        ImageView[] chips = new ImageView[2];
        TextView[] bootValues = new TextView[2];

        for (int i = 0; i < boots.length; i++) {
            boots[i] = modeDialog.findViewById(getResources().getIdentifier("boot" + (i + 1), "id", getPackageName()));
            chips[i] = modeDialog.findViewById(getResources().getIdentifier("chips" + (i + 1), "id", getPackageName()));
            bootValues[i] = modeDialog.findViewById(getResources().getIdentifier("boot_value" + (i + 1), "id", getPackageName()));

            // Both boot rows show the same primary boot value, and both are hidden when that value
            // is 0.
            if (PrefrenceManager.getPrimaryBootValue() == 0) boots[i].setVisibility(View.GONE);
            String formattedValue = PrefrenceManager.formatCompactNumber(PrefrenceManager.getPrimaryBootValue());
            bootValues[i].setText(formattedValue);
            LinearLayout.LayoutParams bootParams = (LinearLayout.LayoutParams) boots[i].getLayoutParams();
            bootParams.topMargin = scaleToScreenHeight(-8);
            boots[i].setPadding(0, scaleToScreenHeight(10), 0, 0);

            LinearLayout.LayoutParams chipParams = (LinearLayout.LayoutParams) chips[i].getLayoutParams();
            chipParams.width = screenScaler.scaleWidthPx(42);
            chipParams.height = scaleToScreenHeight(37);


            LinearLayout.LayoutParams valueParams = (LinearLayout.LayoutParams) bootValues[i].getLayoutParams();
            valueParams.leftMargin = screenScaler.scaleWidthPx(10);

            bootValues[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(25f));
            bootValues[i].setTypeface(FontLoader.boldFont);
            final int btnIndex = i;
            boots[i].setOnClickListener(v -> {
                // Shares the one-second window with the tile buttons. A boot tap right after a
                // tile tap is dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 1000) return;
                lastClickTime2 = SystemClock.elapsedRealtime();

                // A boot tap leaves the chooser open and sends only sendMbv. The chosen mode is
                // kept in pendingMode: 4 or 5 if premium, otherwise 2 or 3.
                if (btnIndex == 0) {
                    soundPlayer.playButtonClick();
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendMbv();
                    pendingMode = isPremium ? 4 : 2;
                } else if (btnIndex == 1) {
                    soundPlayer.playButtonClick();
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendMbv();
                    pendingMode = isPremium ? 5 : 3;
                }
            });
        }

        // Closing without playing clears the loading flag that was set when the dialog opened.
        close.setOnClickListener(view -> {
            soundPlayer.playButtonClick();
            AppUtils.isLoading = false;
            PrefrenceManager.dismissDialogSafely(modeDialog);
        });


        PrefrenceManager.showDialogSafely(modeDialog);
    }
}
