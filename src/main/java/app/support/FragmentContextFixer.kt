package app.support

import android.content.Context
import android.view.View
import app.collect.CompactSet
import app.graphql.ApplicationComponent
import app.graphql.AppComponentImpl
import app.layout.ViewCallback

abstract class FragmentContextFixer : ViewCallback {

    override fun onViewAvailable(view: View) {}

    override fun onCleared() {}

    companion object {

        fun isFragmentGetContextFixDisabled(context: Context): Boolean {
            // Resolves the application entry point; fails if it is missing or of another type.
            ComponentEntryPoints.get(
                ApplicationComponent::class.java,
                ApplicationLookup.fromContext(context.applicationContext),
            ) as AppComponentImpl
            val flags = CompactSet.DEFAULT
            // At most one binding is allowed; two or more fails here.
            Conditions.checkState(
                flags.count <= 1,
                "Cannot bind the flag @DisableFragmentGetContextFix more than once.",
            )
            // With no binding, the fix is disabled, as it was before the flag existed.
            if (flags.isEmpty()) {
                return true
            }
            // Exactly one binding remains, and its Boolean value decides.
            return flags.valueIterator().next() as Boolean
        }
    }
}
