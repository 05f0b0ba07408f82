package evdarix.milibrisreader;

/** A task run under the crash shield: once its class is listed as crashing it is skipped. */
public abstract class ShieldedTask {
    public abstract void runTask();
}
