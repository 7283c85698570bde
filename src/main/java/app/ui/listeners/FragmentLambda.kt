/*
 * Supplies the values that an activity-scoped view-model lookup needs: the activity's
 * ViewModelStore, its default CreationExtras, its default factory, and for some kinds the fragment
 * itself. Each kind maps to exactly one of these values. The fragment is returned for kinds 3, 7,
 * 14, 18 and 22. Nothing is cached in this class, so each invoke computes its value again through
 * FragmentViewModelUtils, passing the fixed descriptive string with the fragment.
 */
package app.ui.listeners

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import viewmodels.FragmentViewModelUtils

// Producers for activity-scoped view models of a fragment; kind selects the value produced.
class FragmentLambda(val fragment: Fragment, val kind: Int) :
  Lambda<Any>(0), Function0<Any> {

  /**
   * Kinds come in runs of store, extras and factory, sometimes followed by the fragment: 0–3, 4–7,
   * 8–10, 11–14, 15–18, 19–22, 23–25 and 26–28. For example, kind 13 returns the factory and kind
   * 14 returns the fragment. Any kind below 0 or above 28 returns the store, the same as kind 0.
   */
  override fun invoke(): Any =
    when (kind) {
      0 -> FragmentViewModelUtils.activityViewModelStore(fragment, "requireActivity().viewModelStore")
      1 -> FragmentViewModelUtils.activityCreationExtras(fragment, "requireActivity().defaultViewModelCreationExtras")
      2 -> FragmentViewModelUtils.activityViewModelFactory(fragment, "requireActivity().defaultViewModelProviderFactory")
      3 -> fragment
      4 -> FragmentViewModelUtils.activityViewModelStore(fragment, "requireActivity().viewModelStore")
      5 -> FragmentViewModelUtils.activityCreationExtras(fragment, "requireActivity().defaultViewModelCreationExtras")
      6 -> FragmentViewModelUtils.activityViewModelFactory(fragment, "requireActivity().defaultViewModelProviderFactory")
      7 -> fragment
      8 -> FragmentViewModelUtils.activityViewModelStore(fragment, "requireActivity().viewModelStore")
      9 -> FragmentViewModelUtils.activityCreationExtras(fragment, "requireActivity().defaultViewModelCreationExtras")
      10 -> FragmentViewModelUtils.activityViewModelFactory(fragment, "requireActivity().defaultViewModelProviderFactory")
      11 -> FragmentViewModelUtils.activityViewModelStore(fragment, "requireActivity().viewModelStore")
      12 -> FragmentViewModelUtils.activityCreationExtras(fragment, "requireActivity().defaultViewModelCreationExtras")
      13 -> FragmentViewModelUtils.activityViewModelFactory(fragment, "requireActivity().defaultViewModelProviderFactory")
      14 -> fragment
      15 -> FragmentViewModelUtils.activityViewModelStore(fragment, "requireActivity().viewModelStore")
      16 -> FragmentViewModelUtils.activityCreationExtras(fragment, "requireActivity().defaultViewModelCreationExtras")
      17 -> FragmentViewModelUtils.activityViewModelFactory(fragment, "requireActivity().defaultViewModelProviderFactory")
      18 -> fragment
      19 -> FragmentViewModelUtils.activityViewModelStore(fragment, "requireActivity().viewModelStore")
      20 -> FragmentViewModelUtils.activityCreationExtras(fragment, "requireActivity().defaultViewModelCreationExtras")
      21 -> FragmentViewModelUtils.activityViewModelFactory(fragment, "requireActivity().defaultViewModelProviderFactory")
      22 -> fragment
      23 -> FragmentViewModelUtils.activityViewModelStore(fragment, "requireActivity().viewModelStore")
      24 -> FragmentViewModelUtils.activityCreationExtras(fragment, "requireActivity().defaultViewModelCreationExtras")
      25 -> FragmentViewModelUtils.activityViewModelFactory(fragment, "requireActivity().defaultViewModelProviderFactory")
      26 -> FragmentViewModelUtils.activityViewModelStore(fragment, "requireActivity().viewModelStore")
      27 -> FragmentViewModelUtils.activityCreationExtras(fragment, "requireActivity().defaultViewModelCreationExtras")
      28 -> FragmentViewModelUtils.activityViewModelFactory(fragment, "requireActivity().defaultViewModelProviderFactory")
      else -> FragmentViewModelUtils.activityViewModelStore(fragment, "requireActivity().viewModelStore")
    }
}
