package evdarix.milibrisreader;

/**
 * Kind of creative an ad measurement session covers.
 */
public enum CreativeType {
    HTML_DISPLAY
}
