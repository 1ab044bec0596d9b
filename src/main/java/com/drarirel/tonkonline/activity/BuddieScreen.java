/*
 * Shows the player's buddy lists in a four-tab grid. The online, offline and blocked lists are
 * parsed from the JSON in the launching intent's "data" extra, and a search tab looks up one
 * player by id. Tab clicks and row buttons send requests through GameEvents, and replies arrive as
 * numbered messages on the static uiHandler, which onResume and onPause publish as
 * AppUtils.handler. Each handled reply dismisses the shared loader, re-parses and redraws the
 * current tab, shows a single search result, or asks for fresh lists. Every list reaches the
 * RecyclerView by being copied into displayList, the one list the adapter holds.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Selection;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.model.PlayerProfile;
import app.socket.GameEvents;
import app.socket.PopupDialogs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarirel.tonkmultiplayer.R;

import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuddieScreen extends Activity implements View.OnClickListener {

	/**
	 * Tab labels, filled in layoutViews from the ids txt1 to txt4. Indexes 0 to 2 pick the online,
	 * offline and blocked lists, and index 3 picks the search view.
	 */
	TextView[] tabs = new TextView[4];
	FrameLayout header, demoFrame;
	MagicTextView invitePlayText;
	ImageView closeButton, infoButton, closeDemoButton, arrowImage;
	LinearLayout centerLayout, searchLayout;
	/**
	 * Static so that code outside this screen can post replies to it once onResume or onPause
	 * copies it into AppUtils.handler. finish sets it back to null.
	 */
	public static Handler uiHandler;
	RecyclerView playerList;
	AppUtils scaler = AppUtils.getInstance();
	BuddyAdapter adapter;
	GridLayoutManager gridManager;
	EditText nameEdit;
	ImageView searchIcon;
	TextView doneButton, notFoundText;
	/**
	 * displayList is the only list the adapter sees. The other three keep the last parsed server
	 * data, and showList copies them into displayList.
	 */
	ArrayList<PlayerProfile> displayList = new ArrayList<>(),
			onlineList = new ArrayList<>(), offlineList = new ArrayList<>(),
			blockedList = new ArrayList<>();

	SoundManager soundHelper;
	LoadingDialog loader;
	FontLoader fontHelper;
	String response;
	private String logPrefix = ">>BUDDIES ";
	/**
	 * filterChar strips every T and K from a typed id before the TK prefix is added back.
	 */
	char[] prefixChars = { 'T', 'K' };
	/**
	 * Shared by the row button and avatar click handlers, so any two such clicks less than 1000 ms
	 * apart are ignored.
	 */
	long lastClickTime = 0;
	/**
	 * tabIndex picks the list, the empty message and the row button behaviour. sdkVersion stays 0
	 * until hideSystemUi sets it, and onWindowFocusChanged does nothing before that.
	 */
	int tabIndex = 0, sdkVersion;
	/**
	 * Indexed by tabIndex in showList. The search tab's entry is empty.
	 */
	String[] emptyMessages = { "You have no any online friends.",
			"Upp! You don't make Any Buddies.", "All Good!", "" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buddies);

		// setup fail safe
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		AppUtils.noOp("BUDDIESHUB");
		soundHelper = SoundManager.getInstance(this);
		loader = new LoadingDialog(this);
		fontHelper = new FontLoader(this);
		AppUtils.isLoading = true;
		// The order matters here. layoutViews needs the views that bindViews found, and
		// layoutViews also fills the tabs array that is read near the end of onCreate.
		initHandler();
		bindViews();
		layoutViews();

		if (PrefrenceManager.getTrackUser()) {
			GameEvents.sendTs(logPrefix);
		}

		// This runs before onResume replaces AppUtils.handler, so message 1058 goes to whatever
		// handler was registered before this screen, if any.
		if (AppUtils.handler != null)
			AppUtils.handler.sendEmptyMessage(1058);

		Intent intent = getIntent();
		if (intent != null) {
			response = intent.getStringExtra("data");
		}

		// Parsing happens before the adapter exists. showList is only usable once the adapter is
		// set a few lines below.
		parseBuddyLists();

		// Three players per grid row.
		gridManager = new GridLayoutManager(this, 3);
		playerList.setLayoutManager(gridManager);
		adapter = new BuddyAdapter(displayList, this);
		playerList.setAdapter(adapter);
		showList(onlineList);

		hideSystemUi();

		// When Playing.handler is set, the offline and blocked tabs are hidden, leaving online and
		// search.
		if (Playing.handler != null) {
			tabs[1].setVisibility(View.GONE);
			tabs[2].setVisibility(View.GONE);
		}

	}

	/**
	 * Rebuilds the three cached lists from response, which must hold a data object with
	 * online_list, offline_list and block_list arrays of PlayerProfile records. Each list is
	 * cleared and then replaced by a new Gson-built list. A missing key or bad JSON stops the
	 * parse at that point: lists parsed before the failure keep their new content, the rest stay
	 * empty, and the error is reported instead of thrown. An empty array gives an empty list.
	 */
	private void parseBuddyLists() {
		onlineList.clear();
		offlineList.clear();
		blockedList.clear();

		try {
			JSONObject jsonobject = new JSONObject(response)
					.getJSONObject("data");

			JSONArray arrayOnline = jsonobject.getJSONArray("online_list");
			Gson gson = new Gson();
			Type type = new TypeToken<List<PlayerProfile>>() {
			}.getType();
			onlineList = gson.fromJson(arrayOnline.toString(), type);

			JSONArray arrayOffline = jsonobject.getJSONArray("offline_list");
			gson = new Gson();
			type = new TypeToken<List<PlayerProfile>>() {
			}.getType();
			offlineList = gson.fromJson(arrayOffline.toString(), type);

			JSONArray arrayBlocked = jsonobject.getJSONArray("block_list");
			gson = new Gson();
			type = new TypeToken<List<PlayerProfile>>() {
			}.getType();
			blockedList = gson.fromJson(arrayBlocked.toString(), type);

		} catch (JSONException e) {
			GameEvents.reportException(BuddieScreen.this, logPrefix,
					"Method-CreateDatFromUser", e);
			e.printStackTrace();
		}
	}

	/**
	 * Installs the callback that turns numbered reply messages into screen updates. Codes not
	 * listed are ignored. It always returns false, so the Handler's own handleMessage also runs
	 * afterwards.
	 */
	private void initHandler() {
		uiHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message message) {

				switch (message.what) {

				case 1107: {
					// show the loader
					loader.show();
					loader.setMessage("Please Wait...");
					break;
				}

				// Dismissing and then showing again brings the loader up with the reconnect text,
				// whether or not it was already showing.
				case 1092: {
					Logger.log(logPrefix + " SHOWRECONNECTLOADER called");
					loader.dismiss();
					loader.show();
					loader.setMessage(getString(R.string.reconnecting_msg));

					break;
				}

				case 1059: {
					Logger.log(logPrefix + " Buddies hub finish called.");
					loader.dismiss();
					finish();
					break;
				}

				case 1058: {
					Logger.log(logPrefix + " DISMISSLOADER called");
					loader.dismiss();
					break;
				}

				// Carries a fresh copy of the buddy JSON, so the lists are re-parsed and the
				// current tab is redrawn. On the search tab (index 3) no inner case matches, so
				// the search result on screen stays.
				case 1027: {
					Logger.log(logPrefix + "BUDDIESHUB "
							+ message.obj.toString());
					loader.dismiss();

					response = message.obj.toString();
					parseBuddyLists();

					switch (tabIndex) {
					case 0: {
						showList(onlineList);
						break;
					}

					case 1: {
						showList(offlineList);
						break;
					}

					case 2: {

						showList(blockedList);
						break;
					}

					}
					break;
				}

				case 1064: {
					loader.dismiss();
					Logger.log(logPrefix + " SendFriendRequest called");
					break;
				}

				case 1067: {
					// dismiss the loader
					loader.dismiss();
					break;
				}

				// Handles a single search result. The profile is marked not hidden when any of the
				// four flags is true, and the search tab enables Add Buddie only for hidden
				// profiles. For example, a result with all four flags false can be sent a request,
				// while one with MyFreind true shows a disabled button. A missing flag throws, is
				// reported, and nothing is shown.
				case 1024: {

					loader.dismiss();

					Logger.log(logPrefix + "data " + message.obj.toString());

					try {
						JSONObject jsonobject = new JSONObject(message.obj
								.toString()).getJSONObject("data");
						Gson gson = new Gson();
						Type type = new TypeToken<PlayerProfile>() {
						}.getType();
						PlayerProfile profile = gson.fromJson(jsonobject.toString(),
								type);

						if (jsonobject.getBoolean("OppUserBlock")
								|| jsonobject.getBoolean("IBlockOppUser")
								|| jsonobject.getBoolean("SendFreindRequest")
								|| jsonobject.getBoolean("MyFreind")) {
							profile.setHidden(false);
						} else {
							profile.setHidden(true);
						}

						ArrayList<PlayerProfile> list = new ArrayList<PlayerProfile>();
						list.add(profile);

						showList(list);

					} catch (JSONException e) {
						GameEvents.reportException(BuddieScreen.this,
								logPrefix, "Handler-FINDFRIENDBYUNIQUEID", e);
						e.printStackTrace();
					}
					break;
				}

				// When the reply's flag is true, the buddy lists are requested again with sendBh.
				// A false flag or bad JSON leaves the screen unchanged.
				case 1025: {

					Logger.log(logPrefix + "UNBLOCKUSER "
							+ message.obj.toString());
					try {

						JSONObject jsonobject = new JSONObject(message.obj
								.toString()).getJSONObject("data");

						boolean flag = jsonobject.getBoolean("flag");

						if (flag) {
							GameEvents.sendBh();
						}

					} catch (JSONException e) {
						GameEvents.reportException(BuddieScreen.this,
								logPrefix, "Handler-UNBLOCKUSER", e);
						e.printStackTrace();
					}
					break;
				}
				}
				return false;
			}
		});
	}

	/**
	 * Refills displayList in place instead of swapping the reference, because the adapter was
	 * built on that list object and only sees changes made to it. An empty list shows the current
	 * tab's entry from emptyMessages. The grid's margin and width are then reset, and the adapter
	 * is told that everything changed.
	 */
	private void showList(ArrayList<PlayerProfile> list) {

		displayList.clear();
		displayList.addAll(list);

		if (list.size() == 0) {
			notFoundText.setVisibility(View.VISIBLE);
			notFoundText.setText(emptyMessages[tabIndex]);
		} else {
			notFoundText.setVisibility(View.GONE);
		}

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerList
				.getLayoutParams();
		params.topMargin = scaler.scaleHeightPx(15);
		params.width = scaler.scaleWidthPx(1114);

		adapter.notifyDataSetChanged();

	}

	/**
	 * Sizes and styles every view from the scaler so the layout keeps its proportions on any
	 * screen, and wires the click and editor listeners. Most sizes are given against a
	 * 720-pixel-high design: with baseHeight 1080, the close button's 90 becomes 135 px.
	 */
	private void layoutViews() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) header.getLayoutParams();
		params.height = scaler.scaleHeightPx(120);

		params = (FrameLayout.LayoutParams) invitePlayText.getLayoutParams();
		params.bottomMargin = 20 * scaler.baseHeight / 720;
		invitePlayText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleWidth(60));
		invitePlayText.setTypeface(FontLoader.boldFont);

		int closeButtonSize = (90 * scaler.baseHeight / 720);
		params = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
		params.width = closeButtonSize;
		params.height = closeButtonSize;
		params.bottomMargin = 10 * scaler.baseHeight / 720;
		params.rightMargin = 30 * scaler.baseHeight / 720;

		params = (FrameLayout.LayoutParams) centerLayout.getLayoutParams();
		params.topMargin = 60 * scaler.baseHeight / 720;

		LinearLayout.LayoutParams paramLinear = (android.widget.LinearLayout.LayoutParams) findViewById(
				R.id.invite_txt_frm).getLayoutParams();
		paramLinear.topMargin = 60 * scaler.baseHeight / 720;

		// Each tab is looked up by resource name, txt1 to txt4. Every tab after the first gets a
		// left margin of scaleWidthPx(-10), so neighbouring tabs overlap slightly.
		for (int i = 0; i < tabs.length; i++) {
			int resId = getResources().getIdentifier("txt" + (i + 1), "id",
					getPackageName());
			tabs[i] = (TextView) findViewById(resId);

			paramLinear = (LinearLayout.LayoutParams) tabs[i].getLayoutParams();
			paramLinear.width = scaler.scaleWidthPx(272);
			paramLinear.height = scaleByHeight(80);
			paramLinear.leftMargin = scaler.scaleWidthPx(i == 0 ? 0 : -10);
			tabs[i].setPadding(0, 0, 0, scaleByHeight(10));
			tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					scaler.scaleWidth(36));
			tabs[i].setTypeface(FontLoader.boldFont);
			tabs[i].setOnClickListener(this);
		}

		params = (FrameLayout.LayoutParams) playerList.getLayoutParams();
		params.topMargin = 15 * scaler.baseHeight / 720;
		params.width = scaler.scaleWidthPx(1114);

		closeButton.setOnClickListener(this);

		// SEARCH BAR
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) searchLayout
				.getLayoutParams();
		params1.topMargin = scaler.scaleHeightPx(20);
		params1.width = scaler.scaleWidthPx(606);
		params1.height = scaler.scaleHeightPx(56);

		params1 = (LinearLayout.LayoutParams) searchIcon.getLayoutParams();
		params1.width = scaler.scaleWidthPx(33);
		params1.height = scaler.scaleHeightPx(33);
		params1.leftMargin = scaler.scaleWidthPx(24);

		params1 = (LinearLayout.LayoutParams) nameEdit.getLayoutParams();
		params1.leftMargin = scaler.scaleWidthPx(20);
		nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleWidth(28));
		nameEdit.setTypeface(FontLoader.boldFont);
		// The field starts as TK with the cursor placed after it, so the user types only the rest
		// of the id.
		nameEdit.setText("TK");
		Selection.setSelection(nameEdit.getText(), nameEdit.getText().length());
		nameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Fires on the keyboard's Done action or on an Enter key event.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
					Logger.log(logPrefix + "Enter pressed");

					String value = nameEdit.getText().toString().trim();
					// A bare TK counts as no id and only shows a toast.
					if (!value.equals("TK")) {
						loader.show();
						loader.setMessage("Please Wait.");

						// Strips every T and K from the input, then puts TK in front. Since no T
						// survives the filter, the prefix is always re-added: TK1K2 becomes 12 and
						// is sent as TK12.
						value = filterString(value);
						if (!value.startsWith("TK")) {
							value = "TK" + value;
							nameEdit.setText(value);
						}

						GameEvents.sendFfbu(value);

					} else {
						Toast.makeText(getApplicationContext(),
								"INVALID Id.", Toast.LENGTH_SHORT)
								.show();
					}
				}
				return false;
			}
		});

		params1 = (LinearLayout.LayoutParams) doneButton.getLayoutParams();
		params1.width = scaler.scaleWidthPx(110);
		params1.height = scaler.scaleHeightPx(50);

		doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleWidth(28));
		doneButton.setTypeface(FontLoader.boldFont);
		doneButton.setOnClickListener(this);

		notFoundText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleWidth(36));
		notFoundText.setTypeface(FontLoader.boldFont);
		notFoundText.setVisibility(View.GONE);

		// The info button and demo overlay are bound here rather than in bindViews, so they exist
		// only after layoutViews has run.
		infoButton = (ImageView) findViewById(R.id.info_btn);
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) infoButton
				.getLayoutParams();
		param.width = scaler.scaleWidthPx(122);
		param.height = scaleByHeight(54);
		param.topMargin = scaleByHeight(-90);
		param.rightMargin = scaler.scaleWidthPx(20);

		// demo info screen
		demoFrame = (FrameLayout) findViewById(R.id.demo_frm);
		demoFrame.setOnClickListener(this);

		closeDemoButton = (ImageView) findViewById(R.id.close_demo);
		param = (FrameLayout.LayoutParams) closeDemoButton.getLayoutParams();
		param.width = param.height = scaleByHeight(90);
		param.topMargin = scaleByHeight(20);
		param.rightMargin = scaler.scaleWidthPx(30);

		arrowImage = (ImageView) findViewById(R.id.arrow_img);
		param = (FrameLayout.LayoutParams) arrowImage.getLayoutParams();
		param.width = scaler.scaleWidthPx(96);
		param.height = scaleByHeight(122);
		param.rightMargin = scaler.scaleWidthPx(340);
		param.topMargin = scaleByHeight(20);

		infoButton.setOnClickListener(this);
		closeDemoButton.setOnClickListener(this);

	}

	/**
	 * Moves the arrow down by 10 design pixels and back, 500 ms each way, repeating until the demo
	 * overlay's close button clears it.
	 */
	private void animateArrow() {
		TranslateAnimation transAnim = new TranslateAnimation(0, 0, 0,
				scaleByHeight(10));
		transAnim.setDuration(500);
		transAnim.setRepeatMode(Animation.REVERSE);
		transAnim.setInterpolator(new LinearInterpolator());
		transAnim.setFillAfter(false);
		transAnim.setRepeatCount(Animation.INFINITE);
		arrowImage.startAnimation(transAnim);
	}

	private void bindViews() {
		header = (FrameLayout) findViewById(R.id.header);
		invitePlayText = (MagicTextView) findViewById(R.id.invite_play_txt);
		closeButton = (ImageView) findViewById(R.id.close);

		centerLayout = (LinearLayout) findViewById(R.id.center_main_linear);

		playerList = (RecyclerView) findViewById(R.id.player_profile);

		searchLayout = (LinearLayout) findViewById(R.id.search_frm);
		searchIcon = (ImageView) findViewById(R.id.search_icon);
		nameEdit = (EditText) findViewById(R.id.editname);
		doneButton = (TextView) findViewById(R.id.done);
		notFoundText = (TextView) findViewById(R.id.not_found);

	}

	/**
	 * Scales a size given against a 720-pixel-high design to the real base height using integer
	 * division: 10 at baseHeight 1000 gives 10000 / 720 = 13.
	 */
	private int scaleByHeight(int value) {
		return value * scaler.baseHeight / 720;
	}

	/**
	 * Hides the status and navigation bars in sticky immersive mode on API 19 and up, and records
	 * the API level for onWindowFocusChanged.
	 */
	private void hideSystemUi() {
		Logger.log(logPrefix + " hideSystemUI calledS");
		sdkVersion = Build.VERSION.SDK_INT;

		// Immersive sticky mode needs sdk 19
		if (sdkVersion >= 19) {
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide the
																	// navigation
																	// bar
					View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			getWindow().getDecorView().setSystemUiVisibility(uiOptions);
			decorView
					.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							// Whenever the system brings the bars back, which clears the
							// fullscreen flag, the same flags are applied again.
							if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
								decorView.setSystemUiVisibility(uiOptions);
							}
						}
					});
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (sdkVersion >= 19) {
			if (hasFocus) {
				View decorView = getWindow().getDecorView();
				int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide
																		// the
																		// navigation
																		// bar
						View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				decorView.setSystemUiVisibility(uiOptions);
			}
		}
	}

	/**
	 * Binds displayList, the same object that showList refills, into grid cells. The text and
	 * click action of each cell's button depend on the screen's current tabIndex.
	 */
	public class BuddyAdapter extends RecyclerView.Adapter<BuddyAdapter.BuddyViewHolder> {

		ArrayList<PlayerProfile> items;
		Context context;

		public BuddyAdapter(ArrayList<PlayerProfile> list, Context context) {
			this.items = list;
			this.context = context;
			Logger.log(logPrefix + "size of arraylist " + list.size());
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public void onBindViewHolder(final BuddyViewHolder holder,
				final int position) {

			final PlayerProfile item = items.get(position);

			holder.nameText.setText(item.getPlayerName());
			holder.goldText.setText(PrefrenceManager.formatCompactNumber(item.getGold()));
			Glide.with(context).load(item.getPlayerPhotoUrl())
					.into(holder.avatar);

			// On the search tab, the button sends a buddy request and is enabled only when the
			// 1024 case marked the profile hidden.
			if (tabIndex == 3) {
				holder.actionButton.setText("Add Buddie");
				holder.actionButton.setEnabled(item.isHidden());
			} else {

				// Players who are not seated and have a table id get JOIN TABLE, enabled only when
				// the id is non-empty. Everyone else gets UN-BLOCK, enabled by the profile's
				// enabled flag.
				if (!item.isSeated() && item.getTableId() != null) {
					if (!item.getTableId().equals("")) {
						holder.actionButton.setText("JOIN TABLE");
						holder.actionButton.setEnabled(true);
					} else {
						Logger.log(logPrefix + "log " + position);
						holder.actionButton.setText("JOIN TABLE");
						holder.actionButton.setEnabled(false);
					}

				} else {
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.actionButton.setText("UN-BLOCK");
					holder.actionButton.setEnabled(item.isEnabled());
				}

			}

			holder.actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					soundHelper.playButtonClick();
					// Taps within 1000 ms of the last row or avatar tap are dropped, though the
					// click sound still plays.
					if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
						return;
					}
					lastClickTime = SystemClock.elapsedRealtime();

					// Marks the player at this position in the current tab's cached list as
					// disabled. On the search tab only this button is disabled.
					switch (tabIndex) {
					case 0: {
						onlineList.get(position).setEnabled(false);
						break;
					}
					case 1: {
						offlineList.get(position).setEnabled(false);
						break;
					}
					case 2: {
						blockedList.get(position).setEnabled(false);
						break;
					}

					case 3: {
						holder.actionButton.setEnabled(false);
						break;
					}
					}

					if (tabIndex == 3) {
						loader.show();
						loader.setMessage("Please Wait.");
						GameEvents.sendSfr(PrefrenceManager.getUid(),
								item.getId(), 0);
					} else {
						// A null table id calls GameEvents.sendUbu and relabels the button BLOCK.
						// Any other id shows the loader, disables the button and sends sendJtof
						// with the table and player ids.
						if (item.getTableId() == null) {
							holder.actionButton.setText("BLOCK");
							GameEvents.sendUbu(item.getId());
						} else {
							loader.show();
							loader.setMessage("Please Wait...");
							holder.actionButton.setEnabled(false);
							GameEvents.sendJtof(item.getTableId(),
									item.getId(), "bh");
						}
					}
				}
			});

			// Tapping the avatar shows the loader and sends sendOup for that player, under the
			// same shared 1000 ms debounce.
			holder.avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					soundHelper.playButtonClick();
					if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
						return;
					}
					lastClickTime = SystemClock.elapsedRealtime();

					loader.show();
					loader.setMessage("Please Wait...");
					GameEvents.sendOup(item.getId());
				}
			});

		}

		@Override
		public BuddyViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {

			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.budies_item_model, parent, false);

			return new BuddyViewHolder(v);
		}

		class BuddyViewHolder extends RecyclerView.ViewHolder {

			CircleImageView avatar;
			MagicTextView nameText, goldText;
			TextView actionButton;

			/**
			 * Sizes each cell's parts from the scaler when the holder is created, so binding only
			 * has to fill in data.
			 */
			public BuddyViewHolder(View itemView) {
				super(itemView);

				View frame = itemView.findViewById(R.id.frm_invite);
				FrameLayout.LayoutParams parameters = (FrameLayout.LayoutParams) frame
						.getLayoutParams();
				parameters.width = scaler.scaleWidthPx(336);
				parameters.height = scaleByHeight(163);

				View relativeLayout = itemView.findViewById(R.id.profile_frm);
				RelativeLayout.LayoutParams param = (android.widget.RelativeLayout.LayoutParams) relativeLayout
						.getLayoutParams();
				param.width = param.height = scaleByHeight(128);
				param.leftMargin = scaler.scaleWidthPx(2);

				avatar = (CircleImageView) itemView.findViewById(R.id.user_img);
				FrameLayout.LayoutParams imageParam = (FrameLayout.LayoutParams) avatar
						.getLayoutParams();
				imageParam.width = imageParam.height = scaleByHeight(110);

				nameText = (MagicTextView) itemView.findViewById(R.id.user_name);
				nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						scaler.scaleWidth(30));
				nameText.setTypeface(FontLoader.boldFont);

				View goldIcon = itemView.findViewById(R.id.gold_icon);
				android.widget.LinearLayout.LayoutParams imageParam2 = (android.widget.LinearLayout.LayoutParams) goldIcon
						.getLayoutParams();
				imageParam2.width = imageParam2.height = scaleByHeight(40);

				goldText = (MagicTextView) itemView.findViewById(R.id.gold_txt);
				android.widget.LinearLayout.LayoutParams layoutParam = (android.widget.LinearLayout.LayoutParams) goldText
						.getLayoutParams();
				layoutParam.leftMargin = scaler.scaleWidthPx(10);
				goldText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						scaler.scaleWidth(30));
				goldText.setTypeface(FontLoader.boldFont);

				actionButton = (TextView) itemView.findViewById(R.id.btn_invite);
				android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) actionButton
						.getLayoutParams();
				layoutParams.width = scaler.scaleWidthPx(163);
				layoutParams.height = scaleByHeight(66);
				actionButton.setPadding(0, 0, 0, scaleByHeight(10));

				actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						scaler.scaleWidth(22));
				actionButton.setTypeface(FontLoader.boldFont);

			}

		}
	}

	/**
	 * Maps T and K to the null character as a drop marker and returns any other character
	 * unchanged.
	 */
	public char filterChar(char value) {
		for (int i = 0; i < prefixChars.length; i++) {
			if (value == prefixChars[i])
				return '\0';
		}
		return value;
	}

	/**
	 * Keeps every character that filterChar does not turn into the null character, so TK12T3
	 * becomes 123. A null character already in the input is dropped too, and an empty string stays
	 * empty.
	 */
	public String filterString(String value) {
		char[] valueArray = value.toCharArray();
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < valueArray.length; i++) {
			char newValue = filterChar(valueArray[i]);
			if (newValue != '\0')
				builder.append(newValue);
		}
		return builder.toString();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.handler = uiHandler;
		PopupDialogs.context = this;
		PopupDialogs.activity = this;
		PrefrenceManager.deactivateSession();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.isLoading = true;
		AppUtils.handler = uiHandler;
		PopupDialogs.context = this;
		PopupDialogs.activity = this;
		PrefrenceManager.activateSession();

		if (AppUtils.isSelected) {
			AppUtils.handleRejoinTable();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v == tabs[0]) {
			soundHelper.playButtonClick();
			if (tabIndex == 0)
				return;
			tabIndex = 0;
			searchLayout.setVisibility(View.GONE);
			selectTab(0);
			loader.show();
			loader.setMessage("Please Wait.");
			GameEvents.sendBh();
			showList(onlineList);
		} else if (v == tabs[1]) {
			soundHelper.playButtonClick();
			if (tabIndex == 1)
				return;
			tabIndex = 1;
			searchLayout.setVisibility(View.GONE);
			selectTab(1);
			loader.show();
			loader.setMessage("Please Wait.");
			GameEvents.sendBh();
			showList(offlineList);
		} else if (v == tabs[2]) {
			soundHelper.playButtonClick();
			if (tabIndex == 2)
				return;
			tabIndex = 2;
			searchLayout.setVisibility(View.GONE);
			selectTab(2);
			loader.show();
			loader.setMessage("Please Wait.");
			GameEvents.sendBh();
			showList(blockedList);

		} else if (v == tabs[3]) {
			soundHelper.playButtonClick();
			if (tabIndex == 3)
				return;
			tabIndex = 3;
			selectTab(3);
			nameEdit.setText("TK");
			notFoundText.setVisibility(View.GONE);
			displayList.clear();
			searchLayout.setVisibility(View.VISIBLE);

			displayList.clear();
			adapter.notifyDataSetChanged();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerList
					.getLayoutParams();
			params.topMargin = scaler.scaleHeightPx(14);
			params.width = scaler.scaleWidthPx(1114);

		} else if (v == closeButton) {
			soundHelper.playButtonClick();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
			finish();
		} else if (v == doneButton) {
			soundHelper.playButtonClick();
			String value = nameEdit.getText().toString().trim();
			if (!value.equals("TK")) {
				loader.show();
				loader.setMessage("Please Wait.");

				if (!value.startsWith("TK")) {
					nameEdit.setText(value);
					value = "TK" + filterString(value);
				}

				GameEvents.sendFfbu(value);

			} else {
				Toast.makeText(this, "INVALID Id.", Toast.LENGTH_SHORT).show();
			}

		} else if (v == infoButton) {
			soundHelper.playPopUp();
			demoFrame.setVisibility(View.VISIBLE);
			animateArrow();
		} else if (v == closeDemoButton) {
			soundHelper.playButtonClick();
			demoFrame.setVisibility(View.GONE);
			if (arrowImage.getAnimation() != null) {
				arrowImage.clearAnimation();
			}
		}

	}

	/**
	 * The parameter shadows the field. Only the chosen tab gets the selected background, and the
	 * info button shows only for index 3.
	 */
	private void selectTab(int tabIndex) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setBackgroundResource(tabIndex == i ? R.drawable.select_tap
					: R.drawable.unselect_tap);
		}
		infoButton.setVisibility(tabIndex == 3 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void finish() {
		AppUtils.isLoading = false;

		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}

		try {
			if (PopupDialogs.alertDialog2 != null
					&& PopupDialogs.alertDialog2.isShowing()) {
				PopupDialogs.alertDialog2.dismiss();
				PopupDialogs.loader.dismiss();
			}
			if (PopupDialogs.loadingDialog != null
					&& PopupDialogs.loadingDialog.isShowing()) {
				PopupDialogs.loadingDialog.dismiss();
				PopupDialogs.loader.dismiss();
			}

			if (loader != null) {
				if (loader.isShowing)
					loader.dismiss();
			}

		} catch (Exception e) {
			GameEvents.reportException(BuddieScreen.this, logPrefix,
					"Method-FINISH", e);
			e.printStackTrace();
		}

		Logger.log(logPrefix + " buddie screen finish");
		super.finish();
		overridePendingTransition(0, R.anim.transition_out);
	}
}
