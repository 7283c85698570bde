/*
 * Runs one of many one-argument callback bodies, each casting the captured owner and arg to the
 * types it needs and treating value as the call's input. Kinds 0, 2, 3 and 25 return a
 * SwitchDisposableResult built from the same owner and arg they touched, so whatever they added
 * stays reachable from the result. Other kinds place layout items, update font caches, format edit
 * commands, react to key events, fill semantics, remove waiters under the owner's lock, or push
 * data to views and observables. The casts are not checked against kind, so an owner or arg of the
 * wrong type for a kind fails with a cast exception when invoked.
 */
package layout

import android.view.View

import androidx.compose.ui.platform.AndroidComposeView

import cache.TypefaceCache
import collection.IdentitySet
import colors.ColorLists
import common.KeyboardExtensions
import app.currency.SingleLiveEvent
import continuation.CancellableWaiter
import dispatch.HandlerDispatcher
import focus.FocusManager
import focus.FocusOwner
import font.DefaultFontFamily
import font.FontFamilyResolver
import font.GenericFontFamily
import font.PlatformTypefaces
import font.TypefaceRequest
import font.TypefaceResult
import graphics.BlockLayerNode
import graphics.SimpleLayerNode
import holder.LockedEntry
import input.CommitTextCommand
import input.DeleteAllCommand
import input.DeleteSurroundingTextCommand
import input.DeleteSurroundingTextInCodePointsCommand
import input.EditCommand
import input.FinishComposingTextCommand
import input.SetComposingRegionCommand
import input.SetComposingTextCommand
import input.SetSelectionCommand
import input.TextInputCommand
import interaction.Interaction
import interaction.InteractionSource
import interaction.InteractionSourceImpl
import key.KeyEventHolder
import key.KeyEvents
import keys.KeyTypes
import lazy.AwaiterList
import lazy.MeasuredItem
import measure.Placeable
import measure.PlacementScope
import menu.DropdownMenuState
import menu.MenuDisposableResult
import modifier.Modifier
import navcore.BackStackEntry
import navcore.NavController
import navcore.NavDestination
import navcore.NavGraph
import navcore.NavOptionsBuilder
import node.LayoutNode
import node.Owner
import popup.PopupDisposableResult
import popup.PopupLayout
import popup.PositionProvider
import richtext.AnnotatedText
import runtime.CompositionCore
import runtime.FrameAwaiter
import runtime.FrameClock
import runtime.RecomposerCore
import runtime.RecomposerState
import selection.SelectionManager
import semantics.AccessibilityAction
import semantics.SemanticsActions
import semantics.SemanticsConfig
import semantics.SemanticsProperties
import semantics.SemanticsReceiver
import status.StatusDisplay
import status.StatusPanel
import sync.LockObject
import textfield.HandleState
import textfield.TextFieldController
import textfield.TextFieldLambda
import textfield.TextFieldState
import tracking.TrackedItems
import tripstate.TripState
import uitext.Notices
import uitext.UiText
import util.DestinationHierarchy
import util.GraphStart
import viewcompat.ViewCompatApi
import viewcompat.ViewInsetsApi
import app.purchase.VoucherCodeInputFragment
import widgetcompat.TextViewTints

import app.databinding.VoucherCodeInputBinding

