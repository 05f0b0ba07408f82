package evdarix.milibrisreader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/** Reads a library's version from its "/name.properties" resource; "UNKNOWN" when there is none. */
public final class LanguageDefaults {
    public static final LanguageDefaults INSTANCE = new LanguageDefaults();
    private final ConcurrentHashMap<String, String> versions = new ConcurrentHashMap<>();

    public String resolve(String libraryName) {
        String cached = versions.get(libraryName);
        if (cached != null) {
            return cached;
        }
        String version = null;
        Properties properties = new Properties();
        try (InputStream in = LanguageDefaults.class.getResourceAsStream("/" + libraryName + ".properties")) {
            if (in != null) {
                properties.load(in);
                version = properties.getProperty("version", null);
            }
        } catch (IOException ignored) {
        }
        if (version == null) {
            version = "UNKNOWN";
        }
        versions.put(libraryName, version);
        return version;
    }
}
