/*
 * Builds the about screen and routes its link rows to embedded web pages. onCreateView inflates
 * the binding and ties it to the view model. onViewCreated fills the version line and gives each
 * row an AboutClickListener whose kind picks the page; those listeners call back into
 * openCustomTab or navigateBack. The page source is copied from the hosting ProfileActivity in
 * onAttach, so it is set only when the host is that activity.
 */
package app.about

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.databinding.AboutBinding
import app.support.UrlOpener
import no.talrebex.jalritia.ui.about.AboutViewModel
import no.talrebex.jalritia.ui.profile.ProfileActivity
import web.SessionStore
import app.support.WebPageConfig as WebPageFallback

class AboutFragment : BaseAboutFragment() {
    private val viewModel by viewModels<AboutViewModel>()
    lateinit var embeddedWebPages: SessionStore
    var binding: AboutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AboutBinding.inflate(inflater, container, false)
        binding.setModel(viewModel)
        // Ties data-bound values to the view's lifecycle rather than the fragment's, so updates
        // stop once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        val root = binding.root
        return root
    }

    override fun onDestroyView() {
        // Dropped before the parent call so the views are not held past their lifetime; every
        // later use reads binding through safe calls.
        binding = null
        super.onDestroyView()
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The embedded pages come from the hosting profile screen.
        (context as? ProfileActivity)?.let { embeddedWebPages = it.embeddedWebPages }
    }

    /** Back to the profile. */
    fun navigateBack() = close()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationOnClickListener(AboutClickListener(this, 5))
        binding?.run {
            // The format resource takes two arguments in order: the version name, then the build
            // number.
            versionText.text = String.format(
                getString(2132018421),
                "7.4.0-gdansk",
                "2574002"
            )
        }
        binding?.termsOfPurchaseTitle?.setText(2132017870)
        binding?.howItWorks?.setOnClickListener(AboutClickListener(this, 0))
        binding?.termsOfUse?.setOnClickListener(AboutClickListener(this, 1))
        binding?.termsOfPurchase?.setOnClickListener(AboutClickListener(this, 2))
        binding?.privacyPolicy?.setOnClickListener(AboutClickListener(this, 3))
        binding?.licenses?.setOnClickListener(AboutClickListener(this, 4))
    }

    fun openCustomTab(uri: Uri, s: String) {
        // Needs a ProfileActivity host for its customTabsIntent, because the cast throws for any
        // other activity.
        val impl = requireActivity() as ProfileActivity
        UrlOpener.openUrl(impl, impl.customTabsIntent, uri, WebPageFallback(s, 0))
    }
}
