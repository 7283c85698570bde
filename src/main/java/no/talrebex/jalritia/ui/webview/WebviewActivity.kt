/*
 * Shows a web page in an activity. The URL and the optional toolbar title come from the launching
 * intent's "extra.url" and "extra.title" extras, and the toolbar's navigation button closes the
 * screen.
 */
package no.talrebex.jalritia.ui.webview

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebViewClient
import base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.WebviewBinding

@AndroidEntryPoint
class WebviewActivity : BaseActivity() {

    private lateinit var binding: WebviewBinding

    override fun rootView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is created before super.onCreate, so rootView() can already return its root
        // if it is read during the base class's setup.
        binding = WebviewBinding.inflate(LayoutInflater.from(this))
        super.onCreate(savedInstanceState)

        with(binding) {
            toolbar.setNavigationOnClickListener { finish() }
            if (intent.getStringExtra("extra.title") != null) {
                toolbar.title = intent.getStringExtra("extra.title")
            }

            webview.run {
                settings.apply {
                    // Identifies the app by a fixed string plus the device maker, model and SDK
                    // level.
                    val userAgent = "ExampleMobility rider-app com.example.rider.sampletown/7.4.0-sampletown-2574002 (" +
                        "${Build.MANUFACTURER} ${Build.MODEL}; Android SDK ${Build.VERSION.SDK_INT})"
                    userAgentString = userAgent
                    domStorageEnabled = true
                    javaScriptEnabled = true
                }
                // A plain WebViewClient keeps link navigation inside this WebView. With no url
                // extra, nothing is loaded.
                webViewClient = WebViewClient()
                intent.getStringExtra("extra.url")?.let { loadUrl(it) }
            }
        }
    }
}
