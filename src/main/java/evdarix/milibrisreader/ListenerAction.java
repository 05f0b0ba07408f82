package evdarix.milibrisreader;

/** Action run once for each registered media load listener. */
public interface ListenerAction {
    void accept(MediaLoadEventListener listener);
}
