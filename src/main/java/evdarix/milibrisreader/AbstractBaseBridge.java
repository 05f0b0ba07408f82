/*
 * Base for schema bridges that always passes DEFAULT_VALUE (0) to AbstractSchema.
 */
package evdarix.milibrisreader;

public abstract class AbstractBaseBridge extends AbstractSchema implements SchemaBridge {
    public static final int DEFAULT_VALUE = 0;

    protected AbstractBaseBridge() {
        super(DEFAULT_VALUE);
    }
}
