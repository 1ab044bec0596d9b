/*
 * Shows chat entries in a RecyclerView as two kinds of row, chosen per entry by
 * Account.getCount(): 0 gives the local player's layout and 1 the opponent's. getItemViewType
 * picks the row type, and onCreateViewHolder inflates the matching holder, whose constructor
 * scales text sizes, paddings and avatar size through the shared AppUtils instance.
 * onBindViewHolder then fills in the nickname, the message text from getToken() and the avatar.
 * The list passed in is kept by reference, so the caller's later edits show up only after the
 * adapter is notified.
 */
package app.playing.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Account;

import com.bumptech.glide.Glide;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, shared with the caller rather than copied; its size is the item count, and
     * each entry's getCount() decides which side the row is drawn on.
     */
    ArrayList<Account> messages;
    FontLoader typefaces;
    AppUtils sizer;

    Context context;

    /**
     * Row type codes. viewTypeMe is also compared directly with getCount() in onBindViewHolder, so
     * it must stay 0 to agree with the switch in getItemViewType.
     */
    int viewTypeMe = 0, viewTypeOppo = 1;

    public ChatAdapter(ArrayList<Account> messages, Context context) {
        this.messages = messages;
        this.context = context;
        sizer = AppUtils.getInstance();
        typefaces = new FontLoader(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than viewTypeMe gets the opponent layout, including the -1 that
        // getItemViewType returns for counts other than 0 and 1.
        if (viewType == viewTypeMe) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_chat_me_playing, parent, false);
            MyChatHolder holder = new MyChatHolder(view);
            return holder;

        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_chat_oppo_playing, parent, false);
            OppoChatHolder holder = new OppoChatHolder(view);
            return holder;
        }
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch (messages.get(position).getCount()) {
            case 0:
                return viewTypeMe;
            case 1:
                return viewTypeOppo;
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This branch must agree with the holder made for this position: count 0 got a
        // MyChatHolder and every other count got an OppoChatHolder, so the casts below hold.
        if (messages.get(position).getCount() == viewTypeMe) {
            MyChatHolder myChatHolder = (MyChatHolder) holder;
            myChatHolder.userName.setText(messages.get(position).getNickname());
            myChatHolder.msg.setText(messages.get(position).getToken());
            // Own rows ignore the entry's avatar and load the image stored in PrefrenceManager,
            // passed through AppUtils.withBaseUrl; Glide replaces whatever a recycled holder was
            // showing.
            Glide.with(context).load(AppUtils.withBaseUrl(PrefrenceManager.getFbImage())).into(myChatHolder.userImg);

        } else {
            OppoChatHolder oppoChatHolder = (OppoChatHolder) holder;
            oppoChatHolder.userName.setText(messages.get(position).getNickname());
            oppoChatHolder.msg.setText(messages.get(position).getToken());
            // Opponent rows load the avatar URL carried by the entry itself.
            Glide.with(context).load(messages.get(position).getAvatarUrl()).into(oppoChatHolder.userImg);
        }
    }

    /**
     * Opponent row holder. As an inner class it reads the adapter's sizer, so it can only be
     * created through an adapter instance.
     */
    public class OppoChatHolder extends RecyclerView.ViewHolder {
        MagicTextView time;
        MagicTextView msg;
        CircleImageView userImg;
        MagicTextView userName;

        public OppoChatHolder(View itemView) {
            super(itemView);

            time = (MagicTextView) itemView.findViewById(R.id.time);
            time.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(20));
            time.setTypeface(FontLoader.boldFont);

            msg = (MagicTextView) itemView.findViewById(R.id.msg);
            msg.setPadding(sizer.scaleWidthPx(20), sizer.scaleHeightPx(20), sizer.scaleWidthPx(20), sizer.scaleHeightPx(20));
            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(28));
            msg.setTypeface(FontLoader.boldFont);

            // The avatar container gets left padding here but right padding in MyChatHolder, to
            // match the opposite alignment of the two layouts.
            View imgLin = itemView.findViewById(R.id.img_linear);
            imgLin.setPadding(sizer.scaleWidthPx(6), 0, 0, 0);


            userImg = (CircleImageView) itemView.findViewById(R.id.user_img);
            // Width and height are written into the view's own LayoutParams object without calling
            // setLayoutParams; this takes effect because the row has not been laid out yet.
            LinearLayout.LayoutParams userImgParams = (LinearLayout.LayoutParams) userImg.getLayoutParams();
            userImgParams.width = sizer.scaleWidthPx(68);
            userImgParams.height = sizer.scaleHeightPx(68);

            userName = (MagicTextView) itemView.findViewById(R.id.user_name);
            userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(24));
            userName.setTypeface(FontLoader.boldFont);
        }
    }

    /**
     * Local-player row holder. Its setup is the same as OppoChatHolder except for message padding
     * of 10 instead of 20 scaled units and avatar padding on the right.
     */
    public class MyChatHolder extends RecyclerView.ViewHolder {
        MagicTextView time;
        MagicTextView msg;
        CircleImageView userImg;
        MagicTextView userName;

        public MyChatHolder(View itemView) {
            super(itemView);
            time = (MagicTextView) itemView.findViewById(R.id.time);
            time.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(20));
            time.setTypeface(FontLoader.boldFont);

            msg = (MagicTextView) itemView.findViewById(R.id.msg);
            msg.setPadding(sizer.scaleWidthPx(10), sizer.scaleHeightPx(10), sizer.scaleWidthPx(10), sizer.scaleHeightPx(10));
            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(28));
            msg.setTypeface(FontLoader.boldFont);

            View imgLin = itemView.findViewById(R.id.img_linear);
            imgLin.setPadding(0, 0, sizer.scaleWidthPx(6), 0);

            userImg = (CircleImageView) itemView.findViewById(R.id.user_img);
            LinearLayout.LayoutParams userImgParams = (LinearLayout.LayoutParams) userImg.getLayoutParams();
            userImgParams.width = sizer.scaleWidthPx(68);
            userImgParams.height = sizer.scaleHeightPx(68);

            userName = (MagicTextView) itemView.findViewById(R.id.user_name);
            userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleWidth(24));
            userName.setTypeface(FontLoader.boldFont);
        }
    }


}
