/*
 * Binds the OBOS panel's views to an ObosViewModel by observing the model's live data directly.
 * inflate inflates the layout detached, adds it to the container when asked, and wraps it in
 * FragmentObosBindingImpl, which finds the eight views by id. The views bind only once both the
 * viewModel property and a lifecycle owner are set, and the two can be set in either order because
 * each setter reaches observeModel. observeModel subscribes to the model's sixteen live data once
 * and then runs executeBindings, and every later change runs executeBindings again to reapply all
 * values.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.partner.obos.ObosViewModel

/**
 * Binding of R.layout.fragment_obos, the OBOS share-day-pass panel: its icon, title, subtitle,
 * summary, status and footer rows follow the view model; the help link opens the help screen.
 */
abstract class FragmentObosBinding(
    root: View,
    @JvmField val icon: ImageView,
    @JvmField val title: TextView,
    @JvmField val subtitle: TextView,
    @JvmField val progress: ProgressBar,
    @JvmField val summary: TextView,
    @JvmField val status: TextView,
    @JvmField val footer: TextView,
    @JvmField val help: TextView
) : ViewDataBinding(null, root, 16) {

    var viewModel: ObosViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentObosBinding {
            // The layout is inflated with attachToParent false so the view can be added by hand
            // below; a null container leaves it unattached whatever the flag says.
            val view = inflater.inflate(R.layout.fragment_obos, container, false)
            if (attachToParent) container?.addView(view)
            return FragmentObosBindingImpl(view)
        }
    }
}

class FragmentObosBindingImpl(root: View) : FragmentObosBinding(
    root,
    root.findViewById(R.id.obos_icon),
    root.findViewById(R.id.obos_title),
    root.findViewById(R.id.obos_subtitle),
    root.findViewById(R.id.obos_progress),
    root.findViewById(R.id.obos_summary),
    root.findViewById(R.id.obos_status),
    root.findViewById(R.id.obos_footer),
    root.findViewById(R.id.obos_help)
) {

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean = false

    /**
     * Returning false means the generic variable path sets nothing, so the model can be set only
     * through the viewModel property.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
        val model = viewModel ?: return
        val context = root.context

        // A null icon resource becomes 0, and a 0 tint is skipped, so any earlier filter stays.
        // The tint is a colour resource id resolved through the context, while titleColor and
        // subtitleColor below are applied as colour values as they stand.
        icon.setImageResource(model.iconRes.value ?: 0)
        model.iconTint.value?.takeIf { it != 0 }?.let { icon.setColorFilter(ContextCompat.getColor(context, it)) }
        title.text = model.titleText.value?.resolve(context)
        model.titleColor.value?.let { title.setTextColor(it) }
        subtitle.text = model.subtitleText.value?.resolve(context)
        model.subtitleColor.value?.let { subtitle.setTextColor(it) }
        progress.visibility = if (model.isLoading.value == true) View.VISIBLE else View.GONE

        // Null counts as false, so the summary and status rows show only when both flags are true.
        val extra = model.showContent.value == true && model.isExtraContentVisible.value == true
        summary.visibility = if (extra) View.VISIBLE else View.GONE
        // The status row shows its status with the extra content; its loading text only while the panel loads.
        val loadingText = model.statusText.value?.stringResId == R.string.ProgressDialogContentLoading
        // For example, when the extra content is shown, the panel is not loading and statusText
        // holds the loading string, the status row is hidden; any other status text, or a loading
        // panel, shows it.
        status.visibility = if (extra && (model.isLoading.value == true || !loadingText)) View.VISIBLE else View.GONE
        summary.text = model.summaryText.value?.resolve(context)
        model.summaryColor.value?.takeIf { it != 0 }?.let { summary.setTextColor(ContextCompat.getColor(context, it)) }
        // A null icon becomes 0, which clears the start drawable.
        summary.setCompoundDrawablesRelativeWithIntrinsicBounds(model.summaryIcon.value ?: 0, 0, 0, 0)
        status.text = model.statusText.value?.resolve(context)

        footer.visibility = if (model.showFooter.value == true) View.VISIBLE else View.GONE
        footer.text = model.footerText.value?.resolve(context)
        model.footerColor.value?.takeIf { it != 0 }?.let { footer.setTextColor(ContextCompat.getColor(context, it)) }
        // The listener is set again on each bind, so a click goes to the model that was bound
        // last.
        help.setOnClickListener { model.onHelpClicked() }
    }

    private var observing = false

    /**
     * super runs first so that observeModel can read the new owner.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        observeModel()
    }

    /**
     * This does not call through to the runtime's invalidation; instead the views bind right away
     * once the model and the owner are both there.
     */
    override fun invalidateAll() {
        observeModel()
    }

    /**
     * Once the model and the lifecycle owner are both set, observes the model's live data with the
     * owner; each change binds the views again. (Bound here rather than through the runtime's
     * pending-rebind scheduling, which these hand-written bindings don't report.)
     */
    private fun observeModel() {
        val owner = lifecycleOwner ?: return
        val sources = viewModel?.let { listOf(it.iconRes, it.iconTint, it.titleText, it.titleColor, it.subtitleText, it.subtitleColor, it.isLoading, it.showContent, it.isExtraContentVisible, it.summaryText, it.summaryColor, it.summaryIcon, it.statusText, it.footerText, it.footerColor, it.showFooter) } ?: return
        // Observers are added on the first call that has both an owner and a model; every later
        // call only rebinds the views once.
        if (!observing) {
            observing = true
            sources.forEach { it.observe(owner) { executeBindings() } }
        }
        executeBindings()
    }

    /**
     * Nothing is ever pending, because every change binds at once.
     */
    override fun hasPendingBindings(): Boolean = false
}
