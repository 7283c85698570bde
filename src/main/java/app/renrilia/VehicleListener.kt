package app.renrilia

/** The main screen's map, which takes a picked vehicle (app/fcm reads its renriLiaViewModel). */
typealias VehicleListener = app.map.listeners.StationsMapFragment
