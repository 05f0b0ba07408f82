/*
 * Callback contract that receives a Bundle result together with a string.
 */
package evdarix.milibrisreader;

import android.os.Bundle;

public interface BundleCallback2 {
    void deliverResult(Bundle bundle, String str);
}
