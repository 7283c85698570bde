/*
 * Maps each availability row kind to its plural label resource and to the vehicle category it
 * counts. Both mappings are exhaustive `when` expressions over the enum with no else branch, so a
 * new kind fails to compile until it is added to each. The label and the category are looked up
 * independently; nothing here ties a label to a category.
 */
package app.availability

import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.VehicleCategory

/** The plural label of a row of this type ("%s bikes", "%s free docks", ...). */
val AvailabilityItemType.nameResId: Int
    get() = when (this) {
        // Plural resources, so the caller supplies a count that picks the grammatical form.
        AvailabilityItemType.BIKE -> R.plurals.availability_bike
        AvailabilityItemType.PHYSICAL_PARKING -> R.plurals.availability_physical_parking
        AvailabilityItemType.VIRTUAL_PARKING -> R.plurals.availability_virtual_parking
        AvailabilityItemType.E_BIKE -> R.plurals.availability_ebike
        AvailabilityItemType.EBIKE_WITH_CHILD_SEAT -> R.plurals.availability_ebike_child_seat
        AvailabilityItemType.SCOOTER -> R.plurals.availability_scooter
    }

/** The vehicle category a row of this type counts; parking rows count none. */
fun AvailabilityItemType.toVehicleCategory(): VehicleCategory? = when (this) {
    AvailabilityItemType.BIKE -> VehicleCategory.BIKE
    AvailabilityItemType.E_BIKE -> VehicleCategory.EBIKE
    AvailabilityItemType.EBIKE_WITH_CHILD_SEAT -> VehicleCategory.EBIKE_WITH_CHILDSEAT
    AvailabilityItemType.SCOOTER -> VehicleCategory.SCOOTER
    // Both parking kinds map to null, so callers must handle the absence of a category before
    // filtering vehicles by it.
    AvailabilityItemType.PHYSICAL_PARKING, AvailabilityItemType.VIRTUAL_PARKING -> null
}
