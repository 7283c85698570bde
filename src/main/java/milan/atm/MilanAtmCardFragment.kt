/*
 * Builds the Milan ATM card screen by inflating its layout into plain view holders and wiring them
 * to MilanAtmCardViewModel. Typing in any of the three inputs writes the text into the view model
 * and re-runs validation. The view model's form state, field errors, success event and message
 * event then redraw the views. The action button either validates and attaches a card or detaches
 * it, depending on viewModel.isAttaching(). binding exists only between onCreateView and
 * onDestroyView, so every observer is tied to viewLifecycleOwner.
 */
package milan.atm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.partner.MilanAtmCardViewModel

/** The Milan ATM card screen under the name its state handler uses. */
typealias AtmFragment = MilanAtmCardFragment

/** The three inputs of the ATM card form. */
class AtmFormViews(
    val root: View,
    val idNumberInputContainer: TextInputLayout,
    val idNumberInput: EditText,
    val serialNumberInputContainer: TextInputLayout,
    val serialNumberInput: EditText,
    val fiscalCodeInputContainer: TextInputLayout,
    val fiscalCodeInput: EditText
)

/** The views of the Milan ATM card screen. */
class MilanAtmCardViews(val root: View, val cardDetailsView: TextView, val formViews: AtmFormViews, val actionButton: Button)

/** The Milan ATM card screen: attach a card with the three inputs, or detach it. */
class MilanAtmCardFragment : BaseFragment() {

    /**
     * Scoped to this fragment by viewModels(), so typed inputs and form state outlive a
     * configuration change of the view.
     */
    private val viewModel: MilanAtmCardViewModel by viewModels()

    /**
     * Non-null only while the view exists; onViewCreated returns early without it, and
     * onDestroyView clears it so the views are not held after the view tree is gone.
     */
    var binding: MilanAtmCardViews? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_milan_atm_card, container, false)
        binding = MilanAtmCardViews(
            root,
            root.findViewById(R.id.card_details),
            AtmFormViews(
                root.findViewById(R.id.atm_form),
                root.findViewById(R.id.id_number_input_container),
                root.findViewById(R.id.id_number_input),
                root.findViewById(R.id.serial_number_input_container),
                root.findViewById(R.id.serial_number_input),
                root.findViewById(R.id.fiscal_code_input_container),
                root.findViewById(R.id.fiscal_code_input)
            ),
            root.findViewById(R.id.atm_action_button)
        )
        return root
    }

    override fun onDestroyView() {
        // Cleared before the super call, so nothing here keeps the destroyed views.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = binding ?: return
        // Each input copies its text into the view model before onInputChanged validates, so
        // validation always sees the latest text; a null Editable gives a null input. The id field
        // feeds saleDeviceIdInput and the fiscal code field feeds cardNumberInput.
        views.formViews.idNumberInput.doAfterTextChanged { viewModel.saleDeviceIdInput = it?.toString(); onInputChanged() }
        views.formViews.serialNumberInput.doAfterTextChanged { viewModel.serialNumberInput = it?.toString(); onInputChanged() }
        views.formViews.fiscalCodeInput.doAfterTextChanged { viewModel.cardNumberInput = it?.toString(); onInputChanged() }
        // Every emission sets all of these view properties, so a state copied with one changed
        // field, as in onInputChanged, redraws the rest unchanged.
        viewModel.formState.observe(viewLifecycleOwner) { state ->
            views.cardDetailsView.text = state.cardDetailsText.resolve(requireContext())
            views.cardDetailsView.visibility = if (state.isCardDetailsVisible) View.VISIBLE else View.GONE
            views.formViews.root.visibility = if (state.isCardDetailsInputVisible) View.VISIBLE else View.GONE
            views.actionButton.text = state.actionButtonText
            views.actionButton.visibility = if (state.isActionButtonVisible) View.VISIBLE else View.GONE
            views.actionButton.isEnabled = state.isActionButtonEnabled
        }
        // Each emission overwrites all three helper texts together.
        viewModel.fieldErrors.observe(viewLifecycleOwner) { errors ->
            views.formViews.idNumberInputContainer.helperText = errors.idNumberHelper.resolve(requireContext())
            views.formViews.serialNumberInputContainer.helperText = errors.serialNumberHelper.resolve(requireContext())
            views.formViews.fiscalCodeInputContainer.helperText = errors.fiscalCodeHelper.resolve(requireContext())
        }
        // Only a true value closes the screen; false emissions are ignored.
        viewModel.successEvent.observe(viewLifecycleOwner) { if (it) onActionCompleted() }
        // The attach and detach texts, and the server's reasons for a refusal.
        viewModel.messageEvent.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it.resolve(requireContext()), Toast.LENGTH_LONG).show() }
        views.actionButton.setOnClickListener {
            // Runs in the view's lifecycle scope, which cancels the work when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                if (viewModel.isAttaching()) {
                    // Attaching validates again first; if any input fails, attachCard is not
                    // called.
                    if (viewModel.validateInputs()) MilanAtmCardViewModel.attachCard(viewModel)
                } else {
                    MilanAtmCardViewModel.detachCard(viewModel)
                }
            }
        }
    }

    /** While attaching, the button is enabled only when the three inputs match their patterns. */
    private fun onInputChanged() {
        if (viewModel.isAttaching()) {
            // Only the enabled flag changes and the rest of the current state is kept; while
            // detaching, typing leaves the button untouched.
            viewModel.formState.value = viewModel.formState.value?.copy(isActionButtonEnabled = viewModel.validateInputs())
        }
    }

    /** The card was attached or detached: back to the profile. */
    fun onActionCompleted() = close()
}
