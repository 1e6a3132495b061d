// Stand-in for the androidx data-binding runtime: the component type the generated mapper receives.
package androidx.databinding;

public interface e_2 extends DataBindingComponent {
}
