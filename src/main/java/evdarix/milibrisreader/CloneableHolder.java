/*
 * Wraps a DataHolder kept by HolderBase, exposing it through getHolder and implementing clone by
 * delegating to copy.
 */
package evdarix.milibrisreader;

public final class CloneableHolder extends HolderBase implements HolderSource {
    @Override
    public final DataHolder getHolder() {
        return this.holder;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public CloneableHolder(DataHolder dataHolder) {
        super(dataHolder);
    }
}
