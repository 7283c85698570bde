/*
 * Shows a station's details. It creates three view models lazily and inflates a data-bound layout
 * tied to the station details view model. Control runs through onCreateView, onViewCreated,
 * onStart, then onStop and onDestroyView, and binding is set only between onCreateView and
 * onDestroyView, so view work in any other method has to cope with a null binding. onStart links
 * the view model's LiveData to one another with addSource, forming a graph in which derived values
 * such as screenState and stationDetailsState feed further targets. onViewCreated observes the
 * results with the view lifecycle owner and passes them to callbacks built around this fragment.
 */
package app.availability

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.availability.SheetLayoutListener as j
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.StationDetailsBindingBase
import ui.station.list.ListDividerDecoration as DividerDecoration
import reservation.ViewModelStoreProvider
import app.availability.FactoryProducer as AppComponent
import app.availability.OwnerProducer as ViewModelFactory
import app.availability.ViewModelLazies as ViewModelUtils
import app.renrilia.StationAdapter
import app.renrilia.StationListener
import app.availability.OwnerInitializer as LazyInitializer
import no.talrebex.jalritia.R
import app.availability.PriceMatrixLineView
import app.availability.SourceObserver as ChangeObserver
import no.talrebex.jalritia.ui.map.f
import no.talrebex.jalritia.ui.map.k
import no.talrebex.jalritia.model.PriceMatrixLine
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.ui.map.MapViewModel
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel

