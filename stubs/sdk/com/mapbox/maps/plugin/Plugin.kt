// A plain stand-in of the Mapbox Maps SDK, which is not served here: only the members the app calls.
package com.mapbox.maps.plugin

enum class PuckBearingSource { HEADING, COURSE }

sealed class LocationPuck

class LocationPuck2D : LocationPuck()
