/*
 * Binds the about page's views to an AboutViewModel. inflate and bind both build AboutBindingImpl,
 * which looks the views up by id. setModel and setLifecycleOwner both lead to observeModel. Once
 * both are present, observeModel subscribes to the model's three live data and writes them into
 * the views, and each later change rewrites all three. The two may be set in either order, but
 * nothing is drawn until both are set.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.support.BindingAdapters
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.about.AboutViewModel

/**
 * Binding of R.layout.about: the page entries, the version, and the model's system and working
 * hours texts.
 */
abstract class AboutBinding(
    bindingComponent: Any?,
    root: View,
    localFieldCount: Int,
    @JvmField val toolbar: Toolbar,
    @JvmField val systemText: TextView,
    @JvmField val workingHoursText: TextView,
    @JvmField val howItWorks: View,
    @JvmField val termsOfUse: View,
    @JvmField val termsOfPurchase: View,
    @JvmField val termsOfPurchaseTitle: TextView,
    @JvmField val privacyPolicy: View,
    @JvmField val licenses: View,
    @JvmField val versionText: TextView
) : ViewDataBinding(bindingComponent, root, localFieldCount) {

    /**
     * A protected JvmField so that AboutBindingImpl reads it directly; it should be set through
     * setModel, so that observation starts.
     */
    @JvmField protected var model: AboutViewModel? = null

    fun setModel(model: AboutViewModel?) {
        this.model = model
        // AboutBindingImpl overrides invalidateAll to start observing and bind at once.
        invalidateAll()
    }

    fun getModel(): AboutViewModel? = model

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): AboutBinding {
            // Inflates without attaching and adds the view afterwards; attachToParent true with a
            // null container leaves the view detached.
            val view = inflater.inflate(R.layout.about, container, false)
            if (attachToParent) container?.addView(view)
            return AboutBindingImpl(view)
        }

        @JvmStatic
        fun bind(view: View): AboutBinding = AboutBindingImpl(view)
    }
}

class AboutBindingImpl(root: View) : AboutBinding(
    null, root, 3,
    root.findViewById(R.id.toolbar),
    root.findViewById(R.id.system_text),
    root.findViewById(R.id.working_hours_text),
    root.findViewById(R.id.how_it_works),
    root.findViewById(R.id.terms_of_use),
    root.findViewById(R.id.terms_of_purchase),
    root.findViewById(R.id.terms_of_purchase_title),
    root.findViewById(R.id.privacy_policy),
    root.findViewById(R.id.licenses),
    root.findViewById(R.id.version_text)
) {

    init {
        // Tags the root so that the runtime's lookup on that view, such as
        // DataBindingUtil.getBinding, finds this binding.
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
        // With no model set, the views keep their layout defaults.
        val model = model ?: return
        BindingAdapters.setTextWithFormat(systemText, model.systemText.value)
        // Only an explicit true shows the hours; false, or null before any value, hides them.
        BindingAdapters.setVisible(workingHoursText, model.hasWorkingHours.value == true)
        BindingAdapters.setTextWithFormat(workingHoursText, model.workingHoursText.value)
    }

    private var observing = false

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        observeModel()
    }

    override fun invalidateAll() {
        // Replaces the runtime's scheduled rebind, so the views update at once instead of on a
        // later frame.
        observeModel()
    }

    /**
     * Once the model and the lifecycle owner are both set, observes the model's live data with the
     * owner; each change binds the views again. (Bound here rather than through the runtime's
     * pending-rebind scheduling, which these hand-written bindings don't report.)
     */
    private fun observeModel() {
        val owner = lifecycleOwner ?: return
        val sources = model?.let { listOf(it.systemText, it.hasWorkingHours, it.workingHoursText) } ?: return
        // The flag stops repeated calls from adding the observers again; the observers stay tied
        // to the model and owner present at the first call.
        if (!observing) {
            observing = true
            sources.forEach { it.observe(owner) { executeBindings() } }
        }
        // Runs even when observation is already in place, so a newly set model or owner is drawn
        // at once.
        executeBindings()
    }

    override fun hasPendingBindings(): Boolean = false
}
