/*
 * Holds a user's trip and station counts, built from a remote summary response.
 */
package no.talrebex.jalritia.model

import app.graphql.PersonalSummary2

data class PersonalSummary(
        val tripCount: Int,
        val stationsVisited: Int
) {

    companion object {
        /**
         * Null counts in the response become 0.
         */
        fun from(summaryResponse: PersonalSummary2): PersonalSummary {
            return PersonalSummary(
                    summaryResponse.numberOfTrips ?: 0,
                    summaryResponse.stationsVisited ?: 0
            )
        }
    }

}
