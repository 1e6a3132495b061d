/*
 * Holds the notification-access state as LiveData: load() reads the actual access through
 * PermissionHelper, and setGranted records the result the caller reports.
 */
package permission;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PermissionViewModel extends ViewModel {
    private final PermissionHelper permissionHelper;
    private final MutableLiveData<PermissionState> state = new MutableLiveData<>();

    public PermissionViewModel(PermissionHelper permissionHelper) {
        this.permissionHelper = permissionHelper;
    }

    /** GRANTED when access is already given, else INITIAL. */
    public void load() {
        state.setValue(permissionHelper.hasAllPermissions() ? PermissionState.GRANTED : PermissionState.INITIAL);
    }

    public LiveData<PermissionState> state() {
        return state;
    }

    public void setGranted(boolean granted) {
        // DENIED comes only from here; load never yields it, so reloading after a denial gives
        // INITIAL while access is still missing.
        state.setValue(granted ? PermissionState.GRANTED : PermissionState.DENIED);
    }
}
