package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.billingclient.api.h_2;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.Typewriter;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Main lobby screen. It handles its own clicks and touches through onClick and onTouch, and also
 * implements Typewriter.TypewriterCallback and h_2.
 */
public class Dashboard extends Activity implements View.OnClickListener,
        Typewriter.TypewriterCallback, h_2, View.OnTouchListener {

    /**
     * Static, so all Dashboard instances share these fields. Each setupViews call overwrites them
     * with the current activity's views.
     */
    static FrameLayout rateUsFrame;
    static FrameLayout specialDealFrame;
    static RelativeLayout specialDealLayout;
    static ImageView specialDealGlow;
    static ImageView specialDealIcon;
    static ImageView specialDealTextImage;
    static TextView specialDealTimer;
    static long defaultDelay = 100L;
    FrameLayout progressFrame;
    RelativeLayout bottomRightLayout;
    TextView starText;
    SeekBar levelSeekBar;
    TextView timeOutText;
    LinearLayout watchVideoLayout;
    FrameLayout magicFrame;
    ImageView watchVideoIcon;
    FrameLayout magicCollectFrame;
    ImageView missionTextImage;
    FrameLayout doubleMagicCollectFrame;
    ImageView coinIcon;
    ImageView magicImage;
    ImageView magicBoxGlow;
    ImageView doubleMagicImage;
    ImageView videoIcon;
    TextView magicTimerText;
    FrameLayout leagueFrame;
    ImageView leagueGlow;
    ImageView eventButton;
    ImageView eventIcon;
    TextView leagueTimer;
    FrameLayout introFrame;
    FrameLayout vipFrame;
    ImageView girlLeft;
    CountDownTimer countDownTimer;
    ImageView vipGlow;
    ImageView girlRight;
    ImageView vipIcon;
    Typewriter toolTipLeft;
    ImageView infoIcon;
    Typewriter toolTipRight;
    ImageView vipLevelImage;
    FrameLayout nextButtonFrame;
    SeekBar vipSeekBar;
    FrameLayout nextButtonFrame1;
    FrameLayout innerRateUsFrame;
    ImageView nextGlow;
    ImageView rateUsGlow;
    ImageView nextGlow1;
    ImageView rateUsIcon;
    TextView nextButton;
    TextView rateUsText;
    TextView nextButton1;
    RelativeLayout topBar;
    FrameLayout skipFrame;
    TextView skipText;
    TextView dailyHighlight;
    FrameLayout missionFrame;
    RelativeLayout missionLayout;
    FrameLayout transFrame;
    ImageView missionTag;
    ImageView themeArrow;
    TextView missionTimer;
    ImageView cardArrow;
    RelativeLayout goldFrame;
    SeekBar missionSeekBar;
    ImageView themeGlow;
    ImageView goldIcon;
    TextView completedText;
    RelativeLayout dailySpinLayout;
    TextView goldText;
    RelativeLayout gemsFrame;
    ImageView outerSpin;
    ImageView gemsIcon;
    ImageView innerSpin;
    TextView winText;
    TextView dailySpinTimer;
    TextView gemsText;
    RelativeLayout cardTray;
    CircleImageView userImage;
    TextView userName;
    TextView userLevel;
    TextView buddiesCounter;
    TextView messageCounter;
    TextView questClaimCounter;
    TextView themeNumber;
    ImageView moreCard;
    /**
     * Each array's length decides how many numbered views setupViews looks up. The layout must
     * define an id for every index.
     */
    ImageView[] storeInfoIcons = new ImageView[2];
    /**
     * menuFrames and menuIcons share one loop index bounded by menuFrames.length, so their lengths
     * must stay equal.
     */
    FrameLayout[] menuFrames = new FrameLayout[5];
    ImageView[] menuIcons = new ImageView[5];
    /**
     * The left-item loop runs to leftItemIcons.length and also indexes leftItemLayouts and
     * leftItemTexts, so all three must be the same length.
     */
    RelativeLayout[] leftItemLayouts = new RelativeLayout[3];
    ImageView[] leftItemIcons = new ImageView[3];
    TextView[] leftItemTexts = new TextView[3];
    /**
     * Shared scaler instance. Its screenHeight must be set before setupViews runs.
     */
    AppUtils screenScaler = AppUtils.getInstance();
    /**
     * The intro loop runs to introMainFrames.length and also indexes modeDisplays,
     * introMainImages, introTextIcons, introBootLayouts, introBootValues and potArrows. All seven
     * must be the same length.
     */
    LinearLayout[] modeDisplays = new LinearLayout[2];
    FrameLayout[] introMainFrames = new FrameLayout[2];
    ImageView[] introMainImages = new ImageView[2];
    ImageView[] introTextIcons = new ImageView[2];
    LinearLayout[] introBootLayouts = new LinearLayout[2];
    TextView[] introBootValues = new TextView[2];
    ImageView[] potArrows = new ImageView[2];
    CheckBox[] checkBoxes = new CheckBox[6];
    /**
     * The card loop runs to cardFrames.length and also indexes cardImages, infoTooltips,
     * cardTitles, cardMessages and cardTimers, which must match it.
     */
    FrameLayout[] cardFrames = new FrameLayout[6];
    ImageView[] cardImages = new ImageView[6];
    RelativeLayout[] infoTooltips = new RelativeLayout[6];
    TextView[] cardTitles = new TextView[6];
    TextView[] cardMessages = new TextView[6];
    TextView[] cardTimers = new TextView[6];
    /**
     * The right-item loop runs to rightItemTexts.length and also indexes rightItemIcons.
     */
    TextView[] rightItemTexts = new TextView[3];
    ImageView[] rightItemIcons = new ImageView[3];
    TextView[] videoTexts = new TextView[2];
    ImageView[] doubleLabels = new ImageView[8];

    /**
     * Looks up and sizes every dashboard view, keeps the ones used later in fields, and wires
     * their click and touch listeners. It calls findViewById, so the content view must already be
     * set. Each getLayoutParams() cast must match the type of the view's parent in the layout XML,
     * or it throws ClassCastException. The params are changed in place without setLayoutParams or
     * requestLayout, so they only show up on a layout pass that runs after this method.
     * FontLoader.boldFont is read many times here, so it must be loaded first.
     */
    private void setupViews() {
        ((RelativeLayout.LayoutParams) (topBar = (RelativeLayout) findViewById(R.id.top_bar_frm))
                .getLayoutParams()).height = scaleToScreenHeight(130);
        ((RelativeLayout.LayoutParams) findViewById(R.id.frm_rel).getLayoutParams()).width = screenScaler.scaleWidthPx(320);
        RelativeLayout.LayoutParams ringParams = (RelativeLayout.LayoutParams) findViewById(R.id.user_ring)
                .getLayoutParams();
        // Width and height both come from the height scaler, so the ring stays square on any
        // aspect ratio. Other square items below follow the same rule.
        ringParams.width = ringParams.height = scaleToScreenHeight(111);
        ringParams.leftMargin = screenScaler.scaleWidthPx(6);
        ringParams.bottomMargin = scaleToScreenHeight(10);
        FrameLayout.LayoutParams userImageParams = (FrameLayout.LayoutParams) (userImage = (CircleImageView) findViewById(R.id.user_img))
                .getLayoutParams();
        userImageParams.width = scaleToScreenHeight(98);
        userImageParams.height = scaleToScreenHeight(98);
        userImageParams.bottomMargin = scaleToScreenHeight(4);
        findViewById(R.id.lvl_lin).setPadding(screenScaler.scaleWidthPx(10), 0, 0, 0);
        userName = (TextView) findViewById(R.id.user_name);
        ((LinearLayout.LayoutParams) (userLevel = (TextView) findViewById(R.id.user_level))
                .getLayoutParams()).leftMargin = screenScaler.scaleWidthPx(20);
        // COMPLEX_UNIT_PX treats the size as raw pixels. The value from scaleTextSize is therefore
        // not scaled again by density or the user's font scale. Every setTextSize in this method
        // uses the same unit.
        userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(22.0F));
        userName.setTypeface(FontLoader.boldFont);
        userLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(16.0F));
        userLevel.setTypeface(FontLoader.boldFont);
        ((LinearLayout.LayoutParams) (progressFrame = (FrameLayout) findViewById(R.id.progress_frm))
                .getLayoutParams()).topMargin = scaleToScreenHeight(-6);
        levelSeekBar = (SeekBar) findViewById(R.id.seekBar);
        starText = (TextView) findViewById(R.id.star);
        FrameLayout.LayoutParams levelSeekBarParams = (FrameLayout.LayoutParams) levelSeekBar.getLayoutParams();
        levelSeekBarParams.width = screenScaler.scaleWidthPx(126);
        levelSeekBarParams.height = scaleToScreenHeight(14);
        levelSeekBarParams.leftMargin = screenScaler.scaleWidthPx(18);
        // Consume touches so the progress bar cannot be dragged
        levelSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true marks the touch as handled, so SeekBar's own onTouchEvent never
                // runs and the thumb cannot be dragged. Progress on this bar changes only from
                // code.
                return true;
            }
        });
        FrameLayout.LayoutParams starParams = (FrameLayout.LayoutParams) starText.getLayoutParams();
        starParams.width = scaleToScreenHeight(30);
        starParams.height = scaleToScreenHeight(26);
        LinearLayout.LayoutParams vipLevelParams = (LinearLayout.LayoutParams) (vipLevelImage = (ImageView) findViewById(R.id.vip_lvl_txt))
                .getLayoutParams();
        vipLevelParams.width = screenScaler.scaleWidthPx(68);
        vipLevelParams.height = scaleToScreenHeight(20);
        vipLevelParams.leftMargin = screenScaler.scaleWidthPx(30);
        ((LinearLayout.LayoutParams) (vipFrame = (FrameLayout) findViewById(R.id.vip_frm))
                .getLayoutParams()).topMargin = scaleToScreenHeight(-10);
        vipSeekBar = (SeekBar) findViewById(R.id.seekBar_vip);
        vipGlow = (ImageView) findViewById(R.id.glow);
        vipIcon = (ImageView) findViewById(R.id.ston_vip);
        FrameLayout.LayoutParams vipGlowParams = (FrameLayout.LayoutParams) vipGlow.getLayoutParams();
        vipGlowParams.height = vipGlowParams.width = scaleToScreenHeight(40);
        FrameLayout.LayoutParams vipIconParams = (FrameLayout.LayoutParams) vipIcon.getLayoutParams();
        vipIconParams.height = vipIconParams.width = scaleToScreenHeight(30);
        vipIconParams.leftMargin = screenScaler.scaleWidthPx(6);
        FrameLayout.LayoutParams vipSeekBarParams = (FrameLayout.LayoutParams) vipSeekBar.getLayoutParams();
        vipSeekBarParams.width = screenScaler.scaleWidthPx(126);
        vipSeekBarParams.height = scaleToScreenHeight(14);
        RelativeLayout.LayoutParams infoIconParams = (RelativeLayout.LayoutParams) (infoIcon = (ImageView) findViewById(R.id.ic_info))
                .getLayoutParams();
        infoIconParams.width = infoIconParams.height = scaleToScreenHeight(27);
        infoIconParams.bottomMargin = scaleToScreenHeight(16);
        // Display-only, the same as the level bar.
        vipSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        ((RelativeLayout.LayoutParams) findViewById(R.id.store_rel).getLayoutParams()).topMargin = scaleToScreenHeight(12);
        ((RelativeLayout.LayoutParams) findViewById(R.id.store_lin).getLayoutParams()).bottomMargin = scaleToScreenHeight(10);
        goldFrame = (RelativeLayout) findViewById(R.id.gold_frm);
        goldIcon = (ImageView) findViewById(R.id.gold_icon);
        goldText = (TextView) findViewById(R.id.gold);
        LinearLayout.LayoutParams goldFrameParams = (LinearLayout.LayoutParams) goldFrame.getLayoutParams();
        goldFrameParams.width = screenScaler.scaleWidthPx(190);
        goldFrameParams.height = scaleToScreenHeight(44);
        RelativeLayout.LayoutParams goldIconParams = (RelativeLayout.LayoutParams) goldIcon.getLayoutParams();
        goldIconParams.width = scaleToScreenHeight(52);
        goldIconParams.height = scaleToScreenHeight(61);
        // A negative margin moves the icon 20 (before scaling) left of the frame's start edge, so
        // it overlaps the frame's border.
        goldIconParams.leftMargin = screenScaler.scaleWidthPx(-20);
        ((RelativeLayout.LayoutParams) goldText.getLayoutParams()).rightMargin = screenScaler.scaleWidthPx(34);
        goldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(26.0F));
        goldText.setTypeface(FontLoader.boldFont);
        gemsFrame = (RelativeLayout) findViewById(R.id.gems_frm);
        gemsIcon = (ImageView) findViewById(R.id.gems_icon);
        winText = (TextView) findViewById(R.id.win_txt);
        gemsText = (TextView) findViewById(R.id.gems);
        LinearLayout.LayoutParams gemsFrameParams = (LinearLayout.LayoutParams) gemsFrame.getLayoutParams();
        gemsFrameParams.width = screenScaler.scaleWidthPx(149);
        gemsFrameParams.height = scaleToScreenHeight(44);
        gemsFrameParams.leftMargin = screenScaler.scaleWidthPx(40);
        RelativeLayout.LayoutParams gemsIconParams = (RelativeLayout.LayoutParams) gemsIcon.getLayoutParams();
        gemsIconParams.width = gemsIconParams.height = scaleToScreenHeight(60);
        // Same overlap as the gold icon.
        gemsIconParams.leftMargin = screenScaler.scaleWidthPx(-20);
        ((RelativeLayout.LayoutParams) gemsText.getLayoutParams()).rightMargin = screenScaler.scaleWidthPx(34);
        gemsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(26.0F));
        gemsText.setTypeface(FontLoader.boldFont);
        for (int i = 0; i < storeInfoIcons.length; i++) {
            // Views are found by numbered name, "store_info1" up to the array length.
            // getIdentifier returns 0 for a name the package doesn't define, and nothing here
            // checks for that before getLayoutParams is called. The layout must define every
            // index.
            storeInfoIcons[i] = (ImageView) findViewById(getResources().getIdentifier("store_info" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams storeInfoParams = (RelativeLayout.LayoutParams) storeInfoIcons[i].getLayoutParams();
            storeInfoParams.width = storeInfoParams.height = scaleToScreenHeight(22);
            storeInfoParams.rightMargin = screenScaler.scaleWidthPx(16);
            // GONE, so these icons take no room in the store row until they are shown.
            storeInfoIcons[i].setVisibility(View.GONE);
        }
        LinearLayout topRightLinear = (LinearLayout) findViewById(R.id.top_right_linear);
        ((RelativeLayout.LayoutParams) findViewById(R.id.top_right_linear).getLayoutParams()).rightMargin = screenScaler.scaleWidthPx(10);
        for (int i = 0; i < menuFrames.length; i++) {
            menuFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("frm" + (i + 1), "id", getPackageName()));
            menuIcons[i] = (ImageView) findViewById(getResources().getIdentifier("icon" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams menuFrameParams = (LinearLayout.LayoutParams) menuFrames[i].getLayoutParams();
            menuFrameParams.width = screenScaler.scaleWidthPx(90);
            // Sized straight from screenScaler.screenHeight against a 720 base instead of through
            // scaleToScreenHeight. For a 1080-pixel screen: 1080 * 94 / 720 = 141. If screenHeight
            // is still 0 when this runs, every menu frame gets height 0.
            menuFrameParams.height = screenScaler.screenHeight * 94 / 720;
            menuFrameParams.leftMargin = screenScaler.scaleWidthPx(10);
            FrameLayout.LayoutParams menuIconParams = (FrameLayout.LayoutParams) menuIcons[i].getLayoutParams();
            int screenHeight = screenScaler.screenHeight;
            // Integer math truncates. At height 1080, 54 becomes 81 and 49 becomes 73 (73.5
            // rounded down).
            menuIconParams.width = screenHeight * 54 / 720;
            menuIconParams.height = screenHeight * 49 / 720;
            // Frame and icon both call onClick, so a tap on either part of a menu button reaches
            // it.
            menuFrames[i].setOnClickListener(this);
            menuIcons[i].setOnClickListener(this);
        }
        buddiesCounter = (TextView) findViewById(R.id.buddies_counter_txt);
        messageCounter = (TextView) findViewById(R.id.msg_counter);
        FrameLayout.LayoutParams questCounterParams = (FrameLayout.LayoutParams) (questClaimCounter = (TextView) findViewById(R.id.quest_claim_counter))
                .getLayoutParams();
        questCounterParams.width = scaleToScreenHeight(40);
        questCounterParams.height = scaleToScreenHeight(45);
        questCounterParams.topMargin = scaleToScreenHeight(-10);
        questCounterParams.rightMargin = screenScaler.scaleWidthPx(-2);
        // Bottom padding raises the counter digits inside the 45-high badge.
        questClaimCounter.setPadding(0, 0, 0, scaleToScreenHeight(10));
        questClaimCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(22.0F));
        questClaimCounter.setTypeface(FontLoader.boldFont);
        LinearLayout centerMainLinear = (LinearLayout) findViewById(R.id.center_main_linear);
        HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
        magicTimerText = (TextView) findViewById(R.id.timer_txt);
        ImageView animatedImage = (ImageView) findViewById(R.id.img_animated);
        timeOutText = (TextView) findViewById(R.id.time_out_txt);
        magicFrame = (FrameLayout) findViewById(R.id.magic_frm);
        FrameLayout.LayoutParams magicGlowParams = (FrameLayout.LayoutParams) (magicBoxGlow = (ImageView) findViewById(R.id.magic_box_glow))
                .getLayoutParams();
        magicGlowParams.width = screenScaler.scaleWidthPx(346);
        magicGlowParams.height = scaleToScreenHeight(125);
        magicGlowParams.bottomMargin = scaleToScreenHeight(4);
        ((FrameLayout.LayoutParams) (magicCollectFrame = (FrameLayout) findViewById(R.id.magic_collect))
                .getLayoutParams()).bottomMargin = scaleToScreenHeight(-6);
        FrameLayout.LayoutParams magicImageParams = (FrameLayout.LayoutParams) (magicImage = (ImageView) findViewById(R.id.magic_img))
                .getLayoutParams();
        magicImageParams.width = screenScaler.scaleWidthPx(298);
        magicImageParams.height = scaleToScreenHeight(98);
        ((FrameLayout.LayoutParams) (magicTimerText = (TextView) findViewById(R.id.timer_txt))
                .getLayoutParams()).bottomMargin = scaleToScreenHeight(8);
        magicTimerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(34.0F));
        magicTimerText.setTypeface(FontLoader.boldFont);
        ((FrameLayout.LayoutParams) (doubleMagicCollectFrame = (FrameLayout) findViewById(R.id.double_magic_collect))
                .getLayoutParams()).leftMargin = screenScaler.scaleWidthPx(-6);
        FrameLayout.LayoutParams doubleMagicParams = (FrameLayout.LayoutParams) (doubleMagicImage = (ImageView) findViewById(R.id.double_magic_img))
                .getLayoutParams();
        doubleMagicParams.width = screenScaler.scaleWidthPx(298);
        doubleMagicParams.height = scaleToScreenHeight(98);
        FrameLayout.LayoutParams videoIconParams = (FrameLayout.LayoutParams) (videoIcon = (ImageView) findViewById(R.id.video_icon))
                .getLayoutParams();
        videoIconParams.width = screenScaler.scaleWidthPx(78);
        videoIconParams.height = scaleToScreenHeight(77);
        videoIconParams.topMargin = scaleToScreenHeight(5);
        videoIconParams.rightMargin = screenScaler.scaleWidthPx(20);
        // INVISIBLE keeps the frame's slot in the layout, so showing it later doesn't shift its
        // neighbours. Its listeners are attached now, but it gets no taps while it isn't visible.
        doubleMagicCollectFrame.setVisibility(View.INVISIBLE);
        doubleMagicCollectFrame.setOnClickListener(this);
        doubleMagicImage.setOnClickListener(this);
        videoIcon.setOnClickListener(this);
        rateUsFrame = (FrameLayout) findViewById(R.id.rate_us_frm);
        rateUsGlow = (ImageView) findViewById(R.id.rate_us_glow);
        innerRateUsFrame = (FrameLayout) findViewById(R.id.inner_rate_us_frm);
        // Rate-us views are only looked up here; their sizes come from the layout XML.
        rateUsIcon = (ImageView) findViewById(R.id.icon_rate_us);
        rateUsText = (TextView) findViewById(R.id.rate_us_txt);
        dailyHighlight = (TextView) findViewById(R.id.daily_highlight);
        RelativeLayout.LayoutParams missionFrameParams = (RelativeLayout.LayoutParams) (missionFrame = (FrameLayout) findViewById(R.id.mission_frm))
                .getLayoutParams();
        missionFrameParams.width = screenScaler.scaleWidthPx(173);
        missionFrameParams.height = scaleToScreenHeight(91);
        missionFrameParams.topMargin = scaleToScreenHeight(36);
        FrameLayout.LayoutParams missionLayoutParams = (FrameLayout.LayoutParams) (missionLayout = (RelativeLayout) findViewById(R.id.mission_rel))
                .getLayoutParams();
        missionLayoutParams.width = screenScaler.scaleWidthPx(176);
        missionLayoutParams.height = scaleToScreenHeight(98);
        RelativeLayout.LayoutParams transFrameParams = (RelativeLayout.LayoutParams) (transFrame = (FrameLayout) findViewById(R.id.trans_frm))
                .getLayoutParams();
        transFrameParams.width = screenScaler.scaleWidthPx(146);
        transFrameParams.height = scaleToScreenHeight(32);
        transFrameParams.bottomMargin = scaleToScreenHeight(2);
        FrameLayout.LayoutParams missionTagParams = (FrameLayout.LayoutParams) (missionTag = (ImageView) findViewById(R.id.mission_tag))
                .getLayoutParams();
        missionTagParams.width = screenScaler.scaleWidthPx(132);
        missionTagParams.height = scaleToScreenHeight(38);
        (missionTimer = (TextView) findViewById(R.id.mission_timer))
                .setTypeface(FontLoader.boldFont);
        missionTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(22.0F));
        // INVISIBLE rather than GONE, so the mission tile keeps its size until the timer is shown.
        missionTimer.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams missionSeekBarParams = (RelativeLayout.LayoutParams) (missionSeekBar = (SeekBar) findViewById(R.id.seekBar_mission))
                .getLayoutParams();
        missionSeekBarParams.width = screenScaler.scaleWidthPx(112);
        missionSeekBarParams.height = scaleToScreenHeight(10);
        missionSeekBarParams.bottomMargin = scaleToScreenHeight(-4);
        ((RelativeLayout.LayoutParams) (completedText = (TextView) findViewById(R.id.completed))
                .getLayoutParams()).bottomMargin = scaleToScreenHeight(18);
        completedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(14.0F));
        completedText.setTypeface(FontLoader.boldFont);
        // Display-only, the same as the level and VIP bars.
        missionSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        ((RelativeLayout.LayoutParams) (specialDealFrame = (FrameLayout) findViewById(R.id.special_deal_frm))
                .getLayoutParams()).topMargin = scaleToScreenHeight(30);
        FrameLayout.LayoutParams specialDealGlowParams = (FrameLayout.LayoutParams) (specialDealGlow = (ImageView) findViewById(R.id.glow_special_deal))
                .getLayoutParams();
        specialDealGlowParams.width = screenScaler.scaleWidthPx(197);
        specialDealGlowParams.height = scaleToScreenHeight(128);
        FrameLayout.LayoutParams specialDealLayoutParams = (FrameLayout.LayoutParams) (specialDealLayout = (RelativeLayout) findViewById(R.id.special_deal_rel))
                .getLayoutParams();
        specialDealLayoutParams.width = screenScaler.scaleWidthPx(172);
        specialDealLayoutParams.height = scaleToScreenHeight(78);
        RelativeLayout.LayoutParams specialDealIconParams = (RelativeLayout.LayoutParams) (specialDealIcon = (ImageView) findViewById(R.id.peti))
                .getLayoutParams();
        specialDealIconParams.width = screenScaler.scaleWidthPx(102);
        specialDealIconParams.height = scaleToScreenHeight(71);
        specialDealIconParams.topMargin = scaleToScreenHeight(12);
        RelativeLayout.LayoutParams specialDealTextParams = (RelativeLayout.LayoutParams) (specialDealTextImage = (ImageView) findViewById(R.id.special_deal_txt))
                .getLayoutParams();
        specialDealTextParams.width = screenScaler.scaleWidthPx(84);
        specialDealTextParams.height = scaleToScreenHeight(41);
        specialDealTextParams.topMargin = scaleToScreenHeight(6);
        // Negative left margins pull the deal text and timer back toward the icon.
        specialDealTextParams.leftMargin = screenScaler.scaleWidthPx(-12);
        RelativeLayout.LayoutParams specialDealTimerParams = (RelativeLayout.LayoutParams) (specialDealTimer = (TextView) findViewById(R.id.special_deal_timer))
                .getLayoutParams();
        specialDealTimerParams.width = screenScaler.scaleWidthPx(77);
        specialDealTimerParams.height = scaleToScreenHeight(31);
        specialDealTimerParams.leftMargin = screenScaler.scaleWidthPx(-10);
        specialDealTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(18.0F));
        specialDealTimer.setTypeface(FontLoader.boldFont);
        // All five special-deal views send clicks to onClick, so a tap anywhere on the tile is
        // caught.
        specialDealGlow.setOnClickListener(this);
        specialDealLayout.setOnClickListener(this);
        specialDealIcon.setOnClickListener(this);
        specialDealTextImage.setOnClickListener(this);
        specialDealTimer.setOnClickListener(this);
        for (int i = 0; i < leftItemIcons.length; i++) {
            leftItemLayouts[i] = (RelativeLayout) findViewById(getResources().getIdentifier("linear_p" + (i + 1), "id", getPackageName()));
            leftItemIcons[i] = (ImageView) findViewById(getResources().getIdentifier("icon_txt" + (i + 1), "id", getPackageName()));
            leftItemTexts[i] = (TextView) findViewById(getResources().getIdentifier("txt" + (i + 1), "id", getPackageName()));
            // The third text (i == 2) keeps whatever size the layout XML gives it.
            if (i != 2) {
                RelativeLayout.LayoutParams leftTextParams = (RelativeLayout.LayoutParams) leftItemTexts[i].getLayoutParams();
                leftTextParams.width = screenScaler.scaleWidthPx(114);
                leftTextParams.height = scaleToScreenHeight(50);
            }
            // Bottom padding raises each label inside its 50-high box.
            leftItemTexts[i].setPadding(0, 0, 0, scaleToScreenHeight(6));
            leftItemTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(20.0F));
            leftItemTexts[i].setTypeface(FontLoader.boldFont);
            RelativeLayout.LayoutParams leftItemParams = (RelativeLayout.LayoutParams) leftItemLayouts[i].getLayoutParams();
            // Only the first item gets margin 10; the second and third get 20.
            if (i == 0) {
                leftItemParams.leftMargin = screenScaler.scaleWidthPx(10);
            } else if (i == 1 || i == 2 || i == 4) {
                leftItemParams.leftMargin = screenScaler.scaleWidthPx(20);
            } else if (i == 5) {
                leftItemParams.leftMargin = screenScaler.scaleWidthPx(20);
                leftItemParams.rightMargin = screenScaler.scaleWidthPx(10);
            }
            leftItemTexts[i].setOnClickListener(this);
            leftItemIcons[i].setOnClickListener(this);
        }
        // Each left icon has its own size, so they are set after the loop instead of inside it.
        RelativeLayout.LayoutParams leftIcon1Params = (RelativeLayout.LayoutParams) leftItemIcons[0].getLayoutParams();
        leftIcon1Params.width = screenScaler.scaleWidthPx(107);
        leftIcon1Params.height = scaleToScreenHeight(69);
        RelativeLayout.LayoutParams leftIcon2Params = (RelativeLayout.LayoutParams) leftItemIcons[1].getLayoutParams();
        leftIcon2Params.width = screenScaler.scaleWidthPx(92);
        leftIcon2Params.height = scaleToScreenHeight(70);
        RelativeLayout.LayoutParams leftIcon3Params = (RelativeLayout.LayoutParams) leftItemIcons[2].getLayoutParams();
        leftIcon3Params.width = screenScaler.scaleWidthPx(112);
        leftIcon3Params.height = scaleToScreenHeight(64);
        // The king icon is only sized; no field keeps a reference to it.
        LinearLayout.LayoutParams kingIconParams = (LinearLayout.LayoutParams) findViewById(R.id.icon_king)
                .getLayoutParams();
        kingIconParams.width = screenScaler.scaleWidthPx(34);
        kingIconParams.height = scaleToScreenHeight(29);
        kingIconParams.bottomMargin = scaleToScreenHeight(2);
        LinearLayout themeTextLayout = (LinearLayout) findViewById(R.id.linear_theme_txt);
        RelativeLayout.LayoutParams themeTextParams = (RelativeLayout.LayoutParams) themeTextLayout.getLayoutParams();
        themeTextParams.width = screenScaler.scaleWidthPx(114);
        themeTextParams.height = scaleToScreenHeight(50);
        themeTextParams.topMargin = scaleToScreenHeight(-22);
        themeTextLayout.setPadding(0, 0, 0, scaleToScreenHeight(3));
        themeTextLayout.setOnClickListener(this);
        (themeNumber = (TextView) findViewById(R.id.them_no)).setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(16.0F));
        themeNumber.setTypeface(FontLoader.boldFont);
        RelativeLayout.LayoutParams themeGlowParams = (RelativeLayout.LayoutParams) (themeGlow = (ImageView) findViewById(R.id.theme_Glow))
                .getLayoutParams();
        themeGlowParams.topMargin = scaleToScreenHeight(-20);
        themeGlowParams.width = screenScaler.scaleWidthPx(140);
        themeGlowParams.height = scaleToScreenHeight(88);
        // Intro overlay. The listener set on it further down keeps it tappable so it catches taps.
        introFrame = (FrameLayout) findViewById(R.id.introFrm);
        FrameLayout.LayoutParams skipFrameParams = (FrameLayout.LayoutParams) (skipFrame = (FrameLayout) findViewById(R.id.skip_frm))
                .getLayoutParams();
        skipFrameParams.rightMargin = screenScaler.scaleWidthPx(80);
        skipFrameParams.width = screenScaler.scaleWidthPx(74);
        skipFrameParams.height = scaleToScreenHeight(134);
        (skipText = (TextView) findViewById(R.id.skip_txt)).setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(30.0F));
        skipText.setTypeface(FontLoader.boldFont);
        ((FrameLayout.LayoutParams) findViewById(R.id.mode_linear).getLayoutParams()).topMargin = scaleToScreenHeight(-40);
        // Mode displays start GONE and take no space in the intro row until shown.
        for (int i = 0; i < introMainFrames.length; i++) {
            modeDisplays[i] = (LinearLayout) findViewById(getResources().getIdentifier("mode_display" + (i + 1), "id", getPackageName()));
            ((LinearLayout.LayoutParams) modeDisplays[i].getLayoutParams()).bottomMargin = scaleToScreenHeight(16);
            modeDisplays[i].setVisibility(View.GONE);
            introMainFrames[i] = (FrameLayout) findViewById(getResources()
                    .getIdentifier("intro_main_frm" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams introFrameParams = (LinearLayout.LayoutParams) introMainFrames[i].getLayoutParams();
            // Intro frames are square, both sides scaled by height.
            introFrameParams.width = introFrameParams.height = scaleToScreenHeight(255);
            introMainImages[i] = (ImageView) findViewById(getResources()
                    .getIdentifier("intro_main_img" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams introImageParams = (FrameLayout.LayoutParams) introMainImages[i].getLayoutParams();
            introImageParams.width = scaleToScreenHeight(104);
            introImageParams.height = scaleToScreenHeight(93);
            introImageParams.topMargin = scaleToScreenHeight(-34);
            introTextIcons[i] = (ImageView) findViewById(getResources()
                    .getIdentifier("intro_txt_icon" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams introTextIconParams = (FrameLayout.LayoutParams) introTextIcons[i].getLayoutParams();
            introTextIconParams.width = scaleToScreenHeight(130);
            introTextIconParams.height = scaleToScreenHeight(56);
            introTextIconParams.leftMargin = scaleToScreenHeight(10);
            introTextIconParams.topMargin = scaleToScreenHeight(40);
            introBootLayouts[i] = (LinearLayout) findViewById(getResources().getIdentifier("intro_boot" + (i + 1), "id", getPackageName()));
            LinearLayout.LayoutParams introBootParams = (LinearLayout.LayoutParams) introBootLayouts[i].getLayoutParams();
            introBootParams.width = screenScaler.scaleWidthPx(250);
            introBootParams.height = scaleToScreenHeight(54);
            // Top padding pushes the boot row's contents down 10 (before height scaling).
            introBootLayouts[i].setPadding(0, scaleToScreenHeight(10), 0, 0);
            LinearLayout.LayoutParams introChipsParams = (LinearLayout.LayoutParams) findViewById(getResources()
                    .getIdentifier("intro_chips" + (i + 1), "id", getPackageName())).getLayoutParams();
            introChipsParams.width = screenScaler.scaleWidthPx(42);
            introChipsParams.height = scaleToScreenHeight(37);
            introBootValues[i] = (TextView) findViewById(getResources()
                    .getIdentifier("intro_boot_value" + (i + 1), "id", getPackageName()));
            ((LinearLayout.LayoutParams) introBootValues[i].getLayoutParams()).leftMargin = screenScaler.scaleWidthPx(10);
            introBootValues[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(25.0F));
            introBootValues[i].setTypeface(FontLoader.boldFont);
            potArrows[i] = (ImageView) findViewById(getResources().getIdentifier("pot_arrow" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams potArrowParams = (FrameLayout.LayoutParams) potArrows[i].getLayoutParams();
            potArrowParams.width = screenScaler.scaleWidthPx(74);
            potArrowParams.height = scaleToScreenHeight(134);
            // Index 0 is placed at 90 and index 1 at 350 (both before width scaling).
            potArrowParams.leftMargin = screenScaler.scaleWidthPx(i == 0 ? 90 : 350);
            potArrowParams.topMargin = scaleToScreenHeight(240);
        }
        skipFrame.setOnClickListener(this);
        magicCollectFrame.setOnClickListener(this);
        magicImage.setOnClickListener(this);
        magicTimerText.setOnClickListener(this);
        // Disabled views still take taps but don't call performClick. The magic collect area
        // therefore stays inert, and taps don't fall through to views beneath, until it is
        // enabled.
        magicCollectFrame.setEnabled(false);
        magicImage.setEnabled(false);
        magicTimerText.setEnabled(false);
        // Swallow clicks so they don't reach the views under the intro overlay
        introFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        FrameLayout.LayoutParams themeArrowParams = (FrameLayout.LayoutParams) (themeArrow = (ImageView) findViewById(R.id.theme_arrow))
                .getLayoutParams();
        themeArrowParams.width = screenScaler.scaleWidthPx(74);
        themeArrowParams.height = scaleToScreenHeight(134);
        themeArrowParams.leftMargin = screenScaler.scaleWidthPx(310);
        themeArrowParams.topMargin = scaleToScreenHeight(160);
        FrameLayout.LayoutParams cardArrowParams = (FrameLayout.LayoutParams) (cardArrow = (ImageView) findViewById(R.id.card_arrow3))
                .getLayoutParams();
        cardArrowParams.width = screenScaler.scaleWidthPx(74);
        cardArrowParams.height = scaleToScreenHeight(134);
        cardArrowParams.leftMargin = screenScaler.scaleWidthPx(140);
        FrameLayout.LayoutParams girlLeftParams = (FrameLayout.LayoutParams) (girlLeft = (ImageView) findViewById(R.id.girl_left))
                .getLayoutParams();
        girlLeftParams.width = screenScaler.scaleWidthPx(232);
        girlLeftParams.height = scaleToScreenHeight(351);
        FrameLayout.LayoutParams toolTipLeftParams = (FrameLayout.LayoutParams) (toolTipLeft = (Typewriter) findViewById(R.id.tool_tip_left))
                .getLayoutParams();
        toolTipLeftParams.width = screenScaler.scaleWidthPx(380);
        toolTipLeftParams.leftMargin = screenScaler.scaleWidthPx(200);
        toolTipLeftParams.topMargin = scaleToScreenHeight(-60);
        // The left tooltip has the wider padding (30) on its left; toolTipRight mirrors it with 30
        // on its right.
        toolTipLeft.setPadding(screenScaler.scaleWidthPx(30), scaleToScreenHeight(10), screenScaler.scaleWidthPx(10), scaleToScreenHeight(10));
        toolTipLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(22.0F));
        toolTipLeft.setTypeface(FontLoader.boldFont);
        FrameLayout.LayoutParams girlRightParams = (FrameLayout.LayoutParams) (girlRight = (ImageView) findViewById(R.id.girl_right))
                .getLayoutParams();
        girlRightParams.width = screenScaler.scaleWidthPx(232);
        girlRightParams.height = scaleToScreenHeight(351);
        FrameLayout.LayoutParams toolTipRightParams = (FrameLayout.LayoutParams) (toolTipRight = (Typewriter) findViewById(R.id.tool_tip_right))
                .getLayoutParams();
        toolTipRightParams.width = screenScaler.scaleWidthPx(296);
        toolTipRightParams.rightMargin = screenScaler.scaleWidthPx(220);
        toolTipRightParams.topMargin = scaleToScreenHeight(-100);
        toolTipRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(22.0F));
        toolTipRight.setTypeface(FontLoader.boldFont);
        toolTipRight.setPadding(screenScaler.scaleWidthPx(10), scaleToScreenHeight(10), screenScaler.scaleWidthPx(30), scaleToScreenHeight(10));
        FrameLayout.LayoutParams nextButtonFrameParams = (FrameLayout.LayoutParams) (nextButtonFrame = (FrameLayout) findViewById(R.id.frm_next_btn))
                .getLayoutParams();
        nextButtonFrameParams.rightMargin = screenScaler.scaleWidthPx(80);
        nextButtonFrameParams.bottomMargin = scaleToScreenHeight(50);
        FrameLayout.LayoutParams nextGlowParams = (FrameLayout.LayoutParams) (nextGlow = (ImageView) findViewById(R.id.next_glow))
                .getLayoutParams();
        nextGlowParams.width = screenScaler.scaleWidthPx(220);
        nextGlowParams.height = scaleToScreenHeight(106);
        FrameLayout.LayoutParams nextButtonParams = (FrameLayout.LayoutParams) (nextButton = (TextView) findViewById(R.id.btn_next))
                .getLayoutParams();
        nextButtonParams.width = screenScaler.scaleWidthPx(180);
        nextButtonParams.height = scaleToScreenHeight(66);
        nextButtonParams.bottomMargin = scaleToScreenHeight(-4);
        // Bottom padding of 12 lifts the label inside its 66-high button.
        nextButton.setPadding(0, 0, 0, scaleToScreenHeight(12));
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(28.0F));
        nextButton.setTypeface(FontLoader.boldFont);
        // A second Next button, anchored by a left margin where the first one uses a right margin.
        FrameLayout.LayoutParams nextButtonFrame1Params = (FrameLayout.LayoutParams) (nextButtonFrame1 = (FrameLayout) findViewById(R.id.frm_next_btn1))
                .getLayoutParams();
        nextButtonFrame1Params.leftMargin = screenScaler.scaleWidthPx(20);
        nextButtonFrame1Params.bottomMargin = scaleToScreenHeight(70);
        FrameLayout.LayoutParams nextGlow1Params = (FrameLayout.LayoutParams) (nextGlow1 = (ImageView) findViewById(R.id.next_glow1))
                .getLayoutParams();
        nextGlow1Params.width = screenScaler.scaleWidthPx(220);
        nextGlow1Params.height = scaleToScreenHeight(106);
        FrameLayout.LayoutParams nextButton1Params = (FrameLayout.LayoutParams) (nextButton1 = (TextView) findViewById(R.id.btn_next1))
                .getLayoutParams();
        nextButton1Params.width = screenScaler.scaleWidthPx(180);
        nextButton1Params.height = scaleToScreenHeight(66);
        nextButton1Params.bottomMargin = scaleToScreenHeight(-4);
        // Same padding as the first Next button, so both labels line up.
        nextButton1.setPadding(0, 0, 0, scaleToScreenHeight(12));
        nextButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(28.0F));
        nextButton1.setTypeface(FontLoader.boldFont);
        // From here on, the top-bar pieces (avatar, gold, gems, VIP, info, mission) all send
        // clicks to this activity's onClick.
        userImage.setOnClickListener(this);
        goldText.setOnClickListener(this);
        goldFrame.setOnClickListener(this);
        goldIcon.setOnClickListener(this);
        gemsText.setOnClickListener(this);
        gemsFrame.setOnClickListener(this);
        gemsIcon.setOnClickListener(this);
        vipIcon.setOnClickListener(this);
        vipFrame.setOnClickListener(this);
        vipLevelImage.setOnClickListener(this);
        vipSeekBar.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        missionFrame.setOnClickListener(this);
        missionLayout.setOnClickListener(this);
        missionSeekBar.setOnClickListener(this);
        completedText.setOnClickListener(this);
        // League views get sizes and listeners below; the timer uses the smallest text here (11).
        leagueFrame = (FrameLayout) findViewById(R.id.league_frm);
        leagueGlow = (ImageView) findViewById(R.id.league_glow);
        eventButton = (ImageView) findViewById(R.id.btn_event);
        eventIcon = (ImageView) findViewById(R.id.event_icon);
        (leagueTimer = (TextView) findViewById(R.id.league_timer)).setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(11.0F));
        leagueTimer.setTypeface(FontLoader.boldFont);
        FrameLayout.LayoutParams leagueGlowParams = (FrameLayout.LayoutParams) leagueGlow.getLayoutParams();
        leagueGlowParams.width = screenScaler.scaleWidthPx(346);
        leagueGlowParams.height = scaleToScreenHeight(125);
        FrameLayout.LayoutParams eventButtonParams = (FrameLayout.LayoutParams) eventButton.getLayoutParams();
        eventButtonParams.width = screenScaler.scaleWidthPx(298);
        eventButtonParams.height = scaleToScreenHeight(98);
        FrameLayout.LayoutParams eventIconParams = (FrameLayout.LayoutParams) eventIcon.getLayoutParams();
        eventIconParams.width = scaleToScreenHeight(203);
        eventIconParams.height = scaleToScreenHeight(141);
        FrameLayout.LayoutParams leagueTimerParams = (FrameLayout.LayoutParams) leagueTimer.getLayoutParams();
        leagueTimerParams.width = screenScaler.scaleWidthPx(62);
        leagueTimerParams.height = scaleToScreenHeight(16);
        // Top margin moves the timer down onto the event button.
        leagueTimerParams.topMargin = scaleToScreenHeight(28);
        leagueGlow.setOnClickListener(this);
        eventButton.setOnClickListener(this);
        eventIcon.setOnClickListener(this);
        RelativeLayout.LayoutParams dailySpinParams = (RelativeLayout.LayoutParams) (dailySpinLayout = (RelativeLayout) findViewById(R.id.daily_spin_rel))
                .getLayoutParams();
        dailySpinParams.width = screenScaler.scaleWidthPx(173);
        dailySpinParams.height = scaleToScreenHeight(88);
        dailySpinParams.bottomMargin = scaleToScreenHeight(10);
        RelativeLayout.LayoutParams outerSpinParams = (RelativeLayout.LayoutParams) (outerSpin = (ImageView) findViewById(R.id.outer_spin))
                .getLayoutParams();
        outerSpinParams.width = outerSpinParams.height = scaleToScreenHeight(88);
        RelativeLayout.LayoutParams innerSpinParams = (RelativeLayout.LayoutParams) (innerSpin = (ImageView) findViewById(R.id.inner_spin))
                .getLayoutParams();
        innerSpinParams.width = innerSpinParams.height = scaleToScreenHeight(88);
        // Only sized here; the lucky-spin text image has no field and no listener.
        RelativeLayout.LayoutParams luckySpinTextParams = (RelativeLayout.LayoutParams) ((ImageView) findViewById(R.id.lucky_spin_txt))
                .getLayoutParams();
        luckySpinTextParams.width = screenScaler.scaleWidthPx(110);
        luckySpinTextParams.height = scaleToScreenHeight(30);
        RelativeLayout.LayoutParams dailySpinTimerParams = (RelativeLayout.LayoutParams) (dailySpinTimer = (TextView) findViewById(R.id.daily_spin_timer))
                .getLayoutParams();
        dailySpinTimerParams.width = screenScaler.scaleWidthPx(68);
        dailySpinTimerParams.height = scaleToScreenHeight(22);
        dailySpinTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(12.0F));
        dailySpinTimer.setTypeface(FontLoader.boldFont);
        // The spin background is only sized; nothing else uses it here.
        RelativeLayout.LayoutParams dailySpinBackParams = (RelativeLayout.LayoutParams) findViewById(R.id.daily_spin_back)
                .getLayoutParams();
        dailySpinBackParams.width = screenScaler.scaleWidthPx(128);
        dailySpinBackParams.height = scaleToScreenHeight(54);
        for (int i = 0; i < checkBoxes.length; i++) {
            checkBoxes[i] = (CheckBox) findViewById(getResources().getIdentifier("check" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams checkParams = (RelativeLayout.LayoutParams) checkBoxes[i].getLayoutParams();
            checkParams.height = checkParams.width = scaleToScreenHeight(13);
            checkParams.topMargin = scaleToScreenHeight(4);
            // Index 0–2 gets a left margin of 6 and no right margin; index 3–5 gets a right margin
            // of 6 and no left margin.
            checkParams.leftMargin = screenScaler.scaleWidthPx(i < 3 ? 6 : 0);
            checkParams.rightMargin = screenScaler.scaleWidthPx(i >= 3 ? 6 : 0);
            // Disabled so a tap cannot toggle the box. The checked state is set only from code.
            checkBoxes[i].setEnabled(false);
        }
        // The whole daily-spin tile, both spin images and the timer all route to onClick.
        dailySpinLayout.setOnClickListener(this);
        outerSpin.setOnClickListener(this);
        innerSpin.setOnClickListener(this);
        dailySpinTimer.setOnClickListener(this);
        (cardTray = (RelativeLayout) findViewById(R.id.card_trey)).setVisibility(View.GONE);
        // The tray image is sized even though the tray itself starts GONE. The size is already set
        // when the tray is first shown.
        RelativeLayout.LayoutParams trayImageParams = (RelativeLayout.LayoutParams) findViewById(R.id.trey_img)
                .getLayoutParams();
        trayImageParams.width = screenScaler.scaleWidthPx(425);
        trayImageParams.height = scaleToScreenHeight(50);
        for (int i = 0; i < cardFrames.length; i++) {
            cardFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("card_frm" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams cardFrameParams = (RelativeLayout.LayoutParams) cardFrames[i].getLayoutParams();
            cardFrameParams.bottomMargin = scaleToScreenHeight(10);
            // The first card sits flush and every later card is 10 (before width scaling) from the
            // one before it.
            cardFrameParams.leftMargin = screenScaler.scaleWidthPx(i > 0 ? 10 : 0);
            cardFrames[i].setVisibility(View.GONE);
            cardImages[i] = (ImageView) findViewById(getResources().getIdentifier("card_img" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams cardImageParams = (FrameLayout.LayoutParams) cardImages[i].getLayoutParams();
            cardImageParams.width = scaleToScreenHeight(58);
            cardImageParams.height = scaleToScreenHeight(78);
            FrameLayout.LayoutParams cardInfoParams = (FrameLayout.LayoutParams) findViewById(getResources()
                    .getIdentifier("card_info" + (i + 1), "id", getPackageName())).getLayoutParams();
            // The info badge is pushed up 6 and right 4 past the card image's corner.
            cardInfoParams.width = scaleToScreenHeight(16);
            cardInfoParams.height = scaleToScreenHeight(17);
            cardInfoParams.topMargin = scaleToScreenHeight(-6);
            cardInfoParams.rightMargin = screenScaler.scaleWidthPx(-4);
            infoTooltips[i] = (RelativeLayout) findViewById(getResources()
                    .getIdentifier("info_tooltip" + (i + 1), "id", getPackageName()));
            FrameLayout.LayoutParams tooltipParams = (FrameLayout.LayoutParams) infoTooltips[i].getLayoutParams();
            tooltipParams.width = screenScaler.scaleWidthPx(171);
            tooltipParams.height = scaleToScreenHeight(88);
            // Negative left, right and top margins move the tooltip past the card frame's edges
            // instead of squeezing it into the 58-wide card image.
            tooltipParams.leftMargin = screenScaler.scaleWidthPx(-154);
            tooltipParams.topMargin = scaleToScreenHeight(-20);
            tooltipParams.rightMargin = screenScaler.scaleWidthPx(-134);
            cardTitles[i] = (TextView) findViewById(getResources().getIdentifier("title" + (i + 1), "id", getPackageName()));
            ((RelativeLayout.LayoutParams) cardTitles[i].getLayoutParams()).topMargin = scaleToScreenHeight(8);
            cardTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(12.0F));
            cardTitles[i].setTypeface(FontLoader.boldFont);
            cardMessages[i] = (TextView) findViewById(getResources().getIdentifier("msg" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams cardMessageParams = (RelativeLayout.LayoutParams) cardMessages[i].getLayoutParams();
            cardMessageParams.rightMargin = screenScaler.scaleWidthPx(16);
            cardMessageParams.leftMargin = screenScaler.scaleWidthPx(6);
            cardMessages[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(10.0F));
            cardMessages[i].setTypeface(FontLoader.boldFont);
            cardTimers[i] = (TextView) findViewById(getResources().getIdentifier("timer" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams cardTimerParams = (RelativeLayout.LayoutParams) cardTimers[i].getLayoutParams();
            cardTimerParams.width = screenScaler.scaleWidthPx(60);
            cardTimerParams.height = scaleToScreenHeight(14);
            cardTimerParams.bottomMargin = scaleToScreenHeight(8);
            cardTimers[i].setPadding(screenScaler.scaleWidthPx(10), 0, 0, 0);
            cardTimers[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(10.0F));
            cardTimers[i].setTypeface(FontLoader.boldFont);
            // Only the card images get the touch listener, so card touches are handled in this
            // class's onTouch, not in onClick.
            cardImages[i].setOnTouchListener(this);
        }
        RelativeLayout.LayoutParams messageLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.msg_rel)
                .getLayoutParams();
        messageLayoutParams.width = screenScaler.scaleWidthPx(420);
        messageLayoutParams.bottomMargin = scaleToScreenHeight(4);
        // Kept only as a local; after this method it is reached only through its click listener.
        TextView normalMessage = (TextView) findViewById(R.id.normal_msg);
        ((RelativeLayout.LayoutParams) normalMessage.getLayoutParams()).bottomMargin = scaleToScreenHeight(2);
        normalMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(18.0F));
        normalMessage.setTypeface(FontLoader.boldFont);
        RelativeLayout.LayoutParams moreCardParams = (RelativeLayout.LayoutParams) (moreCard = (ImageView) findViewById(R.id.more_card))
                .getLayoutParams();
        moreCardParams.width = screenScaler.scaleWidthPx(40);
        moreCardParams.height = scaleToScreenHeight(20);
        moreCardParams.leftMargin = screenScaler.scaleWidthPx(4);
        moreCard.setOnClickListener(this);
        normalMessage.setOnClickListener(this);
        // Labels 0–5 sit inside FrameLayouts and labels 6–7 inside RelativeLayouts. Each case
        // casts to its own parent's params type, so moving a label to another parent means
        // changing its case.
        for (int i = 0; i < doubleLabels.length; i++) {
            doubleLabels[i] = (ImageView) findViewById(getResources().getIdentifier("double_label" + (i + 1), "id", getPackageName()));
            doubleLabels[i].setVisibility(View.GONE);
            switch (i) {
                case 0:
                case 1:
                case 2:
                case 3:
                    {
                        FrameLayout.LayoutParams labelParams = (FrameLayout.LayoutParams) doubleLabels[i].getLayoutParams();
                        labelParams.width = screenScaler.scaleWidthPx(66);
                        labelParams.height = scaleToScreenHeight(69);
                        labelParams.leftMargin = scaleToScreenHeight(30);
                        break;
                    }
                case 4:
                    {
                        FrameLayout.LayoutParams labelParams = (FrameLayout.LayoutParams) doubleLabels[i].getLayoutParams();
                        labelParams.width = screenScaler.scaleWidthPx(66);
                        labelParams.height = scaleToScreenHeight(69);
                        labelParams.leftMargin = scaleToScreenHeight(20);
                        labelParams.topMargin = scaleToScreenHeight(-14);
                        break;
                    }
                case 5:
                    {
                        FrameLayout.LayoutParams labelParams = (FrameLayout.LayoutParams) doubleLabels[i].getLayoutParams();
                        labelParams.width = screenScaler.scaleWidthPx(66);
                        labelParams.height = scaleToScreenHeight(69);
                        labelParams.leftMargin = screenScaler.scaleWidthPx(-16);
                        labelParams.topMargin = scaleToScreenHeight(20);
                        break;
                    }
                case 6:
                    {
                        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) doubleLabels[i]
                                .getLayoutParams();
                        labelParams.width = screenScaler.scaleWidthPx(48);
                        labelParams.height = scaleToScreenHeight(23);
                        break;
                    }
                case 7:
                    {
                        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) doubleLabels[i]
                                .getLayoutParams();
                        labelParams.width = screenScaler.scaleWidthPx(40);
                        labelParams.height = scaleToScreenHeight(42);
                        labelParams.topMargin = scaleToScreenHeight(6);
                        labelParams.leftMargin = screenScaler.scaleWidthPx(4);
                        break;
                    }
                default:
                    break;
            }
        }
        RelativeLayout.LayoutParams watchVideoParams = (RelativeLayout.LayoutParams) (watchVideoLayout = (LinearLayout) findViewById(R.id.watch_video_lin))
                .getLayoutParams();
        watchVideoParams.width = screenScaler.scaleWidthPx(245);
        watchVideoParams.height = scaleToScreenHeight(42);
        watchVideoParams.bottomMargin = scaleToScreenHeight(6);
        // The left-item loop only reaches icon_txt3, so icon_txt4 is set up here as the
        // watch-video icon.
        FrameLayout.LayoutParams watchVideoIconParams = (FrameLayout.LayoutParams) (watchVideoIcon = (ImageView) findViewById(R.id.icon_txt4))
                .getLayoutParams();
        watchVideoIconParams.width = screenScaler.scaleWidthPx(55);
        watchVideoIconParams.height = scaleToScreenHeight(53);
        (missionTextImage = (ImageView) findViewById(R.id.mission_txt)).setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams missionTextParams = (FrameLayout.LayoutParams) missionTextImage.getLayoutParams();
        missionTextParams.width = screenScaler.scaleWidthPx(65);
        missionTextParams.height = scaleToScreenHeight(26);
        missionTextParams.topMargin = scaleToScreenHeight(10);
        // video_txt1 and video_txt2 share one text size and margin.
        for (int i = 0; i < videoTexts.length; i++) {
            videoTexts[i] = (TextView) findViewById(getResources().getIdentifier("video_txt" + (i + 1), "id", getPackageName()));
            ((LinearLayout.LayoutParams) videoTexts[i].getLayoutParams()).leftMargin = screenScaler.scaleWidthPx(6);
            videoTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(20.0F));
            videoTexts[i].setTypeface(FontLoader.boldFont);
        }
        LinearLayout.LayoutParams coinIconParams = (LinearLayout.LayoutParams) (coinIcon = (ImageView) findViewById(R.id.coin_icon))
                .getLayoutParams();
        coinIconParams.width = coinIconParams.height = scaleToScreenHeight(25);
        coinIconParams.leftMargin = screenScaler.scaleWidthPx(4);
        // The watch-video row, its icon, the mission text and the coin all route to onClick.
        watchVideoLayout.setOnClickListener(this);
        watchVideoIcon.setOnClickListener(this);
        missionTextImage.setOnClickListener(this);
        coinIcon.setOnClickListener(this);
        ((RelativeLayout.LayoutParams) (bottomRightLayout = (RelativeLayout) findViewById(R.id.bottom_right_rel))
                .getLayoutParams()).rightMargin = screenScaler.scaleWidthPx(20);
        // The right item containers are not kept; only their margins are set. The first has no
        // left margin and the others get 20.
        for (int i = 0; i < rightItemTexts.length; i++) {
            ((RelativeLayout.LayoutParams) findViewById(getResources().getIdentifier("linear_p_right" + (i + 1), "id",
                    getPackageName())).getLayoutParams()).leftMargin = screenScaler.scaleWidthPx(i == 0 ? 0 : 20);
            rightItemTexts[i] = (TextView) findViewById(getResources().getIdentifier("txt_right" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams rightTextParams = (RelativeLayout.LayoutParams) rightItemTexts[i].getLayoutParams();
            rightTextParams.width = screenScaler.scaleWidthPx(114);
            rightTextParams.height = scaleToScreenHeight(50);
            rightTextParams.topMargin = scaleToScreenHeight(-20);
            // Same label padding as the left items.
            rightItemTexts[i].setPadding(0, 0, 0, scaleToScreenHeight(6));
            rightItemTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(20.0F));
            rightItemTexts[i].setTypeface(FontLoader.boldFont);
            rightItemIcons[i] = (ImageView) findViewById(getResources()
                    .getIdentifier("icon_txt_right" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams rightIconParams = (RelativeLayout.LayoutParams) rightItemIcons[i].getLayoutParams();
            // The three right icons differ only in width (60, 83, 73); all are 68 high.
            if (i == 0) {
                rightIconParams.width = screenScaler.scaleWidthPx(60);
                rightIconParams.height = scaleToScreenHeight(68);
            } else if (i == 1) {
                rightIconParams.width = screenScaler.scaleWidthPx(83);
                rightIconParams.height = scaleToScreenHeight(68);
            } else if (i == 2) {
                rightIconParams.width = screenScaler.scaleWidthPx(73);
                rightIconParams.height = scaleToScreenHeight(68);
            }
            rightItemTexts[i].setOnClickListener(this);
            rightItemIcons[i].setOnClickListener(this);
        }
    }
}
