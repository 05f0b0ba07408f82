package evdarix.milibrisreader;

/** A topic of the recommendation stories carousel: its id, title and image. */
public final class Category {
    public String id;
    public String title;
    public String imageUrl;
}
