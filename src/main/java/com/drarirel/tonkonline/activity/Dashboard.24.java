package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.game.client.model.Store;
import app.socket.GameEvents;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;
import java.util.ArrayList;

public class Dashboard extends Activity implements View.OnClickListener,
        Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {

    TextView nameText, balanceText;
    ImageView coinIcon;

    SeekBar progressSeekBar, volumeSeekBar;
    SoundManager soundPlayer;

    TextView levelText, badgeText, headerText;

    boolean cardsLoaded = false;
    private boolean skipFaqAnimation = false;
    /**
     * Table mode used by PrivateTableAdapter; values 0 to 5 each map to a game type and round
     * type.
     */
    int selectedMode = 0;

    TextView couponTitleView;

    static long animDuration2 = 100L;

    TextView couponCodeView;
    TextView couponExpiryView;
    TextView couponDescView;
    TextView couponStatusView;
    TextView convertorCouponTimer;
    /**
     * These counters are in seconds and are converted to milliseconds when the coupon timers are
     * bound.
     */
    public static long hintCouponId, questCouponId, countdownSeconds, hollywoodCouponId, convertorCouponId, playTimerSeconds;
    public static long bonusTimerSeconds;
    public static boolean bonusLocked;
    CountDownTimer countDownTimer;

    LoadingDialog loadingDialog;
    TextView coinsText;

    Dialog bonusDialog;
    FontLoader fontHelper;

    static Dialog popupDialog;
    static Dialog secondaryDialog;
    public static Dialog activeDialog;
    static MagicTextView popupTitleText;
    static ImageView popupImage;
    static boolean popupVisible;
    static ScaleAnimation scaleAnimation;

    FrameLayout mainFrame;
    FrameLayout topFrame;
    FrameLayout bottomFrame;
    RelativeLayout rootLayout;
    RelativeLayout contentLayout;
    ImageView profileImage;
    ImageView bannerImage;
    ImageView backgroundImage;
    ImageView menuIcon;
    TextView bonusText;
    TextView messageText;
    ImageView[] sideIcons = new ImageView[2];
    AppUtils screenScaler = AppUtils.getInstance();
    LinearLayout[] tabLayouts = new LinearLayout[2];
    ImageView[] tabIcons = new ImageView[2];
    ArrayList<Store.Item> userCards = new ArrayList<>();


    /**
     * Lists the user's coupon cards with their count and, when time is left, a countdown.
     */
    class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {

        class CouponHolder extends RecyclerView.ViewHolder {
            ImageView couponImage;
            TextView ticketText, timerText;
            LinearLayout timerLayout;

            public CouponHolder(final View itemView) {
                super(itemView);
                // Sizes are given in design units and scaled to the screen: widths through
                // screenScaler, heights through scaleToScreenHeight. For example, the card back is
                // 130 by 152 units.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemView.findViewById(R.id.back).getLayoutParams();
                layoutParams.width = screenScaler.scaleWidthPx(130);
                layoutParams.height = scaleToScreenHeight(152);
                layoutParams.leftMargin = screenScaler.scaleWidthPx(10);
                layoutParams.topMargin = scaleToScreenHeight(10);

                couponImage = (ImageView) itemView.findViewById(R.id.coupon_img);
                layoutParams = (RelativeLayout.LayoutParams) couponImage.getLayoutParams();
                layoutParams.width = screenScaler.scaleWidthPx(54);
                layoutParams.height = scaleToScreenHeight(74);
                layoutParams.topMargin = scaleToScreenHeight(8);
                ticketText = (TextView) itemView.findViewById(R.id.ticket);
                ticketText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(18));
                ticketText.setTypeface(fontHelper.boldFont);
                timerLayout = (LinearLayout) itemView.findViewById(R.id.timer_linear);
                RelativeLayout.LayoutParams previousLayoutParams = (RelativeLayout.LayoutParams) timerLayout.getLayoutParams();
                previousLayoutParams.bottomMargin = scaleToScreenHeight(12);

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) itemView.findViewById(R.id.timer_icon).getLayoutParams();
                layoutParams1.width = layoutParams1.height = scaleToScreenHeight(22);
                timerText = (TextView) itemView.findViewById(R.id.timer);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) timerText.getLayoutParams();
                layoutParams2.leftMargin = screenScaler.scaleWidthPx(4);
                timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(20));
                timerText.setTypeface(fontHelper.boldFont);
            }
        }

        @Override
        public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(Dashboard.this).inflate(R.layout.item_more_coupon_cards, parent, false);
            return new CouponHolder(view);
        }

        @Override
        public void onBindViewHolder(CouponHolder holder, final int position) {
            // The background is looked up by name, so every coupon name needs a drawable called
            // "<name>_big". If none exists, getIdentifier returns 0 and the view ends up with no
            // background.
            holder.couponImage.setBackgroundResource(getResources().getIdentifier(userCards.get(position).getName() + "_big", "drawable", getPackageName()));
            holder.ticketText.setText(userCards.get(position).getCount() + " Coupons");
            // INVISIBLE rather than GONE keeps the timer's space, so cards with and without a
            // timer stay the same height.
            holder.timerLayout.setVisibility(userCards.get(position).getLeftTime() > 0 ? View.VISIBLE : View.INVISIBLE);
            // The case strings must match the item names exactly as they arrive, including
            // "convetor_coupon"; a name with no case here leaves the timer text unchanged.
            switch (userCards.get(position).getName()) {
                case "quest_coupon":

                    holder.timerText.setText(formatElapsedHms(questCouponId * 1000));
                    couponTitleView = holder.timerText;
                    break;
                case "hint_coupon":

                    holder.timerText.setText(formatElapsedHms(hintCouponId * 1000));
                    couponExpiryView = holder.timerText;
                    break;
                case "minigame_coupon":

                    holder.timerText.setText(formatElapsedHms(countdownSeconds * 1000));
                    couponDescView = holder.timerText;
                    break;
                case "hollywood_coupon":

                    holder.timerText.setText(formatElapsedHms(hollywoodCouponId * 1000));
                    couponStatusView = holder.timerText;
                    break;
                case "convetor_coupon":

                    holder.timerText.setText(formatElapsedHms(convertorCouponId * 1000));
                    convertorCouponTimer = holder.timerText;
                    break;
                case "playing_coupon":

                    holder.timerText.setText(formatElapsedHms(playTimerSeconds * 1000));
                    couponCodeView = holder.timerText;
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return userCards.size();
        }
    }



    /**
     * Lists table stake amounts; choosing one sends the play request for the currently selected
     * mode.
     */
    class PrivateTableAdapter extends RecyclerView.Adapter<PrivateTableAdapter.PrivateTableHolder> {
        ArrayList<Long> amounts;

        public PrivateTableAdapter(ArrayList<Long> amounts) {

            this.amounts = amounts;
            Logger.log(">>DashBoard  jokermode " + AppUtils.lastCardIndex + " knockmode " + AppUtils.lastPlayerIndex + " modeclick " + selectedMode);
        }

        class PrivateTableHolder extends RecyclerView.ViewHolder {

            MagicTextView amountText, chooseButton;
            ImageView missionTag;

            public PrivateTableHolder(View itemView) {
                super(itemView);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemView.findViewById(R.id.back).getLayoutParams();
                // The tile is square, with both sides scaled from the height so it keeps its shape
                // on any aspect ratio.
                layoutParams.width = layoutParams.height = scaleToScreenHeight(215);
                layoutParams.topMargin = layoutParams.bottomMargin = scaleToScreenHeight(20);
                layoutParams.rightMargin = layoutParams.leftMargin = screenScaler.scaleWidthPx(20);

                amountText = (MagicTextView) itemView.findViewById(R.id.ammount);
                amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(50));
                amountText.setTypeface(fontHelper.boldFont);
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) amountText.getLayoutParams();
                // The negative top margin pulls the amount text up into the upper part of the
                // square tile.
                layoutParams1.topMargin = scaleToScreenHeight(-30);

                chooseButton = (MagicTextView) itemView.findViewById(R.id.choose_btn);
                chooseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(30));
                chooseButton.setTypeface(fontHelper.boldFont);
                layoutParams =(FrameLayout.LayoutParams) chooseButton.getLayoutParams();
                layoutParams.bottomMargin = scaleToScreenHeight(16);
                layoutParams.height=scaleToScreenHeight(72);
                layoutParams.width=scaleToScreenHeight(180);


                layoutParams = (FrameLayout.LayoutParams) itemView.findViewById(R.id.mission_tag).getLayoutParams();
                layoutParams.width = layoutParams.height = scaleToScreenHeight(70);
                // The negative top and right margins make the mission tag overhang the tile's
                // corner by 12 units.
                layoutParams.topMargin = scaleToScreenHeight(-12);
                layoutParams.rightMargin = scaleToScreenHeight(-12);
                missionTag = (ImageView) itemView.findViewById(R.id.mission_tag);


            }


        }

        @Override
        public PrivateTableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_private_table, parent, false);
            return new PrivateTableHolder(view);
        }

        @Override
        public void onBindViewHolder(PrivateTableHolder holder, final int position) {
            holder.amountText.setText(PrefrenceManager.formatCompactNumber(amounts.get(position)));

            // The listener is replaced on every bind, so a recycled holder always sends the amount
            // for its current position.
            holder.chooseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundPlayer.playButtonClick();
                    // This is sent before the play request so both carry the same table amount.
                    GameEvents.sendUeng(amounts.get(position));
                    // each table mode maps to its own pair of game type and round type
                    switch (getDashboard().selectedMode) {
                        case 0:
                            GameEvents.sendPlayGameClick(1, 0, amounts.get(position));
                            break;
                        case 1:
                            GameEvents.sendPlayGameClick(0, 0, amounts.get(position));
                            break;
                        case 2:
                            GameEvents.sendPlayGameClick(1, 1, amounts.get(position));
                            break;
                        case 3:
                            GameEvents.sendPlayGameClick(0, 1, amounts.get(position));
                            break;
                        case 4:
                            GameEvents.sendPlayGameClick(1, 2, amounts.get(position));
                            break;
                        case 5:
                            GameEvents.sendPlayGameClick(0, 2, amounts.get(position));
                            break;
                    }
                    loadingDialog.hide();
                    // Hiding first lets the dialog be shown again with this message even if it is
                    // already on screen.
                    loadingDialog.show("Please Wait...");
                    // isLoading is cleared before dismissing so the bonus dialog's closing does
                    // not leave the app marked as loading.
                    if (bonusDialog != null && bonusDialog.isShowing()) {
                        AppUtils.isLoading = false;
                        PrefrenceManager.dismissDialogSafely(bonusDialog);
                    }
                }
            });
            // Both branches set visibility because holders are recycled; without the else, a tag
            // shown for one amount would carry over to another row.
            if(shouldShowAd(amounts.get(position))) {
                holder.missionTag.setVisibility(View.VISIBLE);
            }
            else holder.missionTag.setVisibility(View.GONE);



        }

        @Override
        public int getItemCount() {
            return amounts.size();
        }


        /**
         * This gives the click listener the enclosing activity, so it reads the current
         * selectedMode at click time rather than when the row was bound.
         */
        final Dashboard getDashboard() {
            return Dashboard.this;
        }


    }


    /**
     * Expandable FAQ list; each item's selected flag decides whether its answer is shown.
     */
    class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqHolder> {
        ArrayList<MenuItem> items;
        public Context context;
        /**
         * -1 means no row is open.
         */
        int selectedPosition = -1;

        public FaqAdapter(Context context, ArrayList<MenuItem> items) {
            this.context = context;
            this.items = items;
        }

        class FaqHolder extends RecyclerView.ViewHolder {
            FrameLayout answerFrame;
            LinearLayout questionFrame;
            RelativeLayout spreadLayout;
            RelativeLayout cardValueLayout;
            TextView questionText, answerText;
            ImageView openCloseIcon;
            ImageView[] cardImages = new ImageView[13];
            TextView[] cardValues = new TextView[13];



            public FaqHolder(View itemView) {
                super(itemView);
                answerFrame = (FrameLayout) itemView.findViewById(R.id.txt_answer_frm);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) answerFrame.getLayoutParams();
                layoutParams.width = screenScaler.scaleWidthPx(1244);
                layoutParams.leftMargin = screenScaler.scaleWidthPx(4);
                layoutParams.topMargin = scaleToScreenHeight(-32);
                answerFrame.setPadding(screenScaler.scaleWidthPx(60), scaleToScreenHeight(40), 0, 0);
                answerText = (TextView) itemView.findViewById(R.id.txt_answer);
                answerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(36));
                answerText.setTypeface(fontHelper.boldFont);
                cardValueLayout = (RelativeLayout) itemView.findViewById(R.id.card_value);
                FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) cardValueLayout.getLayoutParams();
                layoutParam.topMargin = scaleToScreenHeight(-4);
                // The layout must define ids card1 to card13 and txt_value1 to txt_value13; a
                // missing id makes findViewById return null and the cast or layout call fails.
                // Only the first card has no left gap.
                for (int i = 0; i < cardImages.length; i++) {
                    cardImages[i] = (ImageView) itemView.findViewById(getResources().getIdentifier("card" + (i + 1), "id", getPackageName()));
                    RelativeLayout.LayoutParams layoutParam_card = (RelativeLayout.LayoutParams) cardImages[i].getLayoutParams();
                    layoutParam_card.width = screenScaler.scaleWidthPx(48);
                    layoutParam_card.height = scaleToScreenHeight(63);
                    layoutParam_card.leftMargin = screenScaler.scaleWidthPx(i == 0 ? 0 : 8);
                    cardValues[i] = (TextView) itemView.findViewById(getResources().getIdentifier("txt_value" + (i + 1), "id", getPackageName()));
                    cardValues[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(20));
                    cardValues[i].setTypeface(fontHelper.boldFont);
                }
                questionFrame = (LinearLayout) itemView.findViewById(R.id.question_frm);
                layoutParams = (RelativeLayout.LayoutParams) questionFrame.getLayoutParams();
                layoutParams.width = screenScaler.scaleWidthPx(1250);
                layoutParams.height = scaleToScreenHeight(66);
                layoutParams.topMargin = scaleToScreenHeight(10);
                questionFrame.setPadding(screenScaler.scaleWidthPx(32), 0, 0, scaleToScreenHeight(6));
                LinearLayout.LayoutParams layoutParam_openClose = (android.widget.LinearLayout.LayoutParams) itemView
                        .findViewById(R.id.open_close_icon).getLayoutParams();
                layoutParam_openClose.height = layoutParam_openClose.width = scaleToScreenHeight(34);
                openCloseIcon = (ImageView) itemView.findViewById(R.id.open_close_icon);
                android.widget.LinearLayout.LayoutParams layoutParam_question = (android.widget.LinearLayout.LayoutParams) itemView
                        .findViewById(R.id.txt_question).getLayoutParams();
                layoutParam_question.leftMargin = screenScaler.scaleWidthPx(16);
                questionText = (TextView) itemView.findViewById(R.id.txt_question);
                questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(36));
                questionText.setTypeface(fontHelper.boldFont);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedPosition != -1) {
                            items.get(selectedPosition).setSelected(false);
                            notifyItemChanged(selectedPosition);
                        }
                        if (getFaqAdapter().selectedPosition != getAdapterPosition()) {
                            getFaqAdapter().selectedPosition = getAdapterPosition();
                            getFaqAdapter().items.get(getAdapterPosition()).setSelected(true);
                            getFaqAdapter().notifyItemChanged(getAdapterPosition());
                        } else
                            selectedPosition = -1;
                    }
                });
                spreadLayout = (RelativeLayout) itemView.findViewById(R.id.spread_rel);
                // The layout must define spread1 to spread3; the first sits flush and the next two
                // are spaced 20 units apart.
                for (int i = 0; i < 3; i++) {
                    RelativeLayout.LayoutParams layoutParam_spread = (RelativeLayout.LayoutParams) itemView.findViewById(getResources().getIdentifier("spread" + (i + 1), "id", getPackageName())).getLayoutParams();
                    layoutParam_spread.width = screenScaler.scaleWidthPx(95);
                    layoutParam_spread.height = scaleToScreenHeight(60);
                    layoutParam_spread.leftMargin = screenScaler.scaleWidthPx(i == 0 ? 0 : 20);
                }



            }

            final FaqAdapter getFaqAdapter() {
                return FaqAdapter.this;
            }

        }

        @Override
        public FaqHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_faq, null);
            return new FaqHolder(view);

        }

        @Override
        public void onBindViewHolder(final FaqHolder holder, final int position) {
            holder.questionText.setText(items.get(position).getName());
            holder.answerText.setText(items.get(position).getAnswer());
            // Rows 2 and 8 show built-in layouts (card values and spreads) instead of answer text,
            // so the FAQ list must keep those entries at those indexes.
            if (position == 2) {

                holder.cardValueLayout.setVisibility(View.VISIBLE);
                holder.answerText.setVisibility(View.GONE);
                holder.spreadLayout.setVisibility(View.GONE);
            }
            else if (position == 8) {
                holder.answerText.setVisibility(View.GONE);
                holder.cardValueLayout.setVisibility(View.GONE);
                holder.spreadLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.answerText.setVisibility(View.VISIBLE);
                holder.cardValueLayout.setVisibility(View.GONE);
                holder.spreadLayout.setVisibility(View.GONE);
            }
            // An opening row rotates the close icon 90 degrees while fading it to half alpha over
            // 500 ms. fillAfter is false, so the icon snaps back, and the end listener then swaps
            // in the open icon. When skipFaqAnimation is set, the open icon is shown directly.
            if (items.get(position).getSelected()) {
                int duration2 = 500;
                Animation animationRotate = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animationRotate.setInterpolator(new LinearInterpolator());
                animationRotate.setFillAfter(false);
                animationRotate.setDuration(duration2);

                Animation animationFade = new AlphaAnimation(1.0f, 0.5f);
                animationFade.setInterpolator(new LinearInterpolator());
                animationFade.setFillAfter(false);
                animationFade.setRepeatMode(Animation.REVERSE);
                animationFade.setDuration(duration2);

                animationFade.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        holder.openCloseIcon.setBackgroundResource(R.drawable.faq_open);
                    }
                });
                // The set's own 500 ms duration applies to both children.
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setDuration(duration2);
                animationSet.addAnimation(animationFade);
                animationSet.addAnimation(animationRotate);
                if (!skipFaqAnimation) {
                    holder.openCloseIcon.setBackgroundResource(R.drawable.faq_close);
                    holder.openCloseIcon.startAnimation(animationSet);

                } else
                    holder.openCloseIcon.setBackgroundResource(R.drawable.faq_open);
                holder.answerFrame.setVisibility(View.VISIBLE);
            }

            else {
                // Collapsed rows are always reset to the close icon, because a recycled holder may
                // last have shown an open row.
                holder.openCloseIcon.setBackgroundResource(R.drawable.faq_close);
                holder.answerFrame.setVisibility(View.GONE);
            }


        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    /**
     * One FAQ entry; getName returns the question text.
     */
    class MenuItem {
        String question, answer;
        Boolean selected;

        public MenuItem(String question, String answer, Boolean selected) {
            this.question = question;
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

}
