/*
 * Looks up the main layout's containers and debug switches once, from the DrawerLayout the layout
 * inflates to. It hands that root to setContentView through getRoot.
 */
package no.talrebex.jalritia.ui.main

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import no.talrebex.jalritia.R

/**
 * The views of activity_main that the main screen and its handlers use.
 */
class MainActivityBinding private constructor(
    val drawerLayout: DrawerLayout,
) : ViewBinding {

    /**
     * Each id must exist in activity_main; a missing view makes the non-null property fail its
     * null check while the binding is built.
     */
    val mainContainer: FrameLayout = drawerLayout.findViewById(R.id.mainContainer)
    val bannerContainer: FrameLayout = drawerLayout.findViewById(R.id.bannerContainer)
    val fullscreenContainer: FrameLayout = drawerLayout.findViewById(R.id.fullscreenContainer)
    /**
     * The nested binding takes the debug menu's LinearLayout and looks its switches up inside that
     * view only.
     */
    val debugMenu = DebugMenuBinding(drawerLayout.findViewById(R.id.debugMenu))

    override fun getRoot(): View = drawerLayout

    /**
     * The drawer's debug switches.
     */
    class DebugMenuBinding(val root: LinearLayout) {
        val showStationPolygons: SwitchCompat = root.findViewById(R.id.showStationPolygons)
        val showCityLimitsPolygon: SwitchCompat = root.findViewById(R.id.showCityLimitsPolygon)
        val showUnlockDiagnostics: SwitchCompat = root.findViewById(R.id.showUnlockDiagnostics)
    }

    companion object {
        /**
         * Inflated with no parent and attachToRoot false, so the root gets its layout params only
         * when setContentView attaches it. The layout's root must be a DrawerLayout for the cast
         * to succeed.
         */
        fun inflate(inflater: LayoutInflater): MainActivityBinding =
            MainActivityBinding(inflater.inflate(R.layout.activity_main, null, false) as DrawerLayout)
    }
}
