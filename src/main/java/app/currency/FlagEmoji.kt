/*
 * Builds the regional indicator symbol for one letter. Two symbols side by side, one per letter of
 * a region code, make up a flag.
 */
package app.currency

/**
 * Regional indicator symbols: two of them, for the letters of an ISO region code, show a flag.
 */
object FlagEmoji {

    private const val REGIONAL_INDICATOR_A = 0x1F1E6

    /**
     * The regional indicator symbol for [letter] (A-Z, either case).
     */
    fun fromLetter(letter: Char): String {
        // Offsets from the A indicator. For example, 'n' becomes 'N', which is 13 past 'A', giving
        // 0x1F1E6 + 13 = 0x1F1F3. The code point lies above 0xFFFF, so the string is a surrogate
        // pair of two chars.
        val codePoint = REGIONAL_INDICATOR_A + (letter.uppercaseChar() - 'A')
        return String(Character.toChars(codePoint))
    }
}
