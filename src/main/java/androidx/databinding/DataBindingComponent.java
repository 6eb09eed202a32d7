package androidx.databinding;

/**
 * The app's data-binding component: the data-binding compiler writes this interface into every app
 * that uses data binding, with a getter for each binding adapter that needs an instance. The app's
 * layouts use no such adapter, so it has no members.
 */
public interface DataBindingComponent {
}
