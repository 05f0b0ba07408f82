/*
 * Abstract holder that passes its item view to ItemViewHolder unchanged.
 */
package evdarix.milibrisreader;

import android.view.View;

public abstract class BaseViewHolder extends ItemViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
