// Stand-in for the androidx data binding runtime (databinding-runtime is not served): the
// component that bindings are made with. This app's adapters are all static, so it holds nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
