/*
 * Links the station details sheet to its view models and to the map screen. Index-keyed lambdas
 * route LiveData values. StationDetailsObserverLambda makes the view model recompute a combined
 * value when one of its inputs changes. MapCallbackLambda applies results to the fragment or
 * forwards them to the map view model's navigation events. Notice taps and vehicle-row taps reach
 * the main screen through the view model's event fields or the trip view model, with
 * stepDestination turning a step name into a destination. The producer classes build
 * fragment-scoped view models from untyped producers, casting each result to the type the fragment
 * library expects.
 */
package app.availability

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import no.talrebex.jalritia.ui.main.MainActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fcm.HelpCenterDestination
import app.fcm.SheetState
import app.renrilia.StationSelection
import app.renrilia.TripArguments
import app.renrilia.VehicleDetailsAction
import app.trip.OpenVehicleFullScreenDetailsEvent
import app.renrilia.PricingDetailsViewState
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PriceMatrixLine
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.ui.station.detail.DetailsNotice
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel
import no.talrebex.jalritia.ui.station.detail.VehicleItem
import no.talrebex.jalritia.ui.station.detail.VehicleStatus
import kotlin.reflect.KClass

/**
 * An Observer that hands each new value to [onChange], whatever it returns. The kind number only
 * named the generated lambda class.
 */
class SourceObserver<T>(private val onChange: (T) -> Any?) : Observer<T> {

    /**
     * The kind argument is ignored, so every kind behaves the same as the one-argument
     * constructor.
     */
    constructor(onChange: (T) -> Any?, @Suppress("UNUSED_PARAMETER") kind: Int) : this(onChange)

    /**
     * The kind and flag arguments are both ignored; only onChange is kept.
     */
    constructor(onChange: (T) -> Any?, @Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) : this(onChange)

    /**
     * The lambda's return value is discarded, so any function of T can serve as an observer.
     */
    override fun onChanged(value: T) {
        onChange(value)
    }
}