class StationDetailsFragment : BaseFragment, StationListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; each read here is null-checked, so calls
     * that arrive while no view exists leave views untouched.
     */
    var binding: StationDetailsBindingBase? = null
    /**
     * These lazies are created at construction but not resolved; each view model is obtained only
     * on the first access of value.
     */
    val stationDetailsViewModelLazy: Lazy<StationDetailsViewModel>
    val tripViewModelLazy: Lazy<TripViewModel>
    val mapViewModelLazy: Lazy<MapViewModel>
    val stationAdapter: StationAdapter
    /**
     * Kept as one instance because removeOnGlobalLayoutListener in onDestroyView must receive the
     * same object that onViewCreated added.
     */
    val globalLayoutListener: j

    constructor() : super() {
        val ownerProvider = ViewModelStoreProvider(this, 9)
        // The view model owner is resolved lazily, on first access.
        val lazyOwner = lazy(LazyThreadSafetyMode.NONE, LazyInitializer(ownerProvider, 10))
        // All three arguments after the class share lazyOwner, so the owner is resolved once and
        // reused; LazyThreadSafetyMode.NONE skips locking, which holds as long as access stays on
        // the main thread where fragment callbacks run.
        stationDetailsViewModelLazy = ViewModelUtils.createViewModelLazy(
            this,
            StationDetailsViewModel::class,
            ViewModelFactory(lazyOwner, 6),
            ViewModelFactory(lazyOwner, 7),
            AppComponent(this, lazyOwner, 3)
        )
        // Unlike the station details view model, the trip and map view models are wired through
        // separate ViewModelStoreProvider instances rather than lazyOwner.
        tripViewModelLazy = ViewModelUtils.createViewModelLazy(
            this,
            TripViewModel::class,
            ViewModelStoreProvider(this, 3),
            ViewModelStoreProvider(this, 4),
            ViewModelStoreProvider(this, 5)
        )
        mapViewModelLazy = ViewModelUtils.createViewModelLazy(
            this,
            MapViewModel::class,
            ViewModelStoreProvider(this, 6),
            ViewModelStoreProvider(this, 7),
            ViewModelStoreProvider(this, 8)
        )
        stationAdapter = StationAdapter(this)
        globalLayoutListener = j(1, this)
    }

    /**
     * Rebuilds the container chosen by type with one PriceMatrixLineView per line, in list order;
     * removeAllViews runs before the loop, so a repeat call replaces earlier rows and an empty
     * list just clears the container.
     */
    fun populatePriceMatrix(
        list: List<PriceMatrixLine>,
        type: PriceMatrixToVehicleCategory.ConnectionPriceMatrixType
    ) {
        var group: ViewGroup? = null
        // Each matrix type is rendered into its own container.
        when (type.ordinal) {
            // Ordinal 0 maps to firstPriceMatrix and 1 to secondPriceMatrix; any other ordinal, or
            // a null binding, leaves group null, so rows are still built and bound below but none
            // is attached.
            0 -> {
                val binding = binding
                if (binding != null) group = binding.firstPriceMatrix
            }

            1 -> {
                val binding = binding
                if (binding != null) group = binding.secondPriceMatrix
            }
        }
        group?.removeAllViews()

        var itemListRow: PriceMatrixLineView
        var spaceInPx: Int
        var params: LinearLayout.LayoutParams

        for (line in list) {
            // requireContext throws when the fragment is not attached, so this loop must only run
            // while attached, even when group is null.
            itemListRow = PriceMatrixLineView(requireContext())
            itemListRow.bind(line)

            spaceInPx = resources.getDimensionPixelSize(R.dimen.space_16)
            // -1 is MATCH_PARENT, so each row spans the container width; -2 is WRAP_CONTENT, so
            // its height follows the row's content.
            params = LinearLayout.LayoutParams(-1, -2)

            itemListRow.setTextColor(R.color.text)
            itemListRow.setTextSize(R.dimen.text_16)
            group?.addView(itemListRow, params)
        }
    }

    /**
     * Each read goes through the lazy, so the first read creates the view model and later reads
     * return that same instance.
     */
    val mapViewModel: MapViewModel
        get() = mapViewModelLazy.value

    val stationDetailsViewModel: StationDetailsViewModel
        get() = stationDetailsViewModelLazy.value

    /**
     * Binds the layout to the station details view model and gives it the view lifecycle owner, so
     * data-binding expressions observe LiveData only while this view exists; attachToParent is
     * false because the returned root is attached by the fragment system.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?
    ): View? {
        val stationDetailsBinding = StationDetailsBindingBase
            .inflate(layoutInflater, viewGroup, false)
        val viewModel = stationDetailsViewModel
        stationDetailsBinding.setViewModel(viewModel)
        stationDetailsBinding.setLifecycleOwner(viewLifecycleOwner)
        this.binding = stationDetailsBinding
        return stationDetailsBinding.root
    }

    /**
     * Removes the layout listener while binding can still reach the root, then drops the binding
     * so the destroyed view hierarchy is released and later null checks skip view work.
     */
    override fun onDestroyView() {
        val binding = binding
        if (binding != null) binding.root
            .getViewTreeObserver()
            .removeOnGlobalLayoutListener(globalLayoutListener)
        this.binding = null
        super.onDestroyView()
    }

    /**
     * Links the view model's LiveData with addSource, each observer wrapping a
     * StationDetailsObserverLambda or StationDetailsCallback over the view model. Some targets are
     * also sources: screenState feeds selectedVehicleIndex and stationDetailsState feeds
     * bottomSheet, so a change to station can reach bottomSheet both directly and through
     * stationDetailsState.
     */
    override fun onStart() {
        super.onStart()
        val stationDetailsViewModel = stationDetailsViewModel
        val screenState = stationDetailsViewModel.screenState

        val hasNetwork = stationDetailsViewModel.hasNetwork
        val lambda4 = StationDetailsObserverLambda(stationDetailsViewModel, 4)

        screenState.addSource(hasNetwork, ChangeObserver(lambda4, 29))

        val station = stationDetailsViewModel.station
        val lambda5 = StationDetailsObserverLambda(stationDetailsViewModel, 5)

        screenState.addSource(station, ChangeObserver(lambda5, 29))

        val isLoading = stationDetailsViewModel.isLoading
        val lambda6 = StationDetailsObserverLambda(stationDetailsViewModel, 6)

        screenState.addSource(isLoading, ChangeObserver(lambda6, 29))

        val isOnTrip = stationDetailsViewModel.isOnTrip
        val lambda7 = StationDetailsObserverLambda(stationDetailsViewModel, 7)

        screenState.addSource(isOnTrip, ChangeObserver(lambda7, 29))

        val lambda8 = StationDetailsObserverLambda(stationDetailsViewModel, 8)

        screenState.addSource(
            stationDetailsViewModel.tripInfo,
            ChangeObserver(lambda8, 29)
        )

        val lambda9 = StationDetailsObserverLambda(stationDetailsViewModel, 9)

        screenState.addSource(
            stationDetailsViewModel.tripStatus,
            ChangeObserver(lambda9, 29)
        )

        val locationInfo = stationDetailsViewModel.locationInfo
        val userLocationState = stationDetailsViewModel.userLocationState
        val lambda10 = StationDetailsObserverLambda(stationDetailsViewModel, 10)

        // locationInfo depends on the user location state, the station id and the station
        // location.
        locationInfo.addSource(userLocationState, ChangeObserver(lambda10, 29))

        val stationId = stationDetailsViewModel.stationId
        val lambda11 = StationDetailsObserverLambda(stationDetailsViewModel, 11)

        locationInfo.addSource(stationId, ChangeObserver(lambda11, 29))

        val stationLocation = stationDetailsViewModel.stationLocation
        val lambda12 = StationDetailsObserverLambda(stationDetailsViewModel, 12)

        locationInfo.addSource(stationLocation, ChangeObserver(lambda12, 29))

        val selectedIndex = stationDetailsViewModel.selectedIndex
        val lambda13 = StationDetailsObserverLambda(stationDetailsViewModel, 13)

        // station feeds screenState, selectedIndex, stationDetailsState, showReservationButton and
        // bottomSheet; screenStateLive feeds those last four plus notice, so one change to either
        // can run several callbacks.
        selectedIndex.addSource(station, ChangeObserver(lambda13, 29))

        val screenStateLive = stationDetailsViewModel.screenStateLive
        val lambda14 = StationDetailsObserverLambda(stationDetailsViewModel, 14)

        selectedIndex.addSource(screenStateLive, ChangeObserver(lambda14, 29))

        val vehicleIndex = stationDetailsViewModel.vehicleIndex
        val lambda15 = StationDetailsObserverLambda(stationDetailsViewModel, 15)

        selectedIndex.addSource(vehicleIndex, ChangeObserver(lambda15, 29))

        val reservation = stationDetailsViewModel.reservation
        val lambda16 = StationDetailsObserverLambda(stationDetailsViewModel, 16)

        selectedIndex.addSource(reservation, ChangeObserver(lambda16, 29))

        val stationDetailsState = stationDetailsViewModel.stationDetailsState
        val lambda17 = StationDetailsObserverLambda(stationDetailsViewModel, 17)

        stationDetailsState.addSource(station, ChangeObserver(lambda17, 29))

        val lambda18 = StationDetailsObserverLambda(stationDetailsViewModel, 18)

        stationDetailsState.addSource(screenStateLive, ChangeObserver(lambda18, 29))

        val lambda19 = StationDetailsObserverLambda(stationDetailsViewModel, 19)

        stationDetailsState.addSource(isOnTrip, ChangeObserver(lambda19, 29))

        val selectedIndexLive = stationDetailsViewModel.selectedIndexLive
        val lambda20 = StationDetailsObserverLambda(stationDetailsViewModel, 20)

        stationDetailsState.addSource(selectedIndexLive, ChangeObserver(lambda20, 29))

        val lambda21 = StationDetailsObserverLambda(stationDetailsViewModel, 21)

        stationDetailsState.addSource(reservation, ChangeObserver(lambda21, 29))

        // notice draws on eight sources, from screen state and server toggles through category and
        // extra-time data to the connection and processing flags.
        val notice = stationDetailsViewModel.notice
        val lambda22 = StationDetailsObserverLambda(stationDetailsViewModel, 22)

        notice.addSource(screenStateLive, ChangeObserver(lambda22, 29))

        val serverToggles = stationDetailsViewModel.serverToggles
        val lambda23 = StationDetailsObserverLambda(stationDetailsViewModel, 23)

        notice.addSource(serverToggles, ChangeObserver(lambda23, 29))

        val stationType = stationDetailsViewModel.stationType
        val lambda24 = StationDetailsObserverLambda(stationDetailsViewModel, 24)

        notice.addSource(stationType, ChangeObserver(lambda24, 29))

        val selectedCategory = stationDetailsViewModel.selectedCategory
        val lambda25 = StationDetailsObserverLambda(stationDetailsViewModel, 25)

        notice.addSource(selectedCategory, ChangeObserver(lambda25, 29))

        val extraTimeState = stationDetailsViewModel.extraTimeState
        val lambda26 = StationDetailsObserverLambda(stationDetailsViewModel, 26)

        notice.addSource(extraTimeState, ChangeObserver(lambda26, 29))

        val isExtraTimeAvailable = stationDetailsViewModel.isExtraTimeAvailable
        val lambda27 = StationDetailsObserverLambda(stationDetailsViewModel, 27)

        notice.addSource(isExtraTimeAvailable, ChangeObserver(lambda27, 29))

        val lambda28 = StationDetailsObserverLambda(stationDetailsViewModel, 28)

        notice.addSource(
            stationDetailsViewModel.isConnected,
            ChangeObserver(lambda28, 29)
        )

        val isProcessing = stationDetailsViewModel.isProcessing
        val lambda29 = StationDetailsObserverLambda(stationDetailsViewModel, 29)

        notice.addSource(isProcessing, ChangeObserver(lambda29, 29))

        val selectedVehicleIndex = stationDetailsViewModel.selectedVehicleIndex
        val selectedCategoryIndex = stationDetailsViewModel.selectedCategoryIndex
        val callback0 = StationDetailsCallback(stationDetailsViewModel, 0)
        val observer = ChangeObserver(callback0, 29)

        // selectedVehicleIndex is derived from the category index and screenState, and
        // onViewCreated observes it as well.
        selectedVehicleIndex.addSource(selectedCategoryIndex, observer)

        val callback1 = StationDetailsCallback(stationDetailsViewModel, 1)

        selectedVehicleIndex.addSource(screenState, ChangeObserver(callback1, 29))

        val reservationButton = stationDetailsViewModel.showReservationButton
        val callback2 = StationDetailsCallback(stationDetailsViewModel, 2)

        reservationButton.addSource(station, ChangeObserver(callback2, 29))

        val callback3 = StationDetailsCallback(stationDetailsViewModel, 3)

        reservationButton.addSource(screenStateLive, ChangeObserver(callback3, 29))

        reservationButton.f(
            ChangeObserver(stationDetailsViewModel.vehicleSelectionHandler, 29)
        )

        // bottomSheet is wired last and has nine sources, including the derived
        // stationDetailsState.
        val bottomSheet = stationDetailsViewModel.bottomSheet
        val callback4 = StationDetailsCallback(stationDetailsViewModel, 4)

        bottomSheet.addSource(screenStateLive, ChangeObserver(callback4, 29))

        val callback5 = StationDetailsCallback(stationDetailsViewModel, 5)

        bottomSheet.addSource(serverToggles, ChangeObserver(callback5, 29))

        val callback6 = StationDetailsCallback(stationDetailsViewModel, 6)

        bottomSheet.addSource(station, ChangeObserver(callback6, 29))

        val showSpinner = stationDetailsViewModel.showSpinner
        val callback7 = StationDetailsCallback(stationDetailsViewModel, 7)

        bottomSheet.addSource(showSpinner, ChangeObserver(callback7, 29))

        val errorMessage = stationDetailsViewModel.errorMessage
        val callback8 = StationDetailsCallback(stationDetailsViewModel, 8)

        bottomSheet.addSource(errorMessage, ChangeObserver(callback8, 29))

        val vehicles = stationDetailsViewModel.vehicles
        val callback9 = StationDetailsCallback(stationDetailsViewModel, 9)

        bottomSheet.addSource(vehicles, ChangeObserver(callback9, 29))

        val callback10 = StationDetailsCallback(stationDetailsViewModel, 10)

        bottomSheet.addSource(stationDetailsState, ChangeObserver(callback10, 29))

        val callback11 = StationDetailsCallback(stationDetailsViewModel, 11)

        bottomSheet.addSource(selectedCategory, ChangeObserver(callback11, 29))

        val callback12 = StationDetailsCallback(stationDetailsViewModel, 12)

        bottomSheet.addSource(reservation, ChangeObserver(callback12, 29))
    }

    /**
     * Pairs with onStart, which adds all the sources again on every start.
     */
    override fun onStop() {
        stationDetailsViewModel.stop()
        super.onStop()
    }

    /**
     * Sets up views and observers each time a view is created; every observer uses
     * viewLifecycleOwner, so it is removed with the view and the next view registers a fresh set
     * without duplicates.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        var binding = binding
        // Resets the chevron to 0 degrees so animateRotation starts from a known angle on each new
        // view.
        binding?.chevron?.setRotation(0F)

        // Without arguments hasNetwork is left alone; with arguments but no IS_IN_PREVIEW key, the
        // value passed is true.
        val args = getArguments()
        if (args != null) {
            stationDetailsViewModel.hasNetwork.k(args.getBoolean("IS_IN_PREVIEW", true))
        }

        binding = this.binding
        if (binding != null) {
            val stationList = binding.stationList
            if (stationList != null) {
                // setHasFixedSize(false) lets adapter changes trigger a relayout of the list's own
                // size.
                val manager = LinearLayoutManager(view.getContext())

                stationList.setLayoutManager(manager)
                stationList.setHasFixedSize(false)
                stationList.setAdapter(stationAdapter)

                val decoration =
                    DividerDecoration(view.getContext(), R.drawable.divider)

                stationList.g(decoration)
            }
            // Runs whenever binding exists, whether or not stationList was present.
            showVehicles(binding.vehiclesList)
        }

        // pricingState drives the primary button through a PrimaryButtonAction built around this
        // fragment.
        stationDetailsViewModel.pricingState.observe(
            viewLifecycleOwner,
            ChangeObserver(PrimaryButtonAction(this), 28, false)
        )

        binding = this.binding
        if (binding != null) {
            // Added after the list is set up; onDestroyView removes this same listener instance.
            val viewTreeObserver: ViewTreeObserver = binding.getRoot().viewTreeObserver
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            }
        }

        // The remaining observers route trip, station-detail and map LiveData to MapCallbackLambda
        // instances, each built with this fragment and a distinct index.
        tripViewModelLazy.value.isLoading.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 12), 28, false)
        )

        tripViewModelLazy.value.navigationEvents.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 13), 28, false)
        )

        stationDetailsViewModel.stationDetailsState.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 14), 28, false)
        )

        stationDetailsViewModel.notice.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 15), 28, false)
        )

        stationDetailsViewModel.bottomSheetVisible.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 16), 28, false)
        )

        stationDetailsViewModel.navigateToScan.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 17), 28, false)
        )

        stationDetailsViewModel.showUnlockDialog.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 0), 28, false)
        )

        stationDetailsViewModel.openExtraTime.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 1), 28, false)
        )

        stationDetailsViewModel.extraTimeMessage.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 2), 28, false)
        )

        stationDetailsViewModel.extraTimeError.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 3), 28, false)
        )

        stationDetailsViewModel.sheetExpansion.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 4), 28, false)
        )

        stationDetailsViewModel.openHelp.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 5), 28, false)
        )

        stationDetailsViewModel.openAddCard.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 6), 28, false)
        )

        stationDetailsViewModel.openPayment.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 7), 28, false)
        )

        stationDetailsViewModel.selectedVehicleIndex.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 8), 28, false)
        )

        // Map state comes from mapViewModel, which is resolved here on first access if nothing has
        // read it earlier.
        mapViewModel.zoomLevel.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 9), 28, false)
        )

        mapViewModel.cameraBearing.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 10), 28, false)
        )

        mapViewModel.isPanelOpen.observe(
            viewLifecycleOwner,
            ChangeObserver(MapCallbackLambda(this, 11), 28, false)
        )
    }

    /**
     * Animates the chevron's rotation property from its current angle to rotation, with 0 as the
     * start value when there is no chevron. For example, a chevron at 0 with rotation 180 turns
     * half a circle.
     */
    fun animateRotation(rotation: Float) {
        ObjectAnimator.ofFloat(
            binding?.chevron,
            "rotation",
            binding?.chevron?.rotation ?: 0F, rotation
        ).start()
    }
}
