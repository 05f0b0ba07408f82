package evdarix.milibrisreader;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.TransferListener;

/**
 * Makes the data sources of a video player: local and asset URIs are read directly, HTTP ones
 * through an HTTP source with the settings' timeout and transfer listener.
 */
public class PlayerDataSourceFactory extends MediaSourceFactory implements DataSource.Factory {
    public final Context context;
    public final TimeoutSettings settings;
    public final StubAdapter options;

    public PlayerDataSourceFactory(Context context, TimeoutSettings settings, StubAdapter options) {
        this.context = context;
        this.settings = settings;
        this.options = options;
    }

    @Override
    public DataSource createDataSource() {
        int timeout = (int) settings.timeoutMs;
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(timeout)
                .setReadTimeoutMs(timeout)
                .setAllowCrossProtocolRedirects(true);
        if (settings.transferListener instanceof TransferListener) {
            http.setTransferListener((TransferListener) settings.transferListener);
        }
        return new DefaultDataSource.Factory(context, http).createDataSource();
    }
}
