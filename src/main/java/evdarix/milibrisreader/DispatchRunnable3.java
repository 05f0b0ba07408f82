/*
 * Runs a TaskRunner's pending work. Type 0 hands the work to the runner's executor by posting a
 * new type 1 copy of itself, while type 1 and any other value call runPending directly on the
 * current thread.
 */
package evdarix.milibrisreader;

public final class DispatchRunnable3
  implements Runnable
{
  public final int taskType;
  public final TaskRunner owner;
  
  public DispatchRunnable3(TaskRunner owner, int taskType)
  {
    this.taskType = taskType;
    this.owner = owner;
  }
  
  @Override
  public final void run()
  {
    int i = taskType;
    TaskRunner task = owner;
    switch (i)
    {
    case 1: 
    default: 
      task.runPending();
      return;
    case 0: 
      // Re-posts the work onto the task's executor.
      task.executor.execute(new DispatchRunnable3(task, 1));
      return;
    }
  }
}
