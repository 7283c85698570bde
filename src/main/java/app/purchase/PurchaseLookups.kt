package app.purchase

import app.area.ProductRepository
import app.graphql.ResourceTextResolver
import no.talrebex.jalritia.model.Product

/**
 * The product already loaded under this id, or null.
 */
fun ProductRepository.getProduct(productId: String): Product? = getCachedProduct(productId)

/**
 * The string resource with its format slots filled from args in order.
 */
fun ResourceTextResolver.getString(args: Array<String>, resId: Int): String = formatText(args, resId)
