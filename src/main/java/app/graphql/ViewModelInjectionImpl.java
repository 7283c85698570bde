package app.graphql;

/**
 * One object serves as the injector for every listed fragment type. It holds only the two
 * components passed in and keeps no per-fragment state, so adding a fragment means adding its
 * injector interface here.
 */
public final class ViewModelInjectionImpl implements G7.b_2, I7.a_2, about.AboutFragmentInjector, authentication.AuthenticationFragmentInjector, phone.PhoneAuthFragmentInjector, phone.SelectCountryCodeFragmentInjector, smscode.SmsOtpAuthFragmentInjector, welcome.WelcomeFragmentInjector, common.CommonFragmentInjector, custom.PaymentsBottomSheetFragmentInjector, emailconfirmation.EmailConfirmationFragmentInjector, infoscreens.PrePauseInfoFragmentInjector, location.LocationFragmentInjector, map.MapFragmentInjector, profiledata.OnboardingProfileBirthDateFragmentInjector, profiledata.OnboardingProfileDataFragmentInjector, profiledata.OnboardingProfileEmailFragmentInjector, profiledata.OnboardingProfileGenderFragmentInjector, profiledata.OnboardingProfileNameFragmentInjector, profiledata.OnboardingProfilePostalCodeFragmentInjector, obos.ObosFragmentInjector, obos.ObosShareDayPassFragmentInjector, payment.PaymentWebFragmentInjector, profile.CurrentSubscriptionFragmentInjector, profile.ProfileFragmentInjector, deactivate.AccountDeactivationFragmentInjector, edit.ProfileEditFragmentInjector, partner.MilanAtmCardFragmentInjector, payments.InvoicesFragmentInjector, payments.OrdersInfoFragmentInjector, payments.PaymentMethodFragmentInjector, payments.PaymentWrapperFragmentInjector, payments.WalletTransactionsFragmentInjector, wallet.WalletTopUpFragmentInjector, wallet.WalletTopUpSuccessFragmentInjector, purchase.BeforeYouPayFragmentInjector, purchase.ProductDetailsFragmentInjector, purchase.ProductsFragmentInjector, purchase.PurchasePartnerFragmentInjector, purchase.VoucherCodeInputFragmentInjector, purchase.VoucherCodeValidFragmentInjector, reportdamage.ReportDamageFragmentInjector, reportdamage.ReportDamageSummaryFragmentInjector, reservation.ReservationFragmentInjector, stationdetail.StationDetailsFragmentInjector, stationlist.StationsFilterFragmentInjector, stationlist.StationsListFragmentInjector, terms.TermsUpdatedFragmentInjector, trip.TripFragmentInjector, trip.TripStateIllustrationFragmentInjector, trip.TripStatePhysicalDockActionFragmentInjector, trip.TripStateStartingFragmentInjector, trip.TripStateSummaryFragmentInjector, trip.TripStateVirtualDockActionFragmentInjector, trip.TripStateWaitingFragmentInjector, trip.TripWarningFragmentInjector, triphistory.TripHistoryFragmentInjector, vehicle.VehicleBottomSheetFragmentInjector, vehicle.VehicleDetailsFragmentInjector {
    public final ApplicationComponent appComponent;
    public final ViewModelComponentImpl viewModelComponent;

    public ViewModelInjectionImpl(ApplicationComponent appComponent, ViewModelComponentImpl viewModelComponentImpl) {
        this.appComponent = appComponent;
        this.viewModelComponent = viewModelComponentImpl;
    }
}
