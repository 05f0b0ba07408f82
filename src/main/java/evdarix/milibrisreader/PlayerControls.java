/*
 * Callback for a player control: position, buffered position, duration, enabled state and update
 * delay.
 */
package evdarix.milibrisreader;

public interface PlayerControls {
    long getPreferredUpdateDelay();

    void setBufferedPosition(long j);

    void setDuration(long j);

    void setEnabled(boolean z2);

    void setPosition(long j);
}
