package app.graphql

import app.graphql.adapters.DockGroupsAdapter2
import l3.B_2
import l3.c_2
import l3.k_2
import l3.w_2
import p3.e_2

data class DockGroupsQuery(
    val systemId: String,
    val superpowers: Boolean,
) : B_2<DockGroupsData> {
    override fun a(): w_2<DockGroupsData> {
        return c_2.b(DockGroupsAdapter2, false)
    }

    /**
     * The availabilityInfoFields fragment follows the operation in the same string; removing it
     * would break the spread inside availabilityInfo.
     */
    override fun d(): String {
        return "query DockGroups(\$systemId: ID!, \$superpowers: Boolean!) { dockGroups(systemId: \$systemId, superpowers: \$superpowers) { id enabled state title subTitle coord { lat lng } requestFences { lat lng } lockFences { lat lng } type availabilityInfo { __typename ...availabilityInfoFields } operationsManagesCapacity } }  fragment availabilityInfoFields on DockGroupAvailability { totalNumberOfDocks availableDocks availableVirtualDocks availablePhysicalDocks availableVehicles brokenDocks brokenVehicles virtualOverflowAllowed availableVehicleCategories { category count } unavailableVehicleCategories { category count } }"
    }

    override fun c(): String {
        return "10085df11d23936ace721ffcfaaab8fed22bf349a1f66cad2788bbe6c170f5eb"
    }

    override fun e(): String {
        return "DockGroups"
    }

    /**
     * Both variables are declared non-null (ID! and Boolean!) in the document, so both are always
     * written. Their keys must match the $-names used there.
     */
    override fun b(writer: e_2, customScalarAdapters: k_2) {
        writer.j0("systemId")
        c_2.a.b(writer, customScalarAdapters, systemId)
        writer.j0("superpowers")
        c_2.f.b(writer, customScalarAdapters, superpowers)
    }
}
