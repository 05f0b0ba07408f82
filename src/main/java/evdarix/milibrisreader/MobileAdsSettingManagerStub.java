/*
 * Server-side binder stub for the mobile ads settings manager. dispatchTransaction maps each
 * incoming transaction code to an abstract interface method that a subclass implements. For each
 * call it unmarshals the arguments from data, calls ParcelUtil.checkNoDataAvail, invokes the
 * method, then writes a no-exception header followed by any return value. The argument read order
 * must match the order in which the client proxy wrote them.
 */
package evdarix.milibrisreader;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.List;

public abstract class MobileAdsSettingManagerStub
  extends BinderStub
  implements MobileAdsSettingManager
{
  public MobileAdsSettingManagerStub()
  {
    // The descriptor identifies this interface to BinderStub for the binder handshake.
    super("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
  }

  /**
   * Returns true for codes 1 to 19. Any other code returns false, so the transaction is reported
   * as unhandled.
   */
  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply)
  {
    AdInspectorClosedListener adInspectorClosedListener = null;
    IListCallback initializationCallback = null;

    switch (code) {
    case 1:
      initialize();
      reply.writeNoException();
      break;
    case 2: {
      float volume = data.readFloat();
      ParcelUtil.checkNoDataAvail(data);
      setAppVolume(volume);
      reply.writeNoException();
      break;
    }
    case 3: {
      String value = data.readString();
      ParcelUtil.checkNoDataAvail(data);
      registerAppId(value);
      reply.writeNoException();
      break;
    }
    case 4: {
      boolean muted = ParcelUtil.readBoolean(data);
      ParcelUtil.checkNoDataAvail(data);
      setAppMuted(muted);
      reply.writeNoException();
      break;
    }
    case 5: {
      // Code 5 reads the binder before the string, while code 6 reads them in the reverse order.
      // Swapping either order would misread the parcel.
      CameraCallbackToken token = ParcelableCallback.asInterface(data.readStrongBinder());
      String value = data.readString();
      ParcelUtil.checkNoDataAvail(data);
      openWithContext(token, value);
      reply.writeNoException();
      break;
    }
    case 6: {
      String value = data.readString();
      CameraCallbackToken token = ParcelableCallback.asInterface(data.readStrongBinder());
      ParcelUtil.checkNoDataAvail(data);
      attachContext(token, value);
      reply.writeNoException();
      break;
    }
    case 7: {
      float volume = getAppVolume();
      // The no-exception header must come before the payload, because the client reads the status
      // before the value.
      reply.writeNoException();
      reply.writeFloat(volume);
      break;
    }
    case 8: {
      // The boolean goes over the wire as an int: 1 means muted, 0 means not muted.
      int muted = isAppMuted() ? 1 : 0;
      reply.writeNoException();
      ClassLoader classLoader = ParcelUtil.CLASS_LOADER;
      reply.writeInt(muted);
      break;
    }
    case 9: {
      String version = getVersionString();
      reply.writeNoException();
      reply.writeString(version);
      break;
    }
    case 10: {
      String value = data.readString();
      ParcelUtil.checkNoDataAvail(data);
      setPlugin(value);
      reply.writeNoException();
      break;
    }
    case 11: {
      AdRequestCallback requestCallback = AdRequestCallbackStub.asInterface(data.readStrongBinder());
      ParcelUtil.checkNoDataAvail(data);
      setRequestCallback(requestCallback);
      reply.writeNoException();
      break;
    }
    case 12: {
      IBinder binder = data.readStrongBinder();
      // A null binder leaves the callback null. A local implementation from the same process is
      // used directly; otherwise a proxy wraps the remote binder.
      if (binder != null) {
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
        initializationCallback = localInterface instanceof IListCallback ? (IListCallback) localInterface
            : new ListProxy(binder, "com.google.android.gms.ads.internal.initialization.IInitializationCallback", 6);
      }
      ParcelUtil.checkNoDataAvail(data);
      setInitializationCallback(initializationCallback);
      reply.writeNoException();
      break;
    }
    case 13: {
      List statuses = getAdapterStatuses();
      reply.writeNoException();
      // Writes the adapter statuses as a typed list after the status header.
      reply.writeTypedList(statuses);
      break;
    }
    case 14: {
      AdSettingsParcel settings = (AdSettingsParcel) ParcelUtil.readParcelable(data, AdSettingsParcel.CREATOR);
      ParcelUtil.checkNoDataAvail(data);
      setSettings(settings);
      reply.writeNoException();
      break;
    }
    case 15:
      resetState();
      reply.writeNoException();
      break;
    case 16: {
      IBinder binder = data.readStrongBinder();
      // Resolved the same way as the initialization callback: null stays null, local is used
      // directly, remote is proxied.
      if (binder != null) {
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
        adInspectorClosedListener = localInterface instanceof AdInspectorClosedListener ? (AdInspectorClosedListener) localInterface
            : new AdInspectorListenerProxy(binder, "com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener", 6);
      }
      ParcelUtil.checkNoDataAvail(data);
      setAdInspectorClosedListener(adInspectorClosedListener);
      reply.writeNoException();
      break;
    }
    case 17: {
      boolean enabled = ParcelUtil.readBoolean(data);
      ParcelUtil.checkNoDataAvail(data);
      setEnabled(enabled);
      reply.writeNoException();
      break;
    }
    case 18: {
      String value = data.readString();
      ParcelUtil.checkNoDataAvail(data);
      setIdentifier(value);
      reply.writeNoException();
      break;
    }
    case 19:
      clearSettings();
      reply.writeNoException();
      break;
    default:
      return false;
    }
    return true;
  }
}
