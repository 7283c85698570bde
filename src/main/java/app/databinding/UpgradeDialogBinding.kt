/*
 * Finds the upgrade dialog's title, warning icon, text and primary button once at inflation and
 * exposes them along with the root. Unlike the data bindings in this package, it holds no
 * variables and never rebinds.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import no.talrebex.jalritia.R

/**
 * View binding of layout dialog_upgrade: title, warning icon, text and the primary button.
 */
class UpgradeDialogBinding private constructor(
    private val rootView: View,
    @JvmField val tvTitle: TextView,
    @JvmField val ivWarning: ImageView,
    @JvmField val tvText: TextView,
    @JvmField val primaryTextBtn: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean = false): UpgradeDialogBinding {
            val root = inflater.inflate(R.layout.dialog_upgrade, parent, attachToParent)
            return UpgradeDialogBinding(
                root,
                root.findViewById(R.id.tv_title),
                root.findViewById(R.id.iv_warning),
                root.findViewById(R.id.tv_text),
                root.findViewById(R.id.primary_text_btn),
            )
        }
    }
}
