package app.purchase

import domain.TextWithFormat

/**
 * A dialog request: a null text clears any dialog; consumeExisting replaces one still showing.
 */
data class Event(
    val text: TextWithFormat? = null,
    val consumeExisting: Boolean = false,
)
