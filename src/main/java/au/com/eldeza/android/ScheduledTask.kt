/*
 * Runnable base holding a run time and a Refreshable dispatcher; the no-arg constructor fills in 0
 * and NoOpCallback.
 */
package au.com.eldeza.android

abstract class ScheduledTask(
    @JvmField var executeAt: Long,
    @JvmField var dispatcher: Refreshable
) : Runnable {

    constructor() : this(0L, NoOpCallback)
}
