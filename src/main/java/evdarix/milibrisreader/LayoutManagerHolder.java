/*
 * Abstract holder that subclasses implement to store and return a RecyclerView.ViewHolder.
 */
package evdarix.milibrisreader;

public abstract class LayoutManagerHolder {
    public abstract void setLayoutManager(androidx.recyclerview.widget.RecyclerView.ViewHolder layoutManager);

    public abstract androidx.recyclerview.widget.RecyclerView.ViewHolder getLayoutManager();
}
