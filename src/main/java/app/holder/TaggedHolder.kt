/*
 * Bundles many unrelated callback and helper roles into one class: an integer kind picks the role,
 * and two untyped slots hold that role's state. Each constructor fixes kind and fills the slots,
 * and each method casts primary and secondary back to the types its role's constructor stored. The
 * roles are WorkManager dependency queries, RTSP reply handling, MPEG-TS program table parsing,
 * codec adapter creation, serializer caching, Gson body decoding, bottom sheet insets,
 * view-to-window matrices, a cross-process file lock, crash report continuation and a failure
 * tracker. Calling a method on a holder built for another role throws at the cast, so each method
 * must be paired with the constructor for its role.
 */
package app.holder

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.media.MediaCodec
import android.os.Build
import android.os.HandlerThread
import android.os.WorkSource
import android.util.Log
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.T_2
import androidx.compose.ui.platform.e0_2
import androidx.work.impl.WorkDatabase
import bits.BitReader
import bytes.ByteOptions
import bytes.ByteSequence
import bytes.ByteSink
import charsets.TextCharsets
import codec.AsyncCodecAdapter
import codec.CodecAdapterFactory
import codec.CodecConfiguration
import codec.ThreadSupplier
import com.google.android.exoplayer2.ParserException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.n_2
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import crash.CrashContext
import crashsetup.CrashSetup
import emoji.EmojiEditableFactory
import emoji.EmojiTextWatcher
import extension.ExtensionLoader
import extractor.DiscardingTrackOutput
import extractor.Extractor
import extractor.ExtractorOutput
import extractor.TrackOutput
import failures.Failures
import features.Feature
import functions.Action0
import functions.Function2Ref
import geometry.Transform
import headers.SessionHeader
import http.BomAwareReader
import http.HttpCall
import http.HttpCallback
import http.HttpResponse
import http.ResponseBody
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Constructor
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.nio.charset.Charset
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import json.JsonEscapes
import jvmmapping.ClassMapping
import layout.RelativePadding
import layout.ViewUtils
import listutil.CollectionSizes
import listutil.CountErrors
import location.InternalRequest
import location.LocationClient
import location.LocationService
import location.ResultCallback
import location.StatusCallback
import location.UpdateRequest
import location.UpdateTarget
import matrix.MatrixOps
import media.ByteReader
import media.Diagnostics
import media.MediaUtil
import media.PmtReader
import media.TimestampAdjuster
import pairs.ValuePair
import predraw.PreDrawHandler
import reflection.ClassRef
import reflection.TypeRef
import remote.RemoteCall
import reporting.AppSettings
import reporting.MiddleOutTrimmer
import reports.ReportController
import rest.BodyConverter
import rest.RestCall
import rest.RestCallback
import rest.RestResponse
import rest.RestUtils
import results.ResultBox
import room.SqlQuery
import rtsp.HeaderSet
import rtsp.KeepAliveMonitor
import rtsp.MediaDescription
import rtsp.MediaTrack
import rtsp.RtspClient
import rtsp.SessionDescription
import rtsp.SessionTiming
import sequences.ImmutableSequence
import sequences.SequenceBuilder
import serial.Serializer
import serialcache.CacheEntry
import serialcache.ClassValueCache
import serialcache.EntryFactory
import serialcache.ParametrizedCache
import serialcache.SoftRef
import serialcache.TypeKey
import session.SessionCallbacks
import setup.SetupReply
import sheet.InsetsHandler
import source.SampleQueue
import splash.KeepCondition
import status.Outcome
import strings.Concat
import suppliers.ValueSupplier
import taskutil.TaskResults
import tasks.SuccessContinuation
import tasks.Task
import tasks.TaskSource
import text.Builders
import transport.SectionPayloadReader
import transport.SectionReader
import transport.TrackIdGenerator
import transport.TsExtractor
import trimming.StackTraceTrimmer
import util.AsciiCase
import util.DbQueries
import viewcompat.InsetsListener
import viewcompat.WindowInsetsState

/**
 * Multi-purpose holder whose role is selected by [kind]; [primary] and [secondary] carry the state for that role.
 */
