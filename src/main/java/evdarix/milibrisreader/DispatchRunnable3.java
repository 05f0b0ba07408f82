package evdarix.milibrisreader;

public final class DispatchRunnable3
  implements Runnable
{
  public final int taskType;
  public final DeferredTask owner;
  
  public DispatchRunnable3(DeferredTask owner, int taskType)
  {
    this.taskType = taskType;
    this.owner = owner;
  }
  
  @Override
  public final void run()
  {
    int i = taskType;
    DeferredTask task = owner;
    switch (i)
    {
    case 1: 
    default: 
      task.perform();
      return;
    case 0: 
      // Re-posts the work onto the task's executor.
      task.executor.execute(new DispatchRunnable3(task, 1));
      return;
    }
  }
}
