package evdarix.milibrisreader;

/**
 * Kinds of page in the article pager: an article shown natively or as a web page, an advert, or
 * the loading placeholder.
 */
public enum ArticlesPageItemType {
    NATIVE,
    WEB,
    ADVERT,
    LOADING
}
