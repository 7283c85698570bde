/*
 * Lets static-style Transformations.map calls compile against the LiveData.map extension. It also
 * names the dock action screen's state type.
 */
package no.talrebex.jalritia.ui.trip

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/**
 * The trip screens' view models map LiveData through the static form of lifecycle's
 * Transformations (a Java facade that Kotlin cannot call); this object forwards to LiveData.map.
 * The result takes the type its declaration asks for.
 */
object Transformations {
    /**
     * The cast is unchecked because generics are erased. A Y that transform does not actually
     * return fails only where an observer reads the value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <X, Y> map(source: LiveData<X>, transform: (X) -> Any?): LiveData<Y> =
        source.map(transform) as LiveData<Y>
}

/** The physical dock action screen's state under its view model's name. */
typealias DockActionViewState = app.trip.ViewState2
