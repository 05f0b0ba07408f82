/*
 * Mutable holder for a RecyclerView, a flag for whether its layout is valid, the first and last
 * visible positions, and an offset.
 */
package evdarix.milibrisreader;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollTracker {
    public RecyclerView recyclerView;

    public boolean layoutValid;

    public int firstVisible;

    public int lastVisible;

    public int offset;
}
