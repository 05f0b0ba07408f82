package evdarix.milibrisreader;

/**
 * The HTML reader's box loader: extracts a box's zip next to it before its page is shown.
 */
public class ContentService implements HtmlBoxLoader {
}
