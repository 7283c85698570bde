/*
 * Describes a dock by an optional number and DockType plus a required DockGroup, compared and
 * hashed by all three.
 */
package app.account.data

import app.request.DockType

class StartDock(
  val number: Int?,
  val type: DockType?,
  val dockGroup: DockGroup
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StartDock) return false
    if (number != other.number) return false
    if (type != other.type) return false
    if (dockGroup != other.dockGroup) return false
    return true
  }

  override fun hashCode(): Int {
    // A null number or type each counts as 0, so a dock with both unset hashes to exactly
    // dockGroup.hashCode().
    var result = number?.hashCode() ?: 0
    result = 31 * result + (type?.hashCode() ?: 0)
    result = 31 * result + dockGroup.hashCode()
    return result
  }

  override fun toString(): String = "StartDock(number=$number, type=$type, dockGroup=$dockGroup)"
}
