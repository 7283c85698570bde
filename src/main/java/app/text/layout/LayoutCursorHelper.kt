/*
 * Finds the x position of a text cursor in an Android Layout, treating offsets that sit on a line
 * boundary specially. The constructor splits the text into paragraphs at newlines. Bidi analysis
 * of each paragraph is then computed lazily on first use and kept, reusing one scratch char buffer
 * between calls. getCursorX picks the line, gets the paragraph's Bidi, narrows it to the line's
 * visible characters and walks the runs in visual order to choose a line edge or a neighbouring
 * run's boundary. skipWhitespaceBack trims trailing whitespace for both the visible end and for
 * offsets past it.
 */
package app.text.layout

import android.text.Layout
import android.text.TextUtils
import java.text.Bidi

/**
 * Computes horizontal cursor positions on a [Layout].
 *
 * Offsets that fall on a line boundary are resolved against the [Bidi] runs of
 * their paragraph; those results are cached per paragraph.
 */
internal class LayoutCursorHelper(private val layout: Layout) {

    /** End offset of each paragraph, just past its newline or at the end of the text. */
    private val paragraphEnds: List<Int>
    /**
     * Indexed by paragraph. A null entry means the paragraph needs no reordering, so bidiComputed
     * tells a cached null apart from one not yet computed.
     */
    private val bidiCache: MutableList<Bidi?>
    private val bidiComputed: BooleanArray
    /**
     * Scratch buffer shared between calls; it is replaced only when too small for a paragraph.
     */
    private var charBuffer: CharArray? = null

    /**
     * For "ab\ncd" this yields [3, 5]; for "ab\n" it yields [3]; for empty text it yields [0], so
     * there is always at least one paragraph.
     */
    init {
        val ends = ArrayList<Int>()
        var index = 0
        while (true) {
            val hit = layout.text.indexOf('\n', index)
            val paraEnd = if (hit < 0) layout.text.length else hit + 1
            ends.add(paraEnd)
            if (paraEnd < layout.text.length) {
                index = paraEnd
            } else {
                break
            }
        }
        paragraphEnds = ends
        bidiCache = MutableList<Bidi?>(paragraphEnds.size) { null }
        bidiComputed = BooleanArray(paragraphEnds.size)
    }

    /**
     * Horizontal pixel x of the cursor at [offset].
     *
     * When [ignoreLeadingSpacesAtStartOfLine] is false, this is exactly the platform
     * [Layout.getPrimaryHorizontal]/[Layout.getSecondaryHorizontal] call. When true,
     * an offset at the start of a line is attributed to the previous line, and an
     * offset on a line boundary is placed using the bidi runs of its line.
     */
    fun getCursorX(offset: Int, usePrimary: Boolean, ignoreLeadingSpacesAtStartOfLine: Boolean): Float {
        if (!ignoreLeadingSpacesAtStartOfLine) {
            return if (usePrimary) layout.getPrimaryHorizontal(offset) else layout.getSecondaryHorizontal(offset)
        }

        // An offset equal to its line's start is moved to the previous line, so a boundary offset
        // counts as the end of the earlier line.
        val line = when {
            offset <= 0 -> 0
            offset >= layout.text.length -> layout.lineCount - 1
            else -> {
                var l = layout.getLineForOffset(offset)
                val lineStart = layout.getLineStart(l)
                val lineEnd = layout.getLineEnd(l)
                if (lineStart == offset || lineEnd == offset) {
                    l = when {
                        lineStart == offset -> if (ignoreLeadingSpacesAtStartOfLine) l - 1 else l
                        !ignoreLeadingSpacesAtStartOfLine -> l + 1
                        else -> l
                    }
                }
                l
            }
        }

        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)

        // Offsets inside a line are not ambiguous, so the platform result is used.
        if (offset != lineStart && offset != lineEnd) {
            return if (usePrimary) layout.getPrimaryHorizontal(offset) else layout.getSecondaryHorizontal(offset)
        }
        if (offset == 0 || offset == layout.text.length) {
            return if (usePrimary) layout.getPrimaryHorizontal(offset) else layout.getSecondaryHorizontal(offset)
        }

        // Trace for ends [3, 5]: offset 3 is found at index 0, giving paragraph 1; offset 4 is
        // missing with insertion point 1, giving paragraph 1; offset 2 gives paragraph 0.
        val rawParagraph = paragraphEnds.binarySearch(offset)
        val paragraph = if (rawParagraph >= 0) rawParagraph + 1 else -(rawParagraph + 1)
        // An offset that is exactly a paragraph end is taken back into the paragraph it closes, so
        // offset 3 above uses paragraph 0.
        val paragraphEnd = if (ignoreLeadingSpacesAtStartOfLine && paragraph > 0 && offset == paragraphEnds[paragraph - 1]) {
            paragraph - 1
        } else {
            paragraph
        }

        // The direction is read from the paragraph's first line.
        var isRtlParagraph =
            layout.getParagraphDirection(
                layout.getLineForOffset(if (paragraphEnd == 0) 0 else paragraphEnds[paragraphEnd - 1]),
            ) == Layout.DIR_RIGHT_TO_LEFT
        // Trailing whitespace is left out of the line's runs.
        val visibleEnd = skipWhitespaceBack(lineEnd)

