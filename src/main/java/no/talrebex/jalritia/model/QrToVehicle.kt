package no.talrebex.jalritia.model

/**
 * The vehicle that the last scanned QR code resolved to.
 */
data class QrToVehicle(val qrCode: String, val vehicle: Vehicle)
