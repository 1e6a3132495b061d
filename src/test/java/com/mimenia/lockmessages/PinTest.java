/*
 * Robolectric tests for the PIN lock: creating a PIN, setting the backup password, unlocking by
 * PIN or fingerprint, and resetting a forgotten PIN. The helpers build CreatePasswordActivity or
 * VerificationActivity and idle the looper, type digits on the keypad, and submit text in the
 * verification field. next() takes the application's next started activity, so each flow is
 * followed screen by screen. State is set and read through LockPrefs and LockStatePrefs. After
 * each test the static flags and counter of HomeActivity and SplashActivity are cleared and Koin
 * is stopped.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.mimenia.lockmessages.activity.CreatePasswordActivity;
import com.mimenia.lockmessages.activity.HomeActivity;
import com.mimenia.lockmessages.activity.MainTabActivity;
import com.mimenia.lockmessages.activity.SplashActivity;
import com.mimenia.lockmessages.activity.VerificationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import prefs.LockPrefs;
import prefs.LockStatePrefs;

/** Create the PIN, set the backup password, unlock a locked chat, reset a forgotten PIN. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetFlags() {
        HomeActivity.AppFlags.INSTANCE.setAccessEnabled(false);
        HomeActivity.Companion.setPendingFlow(false);
        SplashActivity.pendingCount = 0;
        GlobalContext.INSTANCE.stopKoin();
    }

    private Activity start(Intent intent) {
        Activity activity = Robolectric.buildActivity(CreatePasswordActivity.class, intent).setup().get();
        // Idling lets work posted during setup run before the test goes on; the fingerprint test
        // relies on this to have a prompt session.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Activity startVerification(Intent intent) {
        Activity activity = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * For each character it clicks every keypad child whose text equals that digit. A character
     * with no matching key clicks nothing, and every child must be a TextView for the cast to
     * succeed.
     */
    private static void tap(Activity activity, String digits) {
        ViewGroup keypad = activity.findViewById(R.id.keypad);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                if (((TextView) keypad.getChildAt(i)).getText().toString().equals(String.valueOf(digit))) {
                    keypad.getChildAt(i).performClick();
                }
            }
        }
        // One idle after the last digit, so work posted by the entry runs once the whole PIN is
        // in.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void submit(Activity verification, String text) {
        ((TextView) verification.findViewById(R.id.input_edit_text)).setText(text);
        verification.findViewById(R.id.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent lockIntent() {
        // from=lock selects the unlock flow that the tests below check.
        return new Intent(app, CreatePasswordActivity.class).putExtra("from", "lock").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void homeCardCreatesThePinTypedTwiceThenOffersTheBackupPassword() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.cardFirst).performClick();
        Activity create = start(next());
        // The first entry, 1234, brings up the confirm title; a different confirmation, 1235,
        // gives the mismatch toast and saves nothing.
        tap(create, "1234");
        assertEquals(app.getString(R.string.confirmPasswordTitle), ((TextView) create.findViewById(R.id.passwordTitle)).getText());
        tap(create, "1235");
        assertEquals(app.getString(R.string.passwordMismatch), ShadowToast.getTextOfLatestToast());
        assertNull(LockPrefs.getPassword(app));

        // After a mismatch the PIN is expected twice again, entry then confirmation, before 1234
        // is saved.
        tap(create, "1234");
        tap(create, "1234");
        assertEquals("1234", LockPrefs.getPassword(app));
        // verifyButton on the dialog shown after saving must open VerificationActivity with
        // from=New.
        ShadowDialog.getLatestDialog().findViewById(R.id.verifyButton).performClick();
        Intent verify = next();
        assertEquals(VerificationActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("New", verify.getStringExtra("from"));
    }

    @Test
    public void backupPasswordIsStoredApartAndThePinStillUnlocks() {
        LockPrefs.savePassword(app, "1234");
        Activity verification = startVerification(new Intent(app, VerificationActivity.class).putExtra("from", "New"));
        // An empty backup password is refused with a toast and nothing is stored.
        submit(verification, "");
        assertEquals("Please enter Backup Password to continue!", ShadowToast.getTextOfLatestToast());
        assertNull(LockPrefs.getRecoveryData(app));

        submit(verification, "my secret");
        assertEquals(MainTabActivity.class.getName(), next().getComponent().getClassName());
        // Worked case: "my secret" is stored as "mysecret", with the space removed, and the PIN
        // saved at the start still unlocks.
        assertEquals("mysecret", LockPrefs.getRecoveryData(app));
        Activity unlock = start(lockIntent());
        tap(unlock, "1234");
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void rightPinLeavesTheChatUnlockedAndWrongPinSaysSo() {
        LockPrefs.savePassword(app, "1234");
        Activity unlock = start(lockIntent());
        // A wrong PIN shows the toast, keeps the screen open and leaves the pending flag at "0";
        // the right PIN finishes the screen and sets it to "1".
        tap(unlock, "9999");
        assertEquals(app.getString(R.string.wrongPassword), ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        assertEquals("0", LockPrefs.getPendingFlag(app));

        tap(unlock, "1234");
        assertTrue(unlock.isFinishing());
        assertEquals("1", LockPrefs.getPendingFlag(app));
    }

    @Test
    public void fingerprintReportsFailureThenUnlocksTheChat() {
        // The fingerprint shadow reports hardware present and one enrolled fingerprint, so the
        // biometric path is available.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // Fingerprint unlock is switched on before the activity starts, so the idle inside start
        // opens the prompt session used below.
        new LockStatePrefs().saveFingerprintState(app, true, "fingerprint");
        LockPrefs.savePassword(app, "1234");
        Activity unlock = start(lockIntent());
        // One failed attempt must toast authFailed without finishing; the success that follows
        // finishes and sets the pending flag to "1".
        ShadowBiometricPrompt.failCurrentSessionOnce();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.authFailed), ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());

        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unlock.isFinishing());
        assertEquals("1", LockPrefs.getPendingFlag(app));
    }

    @Test
    public void forgotPinTakesTheBackupPasswordAndCreatesANewPin() {
        LockPrefs.savePassword(app, "1234");
        LockPrefs.saveRecoveryData(app, "mysecret");
        start(lockIntent()).findViewById(R.id.keyRecovery).performClick();
        Activity verification = startVerification(next());
        assertEquals(app.getString(R.string.backup_password), ((TextInputLayout) verification.findViewById(R.id.input_layout)).getHint());
        // A wrong backup password leaves the PIN 1234 in place.
        submit(verification, "wrong");
        assertEquals("Backup Password did not matched", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", LockPrefs.getPassword(app));

        submit(verification, "mysecret");
        // The right backup password clears the PIN and starts CreatePasswordActivity in create
        // mode, which its message text confirms.
        assertNull(LockPrefs.getPassword(app));
        Activity reset = start(next());
        assertEquals(app.getString(R.string.createPasswordMessage), ((TextView) reset.findViewById(R.id.passwordMessage)).getText());
        // The new PIN 5678 is typed and confirmed; the backup password is kept and MainTabActivity
        // follows.
        tap(reset, "5678");
        tap(reset, "5678");
        assertEquals("5678", LockPrefs.getPassword(app));
        assertEquals("mysecret", LockPrefs.getRecoveryData(app));
        assertEquals(MainTabActivity.class.getName(), next().getComponent().getClassName());
    }
}
