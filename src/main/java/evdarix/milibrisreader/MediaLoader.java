package evdarix.milibrisreader;

import android.net.Uri;

/** Loads media from a uri; a load posted to its thread stays pending until it starts. */
public abstract class MediaLoader {
    public boolean pending;

    public abstract void startLoad(Uri uri);
}
