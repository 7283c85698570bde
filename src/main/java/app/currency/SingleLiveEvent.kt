/*
 * Wraps each observer so that a value reaches at most one observer call. Every set raises the
 * pending flag, including a post, which ends in setValue on the main thread. The first wrapped
 * delivery lowers the flag. Other observers, and redeliveries to an observer that becomes active
 * again, find the flag down and get nothing.
 */
package app.currency

import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData that delivers each value once: after a set, only one observer call sees it.
 * The delivery check is the one in layout/SwitchLambda (its else branch).
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            // compareAndSet(true, false) lets only one call deliver a pending value. Later calls
            // see false until pending is set true again.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag must rise before super.setValue, which dispatches to active observers at once;
        // raised afterwards, the first delivery would find it down and drop the value.
        pending.set(true)
        super.setValue(value)
    }

    /** Sets [value] (null by default) for the next delivery. */
    @MainThread
    fun call(value: T? = null) {
        setValue(value)
    }

    /** Posts [value] to the main thread for the next delivery; usable from any thread. */
    fun post(value: T) {
        postValue(value)
    }

    /** Sets [value] on the main thread, or posts it from any other thread. */
    fun send(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

}
