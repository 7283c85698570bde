/*
 * A single Flow whose collect behaviour is chosen by the integer type. The field cls holds the
 * upstream, which is one flow or, for type 2, an array of flows, and f1 holds that type's
 * argument. Mapping types pass a fixed mode number and f1 to a MappingCollector that wraps the
 * downstream. Type 1 handles upstream failure, and type 2 combines several flows.
 */
package app.consent

import api.ApiRepository
import app.area.TokenRepository
import app.area.TripRepository
import app.area.UserRepository
import app.flow2.MappingCollector
import combine.combineInternal
import flow.Flow
import flow.FlowCollector
import flow.collectCatching
import multipart.UploadPart
import no.talrebex.jalritia.ui.location.LocationViewModel

class LocationFlowWrapper(
    val cls: Any?,
    val type: Int,
    val f1: Any?
): Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (type) {
            // Types 0 and 3–6 wrap the collector; any unmatched type falls to the else branch,
            // which casts f1 to UploadPart.
            0 -> (cls as Flow<Any?>).collect(MappingCollector(collector, 1, f1 as LocationViewModel))
            1 -> {
                // Upstream failure comes back as this value instead of propagating; when set, f1
                // runs with the collector as receiver so it can still emit.
                val exception: Throwable? = (cls as Flow<Any?>).collectCatching(collector)
                if (exception != null) {
                    (f1 as suspend FlowCollector<Any?>.(Throwable) -> Unit)(collector, exception)
                }
            }
            2 ->
                combineInternal(cls as Array<Flow<Any?>>, {
                    // Only the first three latest values are read, so cls needs at least three
                    // flows; each combination emits whatever f1 returns.
                    emit((f1 as suspend (Any?, Any?, Any?) -> Any?)(it[0], it[1], it[2]))
                }, collector)
            3 -> (cls as Flow<Any?>).collect(MappingCollector(collector, 7, f1 as TokenRepository))
            4 -> (cls as Flow<Any?>).collect(MappingCollector(collector, 8, f1 as TripRepository))
            5 -> (cls as Flow<Any?>).collect(MappingCollector(collector, 9, f1 as UserRepository))
            6 -> (cls as Flow<Any?>).collect(MappingCollector(collector, 10, f1 as ApiRepository))
            else -> (cls as Flow<Any?>).collect(MappingCollector(collector, 11, f1 as UploadPart))
        }
    }
}
