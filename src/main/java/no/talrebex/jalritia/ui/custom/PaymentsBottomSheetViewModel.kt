package no.talrebex.jalritia.ui.custom

import androidx.lifecycle.ViewModel

/**
 * The payments bottom sheet's view model; the sheet keeps no state of its own in it.
 */
class PaymentsBottomSheetViewModel : ViewModel()
