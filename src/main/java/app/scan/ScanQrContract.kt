/*
 * Activity-result contract for the QR scanner: createIntent launches LiveBarcodeScanningActivity
 * with no input, and parseResult turns its reply into Success or Failure.
 */
package app.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.urbansharing.qrscanner.LiveBarcodeScanningActivity

/**
 * Starts the QR scanner and reads its result as a [ScanQrResult].
 */
class ScanQrContract : ActivityResultContract<Unit, ScanQrResult>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, LiveBarcodeScanningActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): ScanQrResult {
        val code = intent?.getStringExtra(LiveBarcodeScanningActivity.EXTRA_QR_CODE)
        // Needs both RESULT_OK and a non-null EXTRA_QR_CODE; a cancelled scan, a null intent or a
        // missing extra all become Failure.
        return if (resultCode == Activity.RESULT_OK && code != null) {
            ScanQrResult.Success(code)
        } else {
            ScanQrResult.Failure(IllegalStateException("No QR code scanned"))
        }
    }
}
