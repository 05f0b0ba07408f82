/*
 * Abstract base whose constructor passes 0 to ReaderComponentBase for every subclass.
 */
package evdarix.milibrisreader;

public abstract class AbstractReaderComponent extends ReaderComponentBase {
    protected AbstractReaderComponent() {
        super(0);
    }
}