class TaggedHolder : StackTraceTrimmer, InsetsListener, HttpCallback, BodyConverter, T_2, ParametrizedCache,
    SectionPayloadReader, CodecAdapterFactory, RemoteCall, SuccessContinuation {

    /**
     * Role selector, fixed at construction; equals and hashCode differ from the superclass only
     * for kind 14, and toString only for kinds 6 and 14.
     */
    @JvmField
    val kind: Int
    /**
     * First state slot; its type depends on kind and each role's methods cast it back unchecked,
     * so a mismatched holder fails at the cast.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second state slot, typed per role like primary; only asUnmodifiableMap and
     * attachPreDrawListener assign it after construction, and the other methods read it or mutate
     * the object it holds.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Kind 0: getDependents and isUnblocked query through the database in primary, and the
     * DependencyAdapter in secondary is built on the same database.
     */
    constructor(db: WorkDatabase) {
        kind = 0
        primary = db
        secondary = DependencyAdapter(db, 0)
    }

    /**
     * Kind 20: two ThreadSupplier objects share the size but differ in their second argument (0
     * and 1); createAdapter turns them into the two HandlerThreads of each AsyncCodecAdapter.
     */
    constructor(size: Int) {
        kind = 20
        val a = ThreadSupplier(size, 0)
        val b = ThreadSupplier(size, 1)
        primary = a
        secondary = b
    }

    /**
     * Kind 19: consume reads each 4-byte program entry into this reused BitReader and registers
     * readers on the TsExtractor in secondary.
     */
    constructor(c: TsExtractor) {
        kind = 19
        secondary = c
        primary = BitReader(4, ByteArray(4))
    }

    /**
     * Kind 1: the RTSP reply handlers act on the client in secondary; primary holds the handler
     * returned by MediaUtil.createHandler(null).
     */
    constructor(p: RtspClient) {
        kind = 1
        secondary = p
        primary = MediaUtil.createHandler(null)
    }

    /**
     * Kind 2: trim runs the listed trimmers in order and falls back to this MiddleOutTrimmer,
     * whose limit equals the 1024-element threshold that trim checks.
     */
    constructor(listeners: Array<StackTraceTrimmer>) {
        kind = 2
        primary = listeners
        val b = MiddleOutTrimmer()
        b.maxStackSize = 1024
        secondary = b
    }

    /**
     * Kind 4: attaches an EmojiTextWatcher to the field and installs one process-wide
     * EmojiEditableFactory.
     */
    constructor(editText: EditText) {
        kind = 4
        primary = editText
        val h = EmojiTextWatcher(editText)
        secondary = h
        editText.addTextChangedListener(h)
        // Double-checked locking on EmojiEditableFactory.lock lets concurrent constructors create
        // at most one factory, and the outer check skips the lock once the factory exists.
        if (EmojiEditableFactory.instance == null) {
            synchronized(EmojiEditableFactory.lock) {
                if (EmojiEditableFactory.instance == null) {
                    val b1 = EmojiEditableFactory()
                    // A failed class lookup is swallowed, so watcherClass stays unset while the
                    // factory is still published as the instance.
                    try {
                        EmojiEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            EmojiEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    EmojiEditableFactory.instance = b1
                }
            }
        }
        // Runs on every construction, so each field gets the shared factory even when an earlier
        // constructor created it.
        editText.setEditableFactory(EmojiEditableFactory.instance)
    }

    /**
     * Kind 11: the flag starts false and createExtractor sets it once the extension class turns
     * out to be absent.
     */
    constructor(b: ExtensionLoader) {
        kind = 11
        primary = b
        secondary = AtomicBoolean(false)
    }

    /**
     * Kind 21: attachPreDrawListener later replaces the KeepCondition in secondary;
     * applySplashTheme and applyThemeAttribute work on the activity in primary.
     */
    constructor(activity: Activity) {
        kind = 21
        primary = activity
        secondary = KeepCondition(4)
    }

    /**
     * Leaves primary null, for roles that need only the second slot.
     */
    constructor(kind: Int, secondary: Any?) {
        this.kind = kind
        this.secondary = secondary
    }

    /**
     * Sets only kind and leaves both slots null.
     */
    constructor(kind: Int, flag: Char) {
        this.kind = kind
    }

    /**
     * Builds empty containers for the container-backed kinds; the Byte argument only selects this
     * overload.
     */
    constructor(kind: Int, flag: Byte) {
        this.kind = kind
        // Kind 8 serves asUnmodifiableMap, 12 computeViewMatrix, 13 clearCounts and 15
        // notifyFailure; any kind not listed here gets two fresh Rects.
        when (kind) {
            8 -> {
                primary = HashMap<Any, Any>()
                return
            }
            12 -> {
                primary = IntArray(2)
                secondary = MatrixOps.create()
                return
            }
            13 -> {
                primary = SparseIntArray()
                secondary = SparseIntArray()
                return
            }
            15 -> {
                // Both maps are synchronized wrappers, so notifyFailure can lock each one while
                // copying it, and weak keys let entries go once their keys are no longer
                // referenced elsewhere.
                primary = Collections.synchronizedMap(java.util.WeakHashMap<Any, Any>())
                secondary = Collections.synchronizedMap(java.util.WeakHashMap<Any, Any>())
                return
            }
            24 -> {
                primary = ArrayList<Any>()
                secondary = ArrayList<Any>()
                return
            }
            else -> {
                primary = Rect()
                secondary = Rect()
            }
        }
    }

    /**
     * Fills every slot; the Boolean argument only selects this overload over the (primary, kind,
     * secondary) one.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Used by createFileLock as (channel, 5, lock) and by optionsOf as (names, 17, options).
     */
    constructor(primary: Any?, kind: Int, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 18: recordOutcome keeps recent outcomes in the list and invokes the callback in
     * primary.
     */
    constructor(callback: Action0) {
        kind = 18
        primary = callback
        secondary = ArrayList<Any>()
    }

    /**
     * Kind 23 pairs a pointer list in primary with its motion event in secondary.
     */
    constructor(pointers: List<*>, motionEvent: MotionEvent) {
        kind = 23
        primary = pointers
        secondary = motionEvent
    }

    /**
     * Kind 16: get caches the results of the factory in primary inside the ClassValueCache in
     * secondary.
     */
    constructor(factory: Function2Ref) {
        kind = 16
        primary = factory
        secondary = ClassValueCache()
    }

    override fun initialize(b: TimestampAdjuster, m: ExtractorOutput, e: TrackIdGenerator) {
    }

    /**
     * Registers location updates for the PendingIntent in primary with the LocationRequest in
     * secondary, and reports completion through the TaskSource passed as completion.
     */
    override fun accept(api: Any?, completion: Any?) {
        val client: com.google.android.gms.common.internal.a_2 = api as LocationClient
        val source = completion as TaskSource
        val cs = client.k()
        val intent = primary as PendingIntent
        val request = secondary as LocationRequest
        // When client.k() returns a list, it is scanned for the "location_updates_with_callback"
        // feature; at version 1 or higher the request goes unchanged through requestUpdates and
        // the method returns.
        if (cs != null) {
            var feature: Feature? = null
            for (candidate in cs) {
                if ("location_updates_with_callback" == candidate.name) {
                    feature = candidate
                    break
                }
            }

            if (feature != null && feature.version() >= 1L) {
                (client.q() as LocationService).requestUpdates(
                    UpdateTarget(3, null, null, intent, null, null),
                    request,
                    StatusCallback(null, source)
                )
                return
            }
        }

        // Otherwise the request is rebuilt field by field into a new LocationRequest, wrapped in
        // an InternalRequest and sent through registerUpdates.
        val service = client.q() as LocationService
        val priority = request.n
        val interval = request.o
        val minInterval = request.p
        val maxDelay = request.q
        val minDistance = request.t
        val maxAge = request.v
        // Below API 30 the tag is passed as null.
        val tag: String? = if (Build.VERSION.SDK_INT < 30) null else request.y
        // A minInterval of -1 falls back to interval; otherwise minInterval is capped at interval
        // unless priority is 105. Example: minInterval 20000, interval 10000 and priority 100 give
        // 10000, while priority 105 keeps 20000.
        val fastest = if (minInterval == -1L) interval else if (priority != 105) Math.min(minInterval, interval) else minInterval
        // Keeps the delay at least the interval; for example, maxDelay 0 with interval 10000 gives
        // 10000.
        val delay = Math.max(maxDelay, interval)
        // A maxAge of -1 falls back to interval.
        val remainingFields = if (maxAge == -1L) interval else maxAge

        val workSource = request.A_3
        // The rebuilt request gets a new WorkSource constructed from the original's.
        val workSourceCopy = WorkSource(workSource)

        val r = InternalRequest(
            LocationRequest(
                priority,
                interval,
                fastest,
                delay,
                Long.MAX_VALUE,
                request.r,
                request.s,
                minDistance,
                request.u,
                remainingFields,
                request.w,
                request.x,
                tag,
                request.z,
                workSourceCopy,
                request.B
            ),
            null,
            false,
            false,
            null,
            false,
            false,
            null,
            Long.MAX_VALUE
        )
        val h = ResultCallback(null, source)
        // The intent's hash code and the "PendingIntent@" prefix go to a_2.l, and the result
        // becomes the last argument of the UpdateRequest.
        val s = com.mapbox.maps.extension.style.layers.a_2.l(intent.hashCode(), "PendingIntent@")
        service.registerUpdates(UpdateRequest(1, r, null, null, intent, h, s))
    }

    /**
     * Resets fs first, so the chain that computeViewMatrix builds starts fresh instead of
     * continuing from a previous call.
     */
    override fun b(view: View, fs: FloatArray) {
        MatrixOps.reset(fs)
        computeViewMatrix(view, fs)
    }

    /**
     * Parses a program association section; it is ignored unless byte 0 is 0 and the top bit of
     * the next byte is set.
     */
    override fun consume(data: ByteReader) {
        if (data.readUnsignedByte() != 0) {
            return
        } else if ((data.readUnsignedByte() and 128) == 0) {
            return
        } else {
            // Skips the rest of the section header, leaving only 4-byte program entries.
            data.skipBytes(6)
            // Integer division drops a trailing partial entry; for example, 10 bytes left gives 2
            // entries.
            val numEntries = data.bytesLeft() / 4

            for (i in 0 until numEntries) {
                val sectionData = primary as BitReader
                data.readBytes(0, 4, sectionData.data)
                sectionData.setPosition(0)
                // Each entry holds a 16-bit program number, 3 skipped bits and a 13-bit PID.
                // Example: bytes 00 01 E1 00 give program 1 and PID 256.
                val targetPid = sectionData.readBits(16)
                sectionData.skipBits(3)
                // Program number 0 does not point to a PMT, so its 13 bits are skipped.
                if (targetPid == 0) {
                    sectionData.skipBits(13)
                } else {
                    val pid = sectionData.readBits(13)
                    // A PMT reader is added only for a PID without one, so a repeated PID neither
                    // replaces its reader nor counts twice in remainingPmts.
                    if (((secondary as TsExtractor).readers.get(pid)) == null) {
                        (secondary as TsExtractor).readers.put(pid, SectionReader(PmtReader(secondary as TsExtractor, pid)))
                        (secondary as TsExtractor).remainingPmts = (secondary as TsExtractor).remainingPmts + 1
                    }
                }
            }

            // Unless mode is 2, the reader on PID 0 is removed, so this table is processed only
            // once.
            if ((secondary as TsExtractor).mode != 2) {
                (secondary as TsExtractor).readers.remove(0)
            }
        }
    }

    /**
     * Returns the serializer for class c with type arguments list, or the failure recorded when
     * creating it, and reuses the stored result for a repeated key.
     */
    override fun get(c: ClassRef, list: ArrayList<*>): Any? {
        val holder = (secondary as ClassValueCache).get(ClassMapping.javaClass(c)) as SoftRef
        val current = holder.reference.get()
        // If the soft reference was cleared, getOrSet supplies a fresh CacheEntry built from
        // EntryFactory(0).
        val queue = (if (current == null) holder.getOrSet(EntryFactory(0)) else current) as CacheEntry
        // The key is the list of TypeKey wrappers in argument order, and sizeOrDefault picks its
        // initial capacity.
        val list1 = ArrayList<Any>(CollectionSizes.sizeOrDefault(list, 10))

        for (type in list as ArrayList<TypeRef>) {
            list1.add(TypeKey(type))
        }

        val serializers = queue.serializers
        var cached = serializers.get(list1)

        if (cached == null) {
            val created: Any? = try {
                (primary as Function2Ref).invoke(c, list) as Serializer
            } catch (e: Throwable) {
                Failures.create(e)
            }

            val value = ResultBox(created)
            // putIfAbsent keeps the first box stored when two callers race, and both return its
            // value.
            cached = serializers.putIfAbsent(list1, value)
            if (cached == null) {
                cached = value
            }
        }

        return (cached as ResultBox).value
    }

    /**
     * Kinds other than 14 keep the equality inherited from the superclass.
     */
    override fun equals(other: Any?): Boolean {
        when (kind) {
            14 -> {
                var result = false
                if (other is ValuePair) {
                    if (primary != null) {
                        throw NullPointerException()
                    }
                    if (secondary != null) {
                        throw NullPointerException()
                    }
                    result = true
                }
                return result
            }
            else -> return super.equals(other)
        }
    }

    /**
     * Decodes a JSON response body using the Gson in primary and the TypeAdapter in secondary.
     */
    override fun convert(value: Any): Any? {
        val body = value as ResponseBody
        var jsonStr = body.reader
        // The reader is created once and stored on the body, so a second conversion reuses it; its
        // charset comes from the content type and defaults to UTF-8.
        if (jsonStr == null) {
            val contentType = body.contentType()
            val charset: Charset = contentType?.charset(TextCharsets.utf8) ?: TextCharsets.utf8

            jsonStr = BomAwareReader(body.source(), charset)
            body.reader = jsonStr
        }

        val jsonReader = (primary as Gson).newJsonReader(jsonStr)
        val result: Any?

        try {
            result = (secondary as TypeAdapter<*>).read(jsonReader)
            // Rejects content left after the value, so two concatenated objects fail instead of
            // returning the first one.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
        } finally {
            // The body is closed whether reading succeeds or throws.
            body.close()
        }

        return result
    }

    /**
     * Applies window insets to a bottom sheet view. The BottomSheetBehavior from the InsetsHandler
     * in primary decides which sides get padding or margins, and the RelativePadding in secondary
     * supplies the base start, end and bottom values.
     */
    override fun onApplyInsets(view: View, h0: WindowInsetsState): WindowInsetsState {
        val relativePadding = secondary as RelativePadding
        val initialMargin = relativePadding.start
        val headerActionDelegate = primary as InsetsHandler
        val windowInsetsCompat = h0
        val systemBarStateCalculator = h0.impl
        // Insets of type 7 drive padding and margins, while the bottom of type 32 is stored only
        // when gesture tracking is on.
        val insets = systemBarStateCalculator.getInsets(7)
        val imeInsetsCompat = systemBarStateCalculator.getInsets(32)
        val bottomSheetBehavior = headerActionDelegate.behavior as BottomSheetBehavior<*>
        bottomSheetBehavior.w = insets.top
        val isRtl = ViewUtils.isLayoutRtl(view)
        val initialPadding = view.paddingBottom
        var allPaddings = view.paddingLeft
        var updateImeBottomPadding = view.paddingRight
        val paddingBottomSystemWindowInsets = bottomSheetBehavior.o
        val isLeftPadding: Int
        // When flag o is set, the bottom padding is the system window bottom inset plus the base
        // bottom; otherwise the view's current bottom padding is kept.
        if (paddingBottomSystemWindowInsets) {
            bottomSheetBehavior.v = h0.systemWindowInsetBottom()
            isLeftPadding = bottomSheetBehavior.v + relativePadding.bottom
        } else {
            isLeftPadding = initialPadding
        }

        val extraRightPadding = relativePadding.end
        var isRightPadding: Int
        // Flags p and q add the left or right inset to a base side value, and the base sides swap
        // in RTL. Example: a left inset of 24 with start 8 in LTR gives left padding 32, while RTL
        // adds the end value instead.
        if (bottomSheetBehavior.p) {
            isRightPadding = if (isRtl) extraRightPadding else initialMargin
            allPaddings = insets.left + isRightPadding
        }

        if (bottomSheetBehavior.q) {
            isRightPadding = if (isRtl) initialMargin else extraRightPadding
            updateImeBottomPadding = insets.right + isRightPadding
        }

        val lpInsets = view.layoutParams as ViewGroup.MarginLayoutParams
        var shouldRequestLayout = false
        // Flags s, t and u copy an inset into the matching margin only when the two differ.
        if (bottomSheetBehavior.s && lpInsets.leftMargin != insets.left) {
            lpInsets.leftMargin = insets.left
            shouldRequestLayout = true
        }

        if (bottomSheetBehavior.t && lpInsets.rightMargin != insets.right) {
            lpInsets.rightMargin = insets.right
            shouldRequestLayout = true
        }

        if (bottomSheetBehavior.u && lpInsets.topMargin != insets.top) {
            lpInsets.topMargin = insets.top
            shouldRequestLayout = true
        }

        // The layout params are reassigned only when a margin changed, so unchanged insets cause
        // no extra layout pass.
        if (shouldRequestLayout) {
            view.layoutParams = lpInsets
        }

        // Top padding stays as it was.
        view.setPadding(allPaddings, view.paddingTop, updateImeBottomPadding, isLeftPadding)
        val updateImeTopPadding = headerActionDelegate.trackGestureInsets
        if (updateImeTopPadding) {
            bottomSheetBehavior.m = imeInsetsCompat.bottom
        }

        // behavior.J() is called only when the bottom inset or the gesture inset was recorded
        // above.
        if (paddingBottomSystemWindowInsets || updateImeTopPadding) {
            bottomSheetBehavior.J()
        }

        return windowInsetsCompat
    }

    /**
     * For kind 14, XORs the hashes of both slots, counting null as 0; for example, hashes 5 and 3
     * give 6.
     */
    override fun hashCode(): Int {
        when (kind) {
            14 -> {
                val first = primary
                val firstHash = first?.hashCode() ?: 0
                val second = secondary
                return firstHash xor (second?.hashCode() ?: 0)
            }
            else -> return super.hashCode()
        }
    }

    /**
     * Arrays of 1024 elements or fewer are returned unchanged.
     */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) {
            return elements
        } else {
            var stacktrace = elements

            // Tries the trimmers in order and stops as soon as a result fits within 1024.
            for (strategy in primary as Array<StackTraceTrimmer>) {
                if (stacktrace.size <= 1024) {
                    break
                }

                stacktrace = strategy.trim(elements)
            }

            if (stacktrace.size <= 1024) {
                return stacktrace
            } else {
                // When no trimmer got under the limit, the MiddleOutTrimmer set to a maximum of
                // 1024 makes the final cut.
                return (secondary as MiddleOutTrimmer).trim(stacktrace)
            }
        }
    }

    /**
     * Continuation that runs when app settings arrive; null settings log a warning and complete
     * with null without sending cached reports.
     */
    override fun then(settings: Any?): Task {
        if (settings as AppSettings? == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return TaskResults.forResult(null)
        } else {
            val context = secondary as CrashContext
            // Prepares the ReportController, then chains on its unsent-reports task with the
            // executor from primary, then tries to complete sendCompletion with null.
            ReportController.prepare((context.setup as CrashSetup).controller as ReportController)
            val setup = context.setup as CrashSetup
            ((setup.controller as ReportController).unsentReportsTask).onSuccessTask(primary as Executor, null)
            ((setup.controller as ReportController).sendCompletion).trySetResult(null)
            return TaskResults.forResult(null)
        }
    }

    /**
     * Keeps a sliding window of the last four outcomes and invokes the callback only when repeated
     * failures begin.
     */
    fun recordOutcome(outcome: Outcome) {
        // Read before adding, so the callback fires only on the transition. Example: F,F,S plus F
        // makes three failures where there were two, so it fires; a further F leaves F,S,F,F,
        // still three, and it does not fire again.
        val status1 = hasRepeatedFailures()
        (secondary as ArrayList<Outcome>).add(outcome)

        // Drops the oldest entry, so at most four remain.
        if ((secondary as ArrayList<Outcome>).size > 4) {
            (secondary as ArrayList<Outcome>).removeAt(0)
        }

        if (!status1 && hasRepeatedFailures()) {
            (primary as Action0).invoke()
        }
    }

    /**
     * Creates a MediaCodec by name and wraps it with the two HandlerThreads from the suppliers in
     * primary and secondary.
     */
    @Throws(IOException::class)
    override fun createAdapter(i: CodecConfiguration): AsyncCodecAdapter {
        val name = i.codecInfo.name
        var mediaCodec: AsyncCodecAdapter? = null
        var codec: MediaCodec? = null

        try {
            // The trace section is named after the codec and closes once the adapter exists,
            // before initialize runs.
            Diagnostics.beginSection("createCodec:$name")
            codec = MediaCodec.createByCodecName(name)
            mediaCodec = AsyncCodecAdapter(
                codec,
                (primary as ValueSupplier).get() as HandlerThread,
                (secondary as ValueSupplier).get() as HandlerThread,
                false
            )
            Diagnostics.endSection()
            AsyncCodecAdapter.initialize(mediaCodec, i.mediaFormat, i.surface, i.crypto)
            return mediaCodec
        } catch (e: Exception) {
            // On failure, releases the adapter if it was built, otherwise the raw codec if it was
            // created, and then rethrows.
            if (mediaCodec == null) {
                codec?.release()
            } else {
                mediaCodec.release()
            }
            throw e
        }
    }

    /**
     * Returns the work_spec_id values whose prerequisite is s, in cursor order; a null s is bound
     * as NULL.
     */
    fun getDependents(s: String?): ArrayList<String?> {
        val statement = SqlQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")

        if (s == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, s)
        }

        val db = primary as WorkDatabase
        db.b()
        val query = DbQueries.query(db, statement, false)

        return try {
            // The cursor's row count sizes the list up front.
            val ids = ArrayList<String?>(query.count)

            while (query.moveToNext()) {
                val id: String?
                if (query.isNull(0)) {
                    id = null
                } else {
                    id = query.getString(0)
                }

                ids.add(id)
            }

            ids
        } finally {
            // The cursor and statement are released even if reading fails.
            query.close()
            statement.release()
        }
    }

    /**
     * Returns a new extractor from the extension's constructor, or null when the extension class
     * is absent.
     */
    fun createExtractor(vararg os: Any?): Extractor? {
        // Locking on the flag object serializes the constructor lookup across threads.
        val ctor: Constructor<*>? = synchronized(secondary as AtomicBoolean) {
            if ((secondary as AtomicBoolean).get()) {
                null
            } else {
                try {
                    (primary as ExtensionLoader).getConstructor()
                } catch (e: ClassNotFoundException) {
                    (secondary as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    // Any other failure is wrapped and thrown, and the flag stays false, so the
                    // next call tries again.
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }

        return if (ctor == null) {
            null
        } else {
            try {
                // The constructor receives a copy of the varargs array as its arguments.
                val ex = ctor.newInstance(*os.copyOf(os.size))
                ex as Extractor
            } catch (e: Exception) {
                throw IllegalStateException("Unexpected error creating extractor", e)
            }
        }
    }

    /**
     * Lazily snapshots the HashMap in primary into an unmodifiable copy cached in secondary; once
     * the snapshot exists, later changes to primary do not show, and synchronization stops two
     * callers from building separate snapshots.
     */
    @Synchronized
    fun asUnmodifiableMap(): Map<*, *> {
        if (secondary == null) {
            secondary = Collections.unmodifiableMap(HashMap(primary as HashMap<*, *>))
        }

        return secondary as Map<*, *>
    }

    /**
     * Passes a transport failure to the RestCallback with the RestCall in secondary; anything the
     * callback throws goes to throwIfFatal and is otherwise printed rather than propagated.
     */
    override fun onFailure(call: HttpCall, e: IOException) {
        try {
            (primary as RestCallback).onFailure(secondary as RestCall, e)
        } catch (e1: Throwable) {
            RestUtils.throwIfFatal(e1)
            e1.printStackTrace()
        }
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val callback = primary as RestCallback
        val restCall = secondary as RestCall

        // A parse failure goes to onFailure in place of onResponse and the method returns, so the
        // callback sees only one of the two.
        val parsed: RestResponse = try {
            restCall.parseResponse(response)
        } catch (e: Throwable) {
            RestUtils.throwIfFatal(e)
            try {
                callback.onFailure(restCall, e)
            } catch (e1: Throwable) {
                RestUtils.throwIfFatal(e1)
                e1.printStackTrace()
            }
            return
        }

        // Errors thrown by the callback's onResponse are printed, not turned into onFailure.
        try {
            callback.onResponse(restCall, parsed)
        } catch (e: Throwable) {
            RestUtils.throwIfFatal(e)
            e.printStackTrace()
        }
    }

    /**
     * True when s has no prerequisite whose workspec state differs from 2, since COUNT(*)=0 yields
     * 1 in that case. Example: two prerequisites both in state 2 give count 0 and true, while one
     * in another state gives false.
     */
    fun isUnblocked(s: String?): Boolean {
        val statement = SqlQuery.acquire(
            1,
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
        )
        if (s == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, s)
        }

        val db = primary as WorkDatabase
        db.b()
        val query = DbQueries.query(db, statement, false)

        return try {
            val unblocked: Boolean
            // When the query returns no row, the result defaults to false.
            if (query.moveToFirst()) {
                unblocked = query.getInt(0) != 0
            } else {
                unblocked = false
            }

            unblocked
        } finally {
            query.close()
            statement.release()
        }
    }

    /**
     * Resolves several theme attributes into one shared TypedValue, each lookup overwriting the
     * last, then hands it to applyThemeAttribute.
     */
    fun applySplashTheme() {
        val value = TypedValue()
        val theme = (primary as Activity).theme
        theme.resolveAttribute(2130970128, value, true)
        if (theme.resolveAttribute(2130970126, value, true)) {
            theme.getDrawable(value.resourceId)
        }

        theme.resolveAttribute(2130969842, value, true)
        applyThemeAttribute(theme, value)
    }

    fun clearCounts() {
        (primary as SparseIntArray).clear()
    }

    /**
     * True at three or more FAILURE outcomes compared by identity; because recordOutcome keeps at
     * most four, that means three of the last four.
     */
    fun hasRepeatedFailures(): Boolean {
        val outcomes = secondary as ArrayList<*>
        var failures = 0

        for (outcome in outcomes) {
            failures += if (outcome === Outcome.FAILURE) 1 else 0
            if (failures < 0) {
                CountErrors.throwCountOverflow()
                throw NullPointerException()
            }
        }

        return failures > 2
    }

    /**
     * Kind 6 prints the nine transform values in brackets followed by the transform itself,
     * leaving the brackets empty when the transform is null; kind 14 prints "Pair{first second}".
     */
    override fun toString(): String {
        when (kind) {
            6 -> {
                val transform = primary as Transform?
                var s = "[ "
                if (transform != null) {
                    for (i in 0 until 9) {
                        s = Builders.of(s).append((primary as Transform).values[i]).append(" ").toString()
                    }
                }
                return Concat.concat(s, "] ").append(primary as Transform?).toString()
            }
            14 -> return "Pair{" + primary + " " + secondary + "}"
            else -> return super.toString()
        }
    }

    /**
     * Handles a DESCRIBE reply by reading the session range, keeping tracks with supported
     * encodings, and reporting them or a failure to the session listener of the client in
     * secondary.
     */
    fun onDescribeResponse(e: DescribeReply) {
        // Without a range attribute the default timing is used.
        var sessionDescriptionWrapper = SessionTiming.DEFAULT
        val rangeAttribute = (e.sessionDescription as SessionDescription).attributes.get("range") as String?

        if (rangeAttribute != null) {
            try {
                sessionDescriptionWrapper = SessionTiming.parse(rangeAttribute)
            } catch (ex: ParserException) {
                (secondary as RtspClient).sessionListener.reportFailure("SDP format error.", ex)
                return
            }
        }

        val sdp = (secondary as RtspClient).uri
        val builder = SequenceBuilder()

        for (i in (e.sessionDescription as SessionDescription).mediaDescriptions.indices) {
            val description = (e.sessionDescription as SessionDescription).mediaDescriptions[i] as MediaDescription
            // Encodings are upper-cased before matching, so "h264" matches "H264"; media with any
            // other encoding is dropped silently.
            val mime = AsciiCase.toUpperCase(description.rtpMap.mediaEncoding)
            when (mime) {
                "MPEG4-GENERIC",
                "L8",
                "AC3",
                "AMR",
                "L16",
                "VP8",
                "VP9",
                "H264",
                "H265",
                "OPUS",
                "PCMA",
                "PCMU",
                "MP4A-LATM",
                "AMR-WB",
                "MP4V-ES",
                "H263-1998",
                "H263-2000",
                -> {
                    val rtpTrack = MediaTrack(e.headers as HeaderSet, description, sdp)
                    builder.add(rtpTrack)
                }
            }
        }

        val trackList = builder.build()
        // If nothing matched, the failure is reported and tracksReady is left unchanged.
        if (trackList.isEmpty()) {
            (secondary as RtspClient).sessionListener.reportFailure("No playable track.", null)
        } else {
            val client = secondary as RtspClient
            client.sessionListener.onTimelineUpdated(sessionDescriptionWrapper, trackList)
            client.tracksReady = true
        }
    }

    /**
     * Handles an OPTIONS reply and does nothing once a keep-alive monitor exists.
     */
    fun onOptionsResponse(response: SessionCallbacks) {
        if ((secondary as RtspClient).keepAliveMonitor == null) {
            val modes = response.supportedMethods as ImmutableSequence
            // An empty method list lets DESCRIBE go ahead; a non-empty list without 2 is reported
            // as a failure.
            if (!modes.isEmpty() && !modes.contains(2)) {
                (secondary as RtspClient).sessionListener.reportFailure("DESCRIBE not supported.", null)
            } else {
                val client = secondary as RtspClient
                val uri = client.uri
                val sessionId = client.sessionId
                val sender = client.messageSender
                sender.sendDescribeRequest(uri, sessionId)
            }
        }
    }

    /**
     * Handles a PAUSE reply; rtspState must be 2 and becomes 1.
     */
    fun onPauseResponse() {
        val client = secondary as RtspClient
        val playing: Boolean
        if (client.rtspState == 2) {
            playing = true
        } else {
            playing = false
        }

        Diagnostics.checkState(playing)
        client.rtspState = 1
        client.hasPendingPauseRequest = false
        val pendingSeek: Long = client.pendingSeekPositionUs
        // -9223372036854775807, Long.MIN_VALUE plus one, marks that no seek is pending; any other
        // value restarts playback at that position converted to milliseconds.
        if (pendingSeek != -9223372036854775807L) {
            val startMs = MediaUtil.usToMs(pendingSeek)
            client.startPlayback(startMs)
        }
    }

    /**
     * Handles a PLAY reply; rtspState must be 1 or 2 and becomes 2.
     */
    fun onPlayResponse(t: PlayReply) {
        val client = secondary as RtspClient
        val state: Int = client.rtspState

        Diagnostics.checkState(state == 1 || state == 2)
        client.rtspState = 2
        // Creates the keep-alive monitor once per client; its first run is posted 30000 ms later,
        // and the started flag prevents a second post.
        if (client.keepAliveMonitor == null) {
            val monitor = KeepAliveMonitor(client)
            client.keepAliveMonitor = monitor
            if (!monitor.started) {
                monitor.started = true
                monitor.handler.postDelayed(monitor, 30000L)
            }
        }

        // Clears the pending seek, since this playback start has used it.
        client.pendingSeekPositionUs = -9223372036854775807L
        val startUs = MediaUtil.msToUs((t.sessionTiming as SessionTiming).startTimeMs)
        val trackTimings = t.trackTimings as ImmutableSequence
        client.playbackListener.onPlaybackStarted(startUs, trackTimings)
    }

    /**
     * Handles a SETUP reply; any state except -1 passes and becomes 1, and the session id from the
     * header is stored before continueSetup runs.
     */
    fun onSetupResponse(c: SetupReply) {
        val client = secondary as RtspClient
        val validState: Boolean
        if (client.rtspState != -1) {
            validState = true
        } else {
            validState = false
        }

        Diagnostics.checkState(validState)
        client.rtspState = 1
        val header = c.sessionHeader as SessionHeader
        client.sessionId = header.sessionId
        client.continueSetup()
    }

    /**
     * Builds a translation by (f, f1) in the scratch array from secondary and passes it with fs to
     * e0_2.m; resetting the scratch first keeps earlier contents out.
     */
    fun translatePoints(fs: FloatArray, f: Float, f1: Float) {
        val temp = secondary as FloatArray
        MatrixOps.reset(temp)
        MatrixOps.translate(temp, f, f1)
        e0_2.m(fs, temp)
    }

    /**
     * Releases the file lock before closing its channel; an IOException is logged and swallowed so
     * the caller carries on.
     */
    fun releaseLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Replaces the KeepCondition in secondary with the given condition and registers a
     * PreDrawHandler, holding this object, on the activity's content view.
     */
    fun attachPreDrawListener(condition: n_2) {
        secondary = condition
        val view = (primary as Activity).findViewById<View>(android.R.id.content)
        view.viewTreeObserver.addOnPreDrawListener(PreDrawHandler(this, view, 0))
    }

    /**
     * Changes the activity theme only when the attribute resolves to a nonzero resource id.
     */
    fun applyThemeAttribute(theme: Resources.Theme, value: TypedValue) {
        if (theme.resolveAttribute(2130969696, value, true) && value.resourceId != 0) {
            (primary as Activity).setTheme(value.resourceId)
        }

    }

    /**
     * Stores the four values in cardView.q and passes each one, added to the matching side of
     * cardView.p, to CardView.a. Example: i of 4 with p.left of 2 gives 6 for the left.
     */
    fun setCardPadding(i: Int, i1: Int, i2: Int, i3: Int) {
        val cardView = secondary as CardView
        cardView.q.set(i, i1, i2, i3)
        val basePadding = cardView.p
        CardView.a(cardView, i + basePadding.left, i1 + basePadding.top, i2 + basePadding.right, i3 + basePadding.bottom)
    }

    /**
     * Finds the index of track type i in primary and returns the SampleQueue at the same index in
     * secondary; the first match wins.
     */
    fun getTrackOutput(i: Int): TrackOutput {
        var index = 0

        while (true) {
            if (index < (primary as IntArray).size) {
                if (i == (primary as IntArray)[index]) {
                    return (secondary as Array<SampleQueue>)[index]
                }
                ++index
                continue
            }

            // An unknown type is logged and gets a new DiscardingTrackOutput instead of an
            // exception.
            var message = "Unmatched track of type: "
            message += i

            Diagnostics.warn("BaseMediaChunkOutput", message)
            return DiscardingTrackOutput()
        }
    }

    /**
     * Recurses to the root first, so ancestor offsets enter fs before the view's own and the
     * mapping is built from the top down.
     */
    fun computeViewMatrix(view: View, fs: FloatArray) {
        val parent = view.parent

        if (parent is View) {
            computeViewMatrix(parent, fs)
            // Each non-root level subtracts its own scroll, then adds its left and top; for
            // example, left 10, top 20 and no scroll add (10, 20).
            translatePoints(fs, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            translatePoints(fs, view.left.toFloat(), view.top.toFloat())
        } else {
            // At the root, the window position from getLocationInWindow, written into the shared
            // IntArray in primary, takes the place of the left and top offset.
            val location = primary as IntArray
            view.getLocationInWindow(location)
            translatePoints(fs, (-view.scrollX).toFloat(), (-view.scrollY).toFloat())
            translatePoints(fs, location[0].toFloat(), location[1].toFloat())
        }

        val viewMatrix = view.matrix
        // A non-identity view matrix is applied last, after all offsets; an identity matrix is
        // skipped.
        if (!viewMatrix.isIdentity) {
            val temp = secondary as FloatArray
            MatrixOps.setFrom(temp, viewMatrix)
            e0_2.m(fs, temp)
        }
    }

    /**
     * Copies both request maps under their own locks and iterates the copies, so no lock is held
     * while requests are completed.
     */
    fun notifyFailure(includeAll: Boolean, status: Status) {
        val pendingGetRequests = synchronized(primary as Map<*, *>) {
            HashMap(primary as Map<*, *>)
        }
        val pendingListenRequests = synchronized(secondary as Map<*, *>) {
            HashMap(secondary as Map<*, *>)
        }

        for (getRequest in pendingGetRequests.entries) {
            if (includeAll || getRequest.value as Boolean) {
                com.mapbox.maps.extension.style.layers.a_2.w(getRequest.key)
                throw NullPointerException()
            }
        }

        // A listen request fails with ApiException(status) when includeAll is set or its entry
        // value is true.
        for (listenRequest in pendingListenRequests.entries) {
            if (!includeAll && !(listenRequest.value as Boolean)) {
                continue
            }

            (listenRequest.key as TaskSource).setException(ApiException(status))
        }
    }

    companion object {

        /**
         * Opens "generatefid.lock" in the app's files directory and blocks until it holds an
         * exclusive lock on it; the returned kind 5 holder keeps the channel in primary and the
         * lock in secondary for releaseLock.
         */
        @JvmStatic
        fun createFileLock(context: Context): TaggedHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            val error: Throwable = try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                return TaggedHolder(channel, 5, lock)
            } catch (e: IOException) {
                e
            } catch (e: Error) {
                e
            } catch (e: OverlappingFileLockException) {
                e
            }

            // On failure, whatever was acquired is released or closed with its own errors ignored,
            // and null is returned.
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", error)
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }

        /** Counts the groups needed when [count] items are placed [limit] at a time. */
        @JvmStatic
        fun countGroups(count: Int, limit: Int): Int {
            // Example: count 5 with limit 2 fills two groups and leaves one item over, returning
            // 3.
            var filled = 0
            var groups = 0
            for (index in 0 until count) {
                // With limit 1 every item closes a group, so count 3 gives 3.
                if (++filled == limit) {
                    groups++
                    filled = 0
                } else if (filled > limit) {
                    groups++
                    filled = 1
                }
            }
            // A partly filled last group counts as one more.
            return if (filled > 0) groups + 1 else groups
        }

        /** Builds the JSON-quoted byte forms of [names] used for fast name matching. */
        @JvmStatic
        fun optionsOf(vararg names: String): TaggedHolder {
            // Writes each name as a JSON string literal into the shared sink and reads it back as
            // its own ByteSequence, in argument order.
            try {
                val encoded = arrayOfNulls<ByteSequence>(names.size)
                val buffer = ByteSink()
                for (i in names.indices) {
                    val name = names[i]
                    val replacements = JsonEscapes.replacementChars
                    // 34 is the ASCII double quote that opens the literal.
                    buffer.writeByte(34)
                    val length = name.length
                    var last = 0
                    for (j in 0 until length) {
                        val ch = name[j]
                        val replacement: String
                        // ASCII characters with no table entry stay as they are, U+2028 and U+2029
                        // become six-character escapes, and other non-ASCII characters are kept
                        // unchanged.
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code] ?: continue
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        if (last < j) {
                            buffer.writeUtf8(name, last, j)
                        }
                        buffer.writeUtf8(replacement)
                        last = j + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8(name, last, length)
                    }
                    buffer.writeByte(34)
                    // readByte takes one byte from the sink, and the remaining buffer.size bytes,
                    // counted after that read, become the entry for this name.
                    buffer.readByte()
                    encoded[i] = buffer.readByteSequence(buffer.size)
                }
                // Kind 17 keeps a copy of the names in primary and the ByteOptions built from the
                // encoded forms in secondary.
                return TaggedHolder(names.clone(), 17, ByteOptions.of(*encoded))
            } catch (e: IOException) {
                // An IOException from the sink is rethrown as AssertionError.
                throw AssertionError(e)
            }
        }
    }
}
