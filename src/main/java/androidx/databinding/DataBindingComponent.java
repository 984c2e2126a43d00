package androidx.databinding;

/**
 * Written by hand in the shape the data-binding compiler gives: the app declares no binding
 * adapters with instance methods, so the component has no getters.
 */
public interface DataBindingComponent {
}
