package app.support

import android.view.inputmethod.ExtractedText
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Returns this element if its key is [key], else null.
 */
fun CoroutineContext.Element.getElement(key: CoroutineContext.Key<*>): CoroutineContext.Element? {
    return if (this.key == key) this else null
}

/**
 * Returns an empty context if this element has the given key, else this element.
 */
fun CoroutineContext.Element.withoutKey(key: CoroutineContext.Key<*>): CoroutineContext {
    return if (this.key == key) EmptyCoroutineContext else this
}

/**
 * Returns the context made of this element plus [context].
 */
fun CoroutineContext.Element.plusContext(context: CoroutineContext): CoroutineContext {
    return this.plus(context)
}

/**
 * Converts text field value to standard Android [ExtractedText].
 */
fun TextFieldValue.toExtractedText(): ExtractedText {
    val inputType = ExtractedText()

    inputType.text = this.text
    // Offsets are absolute because the whole text is sent from index 0, so the selection below
    // needs no shifting.
    inputType.startOffset = 0
    inputType.partialEndOffset = this.text.length
    inputType.partialStartOffset = -1 // -1 means full text
    inputType.selectionStart = this.selection.start
    inputType.selectionEnd = this.selection.end
    // Only text with no newline gets FLAG_SINGLE_LINE, so empty text counts as single-line.
    inputType.flags = if (!this.text.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0

    return inputType
}
