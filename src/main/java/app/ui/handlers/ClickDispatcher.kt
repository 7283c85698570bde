/*
 * Handles clicks for several unrelated screens through one listener: the integer kind picks a
 * branch, and that branch casts owner and item to the types it expects before acting on them. A
 * mismatched owner or item for the given kind throws ClassCastException at click time. Any kind
 * other than 0 to 6 falls through to the phone country picker branch. The secondary constructor
 * fixes kind 2 for wallet transaction rows.
 */
package app.ui.handlers

import android.view.View
import android.widget.EditText
import app.availability.StationDetailsFragment
import app.callbacks.OneArgFunction
import app.damage.ReportDamageFragment
import app.holder.DamageDialogBinding
import app.phoneauth.PhoneAuthFragment
import app.purchase.BeforeYouPayFragment
import app.purchase.OrderViewItem
import app.purchase.ShowFirstRegistrationFeeInfo
import app.station.StationSelectionListener
import app.util.StringUtils
import app.renrilia.StationDetailsListHolder
import app.renrilia.StationSelection
import app.renrilia.TripArguments
import app.renrilia.VehicleDetailsAction
import app.renrilia.VehicleListItemUi
import app.renrilia.VehicleStatus
import app.wallet.ReceiptOpener
import app.wallet.WalletTransactionListItemUi
import no.talrebex.jalritia.model.Country
import no.talrebex.jalritia.model.OrderInfo
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel

/** Shared click listener; [kind] selects which screen's click is handled. */
class ClickDispatcher(val owner: Any, val kind: Int, val item: Any) : View.OnClickListener {

    /**
     * Passes the callback as owner and the row data as item, which is the order branch 2 casts
     * them back in.
     */
    constructor(data: WalletTransactionListItemUi, onItemClick: OneArgFunction) : this(onItemClick, 2, data)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {(owner as OneArgFunction).invoke(item as PaymentMethodItem)}
            1 -> {
                val order = item as OrderInfo
                ((owner as ReceiptOpener).activity as ProfileActivity).openReceipt(order.orderToken)
            }
            2 -> {
                val data = item as WalletTransactionListItemUi
                val onItemClick = owner as OneArgFunction
                // Rows whose clickPayload is null ignore the click, so the callback only ever
                // receives a non-null payload.
                data.clickPayload?.let { onItemClick.invoke(it) }
            }
            3 -> {
                val orderViewItem = item as OrderViewItem
                with((owner as BeforeYouPayFragment).viewModel) {
                    // 2131231069: info icon drawable, 2132018252: registration fee info text
                    if (orderViewItem.showInfoIcon && orderViewItem.iconResId == 2131231069) {
                        // Assigning the value emits the navigation event, carrying text built from
                        // the city name and the formatted registration fee amount.
                        this.navigationEvents.value = ShowFirstRegistrationFeeInfo(
                            resourcesProvider.formatString(
                                systemMetadata.cityName, currencyFormatter.format(systemMetadata.registrationFeeAmount),
                                resourceId = 2132018252,
                            ),
                        )
                    }
                }
            }
            4 -> {
                val binding = owner as DamageDialogBinding
                val fragment = item as ReportDamageFragment
                val otherDescription = (binding.descriptionInput as EditText).text.toString()
                fragment.hideKeyboard()
                val viewModel: ReportDamageViewModel = fragment.viewModel
                // Blank or whitespace-only input becomes null, so the custom damage type gets no
                // description rather than empty text.
                val customDescription = otherDescription.takeIf { !StringUtils.isBlank(it) }
                viewModel.updateDamageType("CUSTOM_DAMAGE_TYPE") { customDescription }
                // Set only after the damage type has been updated.
                viewModel.reportSuccess.value = true
            }
            5 -> {
                val station = item as Station
                (owner as StationSelectionListener).onStationSelected(station.remoteId)
            }
            6 -> {
                val listItemUi = item as VehicleListItemUi
                with((owner as StationDetailsListHolder).listener as StationDetailsFragment) {
                    val vehicleId = listItemUi.vehicleId
                    val vehicleStatus = listItemUi.status
                    val vehicleDetailsViewModel: StationDetailsViewModel = this.stationDetailsViewModel

                    // Without a station id in the view model, or when the vehicle is UNAVAILABLE,
                    // the click is ignored.
                    val sessionStationId = vehicleDetailsViewModel.stationId.value as String?

                    if (sessionStationId != null && vehicleStatus != VehicleStatus.UNAVAILABLE) {
                        // Maps by ordinal: the first VehicleStatus constant gives UNLOCK, the
                        // second gives RESERVE, and any other gives NONE, so reordering that enum
                        // changes the action.
                        val op = when (vehicleStatus.ordinal) {
                            0 -> VehicleDetailsAction.UNLOCK
                            1 -> VehicleDetailsAction.RESERVE
                            else -> VehicleDetailsAction.NONE
                        }
                        val tripArguments = TripArguments(StationSelection(stationId = sessionStationId, vehicleId = vehicleId), tripAction = op)
                        // Publishing the arguments on openPayment passes the session station id,
                        // vehicle id and chosen action onward.
                        vehicleDetailsViewModel.openPayment.value = tripArguments
                    }
                }
            }
            else -> {
                val fragment = owner as PhoneAuthFragment
                val country = item as Country
                with(fragment.phoneAuthViewModel.value) {
                    // A null or empty prefix falls back to "+48".
                    val numberPrefix = country.numberPrefix?.takeIf { !it.isEmpty() } ?: "+48"
                    countryCode.value = numberPrefix
                    // Also written to the saved state under KEY_COUNTRY_CODE, so the choice
                    // survives process recreation.
                    savedStateHandle["KEY_COUNTRY_CODE"] = numberPrefix
                }
                // Pops the back stack after the code is stored, closing the picker.
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }
}
