package evdarix.milibrisreader;

import com.evdarix.onereader.data.DisplayMode;

/** A row of the reader's summary lists, drawn in the display mode it carries. */
public interface SummaryModel {
    DisplayMode getDisplayMode();
}
