/*
 * Mutable holder of layout progress: available space, current position, item and layout
 * directions, and start and end lines, plus three flags.
 */
package evdarix.milibrisreader;

public final class LayoutState {
    public boolean recycle;
    public boolean stopInFocusable;
    public boolean infinite;

    public int available;

    public int currentPosition;

    public int itemDirection;

    public int layoutDirection;

    public int startLine;
    public int endLine;


    /**
     * Prints only the six int fields, each with an m prefix; the three boolean flags are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LayoutState{");
        sb.append("mAvailable=").append(available);
        sb.append(", mCurrentPosition=").append(currentPosition);
        sb.append(", mItemDirection=").append(itemDirection);
        sb.append(", mLayoutDirection=").append(layoutDirection);
        sb.append(", mStartLine=").append(startLine);
        sb.append(", mEndLine=").append(endLine);
        sb.append('}');
        return sb.toString();
    }
}
