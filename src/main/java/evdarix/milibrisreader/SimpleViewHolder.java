/*
 * Concrete RecyclerView.ViewHolder that only keeps the given item view, adding nothing else.
 */
package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
   public SimpleViewHolder(View view) {
      super(view);
   }
}
