package evdarix.milibrisreader;

/**
 * Holds the consent screen's web content for the injector; it is built once the web bridge exists.
 */
public final class WebContainer {
}
