/*
 * A banner view that inflates its own layout into itself. It reports clicks on its two buttons
 * through walletBannerEvent, tagged with WalletBannerAction values, and shows a WalletViewState by
 * copying its fields into the binding.
 */
package no.talrebex.jalritia.ui.profile.payments

import no.talrebex.jalritia.ui.map.k

import app.databinding.WalletBannerViewBinding
import no.talrebex.jalritia.ui.profile.payments.DrawableResources
import app.profile.ui.StringUtils
import app.wallet.WalletViewState
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData as U_2

class WalletBannerView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs, 0) {

    /**
     * attachToParent is true, so the inflated layout becomes a child of this LinearLayout during
     * construction.
     */
    private val binding: WalletBannerViewBinding =
        WalletBannerViewBinding.inflate(LayoutInflater.from(context), this, true)
    val walletBannerEvent = U_2<WalletBannerAction>()

    /**
     * onFinishInflate runs only after inflation from XML, so the click listeners are attached only
     * when the view comes from a layout file.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.apply {
            primaryButton.setOnClickListener { walletBannerEvent.k(WalletBannerAction.PRIMARY_BUTTON_CLICK)  }
            secondaryButton.setOnClickListener { walletBannerEvent.k(WalletBannerAction.SECONDARY_BUTTON_CLICK)  }
        }
    }

    fun setViewState(viewState: WalletViewState) {
        binding.apply {
            icon = DrawableResources.getDrawable(context, viewState.icon)
            title = viewState.title
            subtitle = viewState.subtitle
            // The subtitle is resolved against the context and hidden when the result is blank.
            subtitleVisible = !StringUtils.isBlank(viewState.subtitle.resolve(context))
            primaryButtonText = viewState.primaryButtonText
            primaryButtonEnabled = viewState.primaryButtonEnabled
            secondaryButtonText = viewState.secondaryButtonText
            // A null secondaryButtonText hides the secondary button, though its enabled flag is
            // still copied.
            secondaryButtonVisible = viewState.secondaryButtonText != null
            secondaryButtonEnabled = viewState.secondaryButtonEnabled
        }

    }
}
