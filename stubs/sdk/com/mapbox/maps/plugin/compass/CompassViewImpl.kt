// A plain stand-in of the Mapbox Maps SDK, which is not served here: only the members the app calls.
package com.mapbox.maps.plugin.compass

import android.view.View

/** The app only names the compass's own click callback (merged into the app's click handler); no compass here. */
class CompassViewImpl private constructor() {

    companion object {
        fun a(compassView: CompassViewImpl, view: View) {}
    }
}
