/*
 * Bundles unrelated platform hooks behind one class that implements nine interfaces. These cover
 * typeface creation by family, weight and style, and retry and fallback rules for failed media
 * loads. They also cover a codec adapter factory that picks async or sync by SDK level,
 * feature-flag selection for trip unlocks, and rewriting of registrar components. The rest are
 * stub or no-op handlers for events, extractor output and analytics. The companion holds stateless
 * helpers that the instance overrides call, such as createTypeface from createNamed and
 * createDefault, and createRetryPolicy from buildFromJson. Instances keep no state; only the
 * companion's mutable instance field is shared.
 */
package app.platform

import analytics.AnalyticsEventLogger
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import asynccodec.AsyncCodecAdapterFactory
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecConfiguration
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.upstream.DataSourceException
import com.google.android.exoplayer2.upstream.HttpDataSource.CleartextNotPermittedException
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException
import com.google.android.exoplayer2.upstream.Loader.UnexpectedLoaderException
import com.google.firebase.components.ComponentRegistrar
import ui.common.CommonUiHelper
import components.Component
import components.ComponentRegistrarProcessor
import events.Event
import events.EventListener
import extraction.ValueReader
import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput
import factories.NamedComponentFactory
import fallback.FallbackOptions
import fallback.FallbackSelection
import font.FontStyle
import font.FontWeight
import font.GenericFontFamily
import font.PlatformTypefaces
import holders.ValueHolder
import java.io.FileNotFoundException
import java.io.IOException
import loaderror.LoadErrorInfo
import media.MediaLog
import media.MediaUtil
import media.MimeTypeUtil
import modules.FeatureFlagProvider
import modules.ModuleSelectionPolicy
import org.json.JSONObject
import paragraph.ParagraphLayout
import reflection.ClassReference
import settings.FeatureFlagData
import settings.SessionData
import settings.Settings
import settings.SettingsJsonTransform
import synccodec.SyncCodecAdapterFactory
import trip.TripUnlockRequest
import typography.TypefaceStyles
import values.PackedFloats

