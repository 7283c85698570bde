/*
 * Adapts a Kotlin function to LiveData's Observer.
 */
package ui.profile

import androidx.lifecycle.Observer

/**
 * An Observer that hands each new value to onChange. The kind number some callers pass only
 * named the generated lambda class; it changes nothing.
 */
class ChangeObserver<T>(private val onChange: (T) -> Unit) : Observer<T> {

    constructor(onChange: (T) -> Unit, @Suppress("UNUSED_PARAMETER") kind: Int) : this(onChange)

    constructor(onChange: (T) -> Unit, @Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) : this(onChange)

    /**
     * LiveData calls this on the main thread once for each dispatched value, including a value
     * that is already set when observation starts.
     */
    override fun onChanged(value: T) {
        onChange(value)
    }
}
