package com.drarirel.tonkonline.activity;

import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.Logger;

import app.model.Player;
import app.socket.GameEvents;

/**
 * The collect button of a notification row. NotificationAdapter shows it for "Buy Gems",
 * "Mini Game", "quest" and "league_noti" with gold; like the offer rows' button it keeps its row
 * and position, and it shares the 1 s debounce of the other notification buttons.
 */
public class NotificationCollectListener implements OnClickListener {
    MessageScreen.NotificationAdapter adapter;
    MessageScreen screen;
    Player notiModel;
    int position;

    public NotificationCollectListener(MessageScreen.NotificationAdapter adapter, Player notiModel, int position) {
        this.adapter = adapter;
        // The adapter is built by MessageScreen with itself as the context.
        this.screen = (MessageScreen) adapter.context;
        this.notiModel = notiModel;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - this.screen.lastNotifClickTime >= 1000) {
            this.screen.lastNotifClickTime = SystemClock.elapsedRealtime();
            Logger.log(">>>MessageScreen  btn_collect notification " + this.position);
            this.screen.clickTracker.playButtonClick();
            switch (this.notiModel.getTag()) {
                case "Buy Gems":
                    buyGems();
                    return;
                case "league_noti":
                    // CR carries the notification id with its gold and league.
                    this.screen.loader.show();
                    this.screen.loader.setMessage("Please Wait...");
                    GameEvents.sendCr(this.notiModel.getUserId(), this.notiModel.getGold(), this.notiModel.getLeague());
                    return;
                default:
                    // As the accept button does for the tags it does not list.
                    this.screen.loader.show();
                    this.screen.loader.setMessage("Please Wait...");
                    GameEvents.sendHn(this.notiModel.getUserId());
                    return;
            }
        }
    }

    /**
     * Buys the gems pack of the row through the SKU details Dashboard loaded. The row's id is kept
     * in pendingMessage, which the payment reply (1065) removes once gems are credited.
     */
    private void buyGems() {
        SkuDetails skuDetails = null;
        if (Dashboard.skuDetailsList2 != null) {
            for (SkuDetails details : Dashboard.skuDetailsList2) {
                if (details.getSku().equals(this.notiModel.getOfferData().getInAppId())) {
                    skuDetails = details;
                }
            }
        }
        if (skuDetails == null) {
            this.screen.showAlert(this.screen.getString(R.string.error), this.screen.getString(R.string.google_err), this.screen.getString(R.string.btn_ok));
            return;
        }
        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
        flowParams.setSkuDetails(skuDetails);
        int responseCode = Dashboard.billingClient.launchBillingFlow(this.screen, flowParams.build()).getResponseCode();
        Logger.log(">>>MessageScreen  gems responsecode " + responseCode);
        if (responseCode != 0) {
            this.screen.showAlert(this.screen.getString(R.string.error), this.screen.getString(R.string.google_err), this.screen.getString(R.string.btn_ok));
        } else {
            AppUtils.themeLink = this.notiModel.getOfferData().getProductId();
            AppUtils.iconLink = this.notiModel.getUserId();
            this.screen.offerId = this.notiModel.getOfferData().getPrice();
            this.screen.pendingMessage = this.notiModel.getUserId();
        }
    }
}
