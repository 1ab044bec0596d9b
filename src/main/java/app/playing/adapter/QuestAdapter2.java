/*
 * Shows a list of Quest records as RecyclerView rows, each with an icon loaded through Glide, a
 * title, a read-only progress bar, a gem reward and a collect button. onBindViewHolder picks the
 * row's layout from the quest's claimed value and, for a collectable quest, starts the looping
 * pulse in startPulse, which RestartAnimationTask calls again through PulseAnimationListener2. A
 * tap on collect plays a click sound, shows the loading dialog and sends the quest's index through
 * GameEvents. The shared clickEnabled flag then blocks further taps until setClickEnabled(true) is
 * called. All sizes are scaled from a 720px-high design through AppUtils.
 */
package app.playing.adapter;

import android.content.Context;
import android.util.TypedValue;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import app.model.Quest;

import com.bumptech.glide.Glide;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import app.socket.GameEvents;

import java.util.ArrayList;

public class QuestAdapter2 extends RecyclerView.Adapter<QuestAdapter2.QuestViewHolder> {
    AppUtils sizer;
    FontLoader fonts;
    ArrayList<Quest> quests;
    Context context;
    LoadingDialog loader;
    SoundManager sessionManager;
    private String logTag=">>>QUESTADAPTER ";
    /**
     * Shared by every row: the first collect tap sets it false and nothing in this adapter sets it
     * back, so the owner must call setClickEnabled(true) before any collect button works again.
     */
    boolean clickEnabled;

    /**
     * Keeps the caller's list reference rather than a copy, so each bind reads whatever that list
     * holds at the time; the SoundManager and AppUtils instances are fetched once here, and clicks
     * start enabled.
     */
    public QuestAdapter2(ArrayList<Quest> quests, Context context, LoadingDialog dialog) {
        new AdManager();
        this.quests = quests;
        this.context = context;
        this.loader=dialog;
        sessionManager = SoundManager.getInstance(context);
        sizer= AppUtils.getInstance();
        fonts= new FontLoader(context);
        clickEnabled=true;
        Logger.log(logTag+" holder "+quests.size());

    }

    // scales a size designed for a 720px-high screen
    private int scaleHeight(int size){
        // Multiplies before dividing so the integer division drops only the final fraction: with
        // baseHeight 1080, scaleHeight(57) is 61560 / 720 = 85 (85.5 truncated), and with
        // baseHeight 720 every size comes back unchanged.
        return  (size * sizer.baseHeight) / 720 ;
    }

