/*
 * Hosts the map screen. It sets up the map view, then wires the shared MapViewModel,
 * LocationViewModel and MainViewModel to it by observing their LiveData for the lifetime of the
 * view. Marker, route and polygon updates arrive as diffs or option lists and are applied through
 * annotation managers held in nullable fields, so an update that arrives while its manager is null
 * is dropped. A selection shows a station or vehicle sheet in a child container. Permission and QR
 * results come back through activity-result launchers, and onResume and onPause switch the view
 * model's searching flag.
 */
package app.map.listeners

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.availability.StationDetailsFragment
import app.damage.OpenReportDamageArgs
import app.databinding.MapFragmentBinding
import app.fcm.MainActivityHandler
import app.fcm.SheetState
import app.renrilia.RenriLiaHost
import app.renrilia.VehicleBottomSheetFragment
import app.scan.ScanQrContract
import domain.BannerUtils
import domain.TextWithFormat
import ui.station.list.StationsListDialogFragment
import ui.station.StationSelectionListener
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.OnCircleAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.location
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.location.LocationViewModel
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.main.MainViewModel
import no.talrebex.jalritia.ui.map.MapViewModel

/**
 * The map screen: the map with its station, vehicle, route and area annotations, and the sheet of
 * the selected station or vehicle. Arguments: ARG_IS_IN_PREVIEW_MODE, ARG_SELECT_STATION_ID.
 */
class StationsMapFragment : base.BaseFragment(), RenriLiaHost, StationSelectionListener {

    /**
     * activityViewModels gives every fragment of the same activity one shared instance, so state
     * set here is seen by the main screen and by the sheets.
     */
    val mapViewModel by activityViewModels<MapViewModel>()

    val locationViewModel by activityViewModels<LocationViewModel>()

    val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * Assigned in onViewCreated; reading mapboxMap before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapView: MapView

    /** The map's controls: the profile and location buttons and the action button. */
    lateinit var binding: MapFragmentBinding

    /**
     * Read again on each access rather than cached, so it always follows the current mapView.
     */
    val mapboxMap: MapboxMap
        get() = mapView.getMapboxMap()

    var style: Style? = null

    /**
     * Every annotation manager starts null; each observer in onViewCreated skips its update while
     * its manager is still null.
     */
    var polylineAnnotationManager: PolylineAnnotationManager? = null

    var polygonAnnotationManager: PolygonAnnotationManager? = null

    var circleAnnotationManager: CircleAnnotationManager? = null

    var labelAnnotationManager: PointAnnotationManager? = null

    var pointAnnotationManager: PointAnnotationManager? = null

    // Station markers (zoomed in).
    val markerClickListener = AnnotationClickListener(this, 0)

    // Vehicle markers.
    val circleClickListener = AnnotationClickListener(this, 1)

    // Station circles (zoomed out).
    val polygonClickListener = OnCircleAnnotationClickListener { mapViewModel.onMarkerClick(it.point) }

    val cameraChangeListener = CameraChangeListener(0, this)

    val locationPermissionHelper = LocationPermissionHelper(this)

    val preferenceChangeListener = PreferenceChangeListener(this)

    /**
     * registerForActivityResult has to be called before the fragment is created, which is why both
     * launchers are field initialisers. The permission result reaches ScanResultCallback with 0 as
     * its second argument, and the scan result with 1.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        ScanResultCallback(this, 0).onActivityResult(it)
    }

    val scanQrLauncher = registerForActivityResult(ScanQrContract()) {
        ScanResultCallback(this, 1).onActivityResult(it)
    }

    /**
     * Missing arguments and a missing flag both count as not in preview.
     */
    val isInPreview: Boolean
        get() = arguments?.getBoolean("ARG_IS_IN_PREVIEW_MODE", false) ?: false

