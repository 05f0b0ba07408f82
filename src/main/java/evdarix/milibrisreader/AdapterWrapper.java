/*
 * Final AdapterBase subclass that only hands its DataRepository to the parent constructor.
 */
package evdarix.milibrisreader;

public final class AdapterWrapper extends AdapterBase {
    public AdapterWrapper(final DataRepository dataRepository) {
        super(dataRepository);
    }
}
