package util

import app.currency.getCauseMessage as causeMessage

/** The message of this throwable's cause, else its own description. */
fun Throwable.getCauseMessage(): String = causeMessage()
