/*
 * Wraps the imported dpToPx and setTextSizeFromResource extensions as plain top-level functions
 * and passes each argument through unchanged.
 */
package no.talrebex.jalritia.ui.custom

import android.content.Context
import android.widget.TextView
import app.currency.dpToPx as toPx
import app.currency.setTextSizeFromResource as textSize

// Plain-call forms of the view helpers, as the views of this package call them.
fun dpToPx(dp: Int, context: Context): Int = dp.toPx(context)

fun setTextSizeFromResource(view: TextView, size: Int) = view.textSize(size)
