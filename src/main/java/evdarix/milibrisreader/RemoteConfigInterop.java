package evdarix.milibrisreader;

/** What other components may ask of remote config. */
public interface RemoteConfigInterop {
}
