/*
 * Turns any provider into one that builds once, using Dagger's double-checked DoubleCheck wrapper;
 * the class has no instances.
 */
package app.graphql;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Wraps a provider so that it builds its instance once.
 */
public final class CachingProviders {
    private CachingProviders() {
    }

    public static <T> Provider<T> cached(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }
}
