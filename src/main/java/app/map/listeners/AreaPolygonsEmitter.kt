/*
 * Collects lists of areas and posts the matching polygon annotation options to the map view
 * model's polygonOverlays LiveData.
 */
package app.map.listeners

import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import no.talrebex.jalritia.model.Area
import no.talrebex.jalritia.ui.map.MapViewModel

/**
 * Turns each list of active areas into the map's area polygons: one polygon with a single ring of
 * points per area. An empty list posts an empty list.
 */
class AreaPolygonsEmitter(
    // the scope is not used
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    private val viewModel: MapViewModel,
) : FlowCollector<List<Area>> {
    override suspend fun emit(value: List<Area>) {
        // Each area's point list becomes the polygon's outer ring; withPoints takes a list of
        // rings, which is why the points are wrapped in listOf.
        val polygons = value.map { area ->
            PolygonAnnotationOptions()
                .withPoints(listOf(area.polygon.map { it.asPoint() }))
                .withFillColor(area.fillColour)
                .withFillOutlineColor(area.strokeColour)
        }
        // postValue allows emit to run off the main thread. LiveData hands the value over on the
        // main thread, keeping only the latest if several arrive first.
        viewModel.polygonOverlays.postValue(polygons)
    }
}
