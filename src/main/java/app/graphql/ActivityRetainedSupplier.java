/*
 * Supplies the retained-lifecycle object from Hilt's lifecycle module;
 * ActivityRetainedComponentImpl wraps it in DoubleCheck, so it runs at most once per component.
 */
package app.graphql;

public final class ActivityRetainedSupplier implements javax.inject.Provider<Object> {
    @Override
    public final Object get() {
        return dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
