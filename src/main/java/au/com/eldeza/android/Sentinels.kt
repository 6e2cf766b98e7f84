package au.com.eldeza.android

import kotlin.jvm.JvmField
import kotlinx.coroutines.internal.u

object Sentinels {
    @JvmField
    val NULL_MARKER = u("NULL")

    init {
        // the DONE marker is constructed but not kept
        u("DONE")
    }
}
