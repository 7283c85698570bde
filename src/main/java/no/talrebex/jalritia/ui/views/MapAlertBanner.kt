package no.talrebex.jalritia.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The banner at the top of the map's control panel; it holds the alert views the layout puts in it.
 */
class MapAlertBanner(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0)
