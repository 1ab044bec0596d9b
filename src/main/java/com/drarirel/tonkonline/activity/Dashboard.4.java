package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.model.StoreItem2;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.Glide;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;

public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {
    /**
     * Held in a static field, so one alert is shared by every Dashboard instance, and the guard in
     * showAlertDialog sees an alert opened by another instance too.
     */
    static Dialog activeDialog;
    public static long lastClickTime2 = 0;
    Dialog weeklyWinnerDialog, winLossDialog, feedbackDialog;
    ShareDialog shareDialog;
    TextView nameText;
    RelativeLayout rootLayout, headerLayout2;
    ImageView avatarIcon, cardImage, collectIcon;
    ImageView[] badgeImages2 = new ImageView[2];
    ImageView[] badgeImages = new ImageView[3];
    ImageView[] bonusImages = new ImageView[2];
    AppUtils screenScaler = AppUtils.getInstance();
    ImageView[] tabIcons = new ImageView[2];
    FrameLayout bottomFrame, frameLayout;
    SeekBar volumeSeekBar;
    TextView[] buttonViews = new TextView[3];
    LinearLayout[] bonusLayouts = new LinearLayout[2];
    LinearLayout[] tabLayouts = new LinearLayout[2];
    ArrayList<StoreItem2.Item> storeItems = new ArrayList<>();
    SoundManager soundPlayer;
    CountDownTimer countDownTimer;

    private void showWeeklyWinnerDialog(long totalWinningChips, int winnerRank, final String winnerAvatarUrl) {
        Logger.log(">>DashBoard Weekly WinnerUse called");
        // A second call while the winner dialog is showing is ignored, not replaced. The win/loss
        // dialog below does the opposite.
        if (weeklyWinnerDialog != null && weeklyWinnerDialog.isShowing()) {
            Logger.log(">>DashBoard Weekly WinnerUse called inner condition");
            return;
        }
        soundPlayer.playPopUp();
        weeklyWinnerDialog = new Dialog(this, R.style.DailogTheme);
        // Feature 1 is Window.FEATURE_NO_TITLE. Android requires it to be requested before
        // setContentView, so these two calls must stay in this order.
        weeklyWinnerDialog.requestWindowFeature(1);
        weeklyWinnerDialog.setContentView(R.layout.weekly_winner_user);
        // With cancellation off, back and outside taps do nothing, so the close button is the only
        // way out unless the user shares.
        weeklyWinnerDialog.setCancelable(false);
        weeklyWinnerDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        //background----------------------
        final ImageView glow = weeklyWinnerDialog.findViewById(R.id.glow1);
        FrameLayout.LayoutParams glowParams = (FrameLayout.LayoutParams) glow.getLayoutParams();
        // Widths go through scaleWidthPx while heights are scaled from baseHeight, so the glow
        // stretches with the screen's aspect ratio.
        glowParams.width = screenScaler.scaleWidthPx(1157);
        // Sizes are given against a 720 px tall design. Multiplying before dividing keeps integer
        // precision: on a 1080 px baseHeight, 84 * 1080 / 720 = 126. Here 720 / 720 makes the glow
        // exactly baseHeight tall.
        glowParams.height = screenScaler.baseHeight * 720 / 720;

        //heading--------------
        View header=weeklyWinnerDialog.findViewById(R.id.weekly_winer_txt);
        FrameLayout.LayoutParams headerParams=(FrameLayout.LayoutParams) header.getLayoutParams();
        headerParams.width=screenScaler.scaleWidthPx(643);
        headerParams.height=screenScaler.baseHeight * 84 / 720;

        //close button..........
        ImageView weeklyWinClose = weeklyWinnerDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) weeklyWinClose.getLayoutParams();
        // The close button is square, for example 92 * 1080 / 720 = 138 px a side.
        closeParams.width = closeParams.height = screenScaler.baseHeight * 92 / 720;
        closeParams.topMargin = screenScaler.baseHeight * 20 / 720;

        //linear_background......................
        View linearBackground=weeklyWinnerDialog.findViewById(R.id.center_linear);
        FrameLayout.LayoutParams linearBackgroundParams=(FrameLayout.LayoutParams) linearBackground.getLayoutParams();
        linearBackgroundParams.topMargin=screenScaler.baseHeight * 100 / 720;

        //base image
        View base=weeklyWinnerDialog.findViewById(R.id.base);
        LinearLayout.LayoutParams baseParams=(LinearLayout.LayoutParams)  base.getLayoutParams();
        baseParams.width=screenScaler.scaleWidthPx(536);
        baseParams.height=screenScaler.baseHeight * 357 / 720;

        final CircleImageView userImage = (CircleImageView) weeklyWinnerDialog.findViewById(R.id.user_img);
        // Loaded with the application context, so the request follows the application's lifecycle
        // rather than this activity's.
        Glide.with(getApplicationContext()).load(winnerAvatarUrl).into(userImage);
        FrameLayout.LayoutParams profileParams = (FrameLayout.LayoutParams) userImage.getLayoutParams();
        profileParams.width = profileParams.height = screenScaler.baseHeight * 184 / 720;
        profileParams.topMargin = screenScaler.baseHeight * 36 / 720;

        final MagicTextView rank = (MagicTextView) weeklyWinnerDialog.findViewById(R.id.rank);
        rank.setText("Rank " + winnerRank);
        FrameLayout.LayoutParams rankParams=(FrameLayout.LayoutParams)rank.getLayoutParams();
        rankParams.bottomMargin=screenScaler.baseHeight * 16 / 720;
        rank.setTextSize(0, screenScaler.scaleTextSize(30.0F));
        rank.setTypeface(FontLoader.boldFont);

        //chips linear
        View chipsLinear=weeklyWinnerDialog.findViewById(R.id.chips_linear);
        LinearLayout.LayoutParams chipsLinearParams=(LinearLayout.LayoutParams) chipsLinear.getLayoutParams();
        chipsLinearParams.width=screenScaler.scaleWidthPx(278);
        chipsLinearParams.height=screenScaler.baseHeight * 88 / 720;

        chipsLinear.setPadding(0,screenScaler.scaleHeightPx(8),0,0);

        //chips Image
        View chipIcon=weeklyWinnerDialog.findViewById(R.id.chips_icon);
        LinearLayout.LayoutParams chipIconParams=(LinearLayout.LayoutParams) chipIcon.getLayoutParams();
        chipIconParams.width=screenScaler.scaleWidthPx(60);
        chipIconParams.height=screenScaler.scaleHeightPx(63);
        chipIconParams.leftMargin=screenScaler.scaleWidthPx(10);

        //lvlup_text chips
        final TextView lvlUpChips = (TextView) weeklyWinnerDialog.findViewById(R.id.lvl_up_chips);
        LinearLayout.LayoutParams lvlTextParams=(LinearLayout.LayoutParams)lvlUpChips.getLayoutParams();
        lvlTextParams.width=screenScaler.scaleWidthPx(205);
        lvlTextParams.height=screenScaler.scaleHeightPx(63);
        //chipCount here
        lvlUpChips.setText(PrefrenceManager.formatLong(totalWinningChips));
        lvlUpChips.setPadding(0,0,0,screenScaler.scaleHeightPx(10));
        lvlUpChips.setTextSize(0, screenScaler.scaleTextSize(40.0F));
        lvlUpChips.setTypeface(FontLoader.boldFont);

        //fb open
         ImageView shareOnFb=weeklyWinnerDialog.findViewById(R.id.share_on_fb);
        LinearLayout.LayoutParams shareOnFbParams=(LinearLayout.LayoutParams) shareOnFb.getLayoutParams();
        shareOnFbParams.width=screenScaler.scaleWidthPx(270);
        shareOnFbParams.height=screenScaler.baseHeight * 94 / 720;
        shareOnFbParams.topMargin=screenScaler.scaleHeightPx(20);
        shareOnFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                  // The dialog is closed before sharing. If ShareDialog.canShow is false, the
                  // click only closes it and nothing is shared.
                  PrefrenceManager.dismissDialogSafely(weeklyWinnerDialog);
                shareDialog = new ShareDialog(Dashboard.this);
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    // The store link is built from the running package name, so it follows the
                    // application id.
                    shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())).setQuote("Join The Amazing Tonk Online card Game With Unique Joker Mode And Win More Chips Every Week.I Am Won " + totalWinningChips + " chips").setContentTitle("title").build());
                }
            }
        });

        weeklyWinClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                PrefrenceManager.dismissDialogSafely(weeklyWinnerDialog);
            }
        });
        weeklyWinnerDialog.show();
    }


    private void showAlertDialog(final String alertTitle, String alertMessage, final String buttonText) {
        // Only one alert at a time: a call made while any alert is open is dropped, along with its
        // title and message.
        if (activeDialog != null && activeDialog.isShowing()) {
            return;
        }
        activeDialog = new Dialog(this, R.style.DailogTheme);
        activeDialog.requestWindowFeature(1);
        activeDialog.setContentView(R.layout.alert_popup);
        activeDialog.setCancelable(false);
        activeDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        View backgroundPanel = activeDialog.findViewById(R.id.background);
        FrameLayout.LayoutParams panelParams = (FrameLayout.LayoutParams) backgroundPanel.getLayoutParams();
        // Width is scaled from baseHeight, not screen width, so the panel keeps its 802:449 shape
        // on every screen.
        panelParams.width = screenScaler.baseHeight * 802 / 720;
        panelParams.height = screenScaler.baseHeight * 449 / 720;

        //title-----------------------
        final TextView title = activeDialog.findViewById(com.facebook.core.R.id.title);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) title.getLayoutParams();
        titleParams.width = screenScaler.baseHeight * 515 / 720;
        titleParams.height = screenScaler.baseHeight * 122 / 720;
        // A negative top margin lifts the title above the panel's top edge.
        titleParams.topMargin = screenScaler.baseHeight * -20 / 720;
        title.setPadding(0, 0, 0, screenScaler.scaleHeightPx(26));
        title.setTextSize(0, screenScaler.scaleTextSize(44.0F));
        title.setTypeface(FontLoader.boldFont);

        //close img------------------------------------------
        ImageView closeBtn = activeDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams closeBtnParams = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
        closeBtnParams.width = screenScaler.baseHeight * 70 / 720;
        closeBtnParams.height = screenScaler.baseHeight * 70 / 720;
        closeBtnParams.topMargin = screenScaler.baseHeight * -10 / 720;

        //msg linear------------------------------
        View msgLinear = activeDialog.findViewById(R.id.center_linear);
        FrameLayout.LayoutParams msgLinearParams = (FrameLayout.LayoutParams) msgLinear.getLayoutParams();
        msgLinearParams.height = screenScaler.baseHeight * 295 / 720;
        msgLinearParams.topMargin = screenScaler.baseHeight * 100 / 720;

        TextView msgTxt = (TextView) activeDialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams msgTxtParams = (LinearLayout.LayoutParams) msgTxt.getLayoutParams();
        msgTxtParams.height = screenScaler.baseHeight * 211 / 720;
        msgTxtParams.width = screenScaler.baseHeight * 678 / 720;
        msgTxt.setTextSize(0, screenScaler.scaleTextSize(35.0F));
        msgTxt.setTypeface(FontLoader.boldFont);

        View btnLinear = activeDialog.findViewById(R.id.button_linear);
        LinearLayout.LayoutParams btnLinearParams = (LinearLayout.LayoutParams) btnLinear.getLayoutParams();
        btnLinearParams.topMargin = screenScaler.baseHeight * 10 / 720;

        final TextView btnYes = (TextView) activeDialog.findViewById(R.id.yes);
        LinearLayout.LayoutParams btnYesParams = (LinearLayout.LayoutParams) btnYes.getLayoutParams();
        btnYesParams.width = screenScaler.baseHeight * 183 / 720;
        btnYesParams.height = screenScaler.baseHeight * 76 / 720;
        btnYes.setPadding(0, 0, 0, screenScaler.scaleHeightPx(10));
        btnYes.setTextSize(0, screenScaler.scaleTextSize(38.0F));
        btnYes.setTypeface(FontLoader.boldFont);

        TextView btnNo = (TextView) activeDialog.findViewById(R.id.no);
        LinearLayout.LayoutParams btnNoParams = (LinearLayout.LayoutParams) btnNo.getLayoutParams();
        btnNoParams.width = screenScaler.baseHeight * 183 / 720;
        btnNoParams.height = screenScaler.baseHeight * 76 / 720;
        btnNo.setPadding(0, 0, 0, screenScaler.scaleHeightPx(10));
        btnNo.setTextSize(0, screenScaler.scaleTextSize(38.0F));
        btnNo.setTypeface(FontLoader.boldFont);

        btnYes.setText(buttonText);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                // Whenever an alert uses the feedback title, feedbackDialog must be non-null,
                // because isShowing is called on it. In that case both the feedback dialog and the
                // alert are closed.
                if (alertTitle.equals(getString(R.string.feedback_title)) && feedbackDialog.isShowing()) {
                    PrefrenceManager.dismissDialogSafely(feedbackDialog);
                    activeDialog.dismiss();
                } else if (buttonText.equals("UPDATE")) {
                    AppUtils.openPlayStore(Dashboard.this, getPackageName());
                } else {
                    activeDialog.dismiss();
                }
            }
        });
        title.setText(alertTitle);
        msgTxt.setText(alertMessage);
        activeDialog.show();
    }

    /**
     * Unlike the other dialogs, an open win/loss dialog is dismissed and replaced, so the newest
     * result is always shown.
     */
    private void showWinLossDialog(long chips, String screen, String ref) {
        if (winLossDialog != null && winLossDialog.isShowing()) {
            winLossDialog.dismiss();
        }
        Logger.log(">>DashBoard  winloos chips " + chips);
        winLossDialog = new Dialog(this, R.style.DailogTheme);
        winLossDialog.requestWindowFeature(1);
        winLossDialog.setContentView(R.layout.win_loss);
        winLossDialog.setCancelable(false);
        winLossDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        //HEADER...................................
        View header = winLossDialog.findViewById(R.id.header);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) header.getLayoutParams();
        headerParams.height = screenScaler.scaleHeightPx(120);

        TextView invitePlayTxt = (TextView) winLossDialog.findViewById(R.id.invite_play_txt);
        FrameLayout.LayoutParams inviteParams = (FrameLayout.LayoutParams) invitePlayTxt.getLayoutParams();
        inviteParams.bottomMargin = scaleToScreenHeight(6);
        invitePlayTxt.setTextSize(0, screenScaler.scaleTextSize(60.0F));
        invitePlayTxt.setTypeface(FontLoader.boldFont);

        ImageView closeBtn = winLossDialog.findViewById(R.id.close);
        int closeBtnWidth = screenScaler.baseHeight * 84 / 720;
        FrameLayout.LayoutParams closeBtnParams = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
        closeBtnParams.width = closeBtnWidth;
        closeBtnParams.height = closeBtnWidth;
        closeBtnParams.bottomMargin = scaleToScreenHeight(10);
        closeBtnParams.rightMargin = screenScaler.scaleWidthPx(30);
        //CENTER.............................................

        TextView idWon = (TextView) winLossDialog.findViewById(R.id.won_txt);
        TextView lossTxt = (TextView) winLossDialog.findViewById(R.id.loss_chips);

        idWon.setTextSize(0, screenScaler.scaleTextSize(60.0F));
        idWon.setTypeface(FontLoader.boldFont);

        lossTxt.setTypeface(FontLoader.boldFont);
        lossTxt.setTextSize(0, screenScaler.scaleTextSize(60.0F));

        View chipICon = winLossDialog.findViewById(R.id.chip_icon);
        LinearLayout.LayoutParams chipIconParams = (LinearLayout.LayoutParams) chipICon.getLayoutParams();
        chipIconParams.width = chipIconParams.height = scaleToScreenHeight(90);
        //FOOTER.............................................................
        LinearLayout[] allBoxes = new LinearLayout[3];
        TextView[] titles = new TextView[3];
        ImageView [] icons = new ImageView[3];

        for (int i = 0; i < buttonViews.length; i++) {
            // Views are found by name (box1..box3, title1..title3, icon1..icon3, btn1..btn3). A
            // missing name makes getIdentifier return 0, findViewById return null, and the
            // getLayoutParams call below throw.
            allBoxes[i] = winLossDialog.findViewById(getResources().getIdentifier("box" + (i + 1), "id", getPackageName()));
            titles[i]= winLossDialog.findViewById(getResources().getIdentifier("title" + (i + 1), "id", getPackageName()));
           icons[i]= winLossDialog.findViewById(getResources().getIdentifier("icon" + (i + 1), "id", getPackageName()));
            // The field is overwritten on every build, so it always refers to the buttons of the
            // latest win/loss dialog.
            buttonViews[i] = winLossDialog.findViewById(getResources().getIdentifier("btn" + (i + 1), "id", getPackageName()));

            LinearLayout.LayoutParams boxParams=(LinearLayout.LayoutParams) allBoxes[i].getLayoutParams();
            boxParams.width=screenScaler.scaleWidthPx(356);
            boxParams.height=scaleToScreenHeight(466);
            // Spacing is added only between boxes, so the first box sits flush.
            if(i > 0)
            {
                boxParams.leftMargin=screenScaler.scaleWidthPx(20);
            }

            LinearLayout.LayoutParams titleParams=(LinearLayout.LayoutParams)titles[i].getLayoutParams();
            titleParams.topMargin=scaleToScreenHeight(10);
            titles[i].setTypeface(FontLoader.boldFont);
            titles[i].setTextSize(0, screenScaler.scaleTextSize(50.0F));

            LinearLayout.LayoutParams iconParams=(LinearLayout.LayoutParams)icons[i].getLayoutParams();
            iconParams.width=iconParams.height=scaleToScreenHeight(214);

            switch (i){
                case 0:
                iconParams.topMargin=scaleToScreenHeight(40);
                break;
                case 1:
                    iconParams.topMargin=scaleToScreenHeight(40);
                    break;
                case 2:
                    iconParams.topMargin=scaleToScreenHeight(30);
                    break;
            }

            LinearLayout.LayoutParams btnBox=(LinearLayout.LayoutParams)buttonViews[i].getLayoutParams();
            btnBox.width=screenScaler.scaleWidthPx(268);
            btnBox.height=scaleToScreenHeight(88);
            switch (i){
                case 0:
                btnBox.topMargin=scaleToScreenHeight(20);
                break;
                case 1:
                    btnBox.topMargin=scaleToScreenHeight(20);
                    break;
                case 2:
                    btnBox.topMargin=scaleToScreenHeight(30);
                    break;
            }
            buttonViews[i].setTypeface(FontLoader.boldFont);
            buttonViews[i].setTextSize(0,screenScaler.scaleTextSize(40.0F));
            buttonViews[i].setPadding(0,0,0,scaleToScreenHeight(12));
            // The anonymous listener needs an effectively final copy of the loop index, so each
            // button passes its own index 0..2.
            final int finalI = i;
            buttonViews[i].setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks within 1000 ms of lastClickTime2 are ignored. elapsedRealtime is used
                    // because it is unaffected by wall-clock changes.
                    if (SystemClock.elapsedRealtime() - lastClickTime2 < 1000) {
                        return;
                    }
                    soundPlayer.playButtonClick();
                    // The action runs before the dialog is dismissed. The index matches the box
                    // order shown.
                    handleAction(finalI);
                    winLossDialog.dismiss();
                }
            });

        }

        //for online....................
        if(AppUtils.isOnline)
        {
            allBoxes[0].setVisibility(View.GONE);
            titles[1].setText("Offer For You");
            icons[1].setBackgroundResource(R.drawable.offer);
            buttonViews[1].setText("GRAB NOW");
        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                winLossDialog.dismiss();
                // Closing hands the same screen and ref on to the promo dialog, so the close
                // button always leads to a second popup.
                showPromoDialog(screen, ref);
            }
        });
        winLossDialog.show();
        // Math.abs shows the amount without a sign and the heading carries the direction. For
        // example, -2500 is shown as the loss of 2500.
        lossTxt.setText(PrefrenceManager.formatCompactNumber(Math.abs(chips)));
        // Zero chips is not greater than zero, so it takes the loss texts.
        if (chips > 0) {
            invitePlayTxt.setText("YOU WON");
            idWon.setText("You have Won : ");
        } else {
            invitePlayTxt.setText("YOU LOSS");
            idWon.setText("You have Lost : ");
        }
    }

}
