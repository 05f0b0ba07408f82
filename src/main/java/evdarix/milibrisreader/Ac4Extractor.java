/*
 * Recognises and reads raw AC-4 audio. e sniffs the start of the input: it skips leading ID3 tags,
 * then requires four back-to-back sync frames within 8192 bytes after them. f registers one audio
 * track and a fixed seek map with the sink. g then pushes blocks of up to 16384 bytes into
 * payloadReader. h, called on seek, resets the reader and makes the next g zero its o field.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class Ac4Extractor implements Extractor2 {
    /**
     * False until the first g after construction or after a seek; that g zeroes payloadReader.o
     * before feeding data.
     */
    public boolean hasStarted;
    public final ElementaryStreamReader payloadReader = new ElementaryStreamReader(null, 0, "audio/ac4", 1);
    public final ParsableByteArray scratch = new ParsableByteArray(16384);

    @Override // evdarix.milibrisreader.Extractor2
    public final boolean e(ExtractorDataInput input) throws IOException {
        ParsableByteArray header = new ParsableByteArray(10);
        int startPosition = 0;
        // Skip any leading ID3 tags
        while (true) {
            ((ExtractorInput) input).M(header.data, 0, 10, false);
            header.setPosition(0);
            // On a tag match, three bytes are skipped to reach the synch-safe size, and the tag
            // plus its 10-byte header is added to startPosition.
            if (header.readUnsignedInt24() != 4801587) {
                break;
            }
            header.skipBytes(3);
            int id3Size = header.readSynchSafeInt();
            startPosition += id3Size + 10;
            ((ExtractorInput) input).a(id3Size, false);
        }
        ExtractorInput extractorInput = (ExtractorInput) input;
        extractorInput.I = 0;
        extractorInput.a(startPosition, false);
        int syncFrameCount = 0;
        int position = startPosition;
        // Look for four consecutive AC-4 sync frames within the first 8192 bytes
        while (true) {
            extractorInput.M(header.data, 0, 7, false);
            header.setPosition(0);
            int syncWord = header.readUnsignedShort();
            if (syncWord != 44096 && syncWord != 44097) {
                extractorInput.I = 0;
                position++;
                // A mismatch slides the search one byte and clears the frame run; giving up 8192
                // bytes past the tags bounds how much non-AC-4 data is scanned.
                if (position - startPosition >= 8192) {
                    return false;
                }
                extractorInput.a(position, false);
                syncFrameCount = 0;
            } else {
                if (++syncFrameCount >= 4) {
                    return true;
                }
                byte[] data = header.data;
                int frameSize;
                if (data.length < 7) {
                    frameSize = -1;
                } else {
                    int headerSize = 7;
                    // Example: size bytes giving 256 with sync word 44096 yield a 4-byte header
                    // and frameSize 260; a size of 65535 switches to the 24-bit size in bytes 4 to
                    // 6 with a 7-byte header, and sync word 44097 adds 2 to either header.
                    int size = ((data[2] & 255) << 8) | (data[3] & 255);
                    if (size == 65535) {
                        size = ((data[4] & 255) << 16) | ((data[5] & 255) << 8) | (data[6] & 255);
                    } else {
                        headerSize = 4;
                    }
                    if (syncWord == 44097) {
                        headerSize += 2;
                    }
                    frameSize = size + headerSize;
                }
                if (frameSize != -1) {
                    // The 7 header bytes already read count toward the frame, so only the rest is
                    // skipped to land on the next sync word.
                    extractorInput.a(frameSize - 7, false);
                } else {
                    return false;
                }
            }
        }
    }

    @Override // evdarix.milibrisreader.Extractor2
    public final void f(ExtractorSink output) {
        TrackIdSpec trackIds = new TrackIdSpec(Integer.MIN_VALUE, 0, 1, 3);
        this.payloadReader.h(output, trackIds);
        output.zzv();
        output.s(new FixedSeekMap(-9223372036854775807L, 0L));
    }

    @Override // evdarix.milibrisreader.Extractor2
    public final void zzf() {
    }

    @Override // evdarix.milibrisreader.Extractor2
    public final int g(ExtractorDataInput input, SeekPositionHolder seekPosition) throws IOException {
        // Returning -1 at end of input and 0 otherwise tells the caller whether to call g again.
        int bytesRead = input.G(0, 16384, this.scratch.data);
        if (bytesRead == -1) {
            return -1;
        }
        this.scratch.setPosition(0);
        this.scratch.setLimit(bytesRead);
        if (!this.hasStarted) {
            this.payloadReader.o = 0L;
            this.hasStarted = true;
        }
        this.payloadReader.e(this.scratch);
        return 0;
    }

    @Override // evdarix.milibrisreader.Extractor2
    public final void h(long position, long timeUs) {
        this.hasStarted = false;
        this.payloadReader.zza();
    }
}
