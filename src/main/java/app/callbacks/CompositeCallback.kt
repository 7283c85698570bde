/*
 * One class stands in for many small callbacks: each instance holds a kind number and a target
 * object, and every method casts target to the type it works on before delegating to it.
 * Constructors fix the kind and, for some kinds, build the target themselves. A method can
 * therefore be used only on an instance whose target has the type that method casts to; any other
 * pairing throws ClassCastException. The loader methods share one loader array, and
 * continueLoading calls getNextLoadPositionUs on it. produce updates the pointer map in target
 * across calls, and a companion function walks a layout tree to deliver positioning callbacks.
 */
package app.callbacks

import accessibility.ViewCommand

import android.content.ClipData
import android.content.Context
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.View
import android.webkit.WebView

import androidx.compose.ui.platform.AndroidComposeView
import androidx.databinding.InverseBindingListener
import androidx.viewpager2.widget.ViewPager2

import animation.Animations
import animation.FloatAnimationSpec

import api.ListenerNotifier
import api.RemoteCall

import awaiting.TaskBridge

import binder.BaseProxy

import bindingadapters.TextBindings

import bindings.BeforeYouPayBindingImpl
import bindings.BeforeYouRedeemBindingImpl
import bindings.ObosShareDayPassBindingImpl
import bindings.OnboardingProfileNameBindingImpl
import bindings.SmsOtpAuthBindingImpl

import cancel.CancelToken
import cancel.CancelTokenProxy

import collection.MutableVector

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

import compat.ContentInfoBuilders

import concurrent.TaskRunner

import connection.RealConnectionPool

import content.ContentBuilder
import content.ContentInfoWrapper

import contentimpl.ContentInfoImpl

import crash.CrashController
import crash.TaskUtils
import crash.UncaughtExceptionTask

import feature.Feature

import futures.AbstractFuture
import futures.Failure

import gestures.FlingCalculator
import gestures.FlingSettings

import handler.HandlerFactory

import input.InternalPointerEvent

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import layout.OnGloballyPositionedModifier

import locationservice.CallbackWrapper
import locationservice.LocationClient
import locationservice.LocationServiceProxy
import locationservice.ParcelHelper
import locationservice.StatusCallback

import matrix.FloatRow

import modifier.ModifierNode

import node.BackwardsCompatNode
import node.DelegatableNodes
import node.LayoutNode

import pointer.PointerId
import pointer.PointerInputChange
import pointer.PointerInputData
import pointer.PointerInputEventData
import pointer.PositionCalculator

import results.SettableResult

import settings.SettingsProvider

import source.SequenceableLoader

import state.Registry

import tasks.OnCanceledListener
import tasks.Task
import tasks.TaskCompletionSource
import tasks.TaskContinuation

import ui.PageAccessibilityProvider
import ui.PointerInputEvent

import unit.Density

class CompositeCallback : InverseBindingListener, ViewCommand, ContentBuilder, RemoteCall, TaskContinuation, ListenerNotifier, Animations, OnCanceledListener, SequenceableLoader {
    /**
     * Set once by a constructor; onChange and notifyListener branch on it, and the single-int
     * constructor uses it to pick which target to build.
     */
    @JvmField
    val kind: Int

    /**
     * The one object every method casts and acts on; it stays null for kind 25.
     */
    @JvmField
    var target: Any? = null

    /**
     * The caller supplies both values, so the caller must make sure target has the type the later
     * calls expect.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(webView: WebView, targetView: WebView) {
        kind = 6
        target = targetView
    }

    /**
     * The fling calculator is built from the shared scroll friction setting and the given density.
     */
    constructor(density: Density) {
        kind = 20
        target = FlingCalculator(FlingSettings.scrollFriction, density)
    }

    /**
     * Kinds 9, 11, 14 and 21 get a fresh target of their own type. Kind 25 leaves target null.
     * Every other kind gets an empty LinkedHashMap, which is the map shape produce reads and
     * writes.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                target = Registry()
            }

            11 -> {
                target = RealConnectionPool(TaskRunner.INSTANCE, TimeUnit.MINUTES)
            }

            14 -> {
                target = HandlerFactory.create(Looper.getMainLooper())
            }

            21 -> {
                val vector = MutableVector()
                // The vector starts empty, with room for 16 layout nodes in its backing array.
                vector.content = arrayOfNulls<LayoutNode>(16)
                vector.size = 0
                target = vector
            }

            25 -> {
            }

            else -> {
                target = LinkedHashMap<Any, Any>()
            }
        }
    }

    constructor(context: Context, listener: GestureDetector.OnGestureListener) {
        kind = 13
        target = GestureDetector(context, listener, null)
    }

    /**
     * Row-major table: count rows of FloatRow(columns), addressed as [row][column] by valueAt and
     * setValueAt.
     */
    constructor(count: Int, columns: Int) {
        kind = 10
        target = Array(count) { FloatRow(columns) }
    }

