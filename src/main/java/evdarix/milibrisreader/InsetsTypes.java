package evdarix.milibrisreader;

import android.view.WindowInsets;

/** Inset type bits (1 status bars … 256 system overlays) and their platform equivalents. */
public final class InsetsTypes {
    private InsetsTypes() {
    }

    /** The slot index of a single type bit: 1 gives 0, 2 gives 1, … 256 gives 8, 512 gives 9. */
    public static int indexOf(int type) {
        if (Integer.bitCount(type) != 1 || type > 512) {
            throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + type);
        }
        return Integer.numberOfTrailingZeros(type);
    }

    /** The platform type mask for a mask of these type bits (API 30 and up). */
    public static int toPlatformType(int typeMask) {
        int result = 0;
        for (int bit = 1; bit <= 256; bit <<= 1) {
            if ((typeMask & bit) == 0) {
                continue;
            }
            switch (bit) {
                case 1: result |= WindowInsets.Type.statusBars(); break;
                case 2: result |= WindowInsets.Type.navigationBars(); break;
                case 4: result |= WindowInsets.Type.captionBar(); break;
                case 8: result |= WindowInsets.Type.ime(); break;
                case 16: result |= WindowInsets.Type.systemGestures(); break;
                case 32: result |= WindowInsets.Type.mandatorySystemGestures(); break;
                case 64: result |= WindowInsets.Type.tappableElement(); break;
                case 128: result |= WindowInsets.Type.displayCutout(); break;
                default: break;
            }
        }
        return result;
    }
}
