package evdarix.milibrisreader;

/** Extra options of a script engine's web view; an engine made for scripts alone needs none. */
public final class EngineExtras {
}
