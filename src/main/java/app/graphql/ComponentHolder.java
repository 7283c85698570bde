/*
 * Injects the messaging service: it pulls eight objects from the application component's providers
 * and writes them straight into the service's fields. The holder keeps only the component
 * reference, so repeated injections reuse whatever caching those providers apply.
 */
package app.graphql;

import dagger.hilt.internal.GeneratedComponent;

public final class ComponentHolder implements GeneratedComponent, ComponentAccess, dagger.hilt.android.components.ServiceComponent {
    public final ApplicationComponent component;

    public ComponentHolder(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public void injectUrbanFirebaseMessagingService(no.talrebex.jalritia.UrbanFirebaseMessagingService service) {
        service.networkStateHolder = (app.currency.NetworkStateHolder) component.getNetworkProvider.get();
        service.intercomPushClient = (io.intercom.android.sdk.push.IntercomPushClient) component.provider8.get();
        service.analytics = (app.analytics.EventLogger) component.provideWalletClientProvider.get();
        service.sharedPreferences = (android.content.SharedPreferences) component.getSharedPreferencesProvider.get();
        service.authRepository = (app.area.TokenRepository) component.provideAuthServiceProvider.get();
        service.userRepository = (app.area.UserRepository) component.userRepositoryProvider.get();
        service.pushTokenStore = (app.network.PushTokenStore) component.provider36.get();
        service.ioDispatcher = (kotlinx.coroutines.CoroutineDispatcher) component.provider40.get();
    }
}
