package evdarix.milibrisreader;

import java.util.concurrent.Executor;

/** Executor that runs each task right away on the calling thread. */
public enum DirectExecutor implements Executor {
  INSTANCE;

  @Override
  public void execute(Runnable command) {
    command.run();
  }

  @Override
  public String toString() {
    return "DirectExecutor";
  }
}
