package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row of the reader's lists. Binding a row binds its model and then applies the
 * display mode; rebinding applies the display mode again. Holders override the steps they need.
 */
public abstract class ViewHolderBase extends RecyclerView.ViewHolder {
    public ViewHolderBase(View itemView) {
        super(itemView);
    }

    public void onBind(DisplayItem model) {
        onModelBound(model);
        applyDisplayMode(model);
    }

    public void onRebind(DisplayItem model) {
        applyDisplayMode(model);
    }

    /** Shows the model's content; a holder without content of its own keeps the default. */
    public void onModelBound(DisplayItem model) {
        itemView.setTag(model);
    }

    /** Colours the row for the model's display mode; a holder without colours keeps the default. */
    public void applyDisplayMode(DisplayItem model) {
        itemView.invalidate();
    }
}
