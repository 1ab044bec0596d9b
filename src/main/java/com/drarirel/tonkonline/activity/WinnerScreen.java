/*
 * Shows the outcome of a finished card round, using either a three-box result layout or a two-box
 * league layout, chosen by the isleague value in the JSON passed as the "data" extra. onCreate
 * binds and sizes every view, creates the static resultHandler and then parses the result. Parsing
 * fills the player boxes, card rows, reward texts and winner badges, bumps the play counters and
 * may show an interstitial ad. Delayed badge animations and confetti are posted on resultHandler,
 * so it must exist before parsing starts. The screen then reacts to handler messages, button
 * clicks and an optional start countdown, and finish() releases the handler, the timer and the
 * dialogs.
 */
package com.drarirel.tonkonline.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.socket.GameEvents;
import app.socket.PopupDialogs;
import app.ads.AdCloseListener;
import app.ads.AdMobInterstitial;
import app.ads.FacebookInterstitial;

import com.bumptech.glide.Glide;

import com.drarirel.tonkmultiplayer.R;

import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.dionsegijn.konfetti.KonfettiView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The per-player view arrays below are indexed in the same order as the entries of the result
 * JSON's "data" array, so entry i always draws into slot i.
 */
public class WinnerScreen extends Activity implements View.OnClickListener {

    SoundManager gameHelper;
    LoadingDialog loaderDialog;
    FontLoader uiHelper;
    FrameLayout normalWinnerFrame, leagueWinnerFrame;
    LinearLayout buttonLinear;

    int sdkVersion;
    TextView newGameButton, exitButton, tournamentNewButton, waitText;
    ImageView closeButton;
    /**
     * Static so that other screens can post to this screen through WinnerScreen.resultHandler. It
     * is created in onCreate and set back to null in finish(), so any caller must check it for
     * null.
     */
    public static Handler resultHandler;

    /**
     * Three slots, one per box in the normal layout. A result whose "data" array has more than
     * three entries would index past these arrays.
     */
    RelativeLayout[] playerFrames = new RelativeLayout[3];
    CircleImageView[] userImages = new CircleImageView[3];
    ImageView[] youTags = new ImageView[3];
    TextView[] winnerTexts = new TextView[3];
    LinearLayout[] cardPointLinears = new LinearLayout[3];
    TextView[] pointTexts = new TextView[3];
    TextView[] usernames = new TextView[3];
    LinearLayout[] goldLinears = new LinearLayout[3];
    TextView[] goldTexts = new TextView[3];
    TextView[] penaltyTexts = new TextView[3];
    ImageView[] tonkImages = new ImageView[3];
    /**
     * Six card slots per player, indexed by card position j. Player 0 draws into cardLefts, player
     * 1 into cardMiddles and player 2 into cardRights.
     */
    ImageView[] cardRights = new ImageView[6];
    ImageView[] cardMiddles = new ImageView[6];
    ImageView[] cardLefts = new ImageView[6];


    RelativeLayout leagueMasterPointRel, bottomPattie;
    /**
     * Two slots each, for the two boxes of the league layout. League results therefore must not
     * list more than two players.
     */
    ImageView[] leagueBoxes = new ImageView[2];
    CircleImageView[] leagueUserImages = new CircleImageView[2];
    ImageView[] leagueYouTags = new ImageView[2];
    TextView[] leagueWinnerTexts = new TextView[2];
    LinearLayout[] leagueCardPointLinears = new LinearLayout[2];
    TextView[] leaguePointTexts = new TextView[2];
    TextView[] leagueUsernames = new TextView[2];
    TextView[] leagueGoldTexts = new TextView[2];
    TextView[] leaguePenaltyTexts = new TextView[2];
    ImageView[] leagueTonkImages = new ImageView[2];
    LinearLayout[] leagueGoldLinears = new LinearLayout[2];
    /**
     * Card rows of the league layout: player 0 uses leagueCardLefts and player 1 uses
     * leagueCardRights, with six cards at most each.
     */
    ImageView[] leagueCardLefts = new ImageView[6];
    ImageView[] leagueCardRights = new ImageView[6];

    /**
     * Four confetti views that playLeagueConfetti fires one after another, a second apart.
     */
    KonfettiView [] stripAnims = new KonfettiView[4];
    ImageView leagueLogo,btnGlow, multiplierImg;
    TextView[] scoreTexts = new TextView[3];
    TextView leagueContinue;

    AppUtils appUtils = AppUtils.getInstance();
    /**
     * Shared scratch buffer for a player's "a+b+c" card sum. Both result methods empty it after
     * each player, so it must be reset before it is reused.
     */
    StringBuilder cardsBuilder = new StringBuilder();
    boolean isTournament = false,isLeague = false;
    /**
     * Filled only for a type 1 league result, and only from the local player's entry. leagueType
     * also drives showLeagueAnimation and the continue button.
     */
    int leaguePoint = 0, leagueMultiplier = 0, currentPoint = 0, totalPoint = 0,leagueType = 0;


