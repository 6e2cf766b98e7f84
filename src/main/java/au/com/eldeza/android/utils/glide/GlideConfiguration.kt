/*
 * Sets Glide's app-wide defaults: every request decodes to ARGB_8888 and caches both original and
 * transformed data on disk. The memory cache takes the size Glide's MemorySizeCalculator computes
 * for the device, and the disk cache lives in the app's internal cache directory. Manifest parsing
 * is off, so Glide looks for no manifest-declared modules.
 */
package au.com.eldeza.android.utils.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.MemoryCategory
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class GlideConfiguration : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDefaultRequestOptions(
            RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        )
        builder.setMemoryCache(LruResourceCache(MemorySizeCalculator.Builder(context).build().memoryCacheSize.toLong()))
        builder.setDiskCache(
            InternalCacheDiskCacheFactory(
                context,
                DISK_CACHE_SIZE.toLong()
            )
        )
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // NORMAL keeps the cache sizes set in applyOptions unscaled.
        glide.setMemoryCategory(MemoryCategory.NORMAL)
    }

    override fun isManifestParsingEnabled() = false

    companion object {
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes, the disk cache limit.
         */
        private const val DISK_CACHE_SIZE = 10 * 1024 * 1024
    }
}
