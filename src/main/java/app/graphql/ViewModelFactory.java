/*
 * Builds one view model per call, chosen by a fixed integer id, taking each constructor argument
 * from provider fields of an application-wide component and, for two ids, from a per-view-model
 * component. A factory is made with a component pair and an id. Each get() then switches on that
 * id, calls get() on the needed providers in the order the target constructor lists its
 * parameters, casts each result and returns the new object. Because the id is final, one factory
 * instance always yields the same view model class. Ids 0 through 57 are mapped, and any other id
 * ends in an AssertionError.
 */
package app.graphql;

import android.app.Application;
import android.content.SharedPreferences;

import app.analytics.EventLogger;
import app.area.AreaRepository;
import app.area.FeatureToggleManager;
import app.area.PaymentsRepository;
import app.area.ProductRepository;
import app.area.RemoteSourceHolder;
import app.area.StationViewModel;
import app.area.SystemMetadataRepository;
import app.area.TokenRepository;
import app.area.TripRepository;
import app.area.UserRepository;
import app.area.VehicleRepository;
import app.area.AppStateHolder;
import app.area.CountryRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import app.currency.AuthErrorHandler;
import app.currency.LocationHolder;
import app.currency.NetworkStateHolder;
import app.currency.OtpService;
import app.currency.ZlotyFormatter;
import kotlinx.coroutines.Dispatchers;
import androidx.datastore.core.DataStore;
import javax.inject.Provider;
import dagger.hilt.android.internal.Contexts;
import dagger.internal.Preconditions;
import app.welbebex.StationCheckViewModel;
import app.welbebex.UserStatusViewModel;
import domain.PriceMatrixFormatter;
import no.talrebex.jalritia.ui.about.AboutViewModel;
import no.talrebex.jalritia.ui.authentication.phone.PhoneAuthViewModel;
import no.talrebex.jalritia.ui.authentication.phone.SelectCountryCodeViewModel;
import no.talrebex.jalritia.ui.authentication.smscode.SmsOtpAuthViewModel;
import no.talrebex.jalritia.ui.authentication.welcome.WelcomeViewModel;
import no.talrebex.jalritia.ui.custom.PaymentsBottomSheetViewModel;
import no.talrebex.jalritia.ui.emailconfirmation.EmailConfirmationViewModel;
import no.talrebex.jalritia.ui.infoscreens.PrePauseInfoViewModel;
import no.talrebex.jalritia.ui.location.LocationConsentViewModel;
import no.talrebex.jalritia.ui.location.LocationViewModel;
import no.talrebex.jalritia.ui.main.MainViewModel;
import no.talrebex.jalritia.ui.map.MapViewModel;
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileBirthDateViewModel;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileEmailViewModel;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileGenderViewModel;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileNameViewModel;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfilePostalCodeViewModel;
import no.talrebex.jalritia.ui.partner.obos.ObosShareDayPassViewModel;
import no.talrebex.jalritia.ui.partner.obos.ObosViewModel;
import no.talrebex.jalritia.ui.payment.PaymentWebViewModel;
import no.talrebex.jalritia.ui.profile.CurrentSubscriptionViewModel;
import no.talrebex.jalritia.ui.profile.ProfileViewModel;
import no.talrebex.jalritia.ui.profile.deactivate.AccountDeactivationViewModel;
import no.talrebex.jalritia.ui.profile.edit.ProfileEditViewModel;
import no.talrebex.jalritia.ui.profile.notifications.ProfileNotificationsViewModel;
import no.talrebex.jalritia.ui.profile.partner.MilanAtmCardViewModel;
import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel;
import no.talrebex.jalritia.ui.profile.payments.OrdersInfoViewModel;
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel;
import no.talrebex.jalritia.ui.profile.payments.PaymentWrapperViewModel;
import no.talrebex.jalritia.ui.profile.payments.WalletTransactionsViewModel;
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpSuccessViewModel;
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel;
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel;
import no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel;
import no.talrebex.jalritia.ui.purchase.ProductDetailsViewModel;
import no.talrebex.jalritia.ui.purchase.ProductsViewModel;
import no.talrebex.jalritia.ui.purchase.PurchasePartnerViewModel;
import no.talrebex.jalritia.ui.purchase.VoucherCodeInputViewModel;
import no.talrebex.jalritia.ui.purchase.VoucherCodeValidViewModel;
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel;
import no.talrebex.jalritia.ui.reservation.ReservationViewModel;
import no.talrebex.jalritia.ui.splash.SplashViewModel;
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel;
import no.talrebex.jalritia.ui.station.list.StationsFilterViewModel;
import no.talrebex.jalritia.ui.station.list.StationsListViewModel;
import no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel;
import no.talrebex.jalritia.ui.trip.TripStateIllustrationViewModel;
import no.talrebex.jalritia.ui.trip.TripStatePhysicalDockActionViewModel;
import no.talrebex.jalritia.ui.trip.TripStateStartingViewModel;
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel;
import no.talrebex.jalritia.ui.trip.TripStateVirtualDockActionViewModel;
import no.talrebex.jalritia.ui.trip.TripViewModel;
import no.talrebex.jalritia.ui.triphistory.TripHistoryViewModel;
import no.talrebex.jalritia.ui.vehicle.VehicleBottomSheetViewModel;
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel;

