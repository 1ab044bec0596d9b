package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.data.core.model.StoreItem;
import app.socket.GameEvents;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen activity that also receives purchase updates. The static billing and SKU fields
 * outlive any one instance and are shared across instances.
 */
public class Dashboard extends Activity implements View.OnClickListener, Typewriter.Listener,
    PurchasesUpdatedListener, View.OnTouchListener {

  //billing
  public static BillingClient billingClient;
  /**
   * Set by loadSkuDetails for the card whose offer is "Stock"; stays null if no returned SKU
   * matches.
   */
  public static SkuDetails premiumSku;
  /**
   * Set by loadSkuDetails for the card whose offer is "Timer".
   */
  public static SkuDetails goldSku;
  /**
   * Rebuilt on every loadSkuDetails call, in AppUtils.cardList order rather than response order.
   */
  public static ArrayList<SkuDetails> skuDetailsList2;
  /**
   * Holds the price string of the tapped store item, written only after launchBillingFlow returns
   * OK.
   */
  public static String pendingOfferId;
  /**
   * SystemClock.elapsedRealtime() in ms. Static, so the one-second tap guard is shared by every
   * offer image.
   */
  public static long lastClickTime;
  static Dialog activeDialog;
  static Dialog promoDialog;
  static ImageView bannerIcon;
  SeekBar volumeSeekBar;
  FrameLayout eventFrame;
  Dialog offerDialog;
  Dialog vipUnlockDialog;
  SoundManager soundPlayer;
  FrameLayout leagueFrame;
  TextView eventText;
  FrameLayout couponFrame;
  CountDownTimer bonusTimer;
  Dialog purchasedGoldDialog;
  CountDownTimer eventTimer;
  SeekBar progressSeekBar;
  FrameLayout bulbFrame;
  RelativeLayout rootLayout;
  public Dialog specialDealDialog;
  FrameLayout bottomFrame;
  boolean purchaseCompleted;
  ImageView menuImage;
  TextView balanceText;
  RelativeLayout rootLayout2;
  ImageView avatarImage;
  Dialog messageDialog;
  RelativeLayout headerLayout2;
  CountDownTimer dealTimer;
  TextView rewardText;
  TextView cashText;
  CircleImageView profileImage;
  ImageView[] tabIcons = new ImageView[2];
  FrameLayout[] cardFrames = new FrameLayout[7];
  ImageView[] cardIcons = new ImageView[7];
  ImageView[] cardTicks = new ImageView[7];
  ImageView[] badgeImages = new ImageView[3];
  AppUtils screenScaler = AppUtils.getInstance();
  LinearLayout[] rowLayouts = new LinearLayout[2];
  ImageView[] rowImages = new ImageView[2];
  RelativeLayout[] levelLayouts = new RelativeLayout[6];
  long timerDuration = 90000L;
  /**
   * Six names, so VIP levels 1 to 6 map to indexes 0 to 5.
   */
  String[] vipLevelNames = {"DIAMOND", "RHOMBUS", "TRAPEZOID", "HEXAGON", "EMERALD", "TONK MASTER"};
  int selectedOfferIndex = 0;

  /**
   * Holder for a name, a value and a flag. The flag is a boxed Boolean and may be null.
   */
  class NamedOption {
    String name;
    String value;
    Boolean enabled;

    public NamedOption(String name, String value, Boolean enabled) {
      this.name = name;
      this.value = value;
      this.enabled = enabled;
    }

    public String getValue() {
      return value;
    }

    public Boolean getEnabled() {
      return enabled;
    }

    public String getName() {
      return name;
    }

    public void setEnabled(Boolean enabled) {
      this.enabled = enabled;
    }
  }

  // Moves the view up and down by a small distance, forever
  private void startFloatAnimation(View view) {
    // Integer math truncates toward zero: baseHeight 720 gives -2 px, 1440 gives -4, and anything
    // under 360 gives 0, so the view doesn't move.
    int yDelta = screenScaler.baseHeight * -2 / 720;
    TranslateAnimation an = new TranslateAnimation(0, 0, 0, yDelta);
    an.setDuration(500);
    an.setRepeatCount(Animation.INFINITE);
    an.setRepeatMode(Animation.REVERSE);
    an.setFillAfter(false);
    an.setInterpolator(new LinearInterpolator());
    view.startAnimation(an);
  }

  public static boolean isAppInForeground(Context context) {
    // Returns true if any listed task has one of this package's activities on top, not only the
    // frontmost task.
    List<ActivityManager.RunningTaskInfo> task = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(Integer.MAX_VALUE);
    for (int i = 0; i < task.size(); i++) {
      if (task.get(i).topActivity.getPackageName().toString().equalsIgnoreCase(context.getPackageName().toString())) {
        return true;
      }
    }
    return false;
  }

  private void showUnlockVipDialog(String data) {
    Logger.log(">>DashBoard " + " unlockVipLevel dailog.");
    // Returns while the dialog is up, so a repeated unlock event doesn't stack dialogs.
    if (vipUnlockDialog != null && vipUnlockDialog.isShowing()) {
      return;
    } else {
      FrameLayout.LayoutParams lp;
      vipUnlockDialog = new Dialog(this, R.style.DailogTheme);
      vipUnlockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      vipUnlockDialog.setContentView(R.layout.vip_unloack);
      vipUnlockDialog.setCancelable(false);
      //noinspection ConstantConditions
      vipUnlockDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

      lp = (FrameLayout.LayoutParams) vipUnlockDialog.findViewById(R.id.unlock_img).getLayoutParams();
      lp.width = screenScaler.scaleWidthPx(949);
      // Sizes are scaled from a 720-high design, e.g. baseHeight 1080 gives 108 * 1080 / 720 = 162
      // px.
      lp.height = screenScaler.baseHeight * 108 / 720;

      ImageView close;
      FrameLayout[] frameLayouts2 = new FrameLayout[2];
      ImageView[] stoneImgs = new ImageView[2];
      MagicTextView[] stoneNames = new MagicTextView[2];

      for (int i = 0; i < 2; i++) {
        frameLayouts2[i] = vipUnlockDialog.findViewById(getResources().getIdentifier("frm" + (i + 1), "id", getPackageName()));
        stoneImgs[i] = vipUnlockDialog.findViewById(getResources().getIdentifier("stone" + (i + 1), "id", getPackageName()));
        stoneNames[i] = vipUnlockDialog.findViewById(getResources().getIdentifier("stone_name" + (i + 1), "id", getPackageName()));

        LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) frameLayouts2[i].getLayoutParams();
        l2.width = l2.height = screenScaler.baseHeight * 400 / 720;

        lp = (FrameLayout.LayoutParams) stoneImgs[i].getLayoutParams();
        lp.width = lp.height = screenScaler.baseHeight * 220 / 720;

        stoneNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextPx(40));
        stoneNames[i].setTypeface(FontLoader.boldFont);
      }

      LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) vipUnlockDialog.findViewById(R.id.arrow).getLayoutParams();
      l1.width = screenScaler.scaleWidthPx(135);
      l1.height = screenScaler.baseHeight * 77 / 720;
      l1.leftMargin = l1.rightMargin = screenScaler.scaleWidthPx(60);


      close = vipUnlockDialog.findViewById(R.id.close);
      lp = (FrameLayout.LayoutParams) close.getLayoutParams();
      lp.width = lp.height = screenScaler.baseHeight * 41 / 720;
      lp.topMargin = lp.rightMargin = screenScaler.scaleWidthPx(20);

      close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          vipUnlockDialog.dismiss();
        }
      });

      // Pulses between 90% and 110% around the centre.
      ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f,
          Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

      scaleAnimation.setDuration(1000); // duration - one second
      scaleAnimation.setRepeatCount(Animation.INFINITE); // animation repeat count
      scaleAnimation.setRepeatMode(Animation.REVERSE); // repeat animation (left to right, right to left )
      scaleAnimation.setFillAfter(false); // false .. means the object will return to its original shape, when animation ended
      scaleAnimation.setStartOffset(200);
      scaleAnimation.setInterpolator(new BounceInterpolator()); // make animation to bounce or any other interpolators

      // Both stones share one animation instance, so they pulse in step.
      stoneImgs[0].startAnimation(scaleAnimation);
      stoneImgs[1].startAnimation(scaleAnimation);

      try {
        // Expects {"data":{"vipLevel":n,"newLevel":m}}. Levels are 1-based and must be 1 to 6 to
        // index vipLevelNames, e.g. vipLevel 2 shows "RHOMBUS".
        JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
        int newIndex = jsonObject.getInt("vipLevel") - 1;
        int next = jsonObject.getInt("newLevel") - 1;

        stoneImgs[0].setBackgroundResource(vipLevelIcons[newIndex]);
        stoneImgs[1].setBackgroundResource(vipLevelIcons[next]);

        stoneNames[0].setText(vipLevelNames[newIndex]);
        stoneNames[1].setText(vipLevelNames[next]);
      } catch (JSONException e) {
        GameEvents.reportException(this, ">>DashBoard ", "Method-UnlockVipLevel", e);
        e.printStackTrace();
      }

      // Runs even after a JSON failure, so the dialog can appear without stone images or names.
      PrefrenceManager.showDialogSafely(vipUnlockDialog);
    }
  }

  private void showCoinReward(long value) {
    // Header top minus text top. This is negative when the header sits above, so the text flies up
    // to the header.
    int yPos = getViewTopOnScreen(headerLayout2) - getViewTopOnScreen(rewardText);

    // The margins are reset before the zero check, so a zero reward still repositions the text.
    FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) rewardText.getLayoutParams();
    l2.leftMargin = screenScaler.scaleWidthPx(300);
    l2.topMargin = scaleToScreenHeight(200);

    // A zero reward plays no sound and shows no animation.
    if (value == 0)
      return;

    soundPlayer.playMagicCollect();

    TranslateAnimation an = new TranslateAnimation(0, 0, 0, yPos);
    an.setDuration(1000);
    an.setFillAfter(false);
    an.setInterpolator(new LinearInterpolator());
    an.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // The balance text is refreshed only after the flight ends, so the new total appears when
        // the coins arrive.
        rewardText.setVisibility(View.INVISIBLE);
        cashText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGems()));
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    rewardText.setText("+ " + PrefrenceManager.formatCompactNumber(value));

    rewardText.setVisibility(View.VISIBLE);
    rewardText.bringToFront();
    rewardText.startAnimation(an);
  }

  private void showSpecialDealDialog(final ArrayList<StoreItem> storeList, final ArrayList<SkuDetails> skuDetails) {

    // The promo and offer dialogs are closed even if the special deal is already showing and the
    // method then returns.
    if (promoDialog != null) {
      if (promoDialog.isShowing()) {
        promoDialog.dismiss();
      }
    }

    if (offerDialog != null) {
      if (offerDialog.isShowing()) {
        offerDialog.dismiss();
      }
    }

    if (specialDealDialog != null) {
      if (specialDealDialog.isShowing()) {
        return;
      }
    }

    // activeDialog is closed only when a new special deal dialog is about to be built.
    if (activeDialog != null) {
      if (activeDialog.isShowing()) {
        activeDialog.dismiss();
      }
    }

    Logger.log(">>DashBoard " + " SpecialDealDialog called.");

    // Stays true until the close button resets it.
    AppUtils.isGameOver = true;

    specialDealDialog = new Dialog(this, R.style.DailogTheme);
    specialDealDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    specialDealDialog.setContentView(R.layout.special_offer);
    specialDealDialog.setCancelable(false);
    //noinspection ConstantConditions
    specialDealDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

    ImageView close = specialDealDialog.findViewById(R.id.close);
    RelativeLayout.LayoutParams r1 = (RelativeLayout.LayoutParams) close.getLayoutParams();
    r1.height = r1.width = scaleToScreenHeight(98);
    r1.rightMargin = screenScaler.scaleWidthPx(16);
    r1.topMargin = scaleToScreenHeight(16);

    ImageView[] offerImgs = new ImageView[2];

    r1 = (RelativeLayout.LayoutParams) specialDealDialog.findViewById(R.id.txt).getLayoutParams();
    r1.width = scaleToScreenHeight(794);
    r1.height = scaleToScreenHeight(88);
    r1.topMargin = scaleToScreenHeight(20);

    LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) specialDealDialog.findViewById(R.id.plus_icon).getLayoutParams();
    l1.width = screenScaler.scaleWidthPx(13);
    l1.height = scaleToScreenHeight(588);
    l1.leftMargin = l1.rightMargin = screenScaler.scaleWidthPx(50);


    // Requires storeList to hold at least two items. skuDetails is indexed with the same position,
    // so both lists must share an order.
    for (int i = 0; i < 2; i++) {
      offerImgs[i] = specialDealDialog.findViewById(getResources().getIdentifier("offer_img" + (i + 1), "id", getPackageName()));

      Glide.with(this)
          .load(storeList.get(i).getOfferImage())
          .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
          .apply(new RequestOptions().skipMemoryCache(true))
          .apply(new RequestOptions().placeholder(R.drawable.offer_placeholder))
          .into(offerImgs[i]);

      l1 = (LinearLayout.LayoutParams) offerImgs[i].getLayoutParams();
      l1.width = screenScaler.scaleWidthPx(376);
      l1.height = scaleToScreenHeight(550);

      final int index = i;

      offerImgs[i].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          // ignore repeated taps within a second
          if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
          }
          lastClickTime = SystemClock.elapsedRealtime();

          soundPlayer.playButtonClick();

          // An empty SKU list is reported and the tap is dropped without starting a purchase.
          if (skuDetails.size() == 0) {
            GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Special-deal-Offer", null);
            return;
          }

          // Cleared before each purchase attempt so a result from an earlier one isn't taken for
          // this one.
          purchaseCompleted = false;
          selectedOfferIndex = index;

          BillingFlowParams flowParams = BillingFlowParams.newBuilder()
              .setSkuDetails(skuDetails.get(selectedOfferIndex))
              .build();
          int responseCode = billingClient.launchBillingFlow(Dashboard.this, flowParams).getResponseCode();

          Logger.log(">>DashBoard " + " responsecode " + responseCode);

          if (responseCode != BillingClient.BillingResponseCode.OK) {
            showAlertDialog(getString(R.string.error), getString(R.string.google_err), getString(R.string.btn_ok));
          } else {
            // Product id and price are stored in static fields only when the billing flow
            // launched, so they outlive this click handler.
            AppUtils.themeLink = storeList.get(selectedOfferIndex).getProductId();

            pendingOfferId = storeList.get(selectedOfferIndex).getPrice();
          }
        }
      });
    }

    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        soundPlayer.playButtonClick();
        PrefrenceManager.dismissDialogSafely(specialDealDialog);
        AppUtils.isGameOver = false;
      }
    });

    specialDealDialog.show();

  }

  private void loadSkuDetails() {
    SkuDetailsParams params;
    SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
    List<String> skuList = new ArrayList<>();

    // With no cards, no query is made and skuDetailsList2 keeps its previous contents.
    if (AppUtils.cardList.size() != 0) {
      skuDetailsList2 = new ArrayList<>();
      for (int i = 0; i < AppUtils.cardList.size(); i++) {
        skuList.add(AppUtils.cardList.get(i).getOfferData().getSkuId());
      }
      builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
      params = builder.build();
      // The callback runs later. Until then, skuDetailsList2 is a fresh empty list.
      billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
          for (int i = 0; i < AppUtils.cardList.size(); i++) {
            for (int j = 0; j < skuDetailsList.size(); j++) {
              // Matches by SKU id. The inner break keeps only the first match per card.
              if (skuDetailsList.get(j).getSku().equals(AppUtils.cardList.get(i).getOfferData().getSkuId())) {
                skuDetailsList2.add(skuDetailsList.get(j));

                // Offers other than "Stock" and "Timer" are only added to skuDetailsList2.
                switch (AppUtils.cardList.get(i).getOffer()) {
                  case "Stock": {
                    premiumSku = skuDetailsList.get(j);
                    break;
                  }
                  case "Timer": {
                    goldSku = skuDetailsList.get(j);
                    break;
                  }
                }
                break;
              }
            }
          }
          Logger.log(">>DashBoard " + " SkuDetails " + skuDetailsList2.size());
        }
      });
    }
  }

  private void startArrowRotation() {
    // Swings between 0 and 25 degrees counter-clockwise about the centre, back and forth.
    RotateAnimation r = new RotateAnimation(0f, -25f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    );
    r.setDuration((long) 500);
    r.setRepeatCount(Animation.INFINITE);
    r.setInterpolator(new LinearInterpolator());
    r.setRepeatMode(Animation.REVERSE);
    cardIcons[0].startAnimation(r);

    animateSlot(1);
  }

  private void showPurchasedGoldDialog(long vGold, long vGems, long vJockers, long vUndos, long vSpins) {

    // Returns while the dialog is up, so a second purchase result doesn't open another one.
    if (purchasedGoldDialog != null && purchasedGoldDialog.isShowing()) {
      return;
    } else {
      FrameLayout.LayoutParams l2;
      purchasedGoldDialog = new Dialog(this, R.style.DailogTheme);
      purchasedGoldDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      purchasedGoldDialog.setContentView(R.layout.purchased_gold);
      purchasedGoldDialog.setCancelable(false);
      //noinspection ConstantConditions
      purchasedGoldDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

      ImageView close = purchasedGoldDialog.findViewById(R.id.close);
      l2 = (FrameLayout.LayoutParams) close.getLayoutParams();
      l2.width = scaleToScreenHeight(90);
      l2.height = scaleToScreenHeight(94);
      l2.topMargin = l2.rightMargin = scaleToScreenHeight(20);

      l2 = (FrameLayout.LayoutParams) purchasedGoldDialog.findViewById(R.id.background).getLayoutParams();
      l2.width = screenScaler.scaleWidthPx(803);
      l2.height = scaleToScreenHeight(603);

      l2 = (FrameLayout.LayoutParams) purchasedGoldDialog.findViewById(R.id.header).getLayoutParams();
      l2.width = scaleToScreenHeight(887);
      l2.height = screenScaler.scaleWidthPx(252);
      l2.topMargin = scaleToScreenHeight(-40);

      TextView title = purchasedGoldDialog.findViewById(com.facebook.core.R.id.title);
      l2 = (FrameLayout.LayoutParams) title.getLayoutParams();
      l2.topMargin = scaleToScreenHeight(120);

      title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextPx(25));
      title.setTypeface(FontLoader.boldFont);

      ImageView[] headerImgs2 = new ImageView[5];
      TextView[] headerValues2 = new TextView[5];

      for (int i = 0; i < 5; i++) {
        // Only the first four slots have a "p" view. The fifth gets none.
        if (i < 4) {
          RelativeLayout.LayoutParams r2 = (RelativeLayout.LayoutParams) purchasedGoldDialog.findViewById(getResources().getIdentifier("p" + (i + 1), "id", getPackageName())).getLayoutParams();
          r2.height = r2.width = scaleToScreenHeight(36);
          r2.leftMargin = r2.rightMargin = screenScaler.scaleWidthPx(4);
        }
        headerImgs2[i] = purchasedGoldDialog.findViewById(getResources().getIdentifier("txt" + (i + 1), "id", getPackageName()));
        headerValues2[i] = purchasedGoldDialog.findViewById(getResources().getIdentifier("value" + (i + 1), "id", getPackageName()));

        LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) headerValues2[i].getLayoutParams();
        l1.width = screenScaler.scaleWidthPx(202);
        l1.height = scaleToScreenHeight(87);
        l1.topMargin = scaleToScreenHeight(10);

        headerValues2[i].setPadding(0, 0, 0, scaleToScreenHeight(10));

        headerValues2[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextPx(44));
        headerValues2[i].setTypeface(FontLoader.boldFont);

        l1 = (LinearLayout.LayoutParams) headerImgs2[i].getLayoutParams();
        switch (i) {
          case 0: {
            l1.width = screenScaler.scaleWidthPx(181);
            l1.height = scaleToScreenHeight(40);
            break;
          }
          case 1: {
            l1.width = screenScaler.scaleWidthPx(70);
            l1.height = scaleToScreenHeight(40);
            break;
          }
          case 2: {
            l1.width = screenScaler.scaleWidthPx(90);
            l1.height = scaleToScreenHeight(40);
            break;
          }
          case 3: {
            l1.width = screenScaler.scaleWidthPx(112);
            l1.height = scaleToScreenHeight(40);
            break;
          }
          case 4: {
            l1.width = screenScaler.scaleWidthPx(126);
            l1.height = scaleToScreenHeight(40);
            break;
          }
        }
      }


      close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          soundPlayer.playButtonClick();
          PrefrenceManager.dismissDialogSafely(purchasedGoldDialog);
        }
      });

      // The slot order is gold, jokers, gems, spins, undos. This differs from the parameter order,
      // where gems come before jokers and undos before spins.
      headerValues2[0].setText(PrefrenceManager.formatCompactNumber(vGold));
      headerValues2[1].setText(PrefrenceManager.formatCompactNumber(vJockers));
      headerValues2[2].setText(PrefrenceManager.formatCompactNumber(vGems));
      headerValues2[3].setText(PrefrenceManager.formatCompactNumber(vSpins));
      headerValues2[4].setText(PrefrenceManager.formatCompactNumber(vUndos));

      purchasedGoldDialog.show();
    }
  }

  /**
   * value is in seconds.
   */
  private void startEventCountdown(long value) {
    Logger.log(">>DashBoard " + " event time " + value);

    // Cancels any running countdown so only one timer ever writes eventText.
    if (eventTimer != null) {
      eventTimer.cancel();
    }

    // Shows whole days rounded up, e.g. 90000 s gives 90000 / 86400 = 1, shown as "2 DAY". Exactly
    // 86400 s or less leaves the text as it was until the first tick.
    if (value > 86400) {
      long d = value / 86400;
      eventText.setText((d + 1) + " DAY");
    }

    eventTimer = new CountDownTimer(value * 1000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // The text switches to a clock only below 24 hours (86,400,000 ms). Above that, the day
        // label stays.
        if (millisUntilFinished < 86400000) {
          eventText.setText(formatRemainingHms(millisUntilFinished));
        }
      }

      @Override
      public void onFinish() {
        // When the countdown ends, leagueFrame is hidden.
        leagueFrame.setVisibility(View.GONE);
      }
    }.start();
  }

}
