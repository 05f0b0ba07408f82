package evdarix.milibrisreader;

/** A web view profile: the storage a group of web views shares. */
public interface ViewSink extends androidx.webkit.Profile {
}
