package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;

/** A custom native ad, possibly held in another process; its template tells how to show it. */
public interface CustomTemplateAd extends IInterface {
    String getCustomTemplateId() throws RemoteException;
}
