package evdarix.milibrisreader;

/**
 * The format of a key (algorithm and sizes); {@link #isEnabled} tells whether keys of this format
 * need an id in their keyset.
 */
public abstract class KeyFormatSpec extends Checkable {
}
