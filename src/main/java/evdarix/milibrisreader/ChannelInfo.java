package evdarix.milibrisreader;

/** What an AC-4 table of contents tells of a presentation: its service id (-1 unknown) and channel count. */
public final class ChannelInfo {
    public int serviceId = -1;
    public int channelCount;
}
