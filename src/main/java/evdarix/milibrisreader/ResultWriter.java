package evdarix.milibrisreader;

/**
 * Writes payload bytes into a request result in the chosen mode.
 */
public final class ResultWriter {
    public final RequestResult result;
    public final byte[] bytes;
    public int mode;

    public ResultWriter(RequestResult result, byte[] bytes) {
        this.result = result;
        this.bytes = bytes;
    }

    public void write() {
        result.write(bytes, mode);
    }
}
