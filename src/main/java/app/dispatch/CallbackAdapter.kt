/*
 * Routes callbacks from many unrelated listener and task interfaces through a single class. Each
 * instance holds a `kind` number and a `target` object. `execute`, `invoke`, `onMenuItemClick` and
 * `onComplete` branch on `kind`, while the other callbacks ignore it and use `target` alone. Every
 * method casts `target`, and sometimes its argument, to the type that branch expects, so pairing
 * the wrong `kind` with the wrong `target` fails with a `ClassCastException` at callback time. The
 * kind-6 cleanup in `execute` builds a kind-9 instance of this class and uses it as the row reader
 * for the expired-event query.
 */
package app.dispatch

import analytics.PlaybackEventTime
import analytics.PlaybackStatsTracker
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.A1_2
import androidx.fragment.app.j0_2
import androidx.lifecycle.m0_2
import com.google.android.exoplayer2.PlaybackException
import com.google.firebase.messaging.FirebaseMessaging
import com.mapbox.bindgen.Expected
import com.mapbox.maps.MapSnapshotInterface
import com.mapbox.maps.SnapshotCompleteCallback
import com.mapbox.maps.Snapshotter
import components.ComponentContainer
import components.ComponentFactory
import components.QualifiedKey
import coroutines.CoroutineBuilders
import decoder.DecoderStats
import eventstore.CursorFunction
import eventstore.EventStore
import firebaseapp.AppInstance
import handlers.RowCollector
import heartbeat.HeartBeatConsumer
import heartbeat.HeartBeatController
import loading.LoadInfo
import logging.AppLogger
import mainscreen.ActivityResultJob
import mediasource.MediaData
import metadata.MetadataBundle
import metrics.DropReason
import metrics.MetricsReport
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.main.MainViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel
import no.talrebex.jalritia.ui.profile.ProfileViewModel
import no.talrebex.jalritia.ui.profile.edit.ProfileEditViewModel
import onboardingprofile.ConnectResultJob
import onboarding.profile.ProfileDataFragment
import payments.PaymentFragment
import platform.UserAgentPublisher
import player.MediaInfo
import player.PlayerListener
import player.PlayerSession
import playerutil.ListenerEvent
import playerutil.PlayerLog
import app.profile.ui.ProfileFragment
import profile.ProfileMenuEvent
import ui.profile.ProfileEditFragment
import profileedit.UpdateUserJob
import rpc.MessagingRpc
import sync.CriticalSection
import tabs.TabConfigurator
import tabs.TabItem
import tasks.CompletionListener
import tasks.PendingTask
import tasks.SuccessListener
import tasks.TaskContinuation
import text.TextChecks
import textcues.TextBatch
import transactions.TransactionStep
import transport.TransportTarget
import uploader.Uploader
import uploader.WorkInitializer
import videoframes.FrameReleaseHelper
import videosize.VideoDimensions
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture

/**
 * Callback shared by several listener interfaces; [kind] selects the behaviour
 * where one method serves more than one case.
 */
