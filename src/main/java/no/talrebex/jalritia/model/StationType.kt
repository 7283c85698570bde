/*
 * Maps the remote dock group type onto a local station type; physical, virtual and combined have
 * fixed matches, and anything else becomes UNKNOWN.
 */
package no.talrebex.jalritia.model

import app.graphql.DockGroup2

enum class StationType {
  VIRTUAL, PHYSICAL, HYBRID, UNKNOWN;

  companion object {
    fun fromRemote(dockGroup: DockGroup2): StationType {
      return when(dockGroup.type) {
        app.request.DockGroupType.physical -> PHYSICAL
        app.request.DockGroupType.virtual -> VIRTUAL
        app.request.DockGroupType.combined -> HYBRID
        else -> UNKNOWN
      }
    }
  }
}
