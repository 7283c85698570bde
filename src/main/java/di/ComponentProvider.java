package di;

/**
 * The Hilt component owner (component.ComponentProvider) under the package the onboarding profile
 * screens' Hilt bases import it from.
 */
public interface ComponentProvider extends component.ComponentProvider {
}
