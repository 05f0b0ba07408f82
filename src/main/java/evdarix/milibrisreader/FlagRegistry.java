package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Every remote configuration flag known to the app, registered as the flag classes load. */
public final class FlagRegistry {
    private static final List<Object> REGISTERED = Collections.synchronizedList(new ArrayList<>());

    public static final List ALL = Collections.unmodifiableList(REGISTERED);
    public static final List allFlags = ALL;

    private FlagRegistry() {
    }

    public static void register(Object flag) {
        REGISTERED.add(flag);
    }
}
