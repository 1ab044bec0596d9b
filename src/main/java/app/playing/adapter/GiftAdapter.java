/*
 * Lists gift packs with their price, dimming and disabling those that the player's gold does not
 * strictly exceed. Tapping the icon or the price bar of an enabled row posts message 1107 to
 * Playing.handler, plays a click sound and sends the gift for the current table to
 * Playing.giftUserName via sendSgtuNew. Both listeners of every row share lastClickTime, so taps
 * within one second of the last accepted one are dropped across the whole list. updateGifts swaps
 * in a new list and rebinds every row.
 */
package app.playing.adapter;

import android.content.Context;
import android.os.SystemClock;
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

import app.model.ShopPack;
import app.socket.GameEvents;
import com.bumptech.glide.Glide;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.activity.Playing;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import java.util.ArrayList;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftHolder> {
    ArrayList<ShopPack> gifts;
    Context context;
    AppUtils screenScaler;
    FontLoader typefaces;
    SoundManager progress;
    /**
     * Elapsed-realtime time of the last accepted tap; it starts at 0, so the first tap passes once
     * the device has been up for more than a second.
     */
    long lastClickTime;

    public GiftAdapter(ArrayList<ShopPack> gifts, Context con) {
        this.gifts = gifts;
        this.context = con;
        this.screenScaler = AppUtils.getInstance();
        this.typefaces = new FontLoader(con);
        this.progress = SoundManager.getInstance(con);
    }

    /**
     * Scales a value from a 720-pixel design height with integer division, e.g. baseHeight 1080
     * and value 33 give 49.
     */
    private int scale(int value) {
        return (screenScaler.baseHeight * value) / 720;
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false);
        return new GiftHolder(view);
    }

    public void updateGifts(ArrayList<ShopPack> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, int position) {
        holder.amountText.setText(PrefrenceManager.formatCompactNumber(gifts.get(position).getPrice()));
        Glide.with(context).load(AppUtils.withBaseUrl(gifts.get(position).getImage())).into(holder.giftIcon);

        // Strictly greater: with 500 gold, a pack priced 500 is dimmed to 0.7 alpha and disabled.
        // Gold is read only at bind time, and disabled views do not run their click listener on a
        // tap, so the listeners below fire only for packs that were affordable when bound.
        if (PrefrenceManager.getGold() > gifts.get(position).getPrice()) {
            holder.giftIcon.setEnabled(true);
            holder.giftLinear.setEnabled(true);
            holder.giftIcon.setAlpha(1.0f);
            holder.giftLinear.setAlpha(1.0f);
        } else {
            holder.giftIcon.setEnabled(false);
            holder.giftLinear.setEnabled(false);
            holder.giftIcon.setAlpha(0.7f);
            holder.giftLinear.setAlpha(0.7f);
        }

        holder.giftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap less than 1000 ms after the last accepted one returns early and does not
                // reset the timer.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The handler message goes out before the sound and the network send.
                Playing.handler.sendEmptyMessage(1107);
                progress.playButtonClick();
                // The recipient is read from Playing.giftUserName at tap time, not when the row
                // was bound.
                GameEvents.sendSgtuNew(AppUtils.tableName, gifts.get(position).getImage(), gifts.get(position).getPrice(), Playing.giftUserName);
            }
        });

        // Same action as the icon listener, so either part of the row sends the gift.
        holder.giftLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                Playing.handler.sendEmptyMessage(1107);
                progress.playButtonClick();
                GameEvents.sendSgtuNew(AppUtils.tableName, gifts.get(position).getImage(), gifts.get(position).getPrice(), Playing.giftUserName);
            }
        });
    }

    public class GiftHolder extends RecyclerView.ViewHolder {
        ImageView giftIcon;
        TextView amountText;
        LinearLayout giftLinear;

        public GiftHolder(View view) {
            super(view);
            FrameLayout.LayoutParams topLinearLayoutParams = (FrameLayout.LayoutParams) view.findViewById(R.id.bg_gift).getLayoutParams();
            topLinearLayoutParams.width = screenScaler.scaleWidthPx(336);
            topLinearLayoutParams.height = scale(100);
            // The background box width scales by screen width, while its height and vertical
            // margins scale by height.
            topLinearLayoutParams.topMargin =  topLinearLayoutParams.bottomMargin = scale(20);

            giftIcon = (ImageView) view.findViewById(R.id.gift_icon);
            amountText = (TextView) view.findViewById(R.id.gift_amt);
            giftLinear = (LinearLayout) view.findViewById(R.id.gift_linear);
            RelativeLayout.LayoutParams giftLinearLayoutParams = (RelativeLayout.LayoutParams) giftLinear.getLayoutParams();
            giftLinearLayoutParams.width = screenScaler.scaleWidthPx(158);
            giftLinearLayoutParams.height = scale(62);
            giftLinearLayoutParams.rightMargin = screenScaler.scaleWidthPx(20);

            LinearLayout.LayoutParams goldLayoutParams = (LinearLayout.LayoutParams) view.findViewById(R.id.gold_icon).getLayoutParams();
            goldLayoutParams.width = goldLayoutParams.height = scale(33);


            LinearLayout.LayoutParams amountMarginLayoutParams = (LinearLayout.LayoutParams) amountText.getLayoutParams();
            amountMarginLayoutParams.leftMargin = screenScaler.scaleWidthPx(10);
            amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(28.0f));
            amountText.setTypeface(typefaces.boldFont);
        }
    }
}
