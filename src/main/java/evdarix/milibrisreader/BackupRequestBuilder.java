package evdarix.milibrisreader;

/** Builder of {@link BackupRequest} messages. */
public final class BackupRequestBuilder extends BaseFailure {
    public BackupRequestBuilder(BackupRequest defaultInstance) {
        super(defaultInstance);
    }
}
