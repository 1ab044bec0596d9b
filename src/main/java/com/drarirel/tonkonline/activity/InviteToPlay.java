/*
 * Shows one page of players who can be invited to the current table and sends the invites.
 * onCreate builds the list and, when the launching intent carries a "data" extra, loadPage parses
 * it into listType, pageNumber, bootValue and the players list that InviteAdapter reads. Paging
 * sends sendItpl and finishes at once, while searching sends sendFfbu and waits for message 1024
 * on the static handler, which replaces players with a single profile. invite sends sendItp and
 * records the id in invited so the row's button switches to its sent state. The handler is
 * published as AppUtils.handler while the screen is resumed and torn down in finish.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PlayerProfile;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invites players to the current table. The ITPL reply opens it with one page of players in the
 * "data" extra ({"type", "pagenumber", "bv", "list": [PlayerProfile]}); each ITPL reply opens a
 * new screen, so asking for another page closes this one. A player can also be found by unique
 * id (FFBU, 1024). An invite goes out as ITP for the table in AppUtils.tableName.
 */
public class InviteToPlay extends Activity implements View.OnClickListener {

    FontLoader fontLoader;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    AppUtils settings = AppUtils.getInstance();
    private String logTag = ">>INVITETOPLAY ";
    /**
     * Static, so it is shared by every instance; finish removes its messages and sets it to null.
     */
    public static Handler handler;
    int sdkVersion;

    /**
     * Both come from the page data and stay 0 when there is no "data" extra; from page 0, next
     * asks for page 1 and prev stops at the page < 1 check.
     */
    int listType = 0, pageNumber = 0;
    /**
     * Sent unchanged with every invite from this page.
     */
    long bootValue = 0;

    FrameLayout header;
    TextView titleText, searchButton, pageText, prevButton, nextButton, emptyText;
    TextView closeButton;
    EditText searchInput;
    RecyclerView inviteRecycler;
    InviteAdapter adapter;
    /**
     * Replaced wholesale by loadPage and by message 1024 rather than changed in place; the adapter
     * reads this field on every call, so a notify after the swap shows the new list.
     */
    ArrayList<PlayerProfile> players = new ArrayList<>();
    /** Ids already invited from this screen. */
    HashSet<String> invited = new HashSet<>();

    private void bindViews() {
        header = findViewById(R.id.header);
        titleText = findViewById(R.id.title);
        closeButton = findViewById(R.id.close);
        searchInput = findViewById(R.id.search_input);
        searchButton = findViewById(R.id.search);
        inviteRecycler = findViewById(R.id.invite_recycler);
        emptyText = findViewById(R.id.empty_txt);
        prevButton = findViewById(R.id.prev);
        pageText = findViewById(R.id.page_txt);
        nextButton = findViewById(R.id.next);
    }

