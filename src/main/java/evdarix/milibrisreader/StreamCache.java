package evdarix.milibrisreader;

/**
 * Disk cache whose entries are handed out as sets of streams.
 */
public interface StreamCache {
}
