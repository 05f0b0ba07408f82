/*
 * Mutable holder that pairs a SinkWriter entry with a timestamp; the fields start as null and 0
 * until callers set them.
 */
package evdarix.milibrisreader;

public final class TimedEntry {
    public SinkWriter entry;
    public long timestamp;
}
