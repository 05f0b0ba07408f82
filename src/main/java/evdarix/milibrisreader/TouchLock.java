package evdarix.milibrisreader;

/** Monitor the recommendation web view synchronises its touch handling on. */
public final class TouchLock {
}
