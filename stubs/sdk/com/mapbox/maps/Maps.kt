// A plain stand-in of the Mapbox Maps SDK, which is not served here: it draws no map, it keeps the
// camera, style images, annotations and listeners the app hands it. Only the members the app calls.
package com.mapbox.maps

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPluginImpl

class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

class CameraOptions private constructor(val center: Point?, val padding: EdgeInsets?, val zoom: Double?) {

    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var zoom: Double? = null

        fun center(center: Point?): Builder = apply { this.center = center }

        fun padding(padding: EdgeInsets?): Builder = apply { this.padding = padding }

        fun zoom(zoom: Double?): Builder = apply { this.zoom = zoom }

        fun build(): CameraOptions = CameraOptions(center, padding, zoom)
    }
}

class CameraState(val center: Point, val padding: EdgeInsets, val zoom: Double)

class Style internal constructor(val styleURI: String) {

    private val images = HashMap<String, Bitmap>()

    fun addImage(imageId: String, image: Bitmap) {
        images[imageId] = image
    }

    fun hasStyleImage(imageId: String): Boolean = images.containsKey(imageId)

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}

class MapboxMap internal constructor() {

    var cameraState = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 11.0)
        private set

    private var style: Style? = null

    private val cameraChangeListeners = ArrayList<OnCameraChangeListener>()

    fun getStyle(): Style? = style

    /** The style is handed to the callback on the main looper, as after a real load. */
    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded) {
        // Nothing is fetched or checked for the URI, so every URI leads to the callback; the SDK
        // downloads the style and can report a load error instead.
        val loaded = Style(styleUri)
        Handler(Looper.getMainLooper()).post {
            style = loaded
            onStyleLoaded.onStyleLoaded(loaded)
        }
    }

    /** Moves the camera at once (fields left null keep their value) and tells the listeners. */
    fun setCamera(cameraOptions: CameraOptions) {
        cameraState = CameraState(
            cameraOptions.center ?: cameraState.center,
            cameraOptions.padding ?: cameraState.padding,
            cameraOptions.zoom ?: cameraState.zoom,
        )
        val now = System.currentTimeMillis()
        cameraChangeListeners.toList().forEach { it.onCameraChanged(CameraChangedEventData(now, now)) }
    }

    fun addOnCameraChangeListener(onCameraChangeListener: OnCameraChangeListener) {
        cameraChangeListeners.add(onCameraChangeListener)
    }

    fun removeOnCameraChangeListener(onCameraChangeListener: OnCameraChangeListener) {
        cameraChangeListeners.remove(onCameraChangeListener)
    }

    companion object {
        /** The SDK's own style-loaded callback (merged into the app's listener): keeps the style. */
        fun e(mapboxMap: MapboxMap, style: Style) {
            mapboxMap.style = style
        }
    }
}

/** A plain frame that layouts can hold; it owns the map and the plugins. */
class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mapboxMap = MapboxMap()

    internal val annotationPlugin = AnnotationPlugin()

    internal val gesturesPlugin = GesturesPlugin()

    internal val locationPlugin = LocationComponentPluginImpl()

    fun getMapboxMap(): MapboxMap = mapboxMap
}

class ResourceOptionsManager private constructor(private val accessToken: String?) {

    companion object {
        /**
         * The context is ignored, so a null defaultToken leaves the token null; the SDK's default
         * manager then reads the access token from the app's resources.
         */
        @JvmStatic
        fun getDefault(context: Context, defaultToken: String? = null): ResourceOptionsManager =
            ResourceOptionsManager(defaultToken)
    }
}

/** The SDK's map controller; the app only names its own callbacks (merged into the app's listeners). */
class MapController private constructor() {

    companion object {
        fun d(mapController: MapController, eventData: CameraChangedEventData) {}

        fun e(mapController: MapController, style: Style) {}
    }
}

interface MapSnapshotInterface

fun interface SnapshotCompleteCallback {
    fun run(result: Expected<String, MapSnapshotInterface>)
}

/** The app only names the snapshotter's own result callback (merged into the app's adapter). */
class Snapshotter private constructor() {

    companion object {
        fun b(snapshotter: Snapshotter, result: Expected<String, MapSnapshotInterface>) {}
    }
}
