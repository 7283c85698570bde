/*
 * Fragment hosting the trip layout, bound to the activity-scoped TripViewModel and observing its
 * tripUiState. It wires Hilt by hand: onAttach builds a context wrapper through
 * FragmentComponentManager, and getContext, the layout inflater and the view model factory all go
 * through that wrapper or the lazily built component. The component is created under
 * double-checked locking on componentLock, and the injected flag makes the injector cast run once
 * per instance. The binding lives from onCreateView until onDestroyView, which clears it to null.
 */
package app.trip

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.GeneratedComponentManagerHolder as ComponentProvider
import app.databinding.TripBindingBase
import app.deeplink.DeeplinkActionLambda
import app.trip.LambdaObserver
import dagger.hilt.android.flags.FragmentGetContextFix
import app.support.Preconditions2
import app.support.ViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import no.talrebex.jalritia.ui.trip.TripViewModel

class TripFragment : Fragment(), ComponentProvider {

    /**
     * Wrapper around the host context, built once by ensureComponentManager and handed out by
     * getContext.
     */
    private var componentManager: ContextWrapper? = null
    private var disableGetContextFix = false
    /**
     * Volatile so the unlocked null check in generatedComponent sees a component published by
     * another thread.
     */
    @Volatile
    private var component: FragmentComponentManager? = null
    var binding: TripBindingBase? = null
    private val componentLock = Any()
    /**
     * Keeps the injector cast to a single run even though both onAttach overloads attempt it.
     */
    private var injected = false

    private val viewModel: TripViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        if (!injected) {
            injected = true
            // Nothing is injected; the component only has to be this fragment's injector
            generatedComponent() as TripFragmentInjector
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val manager = componentManager
        // A wrapper built during an earlier attach must belong to the same activity, so
        // reattaching to a different activity fails this check.
        Preconditions2.check(
            manager == null || FragmentComponentManager.findActivity(manager) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentManager()
        if (!injected) {
            injected = true
            generatedComponent() as TripFragmentInjector
        }
    }

    override fun generatedComponent(): Any {
        // The lock is taken only while component is still null, and the second check inside it
        // stops two threads from each creating one.
        if (component == null) {
            synchronized(componentLock) {
                if (component == null) {
                    component = FragmentComponentManager(this)
                }
            }
        }
        return component!!.generatedComponent()
    }

    override fun componentManager(): dagger.hilt.internal.GeneratedComponentManager<*> {
        // Called first so the manager exists before it is returned.
        generatedComponent()
        return component!!
    }

    override fun getContext(): Context? {
        // While detached, super.getContext() is null and this returns null, unless the fix flag is
        // disabled, in which case the wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        ensureComponentManager()
        return componentManager
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // Wraps the default factory so view models created for this fragment go through
        // ViewModelFactories.
        return ViewModelFactories.wrapFactory(this, super.defaultViewModelProviderFactory)
    }

    fun ensureComponentManager() {
        // Only the first call builds the wrapper and reads the fix flag; later calls reuse both.
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        val dataBinder = TripBindingBase.inflate(inflater, container, false)
        val vm = viewModel
        dataBinder.setViewModel(vm)
        // The view lifecycle owner lets bound LiveData update the layout and stop when the view
        // goes away.
        dataBinder.setLifecycleOwner(viewLifecycleOwner)
        binding = dataBinder
        return dataBinder.root
    }

    override fun onDestroyView() {
        // Clearing the binding lets code that checks it for null skip a destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get the Hilt context wrapper as their context.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.tripUiState
            .observe(viewLifecycleOwner, LambdaObserver(DeeplinkActionLambda(9, this), 5))
    }
}
