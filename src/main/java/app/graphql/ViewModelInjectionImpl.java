/*
 * Fragment-level Hilt component that ViewModelComponentImpl builds for each fragment. It
 * implements the fragment injector and entry-point interfaces for the trip, onboarding-profile and
 * phone-auth screens. It keeps the application component and its activity component, and asks the
 * activity component for the ViewModel factory. Views inside fragments get a ViewComponentImpl
 * made from the application component alone, and the view passed in is not stored.
 */
package app.graphql;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class ViewModelInjectionImpl implements DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, app.trip.TripOptionsDialogFragment_GeneratedInjector, app.trip.HiltEntryPoint, app.trip.TripStateStartingFragment_GeneratedInjector, app.trip.TripStatePhysicalDockActionFragment_GeneratedInjector, app.trip.TripStateIllustrationFragment_GeneratedInjector, app.trip.TripDockActionFragment_GeneratedInjector, app.trip.TripSummaryFragment_GeneratedInjector, onboarding.profile.BirthDateFragmentInjector, onboarding.profile.EmailFragmentInjector, onboarding.profile.GenderFragmentInjector, onboarding.profile.NameFragmentInjector, onboarding.profile.PostalCodeFragmentInjector, app.phoneauth.FragmentArgsLambda {
    public final ApplicationComponent appComponent;
    public final ViewModelComponentImpl viewModelComponent;

    public ViewModelInjectionImpl(ApplicationComponent appComponent, ViewModelComponentImpl viewModelComponentImpl) {
        this.appComponent = appComponent;
        this.viewModelComponent = viewModelComponentImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates to the activity component, so a fragment sees the same ViewModel key list as
        // its activity, though each call builds a new factory.
        return viewModelComponent.viewModelFactory();
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        // Captured for build(), which uses only its application component.
        ViewModelInjectionImpl fragmentComponent = this;
        return new dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder view(android.view.View view) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewWithFragmentComponent build() {
                return new ViewComponentImpl(fragmentComponent.appComponent);
            }
        };
    }
}
