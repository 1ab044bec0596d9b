package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.model.AppInfo;
import com.android.billingclient.api.h_2;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;
import java.util.ArrayList;

/**
 * Main dashboard screen. It handles clicks and touches, receives the typewriter callback, and
 * implements the billing interface h_2.
 */
public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, h_2, View.OnTouchListener {
    static Dialog currentDialog;
    ImageView logoImage;
    TextView timerText;
    SoundManager soundPlayer;
    ImageView leagueGlow;
    CountDownTimer autoScrollTimer;
    FrameLayout contentFrame;
    CountDownTimer countDownTimer;
    SeekBar volumeSeekBar;
    RelativeLayout rootLayout;
    FrameLayout animatedFrame;
    Dialog moreGamesDialog;
    ImageView[] tableBadgeImages = new ImageView[2];
    AppUtils screenScaler = AppUtils.getInstance();
    LinearLayout[] rowLayouts = new LinearLayout[2];
    int selectedIndex = 0;
    ArrayList<AppInfo> gameList = new ArrayList<>();

    /**
     * Plays a pulse on animatedFrame. isPulsing is handed to the listener, which acts when the set
     * ends.
     */
    private void animatePulse(final boolean isPulsing) {
        // Create a scale-up animation
        ScaleAnimation scaleUp = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUp.setInterpolator(new LinearInterpolator());
        // Without fill-after, the frame returns to its normal size when the animation ends.
        scaleUp.setFillAfter(false); // Reset the animation to the original state
        scaleUp.setDuration(2000); // Duration for each repetition
        // One reversed repeat plays each 2000 ms pass forward and then back.
        scaleUp.setRepeatCount(1);
        scaleUp.setRepeatMode(Animation.REVERSE); // Reverse mode for smooth repeat

        // Create a scale-down animation
        ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 0f, 1.0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        scaleDown.setInterpolator(new LinearInterpolator());
        scaleDown.setFillAfter(false); // Reset the animation to the original state
        scaleDown.setDuration(2000); // Duration for each repetition
        scaleDown.setRepeatCount(1);
        scaleDown.setRepeatMode(Animation.REVERSE);

        // Create an animation set to combine scale-up and scale-down animations
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleDown);
        animationSet.addAnimation(scaleUp);

        animationSet.setAnimationListener(new DashboardVisibilityAnimationListener(this, isPulsing));

        animatedFrame.startAnimation(animationSet);
    }


    private void showMoreGames() {

        // check dialog is already open or not ..
        if (moreGamesDialog != null && moreGamesDialog.isShowing()){
            // don't open again ..
            return;
        }

        // first time or already closed ..

        // create new Dialog ..
        moreGamesDialog = new Dialog(Dashboard.this,R.style.DailogTheme);
        // Must come before setContentView, because Android rejects window features once content
        // has been set.
        moreGamesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moreGamesDialog.setContentView(R.layout.more_game);
        // Back and outside taps do nothing, so the close button is the only way to dismiss.
        moreGamesDialog.setCancelable(false);

        // Set Scale Animation or bounces ..
        moreGamesDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation; // This is the Animation to show for dialog

       // for Background of dialog ..
        View linear = moreGamesDialog.findViewById(R.id.rv_linear);
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linear.getLayoutParams();
        // Widths follow the screen width and heights follow the screen height, so the panel keeps
        // its layout across screens.
        linearParams.width = screenScaler.scaleWidthPx(786);
        linearParams.height= scaleToScreenHeight(436);

        // For the close button ..
        ImageView closeBtn = (ImageView) moreGamesDialog.findViewById(R.id.close);
        RelativeLayout.LayoutParams closeBtnParam = (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
        // Both sides use the height scale, so the button stays square.
        closeBtnParam.height = closeBtnParam.width = scaleToScreenHeight(74);
        // Pushes the button outward past the corner. For example, baseHeight 1080 gives 1080 * -10
        // / 720 = -15 px. Integer division truncates toward zero.
        closeBtnParam.topMargin = (screenScaler.baseHeight * -10) / 720;
        closeBtnParam.rightMargin = (screenScaler.baseHeight * -10) / 720;

        // for text image ..
        ImageView txtImg = (ImageView) moreGamesDialog.findViewById(R.id.moregame_txt);
        RelativeLayout.LayoutParams txtImgParam = (RelativeLayout.LayoutParams) txtImg.getLayoutParams();
        txtImgParam.width = screenScaler.scaleWidthPx(398);
        txtImgParam.height = scaleToScreenHeight(96);
        txtImgParam.topMargin = scaleToScreenHeight(-20);

        // close button setOnClick ..
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefrenceManager.dismissDialogSafely(moreGamesDialog);
                soundPlayer.playButtonClick();
            }
        });

        RecyclerView recyclerView = (RecyclerView) moreGamesDialog.findViewById(R.id.more_game_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        MoreGamesAdapter moreGamesAdapter = new MoreGamesAdapter(gameList);
        recyclerView.setAdapter(moreGamesAdapter);

        moreGamesDialog.show();
    }


    /**
     * This method will Check Time + Table Details Should shown or not
     *
     */
    private boolean shouldShowAd(long remainingTimeInSeconds) {

        if (AppUtils.isTableFull && remainingTimeInSeconds >= AppUtils.lastEventTime) {

            // The matching selection depends on the configured card and player indexes
            switch (AppUtils.lastCardIndex) {
                case 1:
                    switch (AppUtils.lastPlayerIndex) {
                        case 0:
                            return selectedIndex == 3;
                        case 1:
                            return selectedIndex == 2;
                        case 4:
                            return selectedIndex == 2 || selectedIndex == 3;
                        default:
                            return false;
                    }

                case 2:
                    switch (AppUtils.lastPlayerIndex) {
                        case 0:
                            return selectedIndex == 5;
                        case 1:
                            return selectedIndex == 4;
                        case 4:
                            return selectedIndex == 4 || selectedIndex == 5;
                        default:
                            return false;
                    }

                default:
                    switch (AppUtils.lastPlayerIndex) {
                        case 0:
                            return selectedIndex == 1;
                        case 1:
                            return selectedIndex == 0;
                        case 2:
                            // Player index 2 matches the odd indexes and player index 3 matches
                            // the even ones.
                            return selectedIndex == 1 || selectedIndex == 3 || selectedIndex == 5;
                        case 3:
                            return selectedIndex == 0 || selectedIndex == 2 || selectedIndex == 4;
                        case 4:
                            // Player index 4 matches every selectedIndex in this branch.
                            return true;
                        default:
                            return false;
                    }
            }
        } else{
            return false;
        }
    }

    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        // Looking the package up is the check itself. A missing package throws
        // NameNotFoundException, which means not installed.
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
