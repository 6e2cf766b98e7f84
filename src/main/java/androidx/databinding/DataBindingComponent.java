package androidx.databinding;

/**
 * The component type the binding classes take (normally written by the data-binding compiler). The
 * app declares no binding adapters that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
