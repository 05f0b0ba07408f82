package evdarix.milibrisreader;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/** Represents a source from which data can be read. */
public interface DataSource extends DataReader {

  /**
   * Adds a {@link TransferListener} to the data source.
   *
   * @param transferListener The listener to be added.
   */
  void addTransferListener(TransferListener transferListener);

  /**
   * Opens the source to read the specified data.
   *
   * @param dataSpec Defines the data to be read.
   */
  long open(DataRequest dataSpec) throws UnsupportedEncodingException, OpenException, DataRangeException;

  /**
   * Returns the headers of the last open call; an empty map unless overridden.
   */
  default Map getResponseHeaders() {
    // Returns an immutable empty map, so callers must not add to the result; sources without
    // headers need not override this.
    return Collections.emptyMap();
  }

  /**
   * Returns the {@link Uri} from which data is being read.
   */
  Uri getUri();

  /**
   * Closes the source.
   */
  void close() throws CloseException, SourceException, HttpDataException, AccessException, UnavailableException;
}
