/*
 * Runs the lotto screen, where a player picks one of five lotto tables, buys tickets by scratching
 * cards and views the previous draw's winners. onCreate builds the views, installs lottoHandler
 * and reads the launching intent; after that, socket replies arrive as messages on lottoHandler,
 * which parse JSON with Gson into the shared static lists and fields and then redraw through
 * setTicketList, setCurrentLotto and setWinnerData. A ticket purchase runs through dialogs: a
 * ticket tap opens either the coupon popup or the scratch card, and the static methods
 * onRewardSuccess, enableScratch and showTicketNumber are called from outside while those dialogs
 * are open, so the static view fields they touch must already be set. Countdown timers move the
 * screen between buying, waiting for results and showing them, and finish cancels them and
 * detaches the handler.
 */
package com.drarirel.tonkonline.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.model.PlayerStats;
import app.model.Quest;
import app.model.StoreItem2;
import app.model.TournamentInfo;
import app.playing.adapter.QuestAdapter2;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.ScratchView;
import com.drarirel.tonkonline.util.SoundManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************
 * LOTTO LAND SCREEN
 * File name-"LottoLandScreen.java"
 ***************************************************/
public class LottoLandScreen extends Activity implements View.OnClickListener{
	/**
	 * Debugging tag
	 */
	private static String TAG = ">>>LOTTO ";
	/**
	 * Event switch by handler
	 */
	public static Handler lottoHandler;
	/**
	 * Current lotto table
	 */
	static TournamentInfo currentLotto;
	/**
	 * Ticket numbers, gems ticket numbers and gems cost list
	 */
	static ArrayList<Integer> ticketNumbers = new ArrayList<>(), gemTicketNumbers = new ArrayList<>(), gemsCost = new ArrayList<>();
	/**
	 * Purchased Ticket Number, Which has scratched by User
	 */
	public static ArrayList<Integer> myTickets = new ArrayList<>();
	/**
	 * Previous Table Winner List and his user ticket list
	 */
	public static ArrayList<PlayerStats> previousWinners = new ArrayList<>();
	/**
	 * Ticket numbers the player held in the previous draw. setPossibilityTicket reads it by slot
	 * index, so it must hold at least as many entries as the list passed there.
	 */
	public static ArrayList<Integer> previousTickets = new ArrayList<>();
	/**
	 * Previous winning ticket number
	 */
	public static int previousWinningNumber = 0;
	/**
	 * Purchased ticket count and selected ticket index
	 */
	static int purchasedTicketCount;
	/**
	 * Grid position of the tapped ticket. showTicketNumber and onRewardSuccess use it to index
	 * ticketNumbers when useGems is false and gemTicketNumbers when it is true, so both lists need
	 * an entry at this position.
	 */
	public static int selectedTicketIndex;
	/**
	 * Scratch layer of the single-ticket scratch card. showScratchCard creates a new one each time
	 * the card opens, and enableScratch turns it on once the video reward arrives.
	 */
	static ScratchView scratchView;

	static TextView scratchText;
	/**
	 * Watch Video button of the scratch card. It is static because startRewardTimer,
	 * onRewardSuccess and the handler update it; the timer and handler check it for null, since
	 * the card may never have been opened.
	 */
	static MagicTextView watchVideoButton;
	static ImageView scratchCloseButton;
	/**
	 * Container of whichever ScratchView is active. showScratchCard and showScratchPopup both
	 * reassign it, so onRewardSuccess clears the scratch layer of the dialog that was opened last.
	 */
	static FrameLayout scratchFrame;

	static RelativeLayout watchVideoFrame;
	static MagicTextView scratchTitle;
	static MagicTextView ticketNumberText;
	/**
	 * Coupon popup built by showScratchPopup. onRewardSuccess and setTicketVisibility test whether
	 * it is showing to decide which purchase path a reward or a new ticket belongs to.
	 */
	static Dialog scratchTicketDialog;
	/**
	 * Scratch layer inside the coupon popup, built at size 245 over the scratch_new drawable.
	 */
	static ScratchView ticketScratchView;
	/**
	 * OnGems used flag
	 */
	static boolean useGems = false;

	/**
	 * Gems toggle of the coupon popup. onRewardSuccess disables it, together with
	 * ticketCloseButton, when called with false while the popup is showing.
	 */
	static FrameLayout payButton;
	FrameLayout gemsAnimFrame;
	static ImageView ticketCloseButton, tutorialGirl, tutorialArrow;
	static TextView tutorialToolTip;

	/**
	 * Milliseconds left on the video cooldown, kept up to date by startRewardTimer.
	 * showScratchCard enables the watch button only when this is zero.
	 */
	static long rewardTimeLeft = 0;
	/**
	 * The one cooldown timer; startRewardTimer cancels the old one before starting another.
	 */
	static CountDownTimer rewardTimer;
	/**
	 * GEMS Animation views
	 */
	FrameLayout backButton, questFrame;
	RelativeLayout questPopup;
	ImageView questCloseButton, questIcon, gemsIcon;
	TextView questTimer, questClaimCounter, gemsText;
    /**
     * Quest Variables
     */
	RecyclerView questRecycler;
	/**
	 * Gem balance read in onResume. While gems are applied in the coupon popup, the balance shown
	 * is this value minus the next ticket's gem cost.
	 */
	int userGems;
	/**
	 * Lotto end time and Winner declare time
	 */
	CountDownTimer lottoTimer, startTimer;
	/**
	 * The Dialog.
	 */
	Dialog scratchCardDialog;
	/**
	 * Click Time Variable
	 */
	long lastClickTime = 0;
	/**
	 * Selected tab (0 today, 1 yesterday)
	 */
	int selectedTab = 0;
	/**
	 * Array Declare
	 */
	RelativeLayout[] ticketTypeLayouts = new RelativeLayout[5];
	/**
	 * Views of the five table cards, filled in initView from resource ids ending in 1 to 5. Index
	 * i pairs with lottoTables.get(i) both when the card is filled and when it is tapped.
	 */
	ImageView[] ticketTextImages = new ImageView[5], playerIcons = new ImageView[5], couponImages = new ImageView[5], ticketIcons = new ImageView[5], winIcons = new ImageView[5];
	TextView[] playerTexts = new TextView[5], couponTags = new TextView[5], ticketPriceLabels = new TextView[5], ticketPrices = new TextView[5], winPriceLabels = new TextView[5];
	/**
	 * Ticket slots of the coupon popup. They stay null until showScratchPopup first runs, which is
	 * why the handler and setPossibilityTicket check each entry before using it.
	 */
	TextView[] winPrices = new TextView[5], popupTicketTexts = new TextView[5];
	/**
	 * Prize strip of each table card; it is one of the six views wired to the card's tap listener.
	 */
	LinearLayout[] prizeLayouts = new LinearLayout[5];
	RelativeLayout[] couponLayouts = new RelativeLayout[5];
	/**
	 * Three rows holding the five ticket slots of the detail panel; initView gives them top
	 * margins of 0, 30 and 20 design pixels.
	 */
	LinearLayout[] chipRows = new LinearLayout[3];
	/**
	 * Background frames of the five slots that show the player's tickets in the detail panel.
	 */
	FrameLayout[] ticketFrames = new FrameLayout[5];
	/**
	 * Text of those five slots. They hold the player's ticket numbers, coloured per lotto name,
	 * and hideTicketPacks clears them when the panel is left.
	 */
	TextView[] ticketPackTexts = new TextView[5];
	/**
	 * Percentage badges over the five slots; a badge is shown only when the slot's ticket appears
	 * in the possible-ticket list.
	 */
	TextView[] possibilityTexts = new TextView[5];
	/**
	 * The Loading dialog.
	 */
	LoadingDialog loadingDialog;
	/**
	 * The Fonts.
	 */
	FontLoader fontLoader;
	/**
	 * The Sound manager.
	 */
	SoundManager soundManager;
	/**
	 * The Apputils.
	 */
	AppUtils appUtils = AppUtils.getInstance();
	/**
	 * Current Analytics key
	 */
	private String screenName = "LottoLand";
	/**
	 * Intent data
	 */
	String intentData;
	/**
	 * The Ticket btn adapter.
	 */
	TicketAdapter ticketAdapter;
	/**
	 * The Today and Yesterday tabs.
	 */
	TextView todayTab, yesterdayTab;
	/**
	 * Header image and close button
	 */
	ImageView headerTitleImage, closeButton;
	/**
	 * Main Lotto no data found txt
	 */
	TextView noDataText;
	/**
	 * Show Current And previous table timer
	 */
	TextView timerText, timerLabel;
	/**
	 * Views of the detail panel (scratchLayout), shown for the chosen table in place of the table
	 * list (ticketLayout).
	 */
	TextView ticketDetailsText, lottoTitle, ticketPackText, winTicketTitle, winTicketText;
	/**
	 * Detail panel of the chosen table; the back button hides it and shows ticketLayout again.
	 */
	LinearLayout scratchLayout;
	ImageView lottoStartWatch;
	FrameLayout winTicketFrame;
	/**
	 * ticketLayout is the five-card table list; winTicketNumberLayout shows the winning number and
	 * is visible only on the results view.
	 */
	LinearLayout ticketLayout, winTicketNumberLayout;
	/**
	 * Lotto table list
	 */
	ArrayList<TournamentInfo> lottoTables = new ArrayList<>();
	/**
	 * Coupon card counts per table from the launching intent; entry i drives coupon badge i.
	 */
	ArrayList<StoreItem2.CardReward> userCards = new ArrayList<>();
	/**
	 * Shared between the ticket grid (ten columns, TicketAdapter) and the winner list (two
	 * columns, WinnerAdapter); each switch between them replaces both the layout manager and the
	 * adapter.
	 */
	RecyclerView ticketRecycler;
	public Dialog buyGemsDialog;
	/**
	 * Ring of the coupon popup, given a maximum of 100 and animated by possibilityAnimation.
	 */
	ProgressBar possibilityProgress;
	/**
	 * Gem balance text of the coupon popup; onResume refreshes it when the popup has been built.
	 */
	TextView userGemsText;

	/**
	 * Previous winner Adapter
	 */
	WinnerAdapter winnerAdapter;
	/**
	 * Quest List and Adapter
	 */
	ArrayList<Quest> questList;
	/**
	 * Quest list adapter; message 1135 replaces it, so the quest messages that follow must not
	 * arrive before it.
	 */
	QuestAdapter2 questAdapter;
	/**
	 * Tickets of the current draw that carry a win possibility. The n-th ticket of myTickets found
	 * in this list shows possibilities.get(n) as its badge.
	 */
	ArrayList<Integer> possibleTickets = new ArrayList<>();
	/**
	 * The same list for the previous draw, read from the first myystdata entry in setTicketList.
	 */
	ArrayList<Integer> previousPossibleTickets = new ArrayList<>();
	/**
	 * Win possibility percentages. Besides the badge order above, it is indexed by
	 * purchasedTicketCount in the coupon popup, so it must hold at least purchasedTicketCount + 1
	 * entries there.
	 */
	ArrayList<Integer> possibilities = new ArrayList<>();
	/**
	 * lottoEndTime and resultDeclareTime are seconds as received; when both are zero
	 * setCurrentLotto shows the no-lotto placeholder. prizeAmount is shown in the winner rows and
	 * the popup.
	 */
	long lottoEndTime = 0, resultDeclareTime = 0, prizeAmount;
	/**
	 * Coupons held for the current table. Above zero, a ticket tap opens the coupon popup instead
	 * of the scratch card, and each new ticket triggers a fresh table details request.
	 */
	int couponCount = 0;
	/**
	 * Cleared in the last 30 seconds of the buying countdown. Nothing here sets it back to true,
	 * so ticket taps stay blocked for the rest of this activity instance.
	 */
	Boolean canPurchase = true;
	/**
	 * Seconds until the next lotto starts, handed to startLottoStartTimer.
	 */
	long startTime;
	/**
	 * While true, setTicketVisibility shows the new ticket without its bounce animation.
	 */
	private boolean isInBackground = false;
	/**
	 * Set by hideSystemUI; onWindowFocusChanged re-applies immersive flags only when this is 19 or
	 * more, so hideSystemUI must run before focus changes matter.
	 */
	int sdkVersion;
	/**
	 * Gems Fling ghost views
	 */
	ImageView[] flyingGems = new ImageView[5];
	/**
	 * Reused alert dialog; showAlertPopup returns early while one is showing, so a second alert at
	 * that moment is dropped.
	 */
	Dialog alertDialog;
	/**
	 * Name of the current table from setTicketList, used as the coupon popup title.
	 */
	String lottoName;
	/**
	 * Quest countdown; startQuestTimer cancels the old one before starting a new one.
	 */
	CountDownTimer questCountDown;
	/**
	 * Small lotto name image of the coupon popup, chosen per lotto name.
	 */
	ImageView ticketNameImage;

	/**
	 * Common methods Based on views
	 */

