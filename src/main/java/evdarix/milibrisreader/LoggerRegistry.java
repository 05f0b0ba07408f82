/*
 * Keeps a shared listener set and a fixed map from package or class names to logger names, built
 * once when the class loads.
 */
package evdarix.milibrisreader;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class LoggerRegistry {
    public static final CopyOnWriteArraySet LISTENERS = new CopyOnWriteArraySet();
    public static final Map LOGGER_NAMES;

    static {
        Map linkedHashMap = new LinkedHashMap();
        Package okhttp3 = HttpClientCore.class.getPackage();
        String strName = null;

        // Class.getPackage can return null, so the package-wide entry is added only when a package
        // name exists.
        if (okhttp3 != null) {
            strName = okhttp3.getName();
        }

        if (strName != null) {
            linkedHashMap.put(strName, "OkHttp");
        }

        linkedHashMap.put(HttpClientCore.class.getName(), "");
        linkedHashMap.put(HttpProtocolHandler.class.getName(), "");
        linkedHashMap.put(TaskQueueRunner.class.getName(), "okhttp.TaskRunner");
        linkedHashMap.put("okhttp3.mockwebserver.MockWebServer", "okhttp.MockWebServer");
        // The map is filled in insertion order, with the package entry first when present, before
        // it is passed to toImmutableMap.
        LOGGER_NAMES = HeaderUtils.toImmutableMap(linkedHashMap);
    }
}
