package data;

import android.content.Context;

import org.koin.java.KoinJavaComponent;

import callback.ResultCallback;
import prefs.LockPrefs;

/**
 * The PIN's store as the screens ask for it. Its callers hold no context, so the client takes the
 * application context from Koin, which MainApplication starts with androidContext.
 */
public class AppRepository {
    private static final AppRepository INSTANCE = new AppRepository();
    private final Client client = new Client();

    public static AppRepository getInstance() {
        return INSTANCE;
    }

    public Client getClient() {
        return client;
    }

    public static class Client {
        public boolean hasPassword() {
            return LockPrefs.getPassword(context()) != null;
        }

        /** Removes the stored PIN, so that the PIN screen opens to create a new one, and reports back. */
        public void requestResetCode(ResultCallback callback) {
            LockPrefs.savePassword(context(), null);
            callback.onResult(new RepositoryResult(true, null));
        }

        private static Context context() {
            return KoinJavaComponent.get(Context.class);
        }
    }
}
