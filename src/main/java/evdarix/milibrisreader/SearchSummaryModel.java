package evdarix.milibrisreader;

import com.evdarix.onereader.data.DisplayMode;

/** Header row of the summary's search results: how many articles matched, in the reader's display mode. */
public final class SearchSummaryModel extends FlaggedHolder {
    public final int resultCount;
    private DisplayMode displayMode = DisplayMode.AUTO;

    public SearchSummaryModel(int resultCount) {
        super(0);
        this.resultCount = resultCount;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }
}
