package domain

import android.content.Context

class TextWithFormat(
    val stringResId: Int = 0,
    val args: Array<String> = emptyArray(),
    val text: String? = null
) {

    /** A string resource without arguments. */
    constructor(res: Int) : this(res, emptyArray())

    /** A string resource with its format arguments given one by one. */
    constructor(res: Int, vararg formatArgs: Any?) : this(res, formatArgs.map { it.toString() }.toTypedArray())

    /** A plain text. */
    constructor(message: String?) : this(0, emptyArray(), message)

    companion object {
        /** A string resource without arguments. */
        @JvmStatic
        fun id(res: Int): TextWithFormat = TextWithFormat(res)

        /** A plain text. */
        @JvmStatic
        fun text(text: String?): TextWithFormat = TextWithFormat(text = text)
    }

    // A non-blank text wins over the string resource
    fun resolve(context: Context): String {
        val text = text
        // With neither a non-blank text nor a resource id, the result is an empty string.
        if (text == null || text.isBlank()) {
            return if (stringResId == 0) {
                ""
            } else {
                context.getString(stringResId, *args)
            }
        }
        return text
    }

    /**
     * Arrays compare by identity, so args is compared by content; hashCode uses contentHashCode to
     * stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TextWithFormat

        if (text != other.text) return false
        if (stringResId != other.stringResId) return false
        if (!args.contentEquals(other.args)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + stringResId
        result = 31 * result + args.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "TextWithFormat(stringResId=$stringResId, args=${args.contentToString()}, text=$text)"
    }
}

/** This string resource id as a [TextWithFormat] without arguments. */
fun Int.asTextWithFormat(): TextWithFormat = TextWithFormat(this)
