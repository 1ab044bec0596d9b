package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.socket.GameEvents;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen sizes are design pixel values passed through tankRiverScalerMulti.scaleWidthPx for widths
 * and scaleToScreenHeight for heights, so the layout scales with the device.
 */
public class Dashboard extends Activity  implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {
    AppUtils tankRiverScalerMulti = AppUtils.getInstance();
    TextView labelOptCr2;
    TextView labelOptGo1;
    FrameLayout trRoyalGala;
    TextView bonusTimerText;
    FrameLayout mainFrame;
    RelativeLayout rootLayout;
    RelativeLayout contentLayout;
    ImageView sideImage;
    ImageView iconImage;
    HashMap<String, String> paramsMap;
    ImageView[] tabIcons = new ImageView[2];
    ImageView[] rowIcons = new ImageView[3];
    TextView[] rewardLabels = new TextView[2];
    String pendingText = "";
    TextView[] tabLabels = new TextView[3];
    TextView[] buttonViews = new TextView[3];

    LinearLayout entryLayout;
    ImageView videoIcon;
    ImageView animatedBackground;
    ImageView coinIcon;

    /**
     * Counted in seconds. startCountdown reads it as the timer length and lowers it by one on each
     * tick, so other readers see the time left.
     */
    public static long lastBonusTime;
    static Animation bonusOutAnimation;
    static Dialog dialogC;
    static Dialog promoDialog;


    /**
     * Static, so the one-second tap guard is shared by all three agreement buttons and by every
     * Dashboard instance.
     */
    public static long lastClickTime2;
    ImageView rrBonusImage;
    ImageView rrSmallImage;
    static ImageView bannerIcon;
    CountDownTimer fireCountdown;
    CountDownTimer maintenanceTimer;



    Dialog feedbackDialog;

    TextView missionVideoLabel;

    SeekBar seekMusic;
    SeekBar seekFx;

    SoundManager soundManager;


