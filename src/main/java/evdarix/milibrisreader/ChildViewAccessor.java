/*
 * Read access to child views, their decorated start and end positions, and the edge spacing.
 */
package evdarix.milibrisreader;

import android.view.View;

public interface ChildViewAccessor {
    View getChildAt(int i);

    int getDecoratedEnd(View view);

    int getDecoratedStart(View view);

    int getEndSpace();

    int getStartSpace();
}
