package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.HPItem;

/**
 * One row of the push notifications list: {@code type} 1 the top row, 2 a day header with its
 * date text, 3 a notified item, 4 the bottom row.
 */
public final class ListRow {
    public final int type;
    public final HPItem hpItem;
    public final String date;

    public ListRow(int type, HPItem hpItem, String date) {
        this.type = type;
        this.hpItem = hpItem;
        this.date = date;
    }
}
