/*
 * One method, called with the id of the view whose click arrived.
 */
package app.databinding;

/**
 * Receives the clicks of a binding's own OnClickListenerImpl, with the source id of the view.
 */
public interface ClickCallback {

    void onClickCallback(int callbackId);
}