class CallbackAdapter(val kind: Int, val target: Any?) : ActivityResultCallback<Boolean>, ComponentFactory, j0_2,
    CriticalSection, CursorFunction, A1_2, ListenerEvent, TabConfigurator, SuccessListener, TaskContinuation,
    CompletionListener, SnapshotCompleteCallback {

    /**
     * The event time is discarded and `target` and `kind` are passed to the primary constructor in
     * swapped order.
     */
    constructor(eventTime: PlaybackEventTime?, target: Any?, kind: Int) : this(kind, target)

    /**
     * Only `mediaData` is kept and `kind` is fixed to 18, so `invoke` later copies its format into
     * the stats tracker; the event time, load info, error and cancel flag are dropped.
     */
    constructor(
        eventTime: PlaybackEventTime?,
        loadInfo: LoadInfo?,
        mediaData: MediaData?,
        error: IOException?,
        wasCanceled: Boolean,
    ) : this(18, mediaData)

    /**
     * Ignores `kind` and launches an `ActivityResultJob` carrying the boolean result on a
     * coroutine scope obtained from the activity's view model.
     */
    override fun onActivityResult(result: Boolean) {
        val activity = target as MainActivity
        val model: MainViewModel = activity.viewModel
        CoroutineBuilders.launch(m0_2.m(model), null, 0, ActivityResultJob(model, null, result), 3)
    }

    /**
     * Reads the rows of the kind-6 grouped query, where column 0 is a count and column 1 a
     * transport name, and records each group as dropped with reason `MESSAGE_TOO_OLD`; for
     * example, rows (3, "a") and (5, "b") give two `recordDroppedEvents` calls. It always returns
     * null.
     */
    override fun apply(o: Any?): Any? {
        val cursor = o as Cursor
        val store = target as EventStore
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val transportName = cursor.getString(1)
            store.recordDroppedEvents(count, DropReason.MESSAGE_TOO_OLD, transportName)
        }
        return null
    }

    /**
     * Kinds 5, 6 and 7 each run their SQL inside one transaction that is marked successful only
     * after all steps finish; if any step throws, `endTransaction` in the `finally` block rolls
     * back the work.
     */
    override fun execute(): Any? {
        return when (kind) {
            5 -> {
                val store = target as EventStore
                val metricsBuilder = com.google.firebase.messaging.r_2(3)
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.database()
                database.beginTransaction()
                val report = try {
                    // The collector fills `map` and the builder from each dropped-count row, and
                    // the value returned by `withCursor` is cast to `MetricsReport`, which becomes
                    // the result of `execute` once the transaction commits.
                    val collected = EventStore.withCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>(),
                        ),
                        RowCollector(store, map, metricsBuilder, 4),
                    ) as MetricsReport?
                    database.setTransactionSuccessful()
                    collected
                } finally {
                    database.endTransaction()
                }
                report
            }
            6 -> {
                val store = target as EventStore
                // For example, a clock time of 1,000,000 and a `cleanupAgeMs` of 600,000 give a
                // cutoff of 400,000, so only events stamped earlier than that are counted and
                // deleted.
                val cutoff = store.clock.time() - store.config.cleanupAgeMs
                val database: SQLiteDatabase = store.database()
                database.beginTransaction()
                val deleted = try {
                    // The same argument array feeds both the count query and the delete, and both
                    // run in one transaction, so the groups recorded as dropped match the rows
                    // removed.
                    val args = arrayOf(cutoff.toString())
                    // Record the expired events as dropped before deleting them
                    EventStore.withCursor(
                        database.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args,
                        ),
                        CallbackAdapter(9, store),
                    )
                    // The number of deleted rows is returned as the result of `execute` for kind
                    // 6.
                    val delete = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    delete
                } finally {
                    database.endTransaction()
                }
                deleted
            }
            7 -> {
                // Clearing the dropped-event counters and stamping the upload time share one
                // transaction, so either both take effect or neither does.
                val store = (target as Uploader).metricsStore as EventStore
                val database: SQLiteDatabase = store.database()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
            else -> {
                // Any kind other than 5, 6 or 7 treats `target` as a `WorkInitializer`, loads the
                // transport targets through a transactional step, and schedules each one with the
                // arguments 1 and false.
                val initializer = target as WorkInitializer
                @Suppress("UNCHECKED_CAST")
                val targets = (initializer.store as EventStore).runInTransaction(TransactionStep(6)) as Iterable<TransportTarget>
                for (transportTarget in targets) {
                    initializer.scheduler.schedule(transportTarget, 1, false)
                }
                null
            }
        }
    }

    /**
     * `getBoolean` returns false when the key is missing, so the connect job is launched only when
     * the result bundle explicitly sets the key to true.
     */
    override fun c(bundle: Bundle, requestKey: String) {
        val fragment = target as ProfileDataFragment
        if (bundle.getBoolean("OBOS_CONNECT_RESULT_KEY")) {
            val model: OnboardingProfileDataViewModel = fragment.viewModel
            CoroutineBuilders.launch(m0_2.m(model), null, 0, ConnectResultJob(model, null), 3)
        }
    }

    /**
     * Only page positions 0 to 2 have titles, and any other position throws, so the pager attached
     * to this configurator must have exactly three pages.
     */
    override fun configureTab(tab: TabItem, pagePosition: Int) {
        val paymentFragment = target as PaymentFragment
        val int: Int
        when (pagePosition) {
            0 -> int = R.string.history__title
            1 -> int = R.string.defaultPaymentList__header
            2 -> int = R.string.addCard__title
            else -> throw RuntimeException("Invalid position for payments list page title")
        }
        tab.setText(paymentFragment.getString(int))
    }

    /**
     * For example, a 60 Hz display gives 1e9 / 60 = 16,666,666 ns per vsync and an offset of
     * 16,666,666 × 80 / 100 = 13,333,332 ns; the multiplication comes before the division so that
     * integer division drops no more than a fraction of a nanosecond.
     */
    fun onDisplayChanged(display: Display?) {
        val helper = target as FrameReleaseHelper
        if (display != null) {
            val vsyncDuration = (1E09 / display.refreshRate).toLong()
            helper.vsyncDurationNs = vsyncDuration
            helper.vsyncOffsetNs = vsyncDuration * 80L / 100L
        } else {
            PlayerLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // -9223372036854775807L marks both values as unset
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    /**
     * `target` serves as the qualified key that selects which executor the container supplies to
     * the heartbeat controller.
     */
    override fun create(container: ComponentContainer): Any? {
        return HeartBeatController(
            container.get(Context::class.java) as Context?,
            (container.get(AppInstance::class.java) as AppInstance).persistenceKey(),
            container.setOf(QualifiedKey.of(HeartBeatConsumer::class.java)),
            container.getProvider(UserAgentPublisher::class.java),
            container.getQualified(target as QualifiedKey?) as Executor?,
        )
    }

    /**
     * Kinds 12 to 17 forward `target` to the matching `PlayerListener` callback, while kinds 18,
     * 19 and all others update fields of a `PlaybackStatsTracker` directly, so the listener passed
     * in must be of the type its kind expects.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            12 -> (listener as PlayerListener).onMediaInfoChanged(target as MediaInfo?)
            13 -> (listener as PlayerListener).onVideoDimensionsChanged(target as VideoDimensions?)
            14 -> (listener as PlayerListener).onListUpdate(target as List<*>?)
            15 -> (listener as PlayerListener).onMetadata(target as MetadataBundle?)
            16 -> (listener as PlayerListener).onMediaInfoChanged((target as PlayerSession).state.mediaInfo)
            17 -> (listener as PlayerListener).onTextBatch(target as TextBatch?)
            18 -> {
                val tracker = listener as PlaybackStatsTracker
                tracker.lastLoadFormat = (target as MediaData).format
            }
            19 -> (listener as PlaybackStatsTracker).playbackError = target as PlaybackException?
            else -> {
                val tracker = listener as PlaybackStatsTracker
                val stats = target as DecoderStats
                // The decoder counts are added rather than assigned, so each decoder report
                // increases the tracker's totals.
                tracker.droppedFrames += stats.droppedBufferCount
                tracker.skippedFrames += stats.skippedBufferCount
            }
        }
    }

    /**
     * Kind 10 handles the profile screen menu, and every other kind treats `target` as the profile
     * edit screen.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            10 -> {
                val fragment = target as ProfileFragment
                val handled: Boolean
                // Only the one fixed item id is consumed; a match posts the singleton menu event
                // to the view model and returns true, and any other id returns false so other
                // handlers can process it.
                if (item.itemId == 2131427428) {
                    val model: ProfileViewModel = fragment.viewModel
                    val event = ProfileMenuEvent.INSTANCE
                    model.events.value = event
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
            else -> {
                val fragment = target as ProfileEditFragment
                val itemId = item.itemId
                var handled = false
                // The matching item is reported as handled even when the user is null, in which
                // case the edit is only logged and no update job starts.
                if (itemId == 2131428154) {
                    val model: ProfileEditViewModel = fragment.viewModel
                    val user = model.user.value as User?
                    if (user != null) {
                        val phone = model.phone.value as String?
                        // A blank phone number is stored as no phone number
                        val phoneOrNull = if (phone != null && !TextChecks.isBlank(phone)) phone else null
                        val firstName = model.firstName.value as String?
                        val lastName = model.lastName.value as String?
                        val email = model.email.value as String?
                        val gender = model.gender.value as MemberGender? ?: MemberGender.UNKNOWN
                        val marketingEmail = model.marketingEmail.value as Boolean? ?: false
                        val marketingSms = model.marketingSms.value as Boolean? ?: false
                        val marketingPush = model.marketingPush.value as Boolean? ?: false
                        // `copy` keeps every `User` field not listed here, so only the edited
                        // fields change in the update sent to the job.
                        val updatedUser = user.copy(
                            firstName = firstName,
                            lastName = lastName,
                            email = email,
                            phone = phoneOrNull,
                            gender = gender,
                            marketingEmail = marketingEmail,
                            marketingSms = marketingSms,
                            marketingPush = marketingPush,
                        )
                        CoroutineBuilders.launch(m0_2.m(model), null, 0, UpdateUserJob(model, updatedUser, null), 3)
                    } else {
                        AppLogger.DEFAULT.log("null user is attempted to be edited")
                    }
                    handled = true
                }
                return handled
            }
        }
    }

    override fun onSuccess(result: Any?) {
        val messaging = target as FirebaseMessaging
        val subscriber = result as com.google.firebase.messaging.y_2
        if (messaging.e.s() && subscriber.h.a() != null) {
            // The flag is read inside `synchronized` on the same object, so the read sees any
            // value written by other threads that hold that lock.
            val syncing = synchronized(subscriber) {
                subscriber.g
            }
            if (!syncing) {
                subscriber.f(0L)
            }
        }
    }

    /**
     * Turns the response bundle into a token. `registration_id` is used first and `unregistered`
     * second. When neither key is present, an `error` value of "RST" becomes `INSTANCE_ID_RESET`,
     * any other error text becomes the exception message, and a bundle with none of these keys is
     * logged and reported as `SERVICE_NOT_AVAILABLE`. A null bundle is also reported as
     * `SERVICE_NOT_AVAILABLE`.
     */
    override fun then(task: PendingTask): Any? {
        val fcmSenderImpl = target as MessagingRpc
        val result = task.getResult(IOException::class.java) as Bundle?
        if (result == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        var token = result.getString("registration_id")
        if (token == null) {
            token = result.getString("unregistered")
            if (token == null) {
                val error = result.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return token
    }

    override fun run(result: Expected<String, MapSnapshotInterface>) {
        Snapshotter.b(target as Snapshotter, result)
    }

    /**
     * The task argument is ignored, and for any kind other than 26 and 27, `cancel(false)` stops
     * the scheduled future without interrupting a run already in progress.
     */
    override fun onComplete(task: PendingTask?) {
        when (kind) {
            26 -> com.google.firebase.messaging.B_2.b(target as Intent?)
            27 -> (target as com.google.firebase.messaging.D_2).b.complete(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }
}