    /**
     * The file named after the package with _preferences appended, which is the name Android's
     * default shared preferences use; it is looked up again on every access.
     */
    private val preferences
        get() = requireContext().getSharedPreferences(requireContext().packageName + "_preferences", Context.MODE_PRIVATE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MapFragmentBinding(inflater.inflate(R.layout.fragment_stations_map, container, false))
        // Both view models are handed to the binding so the layout can read them.
        binding.mapViewModel = mapViewModel
        binding.mainViewModel = mainViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView = view.findViewById(R.id.map_view)
        // The map starts at the view model's default centre at zoom 14 before the style has
        // loaded.
        mapboxMap.setCamera(CameraOptions.Builder().center(mapViewModel.defaultCenter).zoom(14.0).build())
        mapboxMap.loadStyleUri("mapbox://styles/mapbox/streets-v11", StyleLoadListener(0, this))
        mapView.gestures.addOnFlingListener(MapFlingListener(this))
        mapView.location.addOnIndicatorPositionChangedListener(IndicatorPositionListener(0, this))
        // Registered here and unregistered in onDestroyView. SharedPreferences holds its listeners
        // weakly, so the field is what keeps this listener alive.
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)

        // The observers are tied to the view's lifecycle, so they stop at onDestroyView and a
        // recreated view does not add duplicate observers.
        val owner = viewLifecycleOwner
        binding.lifecycleOwner = owner
        mapViewModel.navigationCommand.observe(owner) { navigate(it) }
        mapViewModel.mapCommand.observe(owner) { command ->
            when (command) {
                // Asks for fine and coarse location together; the answer goes to the callback of
                // permissionLauncher.
                MapCommand.ENABLE_LOCATION -> permissionLauncher.launch(
                    arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                )
                MapCommand.REPORT_DAMAGE -> reportDamage()
                // A null command does nothing.
                null -> Unit
            }
        }
        mapViewModel.stationMarkerChanges.observe(owner) { applyStationMarkers(it) }
        mapViewModel.vehicleMarkerChanges.observe(owner) { applyVehicleMarkers(it) }
        // Routes and area polygons are replaced as a whole: everything is deleted, then the new
        // options, if any, are created, so a null clears the layer.
        mapViewModel.routeOptions.observe(owner) { options ->
            polylineAnnotationManager?.let { manager ->
                manager.deleteAll()
                options?.let { manager.create(it) }
            }
        }
        mapViewModel.areaPolygonOptions.observe(owner) { options ->
            polygonAnnotationManager?.let { manager ->
                manager.deleteAll()
                options?.let { manager.create(it) }
            }
        }
        mapViewModel.cameraOptionEvents.observe(owner) { options -> options?.let { mapboxMap.setCamera(it) } }
        mapViewModel.flyToEvents.observe(owner) { options -> options?.let { mapboxMap.setCamera(it) } }
        // Only the first coordinate is used: the camera is centred on it and the zoom is left as
        // it is. An empty list or a value of another type does nothing.
        mapViewModel.fitBoundsEvents.observe(owner) { bounds ->
            val first = (bounds as? CameraCoordinates)?.coordinates?.firstOrNull()
            if (first != null) mapboxMap.setCamera(CameraOptions.Builder().center(first).build())
        }
        // Only AreaTripEnd events are handled here; any other event is ignored.
        mapViewModel.alertEvents.observe(owner) { event ->
            if (event is AreaTripEnd) openVehicleDetails(event)
        }
        mapViewModel.selectionMode.observe(owner) { mode -> showSheet(mode) }
        // Texts for the rider (a QR code that found no vehicle, a failed scan, extra time granted or refused);
        // the station sheet's destinations go to the main screen (its sheet state, its info links).
        mapViewModel.navigationEvents.observe(owner) { event ->
            when (event) {
                is app.fcm.SheetState -> mainViewModel.sheetState.value = event
                is app.fcm.InfoDestination -> mainViewModel.navigationEvents.value = event
                else -> ((event as? TextWithFormat)?.resolve(requireContext()) ?: event as? String)
                    ?.let { BannerUtils.showBanner(requireActivity(), it, 0, 8) }
            }
        }
        // A null text shows nothing.
        mapViewModel.snackbarEvents.observe(owner) { text ->
            text?.let { BannerUtils.showBanner(requireActivity(), it, 0, 8) }
        }
        view.findViewById<View>(R.id.map_stations_list_button).setOnClickListener { openStationsList() }
        view.findViewById<View>(R.id.map_scan_qr_button).setOnClickListener { scanQrCode() }

