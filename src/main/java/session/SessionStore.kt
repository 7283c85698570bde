package session

/** The embedded web pages, under the name the Hilt bases and the terms screen inject them by. */
typealias SessionStore = web.WebPages
