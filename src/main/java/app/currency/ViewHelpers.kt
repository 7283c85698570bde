/*
 * Plain top-level forms of context and view extension helpers, so callers pass the receiver as an
 * argument; each one forwards straight to its extension. CurrencyFormatter is another name for
 * ZlotyFormatter.
 */
package app.currency

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * Java-style forms of the helpers in AppUtilsKt.kt, as their callers call them.
 */
fun getInputMethodManager(context: Context): InputMethodManager = context.inputMethodManager

/**
 * The JVM name keeps this extension apart from the top-level getInputMethodManager(Context), which
 * would compile to the same static signature.
 */
@JvmName("inputMethodManagerOf")
fun Context.getInputMethodManager(): InputMethodManager = inputMethodManager

fun hideKeyboard(inputMethodManager: InputMethodManager, windowToken: IBinder) {
    inputMethodManager.hideKeyboard(windowToken)
}

fun setDrawables(textView: TextView, drawables: Array<CompoundDrawable>) {
    textView.setCompoundDrawablesByState(*drawables)
}

fun applyCompoundDrawables(textView: TextView, drawables: Array<CompoundDrawable>) {
    textView.setCompoundDrawablesByState(*drawables)
}

/**
 * The currency formatter is the złoty formatter.
 */
typealias CurrencyFormatter = ZlotyFormatter
