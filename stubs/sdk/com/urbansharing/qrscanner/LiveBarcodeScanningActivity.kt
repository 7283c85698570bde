// A plain stand-in of the QR scanner library (a camera device): it scans nothing and hands back the QR
// string a test put in nextResult. Only the members the app calls.
package com.urbansharing.qrscanner

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import workflow.ScanState

class LiveBarcodeScanningActivity : Activity() {

    var workflowState: ScanState? = null
    var promptView: TextView? = null
    var promptAnimator: Animator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startCameraPreview()
    }

    /** The "camera" reads nextResult: a code there is handed back (RESULT_OK, extra EXTRA_QR_CODE) and taken. */
    fun startCameraPreview() {
        val code = nextResult ?: return
        nextResult = null
        setResult(RESULT_OK, Intent().putExtra(EXTRA_QR_CODE, code))
        finish()
    }

    fun stopCameraPreview() {}

    companion object {
        const val EXTRA_QR_CODE = "qr_code"

        /** Test hook: the QR string the next scan reads. */
        @JvmStatic
        var nextResult: String? = null
    }
}
