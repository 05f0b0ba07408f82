package evdarix.milibrisreader;

import com.evdarix.onereader.data.DisplayMode;

/** Row of the reader's summary lists that is drawn in the reader's display mode. */
public abstract class BaseModel extends DisplayItem {
    private DisplayMode displayMode = DisplayMode.AUTO;

    public BaseModel(Object type) {
        super(type);
    }

    public final DisplayMode getDisplayMode() {
        return displayMode;
    }

    public final void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }
}
