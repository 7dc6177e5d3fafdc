package androidx.databinding;

/**
 * The application's binding component. No binding adapter of the program needs an instance, so it
 * declares nothing.
 */
public interface DataBindingComponent {
}
