package evdarix.milibrisreader;

/**
 * Something with a readable description.
 */
public interface Printable {
    @Override
    String toString();
}
