/*
 * Supplies Hilt setup for OnboardingProfilePostalCodeFragment. On attach, the superclass runs
 * first so that a framework context exists; the wrapper is then built once from it, and a
 * SessionStore is injected into embeddedWebPages. The SessionStore comes from the component that
 * generatedComponent creates lazily through one FragmentComponentManager. The wrapper, the manager
 * and the injected flag persist for the fragment's lifetime in this class. getContext, the
 * ViewModel factory and the layout inflater are routed through Hilt helpers so that they expose
 * the wrapped context.
 */
package onboarding.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.graphql.ViewModelInjectionImpl;

import app.support.ViewModelFactories;
import app.support.Preconditions2;
import dagger.hilt.android.flags.FragmentGetContextFix;

import base.BaseFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import di.ComponentProvider;
import session.SessionStore;

public abstract class InjectablePostalCodeFragment extends BaseFragment implements ComponentProvider {

  /**
   * Never set back to null here, so after the first build every attach and getContext call shares
   * this one wrapper.
   */
  public FragmentContextWrapper hiltContext;
  public boolean disableGetContextFix;
  public volatile FragmentComponentManager componentManager;
  /**
   * Monitor used by generatedComponent so that only one thread constructs componentManager.
   */
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initHiltContext();
    injectIfNeeded();
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // Hilt Fragments can't be retained (setRetainInstance(true)).
    Preconditions2.checkState(
        hiltContext == null || FragmentComponentManager.findActivity(hiltContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initHiltContext();
    injectIfNeeded();
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null while detached unless disableGetContextFix is set.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // Returns the wrapper from the first attach, even after detach when disableGetContextFix was set.
    initHiltContext();
    return hiltContext;
  }

  @NonNull
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initHiltContext() {
    // Built once, and disableGetContextFix is read at the same time.
    if (hiltContext == null) {
      // Takes super.getContext() because this class's getContext calls initHiltContext again.
      hiltContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the same framework context as the wrapper. It stays false until then, so
      // getContext reports null before the first attach.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final void injectIfNeeded() {
    // Checked and set first, so the second attach path finds it true and returns without injecting
    // twice.
    if (!injected) {
      injected = true;
        // Works only when this is an OnboardingProfilePostalCodeFragment and the component is both
        // a PostalCodeFragmentInjector and a ViewModelInjectionImpl; otherwise a cast throws.
        PostalCodeFragmentInjector component =
                (PostalCodeFragmentInjector) generatedComponent();
        ((OnboardingProfilePostalCodeFragment) this).embeddedWebPages = (SessionStore) ((ViewModelInjectionImpl) component).appComponent.sessionStoreProvider.get();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Rewraps the inflater's context through Hilt, so views inflated here see a context linked to
    // this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

}
