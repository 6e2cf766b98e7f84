/*
 * Multi-consumer lock-free queue of ScheduledTask, built on kotlinx.coroutines' internal
 * LockFreeTaskQueue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package au.com.eldeza.android

internal class OpQueue : kotlinx.coroutines.internal.LockFreeTaskQueue<ScheduledTask>(false)
