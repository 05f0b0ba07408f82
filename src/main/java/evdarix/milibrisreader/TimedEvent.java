package evdarix.milibrisreader;

/** One measured step of an ad request: the time it took, in milliseconds. */
public final class TimedEvent {
    public long elapsedTime;
}
