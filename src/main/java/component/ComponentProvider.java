package component;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * A Hilt component owner (the Hilt bases of the screens): Hilt's entry points find the component
 * through it.
 */
public interface ComponentProvider extends GeneratedComponentManager<Object> {
}
