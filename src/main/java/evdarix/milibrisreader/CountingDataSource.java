package evdarix.milibrisreader;

import android.net.Uri;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Data source that hands every call on to another one and counts the bytes read through it.
 */
public final class CountingDataSource implements DataSource {
    public final DataSource upstream;
    public long bytesRead;

    public CountingDataSource(DataSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataRequest dataSpec) throws UnsupportedEncodingException, OpenException, DataRangeException {
        return upstream.open(dataSpec);
    }

    @Override
    public Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = upstream.read(buffer, offset, length);
        if (read > 0) {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public void close() throws CloseException, SourceException, HttpDataException, AccessException, UnavailableException {
        upstream.close();
    }
}
