/*
 * On each call, returns either the fragment itself or one of three values read from its host
 * activity: the ViewModelStore, the default CreationExtras or the default
 * ViewModelProvider.Factory, which are the inputs a ViewModelProvider is built from. The kind
 * fixed at construction picks which value is returned, so one class can serve many call sites as a
 * zero-argument function.
 */
package reservation

import androidx.fragment.app.Fragment

class ViewModelStoreProvider(val fragment: Fragment, val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // requireActivity throws IllegalStateException when the fragment has no activity, so
            // every branch except the fragment ones needs an attached fragment at call time.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            5 -> fragment.requireActivity().defaultViewModelProviderFactory
            6 -> fragment.requireActivity().viewModelStore
            7 -> fragment.requireActivity().defaultViewModelCreationExtras
            8 -> fragment.requireActivity().defaultViewModelProviderFactory
            9 -> fragment
            10 -> fragment.requireActivity().viewModelStore
            11 -> fragment.requireActivity().defaultViewModelCreationExtras
            12 -> fragment.requireActivity().defaultViewModelProviderFactory
            13 -> fragment
            14 -> fragment.requireActivity().viewModelStore
            15 -> fragment.requireActivity().defaultViewModelCreationExtras
            16 -> fragment.requireActivity().defaultViewModelProviderFactory
            17 -> fragment.requireActivity().viewModelStore
            18 -> fragment.requireActivity().defaultViewModelCreationExtras
            19 -> fragment.requireActivity().defaultViewModelProviderFactory
            20 -> fragment
            21 -> fragment.requireActivity().viewModelStore
            22 -> fragment.requireActivity().defaultViewModelCreationExtras
            23 -> fragment.requireActivity().defaultViewModelProviderFactory
            24 -> fragment.requireActivity().viewModelStore
            25 -> fragment.requireActivity().defaultViewModelCreationExtras
            26 -> fragment.requireActivity().defaultViewModelProviderFactory
            27 -> fragment
            28 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
}
