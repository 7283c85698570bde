package app.session

/** The embedded web pages (session.SessionStore), named here by the onboarding screens. */
typealias SessionStore = session.SessionStore
