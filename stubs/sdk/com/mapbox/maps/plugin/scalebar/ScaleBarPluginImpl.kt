// A plain stand-in of the Mapbox Maps SDK, which is not served here: only the members the app calls.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData

/** The app only names the scale bar's own camera callback (merged into the app's listener); no scale bar here. */
class ScaleBarPluginImpl private constructor() {

    companion object {
        fun a(plugin: ScaleBarPluginImpl, eventData: CameraChangedEventData) {}
    }
}
