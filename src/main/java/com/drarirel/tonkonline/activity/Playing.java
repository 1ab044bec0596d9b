/*
 * Draws a Tonk table from AppUtils.rejoinJson in onCreate and then keeps it current as socket
 * replies arrive on the static handler. handleReply switches on the message code, updates the
 * shared state (seats, the own hand myCards, tableSpreads and the open card) and redraws the parts
 * that changed. mySeat turns server seat indices into the three seat views through seatView. Each
 * change to the hand reruns drawHand, which looks for a run or set to enable the spread button;
 * clicks only send GameEvents requests, and the table changes when the replies come back. finish
 * clears the handler, both timers and AppUtils.isLoading.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AuthTokens;
import app.model.PlayerProfile;
import app.model.PlayerRoundState;
import app.model.Quest;
import app.model.ShopPack;
import app.playing.adapter.CategoryAdapter;
import app.playing.adapter.DefaultMsgAdapter;
import app.playing.adapter.GiftAdapter;
import app.playing.adapter.PlayingMsgAdapter;
import app.playing.adapter.QuestAdapter2;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.drarirel.tonkmultiplayer.R;

import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CardView;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.GtiDemoData;
import com.drarirel.tonkonline.util.ImageViewPlaying;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.SpreadData;
import com.drarirel.tonkonline.util.TranslateAnimator;

import de.hdodenhof.circleimageview.CircleImageView;

import game.tonk.spread.CardGroups;
import game.tonk.spread.SpreadChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Tonk game table. GTI and RGTI start it after storing their payload in AppUtils.rejoinJson;
 * the socket layer forwards the table's replies to handler while it is open. The own seat is drawn
 * in the first seat views and the others follow clockwise by seat index.
 */
public class Playing extends Activity implements View.OnClickListener {

    /**
     * Non-null exactly while the table is open; the socket layer reads that as "in game".
     */
    public static Handler handler;
    /**
     * The seat a gift is sent to (rid of GameEvents.sendSgtuNew from GiftAdapter).
     */
    public static String giftUserName;

    /**
     * Prefix for this screen's log lines and exception reports.
     */
    private String logTag = ">>PLAYING ";
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    FontLoader fontLoader;
    AppUtils appUtils = AppUtils.getInstance();
    /**
     * One checker serves hand spreads, lay-offs, the open-card glow and each card's suit and rank.
     */
    SpreadChecker spreadChecker = new SpreadChecker();
    TranslateAnimator translateAnimator = new TranslateAnimator();

    /**
     * Table state from the GTI/RGTI payload: id, seat list and spreads on the table.
     */
    GtiDemoData tableInfo;
    /**
     * Indexed by server seat index and sized to the payload's seat list; vacant seats stay null.
     */
    PlayerRoundState[] seats = new PlayerRoundState[0];
    /**
     * The own hand; set by the table build and the deal, grown by own draws, shrunk by own spreads
     * and discards, and emptied by clearRound.
     */
    ArrayList<String> myCards = new ArrayList<>();
    /**
     * A spread's position in this list is its spread index: the index sent with a spread request
     * and matched by spi in spread replies.
     */
    ArrayList<SpreadData> tableSpreads = new ArrayList<>();
    /**
     * The run or set found by the last drawHand; null disables the spread button.
     */
    ArrayList<String> handSpread;
    /**
     * An empty string means there is no open card, and the view is hidden.
     */
    String openCard = "";
    /**
     * Stays 0 when the own uid is not in the payload.
     */
    int mySeat = 0;

    /**
     * Three seat views; view 0 always holds the own seat.
     */
    LinearLayout[] seatFrames = new LinearLayout[3];
    CircleImageView[] seatImages = new CircleImageView[3];
    TextView[] seatNames = new TextView[3];
    TextView[] seatGolds = new TextView[3];
    TextView[] seatStatus = new TextView[3];
    ImageView[] seatGifts = new ImageView[3];

    LinearLayout handLinear, spreadLinear, chatPanel, giftPanel, questPanel;
    ImageView closedDeck;
    ImageViewPlaying openCardView;
    TextView spreadButton, tonkButton, spinButton, tableText, timerText, missionText, questClaimCounter, noticeText;
    EditText chatEdit;
    RecyclerView chatRecycler, defaultMsgRecycler, categoryRecycler, giftRecycler, questRecycler;

