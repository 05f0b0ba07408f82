/*
 * Writes HTTP/2 frames to a FrameSink. It produces 9-byte frame headers, a SETTINGS
 * acknowledgement that first adopts the peer's frame size and header table size, and header blocks
 * that are HPACK-encoded into hpackBuffer and then split into HEADERS and CONTINUATION frames.
 * maxFrameSize and the HpackWriter's dynamic table are shared state: writeSettings changes them
 * and writeHeaders reads them, so a settings change affects every later header block. close sets
 * closed; after that, writeSettings throws IOException and writeHeaders goes to the error helper.
 */
package evdarix.milibrisreader;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Http2Writer implements Closeable {
    /**
     * Collects the HPACK output of one header block; writeHeaders drains it into frames right
     * after encoding.
     */
    public final OutputSink2 hpackBuffer;
    public final HpackWriter hpackWriter;
    /**
     * Largest payload per frame, 16384 until the peer's setting 5 replaces it; it is used both to
     * reject oversized frame headers and to split header blocks.
     */
    public int maxFrameSize;
    public boolean closed;
    public final FrameSink sink;

    public Http2Writer(FrameSink sink) {
        this.sink = sink;
        this.hpackBuffer = new OutputSink2();
        this.hpackWriter = new HpackWriter(hpackBuffer);
        maxFrameSize = 0x4000;
    }

    /**
     * Writes the 9-byte frame header: a 24-bit length, the type, the flags, then the 31-bit stream
     * id. Nothing is written when the length exceeds maxFrameSize or the stream id has bit 31 set;
     * both cases go to the argument error helper instead.
     */
    public final void writeFrameHeader(int streamId, int length, byte type, byte flags) {
        // The frame is logged at FINE through OkHttp's frame formatter before the checks run, so
        // rejected frames are logged too.
        Logger logger = Logger.getLogger(okhttp3.internal.http2.Http2.class.getName());
        if (logger.isLoggable(Level.FINE)) {
            logger.fine(okhttp3.internal.http2.Http2.INSTANCE.frameLog(false, streamId, length, type, flags));
        }
        if (length > maxFrameSize) {
            Locale locale = Locale.US;
            BundleRestorer.throwIllegalArgument(StringHelpers.concatTwoInts(maxFrameSize, length, "FRAME_SIZE_ERROR length > ", ": "));
            return;
        }

        if ((0x80000000 & streamId) != 0) {
            Locale locale = Locale.US;
            BundleRestorer.throwIllegalArgument(MiscUtils.concatWithInt(streamId, "reserved bit set: "));
            return;
        }

        FrameSink s = this.sink;
        // The length goes out big-endian in three bytes, e.g. 300 (0x00012C) writes 0x00, 0x01,
        // 0x2C.
        s.writeByte((length >>> 16) & 0xff);
        s.writeByte((length >>> 8) & 0xff);
        s.writeByte(length & 0xff);
        s.writeByte(type & 0xff);
        s.writeByte(flags & 0xff);
        // The mask clears the reserved top bit, which the check above already required to be zero.
        s.writeInt(streamId & 0x7fffffff);
    }

    /** Takes the peer's frame size (setting 5) and header table size (setting 1), then acknowledges its settings. */
    public final synchronized void writeSettings(PeerSettings peerSettings) throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
        if ((peerSettings.setFlags & 1 << 5) != 0) {
            maxFrameSize = peerSettings.values[5];
        }
        if ((peerSettings.setFlags & 1 << 1) != 0) {
            HpackWriter writer = hpackWriter;
            // The header table size is capped at 16384 however large a size the peer allows.
            int size = Math.min(peerSettings.values[1], 16384);
            if (writer.maxTableSize != size) {
                // minTableSize keeps the smallest size seen since the last header block, so
                // writeHeaders can announce that shrink before the final size.
                if (size < writer.maxTableSize) {
                    writer.minTableSize = Math.min(writer.minTableSize, size);
                }
                writer.pendingSizeUpdate = true;
                writer.maxTableSize = size;
                // A zero size empties the dynamic table outright instead of evicting entry by
                // entry.
                if (size == 0) {
                    Arrays.fill(writer.headerTable, null);
                    writer.headIndex = writer.headerTable.length - 1;
                    writer.entryCount = 0;
                    writer.tableSize = 0;
                } else if (size < writer.tableSize) {
                    writer.evictEntries(writer.tableSize - size);
                }
            }
        }
        // An empty SETTINGS frame (type 4) with the ACK flag (1).
        writeFrameHeader(0, 0, (byte) 4, (byte) 1);
    }

    @Override
    public final synchronized void close() {
        // closed is set before the sink closes, so later settings or header writes are refused
        // rather than reaching a closed sink.
        closed = true;
        sink.close();
    }

    /**
     * HPACK-encodes headerBlock into hpackBuffer using the static table and the writer's dynamic
     * table, then frames it for streamId; endStream sets END_STREAM on the HEADERS frame.
     */
    public final void writeHeaders(int streamId, List headerBlock, boolean endStream) {
        HpackWriter writer;
        int s;
        Bytes name;
        Header header;
        if (!closed) {
            writer = this.hpackWriter;
            // A size change from writeSettings is announced first as dynamic table size updates
            // (prefix 0x20, 5-bit integer). E.g. 4096 shrunk to 0 and then raised to 2048 emits 0
            // and then 2048, so the peer evicts everything before growing.
            if (writer.pendingSizeUpdate) {
                if (writer.minTableSize < writer.maxTableSize) {
                    writer.encodeInteger(writer.minTableSize, 0x1f, 0x20);
                }
                writer.pendingSizeUpdate = false;
                // Resetting to MAX_VALUE lets the next shrink be recorded afresh.
                writer.minTableSize = Integer.MAX_VALUE;
                writer.encodeInteger(writer.maxTableSize, 0x1f, 0x20);
            }
            int size = headerBlock.size();
            int i = 0;
            while (i < size) {
                header = (Header) headerBlock.get(i);
                // Names are matched in lowercase, as HTTP/2 requires lowercase header names.
                name = header.name.toLowercase();
                Bytes value = header.value;
                int fromStaticS = -1;
                // nameToFirstIndex is zero-based, so j is the one-based HPACK index, and s keeps
                // it as a name-only match.
                Integer staticInt = Hpack.nameToFirstIndex.get(name);
                s = -1;
                if (null != staticInt) {
                    int j = staticInt + 1;
                    // Values are compared only for static indices 2 to 7, first with that entry
                    // and then with the following one, whose one-based index is j + 1.
                    if ((j >= 2) && (j <= 7)) {
                        s = j;
                        if (Hpack.staticTable[staticInt].value.equals(value)) {
                            fromStaticS = j;
                        } else {
                            s = j;
                            if (Hpack.staticTable[j].value.equals(value)) {
                                s = j;
                                fromStaticS = staticInt + 2;
                            }
                        }
                    } else {
                        s = j;
                    }
                }
                writer = this.hpackWriter;
                if (fromStaticS == -1) {
                    // Without a full static match, the dynamic table is scanned from the newest
                    // slot after headIndex. Slot j maps to index j - headIndex after the static
                    // entries, e.g. headIndex 5 makes slot 6 the first dynamic index. A full match
                    // wins; otherwise the first name match is kept unless the static table already
                    // supplied one.
                    for (int j = writer.headIndex + 1; j < writer.headerTable.length; j++) {
                        if (writer.headerTable[j].name.equals(name)) {
                            if (writer.headerTable[j].value.equals(value)) {
                                fromStaticS = (j - writer.headIndex) + Hpack.staticTable.length;
                                break;
                            } else if (s == -1) {
                                s = (j - writer.headIndex) + Hpack.staticTable.length;
                            }
                        }
                    }
                }
                // A full match is sent as a single indexed field with a 7-bit prefix and the 0x80
                // marker.
                if (fromStaticS != -1) {
                    writer.encodeInteger(fromStaticS, 127, 0x80);
                } else if (s == -1) {
                    writer.out.writeByte(0x40);
                    writer.encodeStringLiteral(name);
                    writer.encodeStringLiteral(value);
                    writer.addEntry(new HeaderField(header.name, header.value));
                } else if ((!name.hasPrefix(Hpack.pseudoPrefix.size(), Hpack.pseudoPrefix) || Header.excludedName.equals(name))) {
                    writer.encodeInteger(s, 0x3f, 0x40);
                    writer.encodeStringLiteral(value);
                    writer.addEntry(new HeaderField(header.name, header.value));
                } else {
                    writer.encodeInteger(s, 15, 0);
                    writer.encodeStringLiteral(value);
                }
                i++;
            }
            // The encoded block is split by maxFrameSize into one HEADERS frame (type 1) followed
            // by CONTINUATION frames (type 9), with END_HEADERS (4) only on the last frame. E.g.
            // 40000 bytes at 16384 gives HEADERS 16384 without END_HEADERS, CONTINUATION 16384,
            // then CONTINUATION 7232 with flag 4.
            OutputSink2 buffer = this.hpackBuffer;
            long bytesRemaining = buffer.size;
            int fitBytes = (int) Math.min((long) this.maxFrameSize, bytesRemaining);
            long k = (long) fitBytes;
            byte type = 0;
            if (bytesRemaining == k) {
                type = 4;
            }
            // END_STREAM (1) goes only on the HEADERS frame, never on CONTINUATION frames.
            if (endStream) {
                type = (byte) (type | 1);
            }
            this.writeFrameHeader(streamId, fitBytes, (byte) 1, type);
            FrameSink out = this.sink;
            out.write(buffer, k);
            if (bytesRemaining > k) {
                long remaining = bytesRemaining - k;
                while (remaining > 0) {
                    long min = Math.min((long) this.maxFrameSize, remaining);
                    remaining -= min;
                    this.writeFrameHeader(streamId, (int) min, (byte) 9, remaining == 0 ? (byte) 4 : (byte) 0);
                    out.write(buffer, min);
                }
            }
            return;
        }
        ErrorHelper.fail("closed");
    }
}
