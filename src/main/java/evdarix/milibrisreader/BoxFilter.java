package evdarix.milibrisreader;

import com.evdarix.onereader.data.product.BoxType;

import kotlin.jvm.functions.Function1;

/**
 * Which page boxes take part in a pass. Variant 6 keeps the boxes a tap can hit: every kind but
 * the layout columns.
 */
public final class BoxFilter implements Function1<Object, Boolean> {
    public final int variant;

    public BoxFilter(int variant) {
        this.variant = variant;
    }

    @Override
    public Boolean invoke(Object item) {
        return ((BoxItem) item).box.getType() != BoxType.COLUMN;
    }
}
