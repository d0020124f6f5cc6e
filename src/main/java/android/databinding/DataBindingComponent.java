package android.databinding;

/**
 * The app-generated component interface of data binding 1.3.1. The app declares no binding
 * adapters that need an instance, so it has no getters.
 */
public interface DataBindingComponent {
}
