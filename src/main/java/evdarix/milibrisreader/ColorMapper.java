package evdarix.milibrisreader;

import androidx.media3.common.ColorInfo;

/** Maps ISO color codes of a Matroska track to the player's color constants (-1 when unknown). */
public final class ColorMapper {
    private ColorMapper() {
    }

    public static int toPrimaries(int isoColorPrimaries) {
        return ColorInfo.isoColorPrimariesToColorSpace(isoColorPrimaries);
    }

    public static int toTransfer(int isoTransferCharacteristics) {
        return ColorInfo.isoTransferCharacteristicsToColorTransfer(isoTransferCharacteristics);
    }
}
