package no.talrebex.jalritia.model

import app.graphql.System

data class SystemMetadataUpdate(
    /**
     * True if the system is currently operating.
     */
    val insideOpeningHours: Boolean,

    /**
     * Provides a reason why the system is closed. Empty if no reason was given.
     */
    val closedReason: String,

    /**
     * Provides a timeframe on when the system is open. Its dates are null if none was given.
     */
    val workingHours: WorkingHours,

    /**
     * Whether or not the system is in season for a given area.
     */
    val inSeason: Boolean,

    /**
     * The timezone this remote system is located in.
     */
    val timezone: String
) {
    companion object {
        /**
         * Absent fields fall back to open and in season, so missing data never marks the system
         * closed. Text fields become empty strings and working hours get null dates.
         */
        fun from(response: System): SystemMetadataUpdate {
             return SystemMetadataUpdate(
                 insideOpeningHours = response.insideOpeningHours ?: true,
                 closedReason = response.closedReason ?: "",
                 workingHours = response.workingHours?.let { WorkingHours(startDate = it.startDate, endDate = it.endDate) } ?: WorkingHours(null, null),
                 inSeason = response.inSeason ?: true,
                 timezone = response.timezone ?: ""
             )
         }
    }
}
