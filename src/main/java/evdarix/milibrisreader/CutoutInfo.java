package evdarix.milibrisreader;

import android.os.Build;
import android.view.DisplayCutout;

import androidx.annotation.RequiresApi;

/** The display cutout of a window: the part of the screen the camera or sensors take. */
@RequiresApi(Build.VERSION_CODES.P)
public final class CutoutInfo {
    public final DisplayCutout cutout;

    public CutoutInfo(DisplayCutout cutout) {
        this.cutout = cutout;
    }

}
