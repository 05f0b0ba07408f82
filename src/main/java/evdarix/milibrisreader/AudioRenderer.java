package evdarix.milibrisreader;

/** The audio renderer: hands its audio sink's failures to its listener through its dispatcher. */
public class AudioRenderer {
    // Read by CodedWriter's audio sink callback; no file creates a renderer here, so no file gives it.
    public AudioEventDispatcher eventDispatcher;
}
