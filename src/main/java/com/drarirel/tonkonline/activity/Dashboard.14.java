package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.socket.GameEvents;
import app.socket.PopupDialogs;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import com.drarirel.tonkonline.util.Typewriter;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

    /**
     * Main lobby screen. It builds the settings and exit dialogs and runs the daily spin
     * countdown. View sizes are given on a design grid where heights are out of 720 units.
     */
    public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {

        /**
         * Static, so one value is shared by every Dashboard instance in the process.
         */
        public static long bonusTimerSeconds;
        CheckBox notificationCheck;
        LoadingDialog loadingDialog;
        CallbackManager callbackManager;
        ShareDialog shareDialog;
        TextView userNameText;
        SoundManager soundPlayer;
        ScaleAnimation pulseAnimation;
        ImageView profileFrame;
        FrameLayout profileLayout;
        ImageView settingsButton;
        CountDownTimer bonusTimer;
        Typewriter chipsTypewriter;
        ImageView levelIcon;
        Typewriter goldTypewriter;
        FrameLayout offerLayout;
        CountDownTimer offerTimer;
        Dialog goldDialog;
        SeekBar levelProgress;
        CountDownTimer spinTimer;
        CountDownTimer rewardTimer;
        TextView levelText;
        TextView chipsText;
        RelativeLayout rootLayout;
        TextView goldText;
        RelativeLayout topBar;
        ImageView storeButton;
        ImageView freeChipsButton;
        CountDownTimer videoTimer;
        TextView bonusTimerText;
        RelativeLayout bottomBar;
        SeekBar vipProgress;
        RelativeLayout luckySpinLayout;
        TextView dailySpinTimer;
        CircleImageView profileImage;
        ImageView shareButton;
        TextView vipText;
        Dialog settingsDialog;
        TextView messageText;
        ImageView challengeCheck;
        ImageView[] badgeImages2 = new ImageView[2];
        FrameLayout[] menuButtons = new FrameLayout[7];
        AppUtils screenScaler = AppUtils.getInstance();
        LinearLayout[] rowLayouts = new LinearLayout[2];
        LinearLayout[] buttonLayouts = new LinearLayout[2];
        TextView[] introBootValues = new TextView[2];
        TextView[] valueLabels = new TextView[2];
        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();

        /**
         * Does nothing if the dialog is already on screen, so repeated taps cannot stack copies.
         * Otherwise it inflates and sizes a new dialog on each call.
         */
        private void showSettingsDialog() {
            Dialog d = settingsDialog;
            if (d != null && d.isShowing()) {
                return;
            }

            settingsDialog = new Dialog(this, R.style.DailogTheme);
            settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            settingsDialog.setContentView(R.layout.setting_dialogue);
            // Back and outside taps do not close it. The close button is the way out.
            settingsDialog.setCancelable(false);
            settingsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) settingsDialog.findViewById(R.id.header).getLayoutParams();
            headerParams.width = screenScaler.scaleWidthPx(1280);
            headerParams.height = scaleToScreenHeight(120);

            TextView inviteSettings = settingsDialog.findViewById(R.id.invite_play_txt);
            FrameLayout.LayoutParams inviteParams = (FrameLayout.LayoutParams) inviteSettings.getLayoutParams();
            // The multiply comes before the divide so integer division does not round small values
            // to zero. For example, a baseHeight of 1080 gives 20 * 1080 / 720 = 30 px.
            inviteParams.bottomMargin = 20 * screenScaler.baseHeight / 720;
            inviteSettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(60));
            inviteSettings.setTypeface(FontLoader.boldFont);

            ImageView closeBtn = settingsDialog.findViewById(R.id.close);
            // One value is used for both sides so the button stays square on any screen shape.
            int closeSize = 90 * screenScaler.baseHeight / 720;
            FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
            closeParams.width = closeSize;
            closeParams.height = closeSize;
            closeParams.bottomMargin = 10 * screenScaler.baseHeight / 720;
            closeParams.rightMargin = 30 * screenScaler.baseHeight / 720;

            LinearLayout.LayoutParams row1 = (LinearLayout.LayoutParams) settingsDialog.findViewById(R.id.row1).getLayoutParams();
            row1.topMargin = scaleToScreenHeight(40);
            row1.width = screenScaler.scaleWidthPx(1177);
            row1.height = 100 * screenScaler.baseHeight / 720;

            TextView connectFbTxt = settingsDialog.findViewById(R.id.connect_fb_txt);
            LinearLayout.LayoutParams connectParams = (LinearLayout.LayoutParams) connectFbTxt.getLayoutParams();
            connectParams.leftMargin = screenScaler.scaleWidthPx(10);
            connectFbTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(34));
            connectFbTxt.setTypeface(FontLoader.boldFont);

            TextView fbBtn = settingsDialog.findViewById(R.id.fb_btn);
            LinearLayout.LayoutParams fbParams = (LinearLayout.LayoutParams) fbBtn.getLayoutParams();
            fbParams.height = 79 * screenScaler.baseHeight / 720;


            String type = PrefrenceManager.getType();
            // A type matching none of the cases, such as the empty string stored after logout,
            // keeps the layout's default texts. A null type would throw NullPointerException,
            // since a String switch calls hashCode.
            switch (type) {
                case "guest":
                    fbBtn.setText("Login FB");
                    fbBtn.setBackgroundResource(R.drawable.btn_fb);
                    break;
                case "FB":
                    connectFbTxt.setText("Connect With Google or Guest.");
                    fbBtn.setText("FB Logout");
                    fbBtn.setBackgroundResource(R.drawable.btn_fb);
                    break;
                case "google":
                    connectFbTxt.setText("Connect With Facebook or Guest.");
                    fbBtn.setText("Google Logout");
                    fbBtn.setBackgroundResource(R.drawable.google_setting);
                    break;
            }

            fbBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(30));
            fbBtn.setTypeface(FontLoader.boldFont);


            ((RelativeLayout.LayoutParams) settingsDialog.findViewById(R.id.row2).getLayoutParams()).topMargin = scaleToScreenHeight(20);
            settingsDialog.findViewById(R.id.row2).setPadding(screenScaler.scaleWidthPx(50), 0, screenScaler.scaleWidthPx(50), 0);

            ((RelativeLayout.LayoutParams) settingsDialog.findViewById(R.id.row3).getLayoutParams()).topMargin = scaleToScreenHeight(40);
            settingsDialog.findViewById(R.id.row3).setPadding(screenScaler.scaleWidthPx(50), 0, screenScaler.scaleWidthPx(50), 0);

            TextView versionName = settingsDialog.findViewById(R.id.version_name);
            versionName.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(24));
            versionName.setTypeface(FontLoader.boldFont);

            versionName.setText(getAppVersionName());

            // Views are found by generated names txt1..txt8, icon_back1..6, icon1..6 and i1..i4.
            // Each name must exist in setting_dialogue, or findViewById returns null and the next
            // layout-params access throws.
            TextView[] optionNames = new TextView[8];
            FrameLayout[] iconBacks = new FrameLayout[6];
            ImageView[] iconImages = new ImageView[6];

            for (int i = 0; i < 8; i++) {
                optionNames[i] = settingsDialog.findViewById(getResources().getIdentifier("txt" + (i + 1), "id", getPackageName()));
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) optionNames[i].getLayoutParams();
                p.topMargin = scaleToScreenHeight(10);
                optionNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(26));
                optionNames[i].setTypeface(FontLoader.boldFont);
            }

            RelativeLayout.LayoutParams line = (RelativeLayout.LayoutParams) settingsDialog.findViewById(R.id.line).getLayoutParams();
            line.width = screenScaler.scaleWidthPx(1200);
            line.height = scaleToScreenHeight(2);
            int margin = scaleToScreenHeight(20);
            line.topMargin = margin;
            line.bottomMargin = margin;

            ImageView[] dividers = new ImageView[4];

            // Six icons but only four dividers, so dividers are looked up only while i < 4.
            for (int i = 0; i < iconBacks.length; i++) {
                // Copied into an effectively final local so each click lambda keeps its own index.
                int index = i;

                if (i < dividers.length) {
                    dividers[i] = settingsDialog.findViewById(getResources().getIdentifier("i" + (i + 1), "id", getPackageName()));
                    FrameLayout.LayoutParams divParam = (FrameLayout.LayoutParams) dividers[i].getLayoutParams();
                    divParam.width = screenScaler.scaleWidthPx(2);
                    divParam.height = scaleToScreenHeight(300);
                }

                iconBacks[i] = settingsDialog.findViewById(getResources().getIdentifier("icon_back" + (i + 1), "id", getPackageName()));
                iconImages[i] = settingsDialog.findViewById(getResources().getIdentifier("icon" + (i + 1), "id", getPackageName()));

                LinearLayout.LayoutParams iconBackParams = (LinearLayout.LayoutParams) iconBacks[i].getLayoutParams();
                // Both sides use the height scale so the box keeps its 110:120 shape whatever the
                // screen width.
                iconBackParams.width = scaleToScreenHeight(110);
                iconBackParams.height = scaleToScreenHeight(120);

                FrameLayout.LayoutParams iconImageParams = (FrameLayout.LayoutParams) iconImages[i].getLayoutParams();

                // Icons 0, 4 and 5 share the 65x62 size. The others have their own sizes.
                switch (i) {
                    case 0:
                        iconImageParams.width = scaleToScreenHeight(65);
                        iconImageParams.height = scaleToScreenHeight(62);
                        break;
                    case 1:
                        iconImageParams.width = scaleToScreenHeight(37);
                        iconImageParams.height = scaleToScreenHeight(53);
                        break;
                    case 2:
                        iconImageParams.width = scaleToScreenHeight(48);
                        iconImageParams.height = scaleToScreenHeight(60);
                        break;
                    case 3:
                        iconImageParams.width = scaleToScreenHeight(56);
                        iconImageParams.height = scaleToScreenHeight(52);
                        break;
                    case 4:
                    case 5:
                        iconImageParams.width = scaleToScreenHeight(65);
                        iconImageParams.height = scaleToScreenHeight(62);
                        break;
                }

                // Both the background and the image call handleMenuClick with the same index, so a
                // tap on either does the same thing.
                iconBacks[i].setOnClickListener(v -> handleMenuClick(index));
                iconImages[i].setOnClickListener(v -> handleMenuClick(index));
            }

            CheckBox soundCheck = settingsDialog.findViewById(R.id.sound_check);
            soundCheck.setChecked(PrefrenceManager.getSound());
            LinearLayout.LayoutParams soundParam = (LinearLayout.LayoutParams) soundCheck.getLayoutParams();
            // Same 110x120 box as the icon backgrounds, computed inline from baseHeight.
            soundParam.width = 110 * screenScaler.baseHeight / 720;
            soundParam.height = 120 * screenScaler.baseHeight / 720;

            CheckBox vibrateCheck = settingsDialog.findViewById(R.id.vibrate_check);
            vibrateCheck.setChecked(PrefrenceManager.getVibrate());
            LinearLayout.LayoutParams vibrateParam = (LinearLayout.LayoutParams) vibrateCheck.getLayoutParams();
            vibrateParam.width = 110 * screenScaler.baseHeight / 720;
            vibrateParam.height = 120 * screenScaler.baseHeight / 720;

            notificationCheck = settingsDialog.findViewById(R.id.notification_check);
            notificationCheck.setChecked(PrefrenceManager.getNotification());
            LinearLayout.LayoutParams notifParam = (LinearLayout.LayoutParams) notificationCheck.getLayoutParams();
            notifParam.width = 110 * screenScaler.baseHeight / 720;
            notifParam.height = 120 * screenScaler.baseHeight / 720;

            challengeCheck = settingsDialog.findViewById(R.id.challange_check);
            LinearLayout.LayoutParams challengeParam = (LinearLayout.LayoutParams) challengeCheck.getLayoutParams();
            challengeParam.width = 110 * screenScaler.baseHeight / 720;
            challengeParam.height = 120 * screenScaler.baseHeight / 720;

            if (PrefrenceManager.getChallenge()) {
                challengeCheck.setBackgroundResource(R.drawable.challenge_on);
            } else {
                challengeCheck.setBackgroundResource(R.drawable.challenge_off);
            }

            // Listeners are attached only after the saved states are applied above. This way the
            // initial setChecked calls fire no click sound, no preference write and no server
            // send.
            soundCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                soundPlayer.playButtonClick();
                PrefrenceManager.setSound(isChecked);
            });

            vibrateCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                soundPlayer.playButtonClick();
                PrefrenceManager.setVibrate(isChecked);
            });

            notificationCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                soundPlayer.playButtonClick();
                // Unlike sound and vibrate, this handler writes no local preference. The new state
                // only goes out through GameEvents.sendSu.
                loadingDialog.show();
                GameEvents.sendSu(isChecked);
            });

            // The challenge toggle is an ImageView, not a CheckBox. It sends "_ch" = 1 when the
            // stored flag is set and 0 when it is not.
            challengeCheck.setOnClickListener(v -> {
                soundPlayer.playButtonClick();
                if (PrefrenceManager.getChallenge()) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("_ch", 1);
                        GameEvents.sendUup(data);
                        PrefrenceManager.setChallenge(false);
                    } catch (JSONException e) {
                        GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Method-ChallengeSetting-1", e);
                        e.printStackTrace();
                    }
                } else {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("_ch", 0);
                        GameEvents.sendUup(data);
                        PrefrenceManager.setChallenge(false);
                    } catch (JSONException e) {
                        GameEvents.reportException(Dashboard.this, ">>DashBoard ", "Method-ChallengeSetting-2", e);
                        e.printStackTrace();
                    }
                }
            });

            closeBtn.setOnClickListener(v -> {
                soundPlayer.playButtonClick();
                settingsDialog.dismiss();
            });

            // Clears the stored login and theme, then restarts the app from the splash screen
            fbBtn.setOnClickListener(v -> {
                soundPlayer.playButtonClick();
                Logger.log(">>DashBoard  login button click");
                AppUtils.dataPath = "";
                PrefrenceManager.setThemeName("Normal");
                PrefrenceManager.setThemeTextColor("");
                PrefrenceManager.setType("");
                PrefrenceManager.setFbName("");
                PrefrenceManager.setFbImage("");
                PrefrenceManager.setGid("");
                PrefrenceManager.setFid("");
                PrefrenceManager.setToken("");


                // The theme is reset here and flagged, and the splash screen also gets ResetTheme
                // and the SetNormalTheme url. This lets it load the normal theme for the next
                // session.
                PrefrenceManager.prepareTheme(this, this.screenScaler,true);
                PrefrenceManager.setResetTheme(true);
                AppUtils.isTableJoined = true;
                // The socket is closed before the process is killed, so the connection is shut
                // from this side.
                PopupDialogs.disconnectSocket();
                Intent intent = new Intent(Dashboard.this, SplashScreen.class);
                intent.putExtra("ResetTheme", true);
                intent.putExtra("url", AppUtils.baseUrl + "SetNormalTheme");
                // CLEAR_TOP removes activities above SplashScreen if it is already in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The process ends right after startActivity hands the intent to the system. The
                // splash screen then starts in a fresh process that reads only the cleared stored
                // state.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                overridePendingTransition(R.anim.transition_in, R.anim.none);
            });

            TextView highlight = settingsDialog.findViewById(R.id.weekly_highlight);
            FrameLayout.LayoutParams highlightParam = (FrameLayout.LayoutParams) highlight.getLayoutParams();
            highlightParam.width = scaleToScreenHeight(40);
            highlightParam.height = scaleToScreenHeight(45);
            // The negative margin lets the badge hang 10 design units past its parent's right
            // edge.
            highlightParam.rightMargin = screenScaler.scaleWidthPx(-10);
            highlight.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(28));
            highlight.setTypeface(FontLoader.boldFont);
            highlight.setPadding(0, 0, 0, scaleToScreenHeight(10));

            // The badge is shown only in night mode; otherwise the layout's own visibility stands.
            if (AppUtils.isNightMode) {
                highlight.setVisibility(View.VISIBLE);
                // One pulse from 100% to 110% about the badge centre over 1000 ms. Because
                // fill-after is false, it snaps back to normal size when done.
                ScaleAnimation scale = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(1000);
                scale.setInterpolator(new LinearInterpolator());
                scale.setFillAfter(false);
                highlight.startAnimation(scale);
            }

            PrefrenceManager.showDialogSafely(settingsDialog);
        }

        /**
         * Cancels any running countdown first, so an older timer's onFinish cannot hide the spin
         * layout during a new countdown.
         */
        private void startSpinTimer(long seconds) {
            Logger.log(">>DashBoard  Daily Spin Timer " + seconds);

            if (spinTimer != null) {
                spinTimer.cancel();
            }

            // Over a day left shows whole days plus one. For example, 90000 s gives 90000 / 86400
            // = 1, then +1, so "2 DAY".
            if (seconds > 86400L) {
                long day = (seconds / 86400L) + 1;
                dailySpinTimer.setText(day + " DAY");
            }

            // Converts to millis in long arithmetic, ticking once per second. When it ends, the
            // spin layout is hidden.
            spinTimer = new CountDownTimer(seconds * 1000, 1000) {

                @Override
                public void onFinish() {
                    luckySpinLayout.setVisibility(View.GONE);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Under a day left: show the time as hours, minutes and seconds
                    if (millisUntilFinished < 86400000L) {
                        dailySpinTimer.setText(formatRemainingHms(millisUntilFinished));
                    }
                }
            }.start();
        }

        /**
         * Exit confirmation built on the choose_gold layout. Like the settings dialog, it returns
         * early if one is already showing.
         */
        private void showGoldDialog() {
            Dialog d = goldDialog;
            if (d != null && d.isShowing()) {
                return;
            }

            // Plays only when a new dialog is built, after the already-showing check.
            soundPlayer.playPopUp();

            goldDialog = new Dialog(this, R.style.DailogTheme);
            goldDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            goldDialog.setContentView(R.layout.choose_gold);
            goldDialog.setCancelable(false);
            goldDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            View b = goldDialog.findViewById(R.id.background);
            FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) b.getLayoutParams();
            bgParams.width = screenScaler.scaleWidthPx(802);
            bgParams.height = 449 * screenScaler.baseHeight / 720;

            TextView title = goldDialog.findViewById(com.facebook.core.R.id.title);
            FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) title.getLayoutParams();
            titleParams.width = screenScaler.scaleWidthPx(515);
            titleParams.height = 122 * screenScaler.baseHeight / 720;
            // The negative top margin lifts the title 20 units above its slot so it overlaps the
            // background's top edge.
            titleParams.topMargin = -20 * screenScaler.baseHeight / 720;
            title.setPadding(0, 0, 0, 26 * screenScaler.baseHeight / 720);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(44));
            title.setTypeface(FontLoader.boldFont);

            ImageView close = goldDialog.findViewById(R.id.close);
            FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) close.getLayoutParams();
            closeParams.width = screenScaler.scaleWidthPx(77);
            closeParams.height = scaleToScreenHeight(81);

            FrameLayout.LayoutParams countParams = (FrameLayout.LayoutParams) goldDialog.findViewById(R.id.center_linear).getLayoutParams();
            countParams.topMargin = 80 * screenScaler.baseHeight / 720;

            TextView msg = goldDialog.findViewById(R.id.msg);
            RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) msg.getLayoutParams();
            msgParams.width = screenScaler.scaleWidthPx(700);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(35));
            msg.setTypeface(FontLoader.boldFont);

            View linear = goldDialog.findViewById(R.id.button_linear);
            linear.setPadding(0, 0, 0, scaleToScreenHeight(40));



            // This button is labelled "Yes" below and exits the app. The one found by R.id.camera
            // is labelled "NO" and only dismisses the dialog.
            TextView notNow = goldDialog.findViewById(R.id.gallary);
            LinearLayout.LayoutParams nowParams = (LinearLayout.LayoutParams) notNow.getLayoutParams();
            nowParams.width = 170 * screenScaler.baseHeight / 720;
            nowParams.height = 84 * screenScaler.baseHeight / 720;

            TextView yesBtn = goldDialog.findViewById(R.id.camera);
            LinearLayout.LayoutParams yesParams = (LinearLayout.LayoutParams) yesBtn.getLayoutParams();
            yesParams.width = 170 * screenScaler.baseHeight / 720;
            yesParams.height = 84 * screenScaler.baseHeight / 720;

            TextView avatar = goldDialog.findViewById(R.id.avatar);
            TextView cancel = goldDialog.findViewById(R.id.cancel);
            // The layout's avatar and cancel buttons are hidden so only the two answers show.
            avatar.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);

            notNow.setPadding(0, 0, 0, 10 * screenScaler.baseHeight / 720);
            notNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(30));
            notNow.setTypeface(FontLoader.boldFont);

            yesBtn.setPadding(0, 0, 0, 10 * screenScaler.baseHeight / 720);
            yesBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleFontSize(30));
            yesBtn.setTypeface(FontLoader.boldFont);
            yesBtn.setBackgroundResource(R.drawable.alert_no);

            notNow.setOnClickListener(view -> {
                soundPlayer.playButtonClick();
                // The exit trace goes to the server only when user tracking is turned on.
                if (PrefrenceManager.getTrackUser()) {
                    GameEvents.sendTs(">>DashBoard  Propare Exit");
                }
                Logger.log(">>DashBoard  Exit yes click");
                goldDialog.dismiss();
                System.exit(0);
                finish();
            });

            yesBtn.setOnClickListener(view -> {
                soundPlayer.playButtonClick();
                PrefrenceManager.dismissDialogSafely(goldDialog);
            });

            title.setText("Exit?");
            msg.setText(getText(R.string.exit_msg));
            notNow.setText("Yes");
            yesBtn.setText("NO");

            PrefrenceManager.showDialogSafely(goldDialog);
        }

    }
