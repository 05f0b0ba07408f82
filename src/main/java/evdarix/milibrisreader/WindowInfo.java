/*
 * Immutable value that pairs a current window with its own index and the indexes of the windows
 * before and after it, with value-based equals, hashCode and toString.
 */
package evdarix.milibrisreader;

public final class WindowInfo
{
    public final WindowState currentWindow;
    public final int currentWindowIndex;
    public final int nextWindowIndex;
    public final int previousWindowIndex;
    
    public WindowInfo(final int previousWindowIndex, final int currentWindowIndex, final int nextWindowIndex, final WindowState currentWindow) {
        this.previousWindowIndex = previousWindowIndex;
        this.currentWindowIndex = currentWindowIndex;
        this.nextWindowIndex = nextWindowIndex;
        this.currentWindow = currentWindow;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof WindowInfo) {
            final WindowInfo windowInfo = (WindowInfo)o;
            // currentWindow must be non-null here and in hashCode, since both call methods on it;
            // equality needs all three indexes and the windows to match.
            return this.previousWindowIndex == windowInfo.previousWindowIndex && this.currentWindowIndex == windowInfo.currentWindowIndex && this.nextWindowIndex == windowInfo.nextWindowIndex && this.currentWindow.equals(windowInfo.currentWindow);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Folds the previous, current and next indexes in that order with multiplier 31, then adds
        // the window's hash, matching the fields equals compares.
        return this.currentWindow.hashCode() + MiscUtils.hashCombine(this.nextWindowIndex, MiscUtils.hashCombine(this.currentWindowIndex, Integer.hashCode(this.previousWindowIndex) * 31, 31), 31);
    }
    
    @Override
    public final String toString() {
        // Prints the three indexes and then the window, in constructor order.
        final StringBuilder append = new StringBuilder("WindowInfo(previousWindowIndex=").append(this.previousWindowIndex).append(", ").append("currentWindowIndex=");
        append.append(this.currentWindowIndex);
        append.append(", nextWindowIndex=");
        append.append(this.nextWindowIndex);
        append.append(", ");
        append.append("currentWindow=");
        append.append(this.currentWindow);
        append.append(")");
        return append.toString();
    }
}
