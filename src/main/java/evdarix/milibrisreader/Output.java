package evdarix.milibrisreader;

/**
 * Where a writer puts what it encodes: the stream of the request being sent.
 */
public final class Output {
    public final Stream stream;

    public Output(Stream stream) {
        this.stream = stream;
    }
}
