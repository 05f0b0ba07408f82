/*
 * Supplies the device's media codec descriptions and per-codec feature checks. The codec array
 * comes from MediaCodecList, built with the flag fixed at construction, on the first call to
 * getCodecCount or getCodecInfo, and is cached in codecInfos for later calls. Each branch of every
 * switch on mode runs the same code, and isEnabled always answers true.
 */
package evdarix.milibrisreader;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class CodecListProvider implements CodecInfoSource, CodecFeatureChecker {
    public MediaCodecInfo[] codecInfos;
    public final int mode;
    /**
     * Holds 0, MediaCodecList.REGULAR_CODECS, or 1, MediaCodecList.ALL_CODECS; the constructors
     * assign no other value.
     */
    public final int flags;

    // Any option set selects the full codec list instead of the regular one.
    public CodecListProvider(boolean useAllCodecs, boolean useAllCodecsToo, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1: {
                // For example, (false, true) gives 1 and (false, false) gives 0.
                this.flags = !useAllCodecs && !useAllCodecsToo ? 0 : 1;
                return;
            }
            default: {
                this.flags = !useAllCodecs && !useAllCodecsToo ? 0 : 1;
                return;
            }
        }
    }

    /**
     * Three-option form of the constructor: the full list is chosen when at least one option is
     * true, and the regular list only when all three are false.
     */
    public CodecListProvider(boolean useAllCodecs, boolean useAllCodecsToo, boolean useAllCodecsAlso, int mode) {
        this.mode = mode;
        switch (mode) {
            case 3: {
                this.flags = !useAllCodecs && !useAllCodecsToo && !useAllCodecsAlso ? 0 : 1;
                return;
            }
            default: {
                this.flags = !useAllCodecs && !useAllCodecsToo && !useAllCodecsAlso ? 0 : 1;
                return;
            }
        }
    }

    /**
     * Returns the entry at index in the cached array, filling the cache first; index must lie
     * between 0 and getCodecCount() - 1 or the array access throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public MediaCodecInfo getCodecInfo(int index) {
        int mode = this.mode;
        int flags = this.flags;
        switch (mode) {
            case 0: {
                MediaCodecInfo[] codecInfos = this.codecInfos;
                if (codecInfos == null) {
                    codecInfos = new MediaCodecList(flags).getCodecInfos();
                    this.codecInfos = codecInfos;
                }
                return codecInfos[index];
            }
            default: {
                MediaCodecInfo[] codecInfos = this.codecInfos;
                if (codecInfos == null) {
                    codecInfos = new MediaCodecList(flags).getCodecInfos();
                    this.codecInfos = codecInfos;
                }
                return codecInfos[index];
            }
        }
    }

    /**
     * Answers from CodecCapabilities.isFeatureSupported on the capabilities passed in.
     */
    @Override
    public boolean supportsFeature(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        switch (mode) {
            case 0: return capabilities.isFeatureSupported(feature);
            default: return capabilities.isFeatureSupported(feature);
        }
    }

    /**
     * Answers whether the codec insists on the feature, via CodecCapabilities.isFeatureRequired.
     */
    @Override
    public boolean requiresFeature(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        switch (mode) {
            case 0: return capabilities.isFeatureRequired(feature);
            default: return capabilities.isFeatureRequired(feature);
        }
    }

    /**
     * Counts the same cached array that getCodecInfo indexes, so both agree once it is filled.
     */
    @Override
    public int getCodecCount() {
        int mode = this.mode;
        int flags = this.flags;
        switch (mode) {
            case 0: {
                MediaCodecInfo[] codecInfos = this.codecInfos;
                if (codecInfos == null) {
                    codecInfos = new MediaCodecList(flags).getCodecInfos();
                    this.codecInfos = codecInfos;
                }
                return codecInfos.length;
            }
            default: {
                MediaCodecInfo[] codecInfos = this.codecInfos;
                if (codecInfos == null) {
                    codecInfos = new MediaCodecList(flags).getCodecInfos();
                    this.codecInfos = codecInfos;
                }
                return codecInfos.length;
            }
        }
    }

    @Override
    public boolean isEnabled() {
        switch (mode) {
            case 0: return true;
            default: return true;
        }
    }
}
