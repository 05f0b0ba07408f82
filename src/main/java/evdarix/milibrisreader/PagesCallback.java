package evdarix.milibrisreader;

import java.util.ArrayList;

/** Receives the pages collected once every expected call has come in. */
public interface PagesCallback {
    void invoke(ArrayList<?> pages);
}
