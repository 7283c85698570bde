/*
 * Holds the dock group of a start dock, typed as DockGroup3.
 */
package app.graphql

data class StartDock(val dockGroup: DockGroup3)