    /**
     * The ContentInfo.Builder is filled in by setExtras, setLinkUri and setFlags, and build turns
     * it into a wrapper.
     */
    constructor(data: ClipData, source: Int) {
        kind = 12
        target = ContentInfoBuilders.newBuilder(data, source)
    }

    /**
     * casValue swaps in the Failure only while the stored value is still null. A second call, or a
     * call after the future already completed, leaves the future unchanged and skips complete.
     */
    fun setError(e: Exception) {
        val future = target as SettableResult
        val failure = Failure(e)
        if (AbstractFuture.ATOMIC_HELPER.casValue(future, null, failure)) {
            AbstractFuture.complete(future)
        }
    }

    override fun build(): ContentInfoWrapper {
        return ContentInfoWrapper(ContentInfoImpl((target as ContentInfo.Builder).build()))
    }

    /**
     * Sends target as a mock location. If the client lists the named feature at version 1 or
     * higher, the request carries a StatusCallback that later completes the task through
     * transaction 85. A null feature list, a missing feature or version 0 falls back to
     * transaction 13 without a callback.
     */
    override fun accept(receiver: Any?, completionSource: Any?) {
        val client = receiver as LocationClient
        val completion = completionSource as TaskCompletionSource
        val features = client.k()
        val location = target as Location
        if (features != null) {
            var mockFeature: Feature? = null
            // The first feature with a matching name is used, even if later entries carry a higher
            // version.
            for (feature in features) {
                if ("set_mock_location_with_callback" == feature.name) {
                    mockFeature = feature
                    break
                }
            }
            if (mockFeature != null && mockFeature.version >= 1L) {
                val service: BaseProxy = client.q() as LocationServiceProxy
                val callback = StatusCallback(null, completion)
                val parcel = service.obtainParcel()
                ParcelHelper.writeParcelable(parcel, location)
                ParcelHelper.writeBinder(parcel, callback)
                service.send(parcel, 85)
                // Returning here leaves completion to the callback, so the task is not also
                // completed by the fallback below.
                return
            }
        }
        // older services have no result callback, so the task completes right away
        val service: BaseProxy = client.q() as LocationServiceProxy
        val parcel = service.obtainParcel()
        ParcelHelper.writeParcelable(parcel, location)
        service.send(parcel, 13)
        completion.setResult(null)
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoBuilders.setExtras(target as ContentInfo.Builder, bundle)
    }

    /**
     * Takes the minimum over all loaders, skipping any that report Long.MIN_VALUE. If every loader
     * reports that value, or the array is empty, the result is Long.MIN_VALUE. Example: 500,
     * MIN_VALUE and 200 give 200.
     */
    override fun getNextLoadPositionUs(): Long {
        val loaders = target as Array<SequenceableLoader>
        var next = Long.MAX_VALUE
        for (loader in loaders) {
            val position = loader.getNextLoadPositionUs()
            if (position != Long.MIN_VALUE) {
                next = Math.min(next, position)
            }
        }
        return if (next == Long.MAX_VALUE) Long.MIN_VALUE else next
    }

    /**
     * The next index comes from the view passed in, but the pager that moves is the one held by
     * the provider in target. The method reports true even when pager.E is false and nothing
     * scrolls.
     */
    override fun perform(view: View): Boolean {
        val item = (view as ViewPager2).currentItem + 1
        val pager = (target as PageAccessibilityProvider).viewPager as ViewPager2
        if (pager.E) {
            pager.b(item, true)
        }
        return true
    }

    /**
     * Kind 18 hands the stored LocationResult to the listener; any other kind ignores the listener
     * and clears the wrapper's holder instead.
     */
    override fun notifyListener(listener: Any?) {
        when (kind) {
            18 -> {
                (listener as LocationCallback).onLocationResult(target as LocationResult)
            }

            else -> {
                with(target as CallbackWrapper) {
                    holder.clear()
                }
            }
        }
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoBuilders.setLinkUri(target as ContentInfo.Builder, uri)
    }

