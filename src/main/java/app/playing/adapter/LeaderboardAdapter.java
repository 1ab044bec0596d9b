/*
 * Backs a leaderboard list that shows one of two data sets, chosen by mode. Mode 1 binds
 * LeaderboardEntry rows with rank, points, name, photo and chest art; mode 2 binds plain info
 * strings with alternating backgrounds. Both modes share one row layout that holds both an info
 * text and the leaderboard block, and binding shows one while hiding the other. setMode switches
 * the data set and redraws every row. Sizes come from the shared AppUtils scaler, and some
 * vertical sizes go through scale().
 */
package app.playing.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.PrefrenceManager;

import app.model.LeaderboardEntry;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderboardHolder> {
    ArrayList<LeaderboardEntry> players;
    ArrayList<String> messages;
    Context context;
    AppUtils sizer;
    FontLoader typefaces;
    /**
     * Reference screen height that scale() divides by.
     */
    int BASE_HEIGHT = 720;
    /**
     * 1 selects players and 2 selects messages. Any other value counts messages but binds nothing.
     */
    int mode = 1;

    public LeaderboardAdapter(Context context, int mode, ArrayList<LeaderboardEntry> players, ArrayList<String> messages) {
        this.context = context;
        this.players = players;
        this.messages = messages;
        this.mode = mode;
        sizer = AppUtils.getInstance();
        typefaces = new FontLoader(context);
    }

    @Override
    public LeaderboardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_league_leaderboard, parent, false);
        LeaderboardHolder holder = new LeaderboardHolder(view);
        return holder;
    }

    /**
     * notifyDataSetChanged is needed because both the item count and the row content change with
     * the mode; without it the list would keep rows from the old data set.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mode == 1) {
            return players.size();
        } else {
            return messages.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (mode == 1) {
            return players.size();
        } else {
            return messages.size();
        }
    }

    @Override
    public void onBindViewHolder(LeaderboardHolder holder, int position) {

        // Each case sets the visibility of both info and leaderRel, because a recycled holder may
        // come from the other mode.
        switch (mode) {
            case 1:
                holder.info.setVisibility(View.GONE);
                holder.leaderRel.setVisibility(View.VISIBLE);

                // Highlights the row whose id matches the uid stored in PrefrenceManager. Both
                // branches set a background, so a recycled row loses any earlier highlight.
                if (PrefrenceManager.getUid().equals(players.get(position).getId()))
                    holder.leaderRel.setBackgroundResource(R.drawable.bg_lguest_event);
                else
                    holder.leaderRel.setBackgroundResource(R.drawable.bg_lall);

                // The switch below always overwrites this compact rank text: it is cleared for
                // ranks 1 to 3 and replaced with the plain number otherwise.
                holder.rank.setText(PrefrenceManager.formatCompactNumber(players.get(position).getRank()));
                holder.userPoint.setText(PrefrenceManager.formatCompactNumber(players.get(position).getLeaguePoints()));
                holder.playerName.setText(players.get(position).getPlayerName());
                Glide.with(context).load(players.get(position).getPlayerPhoto()).apply(new RequestOptions().placeholder(R.drawable.default_user)).into(holder.userImg);
                holder.playGame.setText(PrefrenceManager.formatCompactNumber(players.get(position).getCounters().getTournamentLeaguePoints()));
                // getRank() is unboxed for the switch, so an entry with a null rank throws a
                // NullPointerException here.
                switch (players.get(position).getRank()) {
                    case 1:
                        holder.chest.setBackgroundResource(R.drawable.chest_rank1);
                        holder.rank.setBackgroundResource(R.drawable.evnt_rank_1);
                        holder.rank.setText("");
                        break;
                    case 2:
                        holder.chest.setBackgroundResource(R.drawable.chest_rank2);
                        holder.rank.setBackgroundResource(R.drawable.evnt_rank_2);
                        holder.rank.setText("");
                        break;
                    case 3:
                        holder.chest.setBackgroundResource(R.drawable.chest_rank3);
                        holder.rank.setBackgroundResource(R.drawable.evnt_rank_3);
                        holder.rank.setText("");
                        break;
                    default:
                        holder.chest.setBackgroundResource(R.drawable.chest_rank4);
                        // Resource id 0 removes any rank badge that a recycled holder kept from
                        // ranks 1 to 3.
                        holder.rank.setBackgroundResource(0);
                        holder.rank.setText(players.get(position).getRank().toString());
                        break;
                }
                break;

            case 2:
                holder.info.setVisibility(View.VISIBLE);
                holder.leaderRel.setVisibility(View.GONE);
                holder.info.setText(messages.get(position));
                // Backgrounds alternate by position parity: positions 0 and 2 get info_1, and
                // position 1 gets info_2.
                if (position % 2 == 0)
                    holder.info.setBackgroundResource(R.drawable.info_1);
                else
                    holder.info.setBackgroundResource(R.drawable.info_2);
                break;
        }
    }

    /**
     * Scales a design value by sizer.baseHeight against the 720 reference, multiplying before
     * dividing so integer division loses less. For example, with baseHeight 1080, scale(64) is 64
     * * 1080 / 720 = 96.
     */
    private int scale(int value) {
        return value * sizer.baseHeight / BASE_HEIGHT;
    }

    /**
     * Inner holder that reads the adapter's sizer and scale(). Every holder sizes both the info
     * text and the leaderboard block, whatever the current mode, because a holder can be rebound
     * after a mode change.
     */
    class LeaderboardHolder extends RecyclerView.ViewHolder {
        RelativeLayout leaderRel;
        TextView rank;
        TextView playerName;
        TextView playGame;
        TextView userPoint;
        CircleImageView userImg;
        FrameLayout chestFrame;
        ImageView chest;
        TextView info;

        public LeaderboardHolder(View itemView) {
            super(itemView);

            info = (TextView) itemView.findViewById(R.id.info_txt);
            FrameLayout.LayoutParams infoParams = (FrameLayout.LayoutParams) info.getLayoutParams();
            infoParams.width = sizer.scaleWidthPx(455);
            // Horizontal padding uses width scaling, while vertical padding uses the height-based
            // scale().
            info.setPadding(sizer.scaleWidthPx(10), scale(10), sizer.scaleWidthPx(10), scale(10));
            info.setTypeface(FontLoader.boldFont);
            info.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(20));


            leaderRel = (RelativeLayout) itemView.findViewById(R.id.leader_rel);
            FrameLayout.LayoutParams relParams = (FrameLayout.LayoutParams) leaderRel.getLayoutParams();
            relParams.width = sizer.scaleWidthPx(439);
            relParams.height = scale(64);
            relParams.topMargin = scale(4);
            relParams.bottomMargin = scale(4);

            rank = (TextView) itemView.findViewById(R.id.rank);
            RelativeLayout.LayoutParams rankParams = (RelativeLayout.LayoutParams) rank.getLayoutParams();
            rankParams.width = sizer.scaleWidthPx(48);
            rankParams.height = scale(30);
            rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(25));
            rank.setTypeface(FontLoader.boldFont);


            chestFrame = (FrameLayout) itemView.findViewById(R.id.chest_frm);
            RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) chestFrame.getLayoutParams();
            frameParams.width = sizer.scaleWidthPx(73);
            frameParams.height = scale(53);

            chest = (ImageView) itemView.findViewById(R.id.chest);
            FrameLayout.LayoutParams chestParams = (FrameLayout.LayoutParams) chest.getLayoutParams();
            chestParams.width = sizer.scaleWidthPx(50);
            chestParams.height = scale(47);

            // The avatar frame uses scale() for both sides, so it stays square, and at 58 units it
            // is larger than the 54-unit image inside it.
            View imgFrame = itemView.findViewById(R.id.user_img_frm);
            RelativeLayout.LayoutParams imagParams = (RelativeLayout.LayoutParams) imgFrame.getLayoutParams();
            imagParams.width = scale(58);
            imagParams.height = scale(58);
            imagParams.leftMargin = sizer.scaleWidthPx(10);

            userImg = (CircleImageView) itemView.findViewById(R.id.user_img);
            FrameLayout.LayoutParams userimgParams = (FrameLayout.LayoutParams) userImg.getLayoutParams();
            userimgParams.width = scale(54);
            userimgParams.height = scale(54);


            playerName = (TextView) itemView.findViewById(R.id.player_name);
            RelativeLayout.LayoutParams nameParms = (RelativeLayout.LayoutParams) playerName.getLayoutParams();
            nameParms.leftMargin = sizer.scaleWidthPx(6);
            playerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(24));
            playerName.setTypeface(FontLoader.boldFont);


            View playImg = itemView.findViewById(R.id.play_game_img);
            LinearLayout.LayoutParams playImgParms = (LinearLayout.LayoutParams) playImg.getLayoutParams();
            playImgParms.height = scale(18);
            playImgParms.width = sizer.scaleWidthPx(28);

            playGame = (TextView) itemView.findViewById(R.id.play_game);
            LinearLayout.LayoutParams playGameParms = (LinearLayout.LayoutParams) playGame.getLayoutParams();
            playGameParms.leftMargin = sizer.scaleWidthPx(6);
            playGame.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(24));
            playGame.setTypeface(FontLoader.boldFont);

            View ppLin = itemView.findViewById(R.id.player_point_lin);
            RelativeLayout.LayoutParams lParms = (RelativeLayout.LayoutParams) ppLin.getLayoutParams();
            lParms.width = sizer.scaleWidthPx(110);

            // The point label is styled here but not kept in a field, since binding never changes
            // it.
            TextView pointtxt = (TextView) itemView.findViewById(R.id.point_txt);
            pointtxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(16));
            pointtxt.setTypeface(FontLoader.boldFont);

            userPoint = (TextView) itemView.findViewById(R.id.user_point);
            userPoint.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(24));
            userPoint.setTypeface(FontLoader.boldFont);
        }
    }
}