    private void layoutViews() {
        ((LinearLayout.LayoutParams) header.getLayoutParams()).height = settings.scaleHeightPx(120);
        FrameLayout.LayoutParams closeLP = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // With a baseHeight of 1080 this gives 1080 * 90 / 720 = 135 px for both sides.
        closeLP.width = closeLP.height = scaledSize(90);
        closeLP.rightMargin = settings.scaleWidthPx(20);
        // searchInput is an EditText, which extends TextView, so it gets the same size and font as
        // the labels.
        TextView[] texts = {titleText, searchButton, pageText, prevButton, nextButton, emptyText, searchInput};
        for (TextView t : texts) {
            // The title gets size 56 and every other text 30, both passed through scaleWidth.
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(t == titleText ? 56 : 30));
            t.setTypeface(FontLoader.boldFont);
        }
        View[] clickable = {closeButton, searchButton, prevButton, nextButton};
        for (View v : clickable) {
            v.setOnClickListener(this);
        }
    }

    private void loadPage(String message) {
        try {
            // Every key is required: a missing one throws JSONException, which is reported, and
            // any field assigned before the failing key keeps its new value.
            JSONObject data = new JSONObject(message).getJSONObject("data");
            listType = data.getInt("type");
            pageNumber = data.getInt("pagenumber");
            bootValue = data.getLong("bv");
            // The TypeToken carries the generic List<PlayerProfile> type that Gson needs to build
            // the elements as PlayerProfile.
            players = new Gson().fromJson(data.getJSONArray("list").toString(), new TypeToken<List<PlayerProfile>>() {}.getType());
            // The page asked for with sendItpl has arrived.
            AppUtils.isDataLoaded = true;
            pageText.setText(String.valueOf(pageNumber));
            // Prev is disabled on page 1 and below, because moving back from there would ask for
            // page 0.
            prevButton.setEnabled(pageNumber > 1);
            showList();
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "Method-LoadPage", e);
            e.printStackTrace();
        }
    }

    private void showList() {
        // The empty text is shown only when the list has no players, e.g. a search that returns
        // nobody.
        emptyText.setVisibility(players.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1059:
                        finish();
                        break;
                    case 1092:
                        // The dialog is shown first and its message set afterwards; 1107 and the
                        // search button use the same order.
                        loadingDialog.show();
                        loadingDialog.setMessage(getString(R.string.reconnecting_msg));
                        break;
                    case 1107:
                        loadingDialog.show();
                        loadingDialog.setMessage("Please Wait...");
                        break;
                    case 1058:
                    case 1063:
                    case 1067:
                        loadingDialog.dismiss();
                        break;
                    case 1024:
                        // FFBU reply: the found player replaces the list.
                        loadingDialog.dismiss();
                        try {
                            // msg.obj is expected to be the JSON text of the reply, with the found
                            // player as the "data" object itself.
                            JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            players = new ArrayList<>();
                            players.add(new Gson().fromJson(data.toString(), PlayerProfile.class));
                            showList();
                        } catch (JSONException e) {
                            GameEvents.reportException(InviteToPlay.this, logTag, "Handler-FINDFRIENDBYUNIQUEID", e);
                            e.printStackTrace();
                        }
                        break;
                }
                return false;
            }
        });
    }

    void invite(int position) {
        soundManager.playButtonClick();
        // position is the one captured when the row was last bound.
        PlayerProfile player = players.get(position);
        // listType goes out as a string, together with this page's boot value and the table name
        // kept in AppUtils.
        GameEvents.sendItp(player.getId(), String.valueOf(listType), bootValue, AppUtils.tableName);
        // Adding an id twice leaves the set unchanged; rebinding the row then disables its button
        // and shows the sent text.
        invited.add(player.getId());
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View v) {
        soundManager.playButtonClick();
        if (v == closeButton) {
            finish();
        } else if (v == searchButton) {
            // Leading and trailing spaces are trimmed, and a blank id returns before any dialog is
            // shown or request sent.
            String uniqueId = searchInput.getText().toString().trim();
            if (uniqueId.length() == 0) return;
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            GameEvents.sendFfbu(uniqueId);
        } else if (v == prevButton || v == nextButton) {
            // From page 3, next asks for 4 and prev for 2; from page 1, prev gives 0 and returns
            // here. Next has no upper check, so the reply decides which page comes back.
            int page = v == nextButton ? pageNumber + 1 : pageNumber - 1;
            if (page < 1) return;
            // The reply opens the screen again with the new page.
            GameEvents.sendItpl(listType, page);
            // Finishes straight after the request; the next page arrives in a new screen opened by
            // the reply.
            finish();
        }
    }

    /**
     * Scales a size given against a 720-high design to the current baseHeight, e.g. 60 becomes 90
     * when baseHeight is 1080.
     */
    private int scaledSize(int n) { return settings.baseHeight * n / 720; }

    private void hideSystemUi() {
        if ((sdkVersion = Build.VERSION.SDK_INT) >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sdkVersion >= 19 && hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitetoplay);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        AppUtils.noOp("INVITETOPLAY");
        // Sends sendTs only when user tracking is switched on in the preferences.
        if (PrefrenceManager.getTrackUser()) GameEvents.sendTs(logTag);
        AppUtils.isLoading = true;
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        fontLoader = new FontLoader(this);
        bindViews();
        layoutViews();
        initHandler();
        // The layout manager and adapter must be set before loadPage runs, since showList calls
        // adapter.notifyDataSetChanged.
        inviteRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InviteAdapter();
        inviteRecycler.setAdapter(adapter);
        Intent intent = getIntent();
        // Without a "data" extra, loadPage and showList never run, so the list stays empty and
        // emptyText keeps its visibility from the layout.
        if (intent != null && intent.getStringExtra("data") != null) {
            Logger.log(logTag + "data " + intent.getStringExtra("data"));
            loadPage(intent.getStringExtra("data"));
        }
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.handler = handler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.activateSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.handler = handler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.deactivateSession();
    }

    @Override
    public void finish() {
        // Dismisses the dialog so a search that is still waiting does not leave it on screen after
        // the activity closes.
        loadingDialog.dismiss();
        AppUtils.isLoading = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }

    /** Reads the outer players list on every call. */
    class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.InviteHolder> {

        @Override
        public InviteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite, parent, false);
            return new InviteHolder(v);
        }

        @Override
        public void onBindViewHolder(InviteHolder holder, final int position) {
            // Reads the current players field, so rows always come from the list installed last.
            PlayerProfile player = players.get(position);
            holder.nameText.setText(player.getPlayerName());
            holder.goldText.setText(PrefrenceManager.formatCompactNumber(player.getGold()));
            // Glide loads the photo URL into the round image and ties the request to this
            // activity.
            Glide.with(InviteToPlay.this).load(player.getPlayerPhotoUrl()).into(holder.image);
            // The button state depends only on the invited set, so a recycled row shows the
            // correct state for whichever player it now holds.
            boolean done = invited.contains(player.getId());
            holder.inviteButton.setEnabled(!done);
            holder.inviteButton.setText(done ? getString(R.string.invite_sent) : getString(R.string.invite_btn));
            // A new listener is attached on each bind, capturing the position passed to this call.
            holder.inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invite(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return players.size();
        }

        class InviteHolder extends RecyclerView.ViewHolder {
            CircleImageView image;
            TextView nameText, goldText, inviteButton;

            InviteHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.player_image);
                LinearLayout.LayoutParams imageLP = (LinearLayout.LayoutParams) image.getLayoutParams();
                // The avatar is a square scaledSize(60), e.g. 90 px when baseHeight is 1080.
                imageLP.width = imageLP.height = scaledSize(60);
                nameText = itemView.findViewById(R.id.player_name);
                goldText = itemView.findViewById(R.id.player_gold);
                inviteButton = itemView.findViewById(R.id.invite);
                TextView[] texts = {nameText, goldText, inviteButton};
                for (TextView t : texts) {
                    // Name, gold and button text all use size 28 through scaleWidth, in the bold
                    // font.
                    t.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(28));
                    t.setTypeface(FontLoader.boldFont);
                }
            }
        }
    }
}
