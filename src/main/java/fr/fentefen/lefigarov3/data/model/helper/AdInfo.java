package fr.fentefen.lefigarov3.data.model.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An entry of the ads debug log: when it happened, a one-line summary for the list, and the full
 * details as its text.
 */
public abstract class AdInfo {

    protected final long timestamp;

    protected AdInfo() {
        this(System.currentTimeMillis());
    }

    protected AdInfo(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Time of the entry as "HH:mm:ss".
     */
    protected String getTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.FRANCE).format(new Date(timestamp));
    }

    public abstract String shortInfo();
}
