/*
 * Static helper that sets a VolumeProvider's current volume to the given value.
 */
package evdarix.milibrisreader;

import android.media.VolumeProvider;

public abstract class VolumeProviders {
    public static void setVolume(VolumeProvider volumeProvider, int i) {
        volumeProvider.setCurrentVolume(i);
    }
}
