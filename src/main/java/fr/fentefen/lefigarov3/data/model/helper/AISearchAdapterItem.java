package fr.fentefen.lefigarov3.data.model.helper;

import fr.fentefen.lefigarov3.data.model.AIItem;

/**
 * One row of the AI search list: its view type and, for answer rows, the answer item it shows.
 */
public final class AISearchAdapterItem {

    private final int type;
    private final AIItem item;

    public AISearchAdapterItem(int type, AIItem item) {
        this.type = type;
        this.item = item;
    }

    public final int getType() {
        return type;
    }

    public final AIItem getItem() {
        return item;
    }
}
