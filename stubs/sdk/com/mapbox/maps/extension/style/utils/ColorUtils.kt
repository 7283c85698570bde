// A plain stand-in of the Mapbox Maps SDK, which is not served here: only the members the app calls.
package com.mapbox.maps.extension.style.utils

import java.util.Locale

object ColorUtils {

    /** An ARGB int as "rgba(r, g, b, a)", alpha from 0 to 1. */
    @JvmStatic
    fun colorToRgbaString(color: Int): String {
        val alpha = "%.3f".format(Locale.US, (color ushr 24 and 0xFF) / 255.0f)
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", color shr 16 and 0xFF, color shr 8 and 0xFF, color and 0xFF, alpha)
    }
}
