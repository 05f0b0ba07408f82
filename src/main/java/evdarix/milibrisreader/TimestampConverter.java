/*
 * Single-method interface mapping one long value to another long.
 */
package evdarix.milibrisreader;

public interface TimestampConverter {
    long convert(long value);
}
