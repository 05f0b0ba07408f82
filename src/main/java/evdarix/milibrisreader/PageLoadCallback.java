/*
 * Runs with a TrackSession and acts only if that session is still its owner's active one and the
 * owner has a callback. In that case it flags the audio renderer for a pending update and posts
 * the stored time to the renderer's event dispatcher handler, when one exists.
 */
package evdarix.milibrisreader;

import android.os.Handler;

public final class PageLoadCallback implements Action {
  public final long time;

  public PageLoadCallback(long time) {
    this.time = time;
  }

  @Override
  public final void invoke(Object obj) {
    TrackSession session = (TrackSession) obj;
    AudioTrackOutput output = session.owner;

    if (session == output.activeSession) {
      TypedWrapper wrapper = output.callback;
      if (wrapper != null) {
        AudioRendererImpl renderer = (AudioRendererImpl) wrapper.target;

        renderer.pendingUpdate = true;
        AudioEventDispatcher dispatcher = renderer.eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
          handler.post(new DispatchRunnable2(dispatcher, this.time, 0));
        }
      }
    }
  }
}
