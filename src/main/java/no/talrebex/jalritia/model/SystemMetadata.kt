/*
 * SystemMetadata holds the app-side settings of one sharing system. A default-built instance
 * stands for "no system loaded". fromRemote builds a defined instance from the GraphQL
 * SystemDetails. It maps each nullable remote field to a model value or to the same default the
 * constructor uses. The nested enums convert remote provider and sponsor values and fall back when
 * a value is unknown. The derived properties turn boundaries into map points and walletEnablement
 * into a yes/no flag.
 */
package no.talrebex.jalritia.model

import androidx.annotation.DrawableRes
import app.graphql.Coord2
import app.graphql.SystemDetails
import app.request.SponsorEnum
import com.mapbox.geojson.Point
import no.talrebex.jalritia.R

/**
 * isUndefined defaults to true; fromRemote sets it to false, so callers can tell a loaded system
 * from the placeholder.
 */
data class SystemMetadata(
  val isUndefined: Boolean = true,
  val cityName: String = "",
  val cityOperator: String? = null,
  val contactNumber: String? = null,
  val contactEmail: String? = null,
  val currencyCode: String? = null,
  val inSeason: Boolean = IN_SEASON_DEFAULT,
  val insideOpeningHours: Boolean = INSIDE_OPENING_HOURS_DEFAULT,
  val closedReason: String? = null,
  val publicDomain: String = PUBLIC_DOMAIN_DEFAULT,
  val boundaries: List<Coord> = emptyList(),
  val sponsor: Sponsor? = null,
  val gestaltType: Gestalt.GestaltType = Gestalt.GestaltType.BIKESHARING,
  val paymentProvider: PaymentProvider = PaymentProvider.STRIPE,
  val workingHours: WorkingHours? = null,
  val timezone: String? = null,
  val partners: List<Partner> = emptyList(),
  val suspendDebtorEnabled: Boolean = SUSPEND_DEBTOR_ENABLED_DEFAULT,
  val configuration: SystemConfiguration = SystemConfiguration(),
  val hasVirtualCapabilityPreference: Boolean = HAS_VIRTUAL_CAPABILITY_PREFERENCE_DEFAULT,
  val registrationFeeEnabled: Boolean = REGISTRATION_FEE_ENABLED_DEFAULT,
  val registrationFeeAmount: Double = REGISTRATION_FEE_AMOUNT_DEFAULT,
  val requiredUserInput: RequiredUserInput? = null,
  val walletEnablement: WalletEnablement = WalletEnablement.DISABLED,
  val walletMinBalance: Double = WALLET_MIN_AMOUNT_DEFAULT,
  val availablePaymentMethods: List<PaymentMethodType> = emptyList(),
  val legalConsents: List<LegalConsent> = emptyList(),
  val isRegistrationEnabled: Boolean = true,
  val userEmailConfirmationRequired: Boolean = false
) {

  // Rebuilt from boundaries on every read and kept in the same order, so the polygon follows the
  // remote coordinate order.
  val systemPolygon: List<Point>
    get() = boundaries.map { it.asPoint() }

  // Built once at construction from gestaltType; copy() runs the initializer again, so it still
  // matches the copied gestaltType.
  val gestalt = Gestalt(gestaltType)

  // Only OPT_IN and FORCED give true; DISABLED and any other value give false.
  val isWalletSupported: Boolean
    get() = when (walletEnablement) {
      WalletEnablement.OPT_IN,
      WalletEnablement.FORCED -> true
      else -> false
    }

  enum class PaymentProvider {
    STRIPE, PAYEX;

    companion object {
      /**
       * Chooses by the GraphQL __typename string; a null provider or an unrecognised typename
       * gives STRIPE, the same as the constructor default.
       */
      fun fromRemote(remote: app.graphql.PaymentProvider?) = when (remote?.__typename) {
        "PaymentProviderStripe" -> STRIPE
        "PaymentProviderPayex" -> PAYEX
        else -> STRIPE
      }
    }
  }

  enum class Sponsor(@DrawableRes val onDarkBgLogoResId: Int,
                     @DrawableRes val onLightBgLogoResId: Int) {
    /**
     * UNKNOWN has no logo: both resource ids are 0.
     */
    UNKNOWN(0, 0),
    OBOS(
      R.drawable.powered_by_obos_w,
      R.drawable.powered_by_obos
    ),
    FOODORA(
      R.drawable.powered_by_foodora_w,
      R.drawable.powered_by_foodora
    ),
    ATB(
      R.drawable.powered_by_atb_w,
      R.drawable.powered_by_atb
    );

    companion object {
      /**
       * A null or unlisted SponsorEnum becomes UNKNOWN, so fromRemote always sets a non-null
       * sponsor even though the field allows null.
       */
      fun fromRemote(sponsor: SponsorEnum?) = when (sponsor) {
        SponsorEnum.ATB -> ATB
        SponsorEnum.FOODORA -> FOODORA
        SponsorEnum.OBOS -> OBOS
        else -> UNKNOWN
      }
    }
  }

  companion object {

    /**
     * These constants serve both as constructor defaults and as fallbacks in fromRemote, so a
     * missing remote value matches what an undefined system shows.
     */
    private const val IN_SEASON_DEFAULT = true
    private const val INSIDE_OPENING_HOURS_DEFAULT = true
    private const val SUSPEND_DEBTOR_ENABLED_DEFAULT = false
    private const val REGISTRATION_FEE_ENABLED_DEFAULT = false
    private const val REGISTRATION_FEE_AMOUNT_DEFAULT = 0.0
    private const val PUBLIC_DOMAIN_DEFAULT = ""
    private const val HAS_VIRTUAL_CAPABILITY_PREFERENCE_DEFAULT = false
    private const val WALLET_MIN_AMOUNT_DEFAULT = 0.0

    /**
     * Each nullable flag falls back to its default; for example, inSeason null gives true.
     * timezone falls back to "" rather than null, unlike the constructor default. Null entries are
     * dropped from payment methods and legal consents before conversion. requiredUserInput is not
     * set here and stays null.
     */
    fun fromRemote(remote: SystemDetails): SystemMetadata {
      // Created only when the remote sends working hours; otherwise the field stays null.
      val workingHours = remote.workingHours?.let {
        WorkingHours(
          startDate = it.startDate,
          endDate = it.endDate
        )
      }

      val boundaries = boundariesFromRemote(remote.coords)

      return SystemMetadata(
        isUndefined = false,
        cityName = remote.cityName,
        cityOperator = remote.operator,
        contactNumber = remote.parsedContactNumber?.formattedNumber,
        contactEmail = remote.contactEmail,
        currencyCode = remote.currency,
        inSeason = remote.inSeason ?: IN_SEASON_DEFAULT,
        insideOpeningHours = remote.insideOpeningHours ?: INSIDE_OPENING_HOURS_DEFAULT,
        closedReason = remote.closedReason,
        publicDomain = remote.webUrl ?: PUBLIC_DOMAIN_DEFAULT,
        boundaries = boundaries,
        sponsor = Sponsor.fromRemote(remote.sponsor),
        gestaltType = Gestalt.from(remote.type),
        paymentProvider = PaymentProvider.fromRemote(remote.paymentProvider),
        workingHours = workingHours,
        timezone = remote.timezone ?: "",
        partners = remote.partners.map { Partner.from(it.partnerFields) },
        suspendDebtorEnabled = remote.suspendDebtorEnabled,
        configuration = SystemConfiguration.fromRemote(remote.configuration),
        hasVirtualCapabilityPreference = remote.hasVirtualCapabilityPreference,
        registrationFeeEnabled = remote.registrationFeeEnabled,
        registrationFeeAmount = remote.registrationFeeAmount,
        walletEnablement = WalletEnablement.fromRemote(remote.walletEnablement),
        walletMinBalance = remote.walletMinBalance,
        availablePaymentMethods = PaymentMethodType.paymentMethodsFromRemote(remote.availablePaymentMethods.filterNotNull()),
        legalConsents = LegalConsent.fromRemote(remote.legalConsents.filterNotNull()),
        isRegistrationEnabled = remote.registrationEnabled,
        userEmailConfirmationRequired = remote.userEmailConfirmationRequired
      )
    }

    // Null entries are skipped; missing coordinates fall back to 0.0
    private fun boundariesFromRemote(coords: List<Coord2?>?): List<Coord> = coords?.let {
      // For example, [null, Coord2(lat = 59.9, lng = null)] gives [Coord(59.9, 0.0)], and a null
      // list gives an empty list.
      coords.filterNotNull().map {
        Coord(it.lat ?: 0.0, it.lng ?: 0.0)
      }
    } ?: emptyList()
  }
}
