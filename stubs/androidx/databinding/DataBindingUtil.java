// Stand-in for the androidx data-binding runtime (androidx.databinding.DataBindingUtil).
package androidx.databinding;

public class DataBindingUtil {
    /** No default component is set in this app, so there is none to return. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }
}
