/*
 * Abstract base that extends RemoteServiceStub, implements Validatable and passes 0 to its
 * superclass constructor.
 */
package evdarix.milibrisreader;

public abstract class AbstractBaseSchema extends RemoteServiceStub implements Validatable {
    public static final int DEFAULT_KIND = 0;

    protected AbstractBaseSchema() {
        super(0);
    }
}