        val paragraphStart = if (paragraphEnd == 0) 0 else paragraphEnds[paragraphEnd - 1]
        val lineStartWithinParagraph = lineStart - paragraphStart
        val visibleEndWithinParagraph = visibleEnd - paragraphStart
        val paragraphBidi = if (bidiComputed[paragraphEnd]) {
            bidiCache[paragraphEnd]
        } else {
            val start = if (paragraphEnd == 0) 0 else paragraphEnds[paragraphEnd - 1]
            val limit = paragraphEnds[paragraphEnd]
            val count = limit - start
            var buffer = charBuffer
            if (buffer == null || buffer.size < count) {
                buffer = CharArray(count)
            }
            TextUtils.getChars(layout.text, start, limit, buffer, 0)
            // Text that needs no bidi handling, or that analyses to a single run, is cached as
            // null.
            val parsed = if (Bidi.requiresBidi(buffer, 0, count)) {
                val dir = layout.getParagraphDirection(
                    layout.getLineForOffset(if (paragraphEnd == 0) 0 else paragraphEnds[paragraphEnd - 1]),
                )
                Bidi(
                    buffer, 0, null, 0, count,
                    if (dir == Layout.DIR_RIGHT_TO_LEFT) Bidi.DIRECTION_RIGHT_TO_LEFT else Bidi.DIRECTION_LEFT_TO_RIGHT,
                )
                    .takeUnless { it.runCount == 1 }
            } else {
                null
            }
            bidiCache[paragraphEnd] = parsed
            bidiComputed[paragraphEnd] = true
            // A buffer handed to a Bidi is not kept for reuse.
            charBuffer = if (parsed == null) buffer else if (buffer === charBuffer) null else charBuffer
            parsed
        }

        // Offsets are made paragraph-relative; the resulting run offsets are relative to the line
        // start.
        val lineBidi = paragraphBidi?.createLineBidi(lineStartWithinParagraph, visibleEndWithinParagraph)
        var effectiveOffset = offset
        // With a left-to-right paragraph, primary cursor and offset at line end, the flag flips
        // twice and stays false, so the right edge is returned.
        if (lineBidi == null) {
            if (usePrimary || isRtlParagraph == layout.isRtlCharAt(lineStart)) {
                isRtlParagraph = !isRtlParagraph
            }
            if (effectiveOffset != lineStart) {
                isRtlParagraph = !isRtlParagraph
            }
            return if (isRtlParagraph) layout.getLineLeft(line) else layout.getLineRight(line)
        }

        // A single-run line is resolved the same way as a line with no bidi data.
        if (lineBidi.runCount == 1) {
            if (usePrimary || isRtlParagraph == layout.isRtlCharAt(lineStart)) {
                isRtlParagraph = !isRtlParagraph
            }
            if (effectiveOffset != lineStart) {
                isRtlParagraph = !isRtlParagraph
            }
            return if (isRtlParagraph) layout.getLineLeft(line) else layout.getLineRight(line)
        }

        val runCount = lineBidi.runCount
        // Run bounds are shifted back to absolute text offsets, and an odd level marks a
        // right-to-left run.
        val runs = Array(runCount) { i ->
            BidiRun(
                start = lineBidi.getRunStart(i) + lineStart,
                end = lineBidi.getRunLimit(i) + lineStart,
                isRtl = lineBidi.getRunLevel(i) % 2 == 1,
            )
        }
        // Reorders the runs array in place, from their levels, into visual left-to-right order.
        Bidi.reorderVisually(ByteArray(lineBidi.runCount) { i -> lineBidi.getRunLevel(i).toByte() }, 0, runs, 0, runs.size)

        // At the line start, the run that starts here is located; unless it sits at the visual
        // edge in the chosen direction, the cursor goes to the start of its left or right
        // neighbour.
        if (effectiveOffset == lineStart) {
            var match = -1
            for (i in runs.indices) {
                if (runs[i].start == effectiveOffset) {
                    match = i
                    break
                }
            }
            val runAtOffset = runs[match]
            if (!usePrimary) {
                if (isRtlParagraph == runAtOffset.isRtl) isRtlParagraph = !isRtlParagraph
            } else {
                isRtlParagraph = !isRtlParagraph
            }
            // The visually first or last run returns the matching line edge instead of indexing
            // past the array.
            if (match == 0 && isRtlParagraph) return layout.getLineLeft(line)
            if (match == runs.size - 1 && !isRtlParagraph) return layout.getLineRight(line)
            return if (isRtlParagraph) {
                layout.getPrimaryHorizontal(runs[match - 1].start)
            } else {
                layout.getPrimaryHorizontal(runs[match + 1].start)
            }
        }

        // Offsets inside trailing whitespace are pulled back so they can match a run end.
        if (effectiveOffset > visibleEnd) {
            effectiveOffset = skipWhitespaceBack(effectiveOffset)
        }

        // Matches the run that ends at the offset and uses its neighbour's end, mirroring the
        // line-start case.
        var match = -1
        for (i in runs.indices) {
            if (runs[i].end == effectiveOffset) {
                match = i
                break
            }
        }
        val runAtOffset = runs[match]
        if (!usePrimary) {
            if (isRtlParagraph != runAtOffset.isRtl) isRtlParagraph = !isRtlParagraph
        }
        if (match == 0 && isRtlParagraph) return layout.getLineLeft(line)
        if (match == runs.size - 1 && !isRtlParagraph) return layout.getLineRight(line)
        return if (isRtlParagraph) {
            layout.getPrimaryHorizontal(runs[match - 1].end)
        } else {
            layout.getPrimaryHorizontal(runs[match + 1].end)
        }
    }

    /**
     * Steps back over space, newline, U+1680, U+2000–U+200A except the figure space U+2007, U+205F
     * and U+3000. It returns the offset just after the last other character, or 0; for "ab  " at 4
     * it returns 2.
     */
    fun skipWhitespaceBack(offset: Int): Int {
        var result = offset
        while (result > 0) {
            val char = layout.text[result - 1]
            if (char != ' ' && char != '\n' && char != '\u1680' &&
                (char < '\u2000' || char >= '\u200b' || char == '\u2007') && char != '\u205f' && char != '\u3000'
            ) {
                return result
            }
            result--
        }
        return result
    }

}
