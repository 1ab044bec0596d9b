package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.Typewriter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main lobby screen. One instance acts as the click, touch, typewriter and purchase-update
 * listener for everything initLayout wires up.
 */
public class Dashboard extends Activity implements View.OnClickListener, Typewriter.TypewriterCallback, PurchasesUpdatedListener, View.OnTouchListener {
    /**
     * This field is static, so one client is shared by every Dashboard instance and read by
     * consumePurchase. It must be assigned and usable before that method runs.
     */
    public static BillingClient billingClient;
    AppUtils screenScaler = AppUtils.getInstance();
    RelativeLayout rootLayout;
    TextView titleText;
    RelativeLayout headerLayout;
    ImageView collectIcon, arrowImage;
    FrameLayout bottomContainer;
    TextView timerLabel;
    ImageView cardImage2;
    FrameLayout leagueFrame, extraFrame, bonusFrame2;
    LinearLayout[] bonusLayouts = new LinearLayout[2];
    ImageView[] bonusImages = new ImageView[2];
    TextView[] bootValues = new TextView[2];
    ImageView cashIcon, cardImage;
    FrameLayout[] buttonFrames = new FrameLayout[2];
    ImageView badgeIcon, glowIcon;
    ImageView[] cardIcons = new ImageView[7];
    ImageView[] bottomImages = new ImageView[7];
    ImageView[] arrowIcons = new ImageView[2];
    TextView[] amountLabels = new TextView[2];
    TextView rewardText;
    TextView badgeText, gemsText, chipsText, statusText;
    FrameLayout bonusFrame, missionFrame;
    /**
     * Length 7 sets the loop count for the event tiles. It must match the seven per-card blocks in
     * initLayout, which address indices 0 to 6 directly. Frames 2, 3 and 4 must have an
     * AnimationDrawable background, since initLayout casts their backgrounds and starts them.
     */
    FrameLayout[] eventFrames = new FrameLayout[7];
    CircleProgressBar[] progressBars = new CircleProgressBar[2];
    CountDownTimer bootTimer;
    /**
     * Static, so this and bonusBoxFrame outlive a single Dashboard. The delayed task in initLayout
     * reads both one second after it is posted.
     */
    static Animation bonusBoxAnimation;
    SeekBar volumeSeekBar;
    static FrameLayout bonusBoxFrame;

    CountDownTimer countDownTimer;
    /**
     * Fits the lobby to the screen. Sizes are authored for a 720-pixel-high design and scaled as
     * value * baseHeight / 720. The multiply comes first so integer division keeps precision;
     * dividing first would turn every value below 720 into 0. Fields not looked up here must
     * already be set: titleText, rewardText, badgeText, chipsText, statusText, gemsText,
     * badgeIcon, bonusFrame, cardImage, bonusBoxFrame and bonusBoxAnimation. Each cast below must
     * match the view's parent layout type, or it throws ClassCastException. The method must run on
     * a thread with a Looper, since the delayed task at the end binds to it.
     */
    private void initLayout() {
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            params.width = screenScaler.scaleWidth(480);
            params.height = 100 * screenScaler.baseHeight / 720;
            params.topMargin = 30 * screenScaler.baseHeight / 720;
            titleText.setPadding(
                    screenScaler.scaleWidth(10),
                    10 * screenScaler.baseHeight / 720,
                    screenScaler.scaleWidth(10),
                    10 * screenScaler.baseHeight / 720
            );
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(22f));
            titleText.setTypeface(FontLoader.boldFont);

