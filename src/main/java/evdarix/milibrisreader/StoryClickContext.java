package evdarix.milibrisreader;

/** Where a story card was tapped: the stories strip holding it. */
public class StoryClickContext {
    public final Object container;

    public StoryClickContext(StoriesContainer container) {
        this.container = container;
    }
}