    /**
     * Cancelling the old timer first means only one timer lowers lastBonusTime and writes
     * bonusTimerText. Otherwise two would each take a second off per tick.
     */
    private void startCountdown() {
        if (fireCountdown != null) {
            fireCountdown.cancel();
        }
        animatePulse(true);

        // The length is lastBonusTime in seconds turned into milliseconds, ticking once a second.
        // For example, lastBonusTime = 90 gives a 90,000 ms timer.
        fireCountdown = new CountDownTimer(lastBonusTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                lastBonusTime--;
                bonusTimerText.setText("" + formatElapsedHms(millisUntilFinished));
            }

            // When the time runs out, the bonus frame is hidden and bonusOutAnimation is started
            // on it.
            public void onFinish() {
                trRoyalGala.setVisibility(View.INVISIBLE);
                trRoyalGala.startAnimation(bonusOutAnimation);
            }

        }.start();
    }

    boolean boolean_button = false;
    LoadingDialog loadingDialog;

    LinearLayout feedbackLayout;

    /**
     * Builds the help dialog, with feedback, FAQ and agreement tabs, each time it is opened. A
     * second call while it is showing returns early, so dialogs never stack.
     */
    private void showFeedbackDialog() {
        if (feedbackDialog != null && feedbackDialog.isShowing())
            return;

        feedbackDialog = new Dialog(this, R.style.DailogTheme);
        feedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedbackDialog.setContentView(R.layout.feedback_dialogue);
        // Not cancelable, so back and outside taps do nothing and the close icon is the only way
        // to dismiss it.
        feedbackDialog.setCancelable(false);

        WindowManager.LayoutParams wlp = feedbackDialog.getWindow().getAttributes();
        wlp.windowAnimations = R.style.PauseDialogAnimation;
        for (int i = 0; i < tabLabels.length; i++) {
            // This copy of the loop index is what the click listener captures to know which tab it
            // belongs to.
            int tap = i;
            // Views with ids tap1 to tap3 are looked up by name. If the layout lacks one of them,
            // getIdentifier returns 0 and the next line fails on a null view.
            tabLabels[tap] = feedbackDialog.findViewById(getResources().getIdentifier("tap" + (i + 1), "id", getPackageName()));
            // The cast requires each tab's parent in feedback_dialogue to be a RelativeLayout. Any
            // other parent throws ClassCastException. The same applies to every LayoutParams cast
            // below.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLabels[tap].getLayoutParams();
            layoutParams.width = tankRiverScalerMulti.scaleWidthPx(226);
            layoutParams.height = scaleToScreenHeight(67);
            layoutParams.leftMargin = tankRiverScalerMulti.scaleWidthPx(16);
            layoutParams.topMargin = scaleToScreenHeight(4);
            // The third tab uses a smaller text size, 26 instead of 32.
            tabLabels[tap].setTextSize(TypedValue.COMPLEX_UNIT_PX, tankRiverScalerMulti.scaleTextSize(tap == 2 ? 26 : 32));
            tabLabels[tap].setTypeface(FontLoader.boldFont);

            tabLabels[tap].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundManager.playButtonClick();

                    // Exactly one tab shows tap_select after a tap and the others show
                    // tap_unselect.
                    for (int x = 0; x < tabLabels.length; x++) {
                        tabLabels[x].setBackgroundResource(tap == x ? R.drawable.tap_select : R.drawable.tap_unselect);
                    }
                    // feedbackLayout, faqRecycler and agreementLayout are set further down this
                    // method, before the dialog is shown, so they are set by the time a tab can be
                    // tapped. Index 0 is feedback, 1 is FAQ and 2 is the agreement.
                    switch (tap) {
                        case 0:
                            feedbackLayout.setVisibility(View.VISIBLE);
                            agreementLayout.setVisibility(View.GONE);
                            faqRecycler.setVisibility(View.GONE);
                            break;
                        case 1:
                            feedbackLayout.setVisibility(View.GONE);
                            faqRecycler.setVisibility(View.VISIBLE);
                            agreementLayout.setVisibility(View.GONE);
                            break;
                        case 2:
                            feedbackLayout.setVisibility(View.GONE);
                            faqRecycler.setVisibility(View.GONE);
                            agreementLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });
        }

        ImageView closeIcon = feedbackDialog.findViewById(R.id.close_btn);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeIcon.getLayoutParams();
        // The close icon is square, with width and height both taken from the scaled height.
        layoutParams.width = layoutParams.height = scaleToScreenHeight(72);

        feedbackLayout = feedbackDialog.findViewById(R.id.feedback_lin);

        View email_frm = feedbackDialog.findViewById(R.id.email_frm);
        LinearLayout.LayoutParams linParams = (LinearLayout.LayoutParams) email_frm.getLayoutParams();
        linParams.width = tankRiverScalerMulti.scaleWidthPx(504);
        linParams.height = scaleToScreenHeight(64);

        final EditText email = feedbackDialog.findViewById(R.id.email);
        FrameLayout.LayoutParams frmParams = (FrameLayout.LayoutParams) email.getLayoutParams();
        frmParams.width = tankRiverScalerMulti.scaleWidthPx(433);
        frmParams.height = scaleToScreenHeight(64);
        frmParams.leftMargin = tankRiverScalerMulti.scaleWidthPx(71);
        email.setTextSize(TypedValue.COMPLEX_UNIT_PX, tankRiverScalerMulti.scaleTextSize(26));
        email.setTypeface(FontLoader.boldFont);


        View username_frm = feedbackDialog.findViewById(R.id.username_frm);
        LinearLayout.LayoutParams linParams2 = (LinearLayout.LayoutParams) username_frm.getLayoutParams();
        linParams2.width = tankRiverScalerMulti.scaleWidthPx(504);
        linParams2.height = scaleToScreenHeight(64);
        linParams2.leftMargin = tankRiverScalerMulti.scaleWidthPx(40);

        final EditText username = feedbackDialog.findViewById(R.id.username);
        FrameLayout.LayoutParams frmParams2 = (FrameLayout.LayoutParams) username.getLayoutParams();
        frmParams2.width = tankRiverScalerMulti.scaleWidthPx(433);
        frmParams2.height = scaleToScreenHeight(64);
        frmParams2.leftMargin = tankRiverScalerMulti.scaleWidthPx(71);
        username.setTextSize(TypedValue.COMPLEX_UNIT_PX, tankRiverScalerMulti.scaleTextSize(26));
        username.setTypeface(FontLoader.boldFont);


        View textarea = feedbackDialog.findViewById(R.id.textarea);
        LinearLayout.LayoutParams linParams3 = (LinearLayout.LayoutParams) textarea.getLayoutParams();
        linParams3.width = tankRiverScalerMulti.scaleWidthPx(1036);
        linParams3.height = scaleToScreenHeight(264);
        linParams3.topMargin = scaleToScreenHeight(30);

        final EditText feedback = feedbackDialog.findViewById(R.id.feedback);
        FrameLayout.LayoutParams frmParams3 = (FrameLayout.LayoutParams) feedback.getLayoutParams();
        frmParams3.width = tankRiverScalerMulti.scaleWidthPx(1030);
        frmParams3.height = scaleToScreenHeight(260);

        frmParams3.leftMargin = frmParams3.rightMargin = tankRiverScalerMulti.scaleWidthPx(5);
        frmParams3.topMargin = frmParams3.bottomMargin = scaleToScreenHeight(5);


        username.setTextSize(TypedValue.COMPLEX_UNIT_PX, tankRiverScalerMulti.scaleTextSize(26));
        username.setTypeface(FontLoader.boldFont);


        TextView btnSend = feedbackDialog.findViewById(R.id.send);
        LinearLayout.LayoutParams btnSendParam = (LinearLayout.LayoutParams) btnSend.getLayoutParams();
        btnSendParam.width = tankRiverScalerMulti.scaleWidthPx(230);
        btnSendParam.height = scaleToScreenHeight(76);
        btnSendParam.topMargin = scaleToScreenHeight(30);
        btnSend.setPadding(0,  0,  0, scaleToScreenHeight(14));

        btnSend.setTextSize(TypedValue.COMPLEX_UNIT_PX, tankRiverScalerMulti.scaleTextSize(36));
        btnSend.setTypeface(FontLoader.boldFont);

        // Checks run in order: first the email, then the feedback text. Only when both pass is
        // anything sent.
        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                soundManager.playButtonClick();
                String text = feedback.getText().toString();
                // Only the email is trimmed. The feedback text is sent as typed.
                String emails = email.getText().toString().trim();

                if (!emails.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+") || emails.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Valid email!", Toast.LENGTH_SHORT).show();
                } else {

                    if (text.equals("")) {

                        Toast.makeText(Dashboard.this, "Please Write Something!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The loading dialog is shown before the send, and nothing in this
                        // listener hides it again.
                        loadingDialog.setMessage("Please Wait.");
                        loadingDialog.show();

                        GameEvents.sendFb(text, emails);
                    }
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                feedbackDialog.dismiss();
            }
        });

        agreementLayout = feedbackDialog.findViewById(R.id.user_agreement_lin);
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) agreementLayout.getLayoutParams();
        relParams.leftMargin = relParams.rightMargin = tankRiverScalerMulti.scaleWidthPx(30);
        relParams.topMargin = relParams.bottomMargin = scaleToScreenHeight(30);
        // These arrays belong to this dialog instance. They are separate from the tabLabels and
        // buttonViews fields.
        final TextView[] labels = new TextView[3];
        final TextView[] buttons = new TextView[3];

        // The rows are found through ids linear1..3, txt1..3 and btn1..3, which the layout must
        // define.
        for (int j = 0; j < 3; j++) {
            final int rowIndex = j;
            View layout = feedbackDialog.findViewById(getResources().getIdentifier("linear" + (j + 1), "id", getPackageName()));
            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // The first row has no top margin. The rows after it are spaced 20 scaled pixels
            // apart.
            buttonParams.topMargin = scaleToScreenHeight(j == 0 ? 0 : 20);

            labels[rowIndex] = feedbackDialog.findViewById(getResources().getIdentifier("txt" + (j + 1), "id", getPackageName()));
            labels[rowIndex].setTextSize(TypedValue.COMPLEX_UNIT_PX, tankRiverScalerMulti.scaleTextSize(34));
            labels[rowIndex].setTypeface(FontLoader.boldFont);


            buttons[j] = feedbackDialog.findViewById(getResources().getIdentifier("btn" + (j + 1), "id", getPackageName()));
            LinearLayout.LayoutParams buttonParams2 = (LinearLayout.LayoutParams) buttons[j].getLayoutParams();
            buttonParams2.width = tankRiverScalerMulti.scaleWidthPx(310);
            buttonParams2.height = scaleToScreenHeight(76);
            buttonParams2.topMargin = scaleToScreenHeight(20);

            // Only the middle button gets a right margin, and only the third gets a left margin.
            buttonParams2.rightMargin = tankRiverScalerMulti.scaleWidthPx(j == 1 ? 50 : 0);
            buttonParams2.leftMargin = tankRiverScalerMulti.scaleWidthPx(j == 2 ? 10 : 0);

            buttons[j].setPadding(0,  0,  0, scaleToScreenHeight(14));
            buttons[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, tankRiverScalerMulti.scaleTextSize(32));
            buttons[j].setTypeface(FontLoader.boldFont);

            buttons[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignore repeated taps within one second
                    if (SystemClock.elapsedRealtime() - lastClickTime2 < 1000) {
                        return;
                    }

                    // The time is stored only when a link actually opens. A tap ignored by this
                    // check therefore does not start the one-second window.
                    if (!AppUtils.isLoggedIn) {
                        lastClickTime2 = SystemClock.elapsedRealtime();
                        // Index 0 opens the privacy policy, 1 the terms and 2 the video playlist.
                        switch (rowIndex) {
                            case 0:
                                openPrivacyPolicy();
                                break;
                            case 1:
                                openTermsLink();
                                break;
                            case 2:
                                openUrl("https://www.youtube.com/playlist?list=YOUR_PLAYLIST_ID");
                                break;
                        }
                    }
                }
            });
        }

        // The list is rebuilt each time the dialog is created, with every entry starting
        // unselected. Its order is the order shown.
        faqItems = new ArrayList<>();
        faqItems.add(new MenuItem("How many decks are there in the game?", "There are 1 deck is used.", false));
        faqItems.add(new MenuItem("How many players are at the table?", "There are 2 or 3 players in the table.", false));
        faqItems.add(new MenuItem("What is the value of cards?", "card ni image ani niche ana points" ,false));
        faqItems.add(new MenuItem("How many card to each players deal?", "There are 5 cards deal to each players." ,false));
        faqItems.add(new MenuItem("What is the objectives of the game?", "The main Objectives of the game is to complete all your cards by doing spread or hit." ,false));
        faqItems.add(new MenuItem("What is spread?", "Minimum of 3 cards in run or set is called spread.", false));
        faqItems.add(new MenuItem("What is run?", "3 or more cards in a sequence and same suits is called run..", false));
        faqItems.add(new MenuItem("What is set?", "3 or more cards in a same face value is called set.", false));
        faqItems.add(new MenuItem("What is valid set/run?", " ", false));
        faqItems.add(new MenuItem("How many modes are there in the game?", "Generally in all games there are 2 modes. Knock and No-Knock. First time ever we was developed Joker & Wild Card modes in Tonk." ,false));
        faqItems.add(new MenuItem("What is in Knock mode?", "You may spread of hit on some spread. You may knock by pressing knock button when you have no any Knock dots(Golden stars).", false));
        faqItems.add(new MenuItem("What is knock-dot?", "The stars below your profile is showing knock dot. If you have any knock-dot then you don't allow for knock.", false));
        faqItems.add(new MenuItem("How can i get knock dot?", "When you spread you will get knock dot. If you spread no of 4 cards you will get 4 knock dots. If some one hits on your spread or someone hit on your spread both will get 1 star.", false));
        faqItems.add(new MenuItem("How to decreased star?", "When you take your turn after the spread one knock-dot will be deduct from total." ,false));
        faqItems.add(new MenuItem("What is Tonk Out? Can I get extra point for it?", "If you spread 2 in a single turn in knock mode is called knock mode. You can get 10% extra of pot value in a bonus." ,false));
        faqItems.add(new MenuItem("What is Auto-Win?", "If player dealt hand count of 49 or 50. You can directly declared as a winner called Auto-Win." ,false));
        faqItems.add(new MenuItem("Is there any penalty for Knock?", "Yes, If you knocked and your knock point is high compare to opponent than you have to pay penalty as double double. Is equals to boot value." ,false));
        faqItems.add(new MenuItem("What is Knock-Point?", "The Sum of total cards in your hands is called knock points.", false));
        faqItems.add(new MenuItem("What is in No-Knock?", " There are no any option for knock. You have to complete your all cards through spreads or hits. There are no any knock-dot as well." , false));
        faqItems.add(new MenuItem("What is in Joker mode?", "In this mode 54 cards with 2 jokers.", false));
        faqItems.add(new MenuItem("How can use Joker Cards?", "You can use joker as to complete the spread. Joker will replace with left card from spread, Joker can hit any where from spread." , false));
        faqItems.add(new MenuItem("What is Wild Card Mode?", "After a card deal one random card will declared as a wild card. That will use as a joker.", false));
        faqItems.add(new MenuItem("How to use a joker card?", "You can use Joker card as complete to your sets and runs.", false));

        faqItems.add(new MenuItem("What is close deck?", "The deck in which you can see back cards pile." , false));
        faqItems.add(new MenuItem("When the game finish?", "If the player who first complete there y doing spread or hit is declared as a winner.",false));
        faqItems.add(new MenuItem("How much time i have to complete my turn?", "You have 30 sec to complete your turn." , false));
        faqItems.add(new MenuItem("What happened if i miss my turn?", "If i miss 2 times turn in row you will automatically removed from the table and winner amount will automatically added to Opponent." , false));

        faqItems.add(new MenuItem("How to Pick card from discard card?", "If can tap on open deck card and faceup button to pick card from discard card.", false));
        faqItems.add(new MenuItem(" Can I throw the card which pick from open deck?", "No. You can't throw faceup card.",false));
        faqItems.add(new MenuItem("How to discard card to open deck?", "You can tap on Open deck and discard button to throw card.",false));
        faqItems.add(new MenuItem("What happened if player can't draw card after face-up?", "The card will automatic throw from their cards.", false));

        faqItems.add(new MenuItem("What happens if i quite game in the middle?", "If you quite the game at middle you loos those game.",false));
        faqItems.add(new MenuItem("hat happens if my inter connection is lost middle of the game?", "We give 25 sec for re-establish connection. After it game will restart but don't worry if your game is running than we will give that last table to you otherwise count as loss.",false));

        faqRecycler = feedbackDialog.findViewById(R.id.faq_recycle);
        RelativeLayout.LayoutParams faqRecycleP = (RelativeLayout.LayoutParams) faqRecycler.getLayoutParams();
        faqRecycleP.topMargin = faqRecycleP.bottomMargin = scaleToScreenHeight(10);

        // A LinearLayoutManager with no orientation given lays the FAQ out as a vertical list.
        faqRecycler.setLayoutManager(new LinearLayoutManager(this));
        faqAdapter = new FaqAdapter(this, faqItems);
        faqRecycler.setAdapter(faqAdapter);


        PrefrenceManager.showDialogSafely(feedbackDialog);
    }

    RecyclerView faqRecycler;

    ArrayList<MenuItem> faqItems;
    FaqAdapter faqAdapter;

    LinearLayout agreementLayout;

    /**
     * One FAQ entry. The question is stored in question but read through getName. As an inner
     * class, every entry holds a reference to its Dashboard.
     */
    class MenuItem {

        String question;
        String answer;

        /**
         * Boxed Boolean. getSelected returns whatever was passed in, including null. Every entry
         * built here passes false.
         */
        Boolean selected;


        public MenuItem(String name, String answer, Boolean selected) {
            this.question = name;
            this.answer = answer;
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

    /**
     * Locks the video reward entry for durationMs and counts down on its labels. onFinish
     * re-enables it and resets the labels. For example, 300000 gives one tick about every second
     * for five minutes.
     */
    private void startRewardTimer(long durationMs) {

        Logger.log(">>DashBoard  startRewardTimer " + durationMs);

        // Every part of the reward entry is disabled, so no part of it accepts taps while the
        // timer runs.
        entryLayout.setEnabled(false);
        videoIcon.setEnabled(false);
        animatedBackground.setEnabled(false);
        coinIcon.setEnabled(false);

        entryLayout.setBackgroundResource(R.drawable.video_dis);
        coinIcon.setVisibility(View.GONE);
        rewardLabels[1].setVisibility(View.GONE);

        // Clearing any running animation stops the icon moving while it is disabled.
        if (videoIcon.getAnimation() != null) {
            videoIcon.clearAnimation();
        }
        // Only one timer may run at a time. A leftover timer would keep writing its own time into
        // the same labels and then re-enable the entry early.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(durationMs, 1000) {
            public void onTick(long millis) {
                // The time left, in milliseconds, is written to this static field. onFinish sets
                // it to 0.
                AppUtils.startTimeMs = millis;
                rewardLabels[0].setText( formatMinutesSeconds(millis) + "");

                // The mission label may not exist yet, so it is updated only when set.
                if (missionVideoLabel != null) {
                    missionVideoLabel.setText( formatMinutesSeconds(millis) + "");
                    missionVideoLabel.setEnabled(false);
                }
                // A non-null buttonViews[0] is taken to mean buttonViews[2] is set as well.
                if (buttonViews[0] != null) {
                    buttonViews[0].setText( formatMinutesSeconds(millis) + "");
                    buttonViews[0].setEnabled(false);

                    buttonViews[2].setText( formatMinutesSeconds(millis) + "");
                    buttonViews[2].setEnabled(false);
                }
            }

            // This reverses every change made at the start: the labels show Free and 500, the
            // enabled background returns, and all controls are enabled and shown again.
            // startBounceLoop is then called.
            public void onFinish() {
                AppUtils.startTimeMs = 0;
                rewardLabels[0].setText("Free");
                rewardLabels[1].setText("500");

                entryLayout.setBackgroundResource(R.drawable.video_enable);

                entryLayout.setEnabled(true);
                videoIcon.setEnabled(true);
                animatedBackground.setEnabled(true);
                coinIcon.setEnabled(true);

                coinIcon.setVisibility(View.VISIBLE);
                rewardLabels[1].setVisibility(View.VISIBLE);

                if (missionVideoLabel != null) {
                    missionVideoLabel.setText( "Watch Video");
                    missionVideoLabel.setEnabled(true);
                }
                if (buttonViews[0] != null) {
                    buttonViews[0].setText( "Watch Video");
                    buttonViews[0].setEnabled(true);

                    buttonViews[2].setText( "Earn Card");
                    buttonViews[2].setEnabled(true);
                }
                startBounceLoop();
            }
        }.start();
    }



    CountDownTimer countDownTimer;


}
