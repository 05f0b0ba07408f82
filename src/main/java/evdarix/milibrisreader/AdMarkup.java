package evdarix.milibrisreader;

/** An ad's HTML ready for its web view, with the MRAID and measurement scripts in place. */
public class AdMarkup {
    public String html;
}
