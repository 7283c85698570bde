/*
 * Wraps ContextCompat.getColorStateList, swapping its argument order and asserting a non-null
 * result.
 */
package no.talrebex.jalritia.ui.views

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

/**
 * Colour state lists from resources (the resource id comes first).
 */
object ColorStateLists {

    /**
     * The !! throws NullPointerException if ContextCompat returns null for the resource.
     */
    fun fromResource(colorResId: Int, context: Context): ColorStateList =
        ContextCompat.getColorStateList(context, colorResId)!!

    /** The name the vehicle description view uses for [fromResource]. */
    fun getColorStateList(colorResId: Int, context: Context): ColorStateList = fromResource(colorResId, context)
}
