/*
 * Exposes the playback state, which can be replaced, and a position in milliseconds.
 */
package evdarix.milibrisreader;

public interface PlaybackPositionSource {

    PlaybackState getState();
    long getPositionMs();

    void setState( PlaybackState state );

}
