package evdarix.milibrisreader;

import android.os.Looper;

/**
 * A message posted to the internal playback thread; waiting threads are woken once it is handled.
 */
public final class PlaybackMessage {
  public final PlaybackEngine messageSender;
  public final MessageTarget player;
  public final Looper looper;

  public Object payload;
  public int mediaItemIndex;
  public boolean isSent;

  public PlaybackMessage(PlaybackEngine target, MessageTarget timeline, Looper defaultLooper) {
    this.messageSender = target;
    this.player = timeline;
    this.looper = defaultLooper;
  }

  /**
   * Posts this message to the playback thread. If the player was already released, the message is
   * dropped and waiting threads are woken.
   */
  public void send() {
    // A message can be sent only once; a second send fails this check.
    IndexChecks.checkState(!isSent);
    this.isSent = true;
    PlaybackEngine player = this.messageSender;
    // A released player or dead thread would never handle the message, so waiters are woken here
    // instead of blocking forever.
    if (player.released || !player.playbackThread.isAlive()) {
      PlayerLog.log("ExoPlayerImplInternal", "Ignoring messages sent after release.");
      wakeWaiters(false);
      return;
    }
    player.handler.obtainMessage(14, this).sendToTarget();
  }

  /** Wakes threads waiting on this message. */
  public synchronized void wakeWaiters(boolean isDelivered) {
    notifyAll();
  }
}
