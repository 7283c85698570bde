package app.renrilia

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

// Supplies the activity's view model store, creation extras or factory, or the fragment itself as owner
class ActivityViewModelSource(
    private val fragment: Fragment,
    private val caseId: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = when (caseId) {
        // Cases come in threes per view model: store, extras, factory. Any unlisted number returns
        // the fragment.
        0, 3, 8, 11, 14, 17 -> fragment.requireActivity().viewModelStore
        1, 4, 9, 12, 15, 18 -> fragment.requireActivity().defaultViewModelCreationExtras
        2, 5, 10, 13, 16, 19 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
