package evdarix.milibrisreader;

/**
 * Marks the application object whose writable database the article favourite updates use.
 */
public interface DatabaseHost {
}
