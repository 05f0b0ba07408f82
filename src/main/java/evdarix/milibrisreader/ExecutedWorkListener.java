/*
 * When a piece of work finishes executing, builds an ExecutionTask from the stored schedulers,
 * configuration and WorkDatabase plus the finished work's key, and submits it to the executor.
 */
package evdarix.milibrisreader;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Executor;

public final class ExecutedWorkListener implements ExecutionCallback {

   public final Executor executor;

   public final WorkDatabase workDatabase;

   public final androidx.work.Configuration config;

   public final List schedulers;

   public ExecutedWorkListener(BackgroundExecutor workTaskExecutor, List schedulers, androidx.work.Configuration processor, WorkDatabase workDatabase) {
      super();
      this.executor = workTaskExecutor;
      this.schedulers = schedulers;
      this.config = processor;
      this.workDatabase = workDatabase;
   }

   @Override
   public final void onExecuted(WorkSpecKey workSpecId, boolean needsReschedule) {
      // Every completion submits a new task, whatever needsReschedule is.
      this.executor.execute(new ExecutionTask(this.schedulers, workSpecId, this.config, this.workDatabase, 8));
   }
}
