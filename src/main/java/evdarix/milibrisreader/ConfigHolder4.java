/*
 * Holds an AppLocalBroadcastManager built from a given ScopeContext, or from
 * EmptyScopeContext.INSTANCE by default.
 */
package evdarix.milibrisreader;

import java.util.LinkedHashMap;

public final class ConfigHolder4 {
    public final AppLocalBroadcastManager store;

    public ConfigHolder4(ScopeContext scopeContext) {
        new LinkedHashMap();
        this.store = new AppLocalBroadcastManager(scopeContext);
    }

    public ConfigHolder4() {
        new LinkedHashMap();
        this.store = new AppLocalBroadcastManager(EmptyScopeContext.INSTANCE);
    }
}
