package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Tells whether Play Billing can be used on this device: it connects a billing client and reports
 * whether that client is ready.
 */
public class BillingHelper {
    private final BillingClient client;

    public BillingHelper(Activity activity) {
        client = BillingClient.newBuilder(activity).enablePendingPurchases()
                .setListener((result, purchases) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public boolean isAvailable() {
        return client.isReady();
    }
}
