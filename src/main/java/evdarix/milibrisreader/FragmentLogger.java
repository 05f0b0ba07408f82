package evdarix.milibrisreader;

/**
 * The type article fragments keep their shared date formatter under (e.g. the "at hh:mm" format
 * of update times); {@link DateFormatHolder} is one.
 */
public interface FragmentLogger {
}
