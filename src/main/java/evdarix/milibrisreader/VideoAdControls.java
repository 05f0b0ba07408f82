package evdarix.milibrisreader;

/** Controls of a video ad, refreshed after playback is toggled. No file creates one. */
public interface VideoAdControls {
    void g();
}
