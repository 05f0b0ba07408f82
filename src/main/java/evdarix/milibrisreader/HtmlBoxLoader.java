package evdarix.milibrisreader;

/**
 * Loads the files of an HTML box for its screen: the box's zip is extracted next to it before the
 * page is shown.
 */
public interface HtmlBoxLoader {
}
