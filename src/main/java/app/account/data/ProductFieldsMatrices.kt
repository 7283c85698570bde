package app.account.data

/**
 * The connectionPriceMatricesFields fragment.
 */
data class ProductFieldsMatrices(
    val connectionPriceMatrixes: List<ConnectionPriceMatrix>?
)
