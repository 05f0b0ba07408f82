package evdarix.milibrisreader;

/**
 * Reads one value of an animation (a point, a scale) from its JSON, scaled to the screen.
 */
public interface PointParser {
    Object parse(JsonTokenReader reader, float scale);
}
