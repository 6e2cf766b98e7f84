/*
 * Runs a Runnable as a ScheduledTask due at executeAt; the finally block resets the dispatcher
 * even when the block throws, and toString names the block, the time and the dispatcher.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package au.com.eldeza.android

import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

class DelayedTask(
    @JvmField val block: Runnable,
    executeAt: Long,
    dispatcher: Refreshable
) : ScheduledTask(executeAt, dispatcher) {
    override fun run() {
        try {
            block.run()
        } finally {
            dispatcher.reset()
        }
    }

    override fun toString(): String =
        "Task[" + block.classSimpleName + '@' + block.hexAddress + ", " + (executeAt) + ", " + dispatcher + ']'
}
