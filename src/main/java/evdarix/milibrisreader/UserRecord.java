package evdarix.milibrisreader;

/** The user a tracking event is sent for: the id value the SDK reports with it. */
public final class UserRecord {
    public final String value;

    public UserRecord(String value) {
        this.value = value;
    }
}
