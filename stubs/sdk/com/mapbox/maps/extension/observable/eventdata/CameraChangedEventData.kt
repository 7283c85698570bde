// A plain stand-in of the Mapbox Maps SDK, which is not served here: only the members the app calls.
package com.mapbox.maps.extension.observable.eventdata

class CameraChangedEventData(val begin: Long, val end: Long?)
