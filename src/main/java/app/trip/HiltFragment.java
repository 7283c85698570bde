/*
 * Base fragment wired into Hilt. It lazily builds one component manager per fragment and wraps the
 * host context, so that getContext and inflated layouts see the fragment's component. Each
 * onAttach overload wraps the context through initContext and then, on the first attach only,
 * resolves the component as a HiltEntryPoint. The Activity overload also rejects a second attach
 * to a different activity, and ViewModels come from a factory built over the default one.
 */
package app.trip;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.BaseFragment;
import app.components.ComponentProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.support.Preconditions2;
import app.support.ViewModelFactories;

public abstract class HiltFragment extends BaseFragment implements ComponentProvider {
    /**
     * Wrapped host context, created once in initContext and returned by getContext in place of the
     * raw context.
     */
    public android.content.ContextWrapper componentManager;
    public boolean disableGetContextFix;
    /**
     * Volatile and paired with componentManagerLock for double-checked creation: the unlocked read
     * skips locking once the manager is set, and the locked re-check stops two threads from each
     * building one.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injectedFlag = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // injectedFlag limits this step to the first attach; the cast below throws
        // ClassCastException if this fragment is not a TripMessageFragment.
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            HiltEntryPoint entryPoint = (HiltEntryPoint) component();
            TripMessageFragment fragment = (TripMessageFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper jVar = this.componentManager;
        // The check passes when no wrapper exists yet or when the existing wrapper still belongs
        // to this activity; attaching to another activity fails with the message shown.
        Preconditions2.checkState(jVar == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(jVar) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            HiltEntryPoint entryPoint = (HiltEntryPoint) component();
            TripMessageFragment fragment = (TripMessageFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final Object component() {
        if (this.generatedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    /** The component under Hilt's own name; component() is this class's name for it. */
    @Override
    public final Object generatedComponent() {
        return component();
    }

    @Override
    public final Context getContext() {
        // While the fragment is detached the super context is null, so null is returned unless the
        // fix flag is set; otherwise the wrapper is built if needed and returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContext();
        return this.componentManager;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContext() {
        // Runs only once: later calls keep the first wrapper and flag, which is why
        // onAttach(Activity) checks which activity the wrapper belongs to.
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater inflates views with a context wrapped for this fragment instead of
        // the inflater's plain context.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
