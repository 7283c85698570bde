/*
 * Holds the server's feature flags as non-null booleans, each defaulting to false. The companion's
 * from converts the GraphQL FeatureToggles into this class, and isRequestVehicleEnabled picks the
 * request-vehicle flag that matches a station type.
 */
package no.talrebex.jalritia.model

import app.graphql.FeatureToggles

/**
 * With every parameter defaulted to false, ServerFeatureToggles() stands for all features turned
 * off.
 */
data class ServerFeatureToggles(
    val pauseTripEnabled: Boolean = false,
    val physicalDockGroupRequestVehicleEnabled: Boolean = false,
    val virtualDockGroupRequestVehicleEnabled: Boolean = false,
    val hybridDockGroupRequestVehicleEnabled: Boolean = false,
    val forceQrCodeScanToUnlockEnabled: Boolean = false,
    val standaloneQrCodeScanEnabled: Boolean = false,
    val freeFloatingEnabled: Boolean = false,
    val vehicleReservationEnabled: Boolean = false,
    val showSystemBoundaryEnabled: Boolean = false,
    val shouldAskForPushPermissions: Boolean = false,
) {
    /**
     * The when has no else branch, so it must cover every StationType and a new type needs its own
     * branch here; UNKNOWN yields false whatever the flags say.
     */
    fun isRequestVehicleEnabled(stationType: StationType): Boolean = when (stationType) {
        StationType.PHYSICAL -> physicalDockGroupRequestVehicleEnabled
        StationType.VIRTUAL -> virtualDockGroupRequestVehicleEnabled
        StationType.HYBRID -> hybridDockGroupRequestVehicleEnabled
        StationType.UNKNOWN -> false
    }

    companion object {
        /**
         * Each nullable server flag becomes false when null, so a missing pauseTripEnabled gives
         * false. forceQrCodeScanToUnlockEnabled is read from qrCodeScanEnabled, not a field of the
         * same name.
         */
        fun from(serversideToggles: FeatureToggles): ServerFeatureToggles {
            return ServerFeatureToggles(
                pauseTripEnabled = serversideToggles.pauseTripEnabled ?: false,
                physicalDockGroupRequestVehicleEnabled = serversideToggles.physicalDockGroupRequestVehicleEnabled ?: false,
                virtualDockGroupRequestVehicleEnabled = serversideToggles.virtualDockGroupRequestVehicleEnabled ?: false,
                hybridDockGroupRequestVehicleEnabled = serversideToggles.hybridDockGroupRequestVehicleEnabled ?: false,
                forceQrCodeScanToUnlockEnabled = serversideToggles.qrCodeScanEnabled ?: false,
                standaloneQrCodeScanEnabled = serversideToggles.standaloneQrCodeScanEnabled ?: false,
                freeFloatingEnabled = serversideToggles.freeFloatingEnabled ?: false,
                vehicleReservationEnabled = serversideToggles.vehicleReservationEnabled ?: false,
                showSystemBoundaryEnabled = serversideToggles.showSystemBoundaryEnabled ?: false,
                shouldAskForPushPermissions = serversideToggles.shouldAskForPushPermissions ?: false,
            )
        }
    }
}
