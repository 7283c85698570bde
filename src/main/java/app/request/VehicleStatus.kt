/*
 * Vehicle statuses: nineteen lower-case schema values, mostly grouped by the prefixes awaiting_
 * and jammed_, plus end states, each rawValue identical to its constant name.
 */
package app.request

/**
 * GraphQL enum VehicleStatus. Each constant carries its raw value in the schema; a raw value that no
 * constant has is read as UNKNOWN__.
 */
enum class VehicleStatus(val rawValue: String) {
  awaiting_bolt_lock_armed("awaiting_bolt_lock_armed"),
  awaiting_bolt_locked("awaiting_bolt_locked"),
  awaiting_geoposition("awaiting_geoposition"),
  awaiting_interaction_confirmation("awaiting_interaction_confirmation"),
  awaiting_resume_interaction("awaiting_resume_interaction"),
  awaiting_unlock_interaction("awaiting_unlock_interaction"),
  awaiting_vehicle_selection("awaiting_vehicle_selection"),
  awaiting_vehicle_self_lock("awaiting_vehicle_self_lock"),
  awaiting_vehicle_unlock("awaiting_vehicle_unlock"),
  awaiting_wake_event("awaiting_wake_event"),
  awaiting_wake_event_on_resume("awaiting_wake_event_on_resume"),
  /**
   * cancelled, completed, on_hold and awaiting_vehicle_unlock share their raw strings with
   * TripState, yet the two enums are distinct types; compare rawValue, not the constants, across
   * them.
   */
  cancelled("cancelled"),
  completed("completed"),
  jammed_bolt_closing("jammed_bolt_closing"),
  jammed_bolt_opening("jammed_bolt_opening"),
  jammed_docking("jammed_docking"),
  jammed_removed("jammed_removed"),
  on_hold("on_hold"),
  on_trip("on_trip"),
  UNKNOWN__("UNKNOWN__");
}
