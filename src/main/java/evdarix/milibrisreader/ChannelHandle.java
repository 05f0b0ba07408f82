package evdarix.milibrisreader;

/** The handle of an open event channel, given to the component that asked for it. */
public final class ChannelHandle {
    public final String name;

    public ChannelHandle(String name) {
        this.name = name;
    }
}
