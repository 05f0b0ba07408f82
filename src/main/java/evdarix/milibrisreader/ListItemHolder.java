/*
 * A BaseFailure subtype whose constructor just hands its FailureCause to the superclass.
 */
package evdarix.milibrisreader;

public final class ListItemHolder extends BaseFailure {
    public ListItemHolder(FailureCause failureCause) {
        super(failureCause);
    }
}
