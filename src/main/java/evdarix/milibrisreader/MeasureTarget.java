package evdarix.milibrisreader;

/**
 * The view whose text a {@link TextWidthMeasurer} measures.
 */
public interface MeasureTarget {
}
