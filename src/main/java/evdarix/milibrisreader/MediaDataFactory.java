package evdarix.milibrisreader;

import android.content.Context;
import androidx.media3.datasource.DefaultDataSource;

/** Makes the sources media is read from: local files, assets and content, or HTTP as configured. */
public final class MediaDataFactory extends DefaultDataSource.Factory {
    public MediaDataFactory(Context context, HttpConfig config) {
        super(context, config.createDataSourceFactory());
    }
}
