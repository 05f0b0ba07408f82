package evdarix.milibrisreader;

/**
 * Told when an ad manager's full-screen content is shown or dismissed.
 */
public interface ContentCallback {
}
