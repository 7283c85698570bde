/*
 * Wraps a LocalTime so ordering, equality, hashing and text all follow that time alone, serializes
 * through TimeOfDaySerializer, and offers Midnight and EndOfDay built from LocalTime.MIN and
 * LocalTime.MAX.
 */
package datetime

import java.time.LocalTime
import kotlinx.serialization.Serializable

@Serializable(with = TimeOfDaySerializer::class)
class TimeOfDay(val value: LocalTime) : Comparable<TimeOfDay> {
    override fun compareTo(other: TimeOfDay): Int = value.compareTo(other.value)

    override fun equals(other: Any?): Boolean =
        this === other || (other is TimeOfDay && value == other.value)

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value.toString()

    companion object {
        val Midnight = TimeOfDay(LocalTime.MIN)
        val EndOfDay = TimeOfDay(LocalTime.MAX)
    }
}
