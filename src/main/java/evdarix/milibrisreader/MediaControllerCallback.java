package evdarix.milibrisreader;

import android.os.IInterface;

/**
 * Remote callback a media controller registers with the session binder to hear about playback
 * changes.
 */
public interface MediaControllerCallback extends IInterface {
}
