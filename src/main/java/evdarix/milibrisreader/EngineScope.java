package evdarix.milibrisreader;

/** The scope the consent web engine's state collection runs in. */
public interface EngineScope {
}
