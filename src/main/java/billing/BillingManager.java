/*
 * Every store call goes through one BillingClient. The constructor creates it with this object as
 * its purchase listener, so store purchase results arrive in onPurchasesUpdated. connect() must
 * report onBillingConnected before queryProducts or purchase can succeed, because both go through
 * queryDetails, which asks for subscription details of the given ids. queryProducts maps the
 * answer back onto the requested ids, and purchase opens the store flow with the product's first
 * offer. The store then reports the result in onPurchasesUpdated, which records premium for paid
 * purchases, acknowledges them and tells the listener.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subscriptions through Play Billing: connects, loads product prices and runs a purchase. A paid
 * purchase is what sets "isPremiumPurchased" in "MyAppPreferences"; every outcome goes to the
 * listener on the main thread.
 */
public class BillingManager implements PurchasesUpdatedListener {

    public interface PurchaseListener {
        /**
         * Every call in this class passes null as error, so only responseCode carries the reason,
         * which is a BillingClient.BillingResponseCode value.
         */
        void onBillingError(int responseCode, Throwable error);

        /**
         * Called once per purchase in an update, with the purchase's first product id;
         * info.purchased is false for a pending purchase.
         */
        void onPurchaseUpdated(String productId, PurchaseInfo info);

        void onBillingConnected();

        void onBillingDisconnected();
    }

    public interface ProductsCallback {
        void onProductsLoaded(List<ProductItem> products);

        /**
         * Receives the store's debug message for a failed query.
         */
        void onError(String message);
    }

    private final Activity activity;
    private final PurchaseListener listener;
    private final BillingClient client;

    public BillingManager(Activity activity, String base64Key, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The billing library requires enablePendingPurchases before build, which is why pending
        // purchases can reach onPurchasesUpdated.
        client = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
    }

    public void connect() {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only OK counts as connected. Any other setup code goes to onBillingError
                // unchanged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onBillingConnected();
                } else {
                    listener.onBillingError(billingResult.getResponseCode(), null);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only reported; this class does not reconnect by itself, so the
                // caller must call connect() again.
                listener.onBillingDisconnected();
            }
        });
    }

    /**
     * Loads the subscriptions with these ids: one item per id, in the ids' order (callers pick them
     * by position), with an empty price for an id the store does not offer.
     */
    public void queryProducts(List<String> ids, ProductsCallback callback) {
        // A non-OK result goes to onError with the debug message, and no product list is
        // delivered.
        queryDetails(ids, (billingResult, details) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                callback.onError(billingResult.getDebugMessage());
                return;
            }
            List<ProductItem> items = new ArrayList<>();
            // The store may return details in any order or leave some ids out, so each requested
            // id is matched against all returned details. For example, if ids are [a, b] and only
            // b comes back, the result is ["", price of b].
            for (String id : ids) {
                String price = "";
                for (ProductDetails product : details) {
                    if (product.getProductId().equals(id)) {
                        // The last pricing phase is the recurring price, after any trial or intro phase.
                        List<ProductDetails.PricingPhase> phases = product.getSubscriptionOfferDetails()
                                .get(0).getPricingPhases().getPricingPhaseList();
                        price = phases.get(phases.size() - 1).getFormattedPrice();
                    }
                }
                items.add(new ProductItem(price));
            }
            callback.onProductsLoaded(items);
        });
    }

    /** Opens the store's purchase flow for the subscription; the outcome comes to the listener. */
    public void purchase(String productId) {
        // Queries only this id, so on success details holds at most that one product.
        queryDetails(Collections.singletonList(productId), (billingResult, details) -> {
            int code = billingResult.getResponseCode();
            // OK with no details means the store does not offer this id, so it is reported as
            // ITEM_UNAVAILABLE like any other failure.
            if (code == BillingClient.BillingResponseCode.OK && details.isEmpty()) {
                code = BillingClient.BillingResponseCode.ITEM_UNAVAILABLE;
            }
            if (code != BillingClient.BillingResponseCode.OK) {
                listener.onBillingError(code, null);
                return;
            }
            ProductDetails product = details.get(0);
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(product)
                                    .setOfferToken(product.getSubscriptionOfferDetails().get(0).getOfferToken())
                                    .build()))
                    .build();
            // This result only says whether the flow opened. The purchase's result arrives later
            // in onPurchasesUpdated.
            BillingResult launch = client.launchBillingFlow(activity, params);
            if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                listener.onBillingError(launch.getResponseCode(), null);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A non-OK code, such as USER_CANCELED, is passed to onBillingError. An OK code with a
        // null list is also passed there, with OK as the code.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            listener.onBillingError(billingResult.getResponseCode(), null);
            return;
        }
        for (Purchase purchase : purchases) {
            // A pending purchase is not paid: it does not set premium and is not acknowledged, but
            // the listener still hears of it with purchased false.
            boolean paid = purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
            if (paid) {
                // This flag is never cleared in this class.
                activity.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE).edit()
                        .putBoolean("isPremiumPurchased", true).apply();
                // Unacknowledged subscriptions are refunded by the store after three days.
                if (!purchase.isAcknowledged()) {
                    // The isAcknowledged check keeps a purchase the store reports again from being
                    // acknowledged twice.
                    client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
                }
            }
            // Only the first product id of each purchase is passed on. Since purchase() buys one
            // product at a time, that is the one bought.
            listener.onPurchaseUpdated(purchase.getProducts().get(0), new PurchaseInfo(paid));
        }
    }

    /**
     * Builds one query entry per id, all typed SUBS, so an id for a one-time product would not be
     * returned.
     */
    private void queryDetails(List<String> ids, ProductDetailsResponseListener responseListener) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id).setProductType(BillingClient.ProductType.SUBS).build());
        }
        // The query is asynchronous; responseListener runs when the store answers, after this
        // method has returned.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                responseListener);
    }
}
