/*
 * Depending on variant, hands out the host activity's view model creation extras, factory or
 * store, so view models are shared at activity scope. Every other variant returns the fragment
 * itself.
 */
package app.map.listeners

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda


/**
 * Supplies activity-scoped view model dependencies, or the fragment itself.
 */
class FragmentViewModelProvider(val fragment: Fragment, val variant: Int) :
    Lambda<Any>(0),
    () -> Any {

    override fun invoke(): Any = when (variant) {
        0, 3, 6, 9, 13, 16, 19, 23, 27 -> fragment.requireActivity().defaultViewModelCreationExtras
        1, 4, 7, 10, 14, 17, 20, 24, 28 -> fragment.requireActivity().defaultViewModelProviderFactory
        2, 5, 8, 12, 15, 18, 22, 26 -> fragment.requireActivity().viewModelStore
        else -> fragment
    }

}
