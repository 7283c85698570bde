package app.account.data

/**
 * The orderLinesFields fragment.
 */
data class OrderLinesFields(
    val orderLines: List<OrderLine?>
)
