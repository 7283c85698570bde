/*
 * Adapts a `ResourceTextResolver` into two-int functions that map a resource id and a number to
 * text, one plain and one plural.
 */
package app.currency

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import app.graphql.ResourceTextResolver
import app.graphql.ResourceTextResolver.Companion.resolveText

class ResourceFormatFunction(
    val resourcesProvider: ResourceTextResolver,
) : (Int, Int) -> String {
    override fun invoke(@StringRes stringRes: Int, formatArg: Int): String {
        // -1 means no argument, so the plain text is resolved. Any other value is formatted into
        // the string as its decimal text.
        return if (formatArg == -1) {
            resourcesProvider.resolveText(stringRes)
        } else {
            resourcesProvider.formatText(stringRes, formatArg.toString())
        }
    }
}

class ResourceQuantityFormatFunction(
    val resourcesProvider: ResourceTextResolver,
) : (Int, Int) -> String {
    override fun invoke(@PluralsRes pluralRes: Int, formatArg: Int): String {
        // The number chooses the plural form and is also passed as its format argument.
        return resourcesProvider.quantityText(pluralRes, formatArg, forcePlural = false)
    }
}
