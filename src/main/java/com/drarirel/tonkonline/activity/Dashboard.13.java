package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.socket.GameEvents;
import app.model.StoreItem2;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {
    // Seconds left on the convertor coupon countdown
    public static long convertorCouponSeconds;
    static Dialog shareDialog;
    RelativeLayout bottomRightLayout;
    ImageView back;
    SoundManager soundPlayer;
    FrameLayout contentFrame;
    CountDownTimer blinkTimer;
    ImageView vipBadge;
    CountDownTimer countdownTimer;
    SeekBar volumeSeekBar;
    RelativeLayout rootLayout;
    TextView convertorCouponTimer;
    CountDownTimer bootTimer;
    RelativeLayout bottomLayout;
    CountDownTimer offerTimer;
    FrameLayout animatedFrame;
    CountDownTimer bonusTimer;
    ImageView dropDownButton;
    ImageView clockwiseSpinner;
    ImageView counterClockwiseSpinner;
    RelativeLayout cardLayout;
    ImageView challengeCheck;
    ImageView[] tabIcons = new ImageView[2];
    ImageView[] bonusImages = new ImageView[2];
    TextView[] bootValues = new TextView[2];
    AppUtils screenScaler = AppUtils.getInstance();
    ImageView[] badgeImages2 = new ImageView[2];
    FrameLayout[] cardFrames2 = new FrameLayout[6];
    ImageView[] cardImages2 = new ImageView[6];
    TextView[] cardTitles = new TextView[6];
    TextView[] cardSubtitles = new TextView[6];
    TextView[] cardBadges = new TextView[6];
    boolean bootTimerPause = false;
    ArrayList<StoreItem2.CardReward> userCards = new ArrayList<>();
    ArrayList<StoreItem2.CardReward> activeCards = new ArrayList<>();

    /**
     * shareDialog is static, so an already showing dialog is left as it is rather than stacked.
     */
    private void showShareDialog() {
        Logger.log(">>DashBoard Share dialog called ");
        if (shareDialog != null && shareDialog.isShowing()){
            return;
        }
        AppUtils.isAdShowing = false;
        shareDialog = new Dialog(Dashboard.this, R.style.DailogTheme);
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDialog.setContentView(R.layout.share_refrel);
        // Not cancelable, so only the close cross or the banner tap dismisses it.
        shareDialog.setCancelable(false);
        shareDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        // Banner image
        ImageView bannerClose = (ImageView) shareDialog.findViewById(R.id.frm_banner);
        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) bannerClose.getLayoutParams();
        bannerParams.width = screenScaler.scaleWidthPx(1280);
        bannerParams.height = scaleToScreenHeight(720);

        // Close cross, sized against a 720px reference height
        ImageView close = (ImageView) shareDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams crossParams = (FrameLayout.LayoutParams) close.getLayoutParams();
        int screenHeight = screenScaler.screenHeight;
        // Multiply before dividing, so integer division keeps precision. A 1080px screen height
        // gives a 138px cross.
        crossParams.width = crossParams.height = screenHeight * 92 / 720;
        // 10/720 of the height gives a 15px margin on a 1080px screen.
        crossParams.topMargin = crossParams.rightMargin = screenHeight * 10 / 720;

        // Referral text
        MagicTextView txChips = (MagicTextView) shareDialog.findViewById(R.id.refrl_txt);
        FrameLayout.LayoutParams txtParams = (FrameLayout.LayoutParams) txChips.getLayoutParams();
        txtParams.width = screenScaler.scaleWidthPx(750);
        txtParams.bottomMargin = scaleToScreenHeight(80);
        txtParams.leftMargin = screenScaler.scaleWidthPx(100);
        String msg = "You Get " + PrefrenceManager.formatCompactNumber(AppUtils.referralRewardGold)
                + ",Gold For Each Player Referral & Your Friend Will Get "
                + PrefrenceManager.formatCompactNumber(AppUtils.friendRewardGold) + " Gold.";
        txChips.setText(msg);
        txChips.setTypeface(FontLoader.boldFont);
        txChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(32.0f));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                shareDialog.dismiss();
            }
        });
        bannerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.sendShareClick();
                // Shares the stored referral code as plain text through the system chooser, then
                // closes the dialog.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareMessage = PrefrenceManager.getRfcCode();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Enjoy FreeChips!");
                startActivity(Intent.createChooser(shareIntent, "Share"));
                soundPlayer.playButtonClick();
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }

    /**
     * Reads data.flags._ch from the server JSON. A missing key or bad JSON is reported and leaves
     * both the preference and the icon unchanged.
     */
    private void updateChallengeIcon(String data){
        try {
            JSONObject object=new JSONObject(data);
            JSONObject data11=object.getJSONObject("data");
            JSONObject flag11=data11.getJSONObject("flags");
            int _ch=flag11.getInt("_ch");
            // Only _ch equal to 1 turns the challenge off. Every other value turns it on.
            if(_ch==1){

                PrefrenceManager.setChallenge(false);
                // The preference is stored even when the icon view does not exist yet.
                if(challengeCheck!=null)
                challengeCheck.setBackgroundResource(R.drawable.challenge_off);}
            else{
                PrefrenceManager.setChallenge(true);
                if(challengeCheck!=null)
                challengeCheck.setBackgroundResource(R.drawable.challenge_on);


            }

        } catch (JSONException e) {
            GameEvents.reportException(Dashboard.this,">>DashBoard ","Method-SetProfileData",e);
            e.printStackTrace();
        }
    }

    /**
     * Restarts the convertor coupon countdown from convertorCouponSeconds and shows the remaining
     * time in textView, which must not be null. convertorCouponTimer is updated too, but only when
     * it exists.
     */
    private void startCountdown3(TextView textView){

        // Cancel any running timer first, so that two timers never decrement the shared
        // convertorCouponSeconds at once.
        if(bootTimer!=null){
            bootTimer.cancel();
        }
        // Notify GemsConverter's handler, but only when one exists.
        if(GemsConverter.mainHandler!=null){
            GemsConverter.mainHandler.sendEmptyMessage(1168);
        }

        // The duration comes from the current seconds, so 90 seconds gives a 90000ms timer. Zero
        // or fewer seconds makes the timer finish without counting down.
        bootTimer = new CountDownTimer(1000L*convertorCouponSeconds, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the static counter in step with the ticks, so a later restart resumes from
                // the time left.
                convertorCouponSeconds--;
                if(convertorCouponTimer!=null)
                    convertorCouponTimer.setText(formatElapsedHms(millisUntilFinished));
                textView.setText(formatRemainingHms(millisUntilFinished));
            }


            @Override
            public void onFinish() {
                // Pins the counter at zero, so a restart after the end does not count again.
                convertorCouponSeconds=0;

            }
        }.start();
    }




    // Star rating
    int starRating=0;
    ImageView[] starImages=new ImageView[5];
    /**
     * Lights the first option stars. 0 clears all of them and values above 5 light all five.
     * starImages must already be filled.
     */
    private void setStarRating(int option){
        starRating=option;
        for(int i=0;i<5;i++){
            if(i<option){
                starImages[i].setBackgroundResource(R.drawable.star_enable);
            }
            else{
                starImages[i].setBackgroundResource(R.drawable.star_disable);
            }
        }
    }
    private void animateSpinners(){
        // Clockwise spinner: one full turn every 7200ms, repeating forever
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(7200);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setFillAfter(false);
        anim.setInterpolator(new LinearInterpolator());
        clockwiseSpinner.startAnimation(anim);


        // Counter-clockwise spinner, same duration
        RotateAnimation anim2 = new RotateAnimation(0.0f, -360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim2.setDuration(7200);
        anim2.setRepeatCount(Animation.INFINITE);
        anim2.setFillAfter(false);
        anim2.setInterpolator(new LinearInterpolator());
        counterClockwiseSpinner.startAnimation(anim2);
    }




    /**
     * Active cards take priority. userCards are shown only when there are no active cards.
     */
    private void showCards(boolean introShow){
        Logger.log(">>DashBoard  ShowCards "+activeCards.size()+" UserCard "+userCards.size() + " intro " + introShow);
        if(activeCards.size()==0){
            cardLayout.setVisibility(View.GONE);
            bottomRightLayout.setVisibility(View.VISIBLE);

            if(userCards.size()!=0){
                cardLayout.setVisibility(View.VISIBLE);
                bottomRightLayout.setVisibility(View.GONE);
                // userCards must hold at most six entries, the size of the card view arrays.
                for(int i=0;i<userCards.size();i++){
                    cardFrames2[i].setVisibility(View.VISIBLE);
                    // The drawable is looked up by the card name plus "_big", so a matching
                    // resource must exist.
                    cardImages2[i].setBackgroundResource(getResources().getIdentifier(userCards.get(i).getName()+"_big","drawable",getPackageName()));
                    cardTitles[i].setText(userCards.get(i).getTitle());
                    cardSubtitles[i].setText(userCards.get(i).getDetail());
                    // A time limit of -1 hides the badge for that card.
                    if(userCards.get(i).getTimeLimit()==-1L){
                        cardBadges[i].setVisibility(View.GONE);
                    }
                }
                if (introShow) showCardIntro(userCards);
            }

        }
        else{
            cardLayout.setVisibility(View.VISIBLE);
            bottomRightLayout.setVisibility(View.GONE);
            if (introShow) showCardIntro(activeCards);
        }



    }

}
