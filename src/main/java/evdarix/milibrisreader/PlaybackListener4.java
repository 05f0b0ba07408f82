/*
 * Forwards every playback event to its controller's player by sending message 22 on the player's
 * event queue, ignoring both arguments. owner.player must be a PlayerInternals.
 */
package evdarix.milibrisreader;

public final class PlaybackListener4 implements PlaybackEventListener
{

    public PlaybackListener4(PlaybackController f)
    {
        owner = f;
    }

    @Override
    public final void onEvent(EventInfo eventtime, SessionInfo playbacksessionid)
    {
        ((PlayerInternals) owner.player).eventQueue.send(22);
    }

    public final PlaybackController owner;
}
