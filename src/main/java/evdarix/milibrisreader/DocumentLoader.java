package evdarix.milibrisreader;

import android.content.Context;

/**
 * What the reader needs to load one document: its title and address, the API key of the reader
 * service and the authentication id the app forces, if any.
 */
public final class DocumentLoader {
    public final Context context;
    public String title;
    public String url;
    public String forcedAuthId;
    public String apiKey;

    public DocumentLoader(Context context) {
        this.context = context;
    }
}
