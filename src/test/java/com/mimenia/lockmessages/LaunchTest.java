/*
 * Starts the app as the launcher would and checks which single screen SplashActivity hands over
 * to, depending on what BillingStore reports as purchased. launch() resolves the package's launch
 * intent, runs the splash with twenty seconds of looper time so its delayed steps and billing
 * callbacks finish, and asserts that exactly one activity was started. BillingStore.purchases is
 * static, so emptyStore() clears it after each test along with stopping Koin.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStore;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.mimenia.lockmessages.activity.HomeActivity;
import com.mimenia.lockmessages.activity.PremiumActivity;
import com.mimenia.lockmessages.activity.SplashActivity;

import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher's SplashActivity leads to the paywall, or Home once a purchase makes the user premium. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void emptyStore() {
        BillingStore.purchases.clear();
        GlobalContext.INSTANCE.stopKoin();
    }

    private String launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest's launcher entry is the splash screen before driving it.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Twenty seconds of simulated time let every delayed step of the splash run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Intent next = shadowOf(app).getNextStartedActivity();
        // A second started activity would mean the splash opened two screens.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        return next.getComponent().getClassName();
    }

    @Test
    public void launchOpensPremiumWhenAdsAreOnAndTheUserIsNotPremium() {
        assertEquals(PremiumActivity.class.getName(), launch());
    }

    @Test
    public void aLapsedSubscriptionOpensOnlyThePaywall() {
        Application app = RuntimeEnvironment.getApplication();
        // The stored premium flag alone does not count: with no purchase in BillingStore the
        // launch still ends at the paywall.
        app.getSharedPreferences("MyAppPreferences", 0).edit().putBoolean("isPremiumPurchased", true).commit();
        assertEquals(PremiumActivity.class.getName(), launch());
    }

    @Test
    public void launchOpensHomeWhenAPurchaseMadeTheUserPremium() {
        // A purchased subscription product in the store is what makes the user premium for this
        // launch.
        ProductDetails monthly = new ProductDetails("monthly_hidechat_14.99", BillingClient.ProductType.SUBS,
                "Monthly", "offer", "$14.99", "P1M");
        BillingStore.purchases.add(new Purchase(monthly, "token", Purchase.PurchaseState.PURCHASED));
        assertEquals(HomeActivity.class.getName(), launch());
    }
}
