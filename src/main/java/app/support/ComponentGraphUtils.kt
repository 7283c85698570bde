/*
 * Validates a list of component registrations and builds accessibility semantics for a paged list.
 * checkDependencyCycles groups one node per component under keys made from each provided type and
 * the component's e flag, links nodes along their kind-0 dependencies, then removes nodes in
 * topological order and throws if any are left over. rememberPagedItems caches its semantics
 * modifier until one of its keys changes.
 */
package app.support

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.semantics
import com.google.firebase.components.DependencyCycleException

/**
 * Throws if an interface has more than one non-set provider, or if the dependencies between the
 * given components form a cycle.
 */
fun checkDependencyCycles(components: ArrayList<q6.a_2>) {
    val completeDeps = HashMap<q6.i_2, MutableSet<q6.h_2>>(components.size)
    val nameQueue: MutableSet<q6.h_2> = HashSet()

    for (component in components) {
        // One node per component, so a component providing several types joins several key sets
        // with the same node object.
        val node = q6.h_2(component)
        for (provided in component.b) {
            val isRegistration = component.e != 0
            val key = q6.i_2(provided, isRegistration)

            // Keys built with the flag set collect any number of nodes; with it clear, a second
            // node under the same key reaches the throw, e.g. two e == 0 components both providing
            // X.
            val currentKeyDeps = completeDeps.getOrPut(key) { HashSet() }

            // Only set providers may share an interface with other components.
            if (currentKeyDeps.isNotEmpty() && !isRegistration) {
                throw IllegalArgumentException("Multiple components provide $provided.")
            }
            currentKeyDeps.add(node)
        }
    }

    for (nodes in completeDeps.values) {
        for (node in nodes) {
            for (dependency in node.a.c) {
                // Only dependencies of injection kind 0 are linked; type 2 looks up set providers.
                if (dependency.c != 0) continue
                val key = q6.i_2(dependency.a, dependency.b == 2)
                val dependants = completeDeps[key] ?: continue
                // Links run both ways: node.b gains the providers it depends on, and each
                // provider's c gains node as a dependant.
                for (dep in dependants) {
                    node.b.add(dep)
                    dep.c.add(node)
                }
            }
        }
    }

    for (dependants in completeDeps.values) {
        nameQueue.addAll(dependants)
    }
    val independent = HashSet<q6.h_2>()
    for (node in nameQueue) {
        if (node.c.isEmpty()) {
            independent.add(node)
        }
    }
    var visitedCount = 0
    while (!independent.isEmpty()) {
        val atom = independent.iterator().next()
        independent.remove(atom)
        ++visitedCount
        // Removes atom from each provider's c set; a provider whose last dependant is gone becomes
        // ready, as in Kahn's algorithm.
        for (dep in atom.b) {
            dep.c.remove(atom)
            if (dep.c.isEmpty()) {
                independent.add(dep)
            }
        }
    }
    // A cycle keeps its nodes' c sets non-empty, so they are never counted; e.g. A needs B and B
    // needs A gives visitedCount 0 against a size of 2.
    if (visitedCount != components.size) {
        val cyclic: MutableList<q6.a_2> = java.util.ArrayList()
        for (node in nameQueue) {
            if (node.c.isEmpty() || node.b.isEmpty()) {
                continue
            }
            cyclic.add(node.a)
        }
        throw DependencyCycleException(
            "Dependency cycle detected: " + java.util.Arrays.toString(cyclic.toTypedArray()),
        )
    }
}

/**
 * Chains a remembered semantics modifier, built from the item provider and state, after this
 * modifier. The scroll actions are only set when [isNested] is true.
 */
@Composable
fun Modifier.rememberPagedItems(
    itemProvider: C.u_2,
    state: C.G_2,
    orientation: Orientation,
    isNested: Boolean,
    reverseLayout: Boolean,
): Modifier {
    val coroutineScope = rememberCoroutineScope()
    return this.then(
        remember(itemProvider, state, orientation, isNested) {
            val isVertical = orientation == Orientation.Vertical
            val itemIndexer = A.N_2(4, itemProvider)
            val scrollAxisRange =
                ScrollAxisRange(
                    A0.a_2(3, state),
                    C.J_2(state, 0, itemProvider),
                    reverseLayout,
                )
            // When isNested is false both actions are null, so no scroll actions are exposed.
            val scrollByAction = if (isNested) C.L(isVertical, coroutineScope, state) else null
            val scrollToIndexAction = if (isNested) A.e0_2(itemProvider, coroutineScope, state, 5) else null
            val collectionInfo = state.c()
            Modifier.semantics(
                mergeDescendants = false,
                properties =
                    C.I_2(
                        itemIndexer,
                        isVertical,
                        scrollAxisRange,
                        scrollByAction,
                        scrollToIndexAction,
                        collectionInfo,
                    ),
            )
        },
    )
}
