/*
 * A plain list; each new constant needs handling wherever the screen switches on it.
 */
package app.renrilia

/**
 * What the vehicle details screen does on open (ARG_ACTION).
 */
enum class VehicleDetailsAction {
    NONE,
    RESERVE,
    UNLOCK,
}
