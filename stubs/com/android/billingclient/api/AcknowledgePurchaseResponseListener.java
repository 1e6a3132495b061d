// Stand-in for com.android.billingclient.api.AcknowledgePurchaseResponseListener of the Play Billing client (see BillingClient).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
