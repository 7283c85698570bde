/*
 * Hosts the onboarding profile questionnaire: one child container shows one input step at a time,
 * and the activity-scoped profile data view model decides which step appears through LiveData
 * events. Forward events add a back stack entry so back events can pop to the earlier step, while
 * navigation and skip events swap the step with no entry. The fragment also feeds progress values
 * to a progress bar animation and sends toolbar and system back presses to the view model. When
 * the view model says so, it finishes the activity or hands over to post-onboarding.
 */
package onboarding.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import app.databinding.FragmentProfileDataBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel
import ui.obos.ObosPlacement
import ui.obos.ObosShareDayPassFragment

class ProfileDataFragment : BaseFragment() {

    /**
     * Activity-scoped, so it is the same instance the rest of onboarding uses; it supplies
     * forceEmailInput and launches the post-onboarding flow.
     */
    val onboardingViewModel by activityViewModels<OnboardingViewModel>()
    /**
     * Activity-scoped, so the child step fragments that get it through activityViewModels share
     * this instance and report their input into it.
     */
    private val profileDataViewModel by activityViewModels<OnboardingProfileDataViewModel>()
    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not keep a
     * destroyed view hierarchy alive.
     */
    var binding: FragmentProfileDataBinding? = null
    /**
     * Rebuilt on each onViewCreated around the new progress bar; both progress streams below go
     * through this one controller, so the last value emitted sets the bar.
     */
    var progressController: ProgressBarAnimation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered on the child fragment manager with the fragment, not its view, as owner, so
        // it survives view recreation; the bundle is ignored and the view model only learns that
        // the step answered.
        childFragmentManager.setFragmentResultListener("ObosConnectRequest", this) { _, _ ->
            profileDataViewModel.onObosConnectRequestResult()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Giving the binding viewLifecycleOwner lets layout expressions observe view model
        // LiveData only while this view exists.
        binding = FragmentProfileDataBinding.inflate(inflater, container, false).apply {
            viewModel = profileDataViewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.setNavigationOnClickListener {
            profileDataViewModel.onExitClicked()
        }
        progressController = binding?.progressBar?.let {
            ProgressBarAnimation(it).also {
                it.wrapRotation = true
            }
        }
        profileDataViewModel.progressPercent.observe(viewLifecycleOwner) { newProgress ->
            progressController?.setProgress(newProgress)
        }

        profileDataViewModel.progressStart.observe(viewLifecycleOwner) { startProgress ->
            progressController?.setProgress(startProgress)
        }

        // Replaces the shown step without a back stack entry, so a later popBackStack skips over
        // the step that was replaced here.
        profileDataViewModel.navigationEvent.observe(viewLifecycleOwner) { nextInputItem ->
            childFragmentManager.commit {
                replace(R.id.fm_data_input, createFragment(nextInputItem))
                setPrimaryNavigationFragment(childFragmentManager.findFragmentById(R.id.fm_data_input))
            }
        }
        // The event carries a pair whose second element is the step to show; because this goes on
        // the back stack, a later backEvent restores the step it replaced.
        profileDataViewModel.forwardEvent.observe(viewLifecycleOwner) { nextInputItem ->
            childFragmentManager.commit {
                replace(R.id.fm_data_input, createFragment(nextInputItem.second))
                setReorderingAllowed(true)
                addToBackStack(null)
            }
        }
        // The emitted item is not used: the previous step comes from the child back stack, and
        // when that stack is empty the pop does nothing.
        profileDataViewModel.backEvent.observe(viewLifecycleOwner) { previousInputItem ->
            childFragmentManager.popBackStack()
        }

        profileDataViewModel.skipEvent.observe(viewLifecycleOwner) { nextInputItem ->
            childFragmentManager.commit {
                replace(R.id.fm_data_input, createFragment(nextInputItem))
                setPrimaryNavigationFragment(childFragmentManager.findFragmentById(R.id.fm_data_input))
            }
        }
        profileDataViewModel.errorMessageEvent.observe(viewLifecycleOwner) {
            requireContext().showErrorPager(it)
        }
        // Bound to the view lifecycle and enabled from the start, so while this view exists each
        // system back press goes to onBackClicked instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                profileDataViewModel.onBackClicked()
            }
        })

        profileDataViewModel.exitEvent.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }
        profileDataViewModel.finishedEvent.observe(viewLifecycleOwner) {
            // The host activity is cast to BaseActivity; hosting this fragment in another activity
            // type throws ClassCastException here.
            onboardingViewModel.launchPostOnboarding(requireActivity() as BaseActivity)
        }

        profileDataViewModel.isBackVisible.observe(viewLifecycleOwner) {
        }

        // Builds the list of profile items to ask for and shows the first one
        profileDataViewModel.start(onboardingViewModel.forceEmailInput)
    }

    companion object {

        /**
         * Returns a new fragment for each step; as a when expression over the enum with no else
         * branch, adding a DataInputItem value fails to compile until a case is added here.
         */
        fun createFragment(item: DataInputItem) = when (item) {
            DataInputItem.NAME -> OnboardingProfileNameFragment()
            DataInputItem.EMAIL -> ProfileEmailFragment()
            DataInputItem.BIRTH_YEAR -> OnboardingProfileBirthDateFragment()
            DataInputItem.GENDER -> ProfileGenderFragment()
            DataInputItem.POSTAL_CODE -> OnboardingProfilePostalCodeFragment()
            DataInputItem.OBOS -> ObosShareDayPassFragment.newInstance(ObosPlacement.PROFILE)
        }

        fun setTintedImage(imageView: ImageView, @DrawableRes resId: Int) {
            // mutate() gives this drawable its own state, so tinting it does not recolour other
            // drawables loaded from the same resource.
            val drawable = imageView.context.getDrawable(resId)?.mutate()
            drawable?.setTint(ContextCompat.getColor(imageView.context, R.color.colorSecondary30))
            imageView.setImageDrawable(drawable)
        }
    }
}
