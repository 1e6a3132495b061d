/*
 * Builds the typed code in a StringBuilder from key presses; once the code reaches the configured
 * length, type() clears it and judges it. setConfig, and the callbacks the mode uses, must be set
 * before the view is created, since onCreateView reads the config at once and type() calls the
 * callbacks without null checks. In creation mode the first entry waits in firstEntry until the
 * second arrives. In check mode a match calls onUnlocked, and the fingerprint prompt, when shown,
 * reports through the same RecoveryCallback.
 */
package lockscreen;

import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.concurrent.Executor;

import app.databinding.CheckBoxBinding;
import app.databinding.LinearContainerBinding;
import com.mimenia.lockmessages.R;
import config.LockConfig;

/**
 * The PIN screen: a title, a message, one dot per digit of the code and a keypad whose left key is
 * the recovery button. Mode 0 creates a code (typed twice when the config asks to confirm it);
 * mode 1 checks the typed code against the stored one and, with extra auth on, offers the device's
 * fingerprint.
 */
public class PasswordDialogFragment extends Fragment {
    public interface PasswordCallback {
        void onPasswordCreated(String password);

        void onPasswordMismatch();
    }

    public interface RecoveryCallback {
        void onUnlocked();

        void onWrongPassword();

        void onAuthenticated();

        void onAuthFailed();
    }

    private View.OnClickListener recoveryClickListener;
    /**
     * Compared with equals against the whole typed code; while it is null no entry matches.
     */
    private String storedPassword;
    private RecoveryCallback recoveryCallback;
    private LockConfig config;
    private PasswordCallback passwordCallback;
    /**
     * The digits of the entry in progress; type() empties it as soon as its length reaches the
     * code length.
     */
    private final StringBuilder code = new StringBuilder();
    // The new code's first entry while its confirmation is typed.
    private String firstEntry;
    private TextView title;
    private LinearLayout codeView;

    public PasswordDialogFragment() {
        // The config and the callbacks come through the setters, so they are kept when the
        // activity is recreated.
        setRetainInstance(true);
    }

    public void setOnRecoveryClickListener(View.OnClickListener listener) {
        recoveryClickListener = listener;
    }

    public void setStoredPassword(String password) {
        storedPassword = password;
    }

    public void setRecoveryCallback(RecoveryCallback callback) {
        recoveryCallback = callback;
    }

    public void setConfig(LockConfig config) {
        this.config = config;
    }

    public void setPasswordCallback(PasswordCallback callback) {
        passwordCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password, container, false);
        title = view.findViewById(R.id.passwordTitle);
        // When the view is built again for the retained instance after the first entry was taken,
        // the confirmation title stays.
        title.setText(firstEntry == null ? config.getTitle() : config.getConfirmTitle());
        ((TextView) view.findViewById(R.id.passwordMessage)).setText(config.getMessage());
        codeView = (LinearLayout) new LinearContainerBinding(null, view.findViewById(R.id.codeView)).getRoot();
        for (int i = 0; i < config.getCodeLength(); i++) {
            // One checkbox per digit of the code; showCode checks the first code.length() of them.
            codeView.addView(new CheckBoxBinding(null, inflater.inflate(R.layout.view_pf_code_checkbox, codeView, false)).getRoot());
        }
        ViewGroup keypad = view.findViewById(R.id.keypad);
        for (int i = 0; i < keypad.getChildCount(); i++) {
            // Every keypad child is treated as a TextView, and its shown text becomes the typed
            // digit, so a key labelled 7 appends "7".
            keypad.getChildAt(i).setOnClickListener(key -> type(((TextView) key).getText()));
        }
        view.findViewById(R.id.keyDelete).setOnClickListener(key -> {
            // Math.max holds delete on an empty entry at length 0, since setLength throws on a
            // negative length.
            code.setLength(Math.max(0, code.length() - 1));
            showCode();
        });
        TextView recovery = view.findViewById(R.id.keyRecovery);
        recovery.setText(config.getRecoveryButtonText());
        recovery.setOnClickListener(recoveryClickListener);
        // A code can only be forgotten once there is one.
        recovery.setVisibility(config.getMode() == 1 ? View.VISIBLE : View.INVISIBLE);
        showCode();
        // The prompt starts only in check mode, with extra auth on and an enrolled fingerprint.
        if (config.getMode() == 1 && config.isExtraAuthEnabled() && hasFingerprint()) {
            showFingerprintPrompt();
        }
        return view;
    }

    private void type(CharSequence digit) {
        code.append(digit);
        showCode();
        // With code length 4, the first three digits only fill dots; the fourth completes the
        // entry.
        if (code.length() < config.getCodeLength()) {
            return;
        }
        String typed = code.toString();
        // Cleared before the callbacks run, so after a wrong code or a mismatch the dots are empty
        // for the next try.
        code.setLength(0);
        showCode();
        if (config.getMode() == 1) {
            if (typed.equals(storedPassword)) {
                recoveryCallback.onUnlocked();
            } else {
                recoveryCallback.onWrongPassword();
            }
        } else if (config.isConfirmNewPassword() && firstEntry == null) {
            firstEntry = typed;
            title.setText(config.getConfirmTitle());
        } else {
            String first = firstEntry;
            firstEntry = null;
            title.setText(config.getTitle());
            // first is null when confirmation is off, so a single entry is accepted as it is;
            // otherwise the two entries must match: 1234 then 1243 gives onPasswordMismatch and
            // starts over with the first entry.
            if (first == null || first.equals(typed)) {
                passwordCallback.onPasswordCreated(typed);
            } else {
                passwordCallback.onPasswordMismatch();
            }
        }
    }

    private void showCode() {
        for (int i = 0; i < codeView.getChildCount(); i++) {
            ((CheckBox) codeView.getChildAt(i)).setChecked(i < code.length());
        }
    }

    private boolean hasFingerprint() {
        // BiometricPrompt exists only from API 28 (P), so older devices are reported as having no
        // fingerprint.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        FingerprintManager fingerprints = requireContext().getSystemService(FingerprintManager.class);
        // Needs both the sensor and at least one enrolled fingerprint.
        return fingerprints != null && fingerprints.isHardwareDetected() && fingerprints.hasEnrolledFingerprints();
    }

    private void showFingerprintPrompt() {
        Executor executor = requireContext().getMainExecutor();
        // The negative button's listener does nothing, so tapping it only dismisses the prompt and
        // leaves the keypad.
        new BiometricPrompt.Builder(requireContext())
                .setTitle(config.getTitle())
                .setNegativeButton(getString(R.string.use_pin), executor, (dialog, which) -> {
                })
                .build()
                .authenticate(new CancellationSignal(), executor, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        // Reported apart from onUnlocked, which is for a typed PIN.
                        recoveryCallback.onAuthenticated();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // Fires for each rejected finger while the prompt stays open, so it can
                        // come several times in one prompt.
                        recoveryCallback.onAuthFailed();
                    }
                });
    }
}
