/*
 * Lists preset chat phrases as tappable rows. Tapping a row sends that phrase through
 * GameEvents.sendCot and plays the button-click sound. If Playing.handler is set, it also posts
 * message code 1036 to that handler. Each holder is sized once in its constructor through the
 * shared AppUtils instance.
 */
package app.playing.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.activity.Playing;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.SoundManager;

import app.socket.GameEvents;

import java.util.ArrayList;

public class DefaultMsgAdapter extends RecyclerView.Adapter<DefaultMsgAdapter.DefaultMsgHolder> {

    ArrayList<String> messages;
    FontLoader typefaces;
    SoundManager messenger;
    AppUtils sizer;


    /**
     * The phrase list is kept by reference; each adapter makes its own SoundManager for the click
     * sound.
     */
    public DefaultMsgAdapter(ArrayList<String> messages, Context context) {
        this.messages = messages;
        sizer = AppUtils.getInstance();
        typefaces = new FontLoader(context);
        messenger = new SoundManager(context);
    }

    @Override
    public DefaultMsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_default_msg_playing, parent, false);
        DefaultMsgHolder holder = new DefaultMsgHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(DefaultMsgHolder holder, int position) {
        holder.msg.setText(messages.get(position));
        // A new listener is set on every bind, replacing the one left from the row's previous
        // position, so a click always sends the phrase bound most recently.
        holder.msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when the list is empty; the click sound and the handler message
                // still follow.
                if (messages.size() != 0) {
                    GameEvents.sendCot(messages.get(position));
                }
                messenger.playButtonClick();
                // Playing.handler is a static field that may be null; the check skips the message
                // in that case.
                Handler handler = Playing.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(1036);
                }

            }
        });
    }

    public class DefaultMsgHolder extends RecyclerView.ViewHolder {
        MagicTextView msg;

        public DefaultMsgHolder(View itemView) {
            super(itemView);
            msg = (MagicTextView) itemView.findViewById(R.id.single_msg);
            // The fixed width of 235 scaled units and the margins are set on the view's existing
            // params before its first layout.
            FrameLayout.LayoutParams msgParams = (FrameLayout.LayoutParams) msg.getLayoutParams();
            msgParams.width = sizer.scaleWidthPx(235);
            msgParams.leftMargin = sizer.scaleWidthPx(10);
            msgParams.rightMargin = sizer.scaleWidthPx(10);
            msgParams.topMargin = sizer.scaleHeightPx(10);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(24));
            msg.setTypeface(FontLoader.boldFont);
        }
    }

}
