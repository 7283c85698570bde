/*
 * Two fragments share the activity's ReportDamageViewModel: one lists the damage types and sends
 * the report, the other edits the free-text custom entry. The list fragment hands itself to its
 * adapter as the row listener. A predefined row toggles through onPredefinedDamageTypeClicked, and
 * the custom row adds the input screen over the list on the back stack. Every edit goes through
 * updateDamageType with a function from the old entry to the new one, and the list redraws
 * whenever damageTypes emits. A successful report pops the list screen.
 */
package app.damage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.CustomDamageType
import no.talrebex.jalritia.model.DamageType
import no.talrebex.jalritia.model.PredefinedDamageType
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel
import java.util.Locale

/**
 * The report damage screen (layout fragment_report_damage): the vehicle's damage types from the
 * server, the custom entry first, and the report button. It is also the listener of its list's
 * rows: a predefined row toggles its check, the custom row opens CustomDamageInput.
 */
class DamageTypeItemListener : Fragment() {

    /**
     * Scoped to the activity, so this screen and CustomDamageInput see the same selections and the
     * same custom text.
     */
    val viewModel: ReportDamageViewModel by activityViewModels()

    /**
     * Built once with the fragment itself, so it lives as long as the fragment, and onViewCreated
     * only reattaches it to each new view.
     */
    private val adapter = DamageTypeAdapter(this, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_report_damage, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing keys fall back to empty ids; with no arguments at all, the view model keeps
        // whatever ids it already held.
        val args = arguments
        if (args != null) {
            viewModel.tripId = TripId(args.getString("ARG_TRIP_ID", ""))
            viewModel.vehicleId = args.getString("ARG_VEHICLE_ID", "")
        }
        val list = view.findViewById<RecyclerView>(R.id.report_damage_list)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        viewModel.damageTypes.observe(viewLifecycleOwner) { types ->
            adapter.damageTypes = types
            // The whole list is replaced on each emission, so every row is redrawn.
            adapter.notifyDataSetChanged()
        }
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            view.findViewById<Button>(R.id.report_damage_button).isEnabled = !state.isLoading
        }
        // Leaves the screen once the report succeeds; the emitted value itself is ignored.
        viewModel.reportSuccess.observe(viewLifecycleOwner) { parentFragmentManager.popBackStack() }
        view.findViewById<Button>(R.id.report_damage_button).setOnClickListener {
            // Runs in the view's lifecycle scope, so the request is cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch { viewModel.reportDamage() }
        }
        // Damage types are fetched again in the device's default language each time the view is
        // created.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.fetchDamageTypes(Locale.getDefault().language) }
    }

    /** A predefined row toggles its check. */
    fun onPredefinedDamageTypeClicked(damageType: PredefinedDamageType) {
        // The new entry is built from the clicked row's own id, description and check, with the
        // check inverted; for example, a row bound as unchecked becomes checked.
        viewModel.updateDamageType(damageType.id) {
            PredefinedDamageType(damageType.id, damageType.description, !damageType.checked)
        }
    }

    /** The custom row opens the screen that takes its text, over this one. */
    fun onCustomDamageTypeClicked() {
        // Adds rather than replaces, in this fragment's own container id, so the list stays
        // underneath with its state. The back stack entry lets Back, or the save button's
        // popBackStack, remove the input screen.
        parentFragmentManager.beginTransaction()
            .add(id, CustomDamageInput(), "CustomDamageInput")
            .addToBackStack("CustomDamageInput")
            .commit()
    }
}

/**
 * The screen that takes the custom damage text (layout fragment_custom_damage_input). A blank
 * text shows its error and is not saved.
 */
class CustomDamageInput : Fragment() {

    val viewModel: ReportDamageViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_custom_damage_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.custom_damage_input)
        // Prefills the field with the current custom text, so a later edit starts from what was
        // saved.
        input.setText(viewModel.getCustomDamageDescription())
        view.findViewById<Button>(R.id.custom_damage_save_button).setOnClickListener {
            val text = input.text.toString()
            // Blank means empty or whitespace only; the error shows on the field, and the screen
            // neither stores nor closes.
            if (text.isBlank()) {
                input.error = getString(R.string.trip2_custom_damage_blank)
                return@setOnClickListener
            }
            hideKeyboard()
            // Kind 4 selects DamageTypeAction's custom-entry branch, which keeps the entry's id
            // and sets the new text.
            viewModel.updateDamageType("CUSTOM_DAMAGE_TYPE", DamageTypeAction(text, 4))
            parentFragmentManager.popBackStack()
        }
    }

    fun hideKeyboard() {
        // Does nothing once the fragment's view is gone.
        val view = view ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/** The custom damage text screen under the name its click handler uses. */
typealias ReportDamageFragment = CustomDamageInput

/**
 * Edits one damage type: kind 4 gives the custom entry the description (null clears it); other
 * entries stay as they are.
 */
class DamageTypeAction(private val description: String?, private val kind: Int) : (DamageType) -> DamageType {
    /**
     * Any other kind, or a predefined entry, comes back unchanged. For example, kind 4 on
     * CustomDamageType("x", "old") with description "new" gives CustomDamageType("x", "new").
     */
    override fun invoke(damageType: DamageType): DamageType =
        if (kind == 4 && damageType is CustomDamageType) CustomDamageType(damageType.id, description) else damageType
}

class PredefinedDamageTypeViewHolder(val binding: app.databinding.ItemPredefinedDamageTypeBinding) :
    RecyclerView.ViewHolder(binding.root)

class CustomDamageTypeViewHolder(val binding: app.databinding.ItemCustomBinding) :
    RecyclerView.ViewHolder(binding.root)

/** Click on a predefined row (kind 0): hands the row's damage type to the listener. */
class DamageTypeClickListener(
    private val listener: DamageTypeItemListener,
    private val damageType: PredefinedDamageType,
    @Suppress("unused") private val holder: RecyclerView.ViewHolder,
    @Suppress("unused") private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view is ignored, because the damage type was fixed when this listener was
        // made.
        listener.onPredefinedDamageTypeClicked(damageType)
    }
}

/** Click on the custom row (kind 0). */
class CustomClickListener(private val listener: DamageTypeItemListener, @Suppress("unused") private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onCustomDamageTypeClicked()
    }
}

/** Finds a view of a row by id, as the adapter's row bindings do. */
object ChildViews {
    /**
     * Searches only the children of view, not view itself, and returns null when none of them has
     * id.
     */
    fun a(view: View, id: Int): View? = androidx.viewbinding.ViewBindings.findChildViewById(view, id)

    fun findChild(view: View, id: Int): View? = a(view, id)
}
