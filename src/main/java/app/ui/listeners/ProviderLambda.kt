/*
 * Adapts a zero-argument producer. invoke calls source once and, depending on kind, casts the
 * result to z0_2, returns it as is, replaces it with true, or checks a File's extension. A failed
 * cast throws ClassCastException from invoke, not when the lambda is built.
 */
package app.ui.listeners

import androidx.lifecycle.z0_2
import java.io.File
import kotlin.jvm.internal.Lambda

// Wraps another producer; kind selects how its result is checked or passed on.
class ProviderLambda(val source: Function0<Any?>, val kind: Int) :
  Lambda<Any?>(0), Function0<Any?> {

  /**
   * Kinds 3, 5 and 16 pass the value through unchanged. Kinds 7, 8 and 9 return true. Kind 2
   * validates a file. Every other kind, including unlisted ones, casts to z0_2.
   */
  override fun invoke(): Any? =
    when (kind) {
      0 -> source.invoke() as z0_2
      1 -> source.invoke() as z0_2
      2 ->
        (source.invoke() as File).let { file ->
          val fileExtension = K8.f_2.S('.', file.name, "")
          // Only an exact match with preferences_pb returns the file. Any other value throws
          // IllegalStateException via error.
          val isFileExtensionValid = fileExtension == "preferences_pb"
          if (isFileExtensionValid) file
          else
            error(
              "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
            )
        }
      3 -> source.invoke()
      4 -> source.invoke() as z0_2
      5 -> source.invoke()
      6 -> source.invoke() as z0_2
      7,
      8,
      9 -> {
        // The result of source is discarded, so only its side effects count for these kinds.
        source.invoke()
        true
      }
      10 -> source.invoke() as z0_2
      11 -> source.invoke() as z0_2
      12 -> source.invoke() as z0_2
      13 -> source.invoke() as z0_2
      14 -> source.invoke() as z0_2
      15 -> source.invoke() as z0_2
      16 -> source.invoke()
      17 -> source.invoke() as z0_2
      18 -> source.invoke() as z0_2
      19 -> source.invoke() as z0_2
      20 -> source.invoke() as z0_2
      21 -> source.invoke() as z0_2
      22 -> source.invoke() as z0_2
      23 -> source.invoke() as z0_2
      24 -> source.invoke() as z0_2
      25 -> source.invoke() as z0_2
      26 -> source.invoke() as z0_2
      27 -> source.invoke() as z0_2
      28 -> source.invoke() as z0_2
      else -> source.invoke() as z0_2
    }
}
