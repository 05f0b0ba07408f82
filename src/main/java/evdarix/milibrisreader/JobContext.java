package evdarix.milibrisreader;

/**
 * The context a subscriber's job runs in.
 */
public interface JobContext {
}
