/*
 * Gives the product details title: the product's name, or an empty string when no product is
 * loaded.
 */
package app.purchase

import app.graphql.ResourceTextResolver
import no.talrebex.jalritia.model.Product

/**
 * The product details title as ProductDetailsViewModel reads it.
 */
object ProductItemsMapper {

    fun titleText(product: Product?, resourcesProvider: ResourceTextResolver): String = product?.name ?: ""
}
