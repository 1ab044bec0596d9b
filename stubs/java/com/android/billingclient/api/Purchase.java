// Stand-in for Google Play Billing (com.android.billingclient.api.Purchase): a purchase read from
// its JSON ("orderId", "productIds" or "productId", "purchaseToken") and its signature. The
// stand-in BillingClient hands one on only when a test has set it with setTestPurchase.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = parsedJson.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) skus.add(ids.optString(i));
        } else if (parsedJson.has("productId")) {
            skus.add(parsedJson.optString("productId"));
        }
        return skus;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return parsedJson.optString("orderId");
    }

    public String getPurchaseToken() {
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
