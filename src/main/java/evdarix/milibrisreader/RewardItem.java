package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;

/** The reward a rewarded ad grants, possibly held in another process: its type and amount. */
public interface RewardItem extends IInterface {
    String getType() throws RemoteException;

    int getAmount() throws RemoteException;
}
