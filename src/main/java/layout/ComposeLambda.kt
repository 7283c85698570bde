/*
 * Implements one two-argument function object that serves many unrelated callbacks. The case
 * number fixed at construction selects a branch of invoke, and reciever holds whatever that branch
 * needs. Branches cover composable bodies with skip checks, snapshot change notification, flow
 * context checks, paging hints, fragment results from payment web flows, saver checks, modifier
 * materialisation, text input set-up and a rank comparison. Each branch casts p1, p2 and reciever
 * to the types it expects, so a wrong pairing of case and arguments throws ClassCastException.
 * Branches share no state, and each returns either Unit or a computed value.
 */
package layout

import android.content.DialogInterface
import android.os.Bundle
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.a_2
import androidx.lifecycle.m0_2
import channels.ChangeChannel
import composed.ComposedModifiers
import coroutines.Builders
import coroutines.Job
import coroutines.JobKey
import flow.SafeCollector
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import logging.Logger
import material.MessageData
import material.TextComposables
import no.talrebex.jalritia.model.InvoiceStatus
import no.talrebex.jalritia.ui.partner.obos.ObosViewModel
import no.talrebex.jalritia.ui.profile.wallet.PaymentFlowCancelledByUser
import no.talrebex.jalritia.ui.profile.wallet.PaymentFlowCancelledInWeb
import no.talrebex.jalritia.ui.profile.wallet.PaymentWebFlowFailed
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel
import obos.ObosShareFragment
import ordering.NameRanking
import paging.HintFlow
import paging.HintPriority
import paging.LoadType
import paging.ViewportHint
import app.wallet.InvoicesFragment
import payments.PayButtonState
import payments.PayInvoicesAction
import payments.PaymentMethodAddedAction
import payments.PaymentMethodFragment
import purchase.BeforeYouPayFragment
import runtime.ComposeErrors
import runtime.Composer
import runtime.ComposerImpl
import runtime.Recomposer
import runtime.RecomposerState
import saveable.SaverScope
import scopes.ScopeCoroutine
import snapshots.SnapshotStateObserver
import textinput.AndroidTextInputService
import textinput.PlatformTextInput
import textinput.TextInputAdapter
import textinput.TextInputService
import ui.Alignment
import ui.ComposedModifier
import ui.Modifier
import ui.ModifierElement
import unit.IntOffset
import unit.IntSize
import unit.LayoutDirection
import util.ObserverCallback
import wallet.WalletTopUpFragment
import webflow.PaymentWebFlowStatus

/**
 * Two-argument lambda whose behaviour is chosen by [case]; [reciever] is the captured object.
 */
