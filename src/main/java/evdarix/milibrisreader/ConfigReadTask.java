package evdarix.milibrisreader;

/**
 * A task of the event cache run on its executor: kind 0, posted once the remote config was read,
 * tells the cache that the config is loaded; kind 1 is its start-up task.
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
        // No file gives the start-up work of kind 1.
        if (kind == 0) {
            registry.onConfigLoaded();
        }
    }
}
