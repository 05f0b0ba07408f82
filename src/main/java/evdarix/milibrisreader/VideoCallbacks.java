package evdarix.milibrisreader;

import android.os.RemoteException;

/**
 * Told the life of an ad's video: start, play, pause, end and mute changes.
 */
public interface VideoCallbacks {
    void onVideoStart() throws RemoteException;

    void onVideoPlay() throws RemoteException;

    void onVideoPause() throws RemoteException;

    void onVideoEnd() throws RemoteException;

    void onVideoMute(boolean muted) throws RemoteException;
}
