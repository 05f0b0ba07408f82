/*
 * Passes MediaCodec frame-rendered callbacks to a video renderer through the FrameCallback that
 * owns this listener. Below API 30, it posts the timestamp as a message to the callback's handler;
 * from API 30, it updates the renderer directly. Both switch branches run the same steps.
 */
package evdarix.milibrisreader;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    public final int mode;
    public final FrameCallback owner;

    public FrameRenderedListener(CodecAdapter codecAdapter, FrameCallback callback, int mode) {
        this.mode = mode;
        this.owner = callback;
    }

    @Override // android.media.MediaCodec.OnFrameRenderedListener
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        switch (this.mode) {
            case 0:
                FrameCallback callback = this.owner;
                Handler handler = callback.handler;
                if (PlatformInfo.SDK_VERSION < 30) {
                    // The 64-bit timestamp is split across the message's two int arguments, high
                    // 32 bits in arg1 and low 32 in arg2. The message is posted at the front of
                    // the queue so it is handled before other pending messages.
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                    return;
                }
                CodecVideoRenderer renderer = (CodecVideoRenderer) callback.renderer;
                // Acts only while this callback is still the renderer's current one, so callbacks
                // that arrive after it has been replaced leave the renderer untouched.
                if (callback == renderer.frameCallback) {
                    // Long.MAX_VALUE marks end of stream, which only sets a flag on the renderer.
                    if (presentationTimeUs == Long.MAX_VALUE) {
                        renderer.pendingOutputEndOfStream = true;
                        return;
                    }
                    // A PlaybackError is stored on the renderer instead of being thrown out of the
                    // codec callback.
                    try {
                        renderer.updateOutputFormatForTime(presentationTimeUs);
                        renderer.notifyVideoSizeChanged();
                        // getClass() serves only as a null check on the counters.
                        renderer.decoderCounters.getClass();
                        renderer.notifyFirstFrameRendered();
                        renderer.onProcessedOutputBuffer(presentationTimeUs);
                        return;
                    } catch (PlaybackError e) {
                        renderer.pendingPlaybackError = e;
                        return;
                    }
                }
                return;
            default:
                FrameCallback callback2 = this.owner;
                Handler handler2 = callback2.handler;
                if (PlatformInfo.SDK_VERSION < 30) {
                    handler2.sendMessageAtFrontOfQueue(Message.obtain(handler2, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                    return;
                }
                CodecVideoRenderer renderer2 = (CodecVideoRenderer) callback2.renderer;
                if (callback2 == renderer2.frameCallback) {
                    if (presentationTimeUs == Long.MAX_VALUE) {
                        renderer2.pendingOutputEndOfStream = true;
                        return;
                    }
                    try {
                        renderer2.updateOutputFormatForTime(presentationTimeUs);
                        renderer2.notifyVideoSizeChanged();
                        renderer2.decoderCounters.getClass();
                        renderer2.notifyFirstFrameRendered();
                        renderer2.onProcessedOutputBuffer(presentationTimeUs);
                        return;
                    } catch (PlaybackError e2) {
                        renderer2.pendingPlaybackError = e2;
                        return;
                    }
                }
                return;
        }
    }
}
