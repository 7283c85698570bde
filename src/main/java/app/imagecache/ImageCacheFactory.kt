/*
 * Lazily builds image caches for an image-loading context. Kind 0 creates a new layered memory
 * cache each time it is invoked, combining a weak-reference layer with a strong layer whose byte
 * limit is derived from the device memory class. Every other kind returns one process-wide disk
 * cache, which is built under a lock on the first call and stored in `DiskCacheHolder` for reuse.
 */
package app.imagecache

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import compat.ContextServices
import coroutines.CoroutineDispatchers
import diskcache.DiskCacheBuilder
import emptycache.EmptyWeakCache
import app.imagecache2.ImageCacheUtils
import filesystem.LocalFileSystems
import imageloader.BoundedStrongCache
import imageloader.ImageCacheContext
import kotlin.jvm.internal.Lambda
import memorycache.LayeredMemoryCache
import memorycache.MemoryCacheOptions
import memorycache.SizedLruCache
import memorycache.StrongCache
import memorycache.WeakCache
import platform.EmptyStrongCache
import singleton.DiskCacheHolder
import weakcache.ReferenceWeakCache

/**
 * `kind` is fixed at construction and selects which cache `invoke` produces, and `source` supplies
 * the `Context` for both branches.
 */
class ImageCacheFactory(val source: ImageCacheContext, val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Create a new memory cache
                val context = source.context as Context
                val memoryInfo = MemoryCacheOptions(context)
                val memoryDecoder: WeakCache =
                    if (memoryInfo.weakReferencesEnabled) ReferenceWeakCache(4, 0.toByte()) else EmptyWeakCache()
                // The strong layer falls back to an `EmptyStrongCache` that wraps the same weak
                // cache when strong references are disabled or when the computed size is not
                // positive.
                val memoryPolicy: StrongCache = if (memoryInfo.strongReferencesEnabled) {
                    val memoryPctThreshold = memoryInfo.maxSizePercent
                    // Try to calculate the size of the 'standard' Coil cache using the below functions. Fallback on a memory class of 256 MB if we fail
                    val byteSizeOfCoilStandardCache = if (memoryPctThreshold > 0.0) {
                        val memoryClass = try {
                            val am = ContextServices.getSystemService(context, ActivityManager::class.java)!!
                            val appFlags = context.applicationInfo.flags
                            // Apps with the large-heap flag use the larger memory class. For
                            // example, a `maxSizePercent` of 0.25 and a memory class of 256 give
                            // 0.25 × 256 × 1024 × 1024 = 67,108,864 bytes. A missing service
                            // throws at `!!`, and that exception, like any other, falls back to
                            // 256.
                            if (appFlags and ApplicationInfo.FLAG_LARGE_HEAP != 0) am.largeMemoryClass else am.memoryClass
                        } catch (e: Exception) {
                            256
                        }
                        (memoryPctThreshold * memoryClass * 1024.0 * 1024.0).toInt()
                    } else {
                        // The memory cache is disabled.
                        0
                    }
                    if (byteSizeOfCoilStandardCache > 0) {
                        BoundedStrongCache().apply {
                            weakCache = memoryDecoder
                            // The LRU cache receives the owning `BoundedStrongCache`, and both
                            // layers share the same weak cache as the other branches.
                            lruCache = SizedLruCache(byteSizeOfCoilStandardCache, this)
                        }
                    } else {
                        EmptyStrongCache(21, memoryDecoder)
                    }
                } else {
                    EmptyStrongCache(21, memoryDecoder)
                }
                LayeredMemoryCache(memoryPolicy, memoryDecoder)
            }
            else -> {
                val lazyValue = DiskCacheHolder.INSTANCE
                val context = source.context as Context
                // The lock on the holder makes concurrent first callers build only one disk cache,
                // and later calls return the stored instance without building a new one.
                synchronized(lazyValue) {
                    DiskCacheHolder.diskCache ?: DiskCacheBuilder().apply {
                        fileSystem = LocalFileSystems.DEFAULT
                        // The builder gets a 0.02 size fraction, byte bounds of 10 MiB and 250
                        // MiB, and the IO dispatcher for cleanup work.
                        diskCacheFraction = 0.02
                        minimumMaxSizeBytes = 10L * 1024 * 1024
                        maximumMaxSizeBytes = 250L * 1024 * 1024
                        cleanupDispatcher = CoroutineDispatchers.io
                        // `mkdirs` ensures the cache directory exists before the image cache
                        // subdirectory is resolved from it, and its return value is not checked.
                        val diskCacheFile = context.cacheDir.apply { mkdirs() }
                        directory = EmptyWeakCache.toPath(ImageCacheUtils.resolveImageCacheDir(diskCacheFile))
                    }.build().also { DiskCacheHolder.diskCache = it }
                }
            }
        }
    }
}
