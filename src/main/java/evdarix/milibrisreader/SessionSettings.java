package evdarix.milibrisreader;

/** The settings an ad web session of an activity is opened with. */
public class SessionSettings {
}
