package com.drarirel.tonkonline.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import app.model.AppInfo;
import app.socket.GameEvents;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.facebook.CallbackManager;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;
import java.util.ArrayList;

/*
 * Part of the Dashboard activity. This section covers the theme intro overlay,
 * activity result and back-press handling, and the main click dispatcher.
 * Members below are declared in other sections and are used here:
 *   private void showVideoTutorial()
 *   private void showModeDialog(boolean isBonus)
 *   private void showMissionInfo(String message)
 *   private void showMoreGames()
 *   private void logoutAccount()
 *   private void showSettingsDialog()
 *   private void showSpecialDealDialog(...)
 *   private void showRateUsDialog()
 *   private void showFeedbackDialog()
 *   private void showCouponDialog()
 *   private void showGoldDialog()
 *   private int scaleToScreenHeight(int i5)
 *   private void showLowChipsDialog()
 *   public void fetchMoreGames()
 */
public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener{
    RelativeLayout rootLayout;
    ImageView logoImage;
    FrameLayout introFrame;
    ImageView headerImage,iconImage,themeIntroImage,introImage;
    /**
     * Selects which event request the event buttons send: 1 means Li, anything else means Ed.
     */
    public static int eventMode =1;
    ImageView backgroundImage;
    /**
     * Set true to make the next tap on the fourth mode tile show the video tutorial instead of the
     * mode dialog.
     */
    public static boolean showTutorialPending =false;
    SoundManager soundManager;
    public static boolean tutorialStart =false;
    TextView rateUsGlowText,headerText;
    FrameLayout tutorialTapFrame,tutorialOverlay,introMessageFrame,magicBoxFrame,mainFrame;
    LoadingDialog loadingDialog;
    public static long lastPlayClickTime = 0;
    public static long lastClickTime = 0;
    TextView labelText;
    FrameLayout[] bottomMenuFrames = new FrameLayout[5];
    FrameLayout[] modeFrames = new FrameLayout[7];
    TextView[] menuTexts = new TextView[3];
    LinearLayout[] tutorialRows = new LinearLayout[2];
    ImageView[] tutorialArrows = new ImageView[2];
    public static Handler dashboardHandler;
    ImageView arrowImage,pointerImage,themeHighlightImage;
    TextView[] sideTexts = new TextView[6];
    FrameLayout rootFrame;
    CallbackManager callbackManager;
    static FrameLayout magicBoxTimerFrame;
    Typewriter introTypewriter,themeTypewriter;
    boolean showMagicTimer = false;
    TextView statusText;
    ArrayList<SkuDetails>  skuDetailsList = new ArrayList<>();
    String tutorialType = "";
    CountDownTimer primaryTimer, secondaryTimer;
    int selectedBoot=0;
    ArrayList<AppInfo> moreGamesList = new ArrayList<>();
    Dialog activeDialog;
    /**
     * Index 0 is the permission checked in onActivityResult before the 101 result triggers a
     * logout.
     */
    String permissions[] = {Manifest.permission.READ_PHONE_STATE};

    public void showThemeIntro(){

       // tutorialStart doubles as a re-entry guard: while any tutorial overlay is up, a second
       // call only clears the vibration flag and leaves the current overlay as it is.
       if (tutorialStart) {
            AppUtils.isVibrationOn = false;
            Logger.log(">>DashBoard  ShowThemeIntro return");
            return;
        }
        tutorialType = "Theme";
        // Set before the overlay is shown so onBackPressed ignores the back key until the tap
        // frame clears it.
        tutorialStart = true;
        AppUtils.isRejoining = true;
        tutorialOverlay.setBackgroundColor(getResources().getColor(R.color.full_transparent));
        tutorialOverlay.setVisibility(View.VISIBLE);
        tutorialOverlay.bringToFront();
        tutorialTapFrame.setVisibility(View.VISIBLE);
        tutorialTapFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefrenceManager.setThemeIntro(Boolean.TRUE);
                // isLoggedIn being true makes onClick drop every click, so clearing it here is
                // what lets the dashboard buttons work again once the theme intro is dismissed.
                AppUtils.isLoggedIn = false;
                // Clearing tutorialStart lets onBackPressed act again and lets showThemeIntro run
                // on a later call.
                tutorialStart = false;
                tutorialOverlay.setVisibility(View.GONE);
                arrowImage.setVisibility(View.GONE);
                // Both animations repeat forever, so hiding the view alone is not enough; they are
                // cleared here to stop them.
                if (arrowImage.getAnimation() != null)
                    arrowImage.clearAnimation();
                themeHighlightImage.setVisibility(View.INVISIBLE);
                if(themeHighlightImage.getAnimation() != null)
                    themeHighlightImage.clearAnimation();

            }
        });
        tutorialRows[0].setVisibility(View.INVISIBLE);
        tutorialRows[1].setVisibility(View.INVISIBLE);
        tutorialArrows[0].setVisibility(View.INVISIBLE);
        tutorialArrows[1].setVisibility(View.INVISIBLE);
        pointerImage.setVisibility(View.INVISIBLE);
        introImage.setVisibility(View.INVISIBLE);
        themeIntroImage.setVisibility(View.VISIBLE);
        introFrame.setVisibility(View.INVISIBLE);
        introMessageFrame.setVisibility(View.INVISIBLE);
        themeHighlightImage.setVisibility(View.VISIBLE);
        // Moves the arrow up by scaleToScreenHeight(-40) and back. With REVERSE, one full bob
        // takes 500 ms up plus 500 ms down, which is 1000 ms.
        TranslateAnimation anim = new TranslateAnimation(0f, 0f, 0f, scaleToScreenHeight(-40));
        anim.setDuration(500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        // With fillAfter off, the arrow returns to its layout position once the animation is
        // cleared.
        anim.setFillAfter(false);
        anim.setInterpolator(new LinearInterpolator());
        arrowImage.setVisibility(View.VISIBLE);
        arrowImage.startAnimation(anim);

        // Grows the highlight to 110% and back, pivoting on its own centre (0.5, 0.5), so it
        // pulses in place rather than drifting toward a corner.
        ScaleAnimation anim2=new ScaleAnimation(1.f,1.1f,1.f,1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim2.setDuration(500);
        anim2.setRepeatCount(Animation.INFINITE);
        anim2.setRepeatMode(Animation.REVERSE);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.setFillAfter(false);
        themeHighlightImage.startAnimation(anim2);

        introTypewriter.setVisibility(View.GONE);
        themeTypewriter.setVisibility(View.VISIBLE);
        themeTypewriter.setCharacterDelay(20);
        // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24;
        // older devices use the single-argument overload with the same text.
        if(Build.VERSION.SDK_INT >= 24)
            themeTypewriter.animateText(Html.fromHtml("Hey " + PrefrenceManager.getUserName() + ". Are you exciting to play game with variant theme? Here the dare " +
                    "for you. Tap it and " + "be ready for dare.", Html.FROM_HTML_MODE_COMPACT));
        else
            themeTypewriter.animateText(Html.fromHtml("Hey " + PrefrenceManager.getUserName() + ". Are you exciting to play game with variant theme? Here the dare " +
                    "for you. Tap it and " + "be ready for dare."));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log(">>DashBoard  onActivityResult called " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook CallbackManager, whatever the request code or result,
        // so login and share callbacks still arrive when the branches below do nothing.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // logoutAccount runs only if READ_PHONE_STATE, permissions[0], is granted by the
                // time the result comes back. Otherwise the OK result is dropped silently.
                if(ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED){

                    logoutAccount();
                }
            } else
                if(requestCode == 0)
                Logger.log( ">>DashBoard facebook share done");
        }

    }

    @Override
    public void onBackPressed() {

        Logger.log(">>DashBoard onBackPressed TutorialStart " + tutorialStart);
        if (tutorialStart)
            return;
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
            return;
        }
        showGoldDialog();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onClick(View v) {
        Logger.log(">>DashBoard  Onclick "+AppUtils.isLoggedIn);
        // Ignore clicks within a second of the last one, or while clicks are blocked
        if(SystemClock.elapsedRealtime() - lastClickTime < 1000 || AppUtils.isLoggedIn)
            return;

        // Both lastClickTime and lastPlayClickTime are static, so these one-second windows cover
        // every Dashboard instance. elapsedRealtime is used because wall-clock changes cannot
        // shift it.
        lastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.boot1:
            case R.id.boot_value1:
            case R.id.chips1:
                {
                // Play-type buttons also have their own one-second window in lastPlayClickTime, on
                // top of the general one above.
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendBootValues();
                // Stores which boot group was tapped: 0 for the first, 1 for the second.
                selectedBoot = 0;
                break;
            }
            case R.id.boot2:
            case R.id.boot_value2:
            case R.id.chips2:
                {
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendBootValues();
                selectedBoot = 1;
                break;
            }
            case R.id.lotto_land:
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendGll();
                break;
            case R.id.icon_txt_right2:
            case R.id.txt_right2:
                soundManager.playButtonClick();
                // The fetched list is reused. A network fetch, with the loading dialog shown,
                // happens only while the list is empty.
                if(moreGamesList.size() != 0)
                    showMoreGames();
                else
                {
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    fetchMoreGames();
                }
                break;
            case R.id.icon_txt_right3:
            case R.id.txt_right3:
                soundManager.playButtonClick();
                showFeedbackDialog();
                break;
            case R.id.double_magic_collect:
            case R.id.double_magic_img:
            case R.id.video_icon:
                soundManager.playButtonClick();
                AppUtils.isVideoPlaying = true;
                loadingDialog.show();
                loadingDialog.setMessage("Video Loading...");
                AppUtils.showVideoAd();
                break;
            case R.id.user_img:
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendMp();
                break;
            case R.id.daily_spin_rel:
            case R.id.daily_spin_timer:
            case R.id.outer_spin:
            case R.id.inner_spin:
            case R.id.lucky_spin_txt:
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendGls("");
                break;
            case R.id.magic_box_rel:
            case R.id.icon_magic_box:
            case R.id.magic_timer:
            case R.id.magic_img:
            case R.id.timer_txt:
            case R.id.magic_box_txt:
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                AppUtils.isVideoPlaying = false;
                GameEvents.sendCmb();
                // When the timer is due, the box frame fades out and the static timer frame fades
                // in. This happens right after the request is sent, not when it is answered.
                if(showMagicTimer){
                    Animation a = AnimationUtils.loadAnimation(this, R.anim.text_out);
                    magicBoxFrame.startAnimation(a);
                    magicBoxFrame.setVisibility(View.INVISIBLE);
                    Animation a1 = AnimationUtils.loadAnimation(this, R.anim.text_in);
                    magicBoxTimerFrame.setVisibility(View.VISIBLE);
                    magicBoxTimerFrame.startAnimation(a1);
                }
                break;
            case R.id.coin_icon:
            case R.id.watch_video_lin:
            case R.id.icon_txt4:
            case R.id.mission_txt:
                AppUtils.isAudioOn = false;
                loadingDialog.show();
                loadingDialog.setMessage("Video Loading...");
                AppUtils.showVideoAd();
                break;
            case R.id.txt1:
            case R.id.icon_txt1:
                soundManager.playButtonClick();
                startActivity(new Intent(this, MiniGame.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);

                break;
            case R.id.gems_icon:
            case R.id.gems:
            case R.id.gems_frm:
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendGemsStore();
                break;
            case R.id.seekBar_mission:
            case R.id.mission_frm:
            case R.id.completed:
            case R.id.mission_rel:
                soundManager.playButtonClick();
                showMissionInfo(AppUtils.lastMessage);
                break;
            case R.id.icon_txt_right1:
            case R.id.txt_right1:
                soundManager.playButtonClick();
                startActivity(new Intent(this, GameRule.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;
            case R.id.icon_txt2:
            case R.id.txt2:
                soundManager.playButtonClick();
                startActivity(new Intent(this, GemsConverter.class));
                overridePendingTransition(R.anim.transition_in, 0);
                break;
            case R.id.icon_txt3:
            case R.id.txt3:
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendLot();
                break;
            case R.id.icon_rate_us:
            case R.id.rate_us_frm:
            case R.id.rate_us_txt:
            case R.id.rate_us_glow:
                // The glow is cleared before it is hidden so its animation does not keep running
                // on a view that is gone.
                if (rateUsGlowText.getAnimation() != null)
                    rateUsGlowText.clearAnimation();
                rateUsGlowText.setVisibility(View.GONE);
                showRateUsDialog();
                break;
            case R.id.txt_icon1:
            case R.id.main_frm1:
            case R.id.main_img1:
                {
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                // The throttle stamp is set before the chip check. After a low-chips dialog,
                // another tap within one second is ignored. Fewer than 200 chips blocks the game
                // request and plays no click sound.
                if (PrefrenceManager.getChips() < 200) {
                    showLowChipsDialog();
                    return;
                }
                soundManager.playButtonClick();
                AppUtils.isReady = true;
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendPlayGameClick(1, 0, PrefrenceManager.getPrimaryBootValue());
                break;
            }
            case R.id.txt_icon2:
            case R.id.main_frm2:
            case R.id.main_img2:
                {
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                if (PrefrenceManager.getChips() < 200) {
                    showLowChipsDialog();
                    return;
                }
                soundManager.playButtonClick();
                AppUtils.isReady = true;
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendPlayGameClick(0, 0, PrefrenceManager.getPrimaryBootValue());
                break;
            }
            case R.id.txt_icon3:
            case R.id.main_frm3:
            case R.id.main_img3:
                {
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                showModeDialog(false);
                break;
            }
            case R.id.txt_icon4:
            case R.id.main_frm4:
            case R.id.main_img4:
                {
                // The pending video tutorial takes this tap and is shown only once. The mode
                // dialog opens on the next tap. Unlike the other mode tiles, this one has no
                // lastPlayClickTime throttle.
                if (showTutorialPending) {
                    showVideoTutorial();
                    showTutorialPending = false;
                    return;
                }
                showModeDialog(true);
                break;
            }
            case R.id.txt_icon5:
            case R.id.main_frm5:
            case R.id.main_img5:
                {
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendLopt();
                break;
            }
            case R.id.txt_icon6:
            case R.id.main_frm6:
            case R.id.main_img6:
                {
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendLtnew();
                break;
            }
            case R.id.txt_icon7:
            case R.id.main_frm7:
            case R.id.main_img7:
                {
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }
                lastPlayClickTime = SystemClock.elapsedRealtime();
                soundManager.playButtonClick();
                // Here the click sound plays before the 200-chip check, and a short toast replaces
                // the low-chips dialog.
                if (PrefrenceManager.getChips() < 200) {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this, "You have not enough chips for private table!", 0).show();
                    return;
                }
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendCvip();
                break;
            }
            case R.id.more_card:
            case R.id.normal_msg:
                showCouponDialog();
                break;
            case R.id.gold:
            case R.id.gold_frm:
            case R.id.gold_icon:
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendNgs();
                break;
            case R.id.frm1:
            case R.id.icon1:
                soundManager.playButtonClick();
                // dashboardHandler is static and may be unset, so the message is sent only when it
                // exists. The server request below is sent either way.
                if (dashboardHandler != null) {
                    dashboardHandler.sendEmptyMessage(1138);
                }
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendGqd();
                break;
            case R.id.frm2:
            case R.id.icon2:
                soundManager.playButtonClick();
                // If players are already cached in AppUtils.tablePlayersA, the leaderboard opens
                // straight away. Otherwise it is requested from the server and the loading dialog
                // waits for the reply.
                if (AppUtils.tablePlayersA != null) {
                    Logger.log(">>DashBoard  call no lago leaderboard no.");
                    startActivity(new Intent(this, LeaderBoard.class));
                    overridePendingTransition(R.anim.transition_in, R.anim.none);
                } else {
                    loadingDialog.show();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendLeaderboardNew(0);
                }
                break;
            case R.id.btn_event:
            case R.id.event_icon:
            case R.id.league_glow:
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                // eventMode defaults to 1, which sends the Li request. Any other value sends Ed
                // instead. The break inside the if keeps the two apart.
                if (eventMode == 1) {
                    GameEvents.sendLi(false);
                    break;
                }
                GameEvents.sendEd(false);
                break;
            case R.id.frm3:
            case R.id.icon3:
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendBh();
                break;
            case R.id.frm4:
            case R.id.icon4:
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait.");
                GameEvents.sendNd();
                break;
            case R.id.frm5:
            case R.id.icon5:
                soundManager.playPopUp();
                showSettingsDialog();
                break;
            case R.id.vip_lvl_txt:
            case R.id.ston_vip:
            case R.id.ic_info:
            case R.id.seekBar_vip:
            case R.id.vip_frm:
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendVcd();
                break;
            case R.id.peti:
            case R.id.glow_special_deal:
            case R.id.special_deal_timer:
            case R.id.special_deal_txt:
            case R.id.special_deal_frm:
                soundManager.playButtonClick();
                // skuDetailsList starts empty, so the deal dialog can receive no SKU details if
                // none have been added yet.
                showSpecialDealDialog(AppUtils.rewardList, skuDetailsList);
                break;
            case R.id.hollywood_txt:
            case R.id.hollywood_frm:
                soundManager.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                GameEvents.sendShg();
                break;
        }
    }
}
