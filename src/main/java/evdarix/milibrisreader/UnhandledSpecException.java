package evdarix.milibrisreader;

/** An audio processor was configured with an audio format it cannot handle. */
public final class UnhandledSpecException extends Exception {
    public UnhandledSpecException(AudioSpec spec) {
        super("Unhandled format: " + spec);
    }
}
