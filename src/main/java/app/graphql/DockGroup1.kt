/*
 * Dock group holding only a title, which may be null.
 */
package app.graphql

data class DockGroup1(
    val title: String?,
)
