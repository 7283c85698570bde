package no.talrebex.jalritia.ui.profile

import android.view.View

/** The profile screen's views: the root layout ([first]) and the offline status text ([second]). */
class ProfileHolder(val first: View, @Suppress("UNUSED_PARAMETER") kind: Int, val second: View)
