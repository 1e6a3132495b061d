// Stand-in part of the Play Billing client (see BillingClient): the store's shelves.
// THE TEST'S DOOR: only a test writes these lists; no main code does. Empty, they make the store
// hold nothing for this app (no products, no purchases). A test may add a ProductDetails (found by
// queryProductDetailsAsync) or a Purchase (found by queryPurchasesAsync for its product's type,
// and acknowledged by acknowledgePurchase), and should clear both lists when done.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingStore {
    public static final List<ProductDetails> products = new ArrayList<>();
    public static final List<Purchase> purchases = new ArrayList<>();

    private BillingStore() {
    }
}
