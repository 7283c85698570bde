/*
 * A single-line text view that shows a vehicle's title, sometimes followed by its subtitle in
 * brackets, with a tinted icon at the start. The constructor reads a text color and an icon tint
 * from styled attributes, then applies the theme's text view style and fixes padding, ellipsizing,
 * gravity and size. setData later sets the enabled state, the text and the icon, and tints the
 * icon with the tint read during construction.
 */
package no.talrebex.jalritia.ui.custom

import app.currency.dpToPx
import app.currency.setTextSizeFromResource
import app.graphql.ResourceIds
import app.renrilia.VehicleDescriptionViewState
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import no.talrebex.jalritia.ui.views.ColorStateLists as ContextUtils
import androidx.core.content.ContextCompat as DrawableUtils
import no.talrebex.jalritia.R

class VehicleDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, 0) {

    /**
     * Default icon tint. init replaces it when index 1 of the styled attributes holds a color
     * list, and setData applies it to every icon it sets.
     */
    private var iconTintList: ColorStateList = ContextUtils.getColorStateList(R.color.primary, context)

    init {
        // set default colors in case color list missing in styleable
        var textTint = ContextUtils.getColorStateList(R.color.primary_dark, context)

        // read text and icon colors from the styled attributes
        context.theme.obtainStyledAttributes(attrs, ResourceIds.buttonStyleIds, 0, 0).run {
            try {
                // getColorStateList returns null when the attribute is unset, so the primary_dark
                // default stays.
                textTint = getColorStateList(0) ?: textTint
                setTextColor(textTint!!)
                iconTintList = getColorStateList(1) ?: iconTintList
            } finally {
                // recycle runs in finally, so the typed array is released even when reading an
                // attribute throws.
                recycle()
            }
        }

        // apply the text appearance of the theme's textViewStyle
        context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.textViewStyle)).run {
            try {
                // -1 marks a theme without a textViewStyle, and then no appearance is applied.
                val textAppearanceId = getResourceId(0, -1)
                if (textAppearanceId != -1) {
                    setTextAppearance(textAppearanceId)
                }
            } finally {
                recycle()
            }
        }

        // single line with the icon at the start
        compoundDrawablePadding = dpToPx(8, context)
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        maxLines = 1
        // This runs after setTextAppearance, so this size wins over any size the appearance sets.
        setTextSizeFromResource(this, R.dimen.text_medium)
    }

    fun setData(data: VehicleDescriptionViewState) {
        // set state
        isEnabled = data.isActive

        // set text
        var text = data.title
        // A blank title shows "?" and drops the subtitle. A title "Bike 12" with the visible
        // subtitle "A" shows "Bike 12 (A)".
        if (text.isBlank()) {
            text = "?"
        } else if (data.isSubtitleVisible) {
            text += " ("
            text += data.subtitle
            text += ")"
        }
        setText(text)

        // set icon
        data.iconResId.let {
            // Resource id 0 means no icon. The drawables are cleared because an earlier call may
            // have set one.
            if (it == 0) {
                setCompoundDrawablesRelative(null, null, null, null)
            } else {
                // mutate keeps the bounds and tint off the drawable shared from resources. If no
                // drawable is found, null reaches the next call and the start icon is cleared.
                // Bounds are set here because setCompoundDrawablesRelative uses the drawable's own
                // bounds.
                DrawableUtils.getDrawable(context, it)?.mutate()?.apply {
                    val iconSize = context.resources.getDimensionPixelSize(R.dimen.size_2dp_2)
                    setBounds(0, 0, iconSize, iconSize)
                    setTintList(iconTintList)
                }.let {
                    setCompoundDrawablesRelative(it, null, null, null)
                }
            }
        }
    }
}
