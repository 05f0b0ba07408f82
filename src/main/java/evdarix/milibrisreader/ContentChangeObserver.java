/*
 * Content observer that sends each change notification to its owner according to mode and ignores
 * selfChange. The owner's type must match the mode, or the cast fails with ClassCastException.
 */
package evdarix.milibrisreader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {

    public final Object owner;
    public final ContentResolver resolver;
    public final Uri uri;
    public final int mode;

    public ContentChangeObserver(Object obj, Handler handler, ContentResolver contentResolver, Uri uri, int i) {
        super(handler);
        this.mode = i;
        this.owner = obj;
        this.resolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public void onChange(boolean selfChange) {
        switch (this.mode) {
            case 0:
                // Mode 0 rebuilds the audio capability set from the loader's executor, which must
                // be a Context, and hands the result back to the loader.
                RemoteConfigLoader remoteConfigLoader = (RemoteConfigLoader) this.owner;
                remoteConfigLoader.setAudioCapabilities(AudioCapabilitySet.fromContext((Context) remoteConfigLoader.executor));
                return;
            case 1:
                ((ServiceConnectionManager) this.owner).onObservedChange();
                return;
            // Any mode other than 0 or 1 goes to the secondary handler.
            default:
                ((ServiceConnectionManager) this.owner).onSecondaryObservedChange();
                return;
        }
    }
}
