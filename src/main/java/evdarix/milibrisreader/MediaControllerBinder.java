package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;

public interface MediaControllerBinder extends IInterface {

  /**
   * Gets the current playback state.
   *
   * @return The {@link PlaybackStateCompat}.
   * @throws RemoteException Thrown when an error is encountered during this remote operation.
   */
  PlaybackStateCompat getPlaybackState() throws RemoteException;

  /**
   * Registers a callback to receive updates.
   *
   * @param callback The remote callback that will receive updates.
   * @throws RemoteException Thrown when an error is encountered during this remote operation.
   */
  void registerCallback(MediaControllerCallback callback) throws RemoteException;

  /**
   * Unregisters a callback from receiving updates.
   *
   * @param callback The remote callback to unregister.
   * @throws RemoteException Thrown when an error is encountered during this remote operation.
   */
  void unregisterCallback(MediaControllerCallback callback) throws RemoteException;
}
