/*
 * Holds a typename string and eleven nullable slots: one for the successful trip and one for each
 * error kind. Nothing in this class ties which slot is filled to typeName, so readers must check
 * each slot for null.
 */
package app.account.data

data class TripResponseFields(
  val typeName: String,
  val onTrip : OnTrip?,
  val onTripSmartStationError : OnTripSmartStationError?,
  val onTripSystemAvailabilityError : OnTripSystemAvailabilityError?,
  val onTripStationAvailabilityError : OnTripStationAvailabilityError?,
  val onTripVehicleAvailabilityError : OnTripVehicleAvailabilityError?,
  val onTripMaxVehicleCountError : MaxVehicleCountError?,
  val onTripMaxPenaltiesError : MaxPenaltiesError?,
  val onTripSubscriptionError : OnTripSubscriptionError?,
  val onTripTimingError : TimingError?,
  val onTripPaymentMethodError : OnTripPaymentMethodError?,
  val onTripUnknownError : OnTripUnknownError?,
)
