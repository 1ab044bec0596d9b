package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppInfo;
import app.socket.GameEvents;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {

    TextView coinsText;
    TextView titleText;
    TextView nameText;
    TextView infoText;

    RelativeLayout rootLayout,headerLayout2;
    static ImageView bannerIcon;
    ImageView cardImage, arrowImage;
    RelativeLayout  rootLayout2;
    CircleImageView profileImage;
    SeekBar seekBar;


    FrameLayout bonusFrame;
    FrameLayout contentFrame;
    ImageView[] badgeImages2 = new ImageView[2];
    FrameLayout[] buttonFrames = new FrameLayout[2];

    ImageView[] badgeImages = new ImageView[3];
    SoundManager soundPlayer;
    FontLoader fontHelper;

    static Dialog activeDialog;
    static Dialog popupDialog;
    static ScaleAnimation scaleAnimation;

    private class BannerDownloadTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * values[0] is the server's banner list; the stored preference maps each banner URL to its
         * local file path.
         */
        @Override
        protected Void doInBackground(String... values) {
            // Reset before parsing, so a JSON failure leaves an empty map here rather than the
            // previous run's banners.
            bannerUrls = new HashMap<>();
            JSONObject localBannerTable = new JSONObject();

            String bannerJson = PrefrenceManager.getPromoBanner();

            try {
                // An empty preference means no banners are stored yet; parsing "" as JSON would
                // throw.
                if(!bannerJson.equals("")) {
                    localBannerTable = new JSONObject(bannerJson);
                }

                ArrayList<String> serverBannerUrls = parseStringList(values[0]);

                //check for invalid banners
                if(serverBannerUrls.contains(null)) {
                    serverBannerUrls.removeAll(Collections.singleton(null));
                }

                if(serverBannerUrls.contains("")) {
                    serverBannerUrls.removeAll(Collections.singleton(""));
                }

                // drop locally stored banners the server no longer lists
                Iterator<String> keys= localBannerTable.keys();

                // Any stored banner whose URL is absent from the server list has its file deleted
                // and its entry dropped.
                while(keys.hasNext())
                {
                    String key = keys.next();

                    if(!serverBannerUrls.contains(key))
                    {
                        File file = new File(localBannerTable.getString(key));

                        if(file.exists())
                            file.delete();

                        keys.remove();
                        localBannerTable.remove(key);
                    }
                }

                // Built from the pruned table before any new download, so it holds only banners
                // that are still listed and already on disk.
                bannerUrls = new Gson().fromJson(localBannerTable.toString(), HashMap.class);

                // Nothing is downloaded when the server list is empty after filtering.
                if (serverBannerUrls.size() != 0) {
                    // Downloading starts at index 0 and is given the pruned table to record new
                    // entries in.
                    storeImagesLocally(serverBannerUrls, 0, localBannerTable);
                }
            } catch (JSONException e) {
                // A parse failure is reported and skips pruning and downloading for this run.
                GameEvents.reportException(getApplicationContext(), ">>DashBoard ", "BannerDownload", e);
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

        }
    }

    AppUtils screenScaler = AppUtils.getAppUtils();
    HashMap<String, String> bannerUrls;

    CountDownTimer autoScrollTimer;
    CountDownTimer countDownTimer;
    String currentScreen = "";



    /**
     * Keeps the list it is given rather than a copy.
     */
    class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {
        ArrayList<AppInfo> games;

        GameAdapter(ArrayList<AppInfo> apps) {
            games = apps;
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        @Override
        public void onBindViewHolder(GameViewHolder holder, int position) {
            Logger.log(">>DashBoard  icon " + games.get(position).getIcon());
            ((RequestBuilder) Glide.with(getApplicationContext()).load(games.get(position).getIcon())
                    .X(R.drawable.more_game_thumb))
                    .into(holder.icon);
            holder.name.setText(games.get(position).getAppName());
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundPlayer.playButtonClick();
                    // An installed game is opened through its launch intent; otherwise
                    // AppUtils.launchApp handles the package name.
                    if (isPackageInstalled(games.get(position).getPackageName())) {
                        Intent intent = getPackageManager().getLaunchIntentForPackage(games.get(position).getPackageName());
                        startActivity(intent);
                    } else {
                        AppUtils.launchApp(Dashboard.this, games.get(position).getPackageName());
                    }
                }
            });
        }

        @Override
        public GameViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_game, parent, false);
            GameViewHolder holder = new GameViewHolder(itemView);
            return holder;
        }

        public class GameViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            MagicTextView name;


            public GameViewHolder(final View itemView) {
                super(itemView);
                itemView.findViewById(R.id.main_linear).setPadding(screenScaler.scaleWidth(20), scaleToScreenHeight(20), screenScaler.scaleWidth(20), scaleToScreenHeight(20));
                icon = itemView.findViewById(R.id.app_icon);
                name = itemView.findViewById(R.id.app_name);
                // Text size is given in pixels because scaleFont already returns a screen-scaled
                // value.
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFont(28));
                name.setTypeface(fontHelper.boldFont);

                LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) icon.getLayoutParams());
                // The icon is square, with both sides scaled from screen height.
                params.width = params.height = scaleToScreenHeight(206);

                ((LinearLayout.LayoutParams) name.getLayoutParams()).topMargin = scaleToScreenHeight(10);

                itemView.findViewById(R.id.main_linear).setPadding(screenScaler.scaleWidth(25), scaleToScreenHeight(25), screenScaler.scaleWidth(25), scaleToScreenHeight(25));
            }
        }
    }
}