    ArrayList<AuthTokens> chatMessages = new ArrayList<>();
    PlayingMsgAdapter chatAdapter;
    GiftAdapter giftAdapter;
    ArrayList<Quest> questList = new ArrayList<>();
    QuestAdapter2 questAdapter;
    /**
     * countDownTimer is shared by the turn, next-game and tournament countdowns, so a new one
     * replaces any that is running; maintenanceTimer drives the notice only.
     */
    CountDownTimer countDownTimer, maintenanceTimer;
    /**
     * Half-second debounce shared by every click on the table.
     */
    long lastClickTime = 0;
    int sdkVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        fontLoader = new FontLoader(this);
        bindViews();
        // The theme background is set before the table is drawn over it.
        showTheme();
        // Each message goes to handleReply; returning false leaves it unconsumed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                handleReply(msg);
                return false;
            }
        });
        // Set for as long as the table is open; finish clears it.
        AppUtils.isLoading = true;
        // Runs after bindViews, because setTable writes to the seat views, the texts and the card
        // rows.
        setTable(AppUtils.rejoinJson);
        hideSystemUi();
    }

    /**
     * The chosen theme's table image, kept in the theme folder under the theme's name when
     * ThemeActivity sets it; without one the layout's green stays.
     */
    private void showTheme() {
        // The image is looked up as the theme name plus ".png" in the theme folder; without it the
        // layout's own background stays.
        File image = new File(appUtils.getThemePath(this), PrefrenceManager.getThemeName() + ".png");
        if (image.exists()) {
            findViewById(R.id.playing_root).setBackground(appUtils.loadThemeDrawable(this, image.getName()));
        }
    }

    private void hideSystemUi() {
        // The assignment keeps the SDK level for onWindowFocusChanged; the flags are applied only
        // from API 19 up.
        if ((sdkVersion = Build.VERSION.SDK_INT) >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again each time the window regains focus.
        if (sdkVersion >= 19 && hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    private void bindViews() {
        for (int i = 0; i < seatFrames.length; i++) {
            // Ids are found by name with the index appended; getIdentifier returns 0 for a missing
            // name, so each of the six names must exist for indices 0 to 2, or the lines below
            // fail on a null view.
            seatFrames[i] = findViewById(getResources().getIdentifier("seat_frame_" + i, "id", getPackageName()));
            seatImages[i] = findViewById(getResources().getIdentifier("seat_image_" + i, "id", getPackageName()));
            seatNames[i] = findViewById(getResources().getIdentifier("seat_name_" + i, "id", getPackageName()));
            seatGolds[i] = findViewById(getResources().getIdentifier("seat_gold_" + i, "id", getPackageName()));
            seatStatus[i] = findViewById(getResources().getIdentifier("seat_status_" + i, "id", getPackageName()));
            seatGifts[i] = findViewById(getResources().getIdentifier("seat_gift_" + i, "id", getPackageName()));
            seatNames[i].setTypeface(FontLoader.boldFont);
            seatNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(26));
            seatGolds[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(24));
            seatStatus[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(24));
            // Seat frames are clickable; onClick uses the uid in a frame's tag to open the gift
            // panel for that player.
            seatFrames[i].setOnClickListener(this);
        }
        handLinear = findViewById(R.id.hand_linear);
        spreadLinear = findViewById(R.id.spread_linear);
        closedDeck = findViewById(R.id.closed_deck);
        openCardView = findViewById(R.id.open_card);
        // The glow layer matches its parent, so the card frame gets the size of its card face.
        LinearLayout.LayoutParams openParams = (LinearLayout.LayoutParams) openCardView.getLayoutParams();
        openParams.width = appUtils.scaleWidthPx(148);
        // The height comes from the view's own scaleHeight, not from appUtils.
        openParams.height = openCardView.scaleHeight(196);
        spreadButton = findViewById(R.id.spread_btn);
        tonkButton = findViewById(R.id.tonk_btn);
        spinButton = findViewById(R.id.spin_btn);
        tableText = findViewById(R.id.table_txt);
        timerText = findViewById(R.id.timer_txt);
        missionText = findViewById(R.id.mission_txt);
        questClaimCounter = findViewById(R.id.quest_claim_counter);
        noticeText = findViewById(R.id.notice_txt);
        chatPanel = findViewById(R.id.chat_panel);
        giftPanel = findViewById(R.id.gift_panel);
        questPanel = findViewById(R.id.quest_panel);
        chatEdit = findViewById(R.id.chat_edit);

        chatRecycler = findViewById(R.id.chat_recycler);
        chatAdapter = new PlayingMsgAdapter(chatMessages, this);
        chatRecycler.setLayoutManager(new LinearLayoutManager(this));
        chatRecycler.setAdapter(chatAdapter);
        // The preset phrases come with the profile (SP "PML").
        defaultMsgRecycler = findViewById(R.id.default_msg_recycler);
        defaultMsgRecycler.setLayoutManager(new LinearLayoutManager(this));
        // An empty list stands in when no preset phrases were loaded.
        defaultMsgRecycler.setAdapter(new DefaultMsgAdapter(AppUtils.playerNames != null ? AppUtils.playerNames : new ArrayList<String>(), this));
        // These lists get their adapters later: categories and gifts from reply 1039, quests from
        // 1135.
        categoryRecycler = findViewById(R.id.category_recycler);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        giftRecycler = findViewById(R.id.gift_recycler);
        giftRecycler.setLayoutManager(new LinearLayoutManager(this));
        questRecycler = findViewById(R.id.quest_recycle);
        questRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Every listed control routes to onClick, which tells them apart by id.
        int[] clickIds = {R.id.closed_deck, R.id.open_card, R.id.spread_btn, R.id.tonk_btn, R.id.exit_btn, R.id.switch_btn,
                R.id.invite_btn, R.id.chat_btn, R.id.spin_btn, R.id.quest_icon, R.id.chat_send, R.id.chat_close,
                R.id.gift_close, R.id.quest_close};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        // All listed texts share one scaled size; chat_edit is an EditText, which extends
        // TextView, so the cast holds.
        int[] textIds = {R.id.spread_btn, R.id.tonk_btn, R.id.exit_btn, R.id.switch_btn, R.id.invite_btn, R.id.chat_btn, R.id.spin_btn,
                R.id.quest_icon, R.id.chat_send, R.id.chat_close, R.id.gift_close, R.id.quest_close, R.id.table_txt, R.id.timer_txt,
                R.id.mission_txt, R.id.notice_txt, R.id.chat_edit};
        for (int id : textIds) {
            ((TextView) findViewById(id)).setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(28));
        }
    }

    /**
     * Builds the table from a GTI or RGTI message ({"en":…,"data":{_id, bv, knock, jokermode, ip, oc,
     * pi[]}}). Empty objects in pi are vacant seats.
     */
    private void setTable(String json) {
        Logger.log(logTag + "table " + json);
        try {
            // Both the GTI and the RGTI shape put the table under "data", with seats in "pi".
            JSONObject data = new JSONObject(json).getJSONObject("data");
            JSONArray pi = data.getJSONArray("pi");
            // The array length counts vacant seats too, so seatView rotates over every seat in the
            // payload.
            seats = new PlayerRoundState[pi.length()];
            // The raw seat JSON is kept beside each parsed seat, so drawSeat can read "gold" and
            // "giftImg" from it.
            JSONObject[] seatData = new JSONObject[pi.length()];
            ArrayList<String> uids = new ArrayList<>();
            ArrayList<ArrayList<String>> spreads = new ArrayList<>();
            // Both lists are emptied first, so a repeated table message (1002/1035) replaces them
            // rather than adding to them.
            tableSpreads.clear();
            myCards.clear();
            for (int i = 0; i < pi.length(); i++) {
                // An empty object is a vacant seat: it stays null and adds no uid.
                if (pi.getJSONObject(i).length() == 0) {
                    continue;
                }
                PlayerRoundState seat = new Gson().fromJson(pi.getJSONObject(i).toString(), PlayerRoundState.class);
                // A seat is stored at its own seat index, not at its position in pi, so that index
                // must lie within pi's length.
                seats[seat.getSeatIndex()] = seat;
                seatData[seat.getSeatIndex()] = pi.getJSONObject(i);
                uids.add(seat.getUserInfo().getUserUid());
                // The own seat is found by uid; its cards become the hand, and its index sets the
                // rotation of every seat view.
                if (PrefrenceManager.getUid().equals(seat.getUserInfo().getUserUid())) {
                    mySeat = seat.getSeatIndex();
                    if (seat.getCards() != null) {
                        myCards.addAll(seat.getCards());
                    }
                }
                if (seat.getSpecialCards() != null) {
                    for (ArrayList<String> spread : seat.getSpecialCards()) {
                        // Each spread gets the current list size as its index, so its index always
                        // equals its position.
                        tableSpreads.add(new SpreadData(spread, spread.size(), tableSpreads.size(), seat.getUserInfo().getDisplayName()));
                        spreads.add(spread);
                    }
                }
            }
            tableInfo = new GtiDemoData(data.getString("_id"), new JSONObject(json).optString("en"), data.optInt("jokermode"), data.optString("t_status"), uids,
                    data.optInt("knock"), spreads, PrefrenceManager.formatLong(data.optLong("bv")), true, uids.size(), pi.length(), System.currentTimeMillis());
            // Table id, private flag (ip equal to 1) and a cleared switch flag are published in
            // AppUtils for other screens.
            AppUtils.tableName = tableInfo.getId();
            AppUtils.isPrivateTable = data.optInt("ip") == 1;
            AppUtils.isSwitchTable = false;
            tableText.setText(getString(R.string.playing_boot) + " " + tableInfo.getSubtitle());
            // Every seat view is hidden first, so seats vacated since the last build do not
            // linger.
            for (int i = 0; i < seatFrames.length; i++) {
                seatFrames[i].setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] != null) {
                    drawSeat(seats[i], seatData[i]);
                }
            }
            // A missing "oc" yields an empty string, which hides the open card.
            showOpenCard(data.optString("oc"));
            // Spreads and then the hand are drawn; drawHand also updates the glow of the open card
            // just set.
            drawSpreads();
            drawHand();
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "setTable", e);
            e.printStackTrace();
        }
    }

    /**
     * The own seat goes to view 0 and the others follow by seat index; seats beyond the views
     * are not drawn.
     */
    private int seatView(int si) {
        // With 4 seats and mySeat 2: seat 2 goes to view 0, 3 to 1, 0 to 2 ((0 − 2 + 4) % 4), and
        // 1 to 3, which is beyond the three views and not drawn. Math.max keeps an empty table
        // from dividing by zero.
        return (si - mySeat + seats.length) % Math.max(seats.length, 1);
    }

    private void drawSeat(PlayerRoundState seat, JSONObject seatJson) {
        int v = seatView(seat.getSeatIndex());
        // Seats that map past the last view are skipped.
        if (v >= seatFrames.length) {
            return;
        }
        seatFrames[v].setVisibility(View.VISIBLE);
        // The uid in the tag is what exits (1004), gift replies (1040) and seat clicks match
        // against.
        seatFrames[v].setTag(seat.getUserInfo().getUserUid());
        seatNames[v].setText(seat.getUserInfo().getDisplayName());
        // A missing gold value shows as 0.
        seatGolds[v].setText(PrefrenceManager.formatCompactNumber(seatJson.optLong("gold")));
        seatStatus[v].setText("");
        Glide.with(getApplicationContext()).load(seat.getUserInfo().getProfilePicture()).placeholder(R.drawable.default_user).into(seatImages[v]);
        // An empty giftImg clears the view, so a gift from a player who sat here before does not
        // stay.
        if (!seatJson.optString("giftImg").isEmpty()) {
            Glide.with(getApplicationContext()).load(AppUtils.withBaseUrl(seatJson.optString("giftImg"))).into(seatGifts[v]);
        } else {
            Glide.with(getApplicationContext()).clear(seatGifts[v]);
        }
    }

    private int seatViewOf(JSONObject data) {
        // A missing "si" counts as seat 0.
        return seatView(data.optInt("si"));
    }

    private String seatName(int si) {
        // A seat out of range or vacant gives an empty name.
        if (si >= 0 && si < seats.length && seats[si] != null) {
            return seats[si].getUserInfo().getDisplayName();
        }
        return "";
    }

    /**
     * Spread cards (CardGroups primary) come first, then the rest of the hand. The spread button
     * is enabled only when SpreadChecker finds a run or a set.
     */
    private void drawHand() {
        // A run is looked for first; a set only when there is no run.
        handSpread = spreadChecker.findRonSpread(myCards);
        if (handSpread == null) {
            handSpread = spreadChecker.findTinSpread(myCards);
        }
        // The rest of the hand loses one copy of each card in the spread, leaving what is drawn
        // after it.
        ArrayList<String> rest = new ArrayList<>(myCards);
        if (handSpread != null) {
            for (String card : handSpread) {
                rest.remove(card);
            }
        }
        // The spread, or an empty list, is the primary group drawn first, and the rest is the
        // secondary group.
        CardGroups groups = new CardGroups(handSpread != null ? handSpread : new ArrayList<String>(), "", rest, myCards.size());
        // AppUtils.isSpc mirrors whether a spread was found.
        AppUtils.isSpc = handSpread != null;
        spreadButton.setEnabled(handSpread != null);
        // The button is half transparent while it is disabled.
        spreadButton.setAlpha(handSpread != null ? 1.0f : 0.5f);
        handLinear.removeAllViews();
        for (String card : groups.getPrimary()) {
            // Spread index -1 marks a hand card; onClick discards those.
            handLinear.addView(cardView(card, -1, handLinear, 84, 110));
        }
        for (String card : groups.getSecondary()) {
            handLinear.addView(cardView(card, -1, handLinear, 84, 110));
        }
        // The hand changed, so whether the open card completes a spread is checked again.
        glowOpenCard();
    }

    private void drawSpreads() {
        spreadLinear.removeAllViews();
        // The loop index is the spread index each card view carries, so a click on it names that
        // spread.
        for (int i = 0; i < tableSpreads.size(); i++) {
            LinearLayout spread = new LinearLayout(this);
            for (String card : tableSpreads.get(i).getItems()) {
                spread.addView(cardView(card, i, spread, 42, 56));
            }
            spreadLinear.addView(spread);
        }
    }

    private CardView cardView(String card, int spreadIndex, LinearLayout parent, int width, int height) {
        // Inflating with the parent but not attaching it gives the view LinearLayout layout
        // params, which the cast below needs.
        CardView view = (CardView) LayoutInflater.from(this).inflate(R.layout.item_playing_card, parent, false);
        view.setCard(card);
        view.setColor(spreadChecker.getSuit(card));
        view.setValue(spreadChecker.getRank(card));
        view.setSpreadIndex(spreadIndex);
        // The face comes from the card string itself.
        view.setImageResource(getCardDrawable(card));
        view.setOnClickListener(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = appUtils.scaleWidthPx(width);
        params.height = appUtils.scaleHeightPx(height);
        return view;
    }

    /**
     * One face per card, "card_" + suit + "_" + rank as on WinnerScreen; jokers carry a "j".
     */
    private int getCardDrawable(String card) {
        // Any card string containing "j" uses the joker face.
        if (card.contains("j")) {
            return R.drawable.card_joker;
        }
        // Hyphens become underscores in the drawable name; a name with no drawable gives 0.
        return getResources().getIdentifier("card_" + card.replace("-", "_"), "drawable", getPackageName());
    }

    /**
     * The hand cards that extend a spread on the table: each card that SpreadChecker finds in a
     * run or a set with the spread (and the cards taken before it), tried until none is left.
     */
    private ArrayList<String> layOffCards(ArrayList<String> spread) {
        // laid collects the result; cards is a working copy of the spread that grows as cards are
        // accepted.
        ArrayList<String> laid = new ArrayList<>();
        ArrayList<String> cards = new ArrayList<>(spread);
        // Passes repeat until one adds nothing. With a run 5-6-7 and a hand holding 9 before 8,
        // the first pass rejects 9 and accepts 8, and the second pass accepts 9. Each repeat needs
        // a new card in laid, so the loop ends within the hand's size.
        for (boolean found = true; found; ) {
            found = false;
            for (String card : myCards) {
                // Cards already taken are skipped so that none is counted twice.
                if (laid.contains(card)) {
                    continue;
                }
                cards.add(card);
                ArrayList<String> run = spreadChecker.findRonSpread(cards);
                ArrayList<String> set = spreadChecker.findTinSpread(cards);
                // The card must be part of the run or set found, not merely appear beside one.
                if ((run != null && run.contains(card)) || (set != null && set.contains(card))) {
                    laid.add(card);
                    found = true;
                } else {
                    // A rejected card is taken out again so it does not affect the checks of later
                    // cards.
                    cards.remove(card);
                }
            }
        }
        return laid;
    }

    private void showOpenCard(String card) {
        // Stored before the empty check, so glowOpenCard and the next drawHand see that there is
        // no open card.
        openCard = card;
        if (card.isEmpty()) {
            openCardView.setVisibility(View.INVISIBLE);
            return;
        }
        // Jokers are flagged to the view separately from their face.
        openCardView.showCard(getCardDrawable(card), card.contains("j"), false);
        // The content description carries the card string.
        openCardView.setContentDescription(card);
        glowOpenCard();
    }

    /**
     * The open card glows when it would complete a run or a set in the hand.
     */
    private void glowOpenCard() {
        // An empty open card never glows.
        if (!openCard.isEmpty() && spreadChecker.canCompleteWithCard(myCards, openCard)) {
            openCardView.startGlow();
        } else {
            openCardView.stopGlow();
        }
    }

    /**
     * A card flies from one view to another (deck to seat, hand to table).
     */
    private void animateCard(View from, View to) {
        int[] start = new int[2];
        int[] end = new int[2];
        // Both positions are screen coordinates, so views in different parents can be used.
        from.getLocationOnScreen(start);
        to.getLocationOnScreen(end);
        // A single slide is built, and only the source view moves.
        translateAnimator.setAnimationCount(1);
        translateAnimator.buildSlideAnimations(start[0], end[0], start[1], end[1]);
        from.startAnimation(translateAnimator.animations[0]);
    }

    private void startTimer(final TextView text, long seconds) {
        if (countDownTimer != null) {
            // The running countdown is cancelled so that only one timer writes to the text.
            countDownTimer.cancel();
        }
        text.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, truncated: a countdown of 15 usually shows 14 first, since the
                // first tick comes just under 15000 ms.
                text.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The text is emptied when the countdown ends.
                text.setText("");
            }
        }.start();
    }

    /**
     * Used between rounds: hand, spreads, open card and seat statuses are emptied, and drawHand
     * turns off the spread button.
     */
    private void clearRound() {
        myCards.clear();
        tableSpreads.clear();
        showOpenCard("");
        drawSpreads();
        drawHand();
        for (int i = 0; i < seatStatus.length; i++) {
            seatStatus[i].setText("");
        }
    }

    /**
     * The lobby comes back after the own exit: its loader from the table request closes (1058),
     * it shows the exit reply's result (WinLoss, Promo, Quest), counts the game and starts the
     * intro due at that count, as setData does at sign-in, and asks for an invite while the
     * sign-in's is_first stands.
     */
    private void showLobby(JSONObject exit) {
        // The game count is raised before the Dashboard check, so the game counts even when no
        // lobby handler is there.
        PrefrenceManager.setPotLimitTutorial(PrefrenceManager.getPotLimitTutorial() + 1);
        // Without a lobby handler nothing else is sent.
        if (Dashboard.uiHandler == null) {
            return;
        }
        Dashboard.uiHandler.sendEmptyMessage(1058);
        // 1079 carries the whole exit reply for the lobby to show.
        Dashboard.uiHandler.obtainMessage(1079, exit.toString()).sendToTarget();
        int games = PrefrenceManager.getPotLimitTutorial();
        // Each intro starts only when the count equals its threshold exactly; if two thresholds
        // are equal, only the first listed fires.
        if (games == AppUtils.minBetLevel) {
            Dashboard.uiHandler.sendEmptyMessage(1131);
        } else if (games == AppUtils.maxRetries) {
            Dashboard.uiHandler.sendEmptyMessage(1132);
        } else if (games == AppUtils.maxPlayers) {
            Dashboard.uiHandler.sendEmptyMessage(1133);
        } else if (games == AppUtils.maxSeats) {
            Dashboard.uiHandler.sendEmptyMessage(1134);
        }
        // Sent only while AppUtils.isAdShowing is set.
        if (AppUtils.isAdShowing) {
            Dashboard.uiHandler.sendEmptyMessage(1090);
        }
    }

    private void addChatLine(JSONObject data, String text) {
        AuthTokens line = new AuthTokens();
        // AuthTokens serves as a chat line: the text goes in the access token and the sender's
        // name in the refresh token.
        line.setAccessToken(text);
        line.setRefreshToken(seatName(data.optInt("si")));
        chatMessages.add(line);
        chatAdapter.notifyDataSetChanged();
        int v = seatViewOf(data);
        // The line also shows on the sender's seat, when that seat has a view.
        if (v < seatStatus.length) {
            seatStatus[v].setText(text);
        }
    }

    private void handleReply(Message msg) {
        // Every reply is logged with its code and payload.
        Logger.log(logTag + "handler " + msg.what + " " + msg.obj);
        try {
            switch (msg.what) {
                // Both codes carry a full table and rebuild it from scratch.
                case 1002:
                case 1035:
                    setTable(msg.obj.toString());
                    loadingDialog.dismiss();
                    break;
                case 1003: {
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    PlayerRoundState seat = new Gson().fromJson(data.toString(), PlayerRoundState.class);
                    // A seat index outside the current array is ignored; the array does not grow.
                    if (seat.getSeatIndex() < seats.length) {
                        seats[seat.getSeatIndex()] = seat;
                        drawSeat(seat, data);
                        soundManager.playPlayerCame();
                    }
                    break;
                }
                case 1004: {
                    loadingDialog.dismiss();
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    // The exit of this user leaves the table; any other exit only hides that
                    // player's seat.
                    if (PrefrenceManager.getUid().equals(data.getString("UID"))) {
                        AppUtils.isSelected = false;
                        AppUtils.isTutorialActive = false;
                        AppUtils.isReady = false;
                        // The stored table payload is cleared along with the selection, tutorial
                        // and ready flags.
                        AppUtils.rejoinJson = "";
                        // The lobby is told first, while the data is at hand; finish then drops
                        // this handler.
                        showLobby(data);
                        finish();
                    } else {
                        for (int i = 0; i < seatFrames.length; i++) {
                            // The frame with the leaving uid is hidden; that player's entry in
                            // seats stays as it was.
                            if (data.getString("UID").equals(seatFrames[i].getTag())) {
                                seatFrames[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    break;
                }
                case 1005: {
                    // The deal: the own hand and the first open card.
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    // The hand is replaced by a new list, not cleared, so no other code holds the
                    // old one.
                    myCards = new Gson().fromJson(data.getJSONArray("cards").toString(), new TypeToken<ArrayList<String>>() { }.getType());
                    soundManager.playCardDealt();
                    showOpenCard(data.optString("oc"));
                    drawHand();
                    break;
                }
                case 1006: {
                    // Turn start: data.si is the seat to play, data.t its seconds.
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    for (int i = 0; i < seatStatus.length; i++) {
                        // Only the seat to play shows the turn text; every other status, chat
                        // lines included, is cleared.
                        seatStatus[i].setText(i == seatViewOf(data) ? getString(R.string.playing_turn) : "");
                    }
                    if (data.optInt("si") == mySeat) {
                        soundManager.playUserTurn();
                    }
                    // A missing "t" gives 0, and the timer ends at once with an empty text.
                    startTimer(timerText, data.optLong("t"));
                    break;
                }
                case 1007: {
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    // Chat arrives with the text in "c" here and in "body" under 1029; both go
                    // through addChatLine.
                    addChatLine(data, data.getString("c"));
                    break;
                }
                case 1029: {
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    addChatLine(data, data.getString("body"));
                    break;
                }
                case 1008:
                case 1009: {
                    // A card taken from the closed (1008) or open (1009) deck; oc is the new open card.
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    soundManager.playCardPick();
                    int v = seatViewOf(data);
                    if (v < seatFrames.length) {
                        // The code picks the source: the closed deck for 1008, the open card for
                        // 1009.
                        animateCard(msg.what == 1008 ? closedDeck : openCardView, seatFrames[v]);
                    }
                    // Only the own draw carries a card to add; other seats' draws just animate.
                    if (data.optInt("si") == mySeat && data.has("card")) {
                        myCards.add(data.getString("card"));
                    }
                    if (data.has("oc")) {
                        showOpenCard(data.getString("oc"));
                    }
                    // The hand is redrawn either way, because a new open card can change its glow.
                    drawHand();
                    break;
                }
                case 1010: {
                    // A spread laid (spi = a new index) or cards added to spread spi.
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    ArrayList<String> cards = new Gson().fromJson(data.getJSONArray("sCard").toString(), new TypeToken<ArrayList<String>>() { }.getType());
                    int spi = data.getInt("spi");
                    // An spi in range adds to that spread; any other value, including the size the
                    // spread button sends, makes a new spread at the end.
                    if (spi >= 0 && spi < tableSpreads.size()) {
                        // Laid-off cards join the spread; a run is kept in the rank order SpreadChecker gives it.
                        ArrayList<String> items = tableSpreads.get(spi).getItems();
                        items.addAll(cards);
                        ArrayList<String> run = spreadChecker.findRonSpread(items);
                        // The sorted run replaces the items only when it covers every card; a set
                        // keeps arrival order.
                        if (run != null && run.size() == items.size()) {
                            tableSpreads.get(spi).setItems(run);
                        }
                    } else {
                        // The new spread's index is the list size, matching its position.
                        tableSpreads.add(new SpreadData(cards, cards.size(), tableSpreads.size(), seatName(data.optInt("si"))));
                    }
                    if (data.optInt("si") == mySeat) {
                        for (String card : cards) {
                            // Each laid card removes one copy from the own hand.
                            myCards.remove(card);
                        }
                        animateCard(handLinear, spreadLinear);
                    }
                    soundManager.playSpread();
                    drawSpreads();
                    drawHand();
                    break;
                }
                case 1011:
                case 1047:
                case 1048: {
                    // TONK, Tonkout and Double are shown on the seat that made them.
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    int v = seatViewOf(data);
                    if (v < seatStatus.length) {
                        // 1011 shows TONK, 1047 Tonkout, and 1048 Double.
                        seatStatus[v].setText(getString(msg.what == 1011 ? R.string.playing_tonk : msg.what == 1047 ? R.string.playing_tonkout : R.string.playing_double));
                    }
                    break;
                }
                case 1015: {
                    // A card discarded (SDC): it leaves the own hand; oc is the new open card.
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    if (data.optInt("si") == mySeat) {
                        // Only the own discard leaves the hand.
                        myCards.remove(data.getString("card"));
                    }
                    if (data.has("oc")) {
                        showOpenCard(data.getString("oc"));
                    }
                    drawHand();
                    break;
                }
                case 1012: {
                    // The result screen opens over the table with the raw reply; this screen stays
                    // open.
                    Intent intent = new Intent(this, WinnerScreen.class);
                    intent.putExtra("data", msg.obj.toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.transition_in, R.anim.none);
                    break;
                }
                case 1014:
                case 1085: {
                    // The next game's (GST) or the tournament's (TTIMER) countdown.
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    // A missing "Time" throws JSONException, which the catch reports.
                    startTimer(timerText, data.getLong("Time"));
                    break;
                }
                case 1013:
                case 1074:
                    // The timer (TE) or the tournament timer (TTE) ends.
                    if (countDownTimer != null) {
                        // Ending also empties the text, since a cancelled timer never calls
                        // onFinish.
                        countDownTimer.cancel();
                    }
                    timerText.setText("");
                    break;
                case 1068: {
                    // Maintenance (MM) starts after StartAfterTimer seconds, counted down; 0 withdraws it, as on Dashboard.
                    long start = new JSONObject(msg.obj.toString()).getJSONObject("data").getLong("StartAfterTimer");
                    if (maintenanceTimer != null) {
                        maintenanceTimer.cancel();
                    }
                    // With 0 the notice hides; the zero-length timer then ends at once and hides
                    // it again.
                    noticeText.setVisibility(start > 0 ? View.VISIBLE : View.GONE);
                    maintenanceTimer = new CountDownTimer(start * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            noticeText.setText(getString(R.string.playing_maintenance, millisUntilFinished / 60000, millisUntilFinished / 1000 % 60));
                        }

                        @Override
                        public void onFinish() {
                            noticeText.setVisibility(View.GONE);
                        }
                    }.start();
                    break;
                }
                case 1149:
                    // League end (LE), as LeagueMaster tells it.
                    noticeText.setVisibility(View.VISIBLE);
                    noticeText.setText(getString(R.string.playing_league_over));
                    break;
                case 1169: {
                    // A tournament invite (IVT) opens the popup that the lobby shows, unless challenges are off.
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    // The invite popup is shown only while challenges are on in preferences.
                    if (PrefrenceManager.getChallenge()) {
                        PopupDialogs.showPrivateTournamentDialog(data.getString("pp"), 0, data.getInt("isjoker"), data.getLong("winbv"), data.getString("tuid"), data.getLong("bv"));
                    }
                    break;
                }
                case 1016: {
                    // Boot value collected: s[] holds each paying seat and its gold left.
                    JSONArray paid = new JSONObject(msg.obj.toString()).getJSONObject("data").getJSONArray("s");
                    // Each entry carries its own "si" and "gold"; entries for seats without a view
                    // are skipped.
                    for (int i = 0; i < paid.length(); i++) {
                        int v = seatViewOf(paid.getJSONObject(i));
                        if (v < seatGolds.length) {
                            seatGolds[v].setText(PrefrenceManager.formatCompactNumber(paid.getJSONObject(i).optLong("gold")));
                        }
                    }
                    break;
                }
                case 1017: {
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    PrefrenceManager.setGold(data.getLong("gold"));
                    // View 0 is always the own seat.
                    seatGolds[0].setText(PrefrenceManager.formatCompactNumber(data.getLong("gold")));
                    break;
                }
                case 1018:
                case 1086:
                    // Both codes end the round the same way.
                    clearRound();
                    break;
                case 1036:
                    chatPanel.setVisibility(View.GONE);
                    break;
                case 1039: {
                    loadingDialog.dismiss();
                    String json = new JSONObject(msg.obj.toString()).getJSONObject("data").toString();
                    ArrayList<PlayerProfile> categories = new ArrayList<>();
                    // Each key of the data object is a gift category; a PlayerProfile holds its
                    // name in tableName.
                    Iterator<String> keys = new JSONObject(json).keys();
                    while (keys.hasNext()) {
                        PlayerProfile category = new PlayerProfile();
                        category.setTableName(keys.next());
                        categories.add(category);
                    }
                    ArrayList<ShopPack> gifts = new ArrayList<>();
                    // Empty data gives an empty gift list; otherwise the first category's gifts
                    // are shown first.
                    if (!categories.isEmpty()) {
                        gifts = new Gson().fromJson(new JSONObject(json).getJSONArray(categories.get(0).getTableName()).toString(), new TypeToken<List<ShopPack>>() { }.getType());
                    }
                    giftAdapter = new GiftAdapter(gifts, this);
                    giftRecycler.setAdapter(giftAdapter);
                    // The category list gets the whole JSON and the gift adapter, from which it
                    // can change the gifts shown.
                    categoryRecycler.setAdapter(new CategoryAdapter(categories, giftAdapter, json, appUtils, soundManager, gifts));
                    giftPanel.setVisibility(View.VISIBLE);
                    break;
                }
                case 1040: {
                    loadingDialog.dismiss();
                    giftPanel.setVisibility(View.GONE);
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    for (int i = 0; i < seatFrames.length; i++) {
                        // The gift goes to the seat whose uid matches "rid", and the image path is
                        // kept in the gift view's tag.
                        if (data.getString("rid").equals(seatFrames[i].getTag())) {
                            Glide.with(getApplicationContext()).load(AppUtils.withBaseUrl(data.getString("img"))).into(seatGifts[i]);
                            seatGifts[i].setTag(data.getString("img"));
                        }
                    }
                    break;
                }
                case 1112: {
                    // A game request failed: obj is the error JSONObject (flag, errcode, en, msg).
                    loadingDialog.dismiss();
                    // Here obj is already a JSONObject, not a string to parse.
                    JSONObject error = (JSONObject) msg.obj;
                    PopupDialogs.handleErrorMessage(error.getString("en"), error);
                    break;
                }
                case 1115: {
                    JSONObject mission = new JSONObject(msg.obj.toString()).getJSONObject("data").getJSONObject("currentmission");
                    missionText.setVisibility(View.VISIBLE);
                    // Shows progress as "current/total", for example "3/5".
                    missionText.setText(mission.getInt("current_count") + "/" + mission.getInt("total_count"));
                    soundManager.playMissionIncrease();
                    break;
                }
                case 1117:
                    missionText.setVisibility(View.GONE);
                    soundManager.playMissionLoss();
                    break;
                case 1119:
                    missionText.setText(getString(R.string.playing_mission_complete));
                    soundManager.playMissionComplete();
                    break;
                case 1135: {
                    questList = new Gson().fromJson(new JSONObject(msg.obj.toString()).getJSONObject("data").getJSONArray("Questdata").toString(), new TypeToken<List<Quest>>() { }.getType());
                    questAdapter = new QuestAdapter2(questList, this, loadingDialog);
                    questRecycler.setAdapter(questAdapter);
                    break;
                }
                case 1136: {
                    // One more step of a quest; it becomes claimable (1) at its total.
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    for (Quest quest : questList) {
                        if (data.getString("questname").equals(quest.getQuestText())) {
                            // Only the first quest with a matching name is counted. At 4 of 5 it
                            // reaches 5 and becomes claimable (1); below its total it is marked
                            // -1.
                            quest.setCompleted(quest.getCompleted() + 1);
                            quest.setClaimed(quest.getCompleted().equals(quest.getTotal()) ? 1 : -1);
                            break;
                        }
                    }
                    if (questAdapter != null) {
                        // The adapter is null until a quest list (1135) has arrived.
                        questAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 1137:
                    questClaimCounter.setVisibility(View.VISIBLE);
                    break;
                case 1129: {
                    // The claim states after a collect: claimed quests (2) are copied by name.
                    ArrayList<Quest> userQuests = new Gson().fromJson(new JSONObject(msg.obj.toString()).getJSONArray("data").toString(), new TypeToken<List<Quest>>() { }.getType());
                    questClaimCounter.setVisibility(View.GONE);
                    for (Quest userQuest : userQuests) {
                        for (Quest quest : questList) {
                            // Only quests the server marks claimed (2) change; the others keep
                            // their state.
                            if (userQuest.getQuestText().equals(quest.getQuestText()) && userQuest.getClaimed() == 2) {
                                quest.setClaimed(2);
                            }
                        }
                    }
                    if (questAdapter != null) {
                        // Quest clicks are enabled again once the claim reply has come.
                        questAdapter.setClickEnabled(true);
                        questAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 1140:
                    questClaimCounter.setVisibility(View.GONE);
                    // Every quest is reset to no progress and not claimable.
                    for (Quest quest : questList) {
                        quest.setCompleted(0);
                        quest.setClaimed(-1);
                    }
                    if (questAdapter != null) {
                        questAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1157: {
                    loadingDialog.dismiss();
                    JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                    // The spin's gold is shown on the spin button itself.
                    spinButton.setText("+" + PrefrenceManager.formatCompactNumber(data.optLong("gold")));
                    break;
                }
                case 1158:
                    spinButton.setVisibility(View.VISIBLE);
                    break;
                case 1160:
                    spinButton.setVisibility(View.GONE);
                    break;
                case 1058:
                case 1063:
                case 1067:
                case 1161:
                    // These codes only close the loading dialog.
                    loadingDialog.dismiss();
                    break;
                case 1092:
                    loadingDialog.show(getString(R.string.reconnecting_msg));
                    break;
                case 1107:
                    loadingDialog.show(getString(R.string.loading_default));
                    break;
                case 1059:
                    loadingDialog.dismiss();
                    finish();
                    break;
            }
        } catch (JSONException e) {
            // A JSONException from any case is reported with its code; the case's remaining steps
            // are skipped.
            GameEvents.reportException(this, logTag, "Handler-" + msg.what, e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks less than 500 ms after the previous one are ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        soundManager.playButtonClick();
        // Controls are matched by id first; seat frames and card views have none of these ids, so
        // they reach the last two branches.
        int id = v.getId();
        if (id == R.id.closed_deck) {
            GameEvents.sendPfcd();
        } else if (id == R.id.open_card) {
            GameEvents.sendPfod();
        } else if (id == R.id.spread_btn) {
            // The spread is sent with the current spread count as its index, which a spread reply
            // treats as a new spread.
            if (handSpread != null) {
                GameEvents.sendSpc(handSpread, tableSpreads.size());
            }
        } else if (id == R.id.tonk_btn) {
            GameEvents.sendTonk();
        } else if (id == R.id.exit_btn) {
            loadingDialog.show(getString(R.string.loading_default));
            // The exit reply with this user's uid (1004) then leads to the lobby and closes the
            // table.
            GameEvents.sendEg();
        } else if (id == R.id.switch_btn) {
            loadingDialog.show(getString(R.string.loading_default));
            // Marked before the request; the next table build sets it back to false.
            AppUtils.isSwitchTable = true;
            // Needs tableInfo, so a table must have been built from valid data.
            GameEvents.sendSt("knock", tableInfo.getLevel(), tableInfo.getType(), tableInfo.getId());
        } else if (id == R.id.invite_btn) {
            loadingDialog.show(getString(R.string.loading_default));
            GameEvents.sendItpl(0, 1);
        } else if (id == R.id.chat_btn) {
            chatPanel.setVisibility(View.VISIBLE);
        } else if (id == R.id.chat_send) {
            // Trimmed text is sent, and a message that is empty after trimming is not.
            if (chatEdit.getText().toString().trim().length() > 0) {
                GameEvents.sendTc(chatEdit.getText().toString().trim());
                chatEdit.setText("");
            }
        } else if (id == R.id.chat_close) {
            chatPanel.setVisibility(View.GONE);
        } else if (id == R.id.gift_close) {
            giftPanel.setVisibility(View.GONE);
        } else if (id == R.id.spin_btn) {
            loadingDialog.show(getString(R.string.loading_default));
            GameEvents.sendLs();
        } else if (id == R.id.quest_icon) {
            questPanel.setVisibility(View.VISIBLE);
        } else if (id == R.id.quest_close) {
            questPanel.setVisibility(View.GONE);
        } else if (v.getTag() != null && !PrefrenceManager.getUid().equals(v.getTag())) {
            // Another player's seat: the gift panel opens for that player.
            giftUserName = v.getTag().toString();
            loadingDialog.show(getString(R.string.loading_default));
            GameEvents.sendGgl();
        } else if (v instanceof CardView) {
            // A hand card is discarded; a card of a table spread lays off the hand cards that extend it.
            CardView card = (CardView) v;
            // Spread index below 0 is a hand card and is discarded; a table card instead lays off
            // every hand card that fits its spread.
            if (card.getSpreadIndex() < 0) {
                GameEvents.sendSdc(card.getCard());
            } else {
                ArrayList<String> cards = layOffCards(tableSpreads.get(card.getSpreadIndex()).getItems());
                if (!cards.isEmpty()) {
                    // Sent with the spread's index, so the reply adds the cards to that spread.
                    GameEvents.sendSpc(cards, card.getSpreadIndex());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onPause as well, so replies keep coming to this table while it is in the
        // background.
        AppUtils.handler = handler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.handler = handler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
    }

    @Override
    public void finish() {
        Logger.log(logTag + "finish called.");
        // The loading flag, handler, both timers and the dialog are cleared before super.finish,
        // so no reply or tick reaches the closed table.
        AppUtils.isLoading = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (maintenanceTimer != null) {
            maintenanceTimer.cancel();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }
}
