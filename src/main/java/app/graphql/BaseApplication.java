package app.graphql;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import no.talrebex.jalritia.App;
import app.analytics.EventLogger;
import app.area.SystemIdStore;
import app.area.SystemMetadataRepository;
import app.area.TripRepository;
import app.area.UserRepository;
import app.area.TokenRepository;
import app.currency.NetworkStateHolder;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import no.talrebex.jalritia.ForegroundStateObserver;

/**
 * Injection runs in onCreate, before super.onCreate, so the fields set here are ready for any code
 * that super.onCreate reaches.
 */
public abstract class BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new AppComponentSupplier(this));
    public boolean isInjected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag makes the field assignment happen at most once for this instance.
        if (!isInjected) {
            isInjected = true;
            // Single worker entry: worker class name followed by its factory provider.
            Object[] workerEntries = new Object[2];
            workerEntries[0] = "no.talrebex.jalritia.workers.TripPollingWorker";
            // This cast only works if this object is an App subclass.
            Object appComponent = componentManager.generatedComponent();
            App app = (App) this;
            ApplicationComponent applicationComponent = (ApplicationComponent) appComponent;
            // Slot 1 is filled here with the provider registered under the same worker name as
            // slot 0.
            dagger.internal.Preconditions.checkNotNull(workerEntries[1] = applicationComponent.tripPollingWorkerProvider, "no.talrebex.jalritia.workers.TripPollingWorker");
            // The count of 1 means only the single name and provider pair is used.
            Map<String, Provider> workerFactories = Collections.singletonMap((String) workerEntries[0], (Provider) workerEntries[1]);
            app.workerFactory = new WorkerFactories(workerFactories);
            app.analytics = (EventLogger) applicationComponent.provideWalletClientProvider.get();
            app.synchroniser = (SyncManager) applicationComponent.syncManagerProvider.get();
            app.sessionStore = (SharedPreferencesHolder) applicationComponent.sessionStoreProvider.get();
            app.stationRepository = (SystemMetadataRepository) applicationComponent.providePaymentsRepositoryProvider.get();
            app.authRepository = (TokenRepository) applicationComponent.provideAuthServiceProvider.get();
            app.bikeRepository = (TripRepository) applicationComponent.tripRepositoryProvider.get();
            app.systemIdRepository = (SystemIdStore) applicationComponent.provider1.get();
            app.networkStateHolder = (NetworkStateHolder) applicationComponent.getNetworkProvider.get();
            app.tripRepository = (TripRepository) applicationComponent.tripRepositoryProvider.get();
            app.userRepository = (UserRepository) applicationComponent.userRepositoryProvider.get();
            app.foregroundStateObserver = (ForegroundStateObserver) applicationComponent.provider39.get();
            // The same dispatcher instance is handed on and then kept on the app.
            CoroutineDispatcher ioDispatcher = (CoroutineDispatcher) applicationComponent.provider40.get();
            dagger.internal.Preconditions.checkNotNullFromProvides(ioDispatcher);
            app.ioDispatcher = ioDispatcher;

        }
        super.onCreate();
    }
}
