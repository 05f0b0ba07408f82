/*
 * Final subclass that only forwards its DataRepository to WrapperBase's constructor.
 */
package evdarix.milibrisreader;

public final class ReaderWrapper extends WrapperBase {
    public ReaderWrapper(DataRepository repository) {
        super(repository);
    }
}
