package evdarix.milibrisreader;

/** Handler a callback listener is run with; it only has to be present for the callback to run. */
public interface CallbackHandler {
}
