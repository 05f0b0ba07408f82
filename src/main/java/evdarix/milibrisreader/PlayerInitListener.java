package evdarix.milibrisreader;

/** Told when the embedded YouTube player is ready to be used. */
public interface PlayerInitListener {
    void onPlayerReady(Object player);
}