/** The view model owner of a fragment-scoped view model: what [provider] hands back. */
class OwnerInitializer(private val provider: () -> Any, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> ViewModelStoreOwner {
    /**
     * The cast throws ClassCastException if the provider returns something that is not a
     * ViewModelStoreOwner. This happens when the lazy is first read, not at construction.
     */
    override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}

/** Kind 6 hands on the owner's store, any other kind its default creation extras. */
class OwnerProducer(private val owner: Lazy<ViewModelStoreOwner>, private val kind: Int) : () -> Any {
    /**
     * The owner is resolved only when this is invoked, so creating the producer does not touch the
     * owner. For example, kind 6 yields the store. Kind 7 on an owner without a default factory
     * yields CreationExtras.Empty.
     */
    override fun invoke(): Any = if (kind == 6) {
        owner.value.viewModelStore
    } else {
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

/** The owner's default view model factory, or else the fragment's. */
class FactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Any {
    /**
     * The owner's factory wins. The fragment's factory is used only when the owner does not
     * provide defaults.
     */
    override fun invoke(): Any =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}

/** The fragment library's view model lazy, from untyped producers. */
object ViewModelLazies {
    /**
     * The producers are invoked lazily, when the view model is first requested, and each result is
     * cast there. A producer returning the wrong type throws at that access, not here.
     */
    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> Any,
        extrasProducer: () -> Any,
        factoryProducer: () -> Any,
    ): Lazy<VM> = fragment.createViewModelLazy(
        viewModelClass,
        { storeProducer() as ViewModelStore },
        { extrasProducer() as CreationExtras },
        { factoryProducer() as ViewModelProvider.Factory },
    )
}

/** RecyclerView.addItemDecoration under the short name the station sheet calls. */
fun RecyclerView.g(decoration: RecyclerView.ItemDecoration) = addItemDecoration(decoration)

/** Keeps the map's bottom padding at the height of the station sheet. */
class SheetLayoutListener(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val fragment: StationDetailsFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    // Runs on every global layout pass, so the padding follows the sheet as it grows or shrinks.
    override fun onGlobalLayout() {
        // Returns early once the binding is gone, so a layout pass after the view is destroyed
        // changes nothing.
        val root = fragment.binding?.root ?: return
        // The height is in pixels; the map view model receives it as a Double.
        fragment.mapViewModel.bottomPadding = root.height.toDouble()
    }
}

/** One row of a price matrix: the line's label and its price. */
class PriceMatrixLineView(context: Context) : LinearLayout(context) {
    private val label = TextView(context)
    private val price = TextView(context)

    /**
     * The label takes width 0 with weight 1, so it fills whatever space the price leaves. The
     * price wraps its content at the end of the row.
     */
    init {
        orientation = HORIZONTAL
        addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(price, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(line: PriceMatrixLine) {
        label.text = line.text
        price.text = line.price
    }

    fun setTextColor(colorResId: Int) {
        // Label and price always share one resolved color.
        val color = context.getColor(colorResId)
        label.setTextColor(color)
        price.setTextColor(color)
    }

    fun setTextSize(dimenResId: Int) {
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        val size = context.resources.getDimension(dimenResId)
        label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size)
        price.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size)
    }
}

// The view model's updates under the static names the sheet's callbacks call.
fun StationDetailsViewModel.Companion.updateSelectedCategoryIndex(viewModel: StationDetailsViewModel) =
    viewModel.updateSelectedCategoryIndex()

/**
 * A static-style entry point that forwards to the instance passed in.
 */
fun StationDetailsViewModel.Companion.updateReservationVisibility(viewModel: StationDetailsViewModel) =
    viewModel.updateReservationVisibility()

/**
 * Like the two above, these Companion functions do nothing but forward to the instance passed in.
 */
fun StationDetailsViewModel.Companion.updateBottomSheetState(viewModel: StationDetailsViewModel) =
    viewModel.updateBottomSheetState()

/** Fetches the vehicles at the selected station again. */
fun StationDetailsViewModel.refreshVehiclesAtStation() {
    // Without a selected station nothing is launched.
    val stationId = stationId.value ?: return
    // Launched in viewModelScope, so the fetch is cancelled when the view model is cleared.
    viewModelScope.launch { FetchStationVehicles(this@refreshVehiclesAtStation, stationId)() }
}

/**
 * The inputs of the sheet's combined values: [index] 4–9 rebuild the screen state, 10–12 the
 * location info, 13–16 the selected row, 17–21 the station rows, 22–29 the notice.
 */
class StationDetailsObserverLambda(
    private val viewModel: StationDetailsViewModel,
    private val index: Int,
) : (Any?) -> Unit {
    /**
     * The observed value itself is ignored; a change in any input only triggers the recomputation
     * for its group. For example, index 11 runs updateLocationStatus and index 20 runs
     * refreshStationDetails. Every index outside 4 to 21, including 0 to 3, falls to updateNotice.
     */
    override fun invoke(value: Any?) {
        when (index) {
            in 4..9 -> viewModel.updateScreenState()
            in 10..12 -> viewModel.updateLocationStatus()
            in 13..16 -> viewModel.updateVehicleSelection()
            in 17..21 -> viewModel.refreshStationDetails()
            else -> viewModel.updateNotice()
        }
    }
}

/** Fills the sheet's two price matrices from the pricing state. */
class PrimaryButtonAction(private val fragment: StationDetailsFragment) : (PricingDetailsViewState) -> Unit {
    /**
     * The trip matrix is filled first, then the reservation matrix.
     */
    override fun invoke(state: PricingDetailsViewState) {
        // A matrix whose visibility flag is off is passed an empty list, not its lines.
        fragment.populatePriceMatrix(
            if (state.isTripMatrixVisible) state.tripPriceMatrixLines else emptyList(),
            PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.TRIP,
        )
        fragment.populatePriceMatrix(
            if (state.isReservationMatrixVisible) state.reservationPriceMatrixLines else emptyList(),
            PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.RESERVATION,
        )
    }
}

/**
 * The sheet's observers of its view models: [index] 1 requests the extra time, 8 selects the
 * picked row, 11 turns the chevron with the panel, 14 lists the station's rows, 15 shows the
 * notice, 17 opens the QR scanner of the map; the events of the other indexes go on to the main
 * screen through the map's navigation events: the unlock dialog (no pass) as the product list,
 * help as the help centre, the card as the payment screen, payment as the orders (or the invoices
 * for unpaid invoices), and the extra time texts and trip navigation as they come.
 */
class MapCallbackLambda(
    private val fragment: StationDetailsFragment,
    private val index: Int,
) : (Any?) -> Unit {
    /**
     * Each instance serves one index. Unlisted indexes, such as 9, 10 or 12, do nothing.
     */
    override fun invoke(value: Any?) {
        when (index) {
            // A null selection becomes -1, meaning no row is selected.
            8 -> fragment.stationAdapter.selectedIndex = (value as Int?) ?: -1
            // true turns the chevron to 180 degrees. false or null turns it back to 0.
            11 -> fragment.animateRotation(if (value == true) 180F else 0F)
            // A null state submits an empty list, which clears the rows.
            14 -> fragment.stationAdapter.submitList(
                (value as no.talrebex.jalritia.ui.station.detail.StationDetailsState?)?.list ?: emptyList()
            )
            // Does nothing unless the parent fragment is the stations map fragment.
            17 -> (fragment.parentFragment as? app.map.listeners.StationsMapFragment)?.scanQrCode()
            15 -> fragment.showNotice(value as DetailsNotice?)
            // Loads the extra time in the view model's own scope, so the load outlives neither the
            // view model nor its scope.
            1 -> fragment.stationDetailsViewModel.let { it.viewModelScope.launch { it.loadExtraTime() } }
            0 -> fragment.mapViewModel.navigationEvents.value = SheetState.CrossSell
            5 -> fragment.mapViewModel.navigationEvents.value = HelpCenterDestination
            6 -> fragment.mapViewModel.navigationEvents.value = SheetState.PaymentMethod
            // Routes by the current notice's step name. For example, RESOLVE_UNPAID_INVOICES gives
            // SheetState.Invoices. A missing notice or an unmapped step posts null.
            7 -> fragment.mapViewModel.navigationEvents.value =
                stepDestination(fragment.stationDetailsViewModel.notice.value?.action?.name)
            // These events are forwarded unchanged, but only when non-null, so a cleared event
            // never reaches the main screen.
            2, 3, 4, 13 -> if (value != null) fragment.mapViewModel.navigationEvents.value = value
            else -> {}
        }
    }
}

/** The observer the sheet hangs on the reserve button's visibility; removeSources takes it off. */
val StationDetailsViewModel.vehicleSelectionHandler: (Boolean) -> Unit
    get() = reservationButtonObserver

/** Stops the view model's combined values: onStart registers their inputs again. */
fun StationDetailsViewModel.stop() = removeSources()

/**
 * Shows the sheet's notice; its action button ends the trip at this station (the main screen's
 * TripViewModel.endTripAtStation) or sends the view model's event for the notice's step.
 */
fun StationDetailsFragment.showNotice(notice: DetailsNotice?) {
    // Returns early when the fragment has no view, so requireContext below runs only while the
    // view exists.
    val view = view ?: return
    val message = view.findViewById<TextView>(R.id.station_details_notice)
    val info = view.findViewById<TextView>(R.id.station_details_notice_info)
    val action = view.findViewById<TextView>(R.id.station_details_notice_action)
    // A null notice hides both texts and, through its UNDEFINED step, the action button.
    message.isVisible = notice?.isVisible == true
    message.text = notice?.message?.resolve(requireContext())
    info.isVisible = notice?.showAdditionalInfo == true
    info.text = notice?.additionalInfo?.resolve(requireContext())
    val step = notice?.action ?: OnboardingStep.UNDEFINED
    // Only steps listed in noticeActionLabels have a button. For example, UNDEFINED or GET_STARTED
    // keeps the button hidden even when showAction is true.
    val label = noticeActionLabels[step]
    action.isVisible = notice?.showAction == true && label != null
    if (label != null) action.setText(label)
    // The click listener is set in every case, but it can only fire while the button is visible.
    action.setOnClickListener {
        val viewModel = stationDetailsViewModel
        when (step) {
            // Ends the trip through the main activity's trip view model. This does nothing when
            // there is no station id or when the host is not MainActivity.
            OnboardingStep.END_TRIP -> viewModel.stationId.value?.let { (activity as? MainActivity)?.tripViewModel?.endTripAtStation(it, false) }
            OnboardingStep.EXTRA_TIME -> viewModel.openExtraTime.value = Unit
            // Carries the view model's product as the dialog's payload.
            OnboardingStep.BUY_SUBSCRIPTION -> viewModel.showUnlockDialog.value = viewModel.product
            OnboardingStep.ADD_PAYMENT_CARD -> viewModel.openAddCard.value = Unit
            OnboardingStep.SCAN_QR -> viewModel.navigateToScan.value = Unit
            // Other steps, such as TOP_UP_WALLET or the unpaid orders and invoices steps, fall to
            // the else branch and open payment.
            OnboardingStep.RESOLVE_SUSPENDED_ACCOUNT, OnboardingStep.RESOLVE_UNKNOWN_LOCATION -> viewModel.openHelp.value = Unit
            else -> viewModel.openPayment.value = Unit
        }
    }
}

/**
 * Where a step that the rider must take first leads on the main screen, by the step's name (a
 * notice's OnboardingStep, a vehicle sheet's PrimaryButtonAction); null for none.
 */
fun stepDestination(step: String?): Any? = when (step) {
    "BUY_SUBSCRIPTION" -> SheetState.CrossSell
    "ADD_PAYMENT_CARD" -> SheetState.PaymentMethod
    "RESOLVE_UNPAID_INVOICES" -> SheetState.Invoices
    "TOP_UP_WALLET", "RESOLVE_UNPAID_ORDERS" -> SheetState.Orders
    "RESOLVE_SUSPENDED_ACCOUNT", "RESOLVE_UNKNOWN_LOCATION" -> HelpCenterDestination
    else -> null
}

/** The label of the notice's action button, for each step that has one. */
private val noticeActionLabels = mapOf(
    OnboardingStep.END_TRIP to R.string.trip_action_end,
    OnboardingStep.EXTRA_TIME to R.string.extra_time_request,
    OnboardingStep.BUY_SUBSCRIPTION to R.string.buy_subscription_button,
    OnboardingStep.ADD_PAYMENT_CARD to R.string.add_payment_card_action_button,
    OnboardingStep.SCAN_QR to R.string.action_button_scan_a_qr_code_to_unlock,
    OnboardingStep.TOP_UP_WALLET to R.string.action_button_resolve,
    OnboardingStep.RESOLVE_UNPAID_ORDERS to R.string.action_button_resolve,
    OnboardingStep.RESOLVE_UNPAID_INVOICES to R.string.action_button_resolve,
    OnboardingStep.RESOLVE_SUSPENDED_ACCOUNT to R.string.action_button_resolve,
    OnboardingStep.RESOLVE_UNKNOWN_LOCATION to R.string.action_help,
)

/**
 * The station's vehicles (BottomSheetState.vehicles): a row each, whose tap opens the vehicle's
 * details to unlock or reserve it, as its status offers.
 */
class StationVehicleAdapter(private val fragment: StationDetailsFragment) :
    ListAdapter<VehicleItem, StationVehicleAdapter.RowHolder>(Diff) {

    // Each row is a single TextView that also serves as the holder's view.
    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    // The view type is ignored; every row is built the same way.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder = RowHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        /**
         * The row text is the title, plus the subtitle only when it is marked visible, joined by a
         * space; a null title is dropped.
         */
        val item = getItem(position)
        val description = item.description.descriptionViewState
        holder.text.text = listOfNotNull(description.title, description.subtitle.takeIf { description.isSubtitleVisible }).joinToString(" ")
        /**
         * An unavailable row is shown disabled. Its tap still reaches openVehicle, which ignores
         * unavailable vehicles.
         */
        holder.text.isEnabled = description.available
        holder.text.setOnClickListener { fragment.openVehicle(item) }
    }

    private object Diff : DiffUtil.ItemCallback<VehicleItem>() {
        /**
         * Rows with the same id are treated as the same vehicle. Full equality then decides
         * whether the row is rebound.
         */
        override fun areItemsTheSame(oldItem: VehicleItem, newItem: VehicleItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: VehicleItem, newItem: VehicleItem) = oldItem == newItem
    }
}

/** Lists the vehicles of the sheet's state in the sheet's vehicle list. */
fun StationDetailsFragment.showVehicles(list: RecyclerView) {
    // Each call creates a new adapter and observer, so calling it twice for one list would
    // register two observers.
    val adapter = StationVehicleAdapter(this)
    list.layoutManager = LinearLayoutManager(list.context)
    list.adapter = adapter
    // Observed with the view's lifecycle owner, so updates stop when the view is destroyed. When
    // showVehicles is false, an empty list clears the rows.
    stationDetailsViewModel.bottomSheet.observe(viewLifecycleOwner) { adapter.submitList(if (it.showVehicles) it.vehicles else emptyList()) }
}

/**
 * A vehicle row's tap: the vehicle's details at this station, to unlock (ordinal 0) or reserve
 * (ordinal 1) it; an unavailable vehicle opens nothing.
 */
fun StationDetailsFragment.openVehicle(item: VehicleItem) {
    // Nothing opens without a selected station.
    val stationId = stationDetailsViewModel.stationId.value
    if (stationId != null && item.status != VehicleStatus.UNAVAILABLE) {
        // Relies on VehicleStatus declaration order. Position 0 unlocks and position 1 reserves,
        // so reordering that enum changes the action. Any later status that is not UNAVAILABLE
        // opens with NONE.
        val op = when (item.status.ordinal) {
            0 -> VehicleDetailsAction.UNLOCK
            1 -> VehicleDetailsAction.RESERVE
            else -> VehicleDetailsAction.NONE
        }
        val tripArguments = TripArguments(StationSelection(stationId = stationId, vehicleId = item.id), tripAction = op)
        // Posting the event to the trip view model is what opens the full-screen vehicle details.
        tripViewModelLazy.value.events.value = OpenVehicleFullScreenDetailsEvent(tripArguments)
    }
}
