/*
 * Shows a dialog that either asks for an app update or displays error texts passed in its
 * arguments, choosing between them from the "screenType" argument in onViewCreated. The chosen
 * type sets the texts and wires the single button to an ActionClickListener. The type is also
 * remembered so that onDismiss can finish the hosting activity when an update is required. An
 * unknown or unparsable type dismisses the dialog at once.
 */
package app.upgrade

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.analytics.EventLogger
import app.databinding.UpgradeDialogBinding as AtmFormViews
import javax.inject.Inject
import no.talrebex.jalritia.R

class UpgradeDialogFragment : BaseDialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView, and the null-checked calls below skip UI
     * work outside that window.
     */
    private var binding: AtmFormViews? = null

    private var screenType: ScreenType = ScreenType.UNKNOWN

    /**
     * Empty until onViewCreated fills it, and its views are only made visible after their texts
     * have been set.
     */
    private var contentViews = emptyList<View>()

    @Inject
    lateinit var analytics: EventLogger

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = AtmFormViews.inflate(inflater, container)
        // Fails early when the analytics dependency has not been injected.
        analytics
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closing the required-update dialog in any way, by the button or otherwise, also ends the
        // hosting activity.
        if (screenType == ScreenType.APP_UPGRADE_REQUIRED) {
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            contentViews = listOf(tvTitle, ivWarning, tvText, primaryTextBtn)
        }

        // A null arguments bundle skips this whole block, so the dialog stays open showing the
        // layout's defaults.
        arguments?.run {
            // A missing key falls back to UNKNOWN, and a name that matches no constant throws the
            // exception caught here. Both cases end in dismiss below.
            screenType = try {
                ScreenType.valueOf(getString("screenType", "UNKNOWN"))
            } catch (ex: IllegalArgumentException) {
                ScreenType.UNKNOWN
            }

            when (screenType) {
                ScreenType.APP_UPGRADE_REQUIRED -> {
                    binding?.run {
                        tvTitle.setText(R.string.update_your_app_title)
                        tvText.setText(R.string.update_your_app_text)
                        primaryTextBtn.setText(R.string.update_your_app_cta)
                        primaryTextBtn.setOnClickListener(ActionClickListener(this@UpgradeDialogFragment, 0))
                    }
                    contentViews.forEach { it.isVisible = true }
                }

                ScreenType.ERROR_EXPLICIT -> {
                    val errorTitle = getString("errorExplicitTitle")
                    val errorDetail = getString("errorExplicitDetail")
                    binding?.run {
                        // A missing error string becomes empty text instead of null.
                        tvTitle.text = errorTitle.orEmpty()
                        tvText.text = errorDetail.orEmpty()
                        primaryTextBtn.setText(R.string.close)
                        primaryTextBtn.setOnClickListener(ActionClickListener(this@UpgradeDialogFragment, 1))
                    }
                    contentViews.forEach { it.isVisible = true }
                }

                ScreenType.UNKNOWN -> {
                    dismiss()
                }
            }
        }
    }
}
