/*
 * Builds, for one numeric id, the app-wide object that id stands for, taking its dependencies from
 * the component's providerN and lazyProviderN fields. Dependencies are therefore built on demand,
 * in whatever order the graph reaches them: asking for PlatformApi (0) first builds
 * HeaderInterceptor (4), which needs SystemIdStore (1) and TokenRepository (3), both over the
 * preferences store (2). build() makes a new object on every call, so single instances rely on the
 * component's wrappers.
 */
package app.graphql;

import android.app.Application;
import android.content.Context;

import androidx.datastore.core.DataStore;

import app.analytics.EventLogger;
import app.area.AppStateHolder;
import app.area.AreaRepository;
import app.area.CountryRepository;
import app.area.FeatureToggleManager;
import app.area.FeatureToggleStore;
import app.area.PaymentsRepository;
import app.area.ProductLocalDataSource;
import app.area.ProductRepository;
import app.area.RemoteSourceHolder;
import app.area.StationViewModel;
import app.area.SystemIdStore;
import app.area.SystemMetadataRepository;
import app.area.TokenRepository;
import app.area.TripRepository;
import app.area.UserRepository;
import app.area.VehicleRepository;
import app.currency.AuthErrorHandler;
import app.currency.LocaleProvider;
import app.currency.LocationHolder;
import app.currency.NetworkStateHolder;
import app.currency.OtpService;
import app.currency.ZlotyFormatter;
import app.network.HeaderInterceptor;
import app.network.NativeClientApi;
import app.network.PlatformApi;
import app.network.PushTokenStore;
import app.welbebex.StationCheckViewModel;
import app.welbebex.UserStatusViewModel;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import domain.PriceMatrixFormatter;

import io.intercom.android.sdk.push.IntercomPushClient;

import javax.inject.Provider;

import kotlinx.coroutines.Dispatchers;

import no.talrebex.jalritia.App;
import no.talrebex.jalritia.ForegroundStateObserver;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.workers.TripPollingWorker;

/**
 * Builds the application singleton of one provider index from the constructors of its class,
 * taking each dependency from the component's providers (each of which builds once). Valid ids are
 * 0 to 47 (47 only backs a named provider); any other id throws AssertionError on get().
 */
public final class SwitchingProvider<T> implements Provider<T> {
    /**
     * Source of every dependency and of the Application.
     */
    public final ApplicationComponent component;
    /**
     * Selects the case in build(); fixed when the provider is made.
     */
    public final int id;

    public SwitchingProvider(ApplicationComponent component, int id) {
        this.component = component;
        this.id = id;
    }

    /**
     * The GraphQL endpoint: the system property "server_url" when set, else the server_url string
     * resource.
     */
    public static String serverUrl(Context context) {
        // A JVM system property overrides the URL; it is checked on every call.
        String override = java.lang.System.getProperty("server_url");
        if (override != null && !override.isEmpty()) {
            return override;
        }
        // Reached when the property is missing or empty.
        return context.getString(R.string.server_url);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // The cast is unchecked: a T that doesn't match this id's object fails with
        // ClassCastException only where the caller uses the value.
        return (T) build();
    }

