/*
 * Builds the profile edit screen's binding and keeps its four text inputs in step, both ways, with
 * the model's input LiveData. ProfileEditBindingImpl finds the views by id. Setting either model
 * or the lifecycle owner ends in executeBindings, which waits until both are present and then
 * attaches an observer and a text listener to each input pair exactly once. The gender spinner is
 * only exposed, under two names, and is not bound here.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.edit.ProfileEditViewModel

/**
 * Binding of R.layout.profile_edit: the toolbar, the gender spinner, and the text inputs kept in
 * step with the model's inputs both ways.
 */
abstract class ProfileEditBinding(
    bindingComponent: Any?,
    root: View,
    localFieldCount: Int,
    @JvmField val toolbar: Toolbar,
    @JvmField val nameInput: EditText,
    @JvmField val emailInput: EditText,
    @JvmField val yearOfBirthInput: EditText,
    @JvmField val postalCodeInput: EditText,
    @JvmField val genderSpinner: Spinner
) : ViewDataBinding(bindingComponent, root, localFieldCount) {

    /** The gender spinner under the name the profile edit callbacks use. */
    val genderPicker: Spinner get() = genderSpinner

    /**
     * Setting the model runs executeBindings at once through invalidateAll. Listeners are attached
     * at most once, so a model set after the first complete bind is not wired.
     */
    var model: ProfileEditViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): ProfileEditBinding {
            val view = inflater.inflate(R.layout.profile_edit, container, false)
            if (attachToParent) container?.addView(view)
            return ProfileEditBindingImpl(view)
        }

        @JvmStatic
        fun bind(view: View): ProfileEditBinding = ProfileEditBindingImpl(view)
    }
}

class ProfileEditBindingImpl(root: View) : ProfileEditBinding(
    null, root, 4,
    root.findViewById(R.id.toolbar),
    root.findViewById(R.id.name_input),
    root.findViewById(R.id.email_input),
    root.findViewById(R.id.year_of_birth_input),
    root.findViewById(R.id.postal_code_input),
    root.findViewById(R.id.gender_spinner)
) {

    /**
     * Set on the first complete bind and never cleared, so repeated invalidations or owner changes
     * add no duplicate observers or text watchers.
     */
    private var listenersSet = false

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // This covers the case where the model is set before the owner: the earlier attempt
        // returned early because there was no owner.
        executeBindings()
    }

    /**
     * Once the model and the lifecycle owner are both set, keeps each text input and its model
     * input in step both ways: the model's value is shown, and typing sets the model's value.
     */
    override fun executeBindings() {
        val model = model ?: return
        val owner = lifecycleOwner ?: return
        if (listenersSet) return
        listenersSet = true
        listOf(
            nameInput to model.nameInput,
            emailInput to model.emailInput,
            yearOfBirthInput to model.yearOfBirthInput,
            postalCodeInput to model.postalCodeInput
        ).forEach { (view, data) ->
            data.observe(owner) { value ->
                val text = value ?: ""
                // The comparison stops a model update from resetting text the user has just typed,
                // which would also fire the watcher again.
                if (view.text.toString() != text) view.setText(text)
            }
            bindInput(view, data)
        }
    }

    private fun bindInput(view: EditText, data: MutableLiveData<String>) {
        view.doAfterTextChanged { editable ->
            val text = editable?.toString() ?: ""
            // Writing only real changes keeps the observer above from running for the value just
            // typed.
            if (data.value != text) data.value = text
        }
    }

    override fun invalidateAll() {
        executeBindings()
    }

    /**
     * Always false: binding happens directly in the setters and setLifecycleOwner rather than
     * through a pending rebind.
     */
    override fun hasPendingBindings(): Boolean = false
}
