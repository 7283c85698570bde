/*
 * Two-outcome callback: onSuccess receives a result body, and onError receives the failure.
 */
package app.logging;

public abstract interface Callback {
    public abstract void onSuccess(Object body);

    public abstract void onError(Throwable exc);
}
