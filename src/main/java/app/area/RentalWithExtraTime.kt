/*
 * Stamps a copy of a trip entity with the held extra time, converted to an entity.
 */
package app.area

import app.entities.ExtraTimeEntity
import app.entities.TripEntity
import no.talrebex.jalritia.model.ExtraTime

class RentalWithExtraTime(
    private val extraTime: ExtraTime?,
) {
	suspend operator fun invoke(rental: TripEntity): TripEntity {
		// A null extra time sets the copy's field to null.
		val lastKnownExtraTime = extraTime?.let {
			ExtraTimeEntity(it.createdAt, it.duration)
		}
		return rental.copy(lastKnownExtraTime = lastKnownExtraTime)
	}
}
