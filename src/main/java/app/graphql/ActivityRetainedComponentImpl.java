/*
 * Hilt's activity-retained component. The nested Builder creates it from the application
 * component. It hands out one lazily built ActivityRetainedLifecycle. It also builds
 * ViewModelComponentImpl activity components that share its application component and point back
 * to it. The SavedStateHandleHolder and Activity passed to the builders are not stored. Every
 * component built here therefore depends only on the application component and this retained
 * component.
 */
package app.graphql;

public final class ActivityRetainedComponentImpl implements dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ActivityRetainedComponent {
    public final ApplicationComponent appComponent;
    public final ActivityRetainedComponentImpl self;
    /**
     * Wrapped in DoubleCheck, so the first get() runs ActivityRetainedSupplier and every later
     * call returns that same cached object.
     */
    public final javax.inject.Provider lazySupplier;

    public ActivityRetainedComponentImpl(ApplicationComponent applicationComponent) {
        this.self = this;
        this.appComponent = applicationComponent;
        this.lazySupplier = dagger.internal.DoubleCheck.provider(new ActivityRetainedSupplier());
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (dagger.hilt.android.ActivityRetainedLifecycle) lazySupplier.get();
    }

    /**
     * Builds the activity component (ViewModelComponentImpl) for one activity.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        // Captured so the anonymous builder can reach this component's fields; each build() call
        // creates a new ViewModelComponentImpl.
        ActivityRetainedComponentImpl retained = this;
        return new dagger.hilt.android.internal.builders.ActivityComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(android.app.Activity activity) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityComponent build() {
                return new ViewModelComponentImpl(retained.appComponent, retained);
            }
        };
    }

    /**
     * Builds the retained component that the hilt-android manager keeps per activity.
     */
    public static final class Builder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        private final ApplicationComponent applicationComponent;

        public Builder(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
            return this;
        }

        @Override
        public dagger.hilt.android.components.ActivityRetainedComponent build() {
            // Each build() makes a new retained component, and with it a new lazy lifecycle
            // holder.
            return new ActivityRetainedComponentImpl(applicationComponent);
        }
    }
}
