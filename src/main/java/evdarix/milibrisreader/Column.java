package evdarix.milibrisreader;

/** Matches the characters a text is split on. */
public interface Column {
    boolean matches(char c);
}
