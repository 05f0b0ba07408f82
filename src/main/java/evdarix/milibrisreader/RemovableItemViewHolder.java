/*
 * Looks up the row's title and remove views once at construction and keeps the owning
 * ChooseCategoriesFragment.
 */
package evdarix.milibrisreader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;

/**
 * View holder for an item row with a title and a remove button.
 */
public final class RemovableItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
  public final TextView titleView;
  public final ImageView removeButton;
  public final ChooseCategoriesFragment adapter;
  /**
   * Not assigned here; it stays 0 until binding code sets it.
   */
  public int boundPosition;

  public RemovableItemViewHolder(ChooseCategoriesFragment adapter, View view) {
    super(view);
    this.adapter = adapter;
    titleView = (TextView) view.findViewById(R.id.title);
    removeButton = (ImageView) view.findViewById(R.id.image_remove);
  }
}
