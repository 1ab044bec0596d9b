package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.socket.GameEvents;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.facebook.share.widget.ShareDialog;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.ScratchView;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several fields here are static, so their values outlive a single Dashboard instance and are
 * shared by every instance.
 */
public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {

    public static Handler uiHandler;
    public static boolean isRunning;
    static MagicTextView bannerText;
    static ImageView screenScalerClose;
    static FrameLayout bonusFrame2;
    static boolean adShown;
    static ScaleAnimation pulseAnimation;
    static long animDuration2 = 100L;
    Dialog bonusDialog;
    ImageView videoIcon;
    LoadingDialog loadingDialog;
    ShareDialog shareDialog;
    TextView timerText;
    SoundManager soundPlayer;
    int sdkVersion;
    FrameLayout contentFrame;
    CountDownTimer falseButtonTimer;
    ImageView headerImage;
    SeekBar volumeSeekBar;
    FrameLayout bannerFrame;
    Dialog scratchDialog;
    RelativeLayout rootLayout;
    ScratchView mview;
    RelativeLayout topLayout;
    TextView coinText;
    ImageView scratchTextImage;
    ImageView menuIcon;
    TextView levelText;
    ImageView actionIcon;
    TextView nameText;
    TextView chipsText;
    CircleImageView profileImage;
    FrameLayout bottomFrame;
    ImageView[] badgeImages = new ImageView[2];
    AppUtils screenScaler = AppUtils.getInstance();
    LinearLayout[] rowLayouts = new LinearLayout[2];
    ImageView[] boxIcons = new ImageView[2];
    ImageView[] tabIcons = new ImageView[2];
    long animDuration = 1000L;


    /**
     * Moves videoIcon up by the scaled height of 10 and back, forever. REVERSE makes each leg take
     * 1000 ms, so one full bob takes 2000 ms.
     */
    private void startBounceLoop() {
        // Bounce animation
        TranslateAnimation bounceAnim = new TranslateAnimation(0, 0, 0, scaleToScreenHeight(-10));
        bounceAnim.setInterpolator(new BounceInterpolator());
        bounceAnim.setDuration(1000);
        bounceAnim.setFillAfter(false);
        bounceAnim.setRepeatCount(Animation.INFINITE);
        bounceAnim.setRepeatMode(Animation.REVERSE);
        videoIcon.startAnimation(bounceAnim);

        // Scale animation
        ScaleAnimation scaleAnim = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(1000);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.setRepeatCount(3);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setFillAfter(false);

        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The loop restarts through uiHandler, so that handler must already be set when
                // this fires.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startBounceLoop(); // Repeat bounce + scale
                    }
                },1500);
            }
        });
    }
    /**
     * Any running animation on timerText is cleared first, so the new countdown does not start
     * under an old effect.
     */
    private void handleMagicBoxTimer(String response) {

        if (null!=timerText.getAnimation()) {
            timerText.clearAnimation();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // "mbt" is in minutes and the timer takes seconds, so mbt 5 gives 300. If the JSON is
            // malformed or "mbt" is missing, no timer starts and the error is reported.
            startMagicTimer(jsonObject.getInt("mbt") * 60);   // start timer

        } catch (JSONException e) {
            GameEvents.reportException(this, ">>DashBoard ", "Method-HandleMagicBoxTimer", e);
            e.printStackTrace();
        }

    }

    /**
     * Grows v to 110% around its centre and back, forever. Each leg takes duration ms.
     */
    private void pulseView(ImageView v, long duration) {
        ScaleAnimation scale = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        scale.setInterpolator(new LinearInterpolator());
        scale.setFillAfter(false);
        v.startAnimation(scale);

    }
    private void showScratchCardDialog() {
        // Return early if the card is already up, so repeated triggers never stack a second dialog
        // or draw a second reward.
        if (null!=scratchDialog && scratchDialog.isShowing()) {
            return;
        }
        // Clear videoRequested here; only a tap on the banner sets it. dialogShowing stays true
        // until the close button resets it.
        AppUtils.videoRequested= false;
        AppUtils.dialogShowing= true;
        scratchDialog = new Dialog(this, R.style.DailogTheme);
        scratchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        scratchDialog.setContentView(R.layout.scratch_card);
        scratchDialog.setCancelable(false);
        scratchDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation; //style id

        MagicTextView text5s = (MagicTextView) scratchDialog.findViewById(R.id.title_txt);
        FrameLayout.LayoutParams rlp5s = (FrameLayout.LayoutParams) text5s.getLayoutParams();
        rlp5s.topMargin = scaleToScreenHeight(20);

        text5s.setPadding(screenScaler.scaleWidthPx(10),scaleToScreenHeight(10),screenScaler.scaleWidthPx(10),scaleToScreenHeight(10));
        text5s.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleTextPx(40));
        text5s.setTypeface(FontLoader.boldFont);

        // screenScalerClose is static and is read by the banner's click handler below, so it must
        // be assigned before that handler can run.
        screenScalerClose = (ImageView) scratchDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams rlpClose = (FrameLayout.LayoutParams) screenScalerClose.getLayoutParams();
        // Height and width both come from the height scale, so the button stays square on any
        // aspect ratio. The squares set below work the same way.
        rlpClose.height = rlpClose.width = scaleToScreenHeight(41);
        rlpClose.topMargin = rlpClose.rightMargin = scaleToScreenHeight(10);



        View topScratchLayout = scratchDialog.findViewById(R.id.top_scratch);
        FrameLayout.LayoutParams topScratchParms = (FrameLayout.LayoutParams) topScratchLayout.getLayoutParams();
        topScratchParms.width = topScratchParms.height = scaleToScreenHeight(426);

        LinearLayout scratchLayout = (LinearLayout) scratchDialog.findViewById(R.id.scratch_back);
        FrameLayout.LayoutParams scratchParms = (FrameLayout.LayoutParams) scratchLayout.getLayoutParams();
        scratchParms.width = scratchParms.height = scaleToScreenHeight(330);


        ImageView congoImage = (ImageView) scratchDialog.findViewById(R.id.congo_txt);
        LinearLayout.LayoutParams imageParms = (LinearLayout.LayoutParams) congoImage.getLayoutParams();
        imageParms.width = scaleToScreenHeight(297);
        imageParms.height = scaleToScreenHeight(52);


        View chipsLinear = scratchDialog.findViewById(R.id.chips_linear);
        LinearLayout.LayoutParams chipsLinearParams = (LinearLayout.LayoutParams) chipsLinear.getLayoutParams();
        chipsLinearParams.topMargin = scaleToScreenHeight(30);


        View chipsIcon = scratchDialog.findViewById(R.id.chips_icon);
        LinearLayout.LayoutParams chipsIconParams = (LinearLayout.LayoutParams) chipsIcon.getLayoutParams();
        chipsIconParams.height = chipsIconParams.width = scaleToScreenHeight(84);


        MagicTextView txtChipAmt = (MagicTextView)scratchDialog.findViewById(R.id.earn_chips);
        LinearLayout.LayoutParams txtChipAmtParams = (LinearLayout.LayoutParams) txtChipAmt.getLayoutParams();
        txtChipAmtParams.leftMargin = screenScaler.scaleWidthPx(10);

        txtChipAmt.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleTextPx(60));
        txtChipAmt.setTypeface(FontLoader.boldFont);

        bonusFrame2 = (FrameLayout) scratchDialog.findViewById(R.id.scratch_frm);
        mview = new ScratchView(BitmapFactory.decodeResource(getResources(), R.drawable.back_scratch), this, 334);

        bonusFrame2.addView(mview);
        mview.setEnabled(false); // scratching starts disabled

        scratchTextImage = (ImageView) scratchDialog.findViewById(R.id.scratch_txt);
        FrameLayout.LayoutParams scrachParams = (FrameLayout.LayoutParams) scratchTextImage.getLayoutParams();
        scrachParams.width = screenScaler.scaleWidthPx(271);
        scrachParams.height = scaleToScreenHeight(153);

        Logger.log(">>DashBoard  scratch ammount "+AppUtils.timestampsA.toString());

        bannerText = (MagicTextView) scratchDialog.findViewById(R.id.btn3);
        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) bannerText.getLayoutParams();
        bannerParams.width = screenScaler.scaleWidthPx(270);
        bannerParams.height = scaleToScreenHeight(86);
        bannerParams.bottomMargin = scaleToScreenHeight(36);
        bannerText.setPadding(0,0,0,screenScaler.scaleHeightPx(10));
        bannerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleTextPx(36));
        bannerText.setTypeface(FontLoader.boldFont);
        bannerText.setText("Watch Video");


        // nextInt throws IllegalArgumentException when timestampsA is empty, so the list must hold
        // at least one reward before this dialog opens. Each entry has an equal chance of being
        // picked.
        int ranndomNumber = new Random().nextInt(AppUtils.timestampsA.size());
        // The picked reward goes into the static animDuration2. Both click handlers below send
        // this same value, so whichever button claims it, the amount matches the one on screen.
        animDuration2 = AppUtils.timestampsA.get(ranndomNumber); // reward amount
        txtChipAmt.setText(PrefrenceManager.formatCompactNumber(animDuration2));
        // The banner pulses to 110% in 500 ms legs for as long as the dialog is up. pulseAnimation
        // is static, so a later dialog replaces it.
        pulseAnimation = new ScaleAnimation(1,1.1f,1,1.1f, ScaleAnimation.RELATIVE_TO_SELF,0.5f, ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setFillAfter(false);
        pulseAnimation.setDuration(500);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        bannerText.startAnimation(pulseAnimation);

        bannerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adShown is static and decides the button's job. While false it requests a video
                // ad; once true it claims the reward instead.
                if (adShown==false) {
                    AppUtils.videoRequested= true;
                    loadingDialog.dismiss();
                    loadingDialog.setMessage("Video Loading...");
                    AppUtils.showVideoAd();
                }
                else {
                    loadingDialog.dismiss();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendVrWithLevelUp(true,animDuration2);
                }
                Logger.log(">>DashBoard  button states "+screenScalerClose.isEnabled());
            }
        });
        screenScalerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                scratchDialog.dismiss();
                AppUtils.dialogShowing= false;
                // Closing after the ad has been shown still claims the reward, so a viewer who
                // taps close is not left without the chips.
                if (adShown==true) {
                    loadingDialog.dismiss();
                    loadingDialog.setMessage("Please Wait...");
                    GameEvents.sendVrWithLevelUp(true,animDuration2);
                }
            }
        });
        scratchDialog.show();
    }

    /**
     * Immersive sticky mode exists only from KitKat (API 19). On older versions this method
     * changes nothing.
     */
    private void hideSystemUI() {
        Logger.log(">>DashBoard  hideSystemUI called"+"S");
        // This snippet hides the system bars.
        sdkVersion = Build.VERSION.SDK_INT;
        if(sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));

            // Hide the bars again whenever they come back
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // The system clears the fullscreen flag when the bars are revealed, for
                    // example by a swipe. The flags are set again so the bars hide once more.
                    if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN)==0){
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
    }

    /**
     * v2 shows at once with no animation. v3 pops in with a bounce, then v1 follows. v1 should
     * start hidden, or it will be visible before its own pop.
     */
    private void revealViews(final ImageView v1, final ImageView v2, final ImageView v3) {
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setInterpolator(new BounceInterpolator());
        scale.setFillAfter(false);
        scale.setDuration(animDuration);

        final ScaleAnimation scale2 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale2.setDuration(animDuration);
        scale2.setFillAfter(false);
        scale2.setInterpolator(new BounceInterpolator());
        v2.setVisibility(View.VISIBLE);
        v3.setVisibility(View.VISIBLE);

        v3.startAnimation(scale);
        // v1 pops in after v3 has finished
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v1.setVisibility(View.VISIBLE);
                v1.startAnimation(scale2);
            }
        });
    }

    private void showBootValueDialog(String payload) {
        // Return early while the dialog is showing, so a second payload cannot open a duplicate.
        if (null!=bonusDialog && bonusDialog.isShowing()) {
            return;
        }
        soundPlayer.playPopUp();
        // dialogShowing is set before the dialog appears and is reset only by the close button.
        AppUtils.dialogShowing= true;
        bonusDialog = new Dialog(this, R.style.DailogTheme);
        bonusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bonusDialog.setContentView(R.layout.select_boot_value);
        bonusDialog.setCancelable(false);
        bonusDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation; //style id

        View dialogLayout = bonusDialog.findViewById(R.id.header);
        LinearLayout.LayoutParams dialogLayoutParams = (LinearLayout.LayoutParams) dialogLayout.getLayoutParams();
        dialogLayoutParams.width = screenScaler.scaleWidthPx(1280);
        dialogLayoutParams.height = screenScaler.scaleHeightPx(120);

        TextView playText = (TextView) bonusDialog.findViewById(R.id.invite_play_txt);
        FrameLayout.LayoutParams playTextParams = (FrameLayout.LayoutParams) playText.getLayoutParams();
        // Sizes are scaled from a 720-tall design with integer division, so fractions are dropped.
        // A baseHeight of 1080 gives 30 here.
        playTextParams.bottomMargin = (screenScaler.baseHeight * 20) / 720;
        playText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextPx(60));
        playText.setTypeface(FontLoader.boldFont);

        ImageView btnClose = (ImageView) bonusDialog.findViewById(R.id.close);
        // With a baseHeight of 1080 the close button is 135 px square, with a 15 px bottom margin
        // and a 45 px right margin.
        int btnSize = (screenScaler.baseHeight * 90) / 720;
        FrameLayout.LayoutParams btnCloseLayoutParams = (FrameLayout.LayoutParams) btnClose.getLayoutParams();
        btnCloseLayoutParams.width = btnSize;
        btnCloseLayoutParams.height = btnSize;
        btnCloseLayoutParams.bottomMargin = (screenScaler.baseHeight * 10) / 720;
        btnCloseLayoutParams.rightMargin = (screenScaler.baseHeight * 30) / 720;

        RecyclerView rView = (RecyclerView) bonusDialog.findViewById(R.id.pot_value_rec);

        List<Long> currentList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(payload);
            JSONArray idArray = jsonObject.getJSONObject("data").getJSONArray("bootvalue");
            // An empty bootvalue array makes this throw JSONException, which is caught below. The
            // dialog still opens, with an empty grid.
            long lastValue = idArray.getLong(idArray.length()-1);
            // default boot values, filled once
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
           // keep the leading values up to the last value from the server
           for (int i=0;i<AppUtils.idList.size();i++) {
               if (lastValue>= AppUtils.idList.get(i) ) {
                   currentList.add(AppUtils.idList.get(i));
               }
               else {
                   break;
               }
           }
            Logger.log(">>DashBoard  last value "+lastValue+" current array "+currentList.toString()+" private "+AppUtils.idList.toString());

        } catch (JSONException e) {
            GameEvents.reportException(this,">>DashBoard ","Method-SelectBootValue",e);
            e.printStackTrace();
        }

        BootValueAdapter adapter = new BootValueAdapter(currentList);
        // Five columns, so the 15 defaults fill three rows.
        rView.setLayoutManager(new GridLayoutManager(this,5));
        rView.setAdapter(adapter);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                PrefrenceManager.dismissDialogSafely(bonusDialog);
                AppUtils.dialogShowing = false;
            }
        });

        bonusDialog.show();
        loadingDialog.show();
    }

}
