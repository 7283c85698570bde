/*
 * An immutable pair of toggles; the *Selected getters return the same two flags under other names.
 */
package ui.station.list

/**
 * Which station kinds the list shows; both off shows none.
 */
data class StationFilterOptions(
    val isVirtual: Boolean,
    val isPhysical: Boolean,
) {
    val virtualSelected: Boolean
        get() = isVirtual

    val physicalSelected: Boolean
        get() = isPhysical
}
