/*
 * Shows a strip of category labels; clicking one loads that category's items from a single JSON
 * string and hands them to either a GiftAdapter or an AvatarAdapter. The constructor used decides
 * the mode: the gift constructor keeps isGiftMode true and selects category 0 at once, while the
 * avatar constructor clears it and leaves the enabled flags as given. Selection is stored on the
 * PlayerProfile objects through setEnabled, and binding reads it back to pick the selected or
 * unselected background.
 */
package app.playing.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.PlayerProfile;
import app.model.ShopPack;
import app.model.StoreItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.SoundManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    ArrayList<PlayerProfile> categories;
    String json;
    GiftAdapter giftAdapter;
    AvatarAdapter avatarAdapter;
    SoundManager progress;
    ArrayList<ShopPack> giftList;
    ArrayList<StoreItem> avatarList;
    /**
     * Only the avatar constructor sets this to false; the click handler uses it to pick the target
     * adapter and the element type for Gson.
     */
    boolean isGiftMode = true;
    AppUtils screenScaler;

    public CategoryAdapter(ArrayList<PlayerProfile> categories, GiftAdapter giftAdapter, String json,
                           AppUtils screenScaler, SoundManager progress, ArrayList<ShopPack> giftList) {
        this.categories = categories;
        this.giftAdapter = giftAdapter;
        this.screenScaler = screenScaler;
        this.progress = progress;
        this.giftList = giftList;
        this.json = json;

        Logger.log(">>ADAPTERsize " + categories.size());
        selectCategory(0);
    }

    public CategoryAdapter(ArrayList<PlayerProfile> categories, AvatarAdapter avatarAdapter, String json,
                           SoundManager progress, ArrayList<StoreItem> avatarList, AppUtils screenScaler) {
        this.categories = categories;
        this.avatarAdapter = avatarAdapter;
        this.json = json;
        this.progress = progress;
        this.avatarList = avatarList;
        this.screenScaler = screenScaler;
        isGiftMode = false;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_category, parent, false);
        return new CategoryHolder(view);
    }

    /**
     * Enables only the entry at position and disables all others, then rebinds every row; an index
     * outside the list disables them all.
     */
    private void selectCategory(int position) {
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).setEnabled(position == i);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int i) {
        final int position = i;
        holder.label.setText(categories.get(position).getTableName());
        holder.label.setBackgroundResource(categories.get(position).isEnabled() ?
            R.drawable.category_select : R.drawable.category_unselect);
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.playButtonClick();
                selectCategory(position);
                // The JSON string must be an object keyed by category table name, each key holding
                // an array; e.g. a label named Gifts reads the array under key Gifts and Gson
                // turns it into ShopPack or StoreItem objects. The string is parsed again on every
                // click.
                try {
                    if (isGiftMode) {
                        giftList = new Gson().fromJson(new JSONObject(json).getJSONArray(
                            categories.get(position).getTableName()).toString(), new TypeToken<List<ShopPack>>() { }.getType());
                        giftAdapter.updateGifts(giftList);
                    } else {
                        avatarList = new Gson().fromJson(new JSONObject(json).getJSONArray(
                            categories.get(position).getTableName()).toString(), new TypeToken<List<StoreItem>>() { }.getType());
                        // The label's position doubles as the category index that AvatarAdapter
                        // uses for its pricing rules.
                        avatarAdapter.update(avatarList, position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        TextView label;

        public CategoryHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.item);
            LinearLayout.LayoutParams labelLayoutParams = (LinearLayout.LayoutParams) label.getLayoutParams();
            labelLayoutParams.width = screenScaler.scaleWidthPx(165);
            // Height and bottom margin scale against a 720-pixel design height, e.g. a base height
            // of 1080 gives 81 and 22 pixels.
            labelLayoutParams.height = (screenScaler.baseHeight * 54) / 720;
            labelLayoutParams.bottomMargin = (screenScaler.baseHeight * 15) / 720;
            label.setPadding(0, 0, 0, screenScaler.scaleHeightPx(5));
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(25.0f));
            label.setTypeface(FontLoader.boldFont);
        }
    }
}
