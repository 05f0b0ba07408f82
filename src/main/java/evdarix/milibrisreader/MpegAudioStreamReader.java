/*
 * Splits a stream of MPEG audio bytes into frames and passes them to a track output. There are two
 * parallel forms, chosen by type: type 1 takes ByteReader input through consumeBytes into a
 * SampleSinkCompat, and any other type takes ParsableByteArray input through consume into a
 * TrackOutput2. createTracks must run before any bytes arrive, because it creates the output that
 * the consume methods require. Each call drives a three-state machine (find the sync, collect the
 * four-byte header, copy the frame). The state, offsets and sync flag persist in fields, so one
 * frame can span any number of calls.
 */
package evdarix.milibrisreader;

public final class MpegAudioStreamReader implements StreamPayloadReader, StreamPayloadReaderCompat {
    /**
     * Parses the four header bytes into frame size, samples per frame, sample rate, channel count
     * and MIME type.
     */
    public final Object headerReader;
    public String trackId;
    public final String trackName;
    /**
     * Also decides which header buffer type the constructor builds, and that type must match the
     * consume method that gets called.
     */
    public final int type;
    public Object output;
    /**
     * Time of the next frame. The value -9223372036854775807L means no time is known, and in that
     * case frames are passed on without sample metadata.
     */
    public long timeUs;
    /**
     * True when the last byte scanned was 0xFF, so a sync pattern split across two calls is still
     * found.
     */
    public boolean previousSync;
    /**
     * Four-byte header buffer. Its first byte is set to 0xFF (-1) up front, because a sync match
     * leaves 0xFF as the first header byte but stores only the second one.
     */
    public final Object header;
    /**
     * Microseconds per frame, fixed from the first valid header.
     */
    public long frameDurationUs;
    /**
     * 0 while looking for the sync, 1 while collecting header bytes, 2 while copying the frame.
     */
    public int state;
    /**
     * Bytes of the current header or frame seen so far. It runs on from 4 into the frame, so
     * frameSize counts the header too.
     */
    public int frameOffset;
    public int frameSize;
    public boolean formatSent;

    public MpegAudioStreamReader(String str, int i) {
        this.type = i;
        switch (i) {
            case 1:
                this.state = 0;
                ByteReader byteReader = new ByteReader(4);
                this.header = byteReader;
                byteReader.data[0] = -1;
                this.headerReader = new ConfigBuilder(1);
                this.timeUs = -9223372036854775807L;
                this.trackName = str;
                break;
            default:
                this.state = 0;
                ParsableByteArray sampleBuffer = new ParsableByteArray(4);
                this.header = sampleBuffer;
                sampleBuffer.data[0] = -1;
                this.headerReader = new ConfigBuilder(0);
                this.timeUs = -9223372036854775807L;
                this.trackName = str;
                break;
        }
    }

    private void finishPacket() {}

    private void finishPacketCompat() {}

    @Override
    public final void reset() {
        // Goes back to searching for the sync and forgets the time, but keeps formatSent and
        // frameDurationUs. After a reset no second format is sent, and frames carry no metadata
        // until seek supplies a time.
        switch (this.type) {
            case 0:
                this.state = 0;
                this.frameOffset = 0;
                this.previousSync = false;
                this.timeUs = -9223372036854775807L;
                break;
            default:
                this.state = 0;
                this.frameOffset = 0;
                this.previousSync = false;
                this.timeUs = -9223372036854775807L;
                break;
        }
    }

    @Override
    public final void seek(int i, long j) {
        // Only the time argument is used, and the no-time value leaves the current time in place.
        switch (this.type) {
            case 0:
                if (j != -9223372036854775807L) {
                    this.timeUs = j;
                    break;
                }
                break;
            default:
                if (j != -9223372036854775807L) {
                    this.timeUs = j;
                    break;
                }
                break;
        }
    }

