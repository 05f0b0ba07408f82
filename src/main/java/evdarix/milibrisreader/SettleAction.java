package evdarix.milibrisreader;

/** Run once a transition has settled on its new state. */
public interface SettleAction {
    void run();
}
