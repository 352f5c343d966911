package androidx.databinding;

/** Stand-in for androidx databinding-runtime (not on Maven Central): the binding adapters' component. */
public interface DataBindingComponent {
}
