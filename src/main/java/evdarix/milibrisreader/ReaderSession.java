package evdarix.milibrisreader;

import android.net.Uri;

/**
 * A document opened in the legacy reader: its title and address, and whether the reader's state
 * is saved when the reader is left.
 */
public final class ReaderSession {
    public final String title;
    public final Uri url;
    public final boolean persistEnabled;

    public ReaderSession(String title, Uri url, boolean persistEnabled) {
        this.title = title;
        this.url = url;
        this.persistEnabled = persistEnabled;
    }
}
