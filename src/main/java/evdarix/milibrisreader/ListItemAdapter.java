/*
 * A BaseFailure subtype that only forwards its FailureCause to the superclass constructor.
 */
package evdarix.milibrisreader;

public final class ListItemAdapter extends BaseFailure {
    public ListItemAdapter(FailureCause prototype) {
        super(prototype);
    }
}
