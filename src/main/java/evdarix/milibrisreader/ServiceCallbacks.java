/*
 * Binder callback interface: connection and readiness events take no arguments, lifecycle and
 * status events each name the CameraCallbackToken they concern, and onRequest also carries a
 * RewardBalance.
 */
package evdarix.milibrisreader;

import android.os.IInterface;

public interface ServiceCallbacks extends IInterface {

    void onConnected();

    void onStatus(CameraCallbackToken service, int status);

    public void onRequest(CameraCallbackToken service, RewardBalance request);

    public void onAttach(CameraCallbackToken service);

    void onDetach(CameraCallbackToken service);

    public void onRelease(CameraCallbackToken service);

    void onReady();

    void onCreated(CameraCallbackToken service);

    public void onUpdated(CameraCallbackToken service);

    public void onRemoved(CameraCallbackToken service);

    public void onStarted(CameraCallbackToken service);

    public void onStopped(CameraCallbackToken service);
}
