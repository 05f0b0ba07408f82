package evdarix.milibrisreader;

/** Marks a factory of playback or rendering engines; the shared adapters stand in as one. */
public interface EngineFactory {
}
