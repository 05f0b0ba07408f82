package evdarix.milibrisreader;

import androidx.media3.datasource.DataSpec;

/** What a load asks for: the address, range and request details of the player's data spec. */
public final class DataSpecInfo {
    public final DataSpec spec;

    public DataSpecInfo(DataSpec spec) {
        this.spec = spec;
    }
}
