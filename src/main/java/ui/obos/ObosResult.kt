/*
 * Converts the share-day-pass outcome to and from a fragment-result Bundle; ZeroObosResult's empty
 * bundle reads back as null.
 */
package ui.obos

import android.os.Bundle
import androidx.core.os.bundleOf

/** What became of a shared day pass. */
enum class ObosEventType {
    PASS_SHARED,
    PASS_SHARED_FAILED
}

/**
 * The share-day-pass result handed on under "ObosShareDayPassRequest": the trip it is for and
 * what happened; [bundle] is its fragment-result form.
 */
data class ObosResult(
    val tripUuid: String?,
    val obosEventType: ObosEventType
) {
    /**
     * Each read builds a new Bundle, with the event type stored by its name.
     */
    val bundle: Bundle
        get() = bundleOf(KEY_TRIP_UUID to tripUuid, KEY_EVENT_TYPE to obosEventType.name)

    companion object {
        const val KEY_TRIP_UUID = "KEY_OBOS_TRIP_UUID"
        const val KEY_EVENT_TYPE = "KEY_OBOS_EVENT_TYPE"

        /** The result in [bundle], or null when it holds none. */
        fun from(bundle: Bundle): ObosResult? {
            // With no event type, as in an empty bundle, there is no result.
            val type = bundle.getString(KEY_EVENT_TYPE) ?: return null
            // valueOf throws for a name outside ObosEventType; a missing trip id reads back as
            // null.
            return ObosResult(bundle.getString(KEY_TRIP_UUID), ObosEventType.valueOf(type))
        }
    }
}

/** The empty result: the dialog was closed by the rider, with nothing to report. */
object ZeroObosResult {
    val bundle: Bundle
        get() = Bundle()
}

/** The empty text the share dialog gets for its unused fields. */
const val zeroStringVal = ""
