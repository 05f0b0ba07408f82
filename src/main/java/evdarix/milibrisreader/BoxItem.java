package evdarix.milibrisreader;

import android.graphics.RectF;

import com.evdarix.onereader.data.product.Box;
import com.evdarix.onereader.data.product.IconBox;

/**
 * One box drawn over a page: the box, its bounds relative to the page (0 to 1), the page it is
 * on, its colour and the icon shown in it, if any.
 */
public final class BoxItem {
    public final Box box;
    public final RectF bounds;
    public final int pageNumber;
    public final int color;
    public final IconBox iconBox;

    public BoxItem(Box box, RectF bounds, int pageNumber, int color, IconBox iconBox) {
        this.box = box;
        this.bounds = bounds;
        this.pageNumber = pageNumber;
        this.color = color;
        this.iconBox = iconBox;
    }
}
