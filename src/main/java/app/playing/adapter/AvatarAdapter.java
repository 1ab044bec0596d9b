/*
 * Shows one category of store avatars in a RecyclerView: each row loads the item image, marks the
 * item equal to the stored profile image with a border, and shows a price or FREE depending on
 * which category is active. The active category index is held in the field position, changes only
 * through update, and is checked against AppUtils.bannerUrls and AppUtils.fontScale both when
 * binding and when a click is handled. A click either sets the image as the profile picture at
 * once and reports it with sendUup, or sends the item id with sendPa.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.StoreItem;
import app.socket.GameEvents;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarHolder> {
    ArrayList<StoreItem> avatars;
    Context context;
    /**
     * Index of the active category, not of a row; the click listener reads it as
     * AvatarAdapter.this.position to keep it apart from the bind parameter.
     */
    int position = 0;
    /**
     * Holds the constructor argument bannerUrls and is indexed by the category index while
     * binding, so it needs at least position + 1 entries.
     */
    ArrayList<String> names;
    SoundManager loader;
    LoadingDialog dialog;
    AppUtils screenScaler;
    private String logTag = ">>>AvatarAdapter ";
    CircleImageView profileImage;


    public AvatarAdapter(ArrayList<StoreItem> avatars, Context context, SoundManager loader, LoadingDialog dialog, AppUtils screenScaler,
                         CircleImageView profileImage, ArrayList<String> bannerUrls) {
        this.avatars = avatars;
        this.context = context;
        this.loader = loader;
        this.dialog = dialog;
        this.screenScaler = screenScaler;
        this.names = bannerUrls;
        this.profileImage = profileImage;
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_changed_avatar, parent, false);
        return new AvatarHolder(view);
    }

    /**
     * Replaces the item list for category position and rebinds every row. A call whose position
     * equals the current one returns before the list is replaced, so on a new adapter (position 0)
     * a call for category 0 keeps the constructor list.
     */
    public void update(ArrayList<StoreItem> avatars, int position) {
        Logger.log(logTag + " setUpdate position " + position + " fightTheme " + AppUtils.fontScale + " theme size " + AppUtils.bannerUrls.size());
        if (this.position == position) {
            Logger.log(logTag + " Same position che bro");
            return;
        }
        this.avatars = avatars;
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        // Glide's memory cache is skipped while all disk caching is kept, so rebinding rows are
        // served from the disk cache.
        Glide.with(context).load(AppUtils.withBaseUrl(avatars.get(position).getImage())).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.avatar);

        if (PrefrenceManager.getFbImage().equals(avatars.get(position).getImage())) {
            holder.selectText.setText("Select");
            holder.greenBorder.setVisibility(View.VISIBLE);
        } else {
            holder.greenBorder.setVisibility(View.GONE);
        }

        // Pricing depends on the category, not the row: a category whose name is in bannerUrls is
        // FREE; the category at index bannerUrls.size() shows each item's price; later ones also
        // show the price, and from fontScale - 1 + bannerUrls.size() on they get the border and
        // unlock text. Example: three banner URLs and fontScale 2 give a threshold of 4, so
        // category 3 is priced and category 4 is locked, if their names are not in bannerUrls.
        if (AppUtils.bannerUrls.contains(names.get(this.position))) {
            holder.greenBorder.setVisibility(PrefrenceManager.getFbImage().equals(avatars.get(position).getImage()) ? View.VISIBLE : View.GONE);
            holder.goldIcon.setVisibility(View.GONE);
            holder.amountText.setText("FREE");
        } else {
            if (this.position == AppUtils.bannerUrls.size()) {
                if (avatars.get(position).getPrice().intValue() > 0) {
                    holder.goldIcon.setVisibility(View.VISIBLE);
                    holder.amountText.setText(PrefrenceManager.formatCompactNumber(avatars.get(position).getPrice().intValue()));
                } else {
                    holder.goldIcon.setVisibility(View.GONE);
                    holder.amountText.setText("FREE");
                }
            } else {
                // The border is forced on here even for items that are not the profile image.
                if(this.position >= AppUtils.fontScale - 1 + AppUtils.bannerUrls.size()) {
                    holder.greenBorder.setVisibility(View.VISIBLE);
                    holder.selectText.setText(context.getString(R.string.unlock_theme));
                }
                if (avatars.get(position).getPrice().intValue() > 0) {
                    holder.goldIcon.setVisibility(View.VISIBLE);
                    holder.amountText.setText(PrefrenceManager.formatCompactNumber(avatars.get(position).getPrice().intValue()));
                } else {
                    holder.goldIcon.setVisibility(View.GONE);
                    holder.amountText.setText("FREE");
                }
            }
        }

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the item already is the profile image or the category is at
                // or past the same locked threshold used in binding, so locked categories never
                // send anything.
                if (!PrefrenceManager.getFbImage().equals(avatars.get(position).getImage()) && AvatarAdapter.this.position < AppUtils.fontScale - 1 +  AppUtils.bannerUrls.size()) {
                    loader.playButtonClick();
                    dialog.show();
                    dialog.setMessage("Please Wait.");
                    // Only isAvatar equal to 0 is applied locally; null or any other value goes to
                    // the server by id, and the stored image is not changed here.
                    if (avatars.get(position).getIsAvatar() != null && avatars.get(position).getIsAvatar().intValue() == 0 ) {
                        String image = avatars.get(position).getImage();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("pp", image);
                        } catch (JSONException e) {
                            // A failed put is only reported; the send still goes out, without the
                            // pp key.
                            GameEvents.reportException(context, logTag, " holder ProfilePic click", e);
                            e.printStackTrace();
                        }
                        GameEvents.sendUup(jsonObject);
                        Glide.with(context.getApplicationContext()).load(AppUtils.withBaseUrl(image)).into(profileImage);
                        PrefrenceManager.setFbImage(avatars.get(position).getImage());
                    } else {
                        // A current picture from a facebook or google URL is sent with sendAfgi
                        // before sendPa.
                        if(PrefrenceManager.getFbImage().contains("facebook") || PrefrenceManager.getFbImage().contains("google")){
                            GameEvents.sendAfgi(PrefrenceManager.getFbImage());
                        }
                        GameEvents.sendPa(avatars.get(position).getId());
                    }
                } else
                    Logger.log(logTag + " Return from here");
            }
        });
    }

    class AvatarHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView amountText;
        FrameLayout greenBorder;
        TextView selectText;
        ImageView goldIcon;

        public AvatarHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.profile_pic);
            FrameLayout.LayoutParams mainLayoutParams = (FrameLayout.LayoutParams) view.findViewById(R.id.main_linear).getLayoutParams();
            mainLayoutParams.leftMargin = mainLayoutParams.rightMargin = screenScaler.scaleWidthPx(20);
            mainLayoutParams.topMargin = screenScaler.scaleHeightPx(20);

            FrameLayout.LayoutParams profileIconLayoutParams = (FrameLayout.LayoutParams) avatar.getLayoutParams();
            // The avatar and its border both get baseHeight * 156 / 720 pixels, e.g. 234 for a
            // base height of 1080, so the border frames the image exactly.
            profileIconLayoutParams.width = profileIconLayoutParams.height = (screenScaler.baseHeight * 156) / 720;

            goldIcon = (ImageView) view.findViewById(R.id.icon_gold);
            LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) goldIcon.getLayoutParams();
            imageLayoutParams.width = screenScaler.scaleWidthPx(53);
            imageLayoutParams.height = screenScaler.scaleHeightPx(53);

            amountText = (TextView) view.findViewById(R.id.ammount);
            LinearLayout.LayoutParams amountMarginLayoutParams = (LinearLayout.LayoutParams) amountText.getLayoutParams();
            amountMarginLayoutParams.leftMargin = screenScaler.scaleWidthPx(10);
            // Sizes are given in raw pixels because the scaler has already produced pixel values.
            amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(28.0f));
            amountText.setTypeface(FontLoader.boldFont);

            greenBorder = (FrameLayout) view.findViewById(R.id.green_border);
            FrameLayout.LayoutParams greenLayoutParams = (FrameLayout.LayoutParams) greenBorder.getLayoutParams();
            greenLayoutParams.width = greenLayoutParams.height = (screenScaler.baseHeight * 156) / 720;

            selectText = (TextView) view.findViewById(R.id.select_txt);
            selectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(24.0f));
            selectText.setTypeface(FontLoader.boldFont);
        }
    }
}
