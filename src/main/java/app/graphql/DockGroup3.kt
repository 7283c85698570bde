/*
 * Dock group holding a nullable title; toString labels it DockGroup.
 */
package app.graphql

data class DockGroup3(
    val title: String?,
) {
    override fun toString(): String = "DockGroup(title=$title)"
}
