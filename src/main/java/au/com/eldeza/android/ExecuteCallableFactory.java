/*
 * Captures a TaskRunner together with a TaskConfig and TaskOptions and defers the work. Run as an
 * ExecutionGuard.CriticalSection, execute() passes all three to TaskRunner's static access$2100
 * and returns its result.
 */
package au.com.eldeza.android;

final class ExecuteCallableFactory
        implements ExecutionGuard.CriticalSection
{

    private final TaskRunner owner;
    private final TaskConfig config;
    private final TaskOptions options;

    @Override
    public Object execute()
    {
        return TaskRunner.access$2100(owner, config, options);
    }

    private ExecuteCallableFactory(TaskRunner owner, TaskConfig config, TaskOptions options)
    {
        this.owner = owner;
        this.config = config;
        this.options = options;
    }

    /**
     * Nothing runs at creation; the three values are only used when execute() is called.
     */
    public static ExecutionGuard.CriticalSection create(TaskRunner owner, TaskConfig config, TaskOptions options)
    {
        return new ExecuteCallableFactory(owner, config, options);
    }
}
