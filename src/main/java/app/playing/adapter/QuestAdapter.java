/*
 * Binds a list of Quest objects to RecyclerView rows, each showing an icon, title,
 * completed-out-of-total progress, reward, countdown and a claim button whose look follows the
 * quest's claimed value. Each holder's constructor sizes every child view from design units
 * through AppUtils and scaleHeight, and each holder is registered with a SlideHelper that receives
 * the lifecycle calls forwarded by onResume and onPause. Binding clears leftover animations, may
 * restart a CountDownTimer kept in the timer view's tag, and for claimable quests starts a pulse
 * loop that runs through PulseAnimationListener and RestartPulseTask back into startPulse. Claim
 * taps are debounced through one adapter-wide timestamp and sent through GameEvents and AppUtils
 * while a LoadingDialog is shown.
 */
package app.playing.adapter;

import android.animation.Animator;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Quest;
import app.socket.GameEvents;

import com.bumptech.glide.Glide;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.activity.Dashboard;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import slide.recycler.helper.SlideAnimationListener;
import slide.recycler.helper.SlideHelper;
import slide.recycler.helper.holder.SlideViewHolder;

import java.util.ArrayList;

public class QuestAdapter extends RecyclerView.Adapter<QuestAdapter.QuestViewHolder> {

    /**
     * Backing list, read by position on every bind and every click, and replaced as a whole by
     * updateQuests.
     */
    ArrayList<Quest> quests;
    Context context;
    /**
     * Used only to play the click sound on claim taps.
     */
    SoundManager connectionHelper;
    LoadingDialog loadingDialog;
    /**
     * Shared AppUtils instance that supplies baseHeight for scaleHeight, and scaleWidthPx and
     * scaleWidth for widths and text sizes.
     */
    AppUtils screenScaler;
    private String logTag = ">>>" + "QUESTADAPTER" + " ";
    private SlideHelper slideHelper;
    FontLoader fontManager;
    /**
     * Starts false and is set true by updateQuests; nothing in this class resets it, and once it
     * is true binds no longer start countdowns.
     */
    boolean listUpdated;

    public QuestAdapter(ArrayList<Quest> quests, Context context,LoadingDialog loadingDialog) {
        slideHelper = new SlideHelper();
        this.quests = quests;
        this.context = context;
        this.loadingDialog=loadingDialog;
        connectionHelper = SoundManager.getInstance(context);
        screenScaler = AppUtils.getInstance();
        fontManager = new FontLoader(context);
        listUpdated=false;
    }

