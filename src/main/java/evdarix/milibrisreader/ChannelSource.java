package evdarix.milibrisreader;

/** The data source a media channel reads from. */
public interface ChannelSource {
}
