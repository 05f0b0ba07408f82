package evdarix.milibrisreader;

import java.util.concurrent.ExecutorService;

/** Looks up methods of a class by reflection on its own executor. */
public final class Reflector {
    public final Class<?> target;
    public final ExecutorService executor;

    public Reflector(Class<?> target, ExecutorService executor) {
        this.target = target;
        this.executor = executor;
    }
}
