package evdarix.milibrisreader;

import android.util.SparseArray;

import androidx.media3.common.util.Util;

import java.util.Arrays;

/**
 * State of a Matroska/WebM parse: the segment and cue positions, the track being read, the block
 * being laced into frames and the buffers they are read through. No file starts such a parse, so
 * samples are handed to the track's output as read, without codec-specific rewriting.
 */
public final class ParserState {
    public MediaOutput extractorOutput;
    public final ByteReader reader = new ByteReader(8);
    public final SparseArray<TrackEntry> tracks = new SparseArray<>();
    public final InputBuffer scratchBuffer = new InputBuffer(4);
    public final InputBuffer blockBuffer = new InputBuffer(4);
    public final InputBuffer supplementalBuffer = new InputBuffer(0);
    public final InputBuffer sampleBuffer = new InputBuffer(0);
    public TrackEntry currentTrack;
    public boolean isWebm;
    public long timecodeScale = 1000000L;
    public long outputTarget = -9223372036854775807L;
    public long segmentStart = -1L;
    public long segmentPosition = -1L;
    public int seekPosition = -1;
    public long seekPositionAbs = -1L;
    public boolean seekingCues;
    public long cuesOffset = -1L;
    public boolean cuesFound;
    public boolean cuesPending;
    public boolean parsingDone;
    public int cueTrack = -1;
    public long cueTimeUs = -9223372036854775807L;
    public long cueSeekPos1 = -1L;
    public long cueSeekPos2 = -1L;
    public long clusterTime = -9223372036854775807L;
    public boolean blockDone;
    public long pendingDuration;
    public long blockTime = -9223372036854775807L;
    public int blockType;
    public int blockState;
    public int blockTrackNumber;
    public int blockDataStart;
    public int frameCount;
    public int[] frameSizes;
    public int frameIndex;
    public long blockTimestamp;
    public int blockKeyframe;

    /** Fails unless a track entry is open: element {@code id} belongs in one. */
    public void markParsed(int id) throws FieldException {
        if (currentTrack == null) {
            throw FieldException.malformedContainer("Element " + id + " must be in a TrackEntry", null);
        }
    }

    /** Fails when cues are read after the seek map went out: element {@code id} belongs in the Cues. */
    public void markSeen(int id) throws FieldException {
        if (parsingDone) {
            throw FieldException.malformedContainer("Element " + id + " must be in a Cues", null);
        }
    }

    /** Scales a timecode in segment ticks to microseconds. */
    public long toUs(long timecode) {
        return Util.scaleLargeTimestamp(timecode, timecodeScale, 1000L);
    }

    /** Reads block bytes until the block buffer holds at least {@code length} of them. */
    public void ensure(ExtractorInput input, int length) {
        int limit = blockBuffer.limit;
        if (limit >= length) {
            return;
        }
        if (blockBuffer.data.length < length) {
            blockBuffer.data = Arrays.copyOf(blockBuffer.data, Math.max(blockBuffer.data.length * 2, length));
        }
        input.readFully(blockBuffer.data, limit, length - limit, false);
        blockBuffer.setLimit(length);
    }

    /** Reads one frame of {@code size} bytes and writes it to the track's output; returns its size. */
    public int readSampleData(ExtractorInput input, TrackEntry track, int size, boolean isBlockGroup) {
        sampleBuffer.reset(size);
        input.readFully(sampleBuffer.data, 0, size, false);
        ((SampleOutput) track.codecInfo).sampleData(sampleBuffer, size);
        return size;
    }

    /** Ends the sample written last on the track's output. */
    public void commitSample(TrackEntry track, long timeUs, int flags, int size, int offset) {
        ((SampleOutput) track.codecInfo).sampleMetadata(timeUs, flags, size, offset, null);
    }
}
