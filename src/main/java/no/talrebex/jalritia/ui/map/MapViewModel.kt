/*
 * Holds the map screen's state by combining repository, network, location and feature-toggle
 * streams into derived LiveData for the camera, the controls, the action button, selection,
 * diagnostics, the route, area polygons and station and vehicle markers. The init block registers
 * each derived MediatorLiveData with its sources through l, and each source lambda calls a static
 * update function in the companion object. That function reads the current inputs through d and
 * hands a freshly computed result to the target's k. Station and vehicle markers are diffed
 * against the last batch kept in previousMarkers and previousVehicleMarkers, so only removals,
 * updates and additions travel to the map. Selection calls move the camera through
 * cameraOptionEvents and clear the other kind of selection, and onCleared calls m and j on the
 * same pairs that init set up with l and f.
 */
package no.talrebex.jalritia.ui.map

import app.area.AppStateHolder
import app.area.AreaRepository
import app.area.FeatureToggleManager
import app.area.StationViewModel
import app.area.SystemMetadataRepository
import app.area.TripRepository
import app.area.UserRepository
import app.area.VehicleRepository
import androidx.core.content.ContextCompat as ContextColors
import app.currency.LocationHolder
import app.currency.NetworkStateHolder
import app.currency.SingleLiveEvent
import app.currency.ZlotyFormatter
import app.currency.isPointInPolygon
import app.currency.toLatLngList
import app.graphql.ResourceTextResolver
import timber.log.Timber
import app.map.listeners.ActionButtonType
import app.map.listeners.AnnotationBatch
import app.map.listeners.AnnotationUpdate
import app.map.listeners.BannerState
import app.map.listeners.CallbackState
import app.map.listeners.PointAnnotationUpdate
import app.map.listeners.ScanQrButtonViewState
import app.map.listeners.SelectionMode
import app.map.listeners.StationMarkerSize
import app.map.listeners.VehicleIconType
import app.map.listeners.VehicleMarkerSize
import app.map.listeners.createStationMarkerData
import app.welbebex.StationCheckViewModel
import app.welbebex.UserStatusViewModel
import app.renrilia.actionType
import app.renrilia.isActive
import app.map.listeners.ClosureReason
import io.reactivex.disposables.CompositeDisposable as a_2
import androidx.lifecycle.MediatorLiveData as T_2
import androidx.lifecycle.MutableLiveData as U_2
import no.talrebex.jalritia.ui.map.LiveDataTransforms as m0_2
import androidx.lifecycle.ViewModel as s0_2
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import android.content.Context
import app.map.listeners.MapCommand
import app.map.listeners.MapStatusCallback
import app.map.listeners.QrVehicleLookup
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.utils.ColorUtils
import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.UnknownUserLocation
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.VehicleCategory
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Constructor parameters without val (app state, feature toggles and the two checker use cases)
 * are read only while the fields below are initialised. The others stay reachable as properties,
 * because the companion's update functions and outside callers read them through the model.
 */
