// A plain stand-in of the Mapbox SDK, which is not served here: only the members the app calls.
package com.mapbox.bindgen

/** Either an error or a value. */
class Expected<E, V> private constructor(val error: E?, val value: V?)
