/*
 * Shows a message from a string resource and a privacy policy link that opens the given URI in a
 * viewer activity; bind must run after onFinishInflate has looked up both text views.
 */
package no.talrebex.jalritia.ui.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes

import no.talrebex.jalritia.R

class PrivacyBlurb(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {
    private lateinit var message: TextView
    private lateinit var privacyPolicyLink: TextView

    init {
        // The layout's children are inflated into this LinearLayout itself, so onFinishInflate can
        // find them by id.
        inflate(context, R.layout.privacy_blurb, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        message = findViewById(R.id.tv_message)
        privacyPolicyLink = findViewById(R.id.link_privacy_policy)
    }

    /**
     * The lateinit fields are set only in onFinishInflate, so calling bind earlier throws.
     */
    fun bind(@StringRes messageId: Int, policyUri: Uri?) {
        message.setText(messageId)
        privacyPolicyLink.setOnClickListener { view ->
            view.context.startActivity(Intent(Intent.ACTION_VIEW, policyUri))
        }
    }
}
