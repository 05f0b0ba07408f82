/*
 * Holds everything needed to run and stop one asynchronous task: its owner, argument, start, end
 * and step callbacks, a tag and a result converter. It also keeps the job that is currently
 * running and a restart index. invokeStep passes each step result to the step callback together
 * with the tag, and cancel stops whichever kind of job is held.
 */
package evdarix.milibrisreader;

public final class AsyncTaskState {
  public final TaskOwner key;
  public final Object argument;
  public final StepFunction onStart;
  public final StepFunction onEnd;
  public final Object tag;
  public final TaskResultConverter converter;
  public final StepFunction onStep;
  /**
   * Either a Scheduler or a DisposableTask, and cancel picks its path by which one it is; any
   * other value, including null, makes cancel do nothing.
   */
  public Object job;
  public int restartIndex;

  public AsyncTaskState(TaskOwner key_, Object argument_, StepFunction onStart_, StepFunction onEnd_, Object tag_, TaskResultConverter converter_, StepFunction onStep_) {
    this.key = key_;
    this.argument = argument_;
    this.onStart = onStart_;
    this.onEnd = onEnd_;
    this.tag = tag_;
    this.converter = converter_;
    this.onStep = onStep_;
    // Starts at -1, and cancel passes it to Scheduler.cancel together with the owner's context.
    this.restartIndex = -1;
  }

  public StepFunction invokeStep(TaskOwner progress_key, Object step_result) {
    StepFunction onStep_ = this.onStep;
    // Returns null when no step callback was given; otherwise it returns the callback's result,
    // cast to StepFunction.
    return onStep_ != null ? (StepFunction)onStep_.invoke(progress_key, this.tag, step_result) : null;
  }

  public void cancel() {
    Object objRestart;
    Object obj = this.job;
    if(obj instanceof Scheduler) {
      objRestart = obj;
      ((Scheduler)objRestart).cancel(this.restartIndex, this.key.context);
    }
    else {
      objRestart = null;
      if(obj instanceof DisposableTask) {
        objRestart = obj;
      }

      if(objRestart == null) {
        return;
      }

      ((DisposableTask)objRestart).dispose();
    }
  }
}