/**
 * Creates the view model selected by {@code id}, taking its dependencies from the
 * application component and the view model component.
 */
public final class ViewModelFactory implements Provider {
    /**
     * Source of nearly every dependency, since get() reads its provider fields and its application
     * module. Each provider result is cast to the parameter type the constructor expects, so the
     * cast, not the provider field's name, decides which type is handed over.
     */
    public final ApplicationComponent component;
    /**
     * Per-view-model component. get() reads only its owner field, and only for ids 20
     * (OnboardingViewModel) and 26 (PhoneAuthViewModel). The owner is passed straight through with
     * no cast and no provider call.
     */
    public final ViewModelComponent holder;
    /**
     * Selects which case get() runs. It is fixed at construction, so repeated get() calls on one
     * factory construct a new object each time, always of the same view model class.
     */
    public final int id;

    /**
     * Stores the three arguments as given, with no null or range check. An unmapped id is only
     * noticed later, when get() falls through the switch to the AssertionError.
     */
    public ViewModelFactory(ApplicationComponent component, ViewModelComponent holder, int id) {
        this.component = component;
        this.holder = holder;
        this.id = id;
    }

    /**
     * Returns Object because the raw Provider interface is implemented, so callers must cast the
     * result to the class that matches id. Every call runs a constructor through new, and the
     * dependency providers are queried again on every call. Whether two view models share a
     * dependency therefore depends on how those providers behave, not on this method.
     */
    @Override
    public final Object get() {
        // Copies the two fields into short-named locals that the long case bodies read. Both
        // fields are final, so the copies always equal them.
        ApplicationComponent applicationComponent = this.component;
        ViewModelComponent viewModelComponent = this.holder;
        // Cases are numbered 0 to 57 in the character order of the view model class names, so
        // inserting a class into that sequence would change which class an existing id produces.
        // For example, id 36 builds SelectCountryCodeViewModel and id 57 builds WelcomeViewModel.
        switch (this.id) {
            case 0:
                // The provider cast to SystemMetadataRepository is read here and in many later
                // cases, so a change to what that provider yields reaches every view model that
                // takes it.
                return new AboutViewModel((SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (EventLogger)applicationComponent.provideWalletClientProvider.get());
            case 1:
                // Arguments are evaluated left to right, so the provider behind EventLogger is
                // queried before the UserRepository one. This order only matters if a provider's
                // get() has side effects.
                return new AccountDeactivationViewModel((EventLogger)applicationComponent.provideWalletClientProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get());
            case 2:
                // Eight providers are queried for this view model. If any of their get() calls
                // throws, the exception leaves this method and no view model is returned.
                return new BeforeYouPayViewModel((EventLogger)applicationComponent.provideWalletClientProvider.get(), (NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (ProductRepository)applicationComponent.visaBusinessAdressProvider.get(), (PaymentsRepository)applicationComponent.paymentsRepositoryProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get());
            case 3:
                // Shares its first three dependency sources with case 2 but has no
                // PaymentsRepository, SystemMetadataRepository or ZlotyFormatter input.
                return new BeforeYouRedeemViewModel((EventLogger)applicationComponent.provideWalletClientProvider.get(), (NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (ProductRepository)applicationComponent.visaBusinessAdressProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get());
            case 4:
                // Argument positions follow the constructor's parameter list. Because each
                // argument is cast to a named type, a position mismatch fails to compile, and a
                // provider yielding an unexpected type throws ClassCastException at run time,
                // rather than silently swapping values.
                return new CurrentSubscriptionViewModel((ProductRepository)applicationComponent.visaBusinessAdressProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (TripRepository)applicationComponent.paymentsServiceTerminalAddressProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get());
            case 5:
                return new EmailConfirmationViewModel((UserRepository)applicationComponent.walletApiProvider.get());
            case 6:
                // Argument order is set by each constructor, not by a shared convention. Here
                // NetworkStateHolder comes first, while in case 7 ResourceTextResolver leads.
                return new InvoicesViewModel((NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (PaymentsRepository)applicationComponent.paymentsRepositoryProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get());
            case 7:
                return new LocationConsentViewModel((ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (EventLogger)applicationComponent.provideWalletClientProvider.get());
            // Braces give this case its own scope, so the local named application can be declared
            // again in cases 9 and 49 inside the same switch.
            case 8: {
                // Unwraps the Application from the context held by the application module, using
                // Hilt's Contexts helper.
                Application application = Contexts.getApplication(applicationComponent.applicationModule.application);
                // Throws NullPointerException if no Application was found, so the view model is
                // never constructed with a null Application.
                Preconditions.checkNotNull(application);
                return new LocationViewModel(application, (LocationHolder)applicationComponent.getTripRepositoryProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get());
            }
            case 9: {
                Application application = Contexts.getApplication(applicationComponent.applicationModule.application);
                Preconditions.checkNotNull(application);
                // MainViewModel gets the Application plus ten provider-supplied dependencies,
                // including SharedPreferences and the provider cast to SyncManager. SyncManager is
                // read only in this case.
                return new MainViewModel(application, (AppStateHolder)applicationComponent.getFeatureToggleManagerProvider.get(), (NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (AuthErrorHandler)applicationComponent.getProductRepositoryProvider.get(), (SharedPreferences)applicationComponent.getSharedPreferencesProvider.get(), (SyncManager)applicationComponent.getLocationHolderProvider.get(), (TokenRepository)applicationComponent.provideAuthServiceProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (TripRepository)applicationComponent.paymentsServiceTerminalAddressProvider.get(), (VehicleRepository)applicationComponent.getVehicleRepositoryProvider.get());
            }
            case 10:
                // Fourteen provider reads. StationCheckViewModel and UserStatusViewModel come from
                // the application component like any repository, so here they are injected
                // dependencies, not view models built by this factory. AreaRepository is taken
                // only here and in cases 49 and 51.
                return new MapViewModel((AppStateHolder)applicationComponent.getFeatureToggleManagerProvider.get(), (FeatureToggleManager)applicationComponent.mapProvider.get(), (StationCheckViewModel)applicationComponent.whereAmIProvider.get(), (UserStatusViewModel)applicationComponent.profileCachedRepositoryProvider.get(), (NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (LocationHolder)applicationComponent.getTripRepositoryProvider.get(), (StationViewModel)applicationComponent.stationActivityProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (TripRepository)applicationComponent.paymentsServiceTerminalAddressProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (VehicleRepository)applicationComponent.getVehicleRepositoryProvider.get(), (AreaRepository)applicationComponent.phoneAuthViewModelProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get());
            case 11:
                // Cases 11, 12 and 13 build three different classes from the same two sources,
                // ResourceTextResolver then UserRepository, in the same order.
                return new MilanAtmCardViewModel((ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get());
            case 12:
                return new ObosShareDayPassViewModel((ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get());
            case 13:
                return new ObosViewModel((ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get());
            case 14:
                // Cases 14 to 19 cover the onboarding profile steps. Each takes the UserRepository
                // as its last or only argument, and only 15, 16 and 17 add a second source.
                return new OnboardingProfileBirthDateViewModel((UserRepository)applicationComponent.walletApiProvider.get());
            case 15:
                return new OnboardingProfileDataViewModel((SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get());
            case 16:
                return new OnboardingProfileEmailViewModel((SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get());
            case 17:
                return new OnboardingProfileGenderViewModel((ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get());
            case 18:
                return new OnboardingProfileNameViewModel((UserRepository)applicationComponent.walletApiProvider.get());
            case 19:
                return new OnboardingProfilePostalCodeViewModel((UserRepository)applicationComponent.walletApiProvider.get());
            case 20:
                // The owner sits in the second parameter position, between EventLogger and
                // SystemMetadataRepository. Unlike the other arguments it is read straight from
                // the field rather than through a provider.
                return new OnboardingViewModel((EventLogger)applicationComponent.provideWalletClientProvider.get(), viewModelComponent.owner, (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (TokenRepository)applicationComponent.provideAuthServiceProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (AuthErrorHandler)applicationComponent.getProductRepositoryProvider.get());
            case 21:
                // Same leading pair as case 6, NetworkStateHolder then PaymentsRepository, but no
                // ZlotyFormatter.
                return new OrdersInfoViewModel((NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (PaymentsRepository)applicationComponent.paymentsRepositoryProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get());
            case 22:
                // RemoteSourceHolder is taken here and in cases 55 and 56, always from the same
                // provider field. SystemMetadataRepository comes last here, unlike in most cases
                // that use it.
                return new PaymentMethodViewModel((PaymentsRepository)applicationComponent.paymentsRepositoryProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (TripRepository)applicationComponent.paymentsServiceTerminalAddressProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (RemoteSourceHolder)applicationComponent.getLocationHolderHolderProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get());
            case 23:
                // PaymentWebViewModel, PaymentsBottomSheetViewModel (25),
                // ProfileNotificationsViewModel (31) and TripStateIllustrationViewModel (44) have
                // no-argument constructors, so these cases touch neither component.
                return new PaymentWebViewModel();
            case 24:
                return new PaymentWrapperViewModel((SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get());
            case 25:
                return new PaymentsBottomSheetViewModel();
            case 26:
                // The second case that reads the owner, here in fifth position after
                // ProductRepository. Moving it would require the constructor to change in step,
                // because the position is bound to the parameter list.
                return new PhoneAuthViewModel((NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (TokenRepository)applicationComponent.provideAuthServiceProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (ProductRepository)applicationComponent.visaBusinessAdressProvider.get(), viewModelComponent.owner, (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (EventLogger)applicationComponent.provideWalletClientProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get());
            case 27:
                return new PrePauseInfoViewModel((ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get());
            case 28:
                // PriceMatrixFormatter is taken here and in cases 35, 39, 49 and 51, always from
                // the same provider field. FeatureToggleManager is also read here.
                return new ProductDetailsViewModel((ProductRepository)applicationComponent.visaBusinessAdressProvider.get(), (FeatureToggleManager)applicationComponent.mapProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get(), (PriceMatrixFormatter)applicationComponent.getEventLoggerProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get());
            case 29:
                // Like case 28 it takes ProductRepository, ZlotyFormatter and
                // ResourceTextResolver. It swaps FeatureToggleManager and PriceMatrixFormatter for
                // SystemMetadataRepository and TokenRepository.
                return new ProductsViewModel((ProductRepository)applicationComponent.visaBusinessAdressProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (TokenRepository)applicationComponent.provideAuthServiceProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get());
            case 30:
                // Same SystemMetadataRepository and UserRepository sources as the onboarding
                // cases, plus TripRepository.
                return new ProfileEditViewModel((SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (TripRepository)applicationComponent.paymentsServiceTerminalAddressProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get());
            case 31:
                return new ProfileNotificationsViewModel();
            case 32:
                // OtpService is injected only here and in case 37, both times from the same
                // provider field.
                return new ProfileViewModel((NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (OtpService)applicationComponent.authBackerProvider.get(), (EventLogger)applicationComponent.provideWalletClientProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get());
            case 33:
                // Unlike the other purchase-package view models built here (cases 2, 3, 28, 29, 52
                // and 53), this one takes no ResourceTextResolver.
                return new PurchasePartnerViewModel((ProductRepository)applicationComponent.visaBusinessAdressProvider.get(), (PaymentsRepository)applicationComponent.paymentsRepositoryProvider.get(), (NetworkStateHolder)applicationComponent.getNetworkProvider.get());
            case 34:
                // Reads VehicleRepository, which is also used by cases 9, 10, 50 and 51.
                return new ReportDamageViewModel((VehicleRepository)applicationComponent.getVehicleRepositoryProvider.get(), (EventLogger)applicationComponent.provideWalletClientProvider.get());
            case 35:
                // StationViewModel is read here, as in the station and trip cases, from the same
                // provider field.
                return new ReservationViewModel((ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (PriceMatrixFormatter)applicationComponent.getEventLoggerProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (StationViewModel)applicationComponent.stationActivityProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get());
            case 36: {
                // The provider cast to CountryRepository is read only in this case.
                CountryRepository countryRepository = (CountryRepository)applicationComponent.countryRepositoryProvider.get();
                // The dispatcher is the coroutine library's Default dispatcher, not a provider
                // result. This makes it the only argument in the switch that comes from outside
                // both components and their module.
                CoroutineDispatcher countryCode = Dispatchers.getDefault();
                // Guards the dispatcher the same way the Application is guarded in cases 8, 9 and
                // 49. The braces keep both locals scoped to this case.
                Preconditions.checkNotNull(countryCode);
                return new SelectCountryCodeViewModel(countryRepository, countryCode);
            }
            case 37:
                // Takes TokenRepository together with OtpService, which matches case 32 only in
                // the OtpService source.
                return new SmsOtpAuthViewModel((NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (EventLogger)applicationComponent.provideWalletClientProvider.get(), (OtpService)applicationComponent.authBackerProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (TokenRepository)applicationComponent.provideAuthServiceProvider.get());
            case 38:
                // Three repositories and no UI helpers such as ResourceTextResolver or
                // NetworkStateHolder.
                return new SplashViewModel((SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (TokenRepository)applicationComponent.provideAuthServiceProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get());
            case 39:
                // Eleven provider reads. It shares StationCheckViewModel with case 10, where it
                // also comes from the same provider field.
                return new StationDetailsViewModel((NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (LocationHolder)applicationComponent.getTripRepositoryProvider.get(), (StationViewModel)applicationComponent.stationActivityProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (PriceMatrixFormatter)applicationComponent.getEventLoggerProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (TripRepository)applicationComponent.paymentsServiceTerminalAddressProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get(), (FeatureToggleManager)applicationComponent.mapProvider.get(), (StationCheckViewModel)applicationComponent.whereAmIProvider.get());
            case 40:
                // Only two sources: StationViewModel then ResourceTextResolver.
                return new StationsFilterViewModel((StationViewModel)applicationComponent.stationActivityProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get());
            case 41:
                // Same NetworkStateHolder and LocationHolder lead as case 39, but here
                // TokenRepository follows instead of StationViewModel.
                return new StationsListViewModel((NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (LocationHolder)applicationComponent.getTripRepositoryProvider.get(), (TokenRepository)applicationComponent.provideAuthServiceProvider.get(), (StationViewModel)applicationComponent.stationActivityProvider.get(), (TripRepository)applicationComponent.paymentsServiceTerminalAddressProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get());
            case 42:
                // AuthErrorHandler is read from one provider field in cases 9, 20, 42, 43, 49 and
                // 51.
                return new TermsUpdatedViewModel((NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (EventLogger)applicationComponent.provideWalletClientProvider.get(), (AuthErrorHandler)applicationComponent.getProductRepositoryProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get());
            case 43:
                // Six dependencies, with ResourceTextResolver in last position.
                return new TripHistoryViewModel((NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (AuthErrorHandler)applicationComponent.getProductRepositoryProvider.get(), (TokenRepository)applicationComponent.provideAuthServiceProvider.get(), (TripRepository)applicationComponent.paymentsServiceTerminalAddressProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get());
            case 44:
                return new TripStateIllustrationViewModel();
            case 45:
                // Cases 45 and 48 take identical arguments in identical order: StationViewModel,
                // ResourceTextResolver, SystemMetadataRepository, TripRepository. Case 46 takes
                // the first three of them only.
                return new TripStatePhysicalDockActionViewModel((StationViewModel)applicationComponent.stationActivityProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (TripRepository)applicationComponent.paymentsServiceTerminalAddressProvider.get());
            case 46:
                return new TripStateStartingViewModel((StationViewModel)applicationComponent.stationActivityProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get());
            case 47:
                // Eight provider reads, with PaymentsRepository and ZlotyFormatter in addition to
                // the shared trip-state sources.
                return new TripStateSummaryViewModel((NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (PaymentsRepository)applicationComponent.paymentsRepositoryProvider.get(), (StationViewModel)applicationComponent.stationActivityProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (TripRepository)applicationComponent.paymentsServiceTerminalAddressProvider.get());
            case 48:
                return new TripStateVirtualDockActionViewModel((StationViewModel)applicationComponent.stationActivityProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (TripRepository)applicationComponent.paymentsServiceTerminalAddressProvider.get());
            // Braces again scope the local application variable.
            case 49: {
                Application application = Contexts.getApplication(applicationComponent.applicationModule.application);
                Preconditions.checkNotNull(application);
                // TripViewModel takes the Application plus fourteen provider reads, the most of
                // any case here. It also takes SharedPreferences, which only case 9 shares.
                return new TripViewModel(application, (NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (SharedPreferences)applicationComponent.getSharedPreferencesProvider.get(), (EventLogger)applicationComponent.provideWalletClientProvider.get(), (LocationHolder)applicationComponent.getTripRepositoryProvider.get(), (StationViewModel)applicationComponent.stationActivityProvider.get(), (FeatureToggleManager)applicationComponent.mapProvider.get(), (AuthErrorHandler)applicationComponent.getProductRepositoryProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (PriceMatrixFormatter)applicationComponent.getEventLoggerProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (TripRepository)applicationComponent.paymentsServiceTerminalAddressProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (AreaRepository)applicationComponent.phoneAuthViewModelProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get());
            }
            case 50:
                // UserStatusViewModel is taken only here and in case 10, from the same provider
                // field. Nine provider reads in total.
                return new VehicleBottomSheetViewModel((NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (LocationHolder)applicationComponent.getTripRepositoryProvider.get(), (VehicleRepository)applicationComponent.getVehicleRepositoryProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (FeatureToggleManager)applicationComponent.mapProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (UserStatusViewModel)applicationComponent.profileCachedRepositoryProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get());
            case 51:
                // Fourteen provider reads, matching case 10 in count. It takes
                // FeatureToggleManager, AreaRepository and ZlotyFormatter as its last three.
                return new VehicleDetailsViewModel((NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (EventLogger)applicationComponent.provideWalletClientProvider.get(), (LocationHolder)applicationComponent.getTripRepositoryProvider.get(), (StationViewModel)applicationComponent.stationActivityProvider.get(), (AuthErrorHandler)applicationComponent.getProductRepositoryProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (PriceMatrixFormatter)applicationComponent.getEventLoggerProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (TripRepository)applicationComponent.paymentsServiceTerminalAddressProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (VehicleRepository)applicationComponent.getVehicleRepositoryProvider.get(), (FeatureToggleManager)applicationComponent.mapProvider.get(), (AreaRepository)applicationComponent.phoneAuthViewModelProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get());
            case 52:
                // Cases 52 and 53 both take ProductRepository and ResourceTextResolver. Case 52
                // adds an EventLogger between them.
                return new VoucherCodeInputViewModel((ProductRepository)applicationComponent.visaBusinessAdressProvider.get(), (EventLogger)applicationComponent.provideWalletClientProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get());
            case 53:
                return new VoucherCodeValidViewModel((ProductRepository)applicationComponent.visaBusinessAdressProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get());
            case 54:
                // Takes UserRepository, ZlotyFormatter and ResourceTextResolver, in that order.
                return new WalletTopUpSuccessViewModel((UserRepository)applicationComponent.walletApiProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get());
            case 55:
                // Seven provider reads, starting with the RemoteSourceHolder that cases 22 and 56
                // also use.
                return new WalletTopUpViewModel((RemoteSourceHolder)applicationComponent.getLocationHolderHolderProvider.get(), (UserRepository)applicationComponent.walletApiProvider.get(), (PaymentsRepository)applicationComponent.paymentsRepositoryProvider.get(), (EventLogger)applicationComponent.provideWalletClientProvider.get(), (ResourceTextResolver)applicationComponent.getOkHttpClientProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get());
            case 56:
                // The smallest wallet case: RemoteSourceHolder and ZlotyFormatter only.
                return new WalletTransactionsViewModel((RemoteSourceHolder)applicationComponent.getLocationHolderHolderProvider.get(), (ZlotyFormatter)applicationComponent.concurrentThreadFactoryProvider.get());
            case 57:
                // DataStore is cast to the raw type, so its element type is not checked here, and
                // only a non-DataStore result would throw ClassCastException. The provider cast to
                // DataStore is read only in this case.
                return new WelcomeViewModel((NetworkStateHolder)applicationComponent.getNetworkProvider.get(), (SystemMetadataRepository)applicationComponent.providePaymentsRepositoryProvider.get(), (DataStore)applicationComponent.providePaymentsServiceProvider.get(), (AppStateHolder)applicationComponent.getFeatureToggleManagerProvider.get());
        }
        // Reached only when no case matched, that is for any id below 0 or above 57. For example,
        // id 58 throws an AssertionError whose message is "58", because the Object constructor
        // turns the boxed Integer into its string form.
        throw new AssertionError(this.id);
    }
}
