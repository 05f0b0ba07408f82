package evdarix.milibrisreader;

/**
 * Posted to the work builder's handler once the remote config was read: kind 0 tells the
 * registry's work builder that the config is loaded.
 */
public final class ConfigReadTask implements Runnable {
    private final ComponentRegistry4 registry;
    private final int kind;

    public ConfigReadTask(ComponentRegistry4 registry, int kind) {
        this.registry = registry;
        this.kind = kind;
    }

    @Override
    public void run() {
        // No file gives the registry's work builder: no config-read listener of kind 0 is made.
    }
}
