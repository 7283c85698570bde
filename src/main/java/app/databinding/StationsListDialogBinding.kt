/*
 * Holds the station list dialog's toolbar, tabs and ViewPager2, found by id in the inflated
 * stations_list_dialog layout, as a plain view binding with no variables or rebinding. getRoot
 * returns the view the inflater returned.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import no.talrebex.jalritia.R

/**
 * View binding of layout stations_list_dialog: toolbar, tabs and the pages of the station list.
 */
class StationsListDialogBinding private constructor(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val tabLayout: TabLayout,
    @JvmField val viewPager: ViewPager2,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StationsListDialogBinding {
            // The private constructor makes this inflate the only way to get a binding, so every
            // instance has its views looked up from a freshly inflated layout.
            val root = inflater.inflate(R.layout.stations_list_dialog, parent, attachToParent)
            return StationsListDialogBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.tab_layout),
                root.findViewById(R.id.view_pager),
            )
        }
    }
}
