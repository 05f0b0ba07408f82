/*
 * Immutable pair of a ModelItem and an int index, both fixed at construction.
 */
package evdarix.milibrisreader;

public final class ModelIndexPair {
    public final ModelItem model;
    public final int index;

    public ModelIndexPair(ModelItem model, int index) {
        super();
        this.model = model;
        this.index = index;
    }
}
