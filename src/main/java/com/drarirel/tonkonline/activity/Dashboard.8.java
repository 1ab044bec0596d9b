package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.socket.GameEvents;
import app.game.online.model.RewardModels;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {
    TextView balanceText, gemsText, nameText, rewardText, titleText, eventText, couponTitleView, couponCodeView;
    Dialog dialogD3;
    Dialog dialogG2;
    ImageView iconImage, badgeImage2, glowImage;
    ImageView avatarImage, vipBadge, eventButton, collectIcon, avatarImage2;
    ImageView[] badgeImages = new ImageView[3];
    ImageView[] badgeImages2 = new ImageView[2];
    ImageView[] cardIcons = new ImageView[7];
    ImageView[] bottomImages = new ImageView[7];
    TextView[] amountLabels = new TextView[2];
    RelativeLayout headerLayout2, rootLayout;
    FrameLayout bottomContainer, lowerFrame, bonusFrame, doubleMagicFrame, missionFrame, bottomFrame;
    HashMap<String, String> bannerUrls;
    AppUtils screenScaler = AppUtils.getInstance();
    /**
     * 90,000 ms, that is 90 seconds.
     */
    long defaultTimerMillis = 1000 * 90;
    LoginButton fbLoginButton;
    boolean isMuted = false;
    ImageView[] boxIcons = new ImageView[2];
    ArrayList<RewardModels.CardReward> userCards = new ArrayList<>();
    ImageView cardImage;
    CountDownTimer autoScrollTimer, maintenanceTimer, bonusTimer;
    public static long lastClickTime;
    /**
     * Set from elapsedRealtime, which ignores wall-clock changes, whenever the promo is closed or
     * tapped.
     */
    public static long lastClickTime2;
    LoadingDialog loadingDialog;
    static Dialog promoDialog;
    public static long questCouponId;
    CountDownTimer questCountdownTimer;

    public static long playTimerSeconds;
    CountDownTimer countdownTimerC;
    public static boolean bonusLocked;
    CountDownTimer countdownTimerV1;
    SoundManager soundPlayer;
    ImageView[] imagesG1 = new ImageView[2];
    SeekBar volumeSeekBar;
    String packageName = "";

    /**
     * Cancels any running quest timer first, so only one timer ever decrements questCouponId. The
     * run length is questCouponId seconds; timerView must not be null, while couponTitleView may
     * be.
     */
    private void startQuestTimer(final TextView timerView) {
        
        if (questCountdownTimer != null) {
            questCountdownTimer.cancel();
        }
        
        if (QuestActivity.messageHandler != null) {
            QuestActivity.messageHandler.sendEmptyMessage(1000 + 168);
        }
        
        questCountdownTimer = new CountDownTimer(questCouponId * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The static is decremented once per tick, so it keeps the remaining seconds and a
                // later call resumes from there rather than from the original length.
                questCouponId--;
                if (couponTitleView != null) {
                    couponTitleView.setText(formatElapsedHms(millisUntilFinished));
                }
                timerView.setText(formatRemainingHms(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Resetting to 0 makes a later startQuestTimer call count nothing until
                // questCouponId is set again.
                questCouponId = 0;
            }
        };
        questCountdownTimer.start();
    }
    /**
     * A TypeToken subclass keeps the List<String> type that erasure would otherwise drop. Gson
     * builds an ArrayList for a List type, which is why the result can be assigned to ArrayList.
     * Null or empty input gives null, and malformed JSON throws JsonSyntaxException.
     */
    private ArrayList<String> parseStringList(String jsonArray) {
        Gson gson = new Gson();
        ArrayList<String> result = gson.fromJson(jsonArray,
                new TypeToken<List<String>>() {}.getType());
        return result;
    }
    /**
     * A question and answer pair with a selection flag. getName returns the question. The flag is
     * a boxed Boolean and may be null.
     */
    class MenuItem {
        String question, answer;
        Boolean selected;

        public MenuItem(String question, String answer, Boolean selected) {
            this.question = question;
            this.answer = answer;
            this.selected = selected;
        }

        public String getAnswer() {
            return this.answer;
        }

        public Boolean getSelected() {
            return this.selected;
        }

        public String getName() {
            return this.question;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }
    }
    /**
     * Returns early while the dialog is already open, so repeated taps cannot stack copies. It is
     * not cancelable, so Back does nothing, and only the close button or one of the two actions
     * dismisses it.
     */
    private void showChooseGoldDialog() {

        if (dialogD3 != null && dialogD3.isShowing())
            return;
        dialogD3 = new Dialog(this, R.style.DailogTheme);
        dialogD3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD3.setContentView(R.layout.choose_gold);
        dialogD3.setCancelable(false);

        dialogD3.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        View topLayout = dialogD3.findViewById(R.id.background);
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
        lParams.width = screenScaler.scaleWidthPx(802);
        // Sizes are given in units of a 720 px design height. Example: a baseHeight of 1080 gives
        // 449 * 1080 / 720 = 673 px, because integer division floors.
        lParams.height = (screenScaler.baseHeight * 449) / 720;

        //Text Header
        TextView headerTextView = (TextView) dialogD3.findViewById(com.facebook.core.R.id.title);
        FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) headerTextView.getLayoutParams();
        headerParams.width =screenScaler.scaleWidthPx(515);
        headerParams.height = (screenScaler.baseHeight * 122) / 720;
        // The negative margin pulls the header above the background's top edge. Java division
        // truncates toward zero, so a baseHeight of 1000 gives -27, not -28.
        headerParams.topMargin = (screenScaler.baseHeight * -20) / 720;
        int textPadding = (screenScaler.baseHeight * 26) / 720;
        headerTextView.setPadding(0, 0, 0, textPadding);
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFont(44));
        headerTextView.setTypeface(FontLoader.boldFont);


        //Close Button
        ImageView closeButton = (ImageView) dialogD3.findViewById(R.id.close);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        closeParams.width =screenScaler.scaleWidthPx(77);
        closeParams.height =scaleToScreenHeight(81);

        View linearLayout = dialogD3.findViewById(R.id.center_linear);
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        linearParams.topMargin = (screenScaler.baseHeight * 80) / 720;

        TextView messageTextView = (TextView) dialogD3.findViewById(R.id.msg);
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) messageTextView.getLayoutParams();
        rlParams.width = screenScaler.scaleWidthPx(700);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFont(35));
        messageTextView.setTypeface(FontLoader.boldFont);

        linearLayout = dialogD3.findViewById(R.id.button_linear);
        linearLayout.setPadding(0, 0, 0, scaleToScreenHeight(40));

        TextView button1 = (TextView) dialogD3.findViewById(R.id.gallary);
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) button1.getLayoutParams();
        // Width and height both come from the height, which keeps the 240:84 shape on any screen
        // width.
        btnParams.width = (screenScaler.baseHeight * 240) / 720;
        btnParams.height = (screenScaler.baseHeight * 84) / 720;

        TextView button2 = (TextView) dialogD3.findViewById(R.id.camera);
        LinearLayout.LayoutParams cameraBtnParams = (LinearLayout.LayoutParams) button2.getLayoutParams();
        cameraBtnParams.width = (screenScaler.baseHeight * 240) / 720;
        cameraBtnParams.height = (screenScaler.baseHeight * 84) / 720;

        TextView button3 = (TextView) dialogD3.findViewById(R.id.avatar);
        TextView button4 = (TextView) dialogD3.findViewById(R.id.cancel);

        // Only the first two of the four layout buttons are used in this dialog.
        button3.setVisibility(View.GONE);
        button4.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);

        button1.setPadding(0, 0, 0, (screenScaler.baseHeight * 10) / 720);
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFont(30));
        button1.setTypeface(FontLoader.boldFont);

        button2.setPadding(0, 0, 0, (screenScaler.baseHeight * 10) / 720);
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFont(30));
        button2.setTypeface(FontLoader.boldFont);

        button1.setText("Buy Gold");
        button2.setText("Watch Video");
        button2.setBackgroundResource(R.drawable.alert_no);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.playButtonClick();
                loadingDialog.dismiss();
                GameEvents.sendNgs();
                dialogD3.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.playButtonClick();
                loadingDialog.dismiss();
                // The loading dialog is dismissed and then shown again with the video text, before
                // the ad is requested.
                loadingDialog.show("Video Loading...");
                AppUtils.showVideoAd();
                dialogD3.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.playButtonClick();
                dialogD3.dismiss();
            }
        });
        headerTextView.setText("Get Free Gold");
        messageTextView.setText(getString(R.string.out_of_chips_msg));


        PrefrenceManager.showDialogSafely(dialogD3);

    }
    /**
     * Converts a value in 720-high design units to pixels, multiplying before dividing to keep
     * precision. Example: 81 at a baseHeight of 1080 gives 87480 / 720, which truncates to 121.
     */
    private int scaleToScreenHeight(int value) {
        return (screenScaler.baseHeight * value) / 720;
    }
    /**
     * A "fb" account clears its stored identity and falls back to a guest with 0 gold. Any other
     * type logs out of Facebook and then clicks the login button to start a fresh login, and only
     * when that button exists.
     */
    private void logoutAccount() {


        if (PrefrenceManager.getType().equalsIgnoreCase("fb")) {
            Logger.log(">>DashBoard fb logout call");

            AppUtils.isSoundOn = true;
            LoginManager.getInstance().logOut();
            PrefrenceManager.setFid("");
            PrefrenceManager.setFbName("");
            PrefrenceManager.setType(AppUtils.guestLabel);
            PrefrenceManager.setGold(0L);
            PrefrenceManager.setFbImage("");
            PrefrenceManager.setToken("");
            loadingDialog.dismiss();
            // getType() is read after setType, so the event carries the guest label.
            GameEvents.sendSpEvent(PrefrenceManager.getType(), false);
        } else {
            Logger.log(">>DashBoard fb GoogleLogin call");

            LoginManager.getInstance().logOut();
            if (fbLoginButton != null) {
                fbLoginButton.performClick();
                AppUtils.isSoundOn = false;
            }

        }
    }
    
    /**
     * Sums each view's top offset up the parent chain until the parent is the root view, so the
     * result is relative to the root. Example: a view 40 px into a parent whose top is 100 px
     * under the root gives 140. The cast assumes every parent below the root is a View, so the
     * root view itself must not be passed in.
     */
    private int getViewTopOnScreen(View view) {
        if(view.getParent()==view.getRootView()){
            return view.getTop();
        }else{
            return this.getViewTopOnScreen((View) view.getParent()) + view.getTop();

        }
    }
    /**
     * Works like startQuestTimer but counts down playTimerSeconds and notifies Playing.handler.
     * Unlike the quest timer, onFinish leaves playTimerSeconds as it stands.
     */
    private void startCountdown2(final TextView timerView) {
        if(countdownTimerC!= null){
            countdownTimerC.cancel();
        }
        if (Playing.handler != null) {
            Playing.handler.sendEmptyMessage(1000 + 168);
        }

        countdownTimerC = new CountDownTimer(playTimerSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                playTimerSeconds--;
                if (couponCodeView != null) {
                    couponCodeView.setText(formatElapsedHms(millisUntilFinished));
                }
                timerView.setText(formatRemainingHms(millisUntilFinished));
            }

            @Override
            public void onFinish() {
            }
        };
        countdownTimerC.start();
    }

    
    /**
     * Minutes do not wrap at 60. Example: 3,725,000 ms is 3725 s, which gives parts 62 and 5.
     */
    private String formatMinutesSeconds(long millisUntilFinished) {
        long totalSeconds = millisUntilFinished / 1000L;
        long secondsPart = totalSeconds % 60L;
        long minutes = totalSeconds / 60L;
        String minutesText = padTwoDigits(minutes);
        String secondsText = padTwoDigits(secondsPart);
        return minutesText + ":" + secondsText;
    }
    
    /**
     * Hours do not wrap at 24. Example: 90,061,000 ms gives 25, 1 and 1. Leftover milliseconds are
     * dropped, so 999 ms shows as 0 seconds.
     */
    private String formatElapsedHms(long millisRemaining) {
        long totalSeconds = millisRemaining / 1000L;
        long secondsPart = totalSeconds % 60L;
        long minutes = totalSeconds / 60L % 60L;
        long hours = totalSeconds / 3600L;
        String minutesText = padTwoDigits(minutes);
        String hoursText = padTwoDigits(hours);
        String secondsText = padTwoDigits(secondsPart);
        return hoursText + ":" + minutesText + ":" + secondsText;
    }


    private void openPrivacyPolicy() {
        // startActivity throws ActivityNotFoundException when no app handles ACTION_VIEW for this
        // link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));
        startActivity(intent);
    }
    /**
     * Gives the same output as formatElapsedHms for the same input.
     */
    private String formatRemainingHms(long millisRemaining) {
        long totalSeconds = millisRemaining / 1000L;
        long secondsPart = totalSeconds % 60L;
        long minutes = totalSeconds / 60L % 60L;
        long hours = totalSeconds / 3600L;
        String minutesText = padTwoDigits(minutes);
        String hoursText = padTwoDigits(hours);
        String secondsText = padTwoDigits(secondsPart);
        return hoursText + ":" + minutesText + ":" + secondsText;
    }

    /**
     * The early returns run in a fixed order: a locked bonus, an empty or null banner, then a
     * promo dialog that is already open. dialogG2 is dismissed before the last check, so it closes
     * even when no new promo is shown. prmoTitle must not be null, since both listeners call
     * equals and switch on it.
     */
    private void showPromoDialog(String bannerUrl, String prmoTitle) {
        Logger.log(">>DashBoard PromoDialog called "+bannerUrl);
        if (bonusLocked) {
            Logger.log(">>DashBoard  Return from 1");
            return;
        } else {
            if(bannerUrl==null || bannerUrl.equals("")){

                Logger.log(">>DashBoard  Return from 2");
                return;
            }
            if (dialogG2 != null && dialogG2.isShowing()) {
                dialogG2.dismiss();
            }

            // promoDialog is static, so this check also sees a promo opened by another Dashboard
            // instance.
            if ((promoDialog != null && promoDialog.isShowing())) {
                Logger.log(">>DashBoard  Return from 3");
                return;
            }

            soundPlayer.playPopUp();
            // Stays true while the promo is open and is cleared only by the close button or a
            // banner tap.
            AppUtils.isLoading=true;
            promoDialog = new Dialog(this, R.style.DailogTheme);
            promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            promoDialog.setContentView(R.layout.promo_dialog);
            promoDialog.setCancelable(false);
            promoDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            ImageView promoImage = (ImageView) promoDialog.findViewById(R.id.prmo_img);
            ImageView closeButton = (ImageView) promoDialog.findViewById(R.id.close_btn);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();

            layoutParams.width = layoutParams.height = (screenScaler.baseHeight * 92) / 720;
            layoutParams.topMargin = layoutParams.rightMargin = (screenScaler.baseHeight * 10) / 720;

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.isLoading=false;
                    soundPlayer.playButtonClick();
                    promoDialog.dismiss();
                    // Closing an "OFFER" promo opens the offer dialog with a 50/50 random flag.
                    // Any other title may open the rate-us dialog, but only after the first boot
                    // and when the completed-game count is a multiple of 5, including 0.
                    if(prmoTitle.equals("OFFER")){

                        lastClickTime2 = SystemClock.elapsedRealtime();
                        Random random = new Random();
                        int rand=random.nextInt(2);
                        showOfferDialog(rand==0);
                    }else{
                        if(!AppUtils.isFirstBoot) {
                            if(PrefrenceManager.getFiveGameComplete()%5==0) {
                                lastClickTime2 = SystemClock.elapsedRealtime();
                                showRateUsDialog();
                            }
                        }
                    }
                }
            });
            // Replaced with a new empty map on each call.
            bannerUrls =new HashMap<>();
            try {
                String promoBannerJson=PrefrenceManager.getPromoBanner();

                if(!promoBannerJson.equals("")){

                    JSONObject jsonObj = new JSONObject(promoBannerJson);
                    // The stored promo banner JSON maps a banner URL to a local file path. It is
                    // used only when that file still exists. If the JSON is present but has no
                    // usable entry, the image keeps its layout default, and Glide is not tried.
                    if(jsonObj.has(bannerUrl) && new File(jsonObj.getString(bannerUrl)).exists()){
                        Logger.log(">>DashBoard  HASURL " +jsonObj.getString(bannerUrl));
                        promoImage.setImageURI(Uri.parse(jsonObj.getString(bannerUrl)));
                    }


                    if(jsonObj.has(bannerUrl) && new File(jsonObj.getString(bannerUrl)).exists()){
                        Logger.log(">>DashBoard  HASURL " +jsonObj.getString(bannerUrl));
                        promoImage.setImageURI(Uri.parse(jsonObj.getString(bannerUrl)));
                    }

                }
                else{

                    // Glide is used only when no banner JSON is stored, or when it fails to parse
                    // (see the catch below).
                    Glide.with(getApplicationContext())
                            .load(bannerUrl)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.a))
                            .apply(new RequestOptions()
                                    .h0(true))
                            .placeholder(R.drawable.banner_placeholder)
                            .into(promoImage);

                }
            } catch (JSONException e) {
                Logger.log(">>DashBoard  ERROR ==========================");
                Glide.with(getApplicationContext())
                        .load(bannerUrl)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.a))
                        .apply(new RequestOptions()
                                .h0(true))
                        .placeholder(R.drawable.banner_placeholder)
                        .into(promoImage);
                e.printStackTrace();
            }

            promoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundPlayer.playButtonClick();
                    Intent sendIntent;
                    lastClickTime2 = SystemClock.elapsedRealtime();
                    // Titles match exactly and are case-sensitive. An unmatched title does nothing
                    // here, but the dialog is still dismissed below.
                    switch (prmoTitle){
                        case "MiniGame":
                             sendIntent = new Intent(Dashboard.this,MiniGame.class);
                             startActivity(sendIntent);
                             overridePendingTransition(R.anim.transition_in, R.anim.none);
                            break;

                        case  "PLAY":
                            showModeDialog(false);
                            break;
                        case  "GEMSTOGOLD":
                            sendIntent = new Intent(Dashboard.this,GemsConverter.class);
                            startActivity(sendIntent);
                            overridePendingTransition(R.anim.transition_in, R.anim.none);
                            break;
                        case  "INVITE":
                            sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, PrefrenceManager.getRfcCode());
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Enjoy FreeChips!");
                            startActivity(Intent.createChooser(sendIntent, "Share"));
                            break;
                        case  "lotto":
                            loadingDialog.dismiss();
                            loadingDialog.show("Please Wait...");
                            GameEvents.sendGll();
                            break;
                        case  "Vip":
                            loadingDialog.dismiss();
                            loadingDialog.show("Please Wait...");
                            GameEvents.sendVcd();
                            break;
                        case  "OFFER":
                            loadingDialog.dismiss();
                            loadingDialog.show("Please Wait...");
                            GameEvents.sendNgs();
                            break;
                        case  "Tournament":
                            loadingDialog.dismiss();
                            loadingDialog.show("Please Wait...");
                            GameEvents.sendLtnew();
                            break;
                        case  "Theme":
                            loadingDialog.dismiss();
                            loadingDialog.show("Please Wait...");
                            GameEvents.sendLot();
                            break;
                        case  "PLAYWILD":
                            showModeDialog(true);
                            break;
                        case  "PromoGame":
                            AppUtils.sendPromoApp(AppUtils.pendingTheme);
                            if (isPackageInstalled(AppUtils.pendingTheme)) {
                                // Launch the package
                                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(AppUtils.pendingTheme);
                                startActivity(launchIntent);
                            } else {
                                // Open Play Store page
                                AppUtils.openPlayStore(Dashboard.this, AppUtils.pendingTheme);
                            }
                            GameEvents.sendIpg(AppUtils.pendingTheme);
                            break;
                    }
                    // Runs after every branch, so the loading flag clears and the promo closes
                    // whatever was tapped.
                    AppUtils.isLoading=false;
                    promoDialog.dismiss();


                }
            });
            promoDialog.show();


        }
    }

    /**
     * Animates one slot, then chains to the next from the rotation's end callback. Only indices 1
     * to 6 start anything, so index 0 is never animated, and any other index ends the chain.
     * cardIcons and bottomImages must hold views at 1 to 6.
     */
    private void animateSlot(final int index) {

        ScaleAnimation bounce = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bounce.setInterpolator(new BounceInterpolator());
        bounce.setDuration(1000);
        bounce.setStartOffset(200);
        bounce.setFillAfter(false);
        bounce.setRepeatCount(1);
        bounce.setRepeatMode(Animation.REVERSE);


        Animation animation = new RotateAnimation(0.0f, -25,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        // The 1200 ms delay starts the tilt after the bounce's 200 ms delay and its first 1000 ms
        // pass.
        animation.setStartOffset(1200);
        animation.setFillAfter(false);
        animation.setRepeatCount(1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.REVERSE);

        // Once a slot finishes, move on to the next one, wrapping back to slot 1
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // cardIcons.length - 1 is 6, the last slot.
                if (index == cardIcons.length - 1) {
                    animateSlot(1);
                } else {
                    animateSlot(index + 1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (index == 1) {
            cardIcons[index].startAnimation(bounce);
            bottomImages[index].startAnimation(animation);
        } else if (index == 2) {
            cardIcons[index].startAnimation(bounce);
            bottomImages[index].startAnimation(animation);
        } else if (index == 3) {
            cardIcons[index].startAnimation(bounce);
            bottomImages[index].startAnimation(animation);
        } else if (index == 4) {
            cardIcons[index].startAnimation(bounce);
            bottomImages[index].startAnimation(animation);
        } else if (index == 5) {
            cardIcons[index].startAnimation(bounce);
            bottomImages[index].startAnimation(animation);
        } else if (index == 6) {
            cardIcons[index].startAnimation(bounce);
            bottomImages[index].startAnimation(animation);
        }
    }
}
