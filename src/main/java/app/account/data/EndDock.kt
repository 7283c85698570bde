/*
 * Holds one DockGroupRef and compares by it, so its hash is the ref's id hash and two EndDocks
 * whose refs share an id are equal.
 */
package app.account.data

public class EndDock(
    public val dockGroup: DockGroupRef,
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndDock) return false
        if (dockGroup != other.dockGroup) return false
        return true
    }

    public override fun hashCode(): Int {
        return dockGroup.hashCode()
    }

    public override fun toString(): String = "EndDock(dockGroup=$dockGroup)"
}
