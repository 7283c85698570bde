/*
 * A hand-written view binding. inflate builds the consent form layout without attaching it and
 * looks up its six child views by id. The views are then held as public fields for Java and Kotlin
 * callers. A missing id fails at construction, because each field is non-null.
 */
package app.consent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import no.talrebex.jalritia.R

/**
 * View binding of layout/consent_form.xml: a title, a warning icon, a text and three buttons.
 */
class AtmFormViews private constructor(
    private val rootView: View,
    @JvmField val tvTitle: TextView,
    @JvmField val ivWarning: ImageView,
    @JvmField val tvText: TextView,
    @JvmField val primaryImageBtn: ImageButton,
    @JvmField val primaryTextBtn: Button,
    @JvmField val secondaryBtn: Button,
) : ViewBinding {

    /**
     * The root is the inflated layout itself, not the container.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): AtmFormViews {
            // attachToRoot is false, so the caller or the fragment framework adds the root to the
            // container.
            val root = inflater.inflate(R.layout.consent_form, container, false)
            return AtmFormViews(
                root,
                root.findViewById(R.id.tv_title),
                root.findViewById(R.id.iv_warning),
                root.findViewById(R.id.tv_text),
                root.findViewById(R.id.primary_image_btn),
                root.findViewById(R.id.primary_text_btn),
                root.findViewById(R.id.secondary_btn),
            )
        }
    }
}