	private int scaled(int value) {
		// Scales a length designed for a 720-pixel screen height to the device with integer
		// division, multiplying first to keep precision. With baseHeight 1080 and value 120 the
		// result is 180; with baseHeight 1000 and value 7 it is 7000 / 720 = 9.72, truncated to 9.
		return appUtils.baseHeight * value / 720;
	}
	/**
	 * Adds up the view's left offset and those of its ancestors until the parent is the root view,
	 * giving the x position within the root; null gives 0. fireGemsAnimation subtracts two such
	 * results to get the distance a ghost gem travels.
	 */
	private int getRelativeLeft(View view) {
		if (view == null) return 0;
		if (view.getParent() == view.getRootView()) return view.getLeft();
		else return getRelativeLeft((View) view.getParent()) + view.getLeft();
	}
	/**
	 * Same walk as getRelativeLeft, summing top offsets to give the y position within the root
	 * view.
	 */
	private int getRelativeTop(View view) {
		if (view == null) return 0;
		if (view.getParent() == view.getRootView()) return view.getTop();
		else return getRelativeTop((View) view.getParent()) + view.getTop();
	}
	/**
	 * Turns milliseconds into HH:MM:SS, dropping partial seconds and not wrapping hours at 24:
	 * 3,725,000 ms gives 3725 s and "01:02:05", while 90,000,000 ms gives "25:00:00".
	 */
	private static String formatTime(long remaining_time) {
		long seconds = remaining_time / 1000;
		long ss = seconds % 60;
		String mm = twoDigits(seconds / 60 % 60);
		return twoDigits(seconds / 3600) + ":" + mm + ":" + twoDigits(ss);
	}
	/**
	 * Same arithmetic as formatTime; used by the quest countdown.
	 */
	private String formatQuestTime(long remaining_time) {
		long seconds = remaining_time / 1000;
		long ss = seconds % 60;
		String mm = twoDigits(seconds / 60 % 60);
		return twoDigits(seconds / 3600) + ":" + mm + ":" + twoDigits(ss);
	}
	/**
	 * Pads values below ten with a leading zero: 7 gives "07", 12 gives "12", and 100 stays "100".
	 */
	private static String twoDigits(long j) {
		return j < 10 ? "0" + j : "" + j;
	}
	/****************************************************
	 * <p>METHOD NAME :  hideSystemUI    </p>
	 *
	 * <p> DESCRIPTION : to hide bottom bar </p>
	 ***************************************************/
	private void hideSystemUI() {
		Logger.log(TAG + " hideSystemUI calledS");
		// Saved so onWindowFocusChanged can apply the same version check later.
		sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= 19) {
			// Set the IMMERSIVE flag.
			// Set the content to appear under the system bars so that the content
			// doesn't resize when the system bars hide and show.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			final View decorView = getWindow().getDecorView();
			// Whenever the system reports a visibility with the fullscreen bit cleared, the full
			// immersive flag set is applied again, so shown system bars hide once more.
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {

					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
					}

				}
			});
		}

	}
	/****************************************************
	 * <p>METHOD NAME :  setMainLottoTicketPriceList    </p>
	 *
	 * <p> DESCRIPTION : To set ticket price, win prize, players and user cards of each lotto </p>
	 ***************************************************/

	private void setMainLottoTicketPriceList(ArrayList<TournamentInfo> tournamentInfos) {
		// Reads tournamentInfos by index for all five cards, so the list must hold at least five
		// tables or get throws. Amounts are cut to int and shown through formatCompactNumber.
		for (int i = 0; i < ticketTypeLayouts.length; i++) {

			ticketPrices[i].setText(PrefrenceManager.formatCompactNumber(tournamentInfos.get(i).getAmount().intValue()));
			winPrices[i].setText(PrefrenceManager.formatCompactNumber(tournamentInfos.get(i).getWinAmount().intValue()));
			playerTexts[i].setText(PrefrenceManager.formatCompactNumber(tournamentInfos.get(i).getPlayerCount().intValue())+" Player");
		}

		// Player got card status
		for (int i = 0; i < userCards.size(); i++) {

			// One badge per userCards entry, so userCards must not hold more than five entries. A
			// count of zero hides the badge; the image is the drawable named after the card plus
			// "_big", and a missing drawable gives resource id 0.
			couponLayouts[i].setVisibility(userCards.get(i).getCount() != 0 ? View.VISIBLE : View.GONE);
			couponTags[i].setText((userCards.get(i).getCount()) + " Cards");
			couponImages[i].setBackgroundResource(getResources().getIdentifier(userCards.get(i).getName() + "_big", "drawable", getPackageName()));
		}

	}
	/****************************************************
	 * <p>METHOD NAME :  updateTabSelection    </p>
	 *
	 * <p> DESCRIPTION : Highlight the selected today / yesterday tab</p>
	 ***************************************************/
	private void updateTabSelection() {
		// Swaps the two tab backgrounds; a selectedTab other than 0 or 1 leaves both unchanged.
		switch (selectedTab){
			case 0:
				todayTab.setBackgroundResource(R.drawable.select_tab_lotto);
				yesterdayTab.setBackgroundResource(R.drawable.unselect_tab_lotto);
				break;
			case 1:
				todayTab.setBackgroundResource(R.drawable.unselect_tab_lotto);
				yesterdayTab.setBackgroundResource(R.drawable.select_tab_lotto);
				break;
			default:
		}

	}
	/****************************************************
	 * <p>METHOD NAME :  startRewardTimer    </p>
	 *
	 * <p> DESCRIPTION :  Show user Reward time counter</p>
	 ***************************************************/
	private static void startRewardTimer(long x) {
		// Static so onRewardSuccess can start it. It disables the watch button, cancels any
		// running cooldown, then ticks every second writing the remaining time as HH:MM:SS; when
		// it finishes it restores the "Watch Video" label, enables the button and sets
		// rewardTimeLeft back to zero.
		Logger.log(TAG + " startRewardTimer called");
		if(watchVideoButton!=null)
		watchVideoButton.setEnabled(false);
		if (rewardTimer != null) rewardTimer.cancel();
		rewardTimeLeft=0;
		rewardTimer = new CountDownTimer(x, 1000) {
			public void onTick(long millisUntilFinished) {

				rewardTimeLeft=millisUntilFinished;
				if(watchVideoButton!=null)
					watchVideoButton.setText(""+formatTime(millisUntilFinished));
			}

			public void onFinish() {
				 rewardTimeLeft=0;
				if(watchVideoButton!=null) {
					watchVideoButton.setText("Watch Video");
					watchVideoButton.setEnabled(true);
				}
			}

		}.start();
	}
	/****************************************************
	 * Repeating jump and shake animation of the video icon
	 ***************************************************/
	private void animateVideoIcon(final ImageView view) {
		// One cycle lasts 1.4 s: the icon rises 10 design pixels over 0 to 500 ms, tilts to 15
		// degrees over 500 to 700 ms, to minus 15 over 700 to 900 ms, and drops back over 900 to
		// 1400 ms.
		AnimationSet lottoAnimation = new AnimationSet(true);
		TranslateAnimation animation0 = new TranslateAnimation(0, 0, 0, (appUtils.baseHeight * -10) / 720);
		animation0.setDuration(500);
		animation0.setInterpolator(new LinearInterpolator());
		animation0.setFillAfter(false);


		RotateAnimation rotateAnimation1 = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		rotateAnimation1.setDuration(200);
		rotateAnimation1.setStartOffset(500);
		rotateAnimation1.setRepeatMode(Animation.REVERSE);
		rotateAnimation1.setInterpolator(new LinearInterpolator());
		rotateAnimation1.setFillAfter(false);


		RotateAnimation rotateAnimation2 = new RotateAnimation(0, -15, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		rotateAnimation2.setDuration(200);
		rotateAnimation2.setStartOffset(700);
		rotateAnimation2.setRepeatMode(Animation.REVERSE);
		rotateAnimation2.setInterpolator(new LinearInterpolator());
		rotateAnimation2.setFillAfter(false);

		TranslateAnimation animation5 = new TranslateAnimation(0, 0, (appUtils.baseHeight * -10) / 720, 0);
		animation5.setDuration(500);
		animation5.setStartOffset(900);
		animation5.setInterpolator(new LinearInterpolator());
		animation5.setFillAfter(false);

		lottoAnimation.addAnimation(animation0);
		lottoAnimation.addAnimation(rotateAnimation1);
		lottoAnimation.addAnimation(rotateAnimation2);
		lottoAnimation.addAnimation(animation5);
		//set the animation listener
		lottoAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationRepeat(Animation animation) {}
			@Override public void onAnimationEnd(Animation animation) {
				// Starting the set again from its own end listener makes the cycle loop until the
				// view's animation is cleared or replaced.
				animateVideoIcon(view);
			}
		});
		view.startAnimation(lottoAnimation);

	}


	/****************************************************
	 * Show popup offering to buy gems
	 ***************************************************/
	private void showBuyGemsPopup(String buttonText, String message, String title) {
		// Returns early while the popup is showing. All sizes come from 720-pixel design values;
		// the layout's camera and avatar buttons are hidden and only the buy and cancel buttons
		// are wired.
		if (buyGemsDialog != null && buyGemsDialog.isShowing()) return;
		buyGemsDialog = new Dialog(this, R.style.DailogTheme);
		buyGemsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		buyGemsDialog.setContentView(R.layout.choose_gold);
		buyGemsDialog.setCancelable(false);
		buyGemsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		FrameLayout.LayoutParams v6 = (FrameLayout.LayoutParams) buyGemsDialog.findViewById(R.id.background).getLayoutParams();
		v6.width = appUtils.scaleWidthPx(802);
		v6.height = appUtils.baseHeight * 449 / 720;

		TextView titleTxt = (TextView) buyGemsDialog.findViewById(R.id.title);
		FrameLayout.LayoutParams v18 = ((FrameLayout.LayoutParams) titleTxt.getLayoutParams());
		v18.width = appUtils.scaleWidthPx(515);
		v18.height = appUtils.baseHeight * 122 / 720;
		v18.topMargin = appUtils.baseHeight * -20 / 720;
		titleTxt.setPadding(0, 0, 0, appUtils.baseHeight * 26 / 720);
		titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(44));
		titleTxt.setTypeface(FontLoader.boldFont);

		FrameLayout.LayoutParams v2 = ((FrameLayout.LayoutParams) buyGemsDialog.findViewById(R.id.center_linear).getLayoutParams());
		v2.topMargin = appUtils.baseHeight * 80 / 720;

		TextView msgTxt = (TextView) buyGemsDialog.findViewById(R.id.msg);
		msgTxt.setText(message);
		RelativeLayout.LayoutParams v9 = ((RelativeLayout.LayoutParams) msgTxt.getLayoutParams());
		v9.width = appUtils.scaleWidthPx(700);
		msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(35));
		msgTxt.setTypeface(FontLoader.boldFont);

		buyGemsDialog.findViewById(R.id.button_linear).setPadding(0, 0, 0, scaled(40));

		TextView buyTxt = (TextView) buyGemsDialog.findViewById(R.id.gallary);
		buyTxt.setText(buttonText);
		LinearLayout.LayoutParams v11 = ((LinearLayout.LayoutParams) buyTxt.getLayoutParams());
		v11.width = appUtils.baseHeight * 170 / 720;
		v11.height = appUtils.baseHeight * 84 / 720;
		buyTxt.setPadding(0, 0, 0, appUtils.baseHeight * 10 / 720);
		buyTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(30));
		buyTxt.setTypeface(FontLoader.boldFont);

		TextView cameraTxt = (TextView) buyGemsDialog.findViewById(R.id.camera);
		TextView avatarTxt = (TextView) buyGemsDialog.findViewById(R.id.avatar);

		TextView cancelTxt = (TextView) buyGemsDialog.findViewById(R.id.cancel);
		LinearLayout.LayoutParams v13 = ((LinearLayout.LayoutParams) cancelTxt.getLayoutParams());
		v13.width = appUtils.baseHeight * 170 / 720;
		v13.height = appUtils.baseHeight * 84 / 720;
		cancelTxt.setPadding(0, 0, 0, appUtils.baseHeight * 10 / 720);
		cancelTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(30));
		cancelTxt.setTypeface(FontLoader.boldFont);

		cameraTxt.setVisibility(View.GONE);
		avatarTxt.setVisibility(View.GONE);

		// Replaces the label set from buttonText above, so the button reads "Buy Gems".
		buyTxt.setText("Buy Gems");

		// Buying shows the loader, sends the gems store request and closes the popup; the reply is
		// handled elsewhere.
		buyTxt.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				soundManager.playButtonClick();
				loadingDialog.setMessage("Please Wait...");
				loadingDialog.show();
				GameEvents.sendGemsStore();
				buyGemsDialog.dismiss();
			}
		});
		cancelTxt.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				soundManager.playButtonClick();
				PrefrenceManager.dismissDialogSafely(buyGemsDialog);
			}
		});
		titleTxt.setText(title);
		PrefrenceManager.showDialogSafely(buyGemsDialog);
	}
	/****************************************************
	 * <p>METHOD NAME :  onRewardSuccess    </p>
	 *
	 * <p> DESCRIPTION : Called after watched video successfully completed</p>
	 ***************************************************/
	public static void onRewardSuccess(boolean onGems) {
		// The true branch finishes a purchase after a rewarded video, choosing the path by which
		// dialog is open; the false branch only locks the coupon popup's controls.
		if (onGems) {
			if (scratchTicketDialog != null&&scratchTicketDialog.isShowing()) {
				scratchFrame.removeAllViews();
				Logger.log(TAG + " isgems "+useGems);
				// The tutorial counter grows by one per coupon purchase; showScratchPopup shows
				// the tutorial while it is 5 or less.
				PrefrenceManager.setLottoLandTutorial(PrefrenceManager.getLottoLandTutorial()+1);
				// Coupon path: the ticket number comes from gemTicketNumbers when gems are
				// applied. Example: useGems true, purchasedTicketCount 2, gemsCost [5, 10, 20]
				// sends 20 gems; a count of -1 falls back to gemsCost.get(0); without gems the gem
				// cost is 0.
				GameEvents.sendOtn(currentLotto.getId(), ((!useGems)?ticketNumbers:gemTicketNumbers).get(selectedTicketIndex).intValue(), currentLotto.getAmount().intValue(), useGems?gemsCost.get(purchasedTicketCount!=-1?purchasedTicketCount:0).intValue():0, false);
			} else {
				scratchFrame.removeAllViews();
				// Scratch card path. The close button was locked by enableScratch during
				// scratching and is released here.
				scratchCloseButton.setEnabled(true);
				// The price is halved by integer division once the player holds two or more
				// tickets, and the last flag is then true: 1000 with two tickets sends 500, 1001
				// also sends 500. With fewer than two the full amount is sent and the flag is
				// false.
				GameEvents.sendOtn(currentLotto.getId(), ticketNumbers.get(selectedTicketIndex).intValue(), (myTickets.size() < 2) ? currentLotto.getAmount().intValue() : currentLotto.getAmount().intValue() / 2, 0, myTickets.size() > 1);
				// A 10-second cooldown follows a video purchase once two or more tickets are held.
				if (myTickets.size() >= 2)
					startRewardTimer(10000);
			}
		} else {
			// Locks the pay and close buttons of the coupon popup while it is open.
			if (scratchTicketDialog != null && scratchTicketDialog.isShowing()) {
				payButton.setEnabled(false);
				ticketCloseButton.setEnabled(false);
			}
		}
	}
	/****************************************************
	 * <p>METHOD NAME :  hideTicketPacks    </p>
	 *
	 * <p> DESCRIPTION : Hide ticket pack texts and stop their animation</p>
	 ***************************************************/
	private void hideTicketPacks() {
		// Animation is cleared before hiding because setTicketVisibility's bounce keeps its final
		// frame; leftover slots would otherwise keep that state.
		for (int i = 0; i < ticketPackTexts.length; i++) {
			if(ticketPackTexts[i].getAnimation()!=null)
				ticketPackTexts[i].clearAnimation();
			ticketPackTexts[i].setVisibility(View.GONE);
		}
	}
	/****************************************************
	 * <p>METHOD NAME :  endLottoAndWinnerDeclareTimer    </p>
	 *
	 * <p> DESCRIPTION : Casts on counter of lotto end and winner declare</p>
	 ***************************************************/
	private void endLottoAndWinnerDeclareTimer( final long lotto_time, final Boolean declareLotto) {
		// lotto_time is in seconds. Any earlier countdown is cancelled first, so only one runs at
		// a time; the flag picks the label on each tick.
		Logger.log(TAG + " EndLottoAndWinnerDeclareTimer "+lotto_time + " flag "+ declareLotto);
		if (lottoTimer != null)
			lottoTimer.cancel();
		findViewById(R.id.timer_frm).setVisibility(View.VISIBLE);
		lottoTimer = new CountDownTimer(lotto_time * 1000, 1000) {
			public void onTick(long millisUntilFinished) {
				timerLabel.setText(declareLotto ? getString(R.string.lotto_result_declaretime) : getString(R.string.lotto_endtime));
				timerText.setText(formatTime(millisUntilFinished));

				// Buying cutoff: on a countdown with declareLotto false, once 30,000 ms or less
				// remain, purchases stop and an open scratch card closes. For lotto_time 45 this
				// begins about 15 s in and repeats on every later tick.
				if(!declareLotto&&(millisUntilFinished-30000)<=0)
				{
					canPurchase=false;
					if(scratchCardDialog!=null&&scratchCardDialog.isShowing())
						scratchCardDialog.dismiss();
				}
			}

			// Only the declare variant asks the server for results at zero; the buying countdown
			// just stops.
			public void onFinish() {
				if (declareLotto) {
					loadingDialog.setMessage("Please Wait...");
					loadingDialog.show();
					GameEvents.sendLlti(currentLotto.getId());
				}
			}
		}.start();
	}
	/****************************************************
	 * <p>METHOD NAME :  initView    </p>
	 *
	 * <p> DESCRIPTION : Initilized UI Elements and adapters
	 ************************************************************ */

	private void initView() {

		// Sizes and fonts for the whole screen from 720-pixel design values. It must run after
		// setContentView and before any message reaches lottoHandler, since the handler writes to
		// these views.
		FrameLayout.LayoutParams v8 = ((FrameLayout.LayoutParams) findViewById(R.id.header).getLayoutParams());
	    v8.height = scaled(120);

		FrameLayout.LayoutParams v64 = ((FrameLayout.LayoutParams) (headerTitleImage = (ImageView) findViewById(R.id.invite_play_txt)).getLayoutParams());
		v64.height = scaled(97);
		v64.width = appUtils.scaleWidthPx(242);
		v64.bottomMargin = scaled(10);

		FrameLayout.LayoutParams clsParams = ((FrameLayout.LayoutParams) (closeButton = (ImageView) findViewById(R.id.close)).getLayoutParams());
		clsParams.width = clsParams.height = scaled(90);
		clsParams.bottomMargin = scaled(10);
		clsParams.rightMargin = appUtils.scaleWidthPx(30);
		closeButton.setOnClickListener(this);


		FrameLayout.LayoutParams layoutParams3 = ((FrameLayout.LayoutParams) findViewById(R.id.center_frm).getLayoutParams());
		layoutParams3.topMargin =scaled(130);


		// Builds the five table cards by looking up ids by name, such as "t_type_" + (i + 1); a
		// missing id gives a null view and the cast to layout params fails.
		for (int i = 0; i < ticketTypeLayouts.length; i++) {
			ticketTypeLayouts[i] = (RelativeLayout) findViewById(getResources().getIdentifier("t_type_" + (i + 1), "id", getPackageName()));
			LinearLayout.LayoutParams param = ((LinearLayout.LayoutParams) ticketTypeLayouts[i].getLayoutParams());
			param.width = appUtils.scaleWidthPx(330);
			param.height = scaled(235);

			ticketTextImages[i] = (ImageView) findViewById(getResources().getIdentifier("text_ticket_" + (i + 1), "id", getPackageName()));
			RelativeLayout.LayoutParams imageParam = ((RelativeLayout.LayoutParams) ticketTextImages[i].getLayoutParams());
			imageParam.width = appUtils.scaleWidthPx(197);
			imageParam.height = scaled(91);
			imageParam.topMargin = scaled(28);

			prizeLayouts[i] = (LinearLayout) findViewById(getResources().getIdentifier("ticker_prize_bg" + (i + 1), "id", getPackageName()));
			RelativeLayout.LayoutParams param5 = ((RelativeLayout.LayoutParams) prizeLayouts[i].getLayoutParams());
			param5.width = appUtils.scaleWidthPx(254);
			param5.height = scaled(74);

			playerIcons[i] = (ImageView) findViewById(getResources().getIdentifier("player_ic" + (i + 1), "id", getPackageName()));

			LinearLayout.LayoutParams param8 = (LinearLayout.LayoutParams) playerIcons[i].getLayoutParams();
			param8.width = scaled(26);
			param8.height =  scaled(19);
			param8.leftMargin = appUtils.scaleWidthPx(10);
			param8.topMargin = scaled(2);


			playerTexts[i] = (TextView) findViewById(getResources().getIdentifier("player_text" + (i + 1), "id", getPackageName()));
			LinearLayout.LayoutParams param14 = ((LinearLayout.LayoutParams) playerTexts[i].getLayoutParams());
			param14.leftMargin = appUtils.scaleWidthPx(8);
			param14.topMargin = scaled(2);
			playerTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(18));
			playerTexts[i].setTypeface(FontLoader.boldFont);

			ticketIcons[i] = (ImageView) findViewById(getResources().getIdentifier("ticket_ic" + (i + 1), "id", getPackageName()));
			LinearLayout.LayoutParams param9 = (LinearLayout.LayoutParams) ticketIcons[i].getLayoutParams();
			param9.width =  scaled(30);
			param9.height =  scaled(26);
			param9.leftMargin = appUtils.scaleWidthPx(10);

			ticketPriceLabels[i] = (TextView) findViewById(getResources().getIdentifier("ticker_price_lbl" + (i + 1), "id", getPackageName()));
			ticketPriceLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(10));
			ticketPriceLabels[i].setTypeface(FontLoader.boldFont);

			ticketPrices[i] = (TextView) findViewById(getResources().getIdentifier("ticker_price" + (i + 1), "id", getPackageName()));
			ticketPrices[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(20));
			ticketPrices[i].setTypeface(FontLoader.boldFont);

			winIcons[i] = (ImageView) findViewById(getResources().getIdentifier("win_ic" + (i + 1), "id", getPackageName()));
			LinearLayout.LayoutParams param10 = (LinearLayout.LayoutParams) winIcons[i].getLayoutParams();
			param10.width =  scaled(28);
			param10.height =  scaled(26);
			param10.leftMargin = appUtils.scaleWidthPx(10);

			winPriceLabels[i] = (TextView) findViewById(getResources().getIdentifier("win_price_lbl" + (i + 1), "id", getPackageName()));
			winPriceLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(10));
			winPriceLabels[i].setTypeface(FontLoader.boldFont);

			winPrices[i] = (TextView) findViewById(getResources().getIdentifier("win_price" + (i + 1), "id", getPackageName()));
			winPrices[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(20));
			winPrices[i].setTypeface(FontLoader.boldFont);

			// A final copy of the index so each listener refers to its own table.
			final int pos = i;

			View.OnClickListener viewClick=   new View.OnClickListener() {
				@Override public void onClick(View v) {
					soundManager.playButtonClick();
					// Tapping a card sets currentLotto, which later methods read by name and id. A
					// table that is over requests its result info through sendLlti; otherwise
					// sendLtd requests ticket details. The loader stays up until a handler case
					// closes it.
					currentLotto = lottoTables.get(pos);

						if (lottoTables.get(pos).isOver()) {
							loadingDialog.setMessage("Please Wait...");
							loadingDialog.show();
							GameEvents.sendLlti(currentLotto.getId());
						} else {
							loadingDialog.setMessage("Please Wait...");
							loadingDialog.show();
							GameEvents.sendLtd(currentLotto.getId());
						}
				}
			};

			// The same listener goes on six views so a tap anywhere on the card's main parts
			// counts; player, win and coupon views are not wired.
			ticketTypeLayouts[i].setOnClickListener(viewClick);
			ticketTextImages[i].setOnClickListener(viewClick);
			prizeLayouts[i].setOnClickListener(viewClick);
			ticketIcons[i].setOnClickListener(viewClick);
			ticketPriceLabels[i].setOnClickListener(viewClick);
			ticketPrices[i].setOnClickListener(viewClick);
			


			couponLayouts[i] = (RelativeLayout) findViewById(getResources().getIdentifier("coupon_bg" + (i + 1), "id", getPackageName()));
			// Coupon badges start hidden; setMainLottoTicketPriceList shows those with a non-zero
			// count.
			couponLayouts[i].setVisibility(View.GONE);
			RelativeLayout.LayoutParams coupon_bg_param = (RelativeLayout.LayoutParams) couponLayouts[i].getLayoutParams();
			coupon_bg_param.width = appUtils.scaleWidthPx(71);
			coupon_bg_param.height = scaled(86);
			coupon_bg_param.topMargin = scaled(30);
			coupon_bg_param.rightMargin = appUtils.scaleWidthPx(-20);

			couponImages[i] = (ImageView) findViewById(getResources().getIdentifier("coupon" + (i + 1), "id", getPackageName()));
			RelativeLayout.LayoutParams coupon_param = (RelativeLayout.LayoutParams) couponImages[i].getLayoutParams();
			coupon_param.width = appUtils.scaleWidthPx(49);
			coupon_param.height = scaled(67);

			couponTags[i] = (TextView) findViewById(getResources().getIdentifier("tag" + (i + 1), "id", getPackageName()));
			RelativeLayout.LayoutParams RelativeLayout_param = (RelativeLayout.LayoutParams) couponTags[i].getLayoutParams();
			RelativeLayout_param.width = appUtils.scaleWidthPx(60);
			RelativeLayout_param.height = scaled(18);
			couponTags[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(12));
			couponTags[i].setTypeface(FontLoader.boldFont);
			couponTags[i].setPadding(0, 0, 0, scaled(2));


		}
		/************************************
		 * init ticket scrach layout and function
		 ************************************/

		    scratchLayout=(LinearLayout) findViewById(R.id.scrach_frm);
		    ticketLayout=(LinearLayout) findViewById(R.id.ticket_frm);
		    ((RelativeLayout.LayoutParams)scratchLayout.getLayoutParams()).leftMargin=appUtils.scaleWidthPx(30);
		    ticketDetailsText=(TextView) findViewById(R.id.txt_scrach_ticket_details);
			ticketDetailsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(28));
			ticketDetailsText.setTypeface(FontLoader.boldFont);
			ticketRecycler=(RecyclerView) findViewById(R.id.ticket_recycler);
		    // Ten columns for the ticket grid; setWinnerData switches it to two columns for the
		    // winner list.
		    ticketRecycler.setLayoutManager(new GridLayoutManager(this,10,GridLayoutManager.VERTICAL,false));


			lottoTitle=(TextView) findViewById(R.id.txt_bumper_title);
		    ((LinearLayout.LayoutParams)lottoTitle.getLayoutParams()).topMargin =scaled(-10);
			lottoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(40));
		    lottoTitle.setTypeface(FontLoader.boldFont);

			ticketPackText=(TextView) findViewById(R.id.txt_ticket_pack);
		    // These are lottoTitle's params again, not ticketPackText's, so the title gets a
		    // 10-pixel bottom margin here.
		    LinearLayout.LayoutParams titleParam=(LinearLayout.LayoutParams)lottoTitle.getLayoutParams();
		    titleParam.bottomMargin = scaled(10);
		   titleParam.topMargin =scaled(-10);
		   ticketPackText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(30));
			ticketPackText.setTypeface(FontLoader.boldFont);
			/****************************
			 * initi Lottoland chips Layout
			 */
			for (int i = 0; i < chipRows.length; i++) {
				chipRows[i] = (LinearLayout) findViewById(getResources().getIdentifier("ll" + (i + 1), "id", getPackageName()));
				LinearLayout.LayoutParams layoutParams1 = ((LinearLayout.LayoutParams) chipRows[i].getLayoutParams());
				// Row 0 gets no top margin, row 1 gets 30 and row 2 gets 20 design pixels.
				layoutParams1.topMargin =scaled(i == 0 ? 0 : (i == 2 ? 20 : 30));
			}
			/****************************
			 * initi Lottoland ticket packs
			 */
			for (int i = 0; i < ticketFrames.length; i++) {
				ticketFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("bg_ticket_frm" + (i + 1), "id", getPackageName()));
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ticketFrames[i].getLayoutParams();
				param.width =  appUtils.scaleWidthPx(122);
				param.height = scaled(75);
				// Even slots get a right margin and odd slots a left one, leaving 20 design pixels
				// between each pair: slots 0 and 1 form a pair, so do 2 and 3, and slot 4 gets no
				// side margins.
				param.rightMargin =  appUtils.scaleWidthPx(i % 2 == 0 && i != 4 ? 10 : 0);
				param.leftMargin =  appUtils.scaleWidthPx(i % 2 == 0 ? 0 : 10);

				ticketPackTexts[i] = (TextView) findViewById(getResources().getIdentifier("txt_ticket_packs" + (i + 1), "id", getPackageName()));
				FrameLayout.LayoutParams txtListener = (FrameLayout.LayoutParams) ticketPackTexts[i].getLayoutParams();
				txtListener.width = appUtils.scaleWidthPx(82);
				txtListener.height = scaled(56);
				ticketPackTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(34));
				ticketPackTexts[i].setTypeface(FontLoader.boldFont);
				// INVISIBLE keeps the slot's space so rows do not shift as tickets appear.
				ticketPackTexts[i].setVisibility(View.INVISIBLE);

				possibilityTexts[i] = (TextView) findViewById(getResources().getIdentifier("possibility_txt" + (i + 1), "id", getPackageName()));

				FrameLayout.LayoutParams threeDotBtnLayout = (FrameLayout.LayoutParams) possibilityTexts[i].getLayoutParams();
				threeDotBtnLayout.width = appUtils.scaleWidthPx(50);
				threeDotBtnLayout.height = scaled(32);
				threeDotBtnLayout.topMargin = scaled(-5);
				possibilityTexts[i].setPadding(0,0,0,scaled(4));
				possibilityTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(18));
				possibilityTexts[i].setTypeface(FontLoader.boldFont);
				possibilityTexts[i].setVisibility(View.GONE);

			}
			/****************************
			 * initi win LottoTicket
			 */
			winTicketTitle= (TextView) findViewById(R.id.win_ticket_title);
			winTicketTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(26));
			winTicketTitle.setTypeface(FontLoader.boldFont);



			winTicketFrame=(FrameLayout) findViewById(R.id.win_ticket_bg_frm);
			 LinearLayout.LayoutParams param=(LinearLayout.LayoutParams) winTicketFrame.getLayoutParams();
			 param.width =  appUtils.scaleWidthPx(122);
			 param.height = scaled(75);


			winTicketText=(TextView) findViewById(R.id.txt_win_ticket_pack);
			// Same sizes as a ticket slot, so the winning number looks like one of the player's
			// tickets.
			FrameLayout.LayoutParams txtListener=(FrameLayout.LayoutParams) winTicketText.getLayoutParams();
			txtListener.width =  appUtils.scaleWidthPx(82);
			txtListener.height = scaled(56);
			winTicketText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(34));
			winTicketText.setTypeface(FontLoader.boldFont);

			/**********************
			 * LOTTO WINNER VIEWS
			 **************************/
			timerText= (TextView) findViewById(R.id.win_ticket_timer);
			timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(34));
			timerText.setTypeface(FontLoader.boldFont);

			winTicketNumberLayout=(LinearLayout) findViewById(R.id.win_ticket_number_frm);
			(((LinearLayout.LayoutParams) winTicketNumberLayout.getLayoutParams())).topMargin = scaled(10);

			// Tab strip holding the today and yesterday tabs.
			FrameLayout.LayoutParams buttonWidth = (FrameLayout.LayoutParams) findViewById(R.id.lotto_tab).getLayoutParams();
			buttonWidth.width = appUtils.scaleWidthPx(292);
			buttonWidth.height = scaled(54);


			LinearLayout.LayoutParams listener=(LinearLayout.LayoutParams) (todayTab=(TextView) findViewById(R.id.Today_lotto)).getLayoutParams();
			listener.width =appUtils.scaleWidthPx(138);
			listener.height = scaled(52);
			listener.rightMargin = appUtils.scaleWidthPx(4);
			todayTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(25));
			todayTab.setTypeface(FontLoader.boldFont);
			LinearLayout.LayoutParams listener2=(LinearLayout.LayoutParams) (yesterdayTab=(TextView) findViewById(R.id.YesterDay_lotto)).getLayoutParams();
			listener2.width = appUtils.scaleWidthPx(138);
			listener2.height = scaled(52);
			listener2.rightMargin = appUtils.scaleWidthPx(4);
			yesterdayTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(25));
			yesterdayTab.setTypeface(FontLoader.boldFont);
			todayTab.setOnClickListener(this);
			yesterdayTab.setOnClickListener(this);
			backButton=(FrameLayout) findViewById(R.id.back_menu_frm);
			FrameLayout.LayoutParams v22 = ((FrameLayout.LayoutParams) backButton.getLayoutParams());
			v22.width =v22.height = scaled(84);
			v22.leftMargin = appUtils.scaleWidthPx(30);
			v22.bottomMargin = scaled(10);
			backButton.setOnClickListener(this);
			noDataText = ((TextView) findViewById(R.id.nodataFound));
			noDataText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(28));
			noDataText.setTypeface(FontLoader.boldFont);
			// Clock image shown only while no lotto is running or the next-start countdown runs.
			lottoStartWatch=(ImageView) findViewById(R.id.lotto_start_watch);
			LinearLayout.LayoutParams v10=(LinearLayout.LayoutParams)lottoStartWatch.getLayoutParams();
			v10.width = appUtils.scaleWidthPx(160);
			v10.height = scaled(200);
			v10.bottomMargin = scaled(8);
			lottoStartWatch.setVisibility(View.GONE);
		/***
		 * Timer Lable
		 */
			timerLabel = (TextView) findViewById(R.id.win_ticket_timer_lbl);
			timerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(28));
			timerLabel.setTypeface(FontLoader.boldFont);
			/** Get Gems UI ***/
		FrameLayout.LayoutParams gemsFrame = (FrameLayout.LayoutParams) findViewById(R.id.gems_frm).getLayoutParams();
		gemsFrame.width = appUtils.scaleWidthPx(90);
		gemsFrame.height = scaled(36);
		gemsFrame.leftMargin = appUtils.scaleWidthPx(280);
		gemsFrame.bottomMargin = scaled(10);
		gemsIcon = (ImageView) findViewById(R.id.icon_gems);
		RelativeLayout.LayoutParams param2=(RelativeLayout.LayoutParams) gemsIcon.getLayoutParams();
		param2.width = appUtils.scaleWidthPx(47);
		param2.height = scaled(34);
		param2.leftMargin = appUtils.scaleWidthPx(-22);
		gemsText = (TextView) findViewById(R.id.gems);
		gemsText.setTypeface(FontLoader.boldFont);
		gemsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(22));
		// Starts from the stored gem count; message 1055 animates it later.
		gemsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGems()));

		/*****
		 *   Quest Global View
		 ***/
		 questIcon= (ImageView) findViewById(R.id.quest_icon);
		FrameLayout.LayoutParams earnGems = (FrameLayout.LayoutParams) questIcon.getLayoutParams();
		earnGems.width = appUtils.scaleWidthPx(59);
		earnGems.height = scaled(194);
		// The quest icon stays hidden until message 1135 or 1129 arrives.
		questIcon.setVisibility(View.GONE);
		questIcon.setOnClickListener(this);

		questClaimCounter = (TextView) findViewById(R.id.quest_claim_counter);
		FrameLayout.LayoutParams param8 = (FrameLayout.LayoutParams) questClaimCounter.getLayoutParams();
		param8.width =param8.height =  scaled(44);
		param8.topMargin = scaled(-10);
		questClaimCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(18));
		questClaimCounter.setTypeface(FontLoader.boldFont);
		questClaimCounter.setVisibility(View.GONE);

		questFrame = (FrameLayout) findViewById(R.id.quest_frm);
		questPopup = (RelativeLayout) findViewById(R.id.quest_popup);

		FrameLayout.LayoutParams questLayout = (FrameLayout.LayoutParams) questPopup.getLayoutParams();
				questLayout.width = appUtils.scaleWidthPx(252);
				questLayout.height =  scaled(404);

		RelativeLayout.LayoutParams questTitleLayout = (RelativeLayout.LayoutParams) findViewById(R.id.quest_title).getLayoutParams();
		questTitleLayout.width = appUtils.scaleWidthPx(120);
		questTitleLayout.height =  scaled(39);
		questTitleLayout.topMargin = scaled(16);

		//closeQuestView
		 questCloseButton = (ImageView) findViewById(R.id.close_quest);
		RelativeLayout.LayoutParams questCloseIconLayout = (RelativeLayout.LayoutParams) questCloseButton.getLayoutParams();
		questCloseIconLayout.width =questCloseIconLayout.height =  scaled(48);
		questCloseIconLayout.topMargin =  scaled(12);
		questCloseIconLayout.rightMargin =  appUtils.scaleWidthPx(8);

		RelativeLayout.LayoutParams questTimerIconLayout = (RelativeLayout.LayoutParams) findViewById(R.id.timer_lin).getLayoutParams();
		questTimerIconLayout.topMargin =  scaled(20);

		LinearLayout.LayoutParams questTimeRicon = (LinearLayout.LayoutParams) findViewById(R.id.timer_icon_quest).getLayoutParams();
		questTimeRicon.width =  appUtils.scaleWidthPx(28);
		questTimeRicon.height = scaled(30);

		questTimer = (TextView) findViewById(R.id.quest_timer);
		LinearLayout.LayoutParams questTimeRLayout = (LinearLayout.LayoutParams) questTimer.getLayoutParams();
		questTimeRLayout.leftMargin = appUtils.scaleWidthPx(10);
		questTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(24));
		questTimer.setTypeface(FontLoader.boldFont);

		questRecycler = (RecyclerView) findViewById(R.id.quest_recycle);
		RelativeLayout.LayoutParams questRecyleRLayout = (RelativeLayout.LayoutParams) questRecycler.getLayoutParams();
		questRecyleRLayout.bottomMargin = scaled(30);

		// The popup body gets the shared listener but has no case in onClick, so taps inside it
		// are consumed and do not reach questFrame, which closes the popup.
		questPopup.setOnClickListener(this);
		questCloseButton.setOnClickListener(this);
		questFrame.setOnClickListener(this);

	}
	/*****************************************************
	 * Check if application is running or background has focus
	 ****************************************************/
	public static boolean isAppRunning(Context context) {

		// True when the top activity of any running task belongs to this package, comparing
		// package names without case.
		ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(Integer.MAX_VALUE);
		for (int i = 0;i < runningTaskInfo.size();i++) {

			if (runningTaskInfo.get(i).topActivity.getPackageName().toString().equalsIgnoreCase(context.getPackageName().toString())) {
				return true;
			}
		}
		return false;
	}
	/****************************************************
	 * <p>METHOD NAME :  fireGemsAnimation    </p>
	 *
	 * <p> DESCRIPTION : fling anim</p>
	 ***************************************************/
	private void fireGemsAnimation(final int v) {
		// Shows ghost gem v and moves it from gemsAnimFrame's origin to the gems counter icon.
		// Example: icon left 500 and frame left 200 give a 300-pixel move to the right.
		flyingGems[v].setVisibility(View.VISIBLE);
		int x1 = getRelativeLeft(gemsIcon);
		int y1 = getRelativeTop(gemsIcon);

		int x = getRelativeLeft(gemsAnimFrame);
		int y = getRelativeTop(gemsAnimFrame);

		int xy = x1 - x;
		int xyy = y1 - y;


		// false lets each child keep its own linear interpolator.
		AnimationSet animSet = new AnimationSet(false);
		TranslateAnimation translate = new TranslateAnimation(0, xy, 0, xyy);
		translate.setDuration(700);
		translate.setFillAfter(false);
		translate.setInterpolator(new LinearInterpolator());

		ScaleAnimation scale = new ScaleAnimation(.8f, 1.5f, .8f, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		scale.setDuration(350);
		scale.setFillAfter(false);
		// Scale grows 0.8 to 1.5 over 350 ms, then reverses once, so scale and rotation together
		// last 700 ms, matching the translation.
		scale.setRepeatCount(1);
		scale.setRepeatMode(Animation.REVERSE);
		scale.setInterpolator(new LinearInterpolator());

		RotateAnimation rotate = new RotateAnimation(0, -10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setDuration(350);
		rotate.setRepeatCount(1);
		rotate.setRepeatMode(Animation.REVERSE);
		rotate.setFillAfter(false);

		animSet.addAnimation(rotate);
		animSet.addAnimation(scale);
		animSet.addAnimation(translate);

		// Index 2 is the translation, the third animation added; its end hides the ghost gem.
		// Reordering the addAnimation calls would move this listener to another animation.
		Animation x2 = animSet.getAnimations().get(2);

		x2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				flyingGems[v].setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		flyingGems[v].startAnimation(animSet);
	}
	/****************************************************
	 * <p>METHOD NAME :  initHandler    </p>
	 *
	 * <p> DESCRIPTION : Handles socket responses for this screen</p>
	 ***************************************************/
	private void initHandler() {
		// Created on the main thread in onCreate, so every case runs on the UI thread. Returning
		// false lets the Handler's own handleMessage run as well.
		lottoHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
					// Codes 1058, 1064 and 1067 only close the loader.
					case 1058:
					case 1064:
					case 1067:
						Logger.log(TAG + " dismissloader ");
						loadingDialog.dismiss();
						break;
					// Code 1107 opens the loader with a wait message.
					case 1107:
						Logger.log(TAG + " showloader ");
						loadingDialog.show();
						loadingDialog.setMessage("Please Wait...");
						break;
					case 1092:
						// Code 1092 dismisses and reopens the loader so the reconnecting message
						// shows even if a loader was already open.
						Logger.log(TAG + " SHOWRECONNECTLOADER called");
						loadingDialog.dismiss();
						loadingDialog.show();
						loadingDialog.setMessage(getString(R.string.reconnecting_msg));
						break;
					case 1073:
						// Code 1073 shows the video error alert and enables the watch button
						// again.
						loadingDialog.dismiss();
						showAlertPopup(getString(R.string.alert),
								getString(R.string.video_load_err),
								getString(R.string.btn_ok));
						if(watchVideoButton!=null)
							watchVideoButton.setEnabled(true);
						break;
					case 1055:
						// Code 1055 carries a new gem total in data.gems and the added amount in
						// data.gemsAdded; the quest popup closes first.
						Logger.log(TAG+"UPDATEGEMS handle");
						loadingDialog.dismiss();
						showQuestPopup(false);
						try {
							JSONObject jsonObject = new JSONObject(msg.obj.toString()).getJSONObject("data");
							long delayTime=0;
							final long updatedGems = jsonObject.getLong("gems");

							// When tp contains "Quest", five ghost gems also fly to the counter.
							if (jsonObject.getString("tp").contains("Quest")) {
								soundManager.playQuestClaim();

								// trigger flying gems
								for (int i = 0; i < flyingGems.length; i++) {
									// Ghost launches are staggered by 140 ms: at 0, 140, 280, 420
									// and 560 ms.
									final int x = i;
									if (lottoHandler != null)
										lottoHandler.postDelayed(new Runnable() {
											@Override public void run() {
												fireGemsAnimation(x);
											}
										}, i * 140);
								}
								// Counts the text from the old total to the new one: gems 150 and
								// gemsAdded 50 count 100 to 150 over 1.5 s, starting at 0.7 s as
								// the first ghost lands.
								ValueAnimator animator = ValueAnimator.ofInt((int) (jsonObject.getLong("gems") - jsonObject.getInt("gemsAdded")), (int) jsonObject.getLong("gems"));
								animator.setDuration(1500);
								animator.setStartDelay(700);
								animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
									@Override
									public void onAnimationUpdate(ValueAnimator animation) {
										gemsText.setText(animation.getAnimatedValue().toString());
									}
								});
								animator.start();
								// At 800 ms the collect sound plays and the text is set to the
								// compact total.
								lottoHandler.postDelayed(new Runnable() {
									@Override public void run() {
										soundManager.playMagicCollect();
										gemsText.setText(PrefrenceManager.formatCompactNumber(updatedGems));
									}
								}, 800);
								delayTime=700;

							}

							// Runs for every 1055 message, over 1 s; delayTime is 700 ms in the
							// quest case and 0 otherwise.
							ValueAnimator animator = ValueAnimator.ofInt((int) (updatedGems - jsonObject.getInt("gemsAdded")), (int) updatedGems);
							animator.setDuration(1000);
							animator.setStartDelay(delayTime);
							animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
								@Override
								public void onAnimationUpdate(ValueAnimator animation) {
									gemsText.setText(animation.getAnimatedValue().toString());
								}
							});
							animator.start();
						} catch (JSONException e) {
							GameEvents.reportException(LottoLandScreen.this,TAG,"Handler-UGE",e);
							e.printStackTrace();
						}
						break;
					case 1128:
						// Code 1128 carries previous-draw results: the detail panel opens on the
						// yesterday tab.
						backButton.setVisibility(View.VISIBLE);
						loadingDialog.dismiss();
						Logger.log(TAG+"  "+msg.obj.toString());
						ticketLayout.setVisibility(View.GONE);
						scratchLayout.setVisibility(View.VISIBLE);
						selectedTab = 1;
						updateTabSelection();
						try {
							JSONObject jsonObject = new JSONObject(msg.obj.toString()).getJSONObject("data");
							// Winners, the player's tickets, prize, title, winning number and
							// times all come from data; pwno is optional and the last value is
							// kept when it is missing.
							previousWinners = new Gson().fromJson(jsonObject.getJSONArray("winner").toString(), new TypeToken<List<PlayerStats>>() { }.getType());
							previousTickets = new Gson().fromJson(jsonObject.getJSONArray("myystdata").toString(), new TypeToken<List<Integer>>() { }.getType());
							prizeAmount = jsonObject.getLong("pwamt");
							lottoTitle.setText(jsonObject.getString("name"));
							if (jsonObject.has("pwno"))
								previousWinningNumber = jsonObject.getInt("pwno");
							resultDeclareTime = jsonObject.getLong("rdtime");
							startTime = jsonObject.getLong("stime");
							// When rd is true, the next-start countdown runs from stime; otherwise
							// rdtime counts down with declareLotto false.
							if (jsonObject.getBoolean("rd")) {
								startLottoStartTimer(startTime);
							} else {
								endLottoAndWinnerDeclareTimer(resultDeclareTime, false);
							}
						} catch (Exception e) {
							GameEvents.reportException(getApplicationContext(), TAG, "LottoLandTableInfo", e);
							e.printStackTrace();
						}
						// Runs even when parsing failed, so the winner view then shows whatever
						// lists it already held.
						setWinnerData();
						break;

					case 1126:
						// Code 1126 carries table details for today's tab; hiding closeButton
						// leaves the back button as the way out of the detail panel.
						Logger.log(TAG+"  "+msg.obj.toString());
						lottoStartWatch.setVisibility(View.GONE);
						selectedTab = 0;
						updateTabSelection();
						closeButton.setVisibility(View.GONE);
						setTicketList(msg.obj.toString());
						break;
					case 1127:
						// Code 1127 carries the player's full ticket list after a purchase; the
						// grid is redrawn with it.
						Logger.log(TAG+" OpenTicketNumber called.");
						loadingDialog.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(msg.obj.toString()).getJSONObject("data");
							myTickets=new Gson().fromJson(jsonObject.getJSONArray("tno").toString(), new TypeToken<List<Integer>>() { }.getType());
							 ticketAdapter.updateSelected(myTickets);
							for(int i=0;i<myTickets.size();i++) {
								// Each slot's colour follows the lotto name; a name other than the
								// five listed leaves the backgrounds unchanged.
								switch (currentLotto.getName())
								{
									case "BUMPER DRAW":
										ticketPackTexts[i].setBackgroundResource(R.drawable.ticket_blue);
										if(popupTicketTexts[i]!=null) {
											popupTicketTexts[i].setBackgroundResource(R.drawable.ticket_blue);
											popupTicketTexts[i].setText(PrefrenceManager. formatCompactNumber(myTickets.get(i).intValue()));

										}
									 	break;
									case "LOTTO TEXAS":
										ticketPackTexts[i].setBackgroundResource(R.drawable.ticket_purple);
										if(popupTicketTexts[i]!=null) {
											popupTicketTexts[i].setBackgroundResource(R.drawable.ticket_purple);
											popupTicketTexts[i].setText(PrefrenceManager. formatCompactNumber(myTickets.get(i).intValue()));
										}
										break;
									case "JACKPOT POOL":
										ticketPackTexts[i].setBackgroundResource(R.drawable.ticket_red);
										if(popupTicketTexts[i]!=null) {
											popupTicketTexts[i].setBackgroundResource(R.drawable.ticket_red);
											popupTicketTexts[i].setText(PrefrenceManager. formatCompactNumber(myTickets.get(i).intValue()));
										}
										break;
									case "MEGA MILLION":
										ticketPackTexts[i].setBackgroundResource(R.drawable.ticket_pink);
										if(popupTicketTexts[i]!=null) {
											popupTicketTexts[i].setBackgroundResource(R.drawable.ticket_pink);
											popupTicketTexts[i].setText(PrefrenceManager. formatCompactNumber(myTickets.get(i).intValue()));
										}
										break;
									case "DAILY GRAND":
										ticketPackTexts[i].setBackgroundResource(R.drawable.ticket_green);
										if(popupTicketTexts[i]!=null) {
											popupTicketTexts[i].setBackgroundResource(R.drawable.ticket_green);
											popupTicketTexts[i].setText(PrefrenceManager. formatCompactNumber(myTickets.get(i).intValue()));
										}
										break;
									default:
								}
								// The last entry is taken as the new ticket: it gets the bounce
								// and the coupon popup closes; earlier slots are just shown.
								if(i==myTickets.size()-1) {
									Logger.log(TAG+"  MYTicketArray.size() - 1 "+myTickets.size());
									setTicketVisibility(ticketPackTexts[myTickets.size() - 1]);
								}else
								{
									ticketPackTexts[i].setVisibility(View.VISIBLE);
								}
								ticketPackTexts[i].setText(PrefrenceManager. formatCompactNumber(myTickets.get(i).intValue()));


							}
							// The scratch card closes 1 s later, leaving time to see the revealed
							// number.
							if(lottoHandler!=null)
								lottoHandler.postDelayed(new Runnable() {
									@Override public void run() {
										if(scratchCardDialog!=null&&scratchCardDialog.isShowing())
											scratchCardDialog.dismiss();
									}
								},1000);

							// Five tickets is the limit, so the scratch hint is hidden.
							if(myTickets.size()==5)
								ticketDetailsText.setVisibility(View.INVISIBLE);
							// With coupons, the table details are fetched again so couponCount,
							// purchasedTicketCount and the number lists match the new purchase.
							if(couponCount>0)
							{
								loadingDialog.show();
                                loadingDialog.setMessage("Please Wait...");
								GameEvents.sendLtd(currentLotto.getId());
							}

						} catch (JSONException e) {
							GameEvents.reportException(getApplicationContext(), TAG, "OTN", e);
							e.printStackTrace();
						}



						break;
					case 1135:
						Logger.log(TAG + " QUESTDATA called " + msg.obj.toString());
						// Code 1135 carries the quest list. It must not be empty: the timer starts
						// from the first quest's left time, in seconds.
						Animation textANim = AnimationUtils.loadAnimation(LottoLandScreen.this, R.anim.text_in);
						questIcon.setVisibility(View.VISIBLE);
						questIcon.startAnimation(textANim);
						try {
							questList = new Gson().fromJson(new JSONObject(msg.obj.toString()).getJSONObject("data").getJSONArray("Questdata").toString(), new TypeToken<List<Quest>>() { }.getType());
							questAdapter = new QuestAdapter2(questList, LottoLandScreen.this,loadingDialog);
							questRecycler.setAdapter(questAdapter);
							questRecycler.setLayoutManager(new LinearLayoutManager(LottoLandScreen.this));
							startQuestTimer(questList.get(0).getLeftTime(), questTimer);

						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case 1129:
						// Code 1129 carries the player's quest state: a quest marked claimed as 2
						// for the same text marks the matching entry of questList, comparing every
						// pair.
						Logger.log(TAG + " QUESTUSERDATA called " + msg.obj.toString());
						try {
							ArrayList<Quest> questUserData = new Gson().fromJson(new JSONObject(msg.obj.toString()).getJSONArray("data").toString(), new TypeToken<List<Quest>>() { }.getType());
							questClaimCounter.setVisibility(View.GONE);
							questIcon.setVisibility(View.VISIBLE);
							for (int i = 0; i < questUserData.size(); i++) {
								for (int j = 0; j < questList.size(); j++) {
									if (questUserData.get(i).getQuestText().equals(questList.get(j).getQuestText())
											&& questUserData.get(i).getClaimed().intValue()==2)
										questList.get(j).setClaimed(2);
								}
							}

							// Quest items become clickable 1 s later.
							if (lottoHandler != null)
								lottoHandler.postDelayed(new Runnable() {
									@Override public void run() {
										 questAdapter.setClickEnabled(true);
									}
								}, 1000);

							questAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							GameEvents.reportException(getApplicationContext(),TAG,"Responce QUESTUSERDATA",e);
							e.printStackTrace();
						}

						break;
					case 1140:
						// Code 1140 resets every quest to no progress and claimed -1.
						Logger.log(TAG + " QUESTDATAUPDATE called ");
						questClaimCounter.setVisibility(View.GONE);

						for (int i = 0; i < questList.size(); i++) {
							questList.get(i).setCompleted(0);
							questList.get(i).setClaimed( - 1);

						}
								questAdapter.notifyDataSetChanged();
						break;
					case 1137:
						// Code 1137 only shows the claim badge.
						Logger.log(TAG + " QUESTCLAIM called " + msg.obj.toString());
						questClaimCounter.setVisibility(View.VISIBLE);
						break;
					case 1136:
						// Code 1136 adds one to the matching quest's progress; claimed becomes 1
						// when progress reaches total and -1 otherwise. Example: total 3 and
						// progress 2 turn into progress 3 and claimed 1.
						Logger.log(TAG + " QUESTINCREAMENT called " + msg.obj.toString());
						try {
							JSONObject jsonObject = new JSONObject(msg.obj.toString()).getJSONObject("data");
							for (int i = 0; i < questList.size(); i++) {
								if (jsonObject.getString("questname").equals(questList.get(i).getQuestText())) {
									questList.get(i).setCompleted(questList.get(i).getCompleted().intValue() + 1);
									questList.get(i).setClaimed( questList.get(i).getCompleted().intValue() != questList.get(i).getTotal().intValue() ? -1 : 1);
									break;
								}
							}
							questAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							GameEvents.reportException(getApplicationContext(),TAG,"QI",e);
							e.printStackTrace();
						}
						break;
				}
				return false;
			}
		});
	}

	/****************************************************
	 * <p>METHOD NAME :  showAlertPopup    </p>
	 *
	 * <p> DESCRIPTION :  show popups</p>
	 ***************************************************/
	private void showAlertPopup(String title, String msg, String buttonText) {
		// Returns early while an alert is showing. Only the yes button is wired, so the alert
		// closes through it alone; the no and close views are sized but do nothing.
		if (alertDialog != null && alertDialog.isShowing()) return;
		alertDialog = new Dialog(LottoLandScreen.this, R.style.DailogTheme);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alert_popup);
		alertDialog.setCancelable(false);
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		FrameLayout.LayoutParams v6 = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.background).getLayoutParams();
		v6.width = appUtils.baseHeight * 802 / 720;
		v6.height = appUtils.baseHeight * 449 / 720;

		TextView titleTxt = (TextView) alertDialog.findViewById(R.id.title);
		FrameLayout.LayoutParams v18 = ((FrameLayout.LayoutParams) titleTxt.getLayoutParams());
		v18.width = appUtils.baseHeight * 515 / 720;
		v18.height = appUtils.baseHeight * 122 / 720;
		v18.topMargin = appUtils.baseHeight * -20 / 720;
		titleTxt.setPadding(0, 0, 0, appUtils.scaleHeightPx(26));
		titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(44));
		titleTxt.setTypeface(FontLoader.boldFont);

		FrameLayout.LayoutParams v1 = ((FrameLayout.LayoutParams) alertDialog.findViewById(R.id.close).getLayoutParams());
		v1.width = appUtils.baseHeight * 70 / 720;
		v1.height = appUtils.baseHeight * 70 / 720;
		v1.topMargin = appUtils.baseHeight * -10 / 720;

		FrameLayout.LayoutParams v2 = ((FrameLayout.LayoutParams) alertDialog.findViewById(R.id.center_linear).getLayoutParams());
		v2.height = appUtils.baseHeight * 295 / 720;
		v2.topMargin = appUtils.baseHeight * 100 / 720;

		TextView msgTxt = (TextView) alertDialog.findViewById(R.id.msg);
		LinearLayout.LayoutParams v9 = ((LinearLayout.LayoutParams) msgTxt.getLayoutParams());
		v9.height = appUtils.baseHeight * 211 / 720;
		v9.width = appUtils.baseHeight * 678 / 720;
		msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(35));
		msgTxt.setTypeface(FontLoader.boldFont);


		LinearLayout.LayoutParams v10 = ((LinearLayout.LayoutParams) alertDialog.findViewById(R.id.button_linear).getLayoutParams());
		v10.topMargin = appUtils.baseHeight * 10 / 720;

		TextView yesTxt = (TextView) alertDialog.findViewById(R.id.yes);
		LinearLayout.LayoutParams v11 = ((LinearLayout.LayoutParams) yesTxt.getLayoutParams());
		v11.width = appUtils.baseHeight * 183 / 720;
		v11.height = appUtils.baseHeight * 76 / 720;
		yesTxt.setPadding(0, 0, 0, appUtils.scaleHeightPx(10));
		yesTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(38));
		yesTxt.setTypeface(FontLoader.boldFont);

		TextView noTxt = (TextView) alertDialog.findViewById(R.id.no);
		LinearLayout.LayoutParams v12 = ((LinearLayout.LayoutParams) noTxt.getLayoutParams());
		v12.width = appUtils.baseHeight * 183 / 720;
		v12.height = appUtils.baseHeight * 76 / 720;
		noTxt.setPadding(0, 0, 0, appUtils.scaleHeightPx(10));
		noTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(38));
		noTxt.setTypeface(FontLoader.boldFont);

		yesTxt.setText(buttonText);
		yesTxt.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				soundManager.playButtonClick();
				alertDialog.dismiss();
			}
		});
		titleTxt.setText(title);
		msgTxt.setText(msg);
		alertDialog.show();
	}
	/****************************************************
	 * <p>METHOD NAME :  showScratchCard    </p>
	 *
	 * <p> DESCRIPTION : Shows scratch card of the selected ticket
	 ***************************************************/
	private void showScratchCard(int ticketNumber, Boolean showVideo) {
		// Returns early while the card is open. With showVideo false the player can scratch at
		// once; with true the title and video frame show and scratching waits for enableScratch.
		Logger.log(TAG + " ScratchCard called " + ticketNumber + " flag " + showVideo);
		if (scratchCardDialog != null && scratchCardDialog.isShowing()) return;
		// When no video is offered the flag is set to busy, so the watch button's click handler
		// returns at once. When a video is offered it starts free. The same flag (isAudioOn) lets
		// ScratchView take strokes and marks the video as the scratch card's.
		AppUtils.isAudioOn = !showVideo;
		soundManager.playPopUp();
		scratchCardDialog = new Dialog(this, R.style.DailogTheme);
		scratchCardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		scratchCardDialog.setContentView(R.layout.lotto_scratch_card);
		scratchCardDialog.setCancelable(false);
		scratchCardDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		((FrameLayout.LayoutParams) (scratchTitle = (MagicTextView) scratchCardDialog.findViewById(R.id.title_txt)).getLayoutParams()).topMargin = scaled(20);
		scratchTitle.setPadding(appUtils.scaleWidthPx(10), scaled(10), appUtils.scaleWidthPx(10), scaled(10));
		scratchTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(40));
		scratchTitle.setTypeface(FontLoader.boldFont);

		FrameLayout.LayoutParams closeParam = (FrameLayout.LayoutParams) (scratchCloseButton = (ImageView) scratchCardDialog.findViewById(R.id.close)).getLayoutParams();
		closeParam.width = closeParam.height = scaled(41);
		closeParam.topMargin = closeParam.rightMargin = scaled(10);

		FrameLayout.LayoutParams topScratchParam = (FrameLayout.LayoutParams) scratchCardDialog.findViewById(R.id.top_scratch).getLayoutParams();
		topScratchParam.width = topScratchParam.height = scaled(426);

		LinearLayout scratchBack = (LinearLayout) scratchCardDialog.findViewById(R.id.scratch_back);
		FrameLayout.LayoutParams scratchBackParam = (FrameLayout.LayoutParams) scratchBack.getLayoutParams();
		scratchBackParam.width = scratchBackParam.height = scaled(330);

		ImageView lottoTypeImage = (ImageView) scratchCardDialog.findViewById(R.id.lotto_type);
		LinearLayout.LayoutParams lottoTypeParam = (LinearLayout.LayoutParams) lottoTypeImage.getLayoutParams();
		lottoTypeParam.width = appUtils.scaleWidthPx(234);
		lottoTypeParam.height = scaled(110);

		LinearLayout.LayoutParams congoParam = (LinearLayout.LayoutParams) scratchCardDialog.findViewById(R.id.congo_txt).getLayoutParams();
		congoParam.width = scaled(302);
		congoParam.height = scaled(41);

		((LinearLayout.LayoutParams) scratchCardDialog.findViewById(R.id.chips_linear).getLayoutParams()).topMargin = scaled(8);

		TextView ticketNumberLbl = (MagicTextView) scratchCardDialog.findViewById(R.id.ticket_number_lbl);
		ticketNumberLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(30));
		ticketNumberLbl.setTypeface(FontLoader.boldFont);

		((LinearLayout.LayoutParams) (ticketNumberText = (MagicTextView) scratchCardDialog.findViewById(R.id.ticket_number)).getLayoutParams()).leftMargin = appUtils.scaleWidthPx(10);
		ticketNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(40));
		ticketNumberText.setTypeface(FontLoader.boldFont);
		// The number is written but hidden; showTicketNumber reveals it.
		ticketNumberText.setText(PrefrenceManager.formatCompactNumber(ticketNumber));
		ticketNumberText.setVisibility(View.GONE);

		scratchFrame = (FrameLayout) scratchCardDialog.findViewById(R.id.scratch_frm);
		// Card images follow the lotto name; an unknown name keeps the layout's defaults.
		switch (currentLotto.getName()) {
			case "JACKPOT POOL":
				lottoTypeImage.setBackgroundResource(R.drawable.txt_jackpot_pool);
				scratchBack.setBackgroundResource(R.drawable.scrach_red);
				break;
			case "LOTTO TEXAS":
				lottoTypeImage.setBackgroundResource(R.drawable.txt_lotto_texas);
				scratchBack.setBackgroundResource(R.drawable.scrach_purple);
				break;
			case "MEGA MILLION":
				lottoTypeImage.setBackgroundResource(R.drawable.txt_mega_win);
				scratchBack.setBackgroundResource(R.drawable.scrach_pink);
				break;
			case "DAILY GRAND":
				lottoTypeImage.setBackgroundResource(R.drawable.txt_daily_grand);
				scratchBack.setBackgroundResource(R.drawable.scracg_green);
				break;
			case "BUMPER DRAW":
				lottoTypeImage.setBackgroundResource(R.drawable.txt_bumper_draw);
				scratchBack.setBackgroundResource(R.drawable.scrach_light_blue);
				break;
			default:
		}
		// A new scratch layer of size 334 over bg_value_lotto each time the card opens.
		scratchView = new ScratchView(BitmapFactory.decodeResource(getResources(), R.drawable.bg_value_lotto), this, 334);
		scratchFrame.addView(scratchView);

		(scratchText = (TextView) scratchCardDialog.findViewById(R.id.scratch_txt)).setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(40));
		scratchText.setTypeface(FontLoader.boldFont);

		FrameLayout.LayoutParams watchVideoParam = (FrameLayout.LayoutParams) (watchVideoFrame = (RelativeLayout) scratchCardDialog.findViewById(R.id.watchvideo_frm)).getLayoutParams();
		watchVideoParam.width = appUtils.scaleWidthPx(270);
		watchVideoParam.height = scaled(86);
		watchVideoParam.bottomMargin = appUtils.scaleWidthPx(36);

		scratchTitle.setVisibility(showVideo ? View.VISIBLE : View.GONE);
		watchVideoFrame.setVisibility(showVideo ? View.VISIBLE : View.GONE);

		ImageView videoIcon = (ImageView) scratchCardDialog.findViewById(R.id.video_ic);
		RelativeLayout.LayoutParams videoIconParam = (RelativeLayout.LayoutParams) videoIcon.getLayoutParams();
		videoIconParam.width = scaled(82);
		videoIconParam.height = scaled(89);
		videoIconParam.leftMargin = appUtils.scaleWidthPx(16);
		videoIconParam.bottomMargin = scaled(8);

		scratchView.setEnabled(!showVideo);
		scratchText.setVisibility(View.GONE);

		(watchVideoButton = (MagicTextView) scratchCardDialog.findViewById(R.id.btn)).setPadding(0, 0, 0, appUtils.scaleWidthPx(15));
		watchVideoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(32));
		watchVideoButton.setTypeface(FontLoader.boldFont);
		watchVideoButton.setText("Watch Video");
		animateVideoIcon(videoIcon);

		watchVideoButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Logger.log(TAG + " scratch card click " + AppUtils.isAudioOn);
				// A second tap during a pending video returns at once because the flag is already
				// set.
				if (AppUtils.isAudioOn) return;
				soundManager.playButtonClick();
				AppUtils.isAudioOn = true;
				loadingDialog.show();
				loadingDialog.setMessage("Video Loading...");
				AppUtils.showVideoAd();
			}
		});
		// Closing resets both static flags, so the next card starts free.
		scratchCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				soundManager.playButtonClick();
				scratchCardDialog.dismiss();
				AppUtils.isLottoScreenOpen = false;
				AppUtils.isAudioOn = false;
			}
		});
		// The button stays disabled while the cooldown runs.
		watchVideoButton.setEnabled(rewardTimeLeft == 0);
		AppUtils.isLottoScreenOpen = true;
		scratchCardDialog.show();
	}
	/****************************************************
	 * <p>METHOD NAME :  possibilityAnimation    </p>
	 *
	 * <p> DESCRIPTION : Animates win possibility progress when gems are applied or removed
	 ***************************************************/
	private void possibilityAnimation(final ProgressBar progressBar, final TextView possibilityText, boolean isGemsGive) {
		// Moves the ring between the possibility already reached and the one the next ticket would
		// give: start is possibilities.get(purchasedTicketCount - 1), or 0 when nothing is bought,
		// and end is possibilities.get(purchasedTicketCount). With [10, 25, 40] and a count of 1,
		// applying gems animates 10 to 25 over 1.5 s and removing them animates 25 to 10.
		Logger.log(TAG + " PossibilityAnimation called " + possibleTickets.size() + " possibilty " + possibilities.toString() + " purchasedTicket "
				+ purchasedTicketCount + " isGemsGive " + isGemsGive);
		int start;
		if (purchasedTicketCount == 0) {
			start = 0;
		} else {
			start = possibilities.get(purchasedTicketCount - 1).intValue();
		}
		int end = possibilities.get(purchasedTicketCount).intValue();
		Logger.log(TAG + " start " + start + " end " + end);
		ValueAnimator animator = ValueAnimator.ofInt(isGemsGive ? start : end, isGemsGive ? end : start);
		animator.setDuration(1500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				progressBar.setProgress(value);
				possibilityText.setText(value + "% Win \n Possibility");
			}
		});
		animator.start();
		lottoHandler.postDelayed(new Runnable() {
			@Override public void run() {}
		}, 200);
	}
	/****************************************************
	 * <p>METHOD NAME :  showQuestPopup    </p>
	 *
	 * <p> DESCRIPTION : Show or hide the quest popup
	 ***************************************************/
	private void showQuestPopup(boolean show) {
		// Showing makes the dim frame visible and slides the popup in. Hiding hides the popup at
		// once, fades the frame to half over 300 ms, and only then sets it GONE.
		if (show) {
			questFrame.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.text_in);
			questPopup.startAnimation(animation);
			questPopup.setVisibility(View.VISIBLE);
		} else {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.text_out);
			questPopup.startAnimation(animation);
			questPopup.setVisibility(View.GONE);
			AlphaAnimation fade = new AlphaAnimation(1f, 0.5f);
			fade.setDuration(300);
			fade.setInterpolator(new LinearInterpolator());
			fade.setFillAfter(false);
			questFrame.startAnimation(fade);
			fade.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {}
				@Override public void onAnimationRepeat(Animation animation) {}
				@Override public void onAnimationEnd(Animation animation) {
					questFrame.setVisibility(View.GONE);
				}
			});
		}
	}
	/****************************************************
	 * Enables scratching on the scratch card
	 ***************************************************/
	public static void enableScratch() {
		// Static, called after the rewarded video. It turns scratching on, hides the title and
		// video frame, and locks the close button so the card cannot be closed mid-scratch;
		// onRewardSuccess releases it. It assumes showScratchCard has already set these views.
		scratchText.setVisibility(View.GONE);
		scratchView.setEnabled(true);
		scratchTitle.setVisibility(View.GONE);
		scratchText.setVisibility(View.GONE);
		scratchCloseButton.setEnabled(false);
		watchVideoFrame.setVisibility(View.GONE);
		if (watchVideoButton.getAnimation() != null)
			watchVideoButton.clearAnimation();
	}
	/****************************************************
	 * <p>METHOD NAME :  setPossibilityTicket    </p>
	 *
	 * <p> DESCRIPTION : Show previous tickets and their win possibility
	 ************************************************************ */

	private void setPossibilityTicket(String type, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList1) {
		// Shows the previous draw's tickets in the five slots with the lotto's colour. A badge
		// shows for each ticket found in arrayList1, taking percentages from possibilities in
		// order with counter a; e.g. tickets [12, 40, 7] with only 40 and 7 listed show
		// possibilities.get(0) on slot 1 and possibilities.get(1) on slot 2.
		int a = 0;
		Logger.log(TAG + " SetPurchasedTicketResource " + type + " PurchasedTicket " + arrayList.toString()+" PossibilityTicket "+arrayList1.size());

		for (int k = 0; k < ticketPackTexts.length; k++) {

			if (k < arrayList.size()) {
				switch (currentLotto.getName()) {
					case "BUMPER DRAW":
						ticketPackTexts[k].setBackgroundResource(R.drawable.ticket_blue);
						if(popupTicketTexts[k]!=null)
							popupTicketTexts[k].setBackgroundResource(R.drawable.ticket_blue);
						break;
					case "LOTTO TEXAS":
						ticketPackTexts[k].setBackgroundResource(R.drawable.ticket_purple);
						if(popupTicketTexts[k]!=null)
							popupTicketTexts[k].setBackgroundResource(R.drawable.ticket_purple);
						break;
					case "JACKPOT POOL":
						ticketPackTexts[k].setBackgroundResource(R.drawable.ticket_red);
						if(popupTicketTexts[k]!=null)
							popupTicketTexts[k].setBackgroundResource(R.drawable.ticket_red);
						break;
					case "MEGA MILLION":
						ticketPackTexts[k].setBackgroundResource(R.drawable.ticket_pink);
						if(popupTicketTexts[k]!=null)
							popupTicketTexts[k].setBackgroundResource(R.drawable.ticket_pink);
						break;
					case "DAILY GRAND":
						ticketPackTexts[k].setBackgroundResource(R.drawable.ticket_green);
						if(popupTicketTexts[k]!=null)
							popupTicketTexts[k].setBackgroundResource(R.drawable.ticket_green);
						break;
					default:
				}
				ticketPackTexts[k].setVisibility(View.VISIBLE);
				ticketPackTexts[k].setText(PrefrenceManager.formatCompactNumber(previousTickets.get(k).intValue()));

				if(arrayList1.contains(previousTickets.get(k)))
				{
					possibilityTexts[k].setVisibility(View.VISIBLE);
					possibilityTexts[k].setText(String.valueOf(possibilities.get(a))+"%");
 					a++;
				}else
				{
					possibilityTexts[k].setVisibility(View.GONE);
				}
			} else {

				possibilityTexts[k].setVisibility(View.GONE);
				ticketPackTexts[k].setVisibility(View.INVISIBLE);
			}

		}
		// The winning number gets the same colour as the tickets.
		switch (currentLotto.getName())
		{
			case "BUMPER DRAW":
				winTicketText.setBackgroundResource(R.drawable.ticket_blue);
				break;
			case "LOTTO TEXAS":
				winTicketText.setBackgroundResource(R.drawable.ticket_purple);
				break;
			case "JACKPOT POOL":
				winTicketText.setBackgroundResource(R.drawable.ticket_red);
				break;
			case "MEGA MILLION":
				winTicketText.setBackgroundResource(R.drawable.ticket_pink);
				break;
			case "DAILY GRAND":
				winTicketText.setBackgroundResource(R.drawable.ticket_green);
				break;
			default:
		}
	}
	public static void showTicketNumber()
	{
		// Reads the number from whichever list useGems selects; selectedTicketIndex must be valid
		// in that list.
		ticketNumberText.setText(""+ ((!useGems)?ticketNumbers:gemTicketNumbers).get(selectedTicketIndex));
		ticketNumberText.setVisibility(View.VISIBLE);
	}
	/****************************************************
	 * <p>METHOD NAME :  startQuestTimer    </p>
	 *
	 * <p> DESCRIPTION : Quest remaining time counter
	 ***************************************************/
	private void startQuestTimer(long currentTime, final TextView textView) {
		// currentTime is in seconds. onFinish does nothing, so the text stays at the last tick.
		if (questCountDown != null) questCountDown.cancel();
		questCountDown = new CountDownTimer(currentTime*1000, 1000) {
			public void onTick(long millisUntilFinished) {
				textView.setText(formatQuestTime(millisUntilFinished));
			}

			public void onFinish() {

			}
		}.start();
	}
	/****************************************************
	 * <p>METHOD NAME :  showScratchPopup    </p>
	 *
	 * <p> DESCRIPTION : Ticket scratch popup with gems multiplier option
	 ***************************************************/
	private void showScratchPopup(final int ticketIndex) {
		// Builds the coupon popup each time it is opened. It sets the scratch flag busy for as
		// long as the popup is open, and gems start off.
		Logger.log(TAG + "ScratchPopUp " + ticketIndex);
		scratchTicketDialog = new Dialog(this, R.style.DailogTheme);
		scratchTicketDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		scratchTicketDialog.setContentView(R.layout.lotto_scratch_ticket);
		scratchTicketDialog.setCancelable(false);
		scratchTicketDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		// The close button resets this flag when the popup closes.
		AppUtils.isAudioOn = true;
		useGems = false;

		FrameLayout.LayoutParams closeParam = (FrameLayout.LayoutParams) (ticketCloseButton = (ImageView) scratchTicketDialog.findViewById(R.id.close)).getLayoutParams();
		closeParam.width = appUtils.scaleWidthPx(90);
		closeParam.height = scaled(90);
		closeParam.rightMargin = appUtils.scaleWidthPx(20);
		closeParam.topMargin = scaled(20);

		RelativeLayout scratchRel = (RelativeLayout) scratchTicketDialog.findViewById(R.id.scrach_rel);
		FrameLayout.LayoutParams scratchRelParam = (FrameLayout.LayoutParams) scratchRel.getLayoutParams();
		scratchRelParam.width = appUtils.scaleWidthPx(806);
		scratchRelParam.height = scaled(573);

		TextView ticketText = (TextView) scratchTicketDialog.findViewById(R.id.ticket_text);
		((RelativeLayout.LayoutParams) ticketText.getLayoutParams()).topMargin = scaled(6);
		ticketText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(34));
		ticketText.setTypeface(FontLoader.boldFont);

		RelativeLayout.LayoutParams gemsLnParam = (RelativeLayout.LayoutParams) scratchTicketDialog.findViewById(R.id.gems_ln).getLayoutParams();
		gemsLnParam.width = appUtils.scaleWidthPx(140);
		gemsLnParam.height = scaled(40);
		gemsLnParam.leftMargin = appUtils.scaleHeightPx(140);
		gemsLnParam.height = scaled(40);

		LinearLayout.LayoutParams gemsIcParam = (LinearLayout.LayoutParams) scratchTicketDialog.findViewById(R.id.gems_ic).getLayoutParams();
		gemsIcParam.width = appUtils.scaleWidthPx(42);
		gemsIcParam.height = scaled(34);
		gemsIcParam.leftMargin = appUtils.scaleWidthPx(2);
		gemsIcParam.topMargin = scaled(4);

		(userGemsText = (TextView) scratchTicketDialog.findViewById(R.id.user_Gems)).setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(26));
		userGemsText.setTypeface(FontLoader.boldFont);

		RelativeLayout.LayoutParams scratchLnParam = (RelativeLayout.LayoutParams) scratchTicketDialog.findViewById(R.id.scratch_ln).getLayoutParams();
		scratchLnParam.width = appUtils.scaleWidthPx(276);
		scratchLnParam.height = scaled(276);
		scratchLnParam.leftMargin = appUtils.scaleWidthPx(60);
		scratchLnParam.topMargin = scaled(14);

		LinearLayout scratchImage = (LinearLayout) scratchTicketDialog.findViewById(R.id.scratch_img);
		FrameLayout.LayoutParams scratchImageParam = (FrameLayout.LayoutParams) scratchImage.getLayoutParams();
		scratchImageParam.width = scaled(245);
		scratchImageParam.height = scaled(245);

		ImageView lottoTypeImage = (ImageView) scratchTicketDialog.findViewById(R.id.lotto_type1);
		LinearLayout.LayoutParams lottoTypeParam = (LinearLayout.LayoutParams) lottoTypeImage.getLayoutParams();
		lottoTypeParam.width = appUtils.scaleWidthPx(175);
		lottoTypeParam.height = scaled(76);
		lottoTypeParam.topMargin = scaled(20);

		LinearLayout.LayoutParams congoParam = (LinearLayout.LayoutParams) scratchTicketDialog.findViewById(R.id.congo_txt1).getLayoutParams();
		congoParam.width = scaled(220);
		congoParam.height = scaled(35);

		((LinearLayout.LayoutParams) scratchTicketDialog.findViewById(R.id.chips_linear1).getLayoutParams()).topMargin = scaled(8);

		TextView ticketNumberLbl = (MagicTextView) scratchTicketDialog.findViewById(R.id.ticket_number_lbl1);
		ticketNumberLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(30));
		ticketNumberLbl.setTypeface(FontLoader.boldFont);

		((LinearLayout.LayoutParams) (ticketNumberText = (MagicTextView) scratchTicketDialog.findViewById(R.id.ticket_number1)).getLayoutParams()).leftMargin = appUtils.scaleWidthPx(10);
		ticketNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(40));
		ticketNumberText.setTypeface(FontLoader.boldFont);
		ticketNumberText.setVisibility(View.GONE);

		FrameLayout.LayoutParams scratchFrameParam = (FrameLayout.LayoutParams) (scratchFrame = (FrameLayout) scratchTicketDialog.findViewById(R.id.scratch_frm2)).getLayoutParams();
		scratchFrameParam.rightMargin = appUtils.scaleWidthPx(206);
		scratchFrameParam.topMargin = scaled(-6);
		ticketScratchView = new ScratchView(BitmapFactory.decodeResource(getResources(), R.drawable.scratch_new), this, 245);
		scratchFrame.addView(ticketScratchView);

		TextView outOfTicketText = (TextView) scratchTicketDialog.findViewById(R.id.outOfTicket_text);
		RelativeLayout.LayoutParams outOfTicketParam = (RelativeLayout.LayoutParams) outOfTicketText.getLayoutParams();
		outOfTicketParam.leftMargin = appUtils.scaleWidthPx(80);
		outOfTicketParam.topMargin = scaled(24);
		outOfTicketText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(22));
		outOfTicketText.setTypeface(FontLoader.boldFont);

		// Badges local to this popup, filled in the ticket loop below.
		TextView[] possibilityViews = new TextView[5];
		for (int i = 0; i < 5; i++) {
			LinearLayout.LayoutParams lnParam = (LinearLayout.LayoutParams) scratchTicketDialog.findViewById(getResources().getIdentifier("ln" + (i + 1), "id", getPackageName())).getLayoutParams();
			lnParam.width = appUtils.scaleWidthPx(67);
			lnParam.height = scaled(50);
			lnParam.leftMargin = appUtils.scaleWidthPx(i == 0 ? 0 : 8);

			popupTicketTexts[i] = (TextView) scratchTicketDialog.findViewById(getResources().getIdentifier("t_text" + (i + 1), "id", getPackageName()));
			FrameLayout.LayoutParams ticketParam = (FrameLayout.LayoutParams) popupTicketTexts[i].getLayoutParams();
			ticketParam.width = appUtils.scaleWidthPx(56);
			ticketParam.height = scaled(38);
			popupTicketTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(20));
			popupTicketTexts[i].setTypeface(FontLoader.boldFont);
			popupTicketTexts[i].setVisibility(View.INVISIBLE);

			possibilityViews[i] = (TextView) scratchTicketDialog.findViewById(getResources().getIdentifier("possibility_txt" + (i + 1), "id", getPackageName()));
			FrameLayout.LayoutParams possibilityParam = (FrameLayout.LayoutParams) possibilityViews[i].getLayoutParams();
			possibilityParam.width = appUtils.scaleWidthPx(34);
			possibilityParam.height = scaled(22);
			possibilityParam.topMargin = scaled(-5);
			possibilityViews[i].setPadding(0, 0, 0, scaled(2));
			possibilityViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(14));
			possibilityViews[i].setTypeface(FontLoader.boldFont);
			possibilityViews[i].setVisibility(View.GONE);
		}

		FrameLayout.LayoutParams rightRelParam = (FrameLayout.LayoutParams) scratchTicketDialog.findViewById(R.id.right_rel).getLayoutParams();
		rightRelParam.width = appUtils.scaleWidthPx(336);
		rightRelParam.height = scaled(444);
		rightRelParam.topMargin = scaled(20);
		rightRelParam.leftMargin = appUtils.scaleWidthPx(210);

		TextView winText = (TextView) scratchTicketDialog.findViewById(R.id.win_text);
		((RelativeLayout.LayoutParams) winText.getLayoutParams()).topMargin = scaled(8);
		winText.setTypeface(FontLoader.boldFont);
		winText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(22));

		RelativeLayout.LayoutParams bottomLn2Param = (RelativeLayout.LayoutParams) scratchTicketDialog.findViewById(R.id.bottom_ln2).getLayoutParams();
		bottomLn2Param.width = appUtils.scaleWidthPx(244);
		bottomLn2Param.height = scaled(66);
		bottomLn2Param.bottomMargin = scaled(20);

		LinearLayout.LayoutParams ticketNameParam = (LinearLayout.LayoutParams) (ticketNameImage = (ImageView) scratchTicketDialog.findViewById(R.id.ticket_name_img)).getLayoutParams();
		ticketNameParam.width = appUtils.scaleWidthPx(81);
		ticketNameParam.height = scaled(56);
		ticketNameParam.leftMargin = appUtils.scaleWidthPx(4);

		TextView leftTicketText = (TextView) scratchTicketDialog.findViewById(R.id.left_t_text);
		leftTicketText.setTypeface(FontLoader.boldFont);
		leftTicketText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(18));

		((RelativeLayout.LayoutParams) scratchTicketDialog.findViewById(R.id.bottom_ln3).getLayoutParams()).bottomMargin = scaled(10);

		LinearLayout.LayoutParams payParam = (LinearLayout.LayoutParams) (payButton = (FrameLayout) scratchTicketDialog.findViewById(R.id.pay_btn)).getLayoutParams();
		payParam.width = appUtils.scaleWidthPx(64);
		payParam.height = scaled(64);
		payParam.leftMargin = appUtils.scaleWidthPx(24);

		final ImageView gemsImage = (ImageView) scratchTicketDialog.findViewById(R.id.gems_Img);
		FrameLayout.LayoutParams gemsImageParam = (FrameLayout.LayoutParams) gemsImage.getLayoutParams();
		gemsImageParam.width = appUtils.scaleWidthPx(44);
		gemsImageParam.height = scaled(33);

		TextView multiplierText = (TextView) scratchTicketDialog.findViewById(R.id.multiplie_text);
		((LinearLayout.LayoutParams) multiplierText.getLayoutParams()).leftMargin = appUtils.scaleWidthPx(44);
		multiplierText.setTypeface(FontLoader.boldFont);
		multiplierText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(16));

		TextView possibilityText = (TextView) scratchTicketDialog.findViewById(R.id.possibility_text);
		LinearLayout.LayoutParams possibilityTextParam = (LinearLayout.LayoutParams) possibilityText.getLayoutParams();
		possibilityTextParam.leftMargin = appUtils.scaleWidthPx(20);
		possibilityTextParam.topMargin = scaled(4);
		possibilityText.setTypeface(FontLoader.boldFont);
		possibilityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(18));

		((RelativeLayout.LayoutParams) scratchTicketDialog.findViewById(R.id.progress_bg_frm).getLayoutParams()).topMargin = scaled(-10);

		FrameLayout.LayoutParams progressImageParam = (FrameLayout.LayoutParams) scratchTicketDialog.findViewById(R.id.progress_img).getLayoutParams();
		progressImageParam.width = progressImageParam.height = scaled(204);

		final TextView winPossibleText = (TextView) scratchTicketDialog.findViewById(R.id.winPossible_text);
		FrameLayout.LayoutParams winPossibleParam = (FrameLayout.LayoutParams) winPossibleText.getLayoutParams();
		winPossibleParam.width = winPossibleParam.height = scaled(160);
		winPossibleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(20));
		winPossibleText.setTypeface(FontLoader.boldFont);

		FrameLayout.LayoutParams progressParam = (FrameLayout.LayoutParams) (possibilityProgress = (ProgressBar) scratchTicketDialog.findViewById(R.id.progressBar)).getLayoutParams();
		progressParam.width = progressParam.height = scaled(234);

		switch (currentLotto.getName()) {
			case "JACKPOT POOL":
				lottoTypeImage.setBackgroundResource(R.drawable.txt_jackpot_pool);
				scratchImage.setBackgroundResource(R.drawable.scrach_red);
				ticketNameImage.setBackgroundResource(R.drawable.small_jackpot);
				break;
			case "LOTTO TEXAS":
				lottoTypeImage.setBackgroundResource(R.drawable.txt_lotto_texas);
				scratchImage.setBackgroundResource(R.drawable.scrach_purple);
				ticketNameImage.setBackgroundResource(R.drawable.small_lotto);
				break;
			case "MEGA MILLION":
				lottoTypeImage.setBackgroundResource(R.drawable.txt_mega_win);
				scratchImage.setBackgroundResource(R.drawable.scrach_pink);
				ticketNameImage.setBackgroundResource(R.drawable.small_mega);
				break;
			case "DAILY GRAND":
				lottoTypeImage.setBackgroundResource(R.drawable.txt_daily_grand);
				scratchImage.setBackgroundResource(R.drawable.scracg_green);
				ticketNameImage.setBackgroundResource(R.drawable.small_daily);
				break;
			case "BUMPER DRAW":
				lottoTypeImage.setBackgroundResource(R.drawable.txt_bumper_draw);
				scratchImage.setBackgroundResource(R.drawable.scrach_light_blue);
				ticketNameImage.setBackgroundResource(R.drawable.small_bumper);
				break;
			default:
		}
		ticketText.setText(lottoName);
		userGemsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGems()));
		showTicketNumber();
		outOfTicketText.setText(getString(R.string.out_ticket, Integer.valueOf(myTickets.size())));
		leftTicketText.setText("Coupon is active.");
		winText.setText(getString(R.string.win_prize, PrefrenceManager.formatCompactNumber(prizeAmount)));
		gemsImage.setBackgroundResource(R.drawable.ic_gems_dis);

		FrameLayout.LayoutParams girlParam = (FrameLayout.LayoutParams) (tutorialGirl = (ImageView) scratchTicketDialog.findViewById(R.id.girl_right)).getLayoutParams();
		girlParam.width = appUtils.scaleWidthPx(232);
		girlParam.height = scaled(351);

		FrameLayout.LayoutParams toolTipParam = (FrameLayout.LayoutParams) (tutorialToolTip = (TextView) scratchTicketDialog.findViewById(R.id.tool_tip_left)).getLayoutParams();
		toolTipParam.width = appUtils.scaleWidthPx(380);
		toolTipParam.leftMargin = appUtils.scaleWidthPx(200);
		toolTipParam.topMargin = scaled(120);
		tutorialToolTip.setPadding(appUtils.scaleWidthPx(30), scaled(10), appUtils.scaleWidthPx(10), scaled(10));
		tutorialToolTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(22));
		tutorialToolTip.setTypeface(FontLoader.boldFont);

		FrameLayout.LayoutParams arrowParam = (FrameLayout.LayoutParams) (tutorialArrow = (ImageView) scratchTicketDialog.findViewById(R.id.pot_arrow)).getLayoutParams();
		arrowParam.width = appUtils.scaleWidthPx(74);
		arrowParam.height = scaled(134);
		arrowParam.leftMargin = appUtils.scaleWidthPx(100);
		arrowParam.topMargin = scaled(200);

		// The ring shows the possibility reached by tickets already bought and the multiplier the
		// gem cost of the next one: count 2, possibilities [10, 25, 40] and gemsCost [5, 10, 20]
		// show "25%" and "x 20"; a count of 0 shows 0% and gemsCost.get(0).
		possibilityProgress.setMax(100);
		if (purchasedTicketCount != 0) {
			winPossibleText.setText(getString(R.string.win_possibility, String.valueOf(possibilities.get(purchasedTicketCount - 1)) + "% "));
			possibilityProgress.setProgress(possibilities.get(purchasedTicketCount - 1).intValue());
			multiplierText.setText("x " + String.valueOf(gemsCost.get(purchasedTicketCount)));
		} else {
			winPossibleText.setText("0% Win \n Possibility");
			possibilityProgress.setProgress(0);
			multiplierText.setText("x " + String.valueOf(gemsCost.get(0)));
		}

		// Same in-order badge mapping as setCurrentLotto, using this popup's own badges.
		int possibilityIndex = 0;
		for (int i = 0; i < ticketPackTexts.length; i++) {
			if (i < myTickets.size()) {
				switch (currentLotto.getName()) {
					case "JACKPOT POOL":
						popupTicketTexts[i].setBackgroundResource(R.drawable.ticket_red);
						break;
					case "LOTTO TEXAS":
						popupTicketTexts[i].setBackgroundResource(R.drawable.ticket_purple);
						break;
					case "MEGA MILLION":
						popupTicketTexts[i].setBackgroundResource(R.drawable.ticket_pink);
						break;
					case "DAILY GRAND":
						popupTicketTexts[i].setBackgroundResource(R.drawable.ticket_green);
						break;
					case "BUMPER DRAW":
						popupTicketTexts[i].setBackgroundResource(R.drawable.ticket_blue);
						break;
					default:
				}
				popupTicketTexts[i].setVisibility(View.VISIBLE);
				popupTicketTexts[i].setText(PrefrenceManager.formatCompactNumber(myTickets.get(i).intValue()));
				if (possibleTickets.contains(myTickets.get(i))) {
					possibilityViews[i].setVisibility(View.VISIBLE);
					possibilityViews[i].setText(String.valueOf(possibilities.get(possibilityIndex)) + "%");
					possibilityIndex++;
				}
			} else {
				possibilityViews[i].setVisibility(View.GONE);
				popupTicketTexts[i].setVisibility(View.INVISIBLE);
			}
		}

		// Captured once for the pay button; gemsCost must have an entry at purchasedTicketCount.
		final int ticketGemsCost = gemsCost.get(purchasedTicketCount).intValue();
		// Tutorial hint for the first few scratches
		if (PrefrenceManager.getLottoLandTutorial() <= 5) {
			tutorialGirl.setVisibility(View.VISIBLE);
			tutorialToolTip.setVisibility(View.VISIBLE);
			tutorialArrow.setVisibility(View.VISIBLE);
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, scaled(50));
			animation.setDuration(500);
			animation.setRepeatCount(Animation.INFINITE);
			animation.setRepeatMode(Animation.REVERSE);
			animation.setFillAfter(false);
			animation.setInterpolator(new LinearInterpolator());
			tutorialArrow.startAnimation(animation);
		} else {
			tutorialGirl.setVisibility(View.GONE);
			tutorialToolTip.setVisibility(View.GONE);
			tutorialArrow.setVisibility(View.GONE);
		}

		ticketCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (scratchTicketDialog != null && scratchTicketDialog.isShowing())
					scratchTicketDialog.dismiss();
				AppUtils.isAudioOn = false;
				soundManager.playButtonClick();
			}
		});
		// An empty listener makes the card body consume taps.
		scratchRel.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {}
		});
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// A 1600 ms guard, sharing lastClickTime with the screen's other taps.
				if (SystemClock.elapsedRealtime() - lastClickTime < 1600) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				soundManager.playButtonClick();
				if (tutorialArrow.getAnimation() != null)
					tutorialArrow.clearAnimation();
				tutorialGirl.setVisibility(View.GONE);
				tutorialToolTip.setVisibility(View.GONE);
				tutorialArrow.setVisibility(View.GONE);
				// The stored balance is checked against the ticket's gem cost before toggling in
				// either direction.
				if (PrefrenceManager.getGems() < ticketGemsCost) {
					showBuyGemsPopup("Buy Gems", "You don't have enough gems. You can buy it from Gems Store.", "No Gems!!");
					return;
				}
				Logger.log(TAG + "onClick ");
				// Applying gems shows the balance less the cost, animates the ring up and switches
				// the shown number to the gem list.
				if (!useGems) {
					useGems = true;
					gemsImage.setBackgroundResource(R.drawable.ic_gems_enable);
					userGemsText.setText(PrefrenceManager.formatCompactNumber(userGems - ticketGemsCost));
					possibilityAnimation(possibilityProgress, winPossibleText, useGems);
					ticketNumberText.setText("" + String.valueOf(gemTicketNumbers.get(ticketIndex)));
					try {
						ticketNumberText.setText("" + String.valueOf(gemTicketNumbers.get(ticketIndex)));
					} catch (Exception e) {
						selectedTicketIndex = 90;
						ticketNumberText.setText("" + String.valueOf(gemTicketNumbers.get(selectedTicketIndex)));
						GameEvents.reportException(LottoLandScreen.this, TAG, "99 Tickets", e);
					}
					showTicketNumber();
				} else {
					// Removing gems restores the balance, animates the ring down and shows the
					// normal list's number again.
					useGems = false;
					gemsImage.setBackgroundResource(R.drawable.ic_gems_dis);
					userGemsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGems()));
					possibilityAnimation(possibilityProgress, winPossibleText, useGems);
					ticketNumberText.setText("" + String.valueOf(ticketNumbers.get(ticketIndex)));
					showTicketNumber();
				}
			}
		});
		scratchTicketDialog.show();
	}
	/****************************************************
	 * <p>METHOD NAME :  setTicketVisibility    </p>
	 *
	 * <p> DESCRIPTION : Shows the new ticket with a bounce and closes the scratch popup
	 ***************************************************/
	public void setTicketVisibility(TextView v) {
		// The ticket shrinks from 2.5 times its size to normal with a bounce over 1 s; fillAfter
		// keeps the final frame. It is skipped in the background, and an open coupon popup closes
		// with its tutorial.
		Animation anim = new ScaleAnimation(
				2.5f, 1f, // Start and end values for the X axis scaling
				2.5f, 1f, // Start and end values for the Y axis scaling
				Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
				Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
		anim.setInterpolator(new BounceInterpolator());

		anim.setFillAfter(true); // Needed to keep the result of the animation
		anim.setDuration(1000);
		v.setVisibility(View.VISIBLE);
		if(!isInBackground)
		v.startAnimation(anim);
		if (scratchTicketDialog != null && scratchTicketDialog.isShowing()) {
			scratchTicketDialog.dismiss();
			tutorialGirl.setVisibility(View.GONE);
			tutorialToolTip.setVisibility(View.GONE);
			if(tutorialArrow.getAnimation()!=null)
			tutorialArrow.clearAnimation();
			tutorialArrow.setVisibility(View.GONE);
		}
     }
	/**
	 * Show view according lotto table
	 */
	public void setCurrentLotto() {
		// Redraws the detail panel for today's tab from the current lists and times.
		Logger.log(TAG+" setCurrentLotto called " + currentLotto.getName());
		scratchLayout.setVisibility(View.VISIBLE);
		winTicketNumberLayout.setVisibility(View.GONE);
		findViewById(R.id.timer_frm).setVisibility(View.VISIBLE);


		// Both times zero means no lotto is running, so the grid and timer are hidden and the
		// placeholder shows.
		if (lottoEndTime == 0 && resultDeclareTime == 0) {
			ticketRecycler.setVisibility(View.GONE);
			lottoStartWatch.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.VISIBLE);
			findViewById(R.id.timer_frm).setVisibility(View.GONE);
		} else {
			ticketRecycler.setLayoutManager(new GridLayoutManager(this, 10, GridLayoutManager.VERTICAL, false));
			// A new adapter is built because setTicketList replaces the list objects and an older
			// adapter would still hold the old ones.
			ticketAdapter = new TicketAdapter(ticketNumbers, myTickets, gemTicketNumbers);
			ticketRecycler.setAdapter(ticketAdapter);
			RelativeLayout.LayoutParams ticketListLayout = (RelativeLayout.LayoutParams) ticketRecycler.getLayoutParams();
			ticketListLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

			noDataText.setVisibility(View.GONE);
			ticketRecycler.setVisibility(View.VISIBLE);
		}

		ticketDetailsText.setVisibility(View.VISIBLE);
		// At five tickets the hint reports the limit.
		if(myTickets.size()==5){
			ticketDetailsText.setText("Your got your maximum ticket limit.");
		}else {
			ticketDetailsText.setText(R.string.please_scrach_anyone);
		}
        int possibilityIndex=0;
		for (int i = 0; i < ticketPackTexts.length; i++) {
			// Filled slots get the lotto's colour; winTicketText is coloured here only when at
			// least one slot is filled.
			if (i < myTickets.size()) {
				switch (currentLotto.getName()) {
					case "BUMPER DRAW":
						ticketPackTexts[i].setBackgroundResource(R.drawable.ticket_blue);
						winTicketText.setBackgroundResource(R.drawable.ticket_blue);
						break;
					case "LOTTO TEXAS":
						ticketPackTexts[i].setBackgroundResource(R.drawable.ticket_purple);
						winTicketText.setBackgroundResource(R.drawable.ticket_purple);
						break;
					case "JACKPOT POOL":
						ticketPackTexts[i].setBackgroundResource(R.drawable.ticket_red);
						winTicketText.setBackgroundResource(R.drawable.ticket_red);
						break;
					case "MEGA MILLION":
						ticketPackTexts[i].setBackgroundResource(R.drawable.ticket_pink);
						winTicketText.setBackgroundResource(R.drawable.ticket_pink);
						break;
					case "DAILY GRAND":
						ticketPackTexts[i].setBackgroundResource(R.drawable.ticket_green);
						winTicketText.setBackgroundResource(R.drawable.ticket_green);
						break;
					default:
				}
				ticketPackTexts[i].setVisibility(View.VISIBLE);
				ticketPackTexts[i].setText(PrefrenceManager.formatCompactNumber(myTickets.get(i).intValue()));

				// The n-th matching ticket shows possibilities.get(n).
				if(possibleTickets.contains(myTickets.get(i)))
				{
					possibilityTexts[i].setVisibility(View.VISIBLE);
					possibilityTexts[i].setText(String.valueOf(possibilities.get(possibilityIndex))+"%");
					possibilityIndex++;
				}else
				{
					possibilityTexts[i].setVisibility(View.GONE);
				}
			} else {

				possibilityTexts[i].setVisibility(View.GONE);
				ticketPackTexts[i].setVisibility(View.INVISIBLE);
			}

		}



	}
	/****************************************************
	 * <p>METHOD NAME :  setTicketList    </p>
	 *
	 * <p> DESCRIPTION : Setup Lotto Table Data
	 *
	 * @param data Json Object of lotto table
	 ***************************************************/
	public void setTicketList(String data) {
		// Parses table details: coupon count, the normal and gem number lists, the player's
		// tickets, previous-draw data, end time, winners, prize, possibilities, gem costs and
		// bought-ticket count. Each list is a new object.
		backButton.setVisibility(View.VISIBLE);
		ticketLayout.setVisibility(View.GONE);

		try {
			JSONObject nObject=new JSONObject(data).getJSONObject("data");
			couponCount=nObject.getInt("coupon");
			ticketNumbers= new Gson().fromJson(nObject.getJSONArray("sufflearray").toString(), new TypeToken<List<Integer>>() { }.getType());
			gemTicketNumbers= new Gson().fromJson(nObject.getJSONArray("newsufflearr").toString(), new TypeToken<List<Integer>>() { }.getType());
			myTickets=new Gson().fromJson(nObject.getJSONArray("mtno").toString(), new TypeToken<List<Integer>>() { }.getType());

			// With no myystdata entry both previous lists are emptied.
			if(nObject.getJSONArray("myystdata").length()!=0) {
				previousTickets = new Gson().fromJson((nObject.getJSONArray("myystdata").getJSONObject(0))
						.getJSONArray("tno").toString(), new TypeToken<List<Integer>>() { }.getType());
				previousPossibleTickets = new Gson().fromJson((nObject.getJSONArray("myystdata").getJSONObject(0))
						.getJSONArray("potno").toString(), new TypeToken<List<Integer>>() { }.getType());
			}else
			{
				previousTickets=new ArrayList<>();
				previousPossibleTickets=new ArrayList<>();
             }

			winTicketNumberLayout.setVisibility(View.GONE);
			lottoEndTime = nObject.getLong("letime");
			// Holding five tickets starts the results-declare countdown, which requests results at
			// zero; otherwise the buying countdown with the 30-second cutoff runs.
			endLottoAndWinnerDeclareTimer(lottoEndTime,(myTickets.size()==5));
			ticketAdapter = new TicketAdapter(ticketNumbers, myTickets, gemTicketNumbers);
			ticketRecycler.setAdapter(ticketAdapter);

			lottoTitle.setText(nObject.getString("name"));
			lottoName = nObject.getString("name");


			// global winner
			previousWinners=new Gson().fromJson(nObject.getJSONArray("winner").toString(), new TypeToken<List<PlayerStats>>() { }.getType());


			// Winner price
			prizeAmount = nObject.getLong("pwamt");
			if (nObject.has("pwno"))
				previousWinningNumber=nObject.getInt("pwno");
			possibleTickets=new Gson().fromJson(nObject.getJSONArray("potno").toString(), new TypeToken<List<Integer>>() { }.getType());
			possibilities=new Gson().fromJson(nObject.getJSONArray("ptno").toString(), new TypeToken<List<Integer>>() { }.getType());
			gemsCost=new Gson().fromJson(nObject.getJSONArray("gems").toString(), new TypeToken<List<Integer>>() { }.getType());
			purchasedTicketCount=nObject.getInt("ptlen");
			// Runs only after every field above is parsed; a parse failure skips the redraw.
			setCurrentLotto();

		} catch (JSONException je) {
			GameEvents.reportException(getApplicationContext(),TAG,"setTicketList",je);
			je.printStackTrace();
		}

		// The loader closes 500 ms later whether parsing worked or not.
		lottoHandler.postDelayed(new Runnable() {
			@Override public void run() {
				loadingDialog.dismiss();
			}
		}, 500);


	}

	/****************************************************
	 * <p>METHOD NAME :  setWinnerData    </p>
	 *
	 * <p> DESCRIPTION : setWinner Details
	 *
	 ***************************************************/

	public void setWinnerData() {
		// Results view: winning number shown, timer hidden, previous tickets in the slots and the
		// winner list in a two-column grid.
		winTicketNumberLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.timer_frm).setVisibility(View.GONE);
		winTicketNumberLayout.setVisibility(View.VISIBLE);

		Logger.log(TAG+" setWinnerData called Previous " + previousWinners.size()+" MyTicket "+previousTickets.size());
		ticketDetailsText.setVisibility(View.INVISIBLE);
		setPossibilityTicket(currentLotto.getName(), previousTickets, previousPossibleTickets);
		ticketRecycler.setLayoutManager(new GridLayoutManager(LottoLandScreen.this,2,GridLayoutManager.VERTICAL,false));
		winnerAdapter = new WinnerAdapter(LottoLandScreen.this,previousWinners,prizeAmount);
		ticketRecycler.setAdapter(winnerAdapter);
		ticketRecycler.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams startAlignParam=(RelativeLayout.LayoutParams)ticketRecycler.getLayoutParams();
		startAlignParam.topMargin=scaled(10);
		// The winner list is aligned to the top.
		startAlignParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		winTicketText.setVisibility(View.VISIBLE);
		winTicketText.setText(PrefrenceManager.formatCompactNumber(previousWinningNumber));
		noDataText.setText(R.string.no_winner_found);
		// The placeholder shows when there are no winners.
		noDataText.setVisibility(previousWinners.size()!=0?View.GONE:View.VISIBLE);
		lottoStartWatch.setVisibility(View.GONE);
	}

	@Override
	public void finish() {
		// Timers are cancelled so their ticks and finish requests stop once the screen is closing.
		super.finish();
		if (lottoTimer != null) lottoTimer.cancel();
		if (startTimer != null) startTimer.cancel();
		// Queued runnables are removed; code that checks lottoHandler for null stops posting to
		// it.
		if (lottoHandler != null) {
			lottoHandler.removeCallbacksAndMessages(null);
			lottoHandler = null;
		}
		// The dashboard handler receives message 1058.
		if (Dashboard.uiHandler != null)
			Dashboard.uiHandler.sendEmptyMessage(1058);

		try {
			if (PopupDialogs.alertDialog2 != null && PopupDialogs.alertDialog2.isShowing())
				PopupDialogs.alertDialog2.dismiss();
			if (PopupDialogs.loadingDialog != null && PopupDialogs.loadingDialog.isShowing())
				PopupDialogs.loadingDialog.dismiss();

		} catch (Exception e) {
			GameEvents.reportException(this,TAG,"Method-FINISH",e);
			e.printStackTrace();
		}
		AppUtils.isLottoScreenOpen = false;
		// Closing uses transition_out with no enter animation.
		overridePendingTransition(0,R.anim.transition_out);

	}

	/****************************************************
	 * <p>METHOD NAME :  startLottoStartTimer    </p>
	 *
	 * <p> DESCRIPTION : Counter until the next lotto starts
	 *
	 * @param :tick_updated_at_time
	 ***************************************************/
	public void startLottoStartTimer(long tick_updated_at_time) {
		// The parameter is in seconds; any earlier countdown is cancelled first.
		if (startTimer != null)
			startTimer.cancel();

		startTimer = new CountDownTimer(tick_updated_at_time*1000, 1000) {
			public void onTick(long millisUntilFinished) {
				// The countdown updates the placeholder only on today's tab but keeps running on
				// the other.
				if (selectedTab == 0 ) {
					noDataText.setVisibility(View.VISIBLE);
					noDataText.setText(formatTime(millisUntilFinished));
					lottoStartWatch.setVisibility(View.VISIBLE);
				}
			}

			public void onFinish() {

				// At zero it requests table details, which arrive as a handler message.
				loadingDialog.setMessage("Please Wait...");
				loadingDialog.show();
				GameEvents.sendLtd(currentLotto.getId());

			}
		}.start();
	}
	@Override
	public void onClick(View v) {
		// A 1000 ms guard, sharing lastClickTime with the ticket grid and coupon popup.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		soundManager.playButtonClick();
		switch (v.getId()) {
			case R.id.YesterDay_lotto:
				// The ticket slots are cleared first, then the winner view is drawn.
				hideTicketPacks();
				selectedTab=1;
				updateTabSelection();
				setWinnerData();
				break;
			case R.id.Today_lotto:
				selectedTab=0;
				updateTabSelection();
				setCurrentLotto();
				break;
			case R.id.back_menu_frm:
				// Back returns from the detail panel to the table list.
				hideTicketPacks();
				closeButton.setVisibility(View.VISIBLE);
				ticketLayout.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
				scratchLayout.setVisibility(View.GONE);
				break;
			case R.id.close:
				finish();

				break;
			case R.id.quest_frm:
				showQuestPopup(false);
				break;
			case R.id.quest_icon:
				showQuestPopup(true);
				break;
			case R.id.close_quest:
				showQuestPopup(false);
				break;

		}
	}

	/****************************************************
	 * Game Launched Called
	 * @param savedInstanceState
	 ***************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views, handler and layout must exist before the intent data is drawn.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lotto_land);
		// Uncaught exceptions go to CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		AppUtils.isLottoScreenOpen = true;

		GameEvents.sendTs(screenName);

		gemsAnimFrame=(FrameLayout)findViewById(R.id.gems_frm_anim);

		// Five ghost gems are created invisible inside gemsAnimFrame for fireGemsAnimation.
		for(int i=0;i<flyingGems.length;i++)
		{
			flyingGems[i]=new ImageView(this);
			gemsAnimFrame.addView(flyingGems[i]);
			flyingGems[i].setBackgroundResource(R.drawable.ic_gems);
			flyingGems[i].setVisibility(View.INVISIBLE);
		}


		soundManager = SoundManager.getInstance(LottoLandScreen.this);

		loadingDialog = new LoadingDialog(this);
		fontLoader = new FontLoader(this);
		AppUtils.isLottoScreenOpen = true;


		// The handler is created before the views so it exists once routed; initView runs before
		// the intent is parsed because parsing writes to views.
		initHandler();
		initView();
		hideSystemUI();
		hideSystemUI();

		Intent i = getIntent();
		if (i != null) {
			intentData = i.getStringExtra("data");
			try {
				JSONObject objectCon = new JSONObject(intentData);
				String en=objectCon.getString("en");
				// The intent's en field picks the starting view; any other value leaves the table
				// list as laid out.
				switch (en)
				{
					// LLTI opens the yesterday tab from the first entries of ltbl and myystdata;
					// setWinnerData runs even if parsing failed.
					case  "LLTI":
						ticketLayout.setVisibility(View.GONE);
						scratchLayout.setVisibility(View.VISIBLE);
						selectedTab=1;
						updateTabSelection();
						try {
							JSONObject nObject=new JSONObject(intentData).getJSONObject("data");
							JSONObject metaData=nObject.getJSONArray("ltbl").getJSONObject(0);
							JSONObject personalData=nObject.getJSONArray("myystdata").getJSONObject(0);

							previousWinners= new Gson().fromJson(metaData.getJSONArray("winner").toString(), new TypeToken<List<PlayerStats>>() { }.getType());
							previousTickets=new Gson().fromJson(personalData.getJSONArray("tno").toString(), new TypeToken<List<Integer>>() { }.getType());
							prizeAmount=metaData.getLong("pwamt");
							if (metaData.has("pwno"))
								previousWinningNumber=metaData.getInt("pwno");
						} catch (Exception je) {
							GameEvents.reportException(getApplicationContext(),TAG,"Oncreate LOTTOLANDTABLEINFO",je);
							je.printStackTrace();
						}
						setWinnerData();

						break;

					// GLL fills the table list and coupon badges; it needs at least five tables.
					case  "GLL":

						JSONObject nObejct = objectCon.getJSONObject("data");
						JSONArray d1Array = nObejct.getJSONArray("lottotable");
						JSONArray tableStatus = nObejct.getJSONArray("usercard");


						lottoTables = new Gson().fromJson(d1Array.toString(), new TypeToken<List<TournamentInfo>>() { }.getType());
						userCards = new Gson().fromJson(tableStatus.toString(), new TypeToken<List<StoreItem2.CardReward>>() { }.getType());
						setMainLottoTicketPriceList(lottoTables);
						break;

					default:
				}

			} catch (JSONException e) {
				GameEvents.reportException(getApplicationContext(),TAG,"Oncreate",e);

				e.printStackTrace();
			}
		}
		Logger.log(TAG+" WarList "+lottoTables.size());
		// The dashboard handler receives message 1058, as in finish.
		if(Dashboard.uiHandler!=null)
			Dashboard.uiHandler.sendEmptyMessage(1058);

	}

	/****************************************************
	 * On pause called
	 ***************************************************/
	@Override
	protected void onPause() {
		super.onPause();
		// isInBackground is set while a task of this package is on top.
		if (isAppRunning(this.getApplication())) {
			Logger.log(TAG + "on pause inner called game is background true");
			isInBackground = true;

		}

		// Socket replies and popups are routed to this screen.
		AppUtils.handler = lottoHandler;
		PopupDialogs.context = this;
		PopupDialogs.activity = LottoLandScreen.this;
		PrefrenceManager.deactivateSession();
	}
	/****************************************************
	 * On resume called
	 ***************************************************/
	@Override
	protected void onResume() {
		super.onResume();

		Logger.log(TAG + " onresume called.");
		// Routed again on resume so replies reach this screen after another one held the routing.
		AppUtils.handler = lottoHandler;
		PopupDialogs.context = LottoLandScreen.this;
		PopupDialogs.activity = LottoLandScreen.this;
		if (isInBackground)
			isInBackground = false;
		if(userGemsText!=null)
		userGemsText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGems()));
		// Read for the pay button's balance display.
		userGems=(int) PrefrenceManager.getGems();
		PrefrenceManager.activateSession();
	}



	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Immersive flags are applied again when focus returns, for example after a dialog closes.
		if (sdkVersion >= 19 && hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}

	}

	/**
	 * Back does nothing; the close button is the way out.
	 */
	@Override
	public void onBackPressed() {
	}
	/****************************************************
	 * ADAPTER
	 ***************************************************/
	class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketHolder> {
		/**
		 * numbers is the whole grid; selectedNumbers is the player's tickets, and updateSelected
		 * can replace it.
		 */
		ArrayList<Integer> numbers;
		public ArrayList<Integer> selectedNumbers;

		public TicketAdapter(ArrayList<Integer> ticket, ArrayList<Integer> selectedNumber, ArrayList<Integer> selectedTicketData) {
			this.numbers = ticket;
			this.selectedNumbers=selectedNumber;
		}

		@Override
		public int getItemCount() {
			return numbers.size();
		}

		/**
		 * Swaps the player's list and redraws the whole grid.
		 */
		public void updateSelected(ArrayList<Integer> selectedTicket)
		{
			selectedNumbers=selectedTicket;


			notifyDataSetChanged();
		}
		@Override
		public void onBindViewHolder(TicketHolder holder, final int position) {
			// Owned tickets show their number and are disabled; other cells stay blank and
			// tappable, so a number shows only once bought.
			holder.ticketBtn.setBackgroundResource((selectedNumbers.contains(numbers.get(position))?R.drawable.ticket_select:R.drawable.ticket_unselect));
			holder.ticketBtn.setEnabled(!selectedNumbers.contains(numbers.get(position)));
			holder.ticketBtn.setText(selectedNumbers.contains(numbers.get(position))?PrefrenceManager.formatCompactNumber(numbers.get(position).intValue()):"");
			holder.ticketBtn.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					
					if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
						return;
					}
					lastClickTime = SystemClock.elapsedRealtime();
                     soundManager.playButtonClick();
                     // Order of checks: purchase time, five-ticket limit, then coupons before
                     // gold.
                     if(canPurchase){
						 if (selectedNumbers.size() != 5) {
							 if (couponCount > 0) {
								selectedTicketIndex=position;
                                showScratchPopup(selectedTicketIndex);
							 } else {
							 	    // The ticket may cost at most half the gold, with half rounded
							 	    // down: amount 1000 with 1999 gold gives 999 and is refused,
							 	    // with 2000 gold it is allowed.
							 	    if(currentLotto.getAmount().intValue()<=(PrefrenceManager.getGold()/2L))
									 {
										 selectedTicketIndex=position;
									 	 // A video is offered once the player already holds two or
									 	 // more tickets.
									 	 showScratchCard(numbers.get(selectedTicketIndex).intValue(), selectedNumbers.size() > 1);


									 }else
									 {
										 showAlertPopup("No Gold!!!", getString(R.string.lotto_ticket_no_gold), getString(R.string.btn_ok));
									 }
							 }

						 } else {
							 showAlertPopup(getString(R.string.alert), getString(R.string.lotto_ticker_exceed_msg), getString(R.string.btn_ok));
						 }

					 }else
					 {
						 Toast.makeText(LottoLandScreen.this,"Ticket Purchased Time Over.",Toast.LENGTH_SHORT).show();

					 }
								}
				});
			}

		@Override
		public TicketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View view = inflater.inflate(R.layout.ticket_item, parent, false);
			return new TicketHolder(view);
		}
		/**
		 * Sizes each grid cell from design values.
		 */
		class TicketHolder extends RecyclerView.ViewHolder {
			TextView ticketBtn;
			public TicketHolder(View view) {
				super(view);
				FrameLayout.LayoutParams ticketBtnLayout=(FrameLayout.LayoutParams)(ticketBtn=(TextView) view.findViewById(R.id.btn_ticket)).getLayoutParams();
				ticketBtnLayout.width=appUtils.scaleWidthPx(74);
				ticketBtnLayout.height=scaled(44);
				ticketBtnLayout.topMargin=ticketBtnLayout.bottomMargin=scaled(4);
				ticketBtnLayout.leftMargin=ticketBtnLayout.rightMargin=appUtils.scaleWidthPx(8);
				ticketBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(30));
				ticketBtn.setTypeface(FontLoader.boldFont);
			}
		}


	}

	/****************************************************
	 * ADAPTER
	 ***************************************************/

	public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.WinnerHolder> {
		/**
		 * Every row shows the same prize amount given to the constructor.
		 */
		Context context;
		private List<PlayerStats> winnerList;
		long prize;
		public WinnerAdapter(Context activity, List<PlayerStats> winners, long gold) {
			context = activity;
			winnerList = winners;
			prize=gold;
		}

		@Override
		public int getItemCount() {
			return winnerList.size();
		}

		@Override
		public void onBindViewHolder(WinnerHolder holder, final int position) {
			// Glide loads each winner's profile picture into the round image.
			Glide.with(context)
					.load(winnerList.get(position).getProfilePicture())
					.into(holder.profilePic);

			holder.nameTxt.setText(winnerList.get(position).getDisplayName());
			holder.goldTxt.setText(PrefrenceManager.formatCompactNumber(prize));
			// The current player's row gets the green background, matched by uid.
			holder.rootFrame.setBackgroundResource((winnerList.get(position).getUserUid().equals(PrefrenceManager.getUid())) ? R.drawable.user_war_green : R.drawable.war_user_item_bg);
			// Rank is the list position plus one.
			holder.rankTxt.setText(PrefrenceManager.formatCompactNumber(position + 1));
		}

		@Override
		public WinnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View view = inflater.inflate(R.layout.item_lottoland_winner, parent, false);
			return new WinnerHolder(view);
		}

		/**
		 * Sizes and fonts of one winner row from design values.
		 */
		public class WinnerHolder extends RecyclerView.ViewHolder {
			TextView rankTxt, nameTxt, goldTxt, goldTitleTxt;
			CircleImageView profilePic;
			LinearLayout  goldFrm, goldLin;
			FrameLayout rootFrame;


			public WinnerHolder(View itemView) {
				super(itemView);
				FrameLayout.LayoutParams rootFrameParam = (FrameLayout.LayoutParams) (rootFrame = (FrameLayout) itemView.findViewById(R.id.war_frm_frm)).getLayoutParams();
				rootFrameParam.width = appUtils.scaleWidthPx(406);
				rootFrameParam.height = scaled(62);
				rootFrameParam.leftMargin = appUtils.scaleWidthPx(4);
				rootFrameParam.rightMargin = appUtils.scaleWidthPx(4);

				FrameLayout.LayoutParams rankParam = (FrameLayout.LayoutParams) (rankTxt = (TextView) itemView.findViewById(R.id.rank)).getLayoutParams();
				rankParam.width = scaled(38);
				rankParam.height = scaled(40);
				rankParam.leftMargin = appUtils.scaleWidthPx(12);
				rankTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(22));
				rankTxt.setTypeface(FontLoader.boldFont);

				FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) (profilePic = (CircleImageView) itemView.findViewById(R.id.profile_pic)).getLayoutParams();
				param.width = param.height = scaled(38);
				param.leftMargin = appUtils.scaleWidthPx(64);

				FrameLayout.LayoutParams nameParam = (FrameLayout.LayoutParams) (nameTxt = (TextView) itemView.findViewById(R.id.txt_name)).getLayoutParams();
				nameParam.topMargin = scaled(4);
				nameParam.leftMargin = appUtils.scaleWidthPx(120);
				nameTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(22));
				nameTxt.setTypeface(FontLoader.boldFont);

				FrameLayout.LayoutParams goldfrmParam = (FrameLayout.LayoutParams) (goldFrm = (LinearLayout) itemView.findViewById(R.id.gold_frm)).getLayoutParams();
				goldfrmParam.width = appUtils.scaleWidthPx(150);
				goldfrmParam.topMargin = scaled(-8);
				goldfrmParam.rightMargin = appUtils.scaleWidthPx(4);

				LinearLayout.LayoutParams txtGoldtitleParam = (LinearLayout.LayoutParams) (goldTitleTxt = (TextView) itemView.findViewById(R.id.txt_gold_title)).getLayoutParams();
				txtGoldtitleParam.leftMargin = appUtils.scaleWidthPx(10);
				txtGoldtitleParam.topMargin = scaled(4);
				txtGoldtitleParam.bottomMargin = scaled(8);
				goldTitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(16));
				goldTitleTxt.setTypeface(FontLoader.boldFont);

				LinearLayout.LayoutParams goldLiLayout = (LinearLayout.LayoutParams) (goldLin = (LinearLayout) itemView.findViewById(R.id.goldlin)).getLayoutParams();
				goldLiLayout.topMargin = scaled(-8);

				LinearLayout.LayoutParams coinParam = (LinearLayout.LayoutParams) itemView.findViewById(R.id.coin).getLayoutParams();
				coinParam.width = scaled(24);
				coinParam.height = scaled(24);
				coinParam.topMargin = scaled(2);

				LinearLayout.LayoutParams goldTxtParam = (LinearLayout.LayoutParams) (goldTxt = (TextView) itemView.findViewById(R.id.txt_gold)).getLayoutParams();
				goldTxtParam.leftMargin = appUtils.scaleWidthPx(10);
				goldTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(19));
				goldTxt.setTypeface(FontLoader.boldFont);


			}
		}
	}
}