    private Object build() {
        ApplicationComponent c = this.component;
        Application application = c.applicationModule.application;
        switch (this.id) {
            case 0:
                // Needs the header interceptor (4), so the preferences-backed stores 1 and 3 exist
                // before the API does.
                return new PlatformApi(serverUrl(application), (HeaderInterceptor) c.provider4.get());
            case 1:
                // Reads and writes the same preferences store as TokenRepository (3) and
                // UserRepository (9).
                return new SystemIdStore((DataStore) c.provider2.get());
            case 2:
                // Built only through provider2, so every consumer shares one store on this file.
                return DataStores.preferences(application);
            case 3:
                return new TokenRepository((DataStore) c.provider2.get());
            case 4:
                // Depends on 1 and 3, never on 0, so the chain 0 → 4 → 1, 3 → 2 has no cycle.
                return new HeaderInterceptor((SystemIdStore) c.provider1.get(), (TokenRepository) c.provider3.get());
            case 5:
                return new NetworkStateHolder(application);
            case 6:
                // An auth error logs the rider out, as the app's own logout does.
                return new AuthErrorHandler(reason -> {
                    ((App) application).logout2(reason);
                    // A Java lambda for a Kotlin function returning Unit must return Unit.INSTANCE
                    // itself.
                    return kotlin.Unit.INSTANCE;
                });
            case 7:
                // User entity (3) in file producer 5, user_cache, per the DataStores numbering.
                return DataStores.entities(application, 3, 5);
            case 8:
                return new IntercomPushClient();
            case 9:
                // UserRepository reads both the preferences store (2) and the user store (7).
                return new UserRepository((NetworkStateHolder) c.provider5.get(), (SystemIdStore) c.provider1.get(), (AuthErrorHandler) c.provider6.get(), (DataStore) c.provider2.get(), (DataStore) c.provider7.get(), (PlatformApi) c.lazyProvider0.get(), (IntercomPushClient) c.provider8.get());
            case 10:
                // System entity (1) in system_cache (3); case 45 hands out this same store.
                return DataStores.entities(application, 1, 3);
            case 11:
                return new SystemMetadataRepository((SystemIdStore) c.provider1.get(), (DataStore) c.provider10.get(), (PlatformApi) c.lazyProvider0.get());
            case 12:
                // Trip entity (2) in trip_cache (4).
                return DataStores.entities(application, 2, 4);
            case 13:
                return new TripRepository((SystemIdStore) c.provider1.get(), (DataStore) c.provider12.get(), (PlatformApi) c.lazyProvider0.get());
            case 14:
                // Areas entity (0) in areas_cache (1).
                return DataStores.entities(application, 0, 1);
            case 15:
                // Only this case reads the areas store in build().
                return new AreaRepository((PlatformApi) c.lazyProvider0.get(), (DataStore) c.lazyProvider14.get());
            case 16:
                return new FeatureToggleStore();
            case 17:
                return new FeatureToggleManager((NetworkStateHolder) c.provider5.get(), (SystemIdStore) c.provider1.get(), (FeatureToggleStore) c.provider16.get(), (PlatformApi) c.lazyProvider0.get());
            case 18:
                return new ProductLocalDataSource();
            case 19:
                return new ProductRepository((SystemIdStore) c.provider1.get(), (ProductLocalDataSource) c.provider18.get(), (PlatformApi) c.lazyProvider0.get());
            case 20:
                return new VehicleRepository((NetworkStateHolder) c.provider5.get(), (SystemIdStore) c.provider1.get(), (PlatformApi) c.lazyProvider0.get());
            case 21:
                return new LocationHolder();
            case 22:
                // Needs UserRepository (9), which in turn needs the API, stores 2 and 7 and
                // AuthErrorHandler (6).
                return new StationViewModel((NetworkStateHolder) c.provider5.get(), (LocationHolder) c.provider21.get(), (SystemIdStore) c.provider1.get(), (UserRepository) c.provider9.get(), (PlatformApi) c.lazyProvider0.get());
            case 23:
                // Reuses PlatformApi's OkHttpClient instead of building a new client; case 36 does
                // the same.
                return new NativeClientApi(serverUrl(application), ((PlatformApi) c.lazyProvider0.get()).getOkHttpClient());
            case 24:
                return new AppStateHolder((SystemIdStore) c.provider1.get(), (NativeClientApi) c.provider23.get());
            case 25:
                // Uses the library's shared PhoneNumberUtil and the Default dispatcher.
                return new CountryRepository(PhoneNumberUtil.getInstance(), Dispatchers.getDefault());
            case 26:
                return new LocaleProvider(application);
            case 27:
                return new ZlotyFormatter((LocaleProvider) c.provider26.get());
            case 28:
                // Formatting chain: LocaleProvider (26) → ZlotyFormatter (27) →
                // PriceMatrixFormatter (28), which TripNotificationFactory (38) uses.
                return new PriceMatrixFormatter((ZlotyFormatter) c.provider27.get());
            case 29:
                return new ResourceTextResolver(application);
            case 30:
                return new EventLogger();
            case 31:
                // The app's default SharedPreferences (debug switches, legacy state).
                return application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            case 32:
                return new SharedPreferencesHolder((android.content.SharedPreferences) c.provider31.get());
            case 33:
                return new RemoteSourceHolder((PlatformApi) c.lazyProvider0.get());
            case 34:
                // This and UserStatusViewModel (35) take the same cached repositories, so both see
                // one UserRepository and one SystemMetadataRepository.
                return new StationCheckViewModel((SystemMetadataRepository) c.provider11.get(), (UserRepository) c.provider9.get(), (TripRepository) c.lazyProvider13.get(), (StationViewModel) c.provider22.get(), (LocationHolder) c.provider21.get(), (NetworkStateHolder) c.provider5.get());
            case 35:
                return new UserStatusViewModel((SystemMetadataRepository) c.provider11.get(), (UserRepository) c.provider9.get(), (TripRepository) c.lazyProvider13.get(), (NetworkStateHolder) c.provider5.get());
            case 36:
                return new PushTokenStore(serverUrl(application), ((PlatformApi) c.lazyProvider0.get()).getOkHttpClient());
            case 37:
                // Gets the Main dispatcher from provider46 (case 46) and pulls in most
                // repositories, so its first build builds most of the graph.
                return new SyncManager((NetworkStateHolder) c.provider5.get(), (AppStateHolder) c.provider24.get(), (StationViewModel) c.provider22.get(), (AuthErrorHandler) c.provider6.get(), (FeatureToggleManager) c.provider17.get(), (SystemMetadataRepository) c.provider11.get(), (TripRepository) c.lazyProvider13.get(), (AreaRepository) c.provider15.get(), (TokenRepository) c.provider3.get(), (UserRepository) c.provider9.get(), (kotlinx.coroutines.CoroutineDispatcher) c.provider46.get());
            case 38:
                return new TripNotificationFactory(application, (PriceMatrixFormatter) c.provider28.get(), (ResourceTextResolver) c.provider29.get(), (SystemMetadataRepository) c.provider11.get());
            case 39:
                return new ForegroundStateObserver();
            case 40:
                return Dispatchers.getIO();
            case 41:
                // TripPollingWorker's factory: WorkManager's arguments plus its repositories.
                return (WorkerFactories.AssistedWorkerFactory) (context, parameters) -> new TripPollingWorker(context, parameters, (TripRepository) c.lazyProvider13.get(), (TripNotificationFactory) c.provider38.get());
            case 42:
                // Hands out the Application itself as a dependency.
                return application;
            case 43:
                return new OtpService();
            case 44:
                return new PaymentsRepository((PlatformApi) c.lazyProvider0.get());
            case 45:
                // A second id for the system store of case 10, taken from provider10 so that no
                // second DataStore opens on system_cache.
                return c.provider10.get();
            case 46:
                return Dispatchers.getMain();
            case 47:
                // The embedded web pages; only read by name (sessionStoreProvider).
                return new session.SessionStore((SystemMetadataRepository) c.provider11.get());
            default:
                // Construction accepts any id; a bad id only shows on the first get().
                throw new AssertionError(this.id);
        }
    }
}
