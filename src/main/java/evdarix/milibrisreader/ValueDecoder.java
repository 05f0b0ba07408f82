package evdarix.milibrisreader;

/**
 * Reads the values of a serialized form one by one, as their serializers ask for them.
 */
public interface ValueDecoder {
    double decodeDouble();

    int decodeInt();
}
