// A plain stand-in of the Mapbox Maps SDK, which is not served here: only the members the app calls.
package com.mapbox.maps.plugin.viewport.state

import com.mapbox.geojson.Point

/** The app only names this viewport state's own puck callback (merged into the app's listener); no viewport here. */
class FollowPuckViewportStateImpl private constructor() {

    companion object {
        fun a(state: FollowPuckViewportStateImpl, point: Point) {}
    }
}
