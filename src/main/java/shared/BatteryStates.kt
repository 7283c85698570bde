package shared

import app.renrilia.VehicleBatteryViewState
import no.talrebex.jalritia.model.Vehicle
import app.renrilia.toBatteryState as batteryState

/** This vehicle's battery view state (see app.renrilia's toBatteryState). */
fun Vehicle.toBatteryState(isActive: Boolean): VehicleBatteryViewState = batteryState(isActive)
