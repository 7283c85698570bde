/*
 * Forwards to AndroidX bundleOf, which throws for value types a Bundle cannot hold.
 */
package bundles

import android.os.Bundle

/** Bundles of fragment arguments. */
object Bundles {

    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
