/*
 * Names the two ways a trip can end away from a station; the constants carry no data, only their
 * identity and declaration order.
 */
package app.trip

/**
 * Where a trip would end outside a station: free floating, or in an area whose end configuration
 * replaces the free-floating fee (illegal parking). The trip banner branches on the order.
 */
enum class ParkingType {
    // the banner's first branch is the area check (TripFreeFloatingLoader), its second the fee warning
    IllegalParking,
    FreeFloating,
}
