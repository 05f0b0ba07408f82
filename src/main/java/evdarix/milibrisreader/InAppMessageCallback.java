package evdarix.milibrisreader;

/** Given the channel in-app message events arrive on, once it is open. */
public interface InAppMessageCallback {
    void onResult(ChannelHandle channelHandle);
}
