/*
 * Playback callback where only onEnd must be implemented. onProgress and onStart do nothing unless
 * overridden.
 */
package evdarix.milibrisreader;

public abstract class PlaybackListener3 {
    public abstract void onEnd(int index);

    public void onProgress(int id, float progress, int count) {
    }

    public void onStart(int index) {
    }
}
