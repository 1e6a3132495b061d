/*
 * Drives the app from its splash screen to the paywall under Robolectric and checks the prices it
 * shows, a purchase that does not complete, and the way out to Home. Each test first fills the
 * shared billing product list with stock, then calls launchToPaywall. That helper builds the
 * splash, lets its scheduled work run, and builds the paywall from the intent the splash started.
 * The @After method resets static state shared between tests: the product list, the two price
 * fields on SplashActivity and the Koin context.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStore;
import com.android.billingclient.api.ProductDetails;
import com.mimenia.lockmessages.activity.HomeActivity;
import com.mimenia.lockmessages.activity.PremiumActivity;
import com.mimenia.lockmessages.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The paywall the launch leads to shows the store's prices; the stand-in store leaves every purchase unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * Robolectric's application; its shadow records started activities, and it owns the shared
     * preferences read in the first test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void emptyStore() {
        // These three are static, so without this reset one test's products, prices and Koin
        // modules would leak into the next.
        BillingStore.products.clear();
        SplashActivity.monthlyPrice = SplashActivity.yearlyPrice = "";
        GlobalContext.INSTANCE.stopKoin();
    }

    private void stock(String id, String price, String period) {
        // The id doubles as the product name, and the offer token is built from it, e.g.
        // "offer-monthly_hidechat_14.99".
        BillingStore.products.add(new ProductDetails(id, BillingClient.ProductType.SUBS, id, "offer-" + id, price, period));
    }

    private Activity launchToPaywall() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs 20 seconds of queued and delayed main-looper work so the splash's navigation
        // happens; with too little time no activity has started, next is null and the next line
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so whatever extras it carried reach the paywall.
        return Robolectric.buildActivity(PremiumActivity.class, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void paywallShowsBothPricesAndAnUnpaidPurchaseLeavesTheUserFree() {
        stock("monthly_hidechat_14.99", "$14.99", "P1M");
        stock("yearly_hidechat_39.99", "$39.99", "P1Y");
        Activity paywall = launchToPaywall();
        // The monthly price lands in profilePriceText and the yearly one in profileCountText.
        assertEquals("$14.99", text(paywall, R.id.profilePriceText));
        assertEquals("$39.99", text(paywall, R.id.profileCountText));

        // The highlight card starts a purchase; the idle lets its result reach the screen as a
        // toast.
        paywall.findViewById(R.id.profileHighlightCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paywall.getString(R.string.premium_not_completed), ShadowToast.getTextOfLatestToast());
        // Preferences file opened in mode 0 (private); the purchased flag must still read false.
        assertFalse(app.getSharedPreferences("MyAppPreferences", 0).getBoolean("isPremiumPurchased", false));
        assertFalse(paywall.isFinishing());

        // The hint text is the way out: it starts HomeActivity and finishes the paywall.
        paywall.findViewById(R.id.profileHintText).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void aStoreOfferingOnlyOnePlanStillLeadsToThePaywall() {
        stock("monthly_hidechat_14.99", "$14.99", "P1M");
        Activity paywall = launchToPaywall();
        assertEquals("$14.99", text(paywall, R.id.profilePriceText));
        // With no yearly product stocked, the yearly field stays empty, matching the "" the @After
        // method restores.
        assertEquals("", text(paywall, R.id.profileCountText));
    }
}
