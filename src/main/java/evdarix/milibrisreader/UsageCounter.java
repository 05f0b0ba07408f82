package evdarix.milibrisreader;

/**
 * Counts the current users of a resource; each user going away takes one off.
 */
public class UsageCounter {
    public int count;
}
