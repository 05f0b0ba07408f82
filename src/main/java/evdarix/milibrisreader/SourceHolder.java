/*
 * Holds one SourceDelegate, which is fixed at construction.
 */
package evdarix.milibrisreader;

public final class SourceHolder {
    public final SourceDelegate delegate;

    public SourceHolder(SourceDelegate delegate) {
        this.delegate = delegate;
    }
}
