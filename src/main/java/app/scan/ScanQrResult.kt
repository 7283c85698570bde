/*
 * Sealed, so a when over Success and Failure needs no else branch.
 */
package app.scan

/**
 * The QR scanner's answer: the scanned text, or why there is none.
 */
sealed class ScanQrResult {

    data class Success(val value: String) : ScanQrResult()

    data class Failure(val exception: Throwable) : ScanQrResult()
}
