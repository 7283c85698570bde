/*
 * Runs the profile edit screen: it binds the layout to the view model, wires the toolbar's save
 * and delete-account actions, and keeps a gender spinner in step with the model. Gender data flows
 * both ways: spinner picks write genderInput, while genderLiveData pushes the model's value back
 * into the spinner. View-model events then drive the UI. Change and enablement flags toggle the
 * first menu item, messages open dialogs, and a successful save or a close request navigates back.
 * The binding exists only between onCreateView and onDestroyView, so every access goes through a
 * null-safe call.
 */
package ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.databinding.ProfileEditBinding as ProfileBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.ui.profile.edit.ProfileEditViewModel

class ProfileEditFragment : BaseFragment(), OnItemSelectedListener {

    private val viewModel: ProfileEditViewModel by viewModels()
    /**
     * Non-null only while the view exists, so it doesn't hold the view tree after destruction.
     */
    private var binding: ProfileBinding? = null
    private var genderAdapter: ArrayAdapter<CharSequence>? = null

    /**
     * Shows the message in a simple dialog with an OK button.
     */
    private fun showMessage(message: String) = AlertDialog.Builder(requireContext())
        .setMessage(message)
        .setPositiveButton(R.string.ok, null).create()
        .show()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = ProfileBinding.inflate(inflater, container, false).apply {
            // Bound expressions observe LiveData on the view's lifecycle, so they stop updating
            // when the view is torn down.
            lifecycleOwner = viewLifecycleOwner
            model = viewModel
        }
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Positions outside the known genders fall back to UNKNOWN
        viewModel.genderInput.value = if (position in 0..<MemberGender.UNKNOWN.ordinal) {
            MemberGender.values()[position]
        } else {
            MemberGender.UNKNOWN
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        viewModel.genderInput.value = MemberGender.UNKNOWN
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar actions
        binding?.toolbar?.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding?.toolbar?.also {
            it.inflateMenu(R.menu.edit)
            // Handles menu items that have no listener of their own, so any such item triggers a
            // save.
            it.setOnMenuItemClickListener {
                viewModel.save()
                true
            }
            // The delete-account item's own listener runs instead of the toolbar's: it asks first.
            it.menu.findItem(R.id.action_delete_account).setOnMenuItemClickListener {
                // Deletion is requested only from the positive button, and cancel just dismisses
                // the dialog.
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.delete_account_confirm)
                    .setPositiveButton(R.string.bue_account_deletion_confirm_button) { _, _ -> viewModel.requestDeletion() }
                    .setNegativeButton(R.string.global_cancel, null)
                    .show()
                true
            }
        }

        // Gender spinner
        genderAdapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.genders,
            android.R.layout.simple_spinner_item
        ).also {
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        // Gender spinner view
        binding?.genderSpinner?.apply {
            adapter = genderAdapter
            prompt = getString(R.string.accessibility_gender)
            onItemSelectedListener = this@ProfileEditFragment
        }

        // The selection is set only when it differs: setSelection triggers onItemSelected, whose
        // write of the same gender back to genderInput would otherwise come back here.
        viewModel.genderLiveData.observe(viewLifecycleOwner) { gender ->
            binding?.genderSpinner?.takeIf { it.selectedItemPosition != gender.ordinal }?.setSelection(gender.ordinal)
        }

        // Item 0 of the inflated edit menu is visible only while the model reports changes.
        viewModel.hasChanges.observe(viewLifecycleOwner) { changed ->
            binding?.toolbar?.menu?.getItem(0)?.isVisible = changed
        }

        viewModel.isSaveEnabled.observe(viewLifecycleOwner) { enabled ->
            binding?.toolbar?.menu?.getItem(0)?.isEnabled = enabled
        }

        // Only SUCCESSFULLY_UPDATED navigates back, and any other result leaves the screen open
        // for another try.
        viewModel.saveEventView.observe(viewLifecycleOwner) { result ->
            if (result == DialogButtonListener.SUCCESSFULLY_UPDATED) {
                requireActivity().onBackPressed()
            }
        }

        // Listen for errors
        viewModel.showErrorEvent.observe(viewLifecycleOwner) { message ->
            showMessage(message)
        }

        // Also carries deletion-check failures, so those errors appear in the same dialog as other
        // messages.
        viewModel.showSavedEvent.observe(viewLifecycleOwner) { message ->
            showMessage(message)
        }

        // Close the fragment once a deletion request is present.
        viewModel.closeEvent.observe(viewLifecycleOwner) { close ->
            if (close) {
                requireActivity().onBackPressed()
            }
        }
    }
}
