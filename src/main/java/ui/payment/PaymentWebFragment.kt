/*
 * Hosts a payment page in a WebView inside a dismissable fragment. onViewCreated sets up the
 * WebView with a built user agent, DOM storage, JavaScript and a bridge named "Android". It then
 * takes the request key and URL from the arguments and loads the page. Any view-model status
 * emission dismisses the fragment, and onDismiss then reports the flow status under the request
 * key.
 */
package ui.payment

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import no.talrebex.jalritia.ui.payment.PaymentWebViewModel
import app.databinding.PaymentWebBinding

class PaymentWebFragment : BasePaymentWebFragment() {

    val viewModel by viewModels<PaymentWebViewModel>()
    private var binding: PaymentWebBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = PaymentWebBinding.inflate(inflater, container, false)
        binding = rootView
        return rootView.root
    }

    override fun onDestroyView() {
        // The bridge is removed while the view still exists, so page scripts lose access to the
        // fragment once its view is gone.
        binding?.target?.let { webView ->
            webView.removeJavascriptInterface("Android")
        }
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        with(viewModel) {
            // Only these three keys post a result, and the value is the status enum's name. Any
            // other requestKey posts nothing.
            when (requestKey) {
                "PaymentWebRequest",
                "InvoicePaymentWebRequest",
                "PaymentMethodWebUpdateRequest" -> {
                    setFragmentResult(
                        requestKey,
                        bundleOf(
                            "KEY_PAYMENT_WEB_FLOW_STATUS" to paymentFlowStatus.name
                        )
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // Every emission dismisses, whatever its value, and the dismissal runs onDismiss,
            // which sends the result.
            status.observe(viewLifecycleOwner) {
                dismiss()
            }
        }
        // The receiver may be null, and each step is null-guarded, so a missing binding skips all
        // setup.
        with(binding?.target) {
            this?.settings?.apply {
                // Fixed tokens are followed by the device details, for example "(Maker Model;
                // Android SDK 33)".
                userAgentString = buildString {
                    append("ExampleCo ")
                    append("rider-app ")
                    append("com.example.citybike.gdansk/7.4.0-gdansk-2574002 ")
                    append("(${Build.MANUFACTURER} ${Build.MODEL}; Android SDK ${Build.VERSION.SDK_INT})")
                }
                domStorageEnabled = true
                javaScriptEnabled = true
            }
            // Added before loadUrl, because an injected object appears to JavaScript only on the
            // next page load.
            this?.addJavascriptInterface(PaymentWebJavascriptInterface(this@PaymentWebFragment), "Android")
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            this?.webViewClient = WebViewClient()
        }
        // requestKey is set before the page loads. Without ARG_WEB_URL, no page is loaded at all.
        arguments?.let { arguments ->
            arguments.getString("ARG_REQUEST_KEY")?.let {
                viewModel.requestKey = it
            }
            arguments.getString("ARG_WEB_URL")?.let {
                binding?.target?.loadUrl(it)
            }
        }
    }
}
