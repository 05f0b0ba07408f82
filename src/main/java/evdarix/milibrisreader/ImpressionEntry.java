package evdarix.milibrisreader;

/**
 * One recorded impression of an ad or a message.
 */
public interface ImpressionEntry {
}
