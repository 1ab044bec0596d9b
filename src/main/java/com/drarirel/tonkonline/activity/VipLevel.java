/*
 * Shows a VIP level screen. onCreate builds the views and sizes most of them in proportion to the
 * screen, either as baseHeight * n / 720 or through AppUtils width helpers. It then fills a
 * six-row benefit table, a level progress bar and two level stones from a JSON string passed in
 * the launching intent under "data". setupLayout finds the rows, name cells, benefit cells and
 * headers by composed resource names and stores them in arrays that setData later writes into, so
 * setupLayout must run first. A static Handler lets other code close the screen or show and hide a
 * loading dialog by message number. onResume and onPause publish that handler and this activity to
 * shared static fields, and finish clears the handler.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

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
import com.drarirel.tonkonline.util.SoundManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipLevel extends Activity implements OnClickListener
{
	/**
	 * Raw JSON text read from the intent extra "data" in onCreate, kept as received.
	 */
	String data;
	/**
	 * rowIcons has one slot per table row (six). It is filled in setupLayout from ids "r1" to
	 * "r6".
	 */
	ImageView headerImage, textImage, closeButton,rowIcons[] = new ImageView[6], currentLevelStone, nextLevelStone;
	/**
	 * headerTexts and nameTexts have six slots each. Each rowNTexts array holds the five benefit
	 * cells of table row N, filled from ids "txt_header_rN1" to "txt_header_rN5".
	 */
	MagicTextView yourText, progressText, howToEarnText, headerTexts[] = new MagicTextView[6],nameTexts[] = new MagicTextView[6]
			,row1Texts[] = new MagicTextView[5], row2Texts[] = new MagicTextView[5], row3Texts[] = new MagicTextView[5]
			, row4Texts[] = new MagicTextView[5], row5Texts[] = new MagicTextView[5], row6Texts[] = new MagicTextView[5];
	/**
	 * Shared scaling helper. Its baseHeight drives every scale and scaleHeight result below.
	 */
	AppUtils screenScale = AppUtils.getInstance();
	LinearLayout table, rows[] = new LinearLayout[6];
	FrameLayout currentLevelFrame, nextLevelFrame;
	SeekBar progressBar;
	Dialog vipInfoDialog;
	SoundManager sessionHelper;
	FontLoader fontManager;
	LoadingDialog loadingDialog;
	/**
	 * Static, so code outside this activity can reach it. Each onCreate replaces it and finish
	 * sets it back to null.
	 */
	public static Handler handler;
	/**
	 * Set only by hideSystemUi. onWindowFocusChanged reads it, and while it is still 0 no flags
	 * are reapplied.
	 */
	int sdkVersion;

	/**
	 * Indexed by VIP level minus one. Level 1 uses entry 0 and level 6 uses entry 5. setData reads
	 * entry level-1 for the current stone and entry level for the next stone.
	 */
	int[] levelDrawables = {
			R.drawable.daimond,
			R.drawable.rhombus,
			R.drawable.trapezoid,
			R.drawable.hexagon,
			R.drawable.emerald,
			R.drawable.tonk_master
	};

	/**
	 * Must run before setupLayout, which reads the layout params of each view found here.
	 */
	private void initViews()
	{
		headerImage = (ImageView) findViewById(R.id.hdr);
		textImage = (ImageView) findViewById(R.id.txt);
		closeButton = (ImageView) findViewById(R.id.close);

		yourText = (MagicTextView) findViewById(R.id.your_txt);
		progressBar = (SeekBar) findViewById(R.id.progress);
		currentLevelFrame = (FrameLayout) findViewById(R.id.c_level_frm);
		currentLevelStone = (ImageView) findViewById(R.id.c_level_ston);
		nextLevelFrame = (FrameLayout) findViewById(R.id.next_level_frm);
		nextLevelStone = (ImageView) findViewById(R.id.next_level_ston);
		table = (LinearLayout) findViewById(R.id.table);
		progressText = (MagicTextView) findViewById(R.id.progress_txt);
		howToEarnText = (MagicTextView) findViewById(R.id.how_to_earn);
	}

	/**
	 * Runs before setupLayout and setData, so the handler exists even if data parsing fails.
	 */
	private void initHandler()
	{
		handler = new Handler(new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				// Unknown message numbers fall through with no effect. Returning false lets the
				// Handler also pass the message to its own handleMessage.
				switch (msg.what)
				{
					case 1059:
						finish();
						break;
					// Shows the dialog before setting its text, so the reconnect message replaces
					// whatever the dialog last showed.
					case 1092:
						loadingDialog.show();
						loadingDialog.setMessage(getString(R.string.reconnecting_msg));
						break;
					case 1107:
						loadingDialog.show();
						loadingDialog.setMessage("Please Wait...");
						break;
					case 1067:
						loadingDialog.dismiss();
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Builds a fresh dialog on every open, sizes its header, title image, close button and five
	 * icon/heading pairs, and shows it.
	 */
	private void showVipInfo()
	{
		// Prevents stacking a second dialog while one is already visible.
		if(vipInfoDialog!=null && vipInfoDialog.isShowing())
			return;
		sessionHelper.playButtonClick();
		vipInfoDialog = new Dialog(this, R.style.DailogTheme);
		vipInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		vipInfoDialog.setContentView(R.layout.vip_info);
		// Not cancelable, so back and outside taps do not close it. Only the close button below
		// dismisses it.
		vipInfoDialog.setCancelable(false);
		WindowManager.LayoutParams lp = vipInfoDialog.getWindow().getAttributes();
		lp.windowAnimations = R.style.PauseDialogAnimation;
		FrameLayout.LayoutParams lpHdr = (FrameLayout.LayoutParams)vipInfoDialog.findViewById(R.id.hdr).getLayoutParams();
		lpHdr.height = scaleHeight(116);
		FrameLayout.LayoutParams lpText = (FrameLayout.LayoutParams)((ImageView)vipInfoDialog.findViewById(R.id.txt)).getLayoutParams();
		lpText.width = screenScale.scaleWidthPx(695);
		lpText.height = scale(109);
		ImageView close = (ImageView)vipInfoDialog.findViewById(R.id.close);
		// Same formula as scale(90), so with baseHeight 720 the button is 90 px square.
		int closeBtnSiz = (screenScale.baseHeight * 90)/720;
		FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams)close.getLayoutParams();
		closeParams.width = closeBtnSiz;
		closeParams.height  = closeBtnSiz;
		closeParams.topMargin  = (screenScale.baseHeight * 10)/720;
		closeParams.rightMargin = (screenScale.baseHeight * 10)/720;
		FrameLayout.LayoutParams lpCenter = (FrameLayout.LayoutParams)vipInfoDialog.findViewById(R.id.center_linear).getLayoutParams();
		lpCenter.topMargin = scale(34);
		ImageView icons[] = new ImageView[5];
		MagicTextView head[] = new MagicTextView[5];
		// Icon and heading ids are composed as "icon_vip1".."icon_vip5" and
		// "head_vip1".."head_vip5", so the layout must define all ten.
		for(int i =0; i<icons.length; i++)
		{
			icons[i] = (ImageView)vipInfoDialog.findViewById(getResources().getIdentifier("icon_vip" +(i+1), "id", getPackageName()));
			head[i] = (MagicTextView)vipInfoDialog.findViewById(getResources().getIdentifier("head_vip" +(i+1), "id", getPackageName()));
			LinearLayout.LayoutParams lpIcons = (LinearLayout.LayoutParams)icons[i].getLayoutParams();
			lpIcons.width = lpIcons.height = scale(230);
			LinearLayout.LayoutParams lpHead = (LinearLayout.LayoutParams)head[i].getLayoutParams();
			lpHead.topMargin  = scale(20);
			head[i].setTypeface(FontLoader.boldFont);
			head[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScale.scaleWidth(34.0f));
		}
		close.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				sessionHelper.playButtonClick();
				vipInfoDialog.dismiss();
			}
		});
		vipInfoDialog.show();
	}
	/**
	 * Maps a size given for a 720-high design to the real base height, with integer division
	 * truncating. For example, with baseHeight 1080, scale(116) = 125280/720 = 174 and scale(65) =
	 * 70200/720 = 97 (97.5 truncated).
	 */
	private int scale(int scl)
	{
		return ((screenScale.baseHeight*scl)/720);
	}

	/**
	 * Same arithmetic as scale.
	 */
	private int scaleHeight(int pix)
	{
		return ((screenScale.baseHeight *pix)/720);
	}

	/**
	 * Sizes the screen's views and looks up the table cells by composed ids. It fills the arrays
	 * setData depends on, so it must run after initViews and before setData.
	 */
	private void setupLayout()
	{
		FrameLayout.LayoutParams lpHdr = (FrameLayout.LayoutParams)headerImage.getLayoutParams();
		lpHdr.height = scale(116);
		FrameLayout.LayoutParams lpText = (FrameLayout.LayoutParams)textImage.getLayoutParams();
		lpText.width = screenScale.scaleWidthPx(745);
		lpText.height = scale(100);
		FrameLayout.LayoutParams lpClose = (FrameLayout.LayoutParams)closeButton.getLayoutParams();
		lpClose.width = lpClose.height = scale(92);
		lpClose.topMargin = lpClose.rightMargin = scale(10);
		FrameLayout.LayoutParams lpCenterLayout = (FrameLayout.LayoutParams)findViewById(R.id.center_linear).getLayoutParams();
		lpCenterLayout.topMargin = scale(130);
		yourText.setTypeface(FontLoader.boldFont);
		yourText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(40.0f));
		FrameLayout.LayoutParams	lpProgress = (FrameLayout.LayoutParams)progressBar.getLayoutParams();
		lpProgress.width = screenScale.scaleWidthPx(600);
		lpProgress.height = scale(60);
		FrameLayout.LayoutParams lpLevel = (FrameLayout.LayoutParams)currentLevelFrame.getLayoutParams();
		lpLevel.width = lpLevel.height = scale(106);
		FrameLayout.LayoutParams lpLevelStone = (FrameLayout.LayoutParams)currentLevelStone.getLayoutParams();
		lpLevelStone.width = lpLevelStone.height = scale(65);
		LinearLayout.LayoutParams lpNexLevel = (LinearLayout.LayoutParams)nextLevelFrame.getLayoutParams();
		lpNexLevel.width = lpNexLevel.height = scale(106);
		// Negative left margin pulls the next-level frame back over the space to its left by about
		// 40 scaled width units.
		lpNexLevel.leftMargin = screenScale.scaleWidthPx(-40);
		FrameLayout.LayoutParams lpNextLevelSton = (FrameLayout.LayoutParams)nextLevelStone.getLayoutParams();
		lpNextLevelSton.width = lpNextLevelSton.height = scale(65);
		LinearLayout.LayoutParams lpEarn = (LinearLayout.LayoutParams)howToEarnText.getLayoutParams();
		lpEarn.width = screenScale.scaleWidthPx(218);
		lpEarn.height = (screenScale.baseHeight * 54)/720;
		LinearLayout.LayoutParams lpTable = (LinearLayout.LayoutParams)table.getLayoutParams();
		lpTable.height = scale(460);
		lpTable.width = screenScale.scaleWidthPx(1017);
		lpTable.leftMargin = screenScale.scaleWidthPx(40);
		// Runs six times, once per table row. Each pass finds row i+1's container, header, icon
		// and name cell.
		for(int i=0; i<rows.length; i++){
			Resources resources = getResources();
			rows[i] = (LinearLayout)findViewById(resources.getIdentifier("row" +(i+1), "id", getPackageName()));
			headerTexts[i] = (MagicTextView)findViewById(getResources().getIdentifier("txt_header"+(i+1), "id", getPackageName()));
			rowIcons[i] = (ImageView)findViewById(getResources().getIdentifier("r"+(i+1), "id", getPackageName()));
			nameTexts[i] = (MagicTextView)findViewById(getResources().getIdentifier("name"+(i+1), "id", getPackageName()));
			headerTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(30.0f));
			headerTexts[i].setTypeface(FontLoader.boldFont);
			// The benefit arrays have five slots, so they are filled only on passes 0 to 4. Each
			// pass fills column i+1 across all six rows, giving all 30 benefit cells by the end.
			if(i<row1Texts.length){
				row1Texts[i] = (MagicTextView)findViewById(getResources().getIdentifier("txt_header_r1"+(i+1), "id", getPackageName()));
				row2Texts[i] = (MagicTextView)findViewById(getResources().getIdentifier("txt_header_r2"+(i+1), "id", getPackageName()));
				row3Texts[i] = (MagicTextView)findViewById(getResources().getIdentifier("txt_header_r3"+(i+1), "id", getPackageName()));
				row4Texts[i] = (MagicTextView)findViewById(getResources().getIdentifier("txt_header_r4"+(i+1), "id", getPackageName()));
				row5Texts[i] = (MagicTextView)findViewById(getResources().getIdentifier("txt_header_r5"+(i+1), "id", getPackageName()));
				row6Texts[i] = (MagicTextView)findViewById(getResources().getIdentifier("txt_header_r6"+(i+1), "id", getPackageName()));
				row1Texts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(28.0f));
				row1Texts[i].setTypeface(FontLoader.boldFont);
				row2Texts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(28.0f));
				row2Texts[i].setTypeface(FontLoader.boldFont);
				row3Texts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(28.0f));
				row3Texts[i].setTypeface(FontLoader.boldFont);
				row4Texts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(28.0f));
				row4Texts[i].setTypeface(FontLoader.boldFont);
				row5Texts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(28.0f));
				row5Texts[i].setTypeface(FontLoader.boldFont);
				row6Texts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(28.0f));
				row6Texts[i].setTypeface(FontLoader.boldFont);
			}
			LinearLayout.LayoutParams lpRowIcons = (LinearLayout.LayoutParams)rowIcons[i].getLayoutParams();
			lpRowIcons.width = lpRowIcons.height = scale(65);
			// Every case applies the same size and bold font to the row's name cell.
			switch(i)
			{
				case 0:
					nameTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(26.0f));
					nameTexts[i].setTypeface(FontLoader.boldFont);
					break;

				case 1:
					nameTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(26.0f));
					nameTexts[i].setTypeface(FontLoader.boldFont);
					break;

				case 2:
					nameTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(26.0f));
					nameTexts[i].setTypeface(FontLoader.boldFont);
					break;

				case 3:
					nameTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(26.0f));
					nameTexts[i].setTypeface(FontLoader.boldFont);
					break;

				case 4:
					nameTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(26.0f));
					nameTexts[i].setTypeface(FontLoader.boldFont);
					break;

				case 5:
					nameTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(26.0f));
					nameTexts[i].setTypeface(FontLoader.boldFont);
					break;
			}
		}

		// Disabled so the user cannot drag the bar. Its value comes only from setData.
		progressBar.setEnabled(false);
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(3000);
		anim.setFillAfter(false);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleWidth(25.0f));
		progressText.setTypeface(FontLoader.boldFont);
		// Both clicks route to this activity's onClick, which tells them apart by view id.
		closeButton.setOnClickListener(VipLevel.this);
		howToEarnText.setOnClickListener(VipLevel.this);
	}

	/**
	 * Clears shared state before leaving. Pending messages are dropped and the static handler is
	 * nulled so later sends from elsewhere find no target. Open dialogs are dismissed so they do
	 * not outlive the activity window.
	 */
	@Override
	public void finish()
	{
		if(loadingDialog!=null && loadingDialog.isShowing)
			loadingDialog.dismiss();
		if (handler != null)
		{
			// A null token removes every pending callback and message on this handler.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (vipInfoDialog != null && vipInfoDialog.isShowing())
		{
			vipInfoDialog.dismiss();
		}
		super.finish();
		// Zero enter animation and a custom exit animation replace the default transition.
		overridePendingTransition(0, R.anim.transition_out);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// Plays the click sound and closes through the overridden finish.
			case R.id.close:
				sessionHelper.playButtonClick();
				finish();
				overridePendingTransition(0, R.anim.transition_out);
				break;
			// Plays the click sound and opens the info dialog.
			case R.id.how_to_earn:
				sessionHelper.playButtonClick();
				showVipInfo();
				break;
		}
	}
	/**
	 * Enters immersive fullscreen on SDK 19 and above, and records the SDK level that
	 * onWindowFocusChanged checks later.
	 */
	private void hideSystemUi()
	{
		Logger.log("VIPLEVEL hideSystemUI calledS");
		sdkVersion = Build.VERSION.SDK_INT;
		// This work only for android 4.4+
		if (sdkVersion >= 19)
		{
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
			{

				@Override
				public void onSystemUiVisibilityChange(int visibility)
				{
					// Runs when the system bars reappear, detected by the fullscreen bit being
					// cleared. The same flags are applied again to re-hide them.
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
					{
						decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
					}
				}
			});
		}
	}
	/**
	 * Expects an object with "data" holding "clubdata" (array of {lvl_name,
	 * ben{gold,gems,daily,magic,rfl}}), "userlevel" {point, nextLvpoint, vip_lvl} and "title"
	 * (array of strings). On any JSONException the rest is skipped, and views already written keep
	 * their new values.
	 */
	private void setData(String data)
	{
		Logger.log("VIPLEVEL setData called");
		try
		{
			JSONObject jObj = new JSONObject(data);
			JSONObject dataObj = jObj.getJSONObject("data");
			JSONArray clubDatAr = dataObj.getJSONArray("clubdata");
			// Entry i fills name cell i and table row i+1, so the array order must match the
			// table's top-to-bottom order.
			for (int i = 0; i < clubDatAr.length(); i++)
			{
				JSONObject obj = clubDatAr.getJSONObject(i);
				nameTexts[i].setText(obj.getString("lvl_name"));
				JSONObject bensObj = obj.getJSONObject("ben");

				switch (i)
				{
					// The first row shows plain percentages, while rows 2 to 6 append "% extra".
					// For example, a gold value of "10" shows as "10%" in row 1 and "10% extra" in
					// row 3.
					case 0:
						row1Texts[0].setText(bensObj.getString("gold")+"%");
						row1Texts[1].setText(bensObj.getString("gems")+"%");
						row1Texts[2].setText(bensObj.getString("daily")+"%");
						row1Texts[3].setText(bensObj.getString("magic")+"%");
						row1Texts[4].setText(bensObj.getString("rfl")+"%");
						break;
					case 1:
						row2Texts[0].setText(bensObj.getString("gold")+"% extra");
						row2Texts[1].setText(bensObj.getString("gems")+"% extra");
						row2Texts[2].setText(bensObj.getString("daily")+"% extra");
						row2Texts[3].setText(bensObj.getString("magic")+"% extra");
						row2Texts[4].setText(bensObj.getString("rfl")+"% extra");
						break;
					case 2:
						row3Texts[0].setText(bensObj.getString("gold")+"% extra");
						row3Texts[1].setText(bensObj.getString("gems")+"% extra");
						row3Texts[2].setText(bensObj.getString("daily")+"% extra");
						row3Texts[3].setText(bensObj.getString("magic")+"% extra");
						row3Texts[4].setText(bensObj.getString("rfl")+"% extra");
						break;
					case 3:
						row4Texts[0].setText(bensObj.getString("gold")+"% extra");
						row4Texts[1].setText(bensObj.getString("gems")+"% extra");
						row4Texts[2].setText(bensObj.getString("daily")+"% extra");
						row4Texts[3].setText(bensObj.getString("magic")+"% extra");
						row4Texts[4].setText(bensObj.getString("rfl")+"% extra");
						break;
					case 4:
						row5Texts[0].setText(bensObj.getString("gold")+"% extra");
						row5Texts[1].setText(bensObj.getString("gems")+"% extra");
						row5Texts[2].setText(bensObj.getString("daily")+"% extra");
						row5Texts[3].setText(bensObj.getString("magic")+"% extra");
						row5Texts[4].setText(bensObj.getString("rfl")+"% extra");
						break;
					case 5:
						row6Texts[0].setText(bensObj.getString("gold")+"% extra");
						row6Texts[1].setText(bensObj.getString("gems")+"% extra");
						row6Texts[2].setText(bensObj.getString("daily")+"% extra");
						row6Texts[3].setText(bensObj.getString("magic")+"% extra");
						row6Texts[4].setText(bensObj.getString("rfl")+"% extra");
						break;
				}
			}
			// for vip info
			JSONObject vipDataObj = dataObj.getJSONObject("userlevel");

			// Max is set before progress so the point value is clamped against the new maximum.
			// For example, point 1500 with nextLvpoint 3000 fills the bar halfway and shows a
			// compact "1500/3000" text.
			progressBar.setMax(vipDataObj.getInt("nextLvpoint"));
			progressBar.setProgress(vipDataObj.getInt("point"));
			progressText.setText(PrefrenceManager.formatCompactNumber(vipDataObj.getInt("point")) + "/"
					+ PrefrenceManager.formatCompactNumber(vipDataObj.getInt("nextLvpoint")));
			// Expected range 1 to 6, used as a one-based index into levelDrawables and rows.
			int currentVipLvl = vipDataObj.getInt("vip_lvl");
			currentLevelStone.setBackgroundResource(levelDrawables[currentVipLvl-1]);
			// For level 3, the current stone uses entry 2 and the next stone entry 3. Level 6 has
			// no next entry, so the next-level views are hidden instead.
			if(currentVipLvl!=6)
				nextLevelStone.setBackgroundResource(levelDrawables[currentVipLvl]);
			else {
				// hide all stuff of next level
				nextLevelStone.setVisibility(View.INVISIBLE);
				progressText.setVisibility(View.INVISIBLE);
				nextLevelFrame.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				// Gravity is changed in place on the existing params, with no new layout request
				// issued here.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) currentLevelFrame.getLayoutParams();
				params.gravity = Gravity.CENTER;
			}
			// Highlights the table row of the player's current level. For example, vip_lvl 2 marks
			// row index 1.
			rows[currentVipLvl-1].setBackgroundResource(R.drawable.selected_bg);


			JSONArray title = dataObj.getJSONArray("title");
			// Header i, starting at 1, takes title entry i - 1, one entry per benefit column. For
			// example, a title array of length 5 sets headers 1 to 5 from entries 0 to 4. Header 0
			// keeps its layout text.
			for (int i = 1; i <= title.length(); i++)
			{
				headerTexts[i].setText(title.getString(i - 1));
			}
		} catch (JSONException e)
		{
			// Reports the parse failure through the game event channel, tagged with screen and
			// method names, then logs the stack trace.
			GameEvents.reportException(this,"VIPLEVEL","setData",e);
			e.printStackTrace();
		}
	}

	/**
	 * Order matters here. The handler is built first, then the views are found, sized and indexed.
	 * Only then is the intent data parsed into them. Immersive mode comes last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_level);
		// Installs the crash handler for every thread in the process, not just this screen.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		fontManager = new FontLoader(this);
		sessionHelper = SoundManager.getInstance(this);
		loadingDialog = new LoadingDialog(this);
		AppUtils.noOp("VIPLEVEL");
		initHandler();
		initViews();
		setupLayout();
		// Sends a screen event only when user tracking is enabled in preferences.
		if (PrefrenceManager.getTrackUser())
			GameEvents.sendTs("VIPLEVEL");
		Intent i = getIntent();
		// With no intent the table keeps its layout defaults. A missing "data" extra yields null,
		// which setData hands to the JSONObject constructor.
		if (i != null)
		{
			data = i.getStringExtra("data");
			Logger.log("VIPLEVEL data " + data);
			setData(data);
		}
		hideSystemUi();
		// Notifies the dashboard screen with message 1058 when its handler is alive.
		if(Dashboard.uiHandler!=null)
			Dashboard.uiHandler.sendEmptyMessage(1058);
	}

	/**
	 * Republishes this screen's handler and activity to the shared static fields, the same as
	 * onResume, then marks the session inactive.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();

		AppUtils.handler = handler;

		PopupDialogs.activity = this;
		PopupDialogs.context = this;

		PrefrenceManager.deactivateSession();
	}

	/**
	 * Publishes this screen as the target for shared handlers and popups, marks the session
	 * active, and may trigger a table rejoin when AppUtils.isSelected is set.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		AppUtils.handler = handler;
		PopupDialogs.activity = this;
		PopupDialogs.context = this;
		PrefrenceManager.activateSession();
		if (AppUtils.isSelected)
			AppUtils.handleRejoinTable();
	}

	/**
	 * Reapplies the immersive flags whenever the window regains focus, for example after a dialog
	 * closes. This relies on sdkVersion having been set by hideSystemUi.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (sdkVersion >= 19 && hasFocus)
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN);
	}
}
