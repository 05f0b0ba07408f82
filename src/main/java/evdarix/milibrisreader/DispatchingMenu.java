package evdarix.milibrisreader;

import android.view.Menu;

/**
 * A menu that can hold back its change notifications while it is rebuilt, and send them once
 * resumed.
 */
public interface DispatchingMenu extends Menu {
    void suspendUpdates();

    void resumeUpdates();
}
