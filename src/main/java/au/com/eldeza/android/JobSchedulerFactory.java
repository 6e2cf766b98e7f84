/*
 * Creates the job scheduler that the transport runtime depends on, for use through the
 * BindingFactory interface. Each get() asks the provider for a fresh SchedulerDependency, passes
 * it to SchedulerModule.createScheduler and returns the result. Nothing is cached here, so each
 * call builds a new scheduler.
 */
package au.com.eldeza.android;

public final class JobSchedulerFactory implements BindingFactory<com.google.android.datatransport.runtime.scheduling.jobscheduling.g>
{
    private final BindingProvider<SchedulerDependency> provider;
    
    public JobSchedulerFactory(final BindingProvider<SchedulerDependency> provider) {
        this.provider = provider;
    }
    
    public static JobSchedulerFactory create(final BindingProvider<SchedulerDependency> provider) {
        return new JobSchedulerFactory(provider);
    }
    
    /**
     * Static so code can build a scheduler from a dependency it already holds, with no factory
     * instance. The result is passed to NullCheck.checkNotNull along with its message before it is
     * returned.
     */
    public static com.google.android.datatransport.runtime.scheduling.jobscheduling.g provideJobScheduler(final SchedulerDependency dependency) {
        final com.google.android.datatransport.runtime.scheduling.jobscheduling.g scheduler = SchedulerModule.createScheduler(dependency);
        NullCheck.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
        return scheduler;
    }
    
    @Override
    public com.google.android.datatransport.runtime.scheduling.jobscheduling.g get() {
        return provideJobScheduler(this.provider.get());
    }
}