class PlatformAdapter() : SettingsJsonTransform, PlatformTypefaces, ValueReader, EventListener,
    ComponentRegistrarProcessor, ExtractorOutput, CodecAdapterFactory, ModuleSelectionPolicy, AnalyticsEventLogger {

    /**
     * Discards its argument and builds the same stateless object as the primary constructor.
     */
    constructor(value: Int) : this()

    companion object {
        // Shared, mutable and null at start; nothing in this class assigns it, so callers set and
        // read it directly.
        @JvmField
        var instance: PlatformAdapter? = null

        // Returns Typeface.DEFAULT only in the plain case: style matching 0, normal weight and no
        // family name. Otherwise the style comes from TypefaceStyles.styleFor and is applied to
        // the default family when the name is null or empty, or to the named family.
        @JvmStatic
        fun createTypeface(familyName: String?, weight: FontWeight, style: Int): Typeface =
            if (FontStyle.matches(style, 0) && weight == FontWeight.Normal && (familyName == null || familyName.isEmpty())) {
                Typeface.DEFAULT
            } else {
                val targetStyle = TypefaceStyles.styleFor(weight, style)
                if (familyName.isNullOrEmpty()) Typeface.defaultFromStyle(targetStyle)
                else Typeface.create(familyName, targetStyle)
            }

        // The helper argument is not read, so every call builds the same Settings except for
        // expiresAt, which moves with the wall clock.
        @JvmStatic
        fun createRetryPolicy(helper: CommonUiHelper): Settings {
            val sessionData = SessionData(8)
            val featureFlags = FeatureFlagData(true, false)
            // Expires one hour from now
            val expiresAt = System.currentTimeMillis() + 3600000
            return Settings(expiresAt, sessionData, featureFlags, 10.0, 1.2, 60)
        }

        // Chooses a fallback only for HTTP response codes 403, 404, 410, 416, 500 and 503; any
        // other code or exception type gives null.
        @JvmStatic
        fun selectRetryFallback(
            fallbackOptions: FallbackOptions,
            errorInfo: LoadErrorInfo
        ): FallbackSelection? {
            val error = (errorInfo.exception as IOException)
            return when (error) {
                is InvalidResponseCodeException -> {
                    when (error.responseCode) {
                        403, 404, 410, 416, 500, 503 -> {
                            when {
                                // Fallback type 1 is preferred, with 300000 ms; type 2 is tried
                                // only when type 1 is unavailable, with 60000 ms.
                                fallbackOptions.isFallbackAvailable(1) -> FallbackSelection(300_000L, 1)
                                fallbackOptions.isFallbackAvailable(2) -> FallbackSelection(60_000L, 2)
                                else -> null
                            }
                        }

                        else -> null
                    }
                }

                else -> null
            }
        }

        // Returns the retry delay in milliseconds, or the large negative constant at the end when
        // the error is not to be retried.
        @JvmStatic
        fun getRetryDelayMs(errorInfo: LoadErrorInfo): Long {
            var error: Throwable? = errorInfo.exception as IOException
            // Parser, file-not-found, cleartext-not-permitted and unexpected-loader errors skip
            // the cause scan and go straight to the no-retry return.
            val isFatal = (error is ParserException
                    || error is FileNotFoundException || error is CleartextNotPermittedException || error is UnexpectedLoaderException)
            if (!isFatal) {
                // Walks the cause chain; error ends up null only when no cause matched, and that
                // is the only path that yields a delay.
                while (error != null) {
                    // A cause with reason 2008 is not retried
                    if (error is DataSourceException && error.reason == 2008) {
                        break
                    }
                    error = error.cause
                }
                if (error == null) {
                    // Linear backoff capped at five seconds: errorCount 1 gives 0 ms, 3 gives 2000
                    // ms, and 7 gives min(6000, 5000) = 5000 ms.
                    return Math.min((errorInfo.errorCount - 1) * 1000, 5000).toLong()
                }
            }
            return -9223372036854775807L
        }

        @JvmStatic
        fun buildLayout(list: List<*>): ParagraphLayout {
            // Both constraints are packed float pairs; only the second has an infinite second
            // component.
            val paragraphConstraints = PackedFloats.pack(0f, 0f)
            val maxConstraints = PackedFloats.pack(0f, Float.POSITIVE_INFINITY)
            return ParagraphLayout(list, null, paragraphConstraints, maxConstraints, 0)
        }
    }

    /**
     * Does nothing with either argument.
     */
    fun configureSerializers(kClass: ClassReference, typeArgumentsSerializers: List<*>) {}

    /**
     * Maps code 7 to 6 and every other code, including negatives, to 3.
     */
    fun pickStyleCode(code: Int): Int = when (code) {
        7 -> 6
        else -> 3
    }

    /**
     * Rejects every sequence, empty or not.
     */
    fun isValidSequence(sequence: CharSequence): Boolean = false

    /**
     * Events are accepted and dropped.
     */
    override fun onEvent(event: Event) {
    }

    /**
     * endTracks, track and seekMap all throw UnsupportedOperationException, so any extractor that
     * calls them on this object fails at that call.
     */
    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    /**
     * Remote version wins: a non-zero remote value sets selection to 1, and the local version is
     * never queried. Only when the remote value is 0 is the local version read; a non-zero local
     * value sets selection to -1. When both are 0, selection keeps whatever TripUnlockRequest()
     * starts it at.
     */
    override fun select(context: Context, flag: String, featureFlagProvider: FeatureFlagProvider): TripUnlockRequest {
        val unlockRequest = TripUnlockRequest()
        val enabled = featureFlagProvider.remoteVersion(context, flag, true)
        unlockRequest.remoteVersion = enabled

        if (unlockRequest.remoteVersion != 0) {
            unlockRequest.selection = 1
        } else {
            val isFirstSessionV2DeviceWithoutLocalVer = featureFlagProvider.localVersion(context, flag)
            unlockRequest.localVersion = isFirstSessionV2DeviceWithoutLocalVer
            if (unlockRequest.localVersion != 0) {
                unlockRequest.selection = -1
            }
        }
        return unlockRequest
    }

    override fun logEvent(bundle: Bundle) {
        // The bundle itself is never logged; at most a debug message is written, and only when the
        // tag is loggable at level 3 (Log.DEBUG).
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null as Throwable?
            )
        }
    }

    /**
     * The JSON object is ignored; the result is the fixed policy from createRetryPolicy with a
     * fresh expiry.
     */
    override fun buildFromJson(helper: CommonUiHelper, obj: JSONObject): Settings = createRetryPolicy(helper)

    /**
     * Tries a weight-specific family name first and falls back to the base family when that
     * variant gives nothing distinct.
     */
    override fun createNamed(name: GenericFontFamily, weight: FontWeight, style: Int): Typeface {
        val baseName = name.name
        // Integer division buckets the weight. 300 becomes 3 and gets "-light", 500 becomes 5 and
        // gets "-medium", and 950 becomes 9 and gets "-black"; 400 and 700 add no suffix.
        val bucket = weight.weight / 100
        // Fallback family names carry a suffix for the weight range
        val subFamilyName = baseName.plus(
            when (bucket) {
                0, 1 -> "-thin"
                in 2..3 -> "-light"
                4 -> ""
                5 -> "-medium"
                in 6..7 -> ""
                in 8..10 -> "-black"
                else -> ""
            }
        )
        // False only when the base name is empty and the bucket adds no suffix.
        val hasSubfamily = subFamilyName.isNotEmpty()

        var variantFont: Typeface? = null

        if (hasSubfamily) {
            val candidate = createTypeface(subFamilyName, weight, style)
            // The candidate is compared against the default family at the same derived style; a
            // match is treated as the variant not being found.
            val fallbackStyle = Typeface.create(Typeface.DEFAULT, TypefaceStyles.styleFor(weight, style))

            // Only accept a typeface that differs from the defaults
            if (!candidate.equals(fallbackStyle) && !candidate.equals(createTypeface(null, weight, style))) {
                variantFont = candidate
            }
        }

        // When no variant was accepted, the base name is resolved with the same weight and style.
        return variantFont ?: createTypeface(baseName, weight, style)
    }

    override fun track(id: Int, type: Int): TrackOutput {
        throw UnsupportedOperationException()
    }

    /**
     * Passes the Int as createTypeface's style argument with no family name, so the default family
     * is used.
     */
    override fun createDefault(fontWeight: FontWeight, weight: Int): Typeface {
        return createTypeface(null, fontWeight, weight)
    }

    /**
     * Rebuilds each named component so that its factory becomes a NamedComponentFactory wrapping
     * the original; unnamed components are kept as they are, and list order and count are
     * preserved.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): List<Component> {
        val build: MutableList<Component> = ArrayList()

        @Suppress("UNCHECKED_CAST")
        for (component in registrar.components as List<Component>) {
            var processed = component
            val constructorInvoker = component.name
            if (constructorInvoker != null) {
                val factory = NamedComponentFactory(constructorInvoker, 9, component)
                val componentType = component.type
                val set2 = component.events
                val value1 = component.interfaces
                val value2 = component.dependencies
                val value3 = component.instantiation
                // Constructor order differs from read order: name, interfaces, dependencies,
                // instantiation, type, factory, events. Only the factory is replaced.
                processed = Component(
                    constructorInvoker, value1, value2, value3, componentType, factory, set2
                )
            }
            build.add(processed)
        }

        return build

    }

    /**
     * Returns the held value as is.
     */
    override fun read(holder: ValueHolder): Any = holder.value

    /**
     * At sdkInt 31 and above, builds an asynchronous adapter for the format's track type and logs
     * that choice; below 31, uses the synchronous factory. Either path is declared to throw
     * IOException.
     */
    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter =
        if (MediaUtil.sdkInt >= 23 && MediaUtil.sdkInt >= 31) {
            // The track type comes from the sample MIME type, and the async factory is built for
            // that type.
            val trackType = MimeTypeUtil.trackTypeOf(configuration.format.sampleMimeType)
            MediaLog.info(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type " + MediaUtil.trackTypeName(trackType)
            )
            AsyncCodecAdapterFactory(trackType).createAdapter(configuration)
        } else {
            SyncCodecAdapterFactory().createAdapter(configuration)
        }

    override fun seekMap(seekMap: SeekMap) {
        throw UnsupportedOperationException()
    }
}
