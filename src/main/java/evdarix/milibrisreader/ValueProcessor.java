package evdarix.milibrisreader;

/** A source of trigger values that a loader merges with the others. */
public interface ValueProcessor extends SourcePublisher {
}
