// A plain stand-in of the Mapbox Maps SDK, which is not served here: only the members the app calls.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class IconAnchor(val value: String) { CENTER("center"), BOTTOM("bottom") }

enum class TextAnchor(val value: String) { CENTER("center"), BOTTOM("bottom") }

enum class LineJoin(val value: String) { ROUND("round") }
