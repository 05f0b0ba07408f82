/*
 * Passes the given cause to the BaseFailure constructor and adds nothing else.
 */
package evdarix.milibrisreader;

public final class DelegatingWrapper extends BaseFailure {

    public DelegatingWrapper(FailureCause cause) {
        super(cause);
    }

}
