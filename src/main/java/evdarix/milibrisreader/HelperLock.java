package evdarix.milibrisreader;

/** Monitor the reader database synchronises on while its open helper is made or used. */
public final class HelperLock {
}