    /**
     * Time of the last accepted click, on the elapsedRealtime clock. onClick uses it to drop taps
     * that come less than a second apart.
     */
    long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner);
        // Replaces the default uncaught-exception handler for every thread of the process, not
        // just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        AppUtils.noOp("RESULTSCREEN");
        if (PrefrenceManager.getTrackUser()) {
            GameEvents.sendTs("ResultScreen ");
        }
        gameHelper = SoundManager.getInstance(this);
        loaderDialog = new LoadingDialog(this);
        uiHelper = new FontLoader(this);
        // bindViews must run first, because the result methods write into the arrays it fills.
        // createHandler must also run before handleResultData, because animateWinnerCard and
        // playLeagueConfetti post on resultHandler and skip their work when it is null.
        bindViews();
        createHandler();

        Intent intents = getIntent();
        if (intents != null) {
            String data = intents.getStringExtra("data");
            handleResultData(data);
        }
        AppUtils.isConnected = false;
        AppUtils.isLoading = true;
        hideSystemUi();
        // Only the first non-null handler receives 1059: ProfileScreen's handler takes precedence,
        // and InviteToPlay's is used only when ProfileScreen has none.
        if (ProfileScreen.messageHandler != null) {
            ProfileScreen.messageHandler.sendEmptyMessage(1059);
        } else if (InviteToPlay.handler != null) {
            InviteToPlay.handler.sendEmptyMessage(1059);
        }
    }

    /**
     * Whole seconds left on the start countdown. Each onTick overwrites it.
     */
    int countdownSeconds = 5;
    CountDownTimer waitTimer;


    /**
     * Parses the result envelope, shows the matching layout and hands the full JSON string to one
     * of the two render methods. The counter and ad-counter updates after the try block run even
     * when parsing fails part-way.
     */
    private void handleResultData(String result) {
        Logger.log("ResultScreen data "+result);
        try {
            JSONObject object = new JSONObject(result);
            // The value is discarded, but getString throws when "tbid" is missing. That jumps to
            // the catch block, so nothing is rendered for such a result.
            object.getString("tbid");
            isTournament = object.getBoolean("isTournament");
            // Any nonzero isleague shows the league frame. Only the values 1 and 2 use league
            // rendering, though; every other value goes to setResult.
            isLeague = object.getInt("isleague") != 0;
            normalWinnerFrame.setVisibility(isLeague ? View.GONE : View.VISIBLE);
            leagueWinnerFrame.setVisibility(isLeague ? View.VISIBLE : View.GONE);

            // In a tournament the exit and new-game row is hidden, leaving the tournament button
            // and the close icon as the only ways on.
            if (isTournament) {
                buttonLinear.setVisibility(View.GONE);
                tournamentNewButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            }
            if (object.getInt("isleague") == 1 || object.getInt("isleague") == 2) {
                setLeagueResult(result, object.getInt("isleague"));
            } else {
                setResult(result);
            }

        } catch (Exception e) {
            GameEvents.reportException(this, "ResultScreen ","HandleResultData" ,e);
            e.printStackTrace();
        }
        // Each shown result adds one to the session, day and weekly play counts, whether or not
        // parsing succeeded.
        PrefrenceManager.setSessionGamePlayCount(PrefrenceManager.getSessionGamePlayCount() + 1);
        PrefrenceManager.setDayGamePlayCount(PrefrenceManager.getDayGamePlayCount() + 1);
        PrefrenceManager.setWeeklyGamePlayCount(PrefrenceManager.getWeeklyGamePlayCount() + 1);
        // The milestone events fire only on the exact count. For example, a session count that
        // reaches 5 sends the 5-game event once, and 6 through 9 send nothing.
        switch (PrefrenceManager.getSessionGamePlayCount()) {
            case 5:
                AppUtils.sendPerSession5GamePlayed();
                break;
            case 10:
                AppUtils.sendPerSession10GamePlayed();
                break;
        }
        switch (PrefrenceManager.getDayGamePlayCount()) {
            case 5:
                AppUtils.sendPerDay5GamePlayed();
                break;
            case 10:
                AppUtils.sendPerDay10GamePlayed();
                break;
            case 20:
                AppUtils.sendPerDay20GamePlayed();
                break;
        }
        switch (PrefrenceManager.getWeeklyGamePlayCount()) {
            case 25:
                AppUtils.sendPerWeekly25GamePlayed();
                break;
            case 50:
                AppUtils.sendPerWeekly50GamePlayed();
                break;
            case 100:
                AppUtils.sendPerWeekly100GamePlayed();
                break;
        }

        Logger.log("ResultScreen  ads show "+ AppUtils.adCounter + " show "+AppUtils.displayMode);
        // The increment comes after the render methods, so their "adCounter % displayMode" check
        // sees the old value. With displayMode 3 and adCounter 3, an ad is due (3 % 3 = 0), and
        // the counter then becomes 4.
        AppUtils.adCounter++;


    }

    /**
     * Builds the static handler that drives this screen from outside. Each case reads msg.what,
     * and the JSON cases expect msg.obj to be a string holding an object with a "data" member.
     */
    private void createHandler(){
        resultHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    // Starts the visible countdown from the "Time" value inside "data". A parse
                    // failure is reported and the countdown does not start.
                    case 1014 : {
                        Logger.log("ResultScreen Game Start Timer Response");
                        try {
                            JSONObject objectData = (new JSONObject(msg.obj.toString())).getJSONObject("data");
                            startWaitTimer(objectData);
                        } catch (JSONException e) {
                            GameEvents.reportException(WinnerScreen.this, "ResultScreen ","GAMESTARTTIMER" ,e);
                            e.printStackTrace();
                        }
                        break;
                    }
                    // The loader is dismissed before parsing, so it closes even when the JSON is
                    // bad.
                    case 1004 :{
                        loaderDialog.dismiss();
                        Logger.log("ResultScreen Exit Game Response");
                        try {
                            JSONObject objectData = (new JSONObject(msg.obj.toString())).getJSONObject("data");
                            // The unbraced if governs the uid check below it, so a league result
                            // never closes here. A normal result closes only when the reply's UID
                            // matches the local user.
                            if(!isLeague)
                            if (PrefrenceManager.getUid().equals(objectData.getString("UID"))) {
                                finish();
                            }
                        } catch (JSONException e) {
                            GameEvents.reportException(WinnerScreen.this, "ResultScreen ","EXITGAME" ,e);
                            e.printStackTrace();
                        }
                        break;
                    }
                    // Closes the screen unconditionally. The loader is checked for null because
                    // this message can come from other screens.
                    case 1059 : {
                        if(loaderDialog!=null){
                            loaderDialog.dismiss();
                        }
                        finish();
                        break;
                    }
                    // Passes 1092 on to the game screen if one exists, or else to the lobby when
                    // this is not a league result, and then closes in every case.
                    case 1067 :{
                        if(Playing.handler!=null){
                            Playing.handler.sendEmptyMessage(1092);
                        }else if(!isLeague){
                            if(Dashboard.uiHandler!=null){
                                Dashboard.uiHandler.sendEmptyMessage(1092);
                            }
                        }
                        finish();
                        break;
                    }
                    case 1058 :{
                        loaderDialog.dismiss();
                        Logger.log("ResultScreen  DISMISSLOADER called.");
                        break;
                    }
                    // Shows the loader with the reconnecting text. The plain show() comes first,
                    // and the message version follows it.
                    case 1092 :{
                        loaderDialog.show();
                        loaderDialog.show(getString(R.string.reconnecting_msg));
                        break;
                    }
                }
                // Returning false lets Handler.handleMessage run as well, which does nothing for a
                // plain Handler built with this callback.
                return false;
            }
        });
    }

    /**
     * Renders the normal three-box result. For each entry it decides the penalty text, the "you"
     * tag, the winner badge, the avatar, name, gold and card row; after the loop it may show an
     * interstitial. Any missing key throws JSONException to the caller.
     */
    private void setResult(String result) throws JSONException {
        boolean isRewarded = false;
        JSONObject object = new JSONObject(result);
        // Read only so that a result without "tbid" fails here, before any box is touched.
        object.getString("tbid");
        JSONArray array = object.getJSONArray("data");
        int winnerCount = object.getInt("winnercount");
        boolean isBigFiftyWinner = object.getBoolean("isBig50");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object1 = array.getJSONObject(i);
            // A penalty text appears only for entries that carry "penalty". For a tonkout winner,
            // the bonus text below then replaces it.
            if(object1.has("penalty")){
                penaltyTexts[i].setVisibility(View.VISIBLE);
                penaltyTexts[i].setText("Penalty : "+PrefrenceManager.formatLong(object1.getLong("penalty")));
            }
            // Only the local player's entry sets the "you" tag and makes the result eligible for
            // an ad. The play counters are bumped once, in handleResultData.
            if (PrefrenceManager.getUid().equals(object1.getString("uid"))) {
                youTags[i].setVisibility(View.VISIBLE);
                isRewarded = true;
                // w == 1 marks a winner. The tracking flag is cleared on either branch, so the
                // close event is sent at most once until something sets the flag again.
                if (object1.getInt("w") == 1) {
                    // The player's first win (sign-in's wcg was 0): the lobby asks for a rating.
                    if (Dashboard.isNoWin && Dashboard.uiHandler != null) {
                        Dashboard.isNoWin = false;
                        Dashboard.uiHandler.sendEmptyMessage(1089);
                    }
                    if (PrefrenceManager.getTrackUser()) {
                        GameEvents.sendTs("ResultScreen  track close winner");
                        PrefrenceManager.setTrackUser(false);

                    }
                } else {
                    if (PrefrenceManager.getTrackUser()) {
                        GameEvents.sendTs("ResultScreen  track close loss");
                        PrefrenceManager.setTrackUser(false);
                    }
                }
            }

            // Badge rules, checked in order: a sole winner outside tournaments and Big50 gets the
            // tonkout image or just the layout's own badge; a Big50 winner outside tournaments
            // gets big_fifty_winer; otherwise two or more winners get win_draw. A tournament with
            // one winner matches none, so no badge animates.
            if (object1.getInt("w") == 1) {
                goldTexts[i].setTextColor(Color.parseColor("#ffffff"));
                winnerTexts[i].setBackgroundResource(R.drawable.ribbon_win);
                if (!isTournament && !isBigFiftyWinner && winnerCount == 1) {
                    // For the tonkout case "tonkingoutbonus" must be present, and the bonus text
                    // replaces any penalty text in green.
                    if (object1.has("tonkout") && object1.getInt("tonkout") == 1) {
                        RelativeLayout.LayoutParams tonkImgParam = (RelativeLayout.LayoutParams) tonkImages[i].getLayoutParams();
                        tonkImgParam.width = appUtils.scaleWidthPx(324);
                        tonkImgParam.height = scaleDp(128);
                        tonkImages[i].setBackgroundResource(R.drawable.tonkout_result);
                        penaltyTexts[i].setVisibility(View.VISIBLE);
                        penaltyTexts[i].setText("Bonus : " + PrefrenceManager.formatLong(object1.getLong("tonkingoutbonus")) + " (10% of Pot)");
                        penaltyTexts[i].setTextColor(Color.parseColor("#76FF03"));
                        animateWinnerCard(tonkImages[i]);
                    } else {
                        // Without tonkout, the badge animates only when "tonking" is 1. The key
                        // must exist, or getInt throws and the rest of the result is lost.
                        if (object1.getInt("tonking") == 1) {
                            animateWinnerCard(tonkImages[i]);
                        }
                    }
                } else if (!isTournament && isBigFiftyWinner) {
                    RelativeLayout.LayoutParams bigfiftyWinnerParams = (RelativeLayout.LayoutParams) tonkImages[i].getLayoutParams();
                    bigfiftyWinnerParams.width = appUtils.scaleWidthPx(235);
                    bigfiftyWinnerParams.height = scaleDp(115);
                    tonkImages[i].setLayoutParams(bigfiftyWinnerParams);
                    tonkImages[i].setBackgroundResource(R.drawable.big_fifty_winer);
                    animateWinnerCard(tonkImages[i]);
                } else if (winnerCount >= 2) {
                    RelativeLayout.LayoutParams bigfiftyWinnerParams = (RelativeLayout.LayoutParams) tonkImages[i].getLayoutParams();
                    bigfiftyWinnerParams.width = appUtils.scaleWidthPx(224);
                    bigfiftyWinnerParams.height = scaleDp(118);
                    tonkImages[i].setLayoutParams(bigfiftyWinnerParams);
                    tonkImages[i].setBackgroundResource(R.drawable.win_draw);
                    animateWinnerCard(tonkImages[i]);
                }


            }

            // Checked after the winner rules, so a knocker winner's knock_winner image overrides
            // any badge set above. animateWinnerCard is then posted a second time for the same
            // view.
            if (!isTournament && !isBigFiftyWinner) {
                if (object1.getBoolean("knockerwinner")) {
                    RelativeLayout.LayoutParams bigfiftyWinnerParams = (RelativeLayout.LayoutParams) tonkImages[i].getLayoutParams();
                    bigfiftyWinnerParams.width = appUtils.scaleWidthPx(256);
                    bigfiftyWinnerParams.height = scaleDp(123);
                    tonkImages[i].setLayoutParams(bigfiftyWinnerParams);
                    tonkImages[i].setBackgroundResource(R.drawable.knock_winner);
                    animateWinnerCard(tonkImages[i]);
                }
            }
            // Boxes start INVISIBLE in bindViews. Only boxes with an entry appear, so a two-player
            // result keeps the third box's space but shows nothing there.
            playerFrames[i].setVisibility(View.VISIBLE);
            // The picture path in "pp" is resolved against the base URL and loaded asynchronously
            // by Glide with the application context.
            Glide.with(getApplicationContext()).load(AppUtils.withBaseUrl(object1.getString("pp"))).into(userImages[i]);
            usernames[i].setText(object1.getString("pn"));
            // Tournaments hide the gold row but keep its space (INVISIBLE). Elsewhere a positive
            // "rw" is shown as it is, and zero or negative values take the minus branch with the
            // absolute value.
            if(!isTournament){
                goldLinears[i].setVisibility(View.VISIBLE);
                if(object1.getLong("rw") > 0){
                    goldTexts[i].setText(PrefrenceManager.formatCompactNumber(object1.getLong("rw")));
                }else{
                    goldTexts[i].setText("-"+PrefrenceManager.formatCompactNumber(Math.abs(object1.getLong("rw"))));
                }
            }else{
                goldLinears[i].setVisibility(View.INVISIBLE);
            }
            JSONArray cardArray = object1.getJSONArray("cards");
            Logger.log("ResultScreen card array " + cardArray.toString());
            // A player with no cards keeps the card row hidden and gets no point text, which also
            // keeps the trim below away from an empty buffer.
            if (cardArray.length() > 0) {
                cardPointLinears[i].setVisibility(View.VISIBLE);
                for (int j = 0; j < cardArray.length(); j++) {
                    // The player index picks the card row, and j picks the slot inside it. A
                    // player with more than six cards would run past the six-slot arrays.
                    switch (i) {
                        case 0: {
                            cardsBuilder.append((getCardValue((cardArray.getString(j))) + "+"));
                            cardLefts[j].setVisibility(View.VISIBLE);
                            cardLefts[j].setImageResource(getCardDrawable(cardArray.getString(j)));
                            break;
                        }
                        case 1: {
                            cardsBuilder.append((getCardValue((cardArray.getString(j))) + "+"));
                            cardMiddles[j].setVisibility(View.VISIBLE);
                            cardMiddles[j].setImageResource(getCardDrawable(cardArray.getString(j)));
                            break;
                        }
                        case 2: {
                            cardsBuilder.append((getCardValue((cardArray.getString(j))) + "+"));
                            cardRights[j].setVisibility(View.VISIBLE);
                            cardRights[j].setImageResource(getCardDrawable(cardArray.getString(j)));
                            break;
                        }
                    }
                }
                // The last "+" is cut before "=points" is added. For example, card values 3, 7 and
                // 0 build "3+7+0+", which becomes "3+7+0=" followed by the points string.
                pointTexts[i].setText(cardsBuilder.subSequence(0, cardsBuilder.length() - 1).toString() + "=" + object1.getString("points"));
                // Cleared so that the next player's sum starts empty.
                cardsBuilder.setLength(0);
            }

        }
        // Ads are considered only when the local user took part. A spectator sees a Facebook ad
        // only if one is already loaded; otherwise isFacebookFull chooses Facebook over AdMob. The
        // close listeners do nothing here.
        if (isRewarded) {
            // When isWinFacebookAds is set, the Facebook ad is shown only if one is already
            // loaded, with no counter check. Otherwise an ad is shown only when adCounter is a
            // multiple of displayMode.
            if (AppUtils.isWinFacebookAds) {
                if (FacebookInterstitial.newAd != null) {
                    FacebookInterstitial.showAd(true, new AdCloseListener() {
                        @Override
                        public void onClose() {
                        }
                    });
                }
            } else if (AppUtils.adCounter % AppUtils.displayMode == 0) {
                if (AppUtils.isFacebookFull) {
                    FacebookInterstitial.showAd(true, new AdCloseListener() {
                        @Override
                        public void onClose() {
                        }
                    });
                } else {
                    AdMobInterstitial.showAd(true, new AdCloseListener() {
                        @Override
                        public void onClose() {
                        }
                    });
                }
            }

        }
    }

    /**
     * Renders the two-box league result. type 2 swaps in its own artwork and hides the point and
     * gold areas; type 1 also reads the local player's league points. It catches its own
     * exceptions, so a failure here does not reach handleResultData's catch.
     */
    private void setLeagueResult(String result,int type){
        Logger.log("ResultScreen  SetMultiplierLeagueResult called "+ type);
        leagueType = type;
        // type 2 setup runs before parsing, so the artwork changes even if the JSON later fails.
        if (leagueType == 2) {
            leagueMasterPointRel.setVisibility(View.GONE);
            leagueGoldLinears[0].setVisibility(View.INVISIBLE);
            leagueGoldLinears[1].setVisibility(View.INVISIBLE);
            leagueWinnerFrame.setBackgroundResource(R.drawable.background_winner10);
            leagueBoxes[0].setBackgroundResource(R.drawable.box_result10);
            leagueBoxes[1].setBackgroundResource(R.drawable.box_result10);
            leagueLogo.setBackgroundResource(R.drawable.logo_10);
            findViewById(R.id.bottom_pattie_img).setBackgroundResource(R.drawable.bottom_patti);
            RelativeLayout.LayoutParams pattieImgParams = (RelativeLayout.LayoutParams) findViewById(R.id.bottom_pattie_img).getLayoutParams();
            pattieImgParams.width = appUtils.scaleWidthPx(380);
            RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) leagueLogo.getLayoutParams();
            logoParams.width = appUtils.scaleWidthPx(161);
            logoParams.height = scaleDp(137);
        }
        // Like setResult, this reads "tbid" only so that its absence aborts rendering.
        try {
            JSONObject object = new JSONObject(result);
            object.getString("tbid");
            JSONArray array = object.getJSONArray("data");
            int winnerCount = object.getInt("winnercount");
            boolean isBig50 = object.getBoolean("isBig50");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object1 = array.getJSONObject(i);
                if(object1.has("penalty")){
                    leaguePenaltyTexts[i].setVisibility(View.VISIBLE);
                    leaguePenaltyTexts[i].setText("Penalty : "+PrefrenceManager.formatLong(object1.getLong("penalty")));
                }
                if (PrefrenceManager.getUid().equals(object1.getString("uid"))) {
                    leagueYouTags[i].setVisibility(View.VISIBLE);
                    // Only type 1 and only the local entry fill the league point fields. A result
                    // without the local uid leaves them at 0, so showLeagueAnimation shows "0" and
                    // the total.
                    if (type == 1) {
                        leaguePoint = object1.getInt("lp");
                        leagueMultiplier = object1.getInt("lm");
                        currentPoint = object1.getInt("crp");
                        totalPoint = object1.getInt("ltp");
                        // The multiplier image is looked up by name, for example lm 3 gives
                        // "multiplier_3". getIdentifier returns 0 for an unknown name, and
                        // setBackgroundResource(0) removes the background.
                        multiplierImg.setBackgroundResource(getResources().getIdentifier("multiplier_" + leagueMultiplier, "drawable", getPackageName()));
                        scoreTexts[0].setText(PrefrenceManager.formatCompactNumber(leaguePoint));
                    }
                    if (object1.getInt("w") == 1) {
                        if (PrefrenceManager.getTrackUser()) {
                            GameEvents.sendTs("ResultScreen  track close winner");
                            PrefrenceManager.setTrackUser(false);

                        }
                    } else {
                        if (PrefrenceManager.getTrackUser()) {
                            GameEvents.sendTs("ResultScreen  track close loss");
                            PrefrenceManager.setTrackUser(false);
                        }
                    }
                }

                // Same badge order as setResult but without tournament checks: a sole non-Big50
                // winner first, then a Big50 winner, then a draw of two or more winners.
                // knockerwinner below again overrides the image.
                if (object1.getInt("w") == 1) {
                    leagueGoldTexts[i].setTextColor(Color.parseColor("#ffffff"));
                    leagueWinnerTexts[i].setBackgroundResource(R.drawable.ribbon_win);
                    if (!isBig50 && winnerCount == 1) {
                        if (object1.has("tonkout") && object1.getInt("tonkout") == 1) {
                            RelativeLayout.LayoutParams tonkImgParam = (RelativeLayout.LayoutParams) leagueTonkImages[i].getLayoutParams();
                            tonkImgParam.width = appUtils.scaleWidthPx(324);
                            tonkImgParam.height = scaleDp(128);
                            leagueTonkImages[i].setBackgroundResource(R.drawable.tonkout_result);
                            leaguePenaltyTexts[i].setVisibility(View.VISIBLE);
                            leaguePenaltyTexts[i].setText("Bonus Gold : "+PrefrenceManager.formatLong(object1.getLong("tonkingoutbonus")) + " (10% of PotValue)");
                            leaguePenaltyTexts[i].setTextColor(Color.parseColor("#76FF03"));
                            animateWinnerCard(leagueTonkImages[i]);
                        } else {
                            if (object1.getInt("tonking") == 1) {
                                animateWinnerCard(leagueTonkImages[i]);
                            }
                        }
                    } else {
                        if (isBig50) {
                            RelativeLayout.LayoutParams bigfiftyWinnerParams = (RelativeLayout.LayoutParams) leagueTonkImages[i].getLayoutParams();
                            bigfiftyWinnerParams.width = appUtils.scaleWidthPx(235);
                            bigfiftyWinnerParams.height = scaleDp(115);
                            leagueTonkImages[i].setLayoutParams(bigfiftyWinnerParams);
                            leagueTonkImages[i].setBackgroundResource(R.drawable.big_fifty_winer);
                            animateWinnerCard(leagueTonkImages[i]);
                        } else if (winnerCount >= 2) {
                            RelativeLayout.LayoutParams bigfiftyWinnerParams = (RelativeLayout.LayoutParams) leagueTonkImages[i].getLayoutParams();
                            bigfiftyWinnerParams.width = appUtils.scaleWidthPx(224);
                            bigfiftyWinnerParams.height = scaleDp(118);
                            leagueTonkImages[i].setLayoutParams(bigfiftyWinnerParams);
                            leagueTonkImages[i].setBackgroundResource(R.drawable.win_draw);
                            animateWinnerCard(leagueTonkImages[i]);
                        }
                    }
                }
                if (!isBig50) {
                    if (object1.getBoolean("knockerwinner")) {
                        RelativeLayout.LayoutParams bigfiftyWinnerParams = (RelativeLayout.LayoutParams) leagueTonkImages[i].getLayoutParams();
                        bigfiftyWinnerParams.width = appUtils.scaleWidthPx(256);
                        bigfiftyWinnerParams.height = scaleDp(123);
                        leagueTonkImages[i].setLayoutParams(bigfiftyWinnerParams);
                        leagueTonkImages[i].setBackgroundResource(R.drawable.knock_winner);
                        animateWinnerCard(leagueTonkImages[i]);
                    }
                }
                Glide.with(getApplicationContext()).load(AppUtils.withBaseUrl(object1.getString("pp"))).into(leagueUserImages[i]);
                leagueUsernames[i].setText(object1.getString("pn"));
                // Unlike the normal layout, zero gold hides the league gold row. Positive and
                // negative values are shown as in setResult.
                if(object1.getLong("rw") == 0){
                    leagueGoldLinears[i].setVisibility(View.INVISIBLE);
                }else if(object1.getLong("rw") > 0){
                    leagueGoldTexts[i].setText(PrefrenceManager.formatCompactNumber(object1.getLong("rw")));
                }else{
                    leagueGoldTexts[i].setText("-"+PrefrenceManager.formatCompactNumber(Math.abs(object1.getLong("rw"))));
                }
                JSONArray cardArray = object1.getJSONArray("cards");
                Logger.log("ResultScreen card array " + cardArray.toString());
                if (cardArray.length() > 0) {
                    leagueCardPointLinears[i].setVisibility(View.VISIBLE);
                    for (int j = 0; j < cardArray.length(); j++) {
                        // League card rows: index 0 fills leagueCardLefts and index 1 fills
                        // leagueCardRights. Any further entries have no case, so their cards are
                        // summed but not drawn.
                        switch (i) {
                            case 0: {
                                cardsBuilder.append((getCardValue((cardArray.getString(j))) + "+"));
                                leagueCardLefts[j].setVisibility(View.VISIBLE);
                                leagueCardLefts[j].setImageResource(getCardDrawable(cardArray.getString(j)));
                                break;
                            }
                            case 1: {
                                cardsBuilder.append((getCardValue((cardArray.getString(j))) + "+"));
                                leagueCardRights[j].setVisibility(View.VISIBLE);
                                leagueCardRights[j].setImageResource(getCardDrawable(cardArray.getString(j)));
                                break;
                            }
                        }
                    }
                    leaguePointTexts[i].setText(cardsBuilder.subSequence(0, cardsBuilder.length() - 1).toString() + "=" + object1.getString("points"));
                    cardsBuilder.setLength(0);
                }

            }
            // In league mode this flag decides whether an ad is shown at all, unlike setResult,
            // which requires the local uid among the players. showLeagueAnimation runs from an
            // ad's onClose, or directly when no ad is shown.
            if (AppUtils.isRewardClaimed) {
                if (AppUtils.isWinFacebookAds) {
                    if (FacebookInterstitial.newAd != null) {
                        FacebookInterstitial.showAd(true, new AdCloseListener() {
                            @Override
                            public void onClose() {
                                showLeagueAnimation();
                            }
                        });
                    } else {
                        showLeagueAnimation();
                    }
                } else if (AppUtils.adCounter % AppUtils.displayMode == 0) {
                    if(AppUtils.isFacebookFull){
                        FacebookInterstitial.showAd(true, new AdCloseListener() {
                            @Override
                            public void onClose() {
                                showLeagueAnimation();
                            }
                        });
                    }else{
                        AdMobInterstitial.showAd(true, new AdCloseListener() {
                            @Override
                            public void onClose() {
                                showLeagueAnimation();
                            }
                        });
                    }

                } else {
                    showLeagueAnimation();
                }

            } else {
                showLeagueAnimation();
            }
            // The bottom strip slides in right away, whether or not an ad delays the league
            // animation.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
            bottomPattie.setVisibility(View.VISIBLE);
            bottomPattie.startAnimation(animation);
        }catch(Exception e){
            GameEvents.reportException(WinnerScreen.this, "ResultScreen ","SetLeagueResult", e);
            e.printStackTrace();
        }
    }

    /**
     * Runs once per league result, after any ad closes. For type 1 it counts up the points, and
     * for every type it starts the confetti chain.
     */
    private void showLeagueAnimation() {
        Logger.log("ResultScreen  ShowLeagueAnimation called");
        if (leagueType == 1) {
            if (currentPoint != 0) {
                // Timeline when currentPoint is not 0: at 500 ms scoreTexts[1] counts from 0 to
                // currentPoint over one second, and at 1500 ms scoreTexts[2] counts from 0 to
                // totalPoint over one second. These runnables go to new Handlers, so finish() does
                // not remove them.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("ResultScreen  Current point "+ currentPoint + " Total POint "+totalPoint);
                        ValueAnimator animator = ValueAnimator.ofInt(0, currentPoint);
                        animator.setDuration(1000);
                        gameHelper.playProgressIncreased();
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                scoreTexts[1].setText(animation.getAnimatedValue() + "");

                            }
                        });
                        animator.start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ValueAnimator animator = ValueAnimator.ofInt(0, totalPoint);
                                animator.setDuration(1000);
                                gameHelper.playProgressIncreased();
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        scoreTexts[2].setText(animation.getAnimatedValue()+" ");

                                    }
                                });
                                animator.start();
                            }
                        }, 1000);

                    }
                }, 500);

            } else {
                // With no current points, both texts are set directly with no sound. The total is
                // shown in the compact format here instead of as a raw integer.
                scoreTexts[1].setText("0");
                scoreTexts[2].setText(PrefrenceManager.formatCompactNumber(totalPoint));

            }
        }
        playLeagueConfetti(0);
    }


    /**
     * Finds every view by id, many of them through names built at run time such as "player_frm"
     * plus 1 to 3, and scales their sizes. Widths go through scaleWidthPx and heights through
     * scaleDp. It also sets each view's starting visibility before any result is drawn.
     */
    private void bindViews(){
        normalWinnerFrame = (FrameLayout) findViewById(R.id.normal_winner_frm);
        FrameLayout.LayoutParams glowParams = (FrameLayout.LayoutParams)findViewById(R.id.glow).getLayoutParams();
        glowParams.width = appUtils.scaleWidthPx(1173);
        glowParams.height = scaleDp(554);
        closeButton = (ImageView) findViewById(R.id.close);
        FrameLayout.LayoutParams closeBtnParams = (FrameLayout.LayoutParams)closeButton.getLayoutParams();
        // Scaled from a 90 px size on a 720-high design. For example, baseHeight 1080 gives 1080 *
        // 90 / 720 = 135 px for both sides.
        int closeV = (appUtils.baseHeight * 90/720);
        closeBtnParams.width = closeV;
        closeBtnParams.height = closeV;
        closeBtnParams.bottomMargin = (appUtils.baseHeight * 10/720);
        closeBtnParams.rightMargin = (appUtils.baseHeight * 30/720);
        FrameLayout.LayoutParams winnerFrmParams = (FrameLayout.LayoutParams) findViewById(R.id.center_main_frm).getLayoutParams();
        winnerFrmParams.topMargin = scaleDp(-20);
        //normal game winner
        for (int i = 0; i < playerFrames.length; i++) {
            playerFrames[i] = (RelativeLayout) findViewById(getResources().getIdentifier("player_frm" +(i+1), "id", getPackageName()));
            LinearLayout.LayoutParams playerFrameParams = (LinearLayout.LayoutParams)playerFrames[i].getLayoutParams();
            // The first box sits higher: a 60 design-unit top margin, against 130 for the other
            // two.
            playerFrameParams.topMargin = scaleDp(i ==0 ? 60 : 130);
            RelativeLayout.LayoutParams boxParams = (RelativeLayout.LayoutParams) findViewById(getResources().getIdentifier("box" + (i + 1), "id", getPackageName())).getLayoutParams();
            boxParams.width = appUtils.scaleWidthPx(338);
            boxParams.height = scaleDp(343);
            RelativeLayout.LayoutParams userFrmParams = (RelativeLayout.LayoutParams) findViewById(getResources().getIdentifier("user_frm" + (i + 1), "id", getPackageName())).getLayoutParams();
            userFrmParams.width = scaleDp(239);
            userFrmParams.height = scaleDp(210);
            userFrmParams.topMargin = scaleDp(-140);
            userImages[i] = (CircleImageView) findViewById(getResources().getIdentifier("user_img" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams userParams = (FrameLayout.LayoutParams) userImages[i].getLayoutParams();
            userParams.height = userParams.width = scaleDp(180);
            userParams.leftMargin = appUtils.scaleWidthPx(2);
            userParams.topMargin = scaleDp(12);
            youTags[i] = (ImageView) findViewById(getResources().getIdentifier("you_tag" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams youTagParams = (FrameLayout.LayoutParams) youTags[i].getLayoutParams();
            youTagParams.height = youTagParams.width = scaleDp(75);
            youTagParams.leftMargin = appUtils.scaleWidthPx(-24);
            winnerTexts[i] = (TextView) findViewById(getResources().getIdentifier("winner_txt" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams winnerTxtParams = (RelativeLayout.LayoutParams)winnerTexts[i].getLayoutParams();
            winnerTxtParams.width = appUtils.scaleWidthPx(278);
            winnerTxtParams.height = scaleDp(94);
            winnerTxtParams.topMargin = scaleDp(12);

            cardPointLinears[i] = (LinearLayout) findViewById(getResources().getIdentifier("card_point_linear" + (i + 1), "id", getPackageName()));
            
            
            pointTexts[i] = (TextView) findViewById(getResources().getIdentifier("point_txt" + (i + 1), "id", getPackageName()));
            pointTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(22));
            pointTexts[i].setTypeface(FontLoader.boldFont);
            usernames[i] = (TextView) findViewById(getResources().getIdentifier("username" + (i + 1), "id", getPackageName()));
            usernames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(22));
            usernames[i].setTypeface(FontLoader.boldFont);
            goldLinears[i] =  (LinearLayout) findViewById(getResources().getIdentifier("gold_linear" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams goldLinearParams = (RelativeLayout.LayoutParams)goldLinears[i].getLayoutParams();
            goldLinearParams.topMargin = scaleDp(4);
            LinearLayout.LayoutParams bgGoldParams = (LinearLayout.LayoutParams) findViewById(getResources().getIdentifier("bg_user" + (i + 1), "id", getPackageName())).getLayoutParams();
            bgGoldParams.width = appUtils.scaleWidthPx(240);
            bgGoldParams.height = scaleDp(50);
            LinearLayout.LayoutParams bgUserParams = (LinearLayout.LayoutParams) findViewById(getResources().getIdentifier("coin" + (i + 1), "id", getPackageName())).getLayoutParams();
            bgUserParams.width = scaleDp(40);
            bgUserParams.height =scaleDp(41);
            goldTexts[i] = (TextView) findViewById(getResources().getIdentifier("gold" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams goldTextParams = (LinearLayout.LayoutParams)goldTexts[i].getLayoutParams();
            goldTextParams.leftMargin = appUtils.scaleWidthPx(10);
            goldTexts[i].setPadding(0,0,0,scaleDp(6));
            goldTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(26));
            goldTexts[i].setTypeface(FontLoader.boldFont);
            penaltyTexts[i] = (TextView) findViewById(getResources().getIdentifier("panalty" + (i + 1), "id", getPackageName()));
            penaltyTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(22));
            penaltyTexts[i].setTypeface(FontLoader.boldFont);
            tonkImages[i] = (ImageView) findViewById(getResources().getIdentifier("tonk_img" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams tonkImgParams = (RelativeLayout.LayoutParams)tonkImages[i].getLayoutParams();
            tonkImgParams.width = appUtils.scaleWidthPx(216);
            tonkImgParams.height = scaleDp(116);

            //set up game initials
            tonkImages[i].setVisibility(View.INVISIBLE);
            penaltyTexts[i].setVisibility(View.GONE);
            playerFrames[i].setVisibility(View.INVISIBLE);
            cardPointLinears[i].setVisibility(View.INVISIBLE);
            youTags[i].setVisibility(View.GONE);
           LinearLayout.LayoutParams ponitParams = (LinearLayout.LayoutParams) pointTexts[i].getLayoutParams();
            ponitParams.leftMargin = appUtils.scaleWidthPx(2);
            ponitParams.topMargin = appUtils.scaleHeightPx(6);
        }
        // A single loop fills all three card arrays, since each holds six slots. Every card starts
        // GONE until a result fills it.
        for (int i = 0; i < cardRights.length; i++) {
            cardLefts[i] = (ImageView) findViewById(getResources().getIdentifier("card_left" + (i + 1), "id", getPackageName()));
            cardMiddles[i] = (ImageView) findViewById(getResources().getIdentifier("card_middle" + (i + 1), "id", getPackageName()));
            cardRights[i] = (ImageView) findViewById(getResources().getIdentifier("card_right" + (i + 1), "id", getPackageName()));
            cardRights[i].setVisibility(View.GONE);
            cardLefts[i].setVisibility(View.GONE);
            cardMiddles[i].setVisibility(View.GONE);
            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams)cardRights[i].getLayoutParams();
            cardParams.width = appUtils.scaleWidthPx(50);
            cardParams.height = scaleDp(60);
            LinearLayout.LayoutParams cardLeftParams = (LinearLayout.LayoutParams)cardLefts[i].getLayoutParams();
            cardLeftParams.width = appUtils.scaleWidthPx(50);
            cardLeftParams.height = scaleDp(60);
            LinearLayout.LayoutParams cardMiddleParams = (LinearLayout.LayoutParams)cardMiddles[i].getLayoutParams();
            cardMiddleParams.width = appUtils.scaleWidthPx(50);
            cardMiddleParams.height = scaleDp(60);
        }
        waitText = (TextView) findViewById(R.id.wait_txt);
        waitText.setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(30));
        waitText.setTypeface(FontLoader.boldFont);
        waitText.setVisibility(View.GONE);
        buttonLinear = (LinearLayout) findViewById(R.id.button_linear);
        exitButton = (TextView) findViewById(R.id.exit);
        LinearLayout.LayoutParams exitButtonParams = (LinearLayout.LayoutParams)exitButton.getLayoutParams();
        exitButtonParams.width = appUtils.scaleWidthPx(250);
        exitButtonParams.height = scaleDp(76);
        exitButton.setPadding(0,0,0,appUtils.scaleHeightPx(16));
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(32));
        exitButton.setTypeface(FontLoader.boldFont);
        newGameButton = (TextView) findViewById(R.id.new_game);
        LinearLayout.LayoutParams newGameButtonParams = (LinearLayout.LayoutParams)newGameButton.getLayoutParams();
        newGameButtonParams.width = appUtils.scaleWidthPx(250);
        newGameButtonParams.height = scaleDp(84);
        newGameButtonParams.leftMargin = appUtils.scaleWidthPx(80);
        newGameButton.setPadding(0,0,0,appUtils.scaleHeightPx(16));
        newGameButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(32));
        newGameButton.setTypeface(FontLoader.boldFont);
        tournamentNewButton = (TextView) findViewById(R.id.tournament_new);
        LinearLayout.LayoutParams tournamentNewButtonParams = (LinearLayout.LayoutParams)tournamentNewButton.getLayoutParams();
        tournamentNewButtonParams.width = appUtils.scaleWidthPx(220);
        tournamentNewButtonParams.height = scaleDp(94);
        tournamentNewButton.setPadding(0,0,0,scaleDp(16));
        tournamentNewButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(28));
        tournamentNewButton.setTypeface(FontLoader.boldFont);

        exitButton.setOnClickListener(this);
        newGameButton.setOnClickListener(this);
        tournamentNewButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        //League master screen___________________________

        leagueWinnerFrame = (FrameLayout) findViewById(R.id.league_winner);
        // The league layout has two boxes, and its badge images start GONE rather than INVISIBLE.
        for (int i=0;i<leagueTonkImages.length;i++){
            leagueBoxes[i] = (ImageView) findViewById(getResources().getIdentifier("league_box" +(i+1), "id", getPackageName()));
            RelativeLayout.LayoutParams boxParams = (RelativeLayout.LayoutParams) leagueBoxes[i].getLayoutParams();
            boxParams.width = appUtils.scaleWidthPx(338);
            boxParams.height = scaleDp(343);
            RelativeLayout.LayoutParams userFrmParams = (RelativeLayout.LayoutParams) findViewById(getResources().getIdentifier("league_user_frm" + (i + 1), "id", getPackageName())).getLayoutParams();
            userFrmParams.width = scaleDp(239);
            userFrmParams.height = scaleDp(210);
            userFrmParams.topMargin = scaleDp(-140);

            leagueUserImages[i] = (CircleImageView) findViewById(getResources().getIdentifier("league_user_img"+(i+1), "id", getPackageName()));
            FrameLayout.LayoutParams userParams = (FrameLayout.LayoutParams) leagueUserImages[i].getLayoutParams();
            userParams.height = userParams.width = scaleDp(180);
            userParams.leftMargin = appUtils.scaleWidthPx(2);
            userParams.topMargin = scaleDp(12);
            leagueYouTags[i] = (ImageView) findViewById(getResources().getIdentifier("league_you_tag"+(i+1), "id", getPackageName()));
            leagueYouTags[i].setVisibility(View.GONE);
            FrameLayout.LayoutParams youTagParams = (FrameLayout.LayoutParams) leagueYouTags[i].getLayoutParams();
            youTagParams.height = youTagParams.width = scaleDp(75);
            youTagParams.leftMargin = appUtils.scaleWidthPx(-24);
            leagueWinnerTexts[i]  = (TextView) findViewById(getResources().getIdentifier("league_winner_txt"+(i+1), "id", getPackageName()));
            RelativeLayout.LayoutParams winnerTxtParams = (RelativeLayout.LayoutParams) leagueWinnerTexts[i].getLayoutParams();
            winnerTxtParams.width = appUtils.scaleWidthPx(278);
            winnerTxtParams.height = scaleDp(94);
            winnerTxtParams.topMargin = scaleDp(12);
            leagueCardPointLinears[i] = (LinearLayout) findViewById(getResources().getIdentifier("league_card_point_linear"+(i+1), "id", getPackageName()));
            leaguePointTexts[i] = (TextView) findViewById(getResources().getIdentifier("league_point_txt"+(i+1), "id", getPackageName()));
            leaguePointTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(22));
            leaguePointTexts[i].setTypeface(FontLoader.boldFont);
            leagueUsernames[i]  = (TextView) findViewById(getResources().getIdentifier("league_username"+(i+1), "id", getPackageName()));
            leagueUsernames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(22));
            leagueUsernames[i].setTypeface(FontLoader.boldFont);
            leagueGoldLinears[i] =  (LinearLayout) findViewById(getResources().getIdentifier("league_gold_linear"+(i+1), "id", getPackageName()));
            RelativeLayout.LayoutParams goldLinearParams = (RelativeLayout.LayoutParams)leagueGoldLinears[i].getLayoutParams();
            goldLinearParams.topMargin = scaleDp(4);
            LinearLayout.LayoutParams bgGoldParams = (LinearLayout.LayoutParams) findViewById(getResources().getIdentifier("league_bg_user"+(i+1), "id", getPackageName())).getLayoutParams();
            bgGoldParams.width = appUtils.scaleWidthPx(240);
            bgGoldParams.height = scaleDp(50);
            LinearLayout.LayoutParams bgUserParams = (LinearLayout.LayoutParams) findViewById(getResources().getIdentifier("league_coin"+(i+1), "id", getPackageName())).getLayoutParams();
            bgUserParams.width = scaleDp(40);
            bgUserParams.height =scaleDp(41);
            leagueGoldTexts[i]  = (TextView) findViewById(getResources().getIdentifier("league_gold"+(i+1), "id", getPackageName()));
            LinearLayout.LayoutParams goldTextParams = (LinearLayout.LayoutParams)leagueGoldTexts[i].getLayoutParams();
            goldTextParams.leftMargin = appUtils.scaleWidthPx(10);
            leagueGoldTexts[i].setPadding(0,0,0,scaleDp(6));
            leagueGoldTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(26));
            leagueGoldTexts[i].setTypeface(FontLoader.boldFont);
            leaguePenaltyTexts[i]  = (TextView) findViewById(getResources().getIdentifier("league_panalty"+(i+1), "id", getPackageName()));
            leaguePenaltyTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(22));
            leaguePenaltyTexts[i].setTypeface(FontLoader.boldFont);
            leagueTonkImages[i] =  (ImageView) findViewById(getResources().getIdentifier("league_tonk_img"+(i+1), "id", getPackageName()));
            RelativeLayout.LayoutParams tonkImgParams = (RelativeLayout.LayoutParams)leagueTonkImages[i].getLayoutParams();
            tonkImgParams.width = appUtils.scaleWidthPx(216);
            tonkImgParams.height = scaleDp(116);

            leaguePenaltyTexts[i].setVisibility(View.GONE);
            leagueTonkImages[i].setVisibility(View.GONE);
            leagueCardPointLinears[i].setVisibility(View.GONE);
        }
        // Only the second league box gets a left margin, which sets the gap between the two boxes.
        LinearLayout.LayoutParams leagueFrm2Params = (LinearLayout.LayoutParams) findViewById(R.id.league_player_frm2).getLayoutParams();
        leagueFrm2Params.leftMargin = appUtils.scaleWidthPx(80);
        for (int i=0;i<leagueCardLefts.length;i++){
            leagueCardLefts[i] = (ImageView) findViewById(getResources().getIdentifier("league_card_left"+(i+1), "id", getPackageName()));
            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams)leagueCardLefts[i].getLayoutParams();
            cardParams.width = appUtils.scaleWidthPx(50);
            cardParams.height = scaleDp(70);
            leagueCardRights[i] = (ImageView) findViewById(getResources().getIdentifier("league_card_right"+(i+1), "id", getPackageName()));
            LinearLayout.LayoutParams cardRightParam = (LinearLayout.LayoutParams)leagueCardRights[i].getLayoutParams();
            cardRightParam.width = appUtils.scaleWidthPx(50);
            cardRightParam.height = scaleDp(70);
            leagueCardLefts[i].setVisibility(View.GONE);
            leagueCardRights[i].setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams pattieLinearParams = (FrameLayout.LayoutParams)findViewById(R.id.bottom_pattie).getLayoutParams();
        pattieLinearParams.bottomMargin = scaleDp(40);
        bottomPattie = (RelativeLayout) findViewById(R.id.bottom_pattie);
        bottomPattie.setVisibility(View.INVISIBLE);
        leagueMasterPointRel =(RelativeLayout) findViewById(R.id.league_master_point_rel);
        RelativeLayout.LayoutParams pattiImgParams = (RelativeLayout.LayoutParams) findViewById(R.id.bottom_pattie_img).getLayoutParams();
        pattiImgParams.width = appUtils.scaleWidthPx(1105);
        pattiImgParams.height = scaleDp(116);
        leagueLogo = (ImageView) findViewById(R.id.league_logo);
        RelativeLayout.LayoutParams leagueLogoParams = (RelativeLayout.LayoutParams) leagueLogo.getLayoutParams();
        leagueLogoParams.width = appUtils.scaleWidthPx(260);
        leagueLogoParams.height = scaleDp(170);

        // Labels "text1" to "text3" and values "score1" to "score3" are styled together. Every
        // value starts at "0" until a league result or showLeagueAnimation replaces it.
        TextView[] tempText = new TextView[3];
        for (int i=0;i<scoreTexts.length;i++){
            tempText[i] = (TextView) findViewById(getResources().getIdentifier("text"+(i+1), "id", getPackageName()));
            tempText[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(28));
            tempText[i].setTypeface(FontLoader.boldFont);

            scoreTexts[i] = (TextView) findViewById(getResources().getIdentifier("score"+(i+1), "id", getPackageName()));
            // score2 keeps the size from the layout; the other two get a fixed 142 by 53 box.
            if(i !=1){
                LinearLayout.LayoutParams scoreParams = (LinearLayout.LayoutParams) scoreTexts[i].getLayoutParams();
                scoreParams.topMargin = scaleDp(4);
                scoreParams.width = appUtils.scaleWidthPx(142);
                scoreParams.height = scaleDp(53);
            }
            scoreTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(28));
            scoreTexts[i].setTypeface(FontLoader.boldFont);
            scoreTexts[i].setText("0");
            // Only two icons exist, "i1" at 34 by 37 and "i2" at 24 by 27 design units.
            if(i<2){
                RelativeLayout.LayoutParams iParams = (RelativeLayout.LayoutParams) findViewById(getResources().getIdentifier("i"+(i+1), "id", getPackageName())).getLayoutParams();
                iParams.width = appUtils.scaleWidthPx(i ==0 ? 34 : 24);
                iParams.height = scaleDp(i == 0 ? 37 : 27);
                iParams.leftMargin = iParams.rightMargin = appUtils.scaleWidthPx(20);
            }

        }
        LinearLayout.LayoutParams multiplierRelParams = (LinearLayout.LayoutParams) findViewById(R.id.multiplier_rel).getLayoutParams();
        multiplierRelParams.width = appUtils.scaleWidthPx(142);
        multiplierRelParams.height = scaleDp(53);
        multiplierImg = (ImageView) findViewById(R.id.multiplier_img);
        RelativeLayout.LayoutParams multiplierParams = (RelativeLayout.LayoutParams) multiplierImg.getLayoutParams();
        multiplierParams.width = appUtils.scaleWidthPx(35);
        multiplierParams.height = scaleDp(27);
        multiplierParams.leftMargin = appUtils.scaleWidthPx(4);
        RelativeLayout.LayoutParams btnFrmParams = (RelativeLayout.LayoutParams) findViewById(R.id.btn_frm).getLayoutParams();
        btnFrmParams.leftMargin = appUtils.scaleWidthPx(20);
        btnGlow = (ImageView) findViewById(R.id.btn_glow);
        FrameLayout.LayoutParams btnGlowParams = (FrameLayout.LayoutParams) btnGlow.getLayoutParams();
        btnGlowParams.width = appUtils.scaleWidthPx(230);
        btnGlowParams.height = scaleDp(116);
        leagueContinue = (TextView) findViewById(R.id.league_continue);
        FrameLayout.LayoutParams continueParams = (FrameLayout.LayoutParams) leagueContinue.getLayoutParams();
        continueParams.width = appUtils.scaleWidthPx(200);
        continueParams.height = scaleDp(83);
        leagueContinue.setPadding(0,0,0,scaleDp(10));
        leagueContinue.setTextSize(TypedValue.COMPLEX_UNIT_PX,appUtils.scaleWidth(28));
        leagueContinue.setTypeface(FontLoader.boldFont);
        leagueContinue.setOnClickListener(this);
        // Each confetti view gets its own square size, and the last two are pushed in from the
        // left and right edges.
        for (int i=0;i<stripAnims.length;i++){
            stripAnims[i] =(KonfettiView) findViewById(getResources().getIdentifier("strip_anim"+(i+1), "id", getPackageName()));
            FrameLayout.LayoutParams stripParams = (FrameLayout.LayoutParams) stripAnims[i].getLayoutParams();
            switch (i){
                case 0:
                    stripParams.width = stripParams.height = scaleDp(460);
                    break;
                case 1:
                    stripParams.width = stripParams.height = scaleDp(500);
                    break;
                case 2:
                    stripParams.width = stripParams.height = scaleDp(500);
                    stripParams.leftMargin = appUtils.scaleWidthPx(80);
                    stripParams.bottomMargin = scaleDp(40);
                    break;
                case 3:
                    stripParams.width = stripParams.height = scaleDp(400);
                    stripParams.rightMargin = appUtils.scaleWidthPx(80);
                    stripParams.bottomMargin = scaleDp(40);
                    break;
            }
        }
    }

    /**
     * Fires one burst on the confetti view at pos one second after the call, then schedules the
     * next index, so a call with 0 fires views 0 to 3 at 1, 2, 3 and 4 seconds. Nothing runs once
     * finish() has set resultHandler to null.
     */
    public void playLeagueConfetti(int pos){
        // A one-element array lets the runnable change the captured index, which a plain final int
        // would not allow.
        final int[] position = {pos};
        if(resultHandler!=null){
            resultHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each burst uses 100 square and circular particles in three colours, flying
                    // in any direction, living 2000 ms and fading. It starts at half the view's
                    // width and one third of its height.
                    nl.dionsegijn.konfetti.ParticleSystem builder = stripAnims[position[0]].build();
                    builder.addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA);
                    builder.setDirection(0, 359);
                    builder.setSpeed(1f, 5f);
                    builder.setFadeOutEnabled(true);
                    builder.setTimeToLive(2000);
                    builder.addShapes(nl.dionsegijn.konfetti.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.models.Shape.Circle.INSTANCE);
                    builder.addSizes(new nl.dionsegijn.konfetti.models.Size(12, 5f));
                    builder.setPosition(stripAnims[position[0]].getWidth() / 2, stripAnims[position[0]].getHeight() / 3);
                    builder.burst(100);
                    position[0]++;
                    // chain the burst through all four confetti views
                    if(position[0]<4){
                        Logger.log("ResultScreen   leagueWinAnimation "+ position[0]);
                        playLeagueConfetti(position[0]);
                    }

                }
            },1000);
        }


    }


    /**
     * Hides nothing and returns at once. The badge appears only when the posted runnable runs two
     * seconds later, and if resultHandler is null no animation is posted and the view keeps its
     * starting visibility.
     */
    private void animateWinnerCard(final ImageView view){
        // The offset is measured when the animation starts two seconds later, after layout.
        // Scaling pivots on the view's centre, so it shrinks in place as it slides.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setDuration(500);
        final AnimationSet set = new AnimationSet(false);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if(resultHandler!=null){
            resultHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For example, an absolute left of 230 px with scaleWidthPx(10) = 15 gives
                    // 215. The badge starts 215 px to the right of its place and slides to offset
                    // 0 while shrinking.
                    int left = getAbsoluteLeft(view)- appUtils.scaleWidthPx(10);
                    TranslateAnimation translateAnimation = new TranslateAnimation(left,0,0,0);
                    translateAnimation.setInterpolator(new LinearInterpolator());
                    translateAnimation.setFillAfter(false);
                    translateAnimation.setDuration(500);
                    set.addAnimation(translateAnimation);
                    set.addAnimation(scaleAnimation);
                    view.startAnimation(set);
                    // Shown only after the animation has started, so the badge never flashes at
                    // its final place first.
                    view.setVisibility(View.VISIBLE);
                }
            },2000);
        }


    }

    /**
     * Turns a card code into a drawable id by changing "-" to "_". Codes without "j" get a "card_"
     * prefix, so "a-7" looks up "card_a_7"; codes with "j" use the converted code alone. An
     * unknown name gives 0.
     */
    private int getCardDrawable(String cardCode){
        int id;
        if(!cardCode.contains("j")){
           cardCode = cardCode.replace("-","_");
            id = getResources().getIdentifier("card_"+cardCode, "drawable", getPackageName());
        }else{
             cardCode = cardCode.replace("-","_");
            id = getResources().getIdentifier(cardCode, "drawable", getPackageName());
        }
        return id;
    }

    /**
     * Codes containing "j" count 0. Any other code must have a number after its first "-": "a-7"
     * gives 7, and a code without "-" or with a non-number throws.
     */
    public int getCardValue(String cardCode) {
        if (cardCode.contains("j")) {
            return 0;
        } else {
            String[] cards = cardCode.split("-");
            return Integer.parseInt(cards[1]);
        }
    }
    /**
     * Adds getLeft up the parent chain until the parent is the root view. For example, a view 30
     * px into a parent that sits 200 px into the root gives 230.
     */
    private int getAbsoluteLeft(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getAbsoluteLeft((View) myView
                    .getParent());
    }

    @Override
    public void onClick(View v) {
        // The check comes before the sound, so ignored taps make no sound. For example, taps at
        // 5000 ms and 5600 ms differ by 600, so the second is dropped and lastClickTime stays at
        // 5000.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        gameHelper.playButtonClick();
        switch (v.getId()) {
            // Tells the game screen with 1086, if it exists, and closes.
            case R.id.new_game:{
                if(Playing.handler!=null){
                    Playing.handler.sendEmptyMessage(1086);
                }
                finish();
                break;
            }
            // Shows the loader and sends the exit event. The screen stays open until a handler
            // message such as 1004, 1058 or 1059 arrives.
            case R.id.exit : {
                loaderDialog.show();
                loaderDialog.show("Please Wait.");
                GameEvents.sendEg();
                break;
            }
            case R.id.tournament_new :{
                loaderDialog.show("Please Wait...");
                loaderDialog.show();
                GameEvents.sendLtnew();
                break;
            }
            // Tournament games send their own leave event first, and AppUtils.isReady is cleared
            // before closing.
            case R.id.close :{
                if(isTournament){
                    GameEvents.sendUlgs();
                }
                AppUtils.isReady = false;
                finish();
                break;
            }
            // The button is disabled before sending, so it can send only once. A leagueType other
            // than 1 or 2 does nothing.
            case R.id.league_continue:{
                if (leagueType == 1) {
                    leagueContinue.setEnabled(false);
                    GameEvents.sendLi(true);
                } else if (leagueType == 2) {
                    leagueContinue.setEnabled(false);
                    GameEvents.sendEd(true);
                }
            }
        }
    }

    /**
     * Tells the game screen with 1018, if it exists, and shows a countdown of "Time" seconds that
     * closes this screen when it ends. A missing "Time" is reported and no countdown starts.
     */
    private void startWaitTimer(JSONObject object){
        try {
            if(Playing.handler!=null){
                Playing.handler.sendEmptyMessage(1018);
            }
            long timer = object.getLong("Time");
            Logger.log("ResultScreen count down WaitTimer "+ timer);
            waitText.setVisibility(View.VISIBLE);

            // Ticks every 1000 ms over Time * 1000 ms. For example, Time 5 first shows about 5,
            // reaches 2 at roughly 2000 ms left and then disables exit.
            waitTimer = new CountDownTimer(timer*1000,1000){

                @Override
                public void onTick(long millisUntilFinished) {
                    // The shown number is the whole seconds that "Time" leaves, rounded.
                    countdownSeconds = (int) ((millisUntilFinished + 500) / 1000);
                    waitText.setText("Your Game Start Within "+countdownSeconds+" sec...");
                    // Exit is disabled once 2 seconds or fewer are left.
                    if(countdownSeconds <=2){
                        exitButton.setEnabled(false);
                    }
                    Logger.log("ResultScreen "+ countdownSeconds);
                }

                @Override
                public void onFinish() {
                    Logger.log("ResultScreen count down WaitTimer stop");
                    // Closing cancels this timer and clears the handler. The wait text is hidden
                    // after finish() has already been called.
                    finish();
                    waitText.setVisibility(View.GONE);
                }
            }.start();

        } catch (JSONException e) {
            GameEvents.reportException(this, "ResultScreen ","handleGameStartTimer" ,e);
            e.printStackTrace();
        }
    }

    // scales a size designed for a 720px-high screen
    private int scaleDp(int value){
        // Integer arithmetic, so results round down. For example, baseHeight 1080 and value 60
        // give 90, and baseHeight 1000 and value 41 give 56.
        return (appUtils.baseHeight * value)/720;
    }

    /**
     * On KitKat and later it hides the status and navigation bars in sticky immersive mode. The
     * listener puts them back whenever the fullscreen bit is cleared. It also stores sdkVersion,
     * which onWindowFocusChanged reads.
     */
    private void hideSystemUi(){
        Logger.log("ResultScreen  hideSystemUI calledS");
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            });
        }
    }

    /**
     * The back key is swallowed, so the screen closes only through its buttons, handler messages
     * or the countdown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sets the same flags again each time focus returns. sdkVersion is already set, because
        // hideSystemUi runs in onCreate before focus can arrive.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Publishes this screen's handler and activity in shared statics, so code outside this
        // class can reach the visible screen.
        AppUtils.handler = resultHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.activateSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same statics are set again on pause, and the session is marked inactive.
        AppUtils.handler = resultHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.deactivateSession();
    }

    @Override
    public void finish() {
        Logger.log("ResultScreen  finish called.");
        // AppUtils.isLoading stays true only if Event10 or LeagueMaster still has a handler.
        if (Event10.handler == null && LeagueMaster.uiHandler == null) {
            AppUtils.isLoading = false;
        } else {
            AppUtils.isLoading = true;
        }
        if (resultHandler != null) {
            // Removing pending callbacks drops any badge animations and confetti bursts not yet
            // run. Setting the field to null makes later callers skip posting.
            resultHandler.removeCallbacksAndMessages(null);
            resultHandler = null;
        }
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        if (loaderDialog != null && loaderDialog.isShowing) {
            loaderDialog.dismiss();
        }
        try {
            if (PopupDialogs.alertDialog2 != null && PopupDialogs.alertDialog2.isShowing()) {
                PopupDialogs.alertDialog2.dismiss();
            }
        } catch (Exception e) {
            GameEvents.reportException(this, "ResultScreen ","Method-FINISH" ,e);
            e.printStackTrace();
        }
        super.finish();
        // Passing 0 means no enter animation for the screen underneath, while this one leaves with
        // transition_out.
        overridePendingTransition(0, R.anim.transition_out);
    }

}
