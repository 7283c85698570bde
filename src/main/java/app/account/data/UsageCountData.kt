/*
 * Holds a used count and a total count as plain integers, not checked against each other.
 */
package app.account.data

data class UsageCountData(
    val used: Int,
    val total: Int
)
