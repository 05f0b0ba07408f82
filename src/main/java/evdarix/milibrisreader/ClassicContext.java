package evdarix.milibrisreader;

import tv.melsadex.adapter.admob.MelsadexContextAdapter;

/**
 * The banner adapter as seen by its in-read loads, which enrich the request and find the
 * publisher listener through it.
 */
public final class ClassicContext extends MelsadexAdapterHolder {
    public ClassicContext(MelsadexContextAdapter contextAdapter) {
        super(contextAdapter);
    }
}
