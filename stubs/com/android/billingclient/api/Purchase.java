// Stand-in for com.android.billingclient.api.Purchase of the Play Billing client (see BillingClient).
// Only a test makes one, to put it into BillingStore.purchases.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    final ProductDetails product;
    private final String purchaseToken;
    private final int purchaseState;
    boolean acknowledged;

    public Purchase(ProductDetails product, String purchaseToken, int purchaseState) {
        this.product = product;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() {
        return Collections.singletonList(product.getProductId());
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
