package app.graphql

import l3.x_2

/**
 * List is nullable and untyped; elements need checks before use.
 */
data class DamageReportTypesData(
    val damageReportTypes: List<*>?
) : x_2 {
    override fun toString(): String = "Data(damageReportTypes=$damageReportTypes)"
}
