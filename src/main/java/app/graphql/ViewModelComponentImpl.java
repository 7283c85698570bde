/*
 * Activity-level Hilt component built by ActivityRetainedComponentImpl; it keeps the application
 * and retained components and builds everything below it. viewModelFactory combines the ViewModel
 * class-name keys and a ViewModelComponentBuilder into Hilt's internal factory, which both this
 * component and ViewModelInjectionImpl hand out. fragmentComponentBuilder returns
 * ViewModelInjectionImpl fragment components tied to this one. viewComponentBuilder returns
 * ViewComponentImpl objects made from the application component only. The activity, fragment and
 * view passed to the builders are not stored.
 */
package app.graphql;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

public final class ViewModelComponentImpl implements DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint {
    public final ApplicationComponent appComponent;
    /**
     * Passed into every ViewModelComponentBuilder created here and reached by fragment components
     * through this object.
     */
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final ViewModelComponentImpl self;

    public ViewModelComponentImpl(ApplicationComponent applicationComponent, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.self = this;
        this.appComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponentImpl;
    }

    /**
     * Builds a new key set, builder and factory on each call; nothing is cached, so every activity
     * or fragment asking for a factory gets its own. Hilt's factory uses the key set to decide
     * which ViewModel classes go through the builder.
     */
    public final DefaultViewModelFactories.InternalFactoryFactory viewModelFactory() {
        // Each entry must be a fully qualified ViewModel class name, since keys are matched by
        // name. Across both arrays the keys run in ASCII order of simple class name,
        // AboutViewModel first and WelcomeViewModel last.
        String[] strArr = {"no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel", "no.talrebex.jalritia.ui.location.LocationConsentViewModel", "no.talrebex.jalritia.ui.location.LocationViewModel", "no.talrebex.jalritia.ui.main.MainViewModel", "no.talrebex.jalritia.ui.map.MapViewModel", "no.talrebex.jalritia.ui.profile.partner.MilanAtmCardViewModel", "no.talrebex.jalritia.ui.partner.obos.ObosShareDayPassViewModel", "no.talrebex.jalritia.ui.partner.obos.ObosViewModel", "no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileBirthDateViewModel", "no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel", "no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileEmailViewModel", "no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileGenderViewModel", "no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileNameViewModel", "no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfilePostalCodeViewModel", "no.talrebex.jalritia.ui.onboarding.OnboardingViewModel", "no.talrebex.jalritia.ui.profile.payments.OrdersInfoViewModel", "no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel", "no.talrebex.jalritia.ui.payment.PaymentWebViewModel", "no.talrebex.jalritia.ui.profile.payments.PaymentWrapperViewModel", "no.talrebex.jalritia.ui.custom.PaymentsBottomSheetViewModel", "no.talrebex.jalritia.ui.authentication.phone.PhoneAuthViewModel", "no.talrebex.jalritia.ui.infoscreens.PrePauseInfoViewModel", "no.talrebex.jalritia.ui.purchase.ProductDetailsViewModel", "no.talrebex.jalritia.ui.purchase.ProductsViewModel", "no.talrebex.jalritia.ui.profile.edit.ProfileEditViewModel", "no.talrebex.jalritia.ui.profile.notifications.ProfileNotificationsViewModel", "no.talrebex.jalritia.ui.profile.ProfileViewModel", "no.talrebex.jalritia.ui.purchase.PurchasePartnerViewModel", "no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel", "no.talrebex.jalritia.ui.reservation.ReservationViewModel", "no.talrebex.jalritia.ui.authentication.phone.SelectCountryCodeViewModel", "no.talrebex.jalritia.ui.authentication.smscode.SmsOtpAuthViewModel", "no.talrebex.jalritia.ui.splash.SplashViewModel", "no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel", "no.talrebex.jalritia.ui.station.list.StationsFilterViewModel", "no.talrebex.jalritia.ui.station.list.StationsListViewModel", "no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel", "no.talrebex.jalritia.ui.triphistory.TripHistoryViewModel", "no.talrebex.jalritia.ui.trip.TripStateIllustrationViewModel", "no.talrebex.jalritia.ui.trip.TripStatePhysicalDockActionViewModel", "no.talrebex.jalritia.ui.trip.TripStateStartingViewModel", "no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel", "no.talrebex.jalritia.ui.trip.TripStateVirtualDockActionViewModel", "no.talrebex.jalritia.ui.trip.TripViewModel", "no.talrebex.jalritia.ui.vehicle.VehicleBottomSheetViewModel", "no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel", "no.talrebex.jalritia.ui.purchase.VoucherCodeInputViewModel", "no.talrebex.jalritia.ui.purchase.VoucherCodeValidViewModel", "no.talrebex.jalritia.ui.profile.wallet.WalletTopUpSuccessViewModel", "no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel", "no.talrebex.jalritia.ui.profile.payments.WalletTransactionsViewModel", "no.talrebex.jalritia.ui.authentication.welcome.WelcomeViewModel"};
        // The six leading keys followed by the 52 above.
        Object[] objArr = new Object[58];
        objArr[0] = "no.talrebex.jalritia.ui.about.AboutViewModel";
        objArr[1] = "no.talrebex.jalritia.ui.profile.deactivate.AccountDeactivationViewModel";
        objArr[2] = "no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel";
        objArr[3] = "no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel";
        objArr[4] = "no.talrebex.jalritia.ui.profile.CurrentSubscriptionViewModel";
        objArr[5] = "no.talrebex.jalritia.ui.emailconfirmation.EmailConfirmationViewModel";
        // Fills slots 6 to 57. The array size and copy length must grow with strArr: a copy that
        // is too short silently leaves an added name out, and an array that is too small makes the
        // copy throw ArrayIndexOutOfBoundsException.
        java.lang.System.arraycopy(strArr, 0, objArr, 6, 52);
        // LinkedHashSet keeps the array order and drops repeated names. A duplicate key would
        // shrink the set below 58, while objArr, handed to the builder, would still hold it twice.
        java.util.Set<String> viewModelKeys = new java.util.LinkedHashSet(java.util.Arrays.asList(objArr));
        ActivityRetainedComponentImpl activityRetainedComponent = this.activityRetainedComponent;
        ApplicationComponent appComponent = this.appComponent;
        ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder(appComponent, activityRetainedComponent);
        viewModelComponentBuilder.keys = objArr;
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelComponentBuilder);
    }

    /**
     * Entry point Hilt calls for an activity's default ViewModel factory; it rebuilds the factory
     * on every call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return viewModelFactory();
    }

    /**
     * Builds the fragment component (ViewModelInjectionImpl) for one fragment.
     */
    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        // Captured so build() can pass this activity component to each new fragment component; the
        // fragment argument is dropped.
        ViewModelComponentImpl activityComponent = this;
        return new dagger.hilt.android.internal.builders.FragmentComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(androidx.fragment.app.Fragment fragment) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                return new ViewModelInjectionImpl(activityComponent.appComponent, activityComponent);
            }
        };
    }

    /**
     * Views of activities have no injected members: their component is the activity's.
     */
    @Override
    public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
        ViewModelComponentImpl activityComponent = this;
        return new dagger.hilt.android.internal.builders.ViewComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.ViewComponentBuilder view(android.view.View view) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewComponent build() {
                // Unlike fragment components, a view's component receives only the application
                // component, so nothing from this activity component reaches it.
                return new ViewComponentImpl(activityComponent.appComponent);
            }
        };
    }
}