    @Override
    public QuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row to its parent
        // itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_playing_quest, parent, false);
        return new QuestViewHolder(v);
    }

    /**
     * Pulses the text first and the glow only after the text finishes. Pivot type 1 with 0.5
     * scales each view about its own centre. The text runs 600ms and plays 4 times, since
     * repeatCount 3 means three extra plays, for 2400ms in all. The glow then starts 100ms late
     * and runs 4 x 750ms. PulseAnimationListener2 then restarts the whole cycle, so it keeps
     * looping.
     */
    final void startPulse(TextView text,ImageView glow){
        final ScaleAnimation scale = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
        scale.setDuration(600);
        scale.setRepeatCount(3);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setInterpolator(new LinearInterpolator());
        scale.setFillAfter(false);

         ScaleAnimation scale2 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
        scale2.setDuration(750);
        scale2.setRepeatCount(3);
        scale2.setStartOffset(100);
        scale2.setRepeatMode(Animation.REVERSE);
        scale2.setInterpolator(new DecelerateInterpolator());
        scale2.setFillAfter(false);
        scale2.setAnimationListener(new PulseAnimationListener2(this,glow,text));
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                glow.startAnimation(scale2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        text.startAnimation(scale);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestViewHolder holder, int position) {
        Glide.with(context)
                .load(AppUtils.withBaseUrl(quests.get(position).getImageUrl()))
                .placeholder(R.drawable.quest_placeholder)
                .into(holder.questIcon);
        holder.title.setText(quests.get(position).getTitle());
        // Final copy for the click listener below, which reads quests.get(pos) at tap time and so
        // uses whatever quest sits at that index then.
        final int pos = position;
          // Completed and total drive both the text and the bar, so a quest with 3 of 10 done
          // shows "3 Out Of 10" and a bar at 3 with a max of 10.
          holder.completeText.setText(quests.get(pos).getCompleted()+" Out Of "+quests.get(pos).getTotal());
          holder.progressBar.setMax(quests.get(pos).getTotal());
          holder.progressBar.setProgress(quests.get(pos).getCompleted());
          holder.gemsText.setText(PrefrenceManager.formatCompactNumber(quests.get(pos).getRewardGems()));
          // Reset on every bind because case 2 hides the bar, and a recycled holder would
          // otherwise keep it hidden for an unclaimed quest.
          holder.progressBar.setVisibility(View.VISIBLE);
          // Drops any pulse left on a recycled holder from its previous quest before the switch
          // decides whether to start a new one.
          if(holder.collectGlow.getAnimation() != null){
              holder.collectGlow.clearAnimation();
          }
          if(holder.collectText.getAnimation() != null){
              holder.collectText.clearAnimation();
          }
          // -1 shows the title and progress and disables the button. 1 swaps them for the pulsing,
          // enabled collect button. 2 replaces the title with a fixed message and hides progress
          // and the collect frame, leaving the button's enabled state alone. Any other value
          // changes no visibility, so the views keep the state from the holder's last bind.
          switch (quests.get(position).getClaimed()){
            case -1:
                holder.collectBack.setEnabled(false);
                holder.collectFrame.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.collectFrame.setVisibility(View.VISIBLE);
                holder.progressLayout.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                startPulse(holder.collectText,holder.collectGlow);
                holder.collectBack.setEnabled(true);
                break;
            case 2:
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText("All are claimed.");
                holder.progressBar.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.GONE);
                holder.collectFrame.setVisibility(View.GONE);
                break;
        }
        // A new listener is set on each bind, and the clickEnabled check comes first, so a second
        // tap on this or any other row returns before the sound, the dialog or a second send.
        holder.collectBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log(logTag+" adapter flag "+clickEnabled);
                if(!clickEnabled) return;
                clickEnabled=false;
                sessionManager.playButtonClick();
                loader.show();
                loader.setMessage("Please Wait...");
                // Sends the quest's own index from its data, not the adapter position, with a
                // fixed 0 as the second argument.
                GameEvents.sendGqbc(quests.get(pos).getIndex(),0);
            }
        });
        // Returning true consumes every touch, so the user cannot drag the SeekBar and its
        // progress comes only from setProgress above.
        holder.progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // Both branches set the height on each bind because recycled holders keep their last
        // height. The match is case-sensitive: a title containing "Tickets" gets 70 design units
        // and all others get 57, the holder's initial height.
        if(quests.get(position).getTitle().contains("Tickets")){
            Logger.log(logTag+" position counter");
            ((RelativeLayout.LayoutParams)holder.bgLayout.getLayoutParams()).height=scaleHeight(70);
        } else {
            ((RelativeLayout.LayoutParams)holder.bgLayout.getLayoutParams()).height=scaleHeight(57);
        }
    }

    public void setClickEnabled(boolean clickEnabled){
        this.clickEnabled=clickEnabled;
    }

    @Override
    public int getItemCount() {
        return quests.size();
    }

    /**
     * Finds and sizes every child once, when the holder is created; later binds change only text,
     * visibility, animations and the bg height.
     */
    class QuestViewHolder extends RecyclerView.ViewHolder {
        ImageView questIcon,collectGlow;
        RelativeLayout collectBack,bgLayout;
        TextView title,gemsText,completeText,collectText;
        SeekBar progressBar;
        FrameLayout collectFrame;
        LinearLayout progressLayout;

        public QuestViewHolder(View itemView) {
            super(itemView);
            RelativeLayout.LayoutParams params4;
            bgLayout=itemView.findViewById(R.id.bg);
            params4=(RelativeLayout.LayoutParams)bgLayout.getLayoutParams();
            params4.width=sizer.scaleWidthPx(230);
            params4.height=scaleHeight(57);
            params4.topMargin=params4.bottomMargin=scaleHeight(6);
            questIcon=itemView.findViewById(R.id.quest_icon);
            params4=(RelativeLayout.LayoutParams)questIcon.getLayoutParams();
            params4.width=sizer.scaleWidthPx(61);
            params4.height=scaleHeight(51);
            title=itemView.findViewById(R.id.title); title.setTypeface(fonts.boldFont); title.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizer.scaleWidth(16F));

            //Linear layout
            progressLayout=itemView.findViewById(R.id.progress_lin);
            ((RelativeLayout.LayoutParams)progressLayout.getLayoutParams()).bottomMargin=scaleHeight(4);
            completeText=itemView.findViewById(R.id.complete_txt); completeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizer.scaleWidth(12F)); completeText.setTypeface(fonts.boldFont);
            progressBar=itemView.findViewById(R.id.seekBar);
            // Cast to LinearLayout params because the bar sits inside progressLayout; with
            // baseHeight 1080 its 9-unit height becomes 13 pixels.
            LinearLayout.LayoutParams params3;params3 = (LinearLayout.LayoutParams)progressBar.getLayoutParams(); params3.width=sizer.scaleWidthPx(102); params3.height=scaleHeight(9);

            collectFrame=itemView.findViewById(R.id.collect_frm);
            FrameLayout.LayoutParams params2;
            collectGlow=itemView.findViewById(R.id.collect_glow);
            params2=(FrameLayout.LayoutParams)collectGlow.getLayoutParams(); params2.width=sizer.scaleWidthPx(124); params2.height=scaleHeight(78);
            collectBack=itemView.findViewById(R.id.collect_back);
            params2=(FrameLayout.LayoutParams)collectBack.getLayoutParams(); params2.width=sizer.scaleWidthPx(92); params2.height=scaleHeight(46);

            collectText=itemView.findViewById(R.id.collect_txt);collectText.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizer.scaleWidth(16F)); collectText.setTypeface(fonts.boldFont);
            params4 =(RelativeLayout.LayoutParams)itemView.findViewById(R.id.gems_rel).getLayoutParams();
            params4.width =sizer.scaleWidthPx(51); params4.height =scaleHeight(14); params4.bottomMargin =scaleHeight(6);

            params4 =(RelativeLayout.LayoutParams)itemView.findViewById(R.id.gems_icon).getLayoutParams();
            // The negative left margin shifts the gem icon 2 scaled units to the left.
            params4.width =sizer.scaleWidthPx(17); params4.height =scaleHeight(13); params4.leftMargin =sizer.scaleWidthPx(-2);

            gemsText =itemView.findViewById(R.id.gems_txt);
            ((RelativeLayout.LayoutParams)gemsText.getLayoutParams()).leftMargin =sizer.scaleWidthPx(6);
            gemsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizer.scaleWidth(12F)); gemsText.setTypeface(fonts.boldFont);

            // Starts hidden, so a fresh holder shows no collect button until the switch in the
            // bind reveals it for a claimed value of 1.
            collectFrame.setVisibility(View.GONE);
        }
    }
}
