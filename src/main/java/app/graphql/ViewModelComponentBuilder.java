/*
 * Collects a view model's SavedStateHandle and key list, then builds its ViewModelComponent.
 * savedStateHandle and keys must be set before build(), which reads the stored handle and keys at
 * that moment.
 */
package app.graphql;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;

/**
 * Builds the view-model component (ViewModelComponent) for one view model, with the
 * SavedStateHandle its view model gets.
 */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final ApplicationComponent appComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    /**
     * Stays null until savedStateHandle() is called; build() passes whatever is stored.
     */
    private SavedStateHandle savedStateHandle;
    /**
     * The view-model keys in factory id order.
     */
    public Object[] keys;

    public ViewModelComponentBuilder(ApplicationComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        // Returns this so the calls can be chained before build().
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        return this;
    }

    @Override
    public dagger.hilt.android.components.ViewModelComponent build() {
        ViewModelComponent component = new ViewModelComponent(appComponent, activityRetainedComponent, savedStateHandle);
        // Passes the same array, not a copy, so later writes to keys show through the component.
        component.keys = keys;
        return component;
    }
}
