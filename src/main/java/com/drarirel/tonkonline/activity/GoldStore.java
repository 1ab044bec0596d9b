/*
 * Shows the gold packs in a horizontal list and runs their in-app purchase. onCreate reads the
 * pack list from the "data" extra of the launching intent and fills the adapter. It then asks
 * Dashboard.billingClient for store prices, which are kept by pack position in skuDetailsList and
 * redrawn through messageHandler. A tap on a pack's button goes to buyPack, which opens the
 * billing flow and leaves the chosen pack's ids in AppUtils statics for the purchase handling that
 * follows. Server replies reach this screen while AppUtils.handler points at messageHandler;
 * finish clears messageHandler and nulls it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.StoreItem2;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gold store. The packs arrive with the NGS reply in the "data" extra, as a "data" array of
 * StoreItem2. Prices and purchases go through Dashboard.billingClient; the server's purchase
 * result (HPG) arrives on messageHandler as 1065.
 */
public class GoldStore extends Activity implements View.OnClickListener {

    FontLoader fontLoader;
    SoundManager soundManager;
    LoadingDialog loadingDialog;
    /**
     * Source of the screen-size scaling used for text sizes, margins and the close button on this
     * screen and in each pack card.
     */
    AppUtils settings = AppUtils.getInstance();
    private String logTag = ">>GOLDSTORE ";
    /**
     * Static so that code outside this activity can post to it. It is set in initHandler and is
     * null once finish has run, which the price-query callback checks before posting.
     */
    public static Handler messageHandler;
    int sdkVersion;
    /**
     * Time of the last accepted pack tap, taken from SystemClock.elapsedRealtime; buyPack uses it
     * to drop taps that come within one second.
     */
    long lastClickTime = 0;
    /**
     * Raw JSON text of the "data" intent extra. It is null when the activity was started without
     * that extra, and then the list stays empty.
     */
    String passedData;

    FrameLayout header;
    TextView titleText;
    TextView goldText;
    TextView closeButton;
    RecyclerView packRecycler;
    PackAdapter adapter;
    Dialog alertDialog;
    Dialog purchasedDialog;

    /**
     * Packs in display order. The adapter and skuDetailsList both index by position in this list,
     * so it is replaced only together with skuDetailsList, as loadPackData does.
     */
    ArrayList<StoreItem2> packList = new ArrayList<>();
    /** Billing details by pack position; null until the price query has matched that pack. */
    ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();

    private void bindViews() {
        header = findViewById(R.id.header);
        titleText = findViewById(R.id.title);
        goldText = findViewById(R.id.gold_txt);
        closeButton = findViewById(R.id.close);
        packRecycler = findViewById(R.id.gold_recycler);
    }

