package evdarix.milibrisreader;

/** The job of the consent web engine's state collection. */
public interface EngineJob {
}
