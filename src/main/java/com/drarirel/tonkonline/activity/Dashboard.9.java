package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.model.AppInfo;
import app.model.StoreItem2;
import app.socket.GameEvents;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.Glide;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {

    /**
     * Both values are shared by all instances and added together with AppUtils.cardList.size() for
     * the inbox badge.
     */
    public static int coinBonus;
    public static int coinTotal;


    /**
     * These are static so that the static showMainView can reach them. They must be assigned
     * before it is called, or it throws a NullPointerException.
     */
    static CountDownTimer bonusTimer;
    static MagicTextView bannerText;
    static FrameLayout bonusBoxFrame, bonusLayout;
    static ImageView bonusIcon;
    static Dialog promoDialog;
    static Animation bonusBoxAnimation;
    static Animation fadeOutAnimation;

    LinearLayout[] rowLayouts = new LinearLayout[2];
    ImageView[] tabIcons = new ImageView[2];

    Dialog menuDialog, questDialog;
    AppUtils screenScaler = AppUtils.getInstance();
    CountDownTimer countDownTimer;
    CountDownTimer refreshTimer;
    TextView nameText;
    TextView chipsText;
    CircleImageView profileImage;
    ImageView vipBadge;
    ImageView[] badgeImages = new ImageView[3];
    TextView gemsText;
    TextView timerText;
    RelativeLayout headerLayout;
    RelativeLayout headerLayout2;
    LoadingDialog loadingDialog;
    ImageView[] badgeImages2 = new ImageView[2];
    SeekBar volumeSeekBar;
    FrameLayout bottomContainer;
    ImageView[] menuIcons = new ImageView[5];
    ImageView badgeIcon;
    ImageView avatarImage2;
    ImageView cardImage2;
    FrameLayout leagueFrame;
    FrameLayout rightFrame;
    ImageView cardImage;
    TextView couponExpiryView;
    TextView couponTitleView;
    TextView couponCodeView;
    ImageView avatarImage;
    TextView convertorCouponTimer;
    TextView statusText;
    TextView couponStatusView;
    TextView couponDescView;
    ImageView avatarIcon;
    boolean cardsLoaded = false;
    SoundManager soundPlayer;
    Dialog couponDialog;
    ArrayList<StoreItem2.CardReward> userCards = new ArrayList<>();
    ArrayList<StoreItem2.CardReward> activeCards = new ArrayList<>();
    /**
     * When true, leaving the rate dialog by the close button or by a good rating also finishes
     * this activity. The feedback button clears it without finishing.
     */
    boolean exitOnClose = false;
    ArrayList<AppInfo> gameList = new ArrayList<>();


    /**
     * Holds a question, its answer and a selection flag. The flag is a boxed Boolean, so
     * getSelected returns whatever was passed in, null included.
     */
    class MenuItem {
        String question;
        String answer;
        Boolean selected;


        public MenuItem(String title, String content, Boolean selected) {
            this.question = title;
            this.answer = content;
            this.selected = selected;
        }

        public String getAnswer() {
            return answer;
        }

        public Boolean getSelected() {
            return selected;
        }

        public String getName() {
            return question;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

    }

    CountDownTimer questCountdown;

    /*
     * Shows the quest details: icon, progress, reward and remaining time.
     */
    private void showQuestDialog(final JSONObject questInfo) {
        Logger.log(">>DashBoard  QuestDialoge "+questInfo.toString());

        // A second quest dialog is not stacked on an open one, and the running countdown is left
        // untouched.
        if (questDialog != null && questDialog.isShowing()) {
            return;
        }
        soundPlayer.playGiveUp();
        questDialog = new Dialog(Dashboard.this, R.style.DailogTheme);
        questDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        questDialog.setContentView(R.layout.quest_dialoge);
        questDialog.setCancelable(false);
        questDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;



        FrameLayout lb_L = (FrameLayout) questDialog.findViewById(R.id.background);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lb_L.getLayoutParams();
        // Widths scale with scaleWidthPx and heights with scaleToScreenHeight, so each size is
        // given in base-layout pixels along its own axis.
        layoutParams.width = screenScaler.scaleWidthPx(1118);
        layoutParams.height = scaleToScreenHeight(608);

        ImageView closeBtn = (ImageView) questDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams layoutParamsCloseBtn = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
        // Both sides are taken from the height scale so the button stays square. The negative
        // margins push it 20 scaled pixels past the frame's top-right corner.
        layoutParamsCloseBtn.width = layoutParamsCloseBtn.height = scaleToScreenHeight(80);
        layoutParamsCloseBtn.topMargin = scaleToScreenHeight(-20);
        layoutParamsCloseBtn.rightMargin = scaleToScreenHeight(-20);

        FrameLayout lb_T_Frm = (FrameLayout) questDialog.findViewById(R.id.timer_frm);
        FrameLayout.LayoutParams layoutParamsTimer = (FrameLayout.LayoutParams) lb_T_Frm.getLayoutParams();
        layoutParamsTimer.width = screenScaler.scaleWidthPx(202);
        layoutParamsTimer.height = scaleToScreenHeight(74);
        layoutParamsTimer.leftMargin = screenScaler.scaleWidthPx(4);
        layoutParamsTimer.topMargin = scaleToScreenHeight(40);

        ImageView tm_icon = (ImageView) questDialog.findViewById(R.id.ic_timer);
        LinearLayout.LayoutParams layoutParamsIC_Time = (LinearLayout.LayoutParams) tm_icon.getLayoutParams();
        layoutParamsIC_Time.width = screenScaler.scaleWidthPx(52);
        layoutParamsIC_Time.height = scaleToScreenHeight(56);

        TextView timer = (TextView) questDialog.findViewById(R.id.txt_timer);
        final LinearLayout.LayoutParams layoutParamsTXTTimer = (LinearLayout.LayoutParams) timer.getLayoutParams();
        layoutParamsTXTTimer.leftMargin = screenScaler.scaleWidthPx(8);
        timer.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(32));
        timer.setTypeface(FontLoader.boldFont);

        FrameLayout lb_Deatail = (FrameLayout) questDialog.findViewById(R.id.detail_frm);
        FrameLayout.LayoutParams layoutParamsDetail = (FrameLayout.LayoutParams) lb_Deatail.getLayoutParams();
        layoutParamsDetail.width = screenScaler.scaleWidthPx(706);
        layoutParamsDetail.height = scaleToScreenHeight(286);
        layoutParamsDetail.bottomMargin = scaleToScreenHeight(24);

        TextView playNowTXT = (TextView) questDialog.findViewById(R.id.txt_hdr_lbl);
        playNowTXT.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(30));
        playNowTXT.setTypeface(FontLoader.boldFont);

        RelativeLayout lottoIcFrm = (RelativeLayout) questDialog.findViewById(R.id.lotto_ic_frm);
        RelativeLayout.LayoutParams layoutParamsLottoFrm = (RelativeLayout.LayoutParams) lottoIcFrm.getLayoutParams();
        layoutParamsLottoFrm.width = layoutParamsLottoFrm.height = scaleToScreenHeight(206);
        layoutParamsLottoFrm.leftMargin = screenScaler.scaleWidthPx(24);
        layoutParamsLottoFrm.bottomMargin = scaleToScreenHeight(24);

        final ImageView lottoIcon = (ImageView) questDialog.findViewById(R.id.ic_icon);
        FrameLayout.LayoutParams layoutParamsICON = (FrameLayout.LayoutParams) lottoIcon.getLayoutParams();
        layoutParamsICON.width = screenScaler.scaleWidthPx(200);
        layoutParamsICON.height = scaleToScreenHeight(158);

        final TextView desc = (TextView) questDialog.findViewById(R.id.txt_purchase);
        RelativeLayout.LayoutParams layoutParamsDesc = (RelativeLayout.LayoutParams) desc.getLayoutParams();
        layoutParamsDesc.leftMargin = screenScaler.scaleWidthPx(20);
        layoutParamsDesc.topMargin = scaleToScreenHeight(16);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(30));
        desc.setTypeface(FontLoader.boldFont);


        final SeekBar seekBar = (SeekBar) questDialog.findViewById(R.id.seekBar);
        RelativeLayout.LayoutParams layoutParamSeekBar = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        layoutParamSeekBar.width = screenScaler.scaleWidthPx(402);
        layoutParamSeekBar.height = scaleToScreenHeight(21);
        layoutParamSeekBar.topMargin = scaleToScreenHeight(20);

        final TextView stock = (TextView) questDialog.findViewById(R.id.txt_stock);
        RelativeLayout.LayoutParams layoutParamsStock = (RelativeLayout.LayoutParams) stock.getLayoutParams();
        layoutParamsStock.topMargin = scaleToScreenHeight(4);
        stock.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(20));
        stock.setTypeface(FontLoader.boldFont);

        RelativeLayout reward_frm = (RelativeLayout) questDialog.findViewById(R.id.reward_frm);
        RelativeLayout.LayoutParams layoutParamsReward = (RelativeLayout.LayoutParams) reward_frm.getLayoutParams();
        layoutParamsReward.topMargin = scaleToScreenHeight(20);

        TextView reward_txt = (TextView) questDialog.findViewById(R.id.txt_reward);
        reward_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(30));
        reward_txt.setTypeface(FontLoader.boldFont);

        ImageView gemsIcon = (ImageView) questDialog.findViewById(R.id.ic_gems);
        LinearLayout.LayoutParams layoutParamsGEM = (LinearLayout.LayoutParams) gemsIcon.getLayoutParams();
        layoutParamsGEM.width = screenScaler.scaleWidthPx(57);
        layoutParamsGEM.height = scaleToScreenHeight(41);
        layoutParamsGEM.topMargin = scaleToScreenHeight(8);
        layoutParamsGEM.leftMargin = screenScaler.scaleWidthPx(16);

        TextView reward = (TextView) questDialog.findViewById(R.id.reward);
        LinearLayout.LayoutParams layoutParamsReward_txt = (LinearLayout.LayoutParams) reward.getLayoutParams();
        layoutParamsReward_txt.leftMargin = screenScaler.scaleWidthPx(8);
        reward.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(34));
        reward.setTypeface(FontLoader.boldFont);


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                questDialog.dismiss();
                // The countdown is stopped on close so onTick no longer writes into the label of a
                // dismissed dialog.
                if (questCountdown != null)
                    questCountdown.cancel();

            }
        });

        seekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // consume touches so the progress bar cannot be dragged
            }
        });
        // The dialog is shown before any JSON field is read. A missing key stops filling at that
        // point, so fields set earlier keep their values, later ones keep their layout defaults,
        // and no countdown starts if "lefttime" is never reached.
        questDialog.show();
        try {
            Logger.log(">>DashBoard  URL "+AppUtils.withBaseUrl(questInfo.getString("EG_img")));
            // The image path is made absolute with the base URL. Loading with the application
            // context ties the request to the app rather than to this activity.
            Glide.with(getApplicationContext()).load(AppUtils.withBaseUrl(questInfo.getString("EG_img"))).into(lottoIcon);

            reward.setText(PrefrenceManager.formatCompactNumber(questInfo.getInt("gems")));
            // setMax must come before setProgress, because the bar clamps progress to its current
            // max. With the default max of 100, a quest at 150 of 200 would otherwise show 100 of
            // 200 until the next update.
            seekBar.setMax(questInfo.getInt("total"));
            seekBar.setProgress(questInfo.getInt("complete"));
            desc.setText(questInfo.getString("title"));
            // For example, 3 complete of 10 total shows "3 out of 10".
            stock.setText(questInfo.getInt("complete") + " out of " + questInfo.getInt("total"));
            startCountdown(questInfo.getLong("lefttime"),timer);


        } catch (JSONException e) {

            // The error is reported and the dialog stays open with whatever was filled in.
            GameEvents.reportException(getApplicationContext(),">>DashBoard ", "QuestDialoge", e);
            e.printStackTrace();
        }
    }

    /**
     * Values below 10 get a leading zero, so 7 becomes "07". Larger values are not cut, so 12
     * stays "12" and 100 stays "100".
     */
    private String padTwoDigits(long value) {
        if (value < 10L)
            return "0" + value;
        return "" + value;
    }

    /**
     * Only one quest countdown runs at a time, because any earlier one is cancelled first. The
     * argument is in seconds and ticks come every second, so 90 becomes 90000 ms. A value of zero
     * or less goes straight to onFinish with no tick, leaving the label's layout text.
     */
    private void startCountdown(long leftTimeSec, final TextView timerLabel) {
        if (questCountdown != null) {
            questCountdown.cancel();
        }

        questCountdown = new CountDownTimer(leftTimeSec * 1000L, 1000L) {
            @Override
            public void onTick(long leftMs) {
                timerLabel.setText(formatElapsedHms(leftMs));
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }


    /**
     * 0 shows a video ad, 1 sends one of two events chosen by AppUtils.isOnline, and 2 opens the
     * scratch card dialog. Other values do nothing.
     */
    private void handleAction(int clickCount) {

        Logger.log(">>DashBoard  handle click called "+clickCount);

        switch (clickCount) {
            case 0:
                // The audio flag is cleared before the ad is requested and is not restored here.
                AppUtils.isAudioOn = false;
                // Hiding first lets show replace any message that is already on screen.
                loadingDialog.hide();
                loadingDialog.show("Video Loading...");
                AppUtils.showVideoAd();
                break;
            case 1:

                loadingDialog.hide();
                loadingDialog.show("Please Wait...");
                if (AppUtils.isOnline)
                    GameEvents.sendEo();
                else
                    GameEvents.sendNgs();
                break;
            case 2:

                showScratchCardDialog();
                break;

        }
    }

    ImageView[] starImages = new ImageView[5];

    MagicTextView submitButton;
    MagicTextView feedbackButton;
    Dialog rateUsDialog;
    /**
     * This stays 0 until a star is tapped, and 3 or more counts as a good rating on submit.
     */
    int starRating = 0;

    /*
     * Dialog asking the user to rate the game on the Play Store
     */
    private void showRateUsDialog() {
        Logger.log(">>DashBoard rateus popup called ");

        // The rate dialog is never shown on top of an open promo dialog.
        if (promoDialog != null && promoDialog.isShowing()) {
            Logger.log(">>DashBoard  Promodialog open");
            return;
        }
        if (rateUsDialog != null && rateUsDialog.isShowing()) {
            return;
        }
        soundPlayer.playPopUp();
        rateUsDialog = new Dialog(this, R.style.DailogTheme);
        rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateUsDialog.setContentView(R.layout.rateus_dialog);
        rateUsDialog.setCancelable(false);
        rateUsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;


        FrameLayout lb_MainBack = (FrameLayout) rateUsDialog.findViewById(R.id.main_back);
        FrameLayout.LayoutParams layoutParamsMain_Back = (FrameLayout.LayoutParams) lb_MainBack.getLayoutParams();
        layoutParamsMain_Back.width = screenScaler.scaleWidthPx(802);
        layoutParamsMain_Back.height = scaleToScreenHeight(450);


        // This id is taken from com.facebook.core.R, so it has to match the title id used in
        // rateus_dialog, or findViewById returns null and the next line throws.
        TextView title = (TextView) rateUsDialog.findViewById(com.facebook.core.R.id.title);
        title.setText("Rate Us");
        FrameLayout.LayoutParams layoutParamstitle = (FrameLayout.LayoutParams) title.getLayoutParams();
        layoutParamstitle.width = screenScaler.scaleWidthPx(515);
        // This height is worked out directly from baseHeight instead of through
        // scaleToScreenHeight. For example, 1080 * 122 / 720 gives 183 after integer division.
        layoutParamstitle.height = screenScaler.baseHeight * 122 / 720;
        layoutParamstitle.topMargin = scaleToScreenHeight(-20);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(50));
        title.setTypeface(FontLoader.boldFont);

        ImageView closeBtnD = (ImageView) rateUsDialog.findViewById(R.id.close_btn);
        FrameLayout.LayoutParams layoutParamsclose_btn = (FrameLayout.LayoutParams) closeBtnD.getLayoutParams();
        layoutParamsclose_btn.width = screenScaler.scaleWidthPx(90);
        layoutParamsclose_btn.height = scaleToScreenHeight(95);

        MagicTextView title_msg = (MagicTextView) rateUsDialog.findViewById(R.id.title_msg);
        title_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(40));
        title_msg.setTypeface(FontLoader.boldFont);
        LinearLayout.LayoutParams layoutParamsLinear1 = (LinearLayout.LayoutParams) title_msg.getLayoutParams();
        layoutParamsLinear1.topMargin = scaleToScreenHeight(30);

        LinearLayout linearLayout = (LinearLayout) rateUsDialog.findViewById(R.id.star_linear);
        LinearLayout.LayoutParams layoutParamsLinear = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParamsLinear.topMargin = scaleToScreenHeight(30);

        for (int j = 0; j < starImages.length; j++) {

            // Stars are found by the ids star1 to star5. A missing id gives 0 from getIdentifier
            // and a null view here, so a sixth star needs both a star6 id and a larger starImages
            // array.
            starImages[j] = (ImageView) rateUsDialog.findViewById(getResources().getIdentifier("star" + (j + 1), "id", getPackageName()));
            LinearLayout.LayoutParams layoutParamsRatingButton = (LinearLayout.LayoutParams) starImages[j].getLayoutParams();
            layoutParamsRatingButton.width = screenScaler.scaleWidthPx(122);
            layoutParamsRatingButton.height = scaleToScreenHeight(123);
            final int starIndex = j;
            starImages[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundPlayer.playButtonClick();
                    // Ratings are 1-based: the first star gives 1 and the fifth gives 5.
                    setStarRating(starIndex + 1);
                    submitButton.setEnabled(true);

                }
            });
        }

        LinearLayout linearLayout3 = (LinearLayout) rateUsDialog.findViewById(R.id.button_linear);
        LinearLayout.LayoutParams layoutParams_btnHolderD = (LinearLayout.LayoutParams) linearLayout3.getLayoutParams();
        layoutParams_btnHolderD.topMargin = scaleToScreenHeight(30);

        submitButton = (MagicTextView) rateUsDialog.findViewById(R.id.submit);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(28));
        submitButton.setTypeface(FontLoader.boldFont);
        LinearLayout.LayoutParams layoutParamsRatingButton = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
        layoutParamsRatingButton.width = screenScaler.scaleWidthPx(183);
        layoutParamsRatingButton.height = scaleToScreenHeight(76);

        feedbackButton = (MagicTextView) rateUsDialog.findViewById(R.id.feedback);
        feedbackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(28));
        feedbackButton.setTypeface(FontLoader.boldFont);
        LinearLayout.LayoutParams layoutParamsRatingButton2 = (LinearLayout.LayoutParams) feedbackButton.getLayoutParams();
        layoutParamsRatingButton2.width = screenScaler.scaleWidthPx(183);
        layoutParamsRatingButton2.height = scaleToScreenHeight(76);


        // Submit stays disabled until a star is tapped, so it cannot run before a rating has been
        // picked in this dialog.
        submitButton.setEnabled(false);
        feedbackButton.setPadding(0, 0, 0, screenScaler.scaleHeightPx(8));
        submitButton.setPadding(0, 0, 0, screenScaler.scaleHeightPx(8));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the rating is saved and before either the Play
                // Store or the feedback dialog is opened.
                PrefrenceManager.dismissDialogSafely(rateUsDialog);

                soundPlayer.playButtonClick();
                PrefrenceManager.setRated(true);

                // good ratings go to the Play Store, the rest to the feedback dialog
                if (starRating >= 3) {
                    AppUtils.openPlayStore(Dashboard.this, getPackageName());
                    // The activity is finished only after openPlayStore has been called, and the
                    // flag is cleared first so it cannot fire twice.
                    if (exitOnClose) {
                        exitOnClose = false;
                        finish();
                    }
                } else
                    showFeedbackDialog();
            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefrenceManager.dismissDialogSafely(rateUsDialog);

                exitOnClose = false;
                soundPlayer.playButtonClick();
                showFeedbackDialog();
            }
        });

        closeBtnD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefrenceManager.dismissDialogSafely(rateUsDialog);
                soundPlayer.playButtonClick();

                if (exitOnClose) {
                    exitOnClose = false;
                    finish();
                }
            }
        });

        PrefrenceManager.showDialogSafely(rateUsDialog);
    }

    CouponAdapter couponAdapter;


    /**
     * The count is kept in the static coinBonus, and the inbox badge shows coinTotal + coinBonus +
     * the card list size. For example, 2 + 3 + 1 shows "6" and a sum of 0 hides it. Bad JSON or a
     * missing "count" leaves coinBonus and the badge as they were.
     */
    private void handleNotificationCount(String notiData) {
        try {
            coinBonus = new JSONObject(notiData).getInt("count");
            if (coinTotal + coinBonus + AppUtils.cardList.size() >= 1) {
                menuIcons[3].setBackgroundResource(R.drawable.ic_me);
                chipsText.setVisibility(View.VISIBLE);

                chipsText.setText(PrefrenceManager.formatCompactNumber(coinTotal + coinBonus +AppUtils.cardList.size()));
            } else {
                menuIcons[3].setBackgroundResource(R.drawable.ic_inbox);
                chipsText.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            GameEvents.reportException(this,">>DashBoard ", "Method-HandleNotificationCounter", e);
            e.printStackTrace();
        }
    }

    /**
     * This cancels the bonus timer, fades out and hides the bonus layout, stops any icon animation
     * and brings in the bonus box. It can only be called once the static views exist.
     */
    public static void showMainView() {
        if (bonusTimer != null)
            bonusTimer.cancel();
        bonusLayout.startAnimation(fadeOutAnimation);
        bonusLayout.setVisibility(View.GONE);
        if (bonusIcon.getAnimation() != null)
            bonusIcon.clearAnimation();
        bonusBoxFrame.startAnimation(bonusBoxAnimation);
        bonusBoxFrame.setVisibility(View.VISIBLE);

    }

    /*
     * Handles a click on an entry of the menu dialog, then closes the dialog.
     */
    private void handleMenuClick(int clickedIndex) {
        soundPlayer.playButtonClick();
        switch (clickedIndex) {
            case 0:
                startActivity(new Intent(this, GameRule.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;
            case 1:
                startActivity(new Intent(this, Howtoplay.class));
                overridePendingTransition(R.anim.transition_in, R.anim.none);
                PrefrenceManager.dismissDialogSafely(menuDialog);
                break;
            case 2:
                loadingDialog.hide();
                loadingDialog.show("Please Wait.");
                GameEvents.sendUgh();
                break;
            case 3:
                loadingDialog.hide();
                loadingDialog.show("Please Wait...");
                GameEvents.sendWwl();
                // The status text is hidden only if it is animating; a static status text stays
                // visible.
                if (statusText.getAnimation() != null) {
                    statusText.clearAnimation();
                    statusText.setVisibility(View.GONE);
                }
                break;
            case 4:
                // The game list is fetched only while it is empty; after that the cached list is
                // shown.
                if (gameList.size() != 0) {
                    showMoreGames();
                } else {
                    loadingDialog.hide();
                    loadingDialog.show("Please Wait...");
                    fetchMoreGames();
                }
                break;

            case 5:
                showFeedbackDialog();
                break;
        }

        // The menu is dismissed after every index, including the ones above that already closed
        // it.
        menuDialog.dismiss();
    }
    /**
     * The cached coupon views are cleared so nothing writes into the views of an earlier coupon
     * dialog through these fields.
     */
    private void showCouponDialog() {
        if (couponDialog != null && couponDialog.isShowing()) {
            return;
        }

        couponStatusView = null;
        couponExpiryView = null;
        couponDescView = null;
        convertorCouponTimer = null;
        couponTitleView = null;
        couponCodeView = null;


        couponDialog = new Dialog(this, R.style.DailogTheme);
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        couponDialog.setContentView(R.layout.all_coupon_dialog);
        couponDialog.setCancelable(false);
        couponDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        FrameLayout parentLayout = (FrameLayout) couponDialog.findViewById(R.id.bg);
        FrameLayout.LayoutParams layoutParamsParentLayout = (FrameLayout.LayoutParams) parentLayout.getLayoutParams();
        layoutParamsParentLayout.width = screenScaler.scaleWidthPx(703);
        layoutParamsParentLayout.height = scaleToScreenHeight(436);

        RelativeLayout moreCouponTextLayout = (RelativeLayout) couponDialog.findViewById(R.id.more_coupon_txt);
        RelativeLayout.LayoutParams layoutParamsMoreCouponTextLayout = (RelativeLayout.LayoutParams) moreCouponTextLayout.getLayoutParams();
        layoutParamsMoreCouponTextLayout.width = screenScaler.scaleWidthPx(418);
        layoutParamsMoreCouponTextLayout.height = scaleToScreenHeight(74);

        ImageView closeButton = (ImageView) couponDialog.findViewById(R.id.close);
        RelativeLayout.LayoutParams layoutParamsCloseButton = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        // Both sides come from the height scale, giving a 74 by 78 button in base pixels.
        layoutParamsCloseButton.width = scaleToScreenHeight(74);
        layoutParamsCloseButton.height = scaleToScreenHeight(78);

        RecyclerView recyclerView = (RecyclerView) couponDialog.findViewById(R.id.more_card);
        // A new adapter is made for every dialog and laid out as a grid of 3 columns.
        couponAdapter = new CouponAdapter();
        recyclerView.setAdapter(couponAdapter);
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();
                couponDialog.dismiss();
            }
        });
        couponDialog.show();
    }
}
