/*
 * Shows rows of two text columns, a name and a message, from a list of AuthTokens entries. Each
 * holder sets the column widths and text sizes once through the shared AppUtils scaler.
 * onBindViewHolder fills the message from getAccessToken() and the name from getRefreshToken().
 * The constructor, the item count and the bind step each write to Logger under the >>PLAYINGMSG
 * prefix.
 */
package app.playing.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AuthTokens;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;

import java.util.ArrayList;

public class PlayingMsgAdapter extends RecyclerView.Adapter<PlayingMsgAdapter.PlayerMsgHolder> {
    ArrayList<AuthTokens> messages;
    FontLoader typefaces;
    AppUtils sizer;
    private static String logPrefix = ">>PLAYINGMSG";

    /**
     * arrayList must not be null, because its size is logged before it is stored; the list is kept
     * by reference, not copied.
     */
    public PlayingMsgAdapter(ArrayList<AuthTokens> arrayList, Context hipActivity) {
        Logger.log(logPrefix + " model size " + arrayList.size());
        this.messages = arrayList;
        sizer = AppUtils.getInstance();
        typefaces = new FontLoader(hipActivity);
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls getItemCount often, so this line is logged repeatedly.
        Logger.log(logPrefix + " size count " + messages.size());
        return this.messages.size();
    }

    @Override
    public void onBindViewHolder(PlayingMsgAdapter.PlayerMsgHolder playMsgHolder, int i) {
        Logger.log(logPrefix + " name " + messages.get(i).getRefreshToken());
        playMsgHolder.playerMsg.setText(messages.get(i).getAccessToken());
        playMsgHolder.playerName.setText(messages.get(i).getRefreshToken());
    }

    @Override
    public PlayingMsgAdapter.PlayerMsgHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.playing_msg_table, viewGroup, false);
        return new PlayingMsgAdapter.PlayerMsgHolder(view);
    }


    public class PlayerMsgHolder extends RecyclerView.ViewHolder {
        MagicTextView playerMsg;
        MagicTextView playerName;

        public PlayerMsgHolder(View itemView) {
            super(itemView);
            playerName = itemView.findViewById(R.id.player_name);
            playerMsg = itemView.findViewById(R.id.player_msg);
            // Widths of 100 and 210 scaled units are written on the views' existing LinearLayout
            // params. Both views must sit directly in a LinearLayout, or these casts throw a
            // ClassCastException.
            LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) playerName.getLayoutParams();
            nameParams.width = sizer.scaleWidthPx(100);
            LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) playerMsg.getLayoutParams();
            msgParams.width = sizer.scaleWidthPx(210);
            playerMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(24));
            playerMsg.setTypeface(FontLoader.boldFont);
            playerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(24));
            playerName.setTypeface(FontLoader.boldFont);

        }

    }
}
