package evdarix.milibrisreader;

/** Packet state an Ogg stream reader keeps for its codec; kind matches the reader's type. */
public final class PacketReader {
    public final int kind;

    public PacketReader(int kind) {
        this.kind = kind;
    }
}
