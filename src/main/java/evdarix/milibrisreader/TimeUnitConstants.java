package evdarix.milibrisreader;

/**
 * Format of the keys a typed value provider hands out.
 */
public interface TimeUnitConstants {
}
