/*
 * Reads the rider's subscription product and live reservation from a possibly null User; each step
 * is null-safe, so a missing user, subscription or reservation gives null.
 */
package app.renrilia

import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.VehicleReservation

/** What the vehicle screens read of the rider. */
object UserMapper {
    /** The product of the rider's subscription. */
    val PRODUCT: (User?) -> Product? = { it?.subscription?.product }

    /** The rider's reservation while it has not ended. */
    val ACTIVE_RESERVATION: (User?) -> VehicleReservation? = { user -> user?.vehicleReservation?.takeIf { !it.isEnded } }
}

/** Whether the rider holds a reservation that has not ended (the vehicle sheet then offers no other). */
object UserStateMapper : (User?) -> Boolean {
    /**
     * False for a null user, a missing reservation or an ended one; true otherwise.
     */
    override fun invoke(user: User?): Boolean = UserMapper.ACTIVE_RESERVATION(user) != null
}

/** Whether the vehicle sheet's reserve and unlock buttons are enabled. */
data class ButtonState(
    val reservationIsEnabled: Boolean,
    val unlockIsEnabled: Boolean,
)
