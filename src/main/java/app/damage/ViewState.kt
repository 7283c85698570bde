package app.damage

import no.talrebex.jalritia.model.DamageType

/**
 * Data class, so each state change is made with copy and compared field by field.
 */
data class ViewState(
    val damageTypesList: List<DamageType>,
    val isReportDamageButtonEnabled: Boolean,
    val isLoading: Boolean,
)

/** The report damage screen's state under its view model's name. */
typealias ReportDamageViewState = ViewState
