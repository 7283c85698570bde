package app.map.listeners

import app.jalritia.ui.StateEmitter
import coroutines.WorkerScope
import no.talrebex.jalritia.ui.map.MapViewModel

class VehicleFlowCollector(
    private val value: WorkerScope,
    private val viewModel: MapViewModel,
) {
    suspend fun run() {
        // Suspends for as long as the areas flow keeps collecting.
        viewModel.areasRepository.areas.collect(StateEmitter(value, viewModel))
    }
}
