/*
 * Builds one shared set of app-wide components (a task queue, an array pool, config values and a
 * registry) and exposes it through the static INSTANCE, which is created when the class loads.
 */
package evdarix.milibrisreader;

public final class AppComponents {
    public static final AppComponents INSTANCE = new AppComponents();
    public final TaskQueue taskQueue;
    public final ArrayPool arrayPool;
    public final ConfigValues configValues;
    public final Registry registry;

    public AppComponents() {
        TaskQueue taskQueue = new TaskQueue(22);
        ArrayPool arrayPool = new ArrayPool(20);
        ConfigValues configValues = new ConfigValues();
        Registry registry = new Registry();
        this.taskQueue = taskQueue;
        this.arrayPool = arrayPool;
        this.configValues = configValues;
        this.registry = registry;
    }
}
