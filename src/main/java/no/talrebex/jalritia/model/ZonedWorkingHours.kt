package no.talrebex.jalritia.model

/**
 * A system's working hours with the time zone they are given in.
 */
data class ZonedWorkingHours(val workingHours: WorkingHours?, val timezone: String?)
