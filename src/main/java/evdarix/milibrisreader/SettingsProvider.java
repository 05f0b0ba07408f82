package evdarix.milibrisreader;

/**
 * Source of the crash reporter's settings, handed to the tasks that handle a crash.
 */
public interface SettingsProvider {
}