class ComposeLambda(
    @JvmField val case: Int,
    @JvmField val reciever: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Dispatches on case; any value outside 0 to 16 falls to the last branch, the rank comparator.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (case) {
            0 -> {
                p1 as IntSize
                p2 as LayoutDirection
                // Aligns a zero-size item (size 0L) within the available size p1, giving the
                // offset of the alignment point in that space for direction p2.
                return IntOffset(
                    with(reciever as Alignment) {
                        align(0L, p1.packedValue, p2)
                    }
                )
            }
            1 -> {
                p1 as Composer
                p2 as Int
                // Skip test: when p2 masked by 0b1011 is exactly 0b0010 and the composer is
                // skipping, the group is skipped; a p2 of 3, for example, masks to 0b0011 and
                // forces the body to run.
                if ((p2 and 0b1011) != 0b0010 || !(p1 as ComposerImpl).skipping) {
                    (reciever as (Modifier, Composer, Int) -> Unit).invoke(Modifier, p1, 0b110110)
                } else {
                    (p1 as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                p1 as Composer
                p2 as Int
                if ((p2 and 0b1011) != 0b0010 || !(p1 as ComposerImpl).skipping) {
                    // Renders the captured message text; every other argument is passed as null,
                    // zero or false.
                    TextComposables.text(
                        (reciever as MessageData).message,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        p1,
                        0,
                        0,
                        131070
                    )
                } else {
                    (p1 as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                p1 as Set<Any>
                val recomposer = reciever as Recomposer
                // Takes stateLock so the state check, the adding of changed objects and the
                // deriving of the next state happen together; when the state is below Idle the
                // changes are dropped.
                val continuation = synchronized(recomposer.stateLock) {
                    if (recomposer.state.value >= RecomposerState.Idle) {
                        recomposer.snapshotInvalidations.addAll(p1)
                        recomposer.deriveStateLocked()
                    } else {
                        null
                    }
                }
                // Resumes after leaving the synchronized block, so the lock is not held while the
                // continuation runs; a null result resumes nothing.
                continuation?.resumeWith(Result.success(Unit))
                return Unit
            }
            4 -> {
                p1 as Set<Any>
                (reciever as ChangeChannel).trySend(p1)
                return Unit
            }
            5 -> {
                p2 as Bundle
                // Only a true flag reaches the view model; a missing key reads as false and does
                // nothing.
                if (p2.getBoolean("KEY_OBOS_SHARE_DAY_PASS_IS_RESULT_OK")) {
                    reciever as ObosShareFragment
                    (reciever.viewModelLazy.value as ObosViewModel).onDayPassShared(true)
                }
                return Unit
            }
            6 -> {
                // Fold step over the emitting context: count is the accumulator, element is the
                // current entry, and the collector's context is the reference.
                val count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = (reciever as SafeCollector).collectContext[key]
                // Job entries are checked by ancestry instead of identity, because emission may
                // run in a child job of the collector.
                if (key === JobKey) {
                    val collectJob = collectElement as Job?
                    // Nearest ancestor of the emitting job that is the collector's job or not a scope coroutine
                    var emissionParent: Job? = null
                    // Walks up the parents, skipping ScopeCoroutine jobs. For example, an emit
                    // inside a scope coroutine under the collector's job climbs to that job and
                    // passes, while an emit from any other job stops at the first job that is not
                    // a ScopeCoroutine and throws.
                    var job = element as Job?
                    while (job != null) {
                        if (job === collectJob || job !is ScopeCoroutine) {
                            emissionParent = job
                            break
                        }
                        job = job.parent
                    }
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A job entry adds one only when the collector's context has a job.
                    return if (collectJob != null) count + 1 else count
                }
                // Any other entry must be the identical element in the collector's context; a
                // mismatch returns Int.MIN_VALUE instead of a count.
                return if (element !== collectElement) Int.MIN_VALUE else count + 1
            }
            7 -> {
                p1 as HintFlow
                p2 as HintFlow
                reciever as ViewportHint
                // Each flow takes the captured hint only when it outranks that flow's current hint
                // for its direction, prepend for p1 and append for p2. The value is set first,
                // then offered to the flow with tryEmit, which does not suspend.
                if (HintPriority.shouldPrioritizeOver(reciever, p1.value, LoadType.PREPEND)) {
                    p1.value = reciever
                    p1.flow.tryEmit(reciever)
                }
                if (HintPriority.shouldPrioritizeOver(reciever, p2.value, LoadType.APPEND)) {
                    p2.value = reciever
                    p2.flow.tryEmit(reciever)
                }
                return Unit
            }
            8 -> {
                p1 as DialogInterface
                val viewModel = (reciever as InvoicesFragment).viewModel
                // Pays only when the network monitor reports a connection; otherwise the branch
                // logs and shows an error.
                if (viewModel.networkMonitor.isConnected.get()) {
                    // Hides the pay button and the error and shows progress before the payment
                    // starts.
                    viewModel.payButtonState.update(PayButtonState.HIDDEN_FOR_PROGRESS)
                    viewModel.isErrorVisible.update(false)
                    viewModel.isProgressVisible.update(true)
                    // Only invoices whose collection failed or that are still open are paid; an
                    // empty result is still passed to PayInvoicesAction.
                    viewModel.invoices.filter {
                        it.invoiceStatus == InvoiceStatus.COLLECTION_FAILED ||
                            it.invoiceStatus == InvoiceStatus.OPEN
                    }.also {
                        Builders.launch(
                            m0_2.m(viewModel),
                            null,
                            0,
                            PayInvoicesAction(viewModel, it, null),
                            3
                        )
                    }
                } else {
                    Logger.tree.debug("No network. Cannot pay for list of invoices.")
                    viewModel.showError(2132018245)
                }
                return Unit
            }
            9 -> {
                p2 as Bundle
                reciever as PaymentMethodFragment
                val viewModel = reciever.viewModel
                // Status ordinals: 0 succeeded, 1 cancelled in web, 2 failed
                when (p2.getString("KEY_PAYMENT_WEB_FLOW_STATUS", "UNDEFINED").let { PaymentWebFlowStatus.valueOf(it) }.ordinal) {
                    0 -> {
                        Builders.launch(
                            m0_2.m(viewModel),
                            null,
                            0,
                            PaymentMethodAddedAction(viewModel, null),
                            3
                        )
                    }
                    1 -> {
                        Logger.tree.warn("Adding a payment method was cancelled in web.")
                        // Loading is cleared only in the cancelled and failed branches; the
                        // success branch leaves it to PaymentMethodAddedAction.
                        viewModel.setLoading(false)
                    }
                    2 -> {
                        Logger.tree.warn("Failed to add a payment method.")
                        viewModel.showError(2132017183)
                        viewModel.setLoading(false)
                    }
                    else -> {
                        // Statuses past ordinal 2 only log and leave loading unchanged.
                        Logger.tree.debug("Adding a payment method could be cancelled by user.")
                    }
                }
                return Unit
            }
            10 -> {
                p1 as SaverScope
                // Runs the captured saver, then requires each non-null item to be saveable by the
                // registry. A failed check throws IllegalArgumentException, and an empty list
                // becomes null.
                return ((reciever as (Any?, Any?) -> Any?).invoke(p1, p2) as List<Any?>)
                    .map {
                        return@map if (it != null) {
                            require(p1.registry.canBeSaved(it))
                            it
                        } else {
                            it
                        }
                    }
                .ifEmpty {
                    null
                }
            }
            11 -> {
                p2 as Bundle
                val viewModel = (reciever as WalletTopUpFragment).viewModel
                // Each status resumes the suspended web-flow continuation, with success for
                // ordinal 0 and a distinct failure for each other outcome; when there is no
                // handle, nothing is resumed.
                when (p2.getString("KEY_PAYMENT_WEB_FLOW_STATUS", "UNDEFINED").let { PaymentWebFlowStatus.valueOf(it) }.ordinal) {
                    0 -> {
                        Logger.tree.info("Wallet payment web flow succeeded.")
                        viewModel.webFlowHandle?.let {
                            (it.continuation as Continuation<Unit>).resumeWith(Result.success(Unit))
                        }
                    }
                    1 -> {
                        viewModel.webFlowHandle?.let {
                            (it.continuation as Continuation<Unit>).resumeWith(Result.failure(PaymentFlowCancelledInWeb()))
                        }
                    }
                    2 -> {
                        viewModel.webFlowHandle?.let {
                            (it.continuation as Continuation<Unit>).resumeWith(Result.failure(PaymentWebFlowFailed()))
                        }
                    }
                    else -> {
                        viewModel.webFlowHandle?.let {
                            (it.continuation as Continuation<Unit>).resumeWith(Result.failure(PaymentFlowCancelledByUser()))
                        }
                    }
                }
                // Clearing the handle after resuming means a repeated result finds no continuation
                // to resume again.
                viewModel.webFlowHandle = null
                return Unit
            }
            12 -> {
                p1 as Set<Any?>
                // Lock-free update of pendingChanges: null becomes the new set, a single set
                // becomes a two-item list, and a list gets the set appended. For example, two
                // notifications before a drain leave a list of both sets.
                while (true) {
                    val observer = reciever as SnapshotStateObserver
                    val pending = observer.pendingChanges as AtomicReference<Any?>
                    val old = pending.get()
                    val updated: Any? = when (old) {
                        null -> p1
                        is Set<*> -> listOf(old, p1)
                        is List<*> -> old + listOf(p1)
                        else -> ComposeErrors.runtimeError("Unexpected notification")
                    }
                    // A failed compareAndSet leaves this inner loop once the value has changed,
                    // and the outer loop then rebuilds the update from the new value.
                    do {
                        if (pending.compareAndSet(old, updated)) {
                            // The executor receives a callback only when drainChanges returns
                            // true.
                            if (SnapshotStateObserver.drainChanges(observer)) {
                                (observer.onChangedExecutor as (Any?) -> Any?).invoke(ObserverCallback(28, observer))
                            }
                            return Unit
                        }
                    } while (pending.get() === old)
                }
            }
            13 -> {
                p2 as Bundle
                val viewModel = (reciever as BeforeYouPayFragment).viewModel
                // Same status handling as the wallet case, but the failures use
                // BeforeYouPayViewModel's own exception types.
                when (p2.getString("KEY_PAYMENT_WEB_FLOW_STATUS", "UNDEFINED").let { PaymentWebFlowStatus.valueOf(it) }.ordinal) {
                    0 -> {
                        Logger.tree.info("Payment web flow succeeded.")
                        viewModel.webFlowHandle?.let {
                            (it.continuation as Continuation<Unit>).resumeWith(Result.success(Unit))
                        }
                    }
                    1 -> {
                        viewModel.webFlowHandle?.let {
                            (it.continuation as Continuation<Unit>).resumeWith(
                                Result.failure(BeforeYouPayViewModel.PaymentFlowCancelledInWeb())
                            )
                        }
                    }
                    2 -> {
                        viewModel.webFlowHandle?.let {
                            (it.continuation as Continuation<Unit>).resumeWith(
                                Result.failure(BeforeYouPayViewModel.PaymentWebFlowFailed())
                            )
                        }
                    }
                    else -> {
                        viewModel.webFlowHandle?.let {
                            (it.continuation as Continuation<Unit>).resumeWith(
                                Result.failure(BeforeYouPayViewModel.PaymentFlowCancelledByUser())
                            )
                        }
                    }
                }
                viewModel.webFlowHandle = null
                return Unit
            }
            14 -> {
                p1 as Modifier
                p2 as ModifierElement

                // Folds modifier elements into p1. Plain elements are chained as they are. A
                // composed element's factory is run with the captured composer, and its result is
                // passed back through ComposedModifiers.materialize before chaining.
                return p1.then(
                    if (p2 is ComposedModifier) {
                        run {
                            reciever as Composer
                            ComposedModifiers.materialize(
                                reciever,
                                (p2.factory as Modifier.(Composer, Int) -> Modifier).invoke(Modifier, reciever, 0)
                            )
                        }
                    } else {
                        p2
                    }
                )
            }
            15 -> {
                p1 as Composer
                p2 as Int
                // Same skip test as case 1; when the test does not skip, the captured content is
                // rendered.
                if ((p2 and 0b1011) != 0b0010 || !(p1 as ComposerImpl).skipping) {
                    (reciever as a_2).Content(p1, 0b1000)
                } else {
                    (p1 as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            16 -> {
                p2 as PlatformTextInput
                reciever as AndroidComposeView
                // One AndroidTextInputService for the view and its platform input is both wrapped
                // in a TextInputService and handed to the adapter, so both refer to the same
                // service.
                val service = AndroidTextInputService(reciever, p2)
                return TextInputAdapter(TextInputService(service), service)
            }
            else -> {
                p1 as String
                p2 as String
                reciever as NameRanking
                // Compares by rank difference: ranks 2 and 5 give -3, so p1 sorts first, and equal
                // ranks give 0.
                return reciever.rankOf(p1) - reciever.rankOf(p2)
            }
        }
    }
}
