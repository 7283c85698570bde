package app.scan

/** A one-argument callback the scanner's observer forwards values to. */
typealias OneArgFunction = (Any?) -> Any?
