/*
 * Fills a RecyclerView with RankEntry rows, each showing a rank, a profile picture loaded through
 * Glide, a player name and two gold amounts in compact form. Each holder sizes its children once
 * when it is created, using the caller's AppUtils and a 720px design height. onBindViewHolder then
 * sets only text and the image. updateWinners swaps in a new list and asks for a full rebind.
 */
package app.playing.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.RankEntry;

import com.bumptech.glide.Glide;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class WeeklyWinnerAdapter extends RecyclerView.Adapter<WeeklyWinnerAdapter.WinnerViewHolder> {
    /**
     * winners holds the caller's list reference and updateWinners replaces it wholesale; sizer
     * comes from the caller rather than from AppUtils.getInstance().
     */
    ArrayList<RankEntry> winners; Context context; FontLoader fonts;
    AppUtils sizer; private String logTag=">>>Weeklywinner ";

    public WeeklyWinnerAdapter(ArrayList<RankEntry> winners, Context context, SoundManager sessionManager,LoadingDialog dialog,AppUtils sizer) {
        this.winners = winners; this.context = context;  this.sizer=sizer; fonts=new FontLoader(context);
    }

    // scales a size designed for a 720px-high screen
    private int scaleHeight(int size){
        // Same integer scaling as the quest rows: with baseHeight 1080, scaleHeight(66) is 71280 /
        // 720 = 99.
        return  (size * sizer.baseHeight) / 720 ;
    }

    @Override
    public WinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context with attachToRoot false, leaving attachment to
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weekly_winner,parent,false);
        return new WinnerViewHolder(v);
    }

    /**
     * notifyDataSetChanged makes RecyclerView ask getItemCount again and rebind every visible row;
     * without it, the rows would keep showing the old list.
     */
    public void updateWinners(ArrayList<RankEntry> winners){
        Logger.log(logTag+" setUpdate position ");
        this.winners=winners;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return winners.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WinnerViewHolder holder, int position) {
        // The picture URL goes to Glide as given, with no placeholder, unlike the quest icons,
        // which pass through AppUtils.withBaseUrl.
        final int pos=position; Glide.with(context).load(winners.get(position).getProfilePicture()).into(holder.playerImage);
        // The rank shown is position + 1, so the order of the list is the ranking: the entry at
        // index 0 reads as rank 1.
        holder.rankText.setText(PrefrenceManager.formatCompactNumber(pos+1)); holder.playerName.setText(winners.get(position).getPlayerName());
        holder.userGold.setText(PrefrenceManager.formatCompactNumber(winners.get(position).getGold()));
        holder.userWinGold.setText(PrefrenceManager.formatCompactNumber(winners.get(position).getWagerGold()));
    }

    /**
     * All sizing happens here once per holder, and bind never touches layout params, so each
     * recycled row keeps these sizes.
     */
    class WinnerViewHolder extends RecyclerView.ViewHolder {
        CircleImageView playerImage;
        TextView rankText, playerName, userGold, userWinGold;
        LinearLayout backPattie;
        public WinnerViewHolder(View itemView) {
            super(itemView);
            LinearLayout.LayoutParams params;
            backPattie=itemView.findViewById(R.id.back_pattie);
            params=(LinearLayout.LayoutParams)backPattie.getLayoutParams();
            params.width=sizer.scaleWidthPx(556); params.height=scaleHeight(66); params.topMargin=params.bottomMargin=scaleHeight(4);
            rankText=itemView.findViewById(R.id.rank);
            params=(LinearLayout.LayoutParams) rankText.getLayoutParams(); params.leftMargin=sizer.scaleWidthPx(10); params.width=sizer.scaleWidthPx(35); rankText.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizer.scaleWidth(30F)); rankText.setTypeface(fonts.boldFont);
            playerImage=itemView.findViewById(R.id.player_image);
            // Width and height both come from the height scale, so the circular image stays square
            // whatever the width scale; with baseHeight 720 it is 46 by 46.
            params=(LinearLayout.LayoutParams) playerImage.getLayoutParams(); params.width=params.height=scaleHeight(46); params.leftMargin=sizer.scaleWidthPx(20);

            playerName=itemView.findViewById(R.id.player_name);
            params=(LinearLayout.LayoutParams)playerName.getLayoutParams(); params.width=sizer.scaleWidthPx(140); params.leftMargin=sizer.scaleWidthPx(10); playerName.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizer.scaleWidth(24F)); playerName.setTypeface(fonts.boldFont);

            View userChips=itemView.findViewById(R.id.user_chips); params = (LinearLayout.LayoutParams) userChips.getLayoutParams();
            params.width=sizer.scaleWidthPx(150); params.leftMargin=sizer.scaleWidthPx(20);
            // p_gold, and gold1 below, are likewise squared from the height scale alone.
            View p_gold=itemView.findViewById(R.id.p_gold); params=(LinearLayout.LayoutParams) p_gold.getLayoutParams(); params.height=params.width=scaleHeight(30);
            userGold=itemView.findViewById(R.id.user_gold); params =(LinearLayout.LayoutParams) userGold.getLayoutParams();
            params.leftMargin=sizer.scaleWidthPx(4);params.bottomMargin=scaleHeight(4); userGold.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizer.scaleWidth(24F)); userGold.setTypeface(fonts.boldFont);

            View goldlinear1=itemView.findViewById(R.id.gold_linear1);
            params=(LinearLayout.LayoutParams)goldlinear1.getLayoutParams();
            params.width=sizer.scaleWidthPx(131);

            // rewardText is only sized and given a font here; no bind sets its text.
            TextView rewardText=itemView.findViewById(R.id.reward_txt);
            params=(LinearLayout.LayoutParams)rewardText.getLayoutParams();
            params.bottomMargin=scaleHeight(4); rewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizer.scaleWidth(18F)); rewardText.setTypeface(fonts.boldFont);
            View gold1=itemView.findViewById(R.id.gold1);
            params=(LinearLayout.LayoutParams)gold1.getLayoutParams(); params.width=params.height=scaleHeight(26);
            userWinGold=itemView.findViewById(R.id.user_win_gold);
            params=(LinearLayout.LayoutParams)userWinGold.getLayoutParams();
            params.leftMargin=sizer.scaleWidthPx(4); params.bottomMargin=scaleHeight(4); userWinGold.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizer.scaleWidth(16F)); userWinGold.setTypeface(fonts.boldFont);

        }
    }
}
