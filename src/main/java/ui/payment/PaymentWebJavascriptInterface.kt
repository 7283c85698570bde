/*
 * Page script can call the three @JavascriptInterface methods once this object is added to a
 * WebView; each method maps to one PaymentWebFlowStatus and goes through report.
 */
package ui.payment

import android.webkit.JavascriptInterface
import webflow.PaymentWebFlowStatus

/**
 * The "Android" bridge the payment page calls when the payment ends. The page's calls arrive on
 * a WebView thread, so the status is set on the main thread.
 */
class PaymentWebJavascriptInterface(private val fragment: PaymentWebFragment) {

    @JavascriptInterface
    fun paymentSucceeded() = report(PaymentWebFlowStatus.SUCCEEDED)

    @JavascriptInterface
    fun paymentCancelled() = report(PaymentWebFlowStatus.CANCELLED_IN_WEB)

    @JavascriptInterface
    fun paymentFailed() = report(PaymentWebFlowStatus.FAILED)

    private fun report(flowStatus: PaymentWebFlowStatus) {
        // When the fragment has no activity, as after detaching, the status is dropped.
        fragment.activity?.runOnUiThread { fragment.viewModel.setFlowStatus(flowStatus) }
    }
}
