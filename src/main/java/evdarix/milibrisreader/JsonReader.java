package evdarix.milibrisreader;

/**
 * Reads a JSON document token by token. {@link #peek()} gives the kind of the next token as a
 * number (1 the start of an array, 7 a number).
 */
public interface JsonReader {
    int peek();

    void beginArray();

    void endArray();

    double nextDouble();
}
