package app.currency

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * The side of a TextView a compound drawable stands on; the order is the one of
 * setCompoundDrawablesRelative (start, top, end, bottom).
 */
enum class DrawableGravity { START, TOP, END, BOTTOM }

/**
 * Width and height in pixels.
 */
data class ImageSize(val width: Int, val height: Int)

/**
 * One compound drawable of a TextView: the drawable, an optional size and tint, and its side.
 */
data class CompoundDrawable(
    val drawable: Drawable?,
    val size: ImageSize?,
    val tint: ColorStateList?,
    val gravity: DrawableGravity,
)
