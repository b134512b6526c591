// Stand-in for the Play Billing Library's Purchase, read from its JSON details
// ("productId" and "purchaseState", a PurchaseState value).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final JSONObject details;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        details = new JSONObject(jsonPurchaseInfo);
    }

    public List<String> getProducts() {
        return Collections.singletonList(details.optString("productId"));
    }

    public int getPurchaseState() {
        return details.optInt("purchaseState");
    }
}
