/*
 * Groups nullable boolean feature flags into one data class.
 */
package app.graphql

/**
 * Null stays distinct from false, so each caller decides how a missing flag is treated.
 */
data class FeatureToggles(
    public val pauseTripEnabled: Boolean?,
    public val shouldAskForPushPermissions: Boolean?,
    public val physicalDockGroupRequestVehicleEnabled: Boolean?,
    public val virtualDockGroupRequestVehicleEnabled: Boolean?,
    public val hybridDockGroupRequestVehicleEnabled: Boolean?,
    public val qrCodeScanEnabled: Boolean?,
    public val standaloneQrCodeScanEnabled: Boolean?,
    public val freeFloatingEnabled: Boolean?,
    public val vehicleReservationEnabled: Boolean?,
    public val showSystemBoundaryEnabled: Boolean?,
)
