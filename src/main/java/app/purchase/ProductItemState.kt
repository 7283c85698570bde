package app.purchase

/**
 * One card of the product list.
 */
abstract class ProductItemState
