/*
 * Maps a case number to one of many unrelated one-argument actions and runs the chosen one in
 * invoke. Each instance fixes caseIndex and a captured object at construction, and invoke casts
 * the incoming value and the captured object to the types that case expects. The case then mutates
 * those objects, starts an activity, or computes and returns a value. Case 0 routes the splash
 * screen to onboarding or the main screen, case 11 builds the dock-unlock view state, and the
 * other cases copy fields, format text, or pass on completion and cancellation. Cases that only
 * act return Unit.
 */
package app.deeplink

import android.content.Intent
import app.area.TripPhysicalDockInfo
import app.area.VehicleRepository
import app.availability.StationAvailability2
import app.currency.startActivityAndFinish
import app.currency.startActivityClearTask
import app.databinding.ActiveTripBannerBinding
import app.graphql.Deeplink as DeeplinkHandler
import app.lambdas.CapturingLambda
import app.sponsor.CounterState
import app.task.dispatch.SheetStateMappings
import app.trip.ActiveTripBannerViewState
import app.trip.MainViewState
import app.trip.StationViewState
import app.trip.TripDockActionFragment
import app.trip.TripFragment
import app.trip.TripStatePhysicalDockActionFragment
import app.trip.ViewState2
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.StationType
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.ui.custom.VehicleDescriptionView
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import no.talrebex.jalritia.ui.splash.SplashActivity
import no.talrebex.jalritia.ui.trip.TripStatePhysicalDockActionViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel
import u.P_2
import u.S_2
import u.s_2
import u.u_2
import u0.C_2
import u0.U_2
import v.c0_2
import v.o_2
import app.support.S3_2
import app.support.m5_2
import w5.Y3_2
import s0.n_2

/**
 * One-argument function holding several lambda bodies; [caseIndex] selects the body
 * and [captured] is the value that body closes over.
 */
