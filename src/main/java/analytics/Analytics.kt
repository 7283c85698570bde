package analytics

/** The app's analytics: the [app.analytics.EventLogger]. */
typealias Analytics = app.analytics.EventLogger
