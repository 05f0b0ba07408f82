package evdarix.milibrisreader;

/** A story card of the stories strip: its category, title and picture. */
public class StoryItem {
    public final String categoryId;
    public final String title;
    public final String imageUrl;

    public StoryItem(String categoryId, String title, String imageUrl) {
        this.categoryId = categoryId;
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
