@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package au.com.eldeza.android

import kotlin.jvm.JvmField
import kotlinx.coroutines.internal.Symbol

internal object Sentinels {
    @JvmField
    val NULL_MARKER = Symbol("NULL")

    init {
        // the DONE marker is constructed but not kept
        Symbol("DONE")
    }
}
