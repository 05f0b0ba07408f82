package evdarix.milibrisreader;

/**
 * A recommendation widget created by a classic page (a classic unit or a stories view); the page
 * keeps soft references to them and clears them with it.
 */
public interface ClassicWidget {
    void clear();
}
