/*
 * Runs the mini game screen: onCreate builds the views, installs messageHandler and shows the
 * start panel, dealing at once when the intent carries "data". Every button or card click shows
 * the loading dialog and sends a request through GameEvents; the replies come back on
 * messageHandler, which AppUtils.handler points to while the screen is open, and are routed to
 * setGameData, setTurnData or setCollectData. gameId and isGameOver are shared between replies and
 * clicks: a card pick is only sent while a dealt game has not ended. finish stops the coupon
 * countdown, drops the handler and clears AppUtils.isLoading.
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
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The spade and heart mini game. Opened from the Dashboard without data it offers a start
 * (SSAH, free after a video while AppUtils.roundCount says a free game is left); opened by SSAH
 * (1050) it deals "data.cards" face-down cards of game "data.gid". A pick sends UserTurn (id =
 * the game id, type = the card's index); the reply (1045) turns the card ("data.card" heart or
 * spade) with the winnings so far in "data.win", and a spade ends the game ("data.isover").
 * Collect sends CWA; its reply (1054) credits "data.goldAdded" and the new "data.gold".
 */
public class MiniGame extends Activity implements View.OnClickListener {

    /**
     * Static so the socket layer can reach the open screen; finish sets it to null.
     */
    public static Handler messageHandler;

    private String logTag = ">>>MINIGAME ";
    FontLoader fontLoader;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    AppUtils settings = AppUtils.getInstance();
    int sdkVersion;
    /**
     * One timestamp for all clicks, buttons and cards alike, so any two clicks less than a second
     * apart count as one.
     */
    long lastClickTime = 0;
    /**
     * Replaced each time startCouponTimer runs; the old one is cancelled first.
     */
    CountDownTimer couponTimer;

    TextView titleText;
    TextView goldText;
    TextView couponText;
    TextView resultText;
    TextView winText;
    TextView playButton;
    TextView freeButton;
    TextView collectButton;
    TextView closeButton;
    LinearLayout startLinear;
    LinearLayout gameLinear;
    LinearLayout cardLinear;
    /**
     * A card's position in this list equals the index in its tag, so the index sent with a pick
     * and returned in a turn reply finds the same view.
     */
    ArrayList<TextView> cardViews = new ArrayList<>();

