/*
 * Names the two trip cancel reasons and gives top-level access to the resolver's choice for the
 * current trip.
 */
package app.graphql

/**
 * Why a trip was cancelled, as CancelReasonResolver reads it from the trip's status history.
 */
enum class CancelReason {
    CANCEL_BECAUSE_NOT_PICKED_UP,
    CANCELED_BY_OTHER_REASON,
}

/**
 * The cancel reason of the current trip (CancelReasonResolver.resolveCancelReason).
 */
fun resolveCancelReason(): CancelReason = CancelReasonResolver.resolveCancelReason()
