package evdarix.milibrisreader;

/** Told of a renderer's output and events (video, audio, text, metadata). */
public interface RendererListener {
}
