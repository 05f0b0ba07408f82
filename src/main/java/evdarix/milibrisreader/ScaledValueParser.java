package evdarix.milibrisreader;

/**
 * Reads one value of an animation file, scaling lengths by the given factor.
 */
public interface ScaledValueParser {
    Object parse(JsonTokenReader reader, float scale);
}
