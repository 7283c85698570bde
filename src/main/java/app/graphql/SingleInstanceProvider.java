/*
 * Caches its delegate's first result with double-checked locking, so concurrent first calls build
 * it once.
 */
package app.graphql;

import javax.inject.Provider;

/**
 * A provider that asks its delegate once and then hands out that instance.
 */
public final class SingleInstanceProvider implements Provider<Object> {
    public static final Object UNINITIALIZED = new Object();

    /**
     * Volatile so that threads see the stored instance without taking the lock.
     */
    public volatile Object instance = UNINITIALIZED;
    public Provider<?> delegate;

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    instance = result;
                    // Drops the used delegate; if delegate.get() throws, nothing is stored and a
                    // later call retries.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
