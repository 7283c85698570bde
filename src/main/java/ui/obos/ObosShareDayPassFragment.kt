/*
 * Shows the share-day-pass panel, bound to an ObosViewModel through data binding. newInstance
 * stores a placement ordinal in the arguments. onViewCreated reads it back, picks a
 * SpotNowLocation and writes colours, icons and flags into view-model LiveData that the layout
 * reads. Navigation events open a spot dialog or the help screen. A dismiss event closes that
 * dialog and posts a failed-share result under "ObosShareDayPassRequest", which the listener set
 * in onCreate hands to the view model.
 */
package ui.obos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.databinding.FragmentObosBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.partner.obos.ObosViewModel

class ObosShareDayPassFragment : BaseObosFragment() {

    companion object {
        /** The panel at the given placement. */
        fun newInstance(placement: ObosPlacement): ObosShareDayPassFragment =
            ObosShareDayPassFragment().apply {
                // The same integer later indexes SpotNowLocation.values(), so the two enums must
                // list their entries in matching order.
                arguments = Bundle().apply { putInt("KEY_OBOS_SCREEN_PLACEMENT", placement.ordinal) }
            }
    }

    private val viewModel by viewModels<ObosViewModel>()

    private var binding: FragmentObosBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so it survives view recreation; the
        // result bundle goes to the view model unchanged.
        setFragmentResultListener("ObosShareDayPassRequest") { _, result ->
            viewModel.onShareDayPassResult(result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is set on the binding, and the lifecycle owner is then set so bound
        // LiveData updates only while this view lives.
        val rootView = FragmentObosBinding.inflate(inflater, container, false).apply {
            viewModel = this@ObosShareDayPassFragment.viewModel
        }
        rootView.lifecycleOwner = viewLifecycleOwner

        binding = rootView
        return rootView.root
    }

    override fun onDestroyView() {
        // Cleared before super so no reference to the dead view remains; later binding?. calls do
        // nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key yields 0, the first entry, but requireArguments throws
        // IllegalStateException if there is no arguments bundle at all.
        val screen = requireArguments().getInt("KEY_OBOS_SCREEN_PLACEMENT", 0)
        with(viewModel) {
            selectedTab = SpotNowLocation.values()[screen]
            // Both branches set the same fields, except isExtraContentVisible, which only CLAIM
            // sets to false. Title and subtitle hold resolved colour ints, while footer, tint and
            // summary colours hold raw resource ids.
            when (selectedTab) {
                SpotNowLocation.CLAIM -> {
                    titleColor.value =
                        ContextCompat.getColor(resourcesProvider.context, 2131100545)
                    subtitleColor.value =
                        ContextCompat.getColor(resourcesProvider.context, 2131100540)
                    iconRes.value = 2131231347
                    footerColor.value = 2131099810
                    iconTint.value =
                        2131099810
                    // CLAIM starts in a loading state; RETURN starts not loading.
                    isLoading.value = true
                    isExtraContentVisible.value = false
                    summaryColor.value =
                        2131100501
                    summaryIcon.value =
                        2131231328
                }
                SpotNowLocation.RETURN -> {
                    titleColor.value =
                        ContextCompat.getColor(resourcesProvider.context, 2131099735)
                    subtitleColor.value =
                        ContextCompat.getColor(resourcesProvider.context, 2131100539)
                    iconRes.value = 2131231348
                    footerColor.value = 2131100505
                    iconTint.value =
                        2131100552
                    isLoading.value = false
                    summaryColor.value =
                        2131100499
                    summaryIcon.value =
                        2131231327
                }
            }
        }
        // Side padding only for the first placement
        if (screen == 0) {
            // Applied as start and end padding with zero top and bottom, so the sides follow
            // layout direction.
            val padding =
                resources.getDimensionPixelSize(R.dimen.scroll_view_side_padding)
            binding?.root?.setPaddingRelative(
                padding,
                0,
                padding,
                0
            )
        }
        with(viewModel) {
            // Observers are tied to viewLifecycleOwner, so they stop at onDestroyView and are not
            // duplicated when the view is recreated.
            navigationEvent.observe(
                viewLifecycleOwner,
                Observer {
                    when (it.event) {
                        // The dismiss observer looks the dialog up by this same class name.
                        ObosNavigationEvent.NEXT ->
                            parentFragmentManager.showSpotDialog(
                                screen = zeroStringVal,
                                message = getString(R.string.obos_spot_knock),
                                hint = zeroStringVal,
                                title = getString(R.string.obos_spot_knock_title),
                                requestKey = ObosShareDayPassDialogFragment::class.java.name,
                                placement = zeroStringVal,
                                endUserInitiated = ZeroObosResult.bundle
                            )
                        ObosNavigationEvent.HELP ->
                            startActivity(HelpActivity.intent(requireContext()))
                    }
                }
            )
            // The result is posted even when no dialog is found. It always carries
            // PASS_SHARED_FAILED with the event's tripUuid, and this fragment's own listener
            // receives it.
            dismissEvent.observe(
                viewLifecycleOwner,
                Observer {
                    parentFragmentManager.apply {
                        // A fragment under this tag that is not a DialogFragment would throw
                        // ClassCastException.
                        findFragmentByTag(ObosShareDayPassDialogFragment::class.java.name)?.let {
                            (it as DialogFragment).dismiss()
                        }
                        setFragmentResult(
                            "ObosShareDayPassRequest",
                            ObosResult(
                                tripUuid = it.tripUuid,
                                obosEventType = ObosEventType.PASS_SHARED_FAILED
                            ).bundle
                        )
                    }
                }
            )
        }
    }
}
