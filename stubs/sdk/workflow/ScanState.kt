// A plain stand-in of the QR scanner library (a camera device): it scans nothing and hands back the QR
// string a test put in nextResult. Only the members the app calls.
package workflow

/** The scanner's workflow states (the app reads ordinal and name only; the names are the stand-in's). */
enum class ScanState { NOT_STARTED, SEARCHING, DETECTING, DETECTED, CONFIRMING, CONFIRMED, FAILED, SEARCHED }
