/*
 * Abstract RelativeLayout base whose constructor hands a null Context to the superclass.
 */
package evdarix.milibrisreader;

import android.widget.RelativeLayout;

public abstract class BaseRelativeLayout extends RelativeLayout {
    protected BaseRelativeLayout() {
        super(null);
    }
}
