/*
 * Coroutine dispatcher that hands tasks to a CoroutineScheduler built from the pool sizes, idle
 * time and name passed in, and exposes that scheduler as its Executor. When the scheduler throws
 * RejectedExecutionException, the work is passed to m0.h instead of failing. The secondary
 * constructor fills the pool sizes and idle time from SchedulerDefaults.
 */
package au.com.eldeza.android

import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.e1
import kotlinx.coroutines.m0

/**
 *  任务派发
 */
open class SchedulerDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleTimeNanos: Long,
    private val schedulerName: String
) : e1()  {

    // 核心线程池任务
    private var scheduler = createScheduler()
    override fun a(context: CoroutineContext, runnable: Runnable) {
        try {
            scheduler.dispatch(runnable)
        } catch (e: RejectedExecutionException) {
            // 调度器拒绝任务时的后备处理
            m0.h.a(context, runnable)
        }
    }

    override fun g(): Executor = scheduler

    private fun createScheduler() =
        CoroutineScheduler(corePoolSize, maxPoolSize, idleTimeNanos, schedulerName)

    constructor(
        corePoolSize: Int = SchedulerDefaults.CORE_POOL_SIZE,
        maxPoolSize: Int = SchedulerDefaults.MAX_POOL_SIZE,
        schedulerName: String = "DefaultDispatcher"
    ) : this(corePoolSize, maxPoolSize, SchedulerDefaults.IDLE_TIME_NANOS, schedulerName)

    fun dispatchTask(r: Runnable, taskContext: TaskContext, tailDispatch: Boolean) {
        try {
            scheduler.dispatch(r, taskContext, tailDispatch)
        } catch (e: RejectedExecutionException) {
            // The fallback wraps the runnable with its task context through createTask before
            // handing it over, unlike the plain path in a, which passes context and runnable as
            // they are.
            m0.h.a(scheduler.createTask(r, taskContext))
        }

    }

}
