package evdarix.milibrisreader;

import java.util.ArrayList;

/** The back-press callbacks of a dispatcher, oldest first; searched from the newest. */
public final class CallbackDeque extends ArrayList<Object> {
    public int getSize() {
        return size();
    }
}
