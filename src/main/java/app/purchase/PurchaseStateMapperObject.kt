package app.purchase

import app.currency.ZlotyFormatter
import app.graphql.ResourceTextResolver
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.SystemMetadata

/**
 * The product list's mappings as ProductsViewModel calls them.
 */
object PurchaseStateMapper {

    fun products(
        products: List<Product>,
        currencyFormatter: ZlotyFormatter,
        resourcesProvider: ResourceTextResolver,
    ): List<ProductListItemUi> = products.map { product ->
        ProductListItemUi(
            product.id,
            product.name,
            currencyFormatter.format(product.price),
            product.price != 0.0,
            if (product.price == 0.0) R.string.purchase_description_chargeable else R.string.purchase_description_free,
        )
    }

    fun systemStatus(metadata: SystemMetadata, resourcesProvider: ResourceTextResolver): RegistrationFeeState =
        RegistrationFeeState(
            metadata.registrationFeeEnabled,
            resourcesProvider.formatText(
                arrayOf(metadata.cityName, metadata.registrationFeeAmount.toString()),
                R.string.product_list_registration_fee,
            ),
        )
}
