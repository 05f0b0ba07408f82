package evdarix.milibrisreader;

/** Reads an animation's JSON one token at a time; peekToken gives 1 before an array. */
public interface JsonValueReader {
    int peekToken();

    void beginArray();

    void endArray();

    double nextDouble();

    boolean hasNext();

    void skipValue();
}
