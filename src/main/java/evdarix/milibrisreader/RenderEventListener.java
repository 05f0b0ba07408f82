package evdarix.milibrisreader;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/** The one listener handed to the audio and the video renderers a provider builds. */
public interface RenderEventListener extends AudioRendererEventListener, VideoRendererEventListener {
}
