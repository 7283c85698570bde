/*
 * Receives activity results for two launchers. Variant 0 ignores the result and only tells the
 * permission helper that the request was answered. Other variants forward a QR scan's value or
 * exception to the view model.
 */
package app.map.listeners

import androidx.activity.result.ActivityResultCallback

import app.scan.ScanQrResult

/**
 * Permission request and QR code scan results handler.
 */
class ScanResultCallback(val fragment: StationsMapFragment, val variant: Int) : ActivityResultCallback<Any?> {

    override fun onActivityResult(
        result: Any?,
    ) {
        when (variant) {
            0 -> fragment.locationPermissionHelper.onPermissionsResult()

            else -> {
                // A null result, or any type other than Success or Failure, leaves the view model
                // untouched.
                if (result is ScanQrResult.Success) {
                    fragment.mapViewModel.onQrCodeScanned(result.value)
                } else if (result is ScanQrResult.Failure) {
                    fragment.mapViewModel.onQrCodeScanFailed(result.exception)
                }
            }
        }
    }

}
