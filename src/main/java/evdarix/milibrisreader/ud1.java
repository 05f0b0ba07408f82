package evdarix.milibrisreader;

/**
 * Kind of creative an ad measurement session covers.
 */
public enum ud1 {
    HTML_DISPLAY
}
