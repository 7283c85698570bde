/*
 * Immutable view state for a system switch and environment label, hidden by default.
 */
package app.phoneauth

import domain.TextWithFormat

data class SystemConfigViewState(
    val isSystemSwitchVisible: Boolean = false,
    val isEnvironmentLabelVisible: Boolean = false,
    val environmentLabel: TextWithFormat = TextWithFormat()
)
