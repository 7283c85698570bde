package app.currency

import app.graphql.ResourceTextResolver

/**
 * [text] with each underscore-separated part capitalised, as [String.underscoreToWords].
 */
fun underscoreToWords(text: String): String = text.underscoreToWords()

/**
 * The string [resId] formatted with [args].
 */
fun ResourceTextResolver.formatText(resId: Int, vararg args: String): String = formatText(arrayOf(*args), resId)

/**
 * The plural [id] for [count], with [count] as its format argument ([forcePlural] is not used).
 */
fun ResourceTextResolver.quantityText(id: Int, count: Int, forcePlural: Boolean): String =
    quantityText(id, count, showCount = true)
