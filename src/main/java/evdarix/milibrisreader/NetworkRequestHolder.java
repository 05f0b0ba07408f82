package evdarix.milibrisreader;

import android.net.NetworkRequest;

/**
 * Holds the platform network request a job's constraints ask for; {@link #request} is null when
 * the job names only a network type.
 */
public final class NetworkRequestHolder {
    public static final NetworkRequestHolder DEFAULT = new NetworkRequestHolder(null);

    public final Object request;

    public NetworkRequestHolder(NetworkRequest request) {
        this.request = request;
    }
}
