/*
 * One product list row: id, title, optional formatted price with its visibility flag, and the
 * purchase button's text resource.
 */
package app.purchase

import no.talrebex.jalritia.model.ProductId

data class ProductListItemUi(
    val productId: ProductId,
    val title: String,
    val formattedPrice: String?,
    val isPriceVisible: Boolean,
    val purchaseButtonTextResId: Int
)
