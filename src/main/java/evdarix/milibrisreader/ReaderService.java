package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;

/** Remote reader service: one call carries a payload, the others only their transaction code. */
public interface ReaderService extends IInterface {
    void transactPayload(TransactionPayload payload) throws RemoteException;

    void transactCode1() throws RemoteException;

    void transactCode2() throws RemoteException;

    void transactCode4() throws RemoteException;

    void transactCode5() throws RemoteException;
}
