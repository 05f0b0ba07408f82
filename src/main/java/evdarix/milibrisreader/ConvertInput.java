package evdarix.milibrisreader;

/**
 * A request that a {@link Converter} turns into a network response.
 */
public interface ConvertInput {
}
