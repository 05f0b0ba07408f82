package evdarix.milibrisreader;

/** Controls shown over a video ad, refreshed once playback is toggled. */
public interface VideoAdControls {
    void g();
}
