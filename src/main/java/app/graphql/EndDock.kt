/*
 * Wraps a single non-null DockGroup1 value under the dockGroup property.
 */
package app.graphql

data class EndDock(
    public val dockGroup: DockGroup1,
)
