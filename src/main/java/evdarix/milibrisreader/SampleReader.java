/*
 * Base for readers whose type, fixed at construction, picks a PacketReader and a decoder buffer.
 * Subclasses supply the timestamp, page, segment, block and payload reads. The class holds the
 * shared seek state: seekTo and setTargetPosition store targetPosition. resetState and
 * resetPayloadState set lastPosition to -1 and targetPosition to 0. Each reset either rebuilds the
 * decoder and moves to state 0, or keeps it and moves to state 1.
 */
package evdarix.milibrisreader;

public abstract class SampleReader {
    /**
     * Set to -1 by every reset.
     */
    public long lastPosition;
    public long startOffset;
    public long targetPosition;
    public int state;
    public int rate;
    public long readLength;
    public boolean headerParsed;
    public boolean formatReady;
    public Object output;
    public Object trackOutput;
    public Object seeker;
    /**
     * The constructor maps 1, 2 and 3 to their own setup and any other value to the type 0 setup.
     * resetState's branching differs: an unlisted type such as 7 gets NoImageHeaderBinding(18)
     * here but NoImageHeaderBinding(20) after a full resetState.
     */
    public final int type;
    public final Object packet;
    /**
     * Not final, because a full reset replaces it with a new buffer.
     */
    public Object decoder;

    public SampleReader(int i) {
        this.type = i;
        // Decoders by type: 0 gets NoImageHeaderBinding(18), 1 gets 16, 2 gets 20 and 3 gets
        // PayloadBuffer(4).
        switch (i) {
            case 1:
                this.packet = new PacketReader(1);
                this.decoder = new NoImageHeaderBinding(16, false);
                return;
            case 2:
                this.packet = new PacketReader(2);
                this.decoder = new NoImageHeaderBinding(20, false);
                return;
            case 3:
                this.packet = new PacketReader(3);
                this.decoder = new PayloadBuffer(4);
                return;
            default:
                this.packet = new PacketReader(0);
                this.decoder = new NoImageHeaderBinding(18, false);
                return;
        }
    }

    public void seekTo(long j) {
        // Every branch stores the same value, so the type has no effect on the result.
        switch (this.type) {
            case 0:
                this.targetPosition = j;
                return;
            case 1:
                this.targetPosition = j;
                return;
            default:
                this.targetPosition = j;
                return;
        }
    }

    public abstract long readFirstTimestamp(MediaInput mediaInput);

    public abstract long readLastTimestamp(ByteReader seekInput);

    public abstract long readTimestamp(ByteReader byteReader);

    public abstract boolean readPage(MediaInput mediaInput, long j, NoImageHeaderBinding noImageHeaderBinding) throws DataRangeException;

    public abstract boolean readSegment(ByteReader seekInput, long j, NoImageHeaderBinding segmentBuffer) throws FieldException;

    public abstract boolean readBlock(ByteReader byteReader, long j, NoImageHeaderBinding articleImageBinding) throws BufferReadException;

    public void resetState(boolean reset) {
        switch (this.type) {
            case 0:
                // A full reset rebuilds the decoder, zeroes startOffset and returns to state 0. A
                // partial reset keeps both and sets state 1.
                if (reset) {
                    this.decoder = new NoImageHeaderBinding(18, false);
                    this.startOffset = 0L;
                    this.state = 0;
                } else {
                    this.state = 1;
                }
                this.lastPosition = -1L;
                this.targetPosition = 0L;
                return;
            case 1:
                if (reset) {
                    this.decoder = new NoImageHeaderBinding(16, false);
                    this.startOffset = 0L;
                    this.state = 0;
                } else {
                    this.state = 1;
                }
                this.lastPosition = -1L;
                this.targetPosition = 0L;
                return;
            // This branch covers types 2, 3 and any unlisted value, and rebuilds
            // NoImageHeaderBinding(20). A type 3 reader therefore gets a different decoder class
            // here than the PayloadBuffer it started with.
            default:
                if (reset) {
                    this.decoder = new NoImageHeaderBinding(20, false);
                    this.startOffset = 0L;
                    this.state = 0;
                } else {
                    this.state = 1;
                }
                this.lastPosition = -1L;
                this.targetPosition = 0L;
                return;
        }
    }

    /**
     * Same reset pattern, but a full reset rebuilds a PayloadBuffer(4), the decoder type 3 starts
     * with.
     */
    public void resetPayloadState(boolean reset) {
        int i;
        if (reset) {
            this.decoder = new PayloadBuffer(4);
            this.startOffset = 0L;
            i = 0;
        } else {
            i = 1;
        }
        this.state = i;
        this.lastPosition = -1L;
        this.targetPosition = 0L;
    }

    public abstract long readHeaderTimestamp(ByteReader headerSource);

    public abstract boolean readPayload(ByteReader headerSource, long j, PayloadBuffer payloadBuffer) throws HeaderReadException;

    /**
     * Stores the position directly, with the same effect as seekTo for every type.
     */
    public void setTargetPosition(long j) {
        this.targetPosition = j;
    }
}
