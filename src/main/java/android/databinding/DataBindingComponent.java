package android.databinding;

/**
 * What the data-binding compiler generates when no binding adapter needs a component: an empty
 * interface that the bindings pass along.
 */
public interface DataBindingComponent {
}
