package evdarix.milibrisreader;

import com.evdarix.onereader.data.product.Box;

/** A box of a page shown by the zoom renderer. */
public class BoxEntry {
    public final Box box;

    public BoxEntry(Box box) {
        this.box = box;
    }
}
