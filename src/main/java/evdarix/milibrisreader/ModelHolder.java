/*
 * Wraps one ReaderModel reference in a final field.
 */
package evdarix.milibrisreader;

public final class ModelHolder {
    public final ReaderModel model;

    public ModelHolder(ReaderModel model) {
        this.model = model;
    }
}