    /**
     * Empty until the first deal. isGameOver starts true, so card clicks do nothing before a game
     * is dealt.
     */
    String gameId = "";
    boolean isGameOver = true;

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title_txt);
        goldText = (TextView) findViewById(R.id.gold_txt);
        couponText = (TextView) findViewById(R.id.coupon_txt);
        resultText = (TextView) findViewById(R.id.result_txt);
        winText = (TextView) findViewById(R.id.win_txt);
        playButton = (TextView) findViewById(R.id.play_btn);
        freeButton = (TextView) findViewById(R.id.free_btn);
        collectButton = (TextView) findViewById(R.id.collect_btn);
        closeButton = (TextView) findViewById(R.id.close);
        startLinear = (LinearLayout) findViewById(R.id.start_linear);
        gameLinear = (LinearLayout) findViewById(R.id.game_linear);
        cardLinear = (LinearLayout) findViewById(R.id.card_linear);
    }

    private void layoutViews() {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(50));
        titleText.setTypeface(FontLoader.boldFont);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // Integer arithmetic on the base height: at 1080 px, 1080 × 15 / 720 = 22.5, truncated to
        // 22 px for both margins.
        closeParams.topMargin = closeParams.rightMargin = settings.baseHeight * 15 / 720;
        TextView[] texts = {goldText, couponText, resultText, winText, playButton, freeButton, collectButton, closeButton};
        for (TextView text : texts) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(30));
            text.setTypeface(FontLoader.boldFont);
        }
        playButton.setOnClickListener(this);
        freeButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void initHandler() {
        // Every listed reply except 1168 and the 1059 close also dismisses the loading dialog that
        // the click showed; unlisted codes are ignored.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1050:
                        Logger.log(logTag + "STARTSPADEANDHEARTGAME called");
                        loadingDialog.dismiss();
                        // msg.obj is turned into a string and parsed as JSON by the set methods.
                        setGameData(msg.obj.toString());
                        break;
                    case 1045:
                        Logger.log(logTag + "UserTurn called");
                        loadingDialog.dismiss();
                        setTurnData(msg.obj.toString());
                        break;
                    case 1054:
                        Logger.log(logTag + "CollectWinAmount called");
                        loadingDialog.dismiss();
                        setCollectData(msg.obj.toString());
                        break;
                    case 1076:
                        // Maintenance starts in a few seconds: the game cannot go on.
                        loadingDialog.dismiss();
                        finish();
                        break;
                    case 1168:
                        // Restarts the coupon countdown from Dashboard.countdownSeconds.
                        startCouponTimer();
                        break;
                    case 1073:
                        loadingDialog.dismiss();
                        // Reached after the free button tried a video; the dialog it showed closes
                        // and the error is shown in the result text.
                        resultText.setText("Video could not be loaded. Please try again later.");
                        break;
                    case 1058:
                    // These two codes only close the loading dialog.
                    case 1067:
                        loadingDialog.dismiss();
                        break;
                    case 1059:
                        finish();
                        break;
                    case 1092:
                        // The dialog is shown first, then its message set, for the reconnect and
                        // wait states.
                        loadingDialog.show();
                        loadingDialog.setMessage(getString(R.string.reconnecting_msg));
                        break;
                    case 1107:
                        loadingDialog.show();
                        loadingDialog.setMessage("Please Wait...");
                        break;
                }
                return false;
            }
        });
    }

    private void showStart() {
        startLinear.setVisibility(View.VISIBLE);
        gameLinear.setVisibility(View.GONE);
        // The free start is offered only while AppUtils.roundCount is above zero.
        freeButton.setVisibility(AppUtils.roundCount > 0 ? View.VISIBLE : View.GONE);
    }

    private void setGameData(String data) {
        try {
            // Expects {"data":{"gid":…,"cards":n}}; a missing key throws JSONException, which goes
            // to the catch and is reported.
            JSONObject jObj = new JSONObject(data).getJSONObject("data");
            gameId = jObj.getString("gid");
            // From here card clicks are sent until a turn reports isover or a collect arrives.
            isGameOver = false;
            startLinear.setVisibility(View.GONE);
            gameLinear.setVisibility(View.VISIBLE);
            // Collect stays off until a turn reply reports a win above zero.
            collectButton.setEnabled(false);
            winText.setText("Win : 0");
            resultText.setText("Pick the hearts, leave the spades.");
            // The old cards are removed from both the layout and the list so that list positions
            // match the new tags.
            cardLinear.removeAllViews();
            cardViews.clear();
            soundManager.playCardDealt();
            // One face-down card per count: "cards" = 5 gives tags "0" to "4".
            for (int i = 0; i < jObj.getInt("cards"); i++) {
                TextView card = new TextView(this);
                // The tag is the index that onClick sends as the card type; a non-null tag is also
                // how onClick tells a card from the buttons.
                card.setTag(String.valueOf(i));
                card.setGravity(Gravity.CENTER);
                card.setTextColor(0xFFFFFFFF);
                card.setText("?");
                card.setBackgroundResource(R.drawable.minigame_card_back);
                card.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(30));
                card.setTypeface(FontLoader.boldFont);
                // Card size is 110 × 160 scaled to the screen, with 8 scaled pixels on each side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(settings.scaleWidthPx(110), settings.scaleHeightPx(160));
                params.leftMargin = params.rightMargin = settings.scaleWidthPx(8);
                card.setLayoutParams(params);
                card.setOnClickListener(this);
                cardLinear.addView(card);
                cardViews.add(card);
            }
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetGameData", e);
            e.printStackTrace();
        }
    }

    private void setTurnData(String data) {
        try {
            JSONObject jObj = new JSONObject(data).getJSONObject("data");
            String cardName = jObj.getString("card");
            // data.id is the index the card got as its tag when dealt.
            TextView card = cardViews.get(jObj.getInt("id"));
            // The turned card is disabled so it cannot be picked twice.
            card.setEnabled(false);
            card.setText(cardName.toUpperCase());
            // Only "spade" gets the spade face; any other value draws a heart.
            if (cardName.equals("spade")) {
                card.setBackgroundResource(R.drawable.minigame_spade);
            } else {
                card.setBackgroundResource(R.drawable.minigame_heart);
            }
            // data.win is the total won so far in this game, not this pick's share.
            winText.setText("Win : " + PrefrenceManager.formatCompactNumber(jObj.getLong("win")));
            // On a spade the game ends: picks stop and collect turns off.
            if (jObj.getBoolean("isover")) {
                soundManager.playThemeBroken();
                isGameOver = true;
                collectButton.setEnabled(false);
                resultText.setText("Spade! The game is over.");
                showStart();
                // showStart hides the game panel, so it is shown again here to leave the turned
                // cards visible beside the start buttons.
                gameLinear.setVisibility(View.VISIBLE);
            } else {
                soundManager.playMiniGameCardPick();
                // For example, a first pick that reports win 0 keeps collect off, while any
                // positive total turns it on.
                collectButton.setEnabled(jObj.getLong("win") > 0);
            }
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetTurnData", e);
            e.printStackTrace();
        }
    }

    private void setCollectData(String data) {
        try {
            JSONObject jObj = new JSONObject(data).getJSONObject("data");
            // The remaining face-down cards can no longer be picked once the win is collected.
            isGameOver = true;
            soundManager.playMiniGameWon();
            // The credited amount is passed on as a string.
            AppUtils.sendMiniGameWon(String.valueOf(jObj.getLong("goldAdded")));
            resultText.setText("You won " + PrefrenceManager.formatCompactNumber(jObj.getLong("goldAdded")) + " Gold!");
            // The new total is saved to preferences and shown on the gold text.
            PrefrenceManager.setGold(jObj.getLong("gold"));
            goldText.setText(PrefrenceManager.formatCompactNumber(jObj.getLong("gold")));
            collectButton.setEnabled(false);
            // As on a game over, the start panel returns while the game panel stays visible.
            showStart();
            gameLinear.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "SetCollectData", e);
            e.printStackTrace();
        }
    }

    /**
     * Shows what is left of the mini game coupon, counting from Dashboard.countdownSeconds.
     */
    private void startCouponTimer() {
        // The old countdown is cancelled so that two timers never write to couponText.
        if (couponTimer != null) {
            couponTimer.cancel();
        }
        // Zero or less means no coupon: the text is hidden and no timer starts.
        if (Dashboard.countdownSeconds <= 0) {
            couponText.setVisibility(View.GONE);
            return;
        }
        couponText.setVisibility(View.VISIBLE);
        // The 1000L multiplier makes the product a long; 3725 s becomes 3725000 ms.
        couponTimer = new CountDownTimer(Dashboard.countdownSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Division truncates, so the first tick, which comes just under 3725000 ms, shows
                // 3724 s, or 01:02:04.
                couponText.setText("Coupon : " + formatTime(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                couponText.setVisibility(View.GONE);
            }
        }.start();
    }

    private String formatTime(long seconds) {
        // For non-negative values (seconds / 60) % 60 gives the same minutes as (seconds % 3600) /
        // 60.
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    private void hideSystemUi() {
        sdkVersion = Build.VERSION.SDK_INT;
        // KITKAT is API level 19, the same check the other screens use.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime does not change when the wall clock is set, so the one-second gap holds
        // across clock changes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        soundManager.playButtonClick();
        // The buttons are checked first; only dealt cards carry a tag, so the final branch can
        // only be a card.
        if (v == closeButton) {
            finish();
        } else if (v == playButton) {
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            // The paid start; the free start comes from the Dashboard's reward callback instead.
            GameEvents.sendSsah(false, 0);
        } else if (v == freeButton) {
            // Dashboard's reward callback sends SSAH with IsFree once the video is watched.
            AppUtils.isMiniGameReward = true;
            loadingDialog.show();
            loadingDialog.setMessage("Video Loading...");
            // The loader stays up until the video reply or its failure (1073) dismisses it.
            AppUtils.showVideoAd();
        } else if (v == collectButton) {
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            // Collect is only enabled after a positive win, so gameId is set by then.
            GameEvents.sendCwa(gameId, false);
        } else if (v.getTag() != null && !isGameOver) {
            loadingDialog.show();
            loadingDialog.setMessage("Please Wait...");
            GameEvents.sendUserTurn(gameId, v.getTag().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minigame);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // The screen visit is reported only when user tracking is on.
        if (PrefrenceManager.getTrackUser()) {
            GameEvents.sendTs("MiniGame");
        }
        // Cleared again in finish. While set, a table info (GTI) does not close or cover this
        // screen.
        AppUtils.isLoading = true;
        // The loading dialog must exist before initHandler, because every reply dismisses it;
        // bindViews must run before layoutViews, which sizes the bound views.
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        fontLoader = new FontLoader(this);
        bindViews();
        layoutViews();
        initHandler();
        // The gold shown at start comes from preferences; a collect reply updates it.
        goldText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
        // The start panel is set first; when the intent carries a game, setGameData then swaps to
        // the game panel.
        showStart();
        Intent intent = getIntent();
        // When the screen is opened with an SSAH reply, the cards are dealt at once.
        if (intent != null && intent.getStringExtra("data") != null) {
            setGameData(intent.getStringExtra("data"));
        }
        // Always called; with no coupon seconds it only hides the coupon text.
        startCouponTimer();
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onPause as well, so replies keep coming here while the screen is in the
        // background.
        AppUtils.handler = messageHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.handler = messageHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void finish() {
        // The dialog is dismissed before the activity closes, so no window is left on a finished
        // screen.
        loadingDialog.dismiss();
        if (couponTimer != null) {
            couponTimer.cancel();
        }
        // Pending messages are dropped and the static handler is cleared, so later replies no
        // longer reach this screen.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        // Cleared so that a table info can again take over the screen, as onCreate's comment
        // describes.
        AppUtils.isLoading = false;
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }
}
