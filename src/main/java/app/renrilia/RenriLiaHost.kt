package app.renrilia

/**
 * A fragment that hosts the vehicle sheet (StationsMapFragment) and selects the vehicles it names.
 */
interface RenriLiaHost
