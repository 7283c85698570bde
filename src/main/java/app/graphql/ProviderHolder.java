/*
 * Wraps one SwitchingProvider in a final field so it can be passed around.
 */
package app.graphql;

public final class ProviderHolder {
    public final SwitchingProvider provider;

    public ProviderHolder(SwitchingProvider provider) {
        this.provider = provider;
    }
}
