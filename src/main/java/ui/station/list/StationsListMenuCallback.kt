/*
 * Acts as one callback whose fixed index picks its behaviour. Index 0 shows or hides the filter
 * toolbar item according to a Boolean argument. Any other index opens a dialog with two checkable
 * filter options, preset from the current filter state.
 */
package ui.station.list

import androidx.appcompat.app.AlertDialog
import app.fcm.DialogConfirmListener
import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.R
import ui.obos.DialogPositiveListener
import app.graphql.ResourceTextResolver.Companion.resolveText

class StationsListMenuCallback(
    val host: AccountFragment,
    val index: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (this.index) {
            0 -> {
                // If the toolbar binding, menu or item is absent, the null-aware chain does
                // nothing.
                val isVisible = p1 as Boolean
                this.host.toolbarBinding?.toolbar?.menu?.findItem(R.id.option_filter_stations)
                    ?.isVisible = isVisible
            }

            else -> {
                // This cast throws if the argument is null or not a Boolean.
                p1 as Boolean
                // The checked states follow the label order, virtual first and physical second;
                // before any filter value exists, both start checked.
                AlertDialog.Builder(this.host.requireContext())
                    .setTitle(2132017408)
                    .setMultiChoiceItems(
                        arrayOf<CharSequence>(
                            this.host.filterViewModel.context.resolveText(2132018104),
                            this.host.filterViewModel.context.formatText(emptyArray(), 2132018422)
                        ), booleanArrayOf(
                            this.host.filterViewModel.filterLiveData.value?.virtualSelected ?: true,
                            this.host.filterViewModel.filterLiveData.value?.physicalSelected ?: true
                        ), StationsFilterChoiceListener(this.host)
                    )
                    .setPositiveButton(
                        2132017305,
                        DialogConfirmListener(6, this.host)
                    )
                    .setNegativeButton(
                        2132017232,
                        DialogPositiveListener(16)
                    )
                    .setOnCancelListener(StationsListCancelListener(this.host))
                    .show()
            }
        }
    }
}
