/*
 * Decides whether one in-app product is owned, with a flag in the private "billing" preferences
 * checked before a one-time Play Billing query. A check opens a fresh client and waits for setup.
 * It then asks for owned in-app purchases and stores the flag only on a positive answer. Finally
 * it closes the client and hands the result to the callback.
 */
package tellalio.me.homesheephome;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

/**
 * Tells whether the in-app product was bought. A purchase confirmed once is remembered on the
 * device; until then each check asks Google Play Billing for the owned in-app purchases.
 */
public class BillingManager {
    public interface PurchaseStatusCallback {
        void onPurchaseStatusChecked(boolean isPurchased);
    }

    private final Activity activity;
    private final String productId;
    /**
     * One boolean per product id, set to true after a query sees that product purchased and never
     * cleared here.
     */
    private final SharedPreferences preferences;

    public BillingManager(Activity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
        preferences = activity.getSharedPreferences("billing", Context.MODE_PRIVATE);
    }

    /** Answers true for a remembered purchase, else asks the billing service; false on any error. */
    public void checkPurchaseStatusOnlineIfNecessary(PurchaseStatusCallback callback) {
        if (preferences.getBoolean(productId, false)) {
            callback.onPurchaseStatusChecked(true);
            return;
        }
        // A new client per check; its purchase-update listener is empty because this code only
        // reads owned purchases.
        BillingClient client = BillingClient.newBuilder(activity)
                .setListener((result, purchases) -> {
                })
                .enablePendingPurchases()
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult setupResult) {
                // A failed setup counts as not bought rather than as an error.
                if (setupResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    client.endConnection();
                    callback.onPurchaseStatusChecked(false);
                    return;
                }
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build();
                client.queryPurchasesAsync(params, (result, purchases) -> {
                    boolean purchased = false;
                    // A non-OK query result gives false even when purchases came back with it.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : purchases) {
                            // The |= keeps true once any purchase matches; the product must be
                            // named and in state PURCHASED, so {other, 1} with {remove_ad, 2}
                            // gives false.
                            purchased |= purchase.getProducts().contains(productId)
                                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
                        }
                    }
                    if (purchased) {
                        preferences.edit().putBoolean(productId, true).apply();
                    }
                    // Closed before the callback runs, so a callback that throws still leaves no
                    // connection open.
                    client.endConnection();
                    callback.onPurchaseStatusChecked(purchased);
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The answer comes from onBillingSetupFinished; a later drop changes nothing.
            }
        });
    }
}
