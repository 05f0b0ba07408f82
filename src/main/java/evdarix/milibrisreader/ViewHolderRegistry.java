/*
 * Keeps a list of ViewInfo entries and looks one up by view, returning null when none matches.
 */
package evdarix.milibrisreader;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class ViewHolderRegistry {
    public final ArrayList viewHolders = new ArrayList();

    static {
        Pattern.compile("");
    }

    public final ViewInfo findHolder(View view) {
        Iterator it = this.viewHolders.iterator();
        while (it.hasNext()) {
            ViewInfo createViewHolder = (ViewInfo) it.next();
            // Compares by identity, so the first entry whose viewNode yields this very view wins.
            if (createViewHolder.viewNode.get() == view) {
                return createViewHolder;
            }
        }
        return null;
    }
}
