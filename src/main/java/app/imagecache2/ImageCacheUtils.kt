/*
 * Builds the image_cache directory inside a cache directory by joining path strings.
 * getPrefixLength measures the root part of a path, and imageCacheIn adds the cache directory in
 * front only when that length is 0.
 */
package app.imagecache2

import app.support.SupportBase
import java.io.File

abstract class ImageCacheUtils : SupportBase() {


    companion object {
        // Resolves "image_cache" against the given directory
        @JvmStatic
        fun imageCacheIn(cacheDir: File): File {
            val shareCacheSubdir = "image_cache"
            val parentPath = File(shareCacheSubdir)
            val parentPathString = parentPath.path
            val prefixLength = getPrefixLength(parentPathString)
            // For "image_cache" the length is 0, so with / as separator a cache directory
            // /data/cache yields /data/cache/image_cache.
            return if (prefixLength > 0)
                parentPath
            else {
                val parentLength = cacheDir.toString()
                // A separator is inserted only when the directory string is not emptyString and
                // does not already end with one, so the joint never holds two separators.
                if (parentLength == emptyString || parentLength.endsWith(File.separatorChar))
                    File(parentLength + parentPath)
                else
                    File("$parentLength${File.separator}$parentPath")
            }
        }

        private val emptyString = ""

        // Length of the root part of the path, 0 for a relative path
        private fun getPrefixLength(path: String): Int {
            val slash = File.separatorChar
            val slashIndex = path.indexOf(slash)
            when (slashIndex) {
                0 -> {
                    // A doubled leading slash marks a host and share root that runs through the
                    // slash after the share name: //host/share/x gives 13, //host/share gives its
                    // full length 12, and //host gives 1.
                    return if (path.length > 1 && path[1] == slash) {
                        val nextSlash = path.indexOf(slash, 2)
                        when (nextSlash) {
                            -1 -> 1
                            else -> {
                                val nextSlashMaybe = path.indexOf(slash, nextSlash + 1)
                                if (nextSlashMaybe >= 0) nextSlashMaybe + 1 else path.length
                            }
                        }
                    } else {
                        1
                    }
                }
                else -> {
                    return when {
                        // Drive forms with / as separator: C:/x gives 3, and a bare C: gives 2.
                        slashIndex > 0 && path[slashIndex - 1] == ':' -> slashIndex + 1
                        slashIndex == -1 && path.endsWith(':') -> path.length
                        else -> 0
                    }
                }
            }
        }
    }
}
