package evdarix.milibrisreader;

import android.content.Context;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ConfigurationResponse;
import fr.fentefen.lefigarov3.data.work.CategoryUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Takes a downloaded or bundled configuration into use: categories, settings and their storage.
 */
public final class ConfigurationStore {

    /** The sections whose download found no address stored: the next stored configuration downloads them. */
    public static final Set<Long> sectionsMissed = new LinkedHashSet<>();

    private ConfigurationStore() {
    }

    public static synchronized void save(Context context, ConfigurationResponse response) {
        // The settings are kept where start-up restores them, and apply at once.
        context.getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit().putString("fr.fentefen.lefigarov3.data.configuration_file", CommonsLowerBase.sGson.toJson(response, Configuration.class)).apply();
        response.formatConfiguration();
        AppConstants.appConfiguration = response;
        CommonsBase.sConfiguration = response;
        // A section download that ran before the address was stored (first start) is made again once it is stored; one
        // still to run finds it. Section look-ups take the same lock, so each comes before or after the store.
        CategoryUtils.INSTANCE.proceedWithConfiguration(context, response);
        Long[] missed = sectionsMissed.toArray(new Long[0]);
        sectionsMissed.clear();
        for (Long sectionId : missed) {
            EventLogger.logEvent(sectionId, null, null);
        }
    }
}
