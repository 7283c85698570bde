/*
 * Implements both Hilt view component interfaces, so either kind of view gets the same object,
 * which holds just the application component.
 */
package app.graphql;

/**
 * The component of a Hilt view (with or without a fragment): views have no injected members, so it
 * only holds the application component.
 */
public final class ViewComponentImpl implements dagger.hilt.android.components.ViewComponent, dagger.hilt.android.components.ViewWithFragmentComponent, dagger.hilt.internal.GeneratedComponent {
    public final ApplicationComponent appComponent;

    public ViewComponentImpl(ApplicationComponent appComponent) {
        this.appComponent = appComponent;
    }
}
