/*
 * Declares a zero-valued constant, assigned in the static initializer.
 */
package evdarix.milibrisreader;

import android.content.res.Resources;

public abstract class DisplayConstants
{
    public static final int NONE;

    static {
        NONE = 0;
        float density = Resources.getSystem().getDisplayMetrics().density;
    }
}
