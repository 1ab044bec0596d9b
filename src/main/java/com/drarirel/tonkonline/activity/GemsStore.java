/*
 * Runs the gems shop screen: it shows six gem packs, prices them through Google Play Billing and
 * starts a purchase when a buy button is tapped. onCreate sizes every view, then loadPackData
 * parses the pack list from the intent's "data" extra into the text views and productIds.
 * connectBilling then queries SKU details through the billingClient that Dashboard holds, and the
 * callback fills in prices and skuDetailsList for the buy buttons to use. Server results arrive as
 * numbered messages on the static messageHandler, which onResume and onPause publish through
 * AppUtils.handler; message 1066 carries the credited gems and opens the purchase dialog. finish
 * dismisses every dialog and nulls messageHandler so delayed work no longer reaches this screen.
 */
package com.drarirel.tonkonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.StoreItem2;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GemsStore extends Activity implements View.OnClickListener {
    FontLoader fontManager;
    SoundManager activityHelper;
    /**
     * Each six-slot view array is indexed by pack position 0 to 5, matching packImages and the
     * order of the server's pack array.
     */
    TextView[]
            tcpTexts = new TextView[6];
    ImageView[]
            goldPackViews = new ImageView[6];
    TextView[]
            chipsTexts = new TextView[6];
    TextView[]
            buyButtons = new TextView[6];
    ImageView
            closeButton,
            titleIcon;

    Dialog
            purchasedDialog;

    AppUtils appManager = AppUtils.getInstance();
    private String logTag = ">>GEMSTORE ";
    /**
     * Price strings, appended in productIds order, only for IDs that the billing query returned.
     */
    ArrayList<String>
            prizeValues = new ArrayList<>();
    /**
     * Stays -1 until a buy button is accepted, then holds that button's position.
     */
    int
            selectedIndex = -1;
    ArrayList<StoreItem2> packList=new ArrayList<>();
    /**
     * Filled by the SKU callback in productIds order, skipping IDs the query did not return; stays
     * empty until that callback runs, which the buy handler checks.
     */
    ArrayList<SkuDetails>
            skuDetailsList = new ArrayList<>();
    String
            passedData;
    int[]
            packImages = {R.drawable.gems_pack1, R.drawable.gems_pack2, R.drawable.gems_pack3, R.drawable.gems_pack4, R.drawable.gems_pack5, R.drawable.gems_pack6};
    LoadingDialog
            loader;
    /**
     * Sized to the server's pack array by loadPackData, and must be set before querySkuDetails
     * turns it into the SKU list.
     */
    String[]
            productIds;
    /**
     * Static so that code outside this instance can post to it; created in onCreate and set to
     * null in finish, so every user must null-check it.
     */
    public static Handler
            messageHandler;
    String
            selectedProductTitle;
    int
            sdkVersion;
    /**
     * Static alert shared with the buy listener, which ignores taps while it is showing.
     */
    static Dialog
            alertDialog;
    /**
     * Time of the last accepted buy tap, in elapsedRealtime milliseconds, used for a 1000 ms
     * debounce.
     */
    long
            lastClickTime = 0;

    /**
     * Sizes all views against a 720-unit design height through scaledSize, with widths from
     * appManager.scaleWidthPx, and fills the six-slot arrays. It must run before loadPackData,
     * which writes text into tcpTexts and chipsTexts.
     */
    private void setupLayout(){
        titleIcon = findViewById(R.id.title_icon);
        titleIcon.setBackgroundResource(R.drawable.txt_gems_store);
        RelativeLayout.LayoutParams titleLP = (RelativeLayout.LayoutParams)titleIcon.getLayoutParams();
        titleLP.width = appManager.scaleWidthPx(508);
        titleLP.height = scaledSize(82);
        titleLP.topMargin = scaledSize(20);

        closeButton = findViewById(R.id.close);
        RelativeLayout.LayoutParams exitLP = (RelativeLayout.LayoutParams)closeButton.getLayoutParams();
        exitLP.width = exitLP.height = scaledSize(90);
        exitLP.rightMargin = appManager.scaleWidthPx(20);
        exitLP.topMargin = scaledSize(20);

        // Views are looked up by generated names, so the layout must define each one. Slot i=0
        // uses "pack1", "tcp_txt1" and "gold_pack1", but "chips_linear7", "chip_icon7", "chips7"
        // and "buy_now7"; slot 5 ends at "6" and "12".
        for(int i=0; i<buyButtons.length; i++){
            View packLinear = findViewById(getResources().getIdentifier("pack"+(i+1), "id", getPackageName()));
            LinearLayout.LayoutParams packLP = (LinearLayout.LayoutParams)packLinear.getLayoutParams();
            packLP.width = appManager.scaleWidthPx(210);
            packLP.height = scaledSize(262);
            // Slots 3 to 5 get a top margin of scaledSize(16); slots 0 to 2 get none.
            packLP.topMargin = scaledSize(i>2?16:0);

            // The remove-ads tag and the sale tag are hidden for every slot.
            View r = findViewById(getResources().getIdentifier("removeads_tag"+(i+1), "id", getPackageName()));
            r.setVisibility(View.GONE);

            tcpTexts[i] = findViewById(getResources().getIdentifier("tcp_txt"+(i+1), "id", getPackageName()));
            RelativeLayout.LayoutParams tcpLP = (RelativeLayout.LayoutParams) tcpTexts[i].getLayoutParams();
            tcpLP.height = scaledSize(40);
            tcpLP.topMargin = scaledSize(2);
            tcpTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(20));
            tcpTexts[i].setTypeface(FontLoader.boldFont);

            goldPackViews[i] = findViewById(getResources().getIdentifier("gold_pack"+(i+1), "id", getPackageName()));
            RelativeLayout.LayoutParams goldpackLP = (RelativeLayout.LayoutParams) goldPackViews[i].getLayoutParams();
            goldpackLP.width = appManager.scaleWidthPx(181);
            goldpackLP.height = scaledSize(120);
            goldPackViews[i].setBackgroundResource(packImages[i]);

            View v = findViewById(getResources().getIdentifier("sale_tag"+(i+1), "id", getPackageName()));
            v.setVisibility(View.GONE);

            View chipsLinear = findViewById(getResources().getIdentifier("chips_linear"+(i+7), "id", getPackageName()));
            RelativeLayout.LayoutParams chipsLP = (RelativeLayout.LayoutParams)chipsLinear.getLayoutParams();
            chipsLP.bottomMargin = scaledSize(4);

            ImageView chipIcon = findViewById(getResources().getIdentifier("chip_icon"+(i+7), "id", getPackageName()));
            chipIcon.setBackgroundResource(R.drawable.ic_gems);
            LinearLayout.LayoutParams chipIconLP = (LinearLayout.LayoutParams)chipIcon.getLayoutParams();
            chipIconLP.width = scaledSize(33);
            chipIconLP.height = scaledSize(25);

            chipsTexts[i] = findViewById(getResources().getIdentifier("chips"+(i+7), "id", getPackageName()));
            LinearLayout.LayoutParams chipsTextLP = (LinearLayout.LayoutParams)chipsTexts[i].getLayoutParams();
            chipsTextLP.leftMargin = appManager.scaleWidthPx(6);
            chipsTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(20));
            chipsTexts[i].setTypeface(FontLoader.boldFont);

            buyButtons[i] = findViewById(getResources().getIdentifier("buy_now"+(i+7), "id", getPackageName()));
            RelativeLayout.LayoutParams btnLP = (RelativeLayout.LayoutParams)buyButtons[i].getLayoutParams();
            btnLP.width = appManager.scaleWidthPx(183);
            btnLP.height = scaledSize(66);
            btnLP.bottomMargin = scaledSize(14);
            buyButtons[i].setPadding(0, 0, 0, scaledSize(14));
            buyButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(24));
            buyButtons[i].setTypeface(FontLoader.boldFont);
            // Copies the loop index into a final local so the click listener keeps its own slot
            // number.
            final int j = i;
            buyButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Drops taps that come within 1000 ms of the last accepted one, and taps made
                    // while the alert is showing; the second case leaves lastClickTime unchanged.
                    // Example: an accepted tap at 5000 ms, then taps at 5600 (ignored) and 6100
                    // (accepted).
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) { return; } else {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            return;
                        } else {
                            lastClickTime = SystemClock.elapsedRealtime();
                        }
                    }
                    activityHelper.playButtonClick();
                    // An empty list means the SKU callback has not run or matched nothing, so the
                    // tap is only reported.
                    if(skuDetailsList.size()==0) {
                        GameEvents.reportException(GemsStore.this, logTag, "onclick-Adapter", null);
                        return;
                    }
                    // The button position is the index into skuDetailsList, whose entries were
                    // appended in productIds order.
                    selectedIndex = j;
                    BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                    builder.setSkuDetails(skuDetailsList.get(selectedIndex));
                    BillingFlowParams billingParams = builder.build();
                    // Launches the Play purchase sheet through Dashboard's shared client. In Play
                    // Billing a response code of 0 is OK, so any other code shows the Google error
                    // alert.
                    int responseCode = Dashboard.billingClient.launchBillingFlow(GemsStore.this,billingParams).getResponseCode();
                    Logger.log(logTag+" responsecode "+responseCode);
                    if (responseCode != 0) {
                        showAlertDialog(getString(R.string.error), getString(R.string.google_err), getString(R.string.btn_ok));
                    } else {
                        // Records the launched pack's product id in AppUtils.themeLink and its
                        // price in selectedProductTitle. Only the flow starts here; the credited
                        // result shown to the user is handled by message 1066.
                        AppUtils.themeLink = packList.get(j).getProductId();
                        selectedProductTitle = skuDetailsList.get(j).getPrice();
                    }
                }});
        }

        // The three "normal_gold_pack" containers get a left margin of 20 scaled units for the
        // first and 40 for the others.
        for(int i=0; i< 3; i++){
            View goldpackLinear = findViewById(getResources().getIdentifier("normal_gold_pack"+(i+1), "id", getPackageName()));
            LinearLayout.LayoutParams gpLP = (LinearLayout.LayoutParams)goldpackLinear.getLayoutParams();
            gpLP.leftMargin = appManager.scaleWidthPx(i>0?40:20);
        }

        TextView bottomLabel = findViewById(R.id.bottom_label);
        RelativeLayout.LayoutParams bottomLabelLP = (RelativeLayout.LayoutParams)bottomLabel.getLayoutParams();
        bottomLabelLP.bottomMargin = scaledSize(8);
        bottomLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(28));
        bottomLabel.setTypeface(FontLoader.boldFont);
        bottomLabel.setVisibility(View.VISIBLE);

        // The close button goes through the activity's own onClick.
        closeButton.setOnClickListener(this);
    }
    /**
     * Requests "inapp" details for every productIds entry. In the callback, an outer loop over
     * productIds and an inner loop over the returned list pair each ID with its detail. Each match
     * sets that slot's button price, appends to prizeValues and skuDetailsList, and stops the
     * inner loop. Slots whose ID was not returned keep their layout text.
     */
    private void querySkuDetails() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // productIds must already be filled by loadPackData, or Arrays.asList throws on null.
        final List<String> skuList = Arrays.asList(productIds);
        params.setSkusList(skuList).setType("inapp");
        Dashboard.billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                Logger.log(logTag + " onSkuDetailsResponse called " + list.toString());
                for (int i = 0; i < productIds.length; i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (productIds[i].equals(list.get(j).getSku())) {
                            prizeValues.add(list.get(j).getPrice());
                            buyButtons[i].setText(list.get(j).getPrice());
                            skuDetailsList.add(list.get(j));
                            break;
                        }
                    }
                }
                Logger.log(logTag + " Prize value " + prizeValues.toString() + " \ndetails " + skuList.toString());
                // After finish sets messageHandler to null the loader is left alone. Otherwise it
                // closes 500 ms after prices arrive.
                if(messageHandler!=null)
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loader.dismiss();
                        }
                    }, 500);
            }
        });

    }

    /**
     * The back key does nothing. The screen closes through the close button or message 1059.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Builds a non-cancelable dialog with five numbers: values[0] from initgems, values[1] from
     * vipgems2, values[2] from vipgems, values[3] from initgems2 and values[4] from totalgems,
     * each passed through formatCompactNumber. It returns at once if one is already showing, so
     * repeated credit messages don't stack dialogs.
     */
    private void showPurchasedDialog(final long initgems, long vipgems, final long vipgems2, final long totalgems, final long initgems2){
        if(purchasedDialog!=null && purchasedDialog.isShowing()) { return; }
        activityHelper.playPopUp();
        purchasedDialog = new Dialog(this, R.style.DailogTheme);
        purchasedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        purchasedDialog.setContentView(R.layout.purchased_gold);
        purchasedDialog.setCancelable(false);
        purchasedDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        ImageView close = purchasedDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams closeLP = (FrameLayout.LayoutParams)close.getLayoutParams();
        closeLP.width = scaledSize(90);
        closeLP.height = scaledSize(94);
        closeLP.topMargin = closeLP.rightMargin = scaledSize(20);

        View background = purchasedDialog.findViewById(R.id.background);
        FrameLayout.LayoutParams backgroundLP = (FrameLayout.LayoutParams)background.getLayoutParams();
        backgroundLP.width = appManager.scaleWidthPx(803);
        backgroundLP.height = scaledSize(603);

        View header = purchasedDialog.findViewById(R.id.header);
        FrameLayout.LayoutParams headerLP = (FrameLayout.LayoutParams)header.getLayoutParams();
        headerLP.width = scaledSize(887);
        headerLP.height = appManager.scaleWidthPx(252);
        headerLP.topMargin = scaledSize(-40);

        TextView msgText = purchasedDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams msgTextLP = (FrameLayout.LayoutParams)msgText.getLayoutParams();
        msgTextLP.topMargin = scaledSize(120);
        msgText.setText("Purchased Gems Was credited on your account.");
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(25));
        msgText.setTypeface(FontLoader.boldFont);

        // Five label images and five value texts, plus four "p" images that are sized only in the
        // first four loop iterations.
        ImageView[] txts = new ImageView[5];
        TextView[] values = new TextView[5];
        ImageView[] points = new ImageView[4];
        for(int i=0; i<5; i++) {
            if(i<4) {
                points[i] = purchasedDialog.findViewById(getResources().getIdentifier("p"+(i+1), "id", getPackageName()));
                RelativeLayout.LayoutParams pointsLP = (RelativeLayout.LayoutParams)points[i].getLayoutParams();
                pointsLP.height = pointsLP.width = scaledSize(36);
                pointsLP.leftMargin = pointsLP.rightMargin = appManager.scaleWidthPx(4);
            }

            txts[i] = purchasedDialog.findViewById(getResources().getIdentifier("txt"+(i+1), "id", getPackageName()));
            values[i] = purchasedDialog.findViewById(getResources().getIdentifier("value"+(i+1), "id", getPackageName()));
            LinearLayout.LayoutParams valueLP = (LinearLayout.LayoutParams)values[i].getLayoutParams();
            valueLP.width = appManager.scaleWidthPx(202);
            valueLP.height = scaledSize(87);
            valueLP.topMargin = scaledSize(10);
            values[i].setPadding(0, 0, 0, scaledSize(10));
            values[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(44));
            values[i].setTypeface(FontLoader.boldFont);

            LinearLayout.LayoutParams txtsLP = (LinearLayout.LayoutParams)txts[i].getLayoutParams();
            // Each label image gets its own width at a shared height of scaledSize(40).
            switch(i) {
                case 0: {
                    txtsLP.width = appManager.scaleWidthPx(181);
                    txtsLP.height = scaledSize(40);
                } break;
                case 1: {
                    txtsLP.width = appManager.scaleWidthPx(70);
                    txtsLP.height = scaledSize(40);
                } break;
                case 2: {
                    txtsLP.width = appManager.scaleWidthPx(90);
                    txtsLP.height = scaledSize(40);
                } break;
                case 3: {
                    txtsLP.width = appManager.scaleWidthPx(112);
                    txtsLP.height = scaledSize(40);
                } break;
                case 4: {
                    txtsLP.width = appManager.scaleWidthPx(126);
                    txtsLP.height = scaledSize(40);
                } break;
            }
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                activityHelper.playButtonClick();
                // Dismisses through PrefrenceManager.dismissDialogSafely rather than calling
                // dismiss directly.
                PrefrenceManager.dismissDialogSafely(purchasedDialog);
            }});

        values[0].setText(PrefrenceManager.formatCompactNumber(initgems));
        values[1].setText(PrefrenceManager.formatCompactNumber(vipgems2));
        values[2].setText(PrefrenceManager.formatCompactNumber(vipgems));
        values[3].setText(PrefrenceManager.formatCompactNumber(initgems2));
        values[4].setText(PrefrenceManager.formatCompactNumber(totalgems));

        LinearLayout lin4 = purchasedDialog.findViewById(R.id.lin4);
        // -1 marks the fourth row as absent, hiding lin4 and the third "p" image. The only caller,
        // message 1066, always passes -1.
        if(initgems2 == -1) {
            lin4.setVisibility(View.GONE);
            points[2].setVisibility(View.GONE);
        }

        purchasedDialog.show();
    }

    /**
     * Creates the handler on the calling thread's looper, which is the main thread because
     * onCreate calls this. Every case returns false.
     */
    private void createMessageHandler() {
        messageHandler = new Handler(new Handler.Callback() {
            @Override public boolean handleMessage(Message msg) {
                switch(msg.what) {
                    // Message 1059 closes the screen through the overridden finish.
                    case 1059: { finish(); return false; }
                    case 1092: {
                        Logger.log(logTag+" SHOWRECONNECTLOADER called");
                        // Message 1092 shows the loader with the reconnecting text.
                        loader.show();
                        loader.setMessage(getString(R.string.reconnecting_msg));
                        return false;
                    }
                    // Messages 1058 and 1067 both just dismiss the loader if it exists.
                    case 1058:
                    case 1067:{
                        if(loader!=null)
                            loader.dismiss();
                        return false;
                    }

                    case 1163: {
                        // Message 1163 shows the warning alert with the bug message.
                        showAlertDialog(getString(R.string.warn_title), getString(R.string.bug_msg), getString(R.string.btn_ok));
                        return false;
                    }

                    // Message 1066 parses msg.obj's string as JSON and reads a "data" object with
                    // isremove, initgems, vipgems, totolgems and price. A missing key throws
                    // JSONException, which is reported, and no dialog appears. Example:
                    // {"isremove":0,"initgems":100,"vipgems":20,"totolgems":120,"price":"0.99"}
                    // shows formatted 100, 20, 0 and 120, with row four hidden.
                    case 1066:{
                        Logger.log(logTag + "HANDLEPAYMENTGOLD called");
                        boolean isRemove;
                        loader.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject object = jsonObject.getJSONObject("data");
                            isRemove = object.getInt("isremove")==1;

                            // isremove equal to 1 turns ads off, but only if they are currently
                            // on.
                            if(PrefrenceManager.getShowAd() && isRemove) {
                                PrefrenceManager.setShowAd(false);
                            }
                            long initgems = object.getLong("initgems");
                            long vipgems = 0;
                            long vipgems2 = object.getLong("vipgems");
                            long totalgems = object.getLong("totolgems");
                            long initgems2 = -1;
                            showPurchasedDialog(initgems, vipgems, vipgems2, totalgems, initgems2);
                            // After the dialog the device joins the FCM topic and reports the
                            // total and the price.
                            FirebaseMessaging.getInstance().subscribeToTopic("PURCHASEDGOLD");
                            AppUtils.sendChipsPurchased(object.getLong("totolgems"), object.getString("price"), "GEMSPURCHASED");
                        } catch (JSONException e) {
                            GameEvents.reportException(GemsStore.this, logTag, "Method-HANDLEPAYMENTGEMS", e);
                            e.printStackTrace();
                        }
                        return false;
                    }
                    default:
                        return false;
                }
            }});
    }

    /**
     * Dismisses any earlier alert first, so at most one of these static alerts is visible. Sizes
     * come from baseHeight * n / 720, the same formula as scaledSize. Example: baseHeight 1080
     * gives a background of 1080*802/720 = 1203 by 1080*449/720 = 673 px, with integer division.
     */
    private void showAlertDialog(String heading, final String message, String btntext) {
        if(alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
        activityHelper.playPopUp();
        alertDialog = new Dialog(this, R.style.DailogTheme);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_popup);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        View background = alertDialog.findViewById(R.id.background);
        FrameLayout.LayoutParams backgroundLP = (FrameLayout.LayoutParams)background.getLayoutParams();
        backgroundLP.width = appManager.baseHeight * 802/720;
        backgroundLP.height = appManager.baseHeight * 449/720;

        TextView title = alertDialog.findViewById(R.id.title);
        FrameLayout.LayoutParams titleLP = (FrameLayout.LayoutParams)title.getLayoutParams();
        titleLP.width = appManager.baseHeight * 515/720;
        titleLP.height = appManager.baseHeight * 122/720;
        // Negative margins lift the title above the background; with baseHeight 1080 this gives
        // -30 px.
        titleLP.topMargin = appManager.baseHeight * (-20)/720;
        title.setPadding(0, 0, 0, appManager.scaleHeightPx(26));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(44));
        title.setTypeface(FontLoader.boldFont);

        ImageView exit = alertDialog.findViewById(R.id.close);
        FrameLayout.LayoutParams exitLP = (FrameLayout.LayoutParams)exit.getLayoutParams();
        exitLP.width = appManager.baseHeight * 70/720;
        exitLP.height = appManager.baseHeight * 70/720;
        exitLP.topMargin = appManager.baseHeight * (-10)/720;

        View centerLinear = alertDialog.findViewById(R.id.center_linear);
        FrameLayout.LayoutParams centerLinearLP = (FrameLayout.LayoutParams)centerLinear.getLayoutParams();
        centerLinearLP.height = appManager.baseHeight * 295/720;
        centerLinearLP.topMargin = appManager.baseHeight * 100/720;

        TextView messageText = alertDialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams messageTextLP = (LinearLayout.LayoutParams)messageText.getLayoutParams();
        messageTextLP.height = appManager.baseHeight * 211/720;
        messageTextLP.width = appManager.baseHeight * 678/720;
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(35));
        messageText.setTypeface(FontLoader.boldFont);

        View buttonLinear = alertDialog.findViewById(R.id.button_linear);
        LinearLayout.LayoutParams buttonLinearLP = (LinearLayout.LayoutParams)buttonLinear.getLayoutParams();
        buttonLinearLP.topMargin = appManager.baseHeight * 10/720;

        TextView yes = alertDialog.findViewById(R.id.yes);
        LinearLayout.LayoutParams yesLP = (LinearLayout.LayoutParams)yes.getLayoutParams();
        yesLP.width = appManager.baseHeight * 183/720;
        yesLP.height = appManager.baseHeight * 76/720;
        yes.setPadding(0, 0, 0, appManager.scaleHeightPx(10));
        yes.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(34));
        yes.setTypeface(FontLoader.boldFont);

        TextView no = alertDialog.findViewById(R.id.no);
        LinearLayout.LayoutParams noLP = (LinearLayout.LayoutParams)no.getLayoutParams();
        noLP.width = appManager.baseHeight * 183/720;
        noLP.height = appManager.baseHeight * 76/720;
        no.setPadding(0, 0, 0, appManager.scaleHeightPx(10));
        no.setTypeface(FontLoader.boldFont);

        // The two branches set the same size, so the button text size does not depend on btntext.
        yes.setText(btntext);
        if(btntext.equals("I Am Back")) {
            yes.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(24));
        } else {
            yes.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(24));
        }

        // The "yes" button only plays the click sound and dismisses the alert.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityHelper.playButtonClick();
                alertDialog.dismiss();
            }
        });

        title.setText(heading);
        messageText.setText(message);
        alertDialog.show();
    }

    /**
     * When Dashboard has no billing client, no query is made. The loader then stays up and
     * skuDetailsList stays empty, so buy taps are only reported.
     */
    private void connectBilling(){
        Logger.log(logTag+" ServiceConnect ");
        if(Dashboard.billingClient==null) return;
        querySkuDetails();
    }

    /**
     * Converts a 720-unit design size to pixels, multiplying before dividing to keep precision.
     * Example: baseHeight 1080 and n = 90 give 135.
     */
    private int scaledSize(int n){ return appManager.baseHeight * n/720; }

    /**
     * Plays the click sound for any view routed here, but only the close id does anything.
     */
    @Override public void onClick(View v) {
        activityHelper.playButtonClick();
        switch(v.getId()) {
            case R.id.close: {
                finish();
                break;
            }
        }
    }

    /**
     * Saves SDK_INT in sdkVersion, which onWindowFocusChanged reads. On API 19 and higher it sets
     * immersive fullscreen flags.
     */
    private void hideSystemUi(){
        Logger.log(logTag+" hideSystemUI calledS");
        if ((sdkVersion = Build.VERSION.SDK_INT) >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN ); // hide status bar
            final View decorView = getWindow().getDecorView();

            // Re-apply immersive mode whenever the status bar comes back.
            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Re-applies the flags only when the fullscreen bit has been cleared,
                            // so other visibility changes don't trigger another call.
                            if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                            {
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN );
                            }
                        }
                    });
        }
    }

    /**
     * Parses passedData's "data" object and its "Gemsstroe" array, and maps the array to
     * StoreItem2 with Gson. Each entry fills productIds and the gem and TCP texts for its slot,
     * and then billing is queried. The array may hold at most six entries because the view arrays
     * have six slots. Example: gems 5000 and vPoint 50 give a formatted 5000 and "+" plus
     * formatted 50 plus " TCP". A JSONException skips connectBilling, so no prices load and the
     * loader stays up.
     */
    private void loadPackData() {
        try {
            JSONObject jsonObject = new JSONObject(passedData).getJSONObject("data");
            JSONArray storeArray = jsonObject.getJSONArray("Gemsstroe");
            productIds = new String[storeArray.length()];
            Gson gson = new Gson();
            packList = gson.fromJson(storeArray.toString(), new TypeToken<List<StoreItem2>>() {}.getType());
            Logger.log(logTag+" list data "+packList.size());
            for(int i=0; i<packList.size(); i++){
                productIds[i] = packList.get(i).getInAppId();

                chipsTexts[i].setText(PrefrenceManager.formatCompactNumber(packList.get(i).getGems()));
                tcpTexts[i].setText("+"+PrefrenceManager.formatCompactNumber(packList.get(i).getVPoint())+" TCP");
            }
            connectBilling();
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "Methos-SetPropareData-Outer", e);
            e.printStackTrace();
        }


    }
    /**
     * The order matters: views are sized before loadPackData writes into them, and messageHandler
     * exists before the SKU callback posts to it.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gemsstore);

        // Replaces the default uncaught-exception handler for all threads in the process with a
        // CrashHandler bound to this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        AppUtils.noOp("GEMSTORE");
        if(PrefrenceManager.getTrackUser()) GameEvents.sendTs(logTag);
        // Stays true until finish resets it.
        AppUtils.isLoading = true;
        activityHelper = SoundManager.getInstance(this);
        loader = new LoadingDialog(this);
        fontManager = new FontLoader(this);
        setupLayout();
        createMessageHandler();

        // These messages reach whichever handlers are registered at this moment. AppUtils.handler
        // only points at this screen's handler after onResume.
        if(AppUtils.handler != null)
            AppUtils.handler.sendEmptyMessage(1058);
        if(Dashboard.uiHandler != null)
            Dashboard.uiHandler.sendEmptyMessage(1058);

        Intent intent = getIntent();
        if(intent!=null){
            // passedData stays null when the intent is null or has no "data" extra.
            passedData = intent.getStringExtra("data");
            Logger.log(logTag+"Adapater data "+passedData);
        }
        // Shown before loading starts. It is dismissed 500 ms after the SKU callback, or by
        // message 1058 or 1067.
        loader.show();
        loader.setMessage("Please Wait...");
        loadPackData();
        hideSystemUi();
    }

    @Override protected void onDestroy() { super.onDestroy(); }

    /**
     * Makes this screen the target of AppUtils.handler and PopupDialogs, then marks the session
     * active.
     */
    @Override protected void onResume() {
        super.onResume();
        AppUtils.handler = messageHandler;
        PopupDialogs.activity = GemsStore.this;
        PopupDialogs.context = GemsStore.this;
        PrefrenceManager.activateSession();
    }

    /**
     * Makes the same assignments as onResume but marks the session inactive.
     */
    @Override protected void onPause() {
        super.onPause();
        AppUtils.handler = messageHandler;
        PopupDialogs.activity = GemsStore.this;
        PopupDialogs.context = GemsStore.this;
        PrefrenceManager.deactivateSession();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // sdkVersion stays 0 until hideSystemUi runs, so focus changes before then do nothing
        // here.
        if(sdkVersion >= 19 && hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Cleans up before closing: it dismisses the loader and any popup, resets isLoading, clears
     * the handler, then dismisses both local dialogs.
     */
    @Override
    public void finish() {
        if(loader != null && loader.isShowing) {
           loader.dismiss();
        }

        if(PopupDialogs.alertDialog2 != null && PopupDialogs.alertDialog2.isShowing()) {
            PopupDialogs.alertDialog2.dismiss();
        }

        AppUtils.isLoading = false;
        if(messageHandler != null) {
            // Removing all callbacks cancels the pending 500 ms loader dismissal. Setting the
            // static field to null makes later posts see no handler.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }

        if(alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if(purchasedDialog != null && purchasedDialog.isShowing()) {
            purchasedDialog.dismiss();
        }

        super.finish();
        // Uses no enter animation and plays transition_out for the closing screen.
        overridePendingTransition(0, R.anim.transition_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
