package evdarix.milibrisreader;

/**
 * The kind of creative an open-measurement ad session measures.
 */
public enum AdSessionContextType {
    HTML,
    NATIVE,
    JAVASCRIPT
}
