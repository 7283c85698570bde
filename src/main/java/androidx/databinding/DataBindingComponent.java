package androidx.databinding;

/**
 * The binding-adapter component interface the data-binding compiler normally generates; the app
 * has no instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
