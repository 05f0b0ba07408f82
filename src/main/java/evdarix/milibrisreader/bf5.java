package evdarix.milibrisreader;

/**
 * The kind of creative an open-measurement ad session measures.
 */
public enum bf5 {
    HTML,
    NATIVE,
    JAVASCRIPT
}
