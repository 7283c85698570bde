/*
 * Lets one function act both as a Play services task success listener and as a
 * SerializableCallback, passing each result of either kind to it unchanged.
 */
package app.trip

import app.trip.SerializableCallback
import com.google.android.gms.tasks.OnSuccessListener as SuccessListener
import java.io.Serializable

/** Forwards both callback kinds to the same function. */
class ConsumerCallbackAdapter<T>(
    private val callback: (Any?) -> Unit,
): SerializableCallback, SuccessListener<T> {

    override fun onSuccess(value: T?) {
        callback(value)
    }

    override fun onResult(value: Serializable) {
        callback(value)
    }
}
