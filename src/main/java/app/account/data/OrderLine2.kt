package app.account.data

/**
 * An order line of orderLinesFields is OrderLine.
 */
typealias OrderLine2 = OrderLine
