/*
 * Abstract base that always passes 0 to the RemoteServiceStub constructor; DEFAULT_TAG is also
 * fixed at 0.
 */
package evdarix.milibrisreader;

public abstract class AbstractGeneratedMessage extends RemoteServiceStub implements MessageContract {
    public static final int DEFAULT_TAG;

    static {
        DEFAULT_TAG = 0;
    }

    protected AbstractGeneratedMessage() {
        super(0);
    }
}
