/*
 * Trip result: __typename plus TripFields, printed with the name Trip, not Trip3.
 */
package app.graphql

import app.account.data.TripFields

data class Trip3(
    val `__typename`: String,
    val tripFields: TripFields
) {
    override fun toString(): String = "Trip(__typename=$__typename, tripFields=$tripFields)"
}
