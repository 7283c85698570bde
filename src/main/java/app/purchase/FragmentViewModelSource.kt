/*
 * Acts as a zero-argument function, so one class can back several view-model delegate lambdas,
 * with kind choosing which value invoke returns.
 */
package app.purchase

import androidx.fragment.app.Fragment
import app.purchase.FragmentViewModelUtils

// Supplies the activity's creation extras, factory or store, or the fragment itself as owner.
class FragmentViewModelSource(
    val fragment: Fragment,
    val kind: Int
) : () -> Any? {

    /**
     * Kinds 0 to 28 each fall into exactly one branch. For example, kind 3 returns the fragment
     * and kind 16 returns the activity's store. Any value outside that range falls back to the
     * activity's factory.
     */
    override fun invoke(): Any? = when (kind) {
        0, 5, 10, 14, 17, 21, 25, 28 ->
            FragmentViewModelUtils.requireActivityCreationExtras(this.fragment, "requireActivity().defaultViewModelCreationExtras")

        1, 6, 11, 15, 18, 22, 26 ->
            FragmentViewModelUtils.requireActivityViewModelFactory(this.fragment, "requireActivity().defaultViewModelProviderFactory")

        2, 3, 7, 8, 12, 19, 23 ->
            this.fragment

        4, 9, 13, 16, 20, 24, 27 ->
            FragmentViewModelUtils.requireActivityViewModelStore(this.fragment, "requireActivity().viewModelStore")

        else ->
            FragmentViewModelUtils.requireActivityViewModelFactory(this.fragment, "requireActivity().defaultViewModelProviderFactory")
    }
}
