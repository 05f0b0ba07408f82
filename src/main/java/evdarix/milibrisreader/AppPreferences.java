package evdarix.milibrisreader;

/** The stored settings an SDK's dependencies give access to. */
public interface AppPreferences {
}
