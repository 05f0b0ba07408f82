package evdarix.milibrisreader;

import android.content.Context;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;

/** Makes the sources media is read from: local files, assets and content, or HTTP as configured. */
public final class MediaDataFactory implements DataSource.Factory {
    private final DefaultDataSource.Factory factory;

    public MediaDataFactory(Context context, HttpConfig config) {
        this.factory = new DefaultDataSource.Factory(context, config.createDataSourceFactory());
    }

    @Override
    public DataSource createDataSource() {
        return this.factory.createDataSource();
    }
}
