/*
 * Holds negotiated per-message deflate options, window sizes and context-takeover flags for each
 * side.
 */
package app.websocket

internal data class WebSocketExtensions(
    val perMessageDeflate: Boolean,
    val clientMaxWindowBits: Int?,
    val clientNoContextTakeover: Boolean,
    val serverMaxWindowBits: Int?,
    val serverNoContextTakeover: Boolean,
    val unknownValues: Boolean
)
