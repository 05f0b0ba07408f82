/*
 * ListState that carries the given items list, stored by reference without copying.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;

public final class ItemListHolder extends ListState {

    public final ArrayList items;

    public ItemListHolder(ArrayList items) {
        this.items = items;
    }
}
