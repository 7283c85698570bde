/*
 * Packs many small zero-argument function bodies into one class. Each instance stores two captured
 * values and an integer kind, and invoke switches on kind, casts the captured values to the types
 * that branch expects, and runs its body. The two secondary constructors fix kind to 6 and 10 and
 * fill the first slot themselves. A caller that pairs a kind with values of the wrong types gets a
 * ClassCastException only when invoke runs, not at construction. Branches return either a computed
 * value or the unit value read at the start of invoke.
 */
package app.task.dispatch

import J.j0_2
import J.q1_2
import J.t1_2
import P.b0_2
import P.m0_2
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import e9.a0_2
import e9.f0_2
import app.trip.ShowProhibitedDockingFeeWarningEvent
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.internal.JsonException
import no.talrebex.jalritia.ui.main.MainActivity
import app.support.S3_2
import app.support.Z3_2
import app.support.m5_2
import w5.C3_2
import w5.b3_2
import w5.z3_2

/**
 * Function object whose body is selected by [kind]; [first] and [second] hold the values it captured.
 */
class DispatchTask(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?
) : kotlin.jvm.internal.Lambda<Any?>(0), B8.a_2<Any?> {

    /**
     * Fixes kind 6 with J.S_2.Closed as the first value, so invoke builds a J.Q_2 from Closed and
     * confirmChange.
     */
    constructor(confirmChange: B8.c_2<*, *>) : this(J.S_2.Closed, 6, confirmChange)

    /**
     * Selects kind 10, so invoke calls owner.d(entry).
     */
    constructor(owner: S1.o_2, entry: S1.l_2, flag: Boolean) : this(owner, 10, entry)

    /**
     * Casts first and second anew on every call, so each instance must be built with values that
     * match its kind; a kind outside 0 to 22 falls to the last branch.
     */
    override fun invoke(): Any? {
        // Shared return value for the branches that act only by side effect.
        val unit = o8.v_2.a
        when (kind) {
            0 -> {
                val pagerState = first as G_2
                // When pagerState.a() is true the result is second's h() plus one, so 2.0 becomes
                // 3.0; otherwise pagerState.e() is returned unchanged.
                return if (pagerState.a()) (second as u_2).h() + 1.0f else pagerState.e()
            }
            1 -> {
                // A captured rectangle wins; only when it is null is one derived from the
                // coordinates that second's k() returns, and null is returned if those are missing
                // too.
                var rect = first as e0.d_2?
                if (rect == null) {
                    val coordinates = (second as F.j).k()
                    if (coordinates != null) {
                        rect = C3_2.c(m5_2.e(coordinates.j()))
                    }
                }
                return rect
            }
            2 -> {
                // The reference is handed to G2.u_2 for the decode; the finally block closes
                // whatever it holds, whether decoding succeeded or threw.
                val imageDecoderRef = Ref.ObjectRef<ImageDecoder?>()
                val decoder = first as G2.x_2
                var source: G2.y_2 = decoder.a_3
                // When decoder.c is set, a source whose bytes at offset 0 match either G2.p_2
                // value is buffered and rewrapped in a new source tied to the app cache directory
                // before decoding.
                if (decoder.c) {
                    val buffer = source.q()
                    if (buffer.A(0L, G2.p_2.b) || buffer.A(0L, G2.p_2.a)) {
                        val buffered = Fa.N_2.d(G2.o_2(source.q()))
                        val cacheDir = decoder.b.a.cacheDir
                        // Creates the cache directory if needed before G2.A_2 is given it.
                        cacheDir.mkdirs()
                        source = G2.A_2(buffered, cacheDir, null)
                    }
                }
                val drawable: Drawable
                // Decoding runs inside try so both the decoder and the source are closed even when
                // it throws; the exception still propagates to the caller.
                try {
                    val imageSource = G2.x_2.b(decoder, source)
                    val callback = second as kotlin.jvm.internal.r_2
                    drawable = ImageDecoder.decodeDrawable(imageSource, G2.u_2(imageDecoderRef, decoder, callback))
                } finally {
                    imageDecoderRef.element?.close()
                    source.close()
                }
                return drawable
            }
            3 -> {
                val update = first as G0.B_2
                val state = second as b0_2<Any?>
                // The state is written only when update differs from the stored value in b, as
                // judged by A0.D_2.a, or in c; an identical update returns early, so the state
                // gets no redundant write.
                if (A0.D_2.a(update.b, (state.value as G0.B_2).b)) {
                    val current = (state.value as G0.B_2).c
                    if (update.c == current) {
                        return unit
                    }
                }
                state.value = update
                return unit
            }
            4 -> {
                val magnifierSize = ((second as b0_2<*>).value as N0.i_2).a
                val manager = first as I.z_2
                val center: Long
                // Empty text gives e0.c_2.d as the center, and so does every missing piece in the
                // nested checks below.
                if (manager.j().a.n.length == 0) {
                    center = e0.c_2.d
                } else {
                    val handle = manager.n.value as H.H_2?
                    // Branch of the dragged handle, -1 when no handle is dragged
                    val branch = if (handle == null) -1 else I.B_2.`$SwitchMap$H$H_2`[handle.ordinal]
                    if (branch != -1) {
                        val packedOffset: Long
                        // Branches 1 and 2 take the high 32 bits of manager.j().b and branch 3 the
                        // low 32 bits; for the packed value 0x0000000500000009 that is 5 or 9. Any
                        // other branch value throws.
                        if (branch != 1 && branch != 2) {
                            if (branch != 3) {
                                throw NoWhenBranchMatchedException()
                            }
                            packedOffset = manager.j().b and 0xffffffffL
                        } else {
                            packedOffset = manager.j().b shr 32
                        }
                        // The packed offset is mapped through manager.b.b before it is clamped.
                        var offset = manager.b.b(packedOffset.toInt())
                        val layoutResult = manager.d?.c()?.a
                        if (layoutResult != null) {
                            val text = manager.d?.a?.a
                            if (text != null) {
                                // Empty text makes this range empty and throws; otherwise offsets
                                // below 0 become 0 and those above range.o become range.o.
                                val range = H8.g_2(0, text.length - 1, 1)
                                if (range.isEmpty()) {
                                    throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
                                }
                                if (offset < 0) {
                                    offset = 0
                                } else if (offset > range.o) {
                                    offset = range.o
                                }
                                val cursorCenter = layoutResult.b(offset).a()
                                val textState = manager.d
                                val innerCoordinates = textState?.g
                                if (textState != null && innerCoordinates != null) {
                                    val layoutCoordinates = textState.c()?.b
                                    if (layoutCoordinates != null) {
                                        val dragPosition = manager.o.value as e0.c_2?
                                        if (dragPosition != null) {
                                            val x = e0.c_2.d(layoutCoordinates.c(innerCoordinates, dragPosition.a))
                                            val line = layoutResult.f(offset)
                                            val lineStart = layoutResult.j(line)
                                            val lineEnd = layoutResult.e(line, true)
                                            // reversed is true when the high half of manager.j().b
                                            // exceeds the low half, as with 9 and 5, and is passed
                                            // to Z3_2.a for both line ends.
                                            val reversed = (manager.j().b shr 32).toInt() > (manager.j().b and 0xffffffffL).toInt()
                                            val startX = Z3_2.a(layoutResult, lineStart, true, reversed)
                                            val endX = Z3_2.a(layoutResult, lineEnd, false, reversed)
                                            // Clamps x between the line start and end positions,
                                            // whichever of the two is smaller.
                                            val clampedX = S3_2.f(x, Math.min(startX, endX), Math.max(startX, endX))
                                            // If x lies farther from the clamped x than half of
                                            // the high 32 bits of magnifierSize, no center is
                                            // given: with 100 there, a distance of 60 exceeds 50
                                            // and yields e0.c_2.d. Otherwise the clamped x and the
                                            // cursor center's y are mapped from layoutCoordinates
                                            // into innerCoordinates.
                                            center = if (Math.abs(x - clampedX) > (magnifierSize shr 32).toInt() / 2) e0.c_2.d
                                            else innerCoordinates.c(layoutCoordinates, z3_2.a(clampedX, e0.c_2.e(cursorCenter)))
                                        } else {
                                            center = e0.c_2.d
                                        }
                                    } else {
                                        center = e0.c_2.d
                                    }
                                } else {
                                    center = e0.c_2.d
                                }
                            } else {
                                center = e0.c_2.d
                            }
                        } else {
                            center = e0.c_2.d
                        }
                    } else {
                        center = e0.c_2.d
                    }
                }
                // Wraps the packed Long center in e0.c_2.
                return e0.c_2(center)
            }
            5 -> {
                val drawerState = first as J.Q_2
                // The J.H_2 task is launched through M8.C_2.w only when the state's a.b check
                // accepts Closed; the branch returns true either way.
                if (drawerState.a.b.invoke(J.S_2.Closed) as Boolean) {
                    M8.C_2.w(second as M8.A_2, null, 0, J.H_2(drawerState, null), 3)
                }
                return true
            }
            6 -> return J.Q_2(first as J.S_2, second as B8.c_2<*, *>)
            7 -> {
                val holder = second as j0_2
                val current = holder.a
                val next = first as q1_2
                // Nothing happens when next equals holder.a; otherwise the new value is passed on,
                // and owner.p is called only when both holder.c and its b are present.
                if (next != current) {
                    p8.r_2.v(holder.b, t1_2(next, 1))
                    val scope: m0_2? = holder.c
                    if (scope != null) {
                        val owner = scope.b
                        if (owner != null) {
                            owner.p(scope, null)
                        }
                    }
                }
                return unit
            }
            8 -> {
                // Logs the acceptance before acting on it.
                Ya.b_2.a.g("User accepted prohibited zone alert.")
                val event = first as ShowProhibitedDockingFeeWarningEvent
                val stationId = event.stationId
                val activity = second as MainActivity
                // A missing station id selects the overload without an id; otherwise the id is
                // passed along with true.
                if (stationId == null) {
                    activity.viewModel.acceptProhibitedZone(true)
                } else {
                    activity.viewModel.acceptProhibitedZone(event.stationId, true)
                }
                return unit
            }
            9 -> {
                val items = first as Q.c_2<*>
                val count = items.n
                var i = 0
                // Each of the first items.n elements is passed in order to second's v; the count
                // is read once before the loop.
                while (i < count) {
                    (second as P.E_2).v(items.get(i))
                    i++
                }
                return unit
            }
            10 -> {
                (first as S1.o_2).d(second as S1.l_2)
                return unit
            }
            11 -> {
                Y.r_2.d((first as V4.m_2).f as P0.a_2, second as B8.a_2<*>)
                return unit
            }
            12 -> return b3_2.c(first as String, c9.c_2.c, arrayOf<c9.g_2>(), a9.e_2(second as a9.f_2, 1))
            13 -> {
                val navigator = first as androidx.navigation.compose.i_2
                val entry = second as S1.l_2
                navigator.b().e(entry, false)
                return unit
            }
            14 -> {
                val value = (second as d0.r_2).u()
                (first as Ref.ObjectRef<d0.j>).element = value
                return unit
            }
            15 -> {
                // Gets a serializer by passing the I8.c_2 in second to the function held in
                // first's n, then wraps it in e9.k_2.
                val serializer = ((first as z2.t_2).n as B8.c_2<Any?, Any?>).invoke(second as I8.c_2) as a9.a_2
                return e9.k_2(serializer)
            }
            16 -> {
                val enumSerializer = first as e9.B_2
                val values = enumSerializer.a
                // Builds a descriptor named by second with one element per entry of values, added
                // by name in their order with false as k's second argument.
                val descriptor: f0_2 = e9.A_2(second as String, values.size)
                for (value in values) {
                    descriptor.k(value.name, false)
                }
                return descriptor
            }
            17 -> return b3_2.c(first as String, c9.m_2.e, arrayOf<c9.g_2>(), da.a_2(1, second as a0_2))
            18 -> {
                // Maps every alternative name to the index of the element that declares it;
                // LinkedHashMap keeps insertion order.
                val names = LinkedHashMap<String, Int>()
                val descriptor = first as c9.g_2
                g9.k_2.n(descriptor, second as f9.b_2)
                val count = descriptor.f()
                for (index in 0 until count) {
                    val annotations = descriptor.h(index) as Iterable<*>
                    val jsonNames = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is f9.u_2) {
                            jsonNames.add(annotation)
                        }
                    }
                    // Only an element with exactly one f9.u_2 annotation contributes names; zero
                    // or several such annotations mean none.
                    val jsonName = (if (jsonNames.size == 1) jsonNames[0] else null) as f9.u_2?
                    if (jsonName != null) {
                        val aliases = jsonName.names
                        if (aliases != null) {
                            for (alias in aliases) {
                                // A name claimed by two elements throws JsonException naming both,
                                // for example element 2 reusing a name already mapped to element
                                // 0.
                                if (names.containsKey(alias)) {
                                    val message = R8.n_2.p("The suggested name '", alias, "' for property ")
                                        .append(descriptor.g(index))
                                        .append(" is already one of the names for property ")
                                        .append(descriptor.g((p8.x_2.g(alias, names) as Number).toInt()))
                                        .append(" in ")
                                        .append(descriptor)
                                        .toString()
                                    throw JsonException(message)
                                }
                                names[alias] = index
                            }
                        }
                    }
                }
                // An empty map is replaced by p8.u_2.n instead of being returned.
                return if (names.isEmpty()) p8.u_2.n else names
            }
            19 -> {
                val drawModifier = first as c0.d_2
                val params = second as u0.d_2
                val cacheScope = drawModifier.n
                // Resetting o to null before running the drawing block lets the check after it
                // prove the block set o during this call, not an earlier one.
                cacheScope.n = params
                cacheScope.o = null
                drawModifier.o.invoke(cacheScope)
                if (cacheScope.o == null) {
                    throw IllegalStateException("DrawResult not defined, did you forget to call onDraw?")
                }
                return unit
            }
            20 -> {
                (first as u0.U_2).F0(second as f0.o_2)
                return unit
            }
            21 -> {
                (first as O8.l_2).m(second)
                return unit
            }
            // Short-circuits: second is invoked only when first's value is false.
            22 -> return ((first as b0_2<*>).value as Boolean) || ((second as B8.a_2<*>).invoke() as Boolean)
            else -> {
                (first as d0.m_2).b()
                // Runs only after b has been called on first.
                return w.K_2.c(second as b0_2<*>)
            }
        }
    }
}
