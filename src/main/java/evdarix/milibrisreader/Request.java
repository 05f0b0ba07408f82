package evdarix.milibrisreader;

/**
 * A load request that can be started, paused and cleared.
 */
public interface Request
{
  void begin();

  void clear();

  boolean isRunning();

  boolean a();

  boolean h();

  boolean j();

  void pause();

  boolean isEquivalentTo(Request other);
}
