package evdarix.milibrisreader;

import android.os.IInterface;

/** Told when the ad inspector screen is closed: the binder interface the ads settings take. */
public interface AdInspectorClosedListener extends IInterface {
}
