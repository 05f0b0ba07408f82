package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on a given looper; tag names the component that owns it.
 */
public class TaggedHandler extends Handler {
    public final int tag;

    public TaggedHandler(Looper looper, int tag) {
        super(looper);
        this.tag = tag;
    }
}
