// Stand-in for the androidx data-binding runtime (androidx.databinding.DataBindingComponent).
package androidx.databinding;

/** The component a binding receives; this app's bindings take no adapters from it. */
public interface DataBindingComponent {
}
