/*
 * Writes the encryption data of each sample of a fragment track to a TrackOutput2 sink while
 * stepping through the fragment's samples run by run. The constructor gives the sink the track
 * format and then resets the shared FragmentState and the counters. advance moves to the next
 * sample, and writeBlock, for the current sample, finds the encryption box through currentBlock
 * and writes a signal byte, the IV and, when needed, a subsample table. The three
 * ParsableByteArray fields are scratch buffers reused across calls.
 */
package evdarix.milibrisreader;

public final class BlockWriter {
    public final TrackOutput2 sink;
    public SampleTable input;
    public SampleDefaults cursor;
    public final FragmentState state = new FragmentState(0);

    /**
     * Sample index across the whole fragment, raised by every advance and used to read
     * subsampleFlags.
     */
    public int position;
    public int index;
    public int count;
    public int counter;
    public boolean active;
    public final ParsableByteArray headerBuffer = new ParsableByteArray();
    public final ParsableByteArray outputBuffer = new ParsableByteArray(1);
    public final ParsableByteArray dataBuffer = new ParsableByteArray();

    public BlockWriter(TrackOutput2 sink, SampleTable input, SampleDefaults cursor) {
        this.sink = sink;
        this.input = input;
        this.cursor = cursor;

        this.input = input;
        this.cursor = cursor;

        sink.setFormat(input.track.format);
        reset();
    }

    public EncryptionBox currentBlock() {
        if (active) {
            SampleDefaults defaults = (SampleDefaults) state.defaults;
            int sdkInt = SystemInfo.sdkInt;
            int blockIdx = defaults.descriptionIndex;
            // The fragment's own box wins over the one of the sample description.
            EncryptionBox block = state.encryptionBox != null
                    ? (EncryptionBox) state.encryptionBox
                    : input.track.encryptionBoxes[blockIdx];
            // A box that is present but not marked encrypted counts as none, so writeBlock then
            // writes nothing and returns 0.
            return block != null && block.encrypted ? block : null;
        }
        return null;
    }

    public void reset() {
        state.runCount = 0;
        state.decodeTime = 0L;
        state.decodeTimeSet = false;
        state.hasEncryption = false;
        state.encryptionPending = false;
        state.encryptionBox = null;

        position = 0;
        index = 0;
        count = 0;
        counter = 0;
        active = false;
    }

    public boolean advance() {
        position++;

        if (!active) {
            return false;
        }

        count += 1;
        // With runSampleCounts {2, 3}, the first advance leaves count at 1 and returns true; the
        // second reaches 2, moves index to run 1, resets count and returns false.
        if (count == state.runSampleCounts[index]) {
            index += 1;
            count = 0;
            return false;
        }
        return true;
    }

    public int writeBlock(int chunkIndex, int segmentIndex) {
        EncryptionBox block = currentBlock();
        if (block == null) {
            return 0;
        }

        int rawSampleCount = block.ivSize;
        ParsableByteArray data;
        // With an ivSize of 0, the box's defaultIv is loaded into dataBuffer and its length
        // becomes the IV size that is written.
        if (rawSampleCount != 0) {
            data = (ParsableByteArray) state.encryptionData;
        } else {
            byte[] sample = block.defaultIv;
            int capacity = sample.length;

            int sdkInt = SystemInfo.sdkInt;
            data = dataBuffer;
            data.reset(sample, capacity);
            rawSampleCount = sample.length;
        }

        boolean isKeyFrame = state.hasEncryption && state.subsampleFlags[position];
        boolean moreFrames = isKeyFrame || segmentIndex != 0;

        // Signal byte: high bit marks following subsample data, the rest is the IV size.
        byte b0 = (byte) ((moreFrames ? 0x80 : 0x00) | rawSampleCount);
        outputBuffer.data[0] = b0;
        outputBuffer.setPosition(0);
        sink.sampleData(1, outputBuffer);
        sink.sampleData(rawSampleCount, data);

        // Without subsample data and with segmentIndex 0, only the signal byte and the IV are
        // written, so an 8-byte IV returns 9.
        if (!moreFrames) {
            return rawSampleCount + 1;
        }

        ParsableByteArray output = headerBuffer;
        if (!isKeyFrame) {
            // Builds a one-entry table: count 1, a two-byte field holding only the low byte of
            // segmentIndex, then chunkIndex big-endian, so chunkIndex 256 gives 00 00 01 00.
            output.reset(8);
            byte[] o = output.data;
            o[0] = 0x00;
            o[1] = 0x01;
            o[2] = 0x00;
            o[3] = (byte) (segmentIndex & 0xFF);
            o[4] = (byte) ((chunkIndex >> 24) & 0xFF);
            o[5] = (byte) ((chunkIndex >> 16) & 0xFF);
            o[6] = (byte) ((chunkIndex >> 8) & 0xFF);
            o[7] = (byte) (chunkIndex & 0xFF);

            sink.sampleData(8, output);
            return rawSampleCount + 9;
        }

        ParsableByteArray encryptionData = (ParsableByteArray) state.encryptionData;
        int total = encryptionData.readUnsignedShort();
        // Stepping back two bytes leaves the count in the buffer, so the table copied or passed
        // below starts with it.
        encryptionData.skipBytes(-2);
        // Entry count followed by six bytes per entry.
        int headerLen = total * 6 + 2;
        if (segmentIndex != 0) {
            output.reset(headerLen);
            byte[] out = output.data;
            encryptionData.readBytes(0, headerLen, out);

            // Adds segmentIndex to the copy's first entry field at bytes 2 and 3, carrying into
            // the high byte: 0x00FE plus 3 gives 0x0101.
            int v = ((out[2] & 0xFF) << 8) | (out[3] & 0xFF);
            v += segmentIndex;
            out[2] = (byte) ((v >> 8) & 0xFF);
            out[3] = (byte) (v & 0xFF);
        } else {
            output = encryptionData;
        }

        sink.sampleData(headerLen, output);
        // For example, ivSize 8 and 3 entries give 8 + 1 + 20 = 29 bytes.
        return rawSampleCount + 1 + headerLen;
    }
}
