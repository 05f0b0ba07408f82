package evdarix.milibrisreader;

/** The video player of a story screen: its duration and position, and the source it buffers. */
public interface StoryPlayer {
    StorySource getSource();

    int duration();

    int progress();
}
