/*
 * Creates response builders and parses HTTP status lines into StatusLine values. parseStatusLine
 * accepts "HTTP/1.0", "HTTP/1.1" and "ICY " prefixes, then a three-digit code and an optional
 * message set off by a single space. Any other shape throws ProtocolException.
 */
package app.http

import app.task.dispatch.StatusLine
import coroutines.createUnintercepted
import java.net.ProtocolException
import network.Protocol

// Prepares [function] as the builder's next step, with the builder as both receiver and completion.
fun build(function: suspend ResponseBuilder.() -> Unit): ResponseBuilder {
    return ResponseBuilder().apply {
        nextStep = createUnintercepted(function, this, this)
    }
}

fun parseStatusLine(statusLine: String): StatusLine {
    val protocol: Protocol
    val code: Int
    val offset: Int
    if (statusLine.startsWith("HTTP/1.")) {
        // Index 8 must be the space after the version: in "HTTP/1.1 200 OK", '1' is at 7 and ' '
        // at 8.
        if (statusLine.length < 9 || statusLine[8] != ' ') {
            throw ProtocolException("Unexpected status line: " + statusLine)
        }
        val httpMinorVersion = statusLine[7] - '0'
        offset = 9
        if (httpMinorVersion == 0) {
            protocol = Protocol.HTTP_1_0
        } else if (httpMinorVersion == 1) {
            protocol = Protocol.HTTP_1_1
        } else {
            throw ProtocolException("Unexpected status line: " + statusLine)
        }
    } else if (statusLine.startsWith("ICY ")) {
        // This prefix is read as HTTP/1.0, with the code starting right after the four-character
        // prefix.
        protocol = Protocol.HTTP_1_0
        offset = 4
    } else {
        throw ProtocolException("Unexpected status line: " + statusLine)
    }

    if (statusLine.length < offset + 3) {
        throw ProtocolException("Unexpected status line: " + statusLine)
    }
    try {
        // For "HTTP/1.1 404 Not Found" this reads substring(9, 12) = "404".
        code = statusLine.substring(offset, offset + 3).toInt()
    } catch (e: NumberFormatException) {
        throw ProtocolException("Unexpected status line: " + statusLine)
    }

    // "HTTP/1.0 200" ends at the code and gives an empty message; "HTTP/1.1 200OK" throws because
    // index 12 is not a space.
    val message: String = if (statusLine.length <= offset + 3) {
        ""
    } else if (statusLine[offset + 3] == ' ') {
        statusLine.substring(offset + 4)
    } else {
        throw ProtocolException("Unexpected status line: " + statusLine)
    }
    return StatusLine(protocol, code, message, 20)
}
