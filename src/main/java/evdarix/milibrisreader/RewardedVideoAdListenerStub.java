/*
 * Binder stub that unpacks incoming transactions and calls the matching abstract callback. Each
 * code from 1 to 13 reads its arguments in a fixed order, mostly a strong binder wrapped as a
 * CameraCallbackToken, checks the parcel, then dispatches; the reply then gets writeNoException.
 * Unknown codes return false without writing a reply.
 */
package evdarix.milibrisreader;

import android.os.Bundle;
import android.os.Parcel;

public abstract class RewardedVideoAdListenerStub extends BinderStub
    implements ServiceCallbacks
{

    public RewardedVideoAdListenerStub()
    {
        // Descriptor string naming the remote interface this stub serves, handed to BinderStub at
        // construction.
        super("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel1)
    {
        // Codes and argument order are fixed by the remote side, so reordering cases or reads
        // would misread its parcels.
        switch (i)
        {
        default:
            return false;

        case 1:
        {
            CameraCallbackToken wrapper = ParcelableCallback.asInterface(parcel.readStrongBinder());
            // Called after all arguments are read and before the callback, in every case.
            ParcelUtil.checkFullyRead(parcel);
            onCreated(wrapper);
            break;
        }

        case 2:
            // Codes 2 and 10 read the binder but drop it, and code 2 also drops an int, so their
            // callbacks take no arguments.
            ParcelableCallback.asInterface(parcel.readStrongBinder());
            parcel.readInt();
            ParcelUtil.checkFullyRead(parcel);
            onConnected();
            break;

        case 3:
        {
            CameraCallbackToken wrapper = ParcelableCallback.asInterface(parcel.readStrongBinder());
            ParcelUtil.checkFullyRead(parcel);
            onUpdated(wrapper);
            break;
        }

        case 4:
        {
            CameraCallbackToken wrapper = ParcelableCallback.asInterface(parcel.readStrongBinder());
            ParcelUtil.checkFullyRead(parcel);
            onRemoved(wrapper);
            break;
        }

        case 5:
        {
            CameraCallbackToken wrapper = ParcelableCallback.asInterface(parcel.readStrongBinder());
            ParcelUtil.checkFullyRead(parcel);
            onDetach(wrapper);
            break;
        }

        case 6:
        {
            CameraCallbackToken wrapper = ParcelableCallback.asInterface(parcel.readStrongBinder());
            ParcelUtil.checkFullyRead(parcel);
            onAttach(wrapper);
            break;
        }

        case 7:
        {
            CameraCallbackToken wrapper = ParcelableCallback.asInterface(parcel.readStrongBinder());
            // The balance is read with its CREATOR after the binder, in the order the sender wrote
            // them.
            RewardBalance balance = (RewardBalance)ParcelUtil.readTyped(parcel, RewardBalance.CREATOR);
            ParcelUtil.checkFullyRead(parcel);
            onRequest(wrapper, balance);
            break;
        }

        case 8:
        {
            CameraCallbackToken wrapper = ParcelableCallback.asInterface(parcel.readStrongBinder());
            ParcelUtil.checkFullyRead(parcel);
            onStarted(wrapper);
            break;
        }

        case 9:
        {
            CameraCallbackToken wrapper = ParcelableCallback.asInterface(parcel.readStrongBinder());
            int readInt = parcel.readInt();
            ParcelUtil.checkFullyRead(parcel);
            onStatus(wrapper, readInt);
            break;
        }

        case 10:
            ParcelableCallback.asInterface(parcel.readStrongBinder());
            ParcelUtil.checkFullyRead(parcel);
            onReady();
            break;

        case 11:
        {
            CameraCallbackToken wrapper = ParcelableCallback.asInterface(parcel.readStrongBinder());
            ParcelUtil.checkFullyRead(parcel);
            onRelease(wrapper);
            break;
        }

        case 12:
        {
            // Code 12 reads a Bundle but calls no callback; it still reports success below.
            Bundle bundle = (Bundle)ParcelUtil.readTyped(parcel, Bundle.CREATOR);
            ParcelUtil.checkFullyRead(parcel);
            break;
        }

        case 13:
        {
            CameraCallbackToken wrapper = ParcelableCallback.asInterface(parcel.readStrongBinder());
            ParcelUtil.checkFullyRead(parcel);
            onStopped(wrapper);
            break;
        }
        }
        // Every recognised code ends here, so the caller sees a reply with no exception.
        parcel1.writeNoException();
        return true;
    }
}
