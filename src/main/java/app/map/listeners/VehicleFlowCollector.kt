/*
 * Collects the areas repository's flow with an AreaPolygonsEmitter built from the given scope and
 * view model; run suspends until that flow completes.
 */
package app.map.listeners

import app.map.listeners.AreaPolygonsEmitter as StateEmitter
import kotlinx.coroutines.CoroutineScope as WorkerScope
import no.talrebex.jalritia.ui.map.MapViewModel

class VehicleFlowCollector(
    private val value: WorkerScope,
    private val viewModel: MapViewModel,
) {
    suspend fun run() {
        viewModel.areasRepository.areas.collect(StateEmitter(value, viewModel))
    }
}
