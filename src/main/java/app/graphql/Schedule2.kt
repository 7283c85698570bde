/*
 * Pairs a typename with a time schedule; toString prints it under the name Schedule.
 */
package app.graphql

import app.account.data.TimeSchedule

data class Schedule2(
    val __typename: String,
    val timeSchedule: TimeSchedule
) {
    override fun toString(): String = "Schedule(__typename=$__typename, timeSchedule=$timeSchedule)"
}
