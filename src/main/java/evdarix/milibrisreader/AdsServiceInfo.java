/*
 * Exposes, as an Android IInterface, an AdapterCreator and a TaggedParcelable version value.
 */
package evdarix.milibrisreader;

import android.os.IInterface;

public interface AdsServiceInfo extends IInterface {

    AdapterCreator getAdapterCreator();

    TaggedParcelable getLiteSdkVersion();
}