            // The maintenance countdown starts only when the flag is set, and it uses
            // AppUtils.endTimeMs as its end time.
            if (AppUtils.isUpdateNeeded) {
                startMaintenanceTimer(AppUtils.endTimeMs);
            }
        }

        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rewardText.getLayoutParams();
            layoutParams.leftMargin = screenScaler.scaleWidth(60);
            rewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(36f));
            rewardText.setTypeface(FontLoader.boldFont);
        }
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.scroll_view).getLayoutParams();
            layoutParams.topMargin = scaleToScreenHeight(20);
        }
        // One tile size is shared by the hollywood frame and all seven event frames so the row
        // lines up. With baseHeight 1080 this is 255 * 1080 / 720 = 382, because 382.5 is
        // truncated.
        int size = 255 * screenScaler.baseHeight / 720;

        // hollywood
        {
            bonusFrame2 = (FrameLayout) findViewById(R.id.hollywood_frm);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bonusFrame2.getLayoutParams();
            params.height = size;
            params.width = size;
            cashIcon = (ImageView) findViewById(R.id.hollywood_txt);
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) cashIcon.getLayoutParams();
            lp2.width = scaleToScreenHeight(198);
            lp2.height = scaleToScreenHeight(160);

            bonusFrame2.setOnClickListener(this);
            cashIcon.setOnClickListener(this);
        }

        for (int i = 0; i < eventFrames.length; i++) {
            // Views are found by generated names main_frm1..main_frm7, main_img1..main_img7 and
            // txt_icon1..txt_icon7, so the layout must define every one. A missing name yields id
            // 0 and a null lookup, and the getLayoutParams call below then throws
            // NullPointerException.
            eventFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("main_frm" + (i + 1), "id", this.getPackageName()));
            cardIcons[i] = (ImageView) findViewById(getResources().getIdentifier("main_img" + (i + 1), "id", this.getPackageName()));
            bottomImages[i] = (ImageView) findViewById(getResources().getIdentifier("txt_icon" + (i + 1), "id", this.getPackageName()));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) eventFrames[i].getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            // A small negative margin lets neighbouring tiles overlap slightly instead of leaving
            // gaps between them.
            layoutParams.leftMargin = screenScaler.scaleWidth(-5);

            eventFrames[i].setOnClickListener(this);
            cardIcons[i].setOnClickListener(this);
            bottomImages[i].setOnClickListener(this);
        }

        // bootValues.length (2) bounds this loop, so bonusLayouts and bonusImages must be at least
        // that long.
        for (int i = 0; i < bootValues.length; i++) {
            bonusLayouts[i] = (LinearLayout) findViewById(getResources().getIdentifier("boot" + (i + 1), "id", getPackageName()));
            bonusImages[i] = (ImageView) findViewById(getResources().getIdentifier("chips" + (i + 1), "id", this.getPackageName()));
            bootValues[i] = (TextView) findViewById(getResources().getIdentifier("boot_value" + (i + 1), "id", this.getPackageName()));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bonusLayouts[i].getLayoutParams();
            layoutParams.width = screenScaler.scaleWidth(250);
            layoutParams.height = scaleToScreenHeight(54);
            bonusLayouts[i].setPadding(0, scaleToScreenHeight(10), 0, 0);


            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) bonusImages[i].getLayoutParams();
            layoutParams2.width = screenScaler.scaleWidth(42);
            layoutParams2.height = scaleToScreenHeight(37);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) bootValues[i].getLayoutParams();
            layoutParams3.leftMargin = screenScaler.scaleWidth(10);
            bootValues[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(25));
            bootValues[i].setTypeface(FontLoader.boldFont);


            bonusLayouts[i].setOnClickListener(this);
            bonusImages[i].setOnClickListener(this);
            bootValues[i].setOnClickListener(this);
        }

        // arrowIcons.length (2) also indexes amountLabels, buttonFrames and progressBars, which
        // all have length 2.
        for (int i = 0; i < arrowIcons.length; i++) {
            arrowIcons[i] = (ImageView) findViewById(getResources().getIdentifier("lock" + (i + 1), "id", this.getPackageName()));
            amountLabels[i] = (TextView) findViewById(getResources().getIdentifier("lock_timer" + (i + 1), "id", this.getPackageName()));

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) arrowIcons[i].getLayoutParams();
            // The chained assignment keeps the icon square, with width and height both equal to
            // the scaled 255.
            layoutParams.width = layoutParams.height = scaleToScreenHeight(255);
            amountLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(22f));
            amountLabels[i].setTypeface(FontLoader.boldFont);
            FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) amountLabels[i].getLayoutParams();
            layoutParams4.topMargin = scaleToScreenHeight(44);

            buttonFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("lock_progress_frm" + (i + 1), "id", this.getPackageName()));
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) buttonFrames[i].getLayoutParams();
            layoutParams2.leftMargin = scaleToScreenHeight(-10);
            layoutParams2.bottomMargin = scaleToScreenHeight(36);
            layoutParams2.width = layoutParams2.height = scaleToScreenHeight(42);
            progressBars[i] = (CircleProgressBar) findViewById(getResources().getIdentifier("lock_progress" + (i + 1), "id", this.getPackageName()));
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) progressBars[i].getLayoutParams();
            layoutParams3.width = layoutParams3.height = scaleToScreenHeight(42);
            progressBars[i].setProgressFormatter(null);
            progressBars[i].setMax(100);
            // The ring is drawn at a fixed 75 of 100, three quarters full; nothing in this method
            // updates it afterwards.
            progressBars[i].setProgress(75);
            String time = getResources().getString(R.string.live_table_timer);
            // The string resource is parsed as HTML so any markup in it renders as styled text.
            amountLabels[i].setText(Html.fromHtml(time));

            arrowIcons[i].setOnClickListener(this);
        }
        ((AnimationDrawable) eventFrames[2].getBackground()).start();
        ((AnimationDrawable) eventFrames[3].getBackground()).start();
        ((AnimationDrawable) eventFrames[4].getBackground()).start();

        {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) badgeText.getLayoutParams();
            layoutParams.width = scaleToScreenHeight(40);
            layoutParams.height = scaleToScreenHeight(45);
            // Negative top and right margins push the badge out over the frame's corner.
            layoutParams.topMargin = scaleToScreenHeight(-10);
            layoutParams.rightMargin = screenScaler.scaleWidth(-2);
            badgeText.setPadding(0, 0, 0, scaleToScreenHeight(10));
            badgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(22f));
            badgeText.setTypeface(FontLoader.boldFont);
        }
        {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) chipsText.getLayoutParams();
            layoutParams.width = scaleToScreenHeight(40);
            layoutParams.height = scaleToScreenHeight(45);
            layoutParams.topMargin = scaleToScreenHeight(-10);
            layoutParams.rightMargin = screenScaler.scaleWidth(-2);
            chipsText.setPadding(0, 0, 0, scaleToScreenHeight(10));
            chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(22f));
            chipsText.setTypeface(FontLoader.boldFont);
        }

        {
            // Each card's icon and label are sized individually; the block for index k sizes
            // main_img(k+1) and txt_icon(k+1).
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) cardIcons[0].getLayoutParams();
            layoutParams5.width = 104 * screenScaler.baseHeight / 720;
            layoutParams5.height = 93 * screenScaler.baseHeight / 720;
            // The negative margin pulls the icon up past the tile's top edge. Integer division
            // truncates toward zero, so with baseHeight 1000 this gives -34000 / 720 = -47, not
            // -48.
            layoutParams5.topMargin = -34 * screenScaler.baseHeight / 720;
            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) bottomImages[0].getLayoutParams();
            layoutParams6.width = 130 * screenScaler.baseHeight / 720;
            layoutParams6.height = 56 * screenScaler.baseHeight / 720;
            layoutParams6.topMargin = 46 * screenScaler.baseHeight / 720;

        }


        {
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) cardIcons[1].getLayoutParams();
            layoutParams5.width = 103 * screenScaler.baseHeight / 720;
            layoutParams5.height = 98 * screenScaler.baseHeight / 720;
            layoutParams5.topMargin = -34 * screenScaler.baseHeight / 720;
            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) bottomImages[1].getLayoutParams();
            layoutParams6.width = 131 * screenScaler.baseHeight / 720;
            layoutParams6.height = 86 * screenScaler.baseHeight / 720;
            layoutParams6.topMargin = 40 * screenScaler.baseHeight / 720;
            layoutParams6.leftMargin = 10 * screenScaler.baseHeight / 720;
        }

        {
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) cardIcons[2].getLayoutParams();
            layoutParams5.width = 170 * screenScaler.baseHeight / 720;
            layoutParams5.height = 158 * screenScaler.baseHeight / 720;
            layoutParams5.topMargin = -34 * screenScaler.baseHeight / 720;
            layoutParams5.leftMargin = -28 * screenScaler.baseHeight / 720;

            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) bottomImages[2].getLayoutParams();
            layoutParams6.width = 136 * screenScaler.baseHeight / 720;
            layoutParams6.height = 89 * screenScaler.baseHeight / 720;
            layoutParams6.topMargin = 40 * screenScaler.baseHeight / 720;
            layoutParams6.leftMargin = 20 * screenScaler.baseHeight / 720;
        }

        {
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) cardIcons[3].getLayoutParams();
            layoutParams5.width = 144 * screenScaler.baseHeight / 720;
            layoutParams5.height = 128 * screenScaler.baseHeight / 720;
            layoutParams5.topMargin = -34 * screenScaler.baseHeight / 720;
            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) bottomImages[3].getLayoutParams();
            layoutParams6.width = 141 * screenScaler.baseHeight / 720;
            layoutParams6.height = 94 * screenScaler.baseHeight / 720;
            layoutParams6.topMargin = 40 * screenScaler.baseHeight / 720;

        }

        {
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) cardIcons[4].getLayoutParams();
            layoutParams5.width = 210 * screenScaler.baseHeight / 720;
            layoutParams5.height = 151 * screenScaler.baseHeight / 720;
            layoutParams5.topMargin = 30 * screenScaler.baseHeight / 720;
            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) bottomImages[4].getLayoutParams();
            layoutParams6.width = 118 * screenScaler.baseHeight / 720;
            layoutParams6.height = 92 * screenScaler.baseHeight / 720;
            layoutParams6.topMargin = 40 * screenScaler.baseHeight / 720;
        }

        {
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) cardIcons[5].getLayoutParams();
            layoutParams5.width = 132 * screenScaler.baseHeight / 720;
            layoutParams5.height = 174 * screenScaler.baseHeight / 720;
            layoutParams5.leftMargin = -12 * screenScaler.baseHeight / 720;

            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) bottomImages[5].getLayoutParams();
            layoutParams6.width = 209 * screenScaler.baseHeight / 720;
            layoutParams6.height = 63 * screenScaler.baseHeight / 720;
            layoutParams6.topMargin = 30 * screenScaler.baseHeight / 720;
        }

        {
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) cardIcons[6].getLayoutParams();
            layoutParams5.width = 106 * screenScaler.baseHeight / 720;
            layoutParams5.height = 76 * screenScaler.baseHeight / 720;
            layoutParams5.topMargin = -44 * screenScaler.baseHeight / 720;
            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) bottomImages[6].getLayoutParams();
            layoutParams6.width = 146 * screenScaler.baseHeight / 720;
            layoutParams6.height = 93 * screenScaler.baseHeight / 720;
            layoutParams6.topMargin = 40 * screenScaler.baseHeight / 720;
        }

        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bonusBoxFrame.getLayoutParams();
            layoutParams.topMargin = scaleToScreenHeight(30);

            FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) badgeIcon.getLayoutParams();
            layoutParams7.width = screenScaler.scaleWidth(197);
            layoutParams7.height = scaleToScreenHeight(128);

            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) bonusFrame.getLayoutParams();
            layoutParams2.width = screenScaler.scaleWidth(172);
            layoutParams2.height = scaleToScreenHeight(78);
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) cardImage.getLayoutParams();
            layoutParams3.width = screenScaler.scaleWidth(56);
            layoutParams3.height = scaleToScreenHeight(63);
            layoutParams3.leftMargin = screenScaler.scaleWidth(8);
            layoutParams3.topMargin = scaleToScreenHeight(4);

            FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) gemsText.getLayoutParams();
            layoutParams4.width = screenScaler.scaleWidth(92);
            layoutParams4.height = scaleToScreenHeight(47);
            layoutParams4.leftMargin = screenScaler.scaleWidth(36);
            gemsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(24f));
            gemsText.setTypeface(FontLoader.boldFont);

            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) statusText.getLayoutParams();
            layoutParams5.width = scaleToScreenHeight(40);
            layoutParams5.height = scaleToScreenHeight(45);
            layoutParams5.topMargin = scaleToScreenHeight(-10);
            layoutParams5.rightMargin = screenScaler.scaleWidth(-2);
            statusText.setPadding(0, 0, 0, scaleToScreenHeight(10));
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(25f));
            statusText.setTypeface(FontLoader.boldFont);

            gemsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(25f));
            gemsText.setTypeface(FontLoader.boldFont);
            bonusBoxFrame.setOnClickListener(this);
            bonusFrame.setOnClickListener(this);
            badgeIcon.setOnClickListener(this);
            cardImage.setOnClickListener(this);
            gemsText.setOnClickListener(this);
        }

        //magic box
        {
            bottomContainer = (FrameLayout) findViewById(R.id.magic_box_frm);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
            layoutParams.topMargin = scaleToScreenHeight(30);

            cardImage2 = (ImageView) findViewById(R.id.magic_box_glow_out);
            FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) cardImage2.getLayoutParams();
            layoutParams7.width = screenScaler.scaleWidth(197);
            layoutParams7.height = scaleToScreenHeight(128);

            headerLayout = (RelativeLayout) findViewById(R.id.magic_box_rel);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) headerLayout.getLayoutParams();
            layoutParams2.width = screenScaler.scaleWidth(172);
            layoutParams2.height = scaleToScreenHeight(78);
            collectIcon = (ImageView) findViewById(R.id.icon_magic_box);
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) collectIcon.getLayoutParams();
            layoutParams3.width = screenScaler.scaleWidth(80);
            layoutParams3.height = scaleToScreenHeight(64);
            layoutParams3.leftMargin = screenScaler.scaleWidth(2);
            layoutParams3.topMargin = scaleToScreenHeight(4);


            arrowImage = (ImageView) findViewById(R.id.magic_box_txt);
            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) arrowImage.getLayoutParams();
            layoutParams4.width = screenScaler.scaleWidth(88);
            layoutParams4.height = scaleToScreenHeight(42);
            layoutParams4.leftMargin = screenScaler.scaleWidth(-6);
            layoutParams4.topMargin = scaleToScreenHeight(6);

            timerLabel = (TextView) findViewById(R.id.magic_timer);
            RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) timerLabel.getLayoutParams();
            layoutParams5.width = screenScaler.scaleWidth(62);
            layoutParams5.height = scaleToScreenHeight(18);
            layoutParams5.leftMargin = screenScaler.scaleWidth(10);
            layoutParams5.topMargin = scaleToScreenHeight(4);
            timerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(14f));
            timerLabel.setTypeface(FontLoader.boldFont);
            bottomContainer.setOnClickListener(this);
            collectIcon.setOnClickListener(this);
            arrowImage.setOnClickListener(this);
            timerLabel.setOnClickListener(this);
            cardImage2.setOnClickListener(this);
            headerLayout.setOnClickListener(this);
            collectIcon.setOnClickListener(this);
        }

        // lotto
        {
            // glowIcon is assigned inside the cast expression, so it is set before the listener
            // line below. Its parent must be a LinearLayout.
            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams)
                    ((glowIcon = findViewById(R.id.lotto_land)).getLayoutParams());
            layoutParams6.height = layoutParams6.width = scaleToScreenHeight(255);
            glowIcon.setOnClickListener(this);
        }

        // show the bonus box after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The frame is made visible before its animation starts, so the animation is seen
                // when it plays.
                bonusBoxFrame.setVisibility(View.VISIBLE);
                bonusBoxFrame.startAnimation(bonusBoxAnimation);
                pulseView(badgeIcon, 2000L);

            }
        }, 1000L);
    }

    /**
     * Stores one purchase as a JSON string through PrefrenceManager. isGems is always the opposite
     * of isGold, so exactly one of the two is true. Any reader of this JSON must use the key
     * spellings exactly as written here, including "reciepData" and "reciepSignature". Passing
     * null for a String argument makes org.json leave that key out rather than store a null.
     */
    private void savePurchaseData(String packId, String inapp, String receiptData, String receiptSignature, String orderId, int isPromo, boolean isGold) {
        Logger.log(">>DashBoard  setPackIdData called");
        JSONObject purchaseInfo = new JSONObject();
        try {
            purchaseInfo.put("flag", true);
            purchaseInfo.put("isGold", isGold);
            purchaseInfo.put("isGems", !isGold);
            purchaseInfo.put("packId", packId);
            purchaseInfo.put("inapp", inapp);
            purchaseInfo.put("reciepData", receiptData);
            purchaseInfo.put("reciepSignature", receiptSignature);
            purchaseInfo.put("orderId", orderId);
            purchaseInfo.put("isPromo", isPromo);
            PrefrenceManager.setPurchase(purchaseInfo.toString());
            Logger.log(">>DashBoard  execute " + PrefrenceManager.getPurchase());

        } catch (JSONException e) {
            // On JSONException nothing is stored; the error is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Consumes the given purchase through the static billingClient, which must be non-null. The
     * call is asynchronous: this method returns at once, and the result arrives later in the
     * listener.
     */
    private void consumePurchase(Purchase itemPurchased) {
        Logger.log(">>DashBoard  ConsumePurchased called");
        ConsumeParams.Builder consumeBuilder = ConsumeParams.b();
        consumeBuilder.b(itemPurchased.c());
        ConsumeParams consumeParams = consumeBuilder.a();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                billingResult.a();
            }
        };
        billingClient.consumeAsync(consumeParams, listener);

    }
}
