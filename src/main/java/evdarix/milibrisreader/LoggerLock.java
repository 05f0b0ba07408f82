package evdarix.milibrisreader;

/**
 * A monitor object guarding a lazily created logger; its own class makes it easy to spot in
 * thread dumps.
 */
public final class LoggerLock {
}
