package evdarix.milibrisreader;

import android.view.Menu;
import android.view.Window;

/**
 * A toolbar standing in for the action bar: its menu is filled by the window's callback.
 */
public abstract class ToolbarMenuHost {
    public Window.Callback windowCallback;

    public abstract Menu getMenu();
}
