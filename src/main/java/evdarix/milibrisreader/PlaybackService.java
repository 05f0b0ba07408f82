package evdarix.milibrisreader;

import android.os.IInterface;

/**
 * Playback interface exposed through a Binder, since it extends IInterface.
 */
public interface PlaybackService extends IInterface {
    void onDataReceived(byte[] data);

    void onDestroy();

    void onErrorCode(int errorCode);

    void onStateChanged(int state);

    void release();

    void sendMessage(ParcelableCallback parcelableCallback, String message);
}
