package evdarix.milibrisreader;

import androidx.media3.common.C;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.Ac3Util;
import androidx.media3.extractor.Ac4Util;
import androidx.media3.extractor.AacUtil;
import androidx.media3.extractor.DtsUtil;
import androidx.media3.extractor.MpegAudioUtil;
import androidx.media3.extractor.OpusUtil;

import java.nio.ByteBuffer;

/** Frames in one buffer of encoded (passthrough) audio, read with media3's format parsers. */
public final class EncodedAudioUtil {
    private EncodedAudioUtil() {
    }

    public static int getFramesPerBuffer(ByteBuffer buffer, int encoding) {
        switch (encoding) {
            case C.ENCODING_MP3:
                int frameCount = MpegAudioUtil.parseMpegAudioFrameSampleCount(Util.getBigEndianInt(buffer, buffer.position()));
                if (frameCount == C.LENGTH_UNSET) {
                    throw new IllegalArgumentException();
                }
                return frameCount;
            case C.ENCODING_AAC_LC:
                return AacUtil.AAC_LC_AUDIO_SAMPLE_COUNT;
            case C.ENCODING_AAC_HE_V1:
            case C.ENCODING_AAC_HE_V2:
                return AacUtil.AAC_HE_AUDIO_SAMPLE_COUNT;
            case C.ENCODING_AAC_XHE:
                return AacUtil.AAC_XHE_AUDIO_SAMPLE_COUNT;
            case C.ENCODING_AAC_ELD:
                return AacUtil.AAC_LD_AUDIO_SAMPLE_COUNT;
            case C.ENCODING_DTS:
            case C.ENCODING_DTS_HD:
            case C.ENCODING_DTS_UHD_P2:
                return DtsUtil.parseDtsAudioSampleCount(buffer);
            case C.ENCODING_AC3:
            case C.ENCODING_E_AC3:
            case C.ENCODING_E_AC3_JOC:
                return Ac3Util.parseAc3SyncframeAudioSampleCount(buffer);
            case C.ENCODING_AC4:
                return Ac4Util.parseAc4SyncframeAudioSampleCount(buffer);
            case C.ENCODING_DOLBY_TRUEHD:
                int syncframeOffset = Ac3Util.findTrueHdSyncframeOffset(buffer);
                return syncframeOffset == C.INDEX_UNSET ? 0
                        : Ac3Util.parseTrueHdSyncframeAudioSampleCount(buffer, syncframeOffset) * Ac3Util.TRUEHD_RECHUNK_SAMPLE_COUNT;
            case C.ENCODING_OPUS:
                return OpusUtil.parsePacketAudioSampleCount(buffer);
            default:
                throw new IllegalStateException("Unexpected audio encoding: " + encoding);
        }
    }
}
