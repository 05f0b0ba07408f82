/*
 * Mutable per-channel record that pairs a fixed owner and TaggedPeriodId config with a changeable
 * data source, uri and status, plus a pending list that starts empty.
 */
package evdarix.milibrisreader;

import android.net.Uri;

import java.util.ArrayList;

public final class ChannelState {
    public ChannelSource dataSource;
    public Uri uri;
    public final TaggedPeriodId config;
    public final ArrayList pending = new ArrayList();
    public final ChannelManager owner;
    public ChannelStatus status;

    public ChannelState(ChannelManager channelManager, TaggedPeriodId taggedPeriodId) {
        this.owner = channelManager;
        this.config = taggedPeriodId;
    }
}
