/*
 * Shared helpers that the onboarding bindings use to inflate their layouts and tie views to
 * LiveData. Each bind helper registers an observer bound to the given lifecycle owner, so updates
 * stop once that owner is destroyed. The two-way helpers also add a view listener that writes back
 * to the MutableLiveData. Equality checks on both sides stop a write in one direction from echoing
 * back through the other.
 */
package app.databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * What the generated code of the onboarding layouts' bindings does: inflate a layout, and keep
 * views and view-model values in step (two-way for inputs).
 */
internal object OnboardingBindingSupport {

    fun inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): View {
        // Inflating unattached and adding the view by hand means the returned view is always the
        // layout's own root, even when attachToParent is true, so callers can look up its views by
        // id; with a null parent nothing is added.
        val root = inflater.inflate(layoutId, parent, false)
        if (attachToParent) parent?.addView(root)
        return root
    }

    /** The text of [view] and [value], both ways. */
    fun bindText(view: TextView, value: MutableLiveData<String>, owner: LifecycleOwner) {
        // A null value shows as empty text. Equal text is not set again, because setting it would
        // fire the watcher below and write the same value back.
        value.observe(owner) { text ->
            if (view.text.toString() != (text ?: "")) view.text = text
        }
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // Only a real change is written, so the observer above does not run again for text
                // it has just set.
                if (value.value != text) value.value = text
            }
        })
    }

    /** The checked state of [view] and [value], both ways. */
    fun bindChecked(view: CompoundButton, value: MutableLiveData<Boolean>, owner: LifecycleOwner) {
        // A null value counts as unchecked.
        value.observe(owner) { checked ->
            if (view.isChecked != (checked == true)) view.isChecked = checked == true
        }
        view.setOnCheckedChangeListener { _, checked ->
            if (value.value != checked) value.value = checked
        }
    }

    fun bindShownText(view: TextView, value: LiveData<String>, owner: LifecycleOwner) {
        value.observe(owner) { view.text = it }
    }

    fun bindEnabled(view: View, value: LiveData<Boolean>, owner: LifecycleOwner) {
        value.observe(owner) { view.isEnabled = it == true }
    }

    fun bindVisible(view: View, value: LiveData<Boolean>, owner: LifecycleOwner) {
        // A null or false value uses GONE, so the hidden view takes no layout space.
        value.observe(owner) { view.visibility = if (it == true) View.VISIBLE else View.GONE }
    }
}
