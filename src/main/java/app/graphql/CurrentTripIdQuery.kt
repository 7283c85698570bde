package app.graphql

import app.graphql.adapters.CurrentUserAdapter3
import l3.B_2
import l3.c_2
import l3.k_2
import l3.w_2
import p3.e_2

/**
 * Has no variables, so all instances are equal and share one hash.
 */
class CurrentTripIdQuery : B_2 {

    // Adapter for the response data
    override fun a(): w_2 {
        return c_2.b(CurrentUserAdapter3, false)
    }

    // Writes the operation variables; this query has none
    override fun b(
        writer: e_2,
        customScalarAdapters: k_2
    ) {}

    // Operation id
    override fun c(): String {
        return "1da9d1a745b608bcded2b128341f2ec1bce4562b6348627583f90528699abe0a"
    }

    // GraphQL document
    override fun d(): String {
        // Selects only the current trip's id; the response holds nothing more.
        return "query CurrentTripId { currentUser { currentTrip { id } } }"
    }

    // Operation name
    override fun e(): String {
        return "CurrentTripId"
    }

    override fun equals(other: Any?): Boolean {
        return other != null && other::class == CurrentTripIdQuery::class
    }

    override fun hashCode(): Int {
        return CurrentTripIdQuery::class.hashCode()
    }
}