    // Scales a size designed for a 720px-high layout to the screen height
    private int scaleHeight(int baseHeight) {
        // Multiplying before dividing keeps integer precision: with a baseHeight of 1440,
        // scaleHeight(123) is 1440*123/720 = 246, and any remainder is truncated.
        return screenScaler.baseHeight * baseHeight / 720;
    }
    /**
     * Splits milliseconds into hours, minutes and seconds: 3,725,000 ms gives 3725 s, which is 5
     * s, 62 % 60 = 2 min and 1 h, shown as 01:02:05. Hours are not wrapped, so 100 hours prints as
     * 100:00:00.
     */
    private String formatTime(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        // Return in HH:MM:SS format
        return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }
    /**
     * Pads only single digits: 7 becomes 07, while 12 or 123 pass through unchanged.
     */
    private String padTwoDigits(long time) {
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    // Separate method for pulse animation
    final void startPulse(TextView claimButton, ImageView glowImage) {
        // First animation: pulse the claim button
        ScaleAnimation scaleUpAnimation = new ScaleAnimation(
                1.0f, 1.1f,  // Start and end scale X
                1.0f, 1.1f,  // Start and end scale Y
                Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot X
                Animation.RELATIVE_TO_SELF, 0.5f   // Pivot Y
        );
        scaleUpAnimation.setDuration(600);
        // Three reverse repeats make four 600 ms passes (up, down, up, down), so the button pulses
        // for 2400 ms and ends back at normal size.
        scaleUpAnimation.setRepeatCount(3);
        scaleUpAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleUpAnimation.setInterpolator(new LinearInterpolator());
        scaleUpAnimation.setFillAfter(false); // Don't keep after animation

        // Second animation: pulse the glow image
        ScaleAnimation scaleDownAnimation = new ScaleAnimation(
                1.0f, 1.1f,  // Start and end scale X
                1.0f, 1.1f,  // Start and end scale Y
                Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot X
                Animation.RELATIVE_TO_SELF, 0.5f   // Pivot Y
        );
        scaleDownAnimation.setDuration(750);
        scaleDownAnimation.setRepeatCount(3);
        // The glow pulse waits 100 ms and then runs four 750 ms passes, about 3100 ms in all,
        // again ending at scale 1.0.
        scaleDownAnimation.setStartOffset(100);
        scaleDownAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleDownAnimation.setInterpolator(new DecelerateInterpolator());
        scaleDownAnimation.setFillAfter(false); // Reset after animation

        // Add animation sequence
        scaleUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the glow pulse to the end of the button pulse, so the two never run at
                // the same time.
                glowImage.startAnimation(scaleDownAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // One full cycle is about 2400 ms of button pulse, 3100 ms of glow pulse and the 2000 ms
        // delay posted by PulseAnimationListener, roughly 7.5 s before startPulse runs again with
        // fresh animation objects.
        claimButton.startAnimation(scaleUpAnimation);
        // Restart the whole sequence after the glow pulse ends
        scaleDownAnimation.setAnimationListener(new PulseAnimationListener(this,glowImage,claimButton));
    }
    /**
     * Shows a live HH:MM:SS countdown in timerView, starting from remainingSeconds and ticking
     * once per second.
     */
    private void startCountdown(long remainingSeconds,TextView timerView) {
        // The view's tag holds the timer last started for it; cancelling that timer first keeps a
        // recycled row from having two timers writing to one TextView.
        Object previousTimer = timerView.getTag();
        if (previousTimer instanceof CountDownTimer) {
            ((CountDownTimer) previousTimer).cancel();
        }
        // remainingSeconds*1000 is computed as a long, so large values do not overflow int;
        // onFinish does nothing, so the last tick's text stays on screen.
        CountDownTimer timer = new CountDownTimer(remainingSeconds*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerView.setText(formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
            }
        };
        // Stored before starting, so the next call for this view can find and cancel it.
        timerView.setTag(timer);
        timer.start();
    }

    /**
     * Shared by every row, so an accepted tap on any claim button blocks taps on all the others
     * for one second.
     */
    long lastClickTime = 0;
    /**
     * Fills one row from quests.get(position); for example, completed 3 and total 5 show "3 Out Of
     * 5" with the bar at 3 of a max of 5.
     */
    @Override
    public void onBindViewHolder(QuestViewHolder holder, final int position) {
        Glide.with(context)
                .load(AppUtils.withBaseUrl(quests.get(position).getImageUrl()))
                .placeholder(R.drawable.quest_placeholder).into(holder.questIcon);
        holder.titleText.setText(quests.get(position).getTitle());
        holder.progressText.setText(quests.get(position).getCompleted() + " Out Of " + quests.get(position).getTotal());
        holder.progressBar.setMax(quests.get(position).getTotal());
        holder.progressBar.setProgress(quests.get(position).getCompleted());
        holder.chipsText.setText(PrefrenceManager.formatCompactNumber(quests.get(position).getRewardGems()));
        // Made visible again on every bind because the claimed == 2 case hides the bar on this
        // recycled holder.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.toolTipText.setText(quests.get(position).getMessage());

        // Holders are recycled, so a pulse left over from a previously bound claimable quest is
        // cleared before the new state is applied.
        if (holder.claimButton.getAnimation() != null) {
            holder.claimButton.clearAnimation();
        }
        if (holder.glowImage.getAnimation() != null) {
            holder.glowImage.clearAnimation();
        }
        // Only binds that happen before the first updateQuests start a countdown; later binds keep
        // whatever timer the view already has.
        if (!listUpdated) {
            startCountdown(quests.get(position).getLeftTime(), holder.timerText);
        }
        // Values other than -1, 1 and 2 match no case, which leaves the button's enabled state and
        // glow background as the holder last had them.
        switch (quests.get(position).getClaimed()) {
            case -1: {
                holder.claimButton.setEnabled(false);
                holder.glowImage.setBackgroundResource(R.drawable.quest_glow_dis);
            }
                break;
            case 1: {
                // Each bind of a claimable row starts a new pulse chain.
                startPulse(holder.claimButton, holder.glowImage);
                holder.glowImage.setBackgroundResource(R.drawable.quest_glow_claim);
                holder.claimButton.setEnabled(true);
                // The static handler is checked for null, so binding still works when it is not
                // set.
                Handler handler = Dashboard.uiHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(1137);
                }
            }
                break;
            case 2: {
                // Replaces the completed-out-of-total text set earlier in this bind.
                holder.progressText.setText("All are claimed.");
                holder.progressBar.setVisibility(View.GONE);
                holder.claimButton.setEnabled(false);
                holder.glowImage.setBackgroundResource(0);
                Handler handler = Dashboard.uiHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(1138);
                }
            }
                break;
        }
        // A new listener is set on each bind and captures this position, so a tap claims whatever
        // quest sits at that index in the list at click time.
        holder.claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last accepted tap are ignored; elapsedRealtime is
                // monotonic, so wall-clock changes do not affect it.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return; // Prevent multiple clicks
                }
                lastClickTime = SystemClock.elapsedRealtime();
                connectionHelper.playButtonClick();
                loadingDialog.show();
                loadingDialog.setMessage("Please Wait...");
                // The claim is sent both through GameEvents.sendGqbc, with the quest index and 0,
                // and through AppUtils.sendQuestClaim, with the index as a string.
                GameEvents.sendGqbc(quests.get(position).getIndex(), 0);
                AppUtils.sendQuestClaim(String.valueOf(quests.get(position).getIndex()));
            }
        });
        // Progress bar is display-only; swallow touches
        holder.progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the SeekBar never moves under the user's
                // finger.
                return true;
            }
        });
        // Makes the claim button this holder's slide target on every bind.
        holder.startClaimAnimation();
    }

    @Override
    public QuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quest_model, parent, false);
        QuestViewHolder questViewHolder = new QuestViewHolder(view);
        // Registering each holder lets onResume and onPause reach every row created so far.
        slideHelper.add(questViewHolder);
        return questViewHolder;
    }
    /**
     * Forwards the host's lifecycle to SlideHelper; registered holders are notified only if the
     * host calls these.
     */
    public void onResume() {
        slideHelper.onResume();
    }

    public void onPause() {
        slideHelper.onPause();
    }
    @Override
    public int getItemCount() {

        return quests.size();
    }

    public void updateQuests(ArrayList<Quest> quests) {
        // Set before notifyDataSetChanged, so the rebinds it triggers skip restarting countdowns.
        listUpdated=true;
        this.quests = quests;
        // Rebinds every visible row, which reruns the claimed-state switch and pulse setup for
        // each.
        notifyDataSetChanged();
    }

    /**
     * Row holder whose constructor sizes each child view for the current screen and whose slide
     * callbacks shrink the card and reveal the tooltip.
     */
    class QuestViewHolder extends SlideViewHolder {
        ImageView questIcon;
        TextView titleText;
        TextView progressText;
        SeekBar progressBar;
        TextView timerText;
        TextView chipsText;
        TextView claimButton;
        ImageView glowImage;
        FrameLayout cardLayout;
        TextView toolTipText;
        private int slideOffset = 10;

        public QuestViewHolder(View itemView) {
            super(itemView);

             // Widths use scaleWidthPx and heights use scaleHeight on design numbers, so the card
             // is 1176 by 123 design units with 16-unit top and bottom margins.
             cardLayout = itemView.findViewById(R.id.ram);
            FrameLayout.LayoutParams cardLayoutParams = (FrameLayout.LayoutParams) cardLayout.getLayoutParams();
            cardLayoutParams.width = screenScaler.scaleWidthPx(1176);
            cardLayoutParams.height = scaleHeight(123);
            cardLayoutParams.topMargin = cardLayoutParams.bottomMargin = scaleHeight(16);
            itemView.findViewById(R.id.row).setPadding(0, 0, 0, scaleHeight(10));

            questIcon = itemView.findViewById(R.id.icon);
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) questIcon.getLayoutParams();
            iconParams.width = screenScaler.scaleWidthPx(144);
            iconParams.height = scaleHeight(104);
            iconParams.leftMargin = screenScaler.scaleWidthPx(-4);
            iconParams.gravity= Gravity.LEFT|Gravity.CENTER;

            titleText = itemView.findViewById(R.id.title);
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
            titleParams.width = screenScaler.scaleWidthPx(240);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(28));
            titleText.setTypeface(fontManager.boldFont);

            // Progress Text
            LinearLayout.LayoutParams progressLinParams = (LinearLayout.LayoutParams) itemView.findViewById(R.id.progress_lin).getLayoutParams();
            progressLinParams.width = screenScaler.scaleWidthPx(280);
            progressText = itemView.findViewById(R.id.complete_txt);
            progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(28));
            progressText.setTypeface(fontManager.boldFont);

            progressBar = itemView.findViewById(R.id.seekBar);
            LinearLayout.LayoutParams seekBarParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
            seekBarParams.width = screenScaler.scaleWidthPx(242);
            seekBarParams.height = scaleHeight(20);
            seekBarParams.topMargin = scaleHeight(10);

            View timerLinLayout = itemView.findViewById(R.id.timer_lin);
            LinearLayout.LayoutParams timerLinParams = (LinearLayout.LayoutParams) timerLinLayout.getLayoutParams();
            timerLinParams.width = screenScaler.scaleWidthPx(200);

            View timeIcon = itemView.findViewById(R.id.time_icon);
            LinearLayout.LayoutParams timeIconParams = (LinearLayout.LayoutParams) timeIcon.getLayoutParams();
            // Width also uses scaleHeight, so the icon keeps its 52:56 shape on any screen width.
            timeIconParams.width = scaleHeight(52);
            timeIconParams.height = scaleHeight(56);

            timerText = itemView.findViewById(R.id.timer);
            LinearLayout.LayoutParams timerTextParams = (LinearLayout.LayoutParams) timerText.getLayoutParams();
            timerTextParams.leftMargin = screenScaler.scaleWidthPx(8);
            timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(28));
            timerText.setTypeface(fontManager.boldFont);

            View chipsLinLayout = itemView.findViewById(R.id.chips_lin);
            LinearLayout.LayoutParams chipsLinParams = (LinearLayout.LayoutParams) chipsLinLayout.getLayoutParams();
            chipsLinParams.width = screenScaler.scaleWidthPx(150);

            View chipIcon = itemView.findViewById(R.id.chip_icon);
            LinearLayout.LayoutParams chipIconParams = (LinearLayout.LayoutParams) chipIcon.getLayoutParams();
            // Scaled by height on both sides for the same reason as the time icon.
            chipIconParams.width = scaleHeight(54);
            chipIconParams.height = scaleHeight(42);

            chipsText = itemView.findViewById(R.id.chips_value);
            LinearLayout.LayoutParams chipsTextParams = (LinearLayout.LayoutParams) chipsText.getLayoutParams();
            chipsTextParams.leftMargin = screenScaler.scaleWidthPx(6);
            chipsText.setPadding(0, 0, 0, scaleHeight(8));
            chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(30));
            chipsText.setTypeface(fontManager.boldFont);

            claimButton = itemView.findViewById(R.id.claim);
            FrameLayout.LayoutParams claimParams = (FrameLayout.LayoutParams) claimButton.getLayoutParams();
            claimParams.width = screenScaler.scaleWidthPx(140);
            claimParams.height = scaleHeight(60);
            claimParams.topMargin = scaleHeight(4);
            claimButton.setPadding(0, 0, 0, scaleHeight(8));
            claimButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(26));
            claimButton.setTypeface(fontManager.boldFont);

            toolTipText = itemView.findViewById(R.id.tool_tip);
            FrameLayout.LayoutParams tooltipParams = (FrameLayout.LayoutParams) toolTipText.getLayoutParams();
            tooltipParams.width = screenScaler.scaleWidthPx(200);
            toolTipText.setPadding(screenScaler.scaleWidthPx(15), scaleHeight(10), screenScaler.scaleWidthPx(4), scaleHeight(10));
            toolTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(20));
            toolTipText.setTypeface(fontManager.boldFont);
            // Hidden until doAnimationSet makes it visible during a slide.
            toolTipText.setVisibility(View.INVISIBLE);

            glowImage = itemView.findViewById(R.id.glow_quest);
            FrameLayout.LayoutParams glowParams = (FrameLayout.LayoutParams) glowImage.getLayoutParams();
            glowParams.width = screenScaler.scaleWidthPx(180);
            glowParams.height = scaleHeight(106);
            glowParams.leftMargin = screenScaler.scaleWidthPx(-2);

            // Only logs: mode 30000 is logged as open and any other mode as close.
            setSlideAnimationListener(new SlideAnimationListener() {
                @Override
                public void onAnimationEnd(Animator animator, int mode) {
                    if (mode == 30000) {
                        Logger.log(logTag+" onSlideAnimationEnd open");
                    } else {
                        Logger.log(logTag+" onSlideAnimationEnd close");
                    }
                }
                @Override
                public void onAnimationStart(Animator animator, int mode) {
                    if (mode == 30000) {
                        Logger.log(logTag+" onSlideAnimationStart open");
                    } else {
                        Logger.log(logTag+" onSlideAnimationStart close");
                    }
                }
            });

        }

        @Override
        public void doAnimationSet(int direction, float value) {
            Logger.log(logTag+" doAnimationSet " + value + " offset " + direction);
            // The card shrinks as value rises, but only while 1 - value stays above 0.7: value 0.2
            // gives 0.8, and from value 0.3 on the card keeps the last scale applied.
            float cardScale = 1 - value;
            if (cardScale > 0.7) {
                cardLayout.setScaleX(cardScale);
                cardLayout.setScaleY(cardScale);
            }
            // Show and scale the tooltip
            toolTipText.setVisibility(View.VISIBLE);
            // The tooltip grows with value, so 0.2 gives 20% size.
            toolTipText.setScaleX(value);
            toolTipText.setScaleY(value);

            // Alpha rises ten times faster than scale, reaching 1.0 at value 0.1; at 0.05 it is
            // 0.5.
            toolTipText.setAlpha(10 * value);
        }
        @Override
        public void doAnimationSetOpen(int direction) {
            Logger.log(logTag+" doAnimationSetOpen " + direction);
        }
        @Override
        public void onBindSlideClose(int direction) {
            Logger.log(logTag+" onBindSlideClose " + direction);
        }
        public void startClaimAnimation() {
            setSlideTarget(claimButton);
        }
    }

}
