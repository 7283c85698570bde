/*
 * Lets WorkManager build workers that need injected dependencies: createWorker looks up the
 * worker's class name in the map and calls that entry's factory. The map's keys must be the full
 * worker class names, as WorkManager passes them.
 */
package app.graphql;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

/**
 * The app's WorkerFactory: builds each worker named in the map through its factory; WorkManager
 * builds any other worker itself.
 */
public final class WorkerFactories extends WorkerFactory {

    /**
     * Builds one worker class from the WorkManager arguments and its own dependencies.
     */
    public interface AssistedWorkerFactory {
        ListenableWorker create(Context context, WorkerParameters parameters);
    }

    private final Map<String, Provider> workerFactories;

    public WorkerFactories(Map<String, Provider> workerFactories) {
        this.workerFactories = workerFactories;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        Provider provider = workerFactories.get(workerClassName);
        if (provider == null) {
            return null;
        }
        // Each call builds a fresh worker; a provider that doesn't yield an AssistedWorkerFactory
        // throws ClassCastException.
        return ((AssistedWorkerFactory) provider.get()).create(appContext, workerParameters);
    }
}