    @Override
    public final void release() {
        switch (this.type) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public void consume(ParsableByteArray buffer) {
        ParsableByteArray headerBuffer = (ParsableByteArray) this.header;
        // Requires the output that createTracks sets, before any byte is written.
        InsetsControllerStrategy.checkNotNull((TrackOutput2) this.output);
        loop:
        while (buffer.bytesLeft() > 0) {
            int state = this.state;
            if (state != 0) {
                if (state != 1) {
                    if (state == 2) {
                        // Copies no more than the frame still needs. For example, frameSize 417
                        // with the 4 header bytes already sent leaves 413 bytes to copy, possibly
                        // over several calls.
                        int min = Math.min(buffer.bytesLeft(), this.frameSize - this.frameOffset);
                        ((TrackOutput2) this.output).sampleData(min, buffer);
                        int offset = this.frameOffset += min;
                        int frameSize = this.frameSize;
                        // The frame is not finished, so this input is used up; the loop ends and
                        // the next call carries on.
                        if (offset < frameSize) {
                            continue;
                        }
                        // Each finished frame becomes one sample whose size is the whole frame
                        // including its header, and the time then moves on by one frame duration.
                        long timeUs = this.timeUs;
                        if (timeUs != -9223372036854775807L) {
                            ((TrackOutput2) this.output).sampleMetadata(timeUs, 1, frameSize, 0, null);
                            this.timeUs += this.frameDurationUs;
                        }
                        this.frameOffset = 0;
                        this.state = 0;
                        continue;
                    }
                    // Any state other than 0, 1 or 2 is reported through Invariants.fail.
                    Invariants.fail();
                    return;
                }
                ConfigBuilder configBuilder = (ConfigBuilder) this.headerReader;
                // Header bytes fill the buffer from frameOffset, which is 2 after a sync match and
                // 0 after a rejected header.
                int min = Math.min(buffer.bytesLeft(), 4 - this.frameOffset);
                byte[] headerData = headerBuffer.data;
                buffer.readBytes(this.frameOffset, min, headerData);
                if ((this.frameOffset += min) < 4) {
                    continue;
                }
                headerBuffer.setPosition(0);
                // A rejected header resets the count to 0 while staying in state 1, so the next
                // four input bytes are read as a new header candidate.
                if (!configBuilder.setForHeader(headerBuffer.readInt())) {
                    this.frameOffset = 0;
                    this.state = 1;
                    continue;
                }
                this.frameSize = configBuilder.frameSize;
                if (!this.formatSent) {
                    // Multiplied as a long before the division. For example, 1152 samples at 44100
                    // Hz gives 1152000000 / 44100 = 26122 microseconds, with the fraction dropped
                    // by integer division.
                    long sampleDuration = configBuilder.samplesPerFrame * 1000000L;
                    int sampleRate = configBuilder.sampleRate;
                    this.frameDurationUs = sampleDuration / sampleRate;
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.id = this.trackId;
                    formatBuilder.sampleMimeType = (String) configBuilder.mimeType;
                    formatBuilder.maxInputSize = 4096;
                    formatBuilder.channelCount = configBuilder.channels;
                    formatBuilder.sampleRate = sampleRate;
                    formatBuilder.language = this.trackName;
                    MediaFormat2 format = new MediaFormat2(formatBuilder);
                    ((TrackOutput2) this.output).setFormat(format);
                    this.formatSent = true;
                }
                // Rewinds so that all four header bytes, including the fixed 0xFF, go to the
                // output ahead of the frame body.
                headerBuffer.setPosition(0);
                ((TrackOutput2) this.output).sampleData(4, headerBuffer);
                this.state = 2;
                continue;
            }
            // search for the frame sync: 0xFF followed by a byte with the top three bits set
            byte[] data = buffer.data;
            // The match test uses previousSync from before the current byte, and previousSync is
            // then updated with that byte.
            int position = buffer.position;
            int limit = buffer.limit;
            for (; position < limit; position++) {
                byte value = data[position];
                boolean isFF = (value & 0xff) == 255;
                boolean found = this.previousSync && (value & 0xe0) == 224;
                this.previousSync = isFF;
                // On a match, reading resumes right after the second sync byte, which is stored as
                // header byte 1, and header collection continues at offset 2.
                if (found) {
                    buffer.setPosition(position + 1);
                    this.previousSync = false;
                    headerBuffer.data[1] = data[position];
                    this.frameOffset = 2;
                    this.state = 1;
                    continue loop;
                }
            }
            // No sync was found in this input, so all of it is consumed, and previousSync keeps
            // the last byte's state for the next call.
            buffer.setPosition(limit);
        }
    }

    @Override
    public void createTracks(ExtractorSink extractorSink, TrackIdSource idSource) {
        // Claims a new id, keeps the format id for the format built later, and creates an output
        // for the track id with argument 1.
        idSource.generateNewId();
        idSource.checkInitialized();
        this.trackId = idSource.formatId;
        idSource.checkInitialized();
        this.output = extractorSink.track(idSource.trackId, 1);
    }

    @Override
    public void consumeBytes(ByteReader byteReader) {
        // Same state machine as consume, using a ByteReader, a SampleSinkCompat,
        // FormatBuilderCompat and ChunkFilter. A change to either method has to be made in both.
        ByteReader headerReaderBuffer = (ByteReader) this.header;
        StateChecks.checkNotNull((SampleSinkCompat) this.output);
        loop:
        while (byteReader.bytesLeft() > 0) {
            int state = this.state;
            if (state != 0) {
                if (state != 1) {
                    if (state == 2) {
                        int min = Math.min(byteReader.bytesLeft(), this.frameSize - this.frameOffset);
                        ((SampleSinkCompat) this.output).sampleData(min, byteReader);
                        int offset = this.frameOffset += min;
                        int frameSize = this.frameSize;
                        if (offset < frameSize) {
                            continue;
                        }
                        long timeUs = this.timeUs;
                        if (timeUs != -9223372036854775807L) {
                            ((SampleSinkCompat) this.output).sampleMetadata(timeUs, 1, frameSize, 0, null);
                            this.timeUs += this.frameDurationUs;
                        }
                        this.frameOffset = 0;
                        this.state = 0;
                        continue;
                    }
                    Invariants.fail();
                    return;
                }
                ConfigBuilder configBuilder = (ConfigBuilder) this.headerReader;
                int min = Math.min(byteReader.bytesLeft(), 4 - this.frameOffset);
                byte[] headerData = headerReaderBuffer.data;
                byteReader.readBytes(this.frameOffset, min, headerData);
                if ((this.frameOffset += min) < 4) {
                    continue;
                }
                headerReaderBuffer.setPosition(0);
                if (!configBuilder.setForHeader(headerReaderBuffer.readInt())) {
                    this.frameOffset = 0;
                    this.state = 1;
                    continue;
                }
                this.frameSize = configBuilder.frameSize;
                if (!this.formatSent) {
                    long sampleDuration = configBuilder.samplesPerFrame * 1000000L;
                    int sampleRate = configBuilder.sampleRate;
                    this.frameDurationUs = sampleDuration / sampleRate;
                    FormatBuilderCompat formatBuilder = new FormatBuilderCompat();
                    formatBuilder.id = this.trackId;
                    formatBuilder.sampleMimeType = (String) configBuilder.mimeType;
                    formatBuilder.maxInputSize = 4096;
                    formatBuilder.channelCount = configBuilder.channels;
                    formatBuilder.sampleRate = sampleRate;
                    formatBuilder.language = this.trackName;
                    ChunkFilter format = new ChunkFilter(formatBuilder);
                    ((SampleSinkCompat) this.output).format(format);
                    this.formatSent = true;
                }
                headerReaderBuffer.setPosition(0);
                ((SampleSinkCompat) this.output).sampleData(4, headerReaderBuffer);
                this.state = 2;
                continue;
            }
            byte[] data = byteReader.data;
            int position = byteReader.position;
            int limit = byteReader.limit;
            for (; position < limit; position++) {
                byte value = data[position];
                boolean isFF = (value & 0xff) == 255;
                boolean found = this.previousSync && (value & 0xe0) == 224;
                this.previousSync = isFF;
                if (found) {
                    byteReader.setPosition(position + 1);
                    this.previousSync = false;
                    headerReaderBuffer.data[1] = data[position];
                    this.frameOffset = 2;
                    this.state = 1;
                    continue loop;
                }
            }
            byteReader.setPosition(limit);
        }
    }

    @Override
    public void createTracks(ExtractorSinkCompat extractorSink, TrackIdSource idSource) {
        // Same steps as the other createTracks, for an ExtractorSinkCompat.
        idSource.generateNewId();
        idSource.checkInitialized();
        this.trackId = idSource.formatId;
        idSource.checkInitialized();
        this.output = extractorSink.track(idSource.trackId, 1);
    }
}
