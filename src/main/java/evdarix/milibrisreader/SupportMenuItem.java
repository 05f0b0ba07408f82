package evdarix.milibrisreader;

import android.view.MenuItem;

/** An item of a navigation or toolbar menu, as the menu views check, select and collapse it. */
public interface SupportMenuItem extends MenuItem {
}
