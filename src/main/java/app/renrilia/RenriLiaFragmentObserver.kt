/*
 * Forwards each non-null stream value to whatever fragment.VehicleInfoHandler(caseId) returns, so
 * an instance keeps only the fragment and its case id.
 */
package app.renrilia

/**
 * One observer type for the vehicle sheet's streams: caseId picks the callback of
 * VehicleInfoHandler that handles the value. Null values are skipped.
 */
class RenriLiaFragmentObserver(
    private val fragment: VehicleBottomSheetFragment,
    private val caseId: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        if (obj != null) {
            fragment.VehicleInfoHandler(caseId)(obj)
        }
    }
}
