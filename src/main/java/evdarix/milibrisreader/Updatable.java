package evdarix.milibrisreader;

/** Something brought up to date when a posted task runs. */
public interface Updatable {
    void update();
}
