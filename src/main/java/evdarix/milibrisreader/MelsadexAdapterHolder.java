package evdarix.milibrisreader;

import tv.melsadex.adapter.admob.MelsadexContextAdapter;

/** Holds the context adapter an in-read load enriches its request and finds its publisher listener with. */
public class MelsadexAdapterHolder {
    public final MelsadexContextAdapter contextAdapter;

    public MelsadexAdapterHolder(MelsadexContextAdapter contextAdapter) {
        this.contextAdapter = contextAdapter;
    }
}
