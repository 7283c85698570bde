package datetime

/** Instant2 is kotlinx-datetime's Instant (ISO-8601 string in JSON). */
typealias Instant2 = kotlinx.datetime.Instant
