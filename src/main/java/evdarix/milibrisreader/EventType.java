package evdarix.milibrisreader;

/** Kinds of reader events carried as the type of a display item. */
public enum EventType {
    ARTICLE_LOADING
}
