// A plain stand-in of the Mapbox Maps SDK, which is not served here: only the members the app calls.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

class AnnotationConfig(val belowLayerId: String? = null, val layerId: String? = null, val sourceId: String? = null)

/** Makes the annotation managers of one map and keeps them (test hook: managers). */
class AnnotationPlugin internal constructor() {

    val managers = ArrayList<AnnotationManager<*, *, *>>()
}

/**
 * Keeps the annotations made from options; the click listeners run when a test calls performClick
 * (first listener that returns true consumes the click, as on the map).
 */
abstract class AnnotationManager<A : Any, O : Any, L : Any>(val annotationConfig: AnnotationConfig?) {

    private val list = ArrayList<A>()

    private val clickListeners = ArrayList<L>()

    private var nextId = 0L

    val annotations: List<A>
        get() = list.toList()

    protected abstract fun make(id: Long, option: O): A

    protected abstract fun click(listener: L, annotation: A): Boolean

    fun create(option: O): A = make(nextId++, option).also { list.add(it) }

    fun create(options: List<O>): List<A> = options.map { create(it) }

    fun delete(annotation: A) {
        list.remove(annotation)
    }

    fun delete(annotations: List<A>) {
        list.removeAll(annotations.toSet())
    }

    fun deleteAll() {
        list.clear()
    }

    fun addClickListener(listener: L): Boolean = clickListeners.add(listener)

    fun removeClickListener(listener: L): Boolean = clickListeners.remove(listener)

    /** Test hook: a tap on annotation. */
    fun performClick(annotation: A): Boolean = clickListeners.toList().any { click(it, annotation) }
}

val MapView.annotations: AnnotationPlugin
    get() = annotationPlugin
