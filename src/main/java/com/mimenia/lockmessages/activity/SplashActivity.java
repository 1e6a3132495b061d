/*
 * Runs the launch screen: it spins the logo, opens a billing connection to read subscription
 * prices, asks the consent platform for ad consent, and then picks the next screen. Once consent
 * resolves, one of two matching callbacks takes one of two paths. Premium users, or users whose
 * ads are off, go to the home screen after one second. Everyone else gets a remote config fetch
 * that copies ad unit IDs into AppConfig, preloads ads and tries an app-open ad before moving on.
 * Each resume re-queries subscription purchases, saves the premium flag in shared preferences and
 * recreates the activity when that flag changed. Static fields carry prices and splash state to
 * other screens.
 */
package com.mimenia.lockmessages.activity;

import static android.content.ContentValues.TAG;

import ads.AdHelper;
import billing.BillingManager;
import billing.ProductItem;
import billing.PurchaseInfo;
import config.AppConfig;
import locale.LocaleHelper;
import utils.WindowHelper;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.mimenia.lockmessages.AppOpenManagerForSplash;
import com.mimenia.lockmessages.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity implements BillingManager.PurchaseListener {

    private String billingKey = "YOUR_PLAY_BILLING_PUBLIC_KEY";
    private String monthlyProductId = "monthly_hidechat_14.99"; // your monthly product ID
    private String yearlyProductId = "yearly_hidechat_39.99";
    public static boolean canShowAds = true;

    /**
     * Filled with store-formatted prices once the product query returns; a null, empty or failed
     * query leaves them at their initial value, so readers must cope with that.
     */
    public static String monthlyPrice = "";
    public static String yearlyPrice = "";

    ConsentInformation consentInformation;
    FirebaseAnalytics analytics;
    private BillingManager productLoader;
    BillingClient billingClient;

    ImageView logoImage;
    /**
     * Guards MobileAds.initialize so it runs once, even though both consent callbacks and the
     * start-up check in initConsentAndAds can each call initMobileAds.
     */
    private AtomicBoolean adsInitialized = new AtomicBoolean(false);
    TextView statusText;
    AppOpenManagerForSplash appOpenManager;
    SharedPreferences appPrefs;
    SharedPreferences.Editor preferencesEditor;
    SharedPreferences detailPrefs;
    /**
     * Premium flag cached from preferences: read in onCreate, re-read in the consent callbacks,
     * and compared by the purchase query to decide whether to recreate.
     */
    boolean IsPremium;
    public static boolean needsInterstitial = false;


    /**
     * Set by either app-open load callback; the 15-second timeout moves on only while this is
     * still false.
     */
    private boolean adCallbackDone = false;
    public static int pendingCount = 0;

    /**
     * Static splash state read by other screens; openNextScreen sets both, and each navigating
     * branch clears splashActive after starting the next activity.
     */
    public static boolean splashActive = true;
    public static boolean splashFinished = false;

    @Override
    public void onBillingError(int responseCode, Throwable error) {

    }

    @Override
    public void onPurchaseUpdated(String productId, PurchaseInfo info) {

    }

    @Override
    public void onBillingDisconnected() {

    }

    /**
     * Runs once BillingManager reports a connection: it asks for both product IDs and stores their
     * formatted prices in the static fields. The callback reads position 0 as monthly and position
     * 1 as yearly, so the products must come back in the order requested. The error callback does
     * nothing.
     */
    @Override
    public void onBillingConnected() {
        List<String> productIds = new ArrayList<>();
        productIds.add(monthlyProductId); // monthly
        productIds.add(yearlyProductId);

        productLoader.queryProducts(productIds, new BillingManager.ProductsCallback() {
            @Override
            public void onProductsLoaded(List<ProductItem> products) {
                // A null or empty list returns here and leaves both prices unchanged.
                if (products == null || products.isEmpty()) return;

                ProductItem monthly = products.get(0);
                ProductItem yearly = products.get(1);

                monthlyPrice = monthly.formattedPrice;
                yearlyPrice = yearly.formattedPrice;

            }

            @Override
            public void onError(String message) {
            }
        });
    }





    /**
     * Order matters here. Night mode is forced before super.onCreate so the first inflation uses
     * the light theme. The prefs and appOpenManager must exist before initConsentAndAds, whose
     * callbacks read detailPrefs and whose ad path calls appOpenManager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Dark status-bar icons so they stay visible over the transparent bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_shape_03));


        statusText = findViewById(R.id.statusText);

        appOpenManager = new AppOpenManagerForSplash(getApplication());

        appPrefs = getSharedPreferences("MyAppPreferences", MODE_PRIVATE);
        preferencesEditor = appPrefs.edit();
        // Same file as appPrefs, so whatever preferencesEditor writes is what this handle reads.
        detailPrefs = getSharedPreferences("MyAppPreferences", MODE_PRIVATE);
        IsPremium = detailPrefs.getBoolean("isPremiumPurchased", false);

        // The connection result arrives in onBillingConnected; the other three listener methods
        // are empty.
        productLoader = new BillingManager(this, billingKey, this);
        productLoader.connect();



        logoImage = findViewById(R.id.logoImage);

        startLogoRotation();

        WindowHelper.applyEdgeToEdge(this);
        // Initialize Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);

        // Initialize UMP consent
        initConsentAndAds();


    }





    /**
     * Starts the consent update. On success the form is shown if required and its closing goes to
     * onConsentFormDismissed; on failure onConsentFormResult runs. Both end the same way, so the
     * splash moves on whether or not consent info could be fetched.
     */
    private void initConsentAndAds() {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(null)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> requestConsentInfo(),
                formError -> onConsentFormResult(formError));

        //  Initialize ads immediately if consent is already available from a previous session
        if (consentInformation.canRequestAds()) {
            initMobileAds();
        }
    }

    private void requestConsentInfo() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> onConsentFormDismissed(formError));
    }

    /**
     * Called when the consent form closes or was not needed. The premium flag is re-read because a
     * purchase query may have stored a new value since onCreate. With ads on and no premium,
     * control passes to fetchRemoteConfigAndAds; otherwise the home screen opens after 1000 ms, so
     * a premium user sees the spinning logo for about one second.
     */
    private void onConsentFormDismissed(FormError formError) {
        if (consentInformation.canRequestAds()) {
            initMobileAds();
        }

        boolean isPremiumPurchased = detailPrefs.getBoolean("isPremiumPurchased", false);
        IsPremium = isPremiumPurchased;

        if (AppConfig.adsEnabled && !IsPremium) {
            fetchRemoteConfigAndAds();
        } else {
            new Handler().postDelayed(() -> {
                statusText.setVisibility(View.GONE);
                openHomeActivity();
            }, 1000);
        }
    }

    /**
     * Failure path of the consent update; it repeats the steps of onConsentFormDismissed, so a
     * consent error still leads to the next screen.
     */
    private void onConsentFormResult(FormError formError) {


        if (consentInformation.canRequestAds()) {
            initMobileAds();
        }

        boolean isPremiumPurchased = detailPrefs.getBoolean("isPremiumPurchased", false);
        IsPremium = isPremiumPurchased;


        if (AppConfig.adsEnabled && !IsPremium) {
            fetchRemoteConfigAndAds(); // This checks app open ad (with premium takeover inside onAdFailedToLoad)
        } else {
            new Handler().postDelayed(() -> {
                statusText.setVisibility(View.GONE);
                openHomeActivity();
            }, 1000);
        }

    }

    /**
     * Spins the logo at constant speed, one full turn per second, repeating with no end; nothing
     * in this class stops it.
     */
    private void startLogoRotation() {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(logoImage, "rotation", 0f, 360f);
        rotate.setDuration(1000); // 1 second for full rotation
        rotate.setRepeatCount(ValueAnimator.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.start();
    }

    private void initMobileAds() {
        // getAndSet returns the old value, so only the first caller sees false and initializes;
        // every later call returns at once.
        if (adsInitialized.getAndSet(true)) return; // already done


        MobileAds.initialize(this);


    }

    /**
     * Fetches remote config, then reaches openNextScreen by one of four routes: the ad is
     * dismissed, the ad fails to load (after 1.5 s), no callback arrives within 15 s, or the
     * config fetch fails (after 2 s). More than one route can fire for the same splash, which is
     * why openNextScreen returns early once the activity is finishing.
     */
    private void fetchRemoteConfigAndAds() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1000)
                .build();

        remoteConfig.setConfigSettingsAsync(configSettings);
        // The XML defaults apply to any key the fetch does not provide.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                boolean updated = task.getResult();
                Log.d(TAG, "Config params updated: " + updated);

                // ✅ Load always (don't depend on canRequestAds)
                AppConfig.adsEnabled = remoteConfig.getBoolean("ads_enable");
                AppConfig.splashNativeId = remoteConfig.getString("splash_native_id_for_language");
                AppConfig.mainCollapsibleBannerId = remoteConfig.getString("main_collapseable_banner_id");
                AppConfig.appOpenIdForSplash = remoteConfig.getString("app_open_id_for_splash_new");
                AppConfig.onboardingAdaptiveBannerId = remoteConfig.getString("onboarding_adaptive_banner_id_new");
                AppConfig.splashInlineAdaptiveBannerId = remoteConfig.getString("splash_inline_adaptive_banner_id_new");
                AppConfig.splashInterstitialId = remoteConfig.getString("splash_interstitial_id_new");

                // ✅ Preload ads
                AdHelper.preloadAds(SplashActivity.this, () -> {
                    // Optional callback
                });

                // ✅ Always try to load App Open ad, regardless of canRequestAds
                appOpenManager.loadAd(new AppOpenManagerForSplash.AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        adCallbackDone = true;
                        // Set before the show, which may end (fail) at once
                        appOpenManager.setDismissListener(() -> openNextScreen());
                        appOpenManager.setGdprConsent(true, SplashActivity.this);
                    }

                    @Override
                    public void onAdFailedToLoad(String error) {
                        adCallbackDone = true;
                        // A failed load still reaches the next screen, 1500 ms later.
                        new Handler().postDelayed(() -> openNextScreen(), 1500);
                    }
                });

                // ✅ Safety timeout in case app open fails to respond
                new Handler().postDelayed(() -> {
                    // Fires only if neither load callback ran within 15000 ms; once the ad has
                    // loaded, its dismiss listener is left to open the next screen.
                    if (!adCallbackDone) {
                        openNextScreen();
                    }
                }, 15000); // ⏱ Wait up to 15 seconds

            } else {
                // If fetch fails, still go forward after short delay
                new Handler(Looper.getMainLooper()).postDelayed(() -> openNextScreen(), 2000);
            }
        });
    }



    /**
     * Picks the destination from AppConfig.adsEnabled and IsPremium: ads on and not premium goes
     * to PremiumActivity, and every other case goes to HomeActivity. Each branch marks onboarding
     * finished, starts the screen, clears splashActive and finishes, so a second call sees
     * isFinishing() and does nothing.
     */
    private void openNextScreen() {
        if (isFinishing()) return; // the next screen is already open (a late ad after the timeout)
        splashActive = true;
        splashFinished = true;
        if (AppConfig.adsEnabled) {
            if (!IsPremium) {
                OnBoardingActivity2.onboardingFinished = true;
                Intent intent = new Intent(this, PremiumActivity.class);
                startActivity(intent);
                splashActive = false;

                finish();
            } else {
                // Premium user already → skip premium screen and go Home
                OnBoardingActivity2.onboardingFinished = true;
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                splashActive = false;

                finish();
            }
        } else {
            // Ads disabled → go Home
            OnBoardingActivity2.onboardingFinished = true;
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            splashActive = false;

            finish();
        }
    }

    /**
     * Used after the consent callbacks' 1000 ms delay; unlike openNextScreen it always goes to
     * HomeActivity, whatever the ad settings.
     */
    private void openHomeActivity() {
        if (isDestroyed()) return; // a recreated splash leaves the next screen to the new one
        OnBoardingActivity2.onboardingFinished = true;
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        splashActive = false;
        finish();
    }

    /**
     * Wraps the base context in the locale stored under LanguageCode in the "preferences" file,
     * defaulting to "en" when unset. Each listed code is passed through unchanged, and any other
     * stored value, such as "xx", is wrapped as "en". TransparentActivity holds the same table, so
     * a new language has to be added to both.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences languagePreferences = newBase.getSharedPreferences("preferences", MODE_PRIVATE);
        String code = languagePreferences.getString("LanguageCode", "en");
        if (code!=null){
            switch (code){
                case "af": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"af"));break;
                case "ar": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ar"));break;
                case "bg": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"bg"));break;
                case "bn": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"bn"));break;
                case "ca": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ca"));break;
                case "cs": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"cs"));break;
                case "da": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"da"));break;
                case "de": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"de"));break;
                case "el": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"el"));break;
                case "en": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"en"));break;
                case "es": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"es"));break;
                case "et": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"et"));break;
                case "fa": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"fa"));break;
                case "fi": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"fi"));break;
                case "fr": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"fr"));break;
                case "hi": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"hi"));break;
                case "hr": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"hr"));break;
                case "hu": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"hu"));break;
                case "in": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"in"));break;
                case "is": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"is"));break;
                case "it": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"it"));break;
                case "ja": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ja"));break;
                case "ko": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ko"));break;
                case "lt": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"lt"));break;
                case "lv": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"lv"));break;
                case "ms": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ms"));break;
                case "nl": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"nl"));break;
                case "no": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"no"));break;
                case "pl": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"pl"));break;
                case "pt": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"pt"));break;
                case "ro": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ro"));break;
                case "ru": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ru"));break;
                case "sl": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"sl"));break;
                case "sv": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"sv"));break;
                case "th": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"th"));break;
                case "tr": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"tr"));break;
                case "uk": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"uk"));break;
                case "ur": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"ur"));break;
                case "vi": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"vi"));break;
                case "zh": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"zh"));break;
                case "fil": super.attachBaseContext(LocaleHelper.wrapContext(newBase,"fil"));break;
                default:
                    super.attachBaseContext(LocaleHelper.wrapContext(newBase,"en"));
                    break;
            }
        }
    }

    /**
     * Builds a new BillingClient on every call and keeps it in billingClient; its purchase-update
     * listener is empty, so only the query result below affects state.
     */
    public void queryPremiumPurchases() {
        BillingClient client = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

                    }
                })
                .build();
        billingClient = client;

        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Only a successful setup runs the query; any other response leaves the stored
                // flag as it was.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Query for subscriptions
                    QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build();

                    // Only subscriptions are queried; one-time in-app purchases are not counted.
                    client.queryPurchasesAsync(params, new PurchasesResponseListener() {

                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                Log.d("testOffer", list.size() + " size");
                                // Check if the user has any active purchases
                                boolean hasActivePurchase = false;
                                // One PURCHASED entry is enough; purchases in any other state do
                                // not make the user premium.
                                for (Purchase purchase : list) {
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        hasActivePurchase = true;
                                        break;
                                    }
                                }
                                if (hasActivePurchase) {

                                    // Save premium state in SharedPreferences
                                    preferencesEditor.putBoolean("isPremiumPurchased", true);
                                    preferencesEditor.apply();
                                    statusText.setVisibility(View.GONE);

                                    // Recreates only when the flag changed. For example, with the
                                    // flag stored false and one PURCHASED subscription returned,
                                    // IsPremium is false, so true is saved and the activity
                                    // restarts. apply() updates the in-memory preferences at once,
                                    // so the new onCreate reads true and its consent callback goes
                                    // straight Home.
                                    if (!IsPremium) recreate();


                                } else {
                                    // Update SharedPreferences to reflect non-premium state
                                    preferencesEditor.putBoolean("isPremiumPurchased", false);
                                    preferencesEditor.apply();
                                    // The opposite case: a cached premium flag with no active
                                    // subscription is cleared, and the restarted activity takes
                                    // the ad path.
                                    if (IsPremium) recreate();



                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("Error", "Service Disconnected");
            }
        });

    }

    /**
     * Runs before super.onResume, and on every return to this screen, not only on first start.
     */
    @Override
    protected void onResume() {
        queryPremiumPurchases();
        super.onResume();
    }

}
