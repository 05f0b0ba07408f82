package evdarix.milibrisreader;

/**
 * Holder merged from two small classes, each user reading only its own fields: the views of the
 * "next article" row of an article page (the cover image is {@link #image}), and the parts a
 * playback position poller reads (player, period, handler, clock, host).
 */
public final class NextArticleBinding {
    public final int kind;
    public Object root;
    public Object container;
    public Object articleTitle;
    public Object image;
    public Object nextLabel;
    public Object nextButton;
    public Object nextSeparator;
    public Object readingTimeGroup;
    public Object readingTimeImage;
    public Object readingTimeText;
    public Object player;
    public Object period;
    public Object handler;
    public Object clock;
    public Object host;

    public NextArticleBinding(int kind) {
        this.kind = kind;
    }

    public Object getCoverImage() {
        return image;
    }

    public void setCoverImage(Object coverImage) {
        this.image = coverImage;
    }
}
