package evdarix.milibrisreader;

/** Layout parameters of an item of a flex line: its margins. */
public interface FlexLayoutParams {
    int getMarginLeft();

    int getMarginTop();

    int getMarginRight();

    int getMarginBottom();
}
