package evdarix.milibrisreader;

import java.util.Collections;
import java.util.List;

/** Response of an in-app message campaign fetch: the campaigns, each with its triggers. */
public final class ConfigResponse {
    private final List<ConfigItem> items;

    public ConfigResponse(List<ConfigItem> items) {
        this.items = Collections.unmodifiableList(items);
    }

    public List<ConfigItem> getItems() {
        return items;
    }
}
