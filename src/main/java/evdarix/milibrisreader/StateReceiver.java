package evdarix.milibrisreader;

/**
 * A receiver whose owner's controller is moved to a state while its settings are enabled. No
 * file creates one, so only the parts read are given.
 */
public final class StateReceiver {
    public Settings settings;
    public Owner owner;

    public static final class Settings {
        public boolean enabled;
    }

    public static final class Owner {
        public Controller controller;
    }

    public interface Controller {
        void applyState(int state, boolean notify);
    }
}
