/*
 * Supplies the application component to Hilt, built from the Application given at construction.
 */
package app.graphql;

import android.app.Application;

import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * Builds the application component for the hilt-android ApplicationComponentManager, once, on its
 * first lookup.
 */
public final class AppComponentSupplier implements ComponentSupplier {
    private final Application application;

    public AppComponentSupplier(Application application) {
        this.application = application;
    }

    @Override
    public Object get() {
        // Every call builds a new component, so the caller must keep the first one.
        return new ApplicationComponent(new ApplicationModule(application), null, null);
    }
}
