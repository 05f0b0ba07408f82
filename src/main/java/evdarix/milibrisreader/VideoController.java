package evdarix.milibrisreader;

/** A video ad's control that can be told the current mute state. */
public interface VideoController {
    void setMuted(boolean muted);
}
