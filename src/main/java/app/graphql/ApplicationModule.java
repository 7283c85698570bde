/*
 * Carries the Application into the component, so its providers can build app-wide objects from it.
 */
package app.graphql;

import android.app.Application;

/**
 * The application module: holds the Application that the component's providers build from.
 */
public final class ApplicationModule {
    public final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }
}