import no.talrebex.jalritia.ui.profile.SubscriptionCardFragment
import no.talrebex.jalritia.ui.trip.TripViewModel

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Several single-argument lambda bodies merged into one class; kind selects the body.
class SwitchLambda(
    @JvmField val owner: Any?,
    @JvmField val kind: Int,
    @JvmField val arg: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Any kind not listed below falls to the else branch, which expects a SingleLiveEvent owner.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val holder = owner as WindowInsetsHolder
            val view = arg as View
            // accessCount counts users of the holder, and only the first call, at count 0,
            // installs the listener on the view, so later callers share that one registration.
            if (holder.accessCount == 0) {
                val listener = holder.insetsListener
                ViewInsetsApi.setOnApplyWindowInsetsListener(view, listener)
                // requestApplyInsets is called only on an attached view, while the attach-state
                // listener is added in both cases.
                if (view.isAttachedToWindow) view.requestApplyInsets()
                view.addOnAttachStateChangeListener(listener)
                ViewCompatApi.setWindowInsetsAnimationCallback(view, listener)
            }
            // The count rises on every call, not just the first, and the result is tagged 0 with
            // the same holder and view.
            holder.accessCount++
            SwitchDisposableResult(holder, 0, view)
        }

        1 -> {
            val scope = value as PlacementScope
            val items = owner as List<*>
            val size = items.size
            val exclude = arg as MeasuredItem?
            for (index in 0 until size) {
                val item = items[index] as MeasuredItem
                if (item !== exclude) item.place(scope)
            }
            exclude?.place(scope)
            Unit
        }

        2 -> {
            val registry = owner as TrackedItems
            val item = arg
            // The exact item added is returned with the registry in a result tagged 1.
            registry.items.add(item)
            SwitchDisposableResult(registry, 1, item)
        }

        3 -> {
            val source = owner as InteractionSource
            // The source must be an InteractionSourceImpl, because its interactions list is
            // changed directly.
            val interactions = (source as InteractionSourceImpl).interactions
            val interaction = arg as Interaction
            interactions.add(interaction)
            SwitchDisposableResult(source, 2, interaction)
        }

        4 -> {
            val loader = owner as FontFamilyResolver
            val request = arg as TypefaceRequest
            val adapter = loader.typefaceAdapter
            val family = request.fontFamily
            // A null family is handled like DefaultFontFamily.
            val isDefault = family == null || family is DefaultFontFamily
            val typefaces = adapter.delegate as PlatformTypefaces
            val style = request.fontStyle
            val weight = request.fontWeight
            // Only default and GenericFontFamily families resolve. Any other family gives null,
            // and the elvis turns that into IllegalStateException. Both resolved results pass true
            // as their second argument.
            val obj = when {
                isDefault -> TypefaceResult(typefaces.createDefault(weight, style), true)
                family is GenericFontFamily -> TypefaceResult(typefaces.createNamed(family, weight, style), true)
                else -> null
            } ?: throw IllegalStateException(
                "Could not load font"
            )
            obj
        }

        5 -> {
            val result = value as TypefaceResult
            val loader = owner as LockedEntry
            val lock = loader.lock as LockObject
            val request = arg as TypefaceRequest
            // Put and remove run while holding the entry's lock, so they don't interleave with
            // other code that synchronizes on that lock.
            synchronized(lock) {
                if (result.isCacheable()) {
                    (loader.cache as TypefaceCache).put(request, result)
                } else {
                    (loader.cache as TypefaceCache).remove(request)
                }
            }
            Unit
        }

        6 -> {
            val command = value as EditCommand
            // The prefix is " > " only when this command is the same instance (===) as owner, and
            // three spaces otherwise, so lines in a list of commands stay aligned and the matching
            // one stands out.
            val b = StringHelpers.builderOf(if ((owner as EditCommand?) === command) " > " else "   ")
            // For the two text commands only the text length is written, never the text itself.
            b.append(
                when (command) {
                    is CommitTextCommand -> StringHelpers.appendIntAndChar(
                        StringBuilder("CommitTextCommand(text.length=")
                            .append(command.annotatedText.text.length)
                            .append(", newCursorPosition="),
                        command.newCursorPosition,
                        ')'
                    )
                    is SetComposingTextCommand -> StringHelpers.appendIntAndChar(
                        StringBuilder("SetComposingTextCommand(text.length=")
                            .append(command.annotatedText.text.length)
                            .append(", newCursorPosition="),
                        command.newCursorPosition,
                        ')'
                    )
                    is SetComposingRegionCommand -> command.toString()
                    is DeleteSurroundingTextCommand -> command.toString()
                    is DeleteSurroundingTextInCodePointsCommand -> command.toString()
                    is SetSelectionCommand -> command.toString()
                    is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                    is DeleteAllCommand -> "DeleteAllCommand()"
                    else -> {
                        // simpleName is null for anonymous classes, hence the fallback label.
                        val name = command::class.simpleName
                        "Unknown EditCommand: ".plus(name ?: "{anonymous EditCommand}")
                    }
                }
            ).toString()
        }

        7 -> {
            val keyEvent = (value as KeyEventHolder).nativeKeyEvent
            val km = owner as TextFieldState
            // Returns true only when the handle state is Selection, the key code is 4 and the
            // event type matches 1, after deselecting. Every other event returns false.
            if (km.handleState() == HandleState.Selection &&
                keyEvent.keyCode == 4 &&
                KeyTypes.matches(KeyEvents.type(keyEvent), 1)
            ) {
                (arg as SelectionManager).deselect(null)
                true
            } else {
                false
            }
        }

        8 -> {
            val receiver = value as SemanticsReceiver
            val text = owner as AnnotatedText
            val textKey = SemanticsProperties.text
            // The text is wrapped in a one-element list before being stored under the text
            // property.
            val textList = listOf(text)
            val config = receiver as SemanticsConfig
            config.set(textKey, textList)
            val action = TextFieldLambda(arg as TextFieldController, 1)
            // The layout action wraps a TextFieldLambda of kind 1 over the controller, with null
            // as the action's first argument.
            config.set(SemanticsActions.textLayoutAction, AccessibilityAction(null, action))
            Unit
        }

        9 -> {
            val keyEvent = (value as KeyEventHolder).nativeKeyEvent
            val device = keyEvent.device
            // Events with no device, events from a virtual device whose keyboardType is 2, and
            // events whose type doesn't match 2 all return false before the key is looked at.
            when {
                (device == null) -> false
                (device.keyboardType == 2 && device.isVirtual) -> false
                !KeyTypes.matches(KeyEvents.type(keyEvent), 2) -> false
                else -> {
                    val focusManager = owner as FocusManager
                    // Shifting right by 32 takes the high half of the packed key value. Values 19
                    // to 22 map to moveFocus directions 5, 6, 3 and 4, and the result of moveFocus
                    // is returned.
                    when ((KeyEvents.key(keyEvent) shr 32).toInt()) {
                        19 -> (focusManager as FocusOwner).moveFocus(5)
                        20 -> (focusManager as FocusOwner).moveFocus(6)
                        21 -> (focusManager as FocusOwner).moveFocus(3)
                        22 -> (focusManager as FocusOwner).moveFocus(4)
                        23 -> {
                            val session = (arg as TextFieldState).inputSession
                            if (session != null && session.isOpen()) {
                                session.commands.send(
                                    TextInputCommand.ShowKeyboard
                                )
                            }
                            // Value 23 sends ShowKeyboard only to an open session, yet it returns
                            // true even when no session is open.
                            true
                        }

                        else -> false
                    }
                }
            }
        }

        10 -> {
            val menuState = owner as DropdownMenuState
            // The provider is assigned before update runs, so the update sees the new provider.
            menuState.positionProvider = arg as PositionProvider
            menuState.update()
            MenuDisposableResult()
        }

        11 -> {
            (owner as HandlerDispatcher).handler.removeCallbacks(arg as Runnable)
            Unit
        }

        12 -> {
            val clock = owner as FrameClock
            val lock = clock.lock
            val awaiterRef = arg as Ref.ObjectRef<*>
            synchronized(lock) {
                val awaiters = clock.awaiters
                // The awaiter is read from an ObjectRef that is filled after this lambda is built.
                // A still-null element throws the same exception a lateinit read would, and the
                // removal runs under the clock's lock.
                val awaiter = awaiterRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property awaiter has not been initialized")
                awaiters.remove(awaiter as FrameAwaiter)
            }
            Unit
        }

        13 -> {
            val awaiterList = owner as AwaiterList
            val lock = awaiterList.lock
            val waiter = arg as CancellableWaiter
            // The waiter is removed while holding the list's lock. Removing a waiter that is
            // absent leaves the list unchanged.
            synchronized(lock) { (awaiterList.awaiters as MutableList<Any?>).remove(waiter) }
            Unit
        }

        14 -> {
            val outer = value as Throwable?
            val recomposer = owner as RecomposerCore
            val lock = recomposer.stateLock
            val cause = arg as Throwable?
            synchronized(lock) {
                // outer is attached to cause as suppressed only when both exist and outer is not a
                // CancellationException. closeCause and the ShutDown state are set together inside
                // the same locked block.
                if (cause != null && outer != null && outer !is CancellationException) {
                    cause.addSuppressed(outer)
                }
                recomposer.closeCause = cause
                recomposer.stateFlow.update(null, RecomposerState.ShutDown)
            }
            Unit
        }

        15 -> {
            (owner as CompositionCore).recordRead(value)
            (arg as IdentitySet?)?.add(value)
            Unit
        }

        16 -> {
            val node = owner as LayoutNode
            // value's modifier comes first and arg is chained after it, and the combined chain is
            // applied to the node.
            val owned = (value as Modifier).then(arg as Modifier)
            node.applyModifier(owned)
            Unit
        }

        17 -> {
            val viewOwner = value as Owner
            // Only an AndroidComposeView owner receives the x call.
            val composeView = if (viewOwner is AndroidComposeView) viewOwner else null
            val holder = owner as InteropViewHolder
            if (composeView != null) {
                composeView.x(
                    androidx.compose.ui.platform.q_2(
                        composeView, 0, holder as FactoryViewHolder
                    )
                )
            }
            (arg as Ref.ObjectRef<View?>).element = holder.view
            holder.`setView$ui_release`(null)
            Unit
        }

        18 -> {
            val f = owner as PopupLayout
            // As with kind 10, the provider is set before refresh runs.
            f.setPositionProvider(arg as PositionProvider)
            f.refresh()
            PopupDisposableResult()
        }

        19 -> {
            val message = value as UiText
            // The message is resolved with the view's context. If the fragment has no activity,
            // Notices is not called at all.
            val context = (arg as View).context
            val text = message.asString(context)
            val activity = (owner as SubscriptionCardFragment).activity
            if (activity != null) {
                Notices.show(activity, text, 2131230904, 0)
            }
            Unit
        }

        20 -> {
            val builder = value as NavOptionsBuilder
            val options = builder.options
            options.enterAnim = 0
            options.exitAnim = 0
            options.popEnterAnim = -1
            options.popExitAnim = -1
            val destination = owner as NavDestination
            // Only graph destinations get popUpTo settings. The walk over the destination's
            // hierarchy stops without changes at the first element equal to the current
            // destination's parent. Only when no element matches does it pop up to the
            // controller's graph start, not inclusive, with state saved. Example: a hierarchy
            // containing the current destination's parent leaves the builder's popUpTo untouched.
            if (destination is NavGraph) {
                val iterator = DestinationHierarchy.of(destination).iterator()
                val controller = arg as NavController
                while (true) {
                    if (!iterator.hasNext()) {
                        builder.popUpToId = GraphStart.startDestination(controller.graph()).id
                        builder.inclusive = false
                        builder.saveState = true
                        break
                    }
                    val element = iterator.next() as NavDestination
                    val current = controller.currentDestination()
                    if (element == current?.parent) break
                }
            }
            Unit
        }

        21 -> {
            val display = value as StatusDisplay
            val binding = (owner as StatusPanel).binding
            // Without a binding the update is dropped.
            if (binding != null) {
                val titleRes = display.titleRes
                val title = binding.title
                title.setText(titleRes)
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(display.iconRes, 0, 0, 0)
                val context = (arg as View).context
                // The tint list is built from tintRes using the view's context and applied to the
                // title's drawables, which were just set from iconRes at the start position.
                TextViewTints.setDrawableTint(title, ColorLists.forResource(display.tintRes, context))
                binding.subtitle.setText(display.subtitle)
            }
            Unit
        }

        22 -> {
            // A null value throws NullPointerException through !!.
            val visible = (value as Boolean?)!!
            val binding = owner as VoucherCodeInputBinding
            // loadingView visibility is set to 0 when value is true and 8 otherwise.
            if (visible) {
                binding.loadingView.visibility = 0
                val fragment = arg as VoucherCodeInputFragment
                val activity = fragment.activity
                // currentFocus is checked before it is re-read with !!, and the keyboard is hidden
                // using that view's window token.
                if (activity != null && activity.currentFocus != null) {
                    val manager = KeyboardExtensions.inputMethodManager(activity)
                    val currentFocus = activity.currentFocus!!
                    val windowToken = currentFocus.windowToken
                    KeyboardExtensions.hideKeyboard(manager, windowToken)
                }
                // Focus is cleared through fragment.binding, which may be null, not through the
                // captured binding.
                fragment.binding?.codeField?.clearFocus()
            } else {
                binding.loadingView.visibility = 8
            }
            Unit
        }

        23 -> {
            val liveData = owner as androidx.lifecycle.T_2<Any?>
            val current = liveData.d()
            val firstTime = arg as Ref.BooleanRef
            // On the first call value is always passed to k. After that it is passed only when it
            // differs by equals from what d() returns, so two nulls or two equal values are
            // skipped. Example: d() gives "a" and value is "a" after the first call, so nothing is
            // passed.
            if (firstTime.element || current == null && value != null || current != null && current != value) {
                firstTime.element = false
                liveData.k(value)
            }
            Unit
        }

        24 -> {
            // arg maps the incoming value, and the mapped result is what reaches the owner's k.
            val mapped = (arg as Function1<Any?, Any?>).invoke(value)
            (owner as androidx.lifecycle.T_2<Any?>).k(mapped)
            Unit
        }

        // Nothing changes here: the owner and the back-stack entry are only bundled into a result
        // tagged 4.
        25 -> SwitchDisposableResult(owner as androidx.navigation.compose.i_2, 4, arg as BackStackEntry)

        26 -> {
            val scope = value as PlacementScope
            // Kinds 26 and 27 differ only in the node type that supplies layerBlock. Both place
            // the placeable at offset 0, 0.
            val layerBlock = (arg as BlockLayerNode).layerBlock
            PlacementScope.placeWithLayerDefault(scope, owner as Placeable, 0, 0, layerBlock, 4)
            Unit
        }

        27 -> {
            val scope = value as PlacementScope
            val layerBlock = (arg as SimpleLayerNode).layerBlock
            PlacementScope.placeWithLayerDefault(scope, owner as Placeable, 0, 0, layerBlock, 4)
            Unit
        }

        28 -> {
            val viewModel = owner as TripViewModel
            val tripState = viewModel.tripState
            // The current trip state must be non-null, or !! throws. The copy from copyDefault is
            // stored before loadTrip runs for the id in arg, so the reset comes first.
            val current = tripState.d()!!
            tripState.k(
                TripState.copyDefault(
                    current as TripState, false, null, false, false, null, false, 4094
                )
            )
            viewModel.loadTrip(arg as String)
            Unit
        }

        else -> {
            // compareAndSet(true, false) lets only one call per raised pending flag reach the
            // observer. Later calls skip onChanged until pending is true again.
            if ((owner as SingleLiveEvent).pending.compareAndSet(true, false)) {
                (arg as androidx.lifecycle.V_2<Any?>).onChanged(value)
            }
            Unit
        }
    }
}
