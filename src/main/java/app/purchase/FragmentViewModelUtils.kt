/*
 * Reads the activity's view model creation extras, factory and store for a fragment. Each call
 * fails with an IllegalStateException carrying message when the value is null.
 */
package app.purchase

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The activity's view-model parts a fragment's activity-scoped view models read; message names the
 * expression in a failure.
 */
object FragmentViewModelUtils {
    /**
     * requireActivity itself throws if the fragment has no activity, so call these only while the
     * fragment is attached.
     */
    fun requireActivityCreationExtras(fragment: Fragment, message: String): CreationExtras =
        checkNotNull(fragment.requireActivity().defaultViewModelCreationExtras) { message }

    fun requireActivityViewModelFactory(fragment: Fragment, message: String): ViewModelProvider.Factory =
        checkNotNull(fragment.requireActivity().defaultViewModelProviderFactory) { message }

    fun requireActivityViewModelStore(fragment: Fragment, message: String): ViewModelStore =
        checkNotNull(fragment.requireActivity().viewModelStore) { message }
}
