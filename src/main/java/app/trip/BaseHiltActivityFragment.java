/*
 * Hilt plumbing for TripOptionsDialogFragment. Each onAttach first creates a fragment context
 * wrapper, then looks up the generated component through a FragmentComponentManager that is built
 * lazily under a lock. getContext returns that wrapper rather than the host context, and inflation
 * and default ViewModel creation go through Hilt helpers. The injected flag limits the lookup to
 * the first attach.
 */
package app.trip;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseExtendedFragment;
import app.components.ComponentProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.support.Preconditions2;
import app.support.ViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BaseHiltActivityFragment extends BaseExtendedFragment implements ComponentProvider {
    /**
     * Read once, together with componentContext. When true, getContext keeps returning the wrapper
     * even after the host context is gone.
     */
    public boolean disableGetContextFix;
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Volatile so a thread reading it outside the lock in generatedComponent sees a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the component lookup, so later attaches on the same instance skip it.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        if (!injected) {
            injected = true;
            // Resolves the component and checks both types; no members are injected here.
            TripOptionsDialogFragment_GeneratedInjector injector = (TripOptionsDialogFragment_GeneratedInjector) generatedComponent();
            TripOptionsDialogFragment fragment = (TripOptionsDialogFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
        boolean sameActivity = true;
        // On the first attach no wrapper exists and the check passes. A later attach to an
        // activity other than the one behind the wrapper makes the condition false.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        }
        Preconditions2.checkCondition(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injected) {
            injected = true;
            // Resolves the component and checks both types; no members are injected here.
            TripOptionsDialogFragment_GeneratedInjector injector = (TripOptionsDialogFragment_GeneratedInjector) generatedComponent();
            TripOptionsDialogFragment fragment = (TripOptionsDialogFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked test keeps later calls lock-free, and the locked
        // test stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Detached with the fix enabled, so this reports no context, as a plain fragment would.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentManager();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrapDefaultFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initComponentManager() {
        // Both fields are set together and only once, keyed on componentContext, so the flag
        // reflects the context at first attach.
        if (componentContext == null) {
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
