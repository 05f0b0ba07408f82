/*
 * Adapter base whose subclasses always report themselves fixed with a count of zero and supply
 * only compareItems.
 */
package evdarix.milibrisreader;

public abstract class FixedCountAdapter extends AdapterBase {

    @Override
    public final boolean isFixed() {
        return true;
    }

    @Override
    public final int getCount() {
        return 0;
    }

    public abstract boolean compareItems(AdapterBase newAdapter, int oldItemPosition, int newItemPosition);
}
