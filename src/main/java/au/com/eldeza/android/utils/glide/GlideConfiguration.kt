package au.com.eldeza.android.utils.glide

import android.content.Context
import au.com.eldeza.android.CacheStrategies
import au.com.eldeza.android.ContextDiskCacheFactory
import au.com.eldeza.android.GlideModuleBase
import au.com.eldeza.android.RequestOptions
import au.com.eldeza.android.SizedDiskCacheFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.MemoryCategory
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat

/**
 * Supplies the default request options, disk cache settings and memory category for Glide.
 */
class GlideConfiguration : GlideModuleBase() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDefaultRequestOptions(
            RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .a(CacheStrategies.ALL)
        )
        builder.a(SizedDiskCacheFactory(DISK_CACHE_SIZE))
        builder.a(
            ContextDiskCacheFactory(
                context
            )
        )
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        glide.setMemoryCategory(MemoryCategory.NORMAL)
    }

    /**
     * Returning false stops Glide from also loading modules declared in the manifest.
     */
    override fun isManifestParsingEnabled() = false

    companion object {
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes, i.e. 10 MiB.
         */
        private const val DISK_CACHE_SIZE = 10 * 1024 * 1024
    }
}
