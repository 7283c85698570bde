/*
 * Wraps LiveData and view-model-scope calls from the lifecycle library in short-named functions
 * that forward each call unchanged.
 */
package no.talrebex.jalritia.ui.profile.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

// The lifecycle library's LiveData calls under the short names the profile and payment view
// models use: d = getValue and k = setValue (no.talrebex.jalritia.ui.map), i = postValue.

fun <T> MutableLiveData<T>.i(value: T?) {
    // postValue may be called off the main thread. Observers get the value later on the main
    // thread, and only the last of several quick posts.
    postValue(value)
}

/**
 * The lifecycle library's Transformations and the view-model scope under the short names the
 * profile and payment view models use: o, t and map = map, g = distinctUntilChanged,
 * m = viewModelScope.
 */
object LifecycleCalls {

    fun <X, Y> o(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)

    fun <X, Y> t(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)

    /**
     * Passes a value on only when it differs, by equals, from the last one passed.
     */
    fun <X> g(source: LiveData<X>): LiveData<X> = source.distinctUntilChanged()

    fun <X, Y> map(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)

    /**
     * Coroutines launched here are cancelled when the view model is cleared.
     */
    fun m(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
