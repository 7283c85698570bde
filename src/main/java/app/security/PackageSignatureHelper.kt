/*
 * Implements many single-method interfaces with fixed, mostly trivial behaviour: reporting
 * unhandled errors, building framework SQLite open helpers, passing times through unchanged,
 * rethrowing corruption, returning a no-op logger, refusing seeks, summarizing list preferences
 * and continuing tasks with true. None of these overrides reads or changes instance state. The
 * companion adds two standalone utilities: writing a string as a quoted JSON literal, and
 * comparing a package's single signing certificate against known certificates.
 */
package app.security

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.text.TextUtils
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.preference.ListPreference
import androidx.preference.Preference
import callback.Callback
import consumer.ErrorConsumer
import extractor.MediaInput
import extractor.SeekIndex
import extractor.Seeker
import extractor.UnseekableIndex
import framework.FrameworkOpenHelper
import handler.Handler
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.io.Serializable
import json.JsonEscapes
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger
import prefs.SummaryFormatter
import results.Results
import sink.TextSink
import sqlite.OpenHelper
import sqlite.OpenHelperConfiguration
import sqlite.OpenHelperFactory
import store.CorruptionPolicy
import tasks.PendingResult
import tasks.TaskContinuation
import text.TextTransforms
import timing.TimeAdjuster
import util.ErrorReporter

class PackageSignatureHelper : Callback, CorruptionPolicy, ILoggerFactory, TimeAdjuster, SummaryFormatter, Seeker,
    OpenHelperFactory, ErrorConsumer, Handler, TaskContinuation {

    /**
     * The value must be a Throwable or null, and any other Serializable fails the cast. It is
     * wrapped in OnErrorNotImplementedException and passed to ErrorReporter; a null error gets a
     * fresh NullPointerException as the cause.
     */
    override fun accept(serializable: Serializable?) {
        val error = serializable as Throwable?
        ErrorReporter.onError(
            OnErrorNotImplementedException(
                "The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | $error",
                error ?: NullPointerException()
            )
        )
    }

    /**
     * Copies each configuration field into the FrameworkOpenHelper constructor in the order it
     * expects.
     */
    override fun create(configuration: OpenHelperConfiguration): OpenHelper {
        val name = configuration.name
        val callback = configuration.callback
        val context = configuration.context
        val useNoBackupDirectory = configuration.useNoBackupDirectory
        val allowDataLossOnRecovery = configuration.allowDataLossOnRecovery
        return FrameworkOpenHelper(context, name, callback, useNoBackupDirectory, allowDataLossOnRecovery)
    }

    /**
     * Identity: every value comes back unchanged.
     */
    override fun adjust(value: Long): Long {
        return value
    }

    /**
     * Rethrows the exception, so a corrupted store is never replaced or recovered here.
     */
    override fun handleCorruption(e: CorruptionException): Any? {
        throw e
    }

    /**
     * Every name gets the same no-op logger, so all messages are discarded.
     */
    override fun getLogger(name: String?): Logger {
        val logger: Logger
        logger = NOPLogger.NOP_LOGGER
        return logger
    }

    override fun read(input: MediaInput): Long {
        return -1
    }

    /**
     * The preference must be a ListPreference. When B() is null or empty, the summary is the
     * string resource loaded through n; otherwise it is B() itself.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val listPreference = preference as ListPreference
        return if (TextUtils.isEmpty(listPreference.B())) {
            listPreference.n.getString(2132018033)
        } else {
            listPreference.B()
        }
    }

    override fun createSeekIndex(): SeekIndex {
        return UnseekableIndex(-9223372036854775807L)
    }

    override fun startSeek(position: Long) {}

    /**
     * Ignores its input and always yields a result holding true.
     */
    override fun then(input: Any?): PendingResult<Boolean> {
        return Results.of(java.lang.Boolean.TRUE)
    }

    /**
     * The text must be non-empty or text[0] throws. For example, "\\abc" appends "abc" unchanged,
     * while "abc" goes through TextTransforms first.
     */
    fun appendUnescaped(text: String, builder: StringBuilder) {
        // A leading backslash marks the rest of the text as literal
        if (text[0] == '\\') {
            builder.append(text, 1, text.length)
        } else {
            builder.append(TextTransforms.transform(text))
        }
    }

    companion object {

        @JvmField
        var instance: PackageSignatureHelper? = null

        @JvmField
        var fallbackInstance: PackageSignatureHelper? = null

        @JvmStatic
        fun writeEscapedJson(sink: TextSink, value: String) {
            val replacements: Array<String?> = JsonEscapes.replacementChars
            // 34 is the double quote character
            sink.writeByte(34)
            val length: Int = value.length
            var start = 0
            for (index in 0..<length) {
                val char: Char = value[index]
                var str: String? = null
                // ASCII characters are looked up in the replacement table, and a null entry means
                // the character is kept as is.
                if (char < '\u0080') {
                    str = replacements[char.code]
                    if (str == null) {
                        continue
                    }
                } else if (char == '\u2028') {
                    str = "\\u2028"
                } else {
                    if (char != '\u2029') {
                        continue
                    }
                    str = "\\u2029"
                }
                // Flushes the pending unescaped run before the replacement so the output keeps its
                // order.
                if (start < index) {
                    sink.writeRange(value, start, index)
                }
                sink.writeString(str)
                start = index + 1
            }
            // Copies whatever follows the last escaped character.
            if (start < length) {
                sink.writeRange(value, start, length)
            }
            sink.writeByte(34)
        }

        @JvmStatic
        fun matchSignature(
            info: PackageInfo, vararg candidates: CertificateData
        ): CertificateData? {
            // Null signatures yield null. Any count other than exactly one, zero included, logs
            // the warning and yields null. A single signature is wrapped as CertificateBytes and
            // compared with equals against each candidate in order, and the first equal candidate
            // is returned.
            val signatures: Array<Signature>? = info.signatures
            if (signatures != null) {
                if (signatures.size != 1) {
                    Log.w(
                        "GoogleSignatureVerifier",
                        "Package has more than one signature."
                    )
                } else {
                    val data: CertificateData = CertificateBytes(signatures[0].toByteArray())
                    for (i in candidates.indices) {
                        if (candidates[i] == data) {
                            return candidates[i]
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun isTrustedPackage(info: PackageInfo?): Boolean {
            // With matchAllFlags true, every known certificate is accepted. For example, a package
            // with one of the two listed names whose flags share no bit with 0x81 is only compared
            // against KnownCertificates.all[0], while every other package is compared against all
            // of them.
            var matchAllFlags = true
            // Play Store and Play services that are not system apps are only checked against the first known certificate
            if (info != null && ("com.android.vending" == info.packageName || "com.google.android.gms" == info.packageName)) {
                val applicationInfo: ApplicationInfo? = info.applicationInfo
                if (applicationInfo == null || (applicationInfo.flags and 0x81) == 0) {
                    matchAllFlags = false
                }
            }
            // Null info or null signatures return false before any comparison takes place.
            return info != null && info.signatures != null && (if (matchAllFlags) {
                matchSignature(
                    info,
                    *KnownCertificates.all
                )
            } else {
                matchSignature(
                    info,
                    KnownCertificates.all[0]
                )
            }) != null
        }
    }
}
