/*
 * Adapts a single FlowCollector to many unrelated collection jobs: the integer type picks one
 * branch of emit, and sourceRef and collector are cast to whatever that branch needs. Several
 * branches transform or filter each value and forward it to a downstream collector. Others drive
 * an Animatable, update ripple and state-layer bookkeeping, record a downstream exception or raise
 * a shared flag once. Every cast is unchecked, so a wrong pairing of type and arguments shows up
 * only as a cast failure when emit runs.
 */
package app.flow2

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import app.data.TokenStorage
import app.area.TripRepository
import app.data.UserRepository
import app.entities.TripEntity
import app.entities.UserEntity
import app.location.BluetoothState
import app.location.LocationPermissionState
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.talrebex.jalritia.model.ApiToken
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.ui.location.LocationViewModel

@Suppress("UNCHECKED_CAST")
class MappingCollector(
    val sourceRef: Any,
    val type: Int,
    val collector: Any,
) : FlowCollector<Any?> {
    /**
     * Sends START downstream at most once per shared BooleanRef, because nothing here ever resets
     * the flag. The first positive count sets the flag and emits, while zero, negative and later
     * counts do nothing. For example, counts 0, 1 and 2 produce a single START, on the 1.
     */
    suspend fun emitGated(value: Int) {
        if (value > 0 && !(sourceRef as Ref.BooleanRef).element) {
            (sourceRef as Ref.BooleanRef).element = true
            (collector as FlowCollector<SharingCommand>).emit(SharingCommand.START)
        }
    }

    override suspend fun emit(value: Any?) {
        // The type is fixed at construction, so every value an instance receives goes through the
        // same branch. Types 0 to 10 have their own branches, and any other number falls into the
        // last one.
        when (type) {
            0 -> { // animates only vertical jumps, other moves snap to the target
                val animatable = sourceRef as Animatable<Offset, *>
                val targetValue = value as Offset

                // An unspecified start or target snaps, and so does a move that keeps the same y.
                // For example, (0,10) to (40,10) snaps, while (0,10) to (0,30) animates.
                if (animatable.value.isSpecified &&
                    targetValue.isSpecified &&
                    animatable.value.y != targetValue.y
                ) {
                    (collector as CoroutineScope).launch {
                        animatable.animateTo(targetValue)
                    }
                } else {
                    animatable.snapTo(targetValue)
                }
            }
            1 -> { // location is usable only when permission, service and flag all allow it
                // Only the combination GRANTED, ENABLED, true yields true. A Boolean is emitted
                // for every triple, even when the result repeats the previous one.
                val states = value as Triple<LocationPermissionState, BluetoothState, Boolean>
                (sourceRef as FlowCollector<Boolean>).emit(
                    (collector as LocationViewModel).run {
                        val firstValue = states.first
                        val secondValue = states.second
                        val thirdValue = states.third

                        firstValue == LocationPermissionState.GRANTED &&
                            secondValue == BluetoothState.ENABLED &&
                            thirdValue
                    },
                )
            }
            2 -> { // presses add or remove ripples, other interactions drive the state layer
                val interaction = value as Interaction
                val scope = collector as CoroutineScope
                val rippleInstance = sourceRef as B3.c_2

                // Release and Cancel pass the press they end, not themselves, to t0.
                if (interaction is PressInteraction.Press) {
                    rippleInstance.e0(interaction, scope)
                } else if (interaction is PressInteraction.Release) {
                    rippleInstance.t0(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    rippleInstance.t0(interaction.press)
                } else {
                    val stateLayer = rippleInstance.o as D.z_2

                    // Holds the active hover, focus and drag starts in arrival order. An end event
                    // removes its start by equality, so an end whose start was never added leaves
                    // the list unchanged.
                    val listOfEvents = stateLayer.d as ArrayList<Interaction>
                    if (interaction is HoverInteraction.Enter) {
                        listOfEvents.add(interaction)
                    } else if (interaction is HoverInteraction.Exit) {
                        listOfEvents.remove(interaction.enter)
                    } else if (interaction is FocusInteraction.Focus) {
                        listOfEvents.add(interaction)
                    } else if (interaction is FocusInteraction.Unfocus) {
                        listOfEvents.remove(interaction.focus)
                    } else if (interaction is DragInteraction.Start) {
                        listOfEvents.add(interaction)
                    } else if (interaction is DragInteraction.Stop) {
                        listOfEvents.remove(interaction.start)
                    } else if (interaction is DragInteraction.Cancel) {
                        listOfEvents.remove(interaction.start)
                    } else {
                        // Any other interaction type leaves both the list and the state layer
                        // untouched.
                        return
                    }

                    // The most recent start that is still active decides the state layer. For
                    // example, a hover enter and then a focus puts focus on top, and removing the
                    // focus brings the hover back to the top.
                    val top = listOfEvents.lastOrNull()
                    // Nothing is launched when the top is unchanged, for example when an entry
                    // below the top is removed.
                    if (stateLayer.e as Interaction? != top) {
                        if (top != null) {
                            val rippleAlpha = stateLayer.b as State<RippleAlpha>
                            // The alpha follows the incoming interaction, not top. If a hover exit
                            // leaves an older focus on top, the target alpha is therefore 0.
                            val targetAlpha = if (interaction is HoverInteraction.Enter) {
                                rippleAlpha.value.hoveredAlpha
                            } else if (interaction is FocusInteraction.Focus) {
                                rippleAlpha.value.focusedAlpha
                            } else if (interaction is DragInteraction.Start) {
                                rippleAlpha.value.draggedAlpha
                            } else {
                                0f
                            }

                            // Focus and drag starts fade in linearly over 45 ms, and hover or
                            // anything else uses the spec held in O.s_2.
                            val incomingSpec: TweenSpec<Float> = when (top) {
                                is HoverInteraction.Enter -> O.s_2.a
                                is FocusInteraction.Focus -> TweenSpec(durationMillis = 45, easing = LinearEasing)
                                is DragInteraction.Start -> TweenSpec(durationMillis = 45, easing = LinearEasing)
                                else -> O.s_2.a
                            }

                            scope.launch(
                                block = O.w_2(stateLayer, targetAlpha, incomingSpec, null)
                                    as suspend CoroutineScope.() -> Unit,
                            )
                        } else {
                            // The list is empty here, so the fade-out is chosen by the interaction
                            // that was on top before. A drag fades over 150 ms, and the others use
                            // the O.s_2 spec.
                            val current = stateLayer.e as Interaction?

                            val outgoingSpec: TweenSpec<Float> = when (current) {
                                is HoverInteraction.Enter -> O.s_2.a
                                is FocusInteraction.Focus -> O.s_2.a
                                is DragInteraction.Start -> TweenSpec(durationMillis = 150, easing = LinearEasing)
                                else -> O.s_2.a
                            }

                            scope.launch(
                                block = O.x_2(stateLayer, outgoingSpec, null)
                                    as suspend CoroutineScope.() -> Unit,
                            )
                        }

                        // Stored after launching, so the next emission is compared against the
                        // interaction just applied.
                        stateLayer.e = top
                    }
                }
            }
            3 -> { // remembers an exception thrown downstream before rethrowing it
                try {
                    (sourceRef as FlowCollector<Any?>).emit(value)
                } catch (t: Throwable) {
                    (collector as Ref.ObjectRef<Throwable>).element = t
                    // Rethrowing lets the failure keep propagating, while the ref keeps the
                    // throwable readable after the flow ends.
                    throw t
                }
            }
            4 -> {
                // Any Number is truncated to Int, so 0.5 counts as 0 and starts nothing.
                emitGated((value as Number).toInt())
            }
            5 -> {
                // Hands both constructor values and the item to T1.u0_2.b without touching them
                // here.
                T1.u0_2.b(
                    sourceRef as T1.u0_2,
                    collector as T1.H_2,
                    value as T1.x_2,
                )
            }
            6 -> { // each collected event is handled on the presenter's own context
                val event = value as T1.S_2
                // The event string is built only when T1.w_2.b is set and verbose logging is
                // enabled for the Paging tag.
                if (T1.w_2.b != null && Log.isLoggable("Paging", 2)) {
                    a6.e_2.z(2, "Collected $event")
                }
                val presenter = sourceRef as U1.b_2
                val context = presenter.b

                // withContext suspends until the handler finishes, so the next event is not
                // collected before this one is handled and the order is kept.
                withContext(
                    context,
                    T1.H0_2(event, presenter, collector as T1.G0_2, null)
                        as suspend CoroutineScope.() -> Unit,
                )
            }
            7 -> {
                // A missing stored token becomes a null emission rather than being skipped.
                val tokenValue: String? = (collector as TokenStorage).readToken(value as F1.b_2)
                val token = tokenValue?.let { ApiToken(it) }

                (sourceRef as FlowCollector<ApiToken?>).emit(token)
            }
            8 -> {
                val trip = (collector as TripRepository).toTrip(value as TripEntity)

                (sourceRef as FlowCollector<Trip?>).emit(trip)
            }
            9 -> {
                val user = (collector as UserRepository).toUser(value as UserEntity)

                (sourceRef as FlowCollector<User?>).emit(user)
            }
            10 -> { // passes events of the current session and events without a session
                value as x3.d_2
                // The check uses string equality against the UUID's toString form, so an event
                // that carries another session's id is dropped.
                if (value.a() == ((collector as Q6.a_2).c as UUID).toString() || value.a() == null) {
                    (sourceRef as FlowCollector<Any?>).emit(value)
                }
            }
            else -> {
                value as l3.e_2
                // Values pass only while f is false, and values that arrive while it is true are
                // dropped, not queued.
                if (!(collector as s3.d_2).f) {
                    (sourceRef as FlowCollector<Any?>).emit(value)
                }
            }
        }
    }
}
