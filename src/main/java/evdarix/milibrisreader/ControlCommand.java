package evdarix.milibrisreader;

/** A command sent to a controller, by its code. */
public final class ControlCommand {
    public final int code;

    public ControlCommand(int code) {
        this.code = code;
    }
}
