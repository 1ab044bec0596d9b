/*
 * Shows a screen for creating a private table. The player picks a game mode and, for JOKER and
 * WildCard, a knock option, then picks a stake from a grid; the choice goes out through
 * GameEvents.sendCpt. When the intent's JSON marks the feature as locked, an unlock layout with an
 * in-app purchase button is shown instead, priced from a Play Billing SKU query. Numbered messages
 * on the static handler dismiss the loading dialog, close the screen, show alerts, or swap layouts
 * after an unlock. The mode and option indexes feed getModeCode, whose code sets the withMission
 * flag that SlotAdapter reads on each bind.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the header close button, the mode and option arrows and the buy
 * button; stake buttons in the grid use their own listeners in SlotAdapter.
 */
public class PrivateTable extends Activity
		implements android.view.View.OnClickListener {

	FrameLayout header;
	MagicTextView inviteText;
	ImageView close;
	LinearLayout centerMain;
	LinearLayout dataLayout, unlockLayout;
	ImageView mLeft, mRight;
	MagicTextView modeName;
	ImageView pointLeft, pointRight;
	MagicTextView pointText;
	RecyclerView rvTableSlot;
	ImageView transSlot;
	/**
	 * Filled in setData by looking up ids built from names, "title_txt1", "title_txt2" and
	 * "row_top1", "row_top2", so the layout must define ids with exactly those names.
	 */
	MagicTextView[] titleTexts = new MagicTextView[2];
	FrameLayout[] rows = new FrameLayout[2];
	SlotAdapter rvAdapter;
	/**
	 * Filled in setData from ids "img1".."img5" and "unlock_txt1".."unlock_txt5"; index i maps to
	 * the id suffix i + 1.
	 */
	ImageView[] images = new ImageView[5];
	MagicTextView[] unlockTexts = new MagicTextView[5];
	MagicTextView orTxt, buyTxt, buyBtn;
	/**
	 * Static so other code can post to this screen; onPause and onResume copy it into
	 * AppUtils.handler, and finish clears its queue and sets it to null.
	 */
	public static Handler handler;
	LoadingDialog loadingDialog;
	FontLoader fontLoader;
	AppUtils appUtils = AppUtils.getInstance();
	private String logTag = ">>>PRIVATETABLE";
	/**
	 * Defaults to true, so the normal data layout is shown unless the intent JSON parses and sets
	 * it to false.
	 */
	boolean flag = true;
	/**
	 * Indexed by modeIndex; indexes 2 and 3 are the only ones that enable the knock option arrows
	 * when reached with the right arrow.
	 */
	String[] modes = { "KNOCK", "NO-KNOCK", "JOKER", "WildCard" };
	/**
	 * Indexed by allIndex, which selects between these two entries only in modes 2 and 3.
	 */
	String[] poites = { "KNOCK", "NO-KNOCK" };
	TextView titleTxt;
	/**
	 * modeIndex ranges 0..3 and allIndex ranges 0..1, both kept in range by the arrow handlers in
	 * onClick; allIndex is not reset when the mode changes.
	 */
	int modeIndex = 0, allIndex = 0;
	Dialog errDialog, unlockDialog;
	SkuDetails skuDetails;
	SoundManager soundManager;
	/**
	 * Shared click debounce timestamp in elapsed-realtime milliseconds, written by both onClick
	 * and the stake buttons, so a tap on either blocks the other for 1000 ms.
	 */
	long lastTime = 0;
	/**
	 * Set only by slotVisibility and read by SlotAdapter.onBindViewHolder to decide whether
	 * mission tags show.
	 */
	boolean withMission = false;
	/**
	 * Duration in milliseconds of each of the two chained scale animations in aniPerform.
	 */
	long animTime = 1000;
	/**
	 * Both come from the intent's "store" object: packageName is used as the SKU id in the billing
	 * query, and storeId is copied to AppUtils.themeLink after the billing flow launches.
	 */
	String packageName, storeId;
	int sdkVesion;

	/**
	 * Chains two bounce scale-ins from zero to full size around each view's centre: the arrow
	 * first, then, in the first animation's end callback, the unlock image, so the second starts
	 * only after the first finishes.
	 */
	private void aniPerform(final ImageView unlock, final ImageView lockImage,
			ImageView arrowImage) {

		final ScaleAnimation scale2 = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		scale2.setInterpolator(new BounceInterpolator());
		scale2.setFillAfter(false);
		scale2.setDuration(animTime);

		final ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		scale.setDuration(animTime);
		scale.setFillAfter(false);
		scale.setInterpolator(new BounceInterpolator());
		lockImage.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.VISIBLE);
		arrowImage.startAnimation(scale);
		scale.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The unlock image stays hidden until the arrow finishes, because showUnlockDialog
				// sets it INVISIBLE before this runs.
				unlock.setVisibility(View.VISIBLE);
				unlock.startAnimation(scale2);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * Must run before setData, which reads every field assigned here.
	 */
	private void bindViews() {
		this.header = (FrameLayout) findViewById(R.id.header);
		this.inviteText = (MagicTextView) findViewById(R.id.invite_play_txt);
		this.close = (ImageView) findViewById(R.id.close);
		this.centerMain = (LinearLayout) findViewById(R.id.center_main_linear);
		this.dataLayout = (LinearLayout) findViewById(R.id.data_linear);
		this.mLeft = (ImageView) findViewById(R.id.m_left);
		this.mRight = (ImageView) findViewById(R.id.m_right);
		this.modeName = (MagicTextView) findViewById(R.id.mode_name);
		this.pointLeft = (ImageView) findViewById(R.id.m_point_left);
		this.pointRight = (ImageView) findViewById(R.id.m_point_right);
		this.pointText = (MagicTextView) findViewById(R.id.minus_point);
		this.rvTableSlot = (RecyclerView) findViewById(R.id.table_slot);
		this.transSlot = (ImageView) findViewById(R.id.trans_slot);
		this.unlockLayout = (LinearLayout) findViewById(R.id.unlock_linear);
		this.orTxt = (MagicTextView) findViewById(R.id.or_txt);
		this.buyTxt = (MagicTextView) findViewById(R.id.buy_txt);
		this.buyBtn = (MagicTextView) findViewById(R.id.buy_btn);
		this.titleTxt = (TextView) findViewById(R.id.private_table_txt);
	}

	/**
	 * Asks the billing client asynchronously for the one in-app product whose id is packageName,
	 * and puts the first result's price on the buy button; skuDetails stays null until this
	 * succeeds, and onClick checks for that.
	 */
	private void getSkuDetails() {
		SkuDetailsParams.Builder newBuilder = SkuDetailsParams.newBuilder();
		List<String> skuList = new ArrayList<>();
		skuList.add(packageName);
		newBuilder.setSkusList(skuList);
		newBuilder.setType(BillingClient.SkuType.INAPP);
		Dashboard.billingClient.querySkuDetailsAsync(newBuilder.build(), new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult,
					List<SkuDetails> skuDetailsList) {
				Logger.log(logTag + " onSkuDetailsResponse called "
						+ skuDetailsList.toString());
				// An empty result leaves skuDetails null and the button text unchanged.
				if (skuDetailsList.size() == 0) {
					return;
				}
				skuDetails = skuDetailsList.get(0);
				buyBtn.setText(skuDetails.getPrice());
			}
		});
	}

	/**
	 * Creates the static handler; each case below maps a message code to an action on this screen.
	 */
	private void initMessageHandler() {
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1067:
					if(loadingDialog!=null){
						loadingDialog.dismiss();
					}

					break;
				case 1059:
					// Closes the screen right after hiding the loading dialog.
					loadingDialog.dismiss();
					finish();
					break;
				case 1163:
					showAlert(getString(R.string.warn_title),
							getString(R.string.bug_msg),
							getString(R.string.btn_ok));
					break;
				case 1058:
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                    }

					break;
				case 1092:
					// The plain show is followed by one that sets the message text on the same
					// dialog.
					loadingDialog.show();
					loadingDialog
							.show(getString(R.string.reconnecting_msg));
					break;
				case 1069:
					// Handles the unlock result carried as a JSON string in msg.obj: a true "flag"
					// shows an error alert, and false hides the purchase layout and opens the
					// unlock animation dialog.
					Logger.log(logTag + "UnlockPrivateTable "
							+ msg.obj.toString());
					loadingDialog.dismiss();
					AppUtils.isGuest = true;
					try {
						JSONObject object = new JSONObject(
								msg.obj.toString());
						if (object.getBoolean("flag")) {
							showAlert("Error!",
									"Something Want Wrorng. Please Try Later After. Thank You!",
									"OK");
						} else {
							unlockLayout.setVisibility(View.GONE);
							showUnlockDialog();
						}
						// Clears the show-ad preference only when it is currently set.
						if (PrefrenceManager.getShowAd()) {
							PrefrenceManager.setShowAd(false);
						}
					} catch (JSONException e) {
						// A malformed payload is reported and logged; the loading dialog has
						// already been dismissed above.
						GameEvents.reportException(PrivateTable.this, logTag,
								"UnlockPrivateTable", e);
						e.printStackTrace();
					}
					break;
				}
				// Returning false lets Handler.handleMessage run as well, which does nothing on a
				// plain Handler.
				return false;
			}
		});
	}

	/**
	 * Builds an alert dialog sized for the current screen, using the given title, message and
	 * button text; if an alert from an earlier call is still showing, this call returns and the
	 * new message is dropped.
	 */
	private void showAlert(String title, String msg, String snk) {
		if (errDialog != null) {
			if (errDialog.isShowing())
				return;
		}

		errDialog = new Dialog(this, R.style.DailogTheme);
		errDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		errDialog.setContentView(R.layout.alert_popup);
		errDialog.setCancelable(false);
		errDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) errDialog
				.findViewById(R.id.background).getLayoutParams();
		// Sizes are given for a 1280x720 design and scaled by AppUtils.
		layoutParams.width = appUtils.scaleWidthPx(802);
		layoutParams.height = appUtils.scaleHeightPx(449);

		TextView title_txt = (TextView) errDialog.findViewById(R.id.title);
		FrameLayout.LayoutParams title_param = (FrameLayout.LayoutParams) title_txt
				.getLayoutParams();
		title_param.width = appUtils.scaleWidthPx(515);
		title_param.height = appUtils.scaleHeightPx(122);
		title_param.topMargin = appUtils.scaleHeightPx(-20);
		title_txt.setPadding(0, 0, 0, appUtils.scaleHeightPx(26));
		title_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appUtils.scaleWidth(44));
		title_txt.setTypeface(FontLoader.boldFont);

		ImageView close = (ImageView) errDialog.findViewById(R.id.close);
		FrameLayout.LayoutParams closePar = (FrameLayout.LayoutParams) close
				.getLayoutParams();
		// Same integer scaling as scaleHeight, for example 70 * 1080 / 720 = 105 px when
		// baseHeight is 1080.
		closePar.width = closePar.height = (70 * appUtils.baseHeight) / 720;
		closePar.topMargin = appUtils.scaleHeightPx(-10);

		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) errDialog
				.findViewById(R.id.center_linear).getLayoutParams();
		param.height = appUtils.scaleHeightPx(295);
		param.topMargin = appUtils.scaleHeightPx(100);

		TextView ok_txt = (TextView) errDialog.findViewById(R.id.msg);
		LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) ok_txt
				.getLayoutParams();
		msgParams.height = appUtils.scaleHeightPx(211);
		msgParams.width = appUtils.scaleWidthPx(700);
		ok_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(30));
		ok_txt.setTypeface(FontLoader.boldFont);

		LinearLayout.LayoutParams btnLayout = (LinearLayout.LayoutParams) errDialog
				.findViewById(R.id.button_linear).getLayoutParams();
		btnLayout.topMargin = appUtils.scaleHeightPx(10);

		TextView yes_txt = (TextView) errDialog.findViewById(R.id.yes);
		LinearLayout.LayoutParams yesParams = (LinearLayout.LayoutParams) yes_txt
				.getLayoutParams();
		yesParams.width = appUtils.scaleWidthPx(183);
		yesParams.height = appUtils.scaleHeightPx(76);
		yes_txt.setPadding(0, 0, 0, appUtils.scaleHeightPx(10));
		yes_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(34));
		yes_txt.setTypeface(FontLoader.boldFont);

		TextView no_txt = (TextView) errDialog.findViewById(R.id.no);
		LinearLayout.LayoutParams noParams = (LinearLayout.LayoutParams) no_txt
				.getLayoutParams();
		noParams.width = appUtils.scaleWidthPx(183);
		noParams.height = appUtils.scaleHeightPx(76);
		no_txt.setPadding(0, 0, 0, appUtils.scaleHeightPx(10));
		no_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appUtils.scaleWidth(34));
		no_txt.setTypeface(FontLoader.boldFont);
		// Only the yes button gets a listener, and it just dismisses the alert.
		yes_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				soundManager.playButtonClick();
				PrefrenceManager.dismissDialogSafely(errDialog);
			}
		});
		title_txt.setText(title);
		ok_txt.setText(msg);
		yes_txt.setText(snk);
		PrefrenceManager.showDialogSafely(errDialog);
	}

	/**
	 * i is the code from getModeCode. With AppUtils.lastCardIndex and AppUtils.lastPlayerIndex it decides which
	 * table types carry the mission tag. Example: joker 2 and knock 4 tag codes 4 and 5. A knock
	 * value not listed leaves withMission unchanged.
	 */
	private void slotVisibility(int i) {
		// The mission flag is recomputed only while AppUtils.isTableFull is true; otherwise
		// withMission keeps its old value and the grid is not refreshed.
		Logger.log(this.logTag + " NotifyAdapter called " + AppUtils.isTableFull);
		if (!AppUtils.isTableFull) {
			return;
		}

		Logger.log(this.logTag + " notyfy called " + i + " JokerMode "
				+ AppUtils.lastCardIndex + " KnockMode " + AppUtils.lastPlayerIndex);

		// Example for the default branch: lastCardIndex 0 and lastPlayerIndex 2 tag codes 1, 3 and
		// 5, while lastPlayerIndex 4 tags every code.
		switch (AppUtils.lastCardIndex) {
			case 1:
				switch (AppUtils.lastPlayerIndex) {
					case 0:
						this.withMission = i == 3;
						break;
					case 1:
						this.withMission = i == 2;
						break;
					case 4:
						this.withMission = i == 2 || i == 3;
						break;
					default:
						break;
				}
				break;
			case 2:
				switch (AppUtils.lastPlayerIndex) {
					case 0:
						this.withMission = i == 5;
						break;
					case 1:
						this.withMission = i == 4;
						break;
					case 4:
						this.withMission = i == 4 || i == 5;
						break;
					default:
						break;
				}
				break;
			default:
				switch (AppUtils.lastPlayerIndex) {
					case 0:
						this.withMission = i == 1;
						break;
					case 1:
						this.withMission = i == 0;
						break;
					case 2:
						this.withMission = i == 1 || i == 3 || i == 5;
						break;
					case 3:
						this.withMission = i == 0 || i == 2 || i == 4;
						break;
					case 4:
						this.withMission = true;
						break;
					default:
						break;
				}
				break;
		}
		Logger.log(this.logTag + " flag show " + this.withMission);
		// Rebinds every stake cell so the mission tags follow the new flag.
		this.rvAdapter.notifyDataSetChanged();
	}

	/**
	 * Queries the SKU only when Dashboard already holds a billing client; otherwise the buy button
	 * keeps its text and skuDetails stays null.
	 */
	private void onBillingReady() {
		Logger.log(this.logTag + " ServiceConnect ");
		if (Dashboard.billingClient != null) {
			getSkuDetails();
		}
	}

	/**
	 * Shows a full-screen dialog that animates the unlock; like showAlert, it returns if the
	 * previous one is still showing.
	 */
	private void showUnlockDialog() {
		if (unlockDialog != null) {
			if (unlockDialog.isShowing())
				return;
		}

		unlockDialog = new Dialog(this, R.style.DailogTheme);
		unlockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		unlockDialog.setContentView(R.layout.private_table_unlock);
		unlockDialog.setCancelable(false);
		unlockDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		FrameLayout.LayoutParams background = (FrameLayout.LayoutParams) unlockDialog
				.findViewById(R.id.back_glow).getLayoutParams();
		background.width = appUtils.scaleWidthPx(1280);
		// 720 * baseHeight / 720 is simply baseHeight, so the glow fills the whole height.
		background.height = (720 * appUtils.baseHeight) / 720;

		FrameLayout.LayoutParams dia_text = (FrameLayout.LayoutParams) unlockDialog
				.findViewById(R.id.unlock_txt).getLayoutParams();
		dia_text.width = appUtils.scaleWidthPx(796);
		dia_text.height = (103 * appUtils.baseHeight) / 720;

		ImageView center_logo = (ImageView) unlockDialog
				.findViewById(R.id.center_logo);
		ImageView close = (ImageView) unlockDialog.findViewById(R.id.close);
		FrameLayout.LayoutParams closePar = (FrameLayout.LayoutParams) close
				.getLayoutParams();
		closePar.width = closePar.height = (41 * appUtils.baseHeight) / 720;
		closePar.topMargin = closePar.rightMargin = (20 * appUtils.baseHeight) / 720;

		final ImageView unlock = (ImageView) unlockDialog
				.findViewById(R.id.unlock);
		final ImageView lockImage = (ImageView) unlockDialog
				.findViewById(R.id.lock);
		final ImageView arrowImage = (ImageView) unlockDialog
				.findViewById(R.id.arrow);
		LinearLayout.LayoutParams unLockParam = (LinearLayout.LayoutParams) lockImage
				.getLayoutParams();
		unLockParam.width = unLockParam.height = (389 * appUtils.baseHeight) / 720;
		unLockParam.leftMargin = appUtils.scaleWidthPx(80);

		LinearLayout.LayoutParams arrowParam = (LinearLayout.LayoutParams) arrowImage
				.getLayoutParams();
		arrowParam.width = appUtils.scaleWidthPx(135);
		arrowParam.height = (77 * appUtils.baseHeight) / 720;
		arrowParam.leftMargin = appUtils.scaleWidthPx(60);

		LinearLayout.LayoutParams lockParam = (LinearLayout.LayoutParams) unlock
				.getLayoutParams();
		lockParam.width = lockParam.height = (389 * appUtils.baseHeight) / 720;
		lockParam.leftMargin = appUtils.scaleWidthPx(80);
		// Closing the dialog reveals the data layout; the purchase layout was already hidden by
		// the 1069 handler.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				soundManager.playButtonClick();
				unlockDialog.dismiss();
				dataLayout.setVisibility(View.VISIBLE);

			}
		});
		// Starting state for aniPerform: only the lock image shows, and the arrow and unlock image
		// appear as it animates them.
		lockImage.setVisibility(View.VISIBLE);
		unlock.setVisibility(View.INVISIBLE);
		arrowImage.setVisibility(View.INVISIBLE);
		// The animation starts 500 ms after the dialog opens; with no handler it never runs and
		// the arrow and unlock image stay invisible.
		if (handler != null) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					aniPerform(unlock, lockImage, arrowImage);
				}
			}, 500);

		}

		unlockDialog.show();
	}

	// Maps the selected mode and knock option to the table type code
	private int getModeCode() {
		Logger.log(this.logTag + " getCode called");
		// Example: modeIndex 3 with allIndex 1 gives 5, and modeIndex 1 gives 1 whatever allIndex
		// is.
		switch (this.modeIndex) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			if (this.allIndex == 0) {
				return 2;
			}
			return 3;
		case 3:

			if (this.allIndex == 0) {
				return 4;
			}
			return 5;

		}
		// Reached only if modeIndex leaves 0..3.
		return -1;
	}

	/**
	 * Scales a length from a 720-pixel design height with integer division, for example baseHeight
	 * 1080 and px 75 give 81000 / 720 = 112.
	 */
	private int scaleHeight(int px) {
		return (appUtils.baseHeight * px) / 720;
	}

	/**
	 * Stores the SDK level, which onWindowFocusChanged reuses, and on level 19 and above applies
	 * the 5894 visibility flags and sets them again whenever the system clears bit 4.
	 */
	private void hideUi() {
		Logger.log(this.logTag + " hideSystemUI calledS");
		this.sdkVesion = Build.VERSION.SDK_INT;
		if (this.sdkVesion >= 19) {
			getWindow().getDecorView().setSystemUiVisibility(5894);
			View decorView = getWindow().getDecorView();
			decorView
					.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int i) {
							if ((i & 4) == 0) {
								decorView.setSystemUiVisibility(5894);
							}
						}
					});
		}
	}

	/**
	 * Sizes and fonts every view bound in bindViews, fills the title, row, image and text arrays,
	 * and attaches click listeners; the option arrows start disabled because mode 0 has no knock
	 * option.
	 */
	private void setData() {

		final LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) this.titleTxt.getLayoutParams();
		titleParams.width = appUtils.scaleWidthPx(626);
		titleParams.height = (187 * appUtils.baseHeight) / 720;
		titleTxt.setTypeface(FontLoader.boldFont);
		titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appUtils.scaleWidth(50));

		FrameLayout.LayoutParams header_param = (FrameLayout.LayoutParams) this.header.getLayoutParams();
		header_param.height = appUtils.scaleHeightPx(120);

		FrameLayout.LayoutParams invite_param = (FrameLayout.LayoutParams) this.inviteText.getLayoutParams();
		invite_param.bottomMargin = appUtils.scaleHeightPx(20);
		this.inviteText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appUtils.scaleWidth(60));
		this.inviteText.setTypeface(FontLoader.boldFont);

		int close_length = (84 * appUtils.baseHeight) / 720;
		FrameLayout.LayoutParams close_param = (FrameLayout.LayoutParams) this.close.getLayoutParams();
		close_param.width = close_length;
		close_param.height = close_length;
		close_param.bottomMargin = (10 * appUtils.baseHeight) / 720;
		close_param.rightMargin = (30 * appUtils.baseHeight) / 720;

		FrameLayout.LayoutParams center_param = (FrameLayout.LayoutParams) this.centerMain.getLayoutParams();
		center_param.topMargin = scaleHeight(80);

		// getIdentifier returns 0 for a missing name, and the view lookup then returns null, so
		// setTextSize would throw.
		for (int i = 0; i < titleTexts.length; i++) {
			titleTexts[i] = findViewById(getResources().getIdentifier(
					"title_txt" + String.valueOf(i + 1), "id", getPackageName()));
			rows[i] = findViewById(getResources().getIdentifier(
					"row_top" + String.valueOf(i + 1), "id", getPackageName()));
			titleTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					appUtils.scaleWidth(36));
			titleTexts[i].setTypeface(FontLoader.boldFont);
			LinearLayout.LayoutParams row_param = (LinearLayout.LayoutParams) rows[i]
					.getLayoutParams();
			row_param.width = appUtils.scaleWidthPx(304);
			row_param.height = scaleHeight(75);
		}

		FrameLayout.LayoutParams left_param = (FrameLayout.LayoutParams) mLeft.getLayoutParams();
		left_param.width = left_param.height = scaleHeight(70);
		FrameLayout.LayoutParams model_name_param = (FrameLayout.LayoutParams) this.modeName.getLayoutParams();
		model_name_param.width = appUtils.scaleWidthPx(164);
		this.modeName.setPadding(0, 0, 0, scaleHeight(6));
		this.modeName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appUtils.scaleWidth(26));
		this.modeName.setTypeface(FontLoader.boldFont);

		FrameLayout.LayoutParams right_param = (FrameLayout.LayoutParams) this.mRight.getLayoutParams();
		right_param.width = right_param.height = scaleHeight(70);

		LinearLayout.LayoutParams t2_param = (LinearLayout.LayoutParams) findViewById(
				R.id.row_t2).getLayoutParams();
		t2_param.leftMargin = appUtils.scaleWidthPx(40);

		FrameLayout.LayoutParams pointLeft_param = (FrameLayout.LayoutParams) this.pointLeft
				.getLayoutParams();
		pointLeft_param.width = pointLeft_param.height = scaleHeight(70);

		FrameLayout.LayoutParams minus_point_param = (FrameLayout.LayoutParams) this.pointText
				.getLayoutParams();
		minus_point_param.width = appUtils.scaleWidthPx(164);
		this.pointText.setPadding(0, 0, 0, scaleHeight(6));
		this.pointText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appUtils.scaleWidth(26));
		this.pointText.setTypeface(FontLoader.boldFont);

		FrameLayout.LayoutParams pointRight_param = (FrameLayout.LayoutParams) this.pointRight
				.getLayoutParams();
		pointRight_param.width = pointRight_param.height = scaleHeight(70);

		LinearLayout.LayoutParams row2_param = (LinearLayout.LayoutParams) findViewById(
				R.id.row2).getLayoutParams();
		row2_param.topMargin = scaleHeight(10);

		LinearLayout.LayoutParams selectModeText_param = (LinearLayout.LayoutParams) findViewById(
				R.id.select_mode_txt).getLayoutParams();
		selectModeText_param.width = appUtils.scaleWidthPx(34);
		selectModeText_param.height = scaleHeight(329);
		selectModeText_param.leftMargin = appUtils.scaleWidthPx(20);

		LinearLayout.LayoutParams rvtableLot_param = (LinearLayout.LayoutParams) this.rvTableSlot
				.getLayoutParams();
		rvtableLot_param.leftMargin = appUtils.scaleWidthPx(40);
		rvtableLot_param.rightMargin = appUtils.scaleWidthPx(60);
		this.rvTableSlot.setPadding(0, 0, 0, scaleHeight(20));

		LinearLayout.LayoutParams table_param = (LinearLayout.LayoutParams) findViewById(
				R.id.table).getLayoutParams();
		table_param.width = appUtils.scaleWidthPx(1206);
		table_param.height = scaleHeight(237);
		table_param.topMargin = scaleHeight(10);

		FrameLayout.LayoutParams transSlot_param = (FrameLayout.LayoutParams) this.transSlot
				.getLayoutParams();
		transSlot_param.width = appUtils.scaleWidthPx(300);
		transSlot_param.height = scaleHeight(71);

		for (int i = 0; i < images.length; i++) {
			images[i] = findViewById(getResources().getIdentifier(
					"img" + String.valueOf(i + 1), "id", getPackageName()));
			unlockTexts[i] = findViewById(getResources().getIdentifier(
					"unlock_txt" + String.valueOf(i + 1), "id",
					getPackageName()));
			unlockTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					appUtils.scaleWidth(30));
			unlockTexts[i].setTypeface(FontLoader.boldFont);
			unlockTexts[i].setPadding(appUtils.scaleWidthPx(10),
					scaleHeight(10), appUtils.scaleWidthPx(10),
					scaleHeight(10));

			FrameLayout.LayoutParams item_param = (FrameLayout.LayoutParams) this.images[i]
					.getLayoutParams();
			// Each of the five images has its own size from the design; the index matches the img
			// suffix minus one.
			switch (i) {
			case 0:
				item_param.width = appUtils.scaleWidthPx(77);
				item_param.height = scaleHeight(80);
				break;
			case 1:
				item_param.width = appUtils.scaleWidthPx(99);
				item_param.height = scaleHeight(79);
				break;
			case 2:
				item_param.width = appUtils.scaleWidthPx(76);
				item_param.height = scaleHeight(78);
				break;
			case 3:
				item_param.width = appUtils.scaleWidthPx(88);
				item_param.height = scaleHeight(88);
				break;
			case 4:
				item_param.width = appUtils.scaleWidthPx(133);
				item_param.height = scaleHeight(87);
				break;
			}
		}

		LinearLayout.LayoutParams orTxt_param = (LinearLayout.LayoutParams) this.orTxt
				.getLayoutParams();
		orTxt_param.bottomMargin = orTxt_param.topMargin = scaleHeight(15);
		this.orTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appUtils.scaleWidth(30));
		this.orTxt.setTypeface(FontLoader.boldFont);

		LinearLayout.LayoutParams btn_param = (LinearLayout.LayoutParams) findViewById(
				R.id.btn_linear).getLayoutParams();
		btn_param.width = appUtils.scaleWidthPx(609);
		btn_param.height = scaleHeight(94);

		this.buyTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appUtils.scaleWidth(25));
		this.buyTxt.setTypeface(FontLoader.boldFont);

		LinearLayout.LayoutParams buyBtnLayout = (LinearLayout.LayoutParams) this.buyBtn
				.getLayoutParams();
		buyBtnLayout.width = appUtils.scaleWidthPx(173);
		buyBtnLayout.height = scaleHeight(66);
		buyBtnLayout.leftMargin = appUtils.scaleWidthPx(10);
		this.buyBtn.setPadding(0, 0, 0, scaleHeight(12));
		this.buyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appUtils.scaleWidth(32));
		this.buyBtn.setTypeface(FontLoader.boldFont);
		this.mLeft.setOnClickListener(this);
		this.mRight.setOnClickListener(this);
		this.pointLeft.setOnClickListener(this);
		this.pointRight.setOnClickListener(this);
		this.close.setOnClickListener(this);
		this.buyBtn.setOnClickListener(this);
		this.pointLeft.setEnabled(false);
		this.pointRight.setEnabled(false);
	}

	/**
	 * Tears down the screen's dialogs and clears the static handler's queue, which drops pending
	 * delayed runnables such as the unlock animation or the delayed finish, before the normal
	 * finish and exit transition.
	 */
	@Override
	public void finish() {
		LoadingDialog loadingDialog = this.loadingDialog;
		if (loadingDialog != null && loadingDialog.isShowing) {
			this.loadingDialog.dismiss();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		try {
			if (PopupDialogs.alertDialog2 != null) {
				if (PopupDialogs.alertDialog2.isShowing()) {
					PopupDialogs.alertDialog2.dismiss();

				}
			}
		} catch (Exception e) {
			GameEvents.reportException(this, logTag, "Method-FINISH",e);
			e.printStackTrace();
		}

		if (errDialog != null && errDialog.isShowing()) {
			errDialog.dismiss();
		}

		if (unlockDialog != null && unlockDialog.isShowing()) {
			unlockDialog.dismiss();
		}
		// Clears the flag that onCreate set.
		AppUtils.isLoading = false;
		super.finish();
		overridePendingTransition(0, R.anim.transition_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Ignores taps within 1000 ms of the last accepted one and any tap while AppUtils.isLoggedIn
	 * is true, then handles the button by id.
	 */
	@Override
	public void onClick(View v) {
		if (SystemClock.elapsedRealtime() - this.lastTime < 1000) {
			return;
		}

		if (AppUtils.isLoggedIn) {
			return;
		}
		this.lastTime = SystemClock.elapsedRealtime();
		this.soundManager.playButtonClick();
		switch (v.getId()) {
		case R.id.buy_btn:
			// With no SKU loaded yet, the purchase cannot start, so the case is reported and an
			// error alert is shown.
			if (this.skuDetails == null) {
				GameEvents.reportException(this, this.logTag, "onclick-offer" , null);
				showAlert(getString(R.string.error),
						getString(R.string.google_err),
						getString(R.string.btn_ok));
				return;
			}
			BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
					.setSkuDetails(this.skuDetails)
					.build();
			int responseCode = Dashboard.billingClient.launchBillingFlow(this,
					billingFlowParams)
					.getResponseCode();
			Logger.log(this.logTag + " responsecode " + responseCode);
			// Zero is the billing library's OK code; any other code only shows an alert.
			if (responseCode != 0) {
				showAlert(getString(R.string.error),
						getString(R.string.google_err),
						getString(R.string.btn_ok));
			} else {

				// After a successful launch, records which store item was bought; the purchase
				// result itself is not handled here.
				AppUtils.themeLink = this.storeId;
				AppUtils.dealerIndex = 0;

			}
			break;
		case R.id.close:
			finish();
			break;
		case R.id.m_left:
			// After a decrement the index is at most 2, so testing only for 2 covers every case
			// where the knock option applies on this path.
			if (this.modeIndex > 0) {
				this.modeIndex--;
				slotVisibility(getModeCode());
				this.modeName.setText(this.modes[this.modeIndex]);
			}

			Logger.log(this.logTag + " modeclick Left " + this.modeIndex);
			// Modes 2 and 3 hide transSlot and enable the option arrows; other modes show it and
			// disable them.
			if (this.modeIndex == 2) {
				this.transSlot.setVisibility(View.GONE);
				this.pointLeft.setEnabled(true);
				this.pointRight.setEnabled(true);
				return;
			}
			this.transSlot.setVisibility(View.VISIBLE);
			this.pointLeft.setEnabled(false);
			this.pointRight.setEnabled(false);
			break;

		case R.id.m_point_left:
			if (this.allIndex > 0) {
				this.allIndex--;
				slotVisibility(getModeCode());
				this.pointText.setText(this.poites[this.allIndex]);
			}

			break;
		case R.id.m_point_right:
			// Stops at the last option, so allIndex never exceeds 1.
			if (this.allIndex < this.poites.length - 1) {
				this.allIndex++;
				slotVisibility(getModeCode());
				this.pointText.setText(this.poites[this.allIndex]);
			}
			break;
		case R.id.m_right:
			if (this.modeIndex < this.modes.length - 1) {
				this.modeIndex++;
				slotVisibility(getModeCode());
				this.modeName.setText(this.modes[this.modeIndex]);
			}
			Logger.log(this.logTag + " modeclick Right " + this.modeIndex);
			if (this.modeIndex == 2 || this.modeIndex == 3) {
				this.transSlot.setVisibility(View.GONE);
				this.pointLeft.setEnabled(true);
				this.pointRight.setEnabled(true);
				return;
			}
			this.transSlot.setVisibility(View.VISIBLE);
			this.pointLeft.setEnabled(false);
			this.pointRight.setEnabled(false);
			break;
		}
	}

	/**
	 * Order matters: views are bound before setData sizes them, and the handler exists before the
	 * null-data path posts to it.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_privatetable);
		// Replaces the process-wide uncaught exception handler with one tied to this activity.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		AppUtils.noOp("PRIVATE-TABLE");
		this.loadingDialog = new LoadingDialog(this);
		this.fontLoader = new FontLoader(this);
		this.soundManager = SoundManager.getInstance(this);
		AppUtils.isLoading = true;
		// finish does not end onCreate, so setup below still runs on a screen that is already
		// closing.
		if (Playing.handler != null) {
			finish();
		}
		if (PrefrenceManager.getTrackUser()) {
			GameEvents.sendTs(this.logTag);
		}

		bindViews();
		setData();
		initMessageHandler();

		Intent intent = getIntent();
		if (intent != null) {
			// Expects a JSON string whose "data" object has a boolean "flag", and when it is false
			// a "store" object with "inapp" and "_id".
			String data = intent.getStringExtra("data");
			if (data == null) {
				// Without data, the screen closes after 300 ms and the case is reported.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 300);

				try {
					JSONObject object = new JSONObject();
					object.put("key",
							"PrivateTable oncreate ma data null malo");
					GameEvents.reportExceptionData(this, object);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}

			try {
				JSONObject privateTable = (new JSONObject(data))
						.getJSONObject("data");
				flag = privateTable.getBoolean("flag");

				// Only the locked case needs purchase details, so the billing query starts only
				// then.
				if (!flag) {
					JSONObject dealerObject = privateTable
							.getJSONObject("store");
					this.packageName = dealerObject.getString("inapp");
					this.storeId = dealerObject.getString("_id");
					onBillingReady();


				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Shows exactly one of the two layouts, chosen by flag.
		if (flag) {
			this.dataLayout.setVisibility(View.VISIBLE);
			this.unlockLayout.setVisibility(View.GONE);
		} else {
			this.unlockLayout.setVisibility(View.VISIBLE);
			this.dataLayout.setVisibility(View.GONE);
		}

		// If building the adapter from AppUtils.idList throws, the list is replaced with a fixed
		// ladder of fifteen stakes from 100 to 1,000,000 and the adapter is built again.
		try {
			rvAdapter = new SlotAdapter(this, AppUtils.idList);
			rvTableSlot.setLayoutManager(new GridLayoutManager(this, 4));
			rvTableSlot.setAdapter(rvAdapter);
		} catch (Exception e) {
			// Fall back to the default stake list
			Logger.log(logTag + " Exception bug mali gyo");
			AppUtils.idList = new ArrayList<>();
			AppUtils.idList.add(100l);
			AppUtils.idList.add(250l);
			AppUtils.idList.add(500l);
			AppUtils.idList.add(1000l);
			AppUtils.idList.add(2500l);
			AppUtils.idList.add(5000l);
			AppUtils.idList.add(10000l);
			AppUtils.idList.add(15000l);
			AppUtils.idList.add(25000l);
			AppUtils.idList.add(50000l);
			AppUtils.idList.add(100000l);
			AppUtils.idList.add(250000l);
			AppUtils.idList.add(500000l);
			AppUtils.idList.add(750000l);
			AppUtils.idList.add(1000000l);

			rvAdapter = new SlotAdapter(PrivateTable.this,
					AppUtils.idList);
			rvTableSlot.setLayoutManager(new GridLayoutManager(
					PrivateTable.this, 4));
			rvTableSlot.setAdapter(rvAdapter);
		}


		// Shows the starting labels for index 0 of both arrays.
		modeName.setText(modes[modeIndex]);
		pointText.setText(poites[allIndex]);
		hideUi();
		// Tells Dashboard, when its handler exists, to run its 1058 action.
		if (Dashboard.uiHandler != null) {
			Dashboard.uiHandler.sendEmptyMessage(1058);
		}
		// Computes the first mission flag for the initial mode code 0.
		slotVisibility(getModeCode());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Publishes this screen's handler and activity to the shared statics on both pause and
		// resume.
		AppUtils.handler = handler;
		PopupDialogs.context = this;
		PopupDialogs.activity = this;
		PrefrenceManager.deactivateSession();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.handler = handler;
		PopupDialogs.context = this;
		PopupDialogs.activity = this;
		PrefrenceManager.activateSession();
		// When AppUtils.isSelected is true, rejoining a table is handled as soon as this screen
		// returns to the foreground.
		if (AppUtils.isSelected) {
			AppUtils.handleRejoinTable();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean z) {
		super.onWindowFocusChanged(z);
		// Applies the flags again each time focus returns, but only after hideUi has set
		// sdkVesion.
		if (this.sdkVesion >= 19 && z) {
			getWindow().getDecorView().setSystemUiVisibility(5894);
		}
	}

	/**
	 * Binds one cell per stake amount in a four-column grid; each cell's button creates a table
	 * for that stake with the current mode and option.
	 */
	class SlotAdapter
			extends RecyclerView.Adapter<SlotAdapter.SlotViewHolder> {

		Context context;
		ArrayList<Long> amountModel;
		public SlotAdapter(Context context, ArrayList<Long> arrayList) {
			this.context = context;
			this.amountModel = arrayList;
			Logger.log(logTag + " tableslot adapter " + AppUtils.coinStep
					+ " chips " + arrayList.size());
		}

		@Override
		public int getItemCount() {
			return amountModel.size();
		}

		@Override
		public void onBindViewHolder(SlotViewHolder slotViewHolder, final int i) {
			// A cell is playable only when its stake is at or below AppUtils.coinStep; for
			// example, with coinStep 1000, a 1000 stake is enabled and a 2500 stake shows the
			// lock.
			if (slotViewHolder != null) {
				slotViewHolder.ammount.setText(PrefrenceManager
						.formatCompactNumber(amountModel.get(i)));
				slotViewHolder.choose.setEnabled(
						amountModel.get(i) <= AppUtils.coinStep);
				slotViewHolder.lock
						.setVisibility(amountModel.get(i) <= AppUtils.coinStep
								? View.GONE : View.VISIBLE);
				// The tag shows only when withMission is set and the stake is at least
				// AppUtils.lastEventTime.
				slotViewHolder.mission
						.setVisibility((withMission
								&& amountModel.get(i) >= AppUtils.lastEventTime)
										? View.VISIBLE
										: View.GONE);

				// The listener reads modeIndex and allIndex when tapped, not when bound, so it
				// always uses the current selection.
				slotViewHolder.choose
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								// Uses the same debounce field as the activity's onClick.
								long lastTime = SystemClock.elapsedRealtime();
								if (lastTime - PrivateTable.this.lastTime < 1000) {
									return;
								}
								PrivateTable.this.lastTime = SystemClock
										.elapsedRealtime();
								PrivateTable.this.soundManager
										.playButtonClick();
								Logger.log(logTag + " create button click "
										+ modeIndex + " sub " + allIndex);
								// sendCpt takes 1 for KNOCK and 0 for NO-KNOCK as its first
								// number, and 0, 1 or 2 for modes 0 and 1, JOKER and WildCard as
								// its second; modes 0 and 1 fix the knock value.
								switch (modeIndex) {
								case 0:
									loadingDialog.show();
									loadingDialog.show("Please Wait...");
									GameEvents.sendCpt("knock", 1, 0,
											amountModel.get(i));
									break;
								case 1:
									loadingDialog.show();
									loadingDialog.show("Please Wait...");
									GameEvents.sendCpt("knock", 0, 0,
											amountModel.get(i));
									break;
								case 2:
									loadingDialog.show();
									loadingDialog.show("Please Wait...");
									// The loading dialog stays up until a handler message
									// dismisses it.
									switch (allIndex) {
									case 0:
										GameEvents.sendCpt(
												"knock", 1, 1,
												amountModel.get(i));
										break;
									case 1:
										GameEvents.sendCpt(
												"knock", 0, 1,
												amountModel.get(i));
										break;
									}
									break;
								case 3:
									loadingDialog.show();
									loadingDialog.show("Please Wait...");
									switch (allIndex) {
									case 0:
										GameEvents.sendCpt(
												"knock", 1, 2,
												amountModel.get(i));
										break;
									case 1:
										GameEvents.sendCpt(
												"knock", 0, 2,
												amountModel.get(i));
										break;
									}
									break;
								}
							}
						});
			}
		}

		@Override
		public SlotViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			return new SlotViewHolder(LayoutInflater.from(this.context)
					.inflate(R.layout.item_private_table, viewGroup, false));
		}

		class SlotViewHolder extends RecyclerView.ViewHolder {
			ImageView lock;
			MagicTextView ammount, choose;
			ImageView mission;

			/**
			 * Each cell is sized once when created: a square back and lock of 215 design units,
			 * with the button width also scaled by height so it keeps its shape on wide screens.
			 */
			SlotViewHolder(View view) {
				super(view);
				FrameLayout.LayoutParams back_param = (FrameLayout.LayoutParams) view
						.findViewById(R.id.back).getLayoutParams();
				back_param.width = back_param.height = scaleHeight(215);
				back_param.topMargin = scaleHeight(20);
				back_param.leftMargin = 0;
				back_param.bottomMargin = 0;
				back_param.rightMargin = appUtils.scaleWidthPx(20);

				this.ammount = view.findViewById(R.id.ammount);
				this.ammount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						appUtils.scaleWidth(40));
				this.ammount.setTypeface(fontLoader.boldFont);
				FrameLayout.LayoutParams dia_param = (FrameLayout.LayoutParams) this.ammount
						.getLayoutParams();
				dia_param.topMargin = scaleHeight(-30);
				this.choose = view.findViewById(R.id.choose_btn);
				this.choose.setPadding(0, 0, 0, scaleHeight(12));
				this.choose.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						appUtils.scaleWidth(30));
				this.choose.setTypeface(fontLoader.boldFont);

				FrameLayout.LayoutParams cb_param = (FrameLayout.LayoutParams) this.choose
						.getLayoutParams();
				cb_param.width = scaleHeight(173);
				cb_param.height = scaleHeight(66);
				cb_param.bottomMargin = scaleHeight(16);
				this.lock = view.findViewById(R.id.lock);
				FrameLayout.LayoutParams l_param = (FrameLayout.LayoutParams) this.lock
						.getLayoutParams();
				l_param.width = l_param.height = scaleHeight(215);

				this.mission = view.findViewById(R.id.mission_tag);
				FrameLayout.LayoutParams m_param = (FrameLayout.LayoutParams) this.mission
						.getLayoutParams();
				m_param.width = m_param.height = scaleHeight(70);
				m_param.topMargin = scaleHeight(-12);
				m_param.rightMargin = scaleHeight(-12);
			}
		}
	}
}
