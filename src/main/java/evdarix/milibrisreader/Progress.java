package evdarix.milibrisreader;

/**
 * Playback progress reported to a ready handler: how many ready signals were counted.
 */
public final class Progress {
    public int count;
}
