package no.talrebex.jalritia.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The banner above the map's controls that holds the current alert (the map screen's binding
 * keeps it as controlPanelTop).
 */
class MapAlertBanner(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs)
