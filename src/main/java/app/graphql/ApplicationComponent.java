/*
 * Holds the application-wide object graph. The constructor wraps a SwitchingProvider for each
 * numbered id in a caching provider and stores it in the numbered field of that id. It then copies
 * some of those providers into named fields that other classes read. Every SwitchingProvider is
 * given this component and its id. The component also hands out child builders: one for
 * activity-retained scopes, and one for service scopes whose product is a ComponentHolder. No
 * provider's get() is called during construction.
 */
package app.graphql;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.Set;

/**
 * The interfaces let the library fetch the fragment-context flag, the activity-retained builder
 * and the service builder from this one object, which also serves as the singleton-scoped
 * component.
 */
public final class ApplicationComponent implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, dagger.hilt.components.SingletonComponent {
    /**
     * Set from the constructor argument; applicationModule below is assigned the same object, so
     * both names reach one module instance.
     */
    public final ApplicationModule dependencyModule;
    public final ApplicationComponent selfComponent = this;
    public final Object networkModule;
    public final Object contextModule;
    /**
     * Each numbered field holds the provider for the SwitchingProvider id of the same number
     * (lazyProvider0 for id 0, lazyProvider13 for 13, and so on), though the constructor fills
     * them in a different order from the numbering. Ids 10, 13 and 14 are wrapped by
     * CachingProviders.cached, id 0 by a SingleInstanceProvider, and every other id by
     * DoubleCheck.
     */
    public final Provider lazyProvider0;
    public final Provider provider1;
    public final Provider provider2;
    public final Provider provider3;
    public final Provider provider4;
    public final Provider provider5;
    public final Provider provider6;
    public final Provider provider7;
    public final Provider provider8;
    public final Provider provider9;
    public final Provider provider10;
    public final Provider provider11;
    public final Provider provider12;
    public final Provider lazyProvider13;
    public final Provider lazyProvider14;
    public final Provider provider15;
    public final Provider provider16;
    public final Provider provider17;
    public final Provider provider18;
    public final Provider provider19;
    public final Provider provider20;
    public final Provider provider21;
    public final Provider provider22;
    public final Provider provider23;
    public final Provider provider24;
    public final Provider provider25;
    public final Provider provider26;
    public final Provider provider27;
    public final Provider provider28;
    public final Provider provider29;
    public final Provider provider30;
    public final Provider provider31;
    public final Provider provider32;
    public final Provider provider33;
    public final Provider provider34;
    public final Provider provider35;
    public final Provider provider36;
    public final Provider provider37;
    public final Provider provider38;
    public final Provider provider39;
    public final Provider provider40;
    public final Provider provider41;
    public final Provider provider42;
    public final Provider provider43;
    public final Provider provider44;
    public final Provider provider45;
    public final Provider provider46;
    /**
     * The application module (the Application the providers build from).
     */
    public final ApplicationModule applicationModule;
    // The providers under the names their users read; the casts there give each one's type.
    public final Provider providePaymentsRepositoryProvider;
    public final Provider provideWalletClientProvider;
    public final Provider walletApiProvider;
    public final Provider getNetworkProvider;
    public final Provider visaBusinessAdressProvider;
    public final Provider paymentsRepositoryProvider;
    public final Provider concurrentThreadFactoryProvider;
    public final Provider getOkHttpClientProvider;
    public final Provider paymentsServiceTerminalAddressProvider;
    public final Provider getTripRepositoryProvider;
    public final Provider getFeatureToggleManagerProvider;
    public final Provider getProductRepositoryProvider;
    public final Provider getSharedPreferencesProvider;
    public final Provider getLocationHolderProvider;
    public final Provider provideAuthServiceProvider;
    public final Provider getVehicleRepositoryProvider;
    public final Provider mapProvider;
    public final Provider whereAmIProvider;
    public final Provider profileCachedRepositoryProvider;
    public final Provider stationActivityProvider;
    public final Provider phoneAuthViewModelProvider;
    public final Provider getEventLoggerProvider;
    public final Provider authBackerProvider;
    public final Provider countryRepositoryProvider;
    public final Provider getLocationHolderHolderProvider;
    public final Provider providePaymentsServiceProvider;
    public final Provider sessionStoreProvider;
    public final Provider tripPollingWorkerProvider;
    public final Provider syncManagerProvider;
    public final Provider tripRepositoryProvider;
    public final Provider userRepositoryProvider;

