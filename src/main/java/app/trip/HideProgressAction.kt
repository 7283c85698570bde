/*
 * A suspend action that, when invoked, tells the trip view model to hide its progress indicator.
 */
package app.trip

import no.talrebex.jalritia.ui.trip.TripViewModel

/**
 * The free-floating loader's end action: hides the trip's progress. (The Kotlin form of the
 * decompiled suspend lambda HideProgressAction.java.)
 */
class HideProgressAction(val viewModel: TripViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.showProgress(false)
    }
}
