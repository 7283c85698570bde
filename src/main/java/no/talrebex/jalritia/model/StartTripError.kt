/*
 * Turns a failed start-trip server response into a StartTripError holding one UipPlatformError.
 * The public fromRemote reads the response's typeName, takes the matching nullable sub-object, and
 * passes it to a private fromRemote overload. Kotlin picks that overload by the sub-object's
 * static type, and each overload maps the sub-object's error code onto a
 * UipPlatformError.ServerErrorCode. Unknown type names and unmapped codes are logged as Timber
 * warnings and become ERR_GENERIC rather than failing. No state is kept between calls.
 */
package no.talrebex.jalritia.model

import timber.log.Timber

import app.account.data.MaxPenaltiesError
import app.account.data.MaxVehicleCountError
import app.account.data.OnTripPaymentMethodError
import app.account.data.OnTripStationAvailabilityError
import app.account.data.OnTripSmartStationError
import app.account.data.OnTripSubscriptionError
import app.account.data.OnTripSystemAvailabilityError
import app.account.data.OnTripUnknownError
import app.account.data.OnTripVehicleAvailabilityError
import app.account.data.TimingError
import app.account.data.TripResponseFields

import app.request.EndTripAtLocationErrorCode
import app.request.MaxPenaltiesErrorCode
import app.request.MaxVehicleCountErrorCode
import app.request.SubscriptionErrorCode
import app.request.TimingErrorCode
import app.request.TripPaymentMethodErrorCode
import app.request.TripSmartStationErrorCode
import app.request.TripSystemAvailabilityErrorCode
import app.request.TripVehicleAvailabilityErrorCode

/**
 * The wrapped platform error is the only payload. StartTripResponse.fromRemote sends every
 * response whose typeName is not "Trip" here.
 */
