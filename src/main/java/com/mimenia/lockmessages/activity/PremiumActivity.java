/*
 * Shows two subscription offers and passes a tap to BillingManager, which reports back through the
 * PurchaseListener callbacks this activity implements. The UI language comes from the
 * "preferences" file before any view is built. Every way out goes through close(), which passes
 * the stored premium flag to PremiumForm, starts HomeActivity and finishes this screen.
 */
package com.mimenia.lockmessages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mimenia.lockmessages.R;

import app.databinding.ProfileCardBinding;
import billing.BillingManager;
import billing.PurchaseInfo;
import forms.PremiumForm;
import locale.LocaleHelper;

/**
 * The paywall: the monthly and the yearly subscription with the prices SplashActivity loaded.
 * Tapping one opens its purchase; a paid purchase, the close control and back lead to HomeActivity.
 */
public class PremiumActivity extends AppCompatActivity implements BillingManager.PurchaseListener {
    private static final String MONTHLY_PRODUCT_ID = "monthly_hidechat_14.99";
    private static final String YEARLY_PRODUCT_ID = "yearly_hidechat_39.99";

    private BillingManager billingManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the language read here, "en" when none is saved, applies to
        // every string this screen loads.
        String code = newBase.getSharedPreferences("preferences", MODE_PRIVATE).getString("LanguageCode", "en");
        super.attachBaseContext(LocaleHelper.setLocale(newBase, code));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProfileCardBinding binding = ProfileCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        billingManager = new BillingManager(this, "YOUR_PLAY_BILLING_PUBLIC_KEY", this);
        billingManager.connect();

        binding.titleText.setText(R.string.premium_title);
        binding.descriptionText.setText(R.string.premium_description);
        binding.nameText.setText(R.string.premium_monthly);
        // The prices come from SplashActivity's static fields, not from the billing manager
        // created above.
        binding.priceText.setText(SplashActivity.monthlyPrice);
        binding.labelText.setText(R.string.premium_yearly);
        binding.countText.setText(SplashActivity.yearlyPrice);
        binding.hintText.setText(R.string.premium_close);

        binding.cardView.setOnClickListener(v -> billingManager.purchase(MONTHLY_PRODUCT_ID));
        binding.highlightCard.setOnClickListener(v -> billingManager.purchase(YEARLY_PRODUCT_ID));
        binding.hintText.setOnClickListener(v -> close());
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        // Reads isPremiumPurchased from "MyAppPreferences", a different file from the
        // "preferences" file used for the language; the flag is false when unset.
        PremiumForm.closed(getSharedPreferences("MyAppPreferences", MODE_PRIVATE)
                .getBoolean("isPremiumPurchased", false));
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onBillingError(int responseCode, Throwable error) {
        // Every billing error gives the same toast; responseCode and error are not used.
        Toast.makeText(this, R.string.premium_not_completed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPurchaseUpdated(String productId, PurchaseInfo info) {
        // Only a purchased result closes the screen; any other update leaves the paywall open.
        if (info.purchased) {
            close();
        }
    }

    @Override
    public void onBillingConnected() {
    }

    @Override
    public void onBillingDisconnected() {
    }
}
