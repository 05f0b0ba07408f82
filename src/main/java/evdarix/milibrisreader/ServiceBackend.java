package evdarix.milibrisreader;

/** The backend a configured service talks to, as the dependency provider hands it over. */
public interface ServiceBackend {
}
