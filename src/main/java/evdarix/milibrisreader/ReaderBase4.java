/*
 * Empty abstract base class with only a public no-argument constructor.
 */
package evdarix.milibrisreader;

public abstract class ReaderBase4 {

    public ReaderBase4() {
    }
}
