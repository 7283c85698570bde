/*
 * Builds a composable modifier for a scrollable, focusable container. It stacks a focus group, a
 * content-in-view modifier, drag handling, mouse-wheel input and nested scrolling. A
 * ScrollingLogic is rebuilt on every composition and kept in updated state. The remembered
 * connection and drag state read it through that holder, so they always see the latest parameters.
 * The container provider is appended only while enabled.
 */
package focus

import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.pointerInput
import gestures.draggable
import kotlinx.coroutines.launch

fun FocusModifierElement(
    state: FocusState,
    focusManager: FocusManager,
    focusable: Boolean,
    interactionSource: MutableInteractionSource?,
    focusRequester: FlingBehavior?,
    scrollState: OverscrollEffect?,
    enabled: Boolean
): @Composable Modifier.() -> Modifier = {
    val coroutineScope = rememberCoroutineScope()
    val contentInViewModifier = remember(coroutineScope, state, focusManager, focusable) {
        // Recreated only when the scope, state, focus manager or focusable flag changes.
        ContentInViewModifier(coroutineScope, state, focusManager, focusable)
    }
    val focusedModifier = Modifier
        .focusGroup()
        .then(contentInViewModifier.modifier)

    // Without an explicit fling behavior, fling with a spline based decay
    val requester = focusRequester ?: run {
        // Used only when no fling behavior is passed in.
        val decay = rememberSplineBasedDecay<Float>()
        remember(decay) {
            DefaultFlingBehavior(decay)
        }
    }

    val focusStateHolder = remember {
        // The dispatcher is created once and kept across recompositions. Its coroutine scope also
        // runs the fling after a drag ends.
        mutableStateOf(NestedScrollDispatcher())
    }
    val focusFromParent = rememberUpdatedState(
        ScrollingLogic(
            state,
            focusable,
            focusStateHolder,
            focusManager,
            requester,
            scrollState
        )
    )
    val focusModifier = remember(enabled) {
        // Rebuilt when enabled changes, so the connection always carries the current flag.
        ScrollableNestedScrollConnection(focusFromParent, enabled)
    }
    val connection = remember {
        // Created once, since it reads the latest logic through the updated-state holder.
        ScrollDraggableState(focusFromParent)
    }
    val scrollConfig = platformScrollConfig()

    focusedModifier
        .draggable(
            connection,
            { down -> down.type != PointerType.Mouse },
            state,
            enabled,
            interactionSource,
            { focusFromParent.value.shouldScrollImmediately() },
            { },
            { velocity ->
                focusStateHolder.value.coroutineScope.launch {
                    // onDragStopped runs in a coroutine, so the drag callback returns without
                    // waiting for the fling to finish.
                    focusFromParent.value.onDragStopped(velocity)
                }
            },
            false
        )
        .pointerInput(focusFromParent, scrollConfig) {
            // The draggable predicate above rejects mouse pointers, and this handler scrolls on
            // wheel events instead.
            scrollOnMouseWheel(focusFromParent)
        }
        .nestedScroll(focusModifier, focusStateHolder.value)
        .then(if (enabled) ScrollableContainerProvider else Modifier)
}