    /**
     * Sizes the header, title, balance and close button with the scaling helper, then shows the
     * stored gold balance. It must run after bindViews because it uses the bound views.
     */
    private void layoutViews() {
        ((LinearLayout.LayoutParams) header.getLayoutParams()).height = settings.scaleHeightPx(120);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(56));
        titleText.setTypeface(FontLoader.boldFont);
        goldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(32));
        goldText.setTypeface(FontLoader.boldFont);
        FrameLayout.LayoutParams closeLP = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // Makes the close button square. With a baseHeight of 1080, scaledSize(90) gives 1080 * 90
        // / 720 = 135 px.
        closeLP.width = closeLP.height = scaledSize(90);
        closeLP.rightMargin = settings.scaleWidthPx(20);
        closeButton.setOnClickListener(this);
        goldText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
    }

    /**
     * Builds the handler that receives server messages by code in msg.what. It is created on the
     * main thread in onCreate, so its messages and posted runnables run there.
     */
    private void initHandler() {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // 1059 closes the store through the overridden finish.
                    case 1059:
                        finish();
                        break;
                    // 1092 and 1107 both show the loading dialog, one with the reconnecting text
                    // and one with a generic wait text.
                    case 1092:
                        Logger.log(logTag + " SHOWRECONNECTLOADER called");
                        loadingDialog.show();
                        loadingDialog.setMessage(getString(R.string.reconnecting_msg));
                        break;
                    case 1107:
                        loadingDialog.show();
                        loadingDialog.setMessage("Please Wait...");
                        break;
                    // These codes only end a wait by hiding the loading dialog.
                    case 1058:
                    case 1063:
                    case 1067:
                        loadingDialog.dismiss();
                        break;
                    case 1111:
                        // The player signed in again while the store was open: the balance may
                        // have changed.
                        goldText.setText(PrefrenceManager.formatCompactNumber(PrefrenceManager.getGold()));
                        break;
                    case 1163:
                        // Dashboard.onPurchasesUpdated got neither a purchase nor an owned item
                        // (e.g. the player cancelled).
                        loadingDialog.dismiss();
                        showAlertDialog(getString(R.string.warn_title), getString(R.string.bug_msg), getString(R.string.btn_ok));
                        break;
                    case 1065:
                        Logger.log(logTag + "HANDLEPAYMENTGOLD called");
                        loadingDialog.dismiss();
                        try {
                            // msg.obj holds the whole reply as text, and the purchase figures sit
                            // in its "data" object. A missing key throws JSONException, which
                            // skips the rest of the update, including the dialog and the purchase
                            // report.
                            JSONObject data = new JSONObject(msg.obj.toString()).getJSONObject("data");
                            // Only isremove 1 turns ads off, as in Dashboard.
                            if (PrefrenceManager.getShowAd() && data.getInt("isremove") == 1) {
                                PrefrenceManager.setShowAd(false);
                            }
                            // Keys as sent, "totoalgold" included.
                            long totalGold = data.getLong("totoalgold");
                            // The server's total replaces the stored balance rather than being
                            // added to it.
                            PrefrenceManager.setGold(totalGold);
                            goldText.setText(PrefrenceManager.formatCompactNumber(totalGold));
                            // The dialog shows initgold, promogold, vipgold and the total, in that
                            // order.
                            showPurchasedDialog(data.getLong("initgold"), data.getLong("promogold"), data.getLong("vipgold"), totalGold);
                            AppUtils.sendChipsPurchased(totalGold, data.getString("price"), "GOLDPURCHASED");
                        } catch (JSONException e) {
                            GameEvents.reportException(GoldStore.this, logTag, "Handler-HPG", e);
                            e.printStackTrace();
                        }
                        break;
                    case 1106:
                    case 1110:
                        // EO (1106) reaches Dashboard as well, which shows the offer; GSEO (1110)
                        // only ends the wait here.
                        loadingDialog.dismiss();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well; it is not
                // overridden, so it does nothing.
                return false;
            }
        });
    }

    /**
     * Parses the "data" array into packList with Gson and resets skuDetailsList to one null slot
     * per pack. It redraws the list, then starts the price query. For 4 packs the list holds 4
     * nulls, so the later set(i) and get(position) calls stay in range. A JSON error in the outer
     * object is reported, and the lists stay as they were.
     */
    private void loadPackData() {
        try {
            JSONArray data = new JSONObject(passedData).getJSONArray("data");
            packList = new Gson().fromJson(data.toString(), new TypeToken<List<StoreItem2>>() {}.getType());
            Logger.log(logTag + " list data " + packList.size());
            skuDetailsList = new ArrayList<>();
            for (int i = 0; i < packList.size(); i++) {
                skuDetailsList.add(null);
            }
            adapter.notifyDataSetChanged();
            querySkuDetails();
        } catch (JSONException e) {
            GameEvents.reportException(this, logTag, "Method-LoadPackData", e);
            e.printStackTrace();
        }
    }

    /**
     * Sends a single "inapp" request for the in-app ids of the packs. The answer arrives later in
     * the listener, not when this method returns.
     */
    private void querySkuDetails() {
        // Without a billing client no price is known and taps are only reported.
        if (Dashboard.billingClient == null || packList.size() == 0) return;
        final List<String> skuList = new ArrayList<>();
        for (StoreItem2 pack : packList) {
            skuList.add(pack.getInAppId());
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("inapp");
        Dashboard.billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // A null answer leaves every pack on the price text from the server.
                if (list == null) return;
                // Each pack gets the details of its own in-app id, so a product missing from the
                // answer leaves only its own pack without a price.
                for (int i = 0; i < packList.size(); i++) {
                    for (SkuDetails details : list) {
                        if (details.getSku().equals(packList.get(i).getInAppId())) {
                            skuDetailsList.set(i, details);
                            break;
                        }
                    }
                }
                // The redraw is posted to messageHandler so it runs on the main thread. After
                // finish the handler is null, so the redraw is skipped.
                if (messageHandler != null) {
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts the store purchase for the pack at position. Example: after a tap accepted at 5000
     * ms, a tap at 5600 ms is dropped because 600 < 1000, and a tap at 6100 ms goes ahead.
     */
    void buyPack(int position) {
        // Taps within a second of the last accepted one are dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        soundManager.playButtonClick();
        // A pack whose price query has not matched yet cannot be bought; the tap is only reported.
        if (Dashboard.billingClient == null || skuDetailsList.get(position) == null) {
            GameEvents.reportException(this, logTag, "onclick-Adapter", null);
            return;
        }
        BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(position)).build();
        BillingResult result = Dashboard.billingClient.launchBillingFlow(this, billingParams);
        Logger.log(logTag + " responsecode " + result.getResponseCode());
        // A response code of 0 means OK in the billing library. Any other code shows the store
        // error alert and leaves the AppUtils fields as they were.
        if (result.getResponseCode() != 0) {
            showAlertDialog(getString(R.string.error), getString(R.string.google_err), getString(R.string.btn_ok));
        } else {
            // Read by Dashboard.handlePurchase when the purchase comes back.
            StoreItem2 pack = packList.get(position);
            AppUtils.themeLink = pack.getProductId();
            // A null isExtra is stored as 0.
            AppUtils.dealerIndex = pack.getIsExtra() == null ? 0 : pack.getIsExtra();
            AppUtils.iconLink = "";
        }
    }

    /**
     * Shows a new summary dialog that cannot be cancelled. Any earlier one still on screen is
     * dismissed first, so purchasedDialog holds only the newest.
     */
    private void showPurchasedDialog(long initGold, long promoGold, long vipGold, long totalGold) {
        if (purchasedDialog != null && purchasedDialog.isShowing()) {
            purchasedDialog.dismiss();
        }
        soundManager.playPopUp();
        purchasedDialog = new Dialog(this, R.style.DailogTheme);
        purchasedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        purchasedDialog.setContentView(R.layout.goldstore_purchased);
        purchasedDialog.setCancelable(false);
        TextView title = purchasedDialog.findViewById(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(30));
        title.setTypeface(FontLoader.boldFont);
        long[] values = {initGold, promoGold, vipGold, totalGold};
        for (int i = 0; i < values.length; i++) {
            // Views are looked up by the names value1 to value4, so initGold goes to value1 and
            // totalGold to value4, following the order of values.
            TextView value = purchasedDialog.findViewById(getResources().getIdentifier("value" + (i + 1), "id", getPackageName()));
            value.setText(PrefrenceManager.formatCompactNumber(values[i]));
            value.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(30));
            value.setTypeface(FontLoader.boldFont);
        }
        purchasedDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                purchasedDialog.dismiss();
            }
        });
        purchasedDialog.show();
    }

    /**
     * Shows a one-button alert built on alert_popup. The "no" button is hidden, and both the
     * remaining button and the close view only dismiss the alert. An alert still showing is
     * dismissed first.
     */
    private void showAlertDialog(String titleStr, String message, String btnText) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        soundManager.playPopUp();
        alertDialog = new Dialog(this, R.style.DailogTheme);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_popup);
        alertDialog.setCancelable(false);
        TextView title = alertDialog.findViewById(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(44));
        title.setTypeface(FontLoader.boldFont);
        TextView messageText = alertDialog.findViewById(R.id.msg);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(35));
        messageText.setTypeface(FontLoader.boldFont);
        TextView yes = alertDialog.findViewById(R.id.yes);
        yes.setTypeface(FontLoader.boldFont);
        alertDialog.findViewById(R.id.no).setVisibility(View.GONE);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                alertDialog.dismiss();
            }
        });
        alertDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                alertDialog.dismiss();
            }
        });
        title.setText(titleStr);
        messageText.setText(message);
        yes.setText(btnText);
        alertDialog.show();
    }

    /**
     * Scales n from a 720-unit design height to the device: a baseHeight of 1080 with n = 90 gives
     * 135. Multiplying before dividing keeps the integer result close to the true value.
     */
    private int scaledSize(int n) { return settings.baseHeight * n / 720; }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            soundManager.playButtonClick();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling finishes the activity, so it goes through the overridden finish
        // and its cleanup.
        super.onBackPressed();
    }

    private void hideSystemUi() {
        // Stores the SDK level as a side effect. onWindowFocusChanged reads that value, so focus
        // changes before this call, made at the end of onCreate, reapply nothing.
        if ((sdkVersion = Build.VERSION.SDK_INT) >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the same visibility flags each time the window gains focus again.
        if (sdkVersion >= 19 && hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Order matters here. Views are bound and laid out before the handler is built, and the
     * adapter is attached before loadPackData calls notifyDataSetChanged on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goldstore);
        // Uncaught exceptions on threads without their own handler now go to a CrashHandler made
        // for this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        AppUtils.noOp("GOLDSTORE");
        if (PrefrenceManager.getTrackUser()) GameEvents.sendTs(logTag);
        // Cleared again in finish.
        AppUtils.isLoading = true;
        soundManager = SoundManager.getInstance(this);
        loadingDialog = new LoadingDialog(this);
        fontLoader = new FontLoader(this);
        bindViews();
        layoutViews();
        initHandler();
        packRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PackAdapter();
        packRecycler.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent != null) {
            passedData = intent.getStringExtra("data");
            Logger.log(logTag + "data " + passedData);
        }
        // Without the extra, no packs are parsed and no price query runs.
        if (passedData != null) loadPackData();
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Routes server messages to this activity's handler and points the popup helpers at this
        // screen.
        AppUtils.handler = messageHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.activateSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The billing flow pauses this screen; messages sent meanwhile still come here.
        AppUtils.handler = messageHandler;
        PopupDialogs.context = this;
        PopupDialogs.activity = this;
        PrefrenceManager.deactivateSession();
    }

    @Override
    public void finish() {
        // Runs for the close button, back press and message 1059. It hides the loading dialog and
        // any open alert or purchase dialog, clears the static handler, then closes with the exit
        // animation.
        loadingDialog.dismiss();
        AppUtils.isLoading = false;
        if (messageHandler != null) {
            // Removing pending callbacks drops any queued price redraw, so it cannot reach the
            // adapter after closing.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
        if (purchasedDialog != null && purchasedDialog.isShowing()) purchasedDialog.dismiss();
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }

    /** Reads the outer packList and skuDetailsList on every call. */
    class PackAdapter extends RecyclerView.Adapter<PackAdapter.PackHolder> {

        /**
         * Inflates one pack card. Card sizes are set once in PackHolder, so binding only sets text
         * and the listener.
         */
        @Override
        public PackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gold_pack, parent, false);
            return new PackHolder(v);
        }

        @Override
        public void onBindViewHolder(PackHolder holder, final int position) {
            StoreItem2 pack = packList.get(position);
            holder.goldText.setText(PrefrenceManager.formatCompactNumber(pack.getGold()));
            if (pack.getFreeGold() > 0) {
                holder.freeText.setVisibility(View.VISIBLE);
                holder.freeText.setText("+" + PrefrenceManager.formatCompactNumber(pack.getFreeGold()) + " FREE");
            } else {
                // INVISIBLE rather than GONE keeps the card layout the same with or without free
                // gold.
                holder.freeText.setVisibility(View.INVISIBLE);
            }
            // The store price replaces the server's price text once the query has answered.
            SkuDetails details = skuDetailsList.size() > position ? skuDetailsList.get(position) : null;
            holder.buyButton.setText(details != null ? details.getPrice() : pack.getPrice());
            // The listener captures the position at bind time, and each rebind sets a new one.
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyPack(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return packList.size();
        }

        /**
         * Holds the card's three text views. It sizes the card 230 scaled width units wide, with a
         * margin of 10 on each side.
         */
        class PackHolder extends RecyclerView.ViewHolder {
            TextView goldText, freeText, buyButton;

            PackHolder(View itemView) {
                super(itemView);
                View back = itemView.findViewById(R.id.pack_back);
                RecyclerView.LayoutParams backLP = (RecyclerView.LayoutParams) back.getLayoutParams();
                backLP.width = settings.scaleWidthPx(230);
                backLP.leftMargin = backLP.rightMargin = settings.scaleWidthPx(10);
                goldText = itemView.findViewById(R.id.gold);
                goldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(34));
                goldText.setTypeface(FontLoader.boldFont);
                freeText = itemView.findViewById(R.id.free_gold);
                freeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(22));
                freeText.setTypeface(FontLoader.boldFont);
                buyButton = itemView.findViewById(R.id.buy_now);
                buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(26));
                buyButton.setTypeface(FontLoader.boldFont);
            }
        }
    }
}