data class StartTripError(val serverError: UipPlatformError) : StartTripResponse() {
    companion object {
        /**
         * Precondition: the sub-object named by typeName must be non-null. Each branch
         * dereferences it with !!, which throws NullPointerException if the response names a type
         * but leaves its field empty.
         */
        fun fromRemote(response: TripResponseFields): StartTripError {
            val platformError: UipPlatformError
            // Matching uses exact, case-sensitive strings, and each branch pairs a type name with
            // its onTrip field. TripUnknownError is the one case with no code to map: its server
            // message becomes the error text, or "N/A" when the message is null. Example: typeName
            // "TripTimingError" with code COOLOFF_PERIOD gives
            // StartTripError(UipPlatformError(ERR_COOLOFF_PERIOD)).
            when (response.typeName) {
                "TripSmartStationError" -> platformError = fromRemote(response.onTripSmartStationError!!)
                "TripVehicleAvailabilityError" -> platformError = fromRemote(response.onTripVehicleAvailabilityError!!)
                "TripStationAvailabilityError" -> platformError = fromRemote(response.onTripStationAvailabilityError!!)
                "TripUnknownError" -> platformError = UipPlatformError(response.onTripUnknownError!!.message ?: "N/A")
                "TripSubscriptionError" -> platformError = fromRemote(response.onTripSubscriptionError!!)
                "TripMaxVehicleCountError" -> platformError = fromRemote(response.onTripMaxVehicleCountError!!)
                "TripPaymentMethodError" -> platformError = fromRemote(response.onTripPaymentMethodError!!)
                "TripSystemAvailabilityError" -> platformError = fromRemote(response.onTripSystemAvailabilityError!!)
                "TripMaxPenaltiesError" -> platformError = fromRemote(response.onTripMaxPenaltiesError!!)
                "TripTimingError" -> platformError = fromRemote(response.onTripTimingError!!)
                else -> {
                    // No branch handles "Trip", so a success response passed here directly also
                    // lands in this branch and becomes a generic error.
                    Timber.w("Unknown StartTripWithVehicle typename: ${response.typeName}, fallback to generic error.")
                    platformError = UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }
            // platformError is a val with no initialiser that is assigned exactly once in every
            // branch. The else branch makes the when exhaustive, so the compiler can prove it is
            // set before this return.
            return StartTripError(serverError = platformError)
        }

        /**
         * Five smart-station codes map onto dock-group codes. Any other value, including one the
         * enum gains later, falls to the else branch.
         */
        private fun fromRemote(smartStationError: OnTripSmartStationError): UipPlatformError {
            val errorCode: UipPlatformError.ServerErrorCode
            when (smartStationError.smartStationErrorCode) {
                TripSmartStationErrorCode.UNAVAILABLE -> errorCode = UipPlatformError.ServerErrorCode.ERR_DOCKGROUP_UNAVAILABLE
                TripSmartStationErrorCode.CLOSED -> errorCode = UipPlatformError.ServerErrorCode.ERR_DOCKGROUP_CLOSED
                // INVALID shares ERR_DOCKGROUP_UNAVAILABLE with UNAVAILABLE. ERR_INVALID_DOCKGROUP
                // is produced only by the station-availability mapping below.
                TripSmartStationErrorCode.INVALID -> errorCode = UipPlatformError.ServerErrorCode.ERR_DOCKGROUP_UNAVAILABLE
                TripSmartStationErrorCode.SUPERVISOR -> errorCode = UipPlatformError.ServerErrorCode.ERR_DOCKGROUP_IN_SUPERVISOR_MODE
                TripSmartStationErrorCode.UNRESPONSIVE -> errorCode = UipPlatformError.ServerErrorCode.ERR_UNRESPONSIVE_DOCKGROUP
                else -> {
                    // The raw code is logged, then a generic error is returned instead of
                    // throwing.
                    Timber.w("No mapping for TripSmartStationErrorCode ${smartStationError.smartStationErrorCode}, fallback to generic.")
                    errorCode = UipPlatformError.ServerErrorCode.ERR_GENERIC
                }
            }
            return UipPlatformError(errorCode)
        }

        /**
         * System-wide closure and out-of-season states get their own codes, separate from the
         * dock-group CLOSED code.
         */
        private fun fromRemote(systemAvailabilityError: OnTripSystemAvailabilityError): UipPlatformError {
            val errorCode: UipPlatformError.ServerErrorCode
            when (systemAvailabilityError.systemAvailabilityErrorCode) {
                TripSystemAvailabilityErrorCode.CLOSED -> errorCode = UipPlatformError.ServerErrorCode.ERR_SYSTEM_CLOSED
                TripSystemAvailabilityErrorCode.NOT_IN_SEASON -> errorCode = UipPlatformError.ServerErrorCode.ERR_SYSTEM_NOT_IN_SEASON
                else -> {
                    Timber.w("No mapping for TripSystemAvailabilityErrorCode ${systemAvailabilityError.systemAvailabilityErrorCode}, fallback to generic.")
                    errorCode = UipPlatformError.ServerErrorCode.ERR_GENERIC
                }
            }
            return UipPlatformError(errorCode)
        }

        /**
         * The station sub-object carries EndTripAtLocationErrorCode values, so CLOSED and INVALID
         * are compared against that enum. CLOSED lands on the same ERR_DOCKGROUP_CLOSED as the
         * smart-station CLOSED.
         */
        private fun fromRemote(stationAvailabilityError: OnTripStationAvailabilityError): UipPlatformError {
            val errorCode: UipPlatformError.ServerErrorCode
            when (stationAvailabilityError.stationAvailabilityErrorCode) {
                EndTripAtLocationErrorCode.CLOSED -> errorCode = UipPlatformError.ServerErrorCode.ERR_DOCKGROUP_CLOSED
                EndTripAtLocationErrorCode.INVALID -> errorCode = UipPlatformError.ServerErrorCode.ERR_INVALID_DOCKGROUP
                else -> {
                    Timber.w("No mapping for TripStationAvailabilityErrorCode ${stationAvailabilityError.stationAvailabilityErrorCode} (start trip with vehicle), fallback to generic.")
                    errorCode = UipPlatformError.ServerErrorCode.ERR_GENERIC
                }
            }
            return UipPlatformError(errorCode)
        }

        /**
         * Three vehicle codes map one-to-one. CONTROLLER_ERROR becomes
         * ERR_UNRESPONSIVE_CONTROLLER, a code distinct from the unresponsive dock-group one.
         */
        private fun fromRemote(vehicleAvailabilityError: OnTripVehicleAvailabilityError): UipPlatformError {
            val errorCode: UipPlatformError.ServerErrorCode
            when (vehicleAvailabilityError.vehicleAvailabilityErrorCode) {
                TripVehicleAvailabilityErrorCode.NO_VEHICLES -> errorCode = UipPlatformError.ServerErrorCode.ERR_NO_VEHICLES_AVAILABLE
                TripVehicleAvailabilityErrorCode.INVALID_VEHICLE -> errorCode = UipPlatformError.ServerErrorCode.ERR_VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION
                TripVehicleAvailabilityErrorCode.CONTROLLER_ERROR -> errorCode = UipPlatformError.ServerErrorCode.ERR_UNRESPONSIVE_CONTROLLER
                else -> {
                    Timber.w("No mapping for TripVehicleAvailabilityErrorCode ${vehicleAvailabilityError.vehicleAvailabilityErrorCode}, fallback to generic.")
                    errorCode = UipPlatformError.ServerErrorCode.ERR_GENERIC
                }
            }
            return UipPlatformError(errorCode)
        }

        /**
         * Only REACHED is mapped; every other value gives ERR_GENERIC.
         */
        private fun fromRemote(maxVehicleCountError: MaxVehicleCountError): UipPlatformError {
            val errorCode: UipPlatformError.ServerErrorCode
            when (maxVehicleCountError.maxVehicleCountErrorCode) {
                MaxVehicleCountErrorCode.REACHED -> errorCode = UipPlatformError.ServerErrorCode.ERR_MAX_VEHICLE_COUNT_REACHED
                else -> {
                    Timber.w("No mapping for TripMaxVehicleCountErrorCode ${maxVehicleCountError.maxVehicleCountErrorCode}, fallback to generic.")
                    errorCode = UipPlatformError.ServerErrorCode.ERR_GENERIC
                }
            }
            return UipPlatformError(errorCode)
        }

        /**
         * This has the same shape as the vehicle-count mapping: REACHED becomes the penalty-points
         * code, and anything else is logged and made generic.
         */
        private fun fromRemote(maxPenaltiesError: MaxPenaltiesError): UipPlatformError {
            val errorCode: UipPlatformError.ServerErrorCode
            when (maxPenaltiesError.maxPenaltiesErrorCode) {
                MaxPenaltiesErrorCode.REACHED -> errorCode = UipPlatformError.ServerErrorCode.ERR_MAX_PENALTY_POINTS_REACHED
                else -> {
                    Timber.w("No mapping for TripMaxPenaltiesErrorCode ${maxPenaltiesError.maxPenaltiesErrorCode}, fallback to generic.")
                    errorCode = UipPlatformError.ServerErrorCode.ERR_GENERIC
                }
            }
            return UipPlatformError(errorCode)
        }

        /**
         * Only INACTIVE has a specific code.
         */
        private fun fromRemote(subscriptionError: OnTripSubscriptionError): UipPlatformError {
            val errorCode: UipPlatformError.ServerErrorCode
            when (subscriptionError.subscriptionErrorCode) {
                SubscriptionErrorCode.INACTIVE -> errorCode = UipPlatformError.ServerErrorCode.ERR_SUBSCRIPTION_INACTIVE
                else -> {
                    Timber.w("No mapping for TripSubscriptionErrorCode ${subscriptionError.subscriptionErrorCode}, fallback to generic.")
                    errorCode = UipPlatformError.ServerErrorCode.ERR_GENERIC
                }
            }
            return UipPlatformError(errorCode)
        }

        /**
         * COOLOFF_PERIOD and TOO_MANY_REQUESTS map one-to-one.
         */
        private fun fromRemote(timingError: TimingError): UipPlatformError {
            val errorCode: UipPlatformError.ServerErrorCode
            when (timingError.timingErrorCode) {
                TimingErrorCode.COOLOFF_PERIOD -> errorCode = UipPlatformError.ServerErrorCode.ERR_COOLOFF_PERIOD
                TimingErrorCode.TOO_MANY_REQUESTS -> errorCode = UipPlatformError.ServerErrorCode.ERR_TOO_MANY_REQUESTS
                else -> {
                    Timber.w("No mapping for TripTimingErrorCode ${timingError.timingErrorCode}, fallback to generic.")
                    errorCode = UipPlatformError.ServerErrorCode.ERR_GENERIC
                }
            }
            return UipPlatformError(errorCode)
        }

        /**
         * Unlike the other overloads, this one returns the when as an expression. Each branch
         * builds its own UipPlatformError, so no separate errorCode variable is needed.
         */
        private fun fromRemote(paymentMethodError: OnTripPaymentMethodError): UipPlatformError {
            return when (paymentMethodError.paymentErrorCode) {
                TripPaymentMethodErrorCode.MISSING -> UipPlatformError(UipPlatformError.ServerErrorCode.ERR_USER_MUST_ADD_PAYMENT_CARD)
                TripPaymentMethodErrorCode.EXPIRED -> UipPlatformError(UipPlatformError.ServerErrorCode.ERR_USER_CARD_EXPIRED)
                TripPaymentMethodErrorCode.WALLET_BALANCE_TOO_LOW -> UipPlatformError(UipPlatformError.ServerErrorCode.ERR_WALLET_BALANCE_LOW)
                else -> {
                    // The warning is logged before the generic error is built, as in the other
                    // overloads.
                    Timber.w("No mapping for TripPaymentMethodErrorCode ${paymentMethodError.paymentErrorCode}, fallback to generic.")
                    UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }
        }
    }
}
