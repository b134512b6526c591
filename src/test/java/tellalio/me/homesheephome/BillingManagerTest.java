/*
 * Drives the purchase check through MainActivity's play button, with a Robolectric shadow
 * answering BillingClient's purchase query from static fields. Each helper call sets those fields,
 * clears the log and clicks, then reports whether an interstitial was logged. The test also reads
 * the flag from the same preferences file that BillingManager writes.
 */
package tellalio.me.homesheephome;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
import static com.android.billingclient.api.BillingClient.BillingResponseCode.OK;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The ad before a game, as the purchase check decides it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BillingManagerTest.ShadowBillingClient.class)
public class BillingManagerTest {
    /** Test-only store answer: the owned purchases it reports. */
    @Implements(BillingClient.class)
    public static class ShadowBillingClient {
        /**
         * Static because Robolectric creates the shadow objects itself; the test sets these before
         * each click.
         */
        static int responseCode;
        static final List<Purchase> purchases = new ArrayList<>();

        /**
         * Only the query is replaced; setup still comes from the stub client, which reports OK, so
         * the code set here is the query's result.
         */
        @Implementation
        protected void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            listener.onQueryPurchasesResponse(BillingResult.newBuilder().setResponseCode(responseCode).build(), purchases);
        }
    }

    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final SharedPreferences remembered = activity.getSharedPreferences("billing", Context.MODE_PRIVATE);

    private boolean adBeforeGameWhenStoreReports(int responseCode, String... purchases) throws JSONException {
        ShadowBillingClient.responseCode = responseCode;
        ShadowBillingClient.purchases.clear();
        for (String purchase : purchases) {
            // Each string is JSON for the stub Purchase, where purchaseState 1 is PURCHASED.
            ShadowBillingClient.purchases.add(new Purchase(purchase, ""));
        }
        ShadowLog.clear();
        activity.findViewById(R.id.playGame).performClick();
        return MainActivityTest.adShown();
    }

    @Test
    public void onlyABoughtProductSkipsTheAdAndOnceSeenTheStoreIsNotAskedAgain() throws JSONException {
        // A failing query means not bought, so the ad shows although the list holds a purchased
        // remove_ad.
        assertTrue(adBeforeGameWhenStoreReports(BILLING_UNAVAILABLE, "{productId: remove_ad, purchaseState: 1}"));
        // A purchased other product and a remove_ad in state 2 rather than 1 do not match, so the
        // ad shows and nothing is stored.
        assertTrue(adBeforeGameWhenStoreReports(OK, "{productId: other, purchaseState: 1}",
                "{productId: remove_ad, purchaseState: 2}"));
        assertFalse(remembered.getBoolean("remove_ad", false));

        assertFalse(adBeforeGameWhenStoreReports(OK, "{productId: remove_ad, purchaseState: 1}"));
        assertTrue(remembered.getBoolean("remove_ad", false));
        // The stored flag answers before any query, so even a failing store skips the ad.
        assertFalse(adBeforeGameWhenStoreReports(BILLING_UNAVAILABLE));
    }
}
