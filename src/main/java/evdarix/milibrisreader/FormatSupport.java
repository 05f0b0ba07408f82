package evdarix.milibrisreader;

import androidx.media3.common.C;
import androidx.media3.exoplayer.RendererCapabilities;

/** Reads the format support level out of a renderer's capability flags. */
public final class FormatSupport {
    private FormatSupport() {
    }

    /** Whether the format is handled, or exceeds the capabilities where that is allowed. */
    public static boolean isFormatSupported(int capabilities, boolean allowExceedsCapabilities) {
        int support = RendererCapabilities.getFormatSupport(capabilities);
        return support == C.FORMAT_HANDLED
                || (allowExceedsCapabilities && support == C.FORMAT_EXCEEDS_CAPABILITIES);
    }
}
