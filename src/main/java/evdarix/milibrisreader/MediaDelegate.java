package evdarix.milibrisreader;

import android.os.IInterface;

/** The media content of a native ad, handed to its view delegate over a binder. */
public interface MediaDelegate extends IInterface {
}