class DeeplinkActionLambda(
    val caseIndex: Int,
    val captured: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Casts happen inside each branch, so a value or captured object of the wrong type for the
     * chosen case throws ClassCastException there. Nullable casts, as in cases 0, 11, 13 and 16,
     * accept null.
     */
    override fun invoke(value: Any?): Any? {
        // These three states are read only by cases 22 and 23, which use them to tell the
        // PreEnter-to-Visible pair from the Visible-to-PostExit pair.
        val post = u_2.PostExit
        val two = u_2.Visible
        val zero = u_2.PreEnter

                    // Any caseIndex outside 0 to 28, negative ones included, falls through to the
                    // final else branch.
                    when (caseIndex) {
                0 -> {
                    // Case 0 picks the next screen from the splash screen. A null target, or one
                    // not matched below, starts nothing and just returns Unit.
                    val current: NavigationTarget? = value as NavigationTarget?
                    var activity: SplashActivity = captured as SplashActivity
                    if (current is AuthDeeplink) {
                        val deepLink: DeeplinkHandler? = current.deeplink
                        val authIntent: Intent = Intent(
                            activity,
                            OnboardingActivity::class.java,
                        )
                        // The auth flag is always set, but the link URL is added only when a
                        // handler is present, so the receiving screen must treat that extra as
                        // optional.
                        authIntent.putExtra("key_is_auth_required", true)
                        if (deepLink != null) {
                            authIntent.putExtra(
                                "DEEPLINK_INTENT_KEY",
                                deepLink.url,
                            )
                        }
                        startActivityAndFinish(activity, authIntent)
                    } else {
                        // Routes are compared by equality, so each onboarding branch matches only
                        // that exact OnboardingRoute value. ExistingUser and ProfileInput both
                        // send key_is_new_user false and differ only by key_is_profile_input.
                        if (current == OnboardingRoute.ExistingUser) {
                            val existingIntent: Intent = Intent(
                                activity,
                                OnboardingActivity::class.java,
                            )
                            existingIntent.putExtra("key_is_new_user", false)
                            startActivityAndFinish(activity, existingIntent)
                        } else {
                            if (current == OnboardingRoute.NewUser) {
                                val newUserIntent: Intent = Intent(
                                    activity,
                                    OnboardingActivity::class.java,
                                )
                                newUserIntent.putExtra("key_is_new_user", true)
                                startActivityAndFinish(activity, newUserIntent)
                            } else {
                                if (current == OnboardingRoute.ProfileInput) {
                                    val profileIntent: Intent = Intent(
                                        activity,
                                        OnboardingActivity::class.java,
                                    )
                                    profileIntent.putExtra("key_is_new_user", false)
                                    profileIntent.putExtra("key_is_profile_input", true)
                                    startActivityAndFinish(activity, profileIntent)
                                } else {
                                    // MainDeeplink is the one branch that launches through
                                    // startActivityClearTask instead of startActivityAndFinish,
                                    // and like the auth branch it forwards the URL only when a
                                    // handler exists.
                                    if (current is MainDeeplink) {
                                        val mainLink: DeeplinkHandler? = current.deeplink
                                        val mainIntent: Intent = Intent(
                                            activity,
                                            MainActivity::class.java,
                                        )
                                        if (mainLink != null) {
                                            mainIntent.putExtra(
                                                "DEEPLINK_INTENT_KEY",
                                                mainLink.url,
                                            )
                                        }
                                        startActivityClearTask(activity, mainIntent)
                                    }
                                }
                            }
                        }
                    }
                    return Unit
                }

                1 -> {
                    // Case 1 copies b from the captured object onto the value.
                    var constructorSerializer: e9.a0_2 = captured as e9.a0_2
                    val from: c9.a_2 = value as c9.a_2
                    from.b = constructorSerializer.b
                    return Unit
                }

                2 -> {
                    var sb: Int = (value as Number).toInt()
                    val sb2: e9.f0_2 = captured as e9.f0_2
                    // Joins e at the given index with the text from i(index).a(), separated by ':
                    // '. For index 3 the result is e[3], then ': ', then i(3).a(). An index
                    // outside e throws.
                    return sb2.e[sb] + ": " + sb2.i(sb).a()
                }

                3 -> {
                    var added: c9.a_2 = value as c9.a_2
                    val referenceArraySerializer: e9.u0_2 = captured as e9.u0_2
                    // Three calls in fixed order, named first, second and third, with the
                    // descriptors of a, b and c, and each passed p8.t_2.n and false. Swapping them
                    // changes the order in which they are added to the value.
                    added.a(
                        "first",
                        referenceArraySerializer.a.descriptor,
                        p8.t_2.n,
                        false,
                    )
                    added.a(
                        "second",
                        referenceArraySerializer.b.descriptor,
                        p8.t_2.n,
                        false,
                    )
                    added.a(
                        "third",
                        referenceArraySerializer.c.descriptor,
                        p8.t_2.n,
                        false,
                    )
                    return Unit
                }

                4 -> {
                    var insets: f0.G_2 = value as f0.G_2
                    var inset: f0.K_2 = captured as f0.K_2
                    // Copies sixteen fields from the captured object onto the value. The names
                    // mostly pair up in sequence, but K and L go to t and u and M goes to C, so
                    // check both sides before adding or moving a field.
                    insets.n = inset.x
                    insets.o = inset.y
                    insets.p = inset.z
                    insets.q = inset.A
                    insets.r = inset.B
                    insets.s = inset.C
                    insets.v = inset.D
                    insets.w = inset.E
                    insets.x = inset.F
                    insets.y = inset.G
                    insets.z = inset.H
                    insets.A = inset.I
                    insets.B = inset.J
                    insets.t = inset.K
                    insets.u = inset.L
                    insets.C = inset.M
                    return Unit
                }

                5 -> {
                    var item: StationAvailability2 = value as StationAvailability2
                    // Looks up with the captured Int in the item's list. A missing result, or a
                    // null data or availabilityItemType along the chain, makes the case return
                    // null instead of throwing.
                    return p8.l_2.G(
                        captured as Int,
                        item.items,
                    )?.data?.availabilityItemType?.value()
                }

                6 -> {
                    var list: Map<*, *> = value as Map<*, *>
                    var values = list.values
                    // Groups the map's stations by type in encounter order. A station whose type
                    // is null lands under a null key and is not counted by any of the three
                    // lookups below.
                    var groupedValues = LinkedHashMap<StationType?, MutableList<Station>>()
                    for (element in values) {
                        var station = element as Station
                        var key = station.type
                        var group = groupedValues[key] ?: ArrayList<Station>().also { groupedValues[key] = it }
                        group.add(station)
                    }
                    var groupedValuesCount = groupedValues.mapValues({ entry ->
                            entry.value.size
                        })
                    var typeCounts: Map<StationType?, Int> = groupedValuesCount
                    // A type with no stations counts as 0 through getOrElse. An empty map
                    // therefore gives 0 for all three types, and the case returns false.
                    var physicalCount = typeCounts.getOrElse(StationType.PHYSICAL) {
                        0
                    }
                    var virtualCount = typeCounts.getOrElse(StationType.VIRTUAL) {
                        0
                    }
                    var hybridCount = typeCounts.getOrElse(StationType.HYBRID) {
                        0
                    }
                    // Hybrid stations count toward both sides. For example, 2 physical, 0 virtual
                    // and 1 hybrid give 3 and 1, so the result is true. Four physical stations and
                    // nothing else give 4 and 0, so the result is false.
                    physicalCount = physicalCount + hybridCount
                    virtualCount = virtualCount + hybridCount
                    return physicalCount != 0 && virtualCount != 0
                }

                7 -> {
                    var drawnStroke: h0.e_2 = value as h0.e_2
                    var fixedShape: app.vector.E_2 = captured as app.vector.E_2
                    // Case 7 hands the value to a on the captured object's b.
                    fixedShape.b.a(drawnStroke)
                    return Unit
                }

                8 -> {
                    // Case 8 ignores the value and returns a new SheetStateMappings built from 12
                    // and the captured object.
                    return SheetStateMappings(12, captured as P.A_2)
                }

                9 -> {
                    var viewState: ActiveTripBannerViewState = value as ActiveTripBannerViewState
                    var tripFragment: TripFragment = captured as TripFragment
                    // The binding is read again before each view update. When it is null, neither
                    // the vehicle description nor the battery view changes, and a missing view is
                    // skipped through the safe call.
                    var binding: ActiveTripBannerBinding? = tripFragment.binding
                    if (binding != null) {
                        var vehicleDescriptionView: VehicleDescriptionView? = binding.vehicleDescriptionView
                        vehicleDescriptionView?.setData(viewState.vehicleDescriptionViewState)
                    }
                    var binding2: ActiveTripBannerBinding? = tripFragment.binding
                    if (binding2 != null) {
                        binding2.vehicleBatteryView?.setData(viewState.vehicleBatteryViewState)
                    }
                    return Unit
                }

                10 -> {
                    var fragment: TripStatePhysicalDockActionFragment = captured as TripStatePhysicalDockActionFragment
                    // Cases 10 and 12 differ only in fragment type. Both call showError on the
                    // trip view model with the fragment's tag, or with Y3_2.a when the fragment
                    // has no tag.
                    var viewModel: TripViewModel = fragment.tripViewModel.value as TripViewModel
                    var fragmentTag: String? = fragment.tag
                    if (fragmentTag == null) {
                        fragmentTag = Y3_2.a
                    }
                    viewModel.showError(fragmentTag)
                    return Unit
                }

                11 -> {
                    var info: TripPhysicalDockInfo? = value as TripPhysicalDockInfo?
                    var vm: TripStatePhysicalDockActionViewModel = captured as TripStatePhysicalDockActionViewModel
                    var result: Any? = null
                    if (info != null) {
                        // Case 11 turns the physical dock info into the screen's view state. A
                        // station that is not found gives an empty title and subtitle, and a
                        // subtitle that is present is upper-cased.
                        var station: Station? = vm.stationsRepository.findStation(info.startStationId)
                        var viewState: StationViewState = StationViewState(station?.title ?: "", station?.subtitle?.uppercase() ?: "")
                        var dockNumber: String = info.startDockNumber
                        // An unknown dock number is logged but not rejected, so the literal "?"
                        // still goes into the message and MainViewState below.
                        if (dockNumber == "?") {
                            Ya.b_2.a.o("showTripAwaitingWakeFromPhysicalDock, startDockNumber is unknown")
                        }
                        // Each listed status yields a built ViewState2, and every other status
                        // yields the default ViewState2. So result stays null here only when info
                        // was null.
                        result = when (info.tripStatus) {
                            Trip.TripStatus.AWAITING_WAKE_FOR_PRESS -> {
                                var translationIdToStringRes: Int = vm.systemRepository.metadata.gestalt.translationIdToStringRes(Gestalt.TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON)
                                var args: Array<String> = arrayOf(dockNumber)
                                // For the press-only status the two trailing flags are true and
                                // the counter is off with a zero logo id, unlike the two statuses
                                // below.
                                var mainViewState: MainViewState = MainViewState(dockNumber, vm.resources.getString(args, translationIdToStringRes), true, true)
                                var counterState: CounterState = CounterState(false, 0)
                                ViewState2(viewState, mainViewState, counterState)
                            }
                            Trip.TripStatus.AWAITING_WAKE_FOR_PRESS_AND_PICKUP -> {
                                var translationIdToStringRes2: Int = vm.systemRepository.metadata.gestalt.translationIdToStringRes(Gestalt.TranslationId.UNLOCK_GO_TO_DOCK_AND_PRESS_BUTTON)
                                var args2: Array<String> = arrayOf(dockNumber)
                                var mainViewState2: MainViewState = MainViewState(dockNumber, vm.resources.getString(args2, translationIdToStringRes2), false, false)
                                var sponsor: SystemMetadata.Sponsor? = vm.systemRepository.metadata.sponsor
                                // The sponsor logo shows only when its id is non-zero. A missing
                                // sponsor or a zero id gives CounterState(false, 0).
                                var clearLogoId: Int = sponsor?.onDarkBgLogoResId ?: 0
                                var counterState2: CounterState = CounterState(clearLogoId != 0, clearLogoId)
                                ViewState2(viewState, mainViewState2, counterState2)
                            }
                            Trip.TripStatus.PHYSICAL_DOCK_DEBOUNCING -> {
                                var translationIdToStringRes22: Int = vm.systemRepository.metadata.gestalt.translationIdToStringRes(Gestalt.TranslationId.UNLOCK_PICKUP_VEHICLE_FROM_DOCK)
                                var args22: Array<String> = arrayOf(dockNumber)
                                // Builds the message from two lines and lets trimIndent drop the
                                // blank first and last lines and the shared indent. If the two
                                // strings are A and B, the message is A, a newline, then B.
                                var message: String = ("\n               " +
                                    vm.resources.getString(args22, translationIdToStringRes22) + "\n               " +
                                    vm.resources.getString(arrayOf<String>(), 2132017321) + "\n               ").trimIndent()
                                var mainViewState2: MainViewState = MainViewState(dockNumber, message, false, false)
                                var sponsor: SystemMetadata.Sponsor? = vm.systemRepository.metadata.sponsor
                                var clearLogoId: Int = sponsor?.onDarkBgLogoResId ?: 0
                                var counterState2: CounterState = CounterState(clearLogoId != 0, clearLogoId)
                                ViewState2(viewState, mainViewState2, counterState2)
                            }
                            else -> ViewState2()
                        }
                    }
                    // Only a null info reaches this branch: it yields the default ViewState2 and
                    // signals navigationEvent with true. An unknown status above also gives the
                    // default state, but without the signal.
                    if (result == null) {
                        result = ViewState2()
                        vm.navigationEvent.k(true)
                    }
                    return result
                }

                12 -> {
                    var fragment: TripDockActionFragment = captured as TripDockActionFragment
                    var viewModel: TripViewModel = fragment.tripViewModel.value as TripViewModel
                    var fragmentTag: String? = fragment.tag
                    if (fragmentTag == null) {
                        fragmentTag = Y3_2.a
                    }
                    viewModel.showError(fragmentTag)
                    return Unit
                }

                13 -> {
                    var throwable: Throwable? = value as Throwable?
                    var fragmentCompat2: p0.z_2 = captured as p0.z_2
                    // Case 13 passes the throwable to p's j at most once. Because p is cleared
                    // afterwards, a second call on the same captured object finds p null and does
                    // nothing.
                    var promo = fragmentCompat2.p
                    if (promo != null) {
                        promo.j(throwable)
                    }
                    fragmentCompat2.p = null
                    return Unit
                }

                14 -> {
                    var collection2: p8.a_2<*> = captured as p8.a_2<*>
                    // The identity check stops a collection that contains itself from recursing
                    // forever while printing. Other elements use toString, and null prints as
                    // "null".
                    return if (value === collection2) "(this Collection)" else value.toString()
                }

                15 -> {
                    var entry: Map.Entry<*, *> = value as Map.Entry<*, *>
                    var map2: p8.e_2<*, *> = captured as p8.e_2<*, *>
                    // The same guard applies to map entries: a key or value that is the map itself
                    // prints as "(this Map)", giving text such as key=(this Map).
                    var key: Any? = entry.key
                    var builder: StringBuilder = StringBuilder()
                        .append(if (key === map2) "(this Map)" else key.toString())
                        .append('=')
                    var entryValue: Any? = entry.value
                    return builder.append(if (entryValue !== map2) entryValue.toString() else "(this Map)").toString()
                }

                16 -> {
                    var throwable: Throwable? = value as Throwable?
                    var futureBounded: q2.m_2 = captured as q2.m_2
                    // Case 16 relays completion onto n. When there is no throwable, n must already
                    // be done, or the case throws IllegalArgumentException with "Failed
                    // requirement.".
                    if (throwable == null) {
                        if (!futureBounded.n.isDone) {
                            throw IllegalArgumentException("Failed requirement.".toString())
                        }
                    } else {
                        // Cancellation cancels n with true. Any other failure is unwrapped one
                        // level: a throwable with a cause passes that cause to k, and one without
                        // a cause passes itself.
                        if (throwable is CancellationException) {
                            futureBounded.n.cancel(true)
                        } else {
                            var future = futureBounded.n
                            var causeOrDesktop: Throwable = throwable.cause ?: throwable
                            future.k(causeOrDesktop)
                        }
                    }
                    return Unit
                }

                17 -> {
                    var future: m6.c_2 = captured as m6.c_2
                    // Case 17 ignores the value and calls cancel with false, whereas case 16
                    // passes true.
                    future.cancel(false)
                    return Unit
                }

                18 -> {
                    var itemClass: sa.g_2 = captured as sa.g_2
                    itemClass.x = true
                    return Unit
                }

                19 -> {
                    // The string value, which may be null, is wrapped in CapturingLambda case 9.
                    // That lambda and the repository's vehicles go to androidx.lifecycle.m0_2.o,
                    // whose result is returned.
                    return androidx.lifecycle.m0_2.o((captured as VehicleRepository).vehicles, CapturingLambda(value as String?, 9))
                }

                20 -> {
                    var key: Any? = value
                    var values: u.k_2 = captured as u.k_2
                    // A key with no entry in e yields N0.i_2(0L). Otherwise the a of the stored
                    // N0.i_2 is wrapped in a new N0.i_2.
                    return N0.i_2(
                        (values.e.get(key) as P.L0_2<*>?)?.let { (it.value as N0.i_2).a } ?: 0L,
                    )
                }

                21 -> {
                    var c: o_2 = value as o_2
                    var colourSpace: g0.c_2 = captured as g0.c_2
                    // Case 21 cubes the b, c and d components, so 0.5 becomes 0.125, then feeds
                    // all three through s_2.f with s_2.b for channels 0, 1 and 2. Each channel is
                    // clamped to -2..2 and c.a to 0..1. f0.E_2.b builds a value from these, which
                    // goes with the captured colour space to f0.q_2.a.
                    val cubedFirst = Math.pow(c.b.toDouble(), 3.0).toFloat()
                    val cubedSecond = Math.pow(c.c.toDouble(), 3.0).toFloat()
                    val cubedThird = Math.pow(c.d.toDouble(), 3.0).toFloat()
                    return f0.q_2(f0.q_2.a(
                        f0.E_2.b(
                            S3_2.f(s_2.f(0, cubedFirst, cubedSecond, cubedThird, s_2.b), -2.0f, 2.0f),
                            S3_2.f(s_2.f(1, cubedFirst, cubedSecond, cubedThird, s_2.b), -2.0f, 2.0f),
                            S3_2.f(s_2.f(2, cubedFirst, cubedSecond, cubedThird, s_2.b), -2.0f, 2.0f),
                            S3_2.f(c.a, 0.0f, 1.0f),
                            g0.d_2.q,
                        ),
                        colourSpace,
                    ))
                }

                22 -> {
                    var animatedEnterExitStart: c0_2<u_2> = value as c0_2<u_2>
                    var colorScopeAnimParams: u.E_2 = captured as u.E_2
                    // Case 22 reads c from p for PreEnter to Visible and from q for Visible to
                    // PostExit. Any other pair, a null state or a null c falls back to u.x_2.e
                    // through the outer elvis.
                    return if (animatedEnterExitStart.b(zero, two)) {
                        var dpState2: u.r_2? = colorScopeAnimParams.p.value as u.r_2?
                        if (dpState2 != null) {
                            dpState2.c
                        } else {
                            null
                        }
                    } else if (animatedEnterExitStart.b(two, post)) {
                        var dpState: u.r_2? = colorScopeAnimParams.q.value as u.r_2?
                        if (dpState != null) {
                            dpState.c
                        } else {
                            null
                        }
                    } else {
                        u.x_2.e
                    } ?: u.x_2.e
                }

                23 -> {
                    var colorScopeAnimParams: c0_2<u_2> = value as c0_2<u_2>
                    var colorAnimParams: S_2 = captured as S_2
                    // Case 23 mirrors case 22, reading b from o and p and falling back to u.x_2.d.
                    return if (colorScopeAnimParams.b(zero, two)) {
                        var dpState2: P_2? = colorAnimParams.o.value as P_2?
                        if (dpState2 != null) {
                            dpState2.b
                        } else {
                            null
                        }
                    } else if (colorScopeAnimParams.b(two, post)) {
                        var dpState: P_2? = colorAnimParams.p.value as P_2?
                        if (dpState != null) {
                            dpState.b
                        } else {
                            null
                        }
                    } else {
                        u.x_2.d
                    } ?: u.x_2.d
                }

                24 -> {
                    var node: u0.a_2 = value as u0.a_2
                    var parent: C_2 = captured as C_2
                    // Case 24 does nothing unless node.V() is true. It calls node.T() first when
                    // node.a().b is set, then passes each key and Int value of node.a().i, with
                    // node.e(), to C_2.a.
                    if (node.V()) {
                        if (node.a().b) {
                            node.T()
                        }
                        for (entry in node.a().i) {
                            val key: n_2 = entry.key as n_2
                            val val2: Int = (entry.value as Number).toInt()
                            var indices: U_2 = node.e()
                            C_2.a(parent, key, val2, indices)
                        }
                        // Walks up through v links from the parent of node.e() and stops at
                        // parent.a.e(), replaying each visited level's keys with the values from
                        // parent.d. That level must lie above node.e() on this chain; if a null v
                        // is reached first, the !! throws NullPointerException.
                        var current: U_2 = node.e().v!!
                        while (current != parent.a.e()) {
                            for (parentIndex: n_2 in parent.c(current).keys) {
                                C_2.a(parent, parentIndex, parent.d(current, parentIndex), current)
                            }
                            current = current.v!!
                        }
                    }
                    return Unit
                }

                25 -> {
                    var val1: a0.j = value as a0.j
                    var parsedPlurals: Q.g_2 = captured as Q.g_2
                    parsedPlurals.b(val1)
                    // Case 25 hands the value to b and always returns true.
                    return true
                }

                26 -> {
                    val receiveElement: ua.j = captured as ua.j
                    receiveElement.cancel()
                    return Unit
                }

                27 -> {
                    // The packed Long carries width in its high 32 bits and height in its low 32
                    // bits, as split below. For example, 0x0000006400000032 gives width 100 and
                    // height 50.
                    var packedSize: Long = (value as N0.i_2).a
                    var dpSize: Long = m5_2.e(packedSize)
                    var boxSize: w.d_2 = captured as w.d_2
                    var bounds: Boolean = true
                    // The sizes are reset only when e0.f_2.b returns false for the converted value
                    // against the stored o. o is updated either way.
                    if (!e0.f_2.b(dpSize, boxSize.o)) {
                        bounds = false
                    }
                    boxSize.o = m5_2.e(packedSize)
                    if (!bounds) {
                        var width: Int = (packedSize shr 32).toInt()
                        var height: Int = (packedSize and 0xffffffffL).toInt()
                        boxSize.c.setSize(width, height)
                        boxSize.d.setSize(width, height)
                        // e, f, j and k get the dimensions swapped (height by width), while the
                        // other four take width by height. With the example above, those are 50 by
                        // 100 and 100 by 50.
                        boxSize.e.setSize(height, width)
                        boxSize.f.setSize(height, width)
                        boxSize.h.setSize(width, height)
                        boxSize.i.setSize(width, height)
                        boxSize.j.setSize(height, width)
                        boxSize.k.setSize(height, width)
                    }
                    if (!bounds) {
                        // i() and e() run only when the size changed, and only after all eight
                        // resizes.
                        boxSize.i()
                        boxSize.e()
                    }
                    return Unit
                }

                28 -> {
                    var textTrackBuilder: d0.i_2 = value as d0.i_2
                    var targetsClippingEnabled: m0.b_2 = captured as m0.b_2
                    // The captured object must be an m0.c_2 as well as an m0.b_2, or this second
                    // cast throws. b then receives false only when the state's a is 1, and true
                    // for every other value.
                    var muxerState: m0.c_2 = targetsClippingEnabled as m0.c_2
                    var readerState: m0.a_2 = muxerState.a.value as m0.a_2
                    var disabled: Boolean
                    if (readerState.a == 1) {
                        disabled = false
                    } else {
                        disabled = true
                    }
                    textTrackBuilder.b(disabled)
                    return Unit
                }

                else -> {
                    // Every caseIndex not matched above calls c on the captured object with Unit.
                    var stack: P8.o0_2 = captured as P8.o0_2
                    stack.c(Unit)
                    return Unit
                }
            }
    }
}
