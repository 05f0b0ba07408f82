package evdarix.milibrisreader;

/**
 * A JSON value of the app's JSON models: primitive, array or object. Typed reads that a kind of
 * value does not support throw.
 */
public abstract class JsonNode {

    public int getAsInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
