/*
 * Adds statuses to the resolver's shared statusHistory one at a time and checks the reason after
 * each addition.
 */
package app.area

import app.graphql.CancelReason
import app.graphql.CancelReasonResolver
import no.talrebex.jalritia.model.Trip.TripStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The cancel reason: "not picked up" only when the status before the last awaited the unlock. */
class CancelReasonResolverTest {
    /**
     * The history belongs to the resolver object, not to the test, so it is emptied after each
     * test.
     */
    @After fun clear() = CancelReasonResolver.statusHistory.clear()

    @Test fun cancelReason_followsTheStatusBeforeTheLast() {
        val history = CancelReasonResolver.statusHistory
        assertEquals(CancelReason.CANCELED_BY_OTHER_REASON, CancelReasonResolver.resolveCancelReason())
        history.add(TripStatus.AWAITING_VEHICLE_UNLOCK)
        assertEquals(CancelReason.CANCELED_BY_OTHER_REASON, CancelReasonResolver.resolveCancelReason())
        history.add(TripStatus.CANCELLED)
        // With AWAITING_VEHICLE_UNLOCK then CANCELLED, the second-to-last status awaited the
        // unlock.
        assertEquals(CancelReason.CANCEL_BECAUSE_NOT_PICKED_UP, CancelReasonResolver.resolveCancelReason())
        history.add(TripStatus.CANCELLED)
        // A second CANCELLED moves the awaiting status out of the second-to-last place.
        assertEquals(CancelReason.CANCELED_BY_OTHER_REASON, CancelReasonResolver.resolveCancelReason())
    }
}
