/*
 * Passes each click to all three ClickHandler methods in turn, with the stored source id; they
 * default to no-ops, so the handler answers in whichever one it overrides.
 */
package app.databinding;

import android.view.View;

/**
 * The data-binding compiler's generated OnClickListener: hands a click on to the binding with the
 * source id it was made with. The second constructor argument is R8's merge selector (always 1
 * here) and is not used.
 */
public final class BindingClickListener implements View.OnClickListener {
    public final int sourceId;
    public final ClickHandler listener;

    public BindingClickListener(int sourceId, int kind, ClickHandler listener) {
        this.sourceId = sourceId;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId);
        listener.onAction(sourceId);
        listener.onCallbackClick(sourceId);
    }
}
