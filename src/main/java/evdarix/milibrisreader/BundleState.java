/*
 * Mutable holder of four booleans and a Bundle of extras.
 */
package evdarix.milibrisreader;

import android.os.Bundle;

public final class BundleState {
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public boolean flag4;
    public Bundle extras;
}
