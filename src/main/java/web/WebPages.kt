/*
 * Three aliases for one type, interchangeable wherever a SessionStore is expected.
 */
package web

/** The system's embedded web pages (session.SessionStore). */
typealias WebPages = session.SessionStore

typealias WebPageManager = session.SessionStore

/** The embedded web pages, under the name the screens inject them by. */
typealias SessionStore = session.SessionStore
