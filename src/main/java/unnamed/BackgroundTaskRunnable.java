/*
 * Wraps a BackgroundTask as a Runnable: run passes it to BackgroundTask.execute and logs any
 * Exception through FileLogger instead of rethrowing.
 */
package unnamed;

public final class BackgroundTaskRunnable implements Runnable
{
  public final BackgroundTask task;

  public BackgroundTaskRunnable(BackgroundTask backgroundTask)
  {
    this.task = backgroundTask;
  }

  @Override
  public final void run()
  {
    try
    {
      BackgroundTask.execute(this.task);
      return;
    }
    catch (Exception e)
    {
      FileLogger.logThrowable(e);
    }
  }
}
