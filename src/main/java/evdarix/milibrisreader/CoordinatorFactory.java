package evdarix.milibrisreader;

/**
 * Chooses how writers of a store file are coordinated. {@link #DEFAULT} coordinates them within
 * this process only.
 */
public final class CoordinatorFactory {
    public static final CoordinatorFactory DEFAULT = new CoordinatorFactory(false);

    public final boolean multiProcess;

    private CoordinatorFactory(boolean multiProcess) {
        this.multiProcess = multiProcess;
    }
}
