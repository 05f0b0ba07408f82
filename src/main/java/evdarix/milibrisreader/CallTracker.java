package evdarix.milibrisreader;

/** Told when a reflective call begins, when it fails and when it ends. */
public interface CallTracker {

    void begin();

    void fail(Throwable error);

    void end();
}
