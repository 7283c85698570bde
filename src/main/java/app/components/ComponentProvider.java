/*
 * Exposes the Hilt-generated component through component(), which returns generatedComponent().
 */
package app.components;

/**
 * The Hilt component owner (component.ComponentProvider) under the package the trip screens' Hilt
 * bases import it from; component() is their name for the generated component.
 */
public interface ComponentProvider extends component.ComponentProvider {
    default Object component() {
        return generatedComponent();
    }
}