    /**
     * The same spec is returned for every index.
     */
    override fun get(index: Int): FloatAnimationSpec {
        return target as FloatAnimationSpec
    }

    /**
     * Inverse binding: reads the widget's current value and pushes it into the matching view-model
     * field through k. A null view model or field skips the write. Kinds 1 to 4 have their own
     * branch, and any other kind is handled as the SMS code screen.
     */
    override fun onChange() {
        when (kind) {
            1 -> {
                with(target as ObosShareDayPassBindingImpl) {
                    val text = TextBindings.getTextString(input)
                    viewModel?.inputText?.k(text)
                }
            }
            2 -> {
                with(target as BeforeYouPayBindingImpl) {
                    val text = TextBindings.getTextString(input)
                    viewModel?.inputText?.k(text)
                }
            }
            3 -> {
                with(target as BeforeYouRedeemBindingImpl) {
                    val isChecked = checkBox.isChecked
                    viewModel?.checked?.k(isChecked)
                }
            }
            4 -> {
                with(target as OnboardingProfileNameBindingImpl) {
                    val text = TextBindings.getTextString(nameInput)
                    viewModel?.name?.k(text)
                }
            }
            else -> {
                with(target as SmsOtpAuthBindingImpl) {
                    val text = TextBindings.getTextString(codeInput)
                    viewModel?.code?.k(text)
                }
            }
        }
    }

    override fun setFlags(flags: Int) {
        ContentInfoBuilders.setFlags(target as ContentInfo.Builder, flags)
    }

