/*
 * Applies screen updates to AtmFragment as a single-argument callback whose behaviour is fixed by
 * caseIndex at construction. Each case casts the untyped argument to the type it expects, so a
 * mismatched value throws ClassCastException. Cases that touch binding views leave them untouched
 * when fragment.binding is null.
 */
package milan.atm

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.currency.CompoundDrawable as r_2
import app.currency.DrawableGravity
import app.currency.setCompoundDrawablesByState
import milan.atm.MilanAtmInfoDialogFragment as BottomSheetFragment
import domain.BannerUtils
import domain.TextWithFormat
import no.talrebex.jalritia.R

internal class MilanAtmStateHandler(
    private val fragment: AtmFragment,
    private val caseIndex: Int,
) : (kotlin.Any?) -> Unit {
    /**
     * Cases 0 and 3 act only on true and case 4 clears the inputs only on true; any index outside
     * 0–4 treats the argument as error text.
     */
    override fun invoke(p1: kotlin.Any?) {
        when (caseIndex) {
            0 -> if (p1 as kotlin.Boolean) {
                fragment.onActionCompleted()
            }

            1 -> {
                val viewState = p1 as MilanAtmCardViewState
                    // One flag drives the form root and all three input containers, so they are
                    // shown or hidden together; GONE also removes them from the layout.
                    val cardDetailsInputsVisibility = viewState.isCardDetailsInputVisible
                    val formViews = fragment.binding?.formViews
                    formViews?.run {
                        root.visibility = if (cardDetailsInputsVisibility) View.VISIBLE else View.GONE
                        idNumberInputContainer.visibility = if (cardDetailsInputsVisibility) View.VISIBLE else View.GONE
                        serialNumberInputContainer.visibility = if (cardDetailsInputsVisibility) View.VISIBLE else View.GONE
                        fiscalCodeInputContainer.visibility = if (cardDetailsInputsVisibility) View.VISIBLE else View.GONE
                    }

                    // The alert icon is drawn tinted at the END side of cardDetailsView; a null
                    // drawable from getDrawable would make icon!! throw.
                    if (viewState.isCardInfoIconVisible) {
                        val icon =
                            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_alert_inline)
                        val tintList = ColorStateList.valueOf(
                            ContextCompat.getColor(fragment.requireContext(), R.color.Orange500)
                        )
                        fragment.binding?.cardDetailsView?.setCompoundDrawablesByState(
                            r_2(icon!!, null, tintList, DrawableGravity.END),
                        )
                    } else {
                        // Clearing all four relative drawables removes the icon when the flag is
                        // off.
                        fragment.binding?.cardDetailsView?.setCompoundDrawablesRelative(null, null, null, null)
                    }
            }

            2 -> {
                val formData = p1 as MilanAtmFormData
                    // The return exits invoke, so no helper text is set without a binding.
                    val formViews = fragment.binding?.formViews ?: return
                    formViews.idNumberInputContainer.helperText =
                        formData.idNumberHelper.resolve(fragment.requireContext())
                    formViews.serialNumberInputContainer.helperText =
                        formData.serialNumberHelper.resolve(fragment.requireContext())
                    formViews.fiscalCodeInputContainer.helperText =
                        formData.fiscalCodeHelper.resolve(fragment.requireContext())
            }

            3 -> if (p1 as kotlin.Boolean) {
                // Each true value shows a new BottomSheetFragment instance under a fixed tag.
                BottomSheetFragment().show(fragment.parentFragmentManager, "MILAN_ATM_DIALOG_FRAGMENT_TAG")
            }

            4 -> {
                val alertDialogShown = p1 as kotlin.Boolean
                    if (alertDialogShown) {
                        val formViews = fragment.binding?.formViews ?: return
                        formViews.idNumberInput.setText("")
                        formViews.serialNumberInput.setText("")
                        formViews.fiscalCodeInput.setText("")
                    }
            }

            else -> {
                // The error is shown as a banner on the host activity and is skipped when the
                // fragment has no activity.
                val errorMessage = p1 as TextWithFormat
                fragment.activity?.let {
                    BannerUtils.show(it, errorMessage.resolve(it), 0, 0)
                }
            }
        }
    }
}
