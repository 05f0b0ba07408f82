package evdarix.milibrisreader;

/** Keeps the channels of a media source, each with its own state. */
public interface ChannelManager {
}
