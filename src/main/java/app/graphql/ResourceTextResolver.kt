/*
 * Resolves Android string and plural resources through a Context. Static and extension helpers
 * format a resource either with no arguments or with string arguments.
 */
package app.graphql

import android.content.Context

class ResourceTextResolver(val context: Context) {

    fun quantityText(id: Int, count: Int, showCount: Boolean): String {
        // count picks the plural form. The format argument is count as an Int when showCount is
        // true, and its string form otherwise.
        val text = context.resources.getQuantityString(id, count, if (showCount) count else count.toString())
        return text
    }

    fun formatText(args: Array<String>, resId: Int): String {
        return context.getString(resId, *args)
    }

    fun formatText(resId: Int, vararg args: String): String = formatText(arrayOf(*args), resId)

    companion object {
        /** The text of resId through resolver, called in the static form. */
        @JvmName("resolveTextOf")
        fun resolveText(resolver: ResourceTextResolver, resId: Int): String = resolver.formatText(arrayOf(), resId)

        fun ResourceTextResolver.resolveText(resId: Int): String {
            return formatText(arrayOf(), resId)
        }

        fun ResourceTextResolver.resolveText(resId: Int, vararg args: String): String = formatText(arrayOf(*args), resId)
    }
}
