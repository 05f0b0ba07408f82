package evdarix.milibrisreader;

import android.os.IInterface;

/** The interface of a bound service, once its binding is connected. */
public interface ServiceBinder extends IInterface {
}
