package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;
import app.model.StoreItem2;
import app.socket.GameEvents;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dashboard screen that also hosts the card, live table, game mode and pot tutorial overlays. They
 * share one overlay and one set of child views, so each intro sets the visibility of every child
 * view it uses.
 */
public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener
{
    /**
     * Shared by every instance and every tutorial button for the one-second tap debounce. It uses
     * elapsedRealtime, so changing the wall clock does not affect it.
     */
    public static long lastClickTime;
    /**
     * Static lock shared by the card, live table and pot intros. Each one refuses to open while it
     * is true and sets it when it opens. It is cleared only by the handlers that close a tutorial
     * or start play.
     */
    public static boolean bonusLocked;
    SeekBar volumeControl;
    LoadingDialog loadingDialog;
    SoundManager soundPlayer;
    public String[] introMessages;
    FrameLayout tutorialOverlay;
    FrameLayout bottomFrame;
    ImageView bonusIcon2;
    CountDownTimer countDownTimer;
    ImageView dailyBonusIcon;
    Typewriter firstTypewriter;
    Typewriter coinIcon2;
    ImageView videoView;
    FrameLayout bonusFrame2;
    SeekBar musicSeekBar;
    FrameLayout bottomFrame2;
    ImageView arrowImage;
    TextView buttonLabel;
    TextView okButtonLabel;
    RelativeLayout rootLayout;
    FrameLayout closeFrame;
    ImageView bonusIcon3;
    RelativeLayout bottomLayout;
    FrameLayout bonusFrame;
    ImageView avatarIcon2;
    ImageView cardArrow3;
    TextView rewardText;
    ImageView avatarImage;
    CountDownTimer delayTimer;
    SeekBar progressSeekBar;
    TextView completedText;
    TextView nameText;
    RelativeLayout cardLayout;
    FrameLayout animatedFrame;
    TextView dayText;
    ImageView badgeImages[] = new ImageView[2];
    TextView[] amountLabels = new TextView[2];
    AppUtils screenScaler = AppUtils.getInstance();
    LinearLayout rowLayouts[] = new LinearLayout[2];
    FrameLayout cardFrames[] = new FrameLayout[2];
    ImageView boxIcons[] = new ImageView[2];
    ImageView titleImages[] = new ImageView[2];
    LinearLayout buttonLayouts[] = new LinearLayout[2];
    TextView introBootValues[] = new TextView[2];
    ImageView[] tabIcons = new ImageView[2];
    TextView cardBadges[] = new TextView[6];
    HashMap<String, String> couponDescriptions = new HashMap<>();
    /**
     * Position in introMessages for the mode tutorial, advanced by the next button.
     */
    int modeIntroIndex = 0;
    /**
     * Holds the name of the intro currently shown: "Card", "LiveTable", "Mode" or "POT".
     */
    String currentScreen = "";
    int selectedPotIndex = 0;

    public void showCardIntro( ArrayList<StoreItem2.CardReward> c)
    {
        // Reads c.size() before the lock check, so c must not be null even when the intro is
        // refused.
        Logger.log(">>DashBoard  ShowCardIntro called "+c.size()+" TutorialStart "+bonusLocked+" flag "+PrefrenceManager.getTutorialFlag());
        if (bonusLocked){
            // A refused intro still clears this flag.
            AppUtils.isVibrationOn=false;
            Logger.log(">>DashBoard  ShowCardIntro return");
            return;
        }

        bonusLocked = true;
        currentScreen = "Card";
        // Set while the card intro is open and cleared by both of its close handlers.
        AppUtils.isNetworkOk=true;
        // The card intro brings cardLayout to the front; the live table intro instead brings the
        // overlay forward.
        cardLayout.bringToFront();
        tutorialOverlay.setBackgroundColor(getResources().getColor(R.color.transparent1));
        tutorialOverlay.setVisibility(View.VISIBLE);
        closeFrame.setVisibility(View.GONE);
        cardFrames[0].setVisibility(View.INVISIBLE);
        cardFrames[1].setVisibility(View.INVISIBLE);
        cardArrow3.setVisibility(View.GONE);
        tabIcons[0].setVisibility(View.INVISIBLE);
        tabIcons[1].setVisibility(View.INVISIBLE);
        rowLayouts[0].setVisibility(View.INVISIBLE);
        rowLayouts[1].setVisibility(View.INVISIBLE);
        dailyBonusIcon.setVisibility(View.INVISIBLE);
        bonusIcon2.setVisibility(View.VISIBLE);
        bonusFrame2.setVisibility(View.INVISIBLE);
        bottomFrame2.setVisibility(View.VISIBLE);
        avatarImage.setVisibility(View.VISIBLE);
        // closeFrame is GONE in this intro, so the visible way out is the bottomFrame2 tap below.
        // Both handlers undo the same state.
        closeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                AppUtils.isNetworkOk=false;
                bonusLocked = false;
                tutorialOverlay.setVisibility(View.GONE);
                avatarImage.setVisibility(View.GONE);
                bottomFrame2.setVisibility(View.GONE);
                if (avatarImage.getAnimation() != null)
                {
                    avatarImage.clearAnimation();
                }
                PrefrenceManager.setCardTutorialCompleted(true);
            }
        });
        coinIcon2.setVisibility(View.GONE);
        firstTypewriter.setVisibility(View.VISIBLE);
        firstTypewriter.setCharacterDelay(20);

        okButtonLabel.setText("OK, FINE");
        // Moves the avatar 40 scaled pixels right and back. A repeat count of -1 is
        // Animation.INFINITE and REVERSE makes it return each cycle. With fillAfter false the
        // avatar snaps back to its place once the animation is cleared.
        TranslateAnimation mAnimation = new TranslateAnimation(0, screenScaler.scaleWidthPx(40), 0, 0);
        mAnimation.setDuration(500);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setFillAfter(false);
        mAnimation.setInterpolator(new LinearInterpolator());
        avatarImage.startAnimation(mAnimation);

        StringBuilder mCards=new StringBuilder();
        mCards.append("You got a list of Coupon.\n\n");
        for(int i=0;i<c.size();i++){

            // Only coupons with timeLimit minus leftTime below 3 are listed. With timeLimit 10,
            // leftTime 8 gives 2 and is listed, but leftTime 5 gives 5 and is skipped. The number
            // printed is i+1, so skipped coupons leave gaps in the numbering.
            if(c.get(i).getTimeLimit()-c.get(i).getLeftTime()<3){
                mCards.append((i+1)+") "+c.get(i).getName()+":\n"+couponDescriptions.get(c.get(i).getName())+"\n\n");
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // The header always ends in "\n\n", so the text is never shorter than one character
            // and this never cuts below index 0. Dropping the last character removes one of the
            // two trailing newlines. Both branches set the same text.
            firstTypewriter.setText(mCards.subSequence(0, mCards.length()-1).toString());

        }
        else {
            firstTypewriter.setText(mCards.subSequence(0, mCards.length()-1).toString());
        }

        // swallow taps on the overlay so nothing underneath reacts
        tutorialOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Cleared again by every close handler in these intros.
        AppUtils.isLoggedIn=true;
        bottomFrame2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                soundPlayer.playButtonClick();
                AppUtils.isNetworkOk=false;
                AppUtils.isLoggedIn=false;
                bonusLocked = false;
                tutorialOverlay.setVisibility(View.GONE);
                avatarImage.setVisibility(View.GONE);
                bottomFrame2.setVisibility(View.GONE);
                if (avatarImage.getAnimation() != null)
                {
                    avatarImage.clearAnimation();
                }
                PrefrenceManager.setCardTutorialCompleted(true);
            }
        });
    }

    public void showLiveTableIntro()
    {
        if (bonusLocked){
            AppUtils.isVibrationOn=false;
            Logger.log(">>DashBoard  ShowLiveTableIntro return");
            return;
        }
        currentScreen = "LiveTable";
        bonusLocked = true;
        tutorialOverlay.setBackgroundColor(getResources().getColor(R.color.transparent1));
        tutorialOverlay.setVisibility(View.VISIBLE);
        // Raised above sibling views so the intro covers the dashboard.
        tutorialOverlay.bringToFront();
        closeFrame.setVisibility(View.VISIBLE);
        cardFrames[0].setVisibility(View.VISIBLE);
        cardFrames[1].setVisibility(View.INVISIBLE);
        buttonLayouts[0].setVisibility(View.INVISIBLE);
        cardArrow3.setVisibility(View.GONE);
        avatarImage.setVisibility(View.GONE);
        closeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefrenceManager.setLiveTableTutorialCompleted(true);
                bonusLocked = false;
                AppUtils.isLoggedIn=false;
                tutorialOverlay.setVisibility(View.GONE);

            }
        });
        rowLayouts[0].setVisibility(View.VISIBLE);
        rowLayouts[1].setVisibility(View.INVISIBLE);
        tabIcons[0].setVisibility(View.INVISIBLE);
        tabIcons[1].setVisibility(View.INVISIBLE);
        bonusIcon2.setVisibility(View.INVISIBLE);
        dailyBonusIcon.setVisibility(View.VISIBLE);
        bonusFrame2.setVisibility(View.INVISIBLE);
        bottomFrame2.setVisibility(View.INVISIBLE);
        firstTypewriter.setVisibility(View.GONE);
        coinIcon2.setVisibility(View.VISIBLE);
        // Drops the tap-swallowing listener that the card intro installs on the overlay.
        tutorialOverlay.setOnClickListener(null);
        cardFrames[0].setBackgroundResource(R.drawable.live_table_frm);
        boxIcons[0].setBackgroundResource(R.drawable.icon_viptable);

        // The layout params are edited in place, not replaced. Sizes are scaled from base pixel
        // values, here 210 by 151.
        FrameLayout.LayoutParams imgParam = (FrameLayout.LayoutParams) boxIcons[0].getLayoutParams();
        imgParam.width = scaleToScreenHeight(210);
        imgParam.height = scaleToScreenHeight(151);
        imgParam.topMargin = 0;
        imgParam.leftMargin = 0;

        titleImages[0].setBackgroundResource(R.drawable.txt_livetable);

        FrameLayout.LayoutParams textParam = (FrameLayout.LayoutParams) titleImages[0].getLayoutParams();
        textParam.width = scaleToScreenHeight(118);
        textParam.height = scaleToScreenHeight(92);
        textParam.topMargin = scaleToScreenHeight(40);
        textParam.leftMargin = 0;
        coinIcon2.setVisibility(View.VISIBLE);
        coinIcon2.setCharacterDelay(20);
        // The message includes the stored user name. typeText reveals it one character every 20
        // ms.
        coinIcon2.typeText("Bravo " + PrefrenceManager.getUserName() + ". I noticed you since last 10 games. You have a good skills for this game. I think you should beat all the real Tonk player's on their table." +
                " Tap to see currently active tables right now.");

    }
    public void openFacebookPage() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://fb.me/examplegamepage"));
        startActivity(browserIntent);
    }



    public void showModeIntro()
    {
        // Unlike the other intros, this neither checks nor sets bonusLocked, although its close
        // handler clears it.
        currentScreen = "Mode";
        Logger.log(">>DashBoard  ShowModeIntro "+modeIntroIndex);
        // Cases 0 and 1 hide the card. Case 3 has no branch and leaves the card as it was. Cases
        // 4, 5 and 6 do not set visibility, so they show whatever state the card frame already
        // had.
        switch (modeIntroIndex)
        {
            case 2:
                cardFrames[0].setVisibility(View.VISIBLE);
                cardFrames[0].setBackgroundResource(R.drawable.knock_frm);
                boxIcons[0].setBackgroundResource(R.drawable.ic_knock);
                FrameLayout.LayoutParams imgParamKnock = (FrameLayout.LayoutParams) boxIcons[0].getLayoutParams();
                imgParamKnock.width = screenScaler.scaleWidthPx(104);
                imgParamKnock.height = scaleToScreenHeight(93);
                imgParamKnock.topMargin = scaleToScreenHeight(-34);
                titleImages[0].setBackgroundResource(R.drawable.txt_knock_dash);
                FrameLayout.LayoutParams textParamKnock = (FrameLayout.LayoutParams) titleImages[0].getLayoutParams();
                textParamKnock.leftMargin = scaleToScreenHeight(10);
                textParamKnock.topMargin = scaleToScreenHeight(40);
                ((AnimationDrawable) cardFrames[0].getBackground()).start();
                break;
            case 4:
                cardFrames[0].setBackgroundResource(R.drawable.no_knock_frm);
                boxIcons[0].setBackgroundResource(R.drawable.ic_no_knock);
                FrameLayout.LayoutParams imgParamnoknock = (FrameLayout.LayoutParams) boxIcons[0].getLayoutParams();
                imgParamnoknock.width = screenScaler.scaleWidthPx(103);
                imgParamnoknock.height = scaleToScreenHeight(98);
                imgParamnoknock.topMargin = scaleToScreenHeight(-34);
                titleImages[0].setBackgroundResource(R.drawable.txt_no_knock_dash);
                FrameLayout.LayoutParams textParamNoknock = (FrameLayout.LayoutParams) titleImages[0].getLayoutParams();
                textParamNoknock.width = scaleToScreenHeight(131);
                textParamNoknock.height = scaleToScreenHeight(86);
                textParamNoknock.leftMargin = scaleToScreenHeight(10);
                textParamNoknock.topMargin = scaleToScreenHeight(40);
                ((AnimationDrawable) cardFrames[0].getBackground()).start();
                break;
            case 0:
            case 1:

                cardFrames[0].setVisibility(View.INVISIBLE);
                break;
            case 5:
                cardFrames[0].setBackgroundResource(R.drawable.joker_frm);
                boxIcons[0].setBackgroundResource(R.drawable.ic_joker);
                FrameLayout.LayoutParams imgParamjoker = (FrameLayout.LayoutParams) boxIcons[0].getLayoutParams();
                imgParamjoker.width = scaleToScreenHeight(170);
                imgParamjoker.height = scaleToScreenHeight(158);
                imgParamjoker.topMargin = scaleToScreenHeight(-34);
                imgParamjoker.leftMargin = scaleToScreenHeight(-28);
                titleImages[0].setBackgroundResource(R.drawable.txt_joker_mode);
                FrameLayout.LayoutParams textParamJoker = (FrameLayout.LayoutParams) titleImages[0].getLayoutParams();
                textParamJoker.width = scaleToScreenHeight(136);
                textParamJoker.height = scaleToScreenHeight(86);
                textParamJoker.leftMargin = scaleToScreenHeight(10);
                textParamJoker.topMargin = scaleToScreenHeight(40);
                ((AnimationDrawable) cardFrames[0].getBackground()).start();
                break;
            case 6:
                cardFrames[0].setBackgroundResource(R.drawable.wildcard_frm);
                boxIcons[0].setBackgroundResource(R.drawable.ic_wildcard);
                FrameLayout.LayoutParams imgParamwc = (FrameLayout.LayoutParams) boxIcons[0].getLayoutParams();
                imgParamwc.width = scaleToScreenHeight(144);
                imgParamwc.height = scaleToScreenHeight(128);
                imgParamwc.topMargin = scaleToScreenHeight(-34);
                titleImages[0].setBackgroundResource(R.drawable.txt_wildcard);
                FrameLayout.LayoutParams textParamWC = (FrameLayout.LayoutParams) titleImages[0].getLayoutParams();
                textParamWC.width = scaleToScreenHeight(141);
                textParamWC.height = scaleToScreenHeight(95);
                textParamWC.leftMargin = 0;
                textParamWC.topMargin = scaleToScreenHeight(40);
                ((AnimationDrawable) cardFrames[0].getBackground()).start();
                break;
        }
        closeFrame.setVisibility(View.VISIBLE);
        closeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.isLoggedIn=false;
                bonusLocked = false;
                PrefrenceManager.setGameModeTutorialCompleted(true);
                tutorialOverlay.setVisibility(View.GONE);
            }
        });
        buttonLayouts[0].setVisibility(View.INVISIBLE);
        rowLayouts[1].setVisibility(View.INVISIBLE);
        rowLayouts[0].setVisibility(View.VISIBLE);
        dailyBonusIcon.setVisibility(View.VISIBLE);

        coinIcon2.setVisibility(View.VISIBLE);
        coinIcon2.setCharacterDelay(20);
        bonusIcon2.setVisibility(View.GONE);
        firstTypewriter.setVisibility(View.GONE);
        bottomFrame2.setVisibility(View.GONE);
        tabIcons[0].setVisibility(View.INVISIBLE);
        tabIcons[1].setVisibility(View.INVISIBLE);
        avatarImage.setVisibility(View.INVISIBLE);
        // The two-argument fromHtml exists from API 24 (N). Older releases use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // Indexes introMessages directly, so modeIntroIndex must stay below
            // introMessages.length.
            coinIcon2.typeText(Html.fromHtml(introMessages[modeIntroIndex], Html.FROM_HTML_MODE_COMPACT));
        }
        else
        {
            coinIcon2.typeText(Html.fromHtml(introMessages[modeIntroIndex]));
        }


        // The last message gets the play-now label; all earlier ones get next.
        if (modeIntroIndex == introMessages.length - 1)
        {
            buttonLabel.setText(getString(R.string.playnow));
        }
        else
        {
            buttonLabel.setText(getString(R.string.next));
        }
        bonusFrame2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The index moves before the label check, so on the play-now tap it already points
                // past the last message.
                modeIntroIndex++;
                if (arrowImage.getAnimation() != null)
                {
                    arrowImage.clearAnimation();
                }
                if (buttonLabel.getAnimation() != null)
                {
                    buttonLabel.clearAnimation();
                }
                // Every tap before the last message advances the index and re-renders. Only when
                // the label reads the play-now string does the tap start a game, so that
                // comparison must match R.string.playnow exactly.
                if (!buttonLabel.getText().equals(getString(R.string.playnow)))
                {
                    bonusFrame2.setVisibility(View.GONE);
                    showModeIntro();
                    return;
                }
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // A player with fewer than 200 chips gets the not-enough-gold prompt and the
                // tutorial stays open. lastClickTime is already updated, so a retry within one
                // second is ignored.
                if(PrefrenceManager.getChips()<200){
                    showNotEnoughGold();
                    return;
                }

                // Runs only when the player has enough chips and the debounce passed. Only then
                // are the lock released and the tutorial recorded as done.
                bonusLocked = false;
                PrefrenceManager.setGameModeTutorialCompleted(true);
                tutorialOverlay.setVisibility(View.GONE);
                soundPlayer.playButtonClick();
                AppUtils.isReady = true;
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");

                // Sends the boot value stored in preferences together with the fixed arguments 1
                // and 0.
                GameEvents.sendPlayGameClick( 1, 0,PrefrenceManager.getBootValue());
            }
        });

    }

    public void showPotIntro()
    {

        if (bonusLocked){
            AppUtils.isVibrationOn=false;
            Logger.log(">>DashBoard  ShowPotIntro return");
            return;
        }
        bonusLocked = true;
        currentScreen = "POT";
        tutorialOverlay.setBackgroundColor(getResources().getColor(R.color.transparent1));
        tutorialOverlay.setVisibility(View.VISIBLE);
        closeFrame.setVisibility(View.VISIBLE);
        rowLayouts[0].setVisibility(View.VISIBLE);
        rowLayouts[1].setVisibility(View.VISIBLE);
        cardFrames[0].setVisibility(View.VISIBLE);
        buttonLayouts[0].setVisibility(View.VISIBLE);
        tabIcons[0].setVisibility(View.VISIBLE);
        cardFrames[1].setVisibility(View.VISIBLE);
        buttonLayouts[1].setVisibility(View.VISIBLE);
        tabIcons[1].setVisibility(View.VISIBLE);
        avatarImage.setVisibility(View.VISIBLE);
        // Both pot cards show the same stored boot value, formatted for display.
        introBootValues[0].setText(PrefrenceManager.formatAmount(PrefrenceManager.getBootValue()));
        introBootValues[1].setText(PrefrenceManager.formatAmount(PrefrenceManager.getBootValue()));
        bonusFrame2.setVisibility(View.INVISIBLE);
        bottomFrame2.setVisibility(View.INVISIBLE);
        // Stops the bouncing and removes both tab icons so they do not stay on the dashboard after
        // the overlay closes.
        closeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.isLoggedIn=false;
                bonusLocked = false;
                tutorialOverlay.setVisibility(View.GONE);
                PrefrenceManager.setPotTutorialCompleted(true);

                if (tabIcons[0].getAnimation() != null)
                {
                    tabIcons[0].clearAnimation();
                }
                if (tabIcons[1].getAnimation() != null)
                {
                    tabIcons[1].clearAnimation();
                }
                tabIcons[0].setVisibility(View.GONE);
                tabIcons[1].setVisibility(View.GONE);

            }
        });
        cardFrames[0].setBackgroundResource(R.drawable.knock_frm);
        boxIcons[0].setBackgroundResource(R.drawable.ic_knock);
        FrameLayout.LayoutParams imgParam1 = (FrameLayout.LayoutParams) boxIcons[0].getLayoutParams();
        imgParam1.width = screenScaler.scaleWidthPx(104);
        imgParam1.height = scaleToScreenHeight(93);
        imgParam1.topMargin = scaleToScreenHeight(-34);
        titleImages[0].setBackgroundResource(R.drawable.txt_knock_dash);
        FrameLayout.LayoutParams textParam1 = (FrameLayout.LayoutParams) titleImages[0].getLayoutParams();
        textParam1.leftMargin = screenScaler.scaleWidthPx(10);
        textParam1.topMargin = scaleToScreenHeight(40);
        cardFrames[1].setBackgroundResource(R.drawable.no_knock_frm);
        boxIcons[1].setBackgroundResource(R.drawable.ic_no_knock);
        FrameLayout.LayoutParams imgParam2 = (FrameLayout.LayoutParams) boxIcons[1].getLayoutParams();
        imgParam2.width = screenScaler.scaleWidthPx(103);
        imgParam2.height = scaleToScreenHeight(98);
        imgParam2.topMargin = scaleToScreenHeight(-34);
        titleImages[1].setBackgroundResource(R.drawable.txt_no_knock_dash);
        FrameLayout.LayoutParams textParam2 = (FrameLayout.LayoutParams) titleImages[1].getLayoutParams();
        textParam2.width = screenScaler.scaleWidthPx(131);
        textParam2.height = scaleToScreenHeight(86);
        textParam2.leftMargin = screenScaler.scaleWidthPx(10);
        textParam2.topMargin = scaleToScreenHeight(40);
        ((AnimationDrawable) cardFrames[0].getBackground()).start();
        ((AnimationDrawable) cardFrames[1].getBackground()).start();
        // One Animation instance drives both tab icons, so they bounce in step. It moves 50 scaled
        // pixels down and back every 500 ms.
        TranslateAnimation yMovement = new TranslateAnimation(0, 0, 0, scaleToScreenHeight(50));
        yMovement.setDuration(500);
        yMovement.setRepeatCount(-1);
        yMovement.setRepeatMode(Animation.REVERSE);
        yMovement.setFillAfter(false);
        yMovement.setInterpolator(new LinearInterpolator());
        tabIcons[0].startAnimation(yMovement);
        tabIcons[1].startAnimation(yMovement);
        avatarImage.setVisibility(View.INVISIBLE);
        dailyBonusIcon.setVisibility(View.VISIBLE);
        coinIcon2.setVisibility(View.VISIBLE);
        coinIcon2.setCharacterDelay(20);
        bonusIcon2.setVisibility(View.GONE);
        firstTypewriter.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            coinIcon2.typeText(Html.fromHtml("How to increase pot limit?\nHey are you exciting to beat pro player in Game?\nYou should increased your pot value to become a Tonk King. Just single tap on it and increase your pot value. Play at high bet amount table to improve your leader board position."
                    , Html.FROM_HTML_MODE_COMPACT));
        } else {
            coinIcon2.typeText(Html.fromHtml("How to increase pot limit?\nHey are you exciting to beat pro player in Game?\nYou should increased your pot value to become a Tonk King. Just single tap on it and increase your pot value. Play at high bet amount table to improve your leader board position."));
        }
        // The first pot card: closes the tutorial, then, after the debounce, requests a pot change
        // with a loading dialog.
        buttonLayouts[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialOverlay.setVisibility(View.GONE);
                if (tabIcons[0].getAnimation() != null)
                {
                    tabIcons[0].clearAnimation();
                }
                if (tabIcons[1].getAnimation() != null)
                {
                    tabIcons[1].clearAnimation();
                }
                PrefrenceManager.setPotTutorialCompleted(true);
                // The overlay is already hidden and the pot tutorial already marked complete at
                // this point. A tap swallowed by the debounce still closes the tutorial, but sends
                // nothing.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                bonusLocked = false;
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendMbv();
                // Records which pot card was tapped: 0 for the first and 1 for the second. It is
                // set only after the debounce passes.
                selectedPotIndex = 0;
            }
        });


        buttonLayouts[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabIcons[0].getAnimation() != null)
                {
                    tabIcons[0].clearAnimation();
                }
                if (tabIcons[1].getAnimation() != null)
                {
                    tabIcons[1].clearAnimation();
                }
                tutorialOverlay.setVisibility(View.GONE);
                PrefrenceManager.setPotTutorialCompleted(true);
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                bonusLocked = false;
                soundPlayer.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendMbv();
                // Same path as the first pot card, but records index 1.
                selectedPotIndex = 1;
            }
        });
    }

}
