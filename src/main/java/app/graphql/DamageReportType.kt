/*
 * One damage report type from the server: an id and an optional localized name.
 */
package app.graphql

data class DamageReportType(
    val id: String,
    val localizedName: String?
)