        // Completes a selection that selectStation deferred. When the loaded stations contain the
        // pending id, the id is cleared before it is selected, so a later stations update does not
        // select it again.
        mapViewModel.stationsMap.observe(owner) { stations ->
            val pending = pendingStationId
            // The == true comparison turns a null map into false.
            if (pending != null && stations?.values?.any { it.remoteId == pending } == true) {
                pendingStationId = null
                mapViewModel.selectStation(pending)
            }
        }

        // Runs after the stations observer is registered, so an id that is not loaded yet can
        // still be picked up when the stations arrive.
        arguments?.getString("ARG_SELECT_STATION_ID")?.let { selectStation(it) }
    }

    // The map is in front: its polling and activation run (MapViewModel's forever-observers).
    override fun onResume() {
        super.onResume()
        // The searching flag is true only while this fragment is resumed.
        mapViewModel.isSearching.value = true
    }

    override fun onPause() {
        // Cleared before super.onPause, so the flag is already false while the rest of the pause
        // runs.
        mapViewModel.isSearching.value = false
        super.onPause()
    }

    override fun onDestroyView() {
        // Undoes the registration made in onViewCreated with the same listener object, so the
        // unregister matches it.
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        mapViewModel.isMapVisible.value = false
        super.onDestroyView()
    }

    /** A station asked for before the stations have loaded; selected once they have. */
    private var pendingStationId: String? = null

    /** Selects the station on the map (from the station list or a link), once it is known. */
    override fun selectStation(stationId: String) {
        // A null from findStation means the id is not known yet. The id is then kept for the
        // stationsMap observer to retry, and a later call overwrites any earlier pending id.
        if (mapViewModel.stationsRepository.findStation(stationId) != null) {
            mapViewModel.selectStation(stationId)
        } else {
            pendingStationId = stationId
        }
    }

    /** Opens the system's web page (where riders leave feedback) in a browser. */
    fun openUrl() {
        val domain = mainViewModel.systemRepository.systemMetadata.publicDomain
        val url = if (domain.startsWith("http")) domain else "https://$domain"
        // startActivity throws ActivityNotFoundException when no installed app handles the view
        // intent.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Opens the station list; the station picked there is selected on this map. */
    fun openStationsList() {
        // Skipped once the state is saved, because committing the dialog after that point would
        // throw.
        if (!isStateSaved) StationsListDialogFragment().show(childFragmentManager, "StationsList")
    }

    /** Opens the QR scanner; its result goes to the view model. */
    fun scanQrCode() {
        // ScanQrContract takes no input, so Unit is launched; the result arrives in the callback
        // of scanQrLauncher.
        scanQrLauncher.launch(Unit)
    }

    /** Where the action button leads: its texts show on the main screen, each command opens its screen. */
    private fun navigate(command: Any?) {
        // The cast throws ClassCastException when the host activity is not a MainActivity.
        val main = requireActivity() as MainActivity
        // Null and values of any type not listed here match no branch and are ignored.
        when (command) {
            is ErrorState -> MainActivityHandler(main, 4)(command.message)
            is WalletLowState -> MainActivityHandler(main, 4)(command.message)
            // Sheet changes go through MainViewModel so that the main screen shows them.
            NavigateCommand.ADD_SUBSCRIPTION -> mainViewModel.sheetState.value = SheetState.CrossSell
            NavigateCommand.ADD_PAYMENT_METHOD -> mainViewModel.sheetState.value = SheetState.PaymentMethod
            NavigateCommand.SCAN_QR -> scanQrCode()
            // The station list holds the rider's favourite stations and each station's bikes.
            NavigateCommand.ADD_FAVORITE_STATION, NavigateCommand.CHECK_FOR_BIKES -> openStationsList()
        }
    }

    /** Opens the damage report for the vehicle of the rider's current trip, if there is one. */
    private fun reportDamage() {
        // The method returns without doing anything when there is no current trip or the trip has
        // no vehicle.
        val trip = mapViewModel.tripRepository.currentTrip ?: return
        val vehicleId = trip.vehicle?.id ?: return
        (requireActivity() as MainActivity).reportDamageViewModel.closeEvent.value = OpenReportDamageArgs(trip.id, vehicleId)
    }

    private fun showSheet(mode: SelectionMode?) {
        // A transaction committed after the state is saved would throw, so the selection change is
        // dropped.
        if (isStateSaved) return
        // Both sheets get the IS_IN_PREVIEW flag from this fragment's own argument; HIDDEN and
        // null remove whatever sheet is showing.
        val sheet: Fragment? = when (mode) {
            SelectionMode.STATION -> StationDetailsFragment().apply {
                arguments = Bundle().apply { putBoolean("IS_IN_PREVIEW", isInPreview) }
            }
            SelectionMode.VEHICLE -> VehicleBottomSheetFragment().apply {
                arguments = Bundle().apply { putBoolean("IS_IN_PREVIEW", isInPreview) }
            }
            else -> null
        }
        val transaction = childFragmentManager.beginTransaction()
        if (sheet != null) {
            // replace swaps out any earlier sheet, station or vehicle, in the same container.
            transaction.replace(R.id.map_sheet_container, sheet)
        } else {
            childFragmentManager.findFragmentById(R.id.map_sheet_container)?.let { transaction.remove(it) }
        }
        // commit is asynchronous, so the sheet appears on the fragment manager's next pass.
        transaction.commit()
    }

    private fun openVehicleDetails(event: AreaTripEnd) {
        val args = event.args
        val details = app.renrilia.VehicleDetailsFragment().apply {
            arguments = Bundle().apply {
                // The source type decides which id goes into the bundle: a station id, a QR code,
                // or none for a free-floating vehicle. For example, a QR source puts QR as
                // ARG_SOURCE_TYPE together with its code.
                when (val source = args.source) {
                    is app.renrilia.StationSelection -> {
                        putString("ARG_SOURCE_TYPE", "STATION")
                        putString("ARG_STATION_ID", source.stationId)
                    }
                    is app.renrilia.QrSelection -> {
                        putString("ARG_SOURCE_TYPE", "QR")
                        putString("ARG_QR_CODE", source.qrCode)
                    }
                    is app.renrilia.FreeFloatingSelection -> putString("ARG_SOURCE_TYPE", "FREE_FLOATING")
                }
                // The vehicle id and the name of the trip action's enum constant are added for
                // every source type.
                putString("ARG_VEHICLE_ID", args.source.vehicleId)
                putString("ARG_ACTION", args.tripAction.name)
            }
        }
        // The fragment is built even when the state is saved, but it is committed only when it is
        // not.
        if (!isStateSaved) {
            childFragmentManager.beginTransaction().replace(R.id.map_sheet_container, details).commit()
        }
    }

    /**
     * Applies a station-marker diff: removed and updated markers are deleted by their point, then
     * updated and new options are created, so an update is a delete followed by a create. For
     * example, a station in updatedCircles has its old circle deleted at that point and its new
     * options drawn.
     */
    private fun applyStationMarkers(update: AnnotationUpdate) {
        circleAnnotationManager?.let { manager ->
            removeAt(manager, update.removedCircles + update.updatedCircles.map { it.first }) { it.point }
            manager.create(update.updatedCircles.map { it.second } + update.addedCircles)
        }
        pointAnnotationManager?.let { manager ->
            removeAt(manager, update.removedPoints + update.updatedPoints.map { it.first }) { it.point }
            manager.create(update.updatedPoints.map { it.second } + update.addedPoints)
        }
    }

    /**
     * Vehicle markers go to labelAnnotationManager, apart from pointAnnotationManager, which holds
     * the zoomed-in station markers.
     */
    private fun applyVehicleMarkers(update: PointAnnotationUpdate) {
        labelAnnotationManager?.let { manager ->
            removeAt(manager, update.removed + update.updated.map { it.first }) { it.point }
            manager.create(update.updated.map { it.second } + update.added)
        }
    }

    /**
     * Matches annotations by point equality, so all annotations at a listed point are deleted;
     * turning the points into a set makes each lookup constant time.
     */
    private fun <A : Any> removeAt(manager: AnnotationManager<A, *, *>, points: List<Point>, pointOf: (A) -> Point) {
        val set = points.toSet()
        // filter builds a separate list of matches before delete runs, so the manager's own list
        // is not changed while it is being iterated.
        manager.delete(manager.annotations.filter { pointOf(it) in set })
    }
}
