package evdarix.milibrisreader;

import android.os.IInterface;

import java.util.List;

/** The ads SDK's global settings, as its binder stub hands each call on. */
public interface MobileAdsSettingManager extends IInterface {
    void initialize();

    void setAppVolume(float volume);

    void registerAppId(String appId);

    void setAppMuted(boolean muted);

    void openWithContext(CameraCallbackToken context, String value);

    void attachContext(CameraCallbackToken context, String value);

    float getAppVolume();

    boolean isAppMuted();

    String getVersionString();

    void setPlugin(String plugin);

    void setRequestCallback(AdRequestCallback callback);

    void setInitializationCallback(IListCallback callback);

    List getAdapterStatuses();

    void setSettings(AdSettingsParcel settings);

    void resetState();

    void setAdInspectorClosedListener(AdInspectorClosedListener listener);

    void setEnabled(boolean enabled);

    void setIdentifier(String identifier);

    void clearSettings();
}