    /**
     * Repeats passes until no loader makes progress. Each pass advances every loader that is at
     * the overall minimum, or whose next position is at or before positionUs. Example: with
     * positionUs 1000 and loaders at 800 and 1500, only the first is advanced. The returned flag
     * is true if any pass made progress.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var result = false
        var progress: Boolean

        do {
            val min = getNextLoadPositionUs()
            // All loaders report no next position, so loading ends with whatever progress earlier
            // passes made.
            if (min == Long.MIN_VALUE) {
                return result
            }
            progress = false

            for (loader in target as Array<SequenceableLoader>) {
                val next = loader.getNextLoadPositionUs()
                if (next == min || (next != Long.MIN_VALUE && next <= positionUs)) {
                    progress = progress or loader.continueLoading(positionUs)
                }
            }
            result = result or progress
        } while (progress)

        return result
    }

    /**
     * Sends transaction 2 with flag 1, Binder's one-way flag, so no reply parcel is needed. The
     * parcel is recycled even if transact throws, and a RemoteException is swallowed so
     * cancellation never raises.
     */
    override fun onCanceled() {
        val token = target as CancelToken
        try {
            val proxy: BaseProxy = token as CancelTokenProxy
            val parcel = proxy.obtainParcel()
            try {
                proxy.remote.transact(2, parcel, null, 1)
            } finally {
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            // ignored
        }
    }

    /**
     * Copies the task's outcome into the bridge: its result on success, otherwise its exception.
     * The continuation itself yields null.
     */
    override fun then(task: Task): Any? {
        val successful = task.isSuccessful
        val bridge = target as TaskBridge
        if (successful) {
            bridge.completion.complete(task.result)
        } else {
            bridge.completion.fail(task.exception)
        }
        return null
    }

    /**
     * An empty loader array reports not loading.
     */
    override fun isLoading(): Boolean {
        return (target as Array<SequenceableLoader>).any { it.isLoading() }
    }

    /**
     * Same rule as getNextLoadPositionUs: the minimum over loaders that report a position, or
     * Long.MIN_VALUE when none do.
     */
    override fun getBufferedPositionUs(): Long {
        val loaders = target as Array<SequenceableLoader>
        var buffered = Long.MAX_VALUE
        for (loader in loaders) {
            val position = loader.getBufferedPositionUs()
            if (position != Long.MIN_VALUE) {
                buffered = Math.min(buffered, position)
            }
        }
        return if (buffered == Long.MAX_VALUE) Long.MIN_VALUE else buffered
    }

    override fun reevaluateBuffer(positionUs: Long) {
        (target as Array<SequenceableLoader>).forEach { it.reevaluateBuffer(positionUs) }
    }

    fun valueAt(row: Int, column: Int): Float {
        return ((target as Array<FloatRow>)[row].values as Array<Float>)[column]
    }

    /**
     * Locking on the controller makes crashes from several threads run one after another. The
     * crashing thread blocks until the submitted task finishes or TaskUtils.await gives up. A
     * timeout gets its own log message; any other failure is logged with its exception.
     */
    fun handleUncaughtException(settingsProvider: SettingsProvider, thread: Thread, e: Throwable) {
        val controller = target as CrashController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled
            // for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val task = controller.backgroundWorker.submit(UncaughtExceptionTask(controller, currentTimeMillis, e, thread, settingsProvider))
            try {
                TaskUtils.await(task)
            } catch (e1: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e1: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e1)
            }
        }
    }

    /**
     * Pairs each pointer's current data with its last stored state. A pointer seen for the first
     * time uses its own time and position as the previous values and reports previous down as
     * false, so it appears as newly pressed. Stored positions are screen positions, converted
     * through the calculator's A before use.
     */
    fun produce(pointerInputEvent: PointerInputEvent, positionCalculator: PositionCalculator): InternalPointerEvent {
        val pointers = pointerInputEvent.pointers as List<*>
        val size = pointers.size
        // LinkedHashMap keeps the changes in the order the pointers appear in the event.
        val changes: MutableMap<Any, Any> = LinkedHashMap(size)
        val count = pointers.size
        for (index in 0 until count) {
            val data = pointers[index] as PointerInputEventData
            // last known state per pointer, used as the "previous" values of the next change
            val previousData = target as LinkedHashMap<Any, Any>
            val previous = previousData[PointerId(data.id)] as PointerInputData?
            val previousTime: Long
            val previousPosition: Long
            val previousDown: Boolean
            if (previous == null) {
                previousTime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                previousPosition = (positionCalculator as AndroidComposeView).A(previous.positionOnScreen)
                previousTime = previous.uptime
                previousDown = previous.down
            }
            val historical = data.historical as ArrayList<*>
            changes[PointerId(data.id)] = PointerInputChange(
                data.id,
                data.uptime,
                data.position,
                data.down,
                data.pressure,
                previousTime,
                previousPosition,
                previousDown,
                data.type,
                historical,
                data.scrollDelta
            )
            // Only pressed pointers are remembered. Example: a pointer goes down at time 10 and is
            // stored; at time 20 its change has previousTime 10 and previousDown true; when it
            // lifts at 30 its entry is removed, so a later press starts fresh.
            if (data.down) {
                previousData[PointerId(data.id)] = PointerInputData(data.uptime, data.positionOnScreen, data.down)
            } else {
                previousData.remove(PointerId(data.id))
            }
        }
        val event = InternalPointerEvent()
        event.changes = changes
        event.pointerInputEvent = pointerInputEvent
        return event
    }

    /**
     * Unlike valueAt, the value comes between row and column in the arguments.
     */
    fun setValueAt(row: Int, value: Float, column: Int) {
        val floatRow = (target as Array<FloatRow>)[row]
        (floatRow.values as Array<Float>)[column] = value
    }

    companion object {
        @JvmStatic
        fun dispatchOnPositioned(layoutNode: LayoutNode) {
            val delegate = layoutNode.layoutDelegate
            if (delegate.layoutState == 5 && !delegate.layoutPending && !delegate.measurePending && layoutNode.isPlaced) {
                var node: ModifierNode? = layoutNode.nodes.head as ModifierNode
                // 0x100 marks nodes that observe global positioning
                if ((node!!.aggregateChildKindSet and 0x100) != 0) {
                    while (node != null) {
                        if ((node.kindSet and 0x100) != 0 && node is BackwardsCompatNode) {
                            val coordinator = DelegatableNodes.requireCoordinator(node, 256)
                            (node.element as OnGloballyPositionedModifier).onGloballyPositioned(coordinator)
                        }
                        // Once the aggregate set lacks the bit, no node further down the chain can
                        // match, so the walk stops early.
                        if ((node.aggregateChildKindSet and 0x100) == 0) {
                            break
                        }
                        node = node.child
                    }
                }
            }
            var index = 0
            // The flag is cleared for this node whether or not any callback fired, before its
            // children are visited.
            layoutNode.needsOnPositionedDispatch = false
            val children = layoutNode.childrenVector()
            val size = children.size
            // Recurses depth-first into every child in vector order, even when this node itself
            // was skipped.
            if (size > 0) {
                val content = children.content
                do {
                    dispatchOnPositioned(content[index] as LayoutNode)
                } while (++index < size)
            }
        }
    }
}
