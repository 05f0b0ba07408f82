package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.graphql.HPItem;

/**
 * A row of the push notification history: its view type (1 top, 2 date header, 3 article,
 * 4 bottom), the article it shows and the header text.
 */
public class PushListItem {
    public final int type;
    public final HPItem item;
    /** The same article as {@link #item}. */
    public final HPItem hpItem;
    public final String header;

    public PushListItem(int type, HPItem item, String header) {
        this.type = type;
        this.item = item;
        this.hpItem = item;
        this.header = header;
    }
}
