package evdarix.milibrisreader;

/**
 * Layout of an article row in the summary: a regular row, or one with a big image.
 */
public enum SummaryItemType {
    ARTICLE,
    ARTICLE_BIG_IMAGE
}
