/*
 * Declares a lookup that returns a PointF for an integer index.
 */
package evdarix.milibrisreader;

import android.graphics.PointF;

public interface PointProvider {
    PointF pointAt(int index);
}
