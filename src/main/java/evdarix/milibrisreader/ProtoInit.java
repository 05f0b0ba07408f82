package evdarix.milibrisreader;

/** Marker read by the message classes so that the message runtime is set up before them. */
public final class ProtoInit {
    public static final int VALUE = 0;

    private ProtoInit() {
    }
}
