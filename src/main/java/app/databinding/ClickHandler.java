/*
 * BindingClickListener calls all three methods on every click, so an implementer that overrides
 * two of them handles one click twice.
 */
package app.databinding;

/**
 * The callback interface of the data-binding compiler's generated click listener, as R8 merged it
 * for all bindings: each binding overrides the one method its clicks arrive in, with the source id
 * of the clicked view; the other methods do nothing.
 */
public interface ClickHandler {

    default void onClick(int sourceId) {
    }

    default void onAction(int sourceId) {
    }

    default void onCallbackClick(int sourceId) {
    }
}
