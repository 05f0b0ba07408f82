package evdarix.milibrisreader;

/** The player's audio renderer; audio output changes reach its track selector. */
public class AudioRendererImpl extends RendererBase {
    public AudioEventDispatcher eventDispatcher;
    /** Set when the output reports its position is advancing. */
    public boolean pendingUpdate;
}
