package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a category screen, with the fragment that shows it. */
public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final Object fragment;

    public CategoryViewHolder(View itemView, Object fragment) {
        super(itemView);
        this.fragment = fragment;
    }
}
