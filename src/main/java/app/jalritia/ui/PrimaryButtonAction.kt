package app.jalritia.ui

import android.view.View
import android.widget.Toast
import androidx.compose.ui.platform.MotionDurationScaleImpl
import androidx.lifecycle.LiveDataScope
import app.binding.FlowBindingListener
import app.cache.LazyViewModel
import app.currency.getCauseMessage
import app.email.EmailFragment
import app.email.EmailState
import domain.AppState
import app.logging.Logger
import app.map.StationsMapFragment
import app.onboarding.EmailConfirmed
import app.paging.EventProducer
import app.paging.LoadStatus
import app.paging.PageUpdate
import app.pagingview.PagedItems
import app.relay.RelayCollector
import app.selection.SelectionState
import app.signals.SignalChannel
import app.entities.SystemEntity
import app.task.dispatch.StatusLine
import app.text.InputWatcher
import com.mapbox.maps.plugin.PuckBearingSource
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.mapbox.maps.plugin.locationcomponent.createDefault2DPuck
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.locationcomponent.location2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.update
import no.talrebex.jalritia.App
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Area
import no.talrebex.jalritia.ui.authentication.welcome.WelcomeViewModel
import no.talrebex.jalritia.ui.map.MapViewModel

/**
 * Flow collector whose handling of each value depends on [mode]; [target] is the object it works on.
 */
