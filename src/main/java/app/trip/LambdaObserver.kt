/*
 * Adapts a lambda to LiveData's Observer, so each changed value goes to the handler and the
 * handler's return value is ignored.
 */
package app.trip

import androidx.lifecycle.Observer

/**
 * An Observer that hands each value to a handler lambda (the trip screens' case-indexed
 * handlers). kind is the merged observer's case and selects nothing here.
 */
class LambdaObserver<T>(
    private val handler: (T) -> Any?,
    @Suppress("unused") private val kind: Int,
) : Observer<T> {
    override fun onChanged(value: T) {
        handler(value)
    }
}
