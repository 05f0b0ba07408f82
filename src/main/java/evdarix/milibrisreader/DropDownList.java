package evdarix.milibrisreader;

import android.content.Context;
import android.widget.ListView;

/**
 * List shown in a drop-down popup. While a hover is being resolved, {@link #hoverResolver} holds
 * the pending task; the drawable state is refreshed once it is cleared.
 */
public class DropDownList extends ListView {
    public Runnable hoverResolver;

    public DropDownList(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        if (hoverResolver != null) {
            return;
        }
        super.drawableStateChanged();
    }
}
