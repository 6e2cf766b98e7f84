package au.com.eldeza.android;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A {@link ThreadFactory} that assigns a custom name to threads.
 *
 */
public class NamedThreadFactory implements ThreadFactory {

  private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

  private final String threadName;

  /**
   * Creates an instance using the specified {@code threadName}.
   *
   * @param threadName the thread name to use when a new thread is created
   */
  public NamedThreadFactory(String threadName) {
    this(threadName, 0);
  }

  /**
   * Returns a new thread using the default factory and giving it the configured thread name.
   */
  @Override
  public Thread newThread(Runnable r) {
    // The name is set after creation, replacing the default factory's name, so every thread from
    // this factory has the same name.
    Thread thread = defaultFactory.newThread(new WrappedRunnable(r, 0));
    thread.setName(threadName);
    return thread;
  }

  private NamedThreadFactory(String threadName, int unused) {
    // A null name fails here, when the factory is built, rather than later when a thread is named.
    Preconditions.checkNotNull(threadName, "Name must not be null");
    this.threadName = threadName;
  }

}
