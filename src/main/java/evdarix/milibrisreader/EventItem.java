package evdarix.milibrisreader;

import java.util.Date;

/** A processed event whose receiver is told the date of the latest state change. */
public class EventItem {
    public final DateReceiver dateReceiver;

    public EventItem(DateReceiver dateReceiver) {
        this.dateReceiver = dateReceiver;
    }

    /** Takes a date; each receiver gets its own copy. */
    public interface DateReceiver {
        void updateDate(Date date);
    }
}
