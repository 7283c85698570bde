/*
 * Base fragment that gives each fragment its own Hilt component and a wrapped context. The
 * component manager is built lazily under a lock. On attach, the context wrapper is made first and
 * then injection runs, and each happens only once. getContext and the layout inflater hand out the
 * wrapper, so views and lookups see the fragment's component.
 */
package app.phoneauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.graphql.ViewModelInjectionImpl;

import dagger.hilt.android.flags.FragmentGetContextFix;
import app.support.Preconditions2;
import app.support.ViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import session.SessionStore;

import base.BaseFragment;

import component.ComponentProvider;

public abstract class HiltFragmentBase extends BaseFragment implements ComponentProvider {
    /**
     * volatile so a manager published inside the lock is seen by threads that read it without the
     * lock.
     */
    public volatile FragmentComponentManager componentManager;
    public FragmentContextWrapper contextWrapper;
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Read from the base context at the moment the wrapper is created, not on every call.
     */
    public boolean disableGetContextFix = false;

    @Override // component.ComponentProvider
    public final Object generatedComponent() {
        // The first check skips the lock once a manager exists; the second check, inside the lock,
        // makes sure two racing threads build only one manager.
        if (this.componentManager == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null instead of a wrapper. When disableGetContextFix is set, the
        // cached wrapper is returned even once the base context is null.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is passed on to ViewModelFactories, which returns the factory used
        // for this fragment's view models.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        // Only the first call creates the wrapper and reads the flag; later attaches keep both.
        if (this.contextWrapper == null) {
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNecessary() {
        if (this.injected) {
            return;
        }
        // Set before the component is built, so a second onAttach never injects again.
        this.injected = true;
        // The component is built for every subclass and must implement FragmentArgsLambda, or this
        // cast throws.
        FragmentArgsLambda fragmentArgsLambdaGeneratedComponent = (FragmentArgsLambda) generatedComponent();
        // Only PhoneAuthFragment2 has a field to inject; the country code picker has none.
        if (!(this instanceof PhoneAuthFragment2)) return;
        PhoneAuthFragment2 phoneAuthFragment = (PhoneAuthFragment2) this;
        ViewModelInjectionImpl fragmentComponent = (ViewModelInjectionImpl) fragmentArgsLambdaGeneratedComponent;
        // Takes the SessionStore from the app component's provider.
        phoneAuthFragment.embeddedWebPages = (SessionStore) fragmentComponent.appComponent.sessionStoreProvider.get();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater fragmentComponentManager = super.onGetLayoutInflater(bundle);
        // Inflating through the cloned inflater gives views the wrapped context.
        return fragmentComponentManager.cloneInContext(FragmentComponentManager.createContextWrapper(fragmentComponentManager, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before injection, since injection may look up the context.
        initContextWrapper();
        injectIfNecessary();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = this.contextWrapper;
        // The first attach has no wrapper and passes; a later attach passes only if the wrapper's
        // activity is the same activity.
        Preconditions2.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNecessary();
    }
}
