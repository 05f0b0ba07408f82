package evdarix.milibrisreader;

/** Told when a preloaded recommendation web view must be reset. */
public interface PreloadResetCallbacks {
}