    /**
     * Arguments are stored before any provider is made, and every numbered provider is assigned
     * before the named alias that copies it. Java rejects reading a blank final field before it is
     * assigned, so moving an alias above its source would not compile.
     */
    public ApplicationComponent(ApplicationModule dependencyModule, Object networkModule, Object contextModule) {
        this.dependencyModule = dependencyModule;
        this.networkModule = networkModule;
        this.contextModule = contextModule;
        this.applicationModule = dependencyModule;
        // DoubleCheck.provider wraps each SwitchingProvider so the first get() builds the object
        // and later calls return that same instance; the check runs under a lock, so concurrent
        // first calls still yield one instance.
        this.provider3 = DoubleCheck.provider(new SwitchingProvider(this, 3));
        this.provider2 = DoubleCheck.provider(new SwitchingProvider(this, 2));
        this.provider4 = DoubleCheck.provider(new SwitchingProvider(this, 4));
        this.provider9 = DoubleCheck.provider(new SwitchingProvider(this, 9));
        this.provider8 = DoubleCheck.provider(new SwitchingProvider(this, 8));
        this.provider7 = DoubleCheck.provider(new SwitchingProvider(this, 7));
        this.provider6 = DoubleCheck.provider(new SwitchingProvider(this, 6));
        // Id 10 goes through CachingProviders.cached rather than DoubleCheck; ids 13 and 14 below
        // are handled the same way.
        this.provider10 = CachingProviders.cached(new SwitchingProvider(this, 10));
        this.provider5 = DoubleCheck.provider(new SwitchingProvider(this, 5));
        this.provider1 = DoubleCheck.provider(new SwitchingProvider(this, 1));
        this.lazyProvider14 = CachingProviders.cached(new SwitchingProvider(this, 14));
        this.lazyProvider13 = CachingProviders.cached(new SwitchingProvider(this, 13));
        this.provider12 = DoubleCheck.provider(new SwitchingProvider(this, 12));
        this.provider15 = DoubleCheck.provider(new SwitchingProvider(this, 15));
        this.provider17 = DoubleCheck.provider(new SwitchingProvider(this, 17));
        this.provider16 = DoubleCheck.provider(new SwitchingProvider(this, 16));
        this.provider11 = DoubleCheck.provider(new SwitchingProvider(this, 11));
        // Id 0 gets a hand-built SingleInstanceProvider: its instance slot starts at the
        // UNINITIALIZED marker and its delegate is the id-0 SwitchingProvider, and both are set
        // before the provider is published through lazyProvider0.
        SwitchingProvider switchingProvider = new SwitchingProvider(this, 0);
        SingleInstanceProvider singleProvider = new SingleInstanceProvider();
        singleProvider.instance = SingleInstanceProvider.UNINITIALIZED;
        singleProvider.delegate = switchingProvider;
        this.lazyProvider0 = singleProvider;
        this.provider18 = DoubleCheck.provider(new SwitchingProvider(this, 18));
        this.provider22 = DoubleCheck.provider(new SwitchingProvider(this, 22));
        this.provider21 = DoubleCheck.provider(new SwitchingProvider(this, 21));
        this.provider20 = DoubleCheck.provider(new SwitchingProvider(this, 20));
        this.provider24 = DoubleCheck.provider(new SwitchingProvider(this, 24));
        this.provider26 = DoubleCheck.provider(new SwitchingProvider(this, 26));
        this.provider27 = DoubleCheck.provider(new SwitchingProvider(this, 27));
        this.provider28 = DoubleCheck.provider(new SwitchingProvider(this, 28));
        this.provider25 = DoubleCheck.provider(new SwitchingProvider(this, 25));
        this.provider23 = DoubleCheck.provider(new SwitchingProvider(this, 23));
        this.provider29 = DoubleCheck.provider(new SwitchingProvider(this, 29));
        this.provider31 = DoubleCheck.provider(new SwitchingProvider(this, 31));
        this.provider30 = DoubleCheck.provider(new SwitchingProvider(this, 30));
        this.provider19 = DoubleCheck.provider(new SwitchingProvider(this, 19));
        this.provider33 = DoubleCheck.provider(new SwitchingProvider(this, 33));
        this.provider32 = DoubleCheck.provider(new SwitchingProvider(this, 32));
        this.provider34 = DoubleCheck.provider(new SwitchingProvider(this, 34));
        this.provider35 = DoubleCheck.provider(new SwitchingProvider(this, 35));
        this.provider36 = DoubleCheck.provider(new SwitchingProvider(this, 36));
        this.provider38 = DoubleCheck.provider(new SwitchingProvider(this, 38));
        this.provider37 = DoubleCheck.provider(new SwitchingProvider(this, 37));
        this.provider39 = DoubleCheck.provider(new SwitchingProvider(this, 39));
        this.provider40 = DoubleCheck.provider(new SwitchingProvider(this, 40));
        this.provider41 = DoubleCheck.provider(new SwitchingProvider(this, 41));
        this.provider42 = DoubleCheck.provider(new SwitchingProvider(this, 42));
        this.provider43 = DoubleCheck.provider(new SwitchingProvider(this, 43));
        this.provider45 = DoubleCheck.provider(new SwitchingProvider(this, 45));
        this.provider44 = DoubleCheck.provider(new SwitchingProvider(this, 44));
        this.provider46 = DoubleCheck.provider(new SwitchingProvider(this, 46));
        // Named aliases copy providers built above, so a named field and its numbered field return
        // the same objects; several numbered providers sit behind two names.
        this.providePaymentsRepositoryProvider = provider11;
        this.provideWalletClientProvider = provider30;
        this.walletApiProvider = provider9;
        this.getNetworkProvider = provider5;
        this.visaBusinessAdressProvider = provider19;
        this.paymentsRepositoryProvider = provider44;
        this.concurrentThreadFactoryProvider = provider27;
        this.getOkHttpClientProvider = provider29;
        // lazyProvider13 is shared by this name and by tripRepositoryProvider further down.
        this.paymentsServiceTerminalAddressProvider = lazyProvider13;
        this.getTripRepositoryProvider = provider21;
        this.getFeatureToggleManagerProvider = provider24;
        this.getProductRepositoryProvider = provider6;
        this.getSharedPreferencesProvider = provider31;
        // provider37 also backs syncManagerProvider below, so both names yield one instance.
        this.getLocationHolderProvider = provider37;
        this.provideAuthServiceProvider = provider3;
        this.getVehicleRepositoryProvider = provider20;
        this.mapProvider = provider17;
        this.whereAmIProvider = provider34;
        this.profileCachedRepositoryProvider = provider35;
        this.stationActivityProvider = provider22;
        this.phoneAuthViewModelProvider = provider15;
        this.getEventLoggerProvider = provider28;
        this.authBackerProvider = provider43;
        this.countryRepositoryProvider = provider25;
        this.getLocationHolderHolderProvider = provider33;
        this.providePaymentsServiceProvider = provider45;
        // sessionStoreProvider is the only named provider with its own SwitchingProvider, id 47,
        // and it has no numbered field.
        this.sessionStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 47));
        this.tripPollingWorkerProvider = provider41;
        this.syncManagerProvider = provider37;
        this.tripRepositoryProvider = lazyProvider13;
        // provider9 is also walletApiProvider, and being a DoubleCheck provider it returns the
        // same instance under both names.
        this.userRepositoryProvider = provider9;
    }

    /**
     * Returning an empty set contributes no value to the fragment-context flag, so the library's
     * default decides it.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call creates a fresh builder tied to this component.
        return new ActivityRetainedComponentImpl.Builder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // The anonymous builder uses this local to pass the outer component to ComponentHolder.
        ApplicationComponent component = this;
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(android.app.Service service) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                return new ComponentHolder(component);
            }
        };
    }
}
