package evdarix.milibrisreader;

import android.content.Context;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.GraphQLCategories;
import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ConfigurationResponse;
import fr.fentefen.lefigarov3.data.work.CategoryUtils;

/**
 * Takes a downloaded or bundled configuration into use: categories, settings and their storage.
 */
public final class ConfigurationStore {

    private ConfigurationStore() {
    }

    public static void save(Context context, ConfigurationResponse response) {
        // The settings are kept where start-up restores them, and apply at once.
        context.getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit().putString("fr.fentefen.lefigarov3.data.configuration_file", CommonsLowerBase.sGson.toJson(response, Configuration.class)).apply();
        response.formatConfiguration();
        AppConstants.appConfiguration = response;
        CommonsBase.sConfiguration = response;
        // A home address stored before is downloaded by the start; a first one is downloaded once stored.
        boolean homeKnown = ReaderHelpers.getCategoryById(context, GraphQLCategories.MAIN_HP) != null;
        CategoryUtils.INSTANCE.proceedWithConfiguration(context, response);
        if (!homeKnown) {
            EventLogger.logEvent(GraphQLCategories.MAIN_HP, null, null);
        }
    }
}
