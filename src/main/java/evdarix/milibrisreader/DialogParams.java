/*
 * Mutable set of dialog settings: title, message, icon, positive and negative button texts with
 * their listeners, a neutral listener, a list adapter with its checked position, custom and footer
 * views, an item-selection listener and a cancelable flag. Only the context and inflater are fixed
 * at construction; callers set every other field directly.
 */
package evdarix.milibrisreader;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class DialogParams {
    public Drawable icon;
    public CharSequence message;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence positiveButtonText;
    public CharSequence title;
    public final ContextThemeWrapper context;
    public int checkedItem = -1;
    public ListAdapter adapter;
    public View customView;
    public View footerView;
    public final LayoutInflater inflater;
    public ItemSelectedListener itemSelectedListener;
    public boolean cancelable;

    public DialogParams(ContextThemeWrapper context) {
        this.context = context;
        // The inflater comes from the theme-wrapped context through the layout inflater service
        // name, so views it inflates pick up that wrapper's theme.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

}
