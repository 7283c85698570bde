/*
 * Reads one field or derived value out of a SystemMetadata, Trip or User through one function
 * type, picking the branch by an integer fixed at construction. The private constructor leaves the
 * nine companion instances as the only selectors.
 */
package app.area

import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.ZonedWorkingHours

internal class MetadataSelector private constructor(
    private val selector: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? =
        when (selector) {
            // Branches 0 to 4 need a non-null SystemMetadata, or the cast throws.
            0 -> (value as SystemMetadata).insideOpeningHours
            1 -> (value as SystemMetadata).inSeason
            2 -> (value as SystemMetadata).configuration.showAgreedToSendDataToThirdParties
            3 -> (value as SystemMetadata).systemPolygon

            4 -> (value as SystemMetadata).run {
                ZonedWorkingHours(
                    workingHours = workingHours,
                    timezone = timezone,
                )
            }

            // Later branches accept null: no Trip gives a null id or extra time and hasTrip false,
            // and no User gives false. Any selector above 7 reads the User.
            5 -> (value as Trip?)?.id
            6 -> value as Trip? != null
            7 -> (value as Trip?)?.lastKnownExtraTime
            else -> (value as User?)?.superpowers ?: false
        }

    companion object {
        val insideOpeningHours = MetadataSelector(selector = 0)
        val inSeason = MetadataSelector(selector = 1)
        val showAgreedToSendData = MetadataSelector(selector = 2)
        val systemPolygon = MetadataSelector(selector = 3)
        val zonedWorkingHours = MetadataSelector(selector = 4)
        val tripId = MetadataSelector(selector = 5)
        val hasTrip = MetadataSelector(selector = 6)
        val lastKnownExtraTime = MetadataSelector(selector = 7)
        val superpowers = MetadataSelector(selector = 8)
    }
}
