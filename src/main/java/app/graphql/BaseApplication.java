package app.graphql;

import android.app.Application;

import di.AppComponentSupplier;
import no.talrebex.jalritia.App;
import repository.ConfigRepository;
import repository.SessionRepository;
import repository.StationRepository;
import app.area.TripRepository;
import app.area.UserRepository;
import ui.ScreenTracker;
import workers.WorkScheduler;

/**
 * Injection runs in onCreate, before super.onCreate, so the fields set here are ready for any code
 * that super.onCreate reaches.
 */
public abstract class BaseApplication extends Application implements I7.b_2 {
    public final dagger.hilt.android.internal.managers.f_2 componentManager = new dagger.hilt.android.internal.managers.f_2(new AppComponentSupplier(this));
    public boolean isInjected = false;

    @Override
    public final Object c() {
        return componentManager.c();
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
            AppComponent appComponent = (AppComponent) componentManager.c();
            App app = (App) this;
            ApplicationComponent applicationComponent = (ApplicationComponent) appComponent;
            // Slot 1 is filled here with the provider registered under the same worker name as
            // slot 0.
            j6.r_2.c("no.talrebex.jalritia.workers.TripPollingWorker", workerEntries[1] = applicationComponent.tripPollingWorkerProvider);
            // The count of 1 means only the single name and provider pair is used.
            j6.h0_2 workerFactories = j6.h0_2.b(1, workerEntries, null);
            app.workerFactory = new N1.a_2(workerFactories);
            app.workScheduler = (WorkScheduler) applicationComponent.workSchedulerProvider.get();
            app.syncManager = (SyncManager) applicationComponent.syncManagerProvider.get();
            app.sessionRepository = (SessionRepository) applicationComponent.sessionRepositoryProvider.get();
            app.stationRepository = (StationRepository) applicationComponent.stationRepositoryProvider.get();
            app.configRepository = (ConfigRepository) applicationComponent.configRepositoryProvider.get();
            app.tripRepository = (TripRepository) applicationComponent.tripRepositoryProvider.get();
            app.userRepository = (UserRepository) applicationComponent.userRepositoryProvider.get();
            app.apiClient = (ApiClient) applicationComponent.apiClientProvider.get();
            // The same dispatcher instance is handed on and then kept on the app.
            T8.c_2 ioDispatcher = M8.J_2.b;
            app.support.F4_2.a(ioDispatcher);
            app.dispatcher = ioDispatcher;
            app.screenTracker = (ScreenTracker) applicationComponent.screenTrackerProvider.get();
        }
        super.onCreate();
    }
}
