package evdarix.milibrisreader;

/** The description of one ad request handed to an ad manager's load calls. */
public class AdRequestInfo {
}
