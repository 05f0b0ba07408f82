package evdarix.milibrisreader;

import android.os.IInterface;

/**
 * An image asset of a remote native ad.
 */
public interface NativeAdImage extends IInterface {
}
