/*
 * Renames the lifecycle library's LiveData calls and transformations to the short names the map
 * view model calls. Every argument passes through unchanged.
 */
package no.talrebex.jalritia.ui.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import kotlinx.coroutines.flow.Flow

// The lifecycle library's LiveData calls under the short names the map view model uses:
// d = getValue, k = setValue, l = addSource, m = removeSource, f = observeForever,
// j = removeObserver.

fun <T> LiveData<T>.d(): T? = value

/**
 * Uses setValue, so it must be called on the main thread.
 */
fun <T> MutableLiveData<T>.k(value: T?) {
    this.value = value
}

/**
 * Each call wraps onChanged in a new Observer, so adding the same source twice through l makes
 * addSource throw IllegalArgumentException.
 */
fun <T, S> MediatorLiveData<T>.l(source: LiveData<S>, onChanged: (S) -> Unit) {
    addSource(source) { onChanged(it) }
}

fun <T> MediatorLiveData<T>.m(source: LiveData<*>) {
    removeSource(source)
}

/**
 * Observers added here stay active with no lifecycle, so each one needs a matching j call to be
 * removed.
 */
fun <T> LiveData<T>.f(observer: Observer<in T>) {
    observeForever(observer)
}

fun <T> LiveData<T>.j(observer: Observer<in T>) {
    removeObserver(observer)
}

/**
 * The lifecycle library's Transformations and flow conversions under the short names the map view
 * model uses: o = map, g = distinctUntilChanged, a = asLiveData.
 */
object LiveDataTransforms {

    fun <X, Y> o(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)

    fun <X> g(source: LiveData<X>): LiveData<X> = source.distinctUntilChanged()

    /**
     * context and defaults are ignored. asLiveData runs with its own defaults: an empty coroutine
     * context and a five-second timeout.
     */
    @Suppress("UNUSED_PARAMETER")
    fun <T> a(flow: Flow<T>, context: Any?, defaults: Int): LiveData<T> = flow.asLiveData()
}
