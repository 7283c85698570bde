package no.talrebex.jalritia.model

/** A server's error as the server answered it; its message is what getCauseMessage shows. */
class ServerErrorCause(message: String?) : RuntimeException(message)

/** This error, raised for a server's error, with that error as its cause. */
fun <E : Throwable> E.withServerCause(): E = apply { initCause(ServerErrorCause(message)) }
