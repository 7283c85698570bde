package app.graphql;

import generated.GeneratedComponentMarker;

/**
 * Only stores the application component. It does no work of its own.
 */
public final class ComponentHolder implements GeneratedComponentMarker, ComponentAccess {
    public final ApplicationComponent component;

    public ComponentHolder(ApplicationComponent component) {
        this.component = component;
    }
}