class MapViewModel(
    nativeClientRepository: AppStateHolder,
    featureTogglesRepository: FeatureToggleManager,
    stationCheckerUseCase: StationCheckViewModel,
    preServiceCheckerUseCase: UserStatusViewModel,
    val networkStateHolder: NetworkStateHolder,
    val locationHolder: LocationHolder,
    val stationsRepository: StationViewModel,
    val resourcesProvider: ResourceTextResolver,
    val systemRepository: SystemMetadataRepository,
    val tripRepository: TripRepository,
    val userRepository: UserRepository,
    val vehiclesRepository: VehicleRepository,
    val areasRepository: AreaRepository,
    val currencyFormatter: ZlotyFormatter,
) : s0_2() {

    // Bottom padding applied when centering the camera on a marker
    var bottomPadding = 0.0

    /**
     * Point.fromLngLat takes longitude first, so 18.645278 is the longitude and 54.3475 the
     * latitude.
     */
    val defaultCenter = Point.fromLngLat(18.645278, 54.3475)

    /**
     * Built from networkStateHolder.isOnline with an identity lambda, so its values are the
     * holder's values. isNetworkOffline reads it to gate the controls, the action button and the
     * camera flag.
     */
    val isOnline = m0_2.o(networkStateHolder.isOnline) { it }
    /**
     * The camera-ready, recenter, vehicle-button and banner flags each require this to be true, so
     * all four are false while it is false.
     */
    val isSearching = U_2(false)
    val isPanelOpen = U_2(false)
    // whether the vehicle sheet is expanded; the sheet passes it on to its view model
    val bottomSheetState get() = isPanelOpen
    /**
     * Each marker, route and polygon update returns early while this is not true. Those outputs
     * then keep their last value until the map becomes visible again. isReady reads it too.
     */
    val isMapVisible = U_2(false)
    /**
     * When true, stations are drawn as circles and every vehicle as a small marker, replacing the
     * selected and large variants.
     */
    val isZoomedOut = U_2(false)
    /**
     * Combined with isReturnFlowEnabled by OR in updateOverlayVisible.
     */
    val isRiding = U_2(false)
    /**
     * When false, updatePolygons hands an empty list, which clears the area polygons.
     */
    val showPolygons = U_2(false)
    /**
     * One of the five conditions that updateDiagnostics needs before it builds the diagnostics
     * text.
     */
    val isAppVisible = U_2(false)

    val isNativeClientReady = nativeClientRepository.loadingStateView
    /**
     * Gates the vehicle button: updateVehicleFabVisible returns false when this is false or
     * missing.
     */
    val isRentalFlowEnabled =
        m0_2.o(featureTogglesRepository.toggleLiveData) { toggles -> toggles.isRentalFlowEnabled }
    /**
     * Gates the overlay: updateOverlayVisible shows it when this is true, even when the user is
     * not riding.
     */
    val isReturnFlowEnabled =
        m0_2.o(featureTogglesRepository.toggleLiveData) { toggles -> toggles.isReturnFlowEnabled }
    /**
     * Gates the action button's visibility but not its enabled state.
     */
    val isUnlockFlowEnabled =
        m0_2.o(featureTogglesRepository.toggleLiveData) { toggles -> toggles.isUnlockFlowEnabled }

    /**
     * Set by updateOverlayVisible. isOverlayShown is derived from it, and updateRoute draws a
     * route only when that value is true.
     */
    val isOverlayVisible = T_2(false)
    val isOverlayShown = m0_2.g(isOverlayVisible)
    /**
     * Cleared by selectStation and selectVehicle. Together with isSearching it decides the banner.
     */
    val isSelectingStation = U_2(false)
    /**
     * True only when isSearching and isSelectingStation are both true.
     */
    val isBannerVisible = T_2(false)

    val userLocation = locationHolder.userLocation

    val selectedStationId = stationsRepository.selectedStationId
    val selectedVehicleId = vehiclesRepository.selectedVehicleId
    val tripDetails = m0_2.a(stationsRepository.tripDetailsFlow, null, 3)
    val isTripOngoing = tripRepository.isTripOngoing
    val routePoints = systemRepository.routePoints
    val areaPolygons = stationsRepository.areaPolygons
    val stationsMap = stationsRepository.stations
    val vehiclesList = vehiclesRepository.vehicles
    /**
     * The rented vehicle's id, or null when there is no user or no rented vehicle.
     * updateVehicleMarkers keeps this vehicle on the map even when it is not available.
     */
    val highlightedVehicleId = m0_2.o(userRepository.userState) { user -> user?.rentedVehicleId }
    /**
     * Read by updateDiagnostics; it must be non-null before any diagnostics text is built.
     */
    val stationDiagnostics = m0_2.g(stationCheckerUseCase.diagnostics)
    /**
     * Read by updateActionButton; only an active event yields an action button type.
     */
    val pendingAction = m0_2.g(preServiceCheckerUseCase.sessionEvent)

    // Markers
    var previousMarkers: AnnotationBatch = AnnotationBatch(emptyList(), emptyList())
    /**
     * Receives the AnnotationUpdate that updateStationMarkers builds by diffing its new batch
     * against previousMarkers.
     */
    val stationMarkerChanges = T_2<AnnotationUpdate>()
    /**
     * The full vehicle marker list from the last update. It is replaced after each diff, so the
     * next diff compares against it.
     */
    var previousVehicleMarkers: List<PointAnnotationOptions> = emptyList()
    val vehicleMarkerChanges = T_2<PointAnnotationUpdate>()
    /**
     * Null whenever no route is drawn, either because the overlay is hidden or because there are
     * no route points.
     */
    val routeOptions = T_2<PolylineAnnotationOptions?>(null)
    /**
     * Holds one polygon annotation per area, or an empty list when polygons are off or no areas
     * are known.
     */
    val areaPolygonOptions = T_2<List<PolygonAnnotationOptions>?>(emptyList())
    val polygonOverlays = T_2<List<PolygonAnnotationOptions>?>(emptyList())

    /**
     * Disposed in onCleared.
     */
    val cameraMoveTracker = a_2()
    /**
     * Everything starts hidden until updateMapControls runs for the first time.
     */
    val mapControlsState = T_2(
        BannerState(
            recenterButton = false,
            actionButton = false,
            qrButton = false
        )
    )
    /**
     * Starts hidden, disabled and UNDEFINED until updateActionButton computes a pending action.
     */
    val actionButtonState = T_2(
        ScanQrButtonViewState(
            isVisible = false,
            isEnabled = false,
            action = ActionButtonType.UNDEFINED
        )
    )
    /**
     * Starts HIDDEN; updateSelectionMode replaces it whenever either selected id changes.
     */
    val selectionMode = T_2(SelectionMode.HIDDEN)
    val zoomLevel = U_2(5)
    val recenterEvent = SingleLiveEvent<Point?>()
    val cameraBearing = U_2(0.0F)
    val cameraScale = U_2(1.0F)
    val selectedMarkerIndex = U_2(-1)
    /**
     * Defaults to CallbackState(); updateDiagnostics later hands either the full text or
     * CallbackState(false).
     */
    val diagnosticsState = T_2(CallbackState())

    // Events
    val flyToEvents = SingleLiveEvent<CameraOptions?>()
    /**
     * moveCameraTo hands each selection's camera options here.
     */
    val cameraOptionEvents = SingleLiveEvent<CameraOptions?>()
    val fitBoundsEvents = SingleLiveEvent<Any?>()
    val alertEvents = SingleLiveEvent<Any?>()
    val navigationEvents = SingleLiveEvent<Any?>()
    /**
     * onQrCodeScanFailed sends the unknown-QR-format text here.
     */
    val snackbarEvents = SingleLiveEvent<String?>()

    val currentUser = userRepository.userState
    /**
     * True when userState holds a user. updateMapControls uses it to show the action button only
     * to logged-in users.
     */
    val isLoggedIn = m0_2.o(currentUser) { user -> user != null }

    // Used to ensure we're displaying all alerts in the right order
    val alerts = PriorityQueue<ClosureReason>(ClosureReason.values().size) { first, second ->
        first.compareTo(second)
    }

    val isConnected = networkStateHolder.isConnected
    val systemStatus = systemRepository.systemStatus
    val isSystemAvailable = systemRepository.isSystemAvailable

    /**
     * showNextAlert hands it the head of alerts, or null when the queue is empty. The lambdas
     * registered for its sources in init are empty.
     */
    val alertTrigger = T_2<ClosureReason>()
    val currentAlertState = m0_2.o(m0_2.g(alertTrigger)) { alert -> alert }

    val isInitialized = AtomicBoolean(false)

    /**
     * Each change of isCameraReady is passed to a MapStatusCallback built with this view model and
     * 11. The two observers below use 12 and 13 instead.
     */
    val cameraReadyObserver = Observer<Any?> { MapStatusCallback(this, 11)(it) }
    /**
     * Computed by updateCameraReady and observed by cameraReadyObserver.
     */
    val isCameraReady = T_2(false)

    val boundsObserver = Observer<Any?> { MapStatusCallback(this, 12)(it) }
    /**
     * Computed by updateRecenterVisible and observed by boundsObserver.
     */
    val isRecenterVisible = T_2(false)

    val visibilityObserver = Observer<Any?> { MapStatusCallback(this, 13)(it) }
    /**
     * Computed by updateVehicleFabVisible and observed by visibilityObserver.
     */
    val isVehicleFabVisible = T_2(false)

    /**
     * A null isOnline counts as online. Before the first network value, this gives !(true) =
     * false, so the controls behave as if the device is connected.
     */
    val isNetworkOffline: Boolean
        get() = !(isOnline.d() ?: true)

    /**
     * Every lambda calls an update that recomputes from all current inputs, not only from the one
     * that changed, so the order in which sources change does not affect the result. Each source
     * added here needs a matching m call in onCleared.
     */
    init {
        mapControlsState.l(isOnline) { updateMapControls(this) }
        mapControlsState.l(isLoggedIn) { updateMapControls(this) }

        actionButtonState.l(isOnline) { updateActionButton(this) }
        actionButtonState.l(isUnlockFlowEnabled) { updateActionButton(this) }
        actionButtonState.l(isConnected) { updateActionButton(this) }
        actionButtonState.l(isPanelOpen) { updateActionButton(this) }
        actionButtonState.l(pendingAction) { updateActionButton(this) }

        selectionMode.l(selectedStationId) { updateSelectionMode(this) }
        selectionMode.l(selectedVehicleId) { updateSelectionMode(this) }

        diagnosticsState.l(isAppVisible) { updateDiagnostics(this) }
        diagnosticsState.l(selectedStationId) { updateDiagnostics(this) }
        diagnosticsState.l(isTripOngoing) { updateDiagnostics(this) }
        diagnosticsState.l(stationDiagnostics) { updateDiagnostics(this) }

        // These lambdas are empty; alertTrigger gets its values only from showNextAlert.
        alertTrigger.l(currentUser) { }
        alertTrigger.l(systemStatus) { }
        alertTrigger.l(isConnected) { }
        alertTrigger.l(userLocation) { }

        stationMarkerChanges.l(isMapVisible) { updateStationMarkers(this) }
        stationMarkerChanges.l(isZoomedOut) { updateStationMarkers(this) }
        stationMarkerChanges.l(isTripOngoing) { updateStationMarkers(this) }
        stationMarkerChanges.l(stationsMap) { updateStationMarkers(this) }
        stationMarkerChanges.l(selectedStationId) { updateStationMarkers(this) }

        vehicleMarkerChanges.l(isMapVisible) { updateVehicleMarkers(this) }
        vehicleMarkerChanges.l(isZoomedOut) { updateVehicleMarkers(this) }
        vehicleMarkerChanges.l(isTripOngoing) { updateVehicleMarkers(this) }
        vehicleMarkerChanges.l(vehiclesList) { updateVehicleMarkers(this) }
        vehicleMarkerChanges.l(selectedVehicleId) { updateVehicleMarkers(this) }
        vehicleMarkerChanges.l(highlightedVehicleId) { updateVehicleMarkers(this) }

        isOverlayVisible.l(isRiding) { updateOverlayVisible(this) }
        isOverlayVisible.l(isReturnFlowEnabled) { updateOverlayVisible(this) }

        routeOptions.l(isMapVisible) { updateRoute(this) }
        routeOptions.l(isOverlayShown) { updateRoute(this) }
        routeOptions.l(routePoints) { updateRoute(this) }

        polygonOverlays.l(isMapVisible) { }

        areaPolygonOptions.l(isMapVisible) { updatePolygons(this) }
        areaPolygonOptions.l(showPolygons) { updatePolygons(this) }
        areaPolygonOptions.l(areaPolygons) { updatePolygons(this) }

        isCameraReady.l(isSearching) { updateCameraReady(this) }
        isCameraReady.l(isNativeClientReady) { updateCameraReady(this) }
        isCameraReady.l(isOnline) { updateCameraReady(this) }
        isCameraReady.l(isConnected) { updateCameraReady(this) }
        // cameraReadyObserver is passed to f here and to j in onCleared; boundsObserver and
        // visibilityObserver follow the same pattern.
        isCameraReady.f(cameraReadyObserver)

        isRecenterVisible.l(isSearching) { updateRecenterVisible(this) }
        isRecenterVisible.l(isNativeClientReady) { updateRecenterVisible(this) }
        isRecenterVisible.l(isSystemAvailable) { updateRecenterVisible(this) }
        isRecenterVisible.f(boundsObserver)

        isVehicleFabVisible.l(isSearching) { updateVehicleFabVisible(this) }
        isVehicleFabVisible.l(isNativeClientReady) { updateVehicleFabVisible(this) }
        isVehicleFabVisible.l(isRentalFlowEnabled) { updateVehicleFabVisible(this) }
        isVehicleFabVisible.l(isSystemAvailable) { updateVehicleFabVisible(this) }
        isVehicleFabVisible.f(visibilityObserver)

        isBannerVisible.l(isSearching) { updateBannerVisible(this) }
        isBannerVisible.l(isSelectingStation) { updateBannerVisible(this) }
    }

    /**
     * Queues reason while isActive is true and drops it when false. Nothing is shown until
     * showNextAlert hands the queue's head to alertTrigger. With two reasons queued, the one that
     * ClosureReason.compareTo ranks lower comes out first, whatever the order they were added in.
     */
    fun updateAlert(isActive: Boolean, reason: ClosureReason) {
        val visible = isActive
        val alert = reason
        if (visible) {
            // The contains check keeps each reason in the queue at most once, so repeated true
            // calls add nothing.
            if (!alerts.contains(alert)) {
                Timber.d("Alert: $alert")
                alerts.offer(alert)
            }
        } else {
            // Removing a reason that is not queued simply returns false, so repeated false calls
            // are harmless.
            alerts.remove(alert)
        }
    }

    /**
     * Destroys the two repositories, disposes the camera tracker, then calls m for every source
     * pair registered in init and j for the three observers.
     */
    override fun onCleared() {
        super.onCleared()

        stationsRepository.destroy()
        vehiclesRepository.destroy()
        cameraMoveTracker.dispose()

        mapControlsState.m(isOnline)
        mapControlsState.m(isLoggedIn)

        actionButtonState.m(isOnline)
        actionButtonState.m(isUnlockFlowEnabled)
        actionButtonState.m(isConnected)
        actionButtonState.m(isPanelOpen)
        actionButtonState.m(pendingAction)

        selectionMode.m(selectedStationId)
        selectionMode.m(selectedVehicleId)

        diagnosticsState.m(isAppVisible)
        diagnosticsState.m(selectedStationId)
        diagnosticsState.m(isTripOngoing)
        diagnosticsState.m(stationDiagnostics)

        alertTrigger.m(currentUser)
        alertTrigger.m(systemStatus)
        alertTrigger.m(isConnected)
        alertTrigger.m(userLocation)

        stationMarkerChanges.m(isMapVisible)
        stationMarkerChanges.m(isZoomedOut)
        stationMarkerChanges.m(isTripOngoing)
        stationMarkerChanges.m(stationsMap)
        stationMarkerChanges.m(selectedStationId)

        vehicleMarkerChanges.m(isMapVisible)
        vehicleMarkerChanges.m(isZoomedOut)
        vehicleMarkerChanges.m(isTripOngoing)
        vehicleMarkerChanges.m(vehiclesList)
        vehicleMarkerChanges.m(selectedVehicleId)
        vehicleMarkerChanges.m(highlightedVehicleId)

        isOverlayVisible.m(isRiding)
        isOverlayVisible.m(isReturnFlowEnabled)

        routeOptions.m(isMapVisible)
        routeOptions.m(isOverlayShown)
        routeOptions.m(routePoints)

        polygonOverlays.m(isMapVisible)

        areaPolygonOptions.m(isMapVisible)
        areaPolygonOptions.m(showPolygons)
        areaPolygonOptions.m(areaPolygons)

        isBannerVisible.m(isSearching)
        isBannerVisible.m(isSelectingStation)

        isCameraReady.m(isSearching)
        isCameraReady.m(isNativeClientReady)
        isCameraReady.m(isOnline)
        isCameraReady.m(isConnected)
        isCameraReady.j(cameraReadyObserver)

        isRecenterVisible.m(isSearching)
        isRecenterVisible.m(isNativeClientReady)
        isRecenterVisible.m(isSystemAvailable)
        isRecenterVisible.j(boundsObserver)

        isVehicleFabVisible.m(isSearching)
        isVehicleFabVisible.m(isNativeClientReady)
        isVehicleFabVisible.m(isSystemAvailable)
        isVehicleFabVisible.m(isRentalFlowEnabled)
        isVehicleFabVisible.j(visibilityObserver)
    }

    /**
     * Takes two lookups: the marker point to a station id, then that id to a station. It returns
     * true only when both succeed. An unknown point, or an id missing from stations, logs a
     * warning and returns false. The point must equal the key exactly, because the map is queried
     * with Point equality.
     */
    fun selectStationAtPoint(point: Point): Boolean {
        val stationId = stationsRepository.markerStationIds.d()?.get(point)
        val selectedStation =
            stationId?.let { stationsRepository.stations.d()?.get(it) }
        return if (selectedStation != null) {
            // Passes remoteId, so selectStation looks the station up again through findStation.
            selectStation(selectedStation.remoteId)
            true
        } else {
            Timber.w("No station found for marker with (lat=${point.latitude()},lon=${point.longitude()}. Silently ignoring marker click.")
            false
        }
    }

    /**
     * Clears the station-selection flag, centres the camera on the station at zoom 16, clears the
     * vehicle selection, then selects the station. An unknown id only logs a warning.
     */
    fun selectStation(stationId: String) {
        val selectedStation = stationsRepository.findStation(stationId)
        if (selectedStation != null) {
            isSelectingStation.k(false)
            // Move the camera to the marker in focus
            val markerPoint = selectedStation.center.asPoint()
            moveCameraTo(this, markerPoint)
            // Clearing the vehicle first leaves at most one of the two selections set.
            vehiclesRepository.vehicleSelection.k(null)
            selectedStation.remoteId.let {
                stationsRepository.stationSelection.k(it)
            }
        } else {
            Timber.w("No selected station with id $stationId found")
        }
    }

    /**
     * Mirrors selectStation for vehicles. A vehicle without a location coordinate is still
     * selected, but the camera does not move.
     */
    fun selectVehicle(vehicleId: String) {
        val selectedVehicle = vehiclesRepository.findVehicle(vehicleId)
        if (selectedVehicle != null) {
            isSelectingStation.k(false)
            // Move the camera to the marker in focus
            selectedVehicle.location?.coordinate?.asPoint()
                ?.let {
                    moveCameraTo(this, it)
                }
            // Clearing the station selection first matters here, because updateSelectionMode
            // prefers a station whenever both ids are set.
            stationsRepository.stationSelection.k(null)
            selectedVehicle.id.let { vehiclesRepository.vehicleSelection.k(it) }
        } else {
            Timber.w("No selected vehicle with id $vehicleId found")
        }
    }

    /**
     * peek leaves the reason in the queue. Calling this again before updateAlert(false, reason)
     * shows the same reason, and an empty queue yields null.
     */
    fun showNextAlert() {
        alertTrigger.k(alerts.peek())
    }

    /** The name the map's observer callbacks use for [showNextAlert]. */
    fun publishNextAlert() = showNextAlert()

    /** The name the marker click listener uses for [selectStationAtPoint]. */
    fun onMarkerClick(point: Point): Boolean = selectStationAtPoint(point)

    /** A scanned QR code (or the vehicle sheet's vehicle id): its vehicle is looked up on the server and opened. */
    fun onQrCodeScanned(qrText: String) {
        // Runs in viewModelScope, so the lookup is cancelled when the view model is cleared.
        viewModelScope.launch { QrVehicleLookup(this@MapViewModel, qrText).run() }
    }

    /**
     * The exception, which may be null, only goes to the log. The user sees the same
     * unknown-format text for every failure.
     */
    fun onQrCodeScanFailed(exception: Throwable?) {
        Timber.w(exception, "QR scan failed")
        snackbarEvents.k(resourcesProvider.context.getString(R.string.error_unknown_qrcode_format))
    }

    /** Whether the map is shown and styled (for the location check). */
    val isReady: Boolean
        get() = isMapVisible.d() == true

    val networkState: NetworkStateHolder
        get() = networkStateHolder

    val context: Context
        get() = resourcesProvider.context

    /** Map commands of the map controls (MapFragmentBinding). */
    val mapCommand = SingleLiveEvent<MapCommand>()

    /** Navigation asked for by the action button (MapFragmentBinding). */
    val navigationCommand = SingleLiveEvent<Any>()

    // The update functions as members, as the observer callbacks call them.
    fun updateMapControls() = updateMapControls(this)
    fun updateActionButton() = updateActionButton(this)
    fun updateSelectionMode() = updateSelectionMode(this)
    fun updateDiagnostics() = updateDiagnostics(this)
    fun updateCameraReady() = updateCameraReady(this)
    fun updateRecenterVisible() = updateRecenterVisible(this)
    fun updateOverlayVisible() = updateOverlayVisible(this)
    fun updateBannerVisible() = updateBannerVisible(this)
    fun updateVehicleFabVisible() = updateVehicleFabVisible(this)
    fun updateRoute() = updateRoute(this)
    fun updatePolygons() = updatePolygons(this)
    fun updateVehicleMarkers() = updateVehicleMarkers(this)
    fun updateStationMarkers() = updateStationMarkers(this)

    companion object {

        @JvmStatic
        fun moveCameraTo(viewModelRef: MapViewModel, markerPoint: Point) {
            val cameraOptions = CameraOptions.Builder()
                .padding(EdgeInsets(0.0, 0.0, viewModelRef.bottomPadding, 0.0))
                .center(markerPoint)
                .zoom(16.0)
                .build()
            viewModelRef.cameraOptionEvents.k(cameraOptions)
        }

        @JvmStatic
        fun isOutsideBounds(
            location: UserLocation,
            bounds: List<Point>
        ): Boolean = when (location) {
            is UnknownUserLocation -> false
            is DefinedUserLocation -> !isPointInPolygon(
                LatLng(location.latitude, location.longitude),
                bounds.toLatLngList()
            )
        }

        @JvmStatic
        fun updateSelectionMode(model: MapViewModel) {
            val isStationSelected = model.selectedStationId.d() != null
            val isVehicleSelected = model.selectedVehicleId.d() != null
            val v = when {
                isStationSelected -> SelectionMode.STATION
                isVehicleSelected -> SelectionMode.VEHICLE
                else -> SelectionMode.HIDDEN
            }
            model.selectionMode.k(v)
        }

        @JvmStatic
        fun updateDiagnostics(model: MapViewModel) {
            val user = model.currentUser.d()
            val isSuperpowers = (user)?.superpowers ?: false
            val isAppVisible = model.isAppVisible.d() ?: false
            val selectedMarker = model.selectedStationId.d()
            val isTripOngoing = model.isTripOngoing.d() ?: false
            val astd = model.stationDiagnostics.d()
            val state = if (isSuperpowers
                && isAppVisible
                && selectedMarker != null
                && !isTripOngoing
                && astd != null
            ) {
                CallbackState(
                    true,
                    "Diagnostics for ${astd.stationName}\n" +
                        "----\n" +
                        "Data valid? ${astd.dataValid}\n" +
                        "Mocked trips? ${astd.mockedTrips}\n" +
                        "Riding already? ${astd.ridingAlready}\n" +
                        "Station enabled? ${astd.stationEnabled}\n" +
                        "User has superpowers? ${astd.userHasSuperpowers}\n" +
                        "In season? ${astd.inSeason}\n" +
                        "Within opening hours? ${astd.withinOpeningHours}\n" +
                        "User has a subscription? ${astd.hasSubscription}\n" +
                        "User has required payment method? ${astd.hasRequiredPaymentMethod}\n" +
                        "User has expired payment method? ${astd.hasExpiredPaymentMethod}\n" +
                        "Suspending debtor? ${astd.suspendingDebtor}\n" +
                        "User has unpaid orders? ${astd.hasUnpaidOrders}\n" +
                        "User has unpaid invoices? ${astd.hasUnpaidInvoices}\n" +
                        "Is user wallet balance low? ${astd.isWalletBalanceLow}\n" +
                        "Is user blocked? ${astd.isBlocked}\n" +
                        "Is location known? ${astd.isLocationKnown}\n" +
                        "Is location fresh? ${astd.isLocationFresh}\n" +
                        "Is location accurate? ${astd.isLocationAccurate}\n" +
                        "Is location within unlock bounds? ${astd.isLocationWithinUnlockBounds}\n" +
                        "RESULT: ${astd.unlockStatus}"
                )
            } else {
                CallbackState(false)
            }
            model.diagnosticsState.k(state)
        }

        @JvmStatic
        fun updateCameraReady(model: MapViewModel) {
            // Each missing value counts as false. Searching, native client not ready, online and
            // connected gives true; changing any one of these gives false.
            val isSearching = model.isSearching.d() as Boolean? ?: false
            val isNativeClientReady = model.isNativeClientReady.d() as Boolean? ?: false
            val isNoNetwork = model.isNetworkOffline
            val isConnected = model.isConnected.d() as Boolean? ?: false
            model.isCameraReady.k(isSearching && !isNativeClientReady && !isNoNetwork && isConnected)
        }

        @JvmStatic
        fun updateMapControls(model: MapViewModel) {
            // Offline gives BannerState(false, false, false). Online gives recenter and QR, plus
            // the action button only when logged in: for example, online and logged out gives
            // (true, false, true).
            val isNoNetwork = model.isNetworkOffline
            val isLoggedIn = model.isLoggedIn.d() as Boolean? ?: false
            model.mapControlsState.k(BannerState(!isNoNetwork, !isNoNetwork && isLoggedIn, !isNoNetwork))
        }

        @JvmStatic
        fun updateRecenterVisible(model: MapViewModel) {
            // A missing system-availability value counts as available, unlike the other inputs,
            // which default to false.
            val isSearching = model.isSearching.d() as Boolean? ?: false
            val isNativeClientReady = model.isNativeClientReady.d() as Boolean? ?: false
            val isSystemAvailable = model.isSystemAvailable.d() as Boolean? ?: true
            model.isRecenterVisible.k(isSearching && !isNativeClientReady && isSystemAvailable)
        }

        @JvmStatic
        fun updateOverlayVisible(model: MapViewModel) {
            // True if either input is true. A missing value counts as false.
            val isRiding = model.isRiding.d() as Boolean? ?: false
            val isReturnFlowEnabled = model.isReturnFlowEnabled.d() as Boolean? ?: false
            model.isOverlayVisible.k(isReturnFlowEnabled || isRiding)
        }

        @JvmStatic
        fun updateBannerVisible(model: MapViewModel) {
            // Both must be true; a missing value counts as false.
            val isSelectingStation = model.isSelectingStation.d() as Boolean? ?: false
            val isSearching = model.isSearching.d() as Boolean? ?: false
            model.isBannerVisible.k(isSearching && isSelectingStation)
        }

        @JvmStatic
        fun updateVehicleFabVisible(model: MapViewModel) {
            // Like updateRecenterVisible, but additionally requires the rental flow toggle. A
            // missing system-availability value counts as available.
            val isSearching = model.isSearching.d() as Boolean? ?: false
            val isNativeClientReady = model.isNativeClientReady.d() as Boolean? ?: false
            val isRentalFlowEnabled = model.isRentalFlowEnabled.d() as Boolean? ?: false
            val isSystemAvailable = model.isSystemAvailable.d() as Boolean? ?: true
            model.isVehicleFabVisible.k(
                isSearching && !isNativeClientReady && isRentalFlowEnabled && isSystemAvailable
            )
        }

        @JvmStatic
        fun updateActionButton(model: MapViewModel) {
            val isNoNetwork = model.isNetworkOffline
            val isUnlockFlowEnabled = model.isUnlockFlowEnabled.d() as Boolean? ?: false
            val isConnected = model.isConnected.d() as Boolean? ?: false
            val isPanelOpen = model.isPanelOpen.d() as Boolean? ?: false
            val sessionEvent = model.pendingAction.d()
            val pendingActionType = if (sessionEvent != null && sessionEvent.isActive) {
                // Maps the action type by its ordinal, so reordering that enum changes which
                // button appears. Ordinals 0 to 2 and anything above 10 give UNDEFINED, which
                // hides the button.
                when (sessionEvent.actionType().ordinal) {
                    3 -> ActionButtonType.BUY_SUBSCRIPTION
                    4 -> ActionButtonType.ADD_PAYMENT_CARD
                    5 -> ActionButtonType.UPDATE_PAYMENT_CARD
                    6 -> ActionButtonType.RESOLVE_UNPAID_ORDERS
                    7 -> ActionButtonType.RESOLVE_UNPAID_INVOICES
                    8 -> ActionButtonType.RESOLVE_SUSPENDED_ACCOUNT
                    9 -> ActionButtonType.TOP_UP_WALLET
                    10 -> ActionButtonType.SCAN_QR
                    else -> ActionButtonType.UNDEFINED
                }
            } else {
                ActionButtonType.UNDEFINED
            }
            model.actionButtonState.k(
                ScanQrButtonViewState(
                    !isNoNetwork && isUnlockFlowEnabled && pendingActionType != ActionButtonType.UNDEFINED,
                    isConnected && !isPanelOpen,
                    pendingActionType
                )
            )
        }

        @JvmStatic
        fun updateRoute(model: MapViewModel) {
            val isMapVisible = model.isMapVisible.d() ?: false
            if (!isMapVisible) return
            val isOverlayShown = model.isOverlayShown.d() ?: false
            val r = if (isOverlayShown) {
                val tripColor = ContextColors.getColor(model.resourcesProvider.context, 2131100505)
                // Mapbox's colour setters here take the resource colour as an rgba string, hence
                // the conversion.
                val color = ColorUtils.colorToRgbaString(tripColor)
                val routePoint = (model.routePoints.d() ?: emptyList())
                    .ifEmpty { null }
                routePoint
                    ?.let {
                        PolylineAnnotationOptions()
                            .withPoints(it)
                            .withLineColor(color)
                            .withLineWidth(2.5)
                            .withLineJoin(LineJoin.ROUND)
                    }
            } else {
                null
            }
            model.routeOptions.k(r)
        }

        @JvmStatic
        fun updatePolygons(model: MapViewModel) {
            val isMapVisible = model.isMapVisible.d() ?: false
            if (!isMapVisible) return
            val showPolygons = model.showPolygons.d() ?: false
            var r: List<PolygonAnnotationOptions> = emptyList()
            if (showPolygons) {
                val fillColor = ColorUtils.colorToRgbaString(
                    ContextColors.getColor(model.resourcesProvider.context, 2131100493)
                )
                val stroke = ColorUtils.colorToRgbaString(
                    ContextColors.getColor(model.resourcesProvider.context, 2131100494)
                )
                val polygons = model.areaPolygons.d()
                if (polygons != null) {
                    r = polygons.map {
                        PolygonAnnotationOptions()
                            .withPoints(it)
                            .withFillColor(fillColor)
                            .withFillOutlineColor(stroke)
                    }
                }
            }
            model.areaPolygonOptions.k(r)
        }

        @JvmStatic
        fun updateVehicleMarkers(model: MapViewModel) {
            val isMapVisible = model.isMapVisible.d() ?: false
            if (!isMapVisible) return
            // This holds the rented vehicle from highlightedVehicleId, not the current selection.
            // The selection is read separately inside the map call, to choose the marker size.
            val selectedVehicleId = model.highlightedVehicleId.d()
            val vehicles =
                model.vehiclesList.d()
                    ?.filter {
                        // Skip vehicles without a location; unavailable vehicles are shown only when highlighted
                        it.location?.coordinate != null
                                && (it.isAvailable || it.id == selectedVehicleId)
                    }
                    ?: emptyList()
            // An ongoing trip still runs the diff below against an empty list, so every previous
            // vehicle marker is reported as removed.
            val isTripOngoing = model.isTripOngoing.d() ?: false
            val markers: List<PointAnnotationOptions> = if (isTripOngoing) {
                // No vehicle markers during a trip
                emptyList()
            } else {
                vehicles.map {
                    // Zooming out wins over selection: a selected vehicle is still drawn SMALL
                    // while isZoomedOut is true.
                    val vehicleMarkerSize = if (model.isZoomedOut.d() == true) {
                        VehicleMarkerSize.SMALL
                    } else if (it.id == model.selectedVehicleId.d()) {
                        VehicleMarkerSize.SELECTED
                    } else {
                        VehicleMarkerSize.LARGE
                    }
                    // Cannot be null here, because the filter above kept only vehicles with a
                    // coordinate.
                    val point = it.location!!.coordinate!!.asPoint()
                    // Categories other than the three listed fall back to the plain bike icon.
                    val iconType = when (it.category) {
                        VehicleCategory.BIKE -> VehicleIconType.BIKE
                        VehicleCategory.EBIKE -> VehicleIconType.BIKE_ELECTRIC
                        VehicleCategory.EBIKE_WITH_CHILDSEAT -> VehicleIconType.BIKE_WITH_CHILDSEAT_ELECTRIC
                        else -> VehicleIconType.BIKE
                    }
                    val batteryCharge = it.batteryCharge
                    // The LARGE images ignore battery: an electric bike at any charge gets
                    // large-bike-electric. Only SELECTED electric images carry a charge band.
                    val iconImage = when (vehicleMarkerSize) {
                        VehicleMarkerSize.LARGE -> when (iconType) {
                            VehicleIconType.BIKE -> "large-bike"
                            VehicleIconType.BIKE_ELECTRIC -> "large-bike-electric"
                            VehicleIconType.BIKE_WITH_CHILDSEAT_ELECTRIC -> "large-bike-childseat-electric"
                            else -> "large-bike-childseat"
                        }

                        VehicleMarkerSize.SELECTED -> when (iconType) {
                            VehicleIconType.BIKE -> "selected-bike"
                            VehicleIconType.BIKE_ELECTRIC -> when {
                                // The bands are inclusive. A charge of 45 gives
                                // selected-bike-electric-60 and 100 gives -100. A null charge, a
                                // charge of 0 to 4, or any value outside 0..100 such as 120 falls
                                // to -0.
                                batteryCharge != null && batteryCharge in 5..19 -> "selected-bike-electric-20"
                                batteryCharge != null && batteryCharge in 20..39 -> "selected-bike-electric-40"
                                batteryCharge != null && batteryCharge in 40..59 -> "selected-bike-electric-60"
                                batteryCharge != null && batteryCharge in 60..79 -> "selected-bike-electric-80"
                                batteryCharge != null && batteryCharge in 80..100 -> "selected-bike-electric-100"
                                else -> "selected-bike-electric-0"
                            }

                            VehicleIconType.BIKE_WITH_CHILDSEAT_ELECTRIC -> when {
                                batteryCharge != null && batteryCharge in 5..19 -> "selected-bike-childseat-electric-20"
                                batteryCharge != null && batteryCharge in 20..39 -> "selected-bike-childseat-electric-40"
                                batteryCharge != null && batteryCharge in 40..59 -> "selected-bike-childseat-electric-60"
                                batteryCharge != null && batteryCharge in 60..79 -> "selected-bike-childseat-electric-80"
                                batteryCharge != null && batteryCharge in 80..100 -> "selected-bike-childseat-electric-100"
                                else -> "selected-bike-childseat-electric-0"
                            }

                            else -> "selected-bike-childseat"
                        }

                        // One image serves every vehicle type at small size.
                        VehicleMarkerSize.SMALL -> "small"
                    }
                    PointAnnotationOptions()
                        .withPoint(point)
                        .withIconImage(iconImage)
                        .withIconAnchor(
                            when (vehicleMarkerSize) {
                                // Selected and large icons sit centred on the point; small ones
                                // stand on it from the bottom.
                                VehicleMarkerSize.SELECTED, VehicleMarkerSize.LARGE -> IconAnchor.CENTER
                                VehicleMarkerSize.SMALL -> IconAnchor.BOTTOM
                            }
                        )
                }
            }

            // Diff against the previous markers so only the changes are sent to the map
            val previous = model.previousVehicleMarkers
            // Markers are matched by position alone. A vehicle that moves therefore appears as one
            // removal and one addition, not as an update. For example, old markers at A and B, and
            // new ones at B with a new icon and at C, give removed [A], updated [(B, new options)]
            // and added [C].
            val removed = ArrayList<Point>()
            val updated = ArrayList<Pair<Point, PointAnnotationOptions>>()
            val added = ArrayList<PointAnnotationOptions>()
            for (old in previous) {
                val current = markers.firstOrNull { it.getPoint() == old.getPoint() }
                if (current != null) {
                    // Only point, icon image and icon anchor are compared. A change to any other
                    // property is not reported as an update.
                    val unchanged = current == old || (current.getPoint() == old.getPoint()
                            && current.getIconImage() == old.getIconImage()
                            && current.getIconAnchor() == old.getIconAnchor())
                    if (!unchanged) {
                        updated.add(Pair(current.getPoint()!!, current))
                    }
                } else {
                    removed.add(old.getPoint()!!)
                }
            }
            for (options in markers) {
                if (previous.none { it.getPoint() == options.getPoint() }) {
                    added.add(options)
                }
            }
            // Stored before the update is handed on, so the next call diffs against this list.
            model.previousVehicleMarkers = markers
            model.vehicleMarkerChanges.k(PointAnnotationUpdate(removed, updated, added))
        }

        @JvmStatic
        fun updateStationMarkers(model: MapViewModel) {
            val isMapVisible = model.isMapVisible.d() ?: false
            if (!isMapVisible) return
            val stations =
                model.stationsMap.d()?.values ?: emptyList()
            val isTripOngoing = model.isTripOngoing.d() ?: false
            // False when there is no current trip or the trip has no vehicle.
            val isVirtuallyCapable = model.tripRepository.currentTrip?.vehicle?.isVirtuallyCapable ?: false
            // Zoomed out, every station becomes a 5-radius circle. Otherwise, every station
            // becomes an icon with a text label. The batch holds only one of the two kinds.
            val newState = if (model.isZoomedOut.d() == true) {
                val circleAnnotations = stations
                    .map {
                        createStationMarkerData(StationMarkerSize.SMALL, it, isTripOngoing, isVirtuallyCapable)
                    }
                    .map {
                        // Fill and border colours are chosen by the availability ordinal, and a
                        // border of 0 stands for no stroke. An ordinal above 2 throws
                        // NoWhenBranchMatchedException.
                        val (fill, border) = when (it.availability.ordinal) {
                            0 -> Pair(2131100497, 0)
                            1 -> Pair(17170443, 2131100505)
                            2 -> Pair(2131100276, 0)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val fillColor = ColorUtils.colorToRgbaString(
                            ContextColors.getColor(model.resourcesProvider.context, fill)
                        )
                        val circleOptions = CircleAnnotationOptions()
                            .withPoint(it.position)
                            .withCircleColor(fillColor)
                            .withCircleRadius(5.0)
                        // With no border colour, width 0 and colour 0 are set explicitly. Without
                        // that, the diff's stroke comparison would see null values instead of
                        // these.
                        if (border != 0) {
                            val borderColor = ContextColors.getColor(model.resourcesProvider.context, border)
                            circleOptions
                                .withCircleStrokeWidth(1.0)
                                .withCircleStrokeColor(ColorUtils.colorToRgbaString(borderColor))
                        } else {
                            circleOptions
                                .withCircleStrokeWidth(0.0)
                                .withCircleStrokeColor(ColorUtils.colorToRgbaString(0))
                        }
                    }
                AnnotationBatch(circleAnnotations, emptyList())
            } else {
                val pointAnnotations = stations
                    .map {
                        // Only the station whose remoteId matches the selected id gets the
                        // SELECTED size; all others are LARGE.
                        val markerSize = if (it.remoteId == model.selectedStationId.d()) {
                            StationMarkerSize.SELECTED
                        } else {
                            StationMarkerSize.LARGE
                        }
                        createStationMarkerData(markerSize, it, isTripOngoing, isVirtuallyCapable)
                    }
                    .map {
                        // The image name combines size ordinal, ratio, availability ordinal and
                        // status. The map looks up an image registered under that exact name, so a
                        // new combination needs a matching image.
                        val options = PointAnnotationOptions()
                            .withPoint(it.position)
                            .withIconImage(
                                "m=${it.size.ordinal}-r=${it.ratio}-a=${it.availability.ordinal}-s=${it.status}"
                            )
                            .withTextField(it.displayLabel)
                            .withTextSize(17.0)
                        // Selected markers stand on their point, and their label is offset by
                        // (0.7, -0.61) in ems. Others are centred with a centred label.
                        if (it.size == StationMarkerSize.SELECTED) {
                            val textColor = when (it.availability.ordinal) {
                                0 -> 2131100541
                                1 -> 2131100505
                                2 -> 17170443
                                else -> throw NoWhenBranchMatchedException()
                            }
                            options
                                .withIconAnchor(IconAnchor.BOTTOM)
                                .withTextColor(
                                    ColorUtils.colorToRgbaString(
                                        ContextColors.getColor(model.resourcesProvider.context, textColor)
                                    )
                                )
                                .withTextAnchor(TextAnchor.BOTTOM)
                                .withTextOffset(listOf(0.7, -0.61))
                        } else {
                            // Availability ordinal 0 uses a different text colour when unselected;
                            // ordinals 1 and 2 share their colours with the selected case.
                            val textColor = when (it.availability.ordinal) {
                                0 -> 2131100545
                                1 -> 2131100505
                                2 -> 17170443
                                else -> throw NoWhenBranchMatchedException()
                            }
                            options
                                .withIconAnchor(IconAnchor.CENTER)
                                .withTextColor(
                                    ColorUtils.colorToRgbaString(
                                        ContextColors.getColor(model.resourcesProvider.context, textColor)
                                    )
                                )
                                .withTextAnchor(TextAnchor.CENTER)
                        }
                    }
                AnnotationBatch(emptyList(), pointAnnotations)
            }

            // Diff against the previous markers so only the changes are sent to the map
            val previousState = model.previousMarkers
            val removedCircles = ArrayList<Point>()
            val updatedCircles = ArrayList<Pair<Point, CircleAnnotationOptions>>()
            val addedCircles = ArrayList<CircleAnnotationOptions>()
            val removedPoints = ArrayList<Point>()
            val updatedPoints = ArrayList<Pair<Point, PointAnnotationOptions>>()
            val addedPoints = ArrayList<PointAnnotationOptions>()
            val newCircles = newState.circleAnnotations
            val newPoints = newState.pointAnnotations
            // In circle mode, circles are diffed by point and every previous icon marker is
            // removed. For example, zooming out from three icon stations removes three points and
            // adds three circles.
            if (newCircles.isNotEmpty()) {
                for (old in previousState.circleAnnotations) {
                    val current = newCircles.firstOrNull { it.getPoint() == old.getPoint() }
                    if (current != null) {
                        val unchanged = current == old || (current.getPoint() == old.getPoint()
                                && current.getCircleColor() == old.getCircleColor()
                                && current.getCircleRadius() == old.getCircleRadius()
                                && current.getCircleStrokeWidth() == old.getCircleStrokeWidth()
                                && current.getCircleStrokeColor() == old.getCircleStrokeColor())
                        if (!unchanged) {
                            updatedCircles.add(Pair(current.getPoint()!!, current))
                        }
                    } else {
                        removedCircles.add(old.getPoint()!!)
                    }
                }
                for (options in newCircles) {
                    if (previousState.circleAnnotations.none { it.getPoint() == options.getPoint() }) {
                        addedCircles.add(options)
                    }
                }
                removedPoints.addAll(previousState.pointAnnotations.mapNotNull { it.getPoint() })
            } else if (newPoints.isNotEmpty()) {
                for (old in previousState.pointAnnotations) {
                    val current = newPoints.firstOrNull { it.getPoint() == old.getPoint() }
                    if (current != null) {
                        val unchanged = current == old || (current.getPoint() == old.getPoint()
                                && current.getIconImage() == old.getIconImage()
                                && current.getIconAnchor() == old.getIconAnchor()
                                && current.getTextField() == old.getTextField()
                                && current.getTextSize() == old.getTextSize()
                                && current.getTextColor() == old.getTextColor()
                                && current.getTextAnchor() == old.getTextAnchor()
                                && current.getTextOffset() == old.getTextOffset())
                        if (!unchanged) {
                            updatedPoints.add(Pair(current.getPoint()!!, current))
                        }
                    } else {
                        removedPoints.add(old.getPoint()!!)
                    }
                }
                for (options in newPoints) {
                    if (previousState.pointAnnotations.none { it.getPoint() == options.getPoint() }) {
                        addedPoints.add(options)
                    }
                }
                removedCircles.addAll(previousState.circleAnnotations.mapNotNull { it.getPoint() })
            } else {
                removedCircles.addAll(previousState.circleAnnotations.mapNotNull { it.getPoint() })
                removedPoints.addAll(previousState.pointAnnotations.mapNotNull { it.getPoint() })
            }

            // Stored before the update is handed on, so the next call diffs against this batch.
            model.previousMarkers = newState
            model.stationMarkerChanges.k(
                AnnotationUpdate(
                    removedCircles,
                    updatedCircles,
                    addedCircles,
                    removedPoints,
                    updatedPoints,
                    addedPoints
                )
            )
        }
    }
}
