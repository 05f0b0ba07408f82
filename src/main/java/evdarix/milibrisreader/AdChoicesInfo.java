package evdarix.milibrisreader;

import android.os.IInterface;

/**
 * AdChoices text and icon of a remote native ad.
 */
public interface AdChoicesInfo extends IInterface {
}
