// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener of the Play Billing client (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
