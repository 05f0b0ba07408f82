package evdarix.milibrisreader;

/**
 * Makes the transport of a named event stream, in the given encoding, with the transformer that
 * turns each event into its encoded payload.
 */
public interface TransportFactory {
    Transport create(String name, Encoding encoding, Object transformer);
}
