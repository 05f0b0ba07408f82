package evdarix.milibrisreader;

import androidx.media3.datasource.DataSource;

/** A source of media bytes that is opened at a data spec, read from and closed: the player's data source. */
public interface StreamSource extends DataSource {
}
