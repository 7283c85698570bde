package no.talrebex.jalritia.ui.views

import android.content.Context
import app.currency.dpToPx as toPx

// Plain-call form of the dp converter, as the views of this package call it.
fun dpToPx(dp: Int, context: Context): Int = dp.toPx(context)
