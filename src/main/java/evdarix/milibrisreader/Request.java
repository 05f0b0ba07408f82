package evdarix.milibrisreader;

/**
 * A load request that can be started, paused and cleared.
 */
public interface Request
{
  void begin();

  void clear();

  boolean isRunning();

  boolean isComplete();

  boolean isCleared();

  boolean isCancelled();

  void pause();

  boolean isEquivalentTo(Request other);
}
