package evdarix.milibrisreader;

/**
 * Holder merged from two small classes, each user reading only its own fields: the views of the
 * article header without image (root and texts), and the setup data an Ogg stream reader fills
 * while reading headers (format and seeker).
 */
public final class NoImageHeaderBinding {
    public final int kind;
    public final boolean flag;
    public Object root;
    public Object headerTexts;
    public Object format;
    public Object seeker;

    public NoImageHeaderBinding(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public NoImageHeaderBinding(int kind, Object root, Object headerTexts, boolean flag) {
        this(kind, flag);
        this.root = root;
        this.headerTexts = headerTexts;
    }
}
