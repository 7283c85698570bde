/*
 * Gives fragments a lazily created Hilt component manager and wraps the default view model factory
 * with Hilt's, so view models come from the component. closeScreen pops the parent manager's back
 * stack when it has entries; otherwise it finishes the host activity.
 */
package base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the app's fragments. It owns a Hilt fragment component (from its activity's), so
 * viewModels() builds the view models of the component's key map; the Hilt bases of the screens
 * with injected fields override both members.
 */
abstract class BaseFragment : Fragment(), GeneratedComponentManager<Any> {

    private val fragmentComponentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = fragmentComponentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /** Leaves this screen: the previous screen shows again, or the activity ends with the last one. */
    fun closeScreen() {
        // With an empty back stack this is the last screen, so the activity ends. With no activity
        // attached, nothing happens.
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    /** The same as closeScreen, under the name the trip screens call. */
    fun close() = closeScreen()
}
