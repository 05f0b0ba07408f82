package evdarix.milibrisreader;

/**
 * Marks the application object whose reader database the article database service opens.
 */
public interface ReaderAppHost {
}