class PrimaryButtonAction(
    @JvmField val mode: Int,
    @JvmField val target: Any?
) : FlowCollector<Any?> {

    // the scope is not used
    constructor(scope: CoroutineScope, viewModel: MapViewModel) : this(4, viewModel)

    /**
     * Mode 6 makes emit pass every value unchanged to this channel with a suspending send.
     */
    constructor(channel: SendChannel<Any?>) : this(6, channel)

    /**
     * Used by mode 7: the page update is sent on the EventProducer's channel, and emission
     * suspends until the channel accepts it.
     */
    suspend fun sendEvent(event: PageUpdate) {
        // Only ClosedSendChannelException is caught here; any other exception propagates out of
        // emit.
        try {
            (target as EventProducer).channel.send(event)
        } catch (e: ClosedSendChannelException) {
            // the channel may already be closed; the event is dropped
        }
    }

    /**
     * Used by mode 5: the value is emitted to sharedEvents first and recorded on the StatusLine
     * only after that emit returns, so a throwing emit skips the record.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun forward(value: IndexedValue<*>) {
        ((target as LazyViewModel).sharedEvents as MutableSharedFlow<Any?>).emit(value)
        ((target as LazyViewModel).controller as StatusLine).record(value)
    }

    /**
     * Used by mode 13: a metadata refresh is attempted only when the network holder reports a
     * connection.
     */
    suspend fun updateSystemMetadata() {
        val app = target as App
        if (!app.networkStateHolder.isConnected.get()) {
            Logger.info("Skipping system metadata update due to lack of network connection")
            return
        }
        // Failures are logged with their cause message instead of being rethrown, so one failed
        // update does not end the collection.
        try {
            app.systemRepository.updateMetadata()
            // Logged only when updateMetadata returned without throwing.
            Logger.debug("trigger system metadata update")
        } catch (e: Exception) {
            Logger.error(e, "System metadata update failed: " + getCauseMessage(e))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Dispatch is fixed by mode at construction, and each branch casts both value and target
        // to the types it expects, so a mismatched pair fails with ClassCastException. Any mode
        // outside 0 to 13 falls through to RelayCollector.
        when (mode) {
            0 -> {
                // The flag is overwritten with the entity's isEnabled regardless of its previous
                // value.
                val entity = value as SystemEntity
                (target as WelcomeViewModel).systemEnabled.update { entity.isEnabled }
            }
            1 -> {
                // The cast only checks the type; the index written below comes from
                // currentIndex(), not from this Boolean.
                value as Boolean
                val state = target as SelectionState
                state.index.value = state.currentIndex()
            }
            2 -> {
                val state = value as EmailState
                val fragment = target as EmailFragment
                // The stored email is written before the watcher below is attached, so the new
                // watcher does not see this initial text.
                fragment.binding?.emailInput?.setText(state.email)
                val binding = fragment.binding
                val emailInput = binding?.emailInput
                val clearButton = binding?.clearButton
                val button = binding?.button
                emailInput?.addTextChangedListener(
                    InputWatcher(
                        clearButton,
                        1,
                        button,
                    )
                )

                // Clearing the text changes the input, which the attached watchers observe.
                clearButton?.setOnClickListener {
                    emailInput?.text?.clear()
                }

                // Only ordinals 0 to 3 are handled; any other status leaves the view as set up
                // above.
                when (state.status.ordinal) {
                    // Repeat-flow state: the button clears the input and returns to the welcome
                    // screen, with the clear button and confirmation hint hidden.
                    0 -> {
                        button?.setOnClickListener {
                            emailInput?.text?.clear()
                            fragment.openWelcomeScreen()
                        }
                        button?.text = fragment.getString(R.string.fragment_require_email_repeat_flow_btn)
                        clearButton?.visibility = View.GONE
                        button?.isEnabled = true
                        fragment.binding?.confirmationHint?.visibility = View.GONE
                        fragment.binding?.message?.text = fragment.getString(R.string.fragment_require_email_repeat_flow_text)
                    }
                    // Awaiting confirmation: the button sends the confirmation email, and the hint
                    // and clear button are shown; the button's enabled state is not touched here.
                    1 -> {
                        button?.setOnClickListener {
                            fragment.sendConfirmationEmail()
                        }
                        button?.text = fragment.getString(R.string.fragment_require_email_btn)
                        fragment.binding?.message?.text = fragment.getString(R.string.fragment_require_email_text)
                        fragment.binding?.confirmationHint?.visibility = View.VISIBLE
                        clearButton?.visibility = View.VISIBLE
                    }
                    // Confirmed: the button is disabled and onboarding is told to move on through
                    // its navigation event.
                    2 -> {
                        button?.isEnabled = false
                        clearButton?.visibility = View.GONE
                        Logger.debug("Email confirmed, continuing onboarding")
                        fragment.onboardingViewModel.navigation.post(EmailConfirmed)
                    }
                    3 -> {
                        button?.isEnabled = false
                        // When errorMessage is null the default error string resource is shown
                        // instead.
                        Toast.makeText(
                            fragment.requireContext(),
                            state.errorMessage ?: R.string.fragment_require_email_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            3 -> {
                val enable = value as Boolean
                val fragment = target as StationsMapFragment
                // Each direction acts only on a real change, so repeated equal values neither
                // rebuild the puck nor log again.
                if (enable) {
                    if (!fragment.mapView.location.enabled) {
                        val locationComponent = fragment.mapView.location
                        val context = fragment.requireContext()
                        // The puck is assigned before enabling, so the component starts with the
                        // 2D puck.
                        locationComponent.locationPuck = locationComponent.createDefault2DPuck(context, true)
                        fragment.mapView.location.updateSettings { enabled = true }
                        val locationComponent2 = fragment.mapView.location2
                        locationComponent2.puckBearingSource = PuckBearingSource.HEADING
                        locationComponent2.showAccuracyRing = true
                        Logger.debug("Location component is enabled")
                    }
                } else {
                    if (fragment.mapView.location.enabled) {
                        fragment.mapView.location.updateSettings { enabled = false }
                        Logger.debug("Location component is disabled")
                    }
                }
            }
            4 -> {
                val areas = value as List<Area>
                // Each Area yields one polygon with a single ring built from its points; for
                // example two areas post a list of two options, and an empty list posts an empty
                // list.
                val polygons = areas.map { area ->
                    PolygonAnnotationOptions()
                        .withPoints(listOf(area.polygon.map { it.asPoint() }))
                        .withFillColor(area.fillColour)
                        .withFillOutlineColor(area.strokeColour)
                }
                (target as MapViewModel).areaPolygons.post(polygons)
            }
            5 -> forward(value as IndexedValue<*>)
            6 -> (target as SendChannel<Any?>).send(value)
            7 -> sendEvent(value as PageUpdate)
            8 -> (target as SignalChannel).signal(value as Unit)
            9 -> (target as PagedItems).loadStatus.value = value as LoadStatus
            // Any Number is narrowed to Float, for example a Double 0.5 becomes 0.5f.
            10 -> (target as MotionDurationScaleImpl).scaleFactor = (value as Number).toFloat()
            11 -> {
                val owner = target as FlowBindingListener
                // If no binding is returned the listener is unregistered, and the safe call below
                // skips the field-change callback.
                val binding = owner.listener.get()
                if (binding == null) {
                    owner.listener.unregister()
                }
                // The local field id and the listener's target are passed along, with 0 as the
                // middle argument.
                binding?.handleFieldChange(owner.listener.localFieldId, 0, owner.listener.target)
            }
            12 -> (target as LiveDataScope<Any?>).emit(value)
            13 -> {
                // The AppState's content is not read; each emission just triggers one metadata
                // update attempt.
                value as AppState
                updateSystemMetadata()
            }
            else -> (target as RelayCollector).emit(value)
        }
    }
}
